/*
 * Wraps a COM interface pointer for one further option element property, with its setter at vtable
 * slot 7 and getter at slot 8, both returning the native HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLOptionElement3 extends IDispatch {

	static final int LAST_METHOD_ID = 8;
	
	public static final GUID IIDIHTMLOptionElement3 = COMex.IIDFromString("{3050F820-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLOptionElement3 (long /*int*/ address) {
	super (address);
}

public int setLabel(long /*int*/ v) {
	return COMex.VtblCall (7, getAddress (), v);
}

public int getLabel(long /*int*/[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}
}
