/*
 * Answers document properties and editing commands, element content, attribute and behavior calls,
 * and the namespace and URN collections by reading and writing the script objects of HtmlUnit
 * nodes, falling back to content attributes, with attached behaviors and expressions kept in
 * per-element weak maps.
 */
package fakehost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.htmlunit.SgmlPage;
import org.htmlunit.WebClient;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.ContextAction;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.Undefined;
import org.htmlunit.html.DomAttr;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.DomText;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.impl.SimpleRange;
import org.htmlunit.javascript.JavaScriptEngine;

/**
 * Stand-in for the page engine's document properties and commands (IHTMLDocument/2/3/4), element
 * content and actions (IHTMLElement/2/3), element behaviors (the engine's calls on a program's
 * IElementBehaviorFactory and IElementBehavior, and its IElementBehaviorSite), and the namespace and
 * behavior URN collections: handlers over HtmlUnit's page and the script objects of its nodes,
 * registered on the types of Mshtml.
 */
final class MshtmlContent {
	static final String IHTMLNamespaceCollection = Mshtml.ms("3050F6B8"), IHTMLNamespace = Mshtml.ms("3050F6BB"),
			IHTMLUrnCollection = Mshtml.ms("3050F5E2"), IElementBehaviorFactory = Mshtml.ms("3050F429"),
			IElementBehavior = Mshtml.ms("3050F425"), IElementBehaviorSite = Mshtml.ms("3050F427");

	/** A page's namespace declarations (xmlns:prefix on its root), read at each call. */
	static final Com.Type NAMESPACES = new Com.Type("namespaces", null).iid(Com.IDISPATCH, IHTMLNamespaceCollection);
	/** One namespace declaration. */
	static final Com.Type NAMESPACE = new Com.Type("namespace", null).iid(Com.IDISPATCH, IHTMLNamespace);
	/** The URNs of the behaviors attached to an element when it was asked. */
	static final Com.Type URNS = new Com.Type("urns", null).iid(Com.IDISPATCH, IHTMLUrnCollection);
	/** The site the engine gives a behavior: its element. */
	static final Com.Type SITE = new Com.Type("behavior site", null).iid(IElementBehaviorSite);

	private record Namespaces(HtmlPage page) {
		Map<String, String> map() {
			Map<String, String> map = new LinkedHashMap<>();
			for (DomAttr a : page.getDocumentElement().getAttributesMap().values()) {
				if (a.getName().startsWith("xmlns:")) map.put(a.getName().substring(6), a.getValue());
			}
			return map;
		}
	}

	private record Namespace(String name, String urn) {
	}

	private record Site(DomElement element) {
	}

	/** An attached behavior: the program's object, the URN it was attached by, its site. */
	private record Behavior(long behavior, String urn, long site) {
	}

	/** The attached behaviors of each element, by cookie. */
	private static final Map<DomElement, Map<Integer, Behavior>> behaviors = new WeakHashMap<>();
	private static int cookies;
	/** The expressions set on each element, by property. */
	private static final Map<DomElement, Map<String, String>> expressions = new WeakHashMap<>();
	/** The URNs set on elements. */
	private static final Map<DomElement, String> tagUrns = new WeakHashMap<>();
	/** The formatting commands and the tags they wrap the selection in. */
	private static final Map<String, String> FORMATS = Map.of("bold", "b", "italic", "i", "underline", "u");
	/** The tags that hold no content. */
	private static final Set<String> EMPTY = Set.of("area", "base", "basefont", "br", "col", "embed", "frame", "hr", "img", "input",
			"isindex", "link", "meta", "param", "source", "track", "wbr");
	private static int uniqueIds;

	private MshtmlContent() {
	}

