package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer with length, enumerator and indexed item calls at vtable
 * slots 7 to 9.
 */
public class IHTMLBookmarkCollection extends IDispatch{
	static final int LAST_METHOD_ID = 9;

	public IHTMLBookmarkCollection(long /*int*/ address) {
		super(address);
	}

	public int getLength(int[] p) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p); //7
	}

	public int get_newEnum(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), result); //8
	}

	/**
	 * bookmark is a plain long, so the caller passes the address that the native call writes the
	 * item into, unlike the array outputs above.
	 */
	public int item(int index, long /*int*/ bookmark) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), index, bookmark); //9
	}

	static final public GUID IIDIHTMLBookmarkCollection = COMex.IIDFromString("{3050F4CE-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
