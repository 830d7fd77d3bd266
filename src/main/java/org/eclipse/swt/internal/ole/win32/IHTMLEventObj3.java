/*
 * Wraps a second HTML event interface through COMex.VtblCall on fixed vtable slots 7 to 22, each
 * returning the callee's int status code. Slot 7 and slots 14 to 22 are read-only getters. Slots 8
 * to 13 pair a setter with a getter for each left-side modifier flag.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLEventObj3 extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 22;

	public static final GUID IIDIHTMLEventObj3 = COMex.IIDFromString ("{3050F680-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLEventObj3(long address) {
	super(address);
}

public int getContentOverflow(int[] retVal) {
	return COMex.VtblCall(7, getAddress(), retVal);
}

public int setShiftLeft(int v) {
	return COMex.VtblCall(8, getAddress(), v);
}

public int getShiftLeft(int[] retVal) {
	return COMex.VtblCall(9, getAddress(), retVal);
}

public int setAltLeft(int v) {
	return COMex.VtblCall(10, getAddress(), v);
}

public int getAltLeft(int[] retVal) {
	return COMex.VtblCall(11, getAddress(), retVal);
}

public int setCtrlLeft(int v) {
	return COMex.VtblCall(12, getAddress(), v);
}

public int getCtrlLeft(int[] retVal) {
	return COMex.VtblCall(13, getAddress(), retVal);
}

/**
 * The IME and keyboard-layout getters at slots 14 to 19 take a raw native address instead of an
 * array. The caller supplies memory the callee writes into.
 */
public int getImeCompositionChange(long retVal) {
	return COMex.VtblCall(14, getAddress(), retVal);
}

public int getImeNotifyCommand(long retVal) {
	return COMex.VtblCall(15, getAddress(), retVal);
}

public int getImeNotifyData(long retVal) {
	return COMex.VtblCall(16, getAddress(), retVal);
}

public int getImeRequest(long retVal) {
	return COMex.VtblCall(17, getAddress(), retVal);
}

public int getImeRequestData(long retVal) {
	return COMex.VtblCall(18, getAddress(), retVal);
}

public int getKeyboardLayout(long retVal) {
	return COMex.VtblCall(19, getAddress(), retVal);
}

public int getBehaviorCookie(int[] retVal) {
	return COMex.VtblCall(20, getAddress(), retVal);
}

public int getBehaviorPart(int[] retVal) {
	return COMex.VtblCall(21, getAddress(), retVal);
}

/**
 * The last slot, 22, matches LAST_METHOD_ID and returns its value through a long[].
 */
public int getNextPage(long[] retVal) {
	return COMex.VtblCall(22, getAddress(), retVal);
}

}
