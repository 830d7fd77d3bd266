/*
 * Registers COM handlers that answer node, child-collection, character-data and document-creation
 * slots by calling HtmlUnit's DOM on the node behind each call, so register must run before any of
 * those slots is called. Every node result goes out through node(), which writes an IHTMLDOMNode
 * pointer, or 0 for null. Each page keeps one DOMImplementation in a weak map, so repeated reads
 * give the same object while the page lives. Text and comment data share the data and edits
 * helpers, which lay out put, get, length and the five editing calls from the first slots they are
 * given.
 */
package fakehost;

import java.util.Map;
import java.util.WeakHashMap;

import org.htmlunit.SgmlPage;
import org.htmlunit.html.DomCharacterData;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.DomText;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.javascript.host.dom.DOMImplementation;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the page engine's nodes: IHTMLDOMNode/2, the children collection, text and comment
 * data, node creation, the doctype and implementation: handlers over HtmlUnit's DOM, registered on
 * the types of Mshtml.
 */
final class MshtmlNodes {
	/** A node's child list: HtmlUnit's live NodeList. */
	static final Com.Type CHILDREN = new Com.Type("children", null).iid(Com.IDISPATCH, Mshtml.IHTMLDOMChildrenCollection);
	/** A page's DOM implementation: HtmlUnit's, which knows the features. */
	static final Com.Type IMPLEMENTATION = new Com.Type("implementation", null).iid(Com.IDISPATCH, Mshtml.IHTMLDOMImplementation);

	/** The implementation object of each page, so that a page has one. */
	private static final Map<SgmlPage, DOMImplementation> implementations = new WeakHashMap<>();

	private MshtmlNodes() {
	}

	static void register() {
		String n = Mshtml.IHTMLDOMNode;
		on(Mshtml.NODE, n, 7, c -> c.out(0, self(c).getNodeType()));
		on(Mshtml.NODE, n, 8, c -> node(c, 0, self(c).getParentNode()));
		on(Mshtml.NODE, n, 9, c -> c.outBool(0, self(c).hasChildNodes()));
		on(Mshtml.NODE, n, 10, c -> c.outObject(0, CHILDREN, self(c).getChildNodes(), Com.IDISPATCH));
		on(Mshtml.NODE, n, 12, c -> {
			DomNode child = Mshtml.arg(c, 0);
			// refChild VT_EMPTY or VT_NULL appends.
			Object ref = c.variant(1);
			DomNode before = ref instanceof Data.Unknown ? (DomNode) Com.target(((Data.Unknown) ref).ptr()) : null;
			if (before == null) self(c).appendChild(child);
			else self(c).insertBefore(child, before);
			return node(c, 2, child);
		});
		on(Mshtml.NODE, n, 13, c -> node(c, 1, self(c).removeChild(Mshtml.<DomNode>arg(c, 0))));
		on(Mshtml.NODE, n, 14, c -> node(c, 2, self(c).replaceChild(Mshtml.<DomNode>arg(c, 0), Mshtml.<DomNode>arg(c, 1))));
		on(Mshtml.NODE, n, 15, c -> node(c, 1, self(c).cloneNode(c.i(0) != 0)));
		on(Mshtml.NODE, n, 16, c -> {
			// fDeep false leaves the children in the node's place.
			DomNode node = self(c);
			if (c.i(0) == 0) while (node.getFirstChild() != null) node.insertBefore(node.getFirstChild());
			node.remove();
			return node(c, 1, node);
		});
		on(Mshtml.NODE, n, 17, c -> {
			DomNode node = self(c), other = Mshtml.arg(c, 0);
			DomText mark = new DomText(node.getPage(), "");
			other.replace(mark);
			node.replace(other);
			mark.replace(node);
			return node(c, 1, node);
		});
		on(Mshtml.NODE, n, 18, c -> {
			self(c).replace(Mshtml.<DomNode>arg(c, 0));
			return node(c, 1, self(c));
		});
		on(Mshtml.NODE, n, 19, c -> node(c, 1, self(c).appendChild(Mshtml.<DomNode>arg(c, 0))));
		on(Mshtml.NODE, n, 20, c -> c.outBSTR(0, self(c) instanceof HtmlElement ? self(c).getNodeName().toUpperCase() : self(c).getNodeName()));
		on(Mshtml.NODE, n, 21, c -> {
			Object value = c.variant(0);
			self(c).setNodeValue(value == null || value == Data.NULL ? null : value.toString());
			return Com.S_OK;
		});
		on(Mshtml.NODE, n, 22, c -> c.outVariant(0, self(c).getNodeValue() == null ? Data.NULL : self(c).getNodeValue()));
		on(Mshtml.NODE, n, 23, c -> node(c, 0, self(c).getFirstChild()));
		on(Mshtml.NODE, n, 24, c -> node(c, 0, self(c).getLastChild()));
		on(Mshtml.NODE, n, 25, c -> node(c, 0, self(c).getPreviousSibling()));
		on(Mshtml.NODE, n, 26, c -> node(c, 0, self(c).getNextSibling()));
		on(Mshtml.NODE, Mshtml.IHTMLDOMNode2, 7, c -> Mshtml.out(c, 0, self(c).getOwnerDocument(), Com.IDISPATCH));

		on(CHILDREN, Mshtml.IHTMLDOMChildrenCollection, 7, c -> c.out(0, c.<NodeList>self().getLength()));
		on(CHILDREN, Mshtml.IHTMLDOMChildrenCollection, 9, c -> {
			NodeList list = c.self();
			if (c.i(0) < 0 || c.i(0) >= list.getLength()) return Com.E_INVALIDARG;
			return node(c, 1, list.item(c.i(0)));
		});

		on(Mshtml.DOCUMENT, Mshtml.IHTMLDocument2, 72, c -> Mshtml.out(c, 1, self(c).getPage().createElement(c.bstr(0)), Mshtml.IHTMLElement));
		on(Mshtml.DOCUMENT, Mshtml.IHTMLDocument3, 9, c -> node(c, 1, self(c).getPage().createTextNode(c.bstr(0))));
		on(Mshtml.DOCUMENT, Mshtml.IHTMLDocument3, 10,
				c -> Mshtml.out(c, 0, self(c) instanceof SgmlPage ? ((SgmlPage) self(c)).getDocumentElement() : null, Mshtml.IHTMLElement));
		on(Mshtml.DOCUMENT, Mshtml.IHTMLDocument3, 34, c -> Mshtml.out(c, 0, self(c).getPage().createDocumentFragment(), Mshtml.IHTMLDocument2));
		on(Mshtml.DOCUMENT, Mshtml.IHTMLDocument5, 9, c -> node(c, 0, self(c).getPage().getDoctype()));
		on(Mshtml.DOCUMENT, Mshtml.IHTMLDocument5, 10, c -> c.outObject(0, IMPLEMENTATION,
				implementations.computeIfAbsent(self(c).getPage(), p -> new DOMImplementation()), Mshtml.IHTMLDOMImplementation));
		on(Mshtml.DOCUMENT, Mshtml.IHTMLDocument5, 12, c -> node(c, 1, self(c).getPage().createComment(c.bstr(0))));
		on(IMPLEMENTATION, Mshtml.IHTMLDOMImplementation, 7, c -> {
			Object version = c.variant(1);
			return c.outBool(2, c.<DOMImplementation>self().hasFeature(c.bstr(0), version instanceof String ? (String) version : ""));
		});

		data(Mshtml.TEXT, Mshtml.IHTMLDOMTextNode, 7, 8, 10);
		on(Mshtml.TEXT, Mshtml.IHTMLDOMTextNode, 9, c -> c.outBSTR(0, c.<DomText>self().getData()));
		on(Mshtml.TEXT, Mshtml.IHTMLDOMTextNode, 11, c -> node(c, 1, c.<DomText>self().splitText(c.i(0))));
		edits(Mshtml.TEXT, Mshtml.IHTMLDOMTextNode2, 7);
		data(Mshtml.COMMENT, Mshtml.IHTMLCommentElement2, 7, 8, 9);
		edits(Mshtml.COMMENT, Mshtml.IHTMLCommentElement2, 10);
	}

