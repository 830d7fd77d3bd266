/*
 * Works on the current selection of a native document through IHTMLSelectionObject: createRange
 * returns a range over it, empty deselects it, clear deletes the selected content and getType
 * reports its kind. Each method returns the call's HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLSelectionObject pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLSelectionObject extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLSelectionObject = COMex.IIDFromString("{3050F25A-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLSelectionObject(long /*int*/ address) {
		super(address);
	}

	/**
	 * createRange
	 * @param range - [out] IDispatch **
	 */
	public int createRange(long /*int*/ [] range) {
		// range[0] receives an IDispatch of the new range with a reference the caller must
		// release.
		return COMex.VtblCall(7, getAddress(), range);
	}

	/** empty */
	public int empty() {
		return COMex.VtblCall(8, getAddress());
	}

	/** clear */
	public int clear() {
		return COMex.VtblCall(9, getAddress());
	}

	/**
	 * get_type
	 * @param p - [out] BSTR *
	 */
	public int getType(long /*int*/ [] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

}
