/*
 * Wraps a COM interface pointer for a collection of rectangles, giving its length at vtable slot
 * 7, an enumerator at slot 8 and indexed access at slot 9, each returning the native HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRectCollection extends IDispatch {

	static final int LAST_METHOD_ID = 9;
	
	public static final GUID IIDIHTMLRectCollection = COMex.IIDFromString("{3050F4A4-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLRectCollection (long /*int*/ address) {
	super (address);
}

public int getLength(int[] p) {
	return COMex.VtblCall (7, getAddress (), p);
}

public int get_newEnum(long /*int*/[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

/**
 * Unlike the other methods, both arguments are raw addresses: pvarIndex points to the index value
 * and pRect to the memory that receives the item, so both must stay valid for the duration of the
 * call.
 */
public int item(long /*int*/ pvarIndex, long /*int*/ pRect) {
	return COMex.VtblCall (9, getAddress (), pvarIndex, pRect);
}

}
