/*
 * Wraps a COM table-cell element from the embedded HTML browser so that it answers the W3C DOM
 * HTMLTableCellElement interface. Each attribute getter or setter asks the wrapped IUnknown for
 * the IHTMLTableCell or IHTMLTableCell2 interface, makes one call on it, releases it, and converts
 * between Java strings and BSTR or VARIANT values. Event names are looked up in two static tables
 * of dispatch ids. Each table feeds its own JOleEventSink, which is created on the first listener
 * of its group and disposed when its last listener goes. Every public method except the node-name
 * and cell-index setter first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCell;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCell2;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLTableCellElement;

/**
 * The element takes its IUnknownWrapper at construction and every accessor re-queries its
 * interfaces from that wrapper, so the class holds no cached COM pointers, only the two lazily
 * created event sinks.
 */
public final class JHTMLTableCellElement extends JHTMLControlElement implements HTMLTableCellElement {

// the events this element can receive
private static Hashtable htmlTextContainerEventsMap = new Hashtable();
static {
	// Maps each DOM event name to the integer dispatch id that JOleEventSink uses to match
	// incoming events to listeners for the HTMLTextContainerEvents interface. This table is
	// consulted first, so any name present in both tables is routed to oleEventSink.
	htmlTextContainerEventsMap.put("help", 			new Integer(-2147418102));
	htmlTextContainerEventsMap.put("click", 			new Integer(-600));
	htmlTextContainerEventsMap.put("dblclick", 		new Integer(-601));
	htmlTextContainerEventsMap.put("keypress", 		new Integer(-603));
	htmlTextContainerEventsMap.put("keydown", 		new Integer(-602));
	htmlTextContainerEventsMap.put("keyup", 			new Integer(-604));
	htmlTextContainerEventsMap.put("mouseout", 		new Integer(-2147418103));
	htmlTextContainerEventsMap.put("mouseover", 		new Integer(-2147418104));
	htmlTextContainerEventsMap.put("mousemove", 		new Integer(-606));
	htmlTextContainerEventsMap.put("mousedown", 		new Integer(-605));
	htmlTextContainerEventsMap.put("mouseup", 		new Integer(-607));
	htmlTextContainerEventsMap.put("selectstart", 	new Integer(-2147418100));
	htmlTextContainerEventsMap.put("filterchange", 	new Integer(-2147418095));
	htmlTextContainerEventsMap.put("dragstart", 		new Integer(-2147418101));
	htmlTextContainerEventsMap.put("beforeupdate", 	new Integer(-2147418108));
	htmlTextContainerEventsMap.put("afterupdate", 	new Integer(-2147418107));
	htmlTextContainerEventsMap.put("errorupdate", 	new Integer(-2147418099));
	htmlTextContainerEventsMap.put("rowexit", 		new Integer(-2147418106));
	htmlTextContainerEventsMap.put("rowenter", 		new Integer(-2147418105));
	htmlTextContainerEventsMap.put("datasetchanged", new Integer(-2147418098));
	htmlTextContainerEventsMap.put("dataavailable", 	new Integer(-2147418097));
	htmlTextContainerEventsMap.put("datasetcomplete",new Integer(-2147418096));
	htmlTextContainerEventsMap.put("losecapture", 	new Integer(-2147418094));
	htmlTextContainerEventsMap.put("propertychange", new Integer(-2147418093));
	htmlTextContainerEventsMap.put("scroll", 		new Integer(1014));
	htmlTextContainerEventsMap.put("focus", 			new Integer(-2147418111));
	htmlTextContainerEventsMap.put("blur", 			new Integer(-2147418112));
	htmlTextContainerEventsMap.put("resize", 		new Integer(1016));
	htmlTextContainerEventsMap.put("drag", 			new Integer(-2147418092));
	htmlTextContainerEventsMap.put("dragend", 		new Integer(-2147418091));
	htmlTextContainerEventsMap.put("dragenter", 		new Integer(-2147418090));
	htmlTextContainerEventsMap.put("dragover", 		new Integer(-2147418089));
	htmlTextContainerEventsMap.put("dragleave", 		new Integer(-2147418088));
	htmlTextContainerEventsMap.put("drop", 			new Integer(-2147418087));
	htmlTextContainerEventsMap.put("beforecut", 		new Integer(-2147418083));
	htmlTextContainerEventsMap.put("cut", 			new Integer(-2147418086));
	htmlTextContainerEventsMap.put("beforecopy", 	new Integer(-2147418082));
	htmlTextContainerEventsMap.put("copy", 			new Integer(-2147418085));
	htmlTextContainerEventsMap.put("beforepaste", 	new Integer(-2147418081));
	htmlTextContainerEventsMap.put("paste", 			new Integer(-2147418084));
	htmlTextContainerEventsMap.put("contextmenu", 	new Integer(1023));
	htmlTextContainerEventsMap.put("rowsdelete", 	new Integer(-2147418080));
	htmlTextContainerEventsMap.put("rowsinserted", 	new Integer(-2147418079));
	htmlTextContainerEventsMap.put("cellchange", 	new Integer(-2147418078));
	htmlTextContainerEventsMap.put("readystatechange", new Integer(-609));
	// beforeeditfocus appears only in this table, not in htmlTextContainerEvents2Map.
	htmlTextContainerEventsMap.put("beforeeditfocus",new Integer(1027));
	htmlTextContainerEventsMap.put("change", 		new Integer(1001));
	htmlTextContainerEventsMap.put("select", 		new Integer(1006));
}
/**
 * The same name-to-id pairs for the HTMLTextContainerEvents2 interface; add, remove and dispatch
 * consult it only when a name is not found in htmlTextContainerEventsMap.
 */
private static Hashtable htmlTextContainerEvents2Map = new Hashtable();
static {
	htmlTextContainerEvents2Map.put("help", 				new Integer(-2147418102));
	htmlTextContainerEvents2Map.put("click", 			new Integer(-600));
	htmlTextContainerEvents2Map.put("dblclick", 			new Integer(-601));
	htmlTextContainerEvents2Map.put("keypress", 			new Integer(-603));
	htmlTextContainerEvents2Map.put("keydown", 			new Integer(-602));
	htmlTextContainerEvents2Map.put("keyup", 			new Integer(-604));
	htmlTextContainerEvents2Map.put("mouseout", 			new Integer(-2147418103));
	htmlTextContainerEvents2Map.put("mouseover", 		new Integer(-2147418104));
	htmlTextContainerEvents2Map.put("mousemove", 		new Integer(-606));
	htmlTextContainerEvents2Map.put("mousedown", 		new Integer(-605));
	htmlTextContainerEvents2Map.put("mouseup", 			new Integer(-607));
	htmlTextContainerEvents2Map.put("selectstart", 		new Integer(-2147418100));
	htmlTextContainerEvents2Map.put("filterchange", 		new Integer(-2147418095));
	htmlTextContainerEvents2Map.put("dragstart", 		new Integer(-2147418101));
	htmlTextContainerEvents2Map.put("beforeupdate", 		new Integer(-2147418108));
	htmlTextContainerEvents2Map.put("afterupdate", 		new Integer(-2147418107));
	htmlTextContainerEvents2Map.put("errorupdate", 		new Integer(-2147418099));
	htmlTextContainerEvents2Map.put("rowexit", 			new Integer(-2147418106));
	htmlTextContainerEvents2Map.put("rowenter", 			new Integer(-2147418105));
	htmlTextContainerEvents2Map.put("datasetchanged", 	new Integer(-2147418098));
	htmlTextContainerEvents2Map.put("dataavailable", 	new Integer(-2147418097));
	htmlTextContainerEvents2Map.put("datasetcomplete",	new Integer(-2147418096));
	htmlTextContainerEvents2Map.put("losecapture", 		new Integer(-2147418094));
	htmlTextContainerEvents2Map.put("propertychange", 	new Integer(-2147418093));
	htmlTextContainerEvents2Map.put("scroll", 			new Integer(1014));
	htmlTextContainerEvents2Map.put("focus", 			new Integer(-2147418111));
	htmlTextContainerEvents2Map.put("blur", 				new Integer(-2147418112));
	htmlTextContainerEvents2Map.put("resize", 			new Integer(1016));
	htmlTextContainerEvents2Map.put("drag", 				new Integer(-2147418092));
	htmlTextContainerEvents2Map.put("dragend", 			new Integer(-2147418091));
	htmlTextContainerEvents2Map.put("dragenter", 		new Integer(-2147418090));
	htmlTextContainerEvents2Map.put("dragover", 			new Integer(-2147418089));
	htmlTextContainerEvents2Map.put("dragleave", 		new Integer(-2147418088));
	htmlTextContainerEvents2Map.put("drop", 				new Integer(-2147418087));
	htmlTextContainerEvents2Map.put("beforecut", 		new Integer(-2147418083));
	htmlTextContainerEvents2Map.put("cut", 				new Integer(-2147418086));
	htmlTextContainerEvents2Map.put("beforecopy", 		new Integer(-2147418082));
	htmlTextContainerEvents2Map.put("copy", 				new Integer(-2147418085));
	htmlTextContainerEvents2Map.put("beforepaste", 		new Integer(-2147418081));
	htmlTextContainerEvents2Map.put("paste", 			new Integer(-2147418084));
	htmlTextContainerEvents2Map.put("contextmenu", 		new Integer(1023));
	htmlTextContainerEvents2Map.put("rowsdelete", 		new Integer(-2147418080));
	htmlTextContainerEvents2Map.put("rowsinserted", 		new Integer(-2147418079));
	htmlTextContainerEvents2Map.put("cellchange", 		new Integer(-2147418078));
	htmlTextContainerEvents2Map.put("readystatechange", 	new Integer(-609));
	htmlTextContainerEvents2Map.put("change", 			new Integer(1001));
	htmlTextContainerEvents2Map.put("select", 			new Integer(1006));
}

/**
 * an auxiliary sink for the HTMLTextContainerEvents
 */
private JOleEventSink oleEventSink;
/**
 * an auxiliary sink for the HTMLTextContainerEvents2
 */
private JOleEventSink oleEventSink2;

/**
 * registers an event listener for an event of the receiver  
 * @param eventType name of the event type for which to register
 * @param listener object implementing the EventListener interface and that 
 * will receive this events.
 * @param capture not used
 */
public synchronized void addEventListener(String eventType, EventListener
		listener, boolean capture) {
	// The thread check runs before anything else, so a call from the wrong thread fails before a
	// sink can be created.
	checkThreadAccess();
	// A null listener is ignored silently, before the event name is even validated, so an unknown
	// name with a null listener does not throw.
	if(listener == null) return;
	// The event name selects the table, and the table selects which sink and which COM event
	// interface receive the listener.
	if(htmlTextContainerEventsMap.containsKey(eventType)) {
		Integer eventId = (Integer)htmlTextContainerEventsMap.get(eventType);
		// The sink is created lazily on the first listener of its group; until then no connection
		// to the COM event interface exists for that group.
		if(oleEventSink == null) {
			oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);
		}
		// Several listeners may share one event id; the sink keeps them all under that id.
		oleEventSink.addListener(eventId, listener);
	}
	else if(htmlTextContainerEvents2Map.containsKey(eventType)) {
		// Same steps as above, but with the second table, the second sink and the
		// HTMLTextContainerEvents2 interface id.
		Integer eventId = (Integer)htmlTextContainerEvents2Map.get(eventType);
		if(oleEventSink2 == null) {
			oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents2);
		}
		oleEventSink2.addListener(eventId, listener);
	}
	else throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
}

