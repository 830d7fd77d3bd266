/*
 * Wraps the minHeight get and set of a native IHTMLRuleStyle4, whose wrapped slots begin at 9,
 * passing the value as a VARIANT and returning each call's HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLRuleStyle4 pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLRuleStyle4 extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLRuleStyle4 = COMex.IIDFromString("{3050F817-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLRuleStyle4(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_minHeight
	 * @param v - [in] VARIANT
	 */
	public int setMinHeight(VARIANT2 v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_minHeight
	 * @param p - [out] VARIANT *
	 */
	public int getMinHeight(long /*int*/ p) {
		// p points to caller-owned VARIANT memory that receives the value.
		return COMex.VtblCall(10, getAddress(), p);
	}

}
