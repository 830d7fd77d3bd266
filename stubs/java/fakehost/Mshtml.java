/*
 * Maps HtmlUnit pages, windows, nodes and attributes onto the page engine's interface types,
 * picking an element's type by its tag, and answers the document's title, write, open, close and
 * window slots, handing all other slots to the other registrars.
 */
package fakehost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.htmlunit.SgmlPage;
import org.htmlunit.StringWebResponse;
import org.htmlunit.WebWindow;
import org.htmlunit.html.DomAttr;
import org.htmlunit.html.DomComment;
import org.htmlunit.html.DomDocumentFragment;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.DomText;
import org.htmlunit.html.HtmlPage;

/**
 * Stand-in for the web control's page engine interfaces (MSHTML): adapters over HtmlUnit's page,
 * window and nodes. Each interface slot that the project calls is one handler in the tables below.
 */
public final class Mshtml {
	public static final String IHTMLDocument = "{626FC520-A41E-11CF-A731-00A0C9082637}";
	public static final String IHTMLDocument2 = "{332C4425-26CB-11D0-B483-00C04FD90119}";
	public static final String IHTMLDocument3 = ms("3050F485"), IHTMLDocument4 = ms("3050F69A"), IHTMLDocument5 = ms("3050F80C");
	public static final String IHTMLWindow2 = "{332C4427-26CB-11D0-B483-00C04FD90119}";
	public static final String IHTMLDOMNode = ms("3050F5DA"), IHTMLDOMNode2 = ms("3050F80B");
	public static final String IHTMLElement = ms("3050F1FF"), IHTMLElement2 = ms("3050F434"), IHTMLElement3 = ms("3050F673"),
			IHTMLElement4 = ms("3050F80F");
	public static final String IHTMLDOMTextNode = ms("3050F4B1"), IHTMLDOMTextNode2 = ms("3050F809");
	public static final String IHTMLCommentElement = ms("3050F20C"), IHTMLCommentElement2 = ms("3050F813");
	public static final String IHTMLDOMAttribute = ms("3050F4B0"), IHTMLDOMAttribute2 = ms("3050F810");
	public static final String IHTMLDOMChildrenCollection = ms("3050F5AB");
	public static final String IHTMLElementCollection = ms("3050F21F"), IHTMLElementCollection3 = ms("3050F835");
	public static final String IHTMLAttributeCollection = ms("3050F4C3"), IHTMLAttributeCollection2 = ms("3050F80A");
	public static final String IHTMLDOMImplementation = ms("3050F80D");

	/** Any node of a page. */
	public static final Com.Type NODE = new Com.Type("node", null).iid(Com.IDISPATCH, IHTMLDOMNode, IHTMLDOMNode2);
	/** An element; an element of a known tag has a type of its own below it (TAGS). */
	public static final Com.Type ELEMENT = new Com.Type("element", NODE).iid(IHTMLElement, IHTMLElement2, IHTMLElement3, IHTMLElement4);
	public static final Com.Type TEXT = new Com.Type("text", NODE).iid(IHTMLDOMTextNode, IHTMLDOMTextNode2);
	public static final Com.Type COMMENT = new Com.Type("comment", NODE).iid(IHTMLCommentElement, IHTMLCommentElement2);
	public static final Com.Type ATTRIBUTE = new Com.Type("attribute", null).iid(Com.IDISPATCH, IHTMLDOMAttribute, IHTMLDOMAttribute2);
	/** A document: the page of a window, or a document fragment. */
	public static final Com.Type DOCUMENT = new Com.Type("document", NODE).iid(IHTMLDocument, IHTMLDocument2, IHTMLDocument3,
			IHTMLDocument4, IHTMLDocument5);
	/** A window: HtmlUnit's web window. */
	public static final Com.Type WINDOW = new Com.Type("window", null).iid(Com.IDISPATCH, IHTMLWindow2);
	/** The element types by tag, with the interfaces of their tag. */
	public static final Map<String, Com.Type> TAGS = new HashMap<>();

