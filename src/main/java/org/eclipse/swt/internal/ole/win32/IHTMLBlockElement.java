package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer with a setter and a getter for its clear value, at vtable
 * slots 7 and 8.
 */
public class IHTMLBlockElement extends IDispatch{
	static final int LAST_METHOD_ID = 8;

	public IHTMLBlockElement(long /*int*/ address) {
		super(address);
	}

	public int setClear(long /*int*/ clear) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), clear); //7
	}

	/**
	 * The native call fills result[0].
	 */
	public int getClear(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), result); //8
	}

	static final public GUID IIDIHTMLBlockElement = COMex.IIDFromString("{3050F208-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
