/*
 * Wraps a COM interface pointer for a table cell and exposes each vtable slot after the seven
 * inherited IDispatch slots as a Java method, covering slots 7 through 31. Every method hands
 * getAddress() and its arguments to COMex.VtblCall and returns the call's int result unchanged.
 * Setters and getters come in adjacent pairs, with the setter on the odd slot and its getter on
 * the next even one. getCellIndex at slot 31 is the only method without a setter.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableCell extends IDispatch {
	/**
	 * Equals the highest slot index used below, 31, so it must change if a slot is added after
	 * getCellIndex.
	 */
	static final int LAST_METHOD_ID = 31;
	/**
	 * Parsed once at class initialization and shared by every instance as this interface's
	 * identifier.
	 */
	public static final GUID IIDIHTMLTableCell = COMex.IIDFromString("{3050F23D-98B5-11CF-BB82-00AA00BDCE0B}");

/**
 * Passes the raw interface pointer to the base class, whose getAddress() every method here uses as
 * the call target.
 */
public IHTMLTableCell(long /*int*/ address) {
	super(address);
}
public int setRowSpan(int v) {
	return COMex.VtblCall(7, getAddress(), v);
}
/**
 * Var must have at least one element, because the value is returned in Var[0].
 */
public int getRowSpan(int []Var) {
	return COMex.VtblCall(8, getAddress(), Var);
}
public int setColSpan(int v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getColSpan(int []Var) {
	return COMex.VtblCall(10, getAddress(), Var);
}
public int setAlign(long v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getAlign(long []Var) {
	return COMex.VtblCall(12, getAddress(), Var);
}
public int setVAlign(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getVAlign(long []Var) {
	return COMex.VtblCall(14, getAddress(), Var);
}
public int setBgColor(VARIANT2 v) {
	return COMex.VtblCall(15, getAddress(), v);
}
/**
 * The colour getters take a raw address instead of an array, so the caller owns the memory that
 * receives the value, while the matching setters take a VARIANT2.
 */
public int getBgColor(long /*int*/ Var) {
	return COMex.VtblCall(16, getAddress(), Var);
}
public int setNoWrap(int v) {
	return COMex.VtblCall(17, getAddress(), v);
}
public int getNoWrap(int []Var) {
	return COMex.VtblCall(18, getAddress(), Var);
}
public int setBackground(long v) {
	return COMex.VtblCall(19, getAddress(), v);
}
public int getBackground(long []Var) {
	return COMex.VtblCall(20, getAddress(), Var);
}
public int setBorderColor(VARIANT2 v) {
	return COMex.VtblCall(21, getAddress(), v);
}
public int getBorderColor(long /*int*/ Var) {
	return COMex.VtblCall(22, getAddress(), Var);
}
public int setBorderColorLight(VARIANT2 v) {
	return COMex.VtblCall(23, getAddress(), v);
}
public int getBorderColorLight(long /*int*/ Var) {
	return COMex.VtblCall(24, getAddress(), Var);
}
public int setBorderColorDark(VARIANT2 v) {
	return COMex.VtblCall(25, getAddress(), v);
}
public int getBorderColorDark(long /*int*/ Var) {
	return COMex.VtblCall(26, getAddress(), Var);
}
public int setWidth(VARIANT2 v) {
	return COMex.VtblCall(27, getAddress(), v);
}
public int getWidth(long /*int*/ Var) {
	return COMex.VtblCall(28, getAddress(), Var);
}
public int setHeight(VARIANT2 v) {
	return COMex.VtblCall(29, getAddress(), v);
}
public int getHeight(long /*int*/ Var) {
	return COMex.VtblCall(30, getAddress(), Var);
}
public int getCellIndex(int []Var) {
	return COMex.VtblCall(31, getAddress(), Var);
}
}
