/*
 * Exposes a form's controls as a W3C DOM HTMLCollection over the native form object held by its
 * wrapper. Length, indexed and named lookups each query a form interface, make one native call,
 * release the interface, and wrap any returned element pointer as a DOM node. getTags instead
 * returns a nested element collection.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

/**
 * Holds the form elements
 */
public final class JHTMLFormsCollection extends JDOMBase implements HTMLCollection {

    public JHTMLFormsCollection(IUnknownWrapper w) {
        super(w);
    }

    /**
     * Has no thread check of its own; every public caller runs checkThreadAccess first. Returns
     * null if the form interface is not available.
     */
    private IHTMLFormElement getHTMLFormElement() {
        long[] ppv = new long[1];
        int result = getIUnknown().QueryInterface(
                IHTMLFormElement.IIDIHTMLFormElement, ppv);
        if (result == COM.S_OK) {
            return new IHTMLFormElement(ppv[0]);
        }
        return null;
    }
    
    private IHTMLFormElement3 getHTMLFormElement3() {
        long[] ppv = new long[1];
        int result = getIUnknown().QueryInterface(
                IHTMLFormElement3.IIDIHTMLFormElement3, ppv);
        if (result == COM.S_OK) {
            return new IHTMLFormElement3(ppv[0]);
        }
        return null;
    }

    @Override
    public int getLength() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        int[] length = new int[1];
        int result = htmlFormElement.getLength(length);
        htmlFormElement.Release();
        if (result != COM.S_OK) {
            return 0;
        }
        return length[0];
    }

    @Override
    public Node item(int index) {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        VARIANT2 vindex = new VARIANT2(index);
        long[] idisp = new long[1];
        int result = htmlFormElement.item(vindex, vindex, idisp);
        htmlFormElement.Release();
        vindex.dispose();
        if (result != COM.S_OK || 0 == idisp[0]) {
            return null;
        }

        IUnknown o = new IUnknown(idisp[0]);
        Node item = JNode.createNode(wrapper, o);
        o.Release();
        return item;
    }

    @Override
    public Node namedItem(String name) {
        checkThreadAccess();
        IHTMLFormElement3 htmlFormElement3 = getHTMLFormElement3();
        long p = COMex.BSTRFromString(name);
        long[] idisp = new long[1];     
        int result = htmlFormElement3.namedItem(p, idisp);
        htmlFormElement3.Release();
        COM.SysFreeString(p);
        if (result != COM.S_OK || 0 == idisp[0]) {
            return null;
        }
        
        // Wraps the result as IDispatch before building the node, and then releases this local
        // wrapper.
        IDispatch o = new IDispatch(idisp[0]);
        Node item = JNode.createNode(wrapper, o);
        o.Release();       
        return item;
    }

    public HTMLCollection getTags(String tagname) {
        // Unlike item and namedItem, this does not release the reference returned by tags. It
        // hands that reference to a wrapper created without AddRef, so the new collection takes it
        // over. A failure or a zero pointer gives null.
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        VARIANT2 vtag = new VARIANT2(tagname);
        long[] idisp = new long[1];
        int result = htmlFormElement.tags(vtag, idisp);
        htmlFormElement.Release();
        vtag.dispose();
        if (result != COM.S_OK || 0 == idisp[0]) {
            return null;
        }
        
        IUnknown o = new IUnknown(idisp[0]);
        return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, o));
    }
}
