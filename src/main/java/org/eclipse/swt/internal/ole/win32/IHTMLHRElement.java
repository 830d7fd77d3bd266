/*
 * Reads and writes horizontal-rule properties through paired put and get vtable slots 7 to 16,
 * using COMex.VtblCall. No HRESULT is checked here.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLHRElement pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLHRElement extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 16;

	public static final GUID IIDIHTMLHRElement = COMex.IIDFromString("{3050F1F4-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLHRElement(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_align
	 * @param v - [in] BSTR
	 */
	public int setAlign(long /*int*/ v) {
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_align
	 * @param p - [out] BSTR *
	 */
	public int getAlign(long /*int*/ [] p) {
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_color
	 * @param v - [in] VARIANT
	 */
	public int setColor(VARIANT2 v) {
		// Colour, width and size are VARIANTs. Setters pass a VARIANT2, and getters pass the
		// address of a caller-owned VARIANT for the callee to fill.
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_color
	 * @param p - [out] VARIANT *
	 */
	public int getColor(long /*int*/ p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * put_noShade
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setNoShade(int v) {
		// v is a VARIANT_BOOL carried in an int, so pass -1 for true and 0 for false, not 1.
		return COMex.VtblCall(11, getAddress(), v);
	}

	/**
	 * get_noShade
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getNoShade(int[] p) {
		// p[0] receives the VARIANT_BOOL, so compare it against 0 rather than 1.
		return COMex.VtblCall(12, getAddress(), p);
	}

	/**
	 * put_width
	 * @param v - [in] VARIANT
	 */
	public int setWidth(VARIANT2 v) {
		return COMex.VtblCall(13, getAddress(), v);
	}

	/**
	 * get_width
	 * @param p - [out] VARIANT *
	 */
	public int getWidth(long /*int*/ p) {
		// p is an address, not an array. The caller must clear the VARIANT at that address after
		// use.
		return COMex.VtblCall(14, getAddress(), p);
	}

	/**
	 * put_size
	 * @param v - [in] VARIANT
	 */
	public int setSize(VARIANT2 v) {
		return COMex.VtblCall(15, getAddress(), v);
	}

	/**
	 * get_size
	 * @param p - [out] VARIANT *
	 */
	public int getSize(long /*int*/ p) {
		return COMex.VtblCall(16, getAddress(), p);
	}

}
