/*
 * Exposes an XML data island as a DOM element: on the first child query, the element's inner HTML
 * is parsed as XML, and the resulting document element becomes its single child. Parsed nodes are
 * handed out inside NodeWrapper, ElementWrapper or AttrWrapper, so navigating from a wrapper
 * returns further wrappers. The top node's getParentNode leads back to this HTML element rather
 * than to the XML document. The wrapped document element is cached in the xml field after a
 * successful parse and reused by later calls. The wrappers' setter, insert, remove and replace
 * methods throw DOMException instead of changing the parsed tree.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;
import org.xml.sax.InputSource;

/**
 * 
 * XML data island element. Its inner HTML is parsed as XML and the resulting
 * document element is exposed, read-only, as the only child of this element.
 *
 */
public class JHTMLXMLElement extends JHTMLElement{
	/**
	 * Passed as the source class to every logp call in this file, including the calls made from
	 * the nested wrappers.
	 */
	private final static String CLASS_NAME = JHTMLXMLElement.class.getName();
	private final static String PKG = JHTMLXMLElement.class.getPackage().getName();
	/**
	 * A single logger, named after the package, that the nested classes also use; failures are
	 * only logged at FINEST, so they stay invisible at default log levels.
	 */
	private static Logger logger = Logger.getLogger(PKG);
	/**
	 * Snapshot list: the source list is copied into an array when the wrapper is built, so later
	 * changes to the underlying list do not show up here.
	 */
	private static class NodeListWrapper implements NodeList { 
		private Node[] nodes; 
		public NodeListWrapper(NodeList source, Node parent) {
			nodes = new Node[source.getLength()];
			for(int i = 0; i < nodes.length; i++) {
				// Each item is wrapped with the given parent, so the wrapper that produced the
				// list becomes each item's getParentNode result.
				nodes[i] = NodeWrapper.wrap(source.item(i), parent);	
			}
		}
		public int getLength() { 
			return nodes.length;
		} 
		public Node item(int index) { 
			// An out-of-range index, negative or at least the length, returns null instead of
			// throwing, following the NodeList contract.
			if( index>=0 && index<nodes.length) { 
				return nodes[index]; 
			} else {
				return null;
			}
		} 
	} 
	/**
	 * Read-only attribute view: the name, value and specified flag come from the parsed attribute,
	 * and getParentNode returns the element wrapper passed in, while getOwnerElement returns null.
	 */
	private static class AttrWrapper extends NodeWrapper implements Attr {
		public AttrWrapper(Node node, Node parent) {
			super(node, parent);
		}
		public String getName() {
			return ((Attr)wrapped).getName();
		}
		public Element getOwnerElement() {
			return null;
		} 
		public boolean getSpecified() {
			return ((Attr)wrapped).getSpecified();
		} 
		public String getValue() {
			return ((Attr)wrapped).getValue();
		} 
		public void setValue(String arg0) throws DOMException {
			// Attribute values cannot be changed through the wrapper; the parsed document stays as
			// it was when the inner HTML was read.
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		}
		public TypeInfo getSchemaTypeInfo() {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public boolean isId() {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
	}
	/**
	 * Element view: attribute reads and tag name delegate to the parsed element, while attribute
	 * nodes and element lists come back wrapped with this wrapper as their parent. Every attribute
	 * mutator and setIdAttribute variant throws.
	 */
	private static class ElementWrapper extends NodeWrapper implements Element { 
		public ElementWrapper(Node node, Node parent) {
			super(node, parent);
		} 
		public String getAttribute(String arg0) {
			return ((Element)wrapped).getAttribute(arg0);
		} 
		public String getAttributeNS(String arg0, String arg1) {
			return ((Element)wrapped).getAttributeNS(arg0, arg1);
		} 
		public Attr getAttributeNode(String arg0) {
			// Only a found attribute is wrapped; a missing attribute stays null, so callers can
			// still test for absence.
			Attr a = ((Element)wrapped).getAttributeNode(arg0);
			if( a!=null) { 
				a = new AttrWrapper(a, this);
			} 
			return a;
		} 
		public Attr getAttributeNodeNS(String arg0, String arg1) {
			Attr a = ((Element)wrapped).getAttributeNodeNS(arg0, arg1);
			if( a!=null) { 
				a = new AttrWrapper(a, this);
			} 
			return a;
		} 
		public NodeList getElementsByTagName(String arg0) {
			return new NodeListWrapper(((Element)wrapped).getElementsByTagName(arg0), this);
		} 
		public NodeList getElementsByTagNameNS(String arg0, String arg1) {
			return new NodeListWrapper(((Element)wrapped).getElementsByTagNameNS(arg0, arg1), this);
		} 
		public String getTagName() {
			return ((Element)wrapped).getTagName();
		} 
		public boolean hasAttribute(String arg0) {
			return ((Element)wrapped).hasAttribute(arg0);
		} 
		public boolean hasAttributeNS(String arg0, String arg1) {
			return ((Element)wrapped).hasAttributeNS(arg0, arg1);
		} 
		public void removeAttribute(String arg0) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public void removeAttributeNS(String arg0, String arg1) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public Attr removeAttributeNode(Attr arg0) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public void setAttribute(String arg0, String arg1) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public void setAttributeNS(String arg0, String arg1, String arg2) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public Attr setAttributeNode(Attr arg0) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public Attr setAttributeNodeNS(Attr arg0) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		}
		public TypeInfo getSchemaTypeInfo() {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public void setIdAttribute(String arg0, boolean arg1) throws DOMException {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public void setIdAttributeNode(Attr arg0, boolean arg1) throws DOMException {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public void setIdAttributeNS(String arg0, String arg1, boolean arg2) throws DOMException {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
	}
	/**
	 * Base wrapper: holds the parsed node that calls are delegated to and a separate parent that
	 * overrides the parent recorded in the parsed tree.
	 */
	private static class NodeWrapper implements Node {
		protected Node wrapped; 
		protected Node parent;
		/**
		 * Null in gives null out, so the first or last child of a leaf, or a missing sibling,
		 * stays null. Elements get ElementWrapper and every other node type gets a plain
		 * NodeWrapper; for example, in "<a>x<b/></a>" the children of a become a NodeWrapper for
		 * the text "x" and an ElementWrapper for b.
		 */
		private static Node wrap(Node node, Node parent) {
			if( node==null) return null; 
			if( node instanceof Element ) { 
				return new ElementWrapper(node, parent);
			} else {
				return new NodeWrapper(node, parent);
			}				 	
		}		
		public NodeWrapper(Node source, Node parent) { 
			this.wrapped = source;
			this.parent = parent;
		} 
		public Node appendChild(Node arg0) throws DOMException {
			// appendChild, cloneNode and getAttributes pass straight through to the parsed node
			// and return its results as they are, without wrapping.
			return wrapped.appendChild(arg0);
		}
		public Node cloneNode(boolean arg0) {
			return wrapped.cloneNode(arg0);
		} 
		public NamedNodeMap getAttributes() {
			return wrapped.getAttributes();
		} 
		public NodeList getChildNodes() {
			// Children are wrapped with this wrapper as their parent, so going down to a child and
			// back up with getParentNode returns to this wrapper.
			return new NodeListWrapper(wrapped.getChildNodes(), this);
		} 
		public Node getFirstChild() {
			return wrap(wrapped.getFirstChild(), this);
		} 
		public Node getLastChild() {
			return wrap(wrapped.getLastChild(), this);
		} 
		public String getLocalName() {
			return wrapped.getLocalName();
		} 
		public String getNamespaceURI() {
			return wrapped.getNamespaceURI();
		} 
		public Node getNextSibling() {
			// Siblings share this node's parent, so they are wrapped with this.parent rather than
			// this.
			return wrap(wrapped.getNextSibling(), this.parent);
		} 
		public String getNodeName() {
			return wrapped.getNodeName();
		} 
		public short getNodeType() {
			return wrapped.getNodeType();
		} 
		public String getNodeValue() throws DOMException {
			return wrapped.getNodeValue();
		} 
		public Document getOwnerDocument() {
			return wrapped.getOwnerDocument();
		} 
		public Node getParentNode() {
			// Returns the parent fixed when the wrapper was created, never the parsed node's own
			// parent; for the document element this is the JHTMLXMLElement, not the XML Document.
			return this.parent;
		} 
		public String getPrefix() {
			return wrapped.getPrefix();
		} 
		public Node getPreviousSibling() {
			return wrap(wrapped.getPreviousSibling(), this.parent);
		} 
		public boolean hasAttributes() {
			return wrapped.hasAttributes();
		} 
		public boolean hasChildNodes() {
			return wrapped.hasChildNodes();
		}
		/**
		 * getTextContent is looked up by reflection on the wrapped node's runtime class and
		 * invoked with no arguments. Any exception from the lookup, the invocation or the cast is
		 * logged and turned into a NOT_SUPPORTED_ERR DOMException.
		 */
		public String getTextContent() { 
			try { 
				Method getTextContent = wrapped.getClass().getMethod("getTextContent", null);
				return (String) getTextContent.invoke(wrapped, null);
			} catch( Exception e) {
				logger.logp(Level.FINEST, CLASS_NAME, "getTextContent", "Exception from JHTMLXMLElement", e);
				throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
			}
		}
		public void setTextContent(String arg) {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported"); 
		}
		public Node insertBefore(Node arg0, Node arg1) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public boolean isSupported(String arg0, String arg1) {
			return wrapped.isSupported(arg0, arg1);
		} 
		public void normalize() {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public Node removeChild(Node arg0) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public Node replaceChild(Node arg0, Node arg1) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public void setNodeValue(String arg0) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		} 
		public void setPrefix(String arg0) throws DOMException {
			throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
		}
		public short compareDocumentPosition(Node arg0) throws DOMException {
			// The remaining node methods all throw JDOMException with the NOT_SUPPORTED_ERR code
			// instead of answering.
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public String getBaseURI() {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public Object getFeature(String arg0, String arg1) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public Object getUserData(String arg0) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public boolean isDefaultNamespace(String arg0) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public boolean isEqualNode(Node arg0) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public boolean isSameNode(Node arg0) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public String lookupNamespaceURI(String arg0) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public String lookupPrefix(String arg0) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
		public Object setUserData(String arg0, Object arg1, UserDataHandler arg2) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
		}
	}	
	/**
	 * Stays null until a parse succeeds; after that it holds the wrapped document element for the
	 * lifetime of this object, so later changes to the inner HTML are not re-read.
	 */
	private Node xml=null; 
	/**
	 * Parses at most once per object. A cached result or empty or null inner HTML returns early,
	 * and in the empty case xml stays null, so the element then reports no children and a later
	 * call will read the inner HTML again. Parser or I/O failures are logged and rethrown as
	 * JDOMException with INVALID_ACCESS_ERR and the parser's message, leaving xml null.
	 */
	private void loadDocument() throws DOMException {
		if( xml!=null) return;
		String sxml = getInnerHTML();
		if( sxml==null || sxml.length()==0) return;
		DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
		// The page content is untrusted: do not resolve external entities or DTDs
		try {
			df.setFeature("http://xml.org/sax/features/external-general-entities", false);
			df.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			df.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch( ParserConfigurationException e) {
			logger.logp(Level.FINEST, CLASS_NAME, "loadDocument", "Exception from JHTMLXMLElement", e);
		}
		try {
	        DocumentBuilder builder = df.newDocumentBuilder(); 
	        // xml briefly holds the unwrapped document element; the next statement replaces it
	        // with a wrapper whose parent is this element.
	        xml = builder.parse(new InputSource(new StringReader(sxml))).getDocumentElement(); 
	        // We wrap the Node as a Element so we can augment the DOM with M$'s notion of 
	        // parent document 
	        xml = NodeWrapper.wrap(xml, this); 
		} catch( Exception e) {
			logger.logp(Level.FINEST, CLASS_NAME, "loadDocument", "Exception from JHTMLXMLElement", e);
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR, e.getMessage());
		}
	}
	public JHTMLXMLElement(IUnknownWrapper unknownWrapper) {
		super(unknownWrapper);
	}	
	/**
	 * The returned list reads xml each time it is called, so it has length 0 or 1. For empty inner
	 * HTML, xml is null, getLength is 0 and item(0) also returns null; any index other than 0
	 * always returns null.
	 */
	public NodeList getChildNodes() {
		loadDocument();
		return new NodeList() {
			public int getLength() { return xml==null? 0 : 1; }
			public Node item(int arg0) {
				if( arg0==0 ) return xml;
				return null;
			}
		};
	}
	/**
	 * First and last child are the same node because there is at most one child.
	 */
	public Node getFirstChild() {
		loadDocument();
		return xml;
	}
	public Node getLastChild() {
		loadDocument();
		return xml;
	}
	/**
	 * Always reports "xml" as its node name, without asking the underlying element.
	 */
	public String getNodeName() {
		return "xml";
	}
	/**
	 * Like the other child accessors, this can throw JDOMException, because it triggers the parse.
	 */
	public boolean hasChildNodes() {
		loadDocument();
		if( xml!=null) return true;
		return false;
	}
	public Node getParentNode() { 
		return super.getParentNode();
	}
}
