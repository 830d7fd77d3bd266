/*
 * Wraps a COM interface pointer for a phrase element with two pointer-sized properties, each using
 * a setter slot followed by its getter slot from 7 to 10.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLPhraseElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 10;
	
	public static final GUID IIDIHTMLPhraseElement2 = COMex.IIDFromString("{3050F824-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLPhraseElement2 (long /*int*/ address) {
	super (address);
}

/**
 * Setter and getter share one property, so setCite at 7 pairs with getCite at 8, and likewise 9
 * with 10.
 */
public int setCite(long /*int*/ v) {
	return COMex.VtblCall (7, getAddress (), v);
}

public int getCite(long /*int*/[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

public int setDateTime(long /*int*/ v) {
	return COMex.VtblCall (9, getAddress (), v);
}

public int getDateTime(long /*int*/[] p) {
	return COMex.VtblCall (10, getAddress (), p);
}

}
