/*
 * Presents the areas collection of an Internet Explorer element as a W3C HTMLCollection, backed by
 * the wrapped COM object. Each call checks thread access, queries IHTMLAreasCollection for the
 * length and indexed lookup or IHTMLAreasCollection3 for lookup by name, releases that interface
 * after one call, and wraps any element returned with JNode.createNode.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLAreasCollection;
import org.eclipse.swt.internal.ole.win32.IHTMLAreasCollection3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

public final class JHTMLAreasCollection extends JDOMBase implements HTMLCollection {

	/**
	 * Constructor should NOT be called by clients.
	 * 
	 * @param wrapper IUnknown
	 */
	JHTMLAreasCollection(final IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Both helpers return a new wrapper holding a reference from QueryInterface, or null on
	 * failure, and callers release it after one call.
	 */
	private IHTMLAreasCollection getHTMLAreasCollection() {
	    long[] result = new long[1];
	    if (getIUnknown().QueryInterface(IHTMLAreasCollection.IIDIHTMLAreasCollection, result) == COM.S_OK)
	        return new IHTMLAreasCollection(result[0]);
	    return null;
	}
	
	private IHTMLAreasCollection3 getHTMLAreasCollection3() {
        long[] result = new long[1];
        if (getIUnknown().QueryInterface(IHTMLAreasCollection3.IIDIHTMLAreasCollection3, result) == COM.S_OK)
            return new IHTMLAreasCollection3(result[0]);
        return null;
    }
	
    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLCollection#getLength()
     */
    public int getLength() {
        checkThreadAccess();
        IHTMLAreasCollection areasCollection = getHTMLAreasCollection();
        
        int[] count = new int[1];
        int result = areasCollection.getLength(count);
        areasCollection.Release();
        
        // A failed length call reads as an empty collection.
        if (result != COM.S_OK)
            return 0;
        return count[0];
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLCollection#item(int)
     */
    public Node item(final int index) {
        checkThreadAccess();
        IHTMLAreasCollection areasCollection = getHTMLAreasCollection();

        // The index is boxed in a VARIANT and passed as both arguments of item, then disposed once
        // the call returns. An index that gives S_OK with a null pointer yields null.
        VARIANT2 name = new VARIANT2(index);
        long[] result = new long[1];

        int rc = areasCollection.item(name, name, result);
        
        areasCollection.Release();
        name.dispose();

        if (rc == COM.S_OK && 0L != result[0]) {
            IUnknown item = new IUnknown(result[0]);
            Node node = JNode.createNode(wrapper, item); 
            // The reference returned by item belongs to this method and is released once
            // createNode has returned.
            item.Release();
            return node;
        }

        return null;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLCollection#namedItem(java.lang.String)
     */
    public Node namedItem(final String name) {
        checkThreadAccess();
        IHTMLAreasCollection3 areasCollection =  getHTMLAreasCollection3();

        // The name BSTR is freed after namedItem returns, and a null or missing result gives null.
        long bstr = COMex.BSTRFromString(name);
        long[] result = new long[1];
        
        final int rc = areasCollection.namedItem(bstr, result);
        areasCollection.Release();
        COM.SysFreeString(bstr);

        if (rc == COM.S_OK && 0L != result[0]) {
            IDispatch area = new IDispatch(result[0]);
            Node node = JNode.createNode(wrapper, area); 
            area.Release();
            return node;
        }

        return null;
    }

}
