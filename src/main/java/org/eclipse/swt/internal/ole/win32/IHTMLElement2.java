/*
 * Exposes the native HTML element interface identified by IIDIHTMLElement2 to Java as a thin
 * wrapper over a COM interface pointer held by the IDispatch base. Each method forwards its
 * arguments, together with getAddress() and a vtable slot number, straight to COMex.VtblCall. It
 * returns the int that call produces without checking or translating it. Slots are counted from
 * IDispatch.LAST_METHOD_ID, so the methods here run from offset 1 to offset 98 in declaration
 * order. Java arrays and raw long addresses serve as out-parameters, so callers supply the memory
 * the native side writes into.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLElement2 extends IDispatch {

	/**
	 * Highest slot used here: the base's last slot plus the 98 methods below. A class extending
	 * this one would number its own slots from this value, so it has to equal the offset of
	 * getElementsByTagName, or such a class would call the wrong slots.
	 */
	static final int LAST_METHOD_ID = IDispatch.LAST_METHOD_ID + 98;
	
	/**
	 * Interface identifier parsed once, when the class is initialized, from its registry-style
	 * string form. It is the identifier a caller asks for when querying an object for a pointer
	 * this class can wrap.
	 */
	public static final GUID IIDIHTMLElement2 = COMex.IIDFromString("{3050F434-98B5-11CF-BB82-00AA00BDCE0B}");
	
/**
 * The address must point at an object that implements this interface, because every call indexes
 * that object's vtable by a fixed slot; nothing in this class validates it.
 */
public IHTMLElement2(long address) {
	super(address);
}
/**
 * The slot number alone picks the native method, so reordering or renumbering these offsets
 * silently calls a different method. The array receives the returned string pointer.
 */
public int getScopeName(long[] pbstrRetVal) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 1, getAddress(), pbstrRetVal);
}
public int setCapture(int containerCapture) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 2, getAddress(), containerCapture);
}
public int releaseCapture() {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 3, getAddress());
}
/**
 * Event handler properties come in pairs on consecutive slots, setter first. The setter takes a
 * VARIANT2 holding the new value, while the getter takes the raw address of caller-allocated
 * memory that receives the current value. The same pattern repeats for every setOn/getOn pair
 * below.
 */
public int setOnlosecapture(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 4, getAddress(), p);
}
public int getOnlosecapture(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 5, getAddress(), p);
}
/**
 * The name of the component found at the point comes back through pbstrRetVal as a string pointer.
 */
public int componentFromPoint(int x, long y, long[] pbstrRetVal) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 6, getAddress(), x, y, pbstrRetVal);
}
/**
 * The VARIANT2 names the scroll action to perform; only the status int comes back.
 */
public int doScroll(VARIANT2 component) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 7, getAddress(), component);
}
public int setOnscroll(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 8, getAddress(), p);
}
public int getOnscroll(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 9, getAddress(), p);
}
public int setOndrag(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 10, getAddress(), p);
}
public int getOndrag(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 11, getAddress(), p);
}
public int setOndragend(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 12, getAddress(), p);
}
public int getOndragend(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 13, getAddress(), p);
}
public int setOndragenter(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 14, getAddress(), p);
}
public int getOndragenter(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 15, getAddress(), p);
}
public int setOndragover(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 16, getAddress(), p);
}
public int getOndragover(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 17, getAddress(), p);
}
public int setOndragleave(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 18, getAddress(), p);
}
public int getOndragleave(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 19, getAddress(), p);
}
public int setOndrop(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 20, getAddress(), p);
}
public int getOndrop(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 21, getAddress(), p);
}
public int setOnbeforecut(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 22, getAddress(), p);
}
public int getOnbeforecut(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 23, getAddress(), p);
}
public int setOncut(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 24, getAddress(), p);
}
public int getOncut(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 25, getAddress(), p);
}
public int setOnbeforecopy(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 26, getAddress(), p);
}
public int getOnbeforecopy(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 27, getAddress(), p);
}
public int setOncopy(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 28, getAddress(), p);
}
public int getOncopy(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 29, getAddress(), p);
}
public int setOnbeforepaste(VARIANT2 p){
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 30, getAddress(), p);	
}
public int getOnbeforepaste(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 31, getAddress(), p);	
}
public int setOnpaste(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 32, getAddress(), p);
}
public int getOnpaste(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 33, getAddress(), p);
}
/**
 * Returns an interface pointer for the computed style through p[0]; unlike the handler properties
 * around it, this getter has no setter partner.
 */
public int getCurrentStyle(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 34, getAddress(), p);
}
public int setOnpropertychange(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 35, getAddress(), p);
}
public int getOnpropertychange(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 36, getAddress(), p);
}
/**
 * The rectangle collection and the single bounding rectangle both come back as interface pointers
 * in the array's first element.
 */
public int getClientRects(long[] pRectCol) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 37, getAddress(), pRectCol);	
}
public int getBoundingClientRect(long[] pRect) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 38, getAddress(), pRect);
}
/**
 * All three arguments are raw addresses of strings prepared by the caller; getExpression and
 * removeExpression refer to the same property by name.
 */
public int setExpression(long propname, long expression, long language) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 39, getAddress(), propname, expression, language);
}
public int getExpression(long propname, long pExprVal) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 40, getAddress(), propname, pExprVal);
}
/**
 * pfSuccess[0] receives the native flag that tells whether an expression was removed.
 */
