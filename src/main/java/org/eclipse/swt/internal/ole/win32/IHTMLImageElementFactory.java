/*
 * Builds an image element through a single vtable slot. create passes width and height VARIANTs
 * and returns the new element in the caller's array.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLImageElementFactory pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLImageElementFactory extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLImageElementFactory = COMex.IIDFromString("{3050F38E-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLImageElementFactory(long /*int*/ address) {
		super(address);
	}

	/**
	 * create
	 * @param width - [in] VARIANT
	 * @param height - [in] VARIANT
	 * @param a - [out] IHTMLImgElement **
	 */
	public int create(VARIANT2 width, VARIANT2 height, long /*int*/ [] a) {
		// a[0] receives an image element reference that the caller owns and must Release. It
		// should not be read if the HRESULT reports failure.
		return COMex.VtblCall(7, getAddress(), width, height, a);
	}

}
