/*
 * Wraps the COM object of an IE fieldset element as a W3C HTMLFieldSetElement, giving access to
 * its form and align properties and routing DOM event listeners to native event sinks. Each getter
 * or setter queries the COM interface it needs from the wrapped IUnknown, makes one call, releases
 * the interface at once, and frees any BSTR it sent or received. Listener calls look the event
 * type up in two static name-to-DISPID tables. They create one JOleEventSink per table on first
 * use and dispose it when its last listener is removed. dispatchEvent needs that sink to exist
 * already, and every public method calls checkThreadAccess first.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFieldSetElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFieldSetElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.ole.win32.OLE;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFieldSetElement;
import org.w3c.dom.html.HTMLFormElement;

/**
 * Final subclass of JHTMLControlElement that adds only the fieldset properties and the event
 * routing below.
 */
public final class JHTMLFieldSetElement extends JHTMLControlElement implements HTMLFieldSetElement {

	/**
	 * Maps an event type name to the Integer key used with the first sink. It is shared by all
	 * instances, filled once in the static block and never changed afterwards.
	 */
	private static Hashtable htmlTextContainerEventsMap = new Hashtable();
	/**
	 * Same kind of mapping for the second sink; it is consulted only when the first table lacks
	 * the type.
	 */
	private static Hashtable htmlTextContainerEvents2Map = new Hashtable();
	// DISPIDs of the HTMLTextContainerEvents and HTMLTextContainerEvents2 interfaces
	static {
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
		htmlTextContainerEventsMap.put("change", new Integer(1001));
		htmlTextContainerEventsMap.put("select", new Integer(1006));
		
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
		htmlTextContainerEvents2Map.put("change", new Integer(1001));
		htmlTextContainerEvents2Map.put("select", new Integer(1006));
	}

	/**
	 * Set on the first addEventListener for a type in the first table and reset to null when its
	 * last listener is removed, so null means no sink exists for that table.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Counterpart of oleEventSink for the second table, with the same create-on-add and
	 * dispose-on-empty lifecycle.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * @see org.w3c.dom.events.EventTarget#addEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		// Runs before any state is read, as in every public method of this class.
		checkThreadAccess();
		
		// A null listener is ignored rather than rejected, and useCapture is never read in this
		// method.
		if (listener == null)
		{
			return;
		}
		// The first table is checked first, so a type listed in both tables, such as click, goes
		// only to the first sink.
		if (htmlTextContainerEventsMap.containsKey(type)) {
			// The tables never change after class initialisation, so get after a true containsKey
			// returns a non-null Integer.
			Integer eventId = (Integer)htmlTextContainerEventsMap.get(type);
			// Created lazily, so no sink object exists for this element until a listener for this
			// table arrives.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlTextContainerEvents2Map.containsKey(type)){
			Integer eventId = (Integer)htmlTextContainerEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else {
			// Unknown types fail with UNSPECIFIED_EVENT_TYPE_ERR and an empty message, leaving
			// both sinks unchanged.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * @see org.w3c.dom.events.EventTarget#removeEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();

		// Follows the same table order as addEventListener, so a type is removed from the sink it
		// was added to.
		if (htmlTextContainerEventsMap.containsKey(type)) {
			// No sink means nothing was registered for this table, so the call returns quietly.
			if (oleEventSink == null) {
				return;
			}
			Integer eventId = (Integer)htmlTextContainerEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			
			// An empty sink is disposed and nulled, so the next addEventListener builds a fresh
			// one and the null checks elsewhere stay accurate.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlTextContainerEvents2Map.containsKey(type)){
			if (oleEventSink2 == null) {
				return;
			}
			Integer eventId = (Integer)htmlTextContainerEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);

			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			// Unlike a missing sink, an unknown type is still an error on removal.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * @see org.w3c.dom.events.EventTarget#dispatchEvent(org.w3c.dom.events.Event)
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();

		// event must be non-null, because getType is called on it without a check.
		String type = event.getType();
		if (htmlTextContainerEventsMap.containsKey(type)) {
			// A sink exists only while at least one listener for this table is registered. Without
			// one, dispatch fails with the type as the message.
			if (oleEventSink == null) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			// A false result from the sink becomes the same exception, so a normal return is
			// always true.
			if (!oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		}
		if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer)htmlTextContainerEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		}
		// Types in neither table fail with an empty message, unlike the branches above, which pass
		// the type.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Package-private, so instances are created only by code in this package, given a wrapper.
	 */
	JHTMLFieldSetElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * On S_OK, QueryInterface puts a new interface reference in ptr[0], which the caller must
	 * Release. Returns null when the element does not expose the interface.
	 */
	private IHTMLFieldSetElement getHTMLFieldSetElement() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLFieldSetElement.IIDIHTMLFieldSetElement, ptr) == OLE.S_OK) {
			return new IHTMLFieldSetElement(ptr[0]);
		}
		return null;
	}

	/**
	 * Same pattern for the second fieldset interface, which is the one that carries the form
	 * property.
	 */
	private IHTMLFieldSetElement2 getHTMLFieldSetElement2() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLFieldSetElement2.IIDIHTMLFieldSetElement2, ptr) == OLE.S_OK) {
			return new IHTMLFieldSetElement2(ptr[0]);
		}
		return null;
	}

	/**
	 * @see org.w3c.dom.html.HTMLFieldSetElement#getForm()
	 */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		
		/* IHTMLFieldSetElement2 */
		IHTMLFieldSetElement2 fieldSet2 = getHTMLFieldSetElement2();

		long[] ptr = new long[1];
		// The interface is released right after the call and before the result is examined, since
		// only ptr is used afterwards.
		int result = fieldSet2.getForm(ptr);
		fieldSet2.Release();

		// A failed call and a zero pointer both yield null.
		if (result == OLE.S_OK && 0 != ptr[0]) {
			// The returned pointer goes to createWrapperWithoutAddRef together with this element's
			// wrapper, so no AddRef is made here on top of the reference the getter handed out.
			return new JHTMLFormElement(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}

		return null;
	}
	
	public String getAlign() {
		checkThreadAccess();

		IHTMLFieldSetElement fieldSet = getHTMLFieldSetElement();

		long[] ptr = new long[1];
		// On success ptr[0] holds a BSTR that this method must free.
		int result = fieldSet.getAlign(ptr);
		fieldSet.Release();

		if (result == OLE.S_OK && 0 != ptr[0]) {
			// The BSTR is turned into a Java string before SysFreeString, because the reverse
			// order would read freed memory.
			String align = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return align;
		}

		// Null covers both a failed call and a zero BSTR pointer.
		return null;
	}

	public void setAlign(String align) {
		checkThreadAccess();

		IHTMLFieldSetElement fieldSet = getHTMLFieldSetElement();
		// The BSTR allocated here is freed only after setAlign returns, and the call's HRESULT is
		// not checked.
		long bstr = COMex.BSTRFromString(align);
		fieldSet.setAlign(bstr);
		fieldSet.Release();
		COM.SysFreeString(bstr);
	}
	
}