/**
 * unregisters a listener from a given event
 * @param eventType name of the event type from which to remove the listener
 * @param listener to remove
 * @param capture not used
 */
public synchronized void removeEventListener(String eventType, EventListener 
		listener, boolean capture) {
	// This method is synchronized like addEventListener, so creating and tearing down a sink
	// cannot interleave between the two.
	checkThreadAccess();
	if(htmlTextContainerEventsMap.containsKey(eventType)) {
		// No sink means no listener was ever added for this group, or all were removed, so there
		// is nothing to remove and the call returns quietly.
		if(oleEventSink == null) return;
		Integer eventId = (Integer)htmlTextContainerEventsMap.get(eventType);
		oleEventSink.removeListener(eventId, listener);
		// Once the last listener is gone the sink is disposed and the field cleared; the next
		// addEventListener for this group then builds a new sink.
		if(oleEventSink.isEmpty()) {
			oleEventSink.dispose();
			oleEventSink = null;
		}
	}
	else if(htmlTextContainerEvents2Map.containsKey(eventType)) {
		// Mirrors the first branch for the second sink, including disposing it and setting it to
		// null when it becomes empty.
		if(oleEventSink2 == null) return;
		Integer eventId = (Integer)htmlTextContainerEvents2Map.get(eventType);
		oleEventSink2.removeListener(eventId, listener);
		if(oleEventSink2.isEmpty()) {
			oleEventSink2.dispose();
			oleEventSink2 = null;
		}
	}
	else throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
}

