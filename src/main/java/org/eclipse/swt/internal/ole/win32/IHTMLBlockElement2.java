package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer for cite and width. Each is exposed as a setter taking a
 * raw long and a getter filling a one-element array, at slots 7 to 10.
 */
public  class IHTMLBlockElement2 extends IDispatch{
	/**
	 * 10 - 3 = 7 gives the first slot after the inherited ones.
	 */
	static final int LAST_METHOD_ID = 10;

	public IHTMLBlockElement2(long /*int*/ address) {
		super(address);
	}

	public int setCite(long  /*int*/ cite) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), cite); //7
	}

	public int getCite(long  /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), result); //8
	}

	public int setWidth(long  /*int*/ width) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), width); //9
	}

	public int getWidth(long  /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), result); //10
	}

	static final public GUID IIDIHTMLBlockElement2 = COMex.IIDFromString("{3050F823-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
