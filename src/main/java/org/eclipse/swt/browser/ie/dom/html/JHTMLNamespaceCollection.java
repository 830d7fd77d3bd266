package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLNamespaceCollection;
import org.eclipse.swt.internal.ole.win32.VARIANT2;

/**
 * JHTMLNamespaceCollection
 */
public final class JHTMLNamespaceCollection
	extends JDOMBase
{
	/**
	 * Constructor
	 */
	JHTMLNamespaceCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a reference that the caller must Release, or null if the interface is unavailable.
	 */
	private IHTMLNamespaceCollection getHTMLNamespaceCollection() {
		long[] rgb = new long[1];
		if (getIUnknown().QueryInterface(IHTMLNamespaceCollection.IIDIHTMLNamespaceCollection, rgb) == COM.S_OK)
			return new IHTMLNamespaceCollection(rgb[0]);
		return null;
	}


	/**
	 * The number of objects in this Namespace collection.
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLNamespaceCollection ilength = getHTMLNamespaceCollection();
		int[] rgl = new int[1];
		int result = ilength.getLength(rgl);
		ilength.Release();
		// A failed call reports 0 rather than throwing.
		if (result != COM.S_OK) return 0;
		return rgl[0];
	}

	/**
	 * Retrieves an object from the namespace collection
	 * using the index into the collection as the attribute name
	 *
	 * @param index Index into this collection.
	 */
	public IDispatch item(int index) {
		checkThreadAccess();
		IHTMLNamespaceCollection iitem = getHTMLNamespaceCollection();
		// The index is passed as a VARIANT2, which is disposed once item() returns.
		VARIANT2 vindex = new VARIANT2(index);
		long[] rgi = new long[1];
		int result = iitem.item(vindex, rgi);
		iitem.Release();
		vindex.dispose();
		// Any failure or null pointer returns null instead of throwing.
		// A namespace is no node: the caller receives the namespace object with the reference item()
		// returned, and releases it.
		if (result == COM.S_OK && 0 != rgi[0]) {
			return new IDispatch(rgi[0]);
		}
		return null;
	}


	/**
	 * Retrieves an object from the namespace collection
	 * using name as the attribute name
	 *
	 * @param name Name of the object to be returned.
	 */
	public IDispatch namedItem(String name) {
		checkThreadAccess();
		IHTMLNamespaceCollection iitem = getHTMLNamespaceCollection();
		// namedItem calls the same item() method as item(int). Only the VARIANT type differs, here
		// a string instead of an integer.
		VARIANT2 vname = new VARIANT2(name);
		long[] rgi = new long[1];
		int result = iitem.item(vname, rgi);
		iitem.Release();
		vname.dispose();
		if (result == COM.S_OK && 0 != rgi[0]) {
			return new IDispatch(rgi[0]);
		}
		return null;
	}
}
