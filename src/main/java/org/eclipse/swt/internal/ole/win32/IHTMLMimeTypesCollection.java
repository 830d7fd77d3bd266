package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLMimeTypesCollection</code> Implementation
 */
public class IHTMLMimeTypesCollection extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 7;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLMimeTypesCollection = COMex.IIDFromString("{3050F3FC-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLMimeTypesCollection(long address) {
        super(address);
    }

    /**
     * Only the length is wrapped, at slot 7, the first past IDispatch. The count is an int written
     * to p[0].
     */
    public int getLength(int [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
