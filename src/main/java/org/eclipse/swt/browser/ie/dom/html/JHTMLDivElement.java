/*
 * Wraps a native browser div element as a W3C DOM HTMLDivElement, covering DOM event listeners and
 * the align and noWrap properties. An event type string is looked up in four static name-to-id
 * tables, checked in a fixed order. The first table that holds it picks one of four per-instance
 * OLE event sinks, which is created on first use and disposed once its last listener is removed.
 * Property methods query IHTMLDivElement afresh on every call, use it, and release it before
 * returning. Every public method except getNodeName calls checkThreadAccess before touching native
 * state.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDivElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLDivElement;

/**
 * Listener state lives in four sink fields. Each sink is bound to one event interface GUID and
 * uses the inherited wrapper, so sinks for the same element stay independent.
 */
public final class JHTMLDivElement extends JHTMLControlElement implements
		HTMLDivElement {
	/**
	 * Shared by every instance and filled once by the static initializers below. Each table maps a
	 * DOM event type name to the integer id handed to the matching sink, and nothing outside the
	 * initializers writes to them.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	private static Hashtable htmlElementEvents2Map = new Hashtable();

	/**
	 * Same shape as the element tables, plus two extra types, "change" and "select". Those types
	 * are reachable only through these two tables.
	 */
	private static Hashtable htmlTextContainerEventsMap = new Hashtable();
	private static Hashtable htmlTextContainerEvents2Map = new Hashtable();

	/**
	 * Each field is null until its first listener arrives and goes back to null once its sink is
	 * disposed. add, remove and dispatch all test it for null before use, and that null check is
	 * what signals "no listeners of this group".
	 */
	private JOleEventSink oleEventSink;
	private JOleEventSink oleEventSink2;
	private JOleEventSink oleEventSink3;
	private JOleEventSink oleEventSink4;

	/**
	 * Registers a listener by picking the first table that holds the type, in the order element,
	 * element2, text-container, text-container2. For example, "click" is in all four tables and
	 * always lands in oleEventSink. "change" is missing from the first two, so it lands in
	 * oleEventSink3. A null listener is dropped without error, and a type found in no table throws
	 * UNSPECIFIED_EVENT_TYPE_ERR. The method holds the instance lock, so lazy creation of a sink
	 * cannot race with removal.
	 */
	@Override
	public synchronized void addEventListener(String type, EventListener listener,
			boolean useCapture) {
		checkThreadAccess();
		// Returning before any lookup means a null listener never creates a sink. It also never
		// raises the unknown-type error, even when the type is bogus.
		if (listener == null) {
			return;
		}
		// if it's a supported OLE event, add it
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			// The sink is built only on first need, so an element with no listeners holds no OLE
			// connection. Later adds reuse the same sink, whatever the event type.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(eventId, listener);			
			return;
		}
		// This is reached only for types absent from the first table, because the block above
		// always returns.
		if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);			
			return;
		}
		
		// Text-container tables come after both element tables. A shared name such as "keyup"
		// therefore never reaches this check; only types unique to these tables, such as "change",
		// get here.
		if (htmlTextContainerEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			if (oleEventSink3 == null) {
				oleEventSink3 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);
			}
			oleEventSink3.addListener(eventId, listener);			
			return;
		}
		
		if (htmlTextContainerEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			if (oleEventSink4 == null) {
				oleEventSink4 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents2);
			}
			oleEventSink4.addListener(eventId, listener);			
			return;
		}
		
		// not supported
		throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Mirrors addEventListener's table order, so a type is removed from the same sink it was added
	 * to. If that sink was never created, the call returns quietly. An unknown type throws, just
	 * as in add.
	 */
	@Override
	public synchronized void removeEventListener(String type, EventListener listener,
			boolean useCapture) {
		checkThreadAccess();
		// The element branch is checked first. It returns in every path, so a type found here is
		// never looked up in the text-container tables.
		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null)
				return;
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// After the listener is removed, an empty sink is disposed and the field is cleared.
			// The next add for that group then builds a fresh sink instead of reusing a disposed
			// one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				return;
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		
			
		// Reached only for types absent from both element tables. Today those are "change" and
		// "select", which are found here and handled by oleEventSink3.
		if (htmlTextContainerEventsMap.containsKey(type)) {
			if (oleEventSink3 == null)
				return;
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			oleEventSink3.removeListener(eventId, listener);
			if (oleEventSink3.isEmpty()) {
				oleEventSink3.dispose();
				oleEventSink3 = null;
			}
			return;
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (oleEventSink4 == null)
				return;
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			oleEventSink4.removeListener(eventId, listener);
			if (oleEventSink4.isEmpty()) {
				oleEventSink4.dispose();
				oleEventSink4 = null;
			}
			return;
		}
		throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, "");

	}

	/**
	 * Forwards a DOM event to the sink chosen by the same table order as add and remove. The
	 * method returns true only when the sink reports success. A missing sink, a sink that returns
	 * false, or an unknown type all throw UNSPECIFIED_EVENT_TYPE_ERR, so the method never returns
	 * false. Unlike add and remove, it does not take the instance lock.
	 */
	@Override
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();

		String eventType = event.getType();
		if (htmlElementEventsMap.containsKey(eventType)) {
			// A known type with no registered listeners fails here instead of doing nothing. The
			// error message carries the event type, unlike the final unknown-type throw, which
			// passes an empty string.
			if (oleEventSink == null)
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						eventType);
			Integer eventId = (Integer) htmlElementEventsMap.get(eventType);
			// The sink's boolean is turned into either true or an exception. Callers never see a
			// false return from this method.
			if (!oleEventSink.dispatchEvent(eventId, event))
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						eventType);
			else
				return true;
		}
		else if (htmlElementEvents2Map.containsKey(eventType)) {
			if (oleEventSink2 == null)
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						eventType);
			Integer eventId = (Integer) htmlElementEvents2Map.get(eventType);
			if (!oleEventSink2.dispatchEvent(eventId, event))
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						eventType);
			else
				return true;
		}
		
		
		// This mirrors the element branch for the text-container sinks. It keeps the same
		// first-match order that addEventListener used to place the listener.
		if (htmlTextContainerEventsMap.containsKey(eventType)) {
			if (oleEventSink3 == null)
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						eventType);
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(eventType);
			if (!oleEventSink3.dispatchEvent(eventId, event))
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						eventType);
			else
				return true;
		}
		else if (htmlTextContainerEvents2Map.containsKey(eventType)) {
			if (oleEventSink4 == null)
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						eventType);
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(eventType);
			if (!oleEventSink4.dispatchEvent(eventId, event))
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						eventType);
			else
				return true;
		}

		// not supported
		throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Package-private, so instances come only from code in this package. The wrapper passed here
	 * becomes the inherited wrapper field that each lazily created sink is bound to.
	 */
	JHTMLDivElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	static {
		// This table is the first consulted by add, remove and dispatch, so it decides the sink
		// for every name it holds. It includes "beforeeditfocus", which the element2 table does
		// not.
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
		}
	static {
		// Holds the same names and ids as the table above, minus "beforeeditfocus". Since every
		// key here is also in the first table, the first table always matches before this one.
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
	

	static {
		// Repeats the element entries, including "beforeeditfocus", and adds two
		// text-container-only types at the end.
		htmlTextContainerEventsMap.put("help", new Integer(-2147418102));
		htmlTextContainerEventsMap.put("click", new Integer(-600));
		htmlTextContainerEventsMap.put("dblclick", new Integer(-601));
		htmlTextContainerEventsMap.put("keypress", new Integer(-603));
		htmlTextContainerEventsMap.put("keydown", new Integer(-602));
		htmlTextContainerEventsMap.put("keyup", new Integer(-604));
		htmlTextContainerEventsMap.put("mouseout", new Integer(-2147418103));
		htmlTextContainerEventsMap.put("mouseover", new Integer(-2147418104));
		htmlTextContainerEventsMap.put("mousemove", new Integer(-606));
		htmlTextContainerEventsMap.put("mousedown", new Integer(-605));
		htmlTextContainerEventsMap.put("mouseup", new Integer(-607));
		htmlTextContainerEventsMap.put("selectstart", new Integer(-2147418100));
		htmlTextContainerEventsMap.put("filterchange", new Integer(-2147418095));
		htmlTextContainerEventsMap.put("dragstart", new Integer(-2147418101));
		htmlTextContainerEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlTextContainerEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlTextContainerEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlTextContainerEventsMap.put("rowexit", new Integer(-2147418106));
		htmlTextContainerEventsMap.put("rowenter", new Integer(-2147418105));
		htmlTextContainerEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlTextContainerEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlTextContainerEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEventsMap.put("losecapture", new Integer(-2147418094));
		htmlTextContainerEventsMap.put("propertychange", new Integer(-2147418093));
		htmlTextContainerEventsMap.put("scroll", new Integer(1014));
		htmlTextContainerEventsMap.put("focus", new Integer(-2147418111));
		htmlTextContainerEventsMap.put("blur", new Integer(-2147418112));
		htmlTextContainerEventsMap.put("resize", new Integer(1016));
		htmlTextContainerEventsMap.put("drag", new Integer(-2147418092));
		htmlTextContainerEventsMap.put("dragend", new Integer(-2147418091));
		htmlTextContainerEventsMap.put("dragenter", new Integer(-2147418090));
		htmlTextContainerEventsMap.put("dragover", new Integer(-2147418089));
		htmlTextContainerEventsMap.put("dragleave", new Integer(-2147418088));
		htmlTextContainerEventsMap.put("drop", new Integer(-2147418087));
		htmlTextContainerEventsMap.put("beforecut", new Integer(-2147418083));
		htmlTextContainerEventsMap.put("cut", new Integer(-2147418086));
		htmlTextContainerEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlTextContainerEventsMap.put("copy", new Integer(-2147418085));
		htmlTextContainerEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlTextContainerEventsMap.put("paste", new Integer(-2147418084));
		htmlTextContainerEventsMap.put("contextmenu", new Integer(1023));
		htmlTextContainerEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlTextContainerEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlTextContainerEventsMap.put("cellchange", new Integer(-2147418078));
		htmlTextContainerEventsMap.put("readystatechange", new Integer(-609));
		htmlTextContainerEventsMap.put("beforeeditfocus", new Integer(1027));
		
		// These two entries are the only keys in this table that neither element table has. They
		// are what route "change" and "select" to oleEventSink3.
		htmlTextContainerEventsMap.put("change", new Integer(1001));
		htmlTextContainerEventsMap.put("select", new Integer(1006));
	}
	static {
		// Same entries as the text-container table but without "beforeeditfocus". Because lookups
		// stop at the first match, any key here has already been matched by an earlier table.
		htmlTextContainerEvents2Map.put("help", new Integer(-2147418102));
		htmlTextContainerEvents2Map.put("click", new Integer(-600));
		htmlTextContainerEvents2Map.put("dblclick", new Integer(-601));
		htmlTextContainerEvents2Map.put("keypress", new Integer(-603));
		htmlTextContainerEvents2Map.put("keydown", new Integer(-602));
		htmlTextContainerEvents2Map.put("keyup", new Integer(-604));
		htmlTextContainerEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlTextContainerEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlTextContainerEvents2Map.put("mousemove", new Integer(-606));
		htmlTextContainerEvents2Map.put("mousedown", new Integer(-605));
		htmlTextContainerEvents2Map.put("mouseup", new Integer(-607));
		htmlTextContainerEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlTextContainerEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlTextContainerEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlTextContainerEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlTextContainerEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlTextContainerEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlTextContainerEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlTextContainerEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlTextContainerEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlTextContainerEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlTextContainerEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlTextContainerEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlTextContainerEvents2Map.put("scroll", new Integer(1014));
		htmlTextContainerEvents2Map.put("focus", new Integer(-2147418111));
		htmlTextContainerEvents2Map.put("blur", new Integer(-2147418112));
		htmlTextContainerEvents2Map.put("resize", new Integer(1016));
		htmlTextContainerEvents2Map.put("drag", new Integer(-2147418092));
		htmlTextContainerEvents2Map.put("dragend", new Integer(-2147418091));
		htmlTextContainerEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlTextContainerEvents2Map.put("dragover", new Integer(-2147418089));
		htmlTextContainerEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlTextContainerEvents2Map.put("drop", new Integer(-2147418087));
		htmlTextContainerEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlTextContainerEvents2Map.put("cut", new Integer(-2147418086));
		htmlTextContainerEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlTextContainerEvents2Map.put("copy", new Integer(-2147418085));
		htmlTextContainerEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlTextContainerEvents2Map.put("paste", new Integer(-2147418084));
		htmlTextContainerEvents2Map.put("contextmenu", new Integer(1023));
		htmlTextContainerEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlTextContainerEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlTextContainerEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlTextContainerEvents2Map.put("readystatechange", new Integer(-609));
		
		// The same two extra types as in the text-container table. Since that table is checked
		// first, it claims these two names.
		htmlTextContainerEvents2Map.put("change", new Integer(1001));
		htmlTextContainerEvents2Map.put("select", new Integer(1006));
	}

	
	/**
	 * Asks the element's IUnknown for IHTMLDivElement and wraps the returned pointer. The result
	 * is null when QueryInterface fails. Every caller gets a new reference and must call Release
	 * on it once done, which each property method below does right after its native call.
	 */
	private IHTMLDivElement getHTMLDivElement() {
		long p1[] = new long[1];
		if (getIUnknown().QueryInterface(IHTMLDivElement.IIDIHTMLDivElement, p1) == COM.S_OK) {
			return new IHTMLDivElement(p1[0]);
		}
		return null;
	}

	/**
	 * Reads align as a BSTR. Null is returned when the call fails or yields a null BSTR, so an
	 * unset value and a failure look the same to the caller.
	 */
	@Override
	public String getAlign() {
		checkThreadAccess();
		IHTMLDivElement htmlDivElement = getHTMLDivElement();
		final long p1[] = new long[1];
		int hr = htmlDivElement.getAlign(p1);
		// Releasing before the BSTR is converted is fine here: the string in p1 is owned
		// separately and freed just below, after its contents have been copied into a Java String.
		htmlDivElement.Release();
		if (hr == COM.S_OK && 0 != p1[0]) {
			String result = COMex.StringFromBSTR(p1[0]);
			COM.SysFreeString(p1[0]);
			return result;
		}
		return null;
	}

	/**
	 * Converts the Java string into a newly allocated BSTR and passes it to the native setter.
	 * That BSTR is freed only after the interface is released. The HRESULT from setAlign is not
	 * checked, so a failed set is not reported.
	 */
	@Override
	public void setAlign(String arg0) {
		checkThreadAccess();
		IHTMLDivElement htmlDivElement = getHTMLDivElement();
		long p1 = COMex.BSTRFromString(arg0);
		htmlDivElement.setAlign(p1);
		htmlDivElement.Release();
		COM.SysFreeString(p1);
	}
	/**
	 * A failed call reads as false, which is the same result as a real "wrap allowed" value. A
	 * successful call maps any nonzero value to true, so both VARIANT_TRUE and other nonzero
	 * values count as set.
	 */
	public boolean getNoWrap() {
		checkThreadAccess();
		IHTMLDivElement htmlDivElement = getHTMLDivElement();
		int rc[] = new int[1];
		int hr = htmlDivElement.getNoWrap(rc);
		htmlDivElement.Release();
		if (hr != COM.S_OK)
			return false;
		else
			return rc[0] != 0;
	}

	/**
	 * The Java boolean is mapped to the COM VARIANT_TRUE or VARIANT_FALSE constants rather than 1
	 * or 0. As with setAlign, the result of the native setter is ignored.
	 */
	public void setNoWrap(boolean arg0) {
		checkThreadAccess();
		IHTMLDivElement htmlDivElement = getHTMLDivElement();
		htmlDivElement.setNoWrap(arg0 ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlDivElement.Release();
	}

	/**
	 * Returns a fixed uppercase tag name without any native call or thread check, so it works no
	 * matter which thread calls it.
	 */
	@Override
	public String getNodeName() {
		return "DIV";
	}
}
