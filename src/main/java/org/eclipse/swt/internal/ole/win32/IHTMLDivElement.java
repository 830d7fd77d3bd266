package org.eclipse.swt.internal.ole.win32;

public class IHTMLDivElement extends IDispatch {

/*	Highest vtable index used by this interface. */
static final int LAST_METHOD_ID = 10;

public static final GUID IIDIHTMLDivElement = COMex.IIDFromString(
	"{3050F200-98B5-11CF-BB82-00AA00BDCE0B}"
);

public IHTMLDivElement(long /*int*/ address) {
	super(address);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setAlign(long /*int*/ v) {
	return COMex.VtblCall(7, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getAlign(long /*int*/ [] p) {
	return COMex.VtblCall(8, getAddress(), p);
}

/**
 *
 * @param v - [in] VARIANT_BOOL 
 */
public int setNoWrap(int v) {
	// v is a VARIANT_BOOL, so true must be passed as -1; 1 is not VARIANT_TRUE.
	return COMex.VtblCall(9, getAddress(), v);
}

/**
 *
 * @param p - [out] VARIANT_BOOL 
 */
public int getNoWrap(int[] p) {
	// p[0] receives -1 for true or 0 for false.
	return COMex.VtblCall(10, getAddress(), p);
}

}
