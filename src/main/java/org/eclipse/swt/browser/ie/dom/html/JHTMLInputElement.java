/*
 * Exposes an HTML input element from the Windows COM browser control through the W3C DOM
 * HTMLInputElement interface, and routes DOM event listeners to COM event sinks. Each property
 * accessor queries the wrapped IUnknown for IHTMLInputElement, IHTMLInputElement2 or the inherited
 * IHTMLElement2, makes one COM call and releases that interface at once. It then converts the
 * BSTR, VARIANT or VARIANT_BOOL result into a Java value, freeing the native memory it received or
 * allocated. Event calls look a type name up in four static name-to-ID tables, and the first table
 * that knows the name picks one of four lazily created JOleEventSink fields. Removal disposes a
 * sink once it is empty, and dispatchEvent uses the same table order.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLInputElement;
import org.eclipse.swt.internal.ole.win32.IHTMLInputElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLInputElement;

/**
 * Final DOM wrapper whose own state is only the four event sink fields; everything else, including
 * the COM wrapper, comes from JHTMLControlElement, and instances are made by package code through
 * the package-private constructor.
 */
public final class JHTMLInputElement extends JHTMLControlElement implements HTMLInputElement {

	// maps event type names to internal OLE event Id used to call an event listener DOM level 2 method 
	private static Hashtable htmlInputTextElementEventsMap  = new Hashtable();				// events supported for DIID_HTMLInputTextElementEvents
	/**
	 * Same names and IDs as htmlInputTextElementEventsMap except that beforeeditfocus is absent;
	 * because every listener method tests that table first, the order of the if-chains matters
	 * whenever either table is edited.
	 */
	private static Hashtable htmlInputTextElementEvents2Map = new Hashtable();				// events supported for DIID_HTMLInputTextElementEvents2
	/**
	 * Holds exactly the same names and IDs as htmlInputTextElementEventsMap, beforeeditfocus
	 * included, but is paired with a different event interface GUID in addEventListener.
	 */
	private static Hashtable htmlOptionButtonElementEventsMap = new Hashtable();			// events supported for DIID_HTMLOptionButtonElementEvents
	/**
	 * Holds only the first 46 entries of htmlInputTextElementEventsMap, up to beforeeditfocus;
	 * change, select, load, error and abort are not in it.
	 */
	private static Hashtable htmlButtonElementEventsMap = new Hashtable();					// events supported for DIID_HTMLButtonElementEvents
	
	// mappings for DIID_HTMLInputTextElementEvents
	static {		
		// Keys are DOM event type strings without an "on" prefix; each Integer value is handed
		// unchanged to the sink's addListener, removeListener and dispatchEvent, so all three
		// calls agree on the ID for a name.
		htmlInputTextElementEventsMap.put("help", new Integer(-2147418102));
		htmlInputTextElementEventsMap.put("click", new Integer(-600));
		htmlInputTextElementEventsMap.put("dblclick", new Integer(-601));
		htmlInputTextElementEventsMap.put("keypress", new Integer(-603));
		htmlInputTextElementEventsMap.put("keydown", new Integer(-602));
		htmlInputTextElementEventsMap.put("keyup", new Integer(-604));
		htmlInputTextElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlInputTextElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlInputTextElementEventsMap.put("mousemove", new Integer(-606));
		htmlInputTextElementEventsMap.put("mousedown", new Integer(-605));
		htmlInputTextElementEventsMap.put("mouseup", new Integer(-607));
		htmlInputTextElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlInputTextElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlInputTextElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlInputTextElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlInputTextElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlInputTextElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlInputTextElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlInputTextElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlInputTextElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlInputTextElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlInputTextElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlInputTextElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlInputTextElementEventsMap.put("propertychange", new Integer(-2147418093));
		// IDs in these tables are a mix of negative and small positive values; they are used only
		// as opaque keys here, so each must match the event interface paired with its table.
		htmlInputTextElementEventsMap.put("scroll", new Integer(1014));
		htmlInputTextElementEventsMap.put("focus", new Integer(-2147418111));
		htmlInputTextElementEventsMap.put("blur", new Integer(-2147418112));
		htmlInputTextElementEventsMap.put("resize", new Integer(1016));
		htmlInputTextElementEventsMap.put("drag", new Integer(-2147418092));
		htmlInputTextElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlInputTextElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlInputTextElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlInputTextElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlInputTextElementEventsMap.put("drop", new Integer(-2147418087));
		htmlInputTextElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlInputTextElementEventsMap.put("cut", new Integer(-2147418086));
		htmlInputTextElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlInputTextElementEventsMap.put("copy", new Integer(-2147418085));
		htmlInputTextElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlInputTextElementEventsMap.put("paste", new Integer(-2147418084));
		htmlInputTextElementEventsMap.put("contextmenu", new Integer(1023));
		htmlInputTextElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlInputTextElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlInputTextElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlInputTextElementEventsMap.put("readystatechange", new Integer(-609));
		htmlInputTextElementEventsMap.put("beforeeditfocus", new Integer(1027));
		// The last five entries (change, select, load, error, abort) are what set this table apart
		// from htmlButtonElementEventsMap.
		htmlInputTextElementEventsMap.put("change", new Integer(1001));
		htmlInputTextElementEventsMap.put("select", new Integer(1006));
		htmlInputTextElementEventsMap.put("load", new Integer(1003));
		htmlInputTextElementEventsMap.put("error", new Integer(1002));
		// Hashtable.put replaces an existing key, so if a name were written twice in one block
		// only the later ID would survive.
		htmlInputTextElementEventsMap.put("abort", new Integer(1000));	
	}
	
