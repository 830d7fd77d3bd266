/*
 * Binds the native interface identified by IIDIHTMLElement3 the same way the other element
 * wrappers do: each method passes getAddress(), a slot offset and its arguments to COMex.VtblCall
 * and returns the int result untouched. The class extends IDispatch directly, so its slots restart
 * at IDispatch.LAST_METHOD_ID + 1 and run to + 43; they do not continue after another element
 * interface. Flag properties travel as ints, and event handlers go in as a VARIANT2 on set and a
 * raw address on get. Strings and objects are passed as raw addresses.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLElement3 extends IDispatch {
	
	/**
	 * Forty-three slots past IDispatch, matching the offset of getGlyphMode at the end; extending
	 * code would number its slots from here.
	 */
	static final int LAST_METHOD_ID = IDispatch.LAST_METHOD_ID + 43;
	
	public static final GUID IIDIHTMLElement3 = COMex.IIDFromString("{3050F673-98B5-11CF-BB82-00AA00BDCE0B}");
	
/**
 * The pointer must implement this interface, because each slot offset indexes its vtable directly.
 */
public IHTMLElement3(long address) {
	super(address);
}
/**
 * Differs from the IHTMLElement2 version by an extra pvarFlags address passed after mergeThis;
 * both values are forwarded untouched.
 */
public int mergeAttributes(long mergeThis, long pvarFlags) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 1, getAddress(), mergeThis, pvarFlags);
}
public int getIsMultiLine(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 2, getAddress(), p);
}
public int getCanHaveHTML(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 3, getAddress(), p);
}
public int setOnlayoutcomplete(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 4, getAddress(), p);
}
public int getOnlayoutcomplete(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 5, getAddress(), p);
}
public int setOnpage(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 6, getAddress(), p);
}
public int getOnpage(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 7, getAddress(), p);
}
/**
 * Flag properties like this one are passed as an int on set and read back through p[0] on get.
 */
public int setInflateBlock(int p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 8, getAddress(), p);
}
public int getInflateBlock(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 9, getAddress(), p);
}
public int setOnbeforedeactivate(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 10, getAddress(), p);
}
public int getOnbeforedeactivate(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 11, getAddress(), p);
}
/**
 * Takes no arguments and yields only the status int.
 */
public int setActive() {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 12, getAddress());
}
/**
 * contentEditable is a string property passed by raw address, while getIsContentEditable at slot
 * 15 reports the effective state as an int flag instead.
 */
public int setContentEditable(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 13, getAddress(), p);
}
public int getContentEditable(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 14, getAddress(), p);
}
public int getIsContentEditable(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 15, getAddress(), p);
}
public int setHideFocus(int p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 16, getAddress(), p);
}
public int getHideFocus(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 17, getAddress(), p);
}
/**
 * setDisabled and getDisabled cover the element's own attribute, while getIsDisabled has no setter
 * and only reads a flag.
 */
public int setDisabled(int p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 18, getAddress(), p);
}
public int getDisabled(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 19, getAddress(), p);
}
public int getIsDisabled(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 20, getAddress(), p);
}
public int setOnmove(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 21, getAddress(), p);
}
public int getOnmove(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 22, getAddress(), p);
}
public int setOncontrolselect(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 23, getAddress(), p);
}
public int getOncontrolselect(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 24, getAddress(), p);
}
/**
 * Capitalised unlike its neighbours but called the same way: the event name and the event object
 * are raw addresses, and pfResult[0] receives the native result flag.
 */
public int FireEvent(long bstrEventName, long pvarEventObject, int[] pfResult) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 25, getAddress(), bstrEventName, pvarEventObject, pfResult);
}
public int setOnresizestart(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 26, getAddress(), p);
}
public int getOnresizestart(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 27, getAddress(), p);
}
public int setOnresizeend(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 28, getAddress(), p);
}
public int getOnresizeend(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 29, getAddress(), p);
}
public int setOnmovestart(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 30, getAddress(), p);
}
public int getOnmovestart(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 31, getAddress(), p);
}
public int setOnmoveend(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 32, getAddress(), p);
}
public int getOnmoveend(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 33, getAddress(), p);
}
public int setOnmouseenter(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 34, getAddress(), p);
}
public int getOnmouseenter(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 35, getAddress(), p);
}
public int setOnmouseleave(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 36, getAddress(), p);
}
public int getOnmouseleave(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 37, getAddress(), p);
}
public int setOnactivate(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 38, getAddress(), p);
}
public int getOnactivate(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 39, getAddress(), p);
}
public int setOndeactivate(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 40, getAddress(), p);
}
public int getOndeactivate(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 41, getAddress(), p);
}
/**
 * A method call on slot 42 rather than a property, but its flag still comes back through p[0].
 */
public int dragDrop(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 42, getAddress(), p);
}
public int getGlyphMode(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 43, getAddress(), p);
}	
}
