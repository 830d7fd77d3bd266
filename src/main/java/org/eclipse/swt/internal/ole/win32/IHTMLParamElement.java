/*
 * Wraps a COM interface pointer for an HTML param element, mapping four properties to setter and
 * getter pairs in adjacent vtable slots 7 to 14 and returning each call's native HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLParamElement extends IDispatch {

	static final int LAST_METHOD_ID = 14;
	
	public static final GUID IIDIHTMLParamElement = COMex.IIDFromString("{3050F83D-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLParamElement (long /*int*/ address) {
	super (address);
}

/**
 * Each setter sits at the odd slot just before its getter, and every getter takes a long array
 * because all four properties here are pointer-sized.
 */
public int setName(long /*int*/ v) {
	return COMex.VtblCall (7, getAddress (), v);
}

public int getName(long /*int*/[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

public int setValue(long /*int*/ v) {
	return COMex.VtblCall (9, getAddress (), v);
}

public int getValue(long /*int*/[] p) {
	return COMex.VtblCall (10, getAddress (), p);
}

public int setType(long /*int*/ v) {
	return COMex.VtblCall (11, getAddress (), v);
}

public int getType(long /*int*/[] p) {
	return COMex.VtblCall (12, getAddress (), p);
}

public int setValueType(long /*int*/ v) {
	return COMex.VtblCall (13, getAddress (), v);
}

public int getValueType(long /*int*/[] p) {
	return COMex.VtblCall (14, getAddress (), p);
}

}
