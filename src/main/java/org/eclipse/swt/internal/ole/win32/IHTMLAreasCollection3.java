/*
 * Calls the only method of a third area-collection interface, namedItem in slot 7, which writes
 * the pointer it finds to ppdisp[0].
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLAreasCollection3 extends IDispatch {
	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLAreasCollection3 = COMex
			.IIDFromString("{3050F837-98B5-11CF-BB82-00AA00BDCE0B}");

	public IHTMLAreasCollection3(long address) {
		super(address);
	}

	public int namedItem(long name, long[] ppdisp) {
		return COMex.VtblCall(7, getAddress(), name, ppdisp);
	}
}
