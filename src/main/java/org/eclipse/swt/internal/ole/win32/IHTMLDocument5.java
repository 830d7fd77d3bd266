/*
 * Calls the few IHTMLDocument5 methods it needs on a native pointer through COMex.VtblCall. The
 * slot numbers must match the interface's own method order.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLDocument5 pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLDocument5 extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 25;

	public static final GUID IIDIHTMLDocument5 = COMex.IIDFromString("{3050F80C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDocument5(long /*int*/ address) {
		super(address);
	}

	/**
	 * get_doctype
	 * @param p - [out] IHTMLDOMNode **
	 */
	public int getDoctype(long /*int*/ [] p) {
		// p[0] receives an interface reference. Under COM rules the caller owns that reference and
		// must Release it.
		return COMex.VtblCall(9, getAddress(), p);
	}

	/**
	 * get_implementation
	 * @param p - [out] IHTMLDOMImplementation **
	 */
	public int getImplementation(long /*int*/ [] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * createAttribute
	 * @param bstrattrName - [in] BSTR
	 * @param ppattribute - [out] IHTMLDOMAttribute **
	 */
	public int createAttribute(long /*int*/ bstrattrName, long /*int*/ [] ppattribute) {
		// bstrattrName is a BSTR that the caller allocates and keeps owning. Only the returned
		// attribute reference passes to the caller.
		return COMex.VtblCall(11, getAddress(), bstrattrName, ppattribute);
	}

	/**
	 * createComment
	 * @param bstrdata - [in] BSTR
	 * @param ppRetNode - [out] IHTMLDOMNode **
	 */
	public int createComment(long /*int*/ bstrdata, long /*int*/ [] ppRetNode) {
		return COMex.VtblCall(12, getAddress(), bstrdata, ppRetNode);
	}

	/**
	 * get_compatMode
	 * @param p - [out] BSTR *
	 */
	public int getCompatMode(long /*int*/ [] p) {
		// The slots jump from 12 to 25. Slots 13 to 24 exist on the interface but have no wrapper
		// here.
		return COMex.VtblCall(25, getAddress(), p);
	}

}