	/** Text written by document.open/write, per page, until close. */
	private static final java.util.Map<HtmlPage, StringBuilder> written = new java.util.WeakHashMap<>();

	static {
		tag("3050F1DA 3050F825", "a");
		tag("3050F265", "area");
		tag("3050F204", "base");
		tag("3050F202", "basefont");
		tag("3050F1F5", "p");
		tag("3050F208 3050F823", "pre", "blockquote", "dir");
		tag("3050F1D8", "body");
		tag("3050F1F0", "br");
		tag("3050F2BB", "button");
		tag("3050F200 3050F4E9", "div");
		tag("3050F1F1", "dl");
		tag("3050F3E7 3050F833", "fieldset");
		tag("3050F1D9", "font");
		tag("3050F1F7 3050F4F6 3050F836", "form");
		tag("3050F313 3050F7F5 3050F311 3050F6DB 3050F82E", "frame");
		tag("3050F319", "frameset");
		tag("3050F81D", "head");
		tag("3050F1F6", "h1", "h2", "h3", "h4", "h5", "h6");
		tag("3050F1F4", "hr");
		tag("3050F81C", "html");
		tag("3050F315 3050F4E6 3050F311 3050F6DB 3050F82E", "iframe");
		tag("3050F240 3050F826", "img");
		tag("3050F5D2 3050F821", "input");
		tag("3050F206 3050F82F", "isindex");
		tag("3050F32A 3050F832", "label");
		tag("3050F3EA 3050F834", "legend");
		tag("3050F1E0", "li");
		tag("3050F205 3050F4E5 3050F81E", "link");
		tag("3050F266", "map");
		tag("3050F822", "menu");
		tag("3050F203 3050F81F", "meta");
		tag("3050F824", "ins", "del", "q");
		tag("3050F24F 3050F4CD 3050F827", "object", "applet");
		tag("3050F1DE 3050F822", "ol");
		tag("3050F211 3050F820", "option");
		tag("3050F83D", "param");
		tag("3050F28B 3050F828", "script");
		tag("3050F244", "select");
		tag("3050F375", "style");
		tag("3050F2EB", "caption");
		tag("3050F23D 3050F82D", "td", "th");
		tag("3050F23A 3050F82A", "col", "colgroup");
		tag("3050F21E 3050F4AD 3050F829", "table");
		tag("3050F23C 3050F4A1 3050F82C", "tr");
		tag("3050F23B 3050F5C7 3050F82B", "thead", "tbody", "tfoot");
		tag("3050F2AA", "textarea");
		tag("3050F322", "title");
		tag("3050F1DD 3050F822", "ul");
		tag("3050F2B5 3050F4E9", "marquee");
		DOCUMENT
			.on(IHTMLDocument2, 16, c -> {
				page(c).setTitleText(c.bstr(0));
				return Com.S_OK;
			})
			.on(IHTMLDocument2, 17, c -> c.outBSTR(0, page(c).getTitleText()))
			.on(IHTMLDocument2, 59, c -> write(c, ""))
			.on(IHTMLDocument2, 60, c -> write(c, "\r\n"))
			.on(IHTMLDocument2, 61, c -> {
				written.put(page(c), new StringBuilder());
				return c.args.length > 4 ? c.outObject(4, DOCUMENT, page(c), Com.IDISPATCH) : Com.S_OK;
			})
			.on(IHTMLDocument2, 62, c -> close(page(c)))
			.on(IHTMLDocument2, 108, c -> c.outObject(0, WINDOW, page(c).getEnclosingWindow(), IHTMLWindow2));
		MshtmlNodes.register();
		MshtmlElements.register();
		MshtmlEvents.register();
		MshtmlStyles.register();
		MshtmlContent.register();
		MshtmlForms.register();
		MshtmlWindows.register();
	}

	private Mshtml() {
	}

