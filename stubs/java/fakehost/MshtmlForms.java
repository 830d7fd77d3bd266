/*
 * Serves form, control, link, map, image and object calls from HtmlUnit's elements, mostly as
 * properties read and written through the elements' script objects.
 */
package fakehost;

import java.util.ArrayList;
import java.util.List;

import org.htmlunit.WebWindow;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;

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
	static final String IHTMLImageElementFactory = Mshtml.ms("3050F38E"), IHTMLAnchorElement = Mshtml.ms("3050F1DA");

	/** The areas of a map (IHTMLAreasCollection/3), read at each call. */
	static final Com.Type AREAS = new Com.Type("areas", null).iid(Com.IDISPATCH, IHTMLAreasCollection, IHTMLAreasCollection3);
	/** A window's image factory (IHTMLImageElementFactory). */
	static final Com.Type IMAGES = new Com.Type("image factory", null).iid(Com.IDISPATCH, IHTMLImageElementFactory);

	/** Attribute names of the script properties whose name differs. */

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
		MshtmlContent.props(form, IHTMLFormElement, "7 action s", "9 dir s", "11 enctype s", "13 method s", "16 target s", "18 name s", "27 length I");
		MshtmlContent.props(form, IHTMLFormElement2, "7 acceptCharset s");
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

		control("input", Mshtml.ms("3050F5D2"), 17, "7 type s", "9 value s", "11 name s", "15 disabled b", "18 size i", "20 maxLength i",
				"27 defaultValue s", "29 readOnly b", "34 defaultChecked b", "36 checked b");
		method("input", Mshtml.ms("3050F5D2"), 22, "select");
		String select = Mshtml.ms("3050F244");
		control("select", select, 23, "7 size i", "9 multiple b", "11 name s", "16 selectedIndex i", "18 type S", "19 value s",
				"21 disabled b", "26 length i");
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
				// An index out of range throws here, while the page engine's remove ignores it.
				descendants(c.self(), "option").get(c.i(0)).remove();
				return Com.S_OK;
			})
			.on(select, 29, c -> item(c, descendants(c.self(), "option")));
		control("option", Mshtml.ms("3050F211"), 17, "7 selected b", "9 value s", "11 defaultSelected b", "14 index I", "16 text S");
		MshtmlContent.props(Mshtml.TAGS.get("option"), Mshtml.ms("3050F820"), "7 label s");
		control("textarea", Mshtml.ms("3050F2AA"), 16, "7 type S", "8 value s", "10 name s", "14 disabled b", "17 defaultValue s",
				"24 readOnly b", "26 rows i", "28 cols i", "30 wrap s");
		method("textarea", Mshtml.ms("3050F2AA"), 19, "select");
		control("button", Mshtml.ms("3050F2BB"), 16, "7 type S", "8 value s", "10 name s", "14 disabled b");
		control("label", Mshtml.ms("3050F832"), 7);
		MshtmlContent.props(Mshtml.TAGS.get("fieldset"), Mshtml.ms("3050F3E7"), "7 align s");
		control("fieldset", Mshtml.ms("3050F833"), 7);
		MshtmlContent.props(Mshtml.TAGS.get("legend"), Mshtml.ms("3050F3EA"), "7 align s");
		control("legend", Mshtml.ms("3050F834"), 7);
		control("isindex", Mshtml.ms("3050F82F"), 7);

		MshtmlContent.props(Mshtml.TAGS.get("a"), IHTMLAnchorElement, "7 href s", "9 target s", "11 rel s", "13 rev s", "19 name s", "21 host s",
				"23 hostname s", "25 pathname s", "27 port s", "29 protocol s", "31 search s", "33 hash s");
		MshtmlContent.props(Mshtml.TAGS.get("a"), Mshtml.ms("3050F825"), "7 charset s", "9 coords s", "11 hreflang s", "13 shape s", "15 type s");
		MshtmlContent.props(Mshtml.TAGS.get("area"), Mshtml.ms("3050F265"), "7 shape s", "9 coords s", "13 target s", "15 alt s", "17 noHref b");
		// The link of an area: href, host, hostname, port, protocol, search and hash at the anchor's slots.
		link(11, 7, 19, 21, 21, 23, 25, 27, 27, 29, 29, 31, 31, 33);
		MshtmlContent.props(Mshtml.TAGS.get("map"), Mshtml.ms("3050F266"), "8 name s");
		Mshtml.TAGS.get("map").on(Mshtml.ms("3050F266"), 7, c -> c.outObject(0, AREAS, new Areas(c.self()), IHTMLAreasCollection));
		AREAS.on(IHTMLAreasCollection, 8, c -> c.out(0, c.<Areas>self().list().size()))
			.on(IHTMLAreasCollection, 10, c -> item(c, c.<Areas>self().list()))
			.on(IHTMLAreasCollection3, 7, c -> Mshtml.out(c, 1, named(c.<Areas>self().list(), c.bstr(0), 0), Com.IDISPATCH));
		MshtmlContent.props(Mshtml.TAGS.get("img"), Mshtml.ms("3050F240"), "7 isMap b", "9 useMap s", "19 border v", "21 vspace i", "23 hspace i",
				"25 alt s", "27 src s", "36 complete B", "39 align s", "47 name s", "49 width i", "51 height i");
		MshtmlContent.props(Mshtml.TAGS.get("img"), Mshtml.ms("3050F826"), "7 longDesc s");
		String object = Mshtml.ms("3050F24F");
		control("object", object, 25, "8 classid S", "9 data S", "12 align s", "14 name s", "16 codeBase s", "18 codeType s", "20 code s",
				"23 type s", "26 width v", "28 height v", "37 vspace i", "39 hspace i");
		// HtmlUnit runs no control of an object or applet: the page engine has none to give.
		Mshtml.TAGS.get("object").on(object, 7, c -> c.out(0, 0));
		MshtmlContent.props(Mshtml.TAGS.get("object"), Mshtml.ms("3050F4CD"), "9 classid S", "10 data s");
		MshtmlContent.props(Mshtml.TAGS.get("object"), Mshtml.ms("3050F827"), "7 archive s", "9 alt s", "11 declare b", "13 standby s", "15 border v",
				"17 useMap s");
		MshtmlContent.props(Mshtml.TAGS.get("param"), Mshtml.ms("3050F83D"), "7 name s", "9 value s", "11 type s", "13 valueType s");

		Mshtml.WINDOW.on(Mshtml.IHTMLWindow2, 19, c -> c.outObject(0, IMAGES, new ImageFactory(c.self()), IHTMLImageElementFactory));
		IMAGES.on(IHTMLImageElementFactory, 7, c -> {
			DomElement img = ((HtmlPage) c.<ImageFactory>self().window().getEnclosedPage()).createElement("img");
			if (c.variant(0) != null) img.setAttribute("width", String.valueOf(c.variant(0)));
			if (c.variant(1) != null) img.setAttribute("height", String.valueOf(c.variant(1)));
			return Mshtml.out(c, 2, img, Mshtml.IHTMLElement);
		});
		MshtmlTables.register();
	}

	/** The properties of a form control, and get_form at its slot: the form that holds it. */
	private static void control(String tag, String iid, int formSlot, String... specs) {
		MshtmlContent.props(Mshtml.TAGS.get(tag), iid, specs);
		Mshtml.TAGS.get(tag).on(iid, formSlot, c -> Mshtml.out(c, 0, c.<HtmlElement>self().getEnclosingForm(), IHTMLFormElement));
	}

	/**
	 * An area's link properties, given as pairs of its put slot and the anchor's: each is answered
	 * by an anchor of the page with the area's href, as the anchor answers it, and what the anchor's
	 * href becomes is the area's.
	 */
	private static void link(int... slots) {
		for (int i = 0; i < slots.length; i += 2) {
			for (int get = 0; get < 2; get++) {
				int anchorSlot = slots[i + 1] + get;
				Mshtml.TAGS.get("area").on(Mshtml.ms("3050F265"), slots[i] + get, c -> {
					DomElement area = c.self(), anchor = ((HtmlPage) area.getPage()).createElement("a");
					if (area.hasAttribute("href")) anchor.setAttribute("href", area.getAttribute("href"));
					int hr = Mshtml.forward(anchor, IHTMLAnchorElement, anchorSlot, c.args);
					if (!anchor.getAttribute("href").equals(area.getAttribute("href"))) area.setAttribute("href", anchor.getAttribute("href"));
					return hr;
				});
			}
		}
	}

	/** A slot that calls a script method of the element with no arguments. */
	private static void method(String tag, String iid, int slot, String name) {
		Mshtml.TAGS.get(tag).on(iid, slot, c -> {
			DomElement e = c.self();
			MshtmlContent.js(e, cx -> ScriptableObject.callMethod(e.getScriptableObject(), name, new Object[0]));
			return Com.S_OK;
		});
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
