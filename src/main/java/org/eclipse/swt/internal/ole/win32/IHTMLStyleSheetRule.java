/*
 * Calls vtable slots 7 to 10 of a native COM rule interface. Only the selector text can be set;
 * the style pointer and the read-only flag are only read, the flag into an int array.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLStyleSheetRule extends IDispatch {
	static final int LAST_METHOD_ID = 10;
	
	public static final GUID IIDIHTMLStyleSheetRule = COMex.IIDFromString("{3050F357-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLStyleSheetRule (long address) {
	super(address);
}
public int setSelectorText(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getSelectorText(long[] pbstrSelectorText) {
	return COMex.VtblCall(8, getAddress(), pbstrSelectorText);
}
public int getStyle(long[] p) {
	return COMex.VtblCall(9, getAddress(), p);
}
public int getReadOnly(int[] pfReadOnly) {
	return COMex.VtblCall(10, getAddress(), pfReadOnly);
}
}
