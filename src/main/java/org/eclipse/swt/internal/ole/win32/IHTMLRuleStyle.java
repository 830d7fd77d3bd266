/*
 * Wraps a native COM style-rule object so Java code can read and write its style properties
 * through direct function-table calls. The constructor hands the interface pointer to the
 * IDispatch base. Each method forwards getAddress() and its own arguments to COMex.VtblCall with a
 * fixed slot number, and returns the int status from the native method unchanged, without checking
 * it. The class keeps no state of its own and needs no call order. It calls no AddRef or Release,
 * so the object's lifetime and any memory the native side reads or writes are up to the caller.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRuleStyle extends IDispatch {
	/**
	 * Matches the highest slot the methods below use, which is removeAttribute at 168, so it marks
	 * where this interface's function table ends.
	 */
	static final int LAST_METHOD_ID = 168;
	/**
	 * Interface identifier in binary GUID form. It is converted from the standard braced string by
	 * COMex.IIDFromString once, when the class initializes.
	 */
	public static final GUID IIDIHTMLRuleStyle = COMex.IIDFromString("{3050F3CF-98B5-11CF-BB82-00AA00BDCE0B}");

/**
 * The address must point to this exact interface, not just any IDispatch, because every hard-coded
 * slot below assumes this interface's table layout. Nothing here verifies that.
 */
public IHTMLRuleStyle(long address) {
	super(address);
}
/**
 * Slots start at 7 because, by the COM standard, entries 0 to 6 of any IDispatch-derived table
 * hold the three IUnknown and four IDispatch methods. Properties then follow as setter/getter
 * pairs, so the k-th property counting from zero has its setter at 7 + 2k and its getter at 8 +
 * 2k. For font style, k = 1 gives slots 9 and 10. A setter that takes long passes one
 * pointer-sized value straight through.
 */
public int setFontFamily(long fontFamily) {
	return COMex.VtblCall(7, getAddress(), fontFamily);
}
/**
 * A getter that takes long[] lets the native method write one pointer-sized result into element 0.
 * The array therefore needs at least one element, and the caller reads the result from index 0
 * after checking the returned status.
 */
public int getFontFamily(long[] fontFamily) {
	return COMex.VtblCall(8, getAddress(), fontFamily);
}
public int setFontStyle(long fontStyle) {
	return COMex.VtblCall(9, getAddress(), fontStyle);
}
public int getFontStyle(long[] fontStyle) {
	return COMex.VtblCall(10, getAddress(), fontStyle);
}
public int setFontVariant(long fontVariant) {
	return COMex.VtblCall(11, getAddress(), fontVariant);
}
public int getFontVariant(long[] fontVariant) {
	return COMex.VtblCall(12, getAddress(), fontVariant);
}
public int setFontWeight(long fontWeight) {
	return COMex.VtblCall(13, getAddress(), fontWeight);
}
public int getFontWeight(long[] fontWeight) {
	return COMex.VtblCall(14, getAddress(), fontWeight);
}
/**
 * A setter that takes VARIANT2 passes a Java variant structure. The matching getter takes a plain
 * long instead: the raw address of caller memory that the native side writes into. That memory
 * must be large enough for a VARIANT, the type the setter passes, and must stay valid for the
 * whole call.
 */
public int setFontSize(VARIANT2 fontSize) {
	return COMex.VtblCall(15, getAddress(), fontSize);
}
public int getFontSize(long fontSize) {
	return COMex.VtblCall(16, getAddress(), fontSize);
}
public int setFont(long font) {
	return COMex.VtblCall(17, getAddress(), font);
}
public int getFont(long[] font) {
	return COMex.VtblCall(18, getAddress(), font);
}
/**
 * Follows the same pattern as font size, VARIANT2 in and a raw address out. The slots obey the
 * pairing rule with k = 6 (font family 0 up to color 6), giving 7 + 12 = 19 and 20.
 */
