package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLLIElement</code> Implementation
 */
public class IHTMLLIElement extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 10;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLLIElement = COMex.IIDFromString("{3050F1E0-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLLIElement(long address) {
        super(address);
    }

    /**
     * Slots run 7 to 10 in declaration order. setType sits at LAST_METHOD_ID - 3 = 7, just past
     * IDispatch.
     */
    public int setType( long v ) {
        return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), v);
    }

    public int getType( long [] p ) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p);
    }

    /**
     * Value is passed as a plain int, not a pointer-sized long; the getter receives it in p[0].
     */
    public int setValue(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getValue(int [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
