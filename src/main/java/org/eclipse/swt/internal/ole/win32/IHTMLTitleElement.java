/*
 * Wraps a title element COM interface whose only property, text, is set as a long at slot 7 and
 * read through Var[0] at slot 8.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTitleElement extends IDispatch {
	static final int LAST_METHOD_ID = 8;
	public static final GUID IIDIHTMLTitleElement = COMex.IIDFromString("{3050F322-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTitleElement(long /*int*/ address) {
	super(address);
}
public int setText(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getText(long []Var) {
	return COMex.VtblCall(8, getAddress(), Var);
}
}