public int setColor(VARIANT2 v) {
	return COMex.VtblCall(19, getAddress(), v);
}
public int getColor(long v) {
	return COMex.VtblCall(20, getAddress(), v);
}
public int setBackground(long background) {
	return COMex.VtblCall(21, getAddress(), background);
}
public int getBackground(long[] background) {
	return COMex.VtblCall(22, getAddress(), background);
}
public int setBackgroundColor(VARIANT2 v) {
	return COMex.VtblCall(23, getAddress(), v);
}
public int getBackgroundColor(long v) {
	return COMex.VtblCall(24, getAddress(), v);
}
public int setBackgroundImage(long backgroundImage) {
	return COMex.VtblCall(25, getAddress(), backgroundImage);
}
public int getBackgroundImage(long[] backgroundImage) {
	return COMex.VtblCall(26, getAddress(), backgroundImage);
}
public int setBackgroundRepeat(long backgroundRepeat) {
	return COMex.VtblCall(27, getAddress(), backgroundRepeat);
}
public int getBackgroundRepeat(long[] backgroundRepeat) {
	return COMex.VtblCall(28, getAddress(), backgroundRepeat);
}
public int setBackgroundAttachment(long backgroundAttachment) {
	return COMex.VtblCall(29, getAddress(), backgroundAttachment);
}
public int getBackgroundAttachment(long[] backgroundAttachment) {
	return COMex.VtblCall(30, getAddress(), backgroundAttachment);
}
public int setBackgroundPosition(long backgroundPosition) {
	return COMex.VtblCall(31, getAddress(), backgroundPosition);
}
public int getBackgroundPosition(long[] backgroundPosition) {
	return COMex.VtblCall(32, getAddress(), backgroundPosition);
}
/**
 * The X and Y position accessors use VARIANT2 and a raw address, while the combined background
 * position just above uses long and long[]. Switching between the combined value and its parts
 * therefore means switching argument styles.
 */
public int setBackgroundPositionX(VARIANT2 backgroundPositionX) {
	return COMex.VtblCall(33, getAddress(), backgroundPositionX);
}
public int getBackgroundPositionX(long backgroundPositionX) {
	return COMex.VtblCall(34, getAddress(), backgroundPositionX);
}
public int setBackgroundPositionY(VARIANT2 backgroundPositionY) {
	return COMex.VtblCall(35, getAddress(), backgroundPositionY);
}
public int getBackgroundPositionY(long backgroundPositionY) {
	return COMex.VtblCall(36, getAddress(), backgroundPositionY);
}
public int setWordSpacing(VARIANT2 wordSpacing) {
	return COMex.VtblCall(37, getAddress(), wordSpacing);
}
public int getWordSpacing(long wordSpacing) {
	return COMex.VtblCall(38, getAddress(), wordSpacing);
}
public int setLetterSpacing(VARIANT2 letterSpacing) {
	return COMex.VtblCall(39, getAddress(), letterSpacing);
}
public int getLetterSpacing(long letterSpacing) {
	return COMex.VtblCall(40, getAddress(), letterSpacing);
}
public int setTextDecoration(long textDecoration) {
	return COMex.VtblCall(41, getAddress(), textDecoration);
}
public int getTextDecoration(long[] textDecoration) {
	return COMex.VtblCall(42, getAddress(), textDecoration);
}
/**
 * A setter that takes int passes a 32-bit value, and the matching int[] getter receives a 32-bit
 * result in element 0. These five decoration flags fill slots 43 to 52, between textDecoration and
 * verticalAlign.
 */
