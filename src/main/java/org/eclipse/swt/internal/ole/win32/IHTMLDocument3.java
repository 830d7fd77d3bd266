/*
 * Each method passes the stored pointer and its arguments to COMex.VtblCall at a fixed slot, so
 * the slot numbers must match the interface's vtable order. Gaps such as 12 to 27 are members that
 * are not wrapped. Out parameters are one-element arrays that receive a new interface pointer or
 * BSTR, which the caller must Release or free.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLDocument3 pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLDocument3 extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 47;

	public static final GUID IIDIHTMLDocument3 = COMex.IIDFromString("{3050F485-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDocument3(long /*int*/ address) {
		super(address);
	}

	/** releaseCapture */
	public int releaseCapture() {
		// Slot 7 is the first slot after the four IDispatch methods.
		return COMex.VtblCall(7, getAddress());
	}

	/**
	 * recalc
	 * @param fForce - [in] VARIANT_BOOL
	 */
	public int recalc(int fForce) {
		// fForce is a VARIANT_BOOL, where -1 means true and 0 means false.
		return COMex.VtblCall(8, getAddress(), fForce);
	}

	/**
	 * createTextNode
	 * @param text - [in] BSTR
	 * @param newTextNode - [out] IHTMLDOMNode **
	 */
	public int createTextNode(long /*int*/ text, long /*int*/ [] newTextNode) {
		// The text BSTR stays owned by the caller; the new node arrives AddRef'd in
		// newTextNode[0].
		return COMex.VtblCall(9, getAddress(), text, newTextNode);
	}

	/**
	 * get_documentElement
	 * @param p - [out] IHTMLElement **
	 */
	public int getDocumentElement(long /*int*/ [] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * get_uniqueID
	 * @param p - [out] BSTR *
	 */
	public int getUniqueID(long /*int*/ [] p) {
		// The returned BSTR belongs to the caller, who must free it with SysFreeString.
		return COMex.VtblCall(11, getAddress(), p);
	}

	/**
	 * put_dir
	 * @param v - [in] BSTR
	 */
	public int setDir(long /*int*/ v) {
		// Slots 28 and 29 are the put and get pair for the same property.
		return COMex.VtblCall(28, getAddress(), v);
	}

	/**
	 * get_dir
	 * @param p - [out] BSTR *
	 */
	public int getDir(long /*int*/ [] p) {
		return COMex.VtblCall(29, getAddress(), p);
	}

	/**
	 * createDocumentFragment
	 * @param pNewDoc - [out] IHTMLDocument2 **
	 */
	public int createDocumentFragment(long /*int*/ [] pNewDoc) {
		return COMex.VtblCall(34, getAddress(), pNewDoc);
	}

	/**
	 * get_parentDocument
	 * @param p - [out] IHTMLDocument2 **
	 */
	public int getParentDocument(long /*int*/ [] p) {
		return COMex.VtblCall(35, getAddress(), p);
	}

	/**
	 * getElementsByName
	 * @param v - [in] BSTR
	 * @param pelColl - [out] IHTMLElementCollection **
	 */
	public int getElementsByName(long /*int*/ v, long /*int*/ [] pelColl) {
		return COMex.VtblCall(45, getAddress(), v, pelColl);
	}

	/**
	 * getElementById
	 * @param v - [in] BSTR
	 * @param pel - [out] IHTMLElement **
	 */
	public int getElementById(long /*int*/ v, long /*int*/ [] pel) {
		return COMex.VtblCall(46, getAddress(), v, pel);
	}

	/**
	 * getElementsByTagName
	 * @param v - [in] BSTR
	 * @param pelColl - [out] IHTMLElementCollection **
	 */
	public int getElementsByTagName(long /*int*/ v, long /*int*/ [] pelColl) {
		// Slot 47 is the interface's last, and it matches LAST_METHOD_ID.
		return COMex.VtblCall(47, getAddress(), v, pelColl);
	}

}
