/*
 * Wraps a COM interface pointer for a paragraph element's align property, with the setter at
 * vtable slot 7 and the getter at slot 8, each returning the native HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLParaElement extends IDispatch {

	static final int LAST_METHOD_ID = 8;
	
	public static final GUID IIDIHTMLParaElement = COMex.IIDFromString("{3050F1F5-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLParaElement (long /*int*/ address) {
	super (address);
}

public int setAlign(long /*int*/ v) {
	return COMex.VtblCall (7, getAddress (), v);
}

public int getAlign(long /*int*/[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

}
