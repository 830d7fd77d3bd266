/*
 * Exposes a script element of the embedded Internet Explorer browser as a W3C DOM
 * HTMLScriptElement, reading and writing each attribute live through COM. Each attribute accessor
 * asks the wrapped IUnknown for the COM interface it needs, makes one property call, releases that
 * interface, and then converts or frees the BSTR it exchanged. Event listeners are routed through
 * two static tables that map event names to dispatch ids. Each table feeds one of two
 * JOleEventSink instances, one per event interface GUID; a sink is created on first use and
 * disposed once its last listener is removed. Adding, removing and dispatching all look the name
 * up in the same order, first table first.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLScriptElement;
import org.eclipse.swt.internal.ole.win32.IHTMLScriptElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLScriptElement;

/**
 * Constructed only from within this package. Besides the two sinks it keeps no per-element state;
 * every attribute value is fetched from COM on each call.
 */
public final  class JHTMLScriptElement extends JHTMLElement implements HTMLScriptElement {

	/**
	 * Names accepted for the first event interface. All three event methods check this table
	 * first, so a name found here never reaches the second table's branch.
	 */
	private static Hashtable htmlScriptEventsMap = new Hashtable();
	/**
	 * Names for the second event interface. It holds the same name and id pairs as the first
	 * table, except that beforeeditfocus appears only in the first.
	 */
	private static Hashtable htmlScriptEvents2Map = new Hashtable();

	// maps eventName -> Integer(dispIds)
	static {
		// Keys are matched exactly, so event types are case-sensitive and carry no "on" prefix.
		// For example, "click" is found, but "Click" or "onclick" falls through to the
		// unknown-type error.
		htmlScriptEventsMap.put("help", new Integer(-2147418102));
		htmlScriptEventsMap.put("click", new Integer(-600));
		htmlScriptEventsMap.put("dblclick", new Integer(-601));
		htmlScriptEventsMap.put("keypress", new Integer(-603));
		htmlScriptEventsMap.put("keydown", new Integer(-602));
		htmlScriptEventsMap.put("keyup", new Integer(-604));
		htmlScriptEventsMap.put("mouseout", new Integer(-2147418103));
		htmlScriptEventsMap.put("mouseover", new Integer(-2147418104));
		htmlScriptEventsMap.put("mousemove", new Integer(-606));
		htmlScriptEventsMap.put("mousedown", new Integer(-605));
		htmlScriptEventsMap.put("mouseup", new Integer(-607));
		htmlScriptEventsMap.put("selectstart", new Integer(-2147418100));
		htmlScriptEventsMap.put("filterchange", new Integer(-2147418095));
		htmlScriptEventsMap.put("dragstart", new Integer(-2147418101));
		htmlScriptEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlScriptEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlScriptEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlScriptEventsMap.put("rowexit", new Integer(-2147418106));
		htmlScriptEventsMap.put("rowenter", new Integer(-2147418105));
		htmlScriptEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlScriptEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlScriptEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlScriptEventsMap.put("losecapture", new Integer(-2147418094));
		htmlScriptEventsMap.put("propertychange", new Integer(-2147418093));
		htmlScriptEventsMap.put("scroll", new Integer(1014));
		htmlScriptEventsMap.put("focus", new Integer(-2147418111));
		htmlScriptEventsMap.put("blur", new Integer(-2147418112));
		htmlScriptEventsMap.put("resize", new Integer(1016));
		htmlScriptEventsMap.put("drag", new Integer(-2147418092));
		htmlScriptEventsMap.put("dragend", new Integer(-2147418091));
		htmlScriptEventsMap.put("dragenter", new Integer(-2147418090));
		htmlScriptEventsMap.put("dragover", new Integer(-2147418089));
		htmlScriptEventsMap.put("dragleave", new Integer(-2147418088));
		htmlScriptEventsMap.put("drop", new Integer(-2147418087));
		htmlScriptEventsMap.put("beforecut", new Integer(-2147418083));
		htmlScriptEventsMap.put("cut", new Integer(-2147418086));
		htmlScriptEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlScriptEventsMap.put("copy", new Integer(-2147418085));
		htmlScriptEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlScriptEventsMap.put("paste", new Integer(-2147418084));
		htmlScriptEventsMap.put("contextmenu", new Integer(1023));
		htmlScriptEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlScriptEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlScriptEventsMap.put("cellchange", new Integer(-2147418078));
		htmlScriptEventsMap.put("readystatechange", new Integer(-609));
		htmlScriptEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlScriptEventsMap.put("error", new Integer(1002));

		htmlScriptEvents2Map.put("help", new Integer(-2147418102));
		htmlScriptEvents2Map.put("click", new Integer(-600));
		htmlScriptEvents2Map.put("dblclick", new Integer(-601));
		htmlScriptEvents2Map.put("keypress", new Integer(-603));
		htmlScriptEvents2Map.put("keydown", new Integer(-602));
		htmlScriptEvents2Map.put("keyup", new Integer(-604));
		htmlScriptEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlScriptEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlScriptEvents2Map.put("mousemove", new Integer(-606));
		htmlScriptEvents2Map.put("mousedown", new Integer(-605));
		htmlScriptEvents2Map.put("mouseup", new Integer(-607));
		htmlScriptEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlScriptEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlScriptEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlScriptEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlScriptEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlScriptEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlScriptEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlScriptEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlScriptEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlScriptEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlScriptEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlScriptEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlScriptEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlScriptEvents2Map.put("scroll", new Integer(1014));
		htmlScriptEvents2Map.put("focus", new Integer(-2147418111));
		htmlScriptEvents2Map.put("blur", new Integer(-2147418112));
		htmlScriptEvents2Map.put("resize", new Integer(1016));
		htmlScriptEvents2Map.put("drag", new Integer(-2147418092));
		htmlScriptEvents2Map.put("dragend", new Integer(-2147418091));
		htmlScriptEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlScriptEvents2Map.put("dragover", new Integer(-2147418089));
		htmlScriptEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlScriptEvents2Map.put("drop", new Integer(-2147418087));
		htmlScriptEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlScriptEvents2Map.put("cut", new Integer(-2147418086));
		htmlScriptEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlScriptEvents2Map.put("copy", new Integer(-2147418085));
		htmlScriptEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlScriptEvents2Map.put("paste", new Integer(-2147418084));
		htmlScriptEvents2Map.put("contextmenu", new Integer(1023));
		htmlScriptEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlScriptEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlScriptEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlScriptEvents2Map.put("readystatechange", new Integer(-609));
		htmlScriptEvents2Map.put("error", new Integer(1002));
	}

