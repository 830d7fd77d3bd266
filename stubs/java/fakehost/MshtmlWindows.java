/*
 * Maps the page engine's frames, window, location, history, navigator, screen, text ranges,
 * control ranges and selection onto HtmlUnit's windows, pages and DOM. Window-side objects are
 * small records that hold their window and a script path, and each read evaluates that path
 * through HtmlUnit's JavaScript, so the values are HtmlUnit's rather than the page engine's.
 * Navigation goes through WebControl when the window belongs to one. Text ranges are character
 * offsets into a box's flattened text and are mapped back to DOM points on demand. The selection
 * is kept per page in a weak map.
 */
package fakehost;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.swt.widgets.Display;
import org.htmlunit.History;
import org.htmlunit.Page;
import org.htmlunit.TopLevelWindow;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.WebWindow;
import org.htmlunit.html.BaseFrameElement;
import org.htmlunit.html.DomDocumentFragment;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.DomText;
import org.htmlunit.html.FrameWindow;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.impl.SelectableTextInput;
import org.htmlunit.html.impl.SimpleRange;

/**
 * Stand-in for the page engine's frames (the frame and frameset elements, the frames collection),
 * its window (IHTMLWindow2) with the location, history, navigator, screen, dialogs and timers, and
 * its text ranges, control ranges and selection: handlers over HtmlUnit's windows, pages and DOM,
 * registered on the types of Mshtml. A dialog is answered as its user would: from ANSWERS.
 */
public final class MshtmlWindows {
	static final String IHTMLFrameBase = Mshtml.ms("3050F311"), IHTMLFrameBase2 = Mshtml.ms("3050F6DB"),
			IHTMLFrameElement = Mshtml.ms("3050F313"), IHTMLFrameElement2 = Mshtml.ms("3050F7F5"), IHTMLIFrameElement = Mshtml.ms("3050F315"),
			IHTMLIFrameElement2 = Mshtml.ms("3050F4E6"), IHTMLFrameSetElement = Mshtml.ms("3050F319");
	static final String IHTMLFramesCollection2 = "{332C4426-26CB-11D0-B483-00C04FD90119}";
	static final String IHTMLLocation = "{163BB1E0-6E00-11CF-837A-48DC04C10000}";
	static final String IOmHistory = "{FECEAAA2-8405-11CF-8BA1-00AA00476DA6}", IOmNavigator = "{FECEAAA5-8405-11CF-8BA1-00AA00476DA6}";
	static final String IHTMLScreen = Mshtml.ms("3050F35C"), IHTMLMimeTypesCollection = Mshtml.ms("3050F3FC"),
			IHTMLPluginsCollection = Mshtml.ms("3050F3FD");
	static final String IHTMLTxtRange = Mshtml.ms("3050F220"), IHTMLSelectionObject = Mshtml.ms("3050F25A"),
			IHTMLControlRange = Mshtml.ms("3050F29C");

	/** A window-side object of the page's script (location, navigator, screen...): its script path in a window. */
	private record Script(WebWindow window, String path) {
	}

	/** A text range: characters start to end of a box's text (the body's text, or a text control's). */
	private static final class Range {
		final DomElement box;
		int start, end;

		Range(DomElement box, int start, int end) {
			this.box = box;
			this.start = start;
			this.end = end;
		}
	}

	/** A control range: the elements it holds. */
	private record Controls(HtmlPage page, List<DomElement> items) {
	}

	/** The selection object of a page. */
	private record Selection(HtmlPage page) {
	}

	/** The types of the window-side objects, by their interface. */
	static final Map<String, Com.Type> SCRIPTS = new HashMap<>();
	static final Com.Type RANGE = new Com.Type("text range", null).iid(Com.IDISPATCH, IHTMLTxtRange);
	static final Com.Type CONTROLS = new Com.Type("control range", null).iid(Com.IDISPATCH, IHTMLControlRange);
	static final Com.Type SELECTION = new Com.Type("selection", null).iid(Com.IDISPATCH, IHTMLSelectionObject);

	/**
	 * What the user answers to a dialog, by its message: true or false to a confirm, the text (or
	 * null for cancel) to a prompt. A confirm with no answer is declined, a prompt takes its default.
	 */
	public static final Map<String, Object> ANSWERS = new HashMap<>();
	/** The messages of the alerts the user has seen, in order. */
	public static final List<String> ALERTS = new ArrayList<>();

	/** The box that holds each page's text selection, or the control range selected. */
	private static final Map<HtmlPage, Object> selected = new WeakHashMap<>();
	/** The timers set and not cleared, by id. */
	private static final Map<Integer, Runnable> timers = new HashMap<>();
	private static int lastTimer;

	private MshtmlWindows() {
	}

	static void register() {
		frames();
		window();
		scripts();
		ranges();
	}

