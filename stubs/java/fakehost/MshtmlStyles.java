/*
 * Registers COM handlers that map style, current-style, style-sheet, rule and layout slots onto
 * HtmlUnit's CSS declarations, parsed sheets and script-object geometry. Script property names
 * become CSS names by a hyphen before each capital, so every put and get slot pair shares the set
 * and get helpers. Runtime styles live per element in a weak map and are pressed in as important
 * declarations each time computed or js runs, so layout reads follow them. Sheet collections are
 * rebuilt from the page at each call, and each sheet or runtime-style change clears the page's
 * computed styles so that the next read recomputes them.
 */
package fakehost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import org.htmlunit.WebWindow;
import org.htmlunit.css.AbstractCssStyleDeclaration;
import org.htmlunit.css.ComputedCssStyleDeclaration;
import org.htmlunit.css.CssStyleSheet;
import org.htmlunit.css.ElementCssStyleDeclaration;
import org.htmlunit.css.WrappedCssStyleDeclaration;
import org.htmlunit.cssparser.dom.AbstractCSSRuleImpl;
import org.htmlunit.cssparser.dom.CSSImportRuleImpl;
import org.htmlunit.cssparser.dom.CSSStyleDeclarationImpl;
import org.htmlunit.cssparser.dom.CSSStyleRuleImpl;
import org.htmlunit.cssparser.dom.CSSStyleSheetImpl;
import org.htmlunit.cssparser.dom.Property;
import org.htmlunit.cssparser.parser.selector.ElementSelector;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlLink;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlStyle;
import org.htmlunit.javascript.HtmlUnitScriptable;
import org.htmlunit.javascript.JavaScriptEngine;
import org.htmlunit.javascript.host.DOMRect;
import org.htmlunit.javascript.host.html.HTMLElement;

/**
 * Stand-in for the page engine's styles and layout: an element's inline and runtime style
 * (IHTMLStyle/2/4), its current style (IHTMLCurrentStyle), the style sheets, their rules and a rule's
 * style (IHTMLStyleSheet, IHTMLStyleSheetsCollection, IHTMLStyleSheetRulesCollection,
 * IHTMLStyleSheetRule, IHTMLRuleStyle/2/4), and the geometry slots of IHTMLElement/2 and
 * IHTMLDocument2 with IHTMLRect and IHTMLRectCollection, and the render style (IHTMLRenderStyle):
 * handlers over HtmlUnit's CSS objects and its layout figures, registered on the types of Mshtml.
 */
final class MshtmlStyles {
	static final String IHTMLStyle = Mshtml.ms("3050F25E"), IHTMLStyle2 = Mshtml.ms("3050F4A2"), IHTMLStyle4 = Mshtml.ms("3050F816");
	static final String IHTMLRuleStyle = Mshtml.ms("3050F3CF"), IHTMLRuleStyle2 = Mshtml.ms("3050F4AC"), IHTMLRuleStyle4 = Mshtml.ms("3050F817");
	static final String IHTMLCurrentStyle = Mshtml.ms("3050F3DB");
	static final String IHTMLStyleSheet = Mshtml.ms("3050F2E3"), IHTMLStyleSheetsCollection = Mshtml.ms("3050F37E");
	static final String IHTMLStyleSheetRulesCollection = Mshtml.ms("3050F2E5"), IHTMLStyleSheetRule = Mshtml.ms("3050F357");
	static final String IHTMLRect = Mshtml.ms("3050F4A3"), IHTMLRectCollection = Mshtml.ms("3050F4A4");
	static final String IHTMLStyleElement = Mshtml.ms("3050F375"), IHTMLLinkElement = Mshtml.ms("3050F205");
	static final String IHTMLControlElement = Mshtml.ms("3050F4E9"), IHTMLRenderStyle = Mshtml.ms("3050F6AE");

