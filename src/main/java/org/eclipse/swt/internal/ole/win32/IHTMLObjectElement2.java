/*
 * Wraps a COM interface pointer for a second set of HTML object element members, forwarding each
 * method to a fixed vtable slot from 7 to 11 and returning the native HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLObjectElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 11;
	
	public static final GUID IIDIHTMLObjectElement2 = COMex.IIDFromString("{3050F4CD-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLObjectElement2 (long /*int*/ address) {
	super (address);
}

/**
 * Passes both inputs and the out array in this order; ppRecordset receives the resulting recordset
 * pointer.
 */
public int namedRecordset(long /*int*/ dataMember, long /*int*/ hierarchy, long /*int*/[] ppRecordset) {
	return COMex.VtblCall (7, getAddress (), dataMember, hierarchy, ppRecordset);
}

public int setClassid(long /*int*/ v) {
	return COMex.VtblCall (8, getAddress (), v);
}

public int getClassid(long /*int*/[] p) {
	return COMex.VtblCall (9, getAddress (), p);
}

public int setData(long /*int*/ v) {
	return COMex.VtblCall (10, getAddress (), v);
}

public int getData(long /*int*/[] p) {
	return COMex.VtblCall (11, getAddress (), p);
}
}
