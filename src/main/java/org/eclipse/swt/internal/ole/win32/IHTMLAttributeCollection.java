/*
 * Wraps a native COM interface pointer and forwards its length, enumerator and item calls to
 * COMex.VtblCall by vtable slot.
 */
package org.eclipse.swt.internal.ole.win32;

public  class IHTMLAttributeCollection extends IDispatch{
	/**
	 * Methods count back from this value, and 9 - 2 = 7 is the first slot after the seven
	 * inherited from IUnknown and IDispatch.
	 */
	static final int LAST_METHOD_ID = 9;

	public IHTMLAttributeCollection(long /*int*/ address) {
		super(address);
	}

	public int getLength(int[] value) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), value); //7
	}

	public int get_newEnum(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), result); //8
	}

	public int item(long /*int*/ index, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), index, result); //9
	}

	static final public GUID IIDIHTMLAttributeCollection = COMex.IIDFromString("{3050F4C3-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
