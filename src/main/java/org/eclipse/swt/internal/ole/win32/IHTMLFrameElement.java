/*
 * Wraps a frame element interface with one border-colour pair. The setter on slot 7 passes a
 * VARIANT2, and the getter on slot 8 writes to a caller-owned raw address.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFrameElement extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLFrameElement = COMex.IIDFromString ("{3050F313-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFrameElement(long address) {
	super(address);
}

public int setBorderColor(VARIANT2 v) {
	return COMex.VtblCall(7, getAddress(), v);
}

public int getBorderColor(long p) {
	return COMex.VtblCall(8, getAddress(), p);
}

}
