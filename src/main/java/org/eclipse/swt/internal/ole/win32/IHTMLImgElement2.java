/*
 * Puts and gets the image's long description string through vtable slots 7 and 8 via
 * COMex.VtblCall.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLImgElement2 pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLImgElement2 extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLImgElement2 = COMex.IIDFromString("{3050F826-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLImgElement2(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_longDesc
	 * @param v - [in] BSTR
	 */
	public int setLongDesc(long /*int*/ v) {
		// v is a BSTR handle that the caller keeps owning.
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_longDesc
	 * @param p - [out] BSTR *
	 */
	public int getLongDesc(long /*int*/ [] p) {
		// p[0] receives a BSTR that the caller must free with SysFreeString.
		return COMex.VtblCall(8, getAddress(), p);
	}

}
