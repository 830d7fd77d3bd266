package org.eclipse.swt.internal.ole.win32;

/**
 * All methods dispatch from slot 7, after the inherited IUnknown and IDispatch slots, up to
 * LAST_METHOD_ID 13.
 */
public class IHTMLDataTransfer extends IDispatch {

/*	Highest vtable index used by this interface. */
static final int LAST_METHOD_ID = 13;

public static final GUID IIDIHTMLDataTransfer = COMex.IIDFromString(
	"{3050F4B3-98B5-11CF-BB82-00AA00BDCE0B}"
);

public IHTMLDataTransfer(long /*int*/ address) {
	super(address);
}

/**
 *
 * @param bstrTypes - [in] BSTR 
 * @param bstrData - [in, VARIANTARG] VARIANT 
 * @param result - [out] VARIANT_BOOL 
 */
public int setData(long /*int*/ bstrTypes, long /*int*/ bstrData, int[] result) {
	// result[0] receives a VARIANT_BOOL, -1 for true. The caller keeps ownership of the BSTR it
	// passed in.
	return COMex.VtblCall(7, getAddress(), bstrTypes, bstrData, result);
}

/**
 *
 * @param bstrFormat - [in] BSTR 
 * @param result - [out, VARIANTARG] VARIANT 
 */
public int getData(long /*int*/ bstrFormat, long /*int*/ result) {
	// result is the address of a caller-allocated VARIANT that the call fills. Clear it afterwards
	// to free any string it holds.
	return COMex.VtblCall(8, getAddress(), bstrFormat, result);
}

/**
 *
 * @param bstrFormat - [in] BSTR 
 * @param result - [out] VARIANT_BOOL 
 */
public int clearData(long /*int*/ bstrFormat, int[] result) {
	return COMex.VtblCall(9, getAddress(), bstrFormat, result);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setDropEffect(long /*int*/ v) {
	// The drop effect is passed and read as a BSTR, not a numeric flag.
	return COMex.VtblCall(10, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getDropEffect(long /*int*/ [] p) {
	return COMex.VtblCall(11, getAddress(), p);
}

/**
 *
 * @param v - [in] BSTR 
 */
public int setEffectAllowed(long /*int*/ v) {
	return COMex.VtblCall(12, getAddress(), v);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getEffectAllowed(long /*int*/ [] p) {
	return COMex.VtblCall(13, getAddress(), p);
}

}