	/** An element's inline or runtime style: HtmlUnit's declaration. */
	static final Com.Type STYLE = new Com.Type("style", null).iid(Com.IDISPATCH, IHTMLStyle, IHTMLStyle2, IHTMLStyle4);
	/** A rule's style: HtmlUnit's declaration of the parsed rule. */
	static final Com.Type RULE_STYLE = new Com.Type("rule style", null).iid(Com.IDISPATCH, IHTMLRuleStyle, IHTMLRuleStyle2, IHTMLRuleStyle4);
	/** An element's current style: HtmlUnit's computed style, with the runtime styles over it. */
	static final Com.Type CURRENT_STYLE = new Com.Type("current style", null).iid(Com.IDISPATCH, IHTMLCurrentStyle);
	static final Com.Type SHEET = new Com.Type("style sheet", null).iid(Com.IDISPATCH, IHTMLStyleSheet);
	static final Com.Type SHEETS = new Com.Type("style sheets", null).iid(Com.IDISPATCH, IHTMLStyleSheetsCollection);
	static final Com.Type RULES = new Com.Type("rules", null).iid(Com.IDISPATCH, IHTMLStyleSheetRulesCollection);
	static final Com.Type RULE = new Com.Type("rule", null).iid(Com.IDISPATCH, IHTMLStyleSheetRule);
	/** HtmlUnit's DOMRect, and a list of them. */
	static final Com.Type RECT = new Com.Type("rect", null).iid(Com.IDISPATCH, IHTMLRect);
	static final Com.Type RECTS = new Com.Type("rects", null).iid(Com.IDISPATCH, IHTMLRectCollection);
	/** A render style: the values that the calls on it set. */
	static final Com.Type RENDER_STYLE = new Com.Type("render style", null).iid(Com.IDISPATCH, IHTMLRenderStyle);

	/** The properties of IHTMLRenderStyle from slot 7, put and get side by side ("-": none called). */
	private static final String RENDER = "textLineThroughStyle textUnderlineStyle - textColor textBackgroundColor textDecorationColor "
			+ "renderingPriority defaultTextSelection textDecoration";

	/**
	 * The named properties of IHTMLStyle and IHTMLRuleStyle (the same slots up to cssText): each run
	 * starts at a put slot, and each property has put and get slots side by side.
	 */
	private static final String[] PROPERTIES = {"7 fontFamily fontStyle fontVariant fontWeight fontSize font color background backgroundColor "
			+ "backgroundImage backgroundRepeat backgroundAttachment backgroundPosition", "37 wordSpacing letterSpacing textDecoration",
			"53 verticalAlign textTransform textAlign textIndent lineHeight marginTop marginRight marginBottom marginLeft margin paddingTop "
					+ "paddingRight paddingBottom paddingLeft padding border borderTop borderRight borderBottom borderLeft borderColor "
					+ "borderTopColor borderRightColor borderBottomColor borderLeftColor borderWidth borderTopWidth borderRightWidth "
					+ "borderBottomWidth borderLeftWidth borderStyle borderTopStyle borderRightStyle borderBottomStyle borderLeftStyle width height",
			"129 clear display visibility listStyleType listStylePosition listStyleImage listStyle whiteSpace top left",
			"150 zIndex overflow pageBreakBefore pageBreakAfter"};

	/** The runtime style of each element: a declaration of its own, not in the page's markup. */
	private static final Map<DomElement, AbstractCssStyleDeclaration> runtime = new WeakHashMap<>();

	/** A style sheet: its owning element, HtmlUnit's sheet, and for an imported sheet its parent and URL. */
	private record Sheet(HtmlElement owner, CssStyleSheet css, Sheet parent, String href) {
		CSSStyleSheetImpl parsed() {
			return css.getWrappedSheet();
		}

		/** The style rules, as the rules collection counts them. */
		List<CSSStyleRuleImpl> rules() {
			List<CSSStyleRuleImpl> list = new ArrayList<>();
			for (AbstractCSSRuleImpl r : parsed().getCssRules().getRules()) if (r instanceof CSSStyleRuleImpl) list.add((CSSStyleRuleImpl) r);
			return list;
		}

		/** The position in the parsed sheet of the style rule at an index; the end for -1 or past the end. */
		int position(int index) {
			List<CSSStyleRuleImpl> rules = rules();
			return index < 0 || index >= rules.size() ? parsed().getCssRules().getLength() : parsed().getCssRules().getRules().indexOf(rules.get(index));
		}
	}

	/** The sheets of a collection, read at each call. */
	private record Sheets(Supplier<List<Sheet>> list) {
	}

	/** The style rules of a sheet. */
	private record Rules(Sheet sheet) {
	}

	private record Rule(Sheet sheet, CSSStyleRuleImpl rule) {
	}

