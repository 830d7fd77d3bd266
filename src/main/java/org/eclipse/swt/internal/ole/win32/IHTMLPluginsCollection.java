/*
 * Wraps a COM interface pointer for a plugins collection, reading its length from vtable slot 7
 * and calling refresh with a 32-bit int at slot 8; both return the native HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLPluginsCollection extends IDispatch {

	static final int LAST_METHOD_ID = 8;
	
	public static final GUID IIDIHTMLPluginsCollection = COMex.IIDFromString("{3050F3FD-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLPluginsCollection (long /*int*/ address) {
	super (address);
}

public int getLength(int[] p) {
	return COMex.VtblCall (7, getAddress (), p);
}

public int refresh(int v) {
	return COMex.VtblCall (8, getAddress (), v);
}

}
