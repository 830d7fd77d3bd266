/*
 * Exposes a native font element through the W3C HTMLFontElement interface, both for its color,
 * face and size attributes and for DOM event listeners. Each attribute accessor queries the native
 * IHTMLFontElement interface from the wrapped IUnknown, makes one call, releases the interface,
 * and converts between Java strings and VARIANT or BSTR values. Listener registration looks up the
 * DOM event type in two static tables of integer ids and lazily creates one JOleEventSink per
 * table, bound to this element's wrapper. Removal disposes a sink once it holds no listeners, and
 * dispatch forwards to the sink matching the type. Every public method first calls
 * checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFontElement;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFontElement;

public final class JHTMLFontElement extends JHTMLElement implements
		HTMLFontElement {

	/**
	 * Maps DOM event type names to the integer id that addEventListener hands to the first sink;
	 * shared by all instances and filled once when the class loads.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();

	/**
	 * Table for the sink created with DIID_HTMLElementEvents2; each lookup consults it only when
	 * the first table does not contain the type.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();

	static {
		// Keys are lowercase names without an "on" prefix, and Hashtable lookups are
		// case-sensitive, so "click" matches while "Click" or "onclick" falls through to the
		// unsupported-type exception.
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
		// Holds the same names and ids as the first table, except beforeeditfocus, which only the
		// first table has.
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
	 * Null until a listener is added for a first-table type; it is disposed and nulled again when
	 * its last listener is removed, so null means no native subscription exists.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Same lifecycle as oleEventSink, for types found only in the second table.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Synchronized so that concurrent calls on one element cannot both see a null sink and create
	 * two; useCapture is not consulted.
	 */
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored without creating a sink or checking the type.
		if (listener == null)
			return;
		// The first table is checked before the second; for example "keydown" yields id -602,
		// which is registered on oleEventSink.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			// The sink is created with the wrapper and this element, then reused for every later
			// listener of any type in the same table.
			if (oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(eventId, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null)
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(eventId, listener);
		} else {
			// An unknown type raises UNSPECIFIED_EVENT_TYPE_ERR with an empty message.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					"");
		}
	}

	/**
	 * Removing from a sink that was never created returns quietly, but an unknown type still
	 * throws, as in addEventListener.
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null)
				return;
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing the emptied sink and nulling the field lets the next addEventListener
			// build a fresh one.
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
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					"");
		}
	}

	/**
	 * Reports every failure by throwing rather than returning false, so a normal return is always
	 * true; unlike the listener methods it is not synchronized.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			// Dispatching a known type with no registered listener fails with the type name as the
			// message, whereas an unknown type at the end gets an empty message.
			if (oleEventSink == null)
				throw new JEventException(
						EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(eventId, event))
				throw new JEventException(
						EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				throw new JEventException(
						EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event))
				throw new JEventException(
						EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					"");
		}
	}

	/**
	 * Package-private; the wrapper goes to JHTMLElement and is the same wrapper the event sinks
	 * are later bound to.
	 */
	JHTMLFontElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * QueryInterface returning 0 fills ptr[0] with a new interface reference that the caller owns
	 * and must Release; any other result gives null.
	 */
	private IHTMLFontElement getHTMLFontElement() {
		checkThreadAccess();
		long ptr[] = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLFontElement.IIDIHTMLFontElement, ptr) == 0)
			return new IHTMLFontElement(ptr[0]);
		return null;
	}

	public String getColor() {
		checkThreadAccess();
		IHTMLFontElement htmlFontElement = getHTMLFontElement();
		VARIANT2 variant = new VARIANT2();
		// The native getter writes into the variant's buffer; the interface is released right away
		// because only that buffer is read afterwards.
		int hr = htmlFontElement.getColor(variant.pData);
		htmlFontElement.Release();
		// A nonzero HRESULT yields null, and the variant is disposed on both the failure and the
		// success path.
		if (hr != 0) {
			variant.dispose();
			return null;
		} else {
			// Variant2 reads the filled buffer and converts its content to a Java string before
			// the buffer is disposed.
			Variant2 data = new Variant2();
			data.setData(variant.pData);
			String result = data.getString();
			variant.dispose();
			return result;
		}
	}

	public void setColor(String color) {
		checkThreadAccess();
		IHTMLFontElement htmlFontElement = getHTMLFontElement();
		// The string is wrapped in a VARIANT2 for the native setter; the variant is disposed only
		// after the interface has been released.
		VARIANT2 variant = new VARIANT2(color);
		htmlFontElement.setColor(variant);
		htmlFontElement.Release();
		variant.dispose();
	}

	public String getFace() {
		checkThreadAccess();
		IHTMLFontElement htmlFontElement = getHTMLFontElement();
		// The face is fetched as a raw BSTR pointer, not through a VARIANT like color and size.
		long ptr[] = new long[1];
		int hr = htmlFontElement.getFace(ptr);
		htmlFontElement.Release();
		// Both a zero HRESULT and a non-null BSTR are required; the BSTR is copied into a Java
		// string and then freed, since the caller owns it.
		if (hr == 0 && 0L != ptr[0]) {
			String result = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return result;
		} else {
			return null;
		}
	}

	public void setFace(String face) {
		checkThreadAccess();
		IHTMLFontElement htmlFontElement = getHTMLFontElement();
		// The BSTR allocated here is freed after the native call and the interface release.
		long bstr = COMex.BSTRFromString(face);
		htmlFontElement.setFace(bstr);
		htmlFontElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Same VARIANT round trip as getColor, returning null when the native call fails.
	 */
	public String getSize() {
		checkThreadAccess();
		IHTMLFontElement htmlFontElement = getHTMLFontElement();
		VARIANT2 variant = new VARIANT2();
		int hr = htmlFontElement.getSize(variant.pData);
		htmlFontElement.Release();
		if (hr != 0) {
			variant.dispose();
			return null;
		} else {
			Variant2 data = new Variant2();
			data.setData(variant.pData);
			String result = data.getString();
			variant.dispose();
			return result;
		}
	}

	/**
	 * Mirrors setColor: the size string travels in a VARIANT2 that is disposed after the call.
	 */
	public void setSize(String size) {
		checkThreadAccess();
		IHTMLFontElement htmlFontElement = getHTMLFontElement();
		VARIANT2 variant = new VARIANT2(size);
		htmlFontElement.setSize(variant);
		htmlFontElement.Release();
		variant.dispose();
	}
}
