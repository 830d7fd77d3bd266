/*
 * Forwards two style-sheet calls to vtable slots 7 and 8. addPageRule passes two values and an int
 * index, and receives an index in element 0 of newIndex.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLStyleSheet2 extends IDispatch {
	static final int LAST_METHOD_ID = 8;
	
	public static final GUID IIDIHTMLStyleSheet2 = COMex.IIDFromString("{3050F3D1-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLStyleSheet2 (long address) {
	super(address);
}
public int getPages(long[] p) {
	return COMex.VtblCall(7, getAddress(), p);
}
public int addPageRule(long bstrSelector, long bstrStyle, int index, int[] newIndex) {
	return COMex.VtblCall(8, getAddress(), bstrSelector, bstrStyle, index, newIndex);
}
}
