/*
 * Wraps an interface pointer and maps twenty element accessors onto vtable slots 7 to 26. Each
 * slot is LAST_METHOD_ID minus an offset that falls by one per method in declaration order. Most
 * values pass as raw longs, the disabled flag as an int, and the three handler properties as
 * VARIANT2. Getters hand back their result through an array or a caller-supplied address, while
 * the returned int is VtblCall's result passed through.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLLinkElement</code> Implementation
 */
public class IHTMLLinkElement extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 26;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLLinkElement = COMex.IIDFromString("{3050F205-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLLinkElement(long address) {
        super(address);
    }

    public int setHref(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 19, getAddress(), v);
    }

    public int getHref(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 18, getAddress(), p);
    }

    public int setRel(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 17, getAddress(), v);
    }

    public int getRel(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 16, getAddress(), p);
    }

    public int setRev(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 15, getAddress(), v);
    }

    public int getRev(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 14, getAddress(), p);
    }

    public int setType(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 13, getAddress(), v);
    }

    public int getType(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 12, getAddress(), p);
    }

    /**
     * getReadyState sits alone at slot 26 - 11 = 15, so from here on setters land on even slots
     * and getters on odd ones, until getStyleSheet at 22 flips them back.
     */
    public int getReadyState(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 11, getAddress(), p);
    }

    public int setOnreadystatechange(VARIANT2 v) {
        return COMex.VtblCall(LAST_METHOD_ID - 10, getAddress(), v);
    }

    /**
     * Unlike the array getters, p is a raw address passed straight through, so the caller must
     * supply memory large enough for the value the native method writes there.
     */
    public int getOnreadystatechange( long p) {
        return COMex.VtblCall(LAST_METHOD_ID - 9, getAddress(), p);
    }

    public int setOnload(VARIANT2 v) {
        return COMex.VtblCall(LAST_METHOD_ID - 8, getAddress(), v);
    }

    public int getOnload( long p) {
        return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), p);
    }

    public int setOnerror(VARIANT2 v) {
        return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress(), v);
    }

    public int getOnerror( long p) {
        return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), p);
    }

    public int getStyleSheet( long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), p);
    }

    public int setDisabled(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), v);
    }

    public int getDisabled(int [] f) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), f);
    }

    public int setMedia(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v);
    }

    public int getMedia(long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p);
    }
}
