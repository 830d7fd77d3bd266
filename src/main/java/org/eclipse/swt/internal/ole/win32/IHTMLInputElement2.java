/*
 * Exposes the accept and useMap properties of a native IHTMLInputElement2 as Java getters and
 * setters. Each method passes the held interface pointer and its argument to COMex.VtblCall at a
 * fixed vtable slot and returns the HRESULT untouched, so the caller must check it for failure.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLInputElement2 pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLInputElement2 extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 10;

	/**
	 * Parsed once when the class loads; it is the interface ID a pointer must be obtained under
	 * before it is wrapped here.
	 */
	public static final GUID IIDIHTMLInputElement2 = COMex.IIDFromString("{3050F821-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLInputElement2(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_accept
	 * @param v - [in] BSTR
	 */
	public int setAccept(long /*int*/ v) {
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_accept
	 * @param p - [out] BSTR *
	 */
	public int getAccept(long /*int*/ [] p) {
		// On success p[0] holds a BSTR the callee allocated, which under COM rules the caller owns
		// and frees.
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_useMap
	 * @param v - [in] BSTR
	 */
	public int setUseMap(long /*int*/ v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_useMap
	 * @param p - [out] BSTR *
	 */
	public int getUseMap(long /*int*/ [] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

}
