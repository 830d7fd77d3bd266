/*
 * Gives Java access to the tableLayout, borderCollapse, direction, position, unicodeBidi, bottom
 * and right properties of a native IHTMLRuleStyle2, each through one fixed vtable slot. String
 * properties travel as BSTR pointers and the bottom and right lengths as VARIANTs. Every method
 * returns the raw HRESULT from COMex.VtblCall and changes no Java state.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLRuleStyle2 pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLRuleStyle2 extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 66;

	public static final GUID IIDIHTMLRuleStyle2 = COMex.IIDFromString("{3050F4AC-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLRuleStyle2(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_tableLayout
	 * @param v - [in] BSTR
	 */
	public int setTableLayout(long /*int*/ v) {
		// The slot numbers follow the native vtable order and are not consecutive across this
		// class, so each must stay exactly as written; a wrong number calls a different native
		// method.
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_tableLayout
	 * @param p - [out] BSTR *
	 */
	public int getTableLayout(long /*int*/ [] p) {
		// On success p[0] holds a BSTR the callee allocated, which the caller owns and must free.
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_borderCollapse
	 * @param v - [in] BSTR
	 */
	public int setBorderCollapse(long /*int*/ v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_borderCollapse
	 * @param p - [out] BSTR *
	 */
	public int getBorderCollapse(long /*int*/ [] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * put_direction
	 * @param v - [in] BSTR
	 */
	public int setDirection(long /*int*/ v) {
		return COMex.VtblCall(11, getAddress(), v);
	}

	/**
	 * get_direction
	 * @param p - [out] BSTR *
	 */
	public int getDirection(long /*int*/ [] p) {
		return COMex.VtblCall(12, getAddress(), p);
	}

	/**
	 * put_position
	 * @param v - [in] BSTR
	 */
	public int setPosition(long /*int*/ v) {
		return COMex.VtblCall(15, getAddress(), v);
	}

	/**
	 * put_unicodeBidi
	 * @param v - [in] BSTR
	 */
	public int setUnicodeBidi(long /*int*/ v) {
		return COMex.VtblCall(17, getAddress(), v);
	}

	/**
	 * get_unicodeBidi
	 * @param p - [out] BSTR *
	 */
	public int getUnicodeBidi(long /*int*/ [] p) {
		return COMex.VtblCall(18, getAddress(), p);
	}

	/**
	 * put_bottom
	 * @param v - [in] VARIANT
	 */
	public int setBottom(VARIANT2 v) {
		// The VARIANT2 is an in argument, so the caller still owns it after the call.
		return COMex.VtblCall(19, getAddress(), v);
	}

	/**
	 * get_bottom
	 * @param p - [out] VARIANT *
	 */
	public int getBottom(long /*int*/ p) {
		// p is the address of caller-owned VARIANT memory that the callee fills; the caller clears
		// it afterwards with VariantClear.
		return COMex.VtblCall(20, getAddress(), p);
	}

	/**
	 * put_right
	 * @param v - [in] VARIANT
	 */
	public int setRight(VARIANT2 v) {
		return COMex.VtblCall(21, getAddress(), v);
	}

	/**
	 * get_right
	 * @param p - [out] VARIANT *
	 */
	public int getRight(long /*int*/ p) {
		return COMex.VtblCall(22, getAddress(), p);
	}

}
