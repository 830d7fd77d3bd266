/*
 * Wraps a COM collection interface that reports its length at slot 7 and looks up items by index
 * at slot 8.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLUrnCollection extends IDispatch {
	static final int LAST_METHOD_ID = 8;
	public static final GUID IIDIHTMLUrnCollection = COMex.IIDFromString("{3050F5E2-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLUrnCollection(long /*int*/ address) {
	super(address);
}
public int getLength(int []Var) {
	return COMex.VtblCall(7, getAddress(), Var);
}
/**
 * index is forwarded unchanged, and the item's pointer is returned in ppdisp[0].
 */
public int item(int index, long []ppdisp) {
	return COMex.VtblCall(8, getAddress(), index, ppdisp);
}
}