	/** The frame, iframe and frameset elements, and the frames collection of a window. */
	private static void frames() {
		for (String tag : new String[] {"frame", "iframe"}) {
			Com.Type t = Mshtml.TAGS.get(tag);
			string(t, IHTMLFrameBase, 7, "src");
			string(t, IHTMLFrameBase, 9, "name");
			variant(t, IHTMLFrameBase, 11, "border");
			string(t, IHTMLFrameBase, 13, "frameborder");
			variant(t, IHTMLFrameBase, 15, "framespacing");
			variant(t, IHTMLFrameBase, 17, "marginwidth");
			variant(t, IHTMLFrameBase, 19, "marginheight");
			string(t, IHTMLFrameBase, 23, "scrolling");
			t.on(IHTMLFrameBase, 21, c -> flag(c, "noresize"));
			t.on(IHTMLFrameBase, 22, c -> c.outBool(0, element(c).hasAttribute("noresize")));
			t.on(IHTMLFrameBase2, 7, c -> Mshtml.out(c, 0, ((BaseFrameElement) element(c)).getEnclosedWindow(), Mshtml.IHTMLWindow2));
		}
		Com.Type frame = Mshtml.TAGS.get("frame"), iframe = Mshtml.TAGS.get("iframe"), frameset = Mshtml.TAGS.get("frameset");
		variant(frame, IHTMLFrameElement, 7, "bordercolor");
		variant(frame, IHTMLFrameElement2, 7, "height");
		variant(frame, IHTMLFrameElement2, 9, "width");
		variant(iframe, IHTMLIFrameElement2, 7, "height");
		variant(iframe, IHTMLIFrameElement2, 9, "width");
		number(iframe, IHTMLIFrameElement, 7, "vspace");
		number(iframe, IHTMLIFrameElement, 9, "hspace");
		string(iframe, IHTMLIFrameElement, 11, "align");
		string(frameset, IHTMLFrameSetElement, 7, "rows");
		string(frameset, IHTMLFrameSetElement, 9, "cols");
		variant(frameset, IHTMLFrameSetElement, 11, "border");
		variant(frameset, IHTMLFrameSetElement, 13, "bordercolor");
		string(frameset, IHTMLFrameSetElement, 15, "frameborder");
		variant(frameset, IHTMLFrameSetElement, 17, "framespacing");
		string(frameset, IHTMLFrameSetElement, 19, "name");

		// The frames collection of a window is the window itself, as IHTMLFramesCollection2.
		Mshtml.WINDOW.iid(IHTMLFramesCollection2);
		for (String iid : new String[] {IHTMLFramesCollection2, Mshtml.IHTMLWindow2}) {
			Mshtml.WINDOW.on(iid, 7, c -> {
				// An index, or a frame's name; none by that index or name is an error.
				List<FrameWindow> frames = page(c).getFrames();
				Object which = c.variant(0);
				for (int i = 0; i < frames.size(); i++) {
					if (which instanceof Number ? ((Number) which).intValue() == i : frames.get(i).getName().equals(which)) {
						return c.outVariant(1, new Data.Unknown(Mshtml.ptr(frames.get(i), Com.IDISPATCH), true));
					}
				}
				return Com.E_INVALIDARG;
			});
			Mshtml.WINDOW.on(iid, 8, c -> c.out(0, page(c).getFrames().size()));
		}
		Mshtml.DOCUMENT.on(Mshtml.IHTMLDocument2, 23, c -> Mshtml.out(c, 0, Mshtml.page(c).getEnclosingWindow(), IHTMLFramesCollection2));
	}

	/** The window's own members. */
	private static void window() {
		String w = Mshtml.IHTMLWindow2;
		// Slots 14 and 64 (setTimeout, setInterval) and 68 (execScript) ignore their language
		// argument and always run the code as JavaScript through HtmlUnit, where the page engine
		// would pick the script language from that argument.
		Mshtml.WINDOW
			.on(w, 9, c -> Mshtml.out(c, 0, window(c), IHTMLFramesCollection2))
			.on(w, 10, c -> run(c, "window.defaultStatus = " + quote(c.bstr(0))))
			.on(w, 11, c -> c.outBSTR(0, String.valueOf(js(window(c), "window.defaultStatus"))))
			.on(w, 12, c -> run(c, "window.status = " + quote(c.bstr(0))))
			.on(w, 13, c -> c.outBSTR(0, String.valueOf(js(window(c), "window.status"))))
			.on(w, 14, c -> c.out(3, timer(window(c), c.bstr(0), c.i(1), false)))
			.on(w, 15, c -> clear(c.i(0)))
			.on(w, 16, c -> {
				// The page engine shows a modal box and waits for the user, but here no box
				// appears: dialogs() installs handlers that append the message to ALERTS and
				// return at once.
				js(dialogs(window(c)), "alert(" + quote(c.bstr(0)) + ")");
				return Com.S_OK;
			})
			.on(w, 17, c -> c.outBool(1, Boolean.TRUE.equals(js(dialogs(window(c)), "confirm(" + quote(c.bstr(0)) + ")"))))
			.on(w, 18, c -> c.outVariant(2, value(js(dialogs(window(c)), "prompt(" + quote(c.bstr(0)) + ", " + quote(c.bstr(1)) + ")"))))
			.on(w, 20, c -> script(c, 0, "location", IHTMLLocation))
			.on(w, 21, c -> script(c, 0, "history", IOmHistory))
			.on(w, 22, c -> {
				((TopLevelWindow) window(c)).close();
				return Com.S_OK;
			})
			.on(w, 24, c -> {
				WebWindow opener = window(c) instanceof TopLevelWindow ? ((TopLevelWindow) window(c)).getOpener() : null;
				return c.outVariant(0, opener == null ? Data.NULL : new Data.Unknown(Mshtml.ptr(opener, Com.IDISPATCH), true));
			})
			.on(w, 25, c -> script(c, 0, "navigator", IOmNavigator))
			.on(w, 63, c -> script(c, 0, "navigator", IOmNavigator))
			.on(w, 26, c -> {
				window(c).setName(c.bstr(0));
				return Com.S_OK;
			})
			.on(w, 27, c -> c.outBSTR(0, window(c).getName()))
			.on(w, 28, c -> Mshtml.out(c, 0, window(c).getParentWindow(), w))
			.on(w, 29, c -> {
				// A new window whose page loads; the control keeps its own window as the current one.
				WebClient client = window(c).getWebClient();
				WebWindow current = client.getCurrentWindow();
				// Only the URL and the window name are used; the features string and the replace
				// flag of open are ignored here, so the new window's size, chrome and history
				// entry follow HtmlUnit's defaults.
				WebWindow opened = client.openWindow(url(page(c), c.bstr(0)), c.bstr(1), window(c));
				client.setCurrentWindow(current);
				return Mshtml.out(c, 4, opened, w);
			})
			.on(w, 30, c -> Mshtml.out(c, 0, window(c), w))
			.on(w, 31, c -> Mshtml.out(c, 0, window(c).getTopWindow(), w))
			.on(w, 32, c -> Mshtml.out(c, 0, window(c), w))
			.on(w, 33, c -> navigate(window(c), c.bstr(0)))
			.on(w, 52, c -> Mshtml.out(c, 0, page(c), Mshtml.IHTMLDocument2))
			.on(w, 57, c -> script(c, 0, "screen", IHTMLScreen))
			.on(w, 60, c -> c.outBool(0, window(c).isClosed()))
			.on(w, 62, c -> run(c, "scroll(" + c.i(0) + ", " + c.i(1) + ")"))
			.on(w, 64, c -> c.out(3, timer(window(c), c.bstr(0), c.i(1), true)))
			.on(w, 65, c -> clear(c.i(0)))
			.on(w, 68, c -> c.outVariant(2, value(js(window(c), c.bstr(0)))))
			.on(w, 70, c -> run(c, "scrollBy(" + c.i(0) + ", " + c.i(1) + ")"))
			.on(w, 71, c -> run(c, "scrollTo(" + c.i(0) + ", " + c.i(1) + ")"));
	}

