/*
 * Wraps a table-row COM interface with one property, height, which is set from a VARIANT2 at slot
 * 7 and read into caller-owned memory at the address passed to slot 8.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableRow2 extends IDispatch {
	static final int LAST_METHOD_ID = 8;
	public static final GUID IIDIHTMLTableRow2 = COMex.IIDFromString("{3050F4A1-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTableRow2(long /*int*/ address) {
	super(address);
}
public int setHeight(VARIANT2 v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getHeight(long /*int*/ Var) {
	return COMex.VtblCall(8, getAddress(), Var);
}
}
