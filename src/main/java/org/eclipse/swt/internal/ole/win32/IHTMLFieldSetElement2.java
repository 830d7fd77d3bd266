/*
 * Wraps an interface with one read-only getter on slot 7, getForm, which fills retVal and returns
 * the status code from COMex.VtblCall.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFieldSetElement2 extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLFieldSetElement2 = COMex.IIDFromString ("{3050F833-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFieldSetElement2(long address) {
	super(address);
}

public int getForm(long[] retVal) {
	return COMex.VtblCall(7, getAddress(), retVal);
}

}