	static void register() {
		String d2 = Mshtml.IHTMLDocument2;
		props(Mshtml.DOCUMENT, d2, "19 designMode s", "22 readyState S", "26 alinkColor v", "28 bgColor v", "30 fgColor v",
				"32 linkColor v", "34 vlinkColor v", "36 referrer S", "38 lastModified S", "40 URL S", "41 domain s", "43 cookie s",
				"48 charset S");
		props(Mshtml.DOCUMENT, Mshtml.IHTMLDocument3, "28 dir s");
		Mshtml.DOCUMENT
			.on(Mshtml.IHTMLDocument, 7, c -> Mshtml.out(c, 0, page(c).getEnclosingWindow(), Com.IDISPATCH))
			.on(d2, 10, c -> Mshtml.out(c, 0, page(c).getFocusedElement() != null ? page(c).getFocusedElement() : page(c).getBody(),
					Mshtml.IHTMLElement))
			// The document's location is its window's.
			.on(d2, 37, c -> Mshtml.forward(page(c).getEnclosingWindow(), Mshtml.IHTMLWindow2, 20, c.args[0]))
			.on(d2, 64, c -> c.outBool(1, FORMATS.containsKey(c.bstr(0).toLowerCase(Locale.ROOT))))
			.on(d2, 65, c -> c.outBool(1, FORMATS.containsKey(c.bstr(0).toLowerCase(Locale.ROOT)) && selection(page(c)) != null
					&& editable(selection(page(c)).getStartContainer())))
			.on(d2, 66, c -> c.outBool(1, formatted(selection(page(c)), format(c.bstr(0)), true)))
			.on(d2, 67, c -> c.outBool(1, formatted(selection(page(c)), format(c.bstr(0)), true)
					!= formatted(selection(page(c)), format(c.bstr(0)), false)))
			.on(d2, 69, c -> c.outVariant(1, formatted(selection(page(c)), format(c.bstr(0)), true)))
			.on(d2, 70, c -> c.outBool(3, execCommand(page(c), format(c.bstr(0)))))
			.on(Mshtml.IHTMLDocument3, 11, c -> c.outBSTR(0, "ms__id" + (++uniqueIds)))
			.on(Mshtml.IHTMLDocument4, 8, c -> c.outBool(0, Boolean.TRUE.equals(js(page(c), cx -> ScriptableObject.callMethod(
					page(c).getScriptableObject(), "hasFocus", new Object[0])))))
			.on(Mshtml.IHTMLDocument4, 11, c -> c.outObject(0, NAMESPACES, new Namespaces(page(c)), IHTMLNamespaceCollection))
			.on(Mshtml.IHTMLDocument4, 12, c -> {
				// A new document loaded from the URL, with no scripts run, in a client of its own.
				WebClient client = Internet.newClient();
				client.getOptions().setJavaScriptEnabled(false);
				try {
					return Mshtml.out(c, 2, client.getPage(page(c).getFullyQualifiedUrl(c.bstr(0))), Mshtml.IHTMLDocument2);
				} catch (IOException e) {
					client.close();
					return Com.E_FAIL;
				}
			});

		String e1 = Mshtml.IHTMLElement, e2 = Mshtml.IHTMLElement2, e3 = Mshtml.IHTMLElement3;
		props(Mshtml.ELEMENT, e1, "10 className s", "12 id s", "40 title s", "42 language s", "50 lang s", "57 innerHTML s",
				"59 innerText s", "61 outerHTML s");
		props(Mshtml.ELEMENT, e2, "48 tabIndex h", "51 accessKey s", "77 dir s");
		props(Mshtml.ELEMENT, e3, "19 contentEditable s", "24 disabled b");
		Mshtml.ELEMENT
			.on(e2, 7, c -> c.outBSTR(0, self(c).getPrefix() == null ? "HTML" : self(c).getPrefix()))
			.on(e2, 99, c -> {
				tagUrns.put(self(c), c.bstr(0));
				return Com.S_OK;
			})
			.on(e2, 100, c -> c.outBSTR(0, tagUrns.getOrDefault(self(c), urn(self(c)))))
			.on(e1, 47, c -> c.outBool(1, self(c) == Mshtml.arg(c, 0) || self(c).isAncestorOf(Mshtml.arg(c, 0))))
			.on(e1, 48, c -> c.out(0, index(self(c))))
			.on(e1, 63, c -> {
				self(c).replace(new DomText(self(c).getPage(), c.bstr(0)));
				return Com.S_OK;
			})
			.on(e1, 64, c -> c.outBSTR(0, (String) get(self(c), "innerText", 's')))
			.on(e1, 65, c -> {
				String where = where(c.bstr(0));
				js(self(c), cx -> ScriptableObject.callMethod(self(c).getScriptableObject(), "insertAdjacentHTML", new Object[] {where, c.bstr(1)}));
				return Com.S_OK;
			})
			.on(e1, 66, c -> insert(self(c), c.bstr(0), new DomText(self(c).getPage(), c.bstr(1))))
			.on(e1, 92, c -> MshtmlElements.collection(c, 0, self(c), e -> e.getParentNode() == self(c)))
			.on(e1, 93, c -> MshtmlElements.collection(c, 0, self(c), e -> true))
			.on(e2, 45, c -> {
				// The expression is evaluated once, when it is set, and the language argument is
				// ignored here; the engine keeps recalculating a dynamic property as its inputs
				// change.
				expressions.computeIfAbsent(self(c), e -> new HashMap<>()).put(c.bstr(0), c.bstr(1));
				put(self(c), c.bstr(0), java(self(c).getHtmlPageOrNull().executeJavaScript(c.bstr(1)).getJavaScriptResult()), 's');
				return Com.S_OK;
			})
			.on(e2, 46, c -> c.outVariant(1, expressions.getOrDefault(self(c), Map.of()).get(c.bstr(0))))
			.on(e2, 47, c -> c.outBool(1, expressions.getOrDefault(self(c), new HashMap<>()).remove(c.bstr(0)) != null))
			.on(e2, 50, c -> {
				self(c).focus();
				return Com.S_OK;
			})
			.on(e2, 59, c -> {
				self(c).blur();
				return Com.S_OK;
			})
			.on(e2, 86, c -> {
				// The id and the inline style stay.
				for (String name : new ArrayList<>(self(c).getAttributesMap().keySet())) {
					if (!name.equals("id") && !name.equals("style")) self(c).removeAttribute(name);
				}
				return Com.S_OK;
			})
			.on(e2, 87, c -> {
				// Every attribute but the id and name of the element merged into.
				for (DomAttr a : Mshtml.<DomElement>arg(c, 0).getAttributesMap().values()) {
					// The preserve flag is ignored: id and name are never copied here, while the
					// engine copies them too when that flag is false.
					if (!a.getName().equals("id") && !a.getName().equals("name")) self(c).setAttribute(a.getName(), a.getValue());
				}
				return Com.S_OK;
			})
			.on(e2, 90, c -> {
				insert(self(c), c.bstr(0), Mshtml.arg(c, 1));
				return Mshtml.out(c, 2, Mshtml.arg(c, 1), e1);
			})
			.on(e2, 91, c -> {
				DomElement apply = Mshtml.arg(c, 0);
				String where = c.bstr(1) == null ? "outside" : c.bstr(1).toLowerCase(Locale.ROOT);
				if (where.equals("inside")) {
					while (self(c).getFirstChild() != null) apply.appendChild(self(c).getFirstChild());
					self(c).appendChild(apply);
				} else if (where.equals("outside")) {
					self(c).insertBefore(apply);
					apply.appendChild(self(c));
				} else throw new IllegalArgumentException(where);
				return Mshtml.out(c, 2, apply, e1);
			})
			.on(e2, 92, c -> {
				DomText text = adjacent(self(c), c.bstr(0));
				return c.outBSTR(1, text == null ? "" : text.getData());
			})
			.on(e2, 93, c -> {
				DomText text = adjacent(self(c), c.bstr(0));
				String old = text == null ? "" : text.getData();
				if (text != null) text.setData(c.bstr(1));
				else insert(self(c), c.bstr(0), new DomText(self(c).getPage(), c.bstr(1)));
				return c.outBSTR(2, old);
			})
			.on(e2, 94, c -> c.outBool(0, !EMPTY.contains(self(c).getLocalName().toLowerCase(Locale.ROOT))))
			.on(e2, 95, MshtmlContent::addBehavior)
			.on(e2, 96, c -> {
				Behavior b = behaviors.getOrDefault(self(c), new HashMap<>()).remove(c.i(0));
				if (b != null) {
					Com.call(5, b.behavior());
					Com.release(b.behavior());
					Com.release(b.site());
				}
				return c.outBool(1, b != null);
			})
			.on(e2, 98, c -> {
				List<String> urns = new ArrayList<>();
				for (Behavior b : behaviors.getOrDefault(self(c), Map.of()).values()) urns.add(b.urn());
				return c.outObject(0, URNS, urns, IHTMLUrnCollection);
			})
			.on(e3, 9, c -> c.outBool(0, !EMPTY.contains(self(c).getLocalName().toLowerCase(Locale.ROOT))))
			.on(e3, 21, c -> c.outBool(0, editable(self(c))))
			.on(e3, 26, c -> {
				boolean disabled = false;
				for (DomNode n = self(c); n instanceof DomElement; n = n.getParentNode()) disabled |= ((DomElement) n).hasAttribute("disabled");
				return c.outBool(0, disabled);
			});

		NAMESPACES
			.on(IHTMLNamespaceCollection, 7, c -> c.out(0, c.<Namespaces>self().map().size()))
			.on(IHTMLNamespaceCollection, 8, c -> {
				// By index or by name; none past the end.
				Map<String, String> map = c.<Namespaces>self().map();
				Object key = c.variant(0);
				String name = key instanceof Number ? (((Number) key).intValue() >= 0 && ((Number) key).intValue() < map.size()
						? new ArrayList<>(map.keySet()).get(((Number) key).intValue()) : null) : String.valueOf(key);
				return c.outObject(1, NAMESPACE, map.containsKey(name) ? new Namespace(name, map.get(name)) : null, Com.IDISPATCH);
			});
		NAMESPACE
			.on(IHTMLNamespace, 7, c -> c.outBSTR(0, c.<Namespace>self().name()))
			.on(IHTMLNamespace, 8, c -> c.outBSTR(0, c.<Namespace>self().urn()));
		URNS
			.on(IHTMLUrnCollection, 7, c -> c.out(0, c.<List<?>>self().size()))
			.on(IHTMLUrnCollection, 8, c -> c.outBSTR(1, (String) c.<List<?>>self().get(c.i(0))));
		SITE.on(IElementBehaviorSite, 3, c -> Mshtml.out(c, 0, c.<Site>self().element(), Mshtml.IHTMLElement));
		MshtmlTags.register();
	}

