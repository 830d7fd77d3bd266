/*
 * Wraps a table-column COM interface with two long-valued properties, ch and choff, at slots 7 to
 * 10, each setter placed just before its getter.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableCol2 extends IDispatch {
	/**
	 * Last slot used, by getChOff.
	 */
	static final int LAST_METHOD_ID = 10;
	public static final GUID IIDIHTMLTableCol2 = COMex.IIDFromString("{3050F82A-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTableCol2(long /*int*/ address) {
	super(address);
}
public int setCh(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getCh(long []Var) {
	return COMex.VtblCall(8, getAddress(), Var);
}
public int setChOff(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getChOff(long []Var) {
	return COMex.VtblCall(10, getAddress(), Var);
}
}
