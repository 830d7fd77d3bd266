package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer and forwards color, face and size getters and setters to
 * COMex.VtblCall at slots 7 through 12.
 */
public  class IHTMLBaseFontElement extends IDispatch {
	static final int LAST_METHOD_ID = 12;

	public IHTMLBaseFontElement(long /*int*/ address) {
		super(address);
	}

	public int setColor(VARIANT2 color) {
		return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), color); //7
	}

	/**
	 * This takes a plain long, not an array, so the caller passes the address of memory that the
	 * native call writes the color into.
	 */
	public int getColor(long /*int*/ color) {
		return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), color); //8
	}

	public int setFace(long /*int*/ color) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), color); //9
	}

	public int getFace(long /*int*/[] color) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), color); //10
	}

	public int setSize(int size) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), size); //11
	}

	/**
	 * size[0] receives the value that the native call writes.
	 */
	public int getSize(int[] size) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), size); //12
	}

	static final public GUID IIDIHTMLBaseFontElement = COMex.IIDFromString("{3050F202-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