/**
 * allows the programmer to request the node to fire an event
 * to the listeners registered on it
 * 
 * this method only allows you to FIRE events. creation of events
 * and modification of their properties is not supported
 */
public boolean dispatchEvent(Event event) throws EventException {
	// Unlike add and remove, this method is not synchronized; it reads the sink fields without
	// holding the object lock.
	checkThreadAccess();
	// get the event type and check that we support it
	String eventType = event.getType();
	// check if it is a HTMLTextContainerEvents event
	if(htmlTextContainerEventsMap.containsKey(eventType)) {
		// Dispatching needs an existing sink, so an event whose group has no registered listeners
		// is rejected with UNSPECIFIED_EVENT_TYPE_ERR and the event type as message, the same as
		// an unknown name.
		if(oleEventSink == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, eventType);
		Integer eventId = (Integer)htmlTextContainerEventsMap.get(eventType);
		// The sink returns false when it cannot deliver the event; that is also reported as
		// UNSPECIFIED_EVENT_TYPE_ERR rather than as a false result.
		if(!oleEventSink.dispatchEvent(eventId, event)) {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, eventType);
		}
	}
	// check if it is a HTMLTextContainerEvents2 event
	else if(htmlTextContainerEvents2Map.containsKey(eventType)) {
		// Same rule for the second group: no sink means an exception, not a silent no-op.
		if(oleEventSink2 == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, eventType);
		Integer eventId = (Integer)htmlTextContainerEvents2Map.get(eventType);
		if(!oleEventSink2.dispatchEvent(eventId, event)) {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, eventType);
		}
	}
	else throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	// Every failure path throws, so reaching this point always returns true; callers cannot use
	// the return value to detect a cancelled event.
	return true;
}
 
