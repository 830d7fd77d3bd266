/*
 * Relays HtmlUnit's DOM events to advised COM sinks through connection points kept per page
 * object, and serves the event and drag-and-drop objects over HtmlUnit's event.
 */
package fakehost;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.EventIds;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.WebWindow;
import org.htmlunit.WebWindowEvent;
import org.htmlunit.WebWindowListener;
import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.Function;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.Undefined;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;
import org.htmlunit.javascript.HtmlUnitScriptable;
import org.htmlunit.javascript.JavaScriptEngine;
import org.htmlunit.javascript.host.DOMRect;
import org.htmlunit.javascript.host.event.Event;
import org.htmlunit.javascript.host.event.EventTarget;
import org.htmlunit.javascript.host.event.MouseEvent;
import org.htmlunit.javascript.host.html.HTMLElement;

/**
 * Stand-in for the page engine's events: the connection points of elements, documents and windows
 * (IConnectionPointContainer, IConnectionPoint), through which HtmlUnit's DOM events reach the
 * advised sinks' Invoke with the event's DISPID (the dispinterface's constants in EventIds); the
 * event object (IHTMLEventObj/2) over HtmlUnit's event, whose cancelBubble and returnValue act on
 * it; the window's current event; createEventObject and fireEvent; an element's click; the
 * drag-and-drop data of a page (IHTMLDataTransfer); and the page's MouseEvent constructor, whose
 * events keep their related target.
 */
public final class MshtmlEvents {
	static final String ICPC = "{B196B284-BAB4-101A-B69C-00AA00341D07}", ICP = "{B196B286-BAB4-101A-B69C-00AA00341D07}";
	static final String IHTMLEventObj = Mshtml.ms("3050F32D"), IHTMLEventObj2 = Mshtml.ms("3050F48B"), IHTMLDataTransfer = Mshtml.ms("3050F4B3");
	static final int CONNECT_E_NOCONNECTION = 0x80040200, CONNECT_E_CANNOTCONNECT = 0x80040202;

	static final Com.Type POINT = new Com.Type("connection point", null).iid(ICP);
	static final Com.Type EVENT = new Com.Type("event", null).iid(Com.IDISPATCH, IHTMLEventObj, IHTMLEventObj2);
	static final Com.Type TRANSFER = new Com.Type("data transfer", null).iid(Com.IDISPATCH, IHTMLDataTransfer);

	/** The connections of each page object (element, page, web window), per dispinterface. */
	private static final Map<Object, Map<String, Connection>> connections = new IdentityHashMap<>();
	/** The clients whose windows' new pages get their windows' connections again. */
	private static final Set<WebClient> watched = Collections.newSetFromMap(new WeakHashMap<>());
	/** The drag-and-drop data of each page, made anew by each dragstart. */
	private static final Map<Page, Transfer> drags = new WeakHashMap<>();
	/** The event being delivered to the sinks (the window's event), or null. */
	private static Event current;
	private static int cookies;

	/** A connection point: one dispinterface of one page object, its sinks, and the listener that relays the page's events to them. */
	private static final class Connection extends BaseFunction {
		final Object target;
		final String diid;
		final Map<String, Integer> dispIds;
		final Map<Integer, Long> sinks = new LinkedHashMap<>();
		EventTarget hooked;

		Connection(Object target, String diid, Map<String, Integer> dispIds) {
			this.target = target;
			this.diid = diid;
			this.dispIds = dispIds;
		}

		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
			if (args.length > 0 && args[0] instanceof Event) fire((Event) args[0]);
			return Undefined.instance;
		}

