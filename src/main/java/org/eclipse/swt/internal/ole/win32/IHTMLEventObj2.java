/*
 * Wraps a COM interface pointer for an HTML event object and exposes its properties as Java
 * methods. Each method makes one call through COMex.VtblCall to a fixed vtable slot, passing the
 * object's address first. Each method returns the callee's int status code unchanged, and any
 * result comes back through the array or pointer argument. From slot 10 onward, each property's
 * setter sits on an even slot and its getter on the next odd slot, up to 61. The read-only
 * accessor at slot 62 ends the table. No state is kept beyond the address held by IDispatch.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLEventObj2 extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 62;

	/**
	 * Built once at class initialization by parsing the brace-wrapped string with
	 * COMex.IIDFromString, so every instance shares the same GUID object.
	 */
	public static final GUID IIDIHTMLEventObj2 = COMex.IIDFromString ("{3050F48B-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

/**
 * The address goes to IDispatch unchanged and nothing here checks it, so a zero or stale address
 * is only touched when a method calls through it.
 */
public IHTMLEventObj2(long address) {
	super(address);
}

/**
 * Slot 7 is the first slot past the ones taken by IUnknown (3) and IDispatch (4), so numbering in
 * every wrapper here starts at 7.
 */
public int setAttribute(long p, VARIANT2 v, int l) {
	return COMex.VtblCall(7, getAddress(), p, v, l);
}

/**
 * retVal is a raw native address rather than a Java array, so the callee writes straight into
 * memory the caller must already own.
 */
public int getAttribute(long p, int l, long retVal) {
	return COMex.VtblCall(8, getAddress(), p, l, retVal);
}

/**
 * Unlike getAttribute, the result here arrives in an int[] supplied by the caller.
 */
public int removeAttribute(long p, int l, int[] retval) {
	return COMex.VtblCall(9, getAddress(), p, l, retval);
}

/**
 * The long is forwarded as a native value and is not converted here; the matching getter at slot
 * 11 hands one back through p.
 */
public int setPropertyName(long v) {
	return COMex.VtblCall(10, getAddress(), v);
}

public int getPropertyName(long[] p) {
	return COMex.VtblCall(11, getAddress(), p);
}

public int setBookmarks(long v) {
	return COMex.VtblCall(12, getAddress(), v);
}

public int getBookmarks(long[] p) {
	return COMex.VtblCall(13, getAddress(), p);
}

public int setRecordset(long v) {
	return COMex.VtblCall(14, getAddress(), v);
}

public int getRecordset(long[] p) {
	return COMex.VtblCall(15, getAddress(), p);
}

public int setDataFld(long v) {
	return COMex.VtblCall(16, getAddress(), v);
}

public int getDataFld(long[] p) {
	return COMex.VtblCall(17, getAddress(), p);
}

public int setBoundElements(long v) {
	return COMex.VtblCall(18, getAddress(), v);
}

public int getBoundElements(long[] p) {
	return COMex.VtblCall(19, getAddress(), p);
}

public int setRepeat(int v) {
	return COMex.VtblCall(20, getAddress(), v);
}

public int getRepeat(int[] p) {
	return COMex.VtblCall(21, getAddress(), p);
}

public int setSrcUrn(long v) {
	return COMex.VtblCall(22, getAddress(), v);
}

public int getSrcUrn(long[] p) {
	return COMex.VtblCall(23, getAddress(), p);
}

public int setSrcElement(long v) {
	return COMex.VtblCall(24, getAddress(), v);
}

public int getSrcElement(long[] p) {
	return COMex.VtblCall(25, getAddress(), p);
}

/**
 * The modifier-key pairs use int values in and int[] out, on slots 26 to 31 in the order alt,
 * ctrl, shift.
 */
public int setAltKey(int v) {
	return COMex.VtblCall(26, getAddress(), v);
}

public int getAltKey(int[] retVal) {
	return COMex.VtblCall(27, getAddress(), retVal);
}

public int setCtrlKey(int v) {
	return COMex.VtblCall(28, getAddress(), v);
}

public int getCtrlKey(int[] retVal) {
	return COMex.VtblCall(29, getAddress(), retVal);
}

public int setShiftKey(int v) {
	return COMex.VtblCall(30, getAddress(), v);
}

public int getShiftKey(int[] retVal) {
	return COMex.VtblCall(31, getAddress(), retVal);
}

public int setFromElement(long v) {
	return COMex.VtblCall(32, getAddress(), v);
}

public int getFromElement(long[] p) {
	return COMex.VtblCall(33, getAddress(), p);
}

public int setToElement(long v) {
	return COMex.VtblCall(34, getAddress(), v);
}

public int getToElement(long[] p) {
	return COMex.VtblCall(35, getAddress(), p);
}

public int setButton(int v) {
	return COMex.VtblCall(36, getAddress(), v);
}

public int getButton(int[] retVal) {
	return COMex.VtblCall(37, getAddress(), retVal);
}

public int setType(long v) {
	return COMex.VtblCall(38, getAddress(), v);
}

public int getType(long[] p) {
	return COMex.VtblCall(39, getAddress(), p);
}

public int setQualifier(long v) {
	return COMex.VtblCall(40, getAddress(), v);
}

public int getQualifier(long[] p) {
	return COMex.VtblCall(41, getAddress(), p);
}

public int setReason(int v) {
	return COMex.VtblCall(42, getAddress(), v);
}

public int getReason(int[] retVal) {
	return COMex.VtblCall(43, getAddress(), retVal);
}

/**
 * The coordinate pairs run from slot 44 to 59 as X then Y for plain, client, offset and screen
 * positions, with the setter on each even slot.
 */
public int setX(int v) {
	return COMex.VtblCall(44, getAddress(), v);
}

public int getX(int[] retVal) {
	return COMex.VtblCall(45, getAddress(), retVal);
}

public int setY(int v) {
	return COMex.VtblCall(46, getAddress(), v);
}

public int getY(int[] retVal) {
	return COMex.VtblCall(47, getAddress(), retVal);
}

public int setClientX(int v) {
	return COMex.VtblCall(48, getAddress(), v);
}

public int getClientX(int[] retVal) {
	return COMex.VtblCall(49, getAddress(), retVal);
}

public int setClientY(int v) {
	return COMex.VtblCall(50, getAddress(), v);
}

public int getClientY(int[] retVal) {
	return COMex.VtblCall(51, getAddress(), retVal);
}

public int setOffsetX(int v) {
	return COMex.VtblCall(52, getAddress(), v);
}

public int getOffsetX(int[] retVal) {
	return COMex.VtblCall(53, getAddress(), retVal);
}

public int setOffsetY(int v) {
	return COMex.VtblCall(54, getAddress(), v);
}

public int getOffsetY(int[] retVal) {
	return COMex.VtblCall(55, getAddress(), retVal);
}

public int setScreenX(int v) {
	return COMex.VtblCall(56, getAddress(), v);
}

public int getScreenX(int[] retVal) {
	return COMex.VtblCall(57, getAddress(), retVal);
}

public int setScreenY(int v) {
	return COMex.VtblCall(58, getAddress(), v);
}

public int getScreenY(int[] retVal) {
	return COMex.VtblCall(59, getAddress(), retVal);
}

public int setSrcFilter(long v) {
	return COMex.VtblCall(60, getAddress(), v);
}

public int getSrcFilter(long[] p) {
	return COMex.VtblCall(61, getAddress(), p);
}

/**
 * This is the only getter with no setter before it, and its slot 62 equals LAST_METHOD_ID.
 */
public int getDataTransfer(long[] p) {
	return COMex.VtblCall(62, getAddress(), p);
}

}
