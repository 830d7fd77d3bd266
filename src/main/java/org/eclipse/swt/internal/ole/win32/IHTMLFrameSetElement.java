/*
 * Reads and writes the frameset's rows, columns, border, colour, spacing and name as paired put
 * and get calls through COMex.VtblCall. Nothing checks the returned HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLFrameSetElement pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLFrameSetElement extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 26;

	/**
	 * The interface ID is computed once, at class initialisation, for use with QueryInterface.
	 */
	public static final GUID IIDIHTMLFrameSetElement = COMex.IIDFromString("{3050F319-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLFrameSetElement(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_rows
	 * @param v - [in] BSTR
	 */
	public int setRows(long /*int*/ v) {
		// Setters sit at odd slots and getters at the following even slot, across slots 7 to 20.
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_rows
	 * @param p - [out] BSTR *
	 */
	public int getRows(long /*int*/ [] p) {
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_cols
	 * @param v - [in] BSTR
	 */
	public int setCols(long /*int*/ v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_cols
	 * @param p - [out] BSTR *
	 */
	public int getCols(long /*int*/ [] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * put_border
	 * @param v - [in] VARIANT
	 */
	public int setBorder(VARIANT2 v) {
		// Border, border colour and frame spacing travel as VARIANTs. Setters pass a VARIANT2, and
		// getters pass the address of a caller-allocated VARIANT that the callee fills and the
		// caller later clears.
		return COMex.VtblCall(11, getAddress(), v);
	}

	/**
	 * get_border
	 * @param p - [out] VARIANT *
	 */
	public int getBorder(long /*int*/ p) {
		return COMex.VtblCall(12, getAddress(), p);
	}

	/**
	 * put_borderColor
	 * @param v - [in] VARIANT
	 */
	public int setBorderColor(VARIANT2 v) {
		return COMex.VtblCall(13, getAddress(), v);
	}

	/**
	 * get_borderColor
	 * @param p - [out] VARIANT *
	 */
	public int getBorderColor(long /*int*/ p) {
		return COMex.VtblCall(14, getAddress(), p);
	}

	/**
	 * put_frameBorder
	 * @param v - [in] BSTR
	 */
	public int setFrameBorder(long /*int*/ v) {
		return COMex.VtblCall(15, getAddress(), v);
	}

	/**
	 * get_frameBorder
	 * @param p - [out] BSTR *
	 */
	public int getFrameBorder(long /*int*/ [] p) {
		// p[0] receives a BSTR that the caller must free with SysFreeString.
		return COMex.VtblCall(16, getAddress(), p);
	}

	/**
	 * put_frameSpacing
	 * @param v - [in] VARIANT
	 */
	public int setFrameSpacing(VARIANT2 v) {
		return COMex.VtblCall(17, getAddress(), v);
	}

	/**
	 * get_frameSpacing
	 * @param p - [out] VARIANT *
	 */
	public int getFrameSpacing(long /*int*/ p) {
		return COMex.VtblCall(18, getAddress(), p);
	}

	/**
	 * put_name
	 * @param v - [in] BSTR
	 */
	public int setName(long /*int*/ v) {
		// v is a BSTR handle that the caller still owns and frees after the call.
		return COMex.VtblCall(19, getAddress(), v);
	}

	/**
	 * get_name
	 * @param p - [out] BSTR *
	 */
	public int getName(long /*int*/ [] p) {
		return COMex.VtblCall(20, getAddress(), p);
	}

}