public int setTextDecorationNone(int textDecorationNone) {
	return COMex.VtblCall(43, getAddress(), textDecorationNone);
}
public int getTextDecorationNone(int[] textDecorationNone) {
	return COMex.VtblCall(44, getAddress(), textDecorationNone);
}
public int setTextDecorationUnderline(int textDecorationUnderline) {
	return COMex.VtblCall(45, getAddress(), textDecorationUnderline);
}
public int getTextDecorationUnderline(int[] textDecorationUnderline) {
	return COMex.VtblCall(46, getAddress(), textDecorationUnderline);
}
public int setTextDecorationOverline(int textDecorationOverline) {
	return COMex.VtblCall(47, getAddress(), textDecorationOverline);
}
public int getTextDecorationOverline(int[] textDecorationOverline) {
	return COMex.VtblCall(48, getAddress(), textDecorationOverline);
}
public int setTextDecorationLineThrough(int textDecorationLineThrough) {
	return COMex.VtblCall(49, getAddress(), textDecorationLineThrough);
}
public int getTextDecorationLineThrough(int[] textDecorationLineThrough) {
	return COMex.VtblCall(50, getAddress(), textDecorationLineThrough);
}
public int setTextDecorationBlink(int textDecorationBlink) {
	return COMex.VtblCall(51, getAddress(), textDecorationBlink);
}
public int getTextDecorationBlink(int[] textDecorationBlink) {
	return COMex.VtblCall(52, getAddress(), textDecorationBlink);
}
public int setVerticalAlign(VARIANT2 verticalAlign) {
	return COMex.VtblCall(53, getAddress(), verticalAlign);
}
public int getVerticalAlign(long verticalAlign) {
	return COMex.VtblCall(54, getAddress(), verticalAlign);
}
public int setTextTransform(long textTransform) {
	return COMex.VtblCall(55, getAddress(), textTransform);
}
public int getTextTransform(long[] textTransform) {
	return COMex.VtblCall(56, getAddress(), textTransform);
}
public int setTextAlign(long textAlign) {
	return COMex.VtblCall(57, getAddress(), textAlign);
}
public int getTextAlign(long[] textAlign) {
	return COMex.VtblCall(58, getAddress(), textAlign);
}
public int setTextIndent(VARIANT2 textIndent) {
	return COMex.VtblCall(59, getAddress(), textIndent);
}
public int getTextIndent(long textIndent) {
	return COMex.VtblCall(60, getAddress(), textIndent);
}
public int setLineHeight(VARIANT2 lineHeight) {
	return COMex.VtblCall(61, getAddress(), lineHeight);
}
public int getLineHeight(long lineHeight) {
	return COMex.VtblCall(62, getAddress(), lineHeight);
}
public int setMarginTop(VARIANT2 marginTop) {
	return COMex.VtblCall(63, getAddress(), marginTop);
}
public int getMarginTop(long marginTop) {
	return COMex.VtblCall(64, getAddress(), marginTop);
}
public int setMarginRight(VARIANT2 marginRight) {
	return COMex.VtblCall(65, getAddress(), marginRight);
}
public int getMarginRight(long marginRight) {
	return COMex.VtblCall(66, getAddress(), marginRight);
}
public int setMarginBottom(VARIANT2 marginBottom) {
	return COMex.VtblCall(67, getAddress(), marginBottom);
}
public int getMarginBottom(long marginBottom) {
	return COMex.VtblCall(68, getAddress(), marginBottom);
}
public int setMarginLeft(VARIANT2 marginLeft) {
	return COMex.VtblCall(69, getAddress(), marginLeft);
}
public int getMarginLeft(long marginLeft) {
	return COMex.VtblCall(70, getAddress(), marginLeft);
}
/**
 * The margin shorthand uses the long / long[] form, while the four sides above use VARIANT2 and a
 * raw address. The same split appears for padding and for border color and width.
 */
public int setMargin(long margin) {
	return COMex.VtblCall(71, getAddress(), margin);
}
public int getMargin(long[] margin) {
	return COMex.VtblCall(72, getAddress(), margin);
}
public int setPaddingTop(VARIANT2 paddingTop) {
	return COMex.VtblCall(73, getAddress(), paddingTop);
}
public int getPaddingTop(long paddingTop) {
	return COMex.VtblCall(74, getAddress(), paddingTop);
}
public int setPaddingRight(VARIANT2 paddingRight) {
	return COMex.VtblCall(75, getAddress(), paddingRight);
}
public int getPaddingRight(long paddingRight) {
	return COMex.VtblCall(76, getAddress(), paddingRight);
}
public int setPaddingBottom(VARIANT2 paddingBottom) {
	return COMex.VtblCall(77, getAddress(), paddingBottom);
}
public int getPaddingBottom(long paddingBottom) {
	return COMex.VtblCall(78, getAddress(), paddingBottom);
}
public int setPaddingLeft(VARIANT2 paddingLeft) {
	return COMex.VtblCall(79, getAddress(), paddingLeft);
}
public int getPaddingLeft(long paddingLeft) {
	return COMex.VtblCall(80, getAddress(), paddingLeft);
}
public int setPadding(long padding) {
	return COMex.VtblCall(81, getAddress(), padding);
}
public int getPadding(long[] padding) {
	return COMex.VtblCall(82, getAddress(), padding);
}
public int setBorder(long border) {
	return COMex.VtblCall(83, getAddress(), border);
}
public int getBorder(long[] border) {
	return COMex.VtblCall(84, getAddress(), border);
}
/**
 * Every slot number is hard-coded per method and must match its position in the native table.
 * Using a neighbor's number would call a different property's accessor, possibly with an argument
 * of the wrong type, and nothing on the Java side would detect the mismatch.
 */
