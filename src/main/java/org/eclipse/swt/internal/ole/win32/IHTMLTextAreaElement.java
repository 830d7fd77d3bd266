/*
 * Wraps a text-area element COM interface over slots 7 to 32, mostly as setter/getter pairs for
 * value, name, status, flags, size and wrap mode. It also offers getType and getForm as reads
 * only, along with select() and createTextRange. Each method hands getAddress() and its arguments
 * to COMex.VtblCall and returns the int result unchanged. Flag and size properties use int and the
 * others use long, while status and the two event properties are set as a VARIANT2 and read back
 * through a raw address.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTextAreaElement extends IDispatch {
	/**
	 * Highest slot used, 32, by createTextRange.
	 */
	static final int LAST_METHOD_ID = 32;
	public static final GUID IIDIHTMLTextAreaElement = COMex.IIDFromString("{3050F2AA-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTextAreaElement(long /*int*/ address) {
	super(address);
}
/**
 * Has no matching setter, and the value is returned in Var[0].
 */
public int getType(long []Var) {
	return COMex.VtblCall(7, getAddress(), Var);
}
public int setValue(long v) {
	return COMex.VtblCall(8, getAddress(), v);
}
public int getValue(long []Var) {
	return COMex.VtblCall(9, getAddress(), Var);
}
public int setName(long v) {
	return COMex.VtblCall(10, getAddress(), v);
}
public int getName(long []Var) {
	return COMex.VtblCall(11, getAddress(), Var);
}
public int setStatus(VARIANT2 variant) {
	return COMex.VtblCall(12, getAddress(), variant);
}
/**
 * The caller owns the memory at Var that receives the status value.
 */
public int getStatus(long /*int*/ Var) {
	return COMex.VtblCall(13, getAddress(), Var);
}
public int setDisabled(int v) {
	return COMex.VtblCall(14, getAddress(), v);
}
public int getDisabled(int []Var) {
	return COMex.VtblCall(15, getAddress(), Var);
}
/**
 * Has no setter, and the form pointer is returned in Var[0].
 */
public int getForm(long []Var) {
	return COMex.VtblCall(16, getAddress(), Var);
}
public int setDefaultValue(long v) {
	return COMex.VtblCall(17, getAddress(), v);
}
public int getDefaultValue(long []Var) {
	return COMex.VtblCall(18, getAddress(), Var);
}
/**
 * Takes no arguments beyond the interface pointer and returns the call's int result.
 */
public int select() {
	return COMex.VtblCall(19, getAddress());
}
/**
 * The handler goes in as a VARIANT2, and getOnchange reads it back into memory at a raw address.
 */
public int setOnchange(VARIANT2 v) {
	return COMex.VtblCall(20, getAddress(), v);
}
public int getOnchange(long /*int*/ Var) {
	return COMex.VtblCall(21, getAddress(), Var);
}
public int setOnselect(VARIANT2 v) {
	return COMex.VtblCall(22, getAddress(), v);
}
public int getOnselect(long /*int*/ Var) {
	return COMex.VtblCall(23, getAddress(), Var);
}
public int setReadOnly(int v) {
	return COMex.VtblCall(24, getAddress(), v);
}
public int getReadOnly(int []Var) {
	return COMex.VtblCall(25, getAddress(), Var);
}
/**
 * Rows and cols are plain int values passed unchanged, with no bounds check in Java.
 */
public int setRows(int v) {
	return COMex.VtblCall(26, getAddress(), v);
}
public int getRows(int []Var) {
	return COMex.VtblCall(27, getAddress(), Var);
}
public int setCols(int v) {
	return COMex.VtblCall(28, getAddress(), v);
}
public int getCols(int []Var) {
	return COMex.VtblCall(29, getAddress(), Var);
}
public int setWrap(long v) {
	return COMex.VtblCall(30, getAddress(), v);
}
public int getWrap(long []Var) {
	return COMex.VtblCall(31, getAddress(), Var);
}
/**
 * The new range's pointer comes back in textRange[0].
 */
public int createTextRange(long []textRange) {
	return COMex.VtblCall(32, getAddress(), textRange);
}
}
