/*
 * Wraps a COM interface pointer for a rectangle whose four edges are written and read as 32-bit
 * ints, each edge using a setter slot followed by its getter slot, from left at 7 and 8 to bottom
 * at 13 and 14.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRect extends IDispatch {

	static final int LAST_METHOD_ID = 14;
	
	public static final GUID IIDIHTMLRect = COMex.IIDFromString("{3050F4A3-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLRect (long /*int*/ address) {
	super (address);
}

/**
 * Coordinates pass through unchanged; no check that left stays below right or top below bottom is
 * made here.
 */
public int setLeft(int left) {
	return COMex.VtblCall (7, getAddress (), left);
}

public int getLeft(int[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

public int setTop(int top) {
	return COMex.VtblCall (9, getAddress (), top);
}

public int getTop(int[] p) {
	return COMex.VtblCall (10, getAddress (), p);
}

public int setRight(int right) {
	return COMex.VtblCall (11, getAddress (), right);
}

public int getRight(int[] p) {
	return COMex.VtblCall (12, getAddress (), p);
}

public int setBottom(int bottom) {
	return COMex.VtblCall (13, getAddress (), bottom);
}

public int getBottom(int[] p) {
	return COMex.VtblCall (14, getAddress (), p);
}

}
