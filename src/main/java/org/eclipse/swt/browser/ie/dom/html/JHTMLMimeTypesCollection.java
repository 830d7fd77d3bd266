/*
 * Exposes only the item count of a browser MIME-type collection, querying IHTMLMimeTypesCollection
 * from the wrapped object on each call.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLMimeTypesCollection;

/**
 * JHTMLMimeTypesCollection
 */
public final class JHTMLMimeTypesCollection
	extends JDOMBase
{
	/**
	 * Constructor
	 */
	JHTMLMimeTypesCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	private IHTMLMimeTypesCollection getHTMLMimeTypesCollection() {
		long[] rgb = new long[1];
		if (getIUnknown().QueryInterface(IHTMLMimeTypesCollection.IIDIHTMLMimeTypesCollection, rgb) == COM.S_OK)
			return new IHTMLMimeTypesCollection(rgb[0]);
		return null;
	}


	/**
	 * The number of objects in this MimeType collection.
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLMimeTypesCollection ilength = getHTMLMimeTypesCollection();
		int[] rgl = new int[1];
		int result = ilength.getLength(rgl);
		ilength.Release();
		// A failed getLength call returns 0, so a failure cannot be told apart from an empty
		// collection.
		if (result != COM.S_OK) return 0;
		return rgl[0];
	}
}