	private MshtmlStyles() {
	}

	static void register() {
		for (String run : PROPERTIES) {
			String[] names = run.split(" ");
			int put = Integer.parseInt(names[0]);
			for (int i = 1; i < names.length; i++, put += 2) {
				property(put, names[i]);
			}
		}
		property(158, "cssText");
		STYLE.on(IHTMLStyle, 149, c -> get(c, "position"));
		RULE_STYLE.on(IHTMLRuleStyle, 149, c -> get(c, "position"));
		runs(IHTMLStyle2, 7, "tableLayout borderCollapse direction");
		runs(IHTMLStyle2, 18, "position unicodeBidi bottom right");
		runs(IHTMLRuleStyle2, 7, "tableLayout borderCollapse direction");
		runs(IHTMLRuleStyle2, 15, "position");
		runs(IHTMLRuleStyle2, 17, "unicodeBidi bottom right");
		runs(IHTMLStyle4, 9, "minHeight");
		runs(IHTMLRuleStyle4, 9, "minHeight");
		attributes(STYLE, IHTMLStyle, 176, 182);
		attributes(RULE_STYLE, IHTMLRuleStyle, 160, 166);
		CURRENT_STYLE.on(IHTMLCurrentStyle, 70, c -> c.outVariant(2, c.<AbstractCssStyleDeclaration>self().getStyleAttribute(css(c.bstr(0)))));

		Mshtml.ELEMENT
			.on(Mshtml.IHTMLElement, 16, c -> c.outObject(0, STYLE, new ElementCssStyleDeclaration(self(c)), IHTMLStyle))
			.on(Mshtml.IHTMLElement2, 97, c -> c.outObject(0, STYLE, runtime.computeIfAbsent(self(c),
					e -> new WrappedCssStyleDeclaration(new CSSStyleDeclarationImpl(null), e.getPage().getWebClient().getBrowserVersion())), IHTMLStyle))
			.on(Mshtml.IHTMLElement2, 40, c -> c.outObject(0, CURRENT_STYLE, computed(self(c)), IHTMLCurrentStyle))
			// Layout: HtmlUnit's own figures for the element.
			.on(Mshtml.IHTMLElement, 52, c -> c.out(0, js(c).getOffsetLeft()))
			.on(Mshtml.IHTMLElement, 53, c -> c.out(0, js(c).getOffsetTop()))
			.on(Mshtml.IHTMLElement, 54, c -> c.out(0, js(c).getOffsetWidth()))
			.on(Mshtml.IHTMLElement, 55, c -> c.out(0, js(c).getOffsetHeight()))
			.on(Mshtml.IHTMLElement, 56, c -> {
				HtmlUnitScriptable parent = js(c).getOffsetParent_js();
				return Mshtml.out(c, 0, parent == null ? null : parent.getDomNodeOrNull(), Mshtml.IHTMLElement);
			})
			// scrollIntoView fires the scroll event: in a script context of the page.
			.on(Mshtml.IHTMLElement, 46, c -> ((JavaScriptEngine) self(c).getPage().getWebClient().getJavaScriptEngine()).getContextFactory().call(cx -> {
				js(c).scrollIntoView();
				return Com.S_OK;
			}))
			// The client sizes, also on IHTMLControlElement, which an element with layout answers.
			.iid(IHTMLControlElement)
			.on(IHTMLControlElement, 21, c -> c.out(0, js(c).getClientHeight()))
			.on(IHTMLControlElement, 22, c -> c.out(0, js(c).getClientWidth()))
			.on(IHTMLControlElement, 23, c -> c.out(0, js(c).getClientTop()))
			.on(IHTMLControlElement, 24, c -> c.out(0, js(c).getClientLeft()))
			.on(Mshtml.IHTMLElement2, 62, c -> c.out(0, js(c).getClientHeight()))
			.on(Mshtml.IHTMLElement2, 63, c -> c.out(0, js(c).getClientWidth()))
			.on(Mshtml.IHTMLElement2, 64, c -> c.out(0, js(c).getClientTop()))
			.on(Mshtml.IHTMLElement2, 65, c -> c.out(0, js(c).getClientLeft()))
			.on(Mshtml.IHTMLElement2, 80, c -> c.out(0, scrollSize(c, true)))
			.on(Mshtml.IHTMLElement2, 81, c -> c.out(0, scrollSize(c, false)))
			.on(Mshtml.IHTMLElement2, 83, c -> c.out(0, js(c).getScrollTop()))
			.on(Mshtml.IHTMLElement2, 85, c -> c.out(0, js(c).getScrollLeft()))
			.on(Mshtml.IHTMLElement2, 13, c -> doScroll(js(c), String.valueOf(c.variant(0))))
			// "" inside the element's box, "outside" elsewhere.
			.on(Mshtml.IHTMLElement2, 12, c -> c.outBSTR(2, contains(js(c).getBoundingClientRect(), c.i(0), c.i(1)) ? "" : "outside"))
			.on(Mshtml.IHTMLElement2, 43, c -> {
				// HtmlUnit gives a displayed element one box without its figures: the box is the bounding one.
				List<DOMRect> boxes = new ArrayList<>();
				for (int i = js(c).getClientRects().getLength(); i > 0; i--) boxes.add(js(c).getBoundingClientRect());
				return c.outObject(0, RECTS, boxes, IHTMLRectCollection);
			})
			.on(Mshtml.IHTMLElement2, 44, c -> c.outObject(0, RECT, js(c).getBoundingClientRect(), IHTMLRect));
		Mshtml.DOCUMENT
			.on(Mshtml.IHTMLDocument2, 107, c -> Mshtml.out(c, 2, elementAt(Mshtml.page(c), c.i(0), c.i(1)), Mshtml.IHTMLElement))
			.on(Mshtml.IHTMLDocument2, 109, c -> {
				HtmlPage page = Mshtml.page(c);
				return c.outObject(0, SHEETS, new Sheets(() -> sheets(page)), IHTMLStyleSheetsCollection);
			})
			.on(Mshtml.IHTMLDocument2, 115, c -> {
				HtmlElement owner = createSheet(Mshtml.page(c), c.bstr(0), c.i(1));
				return sheet(c, 2, new Sheet(owner, sheetOf(owner), null, null));
			});
		Mshtml.DOCUMENT.on(Mshtml.IHTMLDocument4, 17, c -> c.outObject(1, RENDER_STYLE, new HashMap<String, Object>(), IHTMLRenderStyle));
		String[] render = RENDER.split(" ");
		for (int i = 0; i < render.length; i++) {
			String name = render[i];
			if (name.equals("-")) continue;
			RENDER_STYLE.on(IHTMLRenderStyle, 7 + 2 * i, c -> {
				// A BSTR, a VARIANT, or the priority's LONG.
				c.<Map<String, Object>>self().put(name, c.args[0] instanceof Long ? c.bstr(0) : c.args[0] instanceof Integer ? c.args[0] : c.variant(0));
				return Com.S_OK;
			}).on(IHTMLRenderStyle, 8 + 2 * i, c -> {
				Object value = c.<Map<String, Object>>self().get(name);
				if (c.args[0] instanceof int[]) return c.out(0, value == null ? 0 : ((Number) value).intValue());
				if (c.args[0] instanceof long[]) return value == null ? c.out(0, 0) : c.outBSTR(0, (String) value);
				return c.outVariant(0, value);
			});
		}
		Mshtml.TAGS.get("style").on(IHTMLStyleElement, 16, c -> sheet(c, 0, new Sheet(c.self(), c.<HtmlStyle>self().getSheet(), null, null)));
		Mshtml.TAGS.get("link").on(IHTMLLinkElement, 22, c -> sheet(c, 0, new Sheet(c.self(), c.<HtmlLink>self().getSheet(), null, null)));

		RECT
			.on(IHTMLRect, 7, c -> rect(c, r -> r.setLeft(c.i(0))))
			.on(IHTMLRect, 8, c -> c.out(0, c.<DOMRect>self().getLeft()))
			.on(IHTMLRect, 9, c -> rect(c, r -> r.setTop(c.i(0))))
			.on(IHTMLRect, 10, c -> c.out(0, c.<DOMRect>self().getTop()))
			.on(IHTMLRect, 11, c -> rect(c, r -> r.setRight(c.i(0))))
			.on(IHTMLRect, 12, c -> c.out(0, c.<DOMRect>self().getRight()))
			.on(IHTMLRect, 13, c -> rect(c, r -> r.setBottom(c.i(0))))
			.on(IHTMLRect, 14, c -> c.out(0, c.<DOMRect>self().getBottom()));
		RECTS
			.on(IHTMLRectCollection, 7, c -> c.out(0, c.<List<?>>self().size()))
			.on(IHTMLRectCollection, 9, c -> {
				List<DOMRect> list = c.self();
				int i = ((Number) c.variant(0)).intValue();
				if (i < 0 || i >= list.size()) return Com.E_INVALIDARG;
				return dispatch(c, 1, RECT, list.get(i), IHTMLRect);
			});

		SHEETS
			.on(IHTMLStyleSheetsCollection, 7, c -> c.out(0, c.<Sheets>self().list().get().size()))
			.on(IHTMLStyleSheetsCollection, 9, c -> {
				List<Sheet> list = c.<Sheets>self().list().get();
				int i = ((Number) c.variant(0)).intValue();
				if (i < 0 || i >= list.size()) return Com.E_INVALIDARG;
				return dispatch(c, 1, SHEET, list.get(i), IHTMLStyleSheet);
			});
		SHEET
			.on(IHTMLStyleSheet, 7, c -> {
				sheet(c).owner().setAttribute("title", c.bstr(0));
				return Com.S_OK;
			})
			.on(IHTMLStyleSheet, 8, c -> c.outBSTR(0, sheet(c).parent() == null ? sheet(c).owner().getAttribute("title") : ""))
			.on(IHTMLStyleSheet, 9, c -> c.outObject(0, SHEET, sheet(c).parent(), IHTMLStyleSheet))
			.on(IHTMLStyleSheet, 10, c -> Mshtml.out(c, 0, sheet(c).owner(), Mshtml.IHTMLElement))
			.on(IHTMLStyleSheet, 11, c -> {
				sheet(c).css().setEnabled(c.i(0) == 0);
				sheet(c).owner().getHtmlPageOrNull().clearComputedStyles();
				return Com.S_OK;
			})
			.on(IHTMLStyleSheet, 12, c -> c.outBool(0, !sheet(c).css().isEnabled()))
			// An imported sheet is read-only.
			.on(IHTMLStyleSheet, 13, c -> c.outBool(0, sheet(c).parent() != null))
			.on(IHTMLStyleSheet, 14, c -> {
				Sheet sheet = sheet(c);
				return c.outObject(0, SHEETS, new Sheets(() -> imports(sheet)), IHTMLStyleSheetsCollection);
			})
			.on(IHTMLStyleSheet, 16, c -> c.outBSTR(0, sheet(c).href() != null ? sheet(c).href()
					: sheet(c).owner() instanceof HtmlLink ? sheet(c).owner().getAttribute("href") : ""))
			.on(IHTMLStyleSheet, 17, c -> c.outBSTR(0, sheet(c).parent() == null && sheet(c).owner().hasAttribute("type")
					? sheet(c).owner().getAttribute("type") : "text/css"))
			.on(IHTMLStyleSheet, 18, c -> c.outBSTR(0, sheet(c).parent() == null ? sheet(c).owner().getId() : ""))
			.on(IHTMLStyleSheet, 20, c -> {
				Sheet sheet = sheet(c);
				sheet.parsed().insertRule(c.bstr(0) + " {" + c.bstr(1) + "}", sheet.position(c.i(2)));
				changed(sheet);
				// The new index is reserved: the page engine answers -1 (as HtmlUnit's own addRule does).
				return c.out(3, -1);
			})
			.on(IHTMLStyleSheet, 22, c -> {
				Sheet sheet = sheet(c);
				if (c.i(0) < 0 || c.i(0) >= sheet.rules().size()) return Com.E_INVALIDARG;
				sheet.parsed().deleteRule(sheet.position(c.i(0)));
				changed(sheet);
				return Com.S_OK;
			})
			.on(IHTMLStyleSheet, 23, c -> {
				sheet(c).owner().setAttribute("media", c.bstr(0));
				sheet(c).parsed().setMediaText(c.bstr(0));
				changed(sheet(c));
				return Com.S_OK;
			})
			.on(IHTMLStyleSheet, 25, c -> {
				CSSStyleSheetImpl parsed = sheet(c).parsed();
				CSSStyleSheetImpl text = new CssStyleSheet(sheet(c).owner(), c.bstr(0), sheet(c).css().getUri()).getWrappedSheet();
				while (parsed.getCssRules().getLength() > 0) parsed.deleteRule(0);
				for (AbstractCSSRuleImpl r : text.getCssRules().getRules()) parsed.insertRule(r.getCssText(), parsed.getCssRules().getLength());
				changed(sheet(c));
				return Com.S_OK;
			})
			.on(IHTMLStyleSheet, 26, c -> {
				StringBuilder text = new StringBuilder();
				for (AbstractCSSRuleImpl r : sheet(c).parsed().getCssRules().getRules()) text.append(r.getCssText()).append('\n');
				return c.outBSTR(0, text.toString());
			})
			.on(IHTMLStyleSheet, 27, c -> c.outObject(0, RULES, new Rules(sheet(c)), IHTMLStyleSheetRulesCollection));
		RULES
			.on(IHTMLStyleSheetRulesCollection, 7, c -> c.out(0, c.<Rules>self().sheet().rules().size()))
			.on(IHTMLStyleSheetRulesCollection, 8, c -> {
				List<CSSStyleRuleImpl> rules = c.<Rules>self().sheet().rules();
				if (c.i(0) < 0 || c.i(0) >= rules.size()) return Com.E_INVALIDARG;
				return c.outObject(1, RULE, new Rule(c.<Rules>self().sheet(), rules.get(c.i(0))), IHTMLStyleSheetRule);
			});
		RULE
			.on(IHTMLStyleSheetRule, 7, c -> {
				c.<Rule>self().rule().setSelectorText(c.bstr(0));
				changed(c.<Rule>self().sheet());
				return Com.S_OK;
			})
			.on(IHTMLStyleSheetRule, 8, c -> c.outBSTR(0, c.<Rule>self().rule().getSelectorText()))
			.on(IHTMLStyleSheetRule, 9, c -> c.outObject(0, RULE_STYLE, new WrappedCssStyleDeclaration(c.<Rule>self().rule().getStyle(),
					c.<Rule>self().sheet().owner().getPage().getWebClient().getBrowserVersion()), IHTMLRuleStyle))
			.on(IHTMLStyleSheetRule, 10, c -> c.outBool(0, c.<Rule>self().sheet().parent() != null));
	}

