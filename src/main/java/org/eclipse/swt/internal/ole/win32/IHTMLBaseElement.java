/*
 * Wraps a native COM interface pointer that exposes href and target as setter/getter pairs,
 * calling COMex.VtblCall at slots 7 through 10.
 */
package org.eclipse.swt.internal.ole.win32;

public  class IHTMLBaseElement extends IDispatch {
	/**
	 * The four methods subtract 3, 2, 1 and 0 from this value, which places them in slots 7 to 10.
	 */
	static final int LAST_METHOD_ID = 10;

	public IHTMLBaseElement(long /*int*/ address) {
		super(address);
	}

	public int setHref(long /*int*/ href) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), href); //7
	}

	public int getHref(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), result); //8
	}

	public int setTarget(long /*int*/ target) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), target); //9
	}

	public int getTarget(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), result); //10
	}

	static final public GUID IIDIHTMLBaseElement = COMex.IIDFromString("{3050F204-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
