/*
 * Wraps one anchor node of the browser's COM document as a W3C DOM HTMLAnchorElement. Each
 * property accessor queries the node's IUnknown for IHTMLAnchorElement or IHTMLAnchorElement2,
 * makes one COM call, releases the interface, and converts or frees any BSTR involved. The
 * listener methods map DOM event type names to integer DISPIDs through two static tables. They
 * route each listener to one of two JOleEventSink objects, one per event interface, which are
 * created on first use and disposed once emptied. dispatchEvent goes through those same sinks, so
 * it only works for a type whose sink currently exists.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLAnchorElement;
import org.eclipse.swt.internal.ole.win32.IHTMLAnchorElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLAnchorElement;

/**
 * No attribute value is cached on the Java side. Every getter reads the live COM object and every
 * setter writes straight through to it, so two calls to the same getter can differ if the page
 * changed in between.
 */
public final class JHTMLAnchorElement extends JHTMLElement implements HTMLAnchorElement {

	/**
	 * Sink for listeners whose type resolves through htmlAnchorEventsMap. It stays null until the
	 * first such listener is added, and goes back to null after removeEventListener finds it empty
	 * and disposes it.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Follows the same life cycle as oleEventSink, but for the second event interface. The two
	 * sinks are created, emptied and disposed independently of each other.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Table from event type name to Integer DISPID, shared by all instances. It is filled once in
	 * the static block and only read afterwards. Because it is a raw Hashtable, each get result is
	 * cast to Integer where it is used.
	 */
	private static Hashtable htmlAnchorEventsMap = new Hashtable();
	/**
	 * Second lookup table. All three event methods consult it only when a type is absent from
	 * htmlAnchorEventsMap.
	 */
	private static Hashtable htmlAnchorEvents2Map = new Hashtable();

