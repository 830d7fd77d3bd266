/*
 * Wraps a second table-cell COM interface whose six properties sit in setter/getter pairs on slots
 * 7 to 18. Each method forwards to COMex.VtblCall on getAddress() and returns its int result, with
 * values passed as long and getters returning through Var[0].
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableCell2 extends IDispatch {
	/**
	 * Highest slot used, 18, by getScope.
	 */
	static final int LAST_METHOD_ID = 18;
	public static final GUID IIDIHTMLTableCell2 = COMex.IIDFromString("{3050F82D-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTableCell2(long /*int*/ address) {
	super(address);
}
/**
 * v is passed through as a native-sized value, and this wrapper neither converts nor frees it.
 */
public int setAbbr(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getAbbr(long []Var) {
	return COMex.VtblCall(8, getAddress(), Var);
}
public int setAxis(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getAxis(long []Var) {
	return COMex.VtblCall(10, getAddress(), Var);
}
public int setCh(long v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getCh(long []Var) {
	return COMex.VtblCall(12, getAddress(), Var);
}
public int setChOff(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getChOff(long []Var) {
	return COMex.VtblCall(14, getAddress(), Var);
}
public int setHeaders(long v) {
	return COMex.VtblCall(15, getAddress(), v);
}
public int getHeaders(long []Var) {
	return COMex.VtblCall(16, getAddress(), Var);
}
public int setScope(long v) {
	return COMex.VtblCall(17, getAddress(), v);
}
public int getScope(long []Var) {
	return COMex.VtblCall(18, getAddress(), Var);
}
}
