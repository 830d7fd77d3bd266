/*
 * Wraps the native interface identified by IIDIHTMLElement4, calling slots 1 to 12 past IDispatch
 * through COMex.VtblCall on getAddress(); each call returns its int status unchanged.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLElement4  extends IDispatch {

	/**
	 * Twelve slots beyond IDispatch, ending at getOnfocusout.
	 */
	static final int LAST_METHOD_ID = IDispatch.LAST_METHOD_ID + 12;

	public static final GUID IIDIHTMLElement4 = COMex.IIDFromString("{3050F80F-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLElement4(long address) {
	super(address);
}

public int setOnmousewheel(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 1, getAddress(), p);	
}
public int getOnmousewheel(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 2, getAddress(), p);	
}
public int normalize() {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 3, getAddress());
}
/**
 * The attribute node methods pass names or nodes as raw addresses and receive the resulting node
 * pointer in the array's first element.
 */
public int getAttributeNode(long bstrName, long[] ppattr) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 4, getAddress(), bstrName, ppattr);
}
public int setAttributeNode(long newAttribute, long[] attributeNode) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 5, getAddress(), newAttribute, attributeNode);
}
public int removeAttributeNode(long oldattribute, long[] attribute) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 6, getAddress(), oldattribute, attribute);
}
public int setOnbeforeactivate(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 7, getAddress(), p);	
}
public int getOnbeforeactivate(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 8, getAddress(), p);	
}
public int setOnfocusin(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 9, getAddress(), p);	
}
public int getOnfocusin(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 10, getAddress(), p);	
}
public int setOnfocusout(VARIANT2 p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 11, getAddress(), p);	
}
public int getOnfocusout(long p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 12, getAddress(), p);	
}

}