/**
 * Package-private, so instances are created only from this package, each around a wrapper that
 * supplies the IUnknown.
 */
JHTMLTableCellElement(IUnknownWrapper wrapper) {
	super(wrapper);
}

/**
 * QueryInterface fills the one-element array with the interface pointer on S_OK; by COM rules the
 * caller owns that reference, which is why every accessor calls Release after its single call. On
 * any other result this returns null.
 */
private IHTMLTableCell getHTMLTableCell() {
	long pHTMLTableCell[] = new long[1];
	if(getIUnknown().QueryInterface(IHTMLTableCell.IIDIHTMLTableCell, pHTMLTableCell) == COM.S_OK) {
		return new IHTMLTableCell(pHTMLTableCell[0]);
	}
	else return null;	
}

/**
 * Same pattern as getHTMLTableCell for IHTMLTableCell2. The attributes abbr, axis, ch, chOff,
 * headers and scope are reached through this interface; the others go through IHTMLTableCell.
 */
private IHTMLTableCell2 getHTMLTableCell2() {
	long pHTMLTableCell2[] = new long[1];
	int result = getIUnknown().QueryInterface(IHTMLTableCell2.IIDIHTMLTableCell2, pHTMLTableCell2);
	if(result == COM.S_OK) {
		return new IHTMLTableCell2(pHTMLTableCell2[0]);
	}
	else return null;	
}

/**
 * The getter calls the interface and releases it before checking the result, so the reference is
 * released on both the success and the failure path.
 */
