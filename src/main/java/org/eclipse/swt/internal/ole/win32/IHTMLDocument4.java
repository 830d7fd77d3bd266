/*
 * Drives a native IHTMLDocument4 through fixed vtable slots. Each method hands getAddress() and
 * its arguments to COMex.VtblCall, and outputs land in arrays the caller supplies. No method
 * checks the HRESULT, so callers must test it before reading any output. The only state is the
 * address kept by IDispatch.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLDocument4 pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLDocument4 extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 20;

	/**
	 * The interface ID is computed once, when the class initialises. A pointer obtained with it
	 * through QueryInterface is what the constructor expects.
	 */
	public static final GUID IIDIHTMLDocument4 = COMex.IIDFromString("{3050F69A-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDocument4(long /*int*/ address) {
		super(address);
	}

	/** focus */
	public int focus() {
		return COMex.VtblCall(7, getAddress());
	}

	/**
	 * hasFocus
	 * @param pfFocus - [out] VARIANT_BOOL *
	 */
	public int hasFocus(int[] pfFocus) {
		// pfFocus[0] receives a VARIANT_BOOL, where -1 means true and 0 means false, so test it
		// for non-zero rather than comparing with 1.
		return COMex.VtblCall(8, getAddress(), pfFocus);
	}

	/**
	 * get_namespaces
	 * @param p - [out] IDispatch **
	 */
	public int getNamespaces(long /*int*/ [] p) {
		// Slots 9 and 10 have no wrappers. p[0] receives a plain IDispatch reference, which the
		// caller must Release.
		return COMex.VtblCall(11, getAddress(), p);
	}

	/**
	 * createDocumentFromUrl
	 * @param bstrUrl - [in] BSTR
	 * @param bstrOptions - [in] BSTR
	 * @param newDoc - [out] IHTMLDocument2 **
	 */
	public int createDocumentFromUrl(long /*int*/ bstrUrl, long /*int*/ bstrOptions, long /*int*/ [] newDoc) {
		return COMex.VtblCall(12, getAddress(), bstrUrl, bstrOptions, newDoc);
	}

	/**
	 * createEventObject
	 * @param pvarEventObject - [in] VARIANT *
	 * @param ppEventObj - [out] IHTMLEventObj **
	 */
	public int CreateEventObject(long /*int*/ pvarEventObject, long /*int*/ [] ppEventObj) {
		// Slots 13 and 14 are skipped. A wrong slot index would call a different native method
		// with mismatched arguments.
		return COMex.VtblCall(15, getAddress(), pvarEventObject, ppEventObj);
	}

	/**
	 * fireEvent
	 * @param bstrEventName - [in] BSTR
	 * @param pvarEventObject - [in] VARIANT *
	 * @param pfCancelled - [out] VARIANT_BOOL *
	 */
	public int FireEvent(long /*int*/ bstrEventName, long /*int*/ pvarEventObject, int[] pfCancelled) {
		return COMex.VtblCall(16, getAddress(), bstrEventName, pvarEventObject, pfCancelled);
	}

	/**
	 * createRenderStyle
	 * @param v - [in] BSTR
	 * @param ppIHTMLRenderStyle - [out] IHTMLRenderStyle **
	 */
	public int createRenderStyle(long /*int*/ v, long /*int*/ [] ppIHTMLRenderStyle) {
		return COMex.VtblCall(17, getAddress(), v, ppIHTMLRenderStyle);
	}

	/**
	 * get_URLUnencoded
	 * @param p - [out] BSTR *
	 */
	public int getURLUnencoded(long /*int*/ [] p) {
		// p[0] receives a BSTR that the caller owns and must free with SysFreeString.
		return COMex.VtblCall(20, getAddress(), p);
	}

}
