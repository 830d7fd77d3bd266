package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer and forwards type, value, name, status and disabled
 * properties, plus form lookup and text-range creation, to COMex.VtblCall at slots 7 through 17.
 * Type and form have a getter but no setter.
 */
public class IHTMLButtonElement extends IDispatch{
	static final int LAST_METHOD_ID = 17;

	public IHTMLButtonElement(long /*int*/ address) {
		super(address);
	}

	public int getType(long /*int*/[] type) {
		return COMex.VtblCall(LAST_METHOD_ID - 10, getAddress(), type); //7
	}

	public int setValue(long /*int*/ newValue) {
		return COMex.VtblCall(LAST_METHOD_ID - 9, getAddress(), newValue); //8
	}

	public int getValue(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 8, getAddress(), result); //9
	}

	public int setName(long /*int*/ newName) {
		return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), newName); //10
	}

	public int getName(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress(), result); //11
	}

	public int setStatus(VARIANT2 newStatus) {
		return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), newStatus); //12
	}

	/**
	 * This takes a plain long, so the caller passes the address of memory that the native call
	 * writes status into, while the setter takes a VARIANT2.
	 */
	public int getStatus(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), result); //13
	}

	/**
	 * Disabled is both passed and read as an int flag.
	 */
	public int setDisabled(int newDisabled) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), newDisabled); //14
	}

	public int getDisabled(int[] disabled) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), disabled); //15
	}

	public int getForm(long /*int*/[] form) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), form); //16
	}

	public int createTextRange(long /*int*/[] range) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), range); //17
	}

	static final public GUID IIDIHTMLButtonElement = COMex.IIDFromString("{3050F2BB-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
