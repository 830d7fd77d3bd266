/*
 * Wraps an interface pointer and reaches four element properties through native vtable calls. The
 * slots run 7 to 10 in declaration order, so raising LAST_METHOD_ID shifts every call.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLLabelElement</code> Implementation
 */
public class IHTMLLabelElement extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 10;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLLabelElement = COMex.IIDFromString("{3050F32A-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLLabelElement(long address) {
        super(address);
    }

    public int setHtmlFor(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), v);
    }

    /**
     * The one-element array is passed as the out argument, so the value is read from p[0] after
     * the call rather than from the returned int.
     */
    public int getHtmlFor(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p);
    }

    public int setAccessKey(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getAccessKey(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
