/*
 * Maps each method onto a fixed vtable slot from 7 to 55 of a native COM table interface, called
 * through COMex.VtblCall on the pointer from getAddress(), and returns the native int status.
 * Properties come as set/get pairs: string and object results land in element 0 of long arrays,
 * and VARIANT2 properties are read back through a long address of caller memory. Action methods
 * such as refresh, nextPage and deleteTHead pass only the address.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTable extends IDispatch {
	/**
	 * Holds 55, the slot of getOnreadystatechange, which is the highest slot called here.
	 */
	static final int LAST_METHOD_ID = 55;
	
	public static final GUID IIDIHTMLTable = COMex.IIDFromString("{3050F21E-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTable (long address) {
	super(address);
}
/**
 * cols is a 32-bit int in both directions: it is set by value and read into element 0 of an int
 * array.
 */
public int setCols(int v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getCols(int[] v) {
	return COMex.VtblCall(8, getAddress(), v);
}
/**
 * The VARIANT2 is passed whole. getBorder at slot 10 takes an address, not an array, so the caller
 * must supply memory to receive the value.
 */
public int setBorder(VARIANT2 v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getBorder(long v) {
	return COMex.VtblCall(10, getAddress(), v);
}
public int setFrame(long v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getFrame(long[] pbstrFrame) {
	return COMex.VtblCall(12, getAddress(), pbstrFrame);
}
public int setRules(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getRules(long[] pbstrRules) {
	return COMex.VtblCall(14, getAddress(), pbstrRules);
}
public int setCellSpacing(VARIANT2 v) {
	return COMex.VtblCall(15, getAddress(), v);
}
public int getCellSpacing(long v) {
	return COMex.VtblCall(16, getAddress(), v);
}
public int setCellPadding(VARIANT2 v) {
	return COMex.VtblCall(17, getAddress(), v);
}
public int getCellPadding(long v) {
	return COMex.VtblCall(18, getAddress(), v);
}
public int setBackground(long v) {
	return COMex.VtblCall(19, getAddress(), v);
}
public int getBackground(long[] pbstrBackground) {
	return COMex.VtblCall(20, getAddress(), pbstrBackground);
}
public int setBgColor(VARIANT2 v) {
	return COMex.VtblCall(21, getAddress(), v);
}
public int getBgColor(long v) {
	return COMex.VtblCall(22, getAddress(), v);
}
public int setBorderColor(VARIANT2 v) {
	return COMex.VtblCall(23, getAddress(), v);
}
public int getBorderColor(long v) {
	return COMex.VtblCall(24, getAddress(), v);
}
public int setBorderColorLight(VARIANT2 v) {
	return COMex.VtblCall(25, getAddress(), v);
}
public int getBorderColorLight(long v) {
	return COMex.VtblCall(26, getAddress(), v);
}
public int setBorderColorDark(VARIANT2 v) {
	return COMex.VtblCall(27, getAddress(), v);
}
public int getBorderColorDark(long v) {
	return COMex.VtblCall(28, getAddress(), v);
}
public int setAlign(long v) {
	return COMex.VtblCall(29, getAddress(), v);
}
public int getAlign(long[] pbstrAlign) {
	return COMex.VtblCall(30, getAddress(), pbstrAlign);
}
/**
 * refresh has no arguments beyond the interface pointer, so only slot 31 and the address reach
 * VtblCall.
 */
public int refresh() {
	return COMex.VtblCall(31, getAddress());
}
public int getRows(long[] p) {
	return COMex.VtblCall(32, getAddress(), p);
}
public int setWidth(VARIANT2 v) {
	return COMex.VtblCall(33, getAddress(), v);
}
public int getWidth(long v) {
	return COMex.VtblCall(34, getAddress(), v);
}
public int setHeight(VARIANT2 v) {
	return COMex.VtblCall(35, getAddress(), v);
}
public int getHeight(long v) {
	return COMex.VtblCall(36, getAddress(), v);
}
/**
 * dataPageSize is an int. nextPage and previousPage, at slots 39 and 40, take no arguments.
 */
public int setDataPageSize(int v) {
	return COMex.VtblCall(37, getAddress(), v);
}
public int getDataPageSize(int[] v) {
	return COMex.VtblCall(38, getAddress(), v);
}
public int nextPage() {
	return COMex.VtblCall(39, getAddress());
}
public int previousPage() {
	return COMex.VtblCall(40, getAddress());
}
public int getTHead(long[] p) {
	return COMex.VtblCall(41, getAddress(), p);
}
public int getTFoot(long[] p) {
	return COMex.VtblCall(42, getAddress(), p);
}
public int getTBodies(long[] p) {
	return COMex.VtblCall(43, getAddress(), p);
}
public int getCaption(long[] p) {
	return COMex.VtblCall(44, getAddress(), p);
}
/**
 * The create methods return the part's pointer in element 0, and the matching delete method at the
 * next slot takes nothing. These create/delete pairs fill slots 45 to 50.
 */
public int createTHead(long[] ppHead) {
	return COMex.VtblCall(45, getAddress(), ppHead);
}
public int deleteTHead() {
	return COMex.VtblCall(46, getAddress());
}
public int createTFoot(long[] ppFoot) {
	return COMex.VtblCall(47, getAddress(), ppFoot);
}
public int deleteTFoot() {
	return COMex.VtblCall(48, getAddress());
}
public int createCaption(long[] ppCaption) {
	return COMex.VtblCall(49, getAddress(), ppCaption);
}
public int deleteCaption() {
	return COMex.VtblCall(50, getAddress());
}
/**
 * insertRow takes an int position and receives the row pointer in element 0 of ppRow. deleteRow at
 * slot 52 takes only the int position.
 */
public int insertRow(int index, long[] ppRow) {
	return COMex.VtblCall(51, getAddress(), index, ppRow);
}
public int deleteRow(int index) {
	return COMex.VtblCall(52, getAddress(), index);
}
public int getReadyState(long[] v) {
	return COMex.VtblCall(53, getAddress(), v);
}
public int setOnreadystatechange(VARIANT2 v) {
	return COMex.VtblCall(54, getAddress(), v);
}
public int getOnreadystatechange(long v) {
	return COMex.VtblCall(55, getAddress(), v);
}
}