	/** Registers put and get of a property on IHTMLStyle and IHTMLRuleStyle. */
	private static void property(int put, String name) {
		STYLE.on(IHTMLStyle, put, c -> set(c, name)).on(IHTMLStyle, put + 1, c -> get(c, name));
		RULE_STYLE.on(IHTMLRuleStyle, put, c -> set(c, name)).on(IHTMLRuleStyle, put + 1, c -> get(c, name));
	}

	/** Registers put and get of the properties of a run on one interface. */
	private static void runs(String iid, int put, String names) {
		Com.Type type = iid.equals(IHTMLStyle2) || iid.equals(IHTMLStyle4) ? STYLE : RULE_STYLE;
		for (String name : names.split(" ")) {
			type.on(iid, put, c -> set(c, name)).on(iid, put + 1, c -> get(c, name));
			put += 2;
		}
	}

	/** cursor and clip from a first slot on, and setAttribute, getAttribute, removeAttribute. */
	private static void attributes(Com.Type type, String iid, int cursor, int setAttribute) {
		type.on(iid, cursor, c -> set(c, "cursor")).on(iid, cursor + 1, c -> get(c, "cursor"))
			.on(iid, cursor + 2, c -> set(c, "clip")).on(iid, cursor + 3, c -> get(c, "clip"))
			.on(iid, setAttribute, c -> {
				Object value = c.variant(1);
				declaration(c).setStyleAttribute(css(c.bstr(0)), value == null ? "" : String.valueOf(value), "");
				return restyle(c);
			})
			.on(iid, setAttribute + 1, c -> c.outVariant(2, declaration(c).getStyleAttribute(css(c.bstr(0)))))
			.on(iid, setAttribute + 2, c -> {
				String name = css(c.bstr(0));
				boolean had = !declaration(c).getStyleAttribute(name).isEmpty();
				declaration(c).removeStyleAttribute(name);
				restyle(c);
				return c.out(2, had ? -1 : 0);
			});
	}

