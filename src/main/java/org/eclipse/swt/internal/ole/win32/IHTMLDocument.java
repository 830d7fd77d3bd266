package org.eclipse.swt.internal.ole.win32;

/**
 * Its single method occupies slot 7. IHTMLDocument2 extends this class and continues at slot 8.
 */
public class IHTMLDocument extends IDispatch {

/*	Highest vtable index used by this interface. */
static final int LAST_METHOD_ID = 7;

public static final GUID IIDIHTMLDocument = COMex.IIDFromString(
	"{626FC520-A41E-11CF-A731-00A0C9082637}"
);

public IHTMLDocument(long /*int*/ address) {
	super(address);
}

/**
 *
 * @param p - [out] IDispatch 
 */
public int getScript(long /*int*/ [] p) {
	return COMex.VtblCall(7, getAddress(), p);
}

}