	static {
		// DOM event names mapped to the DISPIDs of the IE event interfaces
		htmlAnchorEventsMap.put("help", new Integer(0x8001000a));
		// Hex literals above 0x7fffffff are negative int values in Java, so 0xfffffda8 stores
		// -600. The sinks receive these signed values unchanged.
		htmlAnchorEventsMap.put("click", new Integer(0xfffffda8));
		htmlAnchorEventsMap.put("dblclick", new Integer(0xfffffda7));
		htmlAnchorEventsMap.put("keypress", new Integer(0xfffffda5));
		htmlAnchorEventsMap.put("keydown", new Integer(0xfffffda6));
		htmlAnchorEventsMap.put("keyup", new Integer(0xfffffda4));
		htmlAnchorEventsMap.put("mouseout", new Integer(0x80010009));
		htmlAnchorEventsMap.put("mouseover", new Integer(0x80010008));
		htmlAnchorEventsMap.put("mousemove", new Integer(0xfffffda2));
		htmlAnchorEventsMap.put("mousedown", new Integer(0xfffffda3));
		htmlAnchorEventsMap.put("mouseup", new Integer(0xfffffda1));
		htmlAnchorEventsMap.put("selectstart", new Integer(0x8001000c));
		htmlAnchorEventsMap.put("filterchange", new Integer(0x80010011));
		htmlAnchorEventsMap.put("dragstart", new Integer(0x8001000b));
		htmlAnchorEventsMap.put("beforeupdate", new Integer(0x80010004));
		htmlAnchorEventsMap.put("afterupdate", new Integer(0x80010005));
		htmlAnchorEventsMap.put("errorupdate", new Integer(0x8001000d));
		htmlAnchorEventsMap.put("rowexit", new Integer(0x80010006));
		htmlAnchorEventsMap.put("rowenter", new Integer(0x80010007));
		htmlAnchorEventsMap.put("datasetchanged", new Integer(0x8001000e));
		htmlAnchorEventsMap.put("dataavailable", new Integer(0x8001000f));
		htmlAnchorEventsMap.put("datasetcomplete", new Integer(0x80010010));
		htmlAnchorEventsMap.put("losecapture", new Integer(0x80010012));
		htmlAnchorEventsMap.put("propertychange", new Integer(0x80010013));
		htmlAnchorEventsMap.put("scroll", new Integer(0x3f6));
		htmlAnchorEventsMap.put("focus", new Integer(0x80010001));		 
		htmlAnchorEventsMap.put("blur", new Integer(0x80010000));		 
		htmlAnchorEventsMap.put("resize", new Integer(0x3f8));		 
		htmlAnchorEventsMap.put("drag", new Integer(0x80010014));
		htmlAnchorEventsMap.put("dragend", new Integer(0x80010015));
		htmlAnchorEventsMap.put("dragenter", new Integer(0x80010016));
		htmlAnchorEventsMap.put("dragover", new Integer(0x80010017));
		htmlAnchorEventsMap.put("dragleave", new Integer(0x80010018));
		htmlAnchorEventsMap.put("drop", new Integer(0x80010019));
		htmlAnchorEventsMap.put("beforecut", new Integer(0x8001001d));
		htmlAnchorEventsMap.put("cut", new Integer(0x8001001a));
		htmlAnchorEventsMap.put("beforecopy", new Integer(0x8001001e));
		htmlAnchorEventsMap.put("copy", new Integer(0x8001001b));
		htmlAnchorEventsMap.put("beforepaste", new Integer(0x8001001f));
		htmlAnchorEventsMap.put("paste", new Integer(0x8001001c));
		htmlAnchorEventsMap.put("contextmenu", new Integer(0x3ff));
		htmlAnchorEventsMap.put("rowsdelete", new Integer(0x80010020));
		htmlAnchorEventsMap.put("rowsinserted", new Integer(0x80010021));
		htmlAnchorEventsMap.put("cellchange", new Integer(0x80010022));
		htmlAnchorEventsMap.put("readystatechange", new Integer(0xfffffd9f));
		// This entry exists only in the first table; the block below has no counterpart for it.
		htmlAnchorEventsMap.put("beforeeditfocus", new Integer(0x403));

		// These entries repeat the names and values of the first table, except for the one entry
		// noted above. Since every event method tests the first table before this one, a name
		// present in both resolves through the first table and its sink.
		htmlAnchorEvents2Map.put("help", new Integer(0x8001000a));
		htmlAnchorEvents2Map.put("click", new Integer(0xfffffda8));
		htmlAnchorEvents2Map.put("dblclick", new Integer(0xfffffda7));
		htmlAnchorEvents2Map.put("keypress", new Integer(0xfffffda5));
		htmlAnchorEvents2Map.put("keydown", new Integer(0xfffffda6));
		htmlAnchorEvents2Map.put("keyup", new Integer(0xfffffda4));
		htmlAnchorEvents2Map.put("mouseout", new Integer(0x80010009));
		htmlAnchorEvents2Map.put("mouseover", new Integer(0x80010008));
		htmlAnchorEvents2Map.put("mousemove", new Integer(0xfffffda2));
		htmlAnchorEvents2Map.put("mousedown", new Integer(0xfffffda3));
		htmlAnchorEvents2Map.put("mouseup", new Integer(0xfffffda1));
		htmlAnchorEvents2Map.put("selectstart", new Integer(0x8001000c));
		htmlAnchorEvents2Map.put("filterchange", new Integer(0x80010011));
		htmlAnchorEvents2Map.put("dragstart", new Integer(0x8001000b));
		htmlAnchorEvents2Map.put("beforeupdate", new Integer(0x80010004));
		htmlAnchorEvents2Map.put("afterupdate", new Integer(0x80010005));
		htmlAnchorEvents2Map.put("errorupdate", new Integer(0x8001000d));
		htmlAnchorEvents2Map.put("rowexit", new Integer(0x80010006));
		htmlAnchorEvents2Map.put("rowenter", new Integer(0x80010007));
		htmlAnchorEvents2Map.put("datasetchanged", new Integer(0x8001000e));
		htmlAnchorEvents2Map.put("dataavailable", new Integer(0x8001000f));
		htmlAnchorEvents2Map.put("datasetcomplete", new Integer(0x80010010));
		htmlAnchorEvents2Map.put("losecapture", new Integer(0x80010012));
		htmlAnchorEvents2Map.put("propertychange", new Integer(0x80010013));
		htmlAnchorEvents2Map.put("scroll", new Integer(0x3f6));
		htmlAnchorEvents2Map.put("focus", new Integer(0x80010001));		 
		htmlAnchorEvents2Map.put("blur", new Integer(0x80010000));		 
		htmlAnchorEvents2Map.put("resize", new Integer(0x3f8));		 
		htmlAnchorEvents2Map.put("drag", new Integer(0x80010014));
		htmlAnchorEvents2Map.put("dragend", new Integer(0x80010015));
		htmlAnchorEvents2Map.put("dragenter", new Integer(0x80010016));
		htmlAnchorEvents2Map.put("dragover", new Integer(0x80010017));
		htmlAnchorEvents2Map.put("dragleave", new Integer(0x80010018));
		htmlAnchorEvents2Map.put("drop", new Integer(0x80010019));
		htmlAnchorEvents2Map.put("beforecut", new Integer(0x8001001d));
		htmlAnchorEvents2Map.put("cut", new Integer(0x8001001a));
		htmlAnchorEvents2Map.put("beforecopy", new Integer(0x8001001e));
		htmlAnchorEvents2Map.put("copy", new Integer(0x8001001b));
		htmlAnchorEvents2Map.put("beforepaste", new Integer(0x8001001f));
		htmlAnchorEvents2Map.put("paste", new Integer(0x8001001c));
		htmlAnchorEvents2Map.put("contextmenu", new Integer(0x3ff));
		htmlAnchorEvents2Map.put("rowsdelete", new Integer(0x80010020));
		htmlAnchorEvents2Map.put("rowsinserted", new Integer(0x80010021));
		htmlAnchorEvents2Map.put("cellchange", new Integer(0x80010022));
		htmlAnchorEvents2Map.put("readystatechange", new Integer(0xfffffd9f));
	}