	// mappings for DIID_HTMLInputTextElementEvents2
	static {		
		// Static initialisers run once, in textual order, when the class is initialised, so all
		// four tables are complete before any listener method can read them.
		htmlInputTextElementEvents2Map.put("help", new Integer(-2147418102));
		htmlInputTextElementEvents2Map.put("click", new Integer(-600));
		htmlInputTextElementEvents2Map.put("dblclick", new Integer(-601));
		htmlInputTextElementEvents2Map.put("keypress", new Integer(-603));
		htmlInputTextElementEvents2Map.put("keydown", new Integer(-602));
		htmlInputTextElementEvents2Map.put("keyup", new Integer(-604));
		htmlInputTextElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlInputTextElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlInputTextElementEvents2Map.put("mousemove", new Integer(-606));
		htmlInputTextElementEvents2Map.put("mousedown", new Integer(-605));
		htmlInputTextElementEvents2Map.put("mouseup", new Integer(-607));
		htmlInputTextElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlInputTextElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlInputTextElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlInputTextElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlInputTextElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlInputTextElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlInputTextElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlInputTextElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlInputTextElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlInputTextElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlInputTextElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlInputTextElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlInputTextElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlInputTextElementEvents2Map.put("scroll", new Integer(1014));
		htmlInputTextElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlInputTextElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlInputTextElementEvents2Map.put("resize", new Integer(1016));
		htmlInputTextElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlInputTextElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlInputTextElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlInputTextElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlInputTextElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlInputTextElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlInputTextElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlInputTextElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlInputTextElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlInputTextElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlInputTextElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlInputTextElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlInputTextElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlInputTextElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlInputTextElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlInputTextElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlInputTextElementEvents2Map.put("readystatechange", new Integer(-609));
		// Without a beforeeditfocus entry this table runs straight from readystatechange to
		// change; otherwise the IDs match the first table entry for entry.
		htmlInputTextElementEvents2Map.put("change", new Integer(1001));
		htmlInputTextElementEvents2Map.put("select", new Integer(1006));
		htmlInputTextElementEvents2Map.put("load", new Integer(1003));
		htmlInputTextElementEvents2Map.put("error", new Integer(1002));
		htmlInputTextElementEvents2Map.put("abort", new Integer(1000));	
	}
	
