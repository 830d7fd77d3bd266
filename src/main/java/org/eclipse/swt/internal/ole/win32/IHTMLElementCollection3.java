/*
 * Wraps a one-method native collection interface: namedItem passes a name address through slot
 * IDispatch.LAST_METHOD_ID + 1 and receives a dispatch pointer in pidispRet[0].
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLElementCollection3 extends IDispatch {
	
	static final int LAST_METHOD_ID = IDispatch.LAST_METHOD_ID + 1;

	public static final GUID IIDIHTMLElementCollection3 = COMex.IIDFromString("{3050F835-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLElementCollection3(long address) {
	super(address);
}

public int namedItem(long name, long[] pidispRet) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 1, getAddress(), name, pidispRet);
}

}
