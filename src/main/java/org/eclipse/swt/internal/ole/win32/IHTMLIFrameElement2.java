/*
 * Sets and reads an inline frame's height and width as VARIANTs through vtable slots 7 to 10 via
 * COMex.VtblCall. No HRESULT is checked here.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLIFrameElement2 pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLIFrameElement2 extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLIFrameElement2 = COMex.IIDFromString("{3050F4E6-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLIFrameElement2(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_height
	 * @param v - [in] VARIANT
	 */
	public int setHeight(VARIANT2 v) {
		// Setters pass the VARIANT2 itself, matching the [in] VARIANT signature.
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_height
	 * @param p - [out] VARIANT *
	 */
	public int getHeight(long /*int*/ p) {
		// p is the address of a caller-allocated VARIANT that the callee fills. The caller clears
		// it afterwards.
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_width
	 * @param v - [in] VARIANT
	 */
	public int setWidth(VARIANT2 v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_width
	 * @param p - [out] VARIANT *
	 */
	public int getWidth(long /*int*/ p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

}
