/*
 * Covers a native COM interface whose only property, summary, is set at vtable slot 7 and read
 * into element 0 of a long array at slot 8.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTable3 extends IDispatch {
	static final int LAST_METHOD_ID = 8;
	
	public static final GUID IIDIHTMLTable3 = COMex.IIDFromString("{3050F829-98B5-11CF-BB82-00AA00BDCE0B}");
	
public IHTMLTable3 (long address) {
	super(address);
}
public int setSummary(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getSummary(long[] pbstrSummary) {
	return COMex.VtblCall(8, getAddress(), pbstrSummary);
}
}