	/** The location, history, navigator, screen and the navigator's collections, read from the page's script objects. */
	private static void scripts() {
		for (String iid : new String[] {IHTMLLocation, IOmHistory, IOmNavigator, IHTMLScreen, IHTMLMimeTypesCollection, IHTMLPluginsCollection}) {
			SCRIPTS.put(iid, new Com.Type("window object " + iid, null).iid(Com.IDISPATCH, iid));
		}
		String[] location = {"href", "protocol", "host", "hostname", "port", "pathname", "search", "hash"};
		for (int i = 0; i < location.length; i++) property(IHTMLLocation, 8 + 2 * i, location[i], 's');
		property(IHTMLLocation, 26, "href", 's');
		SCRIPTS.get(IHTMLLocation).on(IHTMLLocation, 7, c -> navigate(self(c).window(), c.bstr(0)))
			.on(IHTMLLocation, 25, c -> navigate(self(c).window(), c.bstr(0)))
			.on(IHTMLLocation, 23, c -> reload(self(c).window()))
			.on(IHTMLLocation, 24, c -> {
				// replace: the new page takes the current page's place in the history.
				WebWindow window = self(c).window();
				java.net.URL url = url(page(window), c.bstr(0));
				return go(window, url.toExternalForm(), () -> {
					window.getHistory().removeCurrent();
					return window.getWebClient().getPage(window, new WebRequest(url));
				});
			});

		SCRIPTS.get(IOmHistory).on(IOmHistory, 7, c -> c.out(0, self(c).window().getHistory().getLength()))
			.on(IOmHistory, 8, c -> travel(self(c).window(), -distance(c, 1)))
			.on(IOmHistory, 9, c -> travel(self(c).window(), distance(c, 1)))
			.on(IOmHistory, 10, c -> {
				// A number travels by that offset; a string travels to the nearest entry whose URL holds it.
				Object to = c.ptr(0) == 0 ? null : c.variant(0);
				History history = self(c).window().getHistory();
				if (!(to instanceof String) || ((String) to).matches("-?\\d+")) return travel(self(c).window(), to == null ? 0 : Integer.parseInt(to.toString()));
				for (int i = history.getIndex() - 1; i >= 0; i--) {
					if (history.getUrl(i).toExternalForm().contains((String) to)) return travel(self(c).window(), i - history.getIndex());
				}
				return Com.S_OK;
			});

		// These navigator strings, and the flags below, come from HtmlUnit's emulated browser
		// version, not from the page engine, so a page that sniffs them sees HtmlUnit's answers.
		String[] navigator = {"appCodeName", "appName", "appVersion", "userAgent"};
		for (int i = 0; i < navigator.length; i++) property(IOmNavigator, 7 + i, navigator[i], 's');
		property(IOmNavigator, 11, "javaEnabled()", 'b');
		property(IOmNavigator, 12, "taintEnabled()", 'b');
		property(IOmNavigator, 15, "cookieEnabled", 'b');
		property(IOmNavigator, 17, "toString()", 's');
		String[] more = {"cpuClass", "systemLanguage", "browserLanguage", "userLanguage", "platform", "appMinorVersion"};
		for (int i = 0; i < more.length; i++) property(IOmNavigator, 18 + i, more[i], 's');
		property(IOmNavigator, 25, "onLine", 'b');
		SCRIPTS.get(IOmNavigator).on(IOmNavigator, 13, c -> script(c, 0, "navigator.mimeTypes", IHTMLMimeTypesCollection))
			.on(IOmNavigator, 14, c -> script(c, 0, "navigator.plugins", IHTMLPluginsCollection));
		property(IHTMLMimeTypesCollection, 7, "length", 'i');
		property(IHTMLPluginsCollection, 7, "length", 'i');
		SCRIPTS.get(IHTMLPluginsCollection).on(IHTMLPluginsCollection, 8, c -> {
			js(self(c).window(), self(c).path() + ".refresh(" + (c.i(0) != 0) + ")");
			return Com.S_OK;
		});

		// Screen sizes and depths are HtmlUnit's fixed emulated values, not the real display's.
		String[] screen = {"colorDepth", null, "bufferDepth", "width", "height", null, "updateInterval", "availHeight", "availWidth"};
		for (int i = 0; i < screen.length; i++) if (screen[i] != null) property(IHTMLScreen, 7 + i, screen[i], 'i');
		property(IHTMLScreen, 16, "fontSmoothingEnabled", 'b');
	}

