/*
 * Wraps the COM object of an Internet Explorer legend element as a W3C DOM HTMLLegendElement,
 * exposing its form and align attributes and sending DOM event listeners to native COM event
 * sinks. Listener calls look up the DOM event type in two static tables that map type names to
 * DISPIDs. A JOleEventSink is created for an event interface only when its first listener arrives,
 * and it is disposed when its last listener is removed. Property accessors query the needed COM
 * interface on each call, invoke one getter or setter, and release the interface at once,
 * converting BSTR values to and from Java strings. Every public method first calls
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
import org.eclipse.swt.internal.ole.win32.IHTMLLegendElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLegendElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLLegendElement;

/**
 * Final DOM adapter whose COM pointer is held by the inherited wrapper field. The class keeps only
 * the two event sinks as per-instance state.
 */
public final class JHTMLLegendElement extends JHTMLControlElement implements HTMLLegendElement {
	
	/**
	 * Maps type names for the HTMLTextContainerEvents interface. It is filled once in the static
	 * block and only read afterwards, so all instances share it.
	 */
	private static Hashtable htmlTextContainerEventsMap = new Hashtable();
	/**
	 * Maps type names for the HTMLTextContainerEvents2 interface. Every key here also appears in
	 * the first table, which is always checked first, so a shared type resolves through the first
	 * table. It has no "beforeeditfocus" entry.
	 */
	private static Hashtable htmlTextContainerEvents2Map = new Hashtable();
	// DOM event type to DISPID of the matching event in the HTMLTextContainerEvents interfaces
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
	 * Sink for the first event interface. It stays null until a listener for a type in the first
	 * table is added, and it is reset to null once it holds no listeners.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for the second event interface, with the same lazy create-and-dispose lifecycle as
	 * oleEventSink.
	 */
	private JOleEventSink oleEventSink2;
	
	/**
	 * Registers a listener under the DISPID of its type on the matching sink. useCapture is not
	 * read, so capture and bubble registrations land in the same place.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored without error, and no sink is created for it.
		if (listener == null) return;
		
		// The first table takes precedence. For example, "click" is found here, so it goes to
		// oleEventSink with DISPID -600 and never reaches the else-if branch.
		if (htmlTextContainerEventsMap.containsKey(type)) {
			Integer integer = (Integer)htmlTextContainerEventsMap.get(type);
			// The sink is created for the first listener only. Later listeners for any type in the
			// same table reuse it.
			if (oleEventSink == null) oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);
			oleEventSink.addListener(integer.intValue(), listener);
		
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			Integer integer = (Integer)htmlTextContainerEvents2Map.get(type);
			if (oleEventSink2 == null) oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents2);
			oleEventSink2.addListener(integer.intValue(), listener);
		
		} else throw new JEventException((short) 0, "");
	}

	/**
	 * Undoes addEventListener. For a known type, the listener is removed from the sink that the
	 * same table lookup selects. An unknown type throws, just as it does on add.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		
		if (htmlTextContainerEventsMap.containsKey(type)) {
			// If nothing was ever registered for this interface, there is nothing to remove, so
			// the method returns quietly instead of throwing.
			if (oleEventSink == null) return;
			Integer integer = (Integer)htmlTextContainerEventsMap.get(type);
			oleEventSink.removeListener(integer.intValue(), listener);
			// Once the last listener is gone, the sink is disposed and its field is cleared. A
			// later addEventListener then builds a fresh sink rather than reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) return;
			Integer integer = (Integer)htmlTextContainerEvents2Map.get(type);
			oleEventSink2.removeListener(integer.intValue(), listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}

		} else throw new JEventException((short) 0, "");
	}

	/**
	 * Fires a DOM event through the COM sink that its type maps to. The type comes from
	 * event.getType() and is resolved with the same table order as the listener methods. The
	 * method never returns false: it either returns true or throws.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		
		if (htmlTextContainerEventsMap.containsKey(type)) {
			// Dispatching needs an existing sink. If no listener was ever registered for this
			// interface, the call throws with the type as the message instead of firing anything.
			if (oleEventSink == null) throw new JEventException((short) 0, type);
			Integer integer = (Integer)htmlTextContainerEventsMap.get(type);
			// The sink reports failure by returning false, and that failure is turned into a
			// JEventException carrying the event type.
			if (!oleEventSink.dispatchEvent(integer.intValue(), event))
				throw new JEventException((short) 0, type);
			return true;
		
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) throw new JEventException((short) 0, type);
			Integer integer = (Integer)htmlTextContainerEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(integer.intValue(), event))
				throw new JEventException((short) 0, type);
			return true;

		} else throw new JEventException((short) 0, "");
	}

	/**
	 * Package-private, so instances are created by code in this package that already holds an
	 * IUnknownWrapper for the element.
	 */
	JHTMLLegendElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Asks the element's IUnknown for IHTMLLegendElement on every call. On S_OK it wraps the
	 * returned pointer, otherwise it returns null. The caller must Release the result.
	 */
	private IHTMLLegendElement getHTMLLegendElement() {
		checkThreadAccess();
		long[] ppvObject = new long[1];
		// QueryInterface writes the new interface pointer into ppvObject[0] and returns an
		// HRESULT.
		int result = getIUnknown().QueryInterface(IHTMLLegendElement.IIDIHTMLLegendElement, ppvObject);
		if (result == COM.S_OK) return new IHTMLLegendElement(ppvObject[0]);
		return null;
	}
	
