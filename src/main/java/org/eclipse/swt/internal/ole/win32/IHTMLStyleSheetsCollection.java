/*
 * Calls a native COM style-sheet collection at vtable slots 7 to 9. Unlike the rules collection,
 * item takes two longs: one is the address of the index value and the other is the address of
 * caller memory that receives the result.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLStyleSheetsCollection extends IDispatch {
	static final int LAST_METHOD_ID = 9;
	
	public static final GUID IIDIHTMLStyleSheetsCollection = COMex.IIDFromString("{3050F37E-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLStyleSheetsCollection (long address) {
	super(address);
}
public int getLength(int[] v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int get_newEnum(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}
public int item(long pvarIndex, long pvarResult) {
	return COMex.VtblCall(9, getAddress(), pvarIndex, pvarResult);
}
}
