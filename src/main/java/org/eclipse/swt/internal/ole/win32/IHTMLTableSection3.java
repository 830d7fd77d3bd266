/*
 * Wraps a table-section COM interface that exposes ch and choff as long values, with setters on
 * slots 7 and 9 and getters returning through Var[0] on slots 8 and 10.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableSection3 extends IDispatch {
	/**
	 * Last slot used, 10, by getChOff.
	 */
	static final int LAST_METHOD_ID = 10;
	public static final GUID IIDIHTMLTableSection3 = COMex.IIDFromString("{3050F82B-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTableSection3(long /*int*/ address) {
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
