/*
 * Wraps a frame element interface with height and width pairs on slots 7 to 10. Each setter passes
 * a VARIANT2 and each getter takes a raw address the callee writes the value into. Every method
 * returns COMex.VtblCall's status code.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFrameElement2 extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLFrameElement2 = COMex.IIDFromString ("{3050F7F5-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFrameElement2(long address) {
	super(address);
}

public int setHeight(VARIANT2 v) {
	return COMex.VtblCall(7, getAddress(), v);
}

public int getHeight(long p) {
	return COMex.VtblCall(8, getAddress(), p);
}

public int setWidth(VARIANT2 v) {
	return COMex.VtblCall(9, getAddress(), v);
}

public int getWidth(long p) {
	return COMex.VtblCall(10, getAddress(), p);
}

}
