package org.eclipse.swt.internal.ole.win32;

/**
 * Slots 7 to 11 reuse the same numbers as IHTMLDOMTextNode only because both extend IDispatch
 * directly; here they are different methods.
 */
public class IHTMLDOMTextNode2 extends IDispatch {

/*	Highest vtable index used by this interface. */
static final int LAST_METHOD_ID = 11;

public static final GUID IIDIHTMLDOMTextNode2 = COMex.IIDFromString(
	"{3050F809-98B5-11CF-BB82-00AA00BDCE0B}"
);

public IHTMLDOMTextNode2(long /*int*/ address) {
	super(address);
}

/**
 *
 * @param offset - [in] long 
 * @param count - [in] long 
 * @param data - [out] BSTR 
 */
public int substringData(int offset, long /*int*/ count, long /*int*/ [] data) {
	// offset and count are in characters. For example, offset 2 and count 3 on "abcdef" give "cde"
	// in data[0], which the caller frees.
	return COMex.VtblCall(7, getAddress(), offset, count, data);
}

/**
 *
 * @param data - [in] BSTR 
 */
public int appendData(/* [in] BSTR */ long /*int*/ data) {
	return COMex.VtblCall(8, getAddress(), data);
}

/**
 *
 * @param offset - [in] long 
 * @param data - [in] BSTR 
 */
public int insertData(int offset, long /*int*/ data) {
	return COMex.VtblCall(9, getAddress(), offset, data);
}

/**
 *
 * @param offset - [in] long 
 * @param count - [in] long 
 */
public int deleteData(int offset, long /*int*/ count) {
	// With offset 2 and count 3, "abcdef" becomes "abf".
	return COMex.VtblCall(10, getAddress(), offset, count);
}

/**
 *
 * @param offset - [in] long 
 * @param count - [in] long 
 * @param data - [in] BSTR 
 */
public int replaceData(int offset, int count, long /*int*/ data) {
	return COMex.VtblCall(11, getAddress(), offset, count, data);
}

}
