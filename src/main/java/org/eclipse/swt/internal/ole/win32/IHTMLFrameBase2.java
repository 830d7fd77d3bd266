/*
 * Wraps a second frame base interface on slots 7 to 14. It mixes read-only getters at 7 and 12
 * with handler pairs that pass a VARIANT2 in and take a raw address out, plus an int transparency
 * pair. Every call returns COMex.VtblCall's status code.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFrameBase2 extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 14;

	public static final GUID IIDIHTMLFrameBase2 = COMex.IIDFromString ("{3050F6DB-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFrameBase2(long address) {
	super(address);
}

public int getContentWindow(long[] p) {
	return COMex.VtblCall(7, getAddress(), p);
}

public int setOnload(VARIANT2 v) {
	return COMex.VtblCall(8, getAddress(), v);
}

public int getOnload(long p) {
	return COMex.VtblCall(9, getAddress(), p);
}

/**
 * The parameter is named readyState but, like setOnload, it is passed as the handler VARIANT2 for
 * slot 10.
 */
public int setOnreadystatechange(VARIANT2 readyState) {
	return COMex.VtblCall(10, getAddress(), readyState);
}

public int getOnreadystatechange(long p) {
	return COMex.VtblCall(11, getAddress(), p);
}

public int getReadyState(long[] p) {
	return COMex.VtblCall(12, getAddress(), p);
}

public int setAllowTransparency(int v) {
	return COMex.VtblCall(13, getAddress(), v);
}

public int getAllowTransparency(int[] p) {
	return COMex.VtblCall(14, getAddress(), p);
}

}