	// mappings for DIID_HTMLOptionButtonElementEvents
	static {		
		// Same 51 entries as the first table, in the same order, including the five trailing names
		// that the button table lacks.
		htmlOptionButtonElementEventsMap.put("help", new Integer(-2147418102));
		htmlOptionButtonElementEventsMap.put("click", new Integer(-600));
		htmlOptionButtonElementEventsMap.put("dblclick", new Integer(-601));
		htmlOptionButtonElementEventsMap.put("keypress", new Integer(-603));
		htmlOptionButtonElementEventsMap.put("keydown", new Integer(-602));
		htmlOptionButtonElementEventsMap.put("keyup", new Integer(-604));
		htmlOptionButtonElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlOptionButtonElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlOptionButtonElementEventsMap.put("mousemove", new Integer(-606));
		htmlOptionButtonElementEventsMap.put("mousedown", new Integer(-605));
		htmlOptionButtonElementEventsMap.put("mouseup", new Integer(-607));
		htmlOptionButtonElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlOptionButtonElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlOptionButtonElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlOptionButtonElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlOptionButtonElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlOptionButtonElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlOptionButtonElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlOptionButtonElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlOptionButtonElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlOptionButtonElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlOptionButtonElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlOptionButtonElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlOptionButtonElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlOptionButtonElementEventsMap.put("scroll", new Integer(1014));
		htmlOptionButtonElementEventsMap.put("focus", new Integer(-2147418111));
		htmlOptionButtonElementEventsMap.put("blur", new Integer(-2147418112));
		htmlOptionButtonElementEventsMap.put("resize", new Integer(1016));
		htmlOptionButtonElementEventsMap.put("drag", new Integer(-2147418092));
		htmlOptionButtonElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlOptionButtonElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlOptionButtonElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlOptionButtonElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlOptionButtonElementEventsMap.put("drop", new Integer(-2147418087));
		htmlOptionButtonElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlOptionButtonElementEventsMap.put("cut", new Integer(-2147418086));
		htmlOptionButtonElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlOptionButtonElementEventsMap.put("copy", new Integer(-2147418085));
		htmlOptionButtonElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlOptionButtonElementEventsMap.put("paste", new Integer(-2147418084));
		htmlOptionButtonElementEventsMap.put("contextmenu", new Integer(1023));
		htmlOptionButtonElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlOptionButtonElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlOptionButtonElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlOptionButtonElementEventsMap.put("readystatechange", new Integer(-609));
		htmlOptionButtonElementEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlOptionButtonElementEventsMap.put("change", new Integer(1001));
		htmlOptionButtonElementEventsMap.put("select", new Integer(1006));
		htmlOptionButtonElementEventsMap.put("load", new Integer(1003));
		htmlOptionButtonElementEventsMap.put("error", new Integer(1002));
		htmlOptionButtonElementEventsMap.put("abort", new Integer(1000));	
	}
	
	// mappings for DIID_HTMLButtonElementEvents
	static {		
		// The button table repeats the first table's IDs for each name it contains, so a given
		// name maps to the same ID in all four tables.
		htmlButtonElementEventsMap.put("help", new Integer(-2147418102));
		htmlButtonElementEventsMap.put("click", new Integer(-600));
		htmlButtonElementEventsMap.put("dblclick", new Integer(-601));
		htmlButtonElementEventsMap.put("keypress", new Integer(-603));
		htmlButtonElementEventsMap.put("keydown", new Integer(-602));
		htmlButtonElementEventsMap.put("keyup", new Integer(-604));
		htmlButtonElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlButtonElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlButtonElementEventsMap.put("mousemove", new Integer(-606));
		htmlButtonElementEventsMap.put("mousedown", new Integer(-605));
		htmlButtonElementEventsMap.put("mouseup", new Integer(-607));
		htmlButtonElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlButtonElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlButtonElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlButtonElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlButtonElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlButtonElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlButtonElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlButtonElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlButtonElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlButtonElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlButtonElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlButtonElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlButtonElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlButtonElementEventsMap.put("scroll", new Integer(1014));
		htmlButtonElementEventsMap.put("focus", new Integer(-2147418111));
		htmlButtonElementEventsMap.put("blur", new Integer(-2147418112));
		htmlButtonElementEventsMap.put("resize", new Integer(1016));
		htmlButtonElementEventsMap.put("drag", new Integer(-2147418092));
		htmlButtonElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlButtonElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlButtonElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlButtonElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlButtonElementEventsMap.put("drop", new Integer(-2147418087));
		htmlButtonElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlButtonElementEventsMap.put("cut", new Integer(-2147418086));
		htmlButtonElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlButtonElementEventsMap.put("copy", new Integer(-2147418085));
		htmlButtonElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlButtonElementEventsMap.put("paste", new Integer(-2147418084));
		htmlButtonElementEventsMap.put("contextmenu", new Integer(1023));
		htmlButtonElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlButtonElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlButtonElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlButtonElementEventsMap.put("readystatechange", new Integer(-609));
		// The button table stops here, after 46 entries.
		htmlButtonElementEventsMap.put("beforeeditfocus", new Integer(1027));
	}
	
	// JOleEventSink for DIID_HTMLInputTextElementEvents 
	private JOleEventSink oleEventSink;
	
	// JOleEventSink for DIID_HTMLInputTextElementEvents2
	private JOleEventSink oleEventSink2; 
	
	// JOleEventSink for DIID_HTMLOptionButtonElementEvents
	private JOleEventSink oleEventSink3;
	
	// JOleEventSink for DIID_HTMLButtonElementEvents
	private JOleEventSink oleEventSink4;
	
