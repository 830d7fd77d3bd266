/*
 * Drives a native IHTMLElement through fixed vtable slots, passing getAddress() plus the arguments
 * to COMex.VtblCall. Setters take BSTR handles, VARIANT2 values or ints. Getters write into a
 * caller-supplied array, except VARIANT results, which go to the address of a VARIANT the caller
 * allocated. The wrapped slots are not contiguous, so any new method's number must be checked
 * against the interface's method order. No HRESULT is checked here.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLElement pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLElement extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 93;

	/**
	 * The interface ID is computed once, at class initialisation. It is the ID to pass to
	 * QueryInterface to obtain a pointer this wrapper can drive.
	 */
	public static final GUID IIDIHTMLElement = COMex.IIDFromString("{3050F1FF-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	/**
	 * address must point to this interface itself, not just any IDispatch, because slots from 7 up
	 * are looked up in its own vtable.
	 */
	public IHTMLElement(long /*int*/ address) {
		super(address);
	}

	/**
	 * setAttribute
	 * @param strAttributeName - [in] BSTR
	 * @param AttributeValue - [in] VARIANT
	 * @param lFlags - [in] LONG
	 */
	public int setAttribute(long /*int*/ strAttributeName, VARIANT2 AttributeValue, int lFlags) {
		// lFlags is passed through untouched, and its meaning is defined by the native method.
		// strAttributeName remains the caller's BSTR to free.
		return COMex.VtblCall(7, getAddress(), strAttributeName, AttributeValue, lFlags);
	}

	/**
	 * getAttribute
	 * @param strAttributeName - [in] BSTR
	 * @param lFlags - [in] LONG
	 * @param AttributeValue - [out] VARIANT *
	 */
	public int getAttribute(long /*int*/ strAttributeName, int lFlags, long /*int*/ AttributeValue) {
		// Unlike the array outputs elsewhere, AttributeValue is the address of a VARIANT the
		// caller has allocated. The callee writes into it, and the caller must clear it afterwards
		// with VariantClear to free any string or reference it holds.
		return COMex.VtblCall(8, getAddress(), strAttributeName, lFlags, AttributeValue);
	}

	/**
	 * removeAttribute
	 * @param strAttributeName - [in] BSTR
	 * @param lFlags - [in] LONG
	 * @param pfSuccess - [out] VARIANT_BOOL *
	 */
	public int removeAttribute(long /*int*/ strAttributeName, int lFlags, int[] pfSuccess) {
		// pfSuccess[0] receives a VARIANT_BOOL, where non-zero means true (VARIANT_TRUE is -1).
		return COMex.VtblCall(9, getAddress(), strAttributeName, lFlags, pfSuccess);
	}

	/**
	 * put_className
	 * @param v - [in] BSTR
	 */
	public int setClassName(long /*int*/ v) {
		return COMex.VtblCall(10, getAddress(), v);
	}

	/**
	 * get_className
	 * @param p - [out] BSTR *
	 */
	public int getClassName(long /*int*/ [] p) {
		return COMex.VtblCall(11, getAddress(), p);
	}

	/**
	 * put_id
	 * @param v - [in] BSTR
	 */
	public int setId(long /*int*/ v) {
		return COMex.VtblCall(12, getAddress(), v);
	}

	/**
	 * get_id
	 * @param p - [out] BSTR *
	 */
	public int getId(long /*int*/ [] p) {
		return COMex.VtblCall(13, getAddress(), p);
	}

	/**
	 * get_tagName
	 * @param p - [out] BSTR *
	 */
	public int getTagName(long /*int*/ [] p) {
		return COMex.VtblCall(14, getAddress(), p);
	}

	/**
	 * get_style
	 * @param p - [out] IHTMLStyle **
	 */
	public int getStyle(long /*int*/ [] p) {
		// Slot 15 is skipped. p[0] receives an IHTMLStyle reference, which the caller must
		// Release.
		return COMex.VtblCall(16, getAddress(), p);
	}

	/**
	 * get_document
	 * @param p - [out] IDispatch **
	 */
	public int getDocument(long /*int*/ [] p) {
		// Slots 17 to 38 have no wrappers. The document arrives as a plain IDispatch in p[0], and
		// a document interface has to be obtained from it with QueryInterface.
		return COMex.VtblCall(39, getAddress(), p);
	}

	/**
	 * put_title
	 * @param v - [in] BSTR
	 */
	public int setTitle(long /*int*/ v) {
		return COMex.VtblCall(40, getAddress(), v);
	}

	/**
	 * get_title
	 * @param p - [out] BSTR *
	 */
	public int getTitle(long /*int*/ [] p) {
		return COMex.VtblCall(41, getAddress(), p);
	}

	/**
	 * put_language
	 * @param v - [in] BSTR
	 */
	public int setLanguage(long /*int*/ v) {
		return COMex.VtblCall(42, getAddress(), v);
	}

	/**
	 * get_language
	 * @param p - [out] BSTR *
	 */
	public int getLanguage(long /*int*/ [] p) {
		return COMex.VtblCall(43, getAddress(), p);
	}

	/**
	 * scrollIntoView
	 * @param varargStart - [in] VARIANT
	 */
	public int scrollIntoView(VARIANT2 varargStart) {
		// Slots 44 and 45 are skipped. varargStart is handed over as the VARIANT2 object itself
		// rather than an address, matching the [in] VARIANT signature.
		return COMex.VtblCall(46, getAddress(), varargStart);
	}

	/**
	 * contains
	 * @param pChild - [in] IHTMLElement *
	 * @param pfResult - [out] VARIANT_BOOL *
	 */
	public int contains(long /*int*/ pChild, int[] pfResult) {
		// pChild is a raw element pointer, such as another wrapper's getAddress(). pfResult[0]
		// receives the VARIANT_BOOL answer.
		return COMex.VtblCall(47, getAddress(), pChild, pfResult);
	}

	/**
	 * get_sourceIndex
	 * @param p - [out] LONG *
	 */
	public int getSourceIndex(int[] p) {
		// The LONG result arrives in p[0] as a 32-bit int.
		return COMex.VtblCall(48, getAddress(), p);
	}

	/**
	 * get_recordNumber
	 * @param p - [out] VARIANT *
	 */
	public int getRecordNumber(long /*int*/ p) {
		return COMex.VtblCall(49, getAddress(), p);
	}

	/**
	 * put_lang
	 * @param v - [in] BSTR
	 */
	public int setLang(long /*int*/ v) {
		return COMex.VtblCall(50, getAddress(), v);
	}

	/**
	 * get_lang
	 * @param p - [out] BSTR *
	 */
	public int getLang(long /*int*/ [] p) {
		return COMex.VtblCall(51, getAddress(), p);
	}

	/**
	 * get_offsetLeft
	 * @param p - [out] LONG *
	 */
	public int getOffsetLeft(int[] p) {
		// The four offset getters at slots 52 to 55 each write one LONG into p[0]. The values are
		// measured against the element that getOffsetParent returns.
		return COMex.VtblCall(52, getAddress(), p);
	}

	/**
	 * get_offsetTop
	 * @param p - [out] LONG *
	 */
	public int getOffsetTop(int[] p) {
		return COMex.VtblCall(53, getAddress(), p);
	}

	/**
	 * get_offsetWidth
	 * @param p - [out] LONG *
	 */
	public int getOffsetWidth(int[] p) {
		return COMex.VtblCall(54, getAddress(), p);
	}

	/**
	 * get_offsetHeight
	 * @param p - [out] LONG *
	 */
	public int getOffsetHeight(int[] p) {
		return COMex.VtblCall(55, getAddress(), p);
	}

	/**
	 * get_offsetParent
	 * @param p - [out] IHTMLElement **
	 */
	public int getOffsetParent(long /*int*/ [] p) {
		return COMex.VtblCall(56, getAddress(), p);
	}

	/**
	 * put_innerHTML
	 * @param v - [in] BSTR
	 */
	public int setInnerHTML(long /*int*/ v) {
		// From slot 57 to 64, each property has its put at the even slot and its get at the next
		// odd slot.
		return COMex.VtblCall(57, getAddress(), v);
	}

	/**
	 * get_innerHTML
	 * @param p - [out] BSTR *
	 */
	public int getInnerHTML(long /*int*/ [] p) {
		// p[0] receives a new BSTR that the caller owns and must free with SysFreeString.
		return COMex.VtblCall(58, getAddress(), p);
	}

	/**
	 * put_innerText
	 * @param v - [in] BSTR
	 */
	public int setInnerText(long /*int*/ v) {
		return COMex.VtblCall(59, getAddress(), v);
	}

	/**
	 * get_innerText
	 * @param p - [out] BSTR *
	 */
	public int getInnerText(long /*int*/ [] p) {
		return COMex.VtblCall(60, getAddress(), p);
	}

	/**
	 * put_outerHTML
	 * @param v - [in] BSTR
	 */
	public int setOuterHTML(long /*int*/ v) {
		return COMex.VtblCall(61, getAddress(), v);
	}

	/**
	 * get_outerHTML
	 * @param p - [out] BSTR *
	 */
	public int getOuterHTML(long /*int*/ [] p) {
		return COMex.VtblCall(62, getAddress(), p);
	}

	/**
	 * put_outerText
	 * @param v - [in] BSTR
	 */
	public int setOuterText(long /*int*/ v) {
		return COMex.VtblCall(63, getAddress(), v);
	}

	/**
	 * get_outerText
	 * @param p - [out] BSTR *
	 */
	public int getOuterText(long /*int*/ [] p) {
		return COMex.VtblCall(64, getAddress(), p);
	}

	/**
	 * insertAdjacentHTML
	 * @param where - [in] BSTR
	 * @param html - [in] BSTR
	 */
	public int insertAdjacentHTML(long /*int*/ where, long /*int*/ html) {
		// Both where and html are BSTRs that the caller keeps owning. where names the insertion
		// point relative to this element.
		return COMex.VtblCall(65, getAddress(), where, html);
	}

	/**
	 * insertAdjacentText
	 * @param where - [in] BSTR
	 * @param text - [in] BSTR
	 */
	public int insertAdjacentText(long /*int*/ where, long /*int*/ text) {
		return COMex.VtblCall(66, getAddress(), where, text);
	}

	/**
	 * get_parentTextEdit
	 * @param p - [out] IHTMLElement **
	 */
	public int getParentTextEdit(long /*int*/ [] p) {
		return COMex.VtblCall(67, getAddress(), p);
	}

	/**
	 * get_isTextEdit
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getIsTextEdit(int[] p) {
		return COMex.VtblCall(68, getAddress(), p);
	}

	/** click */
	public int click() {
		return COMex.VtblCall(69, getAddress());
	}

	/**
	 * get_filters
	 * @param p - [out] IHTMLFiltersCollection **
	 */
	public int getFilters(long /*int*/ [] p) {
		return COMex.VtblCall(70, getAddress(), p);
	}

	/**
	 * get_children
	 * @param p - [out] IDispatch **
	 */
	public int getChildren(long /*int*/ [] p) {
		// Slots 71 to 91 have no wrappers. The collection comes back as a plain IDispatch in p[0],
		// which the caller must Release.
		return COMex.VtblCall(92, getAddress(), p);
	}

	/**
	 * get_all
	 * @param p - [out] IDispatch **
	 */
	public int getAll(long /*int*/ [] p) {
		return COMex.VtblCall(93, getAddress(), p);
	}

}
