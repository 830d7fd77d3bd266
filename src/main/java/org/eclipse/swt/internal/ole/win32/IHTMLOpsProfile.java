/*
 * Wraps a COM interface pointer for a profile object, forwarding each method to a fixed vtable
 * slot from 7 to 15 and returning the native HRESULT. The class keeps no state and checks no order
 * between calls, so any sequence the native object needs is up to the caller.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLOpsProfile extends IDispatch {

	static final int LAST_METHOD_ID = 15;
	
	public static final GUID IIDIHTMLOpsProfile = COMex.IIDFromString("{3050F401-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLOpsProfile (long /*int*/ address) {
	super (address);
}

public int addRequest(long /*int*/ name, VARIANT2 req, int[] grfOptions) {
	return COMex.VtblCall (7, getAddress (), name, req, grfOptions);
}

/**
 * Takes no argument beyond the interface pointer, so only the slot and address reach VtblCall.
 */
public int clearRequest() {
	return COMex.VtblCall (8, getAddress ());
}

/**
 * All six VARIANT2 arguments go through in the order given; note that doRequest puts grfOptions
 * before pfCancel while doReadRequest puts pfCancel first, so swapping them passes values into the
 * wrong parameters.
 */
public int doRequest(VARIANT2 grfOptions, VARIANT2 pfCancel, VARIANT2 pvarSchemaHeader, VARIANT2 pvarSchemaFooter, VARIANT2 pvarResponseHeader, VARIANT2 pvarResponseBody) {
	return COMex.VtblCall (9, getAddress (), grfOptions, pfCancel, pvarSchemaHeader, pvarSchemaFooter, pvarResponseHeader, pvarResponseBody);
}

public int getAttribute(long /*int*/ name, long /*int*/[] attrValue) {
	return COMex.VtblCall (10, getAddress (), name, attrValue);
}

/**
 * lFlags travels as a VARIANT2 while result is an int array receiving a 32-bit value.
 */
public int setAttribute(long /*int*/ name, long /*int*/ attrValue, VARIANT2 lFlags, int[] result) {
	return COMex.VtblCall (11, getAddress (), name, attrValue, lFlags, result);
}

public int commitChanges(int[] pfResult) {
	return COMex.VtblCall (12, getAddress (), pfResult);
}

public int addReadRequest(long /*int*/ name, VARIANT2 pvarOut, int[] pfResult) {
	return COMex.VtblCall (13, getAddress (), name, pvarOut, pfResult);
}

public int doReadRequest(VARIANT2 pfCancel, VARIANT2 grfOptions, VARIANT2 pvarQueryResult, VARIANT2 pvarSchemaHeader, VARIANT2 pvarSchemaFooter, VARIANT2 pvarResponseBody) {
	return COMex.VtblCall (14, getAddress (), pfCancel, grfOptions, pvarQueryResult, pvarSchemaHeader, pvarSchemaFooter, pvarResponseBody);
}

public int doWriteRequest(int[] pfResult) {
	return COMex.VtblCall (15, getAddress (), pfResult);
}

}
