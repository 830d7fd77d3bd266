package org.eclipse.swt.internal.ole.win32;

public class IHTMLDOMTextNode extends IDispatch {

/*	Highest vtable index used by this interface. */
static final int LAST_METHOD_ID = 11;

public static final GUID IIDIHTMLDOMTextNode = COMex.IIDFromString(
	"{3050F4B1-98B5-11CF-BB82-00AA00BDCE0B}"
);

public IHTMLDOMTextNode(long /*int*/ address) {
	super(address);
}

/**
 *
 * @param data - [in] BSTR 
 */
public int setData(long /*int*/ data) {
	return COMex.VtblCall(7, getAddress(), data);
}

/**
 *
 * @param data - [out] BSTR 
 */
public int getData(long /*int*/ [] data) {
	return COMex.VtblCall(8, getAddress(), data);
}

/**
 *
 * @param ppchString - [out] BSTR 
 */
public int toString(long /*int*/ [] ppchString) {
	// This overloads rather than overrides Object.toString(), because it takes an array. It
	// returns a status code, and the text arrives in ppchString[0].
	return COMex.VtblCall(9, getAddress(), ppchString);
}

/**
 *
 * @param len - [out] long 
 */
public int getLength(int[] len) {
	return COMex.VtblCall(10, getAddress(), len);
}

/**
 *
 * @param offset - [in] long 
 * @param ret - [out] IHTMLDOMTextNode 
 */
public int splitText(int offset, long /*int*/ [] ret) {
	// Following DOM rules, the text from offset onward moves into a new node, which arrives in
	// ret[0] and must be Released by the caller.
	return COMex.VtblCall(11, getAddress(), offset, ret);
}

}