	/** A property's put: a BSTR or a VARIANT; cssText replaces the declaration. */
	private static int set(Com.Call c, String name) {
		Object value = c.args[0] instanceof Number ? c.bstr(0) : c.variant(0);
		String text = value == null || value == Data.NULL ? "" : String.valueOf(value);
		if (name.equals("cssText")) declaration(c).setCssText(text);
		else declaration(c).setStyleAttribute(css(name), text, "");
		return restyle(c);
	}

	/** After an element's runtime style changes, its page's styles are computed again. */
	private static int restyle(Com.Call c) {
		runtime.forEach((e, style) -> {
			if (style == declaration(c)) e.getHtmlPageOrNull().clearComputedStyles();
		});
		return Com.S_OK;
	}

	/**
	 * An element's computed style, after the runtime style of each element of its page has gone over
	 * that element's inline style and the sheets in HtmlUnit's computed styles (so that what inherits
	 * it and the layout follow it too).
	 */
	private static ComputedCssStyleDeclaration computed(DomElement element) {
		WebWindow window = element.getPage().getEnclosingWindow();
		runtime.forEach((e, style) -> {
			if (e.getPage() != element.getPage()) return;
			CSSStyleDeclarationImpl over = new CSSStyleDeclarationImpl(null);
			over.setCssText(style.getCssText());
			for (Property p : over.getProperties()) p.setImportant(true);
			window.getComputedStyle(e, null).applyStyleFromSelector(over, new ElementSelector(null, null));
		});
		return window.getComputedStyle(element, null);
	}

