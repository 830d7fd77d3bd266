/*
 * Forwards four table calls to vtable slots 7 to 10. moveRow narrows indexTo with an int cast
 * before the call, so 0x100000003L arrives as 3.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTable2 extends IDispatch {
	static final int LAST_METHOD_ID = 10;
	
	public static final GUID IIDIHTMLTable2 = COMex.IIDFromString("{3050F4AD-98B5-11CF-BB82-00AA00BDCE0B}");
	
public IHTMLTable2 (long address) {
	super(address);
}
public int firstPage() {
	return COMex.VtblCall(7, getAddress());
}
public int lastPage() {
	return COMex.VtblCall(8, getAddress());
}
public int getCells(long[] p) {
	return COMex.VtblCall(9, getAddress(), p);
}
public int moveRow(int indexFrom, long indexTo, long[] ppRow) {
	return COMex.VtblCall(10, getAddress(), indexFrom, (int)indexTo, ppRow);
}
}
