/*
 * Wraps a browser style element behind the W3C HTMLStyleElement and LinkStyle interfaces. Event
 * listeners are routed by DOM event name through two static name-to-ID tables to one of two OLE
 * event sinks, each bound to a different event interface GUID. A sink is created on its first
 * listener and discarded after its last one is removed. Each property accessor queries
 * IHTMLStyleElement anew from the wrapped IUnknown, makes one call, releases the interface, and
 * converts COM strings and booleans to Java values. Every public method first calls
 * checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleSheet;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLStyleElement;
import org.w3c.dom.stylesheets.LinkStyle;
import org.w3c.dom.stylesheets.StyleSheet;

/**
 * The inherited wrapper field supplies the COM object that every method here reaches, either
 * directly or through getHTMLStyleElement.
 */
public final class JHTMLStyleElement extends JHTMLElement implements HTMLStyleElement, LinkStyle {
	
	/**
	 * Shared by all instances and filled once by the static block. Add, remove and dispatch all
	 * consult it first, so a name found here is always handled by oleEventSink.
	 */
	static private Hashtable htmlStyleElementEventsMap;
	/**
	 * Null until the first listener for a name in the first table arrives. It is disposed and
	 * reset to null when its last listener is removed, so null means no registrations.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Holds the same name/ID pairs as the first table, except that it has no beforeeditfocus
	 * entry.
	 */
	static private Hashtable htmlStyleElementEvents2Map;
	/**
	 * Has the same lifecycle as oleEventSink, but is bound to the Events2 interface GUID.
	 */
	private JOleEventSink oleEventSink2;
	// Maps DOM event names to the DISPIDs of the IE event methods
	static {
		htmlStyleElementEventsMap = new Hashtable();
		htmlStyleElementEventsMap.put("help", new Integer(-2147418102));
		htmlStyleElementEventsMap.put("click", new Integer(-600));
		htmlStyleElementEventsMap.put("dblclick", new Integer(-601));
		htmlStyleElementEventsMap.put("keypress", new Integer(-603));
		htmlStyleElementEventsMap.put("keydown", new Integer(-602));
		htmlStyleElementEventsMap.put("keyup", new Integer(-604));
		htmlStyleElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlStyleElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlStyleElementEventsMap.put("mousemove", new Integer(-606));
		htmlStyleElementEventsMap.put("mousedown", new Integer(-605));
		htmlStyleElementEventsMap.put("mouseup", new Integer(-607));
		htmlStyleElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlStyleElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlStyleElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlStyleElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlStyleElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlStyleElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlStyleElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlStyleElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlStyleElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlStyleElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlStyleElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlStyleElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlStyleElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlStyleElementEventsMap.put("scroll", new Integer(1014));
		htmlStyleElementEventsMap.put("focus", new Integer(-2147418111));
		htmlStyleElementEventsMap.put("blur", new Integer(-2147418112));
		htmlStyleElementEventsMap.put("resize", new Integer(1016));
		htmlStyleElementEventsMap.put("drag", new Integer(-2147418092));
		htmlStyleElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlStyleElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlStyleElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlStyleElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlStyleElementEventsMap.put("drop", new Integer(-2147418087));
		htmlStyleElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlStyleElementEventsMap.put("cut", new Integer(-2147418086));
		htmlStyleElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlStyleElementEventsMap.put("copy", new Integer(-2147418085));
		htmlStyleElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlStyleElementEventsMap.put("paste", new Integer(-2147418084));
		htmlStyleElementEventsMap.put("contextmenu", new Integer(1023));
		htmlStyleElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlStyleElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlStyleElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlStyleElementEventsMap.put("readystatechange", new Integer(-609));
		htmlStyleElementEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlStyleElementEventsMap.put("load", new Integer(1003));
		htmlStyleElementEventsMap.put("error", new Integer(1002));
		// The second table repeats the first table's pairs and leaves out beforeeditfocus.
		htmlStyleElementEvents2Map = new Hashtable();
		htmlStyleElementEvents2Map.put("help", new Integer(-2147418102));
		htmlStyleElementEvents2Map.put("click", new Integer(-600));
		htmlStyleElementEvents2Map.put("dblclick", new Integer(-601));
		htmlStyleElementEvents2Map.put("keypress", new Integer(-603));
		htmlStyleElementEvents2Map.put("keydown", new Integer(-602));
		htmlStyleElementEvents2Map.put("keyup", new Integer(-604));
		htmlStyleElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlStyleElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlStyleElementEvents2Map.put("mousemove", new Integer(-606));
		htmlStyleElementEvents2Map.put("mousedown", new Integer(-605));
		htmlStyleElementEvents2Map.put("mouseup", new Integer(-607));
		htmlStyleElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlStyleElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlStyleElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlStyleElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlStyleElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlStyleElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlStyleElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlStyleElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlStyleElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlStyleElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlStyleElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlStyleElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlStyleElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlStyleElementEvents2Map.put("scroll", new Integer(1014));
		htmlStyleElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlStyleElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlStyleElementEvents2Map.put("resize", new Integer(1016));
		htmlStyleElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlStyleElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlStyleElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlStyleElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlStyleElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlStyleElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlStyleElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlStyleElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlStyleElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlStyleElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlStyleElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlStyleElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlStyleElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlStyleElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlStyleElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlStyleElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlStyleElementEvents2Map.put("readystatechange", new Integer(-609));
		htmlStyleElementEvents2Map.put("load", new Integer(1003));
		htmlStyleElementEvents2Map.put("error", new Integer(1002));
	}
	/**
	 * Looks the type up in the first table, then the second, and the first match decides the sink.
	 * Example: "click" is found in the first table with ID -600, so oleEventSink is created if
	 * null and the listener is stored under -600. useCapture is never read.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is silently ignored, so no sink is created for it.
		if (listener == null) return;
		if (htmlStyleElementEventsMap.containsKey(type)) {
			Integer object = (Integer)htmlStyleElementEventsMap.get(type);
			// The sink is created lazily with this element as owner, so elements without listeners
			// hold no OLE connection.
			if (oleEventSink == null) oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLStyleElementEvents);
			oleEventSink.addListener(object, listener);
			return;
		}
		if (htmlStyleElementEvents2Map.containsKey(type)) {
			Integer object = (Integer)htmlStyleElementEvents2Map.get(type);
			if (oleEventSink2 == null) oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLStyleElementEvents2);
			oleEventSink2.addListener(object, listener);
			return;
		}
		// A name found in neither table raises UNSPECIFIED_EVENT_TYPE_ERR with an empty message.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
	/**
	 * Uses the same lookup order as addEventListener, so a listener is removed from the sink it
	 * was added to. useCapture is not read here either.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlStyleElementEventsMap.containsKey(type)) {
			// With no sink nothing was registered for this table, so removal does nothing.
			if (oleEventSink == null) return;
			Integer object = (Integer)htmlStyleElementEventsMap.get(type);
			oleEventSink.removeListener(object, listener);
			// Disposing the emptied sink and nulling the field means the next addEventListener
			// builds a fresh sink. Without the reset, later adds would go to a disposed sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		if (htmlStyleElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) return;
			Integer object = (Integer)htmlStyleElementEvents2Map.get(type);
			oleEventSink2.removeListener(object, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
	/**
	 * Returns true only when the matching sink reports delivery, and every other outcome throws. A
	 * known name with no sink, or a sink that returns false, throws UNSPECIFIED_EVENT_TYPE_ERR
	 * carrying the type. An unknown name throws with an empty message.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlStyleElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer object = (Integer)htmlStyleElementEventsMap.get(type);
			if (oleEventSink.dispatchEvent(object, event)) {
				return true;
			} else {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		}
		if (htmlStyleElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer object = (Integer)htmlStyleElementEvents2Map.get(type);
			if (oleEventSink2.dispatchEvent(object, event)) {
				return true;
			} else {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		}
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

/**
 * Package-private, so instances come only from code in this package that already holds a wrapper.
 */
JHTMLStyleElement(IUnknownWrapper wrapper) {
	super(wrapper);
}

/**
 * Queries the interface on every call instead of caching it, and returns null when QueryInterface
 * does not return S_OK. On success the returned pointer holds a reference that the caller must
 * Release.
 */
private IHTMLStyleElement getHTMLStyleElement() {
	final long[] pElement = new long[1];
	if (getIUnknown().QueryInterface(IHTMLStyleElement.IIDIHTMLStyleElement, pElement) == COM.S_OK) {
		return new IHTMLStyleElement(pElement[0]);
	}
	return null;
}

public boolean getDisabled() {
	checkThreadAccess();
	IHTMLStyleElement styleElement = getHTMLStyleElement();
	final long[] pStatus = new long[1];
	// The result has already been written to pStatus, so the interface is released before hr is
	// checked. A failed call reads as not disabled.
	int hr = styleElement.getDisabled(pStatus);
	styleElement.Release();
	if (hr != COM.S_OK) return false;
	// Any nonzero value counts as true, which includes the COM VARIANT_BOOL true value of -1.
	return pStatus[0] != 0;
}

public void setDisabled(boolean disabled) {
	checkThreadAccess();
	IHTMLStyleElement styleElement = getHTMLStyleElement();
	// Follows the VARIANT_BOOL convention: -1 for true, 0 for false. The HRESULT is not checked.
	styleElement.setDisabled(disabled ? -1 : 0);
	styleElement.Release();
}

public String getMedia() {
	checkThreadAccess();
	IHTMLStyleElement styleElement = getHTMLStyleElement();
	final long[] pMedia = new long[1];
	// Releasing right after the call is enough, because pMedia already holds the returned BSTR.
	int hr = styleElement.getMedia(pMedia);
	styleElement.Release();
	// A failed call or a null BSTR gives null rather than an empty string.
	if (hr != COM.S_OK || 0 == pMedia[0]) return null;
	String result = COMex.StringFromBSTR(pMedia[0]);
	// The caller owns an out-parameter BSTR, so it is freed once its text has been copied into the
	// Java String.
	COM.SysFreeString(pMedia[0]);
	return result;
}

public void setMedia(String media) {
	checkThreadAccess();
	IHTMLStyleElement styleElement = getHTMLStyleElement();
	// The BSTR is allocated here and freed after the call, because an in-parameter stays owned by
	// the caller.
	long bstr = COMex.BSTRFromString(media);
	styleElement.setMedia(bstr);
	styleElement.Release();
	COM.SysFreeString(bstr);
}

public String getType() {
	checkThreadAccess();
	IHTMLStyleElement styleElement = getHTMLStyleElement();
	final long[] pType = new long[1];
	int hr = styleElement.getType(pType);
	styleElement.Release();
	// Uses the same null-on-failure and free-after-copy handling as getMedia.
	if (hr != COM.S_OK || 0 == pType[0]) return null;
	String result = COMex.StringFromBSTR(pType[0]);
	COM.SysFreeString(pType[0]);
	return result;
}

public void setType(String type) {
	checkThreadAccess();
	IHTMLStyleElement styleElement = getHTMLStyleElement();
	// Follows the same allocate, call, release, free order as setMedia. The HRESULT from setType
	// is not checked.
	long bstr = COMex.BSTRFromString(type);
	styleElement.setType(bstr);
	styleElement.Release();
	COM.SysFreeString(bstr);
}

public String getReadyState() {
	checkThreadAccess();
	IHTMLStyleElement styleElement = getHTMLStyleElement();
	final long[] pReadyState = new long[1];
	// The ready state comes back as a BSTR owned by the caller.
	int hr = styleElement.getReadyState(pReadyState);
	styleElement.Release();
	// A failed call or a null BSTR yields null, and otherwise the BSTR is copied and then freed.
	if ((hr != COM.S_OK) || (pReadyState[0] == 0)) return null;
	String readyState = COMex.StringFromBSTR(pReadyState[0]);
	COM.SysFreeString(pReadyState[0]);
	return readyState;
}

public StyleSheet getSheet() {
	checkThreadAccess();
	IHTMLStyleElement styleElement = getHTMLStyleElement();
	final long[] pStyleSheet = new long[1];
	// On success pStyleSheet receives an interface pointer that already carries a reference.
	int hr = styleElement.getStyleSheet(pStyleSheet);
	styleElement.Release();
	if (hr == COM.S_OK && 0 != pStyleSheet[0]) {
		// Wrapping without an AddRef hands that existing reference to the new JCSSStyleSheet
		// instead of adding a second one. A new wrapper object is built on every call.
		return new JCSSStyleSheet(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(pStyleSheet[0])));
	}
	// Returns null when the call fails or the element reports no style sheet.
	return null; 
}
}
