/*
 * Wraps a COM interface pointer for a rendering style object, mapping nine properties to setter
 * and getter pairs in adjacent vtable slots 7 to 24 and returning each call's native HRESULT.
 * Three argument shapes occur: pointer-sized values for string-like properties, VARIANT2 on set
 * with a raw VARIANT address on get for the colour properties, and 32-bit ints for the priority
 * property.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRenderStyle extends IDispatch {

	static final int LAST_METHOD_ID = 24;
	
	public static final GUID IIDIHTMLRenderStyle = COMex.IIDFromString("{3050F6AE-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLRenderStyle (long /*int*/ address) {
	super (address);
}

/**
 * Sets with a pointer-sized value and reads back through a long array, the same shape used for the
 * text underline, text effect, default selection and text decoration properties.
 */
public int setTextLineThroughStyle(long /*int*/ v) {
	return COMex.VtblCall (7, getAddress (), v);
}

public int getTextLineThroughStyle(long /*int*/[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

public int setTextUnderlineStyle(long /*int*/ v) {
	return COMex.VtblCall (9, getAddress (), v);
}

public int getTextUnderlineStyle(long /*int*/[] p) {
	return COMex.VtblCall (10, getAddress (), p);
}

public int setTextEffect(long /*int*/ v) {
	return COMex.VtblCall (11, getAddress (), v);
}

public int getTextEffect(long /*int*/[] p) {
	return COMex.VtblCall (12, getAddress (), p);
}

/**
 * Colours are set from a VARIANT2 but read into caller-owned VARIANT memory given by address,
 * which must stay valid until the call returns.
 */
public int setTextColor(VARIANT2 v) {
	return COMex.VtblCall (13, getAddress (), v);
}

public int getTextColor(long /*int*/ p) {
	return COMex.VtblCall (14, getAddress (), p);
}

public int setTextBackgroundColor(VARIANT2 v) {
	return COMex.VtblCall (15, getAddress (), v);
}

public int getTextBackgroundColor(long /*int*/ p) {
	return COMex.VtblCall (16, getAddress (), p);
}

public int setTextDecorationColor(VARIANT2 v) {
	return COMex.VtblCall (17, getAddress (), v);
}

public int getTextDecorationColor(long /*int*/ p) {
	return COMex.VtblCall (18, getAddress (), p);
}

/**
 * Passes a 32-bit int, and getRenderingPriority reads back into an int array rather than a long
 * one.
 */
public int setRenderingPriority(int v) {
	return COMex.VtblCall (19, getAddress (), v);
}

public int getRenderingPriority(int[] p) {
	return COMex.VtblCall (20, getAddress (), p);
}

public int setDefaultTextSelection(long /*int*/ v) {
	return COMex.VtblCall (21, getAddress (), v);
}

public int getDefaultTextSelection(long /*int*/[] p) {
	return COMex.VtblCall (22, getAddress (), p);
}

public int setTextDecoration(long /*int*/ v) {
	return COMex.VtblCall (23, getAddress (), v);
}

public int getTextDecoration(long /*int*/[] p) {
	return COMex.VtblCall (24, getAddress (), p);
}

}