	/** A property's get, as a BSTR (a null one when unset) or a VARIANT (empty when unset). */
	private static int get(Com.Call c, String name) {
		String value = name.equals("cssText") ? declaration(c).getCssText() : declaration(c).getStyleAttribute(css(name));
		if (c.args[0] instanceof long[]) return value.isEmpty() ? c.out(0, 0) : c.outBSTR(0, value);
		return c.outVariant(0, value.isEmpty() ? null : value);
	}

	private static AbstractCssStyleDeclaration declaration(Com.Call c) {
		return c.self();
	}

	/** The CSS name of a property given by its script name (fontSize) or its CSS name. */
	private static String css(String name) {
		return name.replaceAll("([A-Z])", "-$1").toLowerCase(Locale.ROOT);
	}

	private static DomElement self(Com.Call c) {
		return c.self();
	}

	/** The element's script object, which has HtmlUnit's layout figures (with the runtime styles). */
	private static HTMLElement js(Com.Call c) {
		computed(self(c));
		return (HTMLElement) self(c).getScriptableObject();
	}

	/** doScroll: a page or a line (a tenth of the page) in a direction, or to the start or end. */
	private static int doScroll(HTMLElement e, String component) {
		int page = e.getClientHeight(), line = page / 10, wide = e.getClientWidth();
		switch (component.toLowerCase(Locale.ROOT).replace("scrollbar", "")) {
			case "down": e.setScrollTop(e.getScrollTop() + line); break;
			case "up": e.setScrollTop(Math.max(0, e.getScrollTop() - line)); break;
			case "pagedown": e.setScrollTop(e.getScrollTop() + page); break;
			case "pageup": e.setScrollTop(Math.max(0, e.getScrollTop() - page)); break;
			case "right": e.setScrollLeft(e.getScrollLeft() + wide / 10); break;
			case "left": e.setScrollLeft(Math.max(0, e.getScrollLeft() - wide / 10)); break;
			case "pageright": e.setScrollLeft(e.getScrollLeft() + wide); break;
			case "pageleft": e.setScrollLeft(Math.max(0, e.getScrollLeft() - wide)); break;
			case "top": e.setScrollTop(0); break;
			case "bottom": e.setScrollTop(e.getScrollHeight()); break;
			default: return Com.E_INVALIDARG;
		}
		return Com.S_OK;
	}