public int removeExpression(long propname, int[] pfSuccess) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 41, getAddress(), propname, pfSuccess);
}
/**
 * Tab index travels as a 16-bit short in both directions, matching the width of the native
 * property.
 */
public int setTabIndex(short p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 42, getAddress(), p);
}
public int getTabIndex(short[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 43, getAddress(), p);
}
public int focus() {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 44, getAddress());	
}
public int setAccessKey(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 45, getAddress(), p);
}
public int getAccessKey(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 46, getAddress(), p);	
}
public int setOnblur(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 47, getAddress(), p);	
}
public int getOnblur(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 48, getAddress(), p);	
}
public int setOnfocus(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 49, getAddress(), p);
}
public int getOnfocus(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 50, getAddress(), p);
}
public int setOnresize(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 51, getAddress(), p);
}
public int getOnresize(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 52, getAddress(), p);
}
public int blur() {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 53, getAddress());
}
public int addFilter(long pUnk) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 54, getAddress(), pUnk);
}
public int removeFilter(long pUnk) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 55, getAddress(), pUnk);
}
/**
 * The four client metrics and the scroll metrics below report ints through one-element arrays; of
 * these, only scrollTop and scrollLeft also have setters.
 */
public int getClientHeight(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 56, getAddress(), p);
}
public int getClientWidth(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 57, getAddress(), p);
}
public int getClientTop(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 58, getAddress(), p);
}
public int getClientLeft(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 59, getAddress(), p);
}
/**
 * event is the address of the event name string and pdisp is the handler's dispatch pointer;
 * pfResult[0] receives whether the handler was attached. detachEvent needs the same two values to
 * remove it again.
 */
public int attachEvent(long event, long pdisp, int[] pfResult) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 60, getAddress(), event, pdisp, pfResult);
}
public int detachEvent(long event, long pdisp) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 61, getAddress(), event, pdisp);
}
public int getReadyState(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 62, getAddress(), p);
}
public int setOnreadystatechange(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 63, getAddress(), p);
}
public int getOnreadystatechange(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 64, getAddress(), p);
}
public int setOnrowsdelete(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 65, getAddress(), p);
}
public int getOnrowsdelete(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 66, getAddress(), p);
}
public int setOnrowsinserted(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 67, getAddress(), p);
}
public int getOnrowsinserted(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 68, getAddress(), p);
}
public int setOncellchange(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 69, getAddress(), p);
}
public int getOncellchange(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 70, getAddress(), p);
}
public int setDir(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 71, getAddress(), p);
}
public int getDir(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 72, getAddress(), p);
}
/**
 * The new control range interface pointer comes back in range[0].
 */
public int createControlRange(long[] range) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 73, getAddress(), range); 
}
public int getScrollHeight(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 74, getAddress(), p);
}
public int getScrollWidth(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 75, getAddress(), p);
}
public int setScrollTop(int p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 76, getAddress(), p);
}
public int getScrollTop(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 77, getAddress(), p);
}
public int setScrollLeft(int p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 78, getAddress(), p);
}
public int getScrollLeft(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 79, getAddress(), p);
}
public int clearAttributes() {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 80, getAddress());
}
public int mergeAttributes(long mergeThis) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 81, getAddress(), mergeThis);
}
public int setOncontextmenu(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 82, getAddress(), p);
}
public int getOncontextmenu(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 83, getAddress(), p);
}
/**
 * where is the address of a position string. insertedElement goes in, and the element actually
 * inserted comes back through inserted[0]; the adjacent-text methods that follow take the same
 * kind of position argument.
 */
public int insertAdjacentElement(long where, long insertedElement, long[] inserted) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 84, getAddress(), where, insertedElement, inserted);
}
public int applyElement(long apply, long where, long[] applied) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 85, getAddress(), apply, where, applied);
}
public int getAdjacentText(long where, long[] text) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 86, getAddress(), where, text);
}
public int replaceAdjacentText(long where, long newText, long[] oldText) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 87, getAddress(), where, newText, oldText);
}
public int getCanHaveChildren(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 88, getAddress(), p);
}
/**
 * bstrUrl names the behavior and pFactory is passed through as given. The cookie returned in
 * pBehaviorCookie[0] is the value removeBehavior needs later.
 */
public int addBehavior(long bstrUrl, long pFactory, long[]pBehaviorCookie) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 89, getAddress(), bstrUrl, pFactory, pBehaviorCookie);
}
public int removeBehavior(long behaviorCookie, int[] pfResult) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 90, getAddress(), behaviorCookie, pfResult);
}
public int getRuntimeStyle(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 91, getAddress(), p);
}
public int getBehaviorUrns(long[] ppBehaviorUrns) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 92, getAddress(), ppBehaviorUrns);
}
public int setTagUrn(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 93, getAddress(), p);
}
public int getTagUrn(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 94, getAddress(), p);
}
public int setOnbeforeeditfocus(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 95, getAddress(), p);
}
public int getOnbeforeeditfocus(long  p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 96, getAddress(), p);
}
/**
 * Unlike getReadyState at slot 62, which writes to a raw address, this reads the ready state as an
 * int through p[0].
 */
public int getReadyStateValue(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 97, getAddress(), p);
}
/**
 * Last slot of the interface, and the one LAST_METHOD_ID points at. tagName is a string address,
 * and the matching element collection comes back as an interface pointer in pelCol[0].
 */
public int getElementsByTagName(long tagName, long[] pelCol) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 98, getAddress(), tagName, pelCol);
}

}
