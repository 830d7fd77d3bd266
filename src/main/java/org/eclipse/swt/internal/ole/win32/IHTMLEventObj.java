/*
 * Reads and sets the properties of a native HTML event object, identified by IIDIHTMLEventObj,
 * through 25 slots past IDispatch. Each accessor forwards getAddress(), its slot offset and one
 * argument to COMex.VtblCall and returns the int status. Most getters fill the first element of a
 * one-element array: element properties yield interface pointers, and key and mouse properties
 * yield ints.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLEventObj extends IDispatch {

	static final int LAST_METHOD_ID = IDispatch.LAST_METHOD_ID + 25;
	
	public static final GUID IIDIHTMLEventObj = COMex.IIDFromString("{3050F32D-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLEventObj(long address) {
	super(address);
}

/**
 * p[0] receives an element interface pointer; getFromElement and getToElement work the same way.
 */
public int getSrcElement(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 1, getAddress(), p);
}

public int getAltKey(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 2, getAddress(), p);
}
public int getCtrlKey(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 3, getAddress(), p);
}
public int getShiftKey(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 4, getAddress(), p);
}
/**
 * Three properties here are writable: returnValue, cancelBubble and keyCode. Each setter sits on
 * the slot just before its getter, and returnValue takes a VARIANT2 on set but a raw caller
 * address on get.
 */
public int setReturnValue(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 5, getAddress(), p);
}
public int getReturnValue(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 6, getAddress(), p);	
}
public int setCancelBubble(int p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 7, getAddress(), p);	
}
public int getCancelBubble(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 8, getAddress(), p);
}
public int getFromElement(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 9, getAddress(), p);
}
public int getToElement(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 10, getAddress(), p);
}
public int setKeyCode(int p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 11, getAddress(), p);
}
public int getKeyCode(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 12, getAddress(), p);
}
public int getButton(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 13, getAddress(), p);
}
/**
 * type and qualifier come back as string pointers in p[0].
 */
public int getType(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 14, getAddress(), p);
}
public int getQualifier(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 15, getAddress(), p);
}
public int getReason(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 16, getAddress(), p);
}
/**
 * The four coordinate pairs (plain, client, offset and screen) each read one int through p[0].
 */
public int getX(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 17, getAddress(), p);
}
public int getY(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 18, getAddress(), p);
}
public int getClientX(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 19, getAddress(), p);
}
public int getClientY(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 20, getAddress(), p);
}
public int getOffsetX(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 21, getAddress(), p);
}
public int getOffsetY(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 22, getAddress(), p);
}
public int getScreenX(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 23, getAddress(), p);
}
public int getScreenY(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 24, getAddress(), p);
}
public int getSrcFilter(long[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 25, getAddress(), p);
}

}