	/** The IID {XXXXXXXX-98B5-11CF-BB82-00AA00BDCE0B} of the page engine's interfaces. */
	static String ms(String data1) {
		return "{" + data1 + "-98B5-11CF-BB82-00AA00BDCE0B}";
	}

	/** An element type for these tags, answering the interfaces whose first IID parts are given. */
	private static void tag(String iids, String... tags) {
		Com.Type type = new Com.Type(tags[0], ELEMENT);
		for (String iid : iids.split(" ")) type.iid(ms(iid));
		for (String tag : tags) TAGS.put(tag, type);
	}

	/** The type of a page object: a node by its kind and tag, an attribute, a window. */
	public static Com.Type typeOf(Object target) {
		if (target instanceof DomElement) {
			// A tag missing from TAGS, such as span, gets only the generic element interfaces
			// here, whereas the engine gives several more tags interfaces of their own.
			Com.Type type = TAGS.get(((DomElement) target).getLocalName().toLowerCase());
			return type == null ? ELEMENT : type;
		}
		if (target instanceof DomText) return TEXT;
		if (target instanceof DomComment) return COMMENT;
		if (target instanceof SgmlPage || target instanceof DomDocumentFragment) return DOCUMENT;
		if (target instanceof DomAttr) return ATTRIBUTE;
		if (target instanceof WebWindow) return WINDOW;
		if (target instanceof DomNode) return NODE;
		throw new IllegalArgumentException("no type for " + target);
	}

	/** A new reference to a page object's interface, or 0 for null. */
	public static long ptr(Object target, String iid) {
		return target == null ? 0 : Com.ptr(typeOf(target), target, iid);
	}

	/** Writes a page object's interface pointer (with a reference) to an out argument; 0 for null. */
	public static int out(Com.Call c, int i, Object target, String iid) {
		return c.out(i, ptr(target, iid));
	}

	/** Passes a call on to a slot of a page object's interface, through a reference of its own. */
	static int forward(Object target, String iid, int slot, Object... args) {
		long p = ptr(target, iid);
		try {
			return Com.call(slot, p, args);
		} finally {
			Com.release(p);
		}
	}

	/** The page object behind a pointer argument, or null. */
	@SuppressWarnings("unchecked")
	public static <T> T arg(Com.Call c, int i) {
		return (T) Com.target(c.ptr(i));
	}

	/** The page behind a document call. */
	static HtmlPage page(Com.Call c) {
		return (HtmlPage) c.obj.target;
	}

	/** document.write(psa): appends the strings of the SAFEARRAY; a write with no open opens it. */
	private static int write(Com.Call c, String end) {
		// Written text is only buffered here and parsed into the page at close, while the engine
		// parses it into the document as it is written.
		StringBuilder text = written.computeIfAbsent(page(c), p -> new StringBuilder());
		for (Object s : Data.readSafeArray(c.ptr(0))) text.append(s == null ? "" : s);
		text.append(end);
		return Com.S_OK;
	}

	/** document.close(): the written text becomes the page's content; the document stays the same object. */
	private static int close(HtmlPage page) {
		StringBuilder text = written.remove(page);
		if (text == null) return Com.S_OK;
		org.htmlunit.WebClient client = page.getWebClient();
		try {
			page.removeAllChildren();
			client.getPageCreator().getHtmlParser().parse(client, new StringWebResponse(text.toString(), page.getUrl()), page, false, false);
			return Com.S_OK;
		} catch (java.io.IOException e) {
			return Com.E_FAIL;
		}
	}

	/** The frames of a page, depth first, as the control reports their completion. */
	static List<WebWindow> frames(HtmlPage page) {
		List<WebWindow> out = new ArrayList<>();
		for (WebWindow f : page.getFrames()) {
			if (f.getEnclosedPage() instanceof HtmlPage) out.addAll(frames((HtmlPage) f.getEnclosedPage()));
			out.add(f);
		}
		return out;
	}
}
