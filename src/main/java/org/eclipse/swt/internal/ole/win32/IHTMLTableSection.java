/*
 * Wraps a table-section COM interface with align, valign and background colour pairs on slots 7 to
 * 12, then row access, insertion and deletion on slots 13 to 15. Each method forwards to
 * COMex.VtblCall and returns its int result.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableSection extends IDispatch {
	/**
	 * Highest slot used, 15, by deleteRow.
	 */
	static final int LAST_METHOD_ID = 15;
	public static final GUID IIDIHTMLTableSection = COMex.IIDFromString("{3050F23B-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTableSection(long /*int*/ address) {
	super(address);
}
public int setAlign(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getAlign(long []Var) {
	return COMex.VtblCall(8, getAddress(), Var);
}
public int setVAlign(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getVAlign(long []Var) {
	return COMex.VtblCall(10, getAddress(), Var);
}
public int setBgColor(VARIANT2 v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getBgColor(long /*int*/ Var) {
	return COMex.VtblCall(12, getAddress(), Var);
}
/**
 * The rows collection pointer is returned in Var[0].
 */
public int getRows(long []Var) {
	return COMex.VtblCall(13, getAddress(), Var);
}
/**
 * index is passed unchanged, and the inserted row's pointer comes back in row[0].
 */
public int insertRow(int index, long []row) {
	return COMex.VtblCall(14, getAddress(), index, row);
}
public int deleteRow(int index) {
	return COMex.VtblCall(15, getAddress(), index);
}
}
