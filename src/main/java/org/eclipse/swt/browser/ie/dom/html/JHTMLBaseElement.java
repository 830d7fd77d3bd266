/*
 * Implements the DOM HTMLBaseElement on top of a COM element. It reads and writes the target and
 * href attributes through the IHTMLBaseElement interface, and it routes DOM event listeners to COM
 * event sinks. Each property access queries the interface afresh, copies or passes a BSTR, and
 * then releases the interface, so no interface pointer is kept between calls. To register a
 * listener, the DOM event type is looked up in two static maps to get a dispatch id. The listener
 * then goes to one of two lazily created JOleEventSink objects, one per event dispinterface, and a
 * sink is disposed once its last listener is removed. Every public method except getNodeName calls
 * checkThreadAccess first.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBaseElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLBaseElement;

public final class JHTMLBaseElement extends JHTMLElement implements HTMLBaseElement {
	
	//
	// Maps
	//
	// DOM event type -> DISPID of the matching event on the element's event dispinterface
	private static Hashtable htmlElementEventsMap = new Hashtable();
	static {
		// Keys are lower-case type names without an "on" prefix and are matched exactly by
		// Hashtable lookup, so a type such as "Click" finds no entry and ends in the
		// unspecified-type exception.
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
		// beforeeditfocus is entered only in this map and has no entry in htmlElementEvents2Map.
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));
	}
	
	/**
	 * Consulted only when a type is absent from htmlElementEventsMap. It holds the same type-to-id
	 * pairs as that map except beforeeditfocus, and its ids are handed to the HTMLElementEvents2
	 * sink.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	static {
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
	 * Sink for DIID_HTMLElementEvents. It stays null until a listener for a first-map type is
	 * added, and it is set back to null after it becomes empty and is disposed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for DIID_HTMLElementEvents2, with the same create-on-add and dispose-when-empty life
	 * cycle as oleEventSink.
	 */
	private JOleEventSink oleEventSink2;
	
	@Override
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {

		// The thread check runs before every other step, including the early return for a null
		// listener.
		checkThreadAccess();
		
		// If this is a null listener, just return.
		if (listener == null) return;

		// The first map is tested first, so a type present in both maps is always attached to
		// oleEventSink; for example "click" resolves to -600 there. A null type makes
		// Hashtable.containsKey throw NullPointerException at this point.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			if (oleEventSink == null) {
				// The sink is built only on the first registration for its dispinterface, from the
				// wrapper, this element and the interface id, so elements that never get listeners
				// hold no sink.
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else {
			// A type found in neither map is refused with an empty message rather than silently
			// ignored.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}			
	}

	@Override
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		
		checkThreadAccess();
		
		if (htmlElementEventsMap.containsKey(type)) {
			// Removing from a sink that was never created returns quietly, but an unknown type
			// still throws below.
			if (oleEventSink == null) return;
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing the emptied sink and clearing the field lets a later addEventListener
			// build a fresh one through the null check there.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) return;
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			// Same cleanup as above, applied to the second sink.
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}
	
	@Override
	public boolean dispatchEvent(Event event) throws EventException {
		
		checkThreadAccess();
		
		String type = event.getType();
		
		if (htmlElementEventsMap.containsKey(type)) {
			// A null sink means no listener was registered for this dispinterface, so dispatch
			// fails with the event type as the message.
			if (oleEventSink == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			boolean success = oleEventSink.dispatchEvent(eventId, event);
			// A false result from the sink becomes an exception, so this method returns true
			// whenever it returns at all.
			if (!success) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			boolean success = oleEventSink2.dispatchEvent(eventId, event);
			if (!success) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		}

		// Reached only for types in neither map, and unlike the branches above it throws with an
		// empty message instead of the type.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Package-private, so instances are created only from this package; the wrapper passed up is
	 * the COM object behind every query and sink here.
	 */
	JHTMLBaseElement(final IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	private IHTMLBaseElement getHTMLBaseElement() {
		long[] ppv = new long[1];
		// QueryInterface returns 0 on success and writes an interface pointer that carries its own
		// reference, so every caller must Release the returned object. Any other result yields
		// null.
		if (getIUnknown().QueryInterface(IHTMLBaseElement.IIDIHTMLBaseElement, ppv) == 0) {
			return new IHTMLBaseElement(ppv[0]);
		}
		return null;
	}
	
	@Override
	public String getTarget() {
		checkThreadAccess();
		IHTMLBaseElement htmlBaseElement = getHTMLBaseElement();
		String rc = null;
		long[] p = new long[1];
		// The returned BSTR belongs to the caller, so it is copied into a Java String and then
		// freed. A success code with a zero pointer leaves the result null instead of an empty
		// string.
		if (htmlBaseElement.getTarget(p) == 0 && p[0] != 0) {
			rc = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
		}		
		// Released on every path after the query, whether or not the read succeeded, balancing the
		// reference taken in getHTMLBaseElement.
		htmlBaseElement.Release();
		return rc;
	}
	
	@Override
	public void setTarget(String target) {
		checkThreadAccess();
		IHTMLBaseElement htmlBaseElement = getHTMLBaseElement();
		// The BSTR is allocated here and freed only after setTarget has consumed it. Releasing the
		// interface first is harmless because the string is a separate allocation owned by this
		// method.
		long bstr = COMex.BSTRFromString(target);
		htmlBaseElement.setTarget(bstr);
		htmlBaseElement.Release();
		COM.SysFreeString(bstr);
	}

	@Override
	public String getHref() {
		checkThreadAccess();
		IHTMLBaseElement htmlBaseElement = getHTMLBaseElement();
		String rc = null;
		long[] p = new long[1];
		// Same ownership rule as getTarget: copy the BSTR, free it, and return null when no string
		// came back.
		if (htmlBaseElement.getHref(p) == 0 && p[0] != 0) {
			rc = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
		}		
		htmlBaseElement.Release();
		return rc;
	}
	
	@Override
	public void setHref(String href) {
		checkThreadAccess();
		IHTMLBaseElement htmlBaseElement = getHTMLBaseElement();
		// Same sequence as setTarget: allocate the BSTR, pass it, release the interface, then free
		// the string.
		long bstr = COMex.BSTRFromString(href);
		htmlBaseElement.setHref(bstr);
		htmlBaseElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Returns the fixed upper-case tag name without a COM call or thread check, so it answers even
	 * off the owning thread.
	 */
	@Override
	public String getNodeName() {
		return "BASE";
	}
	
}