public int getCellIndex() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	int pRetVal[] = new int[1];
	int result = htmlTableCell.getCellIndex(pRetVal);
	htmlTableCell.Release();
	// A failed COM call yields 0, which a caller cannot tell apart from a real first-column index
	// of 0.
	if(result != COM.S_OK) return 0;
	return pRetVal[0];
}

/**
 * This setter does not run checkThreadAccess and has no effect; the index always comes from the
 * element's position as reported by getCellIndex.
 */
public void setCellIndex(int index) {
// do nothing 
	return;
}

public String getAbbr() {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p[] = new long[1];
	// The getter receives a BSTR pointer in p[0]; a zero pointer means no value was returned.
	int result = htmlTableCell2.getAbbr(p);
	htmlTableCell2.Release();
	// Both a failing HRESULT and a zero BSTR give null. A successful call with a zero pointer also
	// yields null rather than an empty string.
	if(result == COM.S_OK && 0 != p[0]) {
		String s = COMex.StringFromBSTR(p[0]);
		// The BSTR returned by the callee belongs to the caller, so it is freed right after being
		// copied into a Java String and only on the path where it exists.
		COM.SysFreeString(p[0]);
		return s;
	}
	else return null;
}

public void setAbbr(String abbr) {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	// The caller allocates the BSTR and keeps ownership of it; the setter does not take it over,
	// so it is freed here after the call. Any HRESULT from setAbbr is ignored.
	long p = COMex.BSTRFromString(abbr);
	htmlTableCell2.setAbbr(p);
	htmlTableCell2.Release();
	// Freeing comes after both the set call and the Release, so the string stays valid for the
	// whole call.
	COM.SysFreeString(p);
}

/**
 * Same BSTR read-and-free pattern as getAbbr, but through IHTMLTableCell; each BSTR getter below
 * follows it exactly.
 */
public String getAlign() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	long p[] = new long[1];
	int result = htmlTableCell.getAlign(p);
	htmlTableCell.Release();
	if(result == COM.S_OK && 0 != p[0]) {
		String s = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return s;
	}
	else return null;
}

/**
 * Same allocate, set, release, free order as setAbbr; the remaining BSTR setters repeat it.
 */
public void setAlign(String align) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	long p = COMex.BSTRFromString(align);
	htmlTableCell.setAlign(p);
	htmlTableCell.Release();
	COM.SysFreeString(p);
}

public String getAxis() {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p[] = new long[1];
	int result = htmlTableCell2.getAxis(p);
	htmlTableCell2.Release();
	if(result == COM.S_OK && 0 != p[0]) {
		String s = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return s;
	}
	else return null;
}

public void setAxis(String axis) {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p = COMex.BSTRFromString(axis);
	htmlTableCell2.setAxis(p);
	htmlTableCell2.Release();
	COM.SysFreeString(p);
}

public String getBackground() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	long p[] = new long[1];
	int result = htmlTableCell.getBackground(p);
	htmlTableCell.Release();
	if(result == COM.S_OK && 0 != p[0]) {
		String s = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return s;
	}
	else return null;
}

public void setBackground(String background) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	long p = COMex.BSTRFromString(background);
	htmlTableCell.setBackground(p);
	htmlTableCell.Release();
	COM.SysFreeString(p);
}

/**
 * Colour, width and height are exchanged as VARIANTs rather than BSTRs because the COM property
 * may hold either a string or a number.
 */
public String getBgColor() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 p = new VARIANT2();
	// The callee writes the VARIANT into the native memory at p.pData, which VARIANT2 allocated.
	int result = htmlTableCell.getBgColor(p.pData);
	htmlTableCell.Release();
	// On failure the native VARIANT memory is still released through dispose before returning
	// null, so nothing is leaked.
	if(result != COM.S_OK) {
		p.dispose();
		return null;
	}
	// A Variant2 is pointed at the native data to turn it into a Java string. dispose is called
	// only after getString, because disposing first would free the data before it was read.
	Variant2 vString = new Variant2();
	vString.setData(p.pData);
	String s = vString.getString();
	p.dispose();
	return s;
}

