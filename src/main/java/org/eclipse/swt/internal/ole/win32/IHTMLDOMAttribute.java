package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer for its node name, node value and specified flag, at vtable
 * slots 7 through 10.
 */
public class IHTMLDOMAttribute extends IDispatch {
	static final int LAST_METHOD_ID = 10;

	public IHTMLDOMAttribute(long /*int*/ address) {
		super(address);
	}

	public int getNodeName(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), result); //7
	}

	public int setNodeValue(VARIANT2 newVal) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), newVal); //8
	}

	/**
	 * This takes a plain long, so the caller passes the address of memory that the native call
	 * writes the value into; the matching setter takes a VARIANT2.
	 */
	public int getNodeValue(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), result); //9
	}

	public int getSpecified(int[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), result); //10
	}

	static final public GUID IIDIHTMLDOMAttribute = COMex.IIDFromString("{3050F4B0-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
