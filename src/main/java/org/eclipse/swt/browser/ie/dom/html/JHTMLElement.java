/*
 * Wraps a COM HTML element from the embedded browser as a W3C DOM HTMLElement. Its properties and
 * actions are reached through the IHTMLElement, IHTMLElement2, IHTMLElement3 and IHTMLElement4
 * interfaces. Nearly every method follows one sequence: check thread access, obtain the interface,
 * make one call, release the interface, and free any BSTR or VARIANT it allocated. Failures become
 * null, 0, false or a JDOMException, depending on the method. COM pointers handed back are wrapped
 * in new Java objects that share this element's wrapper. DOM event listeners are routed by type
 * name through two static tables to OLE event sinks; a sink is created on first use and disposed
 * once its last listener is removed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JElement;
import org.eclipse.swt.browser.ie.dom.css.JCSSCurrentStyle;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleDeclaration;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.dom.events.JEventTarget;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLElement;
import org.eclipse.swt.internal.ole.win32.IHTMLElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLElement3;
import org.eclipse.swt.internal.ole.win32.IHTMLElement4;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.ElementCSSInlineStyle;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

/**
 * Abstract; instances come from createHTMLElement through the browser's element factory. No
 * accessor caches anything: each reads or writes the live COM object on every call.
 */
public abstract class JHTMLElement extends JElement implements HTMLElement, JEventTarget, ElementCSSInlineStyle {

	/**
	 * Keyed by DOM event type without any "on" prefix, each value an Integer DISPID. Filled once
	 * in the static initializer and only read afterwards, by addEventListener, removeEventListener
	 * and dispatchEvent.
	 */
	private static Hashtable htmlElementEventsMap;

	/**
	 * Its keys are consulted only when htmlElementEventsMap lacks the type, so a type listed in
	 * both tables always goes to the first sink. beforeeditfocus appears only in the first table.
	 */
	private static Hashtable htmlElementEvents2Map;

