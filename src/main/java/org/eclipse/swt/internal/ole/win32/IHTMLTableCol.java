/*
 * Wraps a table-column COM interface with span, width, align and valign as setter/getter pairs on
 * slots 7 to 14, each forwarding to COMex.VtblCall on the wrapped pointer.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableCol extends IDispatch {
	/**
	 * Matches getVAlign's slot, 14, which is the last one used.
	 */
	static final int LAST_METHOD_ID = 14;
	public static final GUID IIDIHTMLTableCol = COMex.IIDFromString("{3050F23A-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTableCol(long /*int*/ address) {
	super(address);
}
public int setSpan(int v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getSpan(int []Var) {
	return COMex.VtblCall(8, getAddress(), Var);
}
public int setWidth(VARIANT2 v) {
	return COMex.VtblCall(9, getAddress(), v);
}
/**
 * Width is set through a VARIANT2 but read into caller-supplied memory at the raw address Var.
 */
public int getWidth(long /*int*/ Var) {
	return COMex.VtblCall(10, getAddress(), Var);
}
public int setAlign(long v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getAlign(long []Var) {
	return COMex.VtblCall(12, getAddress(), Var);
}
public int setVAlign(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getVAlign(long []Var) {
	return COMex.VtblCall(14, getAddress(), Var);
}
}