	/**
	 * Same pattern for IHTMLLegendElement2, which carries the form property.
	 */
	private IHTMLLegendElement2 getHTMLLegendElement2() {
		checkThreadAccess();
		long[] ppvObject = new long[1];
		int result = getIUnknown().QueryInterface(IHTMLLegendElement2.IIDIHTMLLegendElement2, ppvObject);
		if (result == COM.S_OK) return new IHTMLLegendElement2(ppvObject[0]);
		return null;
	}

	/**
	 * Reads the owning form through IHTMLLegendElement2. It returns null when the call fails or
	 * when the legend has no form.
	 */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		IHTMLLegendElement2 element = getHTMLLegendElement2();
		long[] ppform = new long[1];
		int result = element.getForm(ppform);
		// The interface is released right after the call, before the result is examined, so no COM
		// reference is kept between calls.
		element.Release();
		// The form pointer is wrapped without an extra AddRef, so the reference returned by
		// getForm is handed over to the new JHTMLFormElement.
		if (result == COM.S_OK && 0 != ppform[0]) return new JHTMLFormElement(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ppform[0])));
		return null;
	}

	/**
	 * Returns the align attribute as a Java string. It returns null if the COM call fails or
	 * yields a null BSTR.
	 */
	public String getAlign() {
		checkThreadAccess();
		IHTMLLegendElement element = getHTMLLegendElement();
		long[] p = new long[1];
		int result = element.getAlign(p);
		element.Release();
		// A zero pointer means no BSTR was returned, so there is nothing to convert or free.
		if (result == COM.S_OK && 0 != p[0]) {
			String align = COMex.StringFromBSTR(p[0]);
			// The BSTR belongs to this caller once getAlign returns it. It is freed after its text
			// has been copied into a Java string.
			COM.SysFreeString(p[0]);
			return align;
		}
		return null;
	}

	/**
	 * Converts the Java string to a BSTR and passes it to the COM setter. Any HRESULT from
	 * setAlign is not checked.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		IHTMLLegendElement element = getHTMLLegendElement();
		// This allocates a BSTR that must be freed after the call.
		long v = COMex.BSTRFromString(align);
		element.setAlign(v);
		element.Release();
		// The BSTR is freed only after setAlign has returned, because the COM call reads it during
		// the call.
		COM.SysFreeString(v);
	}
}
