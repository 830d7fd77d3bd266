package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLLegendElement</code> Implementation
 */
public class IHTMLLegendElement extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 8;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLLegendElement = COMex.IIDFromString("{3050F3EA-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLLegendElement(long address) {
        super(address);
    }

    /**
     * setAlign uses slot 7 (8 - 1) and getAlign uses slot 8. The pair must stay adjacent and in
     * this order, matching the interface layout.
     */
    public int setAlign(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getAlign(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
