/*
 * Adapts the native IHTMLUListElement COM interface to the W3C DOM HTMLUListElement interface, and
 * routes DOM event listeners to native event sinks. Two static tables map DOM event names to
 * integer IDs. addEventListener looks a name up in the first table, then in the second, and lazily
 * creates the matching JOleEventSink bound to HTMLElementEvents or HTMLElementEvents2.
 * removeEventListener disposes of a sink once it holds no listeners, and dispatchEvent succeeds
 * only while the relevant sink exists. The compact and type properties query IHTMLUListElement
 * afresh on every call and release it before returning.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLUListElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLUListElement;

/**
 * The event tables are shared by all instances and only read after static initialisation, while
 * the two sink fields belong to each instance and are changed only inside the synchronized add and
 * remove methods.
 */
public final class JHTMLUListElement extends JHTMLElement implements HTMLUListElement {

	// mapping of DOM event names to event IDs
	static private Hashtable htmlElementEventsMap = new Hashtable();
	static {
		// Hashtable keys match case-sensitively, so "Click" is not found and addEventListener
		// throws for it.
		htmlElementEventsMap.put("help", new Integer(0x8001000a));
		htmlElementEventsMap.put("click", new Integer(0xFFFFFDA8));
		htmlElementEventsMap.put("dblclick", new Integer(0xFFFFFDA7));
		htmlElementEventsMap.put("keypress", new Integer(0xFFFFFDA5));
		htmlElementEventsMap.put("keydown", new Integer(0xFFFFFDA6));
		htmlElementEventsMap.put("keyup", new Integer(0xFFFFFDA4));
		htmlElementEventsMap.put("mouseout", new Integer(0x80010009));
		htmlElementEventsMap.put("mouseover", new Integer(0x80010008));
		htmlElementEventsMap.put("mousemove", new Integer(0xFFFFFDA2));
		htmlElementEventsMap.put("mousedown", new Integer(0xFFFFFDA3));
		htmlElementEventsMap.put("mouseup", new Integer(0xFFFFFDA1));
		htmlElementEventsMap.put("selectstart", new Integer(0x8001000c));
		htmlElementEventsMap.put("filterchange", new Integer(0x80010011));
		htmlElementEventsMap.put("dragstart", new Integer(0x8001000b));
		htmlElementEventsMap.put("beforeupdate", new Integer(0x80010004));
		htmlElementEventsMap.put("afterupdate", new Integer(0x80010005));
		htmlElementEventsMap.put("errorupdate", new Integer(0x8001000d));
		htmlElementEventsMap.put("rowexit", new Integer(0x80010006));
		htmlElementEventsMap.put("rowenter", new Integer(0x80010007));
		htmlElementEventsMap.put("datasetchanged", new Integer(0x8001000e));
		htmlElementEventsMap.put("dataavailable", new Integer(0x8001000f));
		htmlElementEventsMap.put("datasetcomplete", new Integer(0x80010010));
		htmlElementEventsMap.put("losecapture", new Integer(0x80010012));
		htmlElementEventsMap.put("propertychange", new Integer(0x80010013));
		htmlElementEventsMap.put("scroll", new Integer(0x000003f6));
		htmlElementEventsMap.put("focus", new Integer(0x80010001));
		htmlElementEventsMap.put("blur", new Integer(0x80010000));
		htmlElementEventsMap.put("resize", new Integer(0x000003F8));
		htmlElementEventsMap.put("drag", new Integer(0x80010014));
		htmlElementEventsMap.put("dragend", new Integer(0x80010015));
		htmlElementEventsMap.put("dragenter", new Integer(0x80010016));
		htmlElementEventsMap.put("dragover", new Integer(0x80010017));
		htmlElementEventsMap.put("dragleave", new Integer(0x80010018));
		htmlElementEventsMap.put("drop", new Integer(0x80010019));
		htmlElementEventsMap.put("beforecut", new Integer(0x8001001d));
		htmlElementEventsMap.put("cut", new Integer(0x8001001a));
		htmlElementEventsMap.put("beforecopy", new Integer(0x8001001e));
		htmlElementEventsMap.put("copy", new Integer(0x8001001b));
		htmlElementEventsMap.put("beforepaste", new Integer(0x8001001f));
		htmlElementEventsMap.put("paste", new Integer(0x8001001c));
		htmlElementEventsMap.put("contextmenu", new Integer(0x000003ff));
		htmlElementEventsMap.put("rowsdelete", new Integer(0x80010020));
		htmlElementEventsMap.put("rowsinserted", new Integer(0x80010021));
		htmlElementEventsMap.put("cellchange", new Integer(0x80010022));
		htmlElementEventsMap.put("readystatechange", new Integer(0xFFFFFD9F));
		// beforeeditfocus is the one name in this table that is absent from htmlElementEvents2Map.
		htmlElementEventsMap.put("beforeeditfocus", new Integer(0x00000403));
	}
	