	/**
	 * scrollHeight or scrollWidth: the content's extent, from the element's client area to the far
	 * edge of its displayed children by HtmlUnit's layout figures; the client size at least.
	 */
	private static int scrollSize(Com.Call c, boolean height) {
		HTMLElement e = js(c);
		DOMRect box = e.getBoundingClientRect();
		int size = height ? e.getClientHeight() : e.getClientWidth();
		for (DomElement child : self(c).getChildElements()) {
			if (!(child instanceof HtmlElement) || !((HtmlElement) child).isDisplayed() || !(child.getScriptableObject() instanceof HTMLElement)) continue;
			DOMRect r = ((HTMLElement) child.getScriptableObject()).getBoundingClientRect();
			if (height) size = Math.max(size, r.getBottom() - box.getTop() - e.getClientTop());
			// A child without a width of its own is laid out in the client width.
			else if (!computed(child).getStyleAttribute("width").matches("|auto")) size = Math.max(size, r.getRight() - box.getLeft() - e.getClientLeft());
		}
		return size;
	}

	private static boolean contains(DOMRect r, int x, int y) {
		return x >= r.getLeft() && x < r.getRight() && y >= r.getTop() && y < r.getBottom();
	}

	/** The deepest element whose box holds the point, by HtmlUnit's layout figures; the body when none does. */
	private static DomElement elementAt(HtmlPage page, int x, int y) {
		DomElement found = page.getBody();
		for (DomElement e : page.getBody().getDomElementDescendants()) {
			if (e.getScriptableObject() instanceof HTMLElement && contains(((HTMLElement) e.getScriptableObject()).getBoundingClientRect(), x, y)) found = e;
		}
		return found;
	}

