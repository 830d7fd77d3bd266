/*
 * Reads the screen metrics of a native IHTMLScreen (color depth, width, height and available area)
 * and reads or sets its buffer depth and update interval, each through one vtable slot. Every
 * value is a LONG, so getters take a one-element int array that the callee writes into. Every
 * method returns the HRESULT unchanged.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLScreen pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLScreen extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 16;

	public static final GUID IIDIHTMLScreen = COMex.IIDFromString("{3050F35C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLScreen(long /*int*/ address) {
		super(address);
	}

	/**
	 * get_colorDepth
	 * @param p - [out] LONG *
	 */
	public int getColorDepth(int[] p) {
		// The result lands in p[0], which must exist, and is only meaningful when the returned
		// HRESULT signals success.
		return COMex.VtblCall(7, getAddress(), p);
	}

	/**
	 * put_bufferDepth
	 * @param v - [in] LONG
	 */
	public int setBufferDepth(int v) {
		return COMex.VtblCall(8, getAddress(), v);
	}

	/**
	 * get_bufferDepth
	 * @param p - [out] LONG *
	 */
	public int getBufferDepth(int[] p) {
		return COMex.VtblCall(9, getAddress(), p);
	}

	/**
	 * get_width
	 * @param p - [out] LONG *
	 */
	public int getWidth(int[] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * get_height
	 * @param p - [out] LONG *
	 */
	public int getHeight(int[] p) {
		return COMex.VtblCall(11, getAddress(), p);
	}

	/**
	 * put_updateInterval
	 * @param v - [in] LONG
	 */
	public int setUpdateInterval(int v) {
		return COMex.VtblCall(12, getAddress(), v);
	}

	/**
	 * get_updateInterval
	 * @param p - [out] LONG *
	 */
	public int getUpdateInterval(int[] p) {
		return COMex.VtblCall(13, getAddress(), p);
	}

	/**
	 * get_availHeight
	 * @param p - [out] LONG *
	 */
	public int getAvailHeight(int[] p) {
		return COMex.VtblCall(14, getAddress(), p);
	}

	/**
	 * get_availWidth
	 * @param p - [out] LONG *
	 */
	public int getAvailWidth(int[] p) {
		return COMex.VtblCall(15, getAddress(), p);
	}

	/**
	 * get_fontSmoothingEnabled
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getFontSmoothingEnabled(int[] p) {
		// The value is a VARIANT_BOOL, so true arrives as -1 and false as 0, not as 1 and 0.
		return COMex.VtblCall(16, getAddress(), p);
	}

}