	/**
	 * Registers property slots over the script object of a node: each spec "slot name form" is a
	 * put at slot and a get at slot + 1, or a get alone at slot for an upper-case form. Forms: s
	 * BSTR, v VARIANT, b VARIANT_BOOL, i LONG, h short.
	 */
	static void props(Com.Type type, String iid, String... specs) {
		for (String spec : specs) {
			String[] p = spec.split(" ");
			int slot = Integer.parseInt(p[0]);
			String name = p[1];
			char form = Character.toLowerCase(p[2].charAt(0));
			if (Character.isLowerCase(p[2].charAt(0))) {
				type.on(iid, slot++, c -> {
					Object value = form == 's' ? c.bstr(0) : form == 'v' ? c.variant(0) : form == 'b' ? (Object) (c.i(0) != 0) : (Object) c.i(0);
					put(c.self(), name, value instanceof Short ? ((Short) value).intValue() : value, form);
					return Com.S_OK;
				});
			}
			type.on(iid, slot, c -> {
				Object value = get(c.self(), name, form);
				switch (form) {
					case 's': return c.outBSTR(0, value == null ? null : value.toString());
					case 'v': return c.outVariant(0, value == null ? Data.NULL : value);
					case 'b': return c.outBool(0, Boolean.TRUE.equals(value));
					default: return c.out(0, (int) Context.toNumber(value));
				}
			});
		}
	}

