/*
 * Calls anchor-element properties and methods by vtable slot, starting at slot 7 after the seven
 * IUnknown and IDispatch slots. Most properties come as a setter and getter in consecutive slots.
 * The setter passes the value as a long, and the getter receives it in p[0].
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLAnchorElement extends IDispatch {
/**
 * Equals the slot of blur, the last method wrapped here.
 */
static final int LAST_METHOD_ID = 47;

public static final GUID IIDIHTMLAnchorElement = COMex.IIDFromString ("{3050F1DA-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLAnchorElement(long address) {
	super(address);
}
/**
 * Setter and getter pairs alternate slots: setHref uses slot 7 and getHref uses slot 8, and this
 * pattern continues through getHash at slot 34.
 */
public int setHref(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getHref(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}
public int setTarget(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getTarget(long[] p) {
	return COMex.VtblCall(10, getAddress(), p);
}
public int setRel(long v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getRel(long[] p) {
	return COMex.VtblCall(12, getAddress(), p);
}
public int setRev(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getRev(long[] p) {
	return COMex.VtblCall(14, getAddress(), p);
}
public int setUrn(long v) {
	return COMex.VtblCall(15, getAddress(), v);
}
public int getUrn(long[] p) {
	return COMex.VtblCall(16, getAddress(), p);
}
public int setMethods(long v) {
	return COMex.VtblCall(17, getAddress(), v);
}
public int getMethods(long[] p) {
	return COMex.VtblCall(18, getAddress(), p);
}
public int setName(long v) {
	return COMex.VtblCall(19, getAddress(), v);
}
public int getName(long[] p) {
	return COMex.VtblCall(20, getAddress(), p);
}
public int setHost(long v) {
	return COMex.VtblCall(21, getAddress(), v);
}
public int getHost(long[] p) {
	return COMex.VtblCall(22, getAddress(), p);
}
public int setHostname(long v) {
	return COMex.VtblCall(23, getAddress(), v);
}
public int getHostname(long[] p) {
	return COMex.VtblCall(24, getAddress(), p);
}
public int setPathname(long v) {
	return COMex.VtblCall(25, getAddress(), v);
}
public int getPathname(long[] p) {
	return COMex.VtblCall(26, getAddress(), p);
}
public int setPort(long v) {
	return COMex.VtblCall(27, getAddress(), v);
}
public int getPort(long[] p) {
	return COMex.VtblCall(28, getAddress(), p);
}
public int setProtocol(long v) {
	return COMex.VtblCall(29, getAddress(), v);
}
public int getProtocol(long[] p) {
	return COMex.VtblCall(30, getAddress(), p);
}
public int setSearch(long v) {
	return COMex.VtblCall(31, getAddress(), v);
}
public int getSearch(long[] p) {
	return COMex.VtblCall(32, getAddress(), p);
}
public int setHash(long v) {
	return COMex.VtblCall(33, getAddress(), v);
}
public int getHash(long[] p) {
	return COMex.VtblCall(34, getAddress(), p);
}
/**
 * The event-handler setters pass a VARIANT2, while the matching getters pass a long to the same
 * call path.
 */
public int setOnblur(VARIANT2 p) {
	return COMex.VtblCall(35, getAddress(), p);
}
public int getOnblur(long p) {
	return COMex.VtblCall(36, getAddress(), p);
}
public int setOnfocus(VARIANT2 p) {
	return COMex.VtblCall(37, getAddress(), p);
}
public int getOnfocus(long p) {
	return COMex.VtblCall(38, getAddress(), p);
}
public int setAccessKey(long v) {
	return COMex.VtblCall(39, getAddress(), v);
}
public int getAccessKey(long[] p) {
	return COMex.VtblCall(40, getAddress(), p);
}
/**
 * The next three are read-only properties, so they have no setters and use consecutive slots
 * 41-43.
 */
public int getProtocolLong(long[] p) {
	return COMex.VtblCall(41, getAddress(), p);
}
public int getMimeType(long[] p) {
	return COMex.VtblCall(42, getAddress(), p);
}
public int getNameProp(long[] p) {
	return COMex.VtblCall(43, getAddress(), p);
}
/**
 * The tab index is passed as a short, and the getter reads it back into a short array.
 */
public int setTabIndex(short v) {
	return COMex.VtblCall(44, getAddress(), v);
}
public int getTabIndex(short[] p) {
	return COMex.VtblCall(45, getAddress(), p);
}
/**
 * focus and blur take no arguments beyond the interface pointer.
 */
public int focus() {
	return COMex.VtblCall(46, getAddress());
}
public int blur() {
	return COMex.VtblCall(47, getAddress());
}
}
