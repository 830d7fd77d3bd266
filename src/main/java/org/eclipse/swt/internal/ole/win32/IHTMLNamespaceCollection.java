package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLNamespaceCollection</code> Implementation
 */
public class IHTMLNamespaceCollection extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 9;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLNamespaceCollection = COMex.IIDFromString("{3050F6B8-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLNamespaceCollection(long address) {
        super(address);
    }

    public int getLength(int [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p);
    }

    /**
     * The index is passed as a VARIANT2, and the item comes back through p[0].
     */
    public int item(VARIANT2 i, long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), i, p);
    }

    /**
     * The four arguments follow the interface address in this order; the result lands in p[0].
     */
    public int  add(long b, long b2, VARIANT2 b3, long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), b, b2, b3, p);
    }
}
