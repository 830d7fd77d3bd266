package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer with length, enumerator and indexed item calls at slots 7
 * to 9.
 */
public class IHTMLDOMChildrenCollection extends IDispatch{
	static final int LAST_METHOD_ID = 9;

	public IHTMLDOMChildrenCollection(long /*int*/ address) {
		super(address);
	}

	public int getLength(int[] p) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p); //7
	}

	public int get_newEnum(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), result); //8
	}

	/**
	 * The int index goes first, and result[0] receives the item that the native call writes.
	 */
	public int item(int index, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), index, result); //9
	}

	static final public GUID IIDIHTMLDOMChildrenCollection = COMex.IIDFromString("{3050F5AB-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