	/**
	 * Holds the same names as the first table except beforeeditfocus; every method consults it
	 * only when the first table lacks the name.
	 */
	static private Hashtable htmlElementEvents2Map = new Hashtable();
	static {
		htmlElementEvents2Map.put("help", new Integer(0x8001000a));
		htmlElementEvents2Map.put("click", new Integer(0xFFFFFDA8));
		htmlElementEvents2Map.put("dblclick", new Integer(0xFFFFFDA7));
		htmlElementEvents2Map.put("keypress", new Integer(0xFFFFFDA5));
		htmlElementEvents2Map.put("keydown", new Integer(0xFFFFFDA6));
		htmlElementEvents2Map.put("keyup", new Integer(0xFFFFFDA4));
		htmlElementEvents2Map.put("mouseout", new Integer(0x80010009));
		htmlElementEvents2Map.put("mouseover", new Integer(0x80010008));
		htmlElementEvents2Map.put("mousemove", new Integer(0xFFFFFDA2));
		htmlElementEvents2Map.put("mousedown", new Integer(0xFFFFFDA3));
		htmlElementEvents2Map.put("mouseup", new Integer(0xFFFFFDA1));
		htmlElementEvents2Map.put("selectstart", new Integer(0x8001000c));
		htmlElementEvents2Map.put("filterchange", new Integer(0x80010011));
		htmlElementEvents2Map.put("dragstart", new Integer(0x8001000b));
		htmlElementEvents2Map.put("beforeupdate", new Integer(0x80010004));
		htmlElementEvents2Map.put("afterupdate", new Integer(0x80010005));
		htmlElementEvents2Map.put("errorupdate", new Integer(0x8001000d));
		htmlElementEvents2Map.put("rowexit", new Integer(0x80010006));
		htmlElementEvents2Map.put("rowenter", new Integer(0x80010007));
		htmlElementEvents2Map.put("datasetchanged", new Integer(0x8001000e));
		htmlElementEvents2Map.put("dataavailable", new Integer(0x8001000f));
		htmlElementEvents2Map.put("datasetcomplete", new Integer(0x80010010));
		htmlElementEvents2Map.put("losecapture", new Integer(0x80010012));
		htmlElementEvents2Map.put("propertychange", new Integer(0x80010013));
		htmlElementEvents2Map.put("scroll", new Integer(0x000003f6));
		htmlElementEvents2Map.put("focus", new Integer(0x80010001));
		htmlElementEvents2Map.put("blur", new Integer(0x80010000));
		htmlElementEvents2Map.put("resize", new Integer(0x000003f8));
		htmlElementEvents2Map.put("drag", new Integer(0x80010014));
		htmlElementEvents2Map.put("dragend", new Integer(0x80010015));
		htmlElementEvents2Map.put("dragenter", new Integer(0x80010016));
		htmlElementEvents2Map.put("dragover", new Integer(0x80010017));
		htmlElementEvents2Map.put("dragleave", new Integer(0x80010018));
		htmlElementEvents2Map.put("drop", new Integer(0x80010019));
		htmlElementEvents2Map.put("beforecut", new Integer(0x8001001d));
		htmlElementEvents2Map.put("cut", new Integer(0x8001001a));
		htmlElementEvents2Map.put("beforecopy", new Integer(0x8001001e));
		htmlElementEvents2Map.put("copy", new Integer(0x8001001b));
		htmlElementEvents2Map.put("beforepaste", new Integer(0x8001001f));
		htmlElementEvents2Map.put("paste", new Integer(0x8001001c));
		htmlElementEvents2Map.put("contextmenu", new Integer(0x000003ff));
		htmlElementEvents2Map.put("rowsdelete", new Integer(0x80010020));
		htmlElementEvents2Map.put("rowsinserted", new Integer(0x80010021));
		htmlElementEvents2Map.put("cellchange", new Integer(0x80010022));
		htmlElementEvents2Map.put("readystatechange", new Integer(0xFFFFFD9F));
	}
	
	/**
	 * Created on the first listener for a name in htmlElementEventsMap, and disposed and set to
	 * null when its last listener is removed, so null means no listener is registered through it.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but for names resolved through htmlElementEvents2Map and
	 * bound to DIID_HTMLElementEvents2.
	 */
	private JOleEventSink oleEventSink2;
	
