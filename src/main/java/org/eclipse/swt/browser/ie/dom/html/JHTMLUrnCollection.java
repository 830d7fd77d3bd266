package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLUrnCollection;

/**
 * Wraps an IHTMLUrnCollection. Each call queries the interface afresh and releases it before
 * returning.
 */
public final class JHTMLUrnCollection extends JDOMBase {

JHTMLUrnCollection(IUnknownWrapper wrapper) {
	super(wrapper);
}
/**
 * Returns null if the interface is not exposed. A non-null result must be released by the caller.
 */
private IHTMLUrnCollection getHTMLUrnCollection() {
	long[] iunknown = new long[1];
	if(getIUnknown().QueryInterface(IHTMLUrnCollection.IIDIHTMLUrnCollection, iunknown) ==
																	COM.S_OK) {
		return new IHTMLUrnCollection(iunknown[0]);
	} else {
		return null;
	}
}
/**
 * [propget] Retrieves the number of objects in the collection.
 */
public int getLength() {
	checkThreadAccess();
	IHTMLUrnCollection ele = getHTMLUrnCollection();
	int a[] = new int[1];
	int err = ele.getLength(a);		ele.Release();
	// A failed call reports length 0, so the collection then looks empty.
	if(err != COM.S_OK) {
		return 0;
	} else {
		return a[0];
	}
}
/**
 * Retrieves an object from the collection.
 * @param index 	Number representing the position of the URN in the collection.
 * 					This parameter is zero-based.
 */
public String item(int index) {
	checkThreadAccess();
	IHTMLUrnCollection ele = getHTMLUrnCollection();
	long[] a = new long[1];
	int err = ele.item(index, a);		ele.Release();
	// A failed call and a null BSTR both yield null. Otherwise the BSTR is copied into a String
	// and then freed, because the caller owns it.
	if(err == COM.S_OK && 0 != a[0]) {
		String value = COMex.StringFromBSTR(a[0]);
		COM.SysFreeString(a[0]);
		return value;
	} else {
		return null;
	}
}
}
