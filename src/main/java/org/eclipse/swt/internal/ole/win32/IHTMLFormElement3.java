/*
 * Wraps a form interface whose one method, namedItem on slot 7, passes a name value and receives
 * the match in ppretVal.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFormElement3 extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLFormElement3 = COMex.IIDFromString ("{3050F836-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFormElement3(long address) {
	super(address);
}

public int namedItem(long bstrName, long[] ppretVal) {
	return COMex.VtblCall(7, getAddress(), bstrName, ppretVal);
}

}
