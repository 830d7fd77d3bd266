/*
 * Calls image-map area element properties by vtable slot, starting at 7 after the IDispatch slots.
 * Setters and getters alternate slots, event handlers use VARIANT2, and focus and blur close the
 * table at slots 39 and 40.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLAreaElement extends IDispatch {
/**
 * Equals blur's slot.
 */
static final int LAST_METHOD_ID = 40;

public static final GUID IIDIHTMLAreaElement = COMex.IIDFromString ("{3050F265-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLAreaElement(long address) {
	super(address);
}
/**
 * The string-like properties pass a long value on set and receive one through p[0] on get.
 */
public int setShape(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getShape(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}
public int setCoords(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getCoords(long[] p) {
	return COMex.VtblCall(10, getAddress(), p);
}
public int setHref(long v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getHref(long[] p) {
	return COMex.VtblCall(12, getAddress(), p);
}
public int setTarget(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getTarget(long[] p) {
	return COMex.VtblCall(14, getAddress(), p);
}
public int setAlt(long v) {
	return COMex.VtblCall(15, getAddress(), v);
}
public int getAlt(long[] p) {
	return COMex.VtblCall(16, getAddress(), p);
}
/**
 * NoHref is the only flag property here. It is passed as an int and read back through an int
 * array.
 */
public int setNoHref(int v) {
	return COMex.VtblCall(17, getAddress(), v);
}
public int getNoHref(int[] p) {
	return COMex.VtblCall(18, getAddress(), p);
}
public int setHost(long v) {
	return COMex.VtblCall(19, getAddress(), v);
}
public int getHost(long[] p) {
	return COMex.VtblCall(20, getAddress(), p);
}
public int setHostname(long v) {
	return COMex.VtblCall(21, getAddress(), v);
}
public int getHostname(long[] p) {
	return COMex.VtblCall(22, getAddress(), p);
}
public int setPathname(long v) {
	return COMex.VtblCall(23, getAddress(), v);
}
public int getPathname(long[] p) {
	return COMex.VtblCall(24, getAddress(), p);
}
public int setPort(long v) {
	return COMex.VtblCall(25, getAddress(), v);
}
public int getPort(long[] p) {
	return COMex.VtblCall(26, getAddress(), p);
}
public int setProtocol(long v) {
	return COMex.VtblCall(27, getAddress(), v);
}
public int getProtocol(long[] p) {
	return COMex.VtblCall(28, getAddress(), p);
}
public int setSearch(long v) {
	return COMex.VtblCall(29, getAddress(), v);
}
public int getSearch(long[] p) {
	return COMex.VtblCall(30, getAddress(), p);
}
public int setHash(long v) {
	return COMex.VtblCall(31, getAddress(), v);	
}
public int getHash(long[] p) {
	return COMex.VtblCall(32, getAddress(), p);
}
/**
 * The onblur and onfocus setters take a VARIANT2, and their getters take a long.
 */
public int setOnblur(VARIANT2 p) {
	return COMex.VtblCall(33, getAddress(), p);
}
public int getOnblur(long p) {
	return COMex.VtblCall(34, getAddress(), p);
}
public int setOnfocus(VARIANT2 p) {
	return COMex.VtblCall(35, getAddress(), p);
}
public int getOnfocus(long p) {
	return COMex.VtblCall(36, getAddress(), p);
}
/**
 * The tab index travels as a short.
 */
public int setTabIndex(short v) {
	return COMex.VtblCall(37, getAddress(), v);	
}
public int getTabIndex(short[] p) {
	return COMex.VtblCall(38, getAddress(), p);
}
public int focus() {
	return COMex.VtblCall(39, getAddress());
}
public int blur() {
	return COMex.VtblCall(40, getAddress());
}
}