	/**
	 * Registers the listener with the sink belonging to whichever table knows the type. The method
	 * is synchronized on this, so two threads cannot both see a null sink and build two of them.
	 * useCapture is ignored. A null listener returns before the type is looked up, so an unknown
	 * type paired with a null listener raises nothing.
	 */
	@Override
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		
		if (listener == null)
			return;

		if (htmlAnchorEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlAnchorEventsMap.get(type);
			// The sink is bound to the inherited wrapper and to this node. It is built only when
			// the first listener for one of its types arrives, so a node nobody listens to never
			// creates one.
			if (oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLAnchorEvents);
			oleEventSink.addListener(eventId, listener);
		} else if (htmlAnchorEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlAnchorEvents2Map.get(type);
			if (oleEventSink2 == null)
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLAnchorEvents2);
			oleEventSink2.addListener(eventId, listener);
		} else {
			// A type in neither table is rejected with code 0 and an empty message, and no sink is
			// created for it.
			throw new JEventException((short) 0, "");		
		}
	}

	/**
	 * Mirrors addEventListener under the same lock, and useCapture is again unused. Unlike adding,
	 * a null listener is not filtered here; it is passed on to the sink's removeListener.
	 */
	@Override
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();

		if (htmlAnchorEventsMap.containsKey(type)) {	
			// If no sink exists for this table, nothing was ever registered for it (or everything
			// has already been removed), so the call returns quietly.
			if (oleEventSink == null)
		    return;
		    
			Integer eventId = (Integer) htmlAnchorEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing the emptied sink and clearing the field lets the next addEventListener
			// build a fresh one. Until that happens, dispatchEvent for types in this table throws.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlAnchorEvents2Map.containsKey(type)) {	
			if (oleEventSink2 == null)
		    return;
			Integer eventId = (Integer) htmlAnchorEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			// Removing an unknown type throws just as adding one does, even though nothing could
			// have been registered under it.
			throw new JEventException((short) 0, "");		
		}
	
	}

	/**
	 * Either returns true or throws; no path returns false. Example: dispatching "click" before
	 * any click listener was added throws with message "click", because the sink is still null.
	 * Dispatching "foo" throws with an empty message. The message therefore tells an unknown type
	 * apart from a known type with no sink.
	 */
	@Override
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		
		String type = event.getType();
		if (htmlAnchorEventsMap.containsKey(type)) {
			if (oleEventSink == null) {
				throw new JEventException((short) 0, type);		
			}
			Integer eventId = (Integer) htmlAnchorEventsMap.get(type);
			// A false result from the sink is turned into an exception carrying the type name, so
			// callers only see success or JEventException.
			boolean dispatched = oleEventSink.dispatchEvent(eventId, event);
			if (!dispatched) {
				throw new JEventException((short) 0, type);		
			}
		} else if (htmlAnchorEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				throw new JEventException((short) 0, type);		
			}
			Integer eventId = (Integer) htmlAnchorEvents2Map.get(type);
			boolean dispatched = oleEventSink2.dispatchEvent(eventId, event);
			if (!dispatched) {
				throw new JEventException((short) 0, type);		
			}
		} else {
			throw new JEventException((short) 0, "");		
		}
		return true;
	}

	/**
	 * Package-private, so instances are made by code in this package. The wrapper goes to the
	 * superclass, and the inherited getIUnknown used by both query helpers below depends on it.
	 */
	JHTMLAnchorElement(IUnknownWrapper w) {
		super(w);
	}

	/**
	 * On S_OK the out slot holds a new interface pointer that the caller owns and must Release;
	 * every accessor here releases it right after its single property call. Any other HRESULT
	 * yields null.
	 */
	private IHTMLAnchorElement getHTMLAnchorElement() {
		long ppVtbl[] = new long[1];
		if (getIUnknown().QueryInterface(IHTMLAnchorElement.IIDIHTMLAnchorElement, ppVtbl) == COM.S_OK) {
			return new IHTMLAnchorElement(ppVtbl[0]);
		}
		return null;
	}

	/**
	 * Same query pattern for IHTMLAnchorElement2. The charset, coords, hreflang, shape and type
	 * accessors go through this helper; all other accessors use the first interface.
	 */
	private IHTMLAnchorElement2 getHTMLAnchorElement2() {
		long ppVtbl[] = new long[1];
		if (getIUnknown().QueryInterface(IHTMLAnchorElement2.IIDIHTMLAnchorElement2, ppVtbl) == COM.S_OK) {
			return new IHTMLAnchorElement2(ppVtbl[0]);
		}
		return null;
	}


	/**
	 * Pattern shared by every string getter: query the interface, make one property call into a
	 * one-slot out array, Release, then convert. Releasing before conversion works because the
	 * returned BSTR belongs to the caller, not to the interface.
	 */
	@Override
	public String getAccessKey() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getAccessKey(pRetValue);
		
		htmlAnchorElement.Release();
	
		// Only a successful call with a non-zero BSTR is converted. A failed HRESULT and a zero
		// pointer both give null, so the caller cannot tell them apart. The BSTR is freed only
		// after its text has been copied into the Java String.
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	/**
	 * Pattern shared by every string setter: allocate a BSTR from the Java value, pass it in, then
	 * free it here, because COM in-parameters stay owned by the caller. The setter's HRESULT is
	 * not checked, and nothing is returned.
	 */
	@Override
	public void setAccessKey(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setAccessKey(v);
		htmlAnchorElement.Release();
		// The BSTR's lifetime is independent of the interface pointer, so freeing it after Release
		// is fine.
		COM.SysFreeString(v);

	}

	/**
	 * Reads through the second interface, with the same null-on-failure contract as getAccessKey.
	 */
	@Override
	public String getCharset() {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement2.getCharset(pRetValue);
		
		htmlAnchorElement2.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	/**
	 * Writes through the second interface; the BSTR is freed by this method after the call.
	 */
	@Override
	public void setCharset(String value) {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement2.setCharset(v);
		htmlAnchorElement2.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Another second-interface getter; a zero BSTR or a failed call returns null.
	 */
	@Override
	public String getCoords() {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement2.getCoords(pRetValue);
		
		htmlAnchorElement2.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	@Override
	public void setCoords(String value) {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement2.setCoords(v);
		htmlAnchorElement2.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Reads through the first interface. Apart from the property name, it follows the getAccessKey
	 * contract exactly.
	 */
	public String getHash() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getHash(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	public void setHash(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setHash(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Asks for a fresh interface on each call; nothing is kept between a getHost and a following
	 * setHost.
	 */
	public String getHost() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getHost(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	public void setHost(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setHost(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * The Java name is getHostName, but it delegates to the COM method getHostname.
	 */
	public String getHostName() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getHostname(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	public void setHostName(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setHostname(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Returns the href string exactly as the COM call reports it; the Java side does no URL
	 * parsing or normalising.
	 */
	@Override
	public String getHref() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getHref(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	@Override
	public void setHref(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setHref(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * String getter on the first interface. Its matching setter is defined just below, and it is
	 * read and written independently of href.
	 */
	public String getMethods() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getMethods(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	public void setMethods(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setMethods(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Read-only here: there is no setter for this property in this class.
	 */
	public String getMimeType() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getMimeType(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	/**
	 * Reads a COM property separate from the one getName reads, so the two methods can return
	 * different strings for the same node.
	 */
	public String getNameProp() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getNameProp(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	/**
	 * Uses the second interface, like charset, coords, shape and type.
	 */
	@Override
	public String getHreflang() {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement2.getHreflang(pRetValue);
		
		htmlAnchorElement2.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	@Override
	public void setHreflang(String value) {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement2.setHreflang(v);
		htmlAnchorElement2.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Reads the name property through the first interface, independently of getNameProp.
	 */
	@Override
	public String getName() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getName(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	@Override
	public void setName(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setName(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * The Java name is getPathName, but it delegates to the COM method getPathname; the setter
	 * below maps to setPathname the same way.
	 */
	public String getPathName() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getPathname(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	public void setPathName(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setPathname(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * The port comes back as a BSTR, so this returns a String and performs no numeric parsing.
	 */
	public String getPort() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getPort(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	public void setPort(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setPort(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	public String getProtocol() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getProtocol(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	public void setProtocol(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setProtocol(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Read-only, like getMimeType and getNameProp; this class offers no setter for it.
	 */
	public String getProtocolLong() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getProtocolLong(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	/**
	 * First-interface string getter following the shared pattern.
	 */
	@Override
	public String getRel() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getRel(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	@Override
	public void setRel(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setRel(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Same pattern as getRel, but reads the rev property.
	 */
	@Override
	public String getRev() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getRev(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	@Override
	public void setRev(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setRev(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * The value is passed through unchanged from COM; nothing is added or stripped on the Java
	 * side.
	 */
	public String getSearch() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getSearch(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	public void setSearch(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setSearch(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Second-interface getter; returns null on failure or when COM yields a zero BSTR.
	 */
	@Override
	public String getShape() {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement2.getShape(pRetValue);
		
		htmlAnchorElement2.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	@Override
	public void setShape(String value) {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement2.setShape(v);
		htmlAnchorElement2.Release();
		COM.SysFreeString(v);

	}

	/**
	 * The COM property is a short, widened to int here. A failed call returns 0, which looks the
	 * same as a real tab index of 0.
	 */
	@Override
	public int getTabIndex() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		short pRetValue[] = new short[1];
		int result = htmlAnchorElement.getTabIndex(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK) {
			return (int) pRetValue[0];
		} else {
			return 0;
		}
	}

	/**
	 * The int is narrowed to short before the call, so values outside -32768..32767 wrap. For
	 * example, 40000 becomes -25536. The setter's HRESULT is not checked.
	 */
	@Override
	public void setTabIndex(int value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		htmlAnchorElement.setTabIndex((short) value);
		htmlAnchorElement.Release();

	}

	/**
	 * First-interface string getter following the shared pattern.
	 */
	@Override
	public String getTarget() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getTarget(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	@Override
	public void setTarget(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setTarget(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Reads the element's type property through the second interface. It is unrelated to the event
	 * type names used by the listener methods.
	 */
	@Override
	public String getType() {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement2.getType(pRetValue);
		
		htmlAnchorElement2.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	@Override
	public void setType(String value) {
		checkThreadAccess();

		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement2.setType(v);
		htmlAnchorElement2.Release();
		COM.SysFreeString(v);

	}

	/**
	 * First-interface string getter; its setter below follows the shared setter pattern.
	 */
	public String getUrn() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();

		long pRetValue[] = new long[1];
		int result = htmlAnchorElement.getUrn(pRetValue);
		
		htmlAnchorElement.Release();
	
		if (result == COM.S_OK && 0 != pRetValue[0]) {
			String resultString = COMex.StringFromBSTR(pRetValue[0]);
			COM.SysFreeString(pRetValue[0]);
			return resultString;
		} else {
			return null;
		}
	}

	public void setUrn(String value) {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		long v = COMex.BSTRFromString(value);
		htmlAnchorElement.setUrn(v);
		htmlAnchorElement.Release();
		COM.SysFreeString(v);

	}

	/**
	 * Calls the COM blur method directly. No DOM event is dispatched from the Java side, and no
	 * registered listener is called by this code.
	 */
	@Override
	public void blur() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		htmlAnchorElement.blur();
		htmlAnchorElement.Release();
	}

	/**
	 * Like blur, this calls the COM method and releases the interface; the HRESULT is not checked.
	 */
	@Override
	public void focus() {
		checkThreadAccess();

		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		
		htmlAnchorElement.focus();
		htmlAnchorElement.Release();
	}


	/**
	 * Returns a constant without touching COM or calling checkThreadAccess, so it is the one
	 * accessor that can run without thread checks.
	 */
	@Override
	public String getNodeName() {
		return "A";
	}
	
}
