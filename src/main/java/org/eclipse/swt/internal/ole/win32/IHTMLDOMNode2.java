package org.eclipse.swt.internal.ole.win32;

public class IHTMLDOMNode2 extends IDispatch {

/*	Highest vtable index used by this interface. */
static final int LAST_METHOD_ID = 7;

public static final GUID IIDIHTMLDOMNode2 = COMex.IIDFromString(
	"{3050F80B-98B5-11CF-BB82-00AA00BDCE0B}"
);

public IHTMLDOMNode2(long /*int*/ address) {
	super(address);
}

/**
 *
 * @param p - [out] IDispatch 
 */
public int getOwnerDocument(long /*int*/ [] p) {
	// Starts at slot 7 again because this class extends IDispatch directly, not IHTMLDOMNode.
	return COMex.VtblCall(7, getAddress(), p);
}

}
