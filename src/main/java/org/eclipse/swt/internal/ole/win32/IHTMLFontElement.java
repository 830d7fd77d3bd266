/*
 * Wraps a font element interface as three setter/getter pairs on slots 7 to 12. Color and size
 * setters pass a VARIANT2 while their getters take a raw address for the result. Face uses long in
 * and long[] out.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFontElement extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 12;

	public static final GUID IIDIHTMLFontElement = COMex.IIDFromString ("{3050F1D9-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFontElement(long address) {
	super(address);
}

public int setColor(VARIANT2 v) {
	return COMex.VtblCall(7, getAddress(), v);
}

public int getColor(long p) {
	return COMex.VtblCall(8, getAddress(), p);
}

public int setFace(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}

public int getFace(long[] p) {
	return COMex.VtblCall(10, getAddress(), p);
}

public int setSize(VARIANT2 v) {
	return COMex.VtblCall(11, getAddress(), v);
}

public int getSize(long p) {
	return COMex.VtblCall(12, getAddress(), p);
}

}
