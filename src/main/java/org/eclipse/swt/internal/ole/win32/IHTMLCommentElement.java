package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer that exposes text and atomic as setter/getter pairs,
 * calling COMex.VtblCall at slots 7 through 10.
 */
public  class IHTMLCommentElement extends IDispatch{
	static final int LAST_METHOD_ID = 10;

	public IHTMLCommentElement(long /*int*/ address) {
		super(address);
	}

	public int setText(long /*int*/ newText) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), newText); //7
	}

	public int getText(long /*int*/[] text) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), text); //8
	}

	/**
	 * This takes a raw long, and its getter fills result[0] with the value written by the native
	 * call.
	 */
	public int setAtomic(long /*int*/ v) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), v); //9
	}

	public int getAtomic(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), result); //10
	}

	static final public GUID IIDIHTMLCommentElement = COMex.IIDFromString("{3050F20C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
