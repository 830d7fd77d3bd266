/*
 * Adapts an MSHTML COM node to the W3C Node interface. Each method that calls into COM runs
 * checkThreadAccess, queries the held IUnknown for IHTMLDOMNode (or IHTMLDOMNode2 for the owner
 * document), makes one COM call, releases the queried interface, and turns the HRESULT and
 * out-parameter into a Java result. Nodes returned from COM pass through createNode, which chooses
 * the Java wrapper class by probing interfaces and reuses a wrapper already registered with
 * IUnknownWrapper. Child lists, attribute collections and documents use the same get-or-put cache.
 * Read methods mostly map failure to null, 0 or false, mutations throw JDOMException with the
 * HRESULT, and operations with no COM counterpart throw NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.html.JHTMLAttributeCollection;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLCommentElement;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMNode;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMNode2;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMTextNode;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * Declares no fields of its own; every call re-queries the COM object held by the base class, so
 * no interface pointer is kept between calls.
 */
public abstract class JNode extends JDOMBase implements Node {
  public JNode(IUnknownWrapper aDispatchWrapper) {
    super(aDispatchWrapper);
  }

  /**
   * QueryInterface hands back a reference that the caller now owns, so every caller must Release
   * the returned IHTMLDOMNode. Null means the object does not expose the interface.
   */
  private IHTMLDOMNode getHTMLDOMNode() {
    long[] punk = new long[1];

    if (getIUnknown().QueryInterface(IHTMLDOMNode.IIDIHTMLDOMNode, punk) == COM.S_OK) {
      return new IHTMLDOMNode(punk[0]);
    }
    return null;
  }

  /**
   * Same ownership contract as getHTMLDOMNode, but for IHTMLDOMNode2, which is where the
   * owner-document property lives.
   */
  private IHTMLDOMNode2 getHTMLDOMNode2() {
    long[] punk = new long[1];

    if (getIUnknown().QueryInterface(IHTMLDOMNode2.IIDIHTMLDOMNode2, punk) == COM.S_OK) {
      return new IHTMLDOMNode2(punk[0]);
    }
    return null;
  }

  /**
   * @see org.w3c.dom.Node#getNodeName()
   */
  public String getNodeName() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();

    if (lpUnknown == null) {
      return null;
    }

    // The name comes back as a BSTR handle. A zero handle means nothing was allocated, so the
    // method returns null without freeing anything.
    long[] bString = new long[1];

    int hr = lpUnknown.getNodeName(bString);

    // Released straight after the call, so the interface reference is dropped on every return path
    // below.
    lpUnknown.Release();

    if ((hr != COM.S_OK) || (0L == bString[0])) {
      return (null);
    }

    String retVal = COMex.StringFromBSTR(bString[0]);

    // The caller owns the returned BSTR, so it is freed only after its text has been copied into a
    // Java String.
    COM.SysFreeString(bString[0]);

