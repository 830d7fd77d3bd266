package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLMetaElement2</code> Implementation
 */
public class IHTMLMetaElement2 extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 8;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLMetaElement2 = COMex.IIDFromString("{3050F81F-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLMetaElement2(long address) {
        super(address);
    }

    /**
     * The scheme setter and getter use slots 7 and 8, right after IDispatch's seven, hence a
     * LAST_METHOD_ID of 8.
     */
    public int setScheme(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getScheme(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
