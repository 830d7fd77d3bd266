/*
 * Wraps a fieldset element interface whose only property pairs a setter on slot 7 with a getter on
 * slot 8. Both go through COMex.VtblCall and return its status code.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFieldSetElement extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLFieldSetElement = COMex.IIDFromString ("{3050F3E7-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFieldSetElement(long address) {
	super(address);
}

public int setAlign(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}

public int getAlign(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}

}