	/** Text ranges, control ranges and the selection. */
	private static void ranges() {
		Mshtml.TAGS.get("input").on(Mshtml.ms("3050F5D2"), 31, c -> range(c, 0, element(c)));
		Mshtml.TAGS.get("textarea").on(Mshtml.ms("3050F2AA"), 32, c -> range(c, 0, element(c)));
		Mshtml.TAGS.get("button").on(Mshtml.ms("3050F2BB"), 17, c -> range(c, 0, element(c)));
		Mshtml.ELEMENT.on(Mshtml.IHTMLElement2, 79,
				c -> c.outObject(0, CONTROLS, new Controls((HtmlPage) element(c).getPage(), new ArrayList<>()), IHTMLControlRange));
		Mshtml.DOCUMENT.on(Mshtml.IHTMLDocument2, 21, c -> c.outObject(0, SELECTION, new Selection(Mshtml.page(c)), IHTMLSelectionObject));

		String r = IHTMLTxtRange;
		RANGE.on(r, 7, c -> c.outBSTR(0, html(range(c))))
			.on(r, 8, c -> {
				replace(range(c), c.bstr(0));
				return Com.S_OK;
			})
			.on(r, 9, c -> c.outBSTR(0, text(range(c).box).substring(range(c).start, range(c).end)))
			.on(r, 10, c -> Mshtml.out(c, 0, parent(range(c)), Mshtml.IHTMLElement))
			.on(r, 11, c -> c.outObject(0, RANGE, new Range(range(c).box, range(c).start, range(c).end), IHTMLTxtRange))
			.on(r, 12, c -> c.outBool(1, other(c).box == range(c).box && other(c).start >= range(c).start && other(c).end <= range(c).end))
			.on(r, 13, c -> c.outBool(1, other(c).box == range(c).box && other(c).start == range(c).start && other(c).end == range(c).end))
			.on(r, 15, c -> {
				Range range = range(c);
				if (c.i(0) != 0) range.end = range.start;
				else range.start = range.end;
				return Com.S_OK;
			})
			.on(r, 16, c -> {
				Range range = range(c);
				int start = range.start, end = range.end;
				String text = text(range.box), unit = c.bstr(0).toLowerCase();
				if (unit.equals("textedit")) {
					range.start = 0;
					range.end = text.length();
				} else {
					range.start = end == start || !boundary(text, start, unit) ? step(text, start + 1, unit, -1) : start;
					range.end = boundary(text, end, unit) && end > range.start ? end : step(text, end, unit, 1);
				}
				return c.outBool(1, range.start != start || range.end != end);
			})
			.on(r, 17, c -> {
				Range range = range(c);
				range.end = range.start = move(text(range.box), range.start, c.bstr(0).toLowerCase(), c.i(1), c);
				return Com.S_OK;
			})
			.on(r, 18, c -> {
				Range range = range(c);
				range.start = move(text(range.box), range.start, c.bstr(0).toLowerCase(), c.i(1), c);
				range.end = Math.max(range.start, range.end);
				return Com.S_OK;
			})
			.on(r, 19, c -> {
				Range range = range(c);
				range.end = move(text(range.box), range.end, c.bstr(0).toLowerCase(), c.i(1), c);
				range.start = Math.min(range.start, range.end);
				return Com.S_OK;
			})
			.on(r, 20, c -> select(range(c)))
			.on(r, 21, c -> paste(range(c), c.bstr(0)))
			.on(r, 22, c -> {
				Range range = range(c);
				DomNode node = Mshtml.arg(c, 0);
				if (!range.box.isAncestorOf(node)) return Com.E_INVALIDARG;
				range.start = offset(range.box, node, false);
				range.end = offset(range.box, node, true);
				return Com.S_OK;
			})
			.on(r, 23, c -> {
				Range range = range(c), from = other(c, 1);
				String how = c.bstr(0).toLowerCase();
				int point = how.startsWith("startto") ? from.start : from.end;
				if (how.endsWith("tostart")) range.start = point;
				else range.end = point;
				if (range.start > range.end) {
					if (how.endsWith("tostart")) range.end = range.start;
					else range.start = range.end;
				}
				return Com.S_OK;
			})
			.on(r, 24, c -> {
				Range range = range(c), from = other(c, 1);
				String how = c.bstr(0).toLowerCase();
				int mine = how.startsWith("startto") ? range.start : range.end, its = how.endsWith("tostart") ? from.start : from.end;
				return c.out(2, Integer.signum(mine - its));
			})
			.on(r, 25, c -> {
				// Searches forward (a negative count: backward) from the range; a range found becomes the range.
				Range range = range(c);
				String text = text(range.box), find = c.bstr(0);
				// Only the match-case flag (4) is honoured; the whole-word flag (2) is ignored
				// here, so a search for "cat" also matches inside "concatenate".
				boolean matchCase = (c.i(2) & 4) != 0;
				if (!matchCase) {
					text = text.toLowerCase();
					find = find.toLowerCase();
				}
				// Only the sign of count is used here, where the page engine limits the search to
				// that many characters. A forward search runs from the range start to the range
				// end, or to the end of the text when the range is collapsed. A backward search
				// looks for the last match ending at or before the range end.
				int at = c.i(1) < 0 ? text.lastIndexOf(find, range.end - find.length())
						: text.indexOf(find, range.start);
				int limit = range.start == range.end || c.i(1) < 0 ? text.length() : range.end;
				if (at < 0 || at + find.length() > limit || find.isEmpty()) return c.outBool(3, false);
				range.start = at;
				range.end = at + find.length();
				return c.outBool(3, true);
			})
			.on(r, 27, c -> c.outBSTR(0, "bookmark:" + box(range(c).box) + ":" + range(c).start + ":" + range(c).end))
			.on(r, 28, c -> {
				Range range = range(c);
				String[] parts = c.bstr(0).split(":");
				if (parts.length != 4 || !parts[0].equals("bookmark") || !parts[1].equals(box(range.box))) return c.outBool(1, false);
				range.start = Integer.parseInt(parts[2]);
				range.end = Integer.parseInt(parts[3]);
				return c.outBool(1, true);
			})
			.on(r, 35, c -> {
				// The inline commands wrap the range's content in their element.
				String tag = Map.of("bold", "b", "italic", "i", "underline", "u").get(c.bstr(0).toLowerCase());
				if (tag == null) return Com.E_INVALIDARG;
				if (range(c).box instanceof SelectableTextInput) return c.outBool(3, false);
				SimpleRange dom = simple(range(c));
				DomElement wrap = ((HtmlPage) range(c).box.getPage()).createElement(tag);
				for (DomNode n : dom.cloneContents().getChildren()) wrap.appendChild(n);
				dom.deleteContents();
				insert(range(c), wrap);
				return c.outBool(3, true);
			});

		String cr = IHTMLControlRange;
		CONTROLS.on(cr, 7, c -> {
			selected.put(c.<Controls>self().page(), c.self());
			return Com.S_OK;
		})
			.on(cr, 8, c -> {
				DomElement e = Mshtml.arg(c, 0);
				if (e == null || e.getPage() != c.<Controls>self().page()) return Com.E_INVALIDARG;
				c.<Controls>self().items().add(e);
				return Com.S_OK;
			})
			.on(cr, 9, c -> {
				c.<Controls>self().items().remove(c.i(0));
				return Com.S_OK;
			})
			.on(cr, 10, c -> Mshtml.out(c, 1, c.<Controls>self().items().get(c.i(0)), Mshtml.IHTMLElement))
			.on(cr, 20, c -> {
				// The nearest element that holds all the controls.
				List<DomElement> items = c.<Controls>self().items();
				DomNode common = items.isEmpty() ? null : items.get(0).getParentNode();
				while (common != null && !items.stream().allMatch(common::isAncestorOf)) common = common.getParentNode();
				return Mshtml.out(c, 0, common instanceof DomElement ? common : null, Mshtml.IHTMLElement);
			})
			.on(cr, 21, c -> c.out(0, c.<Controls>self().items().size()));

		String s = IHTMLSelectionObject;
		SELECTION.on(s, 7, c -> {
			Object what = selected(c.<Selection>self().page());
			if (what instanceof Controls) return c.outObject(0, CONTROLS, what, Com.IDISPATCH);
			return c.outObject(0, RANGE, what, Com.IDISPATCH);
		})
			.on(s, 8, c -> empty(c.<Selection>self().page()))
			.on(s, 9, c -> {
				Object what = selected(c.<Selection>self().page());
				if (what instanceof Range) replace((Range) what, "");
				else for (DomElement e : ((Controls) what).items()) e.remove();
				return empty(c.<Selection>self().page());
			})
			.on(s, 10, c -> {
				Object what = selected(c.<Selection>self().page());
				return c.outBSTR(0, what instanceof Controls ? "Control" : ((Range) what).start < ((Range) what).end ? "Text" : "None");
			});
	}

