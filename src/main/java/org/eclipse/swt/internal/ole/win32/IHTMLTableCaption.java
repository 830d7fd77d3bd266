/*
 * Covers a native COM table-caption interface with two set/get pairs, each called through
 * COMex.VtblCall: align at slots 7 and 8, and VAlign at slots 9 and 10.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableCaption extends IDispatch {
	static final int LAST_METHOD_ID = 10;
	
	public static final GUID IIDIHTMLTableCaption = COMex.IIDFromString("{3050F2EB-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTableCaption (long address) {
	super(address);
}
public int setAlign(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getAlign(long[] pbstrAlign) {
	return COMex.VtblCall(8, getAddress(), pbstrAlign);
}
public int setVAlign(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getVAlign(long[] pbstrVAlign) {
	return COMex.VtblCall(10, getAddress(), pbstrVAlign);
}
}
