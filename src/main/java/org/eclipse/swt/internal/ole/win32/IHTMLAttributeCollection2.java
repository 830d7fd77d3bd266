/*
 * Wraps a native COM interface pointer for named attribute lookup, assignment and removal. Each
 * call forwards the name or attribute argument plus an output array to COMex.VtblCall.
 */
package org.eclipse.swt.internal.ole.win32;

public  class IHTMLAttributeCollection2 extends IDispatch {
	/**
	 * The named methods take slots 7 to 9, which follow the seven slots inherited from IUnknown
	 * and IDispatch.
	 */
	static final int LAST_METHOD_ID = 9;

	public IHTMLAttributeCollection2(long /*int*/ address) {
		super(address);
	}

	public int getNamedItem(long /*int*/ attributeName, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), attributeName, result); //7
	}

	public int setNamedItem(long /*int*/ attribute, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), attribute, result); //8
	}

	public int removeNamedItem(long /*int*/ attributeName, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), attributeName, result); //9
	}

	static public final GUID IIDIHTMLAttributeCollection2 = COMex.IIDFromString("{3050F80A-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
