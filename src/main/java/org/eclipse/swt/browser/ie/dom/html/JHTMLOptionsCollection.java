/*
 * Presents the options of a select element as a W3C DOM HTMLCollection by querying the wrapped
 * object for IHTMLSelectElement on every call. getLength reads the select's length. item and
 * namedItem both go through the select's item method, wrap a found element with JNode.createNode
 * and release the local reference. A failed call yields 0 or null.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLSelectElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

public class JHTMLOptionsCollection extends JDOMBase implements HTMLCollection {
	
	
	JHTMLOptionsCollection(IUnknownWrapper wrapper) {
        super(wrapper);
    }


	/**
	 * Unlike the element helpers, this one does no thread check itself; each public caller checks
	 * first. It returns null when the interface is unsupported.
	 */
	private IHTMLSelectElement getHTMLSelectElement() {
    	long[] result = new long[1];
    	if (getIUnknown().QueryInterface(IHTMLSelectElement.IIDIHTMLSelectElement, result) == COM.S_OK)
    		return new IHTMLSelectElement(result[0]);
    	return null;
    }
	
	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLCollection#getLength()
	 */
	public int getLength() {
        checkThreadAccess();
        IHTMLSelectElement select = getHTMLSelectElement();
    	int[] p = new int[1];
        int hr = select.getLength(p);
        select.Release();
        if (hr != COM.S_OK)
            return 0;
        else
            return p[0];
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLCollection#item(int)
	 */
	public Node item(int param) {
        checkThreadAccess();
        IHTMLSelectElement select = getHTMLSelectElement();
        VARIANT2 v = new VARIANT2(param);
    	long[] ret = new long[1];
        // The same integer VARIANT is passed as both arguments of the select's item method.
        int hr = select.item(v, v, ret);
        select.Release();
        v.dispose();
    	if (hr != COM.S_OK || 0 == ret[0]) {
    		return null;
    	} else {
    		IUnknown unknown = new IUnknown(ret[0]);
    		Node n = JNode.createNode(wrapper, unknown);
    		// The local IUnknown is released after createNode, balancing the reference that item
    		// returned.
    		unknown.Release();
    		return n;
    	}
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLCollection#namedItem(java.lang.String)
	 */
	public Node namedItem(String param) {
        checkThreadAccess();
        IHTMLSelectElement select = getHTMLSelectElement();
        VARIANT2 v = new VARIANT2(param);
        // The name goes in the first argument and the integer 0 in the second.
        VARIANT2 v2 = new VARIANT2(0);
    	long[] ret = new long[1];
        int hr = select.item(v, v2, ret);
        select.Release();
        v.dispose();
        v2.dispose();
    	if (hr != COM.S_OK || 0 == ret[0]) {
    		return null;
    	} else {
    		IUnknown unknown = new IUnknown(ret[0]);
    		Node n = JNode.createNode(wrapper, unknown);
    		unknown.Release();
    		return n;
    	}
    }
	
}
