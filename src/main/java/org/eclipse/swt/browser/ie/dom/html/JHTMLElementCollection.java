/*
 * Wraps a COM element collection from the browser DOM as a W3C NodeList and HTMLCollection. Every
 * public method first calls checkThreadAccess and then queries the held IUnknown for a fresh
 * collection interface. It makes one native call, releases that interface, and frees any BSTR or
 * VARIANT it allocated before looking at the result. item and namedItem build a Node from the
 * returned pointer and then drop their own reference. getTags hands the returned reference to a
 * new collection wrapper without an extra AddRef.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLElementCollection;
import org.eclipse.swt.internal.ole.win32.IHTMLElementCollection3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;

public final class JHTMLElementCollection extends JDOMBase implements NodeList, HTMLCollection {

    public JHTMLElementCollection(IUnknownWrapper iUnknown) {
        super(iUnknown);
    }

    /**
     * Returns a new IHTMLElementCollection reference that the caller must Release, or null when
     * QueryInterface does not return S_OK.
     */
    private IHTMLElementCollection getHTMLElementCollection() {
        long[] address = new long[1];
        int hr = getIUnknown().QueryInterface(
                IHTMLElementCollection.IIDIHTMLElementCollection, address);

        if (hr == COM.S_OK) {
            return new IHTMLElementCollection(address[0]);
        }

        return null;
    }

    /**
     * Same pattern for IHTMLElementCollection3, which is the interface that exposes namedItem.
     */
    private IHTMLElementCollection3 getHTMLElementCollection3() {
        long[] address = new long[1];
        int hr = getIUnknown().QueryInterface(
                IHTMLElementCollection3.IIDIHTMLElementCollection3, address);

        if (hr == COM.S_OK) {
            return new IHTMLElementCollection3(address[0]);
        }
        return null;
    }

    /**
     * The number of Node objects in the collection.
     * 
     * @return The number of elements in the list.
     */
    public int getLength() {
        checkThreadAccess();
        // not XPCOM Object
        IHTMLElementCollection collection = getHTMLElementCollection();
        int[] length = new int[1];
        int hr = collection.getLength(length);

        // Released before hr is checked, so the reference is dropped whether or not getLength
        // succeeded.
        collection.Release();

        if (hr != COM.S_OK) {
            return 0;
        }
        return length[0];
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.w3c.dom.html.HTMLCollection#item(int)
     */
    public Node item(int aIndex) {
        checkThreadAccess();
        // not XPCOM Object

        IHTMLElementCollection collection = getHTMLElementCollection();
        // The same VARIANT is passed as both arguments of item, so the lookup uses the ordinal
        // aIndex.
        VARIANT2 idx = new VARIANT2(aIndex);
        long[] address = new long[1];

        int hr = collection.item(idx, idx, address);

        collection.Release();
        idx.dispose();

        // S_OK with a zero pointer is also treated as no element, for example an index past the
        // end.
        if (hr != COM.S_OK || (address[0]== 0)) {
            return null;
        }

        IUnknown nodeUnk = new IUnknown(address[0]);
        Node node = JNode.createNode(wrapper, nodeUnk);
        // Drops the reference that item returned, once the node has been built from it.
        nodeUnk.Release();
        return node;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.w3c.dom.html.HTMLCollection#namedItem(java.lang.String)
     */
    public Node namedItem(String aName) {
        checkThreadAccess();

        IHTMLElementCollection3 collection3 = getHTMLElementCollection3();
        // The BSTR is freed with SysFreeString right after the call.
        long bstr = COMex.BSTRFromString(aName);
        long[] address = new long[1];

        int hr = collection3.namedItem(bstr, address);

        collection3.Release();
        COM.SysFreeString(bstr);

        if (hr != COM.S_OK || (address[0]== 0)) {
            return null;
        }
        IDispatch disp = new IDispatch(address[0]);
        Node node = JNode.createNode(wrapper, disp);
        disp.Release();
        return node;
    }

    public HTMLCollection getTags(String tagname) {
        checkThreadAccess();

        IHTMLElementCollection collection = getHTMLElementCollection();
        VARIANT2 tag = new VARIANT2(tagname);
        long[] address = new long[1];
        int hr = collection.tags(tag, address);

        collection.Release();
        tag.dispose();

        if (hr != COM.S_OK || (address[0]== 0)) {
            return null;
        }

        // The reference from tags is taken over by the new wrapper without an AddRef, so it is not
        // released here.
        return new JHTMLElementCollection(IUnknownWrapper
                .createWrapperWithoutAddRef(wrapper, new IUnknown(address[0])));
    }
}