	/**
	 * Add an EventListener for the given eventType to this object's
	 * list of EventListeners.
	 * <p>
	 * @param eventType the eventType for which the EventListener is being
	 * 		added.
	 * @param listener the EventListener to be added
	 * @param useCapture true to request capture--we currently ignore it
	 *
	 * @exception JEventException when the event type is not supported
	 * @undocumented
	 */
	public synchronized void addEventListener(String eventType,
											  EventListener listener,
											  boolean useCapture) {
		checkThreadAccess();
		// The null check runs before the type lookup, so a null listener with an unknown type such
		// as "foo" returns quietly instead of throwing.
		if(listener == null)
			return;
		if(htmlElementEventsMap.containsKey(eventType)) {
			Integer eventID = (Integer) htmlElementEventsMap.get(eventType);
			// The first listener binds the sink to this element's COM object through wrapper;
			// later listeners for any name in this table share that one sink, keyed by eventID.
			if(oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(eventID, listener);
		} else {
			if(htmlElementEvents2Map.containsKey(eventType)) {
				Integer eventID = (Integer) htmlElementEvents2Map.get(eventType);
				if(oleEventSink2 == null)
					oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents2);
				oleEventSink2.addListener(eventID, listener);
			} else {
				// Reached only for names found in neither table; the exception message is empty.
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
			}
		}
	}
	/**
	 * Remove the given EventListener from our list of captured events.
	 * <p>
	 * @exception JEventException when the event type is not supported
	 * @undocumented
	 */
	public synchronized void removeEventListener(String eventType,
												 EventListener listener,
												 boolean useCapture) {
		checkThreadAccess();
		if(htmlElementEventsMap.containsKey(eventType)) {
			// Removing a listener for a known type whose sink was never created, or was already
			// disposed, returns quietly rather than throwing.
			if(oleEventSink == null)
				return;
			Integer eventID = (Integer) htmlElementEventsMap.get(eventType);
			oleEventSink.removeListener(eventID, listener);
			// Disposing the empty sink and nulling the field makes the next addEventListener build
			// a fresh sink; without the null, the disposed sink would be reused.
			if(oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else {
			if(htmlElementEvents2Map.containsKey(eventType)) {
				if(oleEventSink2 == null)
					return;
				Integer eventID = (Integer) htmlElementEvents2Map.get(eventType);
				oleEventSink2.removeListener(eventID, listener);
				if(oleEventSink2.isEmpty()) {
					oleEventSink2.dispose();
					oleEventSink2 = null;
				}
			} else {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
			}
		}
	}
	/**
	 * Deliver the given event.
	 * <p>
	 * @exception JEventException when the event type is not supported or not
	 * 				a valid member of the event category.
	 * @undocumented
	 */
	public boolean dispatchEvent(Event event)
						throws EventException {
		checkThreadAccess();
		String type = event.getType();
		// ----------------- Event types in the IE domain ----------------------
		if(htmlElementEventsMap.containsKey(type)) {
			// With no listener registered through this table the sink is null, so dispatching
			// "click" before any addEventListener throws, with "click" as the message.
			if(oleEventSink == null)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventID = (Integer) htmlElementEventsMap.get(type);
			// A false result from the sink is turned into the same exception, so the method either
			// throws or returns true.
			if(oleEventSink.dispatchEvent(eventID, event) == false)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		} else {
			if(htmlElementEvents2Map.containsKey(type)) {
				if(oleEventSink2 == null)
					throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
				Integer eventID = (Integer) htmlElementEvents2Map.get(type);
				if(oleEventSink2.dispatchEvent(eventID, event) == false)
					throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			} else {
				// Unknown types throw with an empty message, unlike the cases above, which carry
				// the type name.
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
			}
		}
		return true;
	}

/**
 * Package-private, so instances are created only by code in this package.
 */
JHTMLUListElement(IUnknownWrapper wrapper) {
	super(wrapper);
}
/**
 * Each call returns a new interface pointer from QueryInterface that the caller must Release, or
 * null when the COM object does not answer to IHTMLUListElement.
 */
private IHTMLUListElement getHTMLUListElement() {
	long[] iunknown = new long[1];
	if(getIUnknown().QueryInterface(IHTMLUListElement.IIDIHTMLUListElement, iunknown) ==
																	COM.S_OK) {
		return new IHTMLUListElement(iunknown[0]);
	} else {
		return null;
	}
}
public boolean getCompact() {
	checkThreadAccess();
	IHTMLUListElement ele = getHTMLUListElement();
	int[] b = new int[1];
	// Release sits right after the call, so the pointer is released whether or not the call
	// succeeded; a failed call reads as false, the same as not compact.
	int err = ele.getCompact(b);		ele.Release();
	if(err != COM.S_OK)
		return false;
	// The COM boolean true is -1, so any nonzero value, for example -1, maps to true.
	return b[0] != 0 ? true : false;
}
public void setCompact(boolean compact) {
	checkThreadAccess();
	IHTMLUListElement ele = getHTMLUListElement();
	// -1 is passed for true, matching the COM VARIANT_BOOL convention that getCompact reads back.
	ele.setCompact(compact ? -1 : 0);		ele.Release();
}
public String getType() {
	checkThreadAccess();
	IHTMLUListElement ele = getHTMLUListElement();
	long[] b = new long[1];
	int err = ele.getType(b);				ele.Release();
	// Both a failure code and a success with a zero BSTR pointer yield null.
	if(err == COM.S_OK && 0 != b[0]) {
		// The BSTR belongs to the caller, so it is copied into a Java string before SysFreeString
		// frees the native buffer; freeing it first would read released memory.
		String value = COMex.StringFromBSTR(b[0]);
		COM.SysFreeString(b[0]);
		return value;
	} else {
		return null;
	}
}
public void setType(String type) {
	checkThreadAccess();
	IHTMLUListElement ele = getHTMLUListElement();
	// This method owns the BSTR it allocates here and frees it only after setType has returned.
	long bstrtype = COMex.BSTRFromString(type);
	ele.setType(bstrtype);					ele.Release();
	COM.SysFreeString(bstrtype);
}
}
