/*
 * Presents an Internet Explorer BR element as a W3C HTMLBRElement and connects DOM event listeners
 * to COM event sinks. Two static tables map DOM event type names to the dispatch IDs of the
 * HTMLElementEvents and HTMLElementEvents2 interfaces. Adding, removing and dispatching look the
 * type up in the first table, then the second, and route to one lazily created JOleEventSink per
 * table. A sink exists only while it has listeners: it is created on the first add and disposed on
 * the last remove. The clear attribute is read and written through IHTMLBRElement, converting
 * between Java strings and BSTRs.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBRElement;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLBRElement;

public final class JHTMLBRElement extends JHTMLElement implements HTMLBRElement {

	/**
	 * Static and shared by every instance; it is filled once in the static initializer and only
	 * read after that, so the unsynchronized Hashtable reads never overlap a write.
	 */
	private static Hashtable htmlElementEventsMap;

	/**
	 * Holds the same names and IDs as the first table except beforeeditfocus; because the first
	 * table is always checked first, a type found in both is served by oleEventSink.
	 */
	private static Hashtable htmlElementEvents2Map;

	// DOM event type -> DISPID of the matching HTMLElementEvents / HTMLElementEvents2 member
	static {
		// Keys are matched by exact String equality, so the lookup is case-sensitive: "Click" is
		// not found and leads to the unknown-type exception in the event methods.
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
	 * Sink for HTMLElementEvents; null until the first listener for one of its types is added, and
	 * set back to null when its last listener is removed.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Sink for HTMLElementEvents2, with the same lifecycle as oleEventSink.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Synchronized so that two concurrent first registrations cannot each create a sink for the
	 * same table. A null listener is ignored without error, and a type in neither table throws a
	 * JEventException with an empty message.
	 */
	public synchronized void addEventListener(String type, EventListener listener,
			boolean useCapture) {
		checkThreadAccess();
		if (listener == null)
			return;
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			// The sink is created only on demand, so an element with no listeners holds no sink;
			// later adds for any type in the same table share this one sink.
			if (oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(eventId, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null)
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(eventId, listener);
		} else
			throw new JEventException((short) 0, "");
	}

	/**
	 * Removing from a table with no sink returns at once, because there is nothing registered. An
	 * unknown type throws, as it does in addEventListener.
	 */
	public synchronized void removeEventListener(String type, EventListener listener,
			boolean useCapture) {
		checkThreadAccess();
		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null)
				return;
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing and clearing the field once the sink is empty keeps the rule that a
			// non-null field means listeners exist; the next add then builds a fresh sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				return;
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else
			throw new JEventException((short) 0, "");
	}

	/**
	 * Returns true only when the sink accepts the dispatch and never returns false; a missing sink
	 * (no listeners for that table) or a refused dispatch throws a JEventException carrying the
	 * type, and an unknown type throws one with an empty message.
	 */
	public boolean dispatchEvent(org.w3c.dom.events.Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null)
				throw new JEventException((short) 0, type);
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(eventId, event))
				throw new JEventException((short) 0, type);
			return true;
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				throw new JEventException((short) 0, type);
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event))
				throw new JEventException((short) 0, type);
			return true;
		} else
			throw new JEventException((short) 0, "");
	}

	/**
	 * Package-private, so BR wrappers are created only by code in this package.
	 */
	JHTMLBRElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns null when the COM object does not expose IHTMLBRElement; on success the caller owns
	 * the added reference and must Release it.
	 */
	private IHTMLBRElement getHTMLBRElement() {
		checkThreadAccess();
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLBRElement.IIDIHTMLBRElement, ptr) == COM.S_OK)
			return new IHTMLBRElement(ptr[0]);
		return null;
	}

	/**
	 * The BSTR returned by COM belongs to the caller, so it is copied into a Java String and then
	 * freed; a failing HRESULT or a null BSTR gives null.
	 */
	public String getClear() {
		checkThreadAccess();
		IHTMLBRElement htmlbrElement = getHTMLBRElement();
		long[] ptr = new long[1];
		int clear = htmlbrElement.getClear(ptr);
		htmlbrElement.Release();
		if (clear == COM.S_OK && 0 != ptr[0]) {
			String clearValue = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return clearValue;
		}
		return null;
	}

	/**
	 * The BSTR built from the argument is freed only after the COM call has returned, and the
	 * interface is released before the free.
	 */
	public void setClear(String clear) {
		checkThreadAccess();
		IHTMLBRElement htmlbrElement = getHTMLBRElement();
		long bstr = COMex.BSTRFromString(clear);
		htmlbrElement.setClear(bstr);
		htmlbrElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Returns the fixed tag name without querying the COM object.
	 */
	public String getNodeName() {
		return "BR";
	}

}
