/*
 * Wraps a table-row COM interface over slots 7 to 23, covering alignment and colour properties as
 * setter/getter pairs, read-only row indexes, the cell collection, and cell insertion and
 * deletion. Every method passes getAddress() and its arguments to COMex.VtblCall and returns the
 * int result, leaving the caller to check it.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableRow extends IDispatch {
	/**
	 * Highest slot used, 23, by deleteCell.
	 */
	static final int LAST_METHOD_ID = 23;
	public static final GUID IIDIHTMLTableRow = COMex.IIDFromString("{3050F23C-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTableRow(long /*int*/ address) {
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
public int setBorderColor(VARIANT2 v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getBorderColor(long /*int*/ Var) {
	return COMex.VtblCall(14, getAddress(), Var);
}
public int setBorderColorLight(VARIANT2 v) {
	return COMex.VtblCall(15, getAddress(), v);
}
public int getBorderColorLight(long /*int*/ Var) {
	return COMex.VtblCall(16, getAddress(), Var);
}
public int setBorderColorDark(VARIANT2 v) {
	return COMex.VtblCall(17, getAddress(), v);
}
public int getBorderColorDark(long /*int*/ Var) {
	return COMex.VtblCall(18, getAddress(), Var);
}
/**
 * getRowIndex and getSectionRowIndex have no setters, so slots 19 and 20 stand alone.
 */
public int getRowIndex(int []Var) {
	return COMex.VtblCall(19, getAddress(), Var);
}
public int getSectionRowIndex(int []Var) {
	return COMex.VtblCall(20, getAddress(), Var);
}
/**
 * The collection pointer is returned in Var[0] as a long.
 */
public int getCells(long []Var) {
	return COMex.VtblCall(21, getAddress(), Var);
}
/**
 * index is passed unchanged, and the new cell's pointer comes back in row[0].
 */
public int insertCell(int index, long []row) {
	return COMex.VtblCall(22, getAddress(), index, row);
}
/**
 * index is forwarded as is, with no range check in Java.
 */
public int deleteCell(int index) {
	return COMex.VtblCall(23, getAddress(), index);
}
}
