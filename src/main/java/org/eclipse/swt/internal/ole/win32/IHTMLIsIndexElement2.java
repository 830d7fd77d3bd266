package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLIsIndexElement2</code> Implementation
 */
public class IHTMLIsIndexElement2 extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 7;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLIsIndexElement2 = COMex.IIDFromString("{3050F82F-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLIsIndexElement2(long address) {
        super(address);
    }

    /**
     * Only slot 7 is wrapped. That is the first slot after IDispatch, so LAST_METHOD_ID must stay
     * 7. The callee writes the result into p[0].
     */
    public int getForm(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
