package fakehost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.htmlunit.WebWindow;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.Undefined;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.javascript.JavaScriptEngine;

/**
 * Stand-in for the page engine's forms and controls (IHTMLFormElement/2/3, IHTMLInputElement,
 * IHTMLSelectElement, IHTMLOptionElement/3, IHTMLTextAreaElement, IHTMLButtonElement, labels,
 * field sets, legends, isindex), links and media (IHTMLAnchorElement/2, IHTMLAreaElement, IHTMLMapElement
 * and its areas collection, IHTMLImgElement/2, IHTMLObjectElement/2/3, IHTMLParamElement) and the
 * window's image factory: handlers over HtmlUnit's elements and their script objects, registered on
 * the tag types of Mshtml.
 */
final class MshtmlForms {
	static final String IHTMLFormElement = Mshtml.ms("3050F1F7"), IHTMLFormElement2 = Mshtml.ms("3050F4F6"),
			IHTMLFormElement3 = Mshtml.ms("3050F836");
	static final String IHTMLAreasCollection = Mshtml.ms("3050F383"), IHTMLAreasCollection3 = Mshtml.ms("3050F837");
	static final String IHTMLImageElementFactory = Mshtml.ms("3050F38E");

	/** The areas of a map (IHTMLAreasCollection/3), read at each call. */
	static final Com.Type AREAS = new Com.Type("areas", null).iid(Com.IDISPATCH, IHTMLAreasCollection, IHTMLAreasCollection3);
	/** A window's image factory (IHTMLImageElementFactory). */
	static final Com.Type IMAGES = new Com.Type("image factory", null).iid(Com.IDISPATCH, IHTMLImageElementFactory);

	/** Attribute names of the script properties whose name differs. */
	private static final Map<String, String> ATTRIBUTES = Map.of("htmlFor", "for", "acceptCharset", "accept-charset");

	private record Areas(DomElement map) {
		List<DomElement> list() {
			return descendants(map, "area");
		}
	}

	private record ImageFactory(WebWindow window) {
	}

	private MshtmlForms() {
	}

