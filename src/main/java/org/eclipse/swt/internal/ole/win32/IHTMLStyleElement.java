/*
 * Forwards calls on a native COM style-element interface to fixed vtable slots 7 to 20 through
 * COMex.VtblCall, passing the pointer from getAddress() and returning the native int status. Array
 * getters receive their result in element 0, while the event-handler getters take a long address
 * of caller memory.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLStyleElement extends IDispatch {
	static final int LAST_METHOD_ID = 20;
	
	public static final GUID IIDIHTMLStyleElement = COMex.IIDFromString("{3050F375-98B5-11CF-BB82-00AA00BDCE0B}");
	
public IHTMLStyleElement (long address) {
	super(address);
}
public int setType(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getType(long[] pbstrType) {
	return COMex.VtblCall(8, getAddress(), pbstrType);
}
/**
 * The ready state and the style sheet only have getters, which is why slots 9 and 16 stand alone
 * between the set/get pairs.
 */
public int getReadyState(long[] p) {
	return COMex.VtblCall(9, getAddress(), p);
}
public int setOnreadystatechange(VARIANT2 v) {
	return COMex.VtblCall(10, getAddress(), v);
}
public int getOnreadystatechange(long p) {
	return COMex.VtblCall(11, getAddress(), p);
}
public int setOnload(VARIANT2 v) {
	return COMex.VtblCall(12, getAddress(), v);
}
public int getOnload(long p) {
	return COMex.VtblCall(13, getAddress(), p);
}
public int setOnerror(VARIANT2 v) {
	return COMex.VtblCall(14, getAddress(), v);
}
public int getOnerror(long p) {
	return COMex.VtblCall(15, getAddress(), p);
}
public int getStyleSheet(long[] p) {
	return COMex.VtblCall(16, getAddress(), p);
}
public int setDisabled(long v) {
	return COMex.VtblCall(17, getAddress(), v);
}
public int getDisabled(long[] pfDisabled) {
	return COMex.VtblCall(18, getAddress(), pfDisabled);
}
public int setMedia(long v) {
	return COMex.VtblCall(19, getAddress(), v);
}
public int getMedia(long[] pbstrMedia) {
	return COMex.VtblCall(20, getAddress(), pbstrMedia);
}
}
