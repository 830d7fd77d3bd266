/*
 * Wraps a table-section COM interface with a single method, moveRow, at slot 7.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableSection2 extends IDispatch {
	static final int LAST_METHOD_ID = 7;
	public static final GUID IIDIHTMLTableSection2 = COMex.IIDFromString("{3050F5C7-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTableSection2(long /*int*/ address) {
	super(address);
}
/**
 * to is cast to int before the call, so only its low 32 bits are passed, and the moved row's
 * pointer comes back in row[0].
 */
public int moveRow(int indexFrom, long to, long []row) {
	return COMex.VtblCall(7, getAddress(), indexFrom, (int)to, row);
}
}
