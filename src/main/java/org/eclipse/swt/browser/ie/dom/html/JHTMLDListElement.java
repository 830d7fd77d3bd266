/*
 * Exposes an MSHTML definition list element through the W3C HTMLDListElement interface: it reads
 * and writes the compact flag through IHTMLDListElement and bridges DOM event listeners onto COM
 * event sinks. Two static tables, one per event interface, map DOM event type names to dispatch
 * ids. addEventListener looks up the type, creates the matching JOleEventSink on first use and
 * registers the listener under that id. removeEventListener drops the listener and disposes the
 * sink once it is empty, and dispatchEvent forwards an event to the sink for its type. Unknown
 * type names raise UNSPECIFIED_EVENT_TYPE_ERR.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLDListElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLDListElement;

public final class JHTMLDListElement extends JHTMLElement implements HTMLDListElement {
	/**
	 * Shared by all instances and filled once in the static block; names found here are served by
	 * the HTMLElementEvents sink.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Holds the same names and ids as the first table except beforeeditfocus, which only the first
	 * table has; every lookup tries the first table before this one.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	
	// event type name -> DISPID of the HTMLElementEvents / HTMLElementEvents2 handler
	static {
		// Keys are bare event names such as click, with no on prefix; the Integer value is passed
		// unchanged to the sink as the listener key.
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
		// beforeeditfocus is entered only in this table.
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));
		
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
	 * Created lazily by addEventListener for the first listener of a first-table type.
	 * removeEventListener disposes it and resets it to null when its last listener goes, so a
	 * later add builds a new sink.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Counterpart of oleEventSink for the second table, with the same lazy creation and disposal.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Synchronized on this element, so two callers cannot both see a null sink and each create
	 * one. A null listener is ignored without error, while a type missing from both tables throws
	 * UNSPECIFIED_EVENT_TYPE_ERR with an empty message.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture)
	{
		checkThreadAccess();
		if (listener == null) return;
		if (htmlElementEventsMap.containsKey(type)) {
			Integer iType = (Integer)htmlElementEventsMap.get(type);
			// The sink is bound to this element and the HTMLElementEvents interface; later
			// listeners of any first-table type share it.
			if (oleEventSink == null) oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(iType, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer iType = (Integer)htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null) oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(iType, listener);
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture)
	{
		checkThreadAccess();
		if (htmlElementEventsMap.containsKey(type)) {
			// Removing from a sink that was never created does nothing and throws nothing.
			if (oleEventSink == null) return;
			Integer iType = (Integer)htmlElementEventsMap.get(type);
			oleEventSink.removeListener(iType, listener);
			// Once the sink reports it is empty, it is disposed and the field is cleared, so the
			// next addEventListener for this table starts a fresh sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) return;
			Integer iType = (Integer)htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(iType, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * An unknown type throws with an empty message. A known type throws with the type name as the
	 * message when no sink exists yet or when the sink's dispatchEvent returns false, and true is
	 * returned only after a dispatch that succeeded.
	 */
	public boolean dispatchEvent(Event event) throws EventException
	{
		checkThreadAccess();
		String type = event.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer iType = (Integer)htmlElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(iType, event)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer iType = (Integer)htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(iType, event)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
		return true;
	}

	JHTMLDListElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * Returns a new IHTMLDListElement from QueryInterface, or null when the interface is not
	 * supported; each caller releases the reference after its single native call.
	 */
	private IHTMLDListElement getHTMLDListElement() {
		checkThreadAccess();
		long[] out = new long[1];
		if (getIUnknown().QueryInterface(IHTMLDListElement.IIDIHTMLDListElement, out) == COM.S_OK) return new IHTMLDListElement(out[0]);
		return null;
	}

	public boolean getCompact() {
		checkThreadAccess();
		IHTMLDListElement dListElement = getHTMLDListElement();
		int[] out = new int[1];
		int hr = dListElement.getCompact(out);
		dListElement.Release();
		// compact is a VARIANT_BOOL, so any nonzero value reads as true, and a failed call reads
		// as false.
		if (hr != COM.S_OK) return false;
		return out[0] != 0;
	}

	public void setCompact(boolean compact) {
		checkThreadAccess();
		IHTMLDListElement dListElement = getHTMLDListElement();
		// true is sent as 0xffffffff, the VARIANT_BOOL true value (-1), and false as 0; the
		// HRESULT is not inspected.
		dListElement.setCompact(compact ? 0xffffffff : 0);
		dListElement.Release();
	}
}