	/**
	 * Non-null only while at least one listener is registered for a first-table name. Null means
	 * no sink for the first event interface currently exists.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but for names resolved through the second table and the
	 * second event interface GUID.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Picks the sink by table lookup and registers the listener under the mapped dispatch id.
	 * useCapture is not consulted.
	 */
	@Override
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored without error, and no sink is created for it.
		if (listener == null) {
			return;
		}
		Integer dispId;
		if (htmlScriptEventsMap.containsKey(type)) {
			dispId = (Integer) htmlScriptEventsMap.get(type);
			// The sink is created only when the first listener for its interface arrives, so an
			// element with no listeners holds no sink at all.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLScriptEvents);
			}
			oleEventSink.addListener(dispId, listener);

		} else if (htmlScriptEvents2Map.containsKey(type)) {
			dispId = (Integer) htmlScriptEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLScriptEvents2);
			}
			oleEventSink2.addListener(dispId, listener);

		} else {
			// A type in neither table raises UNSPECIFIED_EVENT_TYPE_ERR with an empty message;
			// nothing is registered.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Mirrors addEventListener's lookup order, so a type resolves to the same sink and dispatch id
	 * it was added under.
	 */
	@Override
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		Integer dispId;
		if (htmlScriptEventsMap.containsKey(type)) {
			// No sink means nothing was ever registered for this interface, or everything was
			// already removed, so the call returns quietly instead of raising.
			if (oleEventSink == null) {
				return;
			}
			dispId = (Integer) htmlScriptEventsMap.get(type);
			oleEventSink.removeListener(dispId, listener);
			// Once the last listener is gone the sink is disposed and the field cleared. The next
			// addEventListener then builds a fresh sink rather than reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}

		} else if (htmlScriptEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				return;
			}
			dispId = (Integer) htmlScriptEvents2Map.get(type);
			oleEventSink2.removeListener(dispId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}

		} else {
			// An unknown type still raises here, even though there is nothing to remove.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Succeeds only when a sink exists for the event's type and that sink reports the dispatch as
	 * handled. Every failure path raises UNSPECIFIED_EVENT_TYPE_ERR, so true is the only value
	 * returned.
	 */
	@Override
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		Integer dispId;
		if (htmlScriptEventsMap.containsKey(type)) {
			if (oleEventSink == null) {
				// Here the message carries the event type, unlike the empty message used for names
				// absent from both tables.
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			dispId = (Integer) htmlScriptEventsMap.get(type);
			// A false result from the sink is turned into an exception rather than returned to the
			// caller.
			if (!oleEventSink.dispatchEvent(dispId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;

		} else if (htmlScriptEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			dispId = (Integer) htmlScriptEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(dispId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;

		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * The wrapper goes to the superclass; addEventListener later passes the inherited wrapper
	 * field to each JOleEventSink it builds.
	 */
	JHTMLScriptElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Queries the wrapped IUnknown for IHTMLScriptElement. On success it returns a new wrapper
	 * that the caller must Release; on any other HRESULT it returns null.
	 */
	private IHTMLScriptElement getHTMLScriptElement() {
		long[] pointer = new long[1];
		if (getIUnknown().QueryInterface(IHTMLScriptElement.IIDIHTMLScriptElement, pointer) == COM.S_OK) {
			return new IHTMLScriptElement(pointer[0]);
		}
		return null;
	}

	/**
	 * Same pattern for IHTMLScriptElement2, which here is needed only for the charset property.
	 */
	private IHTMLScriptElement2 getHTMLScriptElement2() {
		long[] pointer = new long[1];
		if (getIUnknown().QueryInterface(IHTMLScriptElement2.IIDIHTMLScriptElement2, pointer) == COM.S_OK) {
			return new IHTMLScriptElement2(pointer[0]);
		}
		return null;
	}

	@Override
	public String getText() {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long[] bstr = new long[1];
		// The interface is released right after the call, before the BSTR is read. The returned
		// string buffer belongs to the caller and does not depend on the interface staying alive.
		int hresult = htmlScriptElement.getText(bstr);
		htmlScriptElement.Release();
		// A failing HRESULT and a null BSTR both yield null, so callers cannot tell an absent
		// value from a COM error.
		if (hresult == COM.S_OK && 0 != bstr[0]) {
			String value = COMex.StringFromBSTR(bstr[0]);
			// The string is copied into Java before the BSTR is freed. Freeing it first would
			// leave nothing valid to convert, and skipping the free would leak it.
			COM.SysFreeString(bstr[0]);
			return value;
		}
		return null;
	}

	@Override
	public void setText(String text) {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		// The caller owns a BSTR it passes in, so this method allocates it and must free it after
		// the call, whatever the call returns.
		long bstr = COMex.BSTRFromString(text);
		htmlScriptElement.setText(bstr);
		htmlScriptElement.Release();
		// The BSTR is freed only after setText has returned, since COM reads it during the call.
		COM.SysFreeString(bstr);
	}

	@Override
	public String getHtmlFor() {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long[] bstr = new long[1];
		int hresult = htmlScriptElement.getHtmlFor(bstr);
		htmlScriptElement.Release();
		if (hresult == COM.S_OK && 0 != bstr[0]) {
			String value = COMex.StringFromBSTR(bstr[0]);
			COM.SysFreeString(bstr[0]);
			return value;
		}
		return null;
	}

	@Override
	public void setHtmlFor(String htmlFor) {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long bstr = COMex.BSTRFromString(htmlFor);
		htmlScriptElement.setHtmlFor(bstr);
		htmlScriptElement.Release();
		COM.SysFreeString(bstr);
	}

	@Override
	public String getEvent() {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long[] bstr = new long[1];
		int hresult = htmlScriptElement.getEvent(bstr);
		htmlScriptElement.Release();
		if (hresult == COM.S_OK && 0 != bstr[0]) {
			String value = COMex.StringFromBSTR(bstr[0]);
			COM.SysFreeString(bstr[0]);
			return value;
		}
		return null;
	}

	@Override
	public void setEvent(String event) {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long bstr = COMex.BSTRFromString(event);
		htmlScriptElement.setEvent(bstr);
		htmlScriptElement.Release();
		COM.SysFreeString(bstr);
	}

	@Override
	public String getCharset() {
		checkThreadAccess();
		IHTMLScriptElement2 htmlScriptElement2 = getHTMLScriptElement2();
		long[] bstr = new long[1];
		// Unlike the other string properties, charset is read through the second interface, whose
		// Release follows the same rule.
		int hresult = htmlScriptElement2.getCharset(bstr);
		htmlScriptElement2.Release();
		if (hresult == COM.S_OK && 0 != bstr[0]) {
			String value = COMex.StringFromBSTR(bstr[0]);
			COM.SysFreeString(bstr[0]);
			return value;
		}
		return null;
	}

	@Override
	public void setCharset(String charset) {
		checkThreadAccess();
		IHTMLScriptElement2 htmlScriptElement2 = getHTMLScriptElement2();
		long bstr = COMex.BSTRFromString(charset);
		htmlScriptElement2.setCharset(bstr);
		htmlScriptElement2.Release();
		COM.SysFreeString(bstr);
	}

	@Override
	public boolean getDefer() {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		int[] value = new int[1];
		// The property comes back as a COM boolean in an int slot, and any nonzero value counts as
		// true. A failed call reports false instead of raising.
		int hresult = htmlScriptElement.getDefer(value);
		htmlScriptElement.Release();
		if (hresult != COM.S_OK) {
			return false;
		}
		return value[0] != 0;
	}

	@Override
	public void setDefer(boolean defer) {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		// COM booleans use -1 for true and 0 for false, so true is written as -1 rather than 1.
		htmlScriptElement.setDefer(defer ? -1 : 0);
		htmlScriptElement.Release();
	}

	@Override
	public String getReadyState() {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long[] bstr = new long[1];
		// The ready state is read-only here; no matching setter exists, and a failed read returns
		// null.
		int hresult = htmlScriptElement.getReadyState(bstr);
		htmlScriptElement.Release();
		if (hresult == COM.S_OK && 0 != bstr[0]) {
			String value = COMex.StringFromBSTR(bstr[0]);
			COM.SysFreeString(bstr[0]);
			return value;
		}
		return null;
	}

	@Override
	public String getSrc() {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long[] bstr = new long[1];
		int hresult = htmlScriptElement.getSrc(bstr);
		htmlScriptElement.Release();
		if (hresult == COM.S_OK && 0 != bstr[0]) {
			String value = COMex.StringFromBSTR(bstr[0]);
			COM.SysFreeString(bstr[0]);
			return value;
		}
		return null;
	}

	@Override
	public void setSrc(String src) {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long bstr = COMex.BSTRFromString(src);
		htmlScriptElement.setSrc(bstr);
		htmlScriptElement.Release();
		COM.SysFreeString(bstr);
	}

	@Override
	public String getType() {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long[] bstr = new long[1];
		int hresult = htmlScriptElement.getType(bstr);
		htmlScriptElement.Release();
		if (hresult == COM.S_OK && 0 != bstr[0]) {
			String value = COMex.StringFromBSTR(bstr[0]);
			COM.SysFreeString(bstr[0]);
			return value;
		}
		return null;
	}

	@Override
	public void setType(String type) {
		checkThreadAccess();
		IHTMLScriptElement htmlScriptElement = getHTMLScriptElement();
		long bstr = COMex.BSTRFromString(type);
		htmlScriptElement.setType(bstr);
		htmlScriptElement.Release();
		COM.SysFreeString(bstr);
	}

	@Override
	public String getNodeName() {
		// Returned as a constant without a COM call. getNodeName also skips the thread check that
		// the other public methods in this class make.
		return "SCRIPT";
	}
}