	/**
	 * A property of a node's script object as a Java value; for a name its script object lacks, the
	 * element's content attribute of that name.
	 */
	static Object get(DomNode node, String name, char form) {
		return js(node, cx -> {
			Scriptable s = node.getScriptableObject();
			if (ScriptableObject.hasProperty(s, name)) {
				Object v = java(ScriptableObject.getProperty(s, name));
				return form == 'b' && !(v instanceof Boolean) ? (Object) Context.toBoolean(v) : v;
			}
			DomElement e = element(node);
			String attribute = attribute(name);
			if (form == 'b') return e.hasAttribute(attribute);
			if (!e.hasAttribute(attribute)) return form == 's' || form == 'v' ? null : 0;
			return form == 's' || form == 'v' ? (Object) e.getAttribute(attribute) : (Object) Integer.parseInt(e.getAttribute(attribute).trim());
		});
	}

	/**
	 * Sets a property of a node's script object, or the element's content attribute of that name
	 * where the script object lacks the property or only reads it.
	 */
	static void put(DomNode node, String name, Object value, char form) {
		js(node, cx -> {
			Scriptable s = node.getScriptableObject();
			if (settable(s, name)) ScriptableObject.putProperty(s, name, value);
			else if (form == 'b' && !Boolean.TRUE.equals(value)) element(node).removeAttribute(attribute(name));
			else element(node).setAttribute(attribute(name), form == 'b' ? "" : String.valueOf(value));
			return null;
		});
	}

