package org.eclipse.swt.browser.ie.dom.events;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLBookmarkCollection;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Node;

/**
 * A wrapper class for the IHTMLBookmarkCollection interface.
 */
public final class JHTMLBookmarkCollection extends JDOMBase {
	
	/**
	 * Creates a JHTMLBookmarkCollection from an existing DOM object.
	 * @param iUnknownWrapper wrapper of the bookmark collection object.
	 */
	public JHTMLBookmarkCollection(IUnknownWrapper iUnknownWrapper){
        super(iUnknownWrapper);
	}

	/*
	 * Returns the COM IHTMLBookmarkCollection interface for this DOM item.
	 * The interface is ref-counted.
	 */
	IHTMLBookmarkCollection getHTMLBookmarkCollection() {
		long[] address = new long[1];
		// The returned interface is referenced and must be Released by the caller. Null means the
		// object does not support it.
		if (getIUnknown().QueryInterface(IHTMLBookmarkCollection.IIDIHTMLBookmarkCollection, address) == COM.S_OK) return new IHTMLBookmarkCollection(address[0]);
		return null;
	}

	/**
	 * Retrieves the number of text range bookmarks in the text range bookmark collection.
	 */
	public int getLength(){
		checkThreadAccess();
        IHTMLBookmarkCollection htmlBookmarkCollection = getHTMLBookmarkCollection();
        int[] length = new int[1];
        int result = htmlBookmarkCollection.getLength(length);
        htmlBookmarkCollection.Release();
        // A failed call yields 0, the same as an empty collection.
        if (result != COM.S_OK) return 0;
		return length[0];
	}

	/**
	 * Finds a specified text range bookmark in the text range bookmark collection.
	 * @param index Index of the text range bookmark to retrieve from the collection. 
	 * 		A value of zero correspond to the first text range bookmark in the collection.
	 * @return the bookmark as a node, or null if it is not a dispatch object.
	 */
	public Node item(int index){
		checkThreadAccess();
        IHTMLBookmarkCollection htmlBookmarkCollection = getHTMLBookmarkCollection();
        VARIANT2 variant = new VARIANT2();
        // The index is zero-based. An out-of-range index is expected to fail the native call and
        // return null.
        int result = htmlBookmarkCollection.item(index, variant.pData);
        htmlBookmarkCollection.Release();
        if (result != COM.S_OK) {
        	variant.dispose();
        	return null;
        }
        Variant2 ele = new Variant2();
        ele.setData(variant.pData);
        Node node = null;
        // Only dispatch values become nodes. Any other variant type yields null, even on success.
        if(ele.getType() == OLE.VT_DISPATCH){
        	// The dispatch is read before variant.dispose() frees the data behind ele.
        	node = JNode.createNode(wrapper, ele.getDispatch());
        }
        variant.dispose();
        return node;
	}
	
}
