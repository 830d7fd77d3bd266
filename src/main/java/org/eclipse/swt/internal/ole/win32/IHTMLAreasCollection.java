/*
 * Calls methods of an area collection by vtable slot from 7 to 13, covering length, enumeration,
 * item lookup, tag filtering, add and remove.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLAreasCollection extends IDispatch {
static final int LAST_METHOD_ID = 13;

public static final GUID IIDIHTMLAreasCollection = COMex.IIDFromString ("{3050F383-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLAreasCollection(long address) {
	super(address);
}
public int setLength(int v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getLength(int[] p) {
	return COMex.VtblCall(8, getAddress(), p);	
}
public int get_newEnum(long[] p) {
	return COMex.VtblCall(9, getAddress(), p);	
}
/**
 * The two VARIANT2 arguments pick the item, and the item's pointer is written to ppdisp[0].
 */
public int item(VARIANT2 pvarParamName, VARIANT2 pvarParamDescription, long[] ppdisp) {
	return COMex.VtblCall(10, getAddress(), pvarParamName, pvarParamDescription, ppdisp);
}
public int tags(VARIANT2 tagName, long[] pdisp) {
	return COMex.VtblCall(11, getAddress(), tagName, pdisp);
}
/**
 * The element is passed as a raw interface pointer, and before is given as a VARIANT2.
 */
public int add(long element, VARIANT2 before) {
	return COMex.VtblCall(12, getAddress(), element, before);
}
public int remove(int itemNumber) {
	return COMex.VtblCall(13, getAddress(), itemNumber);
}
}
