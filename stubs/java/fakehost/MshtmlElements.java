/*
 * Serves element, attribute and collection calls from HtmlUnit's DOM; each collection holds only
 * its root and test, and searches the tree again at every call.
 */
package fakehost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.html.DomAttr;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;

/**
 * Stand-in for the page engine's elements: IHTMLElement/2/4, attributes and attribute nodes, element
 * collections and lookups: handlers over HtmlUnit's DOM, registered on the types of Mshtml.
 */
final class MshtmlElements {
	/** An element collection (IHTMLElementCollection/3): the elements of a lookup, read at each call. */
	static final Com.Type COLLECTION = new Com.Type("element collection", null).iid(Com.IDISPATCH, Mshtml.IHTMLElementCollection,
			Mshtml.IHTMLElementCollection3);
	/** The attributes of an element (IHTMLAttributeCollection/2). */
	static final Com.Type ATTRIBUTES = new Com.Type("attribute collection", null).iid(Com.IDISPATCH, Mshtml.IHTMLAttributeCollection,
			Mshtml.IHTMLAttributeCollection2);

	/** The elements under a root (the root excluded) that pass a test, in document order. */
	private record Elements(DomNode root, Predicate<DomElement> test) {
		List<DomElement> list() {
			List<DomElement> list = new ArrayList<>();
			for (DomElement e : root.getDomElementDescendants()) if (test.test(e)) list.add(e);
			return list;
		}
	}

	/** The attribute collection of an element. */
	private record Attributes(DomElement element) {
		List<DomAttr> list() {
			return new ArrayList<>(element.getAttributesMap().values());
		}
	}

	private MshtmlElements() {
	}

	static void register() {
		Mshtml.ELEMENT
			.on(Mshtml.IHTMLElement, 14, c -> c.outBSTR(0, self(c).getTagName().toUpperCase(Locale.ROOT)))
			.on(Mshtml.IHTMLElement, 7, c -> {
				set(self(c), c.bstr(0), String.valueOf(c.variant(1)));
				return Com.S_OK;
			})
			// An absent attribute is VT_NULL.
			.on(Mshtml.IHTMLElement, 8, c -> c.outVariant(2, self(c).hasAttribute(c.bstr(0)) ? self(c).getAttribute(c.bstr(0)) : Data.NULL))
			.on(Mshtml.IHTMLElement, 9, c -> {
				boolean had = self(c).hasAttribute(c.bstr(0));
				self(c).removeAttribute(c.bstr(0));
				return c.outBool(2, had);
			})
			.on(Mshtml.IHTMLElement2, 104, c -> collection(c, 1, self(c), tag(c.bstr(0))))
			.on(Mshtml.IHTMLElement4, 10, c -> Mshtml.out(c, 1, self(c).getAttributeNode(c.bstr(0)), Mshtml.IHTMLDOMAttribute))
			.on(Mshtml.IHTMLElement4, 11, c -> setNode(c, self(c), Mshtml.arg(c, 0)))
			.on(Mshtml.IHTMLElement4, 12, c -> removeNode(c, self(c), Mshtml.arg(c, 0)))
			.on(Mshtml.IHTMLDOMNode, 11, c -> c.outObject(0, ATTRIBUTES, new Attributes(self(c)), Mshtml.IHTMLAttributeCollection));

		Mshtml.DOCUMENT
			.on(Mshtml.IHTMLDocument2, 8, c -> collection(c, 0, c.self(), e -> true))
			.on(Mshtml.IHTMLDocument2, 9, c -> Mshtml.out(c, 0, Mshtml.page(c).getBody(), Mshtml.IHTMLElement))
			.on(Mshtml.IHTMLDocument2, 11, c -> collection(c, 0, c.self(), tag("img")))
			.on(Mshtml.IHTMLDocument2, 12, c -> collection(c, 0, c.self(), tag("applet")))
			.on(Mshtml.IHTMLDocument2, 13, c -> collection(c, 0, c.self(), tag("a").or(tag("area")).and(e -> e.hasAttribute("href"))))
			.on(Mshtml.IHTMLDocument2, 14, c -> collection(c, 0, c.self(), tag("form")))
			.on(Mshtml.IHTMLDocument2, 15, c -> collection(c, 0, c.self(), tag("a").and(e -> e.hasAttribute("name"))))
			.on(Mshtml.IHTMLDocument2, 18, c -> collection(c, 0, c.self(), tag("script")))
			.on(Mshtml.IHTMLDocument2, 24, c -> collection(c, 0, c.self(), tag("embed")))
			.on(Mshtml.IHTMLDocument2, 25, c -> collection(c, 0, c.self(), tag("embed")))
			.on(Mshtml.IHTMLDocument3, 45, c -> collection(c, 1, c.self(), attribute("name", c.bstr(0))))
			.on(Mshtml.IHTMLDocument3, 46, c -> {
				List<DomElement> found = new Elements(c.self(), attribute("id", c.bstr(0))).list();
				return Mshtml.out(c, 1, found.isEmpty() ? null : found.get(0), Mshtml.IHTMLElement);
			})
			.on(Mshtml.IHTMLDocument3, 47, c -> collection(c, 1, c.self(), tag(c.bstr(0))))
			.on(Mshtml.IHTMLDocument5, 11, c -> Mshtml.out(c, 1, Mshtml.page(c).createAttribute(c.bstr(0)), Mshtml.IHTMLDOMAttribute));

		COLLECTION
			.on(Mshtml.IHTMLElementCollection, 9, c -> c.out(0, c.<Elements>self().list().size()))
			.on(Mshtml.IHTMLElementCollection, 11, c -> {
				// An index out of range gives no element.
				List<DomElement> list = c.<Elements>self().list();
				int i = ((Number) c.variant(0)).intValue();
				return Mshtml.out(c, 2, i >= 0 && i < list.size() ? list.get(i) : null, Com.IDISPATCH);
			})
			.on(Mshtml.IHTMLElementCollection, 12, c -> {
				Elements all = c.self();
				return collection(c, 1, all.root(), all.test().and(tag(String.valueOf(c.variant(0)))));
			})
			.on(Mshtml.IHTMLElementCollection3, 7, c -> {
				String name = c.bstr(0);
				for (DomElement e : c.<Elements>self().list()) {
					if (name.equals(e.getId()) || name.equals(e.getAttribute("name"))) return Mshtml.out(c, 1, e, Com.IDISPATCH);
				}
				return c.out(1, 0);
			});

		ATTRIBUTES
			.on(Mshtml.IHTMLAttributeCollection, 7, c -> c.out(0, c.<Attributes>self().list().size()))
			.on(Mshtml.IHTMLAttributeCollection, 9, c -> {
				List<DomAttr> list = c.<Attributes>self().list();
				int i = ((Number) c.variant(0)).intValue();
				return i >= 0 && i < list.size() ? Mshtml.out(c, 1, list.get(i), Com.IDISPATCH) : Com.E_INVALIDARG;
			})
			.on(Mshtml.IHTMLAttributeCollection2, 7,
					c -> Mshtml.out(c, 1, c.<Attributes>self().element().getAttributeNode(c.bstr(0)), Mshtml.IHTMLDOMAttribute))
			.on(Mshtml.IHTMLAttributeCollection2, 8, c -> setNode(c, c.<Attributes>self().element(), Mshtml.arg(c, 0)))
			.on(Mshtml.IHTMLAttributeCollection2, 9, c -> {
				DomAttr node = c.<Attributes>self().element().getAttributeNode(c.bstr(0));
				return node == null ? Com.E_INVALIDARG : removeNode(c, c.<Attributes>self().element(), node);
			});

		Mshtml.ATTRIBUTE
			.on(Mshtml.IHTMLDOMAttribute, 10, c -> c.outBool(0, c.<DomAttr>self().getSpecified()))
			.on(Mshtml.IHTMLDOMAttribute2, 7, c -> c.outBSTR(0, c.<DomAttr>self().getName()))
			.on(Mshtml.IHTMLDOMAttribute2, 8, c -> {
				DomAttr node = c.self();
				if (owner(node) != null) set(owner(node), node.getName(), c.bstr(0));
				else node.setValue(c.bstr(0));
				return Com.S_OK;
			})
			.on(Mshtml.IHTMLDOMAttribute2, 9, c -> c.outBSTR(0, c.<DomAttr>self().getValue()))
			.on(Mshtml.IHTMLDOMAttribute2, 10, c -> {
				// An expando attribute is one that is no property of its element's script object.
				DomAttr node = c.self();
				if (owner(node) == null) return c.outBool(0, false);
				String property = node.getName().equals("class") ? "className" : node.getName().equals("for") ? "htmlFor" : node.getName();
				return c.outBool(0, !ScriptableObject.hasProperty((Scriptable) owner(node).getScriptableObject(), property));
			});
	}