public int setBorderTop(long borderTop) {
	return COMex.VtblCall(85, getAddress(), borderTop);
}
public int getBorderTop(long[] borderTop) {
	return COMex.VtblCall(86, getAddress(), borderTop);
}
public int setBorderRight(long borderRight) {
	return COMex.VtblCall(87, getAddress(), borderRight);
}
public int getBorderRight(long[] borderRight) {
	return COMex.VtblCall(88, getAddress(), borderRight);
}
public int setBorderBottom(long borderBottom) {
	return COMex.VtblCall(89, getAddress(), borderBottom);
}
public int getBorderBottom(long[] borderBottom) {
	return COMex.VtblCall(90, getAddress(), borderBottom);
}
public int setBorderLeft(long borderLeft) {
	return COMex.VtblCall(91, getAddress(), borderLeft);
}
public int getBorderLeft(long[] borderLeft) {
	return COMex.VtblCall(92, getAddress(), borderLeft);
}
public int setBorderColor(long borderColor) {
	return COMex.VtblCall(93, getAddress(), borderColor);
}
public int getBorderColor(long[] borderColor) {
	return COMex.VtblCall(94, getAddress(), borderColor);
}
public int setBorderTopColor(VARIANT2 borderTopColor) {
	return COMex.VtblCall(95, getAddress(), borderTopColor);
}
public int getBorderTopColor(long borderTopColor) {
	return COMex.VtblCall(96, getAddress(), borderTopColor);
}
public int setBorderRightColor(VARIANT2 borderRightColor) {
	return COMex.VtblCall(97, getAddress(), borderRightColor);
}
public int getBorderRightColor(long borderRightColor) {
	return COMex.VtblCall(98, getAddress(), borderRightColor);
}
public int setBorderBottomColor(VARIANT2 borderBottomColor) {
	return COMex.VtblCall(99, getAddress(), borderBottomColor);
}
public int getBorderBottomColor(long borderBottomColor) {
	return COMex.VtblCall(100, getAddress(), borderBottomColor);
}
public int setBorderLeftColor(VARIANT2 borderLeftColor) {
	return COMex.VtblCall(101, getAddress(), borderLeftColor);
}
public int getBorderLeftColor(long borderLeftColor) {
	return COMex.VtblCall(102, getAddress(), borderLeftColor);
}
public int setBorderWidth(long borderWidth) {
	return COMex.VtblCall(103, getAddress(), borderWidth);
}
public int getBorderWidth(long[] borderWidth) {
	return COMex.VtblCall(104, getAddress(), borderWidth);
}
/**
 * The four per-side border widths, like the per-side colors above, hand the getter a raw address
 * rather than an array. A zero or undersized buffer here is not caught before the native call.
 */