	/* The window and the script objects */

	private static WebWindow window(Com.Call c) {
		return c.self();
	}

	private static Script self(Com.Call c) {
		return c.self();
	}

	private static HtmlPage page(Com.Call c) {
		return page(window(c));
	}

	private static HtmlPage page(WebWindow window) {
		return (HtmlPage) window.getEnclosedPage();
	}

	/** The value of a script expression in a window's page. */
	private static Object js(WebWindow window, String expression) {
		return page(window).executeJavaScript(expression).getJavaScriptResult();
	}

	private static int run(Com.Call c, String expression) {
		js(window(c), expression);
		return Com.S_OK;
	}

	/** A string as a script literal. */
	private static String quote(String s) {
		if (s == null) return "''";
		return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
	}

	/** A script value as a VARIANT value: a whole number as an integer, a string, a flag; else empty. */
	private static Object value(Object v) {
		if (v instanceof Number) {
			double d = ((Number) v).doubleValue();
			return d == (int) d ? (Object) (int) d : (Object) d;
		}
		if (v instanceof CharSequence) return v.toString();
		return v instanceof Boolean ? v : null;
	}

	/** Writes a new script object of the call's window (or of the script object's window) to an out argument. */
	private static int script(Com.Call c, int i, String path, String iid) {
		WebWindow window = c.obj.target instanceof Script ? self(c).window() : window(c);
		return c.outObject(i, SCRIPTS.get(iid), new Script(window, path), iid);
	}

