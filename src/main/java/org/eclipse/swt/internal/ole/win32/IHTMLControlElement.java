package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer and forwards tab index, focus and blur, access key, the
 * blur, focus and resize handlers, filter add and remove, and read-only client geometry to
 * COMex.VtblCall at slots 7 through 24. Handler setters take a VARIANT2 while handler getters take
 * a raw address. Each of the four client getters fills one int.
 */
public  class IHTMLControlElement extends IDispatch{
	static final int LAST_METHOD_ID = 24;

	public IHTMLControlElement(long /*int*/ address) {
		super(address);
	}

	/**
	 * The tab index is a short in both directions, so values outside -32768 to 32767 cannot be
	 * passed.
	 */
	public int setTabIndex(short newIndex) {
		return COMex.VtblCall(LAST_METHOD_ID - 17, getAddress(), newIndex); //7
	}

	public int getTabIndex(short[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 16, getAddress(), result); //8
	}

	/**
	 * focus and blur take no arguments beyond the interface pointer.
	 */
	public int focus() {
		return COMex.VtblCall(LAST_METHOD_ID - 15, getAddress()); //9
	}

	public int setAccessKey(long /*int*/ newAccesKey) {
		return COMex.VtblCall(LAST_METHOD_ID - 14, getAddress(), newAccesKey); //10
	}

	public int getAccessKey(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 13, getAddress(), result); //11
	}

	public int setOnblur(VARIANT2 v) {
		return COMex.VtblCall(LAST_METHOD_ID - 12, getAddress(), v); //12
	}

	/**
	 * This takes a plain long, so the caller passes the address of memory that the native call
	 * writes the handler into.
	 */
	public int getOnblur(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 11, getAddress(), result); //13
	}

	public int setOnfocus(VARIANT2 v) {
		return COMex.VtblCall(LAST_METHOD_ID - 10, getAddress(), v); //14
	}

	public int getOnfocus(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 9, getAddress(), result); //15
	}

	public int setOnresize(VARIANT2 v) {
		return COMex.VtblCall(LAST_METHOD_ID - 8, getAddress(), v); //16
	}

	public int getOnresize(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), result); //17
	}

	public int blur() {
		return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress()); //18
	}

	/**
	 * addFilter and removeFilter pass the same kind of raw long, at neighbouring slots 19 and 20.
	 */
	public int addFilter(long /*int*/ pUnk) {
		return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), pUnk); //19
	}

	public int removeFilter(long /*int*/ pUnk) {
		return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), pUnk); //20
	}

	public int getClientHeight(int[] p) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), p); //21
	}

	public int getClientWidth(int[] p) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), p); //22
	}

	public int getClientTop(int[] p) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), p); //23
	}

	public int getClientLeft(int[] p) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p); //24
	}

	static final public GUID IIDIHTMLControlElement = COMex.IIDFromString("{3050F4E9-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