/**
 * The string is wrapped in a VARIANT2 before the call and disposed after the interface is
 * released; the setter's HRESULT is not checked.
 */
public void setBgColor(String bgColor) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 v = new VARIANT2(bgColor);
	htmlTableCell.setBgColor(v);
	htmlTableCell.Release();
	v.dispose();
}

/**
 * Same VARIANT read pattern as getBgColor, applied to the border colour.
 */
public String getBorderColor() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 p = new VARIANT2();
	int result = htmlTableCell.getBorderColor(p.pData);
	htmlTableCell.Release();
	if(result != COM.S_OK) {
		p.dispose();
		return null;
	}
	Variant2 vString = new Variant2();
	vString.setData(p.pData);
	String s = vString.getString();
	p.dispose();
	return s;
}

public void setBorderColor(String borderColor) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 v = new VARIANT2(borderColor);
	htmlTableCell.setBorderColor(v);
	htmlTableCell.Release();
	v.dispose();
}

/**
 * Same VARIANT read pattern for the dark border colour.
 */
public String getBorderColorDark() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 p = new VARIANT2();
	int result = htmlTableCell.getBorderColorDark(p.pData);
	htmlTableCell.Release();
	if(result != COM.S_OK) {
		p.dispose();
		return null;
	}
	Variant2 vString = new Variant2();
	vString.setData(p.pData);
	String s = vString.getString();
	p.dispose();
	return s;
}

public void setBorderColorDark(String borderColorDark) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 v = new VARIANT2(borderColorDark);
	htmlTableCell.setBorderColorDark(v);
	htmlTableCell.Release();
	v.dispose();
}

/**
 * Same VARIANT read pattern for the light border colour.
 */
public String getBorderColorLight() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 p = new VARIANT2();
	int result = htmlTableCell.getBorderColorLight(p.pData);
	htmlTableCell.Release();
	if(result != COM.S_OK) {
		p.dispose();
		return null;
	}
	Variant2 vString = new Variant2();
	vString.setData(p.pData);
	String s = vString.getString();
	p.dispose();
	return s;
}

public void setBorderColorLight(String borderColorLight) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 v = new VARIANT2(borderColorLight);
	htmlTableCell.setBorderColorLight(v);
	htmlTableCell.Release();
	v.dispose();
}

/**
 * Uses IHTMLTableCell2, like getAbbr; the BSTR handling is identical.
 */
public String getCh() {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p[] = new long[1];
	int result = htmlTableCell2.getCh(p);
	htmlTableCell2.Release();
	if(result == COM.S_OK && 0 != p[0]) {
		String s = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return s;
	}
	else return null;
}

public void setCh(String ch) {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p = COMex.BSTRFromString(ch);
	htmlTableCell2.setCh(p);
	htmlTableCell2.Release();
	COM.SysFreeString(p);
}

public String getChOff() {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p[] = new long[1];
	int result = htmlTableCell2.getChOff(p);
	htmlTableCell2.Release();
	if(result == COM.S_OK && 0 != p[0]) {
		String s = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return s;
	}
	else return null;
}

public void setChOff(String chOff) {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p = COMex.BSTRFromString(chOff);
	htmlTableCell2.setChOff(p);
	htmlTableCell2.Release();
	COM.SysFreeString(p);
}

/**
 * As with getCellIndex, a failed call returns 0. That value is outside the usual span range of 1
 * or more, so callers can read it as "unavailable".
 */
public int getColSpan() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	int pRetVal[] = new int[1];
	int result = htmlTableCell.getColSpan(pRetVal);
	htmlTableCell.Release();
	if(result != COM.S_OK) return 0;
	return pRetVal[0];
}

/**
 * The int is passed to COM unchanged; range checks on zero or negative spans are left to the
 * browser.
 */
public void setColSpan(int colSpan) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	htmlTableCell.setColSpan(colSpan);
	htmlTableCell.Release();
}

public String getHeaders() {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p[] = new long[1];
	int result = htmlTableCell2.getHeaders(p);
	htmlTableCell2.Release();
	if(result == COM.S_OK && 0 != p[0]) {
		String s = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return s;
	}
	else return null;
}

