package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer and forwards background, margin, color, event-handler and
 * scroll properties, plus text-range creation, to COMex.VtblCall. The properties come as
 * setter/getter pairs at consecutive slots from 7 to 40, with the setter first in each pair.
 * createTextRange takes the last slot, 41. The only state is the address inherited from IDispatch.
 */
public  class IHTMLBodyElement extends IDispatch{
	/**
	 * Every offset below is taken from this value. If a method is added or removed, this value and
	 * every offset must change together, so that the first method stays at 41 - 34 = 7.
	 */
	static final int LAST_METHOD_ID = 41;

	public IHTMLBodyElement(long /*int*/ address) {
		super(address);
	}

	public int setBackground(long /*int*/ background) {
		return COMex.VtblCall(LAST_METHOD_ID - 34, getAddress(), background); //7
	}

	public int getBackground(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 33, getAddress(), result); //8
	}

	public int setBgProperties(long /*int*/ bgProperties) {
		return COMex.VtblCall(LAST_METHOD_ID - 32, getAddress(), bgProperties); //9
	}

	public int getBgProperties(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 31, getAddress(), result); //10
	}

	/**
	 * Margins, colors and script handlers are set from a VARIANT2 object, unlike background and
	 * bgProperties, which take a raw long.
	 */
	public int setLeftMargin(VARIANT2 leftMargin) {
		return COMex.VtblCall(LAST_METHOD_ID - 30, getAddress(), leftMargin); //11
	}

	/**
	 * This getter takes a plain long rather than an array, so the caller supplies the address of
	 * memory the native call writes into. The same holds for every getter below whose setter takes
	 * a VARIANT2.
	 */
	public int getLeftMargin(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 29, getAddress(), result); //12
	}

	public int setTopMargin(VARIANT2 topMargin) {
		return COMex.VtblCall(LAST_METHOD_ID - 28, getAddress(), topMargin); //13
	}

	public int getTopMargin(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 27, getAddress(), result); //14
	}

	public int setRightMargin(VARIANT2 rightMargin) {
		return COMex.VtblCall(LAST_METHOD_ID - 26, getAddress(), rightMargin); //15
	}

	public int getRightMargin(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 25, getAddress(), result); //16
	}

	public int setBottomMargin(VARIANT2 bottomMargin) {
		return COMex.VtblCall(LAST_METHOD_ID - 24, getAddress(), bottomMargin); //17
	}

	public int getBottomMargin(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 23, getAddress(), result); //18
	}

	/**
	 * NoWrap is passed as a plain int, and its getter fills an int array instead of a long one.
	 */
	public int setNoWrap(int v) {
		return COMex.VtblCall(LAST_METHOD_ID - 22, getAddress(), v); //19
	}

	public int getNoWrap(int[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 21, getAddress(), result); //20
	}

	public int setBgColor(VARIANT2 color) {
		return COMex.VtblCall(LAST_METHOD_ID - 20, getAddress(), color); //21
	}

	public int getBgColor(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 19, getAddress(), result); //22
	}

	public int setText(VARIANT2 color) {
		return COMex.VtblCall(LAST_METHOD_ID - 18, getAddress(), color); //23
	}

	public int getText(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 17, getAddress(), result); //24
	}

	public int setLink(VARIANT2 color) {
		return COMex.VtblCall(LAST_METHOD_ID - 16, getAddress(), color); //25
	}

	public int getLink(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 15, getAddress(), result); //26
	}

	public int setVLink(VARIANT2 color) {
		return COMex.VtblCall(LAST_METHOD_ID - 14, getAddress(), color); //27
	}

	public int getVLink(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 13, getAddress(), result); //28
	}

	public int setALink(VARIANT2 color) {
		return COMex.VtblCall(LAST_METHOD_ID - 12, getAddress(), color); //29
	}

	public int getALink(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 11, getAddress(), result); //30
	}

	/**
	 * The event-handler properties from here to onbeforeunload keep the same VARIANT2-in,
	 * address-out pattern, with the setter on the odd slot and the getter on the even one.
	 */
	public int setOnload(VARIANT2 script) {
		return COMex.VtblCall(LAST_METHOD_ID - 10, getAddress(), script); //31
	}

	public int getOnload(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 9, getAddress(), result); //32
	}

	public int setOnunload(VARIANT2 script) {
		return COMex.VtblCall(LAST_METHOD_ID - 8, getAddress(), script); //33
	}

	public int getOnunload(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), result); //34
	}

	/**
	 * Scroll goes back to a raw long setter and a long-array getter, like background at the top.
	 */
	public int setScroll(long /*int*/ v) {
		return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress(), v); //35
	}

	public int getScroll(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), result); //36
	}

	public int setOnselect(VARIANT2 script) {
		return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), script); //37
	}

	public int getOnselect(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), result); //38
	}

	public int setOnbeforeunload(VARIANT2 script) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), script); //39
	}

	public int getOnbeforeunload(long /*int*/ result) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), result); //40
	}

	/**
	 * This takes the last slot, and result[0] receives the value written by the native call.
	 */
	public int createTextRange(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), result); //41
	}

	static final public GUID IIDIHTMLBodyElement = COMex.IIDFromString("{3050F1D8-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
