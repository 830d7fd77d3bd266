/*
 * Exposes two further style properties of a native COM interface, calling vtable slots 7 to 10
 * through COMex.VtblCall after the seven inherited IDispatch entries and returning the native
 * status.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLStyle4 extends IDispatch {
	static final int LAST_METHOD_ID = 10;
	
	public static final GUID IIDIHTMLStyle4 = COMex.IIDFromString("{3050F816-98B5-11CF-BB82-00AA00BDCE0B}");
	
public IHTMLStyle4 (long address) {
	super(address);
}
public int setTextOverflow(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getTextOverflow(long[] pv) {
	return COMex.VtblCall(8, getAddress(), pv);
}
public int setMinHeight(VARIANT2 v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getMinHeight(long pv) {
	return COMex.VtblCall(10, getAddress(), pv);
}
}
