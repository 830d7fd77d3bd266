/*
 * Wraps a COM interface pointer for a third set of HTML object element properties, where each
 * setter and getter pair occupies two adjacent vtable slots from 7 to 18 and every call returns
 * the native HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLObjectElement3 extends IDispatch {

	static final int LAST_METHOD_ID = 18;
	
	public static final GUID IIDIHTMLObjectElement3 = COMex.IIDFromString("{3050F827-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLObjectElement3 (long /*int*/ address) {
	super (address);
}

public int setArchive(long /*int*/ v) {
	return COMex.VtblCall (7, getAddress (), v);
}

public int getArchive(long /*int*/[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

public int setAlt(long /*int*/ v) {
	return COMex.VtblCall (9, getAddress (), v);
}

public int getAlt(long /*int*/[] p) {
	return COMex.VtblCall (10, getAddress (), p);
}

/**
 * Passes a plain 32-bit int, unlike the string properties here, which pass pointer-sized values.
 */
public int setDeclare(int v) {
	return COMex.VtblCall (11, getAddress (), v);
}

public int getDeclare(int[] p) {
	return COMex.VtblCall (12, getAddress (), p);
}

public int setStandby(long /*int*/ v) {
	return COMex.VtblCall (13, getAddress (), v);
}

public int getStandby(long /*int*/[] p) {
	return COMex.VtblCall (14, getAddress (), p);
}

/**
 * Sets with a VARIANT2, while getBorder takes the address of caller-owned VARIANT memory for the
 * callee to fill.
 */
public int setBorder(VARIANT2 v) {
	return COMex.VtblCall (15, getAddress (), v);
}

public int getBorder(long /*int*/ p) {
	return COMex.VtblCall (16, getAddress (), p);
}

public int setUseMap(long /*int*/ v) {
	return COMex.VtblCall (17, getAddress (), v);
}

public int getUseMap(long /*int*/[] p) {
	return COMex.VtblCall (18, getAddress (), p);
}

}
