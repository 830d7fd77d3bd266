/*
 * Exposes the extended style properties of a native COM interface pointer as Java calls. Each
 * method passes the address from getAddress() and its arguments to a fixed vtable slot through
 * COMex.VtblCall, or through COMex.VtblCallFloat for float values, and returns the native int
 * status unchanged. Slots start at 7 because the first seven entries are the inherited IDispatch
 * methods. Properties then follow mostly as set/get pairs up to slot 69.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLStyle2 extends IDispatch {
	/**
	 * Kept equal to the highest slot called in this class, which is 69 for getAccelerator.
	 */
	static final int LAST_METHOD_ID = 69;
	
	/**
	 * Interface identifier, parsed from its string form once when the class is initialized, for
	 * use wherever this interface must be named by ID.
	 */
	public static final GUID IIDIHTMLStyle2 = COMex.IIDFromString("{3050F4A2-98B5-11CF-BB82-00AA00BDCE0B}");
	
/**
 * super(address) hands the raw pointer to IDispatch, and every method below reads it back through
 * getAddress(). It must therefore stay a live pointer to this interface while the wrapper is used.
 */
public IHTMLStyle2 (long address) {
	super(address);
}
/**
 * Setters that take a long pass the native value by value, and the getter at the next slot writes
 * its result into element 0 of the array.
 */
