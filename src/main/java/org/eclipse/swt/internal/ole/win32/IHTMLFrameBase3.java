/*
 * Wraps a frame interface with a single long-description pair, the setter on slot 7 and the getter
 * on slot 8, both returning COMex.VtblCall's status code.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFrameBase3 extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLFrameBase3 = COMex.IIDFromString ("{3050F82E-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFrameBase3(long address) {
	super(address);
}

public int setLongDesc(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}

public int getLongDesc(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}

}
