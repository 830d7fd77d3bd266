/*
 * Wraps a native window interface pointer kept by the superclass and exposes its vtable entries 9
 * through 76 as Java methods, one slot per method in declaration order. Each method hands
 * getAddress() and its arguments to COMex.VtblCall unchanged and returns the native status code,
 * with no checks or conversions of its own. One-element arrays are out-parameters that the native
 * call fills, and plain long arguments are native addresses the caller prepares, such as strings
 * or VARIANT buffers. Nothing here allocates, frees or releases anything, so the caller keeps
 * ownership of every pointer it passes in or gets back.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLWindow2 extends IHTMLFramesCollection2 {

    /**
     * Highest slot this class calls, used by getExternal; every slot from 9 up to 76 maps to
     * exactly one method, so the wrapper covers 68 contiguous entries.
     */
    static final int LAST_METHOD_ID = 76;

    /**
     * Parsed into a GUID once, when the class is initialised, so callers can reuse the same object
     * instead of parsing the string again.
     */
    public static final GUID IIDIHTMLWindow2 = 
        COMex.IIDFromString("{332C4427-26CB-11D0-B483-00C04FD90119}"); //$NON-NLS-1$

    /**
     * No check is made on the address, so it must already point to a live object of this interface
     * before any method is called.
     */
    public IHTMLWindow2(long /* int */address){
        super(address);
    }

    
    /**
     * The frames collection arrives in the array's first element; the status setters take a native
     * string address and the matching getters take an out array.
     */
    public int getFrames(long /* int */[] ppIHTMLFramesCollection2) {
        return COMex.VtblCall(9, getAddress(), ppIHTMLFramesCollection2);
    }
    public int setDefaultStatus(long /* int */ s) {
        return COMex.VtblCall(10, getAddress(), s);
    }
    public int getDefaultStatus(long /* int */[] s) {
        return COMex.VtblCall(11, getAddress(), s);
    }
    public int setStatus(long /* int */ s) {
        return COMex.VtblCall(12, getAddress(), s);
    }
    public int getStatus(long /* int */[] s) {
        return COMex.VtblCall(13, getAddress(), s);
    }
    /**
     * The new timer's identifier is written into timerID[0], and clearTimeout at slot 15 takes
     * that same int; setInterval and clearInterval at slots 64 and 65 follow the same pattern.
     */
    public int setTimeout(long /* int */ expression, int msec, long /* int */ language, int[] timerID) {
        return COMex.VtblCall(14, getAddress(), expression, msec, language, timerID);
    }
    public int clearTimeout(int timerID) {
        return COMex.VtblCall(15, getAddress(), timerID);
    }
    public int alert(long /* int */ message) {
        return COMex.VtblCall(16, getAddress(), message);
    }
    /**
     * The dialog's answer is written into confirmed[0]; prompt instead takes its value as a raw
     * address, so the caller supplies that output buffer.
     */
    public int confirm(long /* int */ message, int[] confirmed) {
        return COMex.VtblCall(17, getAddress(), message, confirmed);
    }
    public int prompt(long /* int */ message, long /* int */ defaultValue, long /* int */ value) {
        return COMex.VtblCall(18, getAddress(), message, defaultValue, value);
    }
    public int getImage(long /* int */[] image) {
        return COMex.VtblCall(19, getAddress(), image);
    }
    public int getLocation(long /* int */[] location) {
        return COMex.VtblCall(20, getAddress(), location);
    }
    public int getHistory(long /* int */[] history) {
        return COMex.VtblCall(21, getAddress(), history);
    }
    public int close() {
        return COMex.VtblCall(22, getAddress());
    }
    /**
     * The opener and every event-handler setter take a VARIANT2, while each matching getter takes
     * the raw address of a caller-allocated VARIANT buffer, such as a VARIANT2's pData, for the
     * native side to fill.
     */
    public int setOpener(VARIANT2 opener) {
        return COMex.VtblCall(23, getAddress(), opener);
    }
    public int getOpener(long /* int */ opener) {
        return COMex.VtblCall(24, getAddress(), opener);
    }
    public int getNavigator(long /* int */[] ppOmNavigator) {
        return COMex.VtblCall(25, getAddress(), ppOmNavigator);
    }
    public int setName(long /* int */ p) {
        return COMex.VtblCall(26, getAddress(), p);
    }
    public int getName(long /* int */[] p) {
        return COMex.VtblCall(27, getAddress(), p);
    }
    public int getParent(long /* int */[] ppParent) {
        return COMex.VtblCall(28, getAddress(), ppParent);
    }
    /**
     * replace is passed as an int flag, and the opened window's pointer lands in
     * pomWindowResult[0].
     */
    public int open(long /* int */ url, long /* int */ name, long /* int */ features, int replace, long /* int */[] pomWindowResult) {
        return COMex.VtblCall(29, getAddress(), url, name, features, replace, pomWindowResult);
    }
    public int getSelf(long /* int */[] ppSelf) {
        return COMex.VtblCall(30, getAddress(), ppSelf);
    }
    public int getTop(long /* int */[] ppTop) {
        return COMex.VtblCall(31, getAddress(), ppTop);
    }
    public int getWindow(long /* int */[] ppWindow) {
        return COMex.VtblCall(32, getAddress(), ppWindow);
    }
    public int navigate(long /* int */ url) {
        return COMex.VtblCall(33, getAddress(), url);
    }
    /**
     * Event handlers come in set/get pairs over slots 34 to 51, with the setter on the even slot
     * and the getter on the next odd one: setOnload is 38 and getOnload is 39.
     */
    public int setOnfocus(VARIANT2 v) {
        return COMex.VtblCall(34, getAddress(), v);
    }
    public int getOnfocus(long /* int */ p) {
        return COMex.VtblCall(35, getAddress(), p);
    }
    public int setOnblur(VARIANT2 v) {
        return COMex.VtblCall(36, getAddress(), v);
    }
    public int getOnblur(long /* int */ p) {
        return COMex.VtblCall(37, getAddress(), p);
    }
    public int setOnload(VARIANT2 v) {
        return COMex.VtblCall(38, getAddress(), v);
    }
    public int getOnload(long /* int */ p) {
        return COMex.VtblCall(39, getAddress(), p);
    }
    public int setOnbeforeunload(VARIANT2 v) {
        return COMex.VtblCall(40, getAddress(), v);
    }
    public int getOnbeforeunload(long /* int */ p) {
        return COMex.VtblCall(41, getAddress(), p);
    }
    public int setOnunload(VARIANT2 v) {
        return COMex.VtblCall(42, getAddress(), v);
    }
    public int getOnunload(long /* int */ p) {
        return COMex.VtblCall(43, getAddress(), p);
    }
    public int setOnhelp(VARIANT2 v) {
        return COMex.VtblCall(44, getAddress(), v);
    }
    public int getOnhelp(long /* int */ p) {
        return COMex.VtblCall(45, getAddress(), p);
    }
    public int setOnerror(VARIANT2 v) {
        return COMex.VtblCall(46, getAddress(), v);
    }
    public int getOnerror(long /* int */ p) {
        return COMex.VtblCall(47, getAddress(), p);
    }
    public int setOnresize(VARIANT2 v) {
        return COMex.VtblCall(48, getAddress(), v);
    }
    public int getOnresize(long /* int */ p) {
        return COMex.VtblCall(49, getAddress(), p);
    }
    public int setOnscroll(VARIANT2 v) {
        return COMex.VtblCall(50, getAddress(), v);
    }
    public int getOnscroll(long /* int */ p) {
        return COMex.VtblCall(51, getAddress(), p);
    }
    public int getDocument(long /* int */[] ppDoc) {
        return COMex.VtblCall(52, getAddress(), ppDoc);
    }
    public int getEvent(long /* int */[] ppEv) {
        return COMex.VtblCall(53, getAddress(), ppEv);
    }
    public int get_newEnum(long /* int */[] ppEnum) {
        return COMex.VtblCall(54, getAddress(), ppEnum);
    }
    /**
     * All four arguments are native addresses; the dialog result goes to the buffer at varArgOut.
     */
    public int showModalDialog(long /* int */ dialog, long /* int */ varArgIn, long /* int */ varOptions, long /* int */ varArgOut) {
        return COMex.VtblCall(55, getAddress(), dialog, varArgIn, varOptions, varArgOut);
    }
    public int showHelp(long /* int */ helpURL, VARIANT2 helpArg, long /* int */ features) {
        return COMex.VtblCall(56, getAddress(), helpURL, helpArg, features);
    }
    public int getScreen(long /* int */[] p) {
        return COMex.VtblCall(57, getAddress(), p);
    }
    public int getOption(long /* int */[] p) {
        return COMex.VtblCall(58, getAddress(), p);
    }
    public int focus() {
        return COMex.VtblCall(59, getAddress());
    }
    /**
     * The closed state comes back as an int in p[0], unlike the pointer-sized getters around it.
     */
    public int getClosed(int[] p) {
        return COMex.VtblCall(60, getAddress(), p);
    }
    public int blur() {
        return COMex.VtblCall(61, getAddress());
    }
    /**
     * Coordinates and sizes here are declared long, so they are passed at pointer width rather
     * than as 32-bit ints.
     */
    public int scroll(long /* int */ x, long /* int */ y) {
        return COMex.VtblCall(62, getAddress(), x, y);
    }
    public int getClientInformation(long /* int */[] p) {
        return COMex.VtblCall(63, getAddress(), p);
    }
    public int setInterval(long /* int */ expression, int msec, long /* int */ language, int[] timerID) {
        return COMex.VtblCall(64, getAddress(), expression, msec, language, timerID);
    }
    public int clearInterval(int timerID) {
        return COMex.VtblCall(65, getAddress(), timerID);
    }
    public int setOffscreenBuffering(VARIANT2 v) {
        return COMex.VtblCall(66, getAddress(), v);
    }
    public int getOffscreenBuffering(long /* int */ p) {
        return COMex.VtblCall(67, getAddress(), p);
    }
    /**
     * code and language are native string addresses, and the script's result is written into the
     * VARIANT buffer at pvarRet.
     */
    public int execScript(long /* int */ code, long /* int */ language, long /* int */ pvarRet) {
        return COMex.VtblCall(68, getAddress(), code, language, pvarRet);
    }
    /**
     * Because it takes a long array, this overloads rather than overrides Object.toString; the
     * text pointer arrives in pstr[0].
     */
    public int toString(long /* int */[] pstr) {
        return COMex.VtblCall(69, getAddress(), pstr);
    }
    public int scrollBy(long /* int */ x, long /* int */ y) {
        return COMex.VtblCall(70, getAddress(), x, y);
    }
    public int scrollTo(long /* int */ x, long /* int */ y) {
        return COMex.VtblCall(71, getAddress(), x, y);
    }
    public int moveTo(long /* int */ x, long /* int */ y) {
        return COMex.VtblCall(72, getAddress(), x, y);
    }
    public int moveBy(long /* int */ x, long /* int */ y) {
        return COMex.VtblCall(73, getAddress(), x, y);
    }
    public int resizeTo(long /* int */ x, long /* int */ y) {
        return COMex.VtblCall(74, getAddress(), x, y);
    }
    public int resizeBy(long /* int */ x, long /* int */ y) {
        return COMex.VtblCall(75, getAddress(), x, y);
    }
    public int getExternal(long /* int */ [] ppExternal) {
        return COMex.VtblCall(LAST_METHOD_ID, getAddress(), ppExternal);
    }
    
}
