/*
 * Wraps a COM interface pointer for an HTML option element, mapping five setter and getter pairs
 * to vtable slots 7 through 16 and a read-only form getter to slot 17, each returning the native
 * HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLOptionElement extends IDispatch {

	static final int LAST_METHOD_ID = 17;
	
	public static final GUID IIDIHTMLOptionElement = COMex.IIDFromString("{3050F211-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLOptionElement (long /*int*/ address) {
	super (address);
}

/**
 * selected, defaultSelected and index travel as 32-bit ints, while value and text pass
 * pointer-sized values.
 */
public int setSelected(int v) {
	return COMex.VtblCall (7, getAddress (), v);
}

public int getSelected(int[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

public int setValue(long /*int*/ v) {
	return COMex.VtblCall (9, getAddress (), v);
}

public int getValue(long /*int*/[] p) {
	return COMex.VtblCall (10, getAddress (), p);
}

public int setDefaultSelected(int v) {
	return COMex.VtblCall (11, getAddress (), v);
}

public int getDefaultSelected(int[] p) {
	return COMex.VtblCall (12, getAddress (), p);
}

public int setIndex(int v) {
	return COMex.VtblCall (13, getAddress (), v);
}

public int getIndex(int[] p) {
	return COMex.VtblCall (14, getAddress (), p);
}

public int setText(long /*int*/ v) {
	return COMex.VtblCall (15, getAddress (), v);
}

public int getText(long /*int*/[] p) {
	return COMex.VtblCall (16, getAddress (), p);
}

public int getForm(long /*int*/[] p) {
	return COMex.VtblCall (17, getAddress (), p);
}

}
