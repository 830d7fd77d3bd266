/*
 * Wraps an unordered-list element COM interface with compact as an int pair on slots 7 and 8 and
 * type as a long pair on slots 9 and 10.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLUListElement extends IDispatch {
	/**
	 * Last slot used, 10, by getType.
	 */
	static final int LAST_METHOD_ID = 10;
	public static final GUID IIDIHTMLUListElement = COMex.IIDFromString("{3050F1DD-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLUListElement(long /*int*/ address) {
	super(address);
}
public int setCompact(int v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getCompact(int []Var) {
	return COMex.VtblCall(8, getAddress(), Var);
}
public int setType(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getType(long []Var) {
	return COMex.VtblCall(10, getAddress(), Var);
}
}
