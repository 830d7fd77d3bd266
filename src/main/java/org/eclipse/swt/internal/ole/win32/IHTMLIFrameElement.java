/*
 * Exposes an inline frame's vertical spacing, horizontal spacing and alignment as put and get
 * pairs on vtable slots 7 to 12, through COMex.VtblCall. Callers must check each returned HRESULT
 * themselves.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLIFrameElement pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLIFrameElement extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 12;

	public static final GUID IIDIHTMLIFrameElement = COMex.IIDFromString("{3050F315-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLIFrameElement(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_vspace
	 * @param v - [in] LONG
	 */
	public int setVspace(int v) {
		// LONG values go in and come out as plain 32-bit ints, and each getter writes its result
		// into p[0].
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_vspace
	 * @param p - [out] LONG *
	 */
	public int getVspace(int[] p) {
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_hspace
	 * @param v - [in] LONG
	 */
	public int setHspace(int v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_hspace
	 * @param p - [out] LONG *
	 */
	public int getHspace(int[] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * put_align
	 * @param v - [in] BSTR
	 */
	public int setAlign(long /*int*/ v) {
		// align is a BSTR in both directions. The caller keeps owning v and must free the BSTR
		// that the getter returns in p[0].
		return COMex.VtblCall(11, getAddress(), v);
	}

	/**
	 * get_align
	 * @param p - [out] BSTR *
	 */
	public int getAlign(long /*int*/ [] p) {
		return COMex.VtblCall(12, getAddress(), p);
	}

}
