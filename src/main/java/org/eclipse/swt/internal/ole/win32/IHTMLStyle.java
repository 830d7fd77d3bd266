/*
 * Wraps a native style object at a fixed address and exposes its slots as Java methods, each one a
 * single COMex.VtblCall or COMex.VtblCallFloat with a hard-coded slot number, the inherited
 * address and the caller's argument. No state is kept beyond what IDispatch holds, and no call
 * depends on another having run first. Every method returns the int from the call unchanged, so
 * any success or failure code must be checked by the caller. Slot numbers run without gaps from 7
 * to 185. Most come as a setter followed by its getter at the next number.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Thin binding with no fields of its own; every method reaches the object only through
 * getAddress() from IDispatch, so two wrappers built on the same address act on the same object.
 */
public class IHTMLStyle extends IDispatch
{
    /**
     * Built once, when the class initializes, by handing the brace-delimited text to
     * COMex.IIDFromString; the trailing NON-NLS marker tells Eclipse tooling not to flag the
     * literal for translation.
     */
    public static final GUID IIDIHTMLStyle = COMex.IIDFromString("{3050F25E-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$;
    /**
     * Equals 185, the slot used by toString(long[]) at the end of this class and the highest
     * number used anywhere in it; if a method is added past 185 this constant no longer matches.
     */
    static final int LAST_METHOD_ID = 185;

    /**
     * The address is passed to IDispatch as given, with no check here, so a zero or stale address
     * is not rejected at construction and only shows up when a method is called.
     */
    public IHTMLStyle(long address) {
        super(address);
    }

    /**
     * Numbering starts at 7, and no method here uses a lower slot. Like every setter taking a
     * long, the value goes through untouched, and the int result is not looked at before being
     * returned.
     */
    public int setFontFamily( long fontFamily ) {
        return COMex.VtblCall(7, getAddress(), fontFamily );
    }

    /**
     * Getters sit one slot above their setter (setFontFamily 7, getFontFamily 8) and take a long[]
     * instead of a long, so the result can come back through the array rather than as the return
     * value, which is reserved for the call's status.
     */
    public int getFontFamily( long[] fontFamily ) {
        return COMex.VtblCall(8, getAddress(), fontFamily );
    }

    public int setFontStyle( long fontStyle ) {
        return COMex.VtblCall(9, getAddress(), fontStyle );
    }

    public int getFontStyle( long[] fontStyle ) {
        return COMex.VtblCall(10, getAddress(), fontStyle );
    }

    public int setFontVariant( long fontVariant ) {
        return COMex.VtblCall(11, getAddress(), fontVariant );
    }

    public int getFontVariant( long[] fontVariant ) {
        return COMex.VtblCall(12, getAddress(), fontVariant );
    }

    public int setFontWeight( long fontWeight ) {
        return COMex.VtblCall(13, getAddress(), fontWeight );
    }

    public int getFontWeight( long[] fontWeight ) {
        return COMex.VtblCall(14, getAddress(), fontWeight );
    }

    /**
     * Properties whose setter takes a VARIANT2 have a getter that takes a plain long instead of an
     * array, as with getFontSize at slot 16 below; the two sides of such a pair are not symmetric
     * in Java type.
     */
    public int setFontSize( VARIANT2 fontSize ) {
        return COMex.VtblCall(15, getAddress(), fontSize );
    }

    /**
     * Takes a bare long rather than a long[], so nothing is written into a Java array by this
     * method; whatever the slot produces goes to the address the caller passes.
     */
    public int getFontSize( long fontSize ) {
        return COMex.VtblCall(16, getAddress(), fontSize );
    }

    public int setFont( long font ) {
        return COMex.VtblCall(17, getAddress(), font );
    }

    public int getFont( long[] font ) {
        return COMex.VtblCall(18, getAddress(), font );
    }

    /**
     * Same VARIANT2-setter and long-getter shape as the font size pair, at slots 19 and 20.
     */
    public int setColor( VARIANT2 newColor ) {
        return COMex.VtblCall(19, getAddress(), newColor );
    }

    public int getColor( long color ) {
        return COMex.VtblCall(20, getAddress(), color );
    }

    /**
     * Background setters alternate between the long form (background, image, repeat, attachment,
     * position) and the VARIANT2 form (color, positionX, positionY); the Java type of each method
     * has to match its slot, not its neighbours.
     */
    public int setBackground( long background ) {
        return COMex.VtblCall(21, getAddress(), background );
    }

    public int getBackground( long[] background ) {
        return COMex.VtblCall(22, getAddress(), background );
    }

    public int setBackgroundColor( VARIANT2 color ) {
        return COMex.VtblCall(23, getAddress(), color );
    }

    public int getBackgroundColor( long color ) {
        return COMex.VtblCall(24, getAddress(), color );
    }

    public int setBackgroundImage( long backgroundImage ) {
        return COMex.VtblCall(25, getAddress(), backgroundImage );
    }

    public int getBackgroundImage( long[] backgroundImage ) {
        return COMex.VtblCall(26, getAddress(), backgroundImage );
    }

    public int setBackgroundRepeat( long backgroundRepeat ) {
        return COMex.VtblCall(27, getAddress(), backgroundRepeat );
    }

    public int getBackgroundRepeat( long[] backgroundRepeat ) {
        return COMex.VtblCall(28, getAddress(), backgroundRepeat );
    }

    public int setBackgroundAttachment( long backgroundAttachment ) {
        return COMex.VtblCall(29, getAddress(), backgroundAttachment );
    }

    public int getBackgroundAttachment( long[] backgroundAttachment ) {
        return COMex.VtblCall(30, getAddress(), backgroundAttachment );
    }

    public int setBackgroundPosition( long backgroundPosition ) {
        return COMex.VtblCall(31, getAddress(), backgroundPosition );
    }

    public int getBackgroundPosition( long[] backgroundPosition ) {
        return COMex.VtblCall(32, getAddress(), backgroundPosition );
    }

    /**
     * Positions split per axis use VARIANT2, while the combined backgroundPosition at slots 31 and
     * 32 uses long and long[]; changing one form does not change the other.
     */
    public int setBackgroundPositionX( VARIANT2 backgroundPositionX ) {
        return COMex.VtblCall(33, getAddress(), backgroundPositionX );
    }

    public int getBackgroundPositionX( long backgroundPositionX ) {
        return COMex.VtblCall(34, getAddress(), backgroundPositionX );
    }

    public int setBackgroundPositionY( VARIANT2 backgroundPositionY ) {
        return COMex.VtblCall(35, getAddress(), backgroundPositionY );
    }

    public int getBackgroundPositionY( long backgroundPositionY ) {
        return COMex.VtblCall(36, getAddress(), backgroundPositionY );
    }

    public int setWordSpacing( VARIANT2 wordSpacing ) {
        return COMex.VtblCall(37, getAddress(), wordSpacing );
    }

    public int getWordSpacing( long wordSpacing ) {
        return COMex.VtblCall(38, getAddress(), wordSpacing );
    }

    public int setLetterSpacing( VARIANT2 letterSpacing ) {
        return COMex.VtblCall(39, getAddress(), letterSpacing );
    }

    public int getLetterSpacing( long letterSpacing ) {
        return COMex.VtblCall(40, getAddress(), letterSpacing );
    }

    public int setTextDecoration( long textDecoration ) {
        return COMex.VtblCall(41, getAddress(), textDecoration );
    }

    public int getTextDecoration( long[] textDecoration ) {
        return COMex.VtblCall(42, getAddress(), textDecoration );
    }

    /**
     * The five text decoration flags take an int and return through an int[], unlike the
     * long-based textDecoration pair at slots 41 and 42; they occupy slots 43 through 52 in the
     * order none, underline, overline, line-through, blink.
     */
    public int setTextDecorationNone( int textDecorationNone ) {
        return COMex.VtblCall(43, getAddress(), textDecorationNone );
    }

    /**
     * Like the other flag getters, passes a one-element-or-larger int[] so the flag can be
     * returned through it while the int result stays the call status.
     */
    public int getTextDecorationNone( int[] textDecorationNone ) {
        return COMex.VtblCall(44, getAddress(), textDecorationNone );
    }

    public int setTextDecorationUnderline( int textDecorationUnderline ) {
        return COMex.VtblCall(45, getAddress(), textDecorationUnderline );
    }

    public int getTextDecorationUnderline( int[] textDecorationUnderline ) {
        return COMex.VtblCall(46, getAddress(), textDecorationUnderline );
    }

    public int setTextDecorationOverline( int textDecorationOverline ) {
        return COMex.VtblCall(47, getAddress(), textDecorationOverline );
    }

    public int getTextDecorationOverline( int[] textDecorationOverline ) {
        return COMex.VtblCall(48, getAddress(), textDecorationOverline );
    }

    public int setTextDecorationLineThrough( int textDecorationLineThrough ) {
        return COMex.VtblCall(49, getAddress(), textDecorationLineThrough );
    }

    public int getTextDecorationLineThrough( int[] textDecorationLineThrough ) {
        return COMex.VtblCall(50, getAddress(), textDecorationLineThrough );
    }

    public int setTextDecorationBlink( int textDecorationBlink ) {
        return COMex.VtblCall(51, getAddress(), textDecorationBlink );
    }

    public int getTextDecorationBlink( int[] textDecorationBlink ) {
        return COMex.VtblCall(52, getAddress(), textDecorationBlink );
    }

    /**
     * The extra space inside the parenthesis has no effect; slot 53 follows 52 as usual.
     */
    public int setVerticalAlign( VARIANT2 verticalAlign ) {
        return COMex.VtblCall( 53, getAddress(), verticalAlign );
    }

    public int getVerticalAlign( long verticalAlign ) {
        return COMex.VtblCall(54, getAddress(), verticalAlign );
    }

    public int setTextTransform( long textTransform ) {
        return COMex.VtblCall(55, getAddress(), textTransform );
    }

    public int getTextTransform( long[] textTransform ) {
        return COMex.VtblCall(56, getAddress(), textTransform );
    }

    public int setTextAlign( long textAlign ) {
        return COMex.VtblCall(57, getAddress(), textAlign );
    }

    public int getTextAlign( long[] textAlign ) {
        return COMex.VtblCall(58, getAddress(), textAlign );
    }

    public int setTextIndent( VARIANT2 textIndent ) {
        return COMex.VtblCall(59, getAddress(), textIndent );
    }

    public int getTextIndent( long textIndent ) {
        return COMex.VtblCall(60, getAddress(), textIndent );
    }

    public int setLineHeight( VARIANT2 lineHeight ) {
        return COMex.VtblCall(61, getAddress(), lineHeight );
    }

    public int getLineHeight( long lineHeight ) {
        return COMex.VtblCall(62, getAddress(), lineHeight );
    }

    public int setMarginTop( VARIANT2 marginTop ) {
        return COMex.VtblCall(63, getAddress(), marginTop );
    }

    public int getMarginTop( long marginTop ) {
        return COMex.VtblCall(64, getAddress(), marginTop );
    }

    public int setMarginRight( VARIANT2 marginRight ) {
        return COMex.VtblCall(65, getAddress(), marginRight );
    }

    public int getMarginRight( long marginRight ) {
        return COMex.VtblCall(66, getAddress(), marginRight );
    }

    public int setMarginBottom( VARIANT2 marginBottom ) {
        return COMex.VtblCall(67, getAddress(), marginBottom );
    }

    public int getMarginBottom( long marginBottom ) {
        return COMex.VtblCall(68, getAddress(), marginBottom );
    }

    public int setMarginLeft( VARIANT2 marginLeft ) {
        return COMex.VtblCall(69, getAddress(), marginLeft );
    }

    public int getMarginLeft( long marginLeft ) {
        return COMex.VtblCall(70, getAddress(), marginLeft );
    }

    /**
     * The margin shorthand uses long and long[] while the four per-side margins above it (slots 63
     * to 70) use VARIANT2 and a plain long, so setting the shorthand and setting a side go through
     * different argument shapes.
     */
    public int setMargin( long margin ) {
        return COMex.VtblCall(71, getAddress(), margin );
    }

    public int getMargin( long[] margin ) {
        return COMex.VtblCall(72, getAddress(), margin );
    }

    public int setPaddingTop( VARIANT2 paddingTop ) {
        return COMex.VtblCall(73, getAddress(), paddingTop );
    }

    public int getPaddingTop( long paddingTop ) {
        return COMex.VtblCall(74, getAddress(), paddingTop );
    }

    public int setPaddingRight( VARIANT2 paddingRight ) {
        return COMex.VtblCall(75, getAddress(), paddingRight );
    }

    public int getPaddingRight( long paddingRight ) {
        return COMex.VtblCall(76, getAddress(), paddingRight );
    }

    public int setPaddingBottom( VARIANT2 paddingBottom ) {
        return COMex.VtblCall(77, getAddress(), paddingBottom );
    }

    public int getPaddingBottom( long paddingBottom ) {
        return COMex.VtblCall(78, getAddress(), paddingBottom );
    }

    public int setPaddingLeft( VARIANT2 paddingLeft ) {
        return COMex.VtblCall(79, getAddress(), paddingLeft );
    }

    public int getPaddingLeft( long paddingLeft ) {
        return COMex.VtblCall(80, getAddress(), paddingLeft );
    }

    /**
     * Same split as margin: per-side padding at slots 73 to 80 is VARIANT2-based, the shorthand at
     * 81 and 82 is long-based.
     */
    public int setPadding( long padding ) {
        return COMex.VtblCall(81, getAddress(), padding );
    }

    public int getPadding( long[] padding ) {
        return COMex.VtblCall(82, getAddress(), padding );
    }

    /**
     * Border shorthands for the whole box and for each side (slots 83 to 92) are all long-based,
     * in the order all, top, right, bottom, left.
     */
    public int setBorder( long border ) {
        return COMex.VtblCall(83, getAddress(), border );
    }

    public int getBorder( long[] border ) {
        return COMex.VtblCall(84, getAddress(), border );
    }

    public int setBorderTop( long borderTop ) {
        return COMex.VtblCall(85, getAddress(), borderTop );
    }

    public int getBorderTop( long[] borderTop ) {
        return COMex.VtblCall(86, getAddress(), borderTop );
    }

    public int setBorderRight( long borderRight ) {
        return COMex.VtblCall(87, getAddress(), borderRight );
    }

    public int getBorderRight( long[] borderRight ) {
        return COMex.VtblCall(88, getAddress(), borderRight );
    }

    public int setBorderBottom( long borderBottom ) {
        return COMex.VtblCall(89, getAddress(), borderBottom );
    }

    public int getBorderBottom( long[] borderBottom ) {
        return COMex.VtblCall(90, getAddress(), borderBottom );
    }

    public int setBorderLeft( long borderLeft ) {
        return COMex.VtblCall(91, getAddress(), borderLeft );
    }

    public int getBorderLeft( long[] borderLeft ) {
        return COMex.VtblCall(92, getAddress(), borderLeft );
    }

    /**
     * borderColor itself is long-based, but the four per-side colors that follow (slots 95 to 102)
     * switch to VARIANT2 setters and plain long getters.
     */
    public int setBorderColor( long borderColor ) {
        return COMex.VtblCall(93, getAddress(), borderColor );
    }

    public int getBorderColor( long[] borderColor ) {
        return COMex.VtblCall(94, getAddress(), borderColor );
    }

    public int setBorderTopColor( VARIANT2 borderTopColor ) {
        return COMex.VtblCall(95, getAddress(), borderTopColor );
    }

    public int getBorderTopColor( long borderTopColor ) {
        return COMex.VtblCall(96, getAddress(), borderTopColor );
    }

    public int setBorderRightColor( VARIANT2 borderRightColor ) {
        return COMex.VtblCall(97, getAddress(), borderRightColor );
    }

    public int getBorderRightColor( long borderRightColor ) {
        return COMex.VtblCall(98, getAddress(), borderRightColor );
    }

    public int setBorderBottomColor( VARIANT2 borderBottomColor ) {
        return COMex.VtblCall(99, getAddress(), borderBottomColor );
    }

    public int getBorderBottomColor( long borderBottomColor ) {
        return COMex.VtblCall(100, getAddress(), borderBottomColor );
    }

    public int setBorderLeftColor( VARIANT2 borderLeftColor ) {
        return COMex.VtblCall(101, getAddress(), borderLeftColor );
    }

    public int getBorderLeftColor( long borderLeftColor ) {
        return COMex.VtblCall(102, getAddress(), borderLeftColor );
    }

    /**
     * The width group repeats the color group's shape: a long-based shorthand at 103 and 104, then
     * VARIANT2 per side from 105 to 112.
     */
    public int setBorderWidth( long borderWidth ) {
        return COMex.VtblCall(103, getAddress(), borderWidth );
    }

    public int getBorderWidth( long[] borderWidth ) {
        return COMex.VtblCall(104, getAddress(), borderWidth );
    }

    public int setBorderTopWidth( VARIANT2 borderTopWidth ) {
        return COMex.VtblCall(105, getAddress(), borderTopWidth );
    }

    public int getBorderTopWidth( long borderTopWidth ) {
        return COMex.VtblCall(106, getAddress(), borderTopWidth );
    }

    public int setBorderRightWidth( VARIANT2 borderRightWidth ) {
        return COMex.VtblCall(107, getAddress(), borderRightWidth );
    }

    public int getBorderRightWidth( long borderRightWidth ) {
        return COMex.VtblCall(108, getAddress(), borderRightWidth );
    }

    public int setBorderBottomWidth( VARIANT2 borderBottomWidth ) {
        return COMex.VtblCall(109, getAddress(), borderBottomWidth );
    }

    public int getBorderBottomWidth( long borderBottomWidth ) {
        return COMex.VtblCall(110, getAddress(), borderBottomWidth );
    }

    public int setBorderLeftWidth( VARIANT2 borderLeftWidth ) {
        return COMex.VtblCall(111, getAddress(), borderLeftWidth );
    }

    public int getBorderLeftWidth( long borderLeftWidth ) {
        return COMex.VtblCall(112, getAddress(), borderLeftWidth );
    }

    /**
     * Unlike color and width, every border style method, shorthand and per side (slots 113 to
     * 122), is long-based.
     */
    public int setBorderStyle( long borderStyle ) {
        return COMex.VtblCall(113, getAddress(), borderStyle );
    }

    public int getBorderStyle( long[] borderStyle ) {
        return COMex.VtblCall(114, getAddress(), borderStyle );
    }

    public int setBorderTopStyle( long borderTopStyle ) {
        return COMex.VtblCall(115, getAddress(), borderTopStyle );
    }

    public int getBorderTopStyle( long[] borderTopStyle ) {
        return COMex.VtblCall(116, getAddress(), borderTopStyle );
    }

    public int setBorderRightStyle( long borderRightStyle ) {
        return COMex.VtblCall(117, getAddress(), borderRightStyle );
    }

    public int getBorderRightStyle( long[] borderRightStyle ) {
        return COMex.VtblCall(118, getAddress(), borderRightStyle );
    }

    public int setBorderBottomStyle( long borderBottomStyle ) {
        return COMex.VtblCall(119, getAddress(), borderBottomStyle );
    }

    public int getBorderBottomStyle( long[] borderBottomStyle ) {
        return COMex.VtblCall(120, getAddress(), borderBottomStyle );
    }

    public int setBorderLeftStyle( long borderLeftStyle ) {
        return COMex.VtblCall(121, getAddress(), borderLeftStyle );
    }

    public int getBorderLeftStyle( long[] borderLeftStyle ) {
        return COMex.VtblCall(122, getAddress(), borderLeftStyle );
    }

    /**
     * width and height at slots 123 to 126 are VARIANT2-based; the int pixel forms and float pos
     * forms further down reach other slots for related sizes.
     */
    public int setWidth( VARIANT2 width ) {
        return COMex.VtblCall(123, getAddress(), width );
    }

    public int getWidth( long width ) {
        return COMex.VtblCall(124, getAddress(), width );
    }

    public int setHeight( VARIANT2 height ) {
        return COMex.VtblCall(125, getAddress(), height );
    }

    public int getHeight( long height ) {
        return COMex.VtblCall(126, getAddress(), height );
    }

    /**
     * The layout keywords from here to whiteSpace (slots 127 to 144) all use the long and long[]
     * shape.
     */
    public int setStyleFloat( long styleFloat ) {
        return COMex.VtblCall(127, getAddress(), styleFloat );
    }

    public int getStyleFloat( long[] styleFloat ) {
        return COMex.VtblCall(128, getAddress(), styleFloat );
    }

    public int setClear( long clear ) {
        return COMex.VtblCall(129, getAddress(), clear );
    }

    public int getClear( long[] clear ) {
        return COMex.VtblCall(130, getAddress(), clear );
    }

    public int setDisplay( long display ) {
        return COMex.VtblCall(131, getAddress(), display );
    }

    public int getDisplay( long[] display ) {
        return COMex.VtblCall(132, getAddress(), display );
    }

    public int setVisibility( long visibility ) {
        return COMex.VtblCall(133, getAddress(), visibility );
    }

    public int getVisibility( long[] visibility ) {
        return COMex.VtblCall(134, getAddress(), visibility );
    }

    public int setListStyleType( long listStyleType ) {
        return COMex.VtblCall(135, getAddress(), listStyleType );
    }

    public int getListStyleType( long[] listStyleType ) {
        return COMex.VtblCall(136, getAddress(), listStyleType );
    }

    public int setListStylePosition( long listStylePosition ) {
        return COMex.VtblCall(137, getAddress(), listStylePosition );
    }

    public int getListStylePosition( long[] listStylePosition ) {
        return COMex.VtblCall(138, getAddress(), listStylePosition );
    }

    public int setListStyleImage( long listStyleImage ) {
        return COMex.VtblCall(139, getAddress(), listStyleImage );
    }

    public int getListStyleImage( long[] listStyleImage ) {
        return COMex.VtblCall(140, getAddress(), listStyleImage );
    }

    public int setListStyle( long listStyle ) {
        return COMex.VtblCall(141, getAddress(), listStyle );
    }

    public int getListStyle( long[] listStyle ) {
        return COMex.VtblCall(142, getAddress(), listStyle );
    }

    public int setWhiteSpace( long whiteSpace ) {
        return COMex.VtblCall(143, getAddress(), whiteSpace );
    }

    public int getWhiteSpace( long[] whiteSpace ) {
        return COMex.VtblCall(144, getAddress(), whiteSpace );
    }

    /**
     * top and left (slots 145 to 148) use the VARIANT2 and plain long shape, the same as width and
     * height.
     */
    public int setTop( VARIANT2 top ) {
        return COMex.VtblCall(145, getAddress(), top );
    }

    public int getTop( long top ) {
        return COMex.VtblCall(146, getAddress(), top );
    }

    public int setLeft( VARIANT2 left ) {
        return COMex.VtblCall(147, getAddress(), left );
    }

    public int getLeft( long left ) {
        return COMex.VtblCall(148, getAddress(), left );
    }

    /**
     * Getter with no setter, so the strict setter-then-getter alternation breaks here: up to
     * getLeft at 148, setters have odd slots and getters even ones; after getPosition at 149,
     * setZIndex is 150 and setters become even, getters odd, up to slot 181.
     */
    public int getPosition( long[] position ) {
        return COMex.VtblCall(149, getAddress(), position );
    }

    /**
     * zIndex goes through VARIANT2 even though it is an ordering number, matching the shape of the
     * other variant-based properties.
     */
    public int setZIndex( VARIANT2 zIndex ) {
        return COMex.VtblCall(150, getAddress(), zIndex );
    }

    public int getZIndex( long zIndex ) {
        return COMex.VtblCall(151, getAddress(), zIndex );
    }

    public int setOverflow( long overflow ) {
        return COMex.VtblCall(152, getAddress(), overflow );
    }

    public int getOverflow( long[] overflow ) {
        return COMex.VtblCall(153, getAddress(), overflow );
    }

    public int setPageBreakBefore( long pageBreakBefore ) {
        return COMex.VtblCall(154, getAddress(), pageBreakBefore );
    }

    public int getPageBreakBefore( long[] pageBreakBefore ) {
        return COMex.VtblCall(155, getAddress(), pageBreakBefore );
    }

    public int setPageBreakAfter( long pageBreakAfter ) {
        return COMex.VtblCall(156, getAddress(), pageBreakAfter );
    }

    public int getPageBreakAfter( long[] pageBreakAfter ) {
        return COMex.VtblCall(157, getAddress(), pageBreakAfter );
    }

    /**
     * cssText is long-based like the other whole-string properties, at slots 158 and 159.
     */
    public int setCssText( long cssText ) {
        return COMex.VtblCall(158, getAddress(), cssText );
    }

    public int getCssText( long[] cssText ) {
        return COMex.VtblCall(159, getAddress(), cssText );
    }

    /**
     * The pixel properties (slots 160 to 167) take and return int, with the getter filling an
     * int[].
     */
    public int setPixelTop( int pixelTop ) {
        return COMex.VtblCall(160, getAddress(), pixelTop );
    }

    public int getPixelTop( int[] pixelTop ) {
        return COMex.VtblCall(161, getAddress(), pixelTop );
    }

    public int setPixelLeft( int pixelLeft ) {
        return COMex.VtblCall(162, getAddress(), pixelLeft );
    }

    public int getPixelLeft( int[] pixelLeft ) {
        return COMex.VtblCall(163, getAddress(), pixelLeft );
    }

    public int setPixelWidth( int pixelWidth ) {
        return COMex.VtblCall(164, getAddress(), pixelWidth );
    }

    public int getPixelWidth( int[] pixelWidth ) {
        return COMex.VtblCall(165, getAddress(), pixelWidth );
    }

    public int setPixelHeight( int pixelHeight ) {
        return COMex.VtblCall(166, getAddress(), pixelHeight );
    }

    public int getPixelHeight( int[] pixelHeight ) {
        return COMex.VtblCall(167, getAddress(), pixelHeight );
    }

    /**
     * The pos properties route through COMex.VtblCallFloat instead of VtblCall so a Java float is
     * passed in; calling plain VtblCall here would not accept a float argument.
     */
    public int setPosTop( float posTop ) {
        return COMex.VtblCallFloat(168, getAddress(), posTop );
    }

    /**
     * The float getters also use VtblCallFloat, with a float[] so the value comes back through the
     * array; slots 168 to 175 cover top, left, width and height in that order.
     */
    public int getPosTop( float[] posTop ) {
        return COMex.VtblCallFloat(169, getAddress(), posTop );
    }

    public int setPosLeft( float posLeft ) {
        return COMex.VtblCallFloat(170, getAddress(), posLeft );
    }

    public int getPosLeft( float[] posLeft ) {
        return COMex.VtblCallFloat(171, getAddress(), posLeft );
    }

    public int setPosWidth( float posWidth ) {
        return COMex.VtblCallFloat(172, getAddress(), posWidth );
    }

    public int getPosWidth( float[] posWidth ) {
        return COMex.VtblCallFloat(173, getAddress(), posWidth );
    }

    public int setPosHeight( float posHeight ) {
        return COMex.VtblCallFloat(174, getAddress(), posHeight );
    }

    public int getPosHeight( float[] posHeight ) {
        return COMex.VtblCallFloat(175, getAddress(), posHeight );
    }

    /**
     * cursor, clip and filter (slots 176 to 181) return to the long and long[] shape.
     */
    public int setCursor( long cursor ) {
        return COMex.VtblCall(176, getAddress(), cursor );
    }

    public int getCursor( long[] cursor ) {
        return COMex.VtblCall(177, getAddress(), cursor );
    }

    public int setClip( long clip ) {
        return COMex.VtblCall(178, getAddress(), clip );
    }

    public int getClip( long[] clip ) {
        return COMex.VtblCall(179, getAddress(), clip );
    }

    /**
     * filter at 180 and 181 is the last property pair; the remaining slots up to 185 are the
     * attribute methods and toString(long[]).
     */
    public int setFilter( long filter ) {
        return COMex.VtblCall(180, getAddress(), filter );
    }

    public int getFilter( long[] filter ) {
        return COMex.VtblCall(181, getAddress(), filter );
    }

    /**
     * Arguments go to the slot in the order name, value, flags; the value is a VARIANT2 here,
     * unlike the other attribute methods.
     */
    public int setAttribute( long strAttributeName,
                             VARIANT2 anyAttributeValue,
                             int lFlags ){
        return COMex.VtblCall(182, getAddress(),
                              strAttributeName,
                              anyAttributeValue,
                              lFlags );
    }

    /**
     * The order differs from setAttribute: name, then flags, then the value, which is a plain long
     * here; swapping the last two would hand the flags where the address is expected.
     */
    public int getAttribute( long strAttributeName,
                                 int lFlags,
                                 long anyAttributeValue ){
        return COMex.VtblCall(183, getAddress(),
                              strAttributeName,
                              lFlags,
                              anyAttributeValue );
    }

    /**
     * Name and flags are followed by an int[], through which the outcome of the removal can come
     * back separately from the int status returned.
     */
    public int removeAttribute( long strAttributeName,
                                   int lFlags,
                                   int[] success ){
        return COMex.VtblCall(184, getAddress(),
                              strAttributeName,
                              lFlags,
                              success );
    }

    /**
     * Overloads rather than overrides Object.toString(), since it takes a long[]; calling
     * toString() with no arguments on this class still runs the inherited Java method and never
     * reaches slot 185.
     */
    public int toString(long[] string){
        return COMex.VtblCall(185, getAddress(), string );
    }

}
