/*
 * Wraps the input element interface by forwarding each property's put or get, plus the select and
 * createTextRange actions, to fixed vtable slots through COMex.VtblCall. Setters take a BSTR
 * handle, a VARIANT2, or an int for LONG and VARIANT_BOOL values. Getters fill a caller array,
 * except the border VARIANT, which goes to a caller-allocated address. Slots run in put and get
 * pairs with gaps, and no HRESULT is checked here.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLInputElement pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLInputElement extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 71;

	/**
	 * The interface ID is computed once, at class initialisation, for use with QueryInterface.
	 */
	public static final GUID IIDIHTMLInputElement = COMex.IIDFromString("{3050F5D2-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	/**
	 * address must point to this interface itself, because every slot below is looked up in its
	 * vtable.
	 */
	public IHTMLInputElement(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_type
	 * @param v - [in] BSTR
	 */
	public int setType(long /*int*/ v) {
		// type, value and name are BSTR properties. Setters take a caller-owned BSTR, and getters
		// return a new BSTR in p[0] that the caller frees with SysFreeString.
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_type
	 * @param p - [out] BSTR *
	 */
	public int getType(long /*int*/ [] p) {
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_value
	 * @param v - [in] BSTR
	 */
	public int setValue(long /*int*/ v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_value
	 * @param p - [out] BSTR *
	 */
	public int getValue(long /*int*/ [] p) {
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
	 * put_status
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setStatus(int v) {
		// status and disabled are VARIANT_BOOLs carried in an int: -1 for true, 0 for false.
		return COMex.VtblCall(13, getAddress(), v);
	}

	/**
	 * get_status
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getStatus(int[] p) {
		return COMex.VtblCall(14, getAddress(), p);
	}

	/**
	 * put_disabled
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setDisabled(int v) {
		return COMex.VtblCall(15, getAddress(), v);
	}

	/**
	 * get_disabled
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getDisabled(int[] p) {
		return COMex.VtblCall(16, getAddress(), p);
	}

	/**
	 * get_form
	 * @param p - [out] IHTMLFormElement **
	 */
	public int getForm(long /*int*/ [] p) {
		// p[0] receives the owning form as an interface reference, which the caller must Release.
		return COMex.VtblCall(17, getAddress(), p);
	}

	/**
	 * put_size
	 * @param v - [in] LONG
	 */
	public int setSize(int v) {
		// size and maxLength are LONGs passed as plain ints.
		return COMex.VtblCall(18, getAddress(), v);
	}

	/**
	 * get_size
	 * @param p - [out] LONG *
	 */
	public int getSize(int[] p) {
		return COMex.VtblCall(19, getAddress(), p);
	}

	/**
	 * put_maxLength
	 * @param v - [in] LONG
	 */
	public int setMaxLength(int v) {
		return COMex.VtblCall(20, getAddress(), v);
	}

	/**
	 * get_maxLength
	 * @param p - [out] LONG *
	 */
	public int getMaxLength(int[] p) {
		return COMex.VtblCall(21, getAddress(), p);
	}

	/** select */
	public int select() {
		// select takes no arguments besides the interface pointer. Slots 23 to 26 after it have no
		// wrappers.
		return COMex.VtblCall(22, getAddress());
	}

	/**
	 * put_defaultValue
	 * @param v - [in] BSTR
	 */
	public int setDefaultValue(long /*int*/ v) {
		return COMex.VtblCall(27, getAddress(), v);
	}

	/**
	 * get_defaultValue
	 * @param p - [out] BSTR *
	 */
	public int getDefaultValue(long /*int*/ [] p) {
		return COMex.VtblCall(28, getAddress(), p);
	}

	/**
	 * put_readOnly
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setReadOnly(int v) {
		return COMex.VtblCall(29, getAddress(), v);
	}

	/**
	 * get_readOnly
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getReadOnly(int[] p) {
		return COMex.VtblCall(30, getAddress(), p);
	}

	/**
	 * createTextRange
	 * @param range - [out] IHTMLTxtRange **
	 */
	public int createTextRange(long /*int*/ [] range) {
		// range[0] receives a text range reference, which the caller must Release.
		return COMex.VtblCall(31, getAddress(), range);
	}

	/**
	 * put_indeterminate
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setIndeterminate(int v) {
		return COMex.VtblCall(32, getAddress(), v);
	}

	/**
	 * get_indeterminate
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getIndeterminate(int[] p) {
		return COMex.VtblCall(33, getAddress(), p);
	}

	/**
	 * put_defaultChecked
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setDefaultChecked(int v) {
		return COMex.VtblCall(34, getAddress(), v);
	}

	/**
	 * get_defaultChecked
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getDefaultChecked(int[] p) {
		return COMex.VtblCall(35, getAddress(), p);
	}

	/**
	 * put_checked
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setChecked(int v) {
		// Pass -1 (VARIANT_TRUE) rather than 1 for true.
		return COMex.VtblCall(36, getAddress(), v);
	}

	/**
	 * get_checked
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getChecked(int[] p) {
		// p[0] receives the VARIANT_BOOL, so test it against 0 rather than comparing with 1.
		return COMex.VtblCall(37, getAddress(), p);
	}

	/**
	 * put_border
	 * @param v - [in] VARIANT
	 */
	public int setBorder(VARIANT2 v) {
		// border is a VARIANT. The setter passes a VARIANT2, and the getter passes the address of
		// a caller-allocated VARIANT that must be cleared after use.
		return COMex.VtblCall(38, getAddress(), v);
	}

	/**
	 * get_border
	 * @param p - [out] VARIANT *
	 */
	public int getBorder(long /*int*/ p) {
		return COMex.VtblCall(39, getAddress(), p);
	}

	/**
	 * put_vspace
	 * @param v - [in] LONG
	 */
	public int setVspace(int v) {
		return COMex.VtblCall(40, getAddress(), v);
	}

	/**
	 * get_vspace
	 * @param p - [out] LONG *
	 */
	public int getVspace(int[] p) {
		return COMex.VtblCall(41, getAddress(), p);
	}

	/**
	 * put_hspace
	 * @param v - [in] LONG
	 */
	public int setHspace(int v) {
		return COMex.VtblCall(42, getAddress(), v);
	}

	/**
	 * get_hspace
	 * @param p - [out] LONG *
	 */
	public int getHspace(int[] p) {
		return COMex.VtblCall(43, getAddress(), p);
	}

	/**
	 * put_alt
	 * @param v - [in] BSTR
	 */
	public int setAlt(long /*int*/ v) {
		return COMex.VtblCall(44, getAddress(), v);
	}

	/**
	 * get_alt
	 * @param p - [out] BSTR *
	 */
	public int getAlt(long /*int*/ [] p) {
		return COMex.VtblCall(45, getAddress(), p);
	}

	/**
	 * put_src
	 * @param v - [in] BSTR
	 */
	public int setSrc(long /*int*/ v) {
		return COMex.VtblCall(46, getAddress(), v);
	}

	/**
	 * get_src
	 * @param p - [out] BSTR *
	 */
	public int getSrc(long /*int*/ [] p) {
		return COMex.VtblCall(47, getAddress(), p);
	}

	/**
	 * put_lowsrc
	 * @param v - [in] BSTR
	 */
	public int setLowsrc(long /*int*/ v) {
		// The image source properties from slot 46 to 53 are BSTRs in put and get pairs.
		return COMex.VtblCall(48, getAddress(), v);
	}

	/**
	 * get_lowsrc
	 * @param p - [out] BSTR *
	 */
	public int getLowsrc(long /*int*/ [] p) {
		return COMex.VtblCall(49, getAddress(), p);
	}

	/**
	 * put_vrml
	 * @param v - [in] BSTR
	 */
	public int setVrml(long /*int*/ v) {
		return COMex.VtblCall(50, getAddress(), v);
	}

	/**
	 * get_vrml
	 * @param p - [out] BSTR *
	 */
	public int getVrml(long /*int*/ [] p) {
		return COMex.VtblCall(51, getAddress(), p);
	}

	/**
	 * put_dynsrc
	 * @param v - [in] BSTR
	 */
	public int setDynsrc(long /*int*/ v) {
		return COMex.VtblCall(52, getAddress(), v);
	}

	/**
	 * get_dynsrc
	 * @param p - [out] BSTR *
	 */
	public int getDynsrc(long /*int*/ [] p) {
		return COMex.VtblCall(53, getAddress(), p);
	}

	/**
	 * get_readyState
	 * @param p - [out] BSTR *
	 */
	public int getReadyState(long /*int*/ [] p) {
		// readyState comes back in p[0] as a BSTR, not a number, and the caller frees it.
		return COMex.VtblCall(54, getAddress(), p);
	}

	/**
	 * get_complete
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getComplete(int[] p) {
		return COMex.VtblCall(55, getAddress(), p);
	}

	/**
	 * put_loop
	 * @param v - [in] VARIANT
	 */
	public int setLoop(VARIANT2 v) {
		return COMex.VtblCall(56, getAddress(), v);
	}

	/**
	 * get_loop
	 * @param p - [out] VARIANT *
	 */
	public int getLoop(long /*int*/ p) {
		return COMex.VtblCall(57, getAddress(), p);
	}

	/**
	 * put_align
	 * @param v - [in] BSTR
	 */
	public int setAlign(long /*int*/ v) {
		return COMex.VtblCall(58, getAddress(), v);
	}

	/**
	 * get_align
	 * @param p - [out] BSTR *
	 */
	public int getAlign(long /*int*/ [] p) {
		return COMex.VtblCall(59, getAddress(), p);
	}

	/**
	 * put_width
	 * @param v - [in] LONG
	 */
	public int setWidth(int v) {
		// Slots 60 to 65 have no wrappers. width and height are LONGs passed as int.
		return COMex.VtblCall(66, getAddress(), v);
	}

	/**
	 * get_width
	 * @param p - [out] LONG *
	 */
	public int getWidth(int[] p) {
		return COMex.VtblCall(67, getAddress(), p);
	}

	/**
	 * put_height
	 * @param v - [in] LONG
	 */
	public int setHeight(int v) {
		return COMex.VtblCall(68, getAddress(), v);
	}

	/**
	 * get_height
	 * @param p - [out] LONG *
	 */
	public int getHeight(int[] p) {
		return COMex.VtblCall(69, getAddress(), p);
	}

	/**
	 * put_start
	 * @param v - [in] BSTR
	 */
	public int setStart(long /*int*/ v) {
		return COMex.VtblCall(70, getAddress(), v);
	}

	/**
	 * get_start
	 * @param p - [out] BSTR *
	 */
	public int getStart(long /*int*/ [] p) {
		// Slot 71 is the last one the interface defines. p[0] receives a BSTR that the caller
		// owns.
		return COMex.VtblCall(71, getAddress(), p);
	}

}
