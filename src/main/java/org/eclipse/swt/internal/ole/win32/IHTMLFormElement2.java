/*
 * Wraps a form interface with a charset setter/getter pair on slots 7 and 8 and a urns lookup on
 * slot 9, each returning COMex.VtblCall's status code.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFormElement2 extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 9;

	public static final GUID IIDIHTMLFormElement2 = COMex.IIDFromString ("{3050F4F6-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFormElement2(long address) {
	super(address);
}

public int setAcceptCharset(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}

public int getAcceptCharset(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}

public int urns(VARIANT2 urn, long[] ppretVal) {
	return COMex.VtblCall(9, getAddress(), urn, ppretVal);
}

}
