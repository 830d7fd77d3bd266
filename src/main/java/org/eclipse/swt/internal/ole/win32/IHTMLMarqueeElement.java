/*
 * Wraps an interface pointer and maps thirty element members onto vtable slots 7 to 36, each slot
 * being LAST_METHOD_ID minus an offset that falls by one per method in declaration order. Numeric
 * properties travel as ints with int-array getters, and direction and behavior travel as longs.
 * Color, size and handler properties go in as VARIANT2 values, and their getters write to a
 * caller-supplied address. The final two methods take no value and only trigger native calls.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <code>IHTMLMarqueeElement</code> Implementation
 */
public class IHTMLMarqueeElement extends IDispatch {

    // Last used vtbl method identifier
    static final int LAST_METHOD_ID = 36;

    // The COM Interface Identifier
    public static final GUID IIDIHTMLMarqueeElement = COMex.IIDFromString("{3050F2B5-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS

    /**
     * Constructor
     *
     * @param address The interface address
     */
    public IHTMLMarqueeElement(long address) {
        super(address);
    }

    /**
     * Slot 36 - 29 = 7, the lowest one this class uses.
     */
    public int setBgColor(VARIANT2 v) {
        return COMex.VtblCall(LAST_METHOD_ID - 29, getAddress(), v);
    }

    /**
     * The getter receives p as a plain long, passed through unchanged as the address where the
     * native method writes the value; the caller owns that memory.
     */
    public int getBgColor(long p) {
        return COMex.VtblCall(LAST_METHOD_ID - 28, getAddress(), p);
    }

    /**
     * Slot 36 - 27 = 9; the int is passed by value, unlike the long used for direction below.
     */
    public int setScrollDelay(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 27, getAddress(), v);
    }

    public int getScrollDelay(int [] v) {
        return COMex.VtblCall(LAST_METHOD_ID - 26, getAddress(), v);
    }

    public int setDirection(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 25, getAddress(), v);
    }

    public int getDirection( long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 24, getAddress(), p);
    }

    public int setBehavior(long v) {
        return COMex.VtblCall(LAST_METHOD_ID - 23, getAddress(), v);
    }

    public int getBehavior( long [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 22, getAddress(), p);
    }

    public int setScrollAmount(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 21, getAddress(), v);
    }

    public int getScrollAmount(int [] v) {
        return COMex.VtblCall(LAST_METHOD_ID - 20, getAddress(), v);
    }

    public int setLoop(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 19, getAddress(), v);
    }

    /**
     * Slot 36 - 18 = 18; the value arrives in l[0].
     */
    public int getLoop(int [] l) {
        return COMex.VtblCall(LAST_METHOD_ID - 18, getAddress(), l);
    }

    public int setVspace(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 17, getAddress(), v);
    }

    public int getVspace(int [] v) {
        return COMex.VtblCall(LAST_METHOD_ID - 16, getAddress(), v);
    }

    public int setHspace(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 15, getAddress(), v);
    }

    public int getHspace(int [] p) {
        return COMex.VtblCall(LAST_METHOD_ID - 14, getAddress(), p);
    }

    public int setOnfinish(VARIANT2 v) {
        return COMex.VtblCall(LAST_METHOD_ID - 13, getAddress(), v);
    }

    public int getOnfinish( long p) {
        return COMex.VtblCall(LAST_METHOD_ID - 12, getAddress(), p);
    }

    public int setOnstart(VARIANT2 v) {
        return COMex.VtblCall(LAST_METHOD_ID - 11, getAddress(), v);
    }

    public int getOnstart( long p) {
        return COMex.VtblCall(LAST_METHOD_ID - 10, getAddress(), p);
    }

    public int setOnbounce(VARIANT2 v) {
        return COMex.VtblCall(LAST_METHOD_ID - 9, getAddress(), v);
    }

    public int getOnbounce( long p) {
        return COMex.VtblCall(LAST_METHOD_ID - 8, getAddress(), p);
    }

    public int setWidth(VARIANT2 v) {
        return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), v);
    }

    public int getWidth( long p) {
        return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress(), p);
    }

    public int setHeight(VARIANT2 v) {
        return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), v);
    }

    public int getHeight( long p) {
        return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), p);
    }

    public int setTrueSpeed(int v) {
        return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), v);
    }

    public int getTrueSpeed(int [] v) {
        return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), v);
    }

    /**
     * Slot 36 - 1 = 35. The call passes only the interface address, and a caller reads success or
     * failure from the returned int alone.
     */
    public int Start() {
        return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress());
    }

    /**
     * Slot 36 itself; any added member would need LAST_METHOD_ID raised to keep this the last
     * slot.
     */
    public int stop() {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress());
    }
}