	static void register() {
		Com.Type form = Mshtml.TAGS.get("form");
		props(form, IHTMLFormElement, "S7 action, S9 dir, S11 enctype, S13 method, S16 target, S18 name, Ig27 length");
		props(form, IHTMLFormElement2, "S7 acceptCharset");
		form.on(IHTMLFormElement, 24, c -> {
			HtmlForm f = c.self();
			f.submit(null);
			try {
				f.getPage().getWebClient().loadDownloadedResponses();
			} catch (java.io.IOException e) {
				return Com.E_FAIL;
			}
			return Com.S_OK;
		})
			.on(IHTMLFormElement, 25, c -> {
				c.<HtmlForm>self().reset();
				return Com.S_OK;
			})
			.on(IHTMLFormElement, 29, c -> item(c, new ArrayList<DomElement>(c.<HtmlForm>self().getElementsJS())))
			.on(IHTMLFormElement, 30, c -> MshtmlElements.collection(c, 1, c.self(),
					e -> e.getTagName().equalsIgnoreCase(String.valueOf(c.variant(0)))))
			.on(IHTMLFormElement3, 7, c -> Mshtml.out(c, 1, named(new ArrayList<DomElement>(c.<HtmlForm>self().getElementsJS()),
					c.bstr(0), 0), Com.IDISPATCH));

		control("input", Mshtml.ms("3050F5D2"), 17, "S7 type, S9 value, S11 name, B15 disabled, I18 size, I20 maxLength, "
				+ "S27 defaultValue, B29 readOnly, B34 defaultChecked, B36 checked");
		method("input", Mshtml.ms("3050F5D2"), 22, "select");
		String select = Mshtml.ms("3050F244");
		control("select", select, 23, "I7 size, B9 multiple, S11 name, I16 selectedIndex, Sg18 type, S19 value, B21 disabled, I26 length");
		Mshtml.TAGS.get("select")
			// The options collection is the select itself.
			.on(select, 13, c -> Mshtml.out(c, 0, c.self(), Com.IDISPATCH))
			.on(select, 24, c -> {
				// The place is an option's index; none (or one out of range) appends.
				Object before = c.variant(1);
				if (before != null && !(before instanceof Number)) throw new IllegalArgumentException("index " + before);
				List<DomElement> options = descendants(c.self(), "option");
				int i = before == null ? -1 : ((Number) before).intValue();
				if (i < 0 || i >= options.size()) c.<DomNode>self().appendChild(Mshtml.<DomNode>arg(c, 0));
				else options.get(i).insertBefore(Mshtml.<DomNode>arg(c, 0));
				return Com.S_OK;
			})
			.on(select, 25, c -> {
				descendants(c.self(), "option").get(c.i(0)).remove();
				return Com.S_OK;
			})
			.on(select, 29, c -> item(c, descendants(c.self(), "option")));
		control("option", Mshtml.ms("3050F211"), 17, "B7 selected, S9 value, B11 defaultSelected, Ig14 index, Sg16 text");
		props(Mshtml.TAGS.get("option"), Mshtml.ms("3050F820"), "S7 label");
		control("textarea", Mshtml.ms("3050F2AA"), 16, "Sg7 type, S8 value, S10 name, B14 disabled, S17 defaultValue, "
				+ "B24 readOnly, I26 rows, I28 cols, S30 wrap");
		method("textarea", Mshtml.ms("3050F2AA"), 19, "select");
		control("button", Mshtml.ms("3050F2BB"), 16, "Sg7 type, S8 value, S10 name, B14 disabled");
		control("label", Mshtml.ms("3050F832"), 7, "");
		props(Mshtml.TAGS.get("fieldset"), Mshtml.ms("3050F3E7"), "S7 align");
		control("fieldset", Mshtml.ms("3050F833"), 7, "");
		props(Mshtml.TAGS.get("legend"), Mshtml.ms("3050F3EA"), "S7 align");
		control("legend", Mshtml.ms("3050F834"), 7, "");
		control("isindex", Mshtml.ms("3050F82F"), 7, "");

		props(Mshtml.TAGS.get("a"), Mshtml.ms("3050F1DA"), "S7 href, S9 target, S11 rel, S13 rev, S19 name, S21 host, S23 hostname, "
				+ "S25 pathname, S27 port, S29 protocol, S31 search, S33 hash");
		props(Mshtml.TAGS.get("a"), Mshtml.ms("3050F825"), "S7 charset, S9 coords, S11 hreflang, S13 shape, S15 type");
		props(Mshtml.TAGS.get("area"), Mshtml.ms("3050F265"), "S7 shape, S9 coords, S11 href, S13 target, S15 alt, B17 noHref, "
				+ "S19 host, S21 hostname, S25 port, S27 protocol, S29 search, S31 hash");
		props(Mshtml.TAGS.get("map"), Mshtml.ms("3050F266"), "S8 name");
		Mshtml.TAGS.get("map").on(Mshtml.ms("3050F266"), 7, c -> c.outObject(0, AREAS, new Areas(c.self()), IHTMLAreasCollection));
		AREAS.on(IHTMLAreasCollection, 8, c -> c.out(0, c.<Areas>self().list().size()))
			.on(IHTMLAreasCollection, 10, c -> item(c, c.<Areas>self().list()))
			.on(IHTMLAreasCollection3, 7, c -> Mshtml.out(c, 1, named(c.<Areas>self().list(), c.bstr(0), 0), Com.IDISPATCH));
		props(Mshtml.TAGS.get("img"), Mshtml.ms("3050F240"), "B7 isMap, S9 useMap, V19 border, I21 vspace, I23 hspace, S25 alt, "
				+ "S27 src, Bg36 complete, S39 align, S47 name, I49 width, I51 height");
		props(Mshtml.TAGS.get("img"), Mshtml.ms("3050F826"), "S7 longDesc");
		String object = Mshtml.ms("3050F24F");
		control("object", object, 25, "Sg8 classid, Sg9 data, S12 align, S14 name, S16 codeBase, S18 codeType, S20 code, S23 type, "
				+ "V26 width, V28 height, I37 vspace, I39 hspace");
		// HtmlUnit runs no control of an object or applet: the page engine has none to give.
		Mshtml.TAGS.get("object").on(object, 7, c -> c.out(0, 0));
		props(Mshtml.TAGS.get("object"), Mshtml.ms("3050F4CD"), "Sg9 classid, S10 data");
		props(Mshtml.TAGS.get("object"), Mshtml.ms("3050F827"), "S7 archive, S9 alt, B11 declare, S13 standby, V15 border, S17 useMap");
		props(Mshtml.TAGS.get("param"), Mshtml.ms("3050F83D"), "S7 name, S9 value, S11 type, S13 valueType");

		Mshtml.WINDOW.on(Mshtml.IHTMLWindow2, 19, c -> c.outObject(0, IMAGES, new ImageFactory(c.self()), IHTMLImageElementFactory));
		IMAGES.on(IHTMLImageElementFactory, 7, c -> {
			DomElement img = ((HtmlPage) c.<ImageFactory>self().window().getEnclosedPage()).createElement("img");
			if (c.variant(0) != null) img.setAttribute("width", String.valueOf(c.variant(0)));
			if (c.variant(1) != null) img.setAttribute("height", String.valueOf(c.variant(1)));
			return Mshtml.out(c, 2, img, Mshtml.IHTMLElement);
		});
		MshtmlTables.register();
	}

