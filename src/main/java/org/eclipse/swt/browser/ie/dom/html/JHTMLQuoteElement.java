/*
 * Exposes a browser quote element as a W3C DOM HTMLQuoteElement, routing DOM event registration to
 * native element events and reading and writing its cite text. Two static tables turn a DOM event
 * type name into a numeric event id, and the first table that contains the name chooses which of
 * two lazily created event sinks handles it. The sink fields are the per-instance state shared by
 * the three listener methods: addEventListener creates a sink, removeEventListener disposes of it
 * once empty, and dispatchEvent needs it to exist. A listener must therefore be added for a type
 * before an event of that type can be dispatched. Cite access queries the block-element interface
 * anew on each call and releases it before returning.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBlockElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLQuoteElement;

public final class JHTMLQuoteElement extends JHTMLElement implements HTMLQuoteElement {

	/**
	 * Checked first by all three listener methods, so a name present in both tables always
	 * resolves here and goes to the HTMLElementEvents sink.
	 */
	private static Hashtable htmlDocDerivedEventsMap = new Hashtable();
	
	/**
	 * Consulted only when the first table lacks the name; of the names loaded below, only
	 * "afterupdate" is missing from the first table, so only it ever reaches the
	 * HTMLElementEvents2 sink.
	 */
	private static Hashtable htmlDocDerivedEvents2Map = new Hashtable();

	static {
		// HTMLElementEvents
		htmlDocDerivedEventsMap.put("activate",				new Integer(0x414)); // DISPID_EVMETH_ONACTIVATE
		htmlDocDerivedEventsMap.put("beforeactivate",		new Integer(0x417)); // DISPID_EVMETH_ONBEFOREACTIVATE
		htmlDocDerivedEventsMap.put("blur",					new Integer(0x80010000)); // DISPID_EVMETH_ONBLUR
		htmlDocDerivedEventsMap.put("controlselect",		new Integer(0x40c)); // DISPID_EVMETH_ONCONTROLSELECT
		htmlDocDerivedEventsMap.put("deactivate",			new Integer(0x415)); // DISPID_EVMETH_ONDEACTIVATE

		htmlDocDerivedEventsMap.put("drag",					new Integer(0x80010014)); // DISPID_EVMETH_ONDRAG
		htmlDocDerivedEventsMap.put("dragend",				new Integer(0x80010015)); // DISPID_EVMETH_ONDRAGEND	
		htmlDocDerivedEventsMap.put("dragenter",			new Integer(0x80010016)); // DISPID_EVMETH_ONDRAGENTER
		htmlDocDerivedEventsMap.put("dragleave",			new Integer(0x80010018)); // DISPID_EVMETH_ONDRAGLEAVE
		htmlDocDerivedEventsMap.put("dragover",				new Integer(0x80010017)); // DISPID_EVMETH_ONDRAGOVER
		htmlDocDerivedEventsMap.put("dragstart",			new Integer(0x8001000b)); // DISPID_EVMETH_ONDRAGSTART
		htmlDocDerivedEventsMap.put("drop",					new Integer(0x80010019)); // DISPID_EVMETH_ONDROP

		htmlDocDerivedEventsMap.put("focus",				new Integer(0x80010001)); // DISPID_EVMETH_ONFOCUS
		htmlDocDerivedEventsMap.put("keydown",				new Integer(0xfffffda6)); // DISPID_EVMETH_ONKEYDOWN
		htmlDocDerivedEventsMap.put("keypress",				new Integer(0xfffffda5)); // DISPID_EVMETH_ONKEYPRESS
		htmlDocDerivedEventsMap.put("keyup",				new Integer(0xfffffda4)); // DISPID_EVMETH_ONKEYUP
		htmlDocDerivedEventsMap.put("move",					new Integer(0x40b)); // DISPID_EVMETH_ONMOVE
		htmlDocDerivedEventsMap.put("moveend",				new Integer(0x40f)); // DISPID_EVMETH_ONMOVEEND
		htmlDocDerivedEventsMap.put("movestart",			new Integer(0x40e)); // DISPID_EVMETH_ONMOVESTART
		htmlDocDerivedEventsMap.put("readystatechange",		new Integer(0xfffffd9f)); // DISPID_EVMETH_ONREADYSTATECHANGE
		htmlDocDerivedEventsMap.put("resizeend",			new Integer(0x411)); // DISPID_EVMETH_ONRESIZEEND
		htmlDocDerivedEventsMap.put("resizestart",			new Integer(0x410)); // DISPID_EVMETH_ONRESIZESTART
		htmlDocDerivedEventsMap.put("selectstart",			new Integer(0x8001000c)); // DISPID_EVMETH_ONSELECTSTART

		//HTMLElementEvents2
		htmlDocDerivedEvents2Map.put("activate",			new Integer(0x414)); // DISPID_EVMETH_ONACTIVATE
		// Present only in this table, which makes it the single type that creates or uses
		// oleEventSink2.
		htmlDocDerivedEvents2Map.put("afterupdate",			new Integer(0x80010005)); // DISPID_EVMETH_ONAFTERUPDATE
		htmlDocDerivedEvents2Map.put("beforeactivate",		new Integer(0x00000417)); // DISPID_EVMETH_ONBEFOREACTIVATE
		htmlDocDerivedEvents2Map.put("blur",				new Integer(0x80010000)); // DISPID_EVMETH_ONBLUR
		htmlDocDerivedEvents2Map.put("controlselect",		new Integer(0x0000040c)); // DISPID_EVMETH_ONCONTROLSELECT
		htmlDocDerivedEvents2Map.put("deactivate",			new Integer(0x00000415)); // DISPID_EVMETH_ONDEACTIVATE
		htmlDocDerivedEvents2Map.put("drag",				new Integer(0x80010014)); // DISPID_EVMETH_ONDRAG
		htmlDocDerivedEvents2Map.put("dragend",				new Integer(0x80010015)); // DISPID_EVMETH_ONDRAGEND
		htmlDocDerivedEvents2Map.put("dragenter",			new Integer(0x80010016)); // DISPID_EVMETH_ONDRAGENTER
		htmlDocDerivedEvents2Map.put("dragleave",			new Integer(0x80010018)); // DISPID_EVMETH_ONDRAGLEAVE
		htmlDocDerivedEvents2Map.put("dragover",			new Integer(0x80010017)); // DISPID_EVMETH_ONDRAGOVER
		htmlDocDerivedEvents2Map.put("dragstart",			new Integer(0x8001000b)); // DISPID_EVMETH_ONDRAGSTART
		htmlDocDerivedEvents2Map.put("drop",				new Integer(0x80010019)); // DISPID_EVMETH_ONDROP
		htmlDocDerivedEvents2Map.put("focus",				new Integer(0x80010001)); // DISPID_EVMETH_ONFOCUS
		htmlDocDerivedEvents2Map.put("keydown",				new Integer(0xfffffda6)); // DISPID_EVMETH_ONKEYDOWN
		htmlDocDerivedEvents2Map.put("keypress",			new Integer(0xfffffda5)); // DISPID_EVMETH_ONKEYPRESS
		htmlDocDerivedEvents2Map.put("keyup",				new Integer(0xfffffda4)); // DISPID_EVMETH_ONKEYUP
		htmlDocDerivedEvents2Map.put("move",				new Integer(0x0000040b)); // DISPID_EVMETH_ONMOVE
		htmlDocDerivedEvents2Map.put("moveend",				new Integer(0x0000040f)); // DISPID_EVMETH_ONMOVEEND
		htmlDocDerivedEvents2Map.put("movestart",			new Integer(0x0000040e)); // DISPID_EVMETH_ONMOVESTART
		htmlDocDerivedEvents2Map.put("readystatechange",	new Integer(0xfffffd9f)); // DISPID_EVMETH_ONREADYSTATECHANGE
		htmlDocDerivedEvents2Map.put("resizeend",			new Integer(0x00000411)); // DISPID_EVMETH_ONRESIZEEND
		htmlDocDerivedEvents2Map.put("resizestart",			new Integer(0x00000410)); // DISPID_EVMETH_ONRESIZESTART
		htmlDocDerivedEvents2Map.put("selectstart",			new Integer(0x8001000c)); // DISPID_EVMETH_ONSELECTSTART

	}

	/**
	 * Null until the first listener for a name in the first table is added, and set back to null
	 * after its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	
	/**
	 * Same lifecycle as oleEventSink, but driven only by names that the second table alone
	 * contains.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * This method is gets called when the user adds a listener to the following events:
	 * "activate", "afterupdate", "beforeactivate", "blur", "controlselect", "deactivate", "drag", "dragend",
	 * "dragenter", "dragleave", "dragover", "dragstart", "drop", "focus", "keydown", "keypress", "keyup", "move", 
	 * "moveend", "movestart", "readystatechange", "resizeend", "resizestart", "selectstart"
	 */
	public synchronized void addEventListener(final String type, final EventListener listener, final boolean useCapture) {
		checkThreadAccess();
		// A null listener is dropped silently before any lookup, so it neither creates a sink nor
		// raises the unknown-type exception.
		if (listener == null) return;
		if (htmlDocDerivedEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type); 
			// One sink serves every event id of its interface; it is created only on first use so
			// that no native connection exists while nothing is listening.
			if (oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(eventId, listener);
		}
		else if (htmlDocDerivedEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlDocDerivedEvents2Map.get(type); 
			if (oleEventSink2 == null)
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(eventId, listener);
		}
		else throw new JEventException((short) 0, "");
	}

	/**
	 * This method is gets called when the user removes a listener from the following events:
	 * "activate", "afterupdate", "beforeactivate", "blur", "controlselect", "deactivate", "drag", "dragend",
	 * "dragenter", "dragleave", "dragover", "dragstart", "drop", "focus", "keydown", "keypress", "keyup", "move", 
	 * "moveend", "movestart", "readystatechange", "resizeend", "resizestart", "selectstart"
	 */
	public synchronized void removeEventListener(final String type, final EventListener listener, final boolean useCapture) {
		checkThreadAccess();
		if (htmlDocDerivedEventsMap.containsKey(type)) {
			// Removing a listener before any was added for this interface returns quietly instead
			// of throwing.
			if (oleEventSink == null)
				return;
			Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type); 
			oleEventSink.removeListener(eventId, listener);
			// Disposing of the emptied sink and clearing the field lets a later addEventListener
			// start a fresh sink through the null check above.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		}
		else if (htmlDocDerivedEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				return;
			Integer eventId = (Integer)htmlDocDerivedEvents2Map.get(type); 
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		}
		else throw new JEventException((short) 0, "");
	}
	
	/**
	 * This method generates the following events:
	 * "activate", "afterupdate", "beforeactivate", "blur", "controlselect", "deactivate", "drag", "dragend",
	 * "dragenter", "dragleave", "dragover", "dragstart", "drop", "focus", "keydown", "keypress", "keyup", "move", 
	 * "moveend", "movestart", "readystatechange", "resizeend", "resizestart", "selectstart"
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		final String type = event.getType();
		if (htmlDocDerivedEventsMap.containsKey(type)) {
			// Without a sink no listener exists for this interface, so dispatch fails with the
			// type as the message; a type in neither table, such as "click", reaches the last
			// branch and fails with an empty message instead.
			if (oleEventSink == null)
				throw new JEventException((short) 0, type);
			final Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type); 
			// A false result from the sink is turned into an exception, so this method never
			// returns false.
			if (!oleEventSink.dispatchEvent(eventId, event))
				throw new JEventException((short) 0, type);
			return (true);
		}
		else if (htmlDocDerivedEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				throw new JEventException((short) 0, type);
			final Integer eventId = (Integer)htmlDocDerivedEvents2Map.get(type); 
			if (!oleEventSink2.dispatchEvent(eventId, event))
				throw new JEventException((short) 0, type);
			return (true);
		}
		else throw new JEventException((short) 0, "");
	}

	/**
	 * Package-private, so instances are made only within this package; the wrapper stored by the
	 * superclass is later handed to each event sink.
	 */
	JHTMLQuoteElement(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	
	/**
	 * Returns a new interface reference on success and null on any other HRESULT; the caller owns
	 * the reference and must Release it.
	 */
	private IHTMLBlockElement2 getHTMLBlockElement2() {
		final long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLBlockElement2.IIDIHTMLBlockElement2, ptr) == COM.S_OK)
			return new IHTMLBlockElement2(ptr[0]);
		return (null);
	}


	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLQuoteElement#getCite()
	 */
	public String getCite() {
		checkThreadAccess();
		IHTMLBlockElement2 htmlBlockElement2 = getHTMLBlockElement2();
		// If the element does not support the block-element interface, the cite is reported as
		// null.
		if (htmlBlockElement2 == null)
			return (null);
		final long[] ptr = new long[1];
		final int hresult = htmlBlockElement2.getCite(ptr);
		// Released straight after the call, because the returned string buffer does not depend on
		// the interface reference.
		htmlBlockElement2.Release();
		// Both a failed HRESULT and a null string pointer yield null, so callers cannot tell an
		// absent cite from a failed read.
		if (hresult == COM.S_OK && 0 != ptr[0]) {
			final String citeText = COMex.StringFromBSTR(ptr[0]);
			// The Java string is copied out first, so the native string can be freed here without
			// affecting the returned value.
			COM.SysFreeString(ptr[0]);
			return citeText;
		}
		return (null);
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLQuoteElement#setCite(java.lang.String)
	 */
	public void setCite(String cite) {
		checkThreadAccess();
		IHTMLBlockElement2 htmlBlockElement2 = getHTMLBlockElement2();
		if (htmlBlockElement2 == null)
			return;
		// The native string must outlive the setCite call, so it is freed only after the interface
		// has been released.
		final long data = COMex.BSTRFromString(cite);
		htmlBlockElement2.setCite(data);
		htmlBlockElement2.Release();
		// Freed on the success path only; the early return above happens before any native string
		// is allocated.
		COM.SysFreeString(data);
	}

}