public int setBorderTopWidth(VARIANT2 borderTopWidth) {
	return COMex.VtblCall(105, getAddress(), borderTopWidth);
}
public int getBorderTopWidth(long borderTopWidth) {
	return COMex.VtblCall(106, getAddress(), borderTopWidth);
}
public int setBorderRightWidth(VARIANT2 borderRightWidth) {
	return COMex.VtblCall(107, getAddress(), borderRightWidth);
}
public int getBorderRightWidth(long borderRightWidth) {
	return COMex.VtblCall(108, getAddress(), borderRightWidth);
}
public int setBorderBottomWidth(VARIANT2 borderBottomWidth) {
	return COMex.VtblCall(109, getAddress(), borderBottomWidth);
}
public int getBorderBottomWidth(long borderBottomWidth) {
	return COMex.VtblCall(110, getAddress(), borderBottomWidth);
}
public int setBorderLeftWidth(VARIANT2 borderLeftWidth) {
	return COMex.VtblCall(111, getAddress(), borderLeftWidth);
}
public int getBorderLeftWidth(long borderLeftWidth) {
	return COMex.VtblCall(112, getAddress(), borderLeftWidth);
}
public int setBorderStyle(long borderStyle) {
	return COMex.VtblCall(113, getAddress(), borderStyle);
}
public int getBorderStyle(long[] borderStyle) {
	return COMex.VtblCall(114, getAddress(), borderStyle);
}
public int setBorderTopStyle(long borderTopStyle) {
	return COMex.VtblCall(115, getAddress(), borderTopStyle);
}
public int getBorderTopStyle(long[] borderTopStyle) {
	return COMex.VtblCall(116, getAddress(), borderTopStyle);
}
public int setBorderRightStyle(long borderRightStyle) {
	return COMex.VtblCall(117, getAddress(), borderRightStyle);
}
public int getBorderRightStyle(long[] borderRightStyle) {
	return COMex.VtblCall(118, getAddress(), borderRightStyle);
}
public int setBorderBottomStyle(long borderBottomStyle) {
	return COMex.VtblCall(119, getAddress(), borderBottomStyle);
}
public int getBorderBottomStyle(long[] borderBottomStyle) {
	return COMex.VtblCall(120, getAddress(), borderBottomStyle);
}
public int setBorderLeftStyle(long borderLeftStyle) {
	return COMex.VtblCall(121, getAddress(), borderLeftStyle);
}
public int getBorderLeftStyle(long[] borderLeftStyle) {
	return COMex.VtblCall(122, getAddress(), borderLeftStyle);
}
/**
 * Width and height follow the VARIANT2-in, address-out pattern, occupying slots 123 to 126 by the
 * pairing rule (k = 58 and 59).
 */
public int setWidth(VARIANT2 width) {
	return COMex.VtblCall(123, getAddress(), width);
}
public int getWidth(long width) {
	return COMex.VtblCall(124, getAddress(), width);
}
public int setHeight(VARIANT2 height) {
	return COMex.VtblCall(125, getAddress(), height);
}
public int getHeight(long height) {
	return COMex.VtblCall(126, getAddress(), height);
}
public int setStyleFloat(long styleFloat) {
	return COMex.VtblCall(127, getAddress(), styleFloat);
}
public int getStyleFloat(long[] styleFloat) {
	return COMex.VtblCall(128, getAddress(), styleFloat);
}
public int setClear(long clear) {
	return COMex.VtblCall(129, getAddress(), clear);
}
public int getClear(long[] clear) {
	return COMex.VtblCall(130, getAddress(), clear);
}
public int setDisplay(long display) {
	return COMex.VtblCall(131, getAddress(), display);
}
public int getDisplay(long[] display) {
	return COMex.VtblCall(132, getAddress(), display);
}
public int setVisibility(long visibility) {
	return COMex.VtblCall(133, getAddress(), visibility);
}
public int getVisibility(long[] visibility) {
	return COMex.VtblCall(134, getAddress(), visibility);
}
public int setListStyleType(long listStyleType) {
	return COMex.VtblCall(135, getAddress(), listStyleType);
}
public int getListStyleType(long[] listStyleType) {
	return COMex.VtblCall(136, getAddress(), listStyleType);
}
public int setListStylePosition(long listStylePosition) {
	return COMex.VtblCall(137, getAddress(), listStylePosition);
}
public int getListStylePosition(long[] listStylePosition) {
	return COMex.VtblCall(138, getAddress(), listStylePosition);
}
public int setListStyleImage(long listStyleImage) {
	return COMex.VtblCall(139, getAddress(), listStyleImage);
}
public int getListStyleImage(long[] listStyleImage) {
	return COMex.VtblCall(140, getAddress(), listStyleImage);
}
public int setListStyle(long listStyle) {
	return COMex.VtblCall(141, getAddress(), listStyle);
}
public int getListStyle(long[] listStyle) {
	return COMex.VtblCall(142, getAddress(), listStyle);
}
public int setWhiteSpace(long whiteSpace) {
	return COMex.VtblCall(143, getAddress(), whiteSpace);
}
public int getWhiteSpace(long[] whiteSpace) {
	return COMex.VtblCall(144, getAddress(), whiteSpace);
}
public int setTop(VARIANT2 top) {
	return COMex.VtblCall(145, getAddress(), top);
}
public int getTop(long top) {
	return COMex.VtblCall(146, getAddress(), top);
}
public int setLeft(VARIANT2 left) {
	return COMex.VtblCall(147, getAddress(), left);
}
public int getLeft(long left) {
	return COMex.VtblCall(148, getAddress(), left);
}
/**
 * No setter precedes this getter: slot 149 follows the left getter at 148 directly. This shifts
 * the pairing by one, so from here on setters use even slots and getters odd ones, as zIndex at
 * 150 and 151 shows.
 */
