/*
 * Calls the extra anchor properties of a second anchor-element interface by vtable slot. Each one
 * is a setter and getter pair in consecutive slots from 7 to 16.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLAnchorElement2 extends IDispatch {
/**
 * Equals getType's slot, the last pair's getter.
 */
static final int LAST_METHOD_ID = 16;

public static final GUID IIDIHTMLAnchorElement2 = COMex.IIDFromString ("{3050F825-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLAnchorElement2(long address) {
	super(address);
}
/**
 * The setter passes the value as a long, and the getter receives it in p[0]. The same pattern
 * holds for every pair here.
 */
public int setCharset(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getCharset(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}
public int setCoords(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getCoords(long[] p) {
	return COMex.VtblCall(10, getAddress(), p);
}
public int setHreflang(long v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getHreflang(long[] p) {
	return COMex.VtblCall(12, getAddress(), p);
}
public int setShape(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getShape(long[] p) {
	return COMex.VtblCall(14, getAddress(), p);
}
public int setType(long v) {
	return COMex.VtblCall(15, getAddress(), v);
}
public int getType(long[] p) {
	return COMex.VtblCall(16, getAddress(), p);
}
}
