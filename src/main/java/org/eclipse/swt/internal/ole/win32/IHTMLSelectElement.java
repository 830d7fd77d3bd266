/*
 * Drives a native IHTMLSelectElement (a drop-down or list box) from Java. It covers the size,
 * multiple, name, selectedIndex, value, disabled and length properties, the options and form
 * objects, and adding, removing and looking up options. Each method forwards the held pointer and
 * its arguments to COMex.VtblCall at a fixed slot and returns the HRESULT. Interface pointers
 * returned in an array's first element carry a reference that the caller must release.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLSelectElement pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLSelectElement extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 30;

	public static final GUID IIDIHTMLSelectElement = COMex.IIDFromString("{3050F244-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLSelectElement(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_size
	 * @param v - [in] LONG
	 */
	public int setSize(int v) {
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_size
	 * @param p - [out] LONG *
	 */
	public int getSize(int[] p) {
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_multiple
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setMultiple(int v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_multiple
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getMultiple(int[] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * put_name
	 * @param v - [in] BSTR
	 */
	public int setName(long /*int*/ v) {
		return COMex.VtblCall(11, getAddress(), v);
	}

	/**
	 * get_name
	 * @param p - [out] BSTR *
	 */
	public int getName(long /*int*/ [] p) {
		return COMex.VtblCall(12, getAddress(), p);
	}

	/**
	 * get_options
	 * @param p - [out] IDispatch **
	 */
	public int getOptions(long /*int*/ [] p) {
		// p[0] receives an IDispatch of the options collection with a reference the caller owns.
		return COMex.VtblCall(13, getAddress(), p);
	}

	/**
	 * put_selectedIndex
	 * @param v - [in] LONG
	 */
	public int setSelectedIndex(int v) {
		// selectedIndex counts options from 0, and under the DOM's rules -1 means no option is
		// selected.
		return COMex.VtblCall(16, getAddress(), v);
	}

	/**
	 * get_selectedIndex
	 * @param p - [out] LONG *
	 */
	public int getSelectedIndex(int[] p) {
		return COMex.VtblCall(17, getAddress(), p);
	}

	/**
	 * get_type
	 * @param p - [out] BSTR *
	 */
	public int getType(long /*int*/ [] p) {
		return COMex.VtblCall(18, getAddress(), p);
	}

	/**
	 * put_value
	 * @param v - [in] BSTR
	 */
	public int setValue(long /*int*/ v) {
		return COMex.VtblCall(19, getAddress(), v);
	}

	/**
	 * get_value
	 * @param p - [out] BSTR *
	 */
	public int getValue(long /*int*/ [] p) {
		return COMex.VtblCall(20, getAddress(), p);
	}

	/**
	 * put_disabled
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setDisabled(int v) {
		return COMex.VtblCall(21, getAddress(), v);
	}

	/**
	 * get_disabled
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getDisabled(int[] p) {
		return COMex.VtblCall(22, getAddress(), p);
	}

	/**
	 * get_form
	 * @param p - [out] IHTMLFormElement **
	 */
	public int getForm(long /*int*/ [] p) {
		return COMex.VtblCall(23, getAddress(), p);
	}

	/**
	 * add
	 * @param element - [in] IHTMLElement *
	 * @param before - [in] VARIANT
	 */
	public int add(long /*int*/ element, VARIANT2 before) {
		// element is the raw interface pointer of the option element to insert, and before selects
		// where it goes; both stay owned by the caller.
		return COMex.VtblCall(24, getAddress(), element, before);
	}

	/**
	 * remove
	 * @param index - [in] LONG
	 */
	public int remove(int index) {
		// index is the 0-based position of the option to remove.
		return COMex.VtblCall(25, getAddress(), index);
	}

	/**
	 * put_length
	 * @param v - [in] LONG
	 */
	public int setLength(int v) {
		return COMex.VtblCall(26, getAddress(), v);
	}

	/**
	 * get_length
	 * @param p - [out] LONG *
	 */
	public int getLength(int[] p) {
		return COMex.VtblCall(27, getAddress(), p);
	}

	/**
	 * item
	 * @param name - [in] VARIANT
	 * @param index - [in] VARIANT
	 * @param pdisp - [out] IDispatch **
	 */
	public int item(VARIANT2 name, VARIANT2 index, long /*int*/ [] pdisp) {
		// name and index pick the option as in the DOM item method; pdisp[0] receives its
		// IDispatch, which the caller must release.
		return COMex.VtblCall(29, getAddress(), name, index, pdisp);
	}

}
