/*
 * Lets Java read and write the src, htmlFor, event, text, defer and type properties of a native
 * IHTMLScriptElement and read its readyState, through fixed vtable slots of COMex.VtblCall.
 * Strings go in as BSTR pointers that the caller keeps owning. They come back in element 0 of a
 * long array as BSTRs that the caller must free. defer is a VARIANT_BOOL carried in an int, and
 * each method returns the HRESULT of its call.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLScriptElement pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLScriptElement extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 21;

	public static final GUID IIDIHTMLScriptElement = COMex.IIDFromString("{3050F28B-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLScriptElement(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_src
	 * @param v - [in] BSTR
	 */
	public int setSrc(long /*int*/ v) {
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_src
	 * @param p - [out] BSTR *
	 */
	public int getSrc(long /*int*/ [] p) {
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_htmlFor
	 * @param v - [in] BSTR
	 */
	public int setHtmlFor(long /*int*/ v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_htmlFor
	 * @param p - [out] BSTR *
	 */
	public int getHtmlFor(long /*int*/ [] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * put_event
	 * @param v - [in] BSTR
	 */
	public int setEvent(long /*int*/ v) {
		return COMex.VtblCall(11, getAddress(), v);
	}

	/**
	 * get_event
	 * @param p - [out] BSTR *
	 */
	public int getEvent(long /*int*/ [] p) {
		return COMex.VtblCall(12, getAddress(), p);
	}

	/**
	 * put_text
	 * @param v - [in] BSTR
	 */
	public int setText(long /*int*/ v) {
		return COMex.VtblCall(13, getAddress(), v);
	}

	/**
	 * get_text
	 * @param p - [out] BSTR *
	 */
	public int getText(long /*int*/ [] p) {
		return COMex.VtblCall(14, getAddress(), p);
	}

	/**
	 * put_defer
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setDefer(int v) {
		// Pass -1 for true and 0 for false, the VARIANT_BOOL values, rather than 1.
		return COMex.VtblCall(15, getAddress(), v);
	}

	/**
	 * get_defer
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getDefer(int[] p) {
		return COMex.VtblCall(16, getAddress(), p);
	}

	/**
	 * get_readyState
	 * @param p - [out] BSTR *
	 */
	public int getReadyState(long /*int*/ [] p) {
		// readyState is read only here; type follows at slots 20 and 21, so the slot numbers are
		// not contiguous and must not be renumbered.
		return COMex.VtblCall(17, getAddress(), p);
	}

	/**
	 * put_type
	 * @param v - [in] BSTR
	 */
	public int setType(long /*int*/ v) {
		return COMex.VtblCall(20, getAddress(), v);
	}

	/**
	 * get_type
	 * @param p - [out] BSTR *
	 */
	public int getType(long /*int*/ [] p) {
		return COMex.VtblCall(21, getAddress(), p);
	}

}