	/** Whether a script object has a property that takes a value: not one with a getter and no setter. */
	private static boolean settable(Scriptable s, String name) {
		for (Scriptable o = s; o != null; o = o.getPrototype()) {
			if (!o.has(name, o)) continue;
			ScriptableObject owner = (ScriptableObject) o;
			return owner.getGetterOrSetter(name, 0, false) == Undefined.instance || owner.getGetterOrSetter(name, 0, true) != Undefined.instance;
		}
		return false;
	}

	/** The element whose attributes a node's properties reflect: itself, or a document's root. */
	private static DomElement element(DomNode node) {
		return node instanceof SgmlPage ? ((SgmlPage) node).getDocumentElement() : (DomElement) node;
	}

	/** The content attribute of a script property. */
	private static String attribute(String name) {
		switch (name) {
			case "className": return "class";
			case "htmlFor": return "for";
			case "httpEquiv": return "http-equiv";
			case "acceptCharset": return "accept-charset";
			case "defaultSelected": return "selected";
			default: return name.toLowerCase(Locale.ROOT);
		}
	}

	/** A script value as a Java value: null, Boolean, Integer or String. */
	static Object java(Object v) {
		if (v == null || v instanceof Undefined || v == Scriptable.NOT_FOUND) return null;
		if (v instanceof Boolean) return v;
		if (v instanceof Number) return ((Number) v).intValue();
		return Context.toString(v);
	}

	/** Runs an action in a script context of the node's page. */
	static <T> T js(DomNode node, ContextAction<T> action) {
		return ((JavaScriptEngine) node.getPage().getWebClient().getJavaScriptEngine()).getContextFactory().call(action);
	}

	private static DomElement self(Com.Call c) {
		return c.self();
	}

	private static HtmlPage page(Com.Call c) {
		return Mshtml.page(c);
	}

	/** The position of an element among the page's elements. */
	private static int index(DomElement element) {
		int i = 0;
		for (DomElement e : element.getPage().getDomElementDescendants()) {
			if (e == element) return i;
			i++;
		}
		return -1;
	}

	/** An insertion position, lower case; any other text is refused. */
	private static String where(String where) {
		String w = where == null ? "" : where.toLowerCase(Locale.ROOT);
		if (!Set.of("beforebegin", "afterbegin", "beforeend", "afterend").contains(w)) throw new IllegalArgumentException(where);
		return w;
	}

	/** Inserts a node at a position next to or inside an element. */
	private static int insert(DomElement element, String where, DomNode node) {
		switch (where(where)) {
			case "beforebegin": element.insertBefore(node); break;
			case "afterbegin": if (element.getFirstChild() != null) element.getFirstChild().insertBefore(node); else element.appendChild(node); break;
			case "beforeend": element.appendChild(node); break;
			default: if (element.getNextSibling() != null) element.getNextSibling().insertBefore(node); else element.getParentNode().appendChild(node);
		}
		return Com.S_OK;
	}

	/** The text node at a position next to or inside an element, or null. */
	private static DomText adjacent(DomElement element, String where) {
		DomNode n;
		switch (where(where)) {
			case "beforebegin": n = element.getPreviousSibling(); break;
			case "afterbegin": n = element.getFirstChild(); break;
			case "beforeend": n = element.getLastChild(); break;
			default: n = element.getNextSibling();
		}
		return n instanceof DomText ? (DomText) n : null;
	}

	/** The URN declared for an element's prefix (xmlns:prefix) on it or an ancestor, or null. */
	private static String urn(DomElement element) {
		String declaration = "xmlns:" + element.getPrefix();
		for (DomNode n = element; element.getPrefix() != null && n instanceof DomElement; n = n.getParentNode()) {
			if (((DomElement) n).hasAttribute(declaration)) return ((DomElement) n).getAttribute(declaration);
		}
		return null;
	}

