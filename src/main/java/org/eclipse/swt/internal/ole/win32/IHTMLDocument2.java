package org.eclipse.swt.internal.ole.win32;

/**
 * This class extends IHTMLDocument because the COM interface inherits it. Slots 0 to 6 are
 * IUnknown and IDispatch and slot 7 is getScript, so this class's own methods run from 8 to
 * LAST_METHOD_ID, 115. Every index must follow the declared order; shifting one breaks every later
 * call.
 */
public class IHTMLDocument2 extends IHTMLDocument {

/*	Highest vtable index used by this interface. */
static final int LAST_METHOD_ID = 115;

/**
 * This identifier differs from IHTMLDocument's, so QueryInterface with it yields the wider
 * interface.
 */
public static final GUID IIDIHTMLDocument2 = COMex.IIDFromString(
	"{332C4425-26CB-11D0-B483-00C04FD90119}"
);

public IHTMLDocument2(long /*int*/ address) {
	super(address);
}

/**
 *
 * @param p - [out] IHTMLElementCollection 
 */
public int getAll(long /*int*/ [] p) {
	// Collection pointers arrive in p[0]. The caller owns each reference and must Release it.
	return COMex.VtblCall(8, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElement 
 */
public int getBody(long /*int*/ [] p) {
	return COMex.VtblCall(9, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElement 
 */
public int getActiveElement(long /*int*/ [] p) {
	return COMex.VtblCall(10, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElementCollection 
 */
public int getImages(long /*int*/ [] p) {
	return COMex.VtblCall(11, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElementCollection 
 */
public int getApplets(long /*int*/ [] p) {
	return COMex.VtblCall(12, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElementCollection 
 */
public int getLinks(long /*int*/ [] p) {
	return COMex.VtblCall(13, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElementCollection 
 */
public int getForms(long /*int*/ [] p) {
	return COMex.VtblCall(14, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElementCollection 
 */
public int getAnchors(long /*int*/ [] p) {
	return COMex.VtblCall(15, getAddress(), p);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setTitle(long /*int*/ v) {
	// The caller keeps ownership of the BSTR v and frees it after the call.
	return COMex.VtblCall(16, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getTitle(long /*int*/ [] p) {
	// BSTR getters hand ownership to the caller, which frees the string with SysFreeString.
	return COMex.VtblCall(17, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElementCollection 
 */
public int getScripts(long /*int*/ [] p) {
	return COMex.VtblCall(18, getAddress(), p);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setDesignMode(long /*int*/ v) {
	// The mode is passed as a BSTR, not a boolean.
	return COMex.VtblCall(19, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getDesignMode(long /*int*/ [] p) {
	return COMex.VtblCall(20, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLSelectionObject 
 */
public int getSelection(long /*int*/ [] p) {
	return COMex.VtblCall(21, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getReadyState(long /*int*/ [] p) {
	return COMex.VtblCall(22, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLFramesCollection2 
 */
public int getFrames(long /*int*/ [] p) {
	return COMex.VtblCall(23, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElementCollection 
 */
public int getEmbeds(long /*int*/ [] p) {
	return COMex.VtblCall(24, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLElementCollection 
 */
public int getPlugins(long /*int*/ [] p) {
	return COMex.VtblCall(25, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setAlinkColor(/* [in] VARIANT */ VARIANT2 v) {
	// Colour setters take a VARIANT2 object, while the matching getters take the raw address of a
	// caller-allocated VARIANT, so the two argument forms are not interchangeable.
	return COMex.VtblCall(26, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getAlinkColor(long /*int*/ p) {
	// The callee writes into the VARIANT at p. Clear it afterwards with VariantClear to release
	// any string it holds.
	return COMex.VtblCall(27, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setBgColor(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(28, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getBgColor(long /*int*/ p) {
	return COMex.VtblCall(29, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setFgColor(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(30, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getFgColor(long /*int*/ p) {
	return COMex.VtblCall(31, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setLinkColor(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(32, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getLinkColor(long /*int*/ p) {
	return COMex.VtblCall(33, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setVlinkColor(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(34, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getVlinkColor(long /*int*/ p) {
	return COMex.VtblCall(35, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getReferrer(long /*int*/ [] p) {
	return COMex.VtblCall(36, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLLocation 
 */
public int getLocation(long /*int*/ [] p) {
	return COMex.VtblCall(37, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getLastModified(long /*int*/ [] p) {
	return COMex.VtblCall(38, getAddress(), p);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setUrl(long /*int*/ v) {
	return COMex.VtblCall(39, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getUrl(long /*int*/ [] p) {
	return COMex.VtblCall(40, getAddress(), p);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setDomain(long /*int*/ v) {
	return COMex.VtblCall(41, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getDomain(long /*int*/ [] p) {
	return COMex.VtblCall(42, getAddress(), p);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setCookie(long /*int*/ v) {
	return COMex.VtblCall(43, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getCookie(long /*int*/ [] p) {
	return COMex.VtblCall(44, getAddress(), p);
}

/**
 *
 * @param v - [in] VARIANT_BOOL 
 */
public int setExpando(long /*int*/ v) {
	return COMex.VtblCall(45, getAddress(), v);
}

/**
 *
 * @param p - [out] VARIANT_BOOL 
 */
public int getExpando(int[] p) {
	// p[0] receives a VARIANT_BOOL, -1 for true or 0 for false.
	return COMex.VtblCall(46, getAddress(), p);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setCharset(long /*int*/ v) {
	return COMex.VtblCall(47, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getCharset(long /*int*/ [] p) {
	return COMex.VtblCall(48, getAddress(), p);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setDefaultCharset(long /*int*/ v) {
	return COMex.VtblCall(49, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getDefaultCharset(long /*int*/ [] p) {
	return COMex.VtblCall(50, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getMimeType(long /*int*/ [] p) {
	return COMex.VtblCall(51, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getFileSize(long /*int*/ [] p) {
	return COMex.VtblCall(52, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getFileCreatedDate(long /*int*/ [] p) {
	return COMex.VtblCall(53, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getFileModifiedDate(long /*int*/ [] p) {
	return COMex.VtblCall(54, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getFileUpdatedDate(long /*int*/ [] p) {
	return COMex.VtblCall(55, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getSecurity(long /*int*/ [] p) {
	return COMex.VtblCall(56, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getProtocol(long /*int*/ [] p) {
	return COMex.VtblCall(57, getAddress(), p);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getNameProp(long /*int*/ [] p) {
	return COMex.VtblCall(58, getAddress(), p);
}

/**
 *
 * @param psarray - [in] SAFEARRAY 
 */
public int write(long /*int*/ psarray) {
	// psarray points to a SAFEARRAY that the caller builds and later destroys; the call does not
	// take ownership.
	return COMex.VtblCall(59, getAddress(), psarray);
}

/**
 *
 * @param psarray - [in] SAFEARRAY 
 */
public int writeln(long /*int*/ psarray) {
	// Same as write, but the text is followed by a line break.
	return COMex.VtblCall(60, getAddress(), psarray);
}

/**
 *
 * @param url - [in] BSTR 
 * @param name - [in, VARIANTARG] VARIANT 
 * @param features - [in, VARIANTARG] VARIANT 
 * @param replace - [in, VARIANTARG] VARIANT 
 * @param pomWindowResult - [out] IDispatch 
 */
public int open(long /*int*/ url, VARIANT2 name, VARIANT2 features, VARIANT2 replace, long /*int*/ [] pomWindowResult) {
	// name, features and replace are VARIANT2 objects in that order. pomWindowResult[0] receives
	// an IDispatch that the caller must Release.
	return COMex.VtblCall(61, getAddress(), url, name, features, replace, pomWindowResult);
}

/**
 * Only the interface pointer is passed. This ends the stream that open started and flushes text
 * written by write and writeln.
 */
public int close() {
	return COMex.VtblCall(62, getAddress());
}

/**
 * Takes no arguments besides the interface pointer.
 */
public int clear() {
	return COMex.VtblCall(63, getAddress());
}

/**
 *
 * @param cmdID - [in] BSTR 
 * @param pfRet - [out] VARIANT_BOOL 
 */
public int queryCommandSupported(long /*int*/ cmdID, int[] pfRet) {
	// cmdID is a BSTR naming the command, and pfRet[0] receives -1 or 0. The other boolean query
	// methods below follow the same pattern.
	return COMex.VtblCall(64, getAddress(), cmdID, pfRet);
}

/**
 *
 * @param cmdID - [in] BSTR 
 * @param pfRet - [out] VARIANT_BOOL 
 */
public int queryCommandEnabled(long /*int*/ cmdID, int[] pfRet) {
	return COMex.VtblCall(65, getAddress(), cmdID, pfRet);
}

/**
 *
 * @param cmdID - [in] BSTR 
 * @param pfRet - [out] VARIANT_BOOL 
 */
public int queryCommandState(long /*int*/ cmdID, int[] pfRet) {
	return COMex.VtblCall(66, getAddress(), cmdID, pfRet);
}

/**
 *
 * @param cmdID - [in] BSTR 
 * @param pfRet - [out] VARIANT_BOOL 
 */
public int queryCommandIndeterm(long /*int*/ cmdID, int[] pfRet) {
	return COMex.VtblCall(67, getAddress(), cmdID, pfRet);
}

/**
 *
 * @param cmdID - [in] BSTR 
 * @param pcmdtextRet - [out] BSTR 
 */
public int queryCommandText(long /*int*/ cmdID, long /*int*/ [] pcmdtextRet) {
	// pcmdtextRet[0] receives a BSTR that the caller must free.
	return COMex.VtblCall(68, getAddress(), cmdID, pcmdtextRet);
}

/**
 *
 * @param cmdID - [in] BSTR 
 * @param pcmdvalueRet - [out, VARIANTARG] VARIANT 
 */
public int queryCommandValue(long /*int*/ cmdID, long /*int*/ pcmdvalueRet) {
	// Unlike the other query methods, pcmdvalueRet is the address of a caller-allocated VARIANT
	// rather than an array.
	return COMex.VtblCall(69, getAddress(), cmdID, pcmdvalueRet);
}

/**
 *
 * @param cmdID - [in] BSTR 
 * @param showUI - [in] VARIANT_BOOL 
 * @param value - [in, VARIANTARG] VARIANT 
 * @param pfRet - [out] VARIANT_BOOL 
 */
public int execCommand(long /*int*/ cmdID, int showUI, /* [in, VARIANTARG] */ VARIANT2 value, int[] pfRet) {
	// showUI is a VARIANT_BOOL passed as an int, -1 or 0. pfRet[0] reports whether the command
	// ran.
	return COMex.VtblCall(70, getAddress(), cmdID, showUI, value, pfRet);
}

/**
 *
 * @param cmdID - [in] BSTR 
 * @param pfRet - [out] VARIANT_BOOL 
 */
public int execCommandShowHelp(long /*int*/ cmdID, int[] pfRet) {
	return COMex.VtblCall(71, getAddress(), cmdID, pfRet);
}

/**
 *
 * @param eTag - [in] BSTR 
 * @param newElem - [out] IHTMLElement 
 */
public int createElement(long /*int*/ eTag, long /*int*/ [] newElem) {
	// Following DOM rules, the new element is not yet in the document. newElem[0] holds a
	// reference that the caller must Release.
	return COMex.VtblCall(72, getAddress(), eTag, newElem);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnhelp(/* [in] VARIANT */ VARIANT2 v) {
	// Event handler setters and getters take paired slots: setOnhelp is 73 and getOnhelp is 74.
	// The pairing runs through getOnselectstart at 106, then resumes at 110 to 113 after three
	// other methods.
	return COMex.VtblCall(73, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnhelp(long /*int*/ p) {
	return COMex.VtblCall(74, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnclick(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(75, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnclick(long /*int*/ p) {
	return COMex.VtblCall(76, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOndblclick(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(77, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOndblclick(long /*int*/ p) {
	return COMex.VtblCall(78, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnkeyup(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(79, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnkeyup(long /*int*/ p) {
	return COMex.VtblCall(80, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnkeydown(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(81, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnkeydown(long /*int*/ p) {
	return COMex.VtblCall(82, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnkeypress(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(83, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnkeypress(long /*int*/ p) {
	return COMex.VtblCall(84, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnmouseup(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(85, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnmouseup(long /*int*/ p) {
	return COMex.VtblCall(86, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnmousedown(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(87, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnmousedown(long /*int*/ p) {
	return COMex.VtblCall(88, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnmousemove(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(89, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnmousemove(long /*int*/ p) {
	return COMex.VtblCall(90, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnmouseout(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(91, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnmouseout(long /*int*/ p) {
	return COMex.VtblCall(92, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnmouseover(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(93, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnmouseover(long /*int*/ p) {
	return COMex.VtblCall(94, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnreadystatechange(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(95, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnreadystatechange(long /*int*/ p) {
	return COMex.VtblCall(96, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnafterupdate(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(97, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnafterupdate(long /*int*/ p) {
	return COMex.VtblCall(98, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnrowexit(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(99, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnrowexit(long /*int*/ p) {
	return COMex.VtblCall(100, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnrowenter(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(101, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnrowenter(long /*int*/ p) {
	return COMex.VtblCall(102, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOndragstart(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(103, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOndragstart(long /*int*/ p) {
	return COMex.VtblCall(104, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnselectstart(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(105, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnselectstart(long /*int*/ p) {
	return COMex.VtblCall(106, getAddress(), p);
}

/**
 *
 * @param x - [in] long 
 * @param y - [in] long 
 * @param ppElementFromPoint - [out] IHTMLElement 
 */
public int elementFromPoint(int x, long /*int*/ y, /* [out] */ long /*int*/ [] ppElementFromPoint) {
	// x and y are passed in that order. ppElementFromPoint[0] receives an element reference that
	// the caller must Release.
	return COMex.VtblCall(107, getAddress(), x, y, ppElementFromPoint);
}

/**
 *
 * @param p - [out] IHTMLWindow2 
 */
public int getParentWindow(long /*int*/ [] p) {
	// p[0] receives a window reference that the caller must Release.
	return COMex.VtblCall(108, getAddress(), p);
}

/**
 *
 * @param p - [out] IHTMLStyleSheetsCollection 
 */
public int getStyleSheets(long /*int*/ [] p) {
	return COMex.VtblCall(109, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnbeforeupdate(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(110, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnbeforeupdate(long /*int*/ p) {
	return COMex.VtblCall(111, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setOnerrorupdate(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(112, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getOnerrorupdate(long /*int*/ p) {
	return COMex.VtblCall(113, getAddress(), p);
}

/**
 *
 * @param String - [out] BSTR 
 */
public int toString(long /*int*/ [] String) {
	// This overloads rather than overrides Object.toString(), because it takes an array. The text
	// arrives in String[0] as a BSTR that the caller frees.
	return COMex.VtblCall(114, getAddress(), String);
}

/**
 *
 * @param bstrHref - [in] BSTR 
 * @param lIndex - [in] long 
 * @param newStyleSheet - [out] IHTMLStyleSheet 
 */
public int createStyleSheet(long /*int*/ bstrHref, int lIndex, long  /*int*/ [] newStyleSheet) {
	// bstrHref stays owned by the caller. newStyleSheet[0] receives a sheet reference that the
	// caller must Release.
	return COMex.VtblCall(115, getAddress(), bstrHref, lIndex, newStyleSheet);
}

}
