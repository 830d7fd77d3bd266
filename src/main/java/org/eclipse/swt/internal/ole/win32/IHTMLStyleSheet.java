/*
 * Maps each method onto a fixed vtable slot from 7 to 27 of a native COM style-sheet interface,
 * called through COMex.VtblCall on the pointer from getAddress(). The int result is the native
 * status. Pointer and string results arrive in element 0 of long arrays, and flags and indexes
 * arrive in int arrays.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLStyleSheet extends IDispatch {
	static final int LAST_METHOD_ID = 27;
	
	public static final GUID IIDIHTMLStyleSheet = COMex.IIDFromString("{3050F2E3-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLStyleSheet (long address) {
	super(address);
}
public int setTitle(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getTitle(long[] pbstrTitle) {
	return COMex.VtblCall(8, getAddress(), pbstrTitle);
}
public int getParentStyleSheet(long[] p) {
	return COMex.VtblCall(9, getAddress(), p);
}
public int getOwningElement(long[] p) {
	return COMex.VtblCall(10, getAddress(), p);
}
/**
 * Unlike the long-based setters, disabled is passed as a 32-bit int and read back into an int
 * array.
 */
public int setDisabled(int v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getDisabled(int[] pfDisabled) {
	return COMex.VtblCall(12, getAddress(), pfDisabled);
}
public int getReadOnly(int[] pf) {
	return COMex.VtblCall(13, getAddress(), pf);
}
public int getImports(long[] p) {
	return COMex.VtblCall(14, getAddress(), p);
}
public int setHref(long v) {
	return COMex.VtblCall(15, getAddress(), v);
}
public int getHref(long[] pbstrHref) {
	return COMex.VtblCall(16, getAddress(), pbstrHref);
}
public int getType(long[] pbstrType) {
	return COMex.VtblCall(17, getAddress(), pbstrType);
}
public int getId(long[] pbstrId) {
	return COMex.VtblCall(18, getAddress(), pbstrId);
}
/**
 * addImport and addRule take an int insertion index and receive an index back in element 0 of
 * their last array. removeImport and removeRule, at slots 21 and 22, take only such an int index.
 */
public int addImport(long bstrURL, int lIndex, int[] plIndex) {
	return COMex.VtblCall(19, getAddress(), bstrURL, lIndex, plIndex);
}
public int addRule(long bstrSelector, long bstrStyle, int lIndex, int[] plNewIndex) {
	return COMex.VtblCall(20, getAddress(), bstrSelector, bstrStyle, lIndex, plNewIndex);
}
public int removeImport(int lIndex) {
	return COMex.VtblCall(21, getAddress(), lIndex);
}
public int removeRule(int lIndex) {
	return COMex.VtblCall(22, getAddress(), lIndex);
}
public int setMedia(long v) {
	return COMex.VtblCall(23, getAddress(), v);
}
public int getMedia(long[] pbstrMedia) {
	return COMex.VtblCall(24, getAddress(), pbstrMedia);
}
public int setCssText(long v) {
	return COMex.VtblCall(25, getAddress(), v);
}
public int getCssText(long[] pbstrCssText) {
	return COMex.VtblCall(26, getAddress(), pbstrCssText);
}
public int getRules(long[] p) {
	return COMex.VtblCall(27, getAddress(), p);
}
}