	/** Registers a handler (Com.call answers a DOM error or an offset out of range with E_INVALIDARG). */
	private static void on(Com.Type type, String iid, int slot, Com.Handler handler) {
		type.on(iid, slot, handler);
	}

	/** put_data, get_data and length of character data. */
	private static void data(Com.Type type, String iid, int put, int get, int length) {
		on(type, iid, put, c -> {
			c.<DomCharacterData>self().setData(c.bstr(0));
			return Com.S_OK;
		});
		on(type, iid, get, c -> c.outBSTR(0, c.<DomCharacterData>self().getData()));
		on(type, iid, length, c -> c.out(0, c.<DomCharacterData>self().getLength()));
	}

	/** substringData, appendData, insertData, deleteData and replaceData, from the first slot on. */
	private static void edits(Com.Type type, String iid, int first) {
		on(type, iid, first, c -> c.outBSTR(2, c.<DomCharacterData>self().substringData(c.i(0), c.i(1))));
		on(type, iid, first + 1, c -> {
			c.<DomCharacterData>self().appendData(c.bstr(0));
			return Com.S_OK;
		});
		on(type, iid, first + 2, c -> {
			c.<DomCharacterData>self().insertData(c.i(0), c.bstr(1));
			return Com.S_OK;
		});
		on(type, iid, first + 3, c -> {
			c.<DomCharacterData>self().deleteData(c.i(0), c.i(1));
			return Com.S_OK;
		});
		on(type, iid, first + 4, c -> {
			c.<DomCharacterData>self().replaceData(c.i(0), c.i(1), c.bstr(2));
			return Com.S_OK;
		});
	}

	private static DomNode self(Com.Call c) {
		return c.self();
	}

	/** Writes a node's IHTMLDOMNode pointer (with a reference) to an out argument; 0 for null. */
	private static int node(Com.Call c, int i, Object node) {
		return Mshtml.out(c, i, node, Mshtml.IHTMLDOMNode);
	}
}
