/*
 * Wraps an event interface with a single accessor, getWheelDelta, on slot 7, the first slot past
 * IDispatch's; the delta arrives in retVal and the status code is returned.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLEventObj4 extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLEventObj4 = COMex.IIDFromString ("{3050F814-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLEventObj4(long address) {
	super(address);
}

public int getWheelDelta(int[] retVal) {
	return COMex.VtblCall(7, getAddress(), retVal);
}

}