	/** A property of a script object, read from the page's script: a string, an integer or a flag. */
	private static void property(String iid, int slot, String name, char kind) {
		SCRIPTS.get(iid).on(iid, slot, c -> {
			Object v = js(self(c).window(), self(c).path() + "." + name);
			if (kind == 's') return c.outBSTR(0, v == null ? null : String.valueOf(v));
			if (kind == 'b') return c.outBool(0, Boolean.TRUE.equals(v));
			return c.out(0, ((Number) v).intValue());
		});
	}

	/** The window's client, with its dialogs answered from ANSWERS. */
	private static WebWindow dialogs(WebWindow window) {
		// The handlers are set on the whole WebClient on every dialog call and stay there, so
		// later dialogs from any window of that client are also answered from ANSWERS and ALERTS.
		WebClient client = window.getWebClient();
		client.setAlertHandler((page, message) -> ALERTS.add(message));
		// A confirm with no entry in ANSWERS is declined. A prompt with no entry returns its
		// default text, and a null answer returns null as a cancel.
		client.setConfirmHandler((page, message) -> Boolean.TRUE.equals(ANSWERS.get(message)));
		client.setPromptHandler((page, message, value) -> ANSWERS.containsKey(message) ? (String) ANSWERS.get(message) : value);
		return window;
	}

	/** Sets a timer that runs code in the window's page after the UI thread's event loop turns. */
	private static int timer(WebWindow window, String code, int msec, boolean repeat) {
		// Every timer is scheduled on the SWT Display of the calling thread, so it only fires
		// while that thread's event loop runs. A delay of 0 or less is raised to 1 ms. Clearing a
		// timer removes its Runnable from timers, and a tick that no longer finds itself there
		// does nothing.
		int id = ++lastTimer;
		Display display = Display.getCurrent();
		Runnable tick = new Runnable() {
			public void run() {
				if (timers.get(id) != this || window.isClosed()) return;
				if (!repeat) timers.remove(id);
				js(window, code);
				if (repeat && timers.get(id) == this) display.timerExec(Math.max(1, msec), this);
			}
		};
		timers.put(id, tick);
		display.timerExec(Math.max(1, msec), tick);
		return id;
	}

	private static int clear(int id) {
		timers.remove(id);
		return Com.S_OK;
	}

	/** A VARIANT* distance argument (none: the default). */
	private static int distance(Com.Call c, int otherwise) {
		Object v = c.ptr(0) == 0 ? null : c.variant(0);
		return v instanceof Number ? ((Number) v).intValue() : otherwise;
	}

	/** Navigates a window: the control's own window through the control, so that its events follow. */
	private static int navigate(WebWindow window, String url) {
		java.net.URL full = url(page(window), url);
		return go(window, full.toExternalForm(), () -> window.getWebClient().getPage(window, new WebRequest(full)));
	}

	/** A URL of a page, resolved against its address. */
	private static java.net.URL url(HtmlPage page, String url) {
		try {
			return page.getFullyQualifiedUrl(url);
		} catch (IOException e) {
			throw new IllegalArgumentException(url, e);
		}
	}

	/** Travels by an offset in a window's history; an offset past either end does nothing. */
	private static int travel(WebWindow window, int offset) {
		History history = window.getHistory();
		int to = history.getIndex() + offset;
		if (to < 0 || to >= history.getLength()) return Com.S_OK;
		return go(window, history.getUrl(to).toExternalForm(), () -> {
			history.go(offset);
			return window.getEnclosedPage();
		});
	}

	/** Reads a window's page again from its URL, in its place in the history. */
	private static int reload(WebWindow window) {
		History history = window.getHistory();
		return go(window, page(window).getUrl().toExternalForm(), () -> {
			// HtmlUnit's history entry holds the page it shows, and a travel to it shows that page again: the entry
			// forgets it (HtmlUnit has no public call for that), so that the travel reads the page without adding an entry.
			Field entries = History.class.getDeclaredField("entries_");
			entries.setAccessible(true);
			Object entry = ((List<?>) entries.get(history)).get(history.getIndex());
			Method forget = entry.getClass().getDeclaredMethod("clearPage");
			forget.setAccessible(true);
			forget.invoke(entry);
			history.go(0);
			return window.getEnclosedPage();
		});
	}

	/** Runs a navigation step: through the control for its own window, else at once. */
	private static int go(WebWindow window, String url, java.util.concurrent.Callable<Page> step) {
		WebControl control = WebControl.of(window);
		if (control != null) {
			control.go(url, step);
			return Com.S_OK;
		}
		try {
			step.call();
			return Com.S_OK;
		} catch (Exception e) {
			return Com.E_FAIL;
		}
	}

	/* Elements */

	private static DomElement element(Com.Call c) {
		return c.self();
	}

	private static void string(Com.Type t, String iid, int put, String name) {
		t.on(iid, put, c -> set(c, name, c.bstr(0)));
		t.on(iid, put + 1, c -> c.outBSTR(0, element(c).getAttribute(name)));
	}

	private static void variant(Com.Type t, String iid, int put, String name) {
		t.on(iid, put, c -> set(c, name, String.valueOf(c.variant(0))));
		t.on(iid, put + 1, c -> c.outVariant(0, element(c).getAttribute(name)));
	}

