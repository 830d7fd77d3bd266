package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLListElement2</code> Implementation
 */
public class IHTMLListElement2 extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 8;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLListElement2 = COMex.IIDFromString("{3050F822-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLListElement2(long address) {
        super(address);
    }

    /**
     * Compact is passed as an int, not a pointer-sized value. The setter is slot 7 and the getter
     * slot 8, which fills p[0].
     */
    public int setCompact(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getCompact(int [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
