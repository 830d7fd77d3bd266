/*
 * Wraps an interface pointer and exposes three element properties as setter and getter pairs on
 * vtable slots 7 to 12; compact and start pass ints, while type passes a raw long.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLOListElement</code> Implementation
 */
public class IHTMLOListElement extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 12;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLOListElement = COMex.IIDFromString("{3050F1DE-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLOListElement(long address) {
        super(address);
    }

    public int setCompact(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), v);
    }

    public int getCompact(int [] v) {
        return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), v);
    }

    /**
     * Slot 12 - 3 = 9; getStart then reads back from slot 10 into v[0].
     */
    public int setStart(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), v);
    }

    public int getStart(int [] v) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), v);
    }

    public int setType(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    /**
     * Slot 12 itself; the value arrives in p[0].
     */
    public int getType(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