	private static void number(Com.Type t, String iid, int put, String name) {
		t.on(iid, put, c -> set(c, name, String.valueOf(c.i(0))));
		t.on(iid, put + 1, c -> c.out(0, element(c).getAttribute(name).matches("\\d+") ? Integer.parseInt(element(c).getAttribute(name)) : 0));
	}

	private static int set(Com.Call c, String name, String value) {
		element(c).setAttribute(name, value == null ? "" : value);
		return Com.S_OK;
	}

	private static int flag(Com.Call c, String name) {
		if (c.i(0) != 0) element(c).setAttribute(name, name);
		else element(c).removeAttribute(name);
		return Com.S_OK;
	}

	/* Ranges */

	private static Range range(Com.Call c) {
		return c.self();
	}

	/** The range behind the call's range argument. */
	private static Range other(Com.Call c) {
		return other(c, 0);
	}

	private static Range other(Com.Call c, int i) {
		Object o = c.target(i);
		if (!(o instanceof Range)) throw new IllegalArgumentException("no text range");
		return (Range) o;
	}

	/** Writes a new range over a box's whole text to an out argument. */
	private static int range(Com.Call c, int i, DomElement box) {
		return c.outObject(i, RANGE, new Range(box, 0, text(box).length()), IHTMLTxtRange);
	}

	/** The text nodes of a box, in document order, less those of scripts and styles. */
	private static List<DomText> texts(DomElement box) {
		List<DomText> texts = new ArrayList<>();
		for (DomNode n : box.getDescendants()) {
			String parent = n.getParentNode().getNodeName();
			if (n instanceof DomText && !parent.equals("script") && !parent.equals("style")) texts.add((DomText) n);
		}
		return texts;
	}

	/** The DOM text of a box. */
	private static String dom(DomElement box) {
		StringBuilder s = new StringBuilder();
		for (DomText t : texts(box)) s.append(t.getData());
		return s.toString();
	}

	/** The text of a box: a text control's value, else its DOM text. */
	private static String text(DomElement box) {
		return box instanceof SelectableTextInput ? ((SelectableTextInput) box).getText() : dom(box);
	}

	/** The place (text node and offset) of a character offset in a box's DOM text: a start goes into the next node. */
	private static SimpleRange point(DomElement box, int offset, boolean start) {
		int at = 0;
		SimpleRange last = new SimpleRange(box, box.getChildNodes().getLength());
		for (DomText t : texts(box)) {
			if (start ? offset < at + t.getLength() : offset <= at + t.getLength()) return new SimpleRange(t, offset - at);
			at += t.getLength();
			last = new SimpleRange(t, t.getLength());
		}
		return last;
	}

	/** A DOM range over the characters of a range. */
	private static SimpleRange simple(Range range) {
		SimpleRange start = point(range.box, range.start, range.start < range.end), end = point(range.box, range.end, false);
		return new SimpleRange(start.getStartContainer(), start.getStartOffset(), end.getStartContainer(), end.getStartOffset());
	}

	/** The character offset in a box's DOM text before (or after) a node's text. */
	private static int offset(DomElement box, DomNode node, boolean after) {
		int at = 0, end = -1;
		for (DomText t : texts(box)) {
			boolean inside = node.isAncestorOf(t);
			if (inside && !after) return at;
			if (!inside && end < 0 && (node.compareDocumentPosition(t) & DomNode.DOCUMENT_POSITION_FOLLOWING) != 0) return at;
			at += t.getLength();
			if (inside) end = at;
			else if (end >= 0) return end;
		}
		return end >= 0 ? end : at;
	}

	/** The character offset in a box's DOM text of a DOM point. */
	private static int offset(DomElement box, DomNode container, int offset) {
		if (container instanceof DomText) return offset(box, container, false) + offset;
		DomNode child = offset < container.getChildNodes().getLength() ? container.getChildNodes().get(offset) : null;
		return child == null ? offset(box, container, true) : offset(box, child, false);
	}

	/** Inserts a node at a range's start: into its text node, split there, or after the box's last child. */
	private static void insert(Range range, DomNode node) {
		SimpleRange at = point(range.box, range.start, false);
		DomNode container = at.getStartContainer();
		if (!(container instanceof DomText)) container.appendChild(node);
		else if (at.getStartOffset() == 0) container.insertBefore(node);
		else if (at.getStartOffset() < ((DomText) container).getLength()) ((DomText) container).splitText(at.getStartOffset()).insertBefore(node);
		else if (container.getNextSibling() != null) container.getNextSibling().insertBefore(node);
		else container.getParentNode().appendChild(node);
	}

	/** Replaces a range's characters with text; the range then holds that text. */
	private static void replace(Range range, String text) {
		if (range.box instanceof SelectableTextInput) {
			String value = text(range.box);
			((SelectableTextInput) range.box).setText(value.substring(0, range.start) + text + value.substring(range.end));
		} else {
			simple(range).deleteContents();
			if (!text.isEmpty()) insert(range, new DomText(range.box.getPage(), text));
		}
		range.end = range.start + text.length();
	}