	static {

		// DOM event names mapped to the DISPIDs of the HTMLElementEvents interface
		htmlElementEventsMap = new Hashtable();
		htmlElementEventsMap.put("help", new Integer(-2147418102));
		htmlElementEventsMap.put("click", new Integer(-600));
		htmlElementEventsMap.put("dblclick", new Integer(-601));
		htmlElementEventsMap.put("keypress", new Integer(-603));
		htmlElementEventsMap.put("keydown", new Integer(-602));
		htmlElementEventsMap.put("keyup", new Integer(-604));
		htmlElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlElementEventsMap.put("mousemove", new Integer(-606));
		htmlElementEventsMap.put("mousedown", new Integer(-605));
		htmlElementEventsMap.put("mouseup", new Integer(-607));
		htmlElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlElementEventsMap.put("scroll", new Integer(1014));
		htmlElementEventsMap.put("focus", new Integer(-2147418111));
		htmlElementEventsMap.put("blur", new Integer(-2147418112));
		htmlElementEventsMap.put("resize", new Integer(1016));
		htmlElementEventsMap.put("drag", new Integer(-2147418092));
		htmlElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlElementEventsMap.put("drop", new Integer(-2147418087));
		htmlElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlElementEventsMap.put("cut", new Integer(-2147418086));
		htmlElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlElementEventsMap.put("copy", new Integer(-2147418085));
		htmlElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlElementEventsMap.put("paste", new Integer(-2147418084));
		htmlElementEventsMap.put("contextmenu", new Integer(1023));
		htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlElementEventsMap.put("readystatechange", new Integer(-609));
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));

		// DOM event names mapped to the DISPIDs of the HTMLElementEvents2 interface
		htmlElementEvents2Map = new Hashtable();
		htmlElementEvents2Map.put("help", new Integer(-2147418102));
		htmlElementEvents2Map.put("click", new Integer(-600));
		htmlElementEvents2Map.put("dblclick", new Integer(-601));
		htmlElementEvents2Map.put("keypress", new Integer(-603));
		htmlElementEvents2Map.put("keydown", new Integer(-602));
		htmlElementEvents2Map.put("keyup", new Integer(-604));
		htmlElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlElementEvents2Map.put("mousemove", new Integer(-606));
		htmlElementEvents2Map.put("mousedown", new Integer(-605));
		htmlElementEvents2Map.put("mouseup", new Integer(-607));
		htmlElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlElementEvents2Map.put("scroll", new Integer(1014));
		htmlElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlElementEvents2Map.put("resize", new Integer(1016));
		htmlElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlElementEvents2Map.put("readystatechange", new Integer(-609));
	}

	/**
	 * Upper-case tag names for comparing against node names; every NODE_NAME constant below has
	 * the same form.
	 */
	public static final String NODE_NAME_HTML_ANCHOR = "A"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_APPLET = "APPLET"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_AREA = "AREA"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_B = "B"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_BASE = "BASE"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_BASEFONT = "BASEFONT"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_BODY = "BODY"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_BR = "BR"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_BUTTON = "BUTTON"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_CENTER = "CENTER"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_DIRRECTORY = "DIR"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_DIV = "DIV"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_FORM = "FORM"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_COLGROUP = "COLGROUP"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_FRAME = "FRAME"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_FRAMESET = "FRAMESET"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_HEAD = "HEAD"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_HR = "HR"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_HTML = "HTML"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_IMAGE = "IMG"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_IFRAME = "IFRAME"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_INPUT = "INPUT"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_ISINDEX = "ISINDEX"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_LABEL = "LABEL"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_LI = "LI"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_LINK = "LINK"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_MAP = "MAP"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_MENU = "MENU"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_META = "META"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_OBJECT = "OBJECT"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_OPTION = "OPTION"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_PARAGRAPH = "P"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_PARAM = "PARAM"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_PRE = "PRE"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_SCRIPT = "SCRIPT"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_QUOTE = "Q"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_TABLE = "TABLE"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_TBODY = "TBODY"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_TD = "TD"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_TR = "TR"//$NON-NLS-1$

	;

	public static final String NODE_NAME_HTML_TITLE = "TITLE"//$NON-NLS-1$

	;

	/**
	 * Sink for DIID_HTMLElementEvents, created on the first addEventListener for a type in
	 * htmlElementEventsMap. It is disposed and set back to null when its last listener is removed,
	 * so null means no listener of this group is registered.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Counterpart of oleEventSink for DIID_HTMLElementEvents2, fed only by types that
	 * htmlElementEventsMap lacks; it follows the same create-on-add, dispose-when-empty lifecycle.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Registers listener under the DISPID looked up for type; useCapture plays no part.
	 * Synchronized together with removeEventListener, so lazy creation and disposal of the sink
	 * fields cannot interleave. Types found in neither table raise JEventException with code 0.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();

		// A null listener returns before the type is checked, so even an unsupported type raises
		// nothing in that case.
		if (listener == null) {
			return;
		}

		// Lookup order decides the sink. For example, "click" is present in both tables, but this
		// branch wins and its DISPID goes to oleEventSink.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer integer = ((Integer) htmlElementEventsMap.get(type));

			// Built with the shared wrapper and this element as owner; every later registration
			// for a type in this table adds to the same sink.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			}

			oleEventSink.addListener(integer, listener);
			return;

		} else if (htmlElementEvents2Map.containsKey(type)) {
			// Reached only for a type the first table lacks.
			Integer integer = ((Integer) htmlElementEvents2Map.get(type));

			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			}

			oleEventSink2.addListener(integer, listener);
			return;
		}

		// not supported
		throw new JEventException((short) 0, "");//$NON-NLS-1$
	}

	/**
	 * Removing from a sink that was never created is a no-op. An unknown type throws, just as in
	 * addEventListener. After each removal the sink is checked for emptiness, so it lives only
	 * while at least one listener remains.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();

		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) {
				return;
			}

			Integer integer = ((Integer) htmlElementEventsMap.get(type));

			oleEventSink.removeListener(integer, listener);

			// Disposing the empty sink and clearing the field means the next addEventListener sees
			// null and builds a fresh sink rather than reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;

		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				return;
			}

			Integer integer = ((Integer) htmlElementEvents2Map.get(type));

			oleEventSink2.removeListener(integer, listener);

			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}

		// not supported
		throw new JEventException((short) 0, "");//$NON-NLS-1$
	}

	/**
	 * Returns true only when the sink accepts the event; every failure path throws instead of
	 * returning false. If the type is known but no sink exists yet, or the sink declines the
	 * event, JEventException carries the type as its message. An unknown type throws with an empty
	 * message.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();

		String type = event.getType();

		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) {
				throw new JEventException((short) 0, type);
			}

			Integer integer = ((Integer) htmlElementEventsMap.get(type));

			if (!oleEventSink.dispatchEvent(integer, event)) {
				throw new JEventException((short) 0, type);
			}
			// event dispatched
			return true;

		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				throw new JEventException((short) 0, type);
			}

			Integer integer = ((Integer) htmlElementEvents2Map.get(type));

			if (!oleEventSink2.dispatchEvent(integer, event)) {
				throw new JEventException((short) 0, type);
			}
			// event dispatched
			return true;
		}

		// not supported
		throw new JEventException((short) 0, "");//$NON-NLS-1$
	}

	/**
	 * Dispatches the current event of the owner document's parent window to this element.
	 */
	public synchronized void dispatchEvent() throws EventException {
		checkThreadAccess();

		// Assumes the owner document is a JHTMLDocument. The parent window's current event is
		// rebuilt by JEvent.createEvent together with this element before it is dispatched through
		// the typed dispatchEvent.
		Event event = ((JHTMLDocument) getOwnerDocument()).getParentWindow().getEvent();

		// With no current window event nothing is dispatched and no exception is raised.
		if (event != null) {
			dispatchEvent(JEvent.createEvent((JEvent) event, this));
		}
	}

	/**
	 * Passes the wrapper to JElement; all later COM access goes through the IUnknown that the base
	 * class exposes via getIUnknown.
	 */
	public JHTMLElement(IUnknownWrapper iunknownWrapper) {
		super(iunknownWrapper);

	}

	/**
	 * QueryInterface returning 0 (S_OK) leaves an added reference in lpVoid, which the returned
	 * object's Release must balance; otherwise null is returned. Each caller releases the pointer
	 * right after its single call.
	 */
	private IHTMLElement3 getHTMLElement3() {
		checkThreadAccess();
		long lpVoid[] = new long[1];

		if (getIUnknown().QueryInterface(IHTMLElement3.IIDIHTMLElement3, lpVoid) == 0) {
			return new IHTMLElement3(lpVoid[0]);
		}

		return null;
	}

	/**
	 * Wraps the collection returned by IHTMLElement.getAll in a JHTMLElementCollection tied to
	 * this element's wrapper.
	 */
	public HTMLCollection getAll() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpVoid = new long[1];
		int result = htmlElement.getAll(lpVoid);
		htmlElement.Release();

		// A failed HRESULT and a successful call that yields a null pointer both map to null, so
		// callers cannot tell them apart.
		if (result != COM.S_OK || 0L == lpVoid[0]) {
			return null;
		}
		// createWrapperWithoutAddRef lets the new object adopt the reference that the
		// out-parameter already carries, so no Release is needed here. The same hand-over recurs
		// in every collection, style, rect, range and document getter below.
		return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpVoid[0])));
	}

	public HTMLCollection getChildren() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpVoid = new long[1];
		int result = htmlElement.getChildren(lpVoid);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpVoid[0]) {
			return null;
		}
		return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpVoid[0])));
	}

	public JHTMLFiltersCollection getFilters() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpVoid = new long[1];
		int result = htmlElement.getFilters(lpVoid);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpVoid[0]) {
			return null;
		}
		return new JHTMLFiltersCollection(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpVoid[0])));
	}

	/**
	 * Inline style comes from IHTMLElement, while getRuntimeStyle and getCurrentStyle read through
	 * IHTMLElement2.
	 */
	public CSSStyleDeclaration getStyle() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpVoid = new long[1];
		int result = htmlElement.getStyle(lpVoid);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpVoid[0]) {
			return null;
		}
		return new JCSSStyleDeclaration(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpVoid[0])));
	}

	public CSSStyleDeclaration getRuntimeStyle() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpVoid = new long[1];
		int result = htmlElement2.getRuntimeStyle(lpVoid);
		htmlElement2.Release();

		if (result != COM.S_OK || 0L == lpVoid[0]) {
			return null;
		}
		return new JCSSStyleDeclaration(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpVoid[0])));
	}

	/**
	 * Returns the scope name string from IHTMLElement2, or null when the call fails or yields no
	 * BSTR.
	 */
	public String getScopeName() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpVoid = new long[1];
		int result = htmlElement2.getScopeName(lpVoid);
		htmlElement2.Release();

		if (result != COM.S_OK || 0L == lpVoid[0]) {
			return null;
		}
		// StringFromBSTR copies the text before SysFreeString releases the BSTR that the callee
		// allocated for the caller. Every BSTR-returning getter here keeps this copy-then-free
		// order; reversing the two calls would read freed memory.
		String scopeName = COMex.StringFromBSTR(lpVoid[0]);
		COM.SysFreeString(lpVoid[0]);

		return scopeName;
	}

	/**
	 * Attaches the behavior at bstrUrl, passing the factory's IUnknown inside a VARIANT. Returns
	 * the cookie the element assigns, or 0 when the call fails. The URL BSTR and the VARIANT are
	 * freed before the result is examined, so the failure path leaks neither.
	 */
	public long addBehavior(String bstrUrl, JElementBehaviorFactory factory) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();

		long lpBstrUrl = COMex.BSTRFromString(bstrUrl);

		VARIANT2 variant = new VARIANT2(factory.getIUnknown());
		long[] pCookie = new long[1];
		int result = htmlElement2.addBehavior(lpBstrUrl, variant.pData, pCookie);
		htmlElement2.Release();
		COM.SysFreeString(lpBstrUrl);
		variant.dispose();

		if (result != COM.S_OK) {
			return 0;
		}
		return pCookie[0];
	}

	/**
	 * Returns the element's own success flag. A failed HRESULT also yields false, so false covers
	 * both cases.
	 */
	public boolean removeBehavior(int cookie) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] pBool = new int[1];
		int result = htmlElement2.removeBehavior(cookie, pBool);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return pBool[0] != 0;
	}

	/**
	 * Frees the property-name BSTR before checking the result. Returns the element's flag, or
	 * false when the call fails.
	 */
	public boolean removeExpression(String propname) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long lpPropName = COMex.BSTRFromString(propname);
		int[] pBool = new int[1];
		int result = htmlElement2.removeExpression(lpPropName, pBool);
		htmlElement2.Release();
		COM.SysFreeString(lpPropName);

		if (result != COM.S_OK) {
			return false;
		}
		return pBool[0] != 0;
	}

	/**
	 * Replaces the text at the position named by where and returns the text that was there before.
	 * Both input BSTRs are freed first; the result is null on failure or when no previous text
	 * comes back.
	 */
	public String replaceAdjacentText(String where, String newText) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long lpWhere = COMex.BSTRFromString(where);
		long lpNewText = COMex.BSTRFromString(newText);
		long[] lpVoid = new long[1];
		int result = htmlElement2.replaceAdjacentText(lpWhere, lpNewText, lpVoid);
		htmlElement2.Release();
		COM.SysFreeString(lpWhere);
		COM.SysFreeString(lpNewText);

		if (result != COM.S_OK || 0L == lpVoid[0]) {
			return null;
		}
		String previousText = COMex.StringFromBSTR(lpVoid[0]);
		COM.SysFreeString(lpVoid[0]);

		return previousText;
	}

	/**
	 * apply must be a JHTMLElement, because its IUnknown address is passed straight to COM. A
	 * failed HRESULT or a missing result element throws JDOMException carrying the HRESULT.
	 */
	public HTMLElement applyElement(HTMLElement apply, String where) throws DOMException {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long lpWhere = COMex.BSTRFromString(where);
		long[] lpVoid = new long[1];
		int result = htmlElement2.applyElement(((JHTMLElement) apply).getIUnknown().getAddress(), lpWhere, lpVoid);
		htmlElement2.Release();
		COM.SysFreeString(lpWhere);

		if (result != COM.S_OK || 0L == lpVoid[0]) {
			throw new JDOMException(result);
		}

		if (0L == lpVoid[0]) {
			return null;
		} else {
			// The IUnknown built from the out-parameter is released once the factory has produced
			// the Java element, so this method keeps no reference of its own.
			IUnknown iunknownValue = new IUnknown(lpVoid[0]);
			JHTMLElement htmlElement = createHTMLElement(wrapper, iunknownValue);
			iunknownValue.Release();
			return htmlElement;
		}
	}

	/**
	 * Wraps the behavior URN collection, or returns null on a failed call or a null pointer.
	 */
	public JHTMLUrnCollection getBehaviorUrns() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpVoid = new long[1];
		int result = htmlElement2.getBehaviorUrns(lpVoid);
		htmlElement2.Release();
		if (result != COM.S_OK || 0L == lpVoid[0]) {
			return null;
		}
		return new JHTMLUrnCollection(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpVoid[0])));
	}

	/**
	 * Runs only for its side effect; the HRESULT of blur is not inspected. clearAttributes, click,
	 * focus, releaseCapture, normalize and setActive follow the same pattern.
	 */
	public void blur() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.blur();
		htmlElement2.Release();
	}

	/**
	 * Any non-zero flag, including VARIANT_BOOL true (-1), maps to true. A failed IHTMLElement3
	 * call maps to false.
	 */
	public boolean canHaveHTML() {

		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] lpValue = new int[1];
		int result = htmlElement3.getCanHaveHTML(lpValue);
		htmlElement3.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return lpValue[0] != 0;
	}

	public void clearAttributes() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.clearAttributes();
		htmlElement2.Release();
	}

	/**
	 * Returns 0 when the call fails, which cannot be told apart from a real zero size. The client,
	 * scroll and offset getters below all share this rule.
	 */
	public int getClientHeight() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] lpClientHeightValue = new int[1];
		int result = htmlElement2.getClientHeight(lpClientHeightValue);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpClientHeightValue[0];
	}

	public int getClientLeft() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] lpClientLeftValue = new int[1];
		int result = htmlElement2.getClientLeft(lpClientLeftValue);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpClientLeftValue[0];
	}

	public int getClientTop() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] lpClientTopValue = new int[1];
		int result = htmlElement2.getClientTop(lpClientTopValue);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpClientTopValue[0];
	}

	public int getClientWidth() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] lpClientWidthValue = new int[1];
		int result = htmlElement2.getClientWidth(lpClientWidthValue);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpClientWidthValue[0];
	}

	/**
	 * Reads the scrollable content height through IHTMLElement2, with 0 on failure.
	 */
	public int getScrollHeight() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] scrollHeight = new int[1];
		int result = htmlElement2.getScrollHeight(scrollHeight);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return scrollHeight[0];
	}

	public int getScrollLeft() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] scrollLeft = new int[1];
		int result = htmlElement2.getScrollLeft(scrollLeft);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return scrollLeft[0];
	}

	public int getScrollTop() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] scrollTop = new int[1];
		int result = htmlElement2.getScrollTop(scrollTop);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return scrollTop[0];
	}

	public int getScrollWidth() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] scrollLeft = new int[1];
		int result = htmlElement2.getScrollWidth(scrollLeft);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return scrollLeft[0];
	}

	/**
	 * Names the component of the element at client coordinates x, y. Returns null when the call
	 * fails or returns no string.
	 */
	public String componentFromPoint(int x, int y) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpString = new long[1];
		int result = htmlElement2.componentFromPoint(x, y, lpString);
		htmlElement2.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String componentString = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return componentString;
	}

	public void click() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		htmlElement.click();
		htmlElement.Release();
	}

	/**
	 * element must be a JHTMLElement; its raw IUnknown address is handed to IHTMLElement.contains.
	 * Returns false on failure as well as when the element is not contained.
	 */
	public boolean contains(HTMLElement element) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		int[] lpValue = new int[1];
		int result = htmlElement.contains(((JHTMLElement) element).getIUnknown().getAddress(), lpValue);
		htmlElement.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return lpValue[0] != 0;
	}

	public String getAccessKey() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpString = new long[1];
		int result = htmlElement2.getAccessKey(lpString);
		htmlElement2.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String accessKey = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return accessKey;
	}

	/**
	 * Allocates a BSTR for the value, passes it, releases the interface, then frees the BSTR; the
	 * setter's HRESULT is not inspected. Every string setter in this class follows this allocate,
	 * call, free order.
	 */
	public void setAccessKey(String accessKey) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long lpAccessKey = COMex.BSTRFromString(accessKey);
		htmlElement2.setAccessKey(lpAccessKey);
		htmlElement2.Release();
		COM.SysFreeString(lpAccessKey);
	}

	/**
	 * Reads the id through IHTMLElement, returning null on failure or an absent BSTR.
	 */
	public String getId() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpString = new long[1];
		int result = htmlElement.getId(lpString);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}
		String idString = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return idString;
	}

	public void setId(String id) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpId = COMex.BSTRFromString(id);
		htmlElement.setId(lpId);
		htmlElement.Release();
		COM.SysFreeString(lpId);
	}

	public String getTitle() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpString = new long[1];
		int result = htmlElement.getTitle(lpString);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String titleString = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return titleString;
	}

	public void setTitle(String title) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpTitle = COMex.BSTRFromString(title);
		htmlElement.setTitle(lpTitle);
		htmlElement.Release();
		COM.SysFreeString(lpTitle);
	}

	public String getLang() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpString = new long[1];
		int result = htmlElement.getLang(lpString);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String languageString = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return languageString;
	}

	public void setLang(String lang) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpLang = COMex.BSTRFromString(lang);
		htmlElement.setLang(lpLang);
		htmlElement.Release();
		COM.SysFreeString(lpLang);
	}

	public String getLanguage() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpString = new long[1];
		int result = htmlElement.getLanguage(lpString);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String lang = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return lang;
	}

	public void setLanguage(String lang) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpLang = COMex.BSTRFromString(lang);
		htmlElement.setLanguage(lpLang);
		htmlElement.Release();
		COM.SysFreeString(lpLang);
	}

	public String getDir() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpString = new long[1];
		int result = htmlElement2.getDir(lpString);
		htmlElement2.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}
		String dir = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return dir;
	}

	/**
	 * Read through getDisabled on IHTMLElement3, a separate call from isDisabled, which uses
	 * getIsDisabled.
	 */
	public boolean getDisabled() {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] disabled = new int[1];
		int result = htmlElement3.getDisabled(disabled);
		htmlElement3.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return disabled[0] != 0;
	}

	public void setDisabled(boolean disabled) {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		// COM VARIANT_BOOL: true is -1
		htmlElement3.setDisabled(disabled ? -1 : 0);
		htmlElement3.Release();
	}

	public boolean getHideFocus() {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] lpValue = new int[1];
		int result = htmlElement3.getHideFocus(lpValue);
		htmlElement3.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return lpValue[0] != 0;
	}

	/**
	 * Uses the same -1/0 VARIANT_BOOL encoding as setDisabled; setInflateBlock and setCapture
	 * encode their flags the same way.
	 */
	public void setHideFocus(boolean hideFocus) {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		htmlElement3.setHideFocus(hideFocus ? -1 : 0);
		htmlElement3.Release();
	}

	public boolean getInflateBlock() {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] inflateBlock = new int[1];
		int result = htmlElement3.getInflateBlock(inflateBlock);
		htmlElement3.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return inflateBlock[0] != 0;
	}

	public void setInflateBlock(boolean inflateBlock) {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		htmlElement3.setInflateBlock(inflateBlock ? -1 : 0);
		htmlElement3.Release();
	}

	/**
	 * The owning document comes back as a dispatch pointer and is wrapped directly as a
	 * JHTMLDocument sharing this element's wrapper; it does not go through the element factory.
	 */
	public HTMLDocument getDocument() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpDispatch = new long[1];
		int result = htmlElement.getDocument(lpDispatch);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpDispatch[0]) {
			return null;
		}
		return new JHTMLDocument(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpDispatch[0])));
	}

	public void setDir(String dir) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long lpdir = COMex.BSTRFromString(dir);
		htmlElement2.setDir(lpdir);
		htmlElement2.Release();
		COM.SysFreeString(lpdir);
	}

	public String getClassName() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpString = new long[1];
		int result = htmlElement.getClassName(lpString);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String className = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return className;
	}

	public void setClassName(String className) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpClassName = COMex.BSTRFromString(className);
		htmlElement.setClassName(lpClassName);
		htmlElement.Release();
		COM.SysFreeString(lpClassName);
	}

	public String getInnerHTML() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpString = new long[1];
		int result = htmlElement.getInnerHTML(lpString);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String innerHTMLString = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return innerHTMLString;
	}

	public void setInnerHTML(String html) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpHtml = COMex.BSTRFromString(html);
		htmlElement.setInnerHTML(lpHtml);
		htmlElement.Release();
		COM.SysFreeString(lpHtml);
	}

	public String getOuterHTML() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpString = new long[1];
		int result = htmlElement.getOuterHTML(lpString);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String outerHTMLString = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return outerHTMLString;
	}

	public void setOuterHTML(String html) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpHtml = COMex.BSTRFromString(html);
		htmlElement.setOuterHTML(lpHtml);
		htmlElement.Release();
		COM.SysFreeString(lpHtml);
	}

	public String getOuterText() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpString = new long[1];
		int result = htmlElement.getOuterText(lpString);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String outerText = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return outerText;
	}

	public void setOuterText(String text) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpText = COMex.BSTRFromString(text);
		htmlElement.setOuterText(lpText);
		htmlElement.Release();
		COM.SysFreeString(lpText);
	}

	public int getOffsetHeight() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		int[] lpOffsetHeightValue = new int[1];
		int result = htmlElement.getOffsetHeight(lpOffsetHeightValue);
		htmlElement.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpOffsetHeightValue[0];
	}

	public int getOffsetLeft() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		int[] lpOffsetLeftValue = new int[1];
		int result = htmlElement.getOffsetLeft(lpOffsetLeftValue);
		htmlElement.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpOffsetLeftValue[0];
	}

	/**
	 * A failed call or a missing offset parent throws JDOMException with the HRESULT instead of
	 * returning null. A found parent is built through createHTMLElement, and the temporary
	 * IUnknown is then released.
	 */
	public HTMLElement getOffsetParent() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpMarked = new long[1];
		int result = htmlElement.getOffsetParent(lpMarked);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpMarked[0]) {
			throw new JDOMException(result);
		}

		if (0L == lpMarked[0]) {
			return null;
		} else {
			IUnknown iunknownValue = new IUnknown(lpMarked[0]);
			JHTMLElement htmlElement2 = createHTMLElement(wrapper, iunknownValue);
			iunknownValue.Release();
			return htmlElement2;
		}
	}

	public int getOffsetTop() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		int[] lpOffsetTopValue = new int[1];
		int result = htmlElement.getOffsetTop(lpOffsetTopValue);
		htmlElement.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpOffsetTopValue[0];
	}

	public int getOffsetWidth() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		int[] lpOffsetWidthValue = new int[1];
		int result = htmlElement.getOffsetWidth(lpOffsetWidthValue);
		htmlElement.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpOffsetWidthValue[0];
	}

	/**
	 * Returns the record number as a Variant2, or null when the call fails. The native VARIANT2 is
	 * disposed on both paths.
	 */
	public Variant2 getRecordNumber() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		VARIANT2 variant = new VARIANT2();
		int result = htmlElement.getRecordNumber(variant.pData);
		htmlElement.Release();

		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
		// setData reads from variant.pData, so it must run before dispose releases that native
		// buffer.
		Variant2 record = new Variant2();
		record.setData(variant.pData);
		variant.dispose();

		return record;
	}

	/**
	 * The ready state arrives as a VARIANT and is read as text through Variant2.getString before
	 * the native buffer is disposed.
	 */
	public String getReadyState() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		VARIANT2 variant = new VARIANT2();
		int result = htmlElement2.getReadyState(variant.pData);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}

		Variant2 readyState = new Variant2();
		readyState.setData(variant.pData);
		String readyStateString = readyState.getString();
		variant.dispose();

		return readyStateString;
	}

	/**
	 * Numeric counterpart of getReadyState, read through IHTMLElement2; returns 0 on failure.
	 */
	public int getReadyStateValue() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] lpReadyStateValue = new int[1];
		int result = htmlElement2.getReadyStateValue(lpReadyStateValue);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpReadyStateValue[0];
	}

	/**
	 * Throws JDOMException when the call fails or no parent text-edit element is returned.
	 * Otherwise the element is built by the factory and the temporary IUnknown released.
	 */
	public HTMLElement getParentTextEdit() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpVoid = new long[1];
		int result = htmlElement.getParentTextEdit(lpVoid);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpVoid[0]) {
			throw new JDOMException(result);
		}

		if (0L == lpVoid[0]) {
			return null;
		} else {
			IUnknown iunknownValue = new IUnknown(lpVoid[0]);
			JHTMLElement htmlElement2 = createHTMLElement(wrapper, iunknownValue);
			iunknownValue.Release();
			return htmlElement2;
		}
	}

	public int getGlyphMode() {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] lpGlyphMode = new int[1];
		int result = htmlElement3.getGlyphMode(lpGlyphMode);
		htmlElement3.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpGlyphMode[0];
	}

	/**
	 * Returns the inner text through IHTMLElement, or null on failure; the BSTR is copied before
	 * it is freed.
	 */
	public String getInnerText() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long[] lpInnerTextString = new long[1];
		int result = htmlElement.getInnerText(lpInnerTextString);
		htmlElement.Release();

		if (result != COM.S_OK || 0L == lpInnerTextString[0]) {
			return null;
		}

		String innerTextString = COMex.StringFromBSTR(lpInnerTextString[0]);
		COM.SysFreeString(lpInnerTextString[0]);

		return innerTextString;
	}

	public void setInnerText(String innerText) {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpInnerText = COMex.BSTRFromString(innerText);
		htmlElement.setInnerText(lpInnerText);
		htmlElement.Release();
		COM.SysFreeString(lpInnerText);
	}

	public String getTagUrn() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpString = new long[1];
		int result = htmlElement2.getTagUrn(lpString);
		htmlElement2.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String tagUrn = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return tagUrn;
	}

	public void setTagUrn(String tagUrn) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long lpTagUrn = COMex.BSTRFromString(tagUrn);
		htmlElement2.setTagUrn(lpTagUrn);
		htmlElement2.Release();
		COM.SysFreeString(lpTagUrn);
	}

	/**
	 * The out-parameter is a short that is widened to int on return, so the result always lies in
	 * -32768..32767. 0 is returned on failure.
	 */
	public int getTabIndex() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		short[] lpTabIndex = new short[1];
		int result = htmlElement2.getTabIndex(lpTabIndex);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpTabIndex[0];
	}

	public void setTabIndex(int tabIndex) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		// The cast keeps only the low 16 bits: 70000 becomes 4464 (70000 - 65536), while -1 stays
		// -1.
		htmlElement2.setTabIndex((short) tabIndex);
		htmlElement2.Release();
	}

	public int getSourceIndex() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		int[] lpSourceIndex = new int[1];
		int result = htmlElement.getSourceIndex(lpSourceIndex);
		htmlElement.Release();

		if (result != COM.S_OK) {
			return 0;
		}
		return lpSourceIndex[0];
	}

	/**
	 * Success is judged by the HRESULT alone before the range pointer is wrapped as a
	 * JHTMLControlRange.
	 */
	public JHTMLControlRange createControlRange() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpRange = new long[1];
		int result = htmlElement2.createControlRange(lpRange);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return null;
		}
		return new JHTMLControlRange(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpRange[0])));
	}

	/**
	 * Wraps the computed style in JCSSCurrentStyle, rather than the JCSSStyleDeclaration used by
	 * getStyle and getRuntimeStyle. Only the HRESULT is checked before wrapping.
	 */
	public CSSStyleDeclaration getCurrentStyle() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpCurrentStyle = new long[1];
		int result = htmlElement2.getCurrentStyle(lpCurrentStyle);
		htmlElement2.Release();

		if (result != COM.S_OK) {
			return null;
		}
		return new JCSSCurrentStyle(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpCurrentStyle[0])));
	}

	/**
	 * component is converted to a native VARIANT2 for the call and disposed afterwards; the
	 * doScroll HRESULT is not inspected.
	 */
	public void doScroll(Variant2 component) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		VARIANT2 variant = new VARIANT2(component);
		htmlElement2.doScroll(variant);
		htmlElement2.Release();
		variant.dispose();
	}

	/**
	 * Returns the flag reported by IHTMLElement3.dragDrop, or false when the call fails.
	 */
	public boolean dragDrop() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] lpReturn = new int[1];
		int result = htmlElement3.dragDrop(lpReturn);
		htmlElement3.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return lpReturn[0] != 0;
	}

	/**
	 * where is passed as a BSTR and freed after the call. The result is null when the call fails
	 * or reports no text.
	 */
	public String getAdjacentText(String where) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long lpWhere = COMex.BSTRFromString(where);
		long[] lpText = new long[1];
		int result = htmlElement2.getAdjacentText(lpWhere, lpText);
		htmlElement2.Release();
		COM.SysFreeString(lpWhere);

		if (result != COM.S_OK || 0L == lpText[0]) {
			return null;
		}

		String textString = COMex.StringFromBSTR(lpText[0]);
		COM.SysFreeString(lpText[0]);

		return textString;
	}

	/**
	 * Wraps the bounding rectangle as a JHTMLRect, or returns null on a failed call or a null
	 * pointer; getClientRects does the same for the rectangle collection.
	 */
	public JHTMLRect getBoundingClientRect() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpRect = new long[1];
		int result = htmlElement2.getBoundingClientRect(lpRect);
		htmlElement2.Release();

		if (result != COM.S_OK || 0L == lpRect[0]) {
			return null;
		}
		return new JHTMLRect(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpRect[0])));
	}

	public JHTMLRectCollection getClientRects() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long[] lpRectCol = new long[1];
		int result = htmlElement2.getClientRects(lpRectCol);
		htmlElement2.Release();

		if (result != COM.S_OK || 0L == lpRectCol[0]) {
			return null;
		}
		return new JHTMLRectCollection(IUnknownWrapper.createWrapperWithoutAddRef(this.wrapper, new IUnknown(lpRectCol[0])));
	}

	/**
	 * Returns the expression bound to propName as a string, read out of the VARIANT; null on
	 * failure. The property-name BSTR is freed before the result is examined.
	 */
	public String getExpression(String propName) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		VARIANT2 variant = new VARIANT2();
		long lpPropName = COMex.BSTRFromString(propName);
		int result = htmlElement2.getExpression(lpPropName, variant.pData);
		htmlElement2.Release();
		COM.SysFreeString(lpPropName);

		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}

		Variant2 propNameVariant = new Variant2();
		propNameVariant.setData(variant.pData);
		String propNameString = propNameVariant.getString();
		variant.dispose();

		return propNameString;
	}

	/**
	 * All three BSTRs are allocated before the call and freed after it; the HRESULT is not
	 * inspected.
	 */
	public void setExpression(String propName, String expression, String language) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long lpPropName = COMex.BSTRFromString(propName);
		long lpExpression = COMex.BSTRFromString(expression);
		long lpLanguage = COMex.BSTRFromString(language);
		htmlElement2.setExpression(lpPropName, lpExpression, lpLanguage);
		htmlElement2.Release();
		COM.SysFreeString(lpPropName);
		COM.SysFreeString(lpExpression);
		COM.SysFreeString(lpLanguage);
	}

	/**
	 * mergeThis must be a JHTMLElement, since its IUnknown address is passed to COM. The result of
	 * the merge is not checked.
	 */
	public void mergeAttributes(HTMLElement mergeThis) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.mergeAttributes(((JHTMLElement) mergeThis).getIUnknown().getAddress());
		htmlElement2.Release();
	}

	/**
	 * Returns null for a null iunknown. Otherwise the browser's JHTMLElementFactory, reached
	 * through the wrapper, produces the concrete JHTMLElement subclass; this is the path that
	 * applyElement, getOffsetParent and the other element getters use.
	 */
	public static JHTMLElement createHTMLElement(IUnknownWrapper wrapper, IUnknown iunknown) {

		if (iunknown == null) {
			return null;
		}

		return wrapper.getWebBrowser().getJHTMLElementFactory().createHTMLElement(wrapper, iunknown);
	}

	/**
	 * Reads the flag through IHTMLElement3's getIsContentEditable, giving false on failure.
	 * isDisabled and isMultiLine follow the same pattern.
	 */
	public boolean isContentEditable() {

		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] lpValue = new int[1];
		int result = htmlElement3.getIsContentEditable(lpValue);
		htmlElement3.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return lpValue[0] != 0;
	}

	public boolean isDisabled() {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] value = new int[1];
		int result = htmlElement3.getIsDisabled(value);
		htmlElement3.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return value[0] != 0;
	}

	public boolean isMultiLine() {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] value = new int[1];
		int result = htmlElement3.getIsMultiLine(value);
		htmlElement3.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return value[0] != 0;
	}

	/**
	 * Unlike the other is-methods, this one reads through IHTMLElement rather than IHTMLElement3;
	 * a failed call gives false.
	 */
	public boolean isTextEdit() {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		int[] lpValue = new int[1];
		int result = htmlElement.getIsTextEdit(lpValue);
		htmlElement.Release();

		if (result != COM.S_OK) {
			return false;
		}
		return lpValue[0] != 0;
	}

	/**
	 * Returns the contentEditable string through IHTMLElement3, or null on failure or an absent
	 * BSTR.
	 */
	public String getContentEditable() {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		long[] lpString = new long[1];
		int result = htmlElement3.getContentEditable(lpString);
		htmlElement3.Release();

		if (result != COM.S_OK || 0L == lpString[0]) {
			return null;
		}

		String contentEditable = COMex.StringFromBSTR(lpString[0]);
		COM.SysFreeString(lpString[0]);

		return contentEditable;
	}

	public void setContentEditable(String contentEditable) {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		long lpContentEditable = COMex.BSTRFromString(contentEditable);
		htmlElement3.setContentEditable(lpContentEditable);
		htmlElement3.Release();
		COM.SysFreeString(lpContentEditable);
	}

	/**
	 * containerCapture is sent as VARIANT_BOOL -1 or 0; the HRESULT is not inspected.
	 */
	public void setCapture(boolean containerCapture) {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.setCapture(containerCapture ? -1 : 0);
		htmlElement2.Release();
	}

	/**
	 * Unlike applyElement, only a failed HRESULT throws here. A successful call that returns no
	 * element gives null.
	 */
	public HTMLElement insertAdjacentElement(String where, JHTMLElement insertedElement) throws DOMException {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		long lpWhere = COMex.BSTRFromString(where);
		long[] lpInsertedElement = new long[1];
		int result = htmlElement2.insertAdjacentElement(lpWhere, insertedElement.getIUnknown().getAddress(), lpInsertedElement);
		htmlElement2.Release();
		COM.SysFreeString(lpWhere);

		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}

		if (0L == lpInsertedElement[0]) {
			return null;
		} else {
			IUnknown iunknownValue = new IUnknown(lpInsertedElement[0]);
			JHTMLElement htmlElement = createHTMLElement(wrapper, iunknownValue);
			iunknownValue.Release();
			return htmlElement;
		}
	}

	/**
	 * Both BSTRs are freed before the result check, so the JDOMException path does not leak them;
	 * insertAdjacentText follows the same order.
	 */
	public void insertAdjacentHTML(String position, String text) throws DOMException {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpPosition = COMex.BSTRFromString(position);
		long lpText = COMex.BSTRFromString(text);
		int result = htmlElement.insertAdjacentHTML(lpPosition, lpText);
		htmlElement.Release();
		COM.SysFreeString(lpPosition);
		COM.SysFreeString(lpText);

		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	public void insertAdjacentText(String position, String text) throws DOMException {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		long lpPosition = COMex.BSTRFromString(position);
		long lpText = COMex.BSTRFromString(text);
		int result = htmlElement.insertAdjacentText(lpPosition, lpText);
		htmlElement.Release();
		COM.SysFreeString(lpPosition);
		COM.SysFreeString(lpText);

		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	public void focus() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.focus();
		htmlElement2.Release();
	}

	public void releaseCapture() {
		checkThreadAccess();

		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.releaseCapture();
		htmlElement2.Release();
	}

	/**
	 * The only method in this class that uses IHTMLElement4.
	 */
	public void normalize() {
		checkThreadAccess();

		IHTMLElement4 htmlElement4 = getHTMLElement4();
		htmlElement4.normalize();
		htmlElement4.Release();
	}

	public void setActive() {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		htmlElement3.setActive();
		htmlElement3.Release();
	}

	/**
	 * top is wrapped in a VARIANT2 for the call. A failure raises JDOMException with the HRESULT
	 * only after the variant has been disposed.
	 */
	public void scrollIntoView(Variant2 top) throws DOMException {
		checkThreadAccess();

		IHTMLElement htmlElement = getHTMLElement();
		VARIANT2 variant = new VARIANT2(top);
		int result = htmlElement.scrollIntoView(variant);
		htmlElement.Release();
		variant.dispose();

		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/**
	 * Fires eventName with eventObj's IUnknown passed in a VARIANT and returns the cancelled flag
	 * the element reports. The event-name BSTR and the variant are freed before a failed call
	 * throws JDOMException.
	 */
	public boolean fireEvent(String eventName, JEvent eventObj) throws DOMException {
		checkThreadAccess();

		IHTMLElement3 htmlElement3 = getHTMLElement3();
		long lpEventType = COMex.BSTRFromString(eventName);
		VARIANT2 variant = new VARIANT2(eventObj.getIUnknown());
		int[] pfCancelled = new int[1];
		int result = htmlElement3.FireEvent(lpEventType, variant.pData, pfCancelled);
		htmlElement3.Release();
		COM.SysFreeString(lpEventType);
		variant.dispose();

		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		// Any non-zero value, such as VARIANT_BOOL -1, yields true.
		return pfCancelled[0] != 0;
	}
}