public int setTableLayout(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getTableLayout(long[] pv) {
	return COMex.VtblCall(8, getAddress(), pv);
}
public int setBorderCollapse(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getBorderCollapse(long[] pv) {
	return COMex.VtblCall(10, getAddress(), pv);
}
public int setDirection(long v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getDirection(long[] pv) {
	return COMex.VtblCall(12, getAddress(), pv);
}
public int setBehavior(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getBehavior(long[] pv) {
	return COMex.VtblCall(14, getAddress(), pv);
}
/**
 * Three values are forwarded in order to slot 15. The getExpression and removeExpression calls at
 * 16 and 17 break the set/get pairing, so from setPosition (18) onward the setters sit on even
 * slots.
 */
public int setExpression(long propname, long expression, long language) {
	return COMex.VtblCall(15, getAddress(), propname, expression, language);
}
public int getExpression(long propname, long p) {
	return COMex.VtblCall(16, getAddress(), propname, p);
}
/**
 * pfSuccess is an int array, so the native side writes a 32-bit result into element 0, not a
 * 64-bit one as with the long[] getters.
 */
public int removeExpression(long propname, int[] pfSuccess) {
	return COMex.VtblCall(17, getAddress(), propname, pfSuccess);
}
public int setPosition(long v) {
	return COMex.VtblCall(18, getAddress(), v);
}
public int getPosition(long[] pv) {
	return COMex.VtblCall(19, getAddress(), pv);
}
public int setUnicodeBidi(long v) {
	return COMex.VtblCall(20, getAddress(), v);
}
public int getUnicodeBidi(long[] pv) {
	return COMex.VtblCall(21, getAddress(), pv);
}
/**
 * VARIANT2 setters hand the structure itself to VtblCall. The paired getters take a long address
 * of caller-prepared memory instead of an array.
 */
public int setBottom(VARIANT2 v) {
	return COMex.VtblCall(22, getAddress(), v);
}
public int getBottom(long pv) {
	return COMex.VtblCall(23, getAddress(), pv);
}
public int setRight(VARIANT2 v) {
	return COMex.VtblCall(24, getAddress(), v);
}
public int getRight(long pv) {
	return COMex.VtblCall(25, getAddress(), pv);
}
/**
 * Pixel values are 32-bit ints in both directions; for example, setPixelBottom(120) passes 120
 * unchanged to slot 26.
 */
public int setPixelBottom(int v) {
	return COMex.VtblCall(26, getAddress(), v);
}
public int getPixelBottom(int[] pv) {
	return COMex.VtblCall(27, getAddress(), pv);
}
public int setPixelRight(int v) {
	return COMex.VtblCall(28, getAddress(), v);
}
public int getPixelRight(int[] pv) {
	return COMex.VtblCall(29, getAddress(), pv);
}
/**
 * Float positions use VtblCallFloat so the value is passed as a float rather than through the
 * integer overloads, and the getter reads into a float array.
 */
public int setPosBottom(float v) {
	return COMex.VtblCallFloat(30, getAddress(), v);
}
public int getPosBottom(float[] pv) {
	return COMex.VtblCallFloat(31, getAddress(), pv);
}
public int setPosRight(float v) {
	return COMex.VtblCallFloat(32, getAddress(), v);
}
public int getPosRight(float[] pv) {
	return COMex.VtblCallFloat(33, getAddress(), pv);
}
public int setImeMode(long v) {
	return COMex.VtblCall(34, getAddress(), v);
}
public int getImeMode(long[] pv) {
	return COMex.VtblCall(35, getAddress(), pv);
}
public int setRubyAlign(long v) {
	return COMex.VtblCall(36, getAddress(), v);
}
public int getRubyAlign(long[] pv) {
	return COMex.VtblCall(37, getAddress(), pv);
}
public int setRubyPosition(long v) {
	return COMex.VtblCall(38, getAddress(), v);
}
public int getRubyPosition(long[] pv) {
	return COMex.VtblCall(39, getAddress(), pv);
}
public int setRubyOverhang(long v) {
	return COMex.VtblCall(40, getAddress(), v);
}
public int getRubyOverhang(long[] pv) {
	return COMex.VtblCall(41, getAddress(), pv);
}
public int setLayoutGridChar(VARIANT2 v) {
	return COMex.VtblCall(42, getAddress(), v);
}
public int getLayoutGridChar(long pv) {
	return COMex.VtblCall(43, getAddress(), pv);
}
public int setLayoutGridLine(VARIANT2 v) {
	return COMex.VtblCall(44, getAddress(), v);
}
public int getLayoutGridLine(long pv) {
	return COMex.VtblCall(45, getAddress(), pv);
}
public int setLayoutGridMode(long v) {
	return COMex.VtblCall(46, getAddress(), v);
}
public int getLayoutGridMode(long[] pv) {
	return COMex.VtblCall(47, getAddress(), pv);
}
public int setLayoutGridType(long v) {
	return COMex.VtblCall(48, getAddress(), v);
}
public int getLayoutGridType(long[] pv) {
	return COMex.VtblCall(49, getAddress(), pv);
}
public int setLayoutGrid(long v) {
	return COMex.VtblCall(50, getAddress(), v);
}
public int getLayoutGrid(long[] pv) {
	return COMex.VtblCall(51, getAddress(), pv);
}
public int setWordBreak(long v) {
	return COMex.VtblCall(52, getAddress(), v);
}
public int getWordBreak(long[] pv) {
	return COMex.VtblCall(53, getAddress(), pv);
}
public int setLineBreak(long v) {
	return COMex.VtblCall(54, getAddress(), v);
}
public int getLineBreak(long[] pv) {
	return COMex.VtblCall(55, getAddress(), pv);
}
public int setTextJustify(long v) {
	return COMex.VtblCall(56, getAddress(), v);
}
public int getTextJustify(long[] pv) {
	return COMex.VtblCall(57, getAddress(), pv);
}
public int setTextJustifyTrim(long v) {
	return COMex.VtblCall(58, getAddress(), v);
}
public int getTextJustifyTrim(long[] pv) {
	return COMex.VtblCall(59, getAddress(), pv);
}
public int setTextKashida(VARIANT2 v) {
	return COMex.VtblCall(60, getAddress(), v);
}
public int getTextKashida(long pv) {
	return COMex.VtblCall(61, getAddress(), pv);
}
public int setTextAutospace(long v) {
	return COMex.VtblCall(62, getAddress(), v);
}
public int getTextAutospace(long[] pv) {
	return COMex.VtblCall(63, getAddress(), pv);
}
public int setOverflowX(long v) {
	return COMex.VtblCall(64, getAddress(), v);
}
public int getOverflowX(long[] pv) {
	return COMex.VtblCall(65, getAddress(), pv);
}
public int setOverflowY(long v) {
	return COMex.VtblCall(66, getAddress(), v);
}
public int getOverflowY(long[] pv) {
	return COMex.VtblCall(67, getAddress(), pv);
}
public int setAccelerator(long v) {
	return COMex.VtblCall(68, getAddress(), v);
}
public int getAccelerator(long[] pv) {
	return COMex.VtblCall(69, getAddress(), pv);
}
}
