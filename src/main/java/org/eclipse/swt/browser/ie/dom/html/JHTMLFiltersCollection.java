/*
 * Wraps the COM object of an IE filters collection, giving its length and item lookup by index or
 * by name. Each call queries the collection interface from the wrapped IUnknown, uses it once and
 * releases it, then disposes the VARIANTs it allocated. Lookups wrap an IDispatch result as a DOM
 * Node and return null for anything else.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.IHTMLFiltersCollection;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Node;

public final class JHTMLFiltersCollection extends JDOMBase  {

	JHTMLFiltersCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	private IHTMLFiltersCollection getHTMLFiltersCollection() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLFiltersCollection.IIDIHTMLFiltersCollection, ptr) == OLE.S_OK) {
			return new IHTMLFiltersCollection(ptr[0]);
		}
		return null;
	}

	public int getLength() {
		checkThreadAccess();

		IHTMLFiltersCollection filters = getHTMLFiltersCollection();

		int[] lengthOut = new int[1];
		int result = filters.getLength(lengthOut);
		filters.Release();

		// A failed call reports an empty collection rather than throwing.
		if (result != OLE.S_OK) return 0;

		return lengthOut[0];
	}

	public Node item(int index) {
		checkThreadAccess();

		IHTMLFiltersCollection filters = getHTMLFiltersCollection();

		VARIANT2 indexVariant = new VARIANT2(index);

		VARIANT2 resultVariant = new VARIANT2();
		// The index is passed as a VARIANT, and the result VARIANT filled by the collection is
		// disposed on every path below.
		int hr = filters.item(indexVariant.pData, resultVariant.pData);
		filters.Release();

		indexVariant.dispose();

		if (hr != OLE.S_OK) {
			resultVariant.dispose();
			return null;
		}

		Variant2 variant = new Variant2();
		variant.setData(resultVariant.pData);

		Node node = null;
		// Any variant type other than VT_DISPATCH leaves node null.
		if (variant.getType() == OLE.VT_DISPATCH) {
			node = JNode.createNode(wrapper, variant.getDispatch());
		}

		resultVariant.dispose();
		return node;
	}

	public Node namedItem(String name) {
		checkThreadAccess();

		IHTMLFiltersCollection filters = getHTMLFiltersCollection();

		VARIANT2 nameVariant = new VARIANT2(name);

		VARIANT2 resultVariant = new VARIANT2();
		// Name lookup uses the same item method as index lookup; only the passed VARIANT differs,
		// holding a string instead of an int.
		int hr = filters.item(nameVariant.pData, resultVariant.pData);
		filters.Release();

		nameVariant.dispose();

		if (hr != OLE.S_OK) {
			resultVariant.dispose();
			return null;
		}

		Variant2 variant = new Variant2();
		variant.setData(resultVariant.pData);

		// only IDispatch results are wrapped as nodes
		Node node = null;
		if (variant.getType() == OLE.VT_DISPATCH) {
			node = JNode.createNode(wrapper, variant.getDispatch());
		}

		resultVariant.dispose();
		return node;
	}

}
