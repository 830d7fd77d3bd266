package org.eclipse.swt.internal.ole.win32;

/**
 * Slots 0 to 6 belong to the inherited IUnknown and IDispatch methods, so this interface's first
 * own method is 7.
 */
public class IHTMLDOMImplementation extends IDispatch {

/*	Highest vtable index used by this interface. */
static final int LAST_METHOD_ID = 7;

public static final GUID IIDIHTMLDOMImplementation = COMex.IIDFromString(
	"{3050F80D-98B5-11CF-BB82-00AA00BDCE0B}"
);

public IHTMLDOMImplementation(long /*int*/ address) {
	super(address);
}

/**
 *
 * @param feature - [in] BSTR
 * @param version - [in] VARIANT
 * @param hasFeature - [out] VARIANT_BOOL
 */
public int hasFeature(long /*int*/ feature, VARIANT2 version, int[] hasFeature) {
	// hasFeature[0] receives a VARIANT_BOOL, where true is -1 and false is 0.
	return COMex.VtblCall(7, getAddress(), feature, version, hasFeature);
}

}