public void setHeaders(String headers) {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p = COMex.BSTRFromString(headers);
	htmlTableCell2.setHeaders(p);
	htmlTableCell2.Release();
	COM.SysFreeString(p);
}

/**
 * The COM property is a VARIANT_BOOL, so any nonzero value counts as true. For example
 * VARIANT_TRUE, which is -1, gives true, and 0 gives false; a failed call also gives false.
 */
public boolean getNoWrap() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	int pRetVal[] = new int[1];
	int result = htmlTableCell.getNoWrap(pRetVal);
	htmlTableCell.Release();
	if(result != COM.S_OK) return false;
	return pRetVal[0]!=0;
}

public void setNoWrap(boolean noWrap) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	// The Java boolean is converted to VARIANT_TRUE or VARIANT_FALSE because COM booleans are not
	// 1 or 0.
	htmlTableCell.setNoWrap(noWrap ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
	htmlTableCell.Release();
}

/**
 * A failed call gives 0 here as well, never an exception.
 */
public int getRowSpan() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	int pRetVal[] = new int[1];
	int result = htmlTableCell.getRowSpan(pRetVal);
	htmlTableCell.Release();
	if(result != COM.S_OK) return 0;
	return pRetVal[0];
}

public void setRowSpan(int rowSpan) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	htmlTableCell.setRowSpan(rowSpan);
	htmlTableCell.Release();
}

public String getScope() {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p[] = new long[1];
	int result = htmlTableCell2.getScope(p);
	htmlTableCell2.Release();
	if(result == COM.S_OK && 0 != p[0]) {
		String s = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return s;
	}
	else return null;
}

public void setScope(String scope) {
	checkThreadAccess();
	IHTMLTableCell2 htmlTableCell2 = getHTMLTableCell2();
	long p = COMex.BSTRFromString(scope);
	htmlTableCell2.setScope(p);
	htmlTableCell2.Release();
	COM.SysFreeString(p);
}

public String getVAlign() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	long p[] = new long[1];
	int result = htmlTableCell.getVAlign(p);
	htmlTableCell.Release();
	if(result == COM.S_OK && 0 != p[0]) {
		String s = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return s;
	}
	else return null;
}

public void setVAlign(String vAlign) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	long p = COMex.BSTRFromString(vAlign);
	htmlTableCell.setVAlign(p);
	htmlTableCell.Release();
	COM.SysFreeString(p);
}

/**
 * Width is read as a VARIANT, so a numeric width is returned in its string form through
 * Variant2.getString; a failure returns null.
 */
public String getWidth() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 p = new VARIANT2();
	int result = htmlTableCell.getWidth(p.pData);
	htmlTableCell.Release();
	if(result != COM.S_OK) {
		p.dispose();
		return null;
	}
	Variant2 vString = new Variant2();
	vString.setData(p.pData);
	String s = vString.getString();
	p.dispose();
	return s;
}

/**
 * The width string is sent as a string VARIANT, so values such as "50%" pass through unchanged.
 */
public void setWidth(String width) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 v = new VARIANT2(width);
	htmlTableCell.setWidth(v);
	htmlTableCell.Release();
	v.dispose();
}

/**
 * Same VARIANT read pattern as getWidth.
 */
public String getHeight() {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 p = new VARIANT2();
	int result = htmlTableCell.getHeight(p.pData);
	htmlTableCell.Release();
	if(result != COM.S_OK) {
		p.dispose();
		return null;
	}
	Variant2 vString = new Variant2();
	vString.setData(p.pData);
	String s = vString.getString();
	p.dispose();
	return s;
}

public void setHeight(String height) {
	checkThreadAccess();
	IHTMLTableCell htmlTableCell = getHTMLTableCell();
	VARIANT2 v = new VARIANT2(height);
	htmlTableCell.setHeight(v);
	htmlTableCell.Release();
	v.dispose();
}

/**
 * The node name is a constant rather than a query on the element, so a header cell wrapped by this
 * class still reports TD; it needs no thread check because it touches no COM object.
 */
public String getNodeName() {
	return "TD";
}

}
