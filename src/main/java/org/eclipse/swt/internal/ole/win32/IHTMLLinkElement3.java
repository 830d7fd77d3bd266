/*
 * Wraps an interface pointer and reaches two element properties, each with a setter and a getter,
 * through native calls into vtable slots 7 to 10. Every method returns VtblCall's int unchanged.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLLinkElement3</code> Implementation
 */
public class IHTMLLinkElement3 extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 10;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLLinkElement3 = COMex.IIDFromString("{3050F81E-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLLinkElement3(long address) {
        super(address);
    }

    public int setCharset(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), v);
    }

    public int getCharset(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p);
    }

    public int setHreflang(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    /**
     * Slot 10 itself, the last one this wrapper uses; the value comes back through p[0].
     */
    public int getHreflang(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
