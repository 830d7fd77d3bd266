/*
 * Wraps an interface pointer held by IDispatch and exposes four accessors, each a native call into
 * one vtable slot computed as LAST_METHOD_ID minus an offset, returning VtblCall's int unchanged.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLIsIndexElement</code> Implementation
 */
public class IHTMLIsIndexElement extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 10;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLIsIndexElement = COMex.IIDFromString("{3050F206-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLIsIndexElement(long address) {
        super(address);
    }

    /**
     * Slot 10 - 3 = 7, the first slot after the seven inherited IUnknown and IDispatch methods.
     */
    public int setPrompt(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), v);
    }

    public int getPrompt(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p);
    }

    public int setAction(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getAction(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
