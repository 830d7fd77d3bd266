package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer with an int setter and getter for its compact flag, at
 * slots 7 and 8.
 */
public class IHTMLDListElement extends IDispatch{
	static final int LAST_METHOD_ID = 8;

	public IHTMLDListElement(long /*int*/ address) {
		super(address);
	}

	public int setCompact(int compact) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), compact); //7
	}

	/**
	 * compact[0] receives the value that the native call writes.
	 */
	public int getCompact(int[] compact) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), compact); //8
	}

	static final public GUID IIDIHTMLDListElement = COMex.IIDFromString("{3050F1F1-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
