/*
 * Wraps the native element collection interface, six slots past IDispatch, forwarding each call
 * through COMex.VtblCall with getAddress() and returning its int status.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLElementCollection extends IDispatch {

	static final int LAST_METHOD_ID = IDispatch.LAST_METHOD_ID + 6;
	
	public static final GUID IIDIHTMLElementCollection = COMex.IIDFromString("{3050F21F-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLElementCollection(long address) {
	super(address);
}
/**
 * An overload, not an override of Object.toString(), so Java string conversion never reaches it;
 * the string pointer comes back in string[0].
 */
public int toString(long[] string) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 1, getAddress(), string);
}
public int setLength(int p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 2, getAddress(), p);
}
public int getLength(int[] p) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 3, getAddress(), p);
}
public int get_newEnum(long[] unk) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 4, getAddress(), unk);
}
/**
 * Both the name and the index go in as VARIANT2 values, and the selected item's dispatch pointer
 * comes back in pdisp[0].
 */
public int item(VARIANT2 name, VARIANT2 index, long[] pdisp) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 5, getAddress(), name, index, pdisp);
}
public int tags(VARIANT2 tagName, long[] pdisp) {
	return COMex.VtblCall(IDispatch.LAST_METHOD_ID + 6, getAddress(), tagName, pdisp);
}

}