	private static int rect(Com.Call c, java.util.function.Consumer<DOMRect> change) {
		change.accept(c.self());
		return Com.S_OK;
	}

	/** Writes a VT_DISPATCH VARIANT of an object to an out argument. */
	private static int dispatch(Com.Call c, int i, Com.Type type, Object target, String iid) {
		long p = Com.ptr(type, target, iid);
		c.outVariant(i, new Data.Unknown(p, true));
		Com.release(p);
		return Com.S_OK;
	}

	private static Sheet sheet(Com.Call c) {
		return c.self();
	}

	private static int sheet(Com.Call c, int i, Sheet sheet) {
		return c.outObject(i, SHEET, sheet.css() == null ? null : sheet, IHTMLStyleSheet);
	}

	/** The sheet of a style or link element. */
	private static CssStyleSheet sheetOf(HtmlElement owner) {
		return owner instanceof HtmlStyle ? ((HtmlStyle) owner).getSheet() : ((HtmlLink) owner).getSheet();
	}

	/** The page's sheets: its style elements and style sheet links, in document order. */
	private static List<Sheet> sheets(HtmlPage page) {
		List<Sheet> list = new ArrayList<>();
		for (DomElement e : page.getDomElementDescendants()) {
			if (e instanceof HtmlStyle || e instanceof HtmlLink && ((HtmlLink) e).isStyleSheetLink()) {
				CssStyleSheet css = sheetOf((HtmlElement) e);
				if (css != null) list.add(new Sheet((HtmlElement) e, css, null, null));
			}
		}
		return list;
	}

	/** The sheets that a sheet's @import rules bring in. */
	private static List<Sheet> imports(Sheet sheet) {
		List<Sheet> list = new ArrayList<>();
		for (AbstractCSSRuleImpl r : sheet.parsed().getCssRules().getRules()) {
			if (r instanceof CSSImportRuleImpl) {
				CSSImportRuleImpl rule = (CSSImportRuleImpl) r;
				list.add(new Sheet(sheet.owner(), sheet.css().getImportedStyleSheet(rule), sheet, rule.getHref()));
			}
		}
		return list;
	}

	/**
	 * createStyleSheet: a link to the URL, or an empty style element, in the head before the sheet
	 * at the index (at the end for -1 or past the end).
	 */
	private static HtmlElement createSheet(HtmlPage page, String href, int index) {
		HtmlElement owner = (HtmlElement) page.createElement(href == null || href.isEmpty() ? "style" : "link");
		if (owner instanceof HtmlLink) {
			owner.setAttribute("rel", "stylesheet");
			owner.setAttribute("href", href);
		}
		List<Sheet> sheets = sheets(page);
		if (index >= 0 && index < sheets.size()) sheets.get(index).owner().insertBefore(owner);
		else page.getHead().appendChild(owner);
		return owner;
	}

	/** After a sheet changes, the page's styles are computed again. */
	private static void changed(Sheet sheet) {
		sheet.parsed().resetRuleIndex();
		sheet.owner().getHtmlPageOrNull().clearComputedStyles();
	}
}
