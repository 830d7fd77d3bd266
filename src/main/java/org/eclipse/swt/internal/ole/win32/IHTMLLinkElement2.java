package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLLinkElement2</code> Implementation
 */
public class IHTMLLinkElement2 extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 8;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLLinkElement2 = COMex.IIDFromString("{3050F4E5-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLLinkElement2(long address) {
        super(address);
    }

    /**
     * The target setter and getter take slots 7 and 8, the two right after IDispatch, so
     * LAST_METHOD_ID is 8.
     */
    public int setTarget(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getTarget(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