	/**
	 * Registers the property handlers of an interface, from a list of "K slot name": K is the kind
	 * (S a BSTR, B a VARIANT_BOOL, I a LONG, V a VARIANT), the slot is the put slot with the get slot
	 * after it, or "g" and the get slot for a read-only property; the name is the script property.
	 */
	static void props(Com.Type type, String iid, String list) {
		for (String spec : list.split(", ")) {
			if (spec.isEmpty()) continue;
			char kind = spec.charAt(0);
			String[] parts = spec.substring(1).split(" ");
			String name = parts[1];
			boolean readOnly = parts[0].startsWith("g");
			int slot = Integer.parseInt(readOnly ? parts[0].substring(1) : parts[0]);
			if (!readOnly) type.on(iid, slot++, c -> {
				Object value = kind == 'S' ? c.bstr(0) : kind == 'B' ? Boolean.valueOf(c.i(0) != 0) : kind == 'I' ? Integer.valueOf(c.i(0)) : c.variant(0);
				put(c.self(), name, value == null ? "" : value);
				return Com.S_OK;
			});
			type.on(iid, slot, c -> {
				Object value = get(c.self(), name, kind);
				switch (kind) {
					case 'S': return c.outBSTR(0, value == null ? null : Context.toString(value));
					case 'B': return c.outBool(0, Context.toBoolean(value));
					case 'I': return c.out(0, (int) Context.toNumber(value));
					default:
						if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).intValue()) value = ((Number) value).intValue();
						return c.outVariant(0, value instanceof Number || value instanceof Boolean ? value : value == null ? null : Context.toString(value));
				}
			});
		}
	}

	/** The properties of a form control, and get_form at its slot: the form that holds it. */
	private static void control(String tag, String iid, int formSlot, String list) {
		props(Mshtml.TAGS.get(tag), iid, list);
		Mshtml.TAGS.get(tag).on(iid, formSlot, c -> Mshtml.out(c, 0, c.<HtmlElement>self().getEnclosingForm(), IHTMLFormElement));
	}

	/** A slot that calls a script method of the element with no arguments. */
	private static void method(String tag, String iid, int slot, String name) {
		Mshtml.TAGS.get(tag).on(iid, slot, c -> {
			DomElement e = c.self();
			script(e, cx -> ScriptableObject.callMethod(e.getScriptableObject(), name, new Object[0]));
			return Com.S_OK;
		});
	}

	/** A script property of an element; its attribute where the element's script object has none. */
	static Object get(DomElement e, String name, char kind) {
		Object value = script(e, cx -> ScriptableObject.getProperty((Scriptable) e.getScriptableObject(), name));
		if (value != Scriptable.NOT_FOUND) return value instanceof Undefined ? null : value;
		String attribute = ATTRIBUTES.getOrDefault(name, name);
		if (kind == 'B') return e.hasAttribute(attribute);
		return e.hasAttribute(attribute) ? e.getAttribute(attribute) : null;
	}

	/** Sets a script property of an element; its attribute where the element's script object has none. */
	static void put(DomElement e, String name, Object value) {
		boolean done = script(e, cx -> {
			Scriptable s = e.getScriptableObject();
			if (!ScriptableObject.hasProperty(s, name)) return false;
			ScriptableObject.putProperty(s, name, value);
			return true;
		});
		if (done) return;
		String attribute = ATTRIBUTES.getOrDefault(name, name);
		if (value == Boolean.FALSE) e.removeAttribute(attribute);
		else e.setAttribute(attribute, value == Boolean.TRUE ? "" : String.valueOf(value));
	}

	/** Runs an action in a script context of the element's page. */
	private static <T> T script(DomNode node, org.htmlunit.corejs.javascript.ContextAction<T> action) {
		return ((JavaScriptEngine) node.getPage().getWebClient().getJavaScriptEngine()).getContextFactory().call(action);
	}

	/**
	 * item(name, index): a number as the name is an index; a string is an id or name, the index
	 * choosing among the elements that have it. Nothing found gives no element.
	 */
	static int item(Com.Call c, List<DomElement> list) {
		Object name = c.variant(0), index = c.variant(1);
		if (name instanceof Number) return Mshtml.out(c, 2, at(list, ((Number) name).intValue()), Com.IDISPATCH);
		return Mshtml.out(c, 2, named(list, String.valueOf(name), index instanceof Number ? ((Number) index).intValue() : 0), Com.IDISPATCH);
	}

	/** The index-th element of a list with this id or name, or null. */
	private static DomElement named(List<DomElement> list, String name, int index) {
		List<DomElement> found = new ArrayList<>();
		for (DomElement e : list) if (name.equals(e.getId()) || name.equals(e.getAttribute("name"))) found.add(e);
		return at(found, index);
	}

	private static DomElement at(List<DomElement> list, int i) {
		return i >= 0 && i < list.size() ? list.get(i) : null;
	}

	/** The elements of a tag under a node, in document order. */
	static List<DomElement> descendants(DomNode root, String tag) {
		List<DomElement> list = new ArrayList<>();
		for (DomElement e : root.getDomElementDescendants()) if (e.getTagName().equalsIgnoreCase(tag)) list.add(e);
		return list;
	}
}
