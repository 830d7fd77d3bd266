package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLLegendElement2</code> Implementation
 */
public class IHTMLLegendElement2 extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 7;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLLegendElement2 = COMex.IIDFromString("{3050F834-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLLegendElement2(long address) {
        super(address);
    }

    /**
     * This is the only wrapped method, so it sits at slot 7, right after IDispatch. The callee
     * writes the result into p[0].
     */
    public int getForm(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
