package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLLabelElement2</code> Implementation
 */
public class IHTMLLabelElement2 extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 7;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLLabelElement2 = COMex.IIDFromString("{3050F832-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLLabelElement2(long address) {
        super(address);
    }

    /**
     * This single method is at slot 7, the first past IDispatch, so it uses LAST_METHOD_ID itself.
     * The result lands in p[0].
     */
    public int getForm( long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
