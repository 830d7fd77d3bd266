/*
 * Wraps a text-range COM interface on slots 7 to 36, covering reading and replacing text and HTML,
 * and comparing and moving ranges and their endpoints. It also covers finding text, bookmarks, and
 * querying or running commands on the range. Each method passes getAddress() and its arguments in
 * order to COMex.VtblCall and returns the int result, with most outputs returned in element 0 of
 * an array argument. Methods that take another range accept its raw pointer as a long, so ranges
 * such as those from duplicate are combined by pointer.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTxtRange extends IDispatch {
	/**
	 * Highest slot used, 36, by execCommandShowHelp.
	 */
	static final int LAST_METHOD_ID = 36;
	public static final GUID IIDIHTMLTxtRange = COMex.IIDFromString("{3050F220-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLTxtRange(long /*int*/ address) {
	super(address);
}
public int getHtmlText(long []htmlText) {
	return COMex.VtblCall(7, getAddress(), htmlText);
}
public int setText(long value) {
	return COMex.VtblCall(8, getAddress(), value);
}
public int getText(long []value) {
	return COMex.VtblCall(9, getAddress(), value);
}
public int parentElement(long []parent) {
	return COMex.VtblCall(10, getAddress(), parent);
}
/**
 * The copy's pointer is returned in duplicate[0].
 */
public int duplicate(long []duplicate) {
	return COMex.VtblCall(11, getAddress(), duplicate);
}
/**
 * range is a raw pointer passed as a long, and the answer is written to inRange[0], the same way
 * isEqual works.
 */
public int inRange(long range, int []inRange) {
	return COMex.VtblCall(12, getAddress(), range, inRange);
}
public int isEqual(long range, int []isEqual) {
	return COMex.VtblCall(13, getAddress(), range, isEqual);
}
public int scrollIntoView(int scrollIntoView) {
	return COMex.VtblCall(14, getAddress(), scrollIntoView);
}
/**
 * Start is passed as an int unchanged.
 */
public int collapse(int Start) {
	return COMex.VtblCall(15, getAddress(), Start);
}
public int expand(long Unit, int []Success) {
	return COMex.VtblCall(16, getAddress(), Unit, Success);
}
/**
 * Unit, Count and ActualCount reach the slot in that order, and the count moved is returned in
 * ActualCount[0], as with moveStart and moveEnd.
 */
public int move(long Unit, int Count, int []ActualCount) {
	return COMex.VtblCall(17, getAddress(), Unit, Count, ActualCount);
}
public int moveStart(long Unit, int Count, int []ActualCount) {
	return COMex.VtblCall(18, getAddress(), Unit, Count, ActualCount);
}
public int moveEnd(long Unit, int Count, int []ActualCount) {
	return COMex.VtblCall(19, getAddress(), Unit, Count, ActualCount);
}
public int select() {
	return COMex.VtblCall(20, getAddress());
}
public int pasteHTML(long html) {
	return COMex.VtblCall(21, getAddress(), html);
}
public int moveToElementText(long element) {
	return COMex.VtblCall(22, getAddress(), element);
}
/**
 * how and SourceRange are both passed as long values, and compareEndPoints adds ret, whose result
 * is in ret[0].
 */
public int setEndPoint(long how, long SourceRange) {
	return COMex.VtblCall(23, getAddress(), how, SourceRange);
}
public int compareEndPoints(long how, long SourceRange, int[] ret) {
	return COMex.VtblCall(24, getAddress(), how, SourceRange, ret);
}
/**
 * After the pointer come string, count, flags and ActualCount, in that order, with the result in
 * ActualCount[0].
 */
public int findText(long string, long count, int flags, int []ActualCount) {
	return COMex.VtblCall(25, getAddress(), string, count, flags, ActualCount);
}
/**
 * x is passed as an int and y as a long, each unchanged.
 */
public int moveToPoint(int x, long y) {
	return COMex.VtblCall(26, getAddress(), x, y);
}
/**
 * The bookmark is returned in bookmark[0] as a long, which moveToBookmark accepts back by value.
 */
public int getBookmark(long []bookmark) {
	return COMex.VtblCall(27, getAddress(), bookmark);
}
public int moveToBookmark(long bookmark, int[] moved) {
	return COMex.VtblCall(28, getAddress(), bookmark, moved);
}
public int queryCommandSupported(long cmdID, int[] ret) {
	return COMex.VtblCall(29, getAddress(), cmdID, ret);
}
public int queryCommandEnabled(long cmdID, int[] ret) {
	return COMex.VtblCall(30, getAddress(), cmdID, ret);
}
public int queryCommandState(long cmdID, int[] ret) {
	return COMex.VtblCall(31, getAddress(), cmdID, ret);
}
public int queryCommandIndeterm(long cmdID, int[] ret) {
	return COMex.VtblCall(32, getAddress(), cmdID, ret);
}
public int queryCommandText(long cmdID, long []ret) {
	return COMex.VtblCall(33, getAddress(), cmdID, ret);
}
/**
 * Unlike the other query methods, this one writes its value to caller-owned memory at the raw
 * address pret.
 */
public int queryCommandValue(long cmdID, long /*int*/ pret) {
	return COMex.VtblCall(34, getAddress(), cmdID, pret);
}
/**
 * showUI is an int and value a VARIANT2, and ret[0] receives the result.
 */
public int execCommand(long cmdID, int showUI, VARIANT2 value, int[] ret) {
	return COMex.VtblCall(35, getAddress(), cmdID, showUI, value, ret);
}
public int execCommandShowHelp(long cmdID, int[] ret) {
	return COMex.VtblCall(36, getAddress(), cmdID, ret);
}
}
