package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLMapElement</code> Implementation
 */
public class IHTMLMapElement extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 9;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLMapElement = COMex.IIDFromString("{3050F266-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLMapElement(long address) {
        super(address);
    }

    /**
     * Areas has no setter wrapper. The three wrappers take slots 7 to 9, with getAreas at 9 - 2.
     */
    public int getAreas(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p);
    }

    public int setName(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getName(long[] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