    return (retVal);
  }

  /**
   * @see org.w3c.dom.Node#getNodeValue()
   */
  public String getNodeValue() throws DOMException {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    // The value is written into pVar's VARIANT buffer. On failure the buffer is disposed before
    // the throw, so the error path keeps nothing allocated.
    VARIANT2 pVar = new VARIANT2();
    int hr = lpUnknown.getNodeValue(pVar.pData);

    lpUnknown.Release();

    if (hr != COM.S_OK) {
      pVar.dispose();
      throw new JDOMException(hr);
    }

    // Variant2 is pointed at the same buffer only to convert it with getString. pVar is disposed
    // after the Java string has been produced, not before.
    Variant2 var = new Variant2();

    var.setData(pVar.pData);

    String retValue = var.getString();

    pVar.dispose();

    return (retValue);
  }

  /**
   * @see org.w3c.dom.Node#setNodeValue(java.lang.String)
   */
  public void setNodeValue(String nodeValue) throws DOMException {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    // The Java string is packed into a VARIANT. Both it and the interface are released before the
    // HRESULT is checked, so a failure throws without holding either.
    VARIANT2 pVar = new VARIANT2(nodeValue);

    int hr = lpUnknown.setNodeValue(pVar);

    lpUnknown.Release();
    pVar.dispose();

    if (hr != COM.S_OK) {
      throw new JDOMException(hr);
    }
  }

  /**
   * Not part of org.w3c.dom.Node. Every call throws NOT_SUPPORTED_ERR without touching COM, as
   * does setOldValue below.
   */
  public String getOldValue() throws DOMException {
    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  public void setOldValue(String nodeValue) throws DOMException {
    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#getNodeType()
   */
  public short getNodeType() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    int[] type = new int[1];
    int hr = lpUnknown.getNodeType(type);

    lpUnknown.Release();

    if (hr != COM.S_OK) {
      // 0 is not one of the DOM node type constants, which start at ELEMENT_NODE = 1, so a caller
      // can read it as a failed query.
      return (0);
    }

    // The int from COM is narrowed straight to the DOM short with no mapping table.
    return (short) type[0];
  }

  /**
   * @see org.w3c.dom.Node#getParentNode()
   */
  public Node getParentNode() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    long[] ppNode = new long[1];
    int hr = lpUnknown.getParentNode(ppNode);

    lpUnknown.Release();

    // S_OK with a zero pointer means there is no parent. That case and a failed call both return
    // null.
    if ((hr != COM.S_OK) || (0L == ppNode[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNode[0]);

    // createNode picks or reuses the Java wrapper. The raw reference is released afterwards
    // because the out-parameter gave this method its own reference.
    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#getChildNodes()
   */
  public NodeList getChildNodes() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    long[] ppNodeList = new long[1];
    int hr = lpUnknown.getChildNodes(ppNodeList);

    lpUnknown.Release();

    if ((hr != COM.S_OK) || (0L == ppNodeList[0])) {
      return (null);
    }

    IUnknown nodeList = new IUnknown(ppNodeList[0]);

    // Looks up the JNodeList already registered for this collection pointer. On a miss, a new
    // wrapper is created and registered before the local reference is released, so later calls can
    // find it in the cache.
    JNodeList node = (JNodeList) IUnknownWrapper.getObject(nodeList);

    if (node == null) {
      node = new JNodeList(new IUnknownWrapper(wrapper, nodeList));

      IUnknownWrapper.putObject(nodeList, node);
    }

    nodeList.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#getFirstChild()
   */
  public Node getFirstChild() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    long[] ppNode = new long[1];
    int hr = lpUnknown.getFirstChild(ppNode);

    lpUnknown.Release();

    // Same pattern as getParentNode: null when the call fails or there is no first child.
    if ((hr != COM.S_OK) || (0L == ppNode[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#getLastChild()
   */
  public Node getLastChild() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    long[] ppNode = new long[1];
    int hr = lpUnknown.getLastChild(ppNode);

    lpUnknown.Release();

    // Null when the call fails or the node has no children.
    if ((hr != COM.S_OK) || (0L == ppNode[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#getPreviousSibling()
   */
  public Node getPreviousSibling() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    long[] ppNode = new long[1];
    int hr = lpUnknown.getPreviousSibling(ppNode);

    lpUnknown.Release();

    // Null at the start of the sibling chain or on failure.
    if ((hr != COM.S_OK) || (0L == ppNode[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#getNextSibling()
   */
  public Node getNextSibling() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    long[] ppNode = new long[1];
    int hr = lpUnknown.getNextSibling(ppNode);

    lpUnknown.Release();

    // Null at the end of the sibling chain or on failure.
    if ((hr != COM.S_OK) || (0L == ppNode[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#getAttributes()
   */
  public NamedNodeMap getAttributes() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    long[] ppAttributes = new long[1];
    int hr = lpUnknown.getAttributes(ppAttributes);

    lpUnknown.Release();

    // A zero pointer yields null, not an empty map.
    if ((hr != COM.S_OK) || (0L == ppAttributes[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppAttributes[0]);

    // Cached with the same get-or-register pattern as the child list, using the HTML attribute
    // collection type.
    JHTMLAttributeCollection attributes = (org.eclipse.swt.browser.ie.dom.html.JHTMLAttributeCollection) IUnknownWrapper
        .getObject(retVal);

    if (attributes == null) {
      attributes = new org.eclipse.swt.browser.ie.dom.html.JHTMLAttributeCollection(new IUnknownWrapper(
          wrapper, retVal));

      IUnknownWrapper.putObject(retVal, attributes);
    }

    retVal.Release();

    return (attributes);
  }

  /**
   * @see org.w3c.dom.Node#getOwnerDocument()
   */
  public Document getOwnerDocument() {
    checkThreadAccess();

    // Queries IHTMLDOMNode2 rather than IHTMLDOMNode, because the owner document is only available
    // there.
    IHTMLDOMNode2 lpUnknown = getHTMLDOMNode2();
    long[] ppDocument = new long[1];
    int hr = lpUnknown.getOwnerDocument(ppDocument);

    lpUnknown.Release();

    if ((hr != COM.S_OK) || (0L == ppDocument[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppDocument[0]);

    // The result is always wrapped as JHTMLDocument from the cache, not routed through
    // createNode's interface probing.
    JHTMLDocument document = (org.eclipse.swt.browser.ie.dom.html.JHTMLDocument) IUnknownWrapper
        .getObject(retVal);

    if (document == null) {
      document = new org.eclipse.swt.browser.ie.dom.html.JHTMLDocument(new IUnknownWrapper(
          wrapper, retVal));

      IUnknownWrapper.putObject(retVal, document);
    }

    retVal.Release();

    return (document);
  }

  /**
   * @see org.w3c.dom.Node#insertBefore(org.w3c.dom.Node, org.w3c.dom.Node)
   */
  public Node insertBefore(Node newChild, Node refChild) throws DOMException {
    checkThreadAccess();

    // A null reference child means append, matching the DOM rule that insertBefore(x, null)
    // behaves like appendChild(x).
    if (refChild == null) {
      return appendChild(newChild);
    }

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    // A null reference child appends instead; otherwise both arguments must be non-null JNode
    // instances, and anything else fails the cast or the call before COM is reached.
    IHTMLDOMNode lpnewChild = ((JNode) newChild).getHTMLDOMNode();
    IHTMLDOMNode lprefChild = ((JNode) refChild).getHTMLDOMNode();
    // MSHTML takes the reference child as a VARIANT holding the interface, while newChild goes in
    // by raw address.
    VARIANT2 refChild2 = new VARIANT2(lprefChild);
    long[] ppNewNode = new long[1];
    int hr = lpUnknown.insertBefore(lpnewChild.getAddress(), refChild2, ppNewNode);

    // Every queried interface and the VARIANT are released before hr is checked, so the exception
    // path holds no references.
    lpUnknown.Release();
    lpnewChild.Release();
    lprefChild.Release();
    refChild2.dispose();

    if (hr != COM.S_OK) {
      throw new JDOMException(hr);
    }

    // The inserted node comes back as a fresh reference and is wrapped through createNode, like
    // the getters.
    if (0L == ppNewNode[0]) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNewNode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#replaceChild(org.w3c.dom.Node, org.w3c.dom.Node)
   */
  public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    // Both children must be JNode instances. Their IHTMLDOMNode addresses are passed new first,
    // old second.
    IHTMLDOMNode lpnewChild = ((JNode) newChild).getHTMLDOMNode();
    IHTMLDOMNode lpoldChild = ((JNode) oldChild).getHTMLDOMNode();
    long[] newnode = new long[1];
    int hr = lpUnknown.replaceChild(lpnewChild.getAddress(), lpoldChild
        .getAddress(), newnode);

    lpUnknown.Release();
    lpnewChild.Release();
    lpoldChild.Release();

    if (hr != COM.S_OK) {
      throw new JDOMException(hr);
    }

    // S_OK with a zero pointer yields null rather than an exception.
    if (0L == newnode[0]) {
      return (null);
    }

    IUnknown retVal = new IUnknown(newnode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#removeChild(org.w3c.dom.Node)
   */
  public Node removeChild(Node oldChild) throws DOMException {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    // The returned node goes through createNode, which checks the cache first. If the cache still
    // holds the removed child's wrapper, that same object comes back.
    IHTMLDOMNode lpoldChild = ((JNode) oldChild).getHTMLDOMNode();
    long[] oldnode = new long[1];
    int hr = lpUnknown.removeChild(lpoldChild.getAddress(), oldnode);

    lpUnknown.Release();
    lpoldChild.Release();

    if (hr != COM.S_OK) {
      throw new JDOMException(hr);
    }

    if (0L == oldnode[0]) {
      return (null);
    }

    IUnknown retVal = new IUnknown(oldnode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#appendChild(org.w3c.dom.Node)
   */
  public Node appendChild(Node newChild) throws DOMException {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    // newChild must be a JNode; its IHTMLDOMNode is passed by address and released after the call.
    IHTMLDOMNode lpnewChild = ((JNode) newChild).getHTMLDOMNode();
    long[] ppNewNode = new long[1];
    int hr = lpUnknown.appendChild(lpnewChild.getAddress(), ppNewNode);

    lpUnknown.Release();
    lpnewChild.Release();

    if (hr != COM.S_OK) {
      throw new JDOMException(hr);
    }

    if (0L == ppNewNode[0]) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNewNode[0]);

    // Wraps the node COM reports as appended, then drops the out-parameter's reference.
    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#hasChildNodes()
   */
  public boolean hasChildNodes() {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    // The answer is a COM VARIANT_BOOL read into an int. Any nonzero value (VARIANT_TRUE is -1)
    // means true, and a failed call reports false.
    int[] ppNewNode = new int[1];
    int hr = lpUnknown.hasChildNodes(ppNewNode);

    lpUnknown.Release();

    if (hr != COM.S_OK) {
      return (false);
    }

    return (ppNewNode[0] != 0);
  }

  /**
   * Replaces this node with the given node and returns the replaced node.
   * 
   * @param newNode The object that is to replace this Node.
   */
  public Node replaceNode(Node newNode) {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    // Acts on this node's own place in its parent, unlike replaceChild, which acts on a child. It
    // is an MSHTML operation outside org.w3c.dom.Node.
    IHTMLDOMNode lpnewNode = ((JNode) newNode).getHTMLDOMNode();
    long[] ppNewNode = new long[1];
    int hr = lpUnknown.replaceNode(lpnewNode.getAddress(), ppNewNode);

    lpUnknown.Release();
    lpnewNode.Release();

    if (hr != COM.S_OK) {
      throw new JDOMException(hr);
    }

    if (0L == ppNewNode[0]) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNewNode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * Detaches this node from the tree. Unlike the mutators above, failure or a zero pointer returns
   * null instead of throwing.
   */
  public Node removeNode(boolean fPreserveChildren) {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    long[] ppNewNode = new long[1];
    // MSHTML's flag is fDeep (remove the children too), the opposite of fPreserveChildren. -1 is
    // VARIANT_TRUE. COM booleans use -1, not 1, for true.
    int hr = lpUnknown.removeNode(fPreserveChildren ? 0 : -1, ppNewNode);

    lpUnknown.Release();

    if ((hr != COM.S_OK) || (0L == ppNewNode[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNewNode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  public Node cloneNode(boolean fDeep) {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    long[] ppNewNode = new long[1];
    // The DOM flag and the MSHTML flag mean the same thing here, so true maps directly to
    // VARIANT_TRUE (-1) and false to 0.
    int hr = lpUnknown.cloneNode(fDeep ? -1 : 0, ppNewNode);

    lpUnknown.Release();

    // A failed clone returns null, not an exception.
    if ((hr != COM.S_OK) || (0L == ppNewNode[0])) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNewNode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * @see org.w3c.dom.Node#normalize()
   */
  public void normalize() {

    // Throws NOT_SUPPORTED_ERR on every call; the same holds for the other methods below that
    // throw without calling checkThreadAccess.
    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#isSupported(java.lang.String, java.lang.String)
   */
  public boolean isSupported(String feature, String version) {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#getNamespaceURI()
   */
  public String getNamespaceURI() {

    // Every node reports no namespace, and COM is never queried.
    return (null);
  }

  /**
   * @see org.w3c.dom.Node#getPrefix()
   */
  public String getPrefix() {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#setPrefix(java.lang.String)
   */
  public void setPrefix(String prefix) throws DOMException {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#getLocalName()
   */
  public String getLocalName() {

    // The local name is just the node name, since no prefixes are tracked (getPrefix throws).
    return (getNodeName());
  }

  /**
   * @see org.w3c.dom.Node#hasAttributes()
   */
  public boolean hasAttributes() {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * Exchanges this node's position in the tree with otherNode through MSHTML's swapNode. otherNode
   * must be a JNode, and a failed HRESULT throws JDOMException.
   */
  public Node swapNode(Node otherNode) throws DOMException {
    checkThreadAccess();

    IHTMLDOMNode lpUnknown = getHTMLDOMNode();
    IHTMLDOMNode lpotherNode = ((JNode) otherNode).getHTMLDOMNode();
    long[] ppNewNode = new long[1];
    int hr = lpUnknown.swapNode(lpotherNode.getAddress(), ppNewNode);

    lpUnknown.Release();
    lpotherNode.Release();

    if (hr != COM.S_OK) {
      throw new JDOMException(hr);
    }

    if (0L == ppNewNode[0]) {
      return (null);
    }

    IUnknown retVal = new IUnknown(ppNewNode[0]);

    Node node = createNode(wrapper, retVal);

    retVal.Release();

    return (node);
  }

  /**
   * Wraps the given COM object in the matching DOM node, reusing a cached
   * wrapper when one exists.
   */
  static public Node createNode(IUnknownWrapper dispatchWrapper, IUnknown unknown) {
    // A null input gives null.
    if (unknown == null) {
      return null;
    }

    long[] ppvObject = new long[1];

    // Interfaces are probed in a fixed order: document, attribute, comment, text, then element.
    // The first one that answers decides the wrapper class, so an object that exposes several is
    // wrapped by the earliest match.
    if (unknown.QueryInterface(IHTMLDocument.IIDIHTMLDocument, ppvObject) == COM.S_OK) {
      IUnknown document = new IUnknown(ppvObject[0]);

      // The cache key is the queried IHTMLDocument pointer. On a miss, a new JHTMLDocument is
      // registered under that key so later lookups reuse it.
      Node node = (Node) IUnknownWrapper.getObject(document);

      if (node == null) {
        node = new org.eclipse.swt.browser.ie.dom.html.JHTMLDocument(new IUnknownWrapper(
            dispatchWrapper, document));

        IUnknownWrapper.putObject(document, node);
      }

      // Drops the reference QueryInterface added. The incoming unknown is still owned by the
      // caller, who releases it.
      document.Release();
      return (node);
    }

    // Same get-or-register pattern as the document branch, keyed by the attribute interface
    // pointer and wrapped as JAttr.
    if (unknown.QueryInterface(IHTMLDOMAttribute.IIDIHTMLDOMAttribute, ppvObject) == COM.S_OK) {
      IUnknown attribute = new IUnknown(ppvObject[0]);

      Node node = (Node) IUnknownWrapper.getObject(attribute);

      if (node == null) {
        node = new JAttr(new IUnknownWrapper(dispatchWrapper, attribute));

        IUnknownWrapper.putObject(attribute, node);
      }

      attribute.Release();
      return (node);
    }

    // Same pattern, keyed by the comment interface pointer and wrapped as JComment.
    if (unknown.QueryInterface(IHTMLCommentElement.IIDIHTMLCommentElement, ppvObject) == COM.S_OK) {
      IUnknown comment = new IUnknown(ppvObject[0]);

      Node node = (Node) IUnknownWrapper.getObject(comment);

      if (node == null) {
        node = new JComment(new IUnknownWrapper(dispatchWrapper, comment));

        IUnknownWrapper.putObject(comment, node);
      }

      comment.Release();
      return (node);
    }

    // Same pattern, keyed by the text-node interface pointer and wrapped as JText.
    if (unknown.QueryInterface(IHTMLDOMTextNode.IIDIHTMLDOMTextNode, ppvObject) == COM.S_OK) {
      IUnknown text = new IUnknown(ppvObject[0]);

      Node node = (Node) IUnknownWrapper.getObject(text);

      if (node == null) {
        node = new JText(new IUnknownWrapper(dispatchWrapper, text));

        IUnknownWrapper.putObject(text, node);
      }

      text.Release();
      return (node);
    }

    // None of the four interfaces answered, so element creation decides, using the original
    // unknown. A null from it makes this method return null.
    JHTMLElement node = JHTMLElement.createHTMLElement(dispatchWrapper, unknown);

    if (node != null) {
      return (node);
    }

    return (null);
  }

  /**
   * @see org.w3c.dom.Node#compareDocumentPosition(org.w3c.dom.Node)
   */
  public short compareDocumentPosition(Node other) throws DOMException {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#getBaseURI()
   */
  public String getBaseURI() {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#getFeature(java.lang.String, java.lang.String)
   */
  public Object getFeature(String feature, String version) {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#getTextContent()
   */
  public String getTextContent() throws DOMException {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#getUserData(java.lang.String)
   */
  public Object getUserData(String key) {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#isDefaultNamespace(java.lang.String)
   */
  public boolean isDefaultNamespace(String namespaceURI) {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#isEqualNode(org.w3c.dom.Node)
   */
  public boolean isEqualNode(Node arg) {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#isSameNode(org.w3c.dom.Node)
   */
  public boolean isSameNode(Node other) {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#lookupNamespaceURI(java.lang.String)
   */
  public String lookupNamespaceURI(String prefix) {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#lookupPrefix(java.lang.String)
   */
  public String lookupPrefix(String namespaceURI) {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#setTextContent(java.lang.String)
   */
  public void setTextContent(String textContent) throws DOMException {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }

  /**
   * @see org.w3c.dom.Node#setUserData(java.lang.String, java.lang.Object,
   *      org.w3c.dom.UserDataHandler)
   */
  public Object setUserData(String key, Object data, UserDataHandler handler) {

    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }
}