public int getPosition(long[] position) {
	return COMex.VtblCall(149, getAddress(), position);
}
public int setZIndex(VARIANT2 zIndex) {
	return COMex.VtblCall(150, getAddress(), zIndex);
}
public int getZIndex(long zIndex) {
	return COMex.VtblCall(151, getAddress(), zIndex);
}
/**
 * Overflow and the accessors after it return to the long / long[] form, now on the shifted
 * numbering, where a setter at 2m is followed by its getter at 2m + 1.
 */
public int setOverflow(long overflow) {
	return COMex.VtblCall(152, getAddress(), overflow);
}
public int getOverflow(long[] overflow) {
	return COMex.VtblCall(153, getAddress(), overflow);
}
public int setPageBreakBefore(long pageBreakBefore) {
	return COMex.VtblCall(154, getAddress(), pageBreakBefore);
}
public int getPageBreakBefore(long[] pageBreakBefore) {
	return COMex.VtblCall(155, getAddress(), pageBreakBefore);
}
public int setPageBreakAfter(long pageBreakAfter) {
	return COMex.VtblCall(156, getAddress(), pageBreakAfter);
}
public int getPageBreakAfter(long[] pageBreakAfter) {
	return COMex.VtblCall(157, getAddress(), pageBreakAfter);
}
/**
 * The text accessor for the whole rule uses the same one-pointer-in, one-pointer-out form as the
 * font family pair at slots 7 and 8.
 */
public int setCssText(long cssText) {
	return COMex.VtblCall(158, getAddress(), cssText);
}
public int getCssText(long[] cssText) {
	return COMex.VtblCall(159, getAddress(), cssText);
}
public int setCursor(long cursor) {
	return COMex.VtblCall(160, getAddress(), cursor);
}
public int getCursor(long[] cursor) {
	return COMex.VtblCall(161, getAddress(), cursor);
}
public int setClip(long clip) {
	return COMex.VtblCall(162, getAddress(), clip);
}
public int getClip(long[] clip) {
	return COMex.VtblCall(163, getAddress(), clip);
}
public int setFilter(long filter) {
	return COMex.VtblCall(164, getAddress(), filter);
}
public int getFilter(long[] filter) {
	return COMex.VtblCall(165, getAddress(), filter);
}
/**
 * Unlike the property accessors, these three address a property by a pointer-sized name plus an
 * int flags word. The argument order differs by method: name, value, flags for set, but name,
 * flags, output address for get. Passing them out of order would put the flags where the native
 * side expects a pointer.
 */
public int setAttribute(long bstrPropertyName, VARIANT2 AttributeValue, int lFlags) {
	return COMex.VtblCall(166, getAddress(), bstrPropertyName, AttributeValue, lFlags);
}
/**
 * The final argument is the address of caller memory that receives the result. As with the
 * single-property getters taking long, that memory must be able to hold a VARIANT.
 */
public int getAttribute(long bstrPropertyName, int lFlags, long AttributeValue) {
	return COMex.VtblCall(167, getAddress(), bstrPropertyName, lFlags, AttributeValue);
}
/**
 * Uses the last slot in the table, equal to LAST_METHOD_ID. The native method writes a 32-bit
 * outcome into pfSuccess[0], separate from the returned status, so a caller has to read both to
 * know whether anything was removed.
 */
public int removeAttribute(long bstrPropertyName, int lFlags, int[] pfSuccess) {
	return COMex.VtblCall(168, getAddress(), bstrPropertyName, lFlags, pfSuccess);
}


}
