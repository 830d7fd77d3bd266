/*
 * Wraps a frame base interface as nine setter/getter pairs on consecutive vtable slots 7 to 24,
 * each calling COMex.VtblCall and returning its status code. The argument style varies by
 * property: some setters take a long value with a long[] getter, others pass a VARIANT2 with a
 * getter writing to a raw address, and noResize uses int and int[]. A maintainer adding a property
 * must keep the slot numbers contiguous with the interface's table.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFrameBase extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 24;

	public static final GUID IIDIHTMLFrameBase = COMex.IIDFromString ("{3050F311-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFrameBase(long address) {
	super(address);
}

public int setSrc(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}

public int getSrc(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}

public int setName(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}

public int getName(long[] p) {
	return COMex.VtblCall(10, getAddress(), p);
}

/**
 * Border, frame spacing and both margins use the VARIANT2 setter and raw-address getter form, on
 * slots 11, 12 and 15 to 20.
 */
public int setBorder(VARIANT2 v) {
	return COMex.VtblCall(11, getAddress(), v);
}

public int getBorder(long p) {
	return COMex.VtblCall(12, getAddress(), p);
}

public int setFrameBorder(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}

public int getFrameBorder(long[] p) {
	return COMex.VtblCall(14, getAddress(), p);
}

public int setFrameSpacing(VARIANT2 v) {
	return COMex.VtblCall(15, getAddress(), v);
}

public int getFrameSpacing(long p) {
	return COMex.VtblCall(16, getAddress(), p);
}

public int setMarginWidth(VARIANT2 v) {
	return COMex.VtblCall(17, getAddress(), v);
}

public int getMarginWidth(long p) {
	return COMex.VtblCall(18, getAddress(), p);
}

public int setMarginHeight(VARIANT2 v) {
	return COMex.VtblCall(19, getAddress(), v);
}

public int getMarginHeight(long p) {
	return COMex.VtblCall(20, getAddress(), p);
}

/**
 * The only int-valued pair in this wrapper, on slots 21 and 22.
 */
public int setNoResize(int v) {
	return COMex.VtblCall(21, getAddress(), v);
}

public int getNoResize(int[] p) {
	return COMex.VtblCall(22, getAddress(), p);
}

public int setScrolling(long v) {
	return COMex.VtblCall(23, getAddress(), v);
}

public int getScrolling(long[] p) {
	return COMex.VtblCall(24, getAddress(), p);
}

}
