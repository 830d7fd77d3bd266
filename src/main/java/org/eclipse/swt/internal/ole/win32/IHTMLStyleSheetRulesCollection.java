/*
 * Reads a native COM rule collection. getLength writes the count into element 0 of an int array,
 * and item at slot 8 writes the pointer for an int index into element 0 of a long array.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLStyleSheetRulesCollection extends IDispatch {
	static final int LAST_METHOD_ID = 8;
	
	public static final GUID IIDIHTMLStyleSheetRulesCollection = COMex.IIDFromString("{3050F2E5-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLStyleSheetRulesCollection (long address) {
	super(address);
}
public int getLength(int[] p) {
	return COMex.VtblCall(7, getAddress(), p);
}
public int item(int index, long[] ppHTMLStyleSheetRule) {
	return COMex.VtblCall(8, getAddress(), index, ppHTMLStyleSheetRule);
}
}