	/** 
	 * @see org.w3c.dom.events.EventTarget#addEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		// The inherited thread check runs before any table lookup, so no sink is created or
		// changed unless it passes.
		checkThreadAccess();
		// A null listener is ignored without error, and no sink is created for it.
		if (listener == null) return;
		// Tables are tried in this fixed order and the first containing type wins, so a name found
		// in several tables always goes to the earliest. A null type makes Hashtable.containsKey
		// throw NullPointerException here.
		if (htmlInputTextElementEventsMap.containsKey(type)) {
			// The cast is safe because every value put into these tables in the static blocks is
			// an Integer.
			Integer eventId = (Integer)htmlInputTextElementEventsMap.get(type);
			// Sinks are built lazily on the first listener for their table, so an element nobody
			// listens to holds no sink objects.
			if (this.oleEventSink == null) {
				// The sink gets the inherited COM wrapper, this element and the GUID of the event
				// interface whose IDs the matching table holds; the GUID and the table must stay
				// paired.
				this.oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLInputTextElementEvents);
			}
			// The same ID key is looked up from the same table in removeListener and
			// dispatchEvent, which is how those calls reach this registration.
			this.oleEventSink.addListener(eventId, listener);
		} else if (htmlInputTextElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlInputTextElementEvents2Map.get(type);
			if (this.oleEventSink2 == null) {
				// Second sink, created only when a name misses the first table but is found in the
				// second; it uses the second text-events GUID.
				this.oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLInputTextElementEvents2);
			}
			this.oleEventSink2.addListener(eventId, listener);
		} else if (htmlOptionButtonElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlOptionButtonElementEventsMap.get(type);
			if (this.oleEventSink3 == null) {
				// Third sink, paired with the option-button events GUID, created on first use like
				// the others.
				this.oleEventSink3 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLOptionButtonElementEvents);
			}
			this.oleEventSink3.addListener(eventId, listener);
		} else if (htmlButtonElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlButtonElementEventsMap.get(type);
			if (this.oleEventSink4 == null) {
				// Fourth sink, paired with the button events GUID.
				this.oleEventSink4 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLButtonElementEvents);
			}
			this.oleEventSink4.addListener(eventId, listener);			
		} else {
			// A type in none of the tables ends here as a JEventException with code 0 and an empty
			// message; nothing is registered.
			throw new JEventException((short) 0, "");			
		}
	}
	
	/** 
	 * @see org.w3c.dom.events.EventTarget#removeEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		// Same thread check as addEventListener, done before any sink field is read.
		checkThreadAccess();
		// Uses the same first-match table order as addEventListener, so a removal reaches the very
		// sink that registration used.
		if (htmlInputTextElementEventsMap.containsKey(type)) {
			// No sink for this table means nothing was registered through it, so the call returns
			// quietly instead of throwing.
			if (this.oleEventSink == null) return;
			Integer eventId = (Integer)htmlInputTextElementEventsMap.get(type);
			this.oleEventSink.removeListener(eventId, listener);
			// When the sink holds no listeners it is disposed and the field set to null; the next
			// addEventListener then builds a fresh sink, and a later removal takes the early
			// return instead of touching a disposed sink.
			if (this.oleEventSink.isEmpty()) {
				this.oleEventSink.dispose();
				this.oleEventSink = null;
			}
		} else if (htmlInputTextElementEvents2Map.containsKey(type)) {
			if (this.oleEventSink2 == null) return;
			Integer eventId = (Integer)htmlInputTextElementEvents2Map.get(type);
			this.oleEventSink2.removeListener(eventId, listener);
			// Same empty-check, dispose and clear sequence for the second sink.
			if (this.oleEventSink2.isEmpty()) {
				this.oleEventSink2.dispose();
				this.oleEventSink2 = null;
			}
		} else if (htmlOptionButtonElementEventsMap.containsKey(type)) {
			if (this.oleEventSink3 == null) return;
			Integer eventId = (Integer)htmlOptionButtonElementEventsMap.get(type);
			this.oleEventSink3.removeListener(eventId, listener);
			// Same sequence for the third sink.
			if (this.oleEventSink3.isEmpty()) {
				this.oleEventSink3.dispose();
				this.oleEventSink3 = null;
			}
		} else if (htmlButtonElementEventsMap.containsKey(type)) {
			if (this.oleEventSink4 == null) return;
			Integer eventId = (Integer)htmlButtonElementEventsMap.get(type);
			this.oleEventSink4.removeListener(eventId, listener);
			// Same sequence for the fourth sink.
			if (this.oleEventSink4.isEmpty()) {
				this.oleEventSink4.dispose();
				this.oleEventSink4 = null;
			}
		} else {
			// Unlike the missing-sink case, which returns silently, a type in no table throws
			// JEventException with code 0 and an empty message.
			throw new JEventException((short) 0, "");			
		}
	}

	/**
	 * @see org.w3c.dom.events.EventTarget#dispatchEvent(org.w3c.dom.events.Event)
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		// Thread check first, before the event's type is read.
		checkThreadAccess();
		// The event's own type chooses the table; a null event or a null type gives
		// NullPointerException, the latter from Hashtable.containsKey.
		String type = event.getType();
		if (htmlInputTextElementEventsMap.containsKey(type)) {
			// Dispatching a known type while its table has no sink throws JEventException with the
			// type as message, rather than returning false.
			if (this.oleEventSink == null) {
				throw new JEventException((short) 0, type);
			}
			Integer eventId = (Integer)htmlInputTextElementEventsMap.get(type);
			// A false result from the sink is also turned into a JEventException with the type as
			// message, so callers see either an exception or true.
			if (!this.oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException((short) 0, type);
			}
		} else if (htmlInputTextElementEvents2Map.containsKey(type)) {
			if (this.oleEventSink2 == null) {
				throw new JEventException((short) 0, type);
			}
			Integer eventId = (Integer)htmlInputTextElementEvents2Map.get(type);
			if (!this.oleEventSink2.dispatchEvent(eventId, event)) {
				throw new JEventException((short) 0, type);
			}
		} else if (htmlOptionButtonElementEventsMap.containsKey(type)) {
			if (this.oleEventSink3 == null) {
				throw new JEventException((short) 0, type);
			}
			Integer eventId = (Integer)htmlOptionButtonElementEventsMap.get(type);
			if (!this.oleEventSink3.dispatchEvent(eventId, event)) {
				throw new JEventException((short) 0, type);
			}
		} else if (htmlButtonElementEventsMap.containsKey(type)) {
			if (this.oleEventSink4 == null) {
				throw new JEventException((short) 0, type);
			}
			Integer eventId = (Integer)htmlButtonElementEventsMap.get(type);
			if (!this.oleEventSink4.dispatchEvent(eventId, event)) {
				throw new JEventException((short) 0, type);
			}			
		} else {
			// Types in no table throw with an empty message, unlike the known-type failures above,
			// which carry the type name.
			throw new JEventException((short) 0, "");			
		}
		
		// Reached only when a sink accepted the event; every failure path above throws first.
		return true;
	}
	
	// constructor
	JHTMLInputElement(IUnknownWrapper wrapper) {
		// The wrapper goes to JHTMLControlElement, which holds it; that inherited wrapper field is
		// what every JOleEventSink and child wrapper created in this class receives.
		super(wrapper);
	}

	// get an IHTMLInputElement object
	private IHTMLInputElement getHTMLInputElement() {
		// One-slot array that QueryInterface fills with the interface pointer.
		long[] ppv = new long[1];
		int rc = this.getIUnknown().QueryInterface(IHTMLInputElement.IIDIHTMLInputElement, ppv);
		// On S_OK the new IHTMLInputElement holds the reference QueryInterface added, which the
		// caller must Release; any other return code yields null.
		if (rc == COM.S_OK) return new IHTMLInputElement(ppv[0]);
		return null;
	}
	
	// get an IHTMLInputElement2 object
	private IHTMLInputElement2 getHTMLInputElement2() {
		long[] ppv = new long[1];
		// The second input interface serves accept and usemap; on S_OK the caller owns a reference
		// it must Release, otherwise null is returned.
		int rc = this.getIUnknown().QueryInterface(IHTMLInputElement2.IIDIHTMLInputElement2, ppv);
		if (rc == COM.S_OK) return new IHTMLInputElement2(ppv[0]);
		return null;
	}
	
	/**
	 * Returns the owning form as a JHTMLFormElement, or null when the COM call fails or hands back
	 * a 0 pointer.
	 */
	public HTMLFormElement getForm () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getForm(ppv);
		// The input interface is released straight after the call, before the result is examined,
		// so no return path leaves it referenced.
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			// The pointer from getForm already carries a reference for the caller, so the child
			// wrapper is made without another AddRef and the form keeps exactly one reference.
			return new JHTMLFormElement(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ppv[0])));
		}
		return null;
	}

	/**
	 * Reads the default value as a BSTR; a failed call and a 0 BSTR pointer both give null.
	 */
	public String getDefaultValue () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getDefaultValue(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			// The BSTR is copied into a Java String before SysFreeString frees it, since this
			// method owns the out string it received.
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	public void setDefaultValue (String defaultValue) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		// BSTRFromString allocates a native string that this method owns and must free.
		final long bstrDefaultValue = COMex.BSTRFromString(defaultValue);
		pObj.setDefaultValue(bstrDefaultValue);
		pObj.Release();
		// Freed only after setDefaultValue has returned, since the COM call reads it during the
		// call; the result code of the set is not examined.
		COM.SysFreeString(bstrDefaultValue);
	}

	/**
	 * Any nonzero VARIANT_BOOL reads as true; a failed call reads as false, so it cannot be told
	 * apart from an unchecked default.
	 */
	public boolean getDefaultChecked () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getDefaultChecked(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return false;
		return (ppv[0] != 0);
	}

	public void setDefaultChecked (boolean defaultChecked) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		// true is sent as -1, the all-bits-set VARIANT_BOOL true, and false as 0.
		pObj.setDefaultChecked(defaultChecked ? -1 : 0);
		pObj.Release();
	}

	public String getAccept () {
		checkThreadAccess();
		// accept lives on IHTMLInputElement2, so this getter queries the second input interface
		// instead of the first.
		final IHTMLInputElement2 pObj = getHTMLInputElement2();
		final long[] ppv = new long[1];
		int rc = pObj.getAccept(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Same allocate, call, release and free order as the other string setters, on
	 * IHTMLInputElement2.
	 */
	public void setAccept (String accept) {
		checkThreadAccess();
		final IHTMLInputElement2 pObj = getHTMLInputElement2();
		final long bstrAccept = COMex.BSTRFromString(accept);
		pObj.setAccept(bstrAccept);
		pObj.Release();
		COM.SysFreeString(bstrAccept);
	}

	public String getAccessKey () {
		checkThreadAccess();
		// The access key comes from IHTMLElement2, obtained through the inherited getHTMLElement2
		// rather than either input interface.
		final IHTMLElement2 pObj = getHTMLElement2();
		final long[] ppv = new long[1];
		int rc = pObj.getAccessKey(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Writes the access key through IHTMLElement2, freeing the temporary BSTR after the call.
	 */
	public void setAccessKey (String accessKey) {
		checkThreadAccess();
		final IHTMLElement2 pObj = getHTMLElement2();
		final long bstrAccessKey = COMex.BSTRFromString(accessKey);
		pObj.setAccessKey(bstrAccessKey);
		pObj.Release();
		COM.SysFreeString(bstrAccessKey);
	}

	/**
	 * Align is read as a BSTR; null on failure or a 0 pointer.
	 */
	public String getAlign () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getAlign(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Align is set from a temporary BSTR that is freed after the call.
	 */
	public void setAlign (String align) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrAlign = COMex.BSTRFromString(align);
		pObj.setAlign(bstrAlign);
		pObj.Release();
		COM.SysFreeString(bstrAlign);
	}

	/**
	 * Alt text uses the same BSTR read, copy and free sequence as the other string getters.
	 */
	public String getAlt () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getAlt(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Alt text setter; the temporary BSTR outlives the COM call and is then freed.
	 */
	public void setAlt (String alt) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrAlt = COMex.BSTRFromString(alt);
		pObj.setAlt(bstrAlt);
		pObj.Release();
		COM.SysFreeString(bstrAlt);
	}

	/**
	 * border is a VARIANT rather than a BSTR, so the value is read through VARIANT2 and Variant2.
	 */
	public String getBorder () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		// VARIANT2 allocates the native VARIANT whose pData the COM call fills; both return paths
		// dispose it.
		VARIANT2 ppv = new VARIANT2();
		int rc = pObj.getBorder(ppv.pData);
		pObj.Release();
		// On failure the VARIANT is disposed before returning null, so nothing native remains
		// allocated.
		if (rc != COM.S_OK) {
			ppv.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		// Variant2 reads the filled VARIANT, and getString produces the Java text before ppv is
		// disposed on the next lines.
		var.setData(ppv.pData);
		String result = var.getString();
		ppv.dispose();
		return result;
	}

	public void setBorder (String border) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		// The border string is wrapped in a native VARIANT2 that is disposed only after setBorder
		// returns.
		VARIANT2 pvarBorder = new VARIANT2(border);
		pObj.setBorder(pvarBorder);
		pObj.Release();
		pvarBorder.dispose();
	}

	/**
	 * Checked state as a VARIANT_BOOL: nonzero is true, a failed call is false.
	 */
	public boolean getChecked () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getChecked(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return false;
		return (ppv[0] != 0);
	}

	public void setChecked (boolean checked) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		// true becomes -1 and false 0, matching the other boolean setters.
		pObj.setChecked(checked ? -1 : 0);
		pObj.Release();
	}

	/**
	 * Read-only flag with no setter here; a failed call reads as false.
	 */
	public boolean getComplete () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getComplete(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return false;
		return (ppv[0] != 0);
	}

	/**
	 * Returns a JHTMLTxtRange for this input, or null when the call fails or gives a 0 pointer.
	 */
	public JHTMLTxtRange createTextRange() {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.createTextRange(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			// The range pointer already carries a reference from createTextRange, so the wrapper
			// is created without AddRef, as in getForm.
			return new JHTMLTxtRange(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ppv[0])));
		}
		return null;
	}

	/**
	 * Disabled flag: nonzero is true, failure is false.
	 */
	public boolean getDisabled () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getDisabled(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return false;
		return (ppv[0] != 0);
	}

	/**
	 * Sends -1 for true and 0 for false.
	 */
	public void setDisabled (boolean disabled) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.setDisabled(disabled ? -1 : 0);
		pObj.Release();
	}

	/**
	 * The COM method is spelled getDynsrc while the Java method is getDynSrc; the value is a BSTR,
	 * null on failure.
	 */
	public String getDynSrc () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getDynsrc(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Writes through setDynsrc with a temporary BSTR freed after the call.
	 */
	public void setDynSrc (String dynSrc) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrDynSrc = COMex.BSTRFromString(dynSrc);
		pObj.setDynsrc(bstrDynSrc);
		pObj.Release();
		COM.SysFreeString(bstrDynSrc);
	}

	/**
	 * Height comes back as a plain int; a failed call returns 0, the same as a real height of 0.
	 */
	public int getHeight () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getHeight(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return 0;
		return ppv[0];
	}

	/**
	 * The int is passed as-is with no range check; the result code is not examined.
	 */
	public void setHeight (int height) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.setHeight(height);
		pObj.Release();
	}

	/**
	 * Horizontal spacing as an int; 0 on failure.
	 */
	public int getHspace () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getHspace(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return 0;
		return ppv[0];
	}

	/**
	 * Passes the int straight through to COM.
	 */
	public void setHspace (int hspace) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.setHspace(hspace);
		pObj.Release();
	}

	/**
	 * Indeterminate flag: nonzero is true, failure is false.
	 */
	public boolean getIndeterminate () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getIndeterminate(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return false;
		return (ppv[0] != 0);
	}

	/**
	 * -1 for true, 0 for false.
	 */
	public void setIndeterminate (boolean indeterminate) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.setIndeterminate(indeterminate ? -1 : 0);
		pObj.Release();
	}

	/**
	 * loop is a VARIANT; a failed call, an empty VARIANT and a stored 0 all read as 0.
	 */
	public int getLoop () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		VARIANT2 ppv = new VARIANT2();
		int rc = pObj.getLoop(ppv.pData);
		pObj.Release();
		if (rc != COM.S_OK) {
			ppv.dispose();
			return 0;
		}
		Variant2 var = new Variant2();
		var.setData(ppv.pData);
		// VT_EMPTY is checked before getInt so an unset loop maps to 0 instead of being converted;
		// the VARIANT is disposed on this path too.
		if (var.getType() == COM.VT_EMPTY) {
			ppv.dispose();
			return 0;
		}
		int result = var.getInt();
		ppv.dispose();
		return result;
	}

	public void setLoop (int loop) {		
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		// The int is wrapped in a native VARIANT2 that is disposed after setLoop returns.
		VARIANT2 pvarLoop = new VARIANT2(loop);
		pObj.setLoop(pvarLoop);
		pObj.Release();
		pvarLoop.dispose();
	}

	/**
	 * The COM name is getLowsrc; a BSTR read that returns null on failure.
	 */
	public String getLowSrc () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getLowsrc(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Writes through setLowsrc, freeing the temporary BSTR afterward.
	 */
	public void setLowSrc (String lowSrc) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrLowSrc = COMex.BSTRFromString(lowSrc);
		pObj.setLowsrc(bstrLowSrc);
		pObj.Release();
		COM.SysFreeString(bstrLowSrc);
	}

	/**
	 * Maximum length as an int; a failed call returns 0.
	 */
	public int getMaxLength () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getMaxLength(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return 0;
		return ppv[0];
	}

	/**
	 * The int goes to COM unchecked, so negative values are passed on as they are.
	 */
	public void setMaxLength (int maxLength) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.setMaxLength(maxLength);
		pObj.Release();
	}

	/**
	 * Name attribute as a BSTR; null on failure or a 0 pointer.
	 */
	public String getName () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getName(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Name setter with the usual temporary BSTR.
	 */
	public void setName (String name) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrName = COMex.BSTRFromString(name);
		pObj.setName(bstrName);
		pObj.Release();
		COM.SysFreeString(bstrName);
	}

	/**
	 * Read-only flag: nonzero is true, failure is false.
	 */
	public boolean getReadOnly () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getReadOnly(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return false;
		return (ppv[0] != 0);
	}

	/**
	 * -1 for true, 0 for false.
	 */
	public void setReadOnly(boolean readOnly) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.setReadOnly(readOnly ? -1 : 0);
		pObj.Release();
	}

	/**
	 * Read-only string state with no setter; null when the call fails or the pointer is 0.
	 */
	public String getReadyState () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getReadyState(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * COM keeps size as an int, returned as decimal text: 20 becomes "20", and a failed call gives
	 * null.
	 */
	public String getSize () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getSize(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return null;
		return Integer.toString(ppv[0]);
	}

	public void setSize (String size) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		// Integer.parseInt takes only decimal integers, so "20" sets 20 while "20px", "" or null
		// throws NumberFormatException.
		int nSize = Integer.parseInt(size);
		pObj.setSize(nSize);
		pObj.Release();
	}

	/**
	 * Source as a BSTR; null on failure.
	 */
	public String getSrc () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getSrc(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Source setter with a temporary BSTR freed after the call.
	 */
	public void setSrc (String src) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrSrc = COMex.BSTRFromString(src);
		pObj.setSrc(bstrSrc);
		pObj.Release();
		COM.SysFreeString(bstrSrc);
	}

	/**
	 * start is a BSTR, not a number; null on failure or a 0 pointer.
	 */
	public String getStart () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getStart(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Writes start as a string through a temporary BSTR.
	 */
	public void setStart (String start) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrStart = COMex.BSTRFromString(start);
		pObj.setStart(bstrStart);
		pObj.Release();
		COM.SysFreeString(bstrStart);
	}

	/**
	 * Status as a VARIANT_BOOL: nonzero is true, failure is false.
	 */
	public boolean getStatus () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getStatus(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return false;
		return (ppv[0] != 0);
	}

	/**
	 * -1 for true, 0 for false.
	 */
	public void setStatus (boolean status) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.setStatus(status ? -1 : 0);
		pObj.Release();
	}

	/**
	 * Type is read live from COM each call; null on failure.
	 */
	public String getType () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getType(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * BSTR read; null on failure or a 0 pointer.
	 */
	public String getVrml () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getVrml(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Setter using the shared temporary BSTR pattern.
	 */
	public void setVrml (String vrml) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrVrml = COMex.BSTRFromString(vrml);
		pObj.setVrml(bstrVrml);
		pObj.Release();
		COM.SysFreeString(bstrVrml);
	}

	/**
	 * Vertical spacing as an int; 0 on failure.
	 */
	public int getVspace () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getVspace(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return 0;
		return ppv[0];
	}

	/**
	 * Passes the int straight through.
	 */
	public void setVspace (int vspace) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.setVspace(vspace);
		pObj.Release();
	}

	/**
	 * Width as an int; 0 on failure, indistinguishable from a real 0.
	 */
	public int getWidth () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final int[] ppv = new int[1];
		int rc = pObj.getWidth(ppv);
		pObj.Release();
		if (rc != COM.S_OK) return 0;
		return ppv[0];
	}

	/**
	 * The int goes to COM unchecked.
	 */
	public void setWidth (int width) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.setWidth(width);
		pObj.Release();
	}

	/**
	 * usemap is on IHTMLInputElement2, like accept.
	 */
	public String getUseMap () {
		checkThreadAccess();
		final IHTMLInputElement2 pObj = getHTMLInputElement2();
		final long[] ppv = new long[1];
		int rc = pObj.getUseMap(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Writes usemap through IHTMLInputElement2 with a temporary BSTR.
	 */
	public void setUseMap (String useMap) {
		checkThreadAccess();
		final IHTMLInputElement2 pObj = getHTMLInputElement2();
		final long bstrUseMap = COMex.BSTRFromString(useMap);
		pObj.setUseMap(bstrUseMap);
		pObj.Release();
		COM.SysFreeString(bstrUseMap);
	}
	
	/**
	 * Current value as a BSTR, copied into Java and then freed; null on failure or a 0 pointer.
	 */
	public String getValue () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long[] ppv = new long[1];
		int rc = pObj.getValue(ppv);
		pObj.Release();
		if (rc == COM.S_OK && ppv[0] != 0) {
			String value = COMex.StringFromBSTR(ppv[0]);
			COM.SysFreeString(ppv[0]);
			return value;
		}
		return null;
	}

	/**
	 * Value setter; the BSTR is freed only after setValue has returned.
	 */
	public void setValue (String value) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrValue = COMex.BSTRFromString(value);
		pObj.setValue(bstrValue);
		pObj.Release();
		COM.SysFreeString(bstrValue);
	}

	/**
	 * Forwards to the COM select method; no result code is examined.
	 */
	public void select () {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		pObj.select();
		pObj.Release();
	}

	/**
	 * Writes the type through a temporary BSTR; the result code of setType is not examined.
	 */
	public void setType (String type) {
		checkThreadAccess();
		final IHTMLInputElement pObj = getHTMLInputElement();
		final long bstrType = COMex.BSTRFromString(type);
		pObj.setType(bstrType);
		pObj.Release();
		COM.SysFreeString(bstrType);
	}
	
	/** 
	 * @see org.w3c.dom.Node#getNodeName()
	 */
	public String getNodeName() {
		// Constant node name whatever the type attribute holds; no COM call and no thread check
		// are made.
		return "INPUT";	
	}
	
}
