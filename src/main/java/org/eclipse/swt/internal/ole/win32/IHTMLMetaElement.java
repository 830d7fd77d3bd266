/*
 * Wraps an interface pointer and exposes five element properties as setter and getter pairs on
 * vtable slots 7 to 16, each computed as LAST_METHOD_ID minus an offset that falls by one per
 * method. Setters hand a raw long to the native call, getters read back through a one-element
 * array, and both return VtblCall's int unchanged.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLMetaElement</code> Implementation
 */
public class IHTMLMetaElement extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 16;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLMetaElement = COMex.IIDFromString("{3050F203-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLMetaElement(long address) {
        super(address);
    }

    /**
     * Slot 16 - 9 = 7, the first slot after the seven IUnknown and IDispatch methods.
     */
    public int setHttpEquiv(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 9, getAddress(), v);
    }

    public int getHttpEquiv( long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 8, getAddress(), p);
    }

    public int setContent(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), v);
    }

    public int getContent(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress(),  p);
    }

    public int setName(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), v);
    }

    public int getName(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), p);
    }

    public int setUrl(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), v);
    }

    public int getUrl(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p);
    }

    public int setCharset(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getCharset(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
