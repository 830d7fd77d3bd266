/*
 * Exposes an MSHTML child-node collection as a W3C NodeList. Each call runs checkThreadAccess,
 * queries the held IUnknown for IHTMLDOMChildrenCollection, makes one call and releases the
 * interface. item passes the returned node through JNode.createNode, so list items share cached
 * wrappers with nodes reached through JNode's navigation methods.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMChildrenCollection;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class JNodeList extends JDOMBase implements NodeList {
  public JNodeList(IUnknownWrapper aDispatchWrapper) {
    super(aDispatchWrapper);
  }

  private IHTMLDOMChildrenCollection getHTMLDOMChildrenCollection() {
    long[] punk = new long[1];

    if (getIUnknown().QueryInterface(IHTMLDOMChildrenCollection.IIDIHTMLDOMChildrenCollection,
        punk) == COM.S_OK) {
      return new IHTMLDOMChildrenCollection(punk[0]);
    }

    return null;
  }

  public int getLength() {
    checkThreadAccess();

    IHTMLDOMChildrenCollection htmldomChildrenCollection = getHTMLDOMChildrenCollection();
    int[] p = new int[1];

    int hr = htmldomChildrenCollection.getLength(p);

    htmldomChildrenCollection.Release();

    // A failed length query reports an empty list.
    if (hr != COM.S_OK) {
      return (0);
    }

    return (p[0]);
  }

  public Node item(int index) {
    checkThreadAccess();

    IHTMLDOMChildrenCollection htmldomChildrenCollection = getHTMLDOMChildrenCollection();
    long[] ppNode = new long[1];

    int hr = htmldomChildrenCollection.item(index, ppNode);

    htmldomChildrenCollection.Release();

    // A failed call or a zero pointer gives null rather than an exception.
    if ((hr != COM.S_OK) || (0L == ppNode[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNode[0]);

    // The raw reference is released after wrapping, because the out-parameter gave this method its
    // own reference.
    Node node = JNode.createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }
}