	/** Whether a node is in an editable element (a text node: its element's), or the page is in design mode. */
	private static boolean editable(DomNode node) {
		for (DomNode n = node instanceof DomText ? node.getParentNode() : node; n instanceof DomElement; n = n.getParentNode()) {
			DomElement e = (DomElement) n;
			if (e.hasAttribute("contenteditable")) return !e.getAttribute("contenteditable").equalsIgnoreCase("false");
		}
		return "on".equalsIgnoreCase((String) get(node.getPage(), "designMode", 's'));
	}

	/** The page's first selection range, or null. */
	private static SimpleRange selection(HtmlPage page) {
		List<SimpleRange> ranges = page.getSelectionRanges();
		return ranges.isEmpty() ? null : ranges.get(0);
	}

	/** The tag of a formatting command; any other command is refused. */
	private static String format(String command) {
		// Only bold, italic and underline are known commands here; the engine supports many more
		// editing commands, which this stub refuses or reports as unsupported.
		String tag = command == null ? null : FORMATS.get(command.toLowerCase(Locale.ROOT));
		if (tag == null) throw new IllegalArgumentException(command);
		return tag;
	}

	/** Whether the start (or end) of a selection is inside an element of the tag. */
	private static boolean formatted(SimpleRange range, String tag, boolean start) {
		if (range == null) return false;
		for (DomNode n = start ? range.getStartContainer() : range.getEndContainer(); n != null; n = n.getParentNode()) {
			if (n instanceof DomElement && ((DomElement) n).getLocalName().equalsIgnoreCase(tag)) return true;
		}
		return false;
	}

	/** Wraps the selection, when it is editable and in one node, in an element of the tag. */
	private static boolean execCommand(HtmlPage page, String tag) {
		// Bold, italic or underline always adds a wrapping element here, ignoring the UI and value
		// arguments; the engine toggles the format off when the selection already has it.
		SimpleRange range = selection(page);
		if (range == null || !editable(range.getStartContainer()) || range.getStartContainer() != range.getEndContainer()) return false;
		DomNode container = range.getStartContainer();
		DomElement wrap = page.createElement(tag);
		if (container instanceof DomText) {
			((DomText) container).splitText(range.getEndOffset());
			DomNode selected = ((DomText) container).splitText(range.getStartOffset());
			selected.insertBefore(wrap);
			wrap.appendChild(selected);
		} else {
			List<DomNode> selected = new ArrayList<>();
			for (int i = range.getStartOffset(); i < range.getEndOffset(); i++) selected.add((DomNode) container.getChildNodes().item(i));
			if (selected.isEmpty()) return false;
			selected.get(0).insertBefore(wrap);
			for (DomNode n : selected) wrap.appendChild(n);
		}
		range.selectNodeContents(wrap);
		return true;
	}

	/**
	 * addBehavior(url, factory VARIANT*, out cookie): asks the program's factory for the behavior
	 * named by the URL's fragment, and Inits it with a site of the element.
	 */
	private static int addBehavior(Com.Call c) {
		Object f = c.variant(1);
		// A call without a factory fails here, while the engine treats the factory as optional and
		// loads the behavior from the URL itself.
		if (!(f instanceof Data.Unknown)) return Com.E_INVALIDARG;
		long factory = Com.query(((Data.Unknown) f).ptr(), IElementBehaviorFactory);
		if (factory == 0) return Com.E_NOINTERFACE;
		String url = c.bstr(0);
		long site = Com.ptr(SITE, new Site(self(c)), IElementBehaviorSite);
		long name = Data.toBSTR(url.substring(url.lastIndexOf('#') + 1)), bstrUrl = Data.toBSTR(url), out = Memory.alloc(8);
		int hr = Com.call(3, factory, name, bstrUrl, site, out);
		long behavior = Memory.getLong(out);
		Data.freeBSTR(name);
		Data.freeBSTR(bstrUrl);
		Memory.free(out);
		Com.release(factory);
		// After Init no Notify calls follow here, whereas the engine notifies a behavior when the
		// content and the document are ready.
		if (hr == Com.S_OK && behavior != 0) hr = Com.call(3, behavior, site);
		if (hr != Com.S_OK || behavior == 0) {
			if (behavior != 0) Com.release(behavior);
			Com.release(site);
			return hr == Com.S_OK ? Com.E_FAIL : hr;
		}
		int cookie = ++cookies;
		behaviors.computeIfAbsent(self(c), e -> new LinkedHashMap<>()).put(cookie, new Behavior(behavior, url, site));
		return c.out(2, cookie);
	}
}
