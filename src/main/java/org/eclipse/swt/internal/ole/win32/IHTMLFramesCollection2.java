/*
 * Reads a frames collection through two vtable slots. item looks up one entry by an index VARIANT,
 * and getLength reports how many entries there are.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLFramesCollection2 pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLFramesCollection2 extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLFramesCollection2 = COMex.IIDFromString("{332C4426-26CB-11D0-B483-00C04FD90119}"); //$NON-NLS-1$

	public IHTMLFramesCollection2(long /*int*/ address) {
		super(address);
	}

	/**
	 * item
	 * @param pvarIndex - [in] VARIANT *
	 * @param pvarResult - [out] VARIANT *
	 */
	public int item(long /*int*/ pvarIndex, long /*int*/ pvarResult) {
		// Both arguments are addresses of caller-allocated VARIANTs. The caller must clear the
		// result VARIANT once it has been used.
		return COMex.VtblCall(7, getAddress(), pvarIndex, pvarResult);
	}

	/**
	 * get_length
	 * @param p - [out] LONG *
	 */
	public int getLength(int[] p) {
		return COMex.VtblCall(8, getAddress(), p);
	}

}