		/** Invoke(dispid, IID_NULL, 0, DISPATCH_METHOD, params) on each sink; the *Events2 interfaces get the event as argument. */
		void fire(Event ev) {
			Integer dispId = dispIds.get(ev.getType());
			if (dispId == null || sinks.isEmpty()) return;
			long riid = Memory.alloc(16), params = Memory.alloc(24), arg = Memory.alloc(Data.VARIANT_SIZE), event = Com.ptr(EVENT, ev, Com.IDISPATCH);
			if (diid.equals(key(EventGuids.DIID_HTMLElementEvents2)) || diid.equals(key(EventGuids.DIID_HTMLDocumentEvents2))
					|| diid.equals(key(EventGuids.DIID_HTMLWindowEvents2))) {
				Data.writeVariant(arg, new Data.Unknown(event, true));
				Memory.putLong(params, arg);
				Memory.putInt(params + 16, 1);
			}
			Event outer = current;
			current = ev;
			try {
				// A sink unadvised by an earlier one's listener is called no more.
				for (long sink : new ArrayList<>(sinks.values())) if (sinks.containsValue(sink)) Com.call(6, sink, dispId, riid, 0, 1, params, 0L, 0L, 0L);
			} finally {
				current = outer;
				Data.clearVariant(arg);
				Memory.free(arg);
				Memory.free(params);
				Memory.free(riid);
				Com.release(event);
			}
		}
	}

	/** The page's MouseEvent constructor: the event it makes keeps the related target it is given, which HtmlUnit's drops. */
	private static final class Related extends BaseFunction {
		final Function made;

		Related(Function made, Scriptable window) {
			this.made = made;
			setParentScope(window);
			setPrototype(ScriptableObject.getFunctionPrototype(window));
			setImmunePrototypeProperty(ScriptableObject.getProperty(made, "prototype"));
		}

		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
			return made.call(cx, scope, thisObj, args);
		}

		@Override
		public Scriptable construct(Context cx, Scriptable scope, Object[] args) {
			Scriptable ev = made.construct(cx, scope, args);
			if (args.length > 1 && args[1] instanceof Scriptable) ScriptableObject.putProperty(ev, "relatedTarget", ScriptableObject.getProperty((Scriptable) args[1], "relatedTarget"));
			return ev;
		}
	}

	/** The drag-and-drop data store of a drag: data by format, and the effects. */
	private static final class Transfer {
		final Event start;
		final Map<String, String> data = new LinkedHashMap<>();
		String dropEffect = "none", effectAllowed = "uninitialized";

		Transfer(Event start) {
			this.start = start;
		}
	}

	private MshtmlEvents() {
	}

	static void register() {
		for (Com.Type type : new Com.Type[] {Mshtml.ELEMENT, Mshtml.DOCUMENT, Mshtml.WINDOW}) {
			type.iid(ICPC).on(ICPC, 4, c -> {
				Connection point = connection(c.self(), key(String.valueOf(c.args[0])));
				if (point == null) c.out(1, 0);
				return point == null ? CONNECT_E_NOCONNECTION : c.outObject(1, POINT, point, ICP);
			});
		}
		POINT.on(ICP, 5, c -> advise(c, c.self()))
			.on(ICP, 6, c -> unadvise(c.self(), c.i(0)));

		Mshtml.ELEMENT
			.on(Mshtml.IHTMLElement, 69, c -> {
				try {
					c.<DomElement>self().click();
					return Com.S_OK;
				} catch (java.io.IOException e) {
					return Com.E_FAIL;
				}
			})
			.on(Mshtml.IHTMLElement3, 31, c -> fireEvent(c, c.self()));
		Mshtml.DOCUMENT
			.on(Mshtml.IHTMLDocument4, 15, c -> {
				// A new event, or a copy of the given one's type, key code and source.
				Object template = c.variant(0);
				// The page engine's createEventObject copies all of a template's properties; here
				// only type, key code and source carry over, so modifier keys and mouse position
				// start fresh.
				MouseEvent ev = new MouseEvent();
				if (template instanceof Data.Unknown) {
					Event from = (Event) Com.target(((Data.Unknown) template).ptr());
					ev.setType(from.getType());
					setKeyCode(ev, from.getKeyCode());
					ev.setSrcElement(from.getSrcElement());
				} else if (template != null && template != Data.NULL) return Com.E_INVALIDARG;
				return c.outObject(1, EVENT, ev, IHTMLEventObj);
			})
			.on(Mshtml.IHTMLDocument4, 16, c -> fireEvent(c, c.self()));
		Mshtml.WINDOW.on(Mshtml.IHTMLWindow2, 53, c -> c.outObject(0, EVENT, current, IHTMLEventObj));

		EVENT
			.on(IHTMLEventObj, 7, c -> srcElement(c))
			.on(IHTMLEventObj, 8, c -> c.outBool(0, ev(c).isAltKey()))
			.on(IHTMLEventObj, 9, c -> c.outBool(0, ev(c).isCtrlKey()))
			.on(IHTMLEventObj, 10, c -> c.outBool(0, ev(c).isShiftKey()))
			.on(IHTMLEventObj, 11, c -> {
				if (Boolean.FALSE.equals(c.variant(0))) ev(c).preventDefault();
				return Com.S_OK;
			})
			.on(IHTMLEventObj, 12, c -> c.outVariant(0, !ev(c).isDefaultPrevented()))
			.on(IHTMLEventObj, 13, c -> {
				ev(c).setCancelBubble(c.i(0) != 0);
				return Com.S_OK;
			})
			.on(IHTMLEventObj, 14, c -> c.outBool(0, ev(c).isCancelBubble()))
			.on(IHTMLEventObj, 15, c -> leftOrEntered(c, "mouseover", "mouseout"))
			.on(IHTMLEventObj, 16, c -> leftOrEntered(c, "mouseout", "mouseover"))
			.on(IHTMLEventObj, 17, c -> setKeyCode(ev(c), c.i(0)))
			.on(IHTMLEventObj, 18, c -> c.out(0, ev(c).getKeyCode()))
			// The button as the page engine counts it: 1 left, 2 right, 4 middle.
			.on(IHTMLEventObj, 19, c -> c.out(0, c.self() instanceof MouseEvent ? new int[] {1, 4, 2}[c.<MouseEvent>self().getButton()] : 0))
			.on(IHTMLEventObj, 20, c -> c.outBSTR(0, ev(c).getType()))
			.on(IHTMLEventObj, 23, c -> c.out(0, c.self() instanceof MouseEvent ? c.<MouseEvent>self().getClientX() : 0))
			.on(IHTMLEventObj, 24, c -> c.out(0, c.self() instanceof MouseEvent ? c.<MouseEvent>self().getClientY() : 0))
			.on(IHTMLEventObj, 25, c -> c.out(0, c.self() instanceof MouseEvent ? c.<MouseEvent>self().getClientX() : 0))
			.on(IHTMLEventObj, 26, c -> c.out(0, c.self() instanceof MouseEvent ? c.<MouseEvent>self().getClientY() : 0))
			.on(IHTMLEventObj, 27, c -> offset(c, true))
			.on(IHTMLEventObj, 28, c -> offset(c, false))
			.on(IHTMLEventObj, 29, c -> c.out(0, c.self() instanceof MouseEvent ? c.<MouseEvent>self().getScreenX() : 0))
			.on(IHTMLEventObj, 30, c -> c.out(0, c.self() instanceof MouseEvent ? c.<MouseEvent>self().getScreenY() : 0))
			.on(IHTMLEventObj2, 24, c -> {
				ev(c).setSrcElement(Mshtml.<DomNode>arg(c, 0).getScriptableObject());
				return Com.S_OK;
			})
			.on(IHTMLEventObj2, 25, c -> srcElement(c))
			.on(IHTMLEventObj2, 27, c -> c.outBool(0, ev(c).isAltKey()))
			.on(IHTMLEventObj2, 29, c -> c.outBool(0, ev(c).isCtrlKey()))
			.on(IHTMLEventObj2, 31, c -> c.outBool(0, ev(c).isShiftKey()))
			.on(IHTMLEventObj2, 38, c -> {
				ev(c).setType(c.bstr(0));
				return Com.S_OK;
			})
			.on(IHTMLEventObj2, 39, c -> c.outBSTR(0, ev(c).getType()))
			.on(IHTMLEventObj2, 62, c -> c.outObject(0, TRANSFER, transfer(ev(c)), IHTMLDataTransfer));

		TRANSFER
			.on(IHTMLDataTransfer, 7, c -> {
				Object data = c.variant(1);
				if (!(data instanceof String)) return c.outBool(2, false);
				// Any format is kept here, under its lowercase name; the page engine's data
				// transfer takes only the Text and URL formats.
				data(c).data.put(c.bstr(0).toLowerCase(), (String) data);
				return c.outBool(2, true);
			})
			.on(IHTMLDataTransfer, 8, c -> {
				String data = data(c).data.get(c.bstr(0).toLowerCase());
				return c.outVariant(1, data == null ? Data.NULL : data);
			})
			.on(IHTMLDataTransfer, 9, c -> {
				// No format clears every format.
				String format = c.bstr(0);
				if (format == null || format.isEmpty()) data(c).data.clear();
				return c.outBool(1, format == null || format.isEmpty() || data(c).data.remove(format.toLowerCase()) != null);
			})
			.on(IHTMLDataTransfer, 10, c -> {
				data(c).dropEffect = c.bstr(0);
				return Com.S_OK;
			})
			.on(IHTMLDataTransfer, 11, c -> c.outBSTR(0, data(c).dropEffect))
			.on(IHTMLDataTransfer, 12, c -> {
				data(c).effectAllowed = c.bstr(0);
				return Com.S_OK;
			})
			.on(IHTMLDataTransfer, 13, c -> c.outBSTR(0, data(c).effectAllowed));
	}

	/** The number of sinks advised on a page object (an element, a page or a web window). */
	public static synchronized int sinks(Object target) {
		int n = 0;
		for (Connection point : connections.getOrDefault(target, Map.of()).values()) n += point.sinks.size();
		return n;
	}

	private static String key(Object guid) {
		return Com.key(guid.toString());
	}

	private static Event ev(Com.Call c) {
		return c.self();
	}

	private static Transfer data(Com.Call c) {
		return c.self();
	}

	/**
	 * The connection point of a page object for a dispinterface, or null when the object has no
	 * such events: the DISPIDs are the constants DISPID_{INTERFACE}_ON{TYPE}; an element's
	 * interfaces also carry the element events.
	 */
	private static synchronized Connection connection(Object target, String diid) {
		Connection point = connections.getOrDefault(target, Map.of()).get(diid);
		if (point != null) return point;
		String name = null;
		try {
			for (Field f : EventGuids.class.getFields()) if (f.get(null) != null && key(f.get(null)).equals(diid)) name = f.getName().substring(5).toUpperCase();
			if (name == null) return null;
			boolean two = name.endsWith("2");
			Map<String, Integer> dispIds = new HashMap<>();
			String own = "DISPID_" + name + "_ON", element = two ? "DISPID_HTMLELEMENTEVENTS2_ON" : "DISPID_HTMLELEMENTEVENTS_ON";
			for (Field f : EventIds.class.getFields()) {
				String field = f.getName();
				if (field.startsWith(own)) dispIds.put(field.substring(own.length()).toLowerCase(), f.getInt(null));
				else if (target instanceof DomElement && field.startsWith(element)) dispIds.putIfAbsent(field.substring(element.length()).toLowerCase(), f.getInt(null));
			}
			if (dispIds.isEmpty()) return null;
			point = new Connection(target, diid, dispIds);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		connections.computeIfAbsent(target, t -> new HashMap<>()).put(diid, point);
		return point;
	}

	/** Advise(pUnk, out cookie): keeps the sink's interface for the dispinterface (or IDispatch). */
	private static synchronized int advise(Com.Call c, Connection point) {
		long sink = Com.query(c.ptr(0), point.diid);
		if (sink == 0) sink = Com.query(c.ptr(0), Com.IDISPATCH);
		if (sink == 0) return CONNECT_E_CANNOTCONNECT;
		point.sinks.put(++cookies, sink);
		hook(point);
		if (point.target instanceof WebWindow && watched.add(((WebWindow) point.target).getWebClient())) {
			((WebWindow) point.target).getWebClient().addWebWindowListener(new WebWindowListener() {
				public void webWindowOpened(WebWindowEvent e) {
				}

				public void webWindowContentChanged(WebWindowEvent e) {
					for (Connection p : connections.getOrDefault(e.getWebWindow(), Map.of()).values()) hook(p);
				}

				public void webWindowClosed(WebWindowEvent e) {
				}
			});
		}
		return c.out(1, cookies);
	}

	/** Unadvise(cookie): releases the sink; the last one takes the relay off the page object. */
	private static synchronized int unadvise(Connection point, int cookie) {
		Long sink = point.sinks.remove(cookie);
		if (sink == null) return CONNECT_E_NOCONNECTION;
		Com.release(sink);
		if (point.sinks.isEmpty()) {
			for (String type : point.dispIds.keySet()) point.hooked.removeEventListener(type, point, false);
			connections.get(point.target).remove(point.diid);
			if (connections.get(point.target).isEmpty()) connections.remove(point.target);
		}
		return Com.S_OK;
	}

	/** Puts the relay on the script object of the page object (a window's is new with each page), and the page's MouseEvent constructor. */
	private static void hook(Connection point) {
		Object t = point.target;
		EventTarget target = t instanceof WebWindow ? ((WebWindow) t).getScriptableObject() : ((DomNode) t).getScriptableObject();
		if (target == point.hooked) return;
		Scriptable window = ScriptableObject.getTopLevelScope(target);
		Object made = ScriptableObject.getProperty(window, "MouseEvent");
		if (made instanceof Function && !(made instanceof Related)) ScriptableObject.putProperty(window, "MouseEvent", new Related((Function) made, window));
		for (String type : point.dispIds.keySet()) target.addEventListener(type, point, false);
		point.hooked = target;
	}

	/** fireEvent(name "on...", event object or none, out fired): the page fires the event at the node; false when it was cancelled. */
	private static int fireEvent(Com.Call c, DomNode node) {
		String name = c.bstr(0);
		if (name == null || !name.startsWith("on")) return Com.E_INVALIDARG;
		Object template = c.variant(1);
		Event ev = template instanceof Data.Unknown ? (Event) Com.target(((Data.Unknown) template).ptr()) : new MouseEvent();
		EventTarget target = node.getScriptableObject();
		ev.setType(name.substring(2));
		ev.setTarget(target);
		if (node instanceof DomElement) ev.setSrcElement(target);
		ev.setBubbles(true);
		ev.setCancelable(true);
		JavaScriptEngine engine = (JavaScriptEngine) node.getPage().getWebClient().getJavaScriptEngine();
		engine.callSecured(cx -> target.fireEvent(ev), node.getHtmlPageOrNull());
		return c.outBool(2, !ev.isDefaultPrevented());
	}

	/** The event's source element: its target, or before it is fired the element set as its source; none for a document's or window's event. */
	private static int srcElement(Com.Call c) {
		return Mshtml.out(c, 0, element(ev(c).getTarget() != null ? ev(c).getTarget() : ev(c).getSrcElement()), Mshtml.IHTMLElement);
	}

	/** The element behind a script object, or null. */
	private static DomNode element(Object o) {
		DomNode node = o instanceof HtmlUnitScriptable ? ((HtmlUnitScriptable) o).getDomNodeOrNull() : null;
		return node instanceof DomElement ? node : null;
	}

	/**
	 * fromElement, toElement: the element left and the element entered. The one of them that is not
	 * the event's target is its related target (kept by the page's MouseEvent constructor); none but
	 * for a mouseover or mouseout.
	 */
	private static int leftOrEntered(Com.Call c, String relatedOn, String targetOn) {
		String type = ev(c).getType();
		Object node = relatedOn.equals(type) ? ScriptableObject.getProperty(ev(c), "relatedTarget") : targetOn.equals(type) ? ev(c).getTarget() : null;
		return Mshtml.out(c, 0, element(node), Mshtml.IHTMLElement);
	}

	/** offsetX, offsetY: a mouse event's point within its target's box, by HtmlUnit's layout figures; 0 for other events. */
	private static int offset(Com.Call c, boolean x) {
		if (!(c.self() instanceof MouseEvent)) return c.out(0, 0);
		MouseEvent ev = c.self();
		DOMRect box = ev.getTarget() instanceof HTMLElement ? ((HTMLElement) ev.getTarget()).getBoundingClientRect() : null;
		return c.out(0, x ? ev.getClientX() - (box == null ? 0 : box.getLeft()) : ev.getClientY() - (box == null ? 0 : box.getTop()));
	}

	/** put_keyCode: HtmlUnit sets an event's key code only from within. */
	private static int setKeyCode(Event ev, int keyCode) {
		try {
			Method set = Event.class.getDeclaredMethod("setKeyCode", int.class);
			set.setAccessible(true);
			set.invoke(ev, keyCode);
			return Com.S_OK;
		} catch (ReflectiveOperationException e) {
			return Com.E_FAIL;
		}
	}

	/** The drag-and-drop data of a drag or drop event's page (a dragstart starts new data); none for other events. */
	private static synchronized Transfer transfer(Event ev) {
		String type = ev.getType();
		if (type == null || !type.startsWith("drag") && !type.equals("drop")) return null;
		Page page = ((HtmlUnitScriptable) ev.getTarget()).getDomNodeOrDie().getPage();
		Transfer data = drags.get(page);
		if (data == null || type.equals("dragstart") && data.start != ev) drags.put(page, data = new Transfer(ev));
		return data;
	}
}