	/** pasteHTML: the range's content becomes the markup's nodes, and the range collapses after them. */
	private static int paste(Range range, String html) {
		if (range.box instanceof SelectableTextInput) {
			replace(range, html);
		} else {
			HtmlPage page = (HtmlPage) range.box.getPage();
			DomDocumentFragment fragment = page.createDocumentFragment();
			try {
				page.getWebClient().getPageCreator().getHtmlParser().parseFragment(fragment, html);
			} catch (org.xml.sax.SAXException | IOException e) {
				throw new IllegalArgumentException(html, e);
			}
			String pasted = fragment.getTextContent();
			simple(range).deleteContents();
			List<DomNode> nodes = new ArrayList<>();
			for (DomNode n : fragment.getChildren()) nodes.add(n);
			for (int i = nodes.size() - 1; i >= 0; i--) insert(range, nodes.get(i));
			range.end = range.start + pasted.length();
		}
		range.start = range.end;
		return Com.S_OK;
	}

	/** The markup of a range's content, tags in upper case as the page engine writes them. */
	private static String html(Range range) {
		if (range.box instanceof SelectableTextInput) return text(range.box).substring(range.start, range.end);
		StringBuilder s = new StringBuilder();
		for (DomNode n : simple(range).cloneContents().getChildren()) markup(n, s);
		return s.toString();
	}

	private static void markup(DomNode n, StringBuilder s) {
		if (n instanceof DomText) {
			s.append(((DomText) n).getData().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		} else if (n instanceof DomElement) {
			DomElement e = (DomElement) n;
			s.append('<').append(e.getTagName().toUpperCase());
			e.getAttributesMap().forEach((k, a) -> s.append(' ').append(k).append("=\"").append(a.getValue().replace("\"", "&quot;")).append('"'));
			s.append('>');
			for (DomNode child : n.getChildren()) markup(child, s);
			s.append("</").append(e.getTagName().toUpperCase()).append('>');
		}
	}

	/** The element that holds the whole range. */
	private static DomElement parent(Range range) {
		if (range.box instanceof SelectableTextInput) return range.box;
		DomNode n = simple(range).getCommonAncestorContainer();
		while (!(n instanceof DomElement)) n = n.getParentNode();
		return (DomElement) n;
	}

	/** A box's name in its page, for bookmarks. */
	private static String box(DomElement box) {
		int i = 0;
		for (DomElement e : box.getPage().getDomElementDescendants()) {
			if (e == box) return String.valueOf(i);
			i++;
		}
		return "-";
	}

	/** Whether a position is a boundary of the unit (a character, a word or a sentence) in the text. */
	private static boolean boundary(String text, int at, String unit) {
		if (at <= 0 || at >= text.length() || unit.equals("character")) return true;
		if (unit.equals("word")) return Character.isWhitespace(text.charAt(at - 1)) && !Character.isWhitespace(text.charAt(at));
		return ".!?".indexOf(text.charAt(at - 1)) >= 0 || (Character.isWhitespace(text.charAt(at - 1)) && ".!?".indexOf(text.charAt(lastNonSpace(text, at))) >= 0);
	}

	private static int lastNonSpace(String text, int at) {
		int i = at - 1;
		while (i > 0 && Character.isWhitespace(text.charAt(i))) i--;
		return i;
	}

	/** The next boundary of the unit from a position, forward (dir 1) or backward (-1), within the text. */
	private static int step(String text, int at, String unit, int dir) {
		int i = at;
		do {
			i += dir;
		} while (i > 0 && i < text.length() && !boundary(text, i, unit));
		return Math.max(0, Math.min(text.length(), i));
	}

	/** Moves a position by count units; the units moved are written to the call's last argument. */
	private static int move(String text, int at, String unit, int count, Com.Call c) {
		int moved = 0, dir = count < 0 ? -1 : 1;
		if (unit.equals("textedit")) {
			moved = count == 0 || at == (dir < 0 ? 0 : text.length()) ? 0 : dir;
			at = moved == 0 ? at : dir < 0 ? 0 : text.length();
		}
		while (!unit.equals("textedit") && moved != count && at != (dir < 0 ? 0 : text.length())) {
			at = step(text, at, unit, dir);
			moved += dir;
		}
		c.out(2, moved);
		return at;
	}

	/** Makes a range the page's selection: a text control's own, else the page's. */
	private static int select(Range range) {
		HtmlPage page = (HtmlPage) range.box.getPage();
		if (range.box instanceof SelectableTextInput) {
			((SelectableTextInput) range.box).setSelectionStart(range.start);
			((SelectableTextInput) range.box).setSelectionEnd(range.end);
		} else {
			page.setSelectionRange(simple(range));
		}
		selected.put(page, range.box);
		return Com.S_OK;
	}

	/** A page's selection: its control range, or a text range over the selected text (collapsed when none). */
	private static Object selected(HtmlPage page) {
		Object what = selected.get(page);
		if (what instanceof Controls) return what;
		DomElement box = what instanceof DomElement ? (DomElement) what : page.getBody();
		if (box instanceof SelectableTextInput) {
			SelectableTextInput input = (SelectableTextInput) box;
			return new Range(box, input.getSelectionStart(), input.getSelectionEnd());
		}
		List<SimpleRange> ranges = page.getSelectionRanges();
		if (box == null || ranges.isEmpty()) return new Range(box, 0, 0);
		SimpleRange r = ranges.get(0);
		return new Range(box, offset(box, r.getStartContainer(), r.getStartOffset()), offset(box, r.getEndContainer(), r.getEndOffset()));
	}

	/** Empties a page's selection. */
	private static int empty(HtmlPage page) {
		Object what = selected.remove(page);
		if (what instanceof SelectableTextInput) ((SelectableTextInput) what).setSelectionEnd(((SelectableTextInput) what).getSelectionStart());
		page.getSelectionRanges().clear();
		return Com.S_OK;
	}
}