	private static DomElement self(Com.Call c) {
		return c.self();
	}

	/** Elements of a tag name, any for "*". */
	private static Predicate<DomElement> tag(String name) {
		return e -> name.equals("*") || e.getTagName().equalsIgnoreCase(name);
	}

	/** Elements whose attribute has this value. */
	private static Predicate<DomElement> attribute(String name, String value) {
		return e -> e.hasAttribute(name) && e.getAttribute(name).equals(value);
	}

	/** Writes a new collection of the elements under a root that pass a test to an out argument. */
	static int collection(Com.Call c, int i, DomNode root, Predicate<DomElement> test) {
		return c.outObject(i, COLLECTION, new Elements(root, test), Mshtml.IHTMLElementCollection);
	}

	/** The element that holds an attribute node, or null (HtmlUnit keeps a node's first owner). */
	private static DomElement owner(DomAttr node) {
		DomElement first = node.getOwnerElement();
		if (first != null && first.getAttributeNode(node.getName()) == node) return first;
		for (DomElement e : node.getPage().getDomElementDescendants()) if (e.getAttributeNode(node.getName()) == node) return e;
		return null;
	}

	/**
	 * Sets an attribute as the page does (its events, its id index) while the attribute's node
	 * stays the same object, as the page engine keeps it.
	 */
	private static void set(DomElement element, String name, String value) {
		DomAttr node = element.getAttributeNode(name);
		element.setAttribute(name, value);
		if (node != null) {
			node.setValue(value);
			element.setAttributeNode(node);
		}
	}

	/** setAttributeNode(node, out replaced): a node that another element holds is refused. */
	private static int setNode(Com.Call c, DomElement element, DomAttr node) {
		if (owner(node) != null && owner(node) != element) return Com.E_INVALIDARG;
		DomAttr old = element.getAttributeNode(node.getName());
		element.setAttribute(node.getName(), node.getValue());
		element.setAttributeNode(node);
		return Mshtml.out(c, 1, old == node ? null : old, Mshtml.IHTMLDOMAttribute);
	}

	/** removeAttributeNode(node, out node): a node that the element does not hold is refused. */
	private static int removeNode(Com.Call c, DomElement element, DomAttr node) {
		if (owner(node) != element) return Com.E_INVALIDARG;
		element.removeAttribute(node.getName());
		return Mshtml.out(c, 1, node, Mshtml.IHTMLDOMAttribute);
	}
}
