/*
 * Wraps an interface pointer and maps twenty methods onto vtable slots 7 to 26: eight property
 * setter and getter pairs at slots 7 to 22, then four calls that take or return a single value.
 * Each slot is LAST_METHOD_ID minus an offset that falls by one per method, so the declaration
 * order must match the native table.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLLocation</code> Implementation
 */
public class IHTMLLocation extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 26;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLLocation = COMex.IIDFromString("{163BB1E0-6E00-11CF-837A-48DC04C10000}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLLocation(long address) {
        super(address);
    }

    public int setHref(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 19, getAddress(), v);
    }

    /**
     * Slot 26 - 18 = 8; the result lands in p[0].
     */
    public int getHref (long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 18, getAddress(), p);
    }

    public int setProtocol(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 17, getAddress(), v);
    }

    public int getProtocol (long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 16, getAddress(), p);
    }

    public int setHost(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 15, getAddress(), v);
    }

    public int getHost (long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 14, getAddress(), p);
    }

    public int setHostname(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 13, getAddress(), v);
    }

    public int getHostname (long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 12, getAddress(), p);
    }

    public int setPort(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 11, getAddress(), v);
    }

    public int getPort (long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 10, getAddress(), p);
    }

    public int setPathname(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 9, getAddress(), v);
    }

    public int getPathname (long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 8, getAddress(), p);
    }

    public int setSearch(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), v);
    }

    public int getSearch (long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress(), p);
    }

    public int setHash(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), v);
    }

    public int getHash (long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), p);
    }

    /**
     * Slot 26 - 3 = 23. Unlike the setters above, this and the next two calls are not paired with
     * getters, and each passes its single long straight to the native method.
     */
    public int reload(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), v);
    }

    public int replace(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), v);
    }

    public int assign(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    /**
     * Takes a long array, so this overloads rather than overrides Object.toString(). A Java call
     * to toString() with no argument never reaches this native slot 26.
     */
    public int toString(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
