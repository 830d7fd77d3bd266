/*
 * Exposes an Internet Explorer horizontal-rule element through the W3C DOM HTMLHRElement
 * interface. Listener calls look up a DOM event name in two static tables to get a dispatch id,
 * then route the listener to one of two OLE event sinks, each created lazily and disposed once it
 * holds no listeners. Each attribute accessor queries the native IHTMLHRElement interface from the
 * underlying IUnknown, makes one getter or setter call, releases the interface, and converts
 * between Java values and BSTR or VARIANT data. Every listener and accessor method except
 * getNodeName begins with checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLHRElement;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLHRElement;

/**
 * Event state lives in per-instance sinks, while the name-to-id tables are shared by all
 * instances.
 */
public final class JHTMLHRElement extends JHTMLElement implements HTMLHRElement {

	/**
	 * Filled once in the static initializer and only read afterwards, so instances can share it
	 * without copying.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Its keys are checked only after htmlElementEventsMap fails to match, so a name found in both
	 * tables is handled by the first sink.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();

	/**
	 * A null value means no listener is registered for the first event interface; addEventListener
	 * creates the sink and removeEventListener disposes it.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but bound to the second event interface.
	 */
	private JOleEventSink oleEventSink2;

	static {
		/* HTMLElementEvents interface events map (event name to DISPID). */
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
		/* HTMLElementEvents2 interface events map (event name to DISPID). */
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
 * A null listener is ignored silently, while a name found in neither table throws
 * UNSPECIFIED_EVENT_TYPE_ERR. For example, adding a "click" listener creates oleEventSink on first
 * use and registers the listener under the id stored for "click".
 */
public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
	checkThreadAccess();
	if (listener == null)
		return;
	if (htmlElementEventsMap.containsKey(type)) {
		Integer integer = (Integer) htmlElementEventsMap.get(type);
		// The sink is created only when the first listener of its interface arrives, so elements
		// with no listeners attach no native sink.
		if (oleEventSink == null)
			oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
		oleEventSink.addListener(integer.intValue(), listener);
	} else if (htmlElementEvents2Map.containsKey(type)) {
		Integer integer = (Integer) htmlElementEvents2Map.get(type);
		if (oleEventSink2 == null)
			oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
		oleEventSink2.addListener(integer.intValue(), listener);
	} else {
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
}
/**
 * Removing a listener for a known type that has no sink is a no-op. When the last listener goes,
 * the sink is disposed and set to null, so a later add builds a fresh one.
 */
public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
	checkThreadAccess();
	if (htmlElementEventsMap.containsKey(type)) {
		if (oleEventSink == null)
			return;
		Integer integer = (Integer) htmlElementEventsMap.get(type);
		oleEventSink.removeListener(integer.intValue(), listener);
		if (oleEventSink.isEmpty()){//dispose to free up native resources
			oleEventSink.dispose();
			oleEventSink = null;
		}
	} else if (htmlElementEvents2Map.containsKey(type)) {
		if (oleEventSink2 == null)
			return;
		Integer integer = (Integer) htmlElementEvents2Map.get(type);
		oleEventSink2.removeListener(integer.intValue(), listener);
		if (oleEventSink2.isEmpty()){//dispose to free up native resources
			oleEventSink2.dispose();
			oleEventSink2 = null;
		}
	} else {
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
}
/**
 * Dispatch succeeds only through an existing sink, so an event type with no registered listener
 * throws with the type as its message instead of returning false. For example, dispatching "click"
 * before any click listener was added finds oleEventSink null and throws.
 */
public boolean dispatchEvent(Event event) throws EventException {
	checkThreadAccess();
	String type = event.getType();
	if (htmlElementEventsMap.containsKey(type)) {
		if (oleEventSink == null)
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		Integer integer = (Integer) htmlElementEventsMap.get(type);
		// A false result from the sink is also reported as an exception, so this method returns
		// only true.
		if (!oleEventSink.dispatchEvent(integer.intValue(), event))
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		return true;
	} else if (htmlElementEvents2Map.containsKey(type)) {
		if (oleEventSink2 == null)
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		Integer integer = (Integer) htmlElementEvents2Map.get(type);
		if (!oleEventSink2.dispatchEvent(integer.intValue(), event))
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		return true;
	}
	// Reached for names found in neither table; unlike the cases above, the message is empty.
	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
}
/**
 * Only code in this package can create instances, and the wrapper is handed to JHTMLElement, which
 * supplies the wrapper and IUnknown used here.
 */
JHTMLHRElement(IUnknownWrapper wrapper) {
	super(wrapper);
}
/**
 * QueryInterface returns 0 on success and writes the interface pointer into result[0]. On any
 * other code this returns null. A returned interface is owned by the caller, which must Release
 * it.
 */
private IHTMLHRElement getHTMLHRElement() {
	checkThreadAccess();
	long[] result = new long [1];
	int rc = getIUnknown().QueryInterface(IHTMLHRElement.IIDIHTMLHRElement, result);
	if (rc == 0) return new IHTMLHRElement(result[0]);
	return null;
}
public String getAlign() {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();

	long[] result = new long [1];
	// The interface is released before rc is checked, so both the success path and the failure
	// path release it.
	int rc = element.getAlign(result);
	element.Release();
	// A failed call and a null BSTR both yield null rather than an empty string.
	if ((rc != 0) || (result[0] == 0)) return null;

	String value = COMex.StringFromBSTR(result[0]);
	// The BSTR returned by the getter belongs to this method, so it is freed once its text has
	// been copied into the Java string.
	COM.SysFreeString(result[0]);
	return value;
}
public void setAlign(String align) {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();

	// The BSTR built from the Java string is owned here and freed after the setter returns.
	long pAlign = COMex.BSTRFromString(align);
	element.setAlign(pAlign);
	element.Release();
	
	COM.SysFreeString(pAlign);
}
public Variant2 getColor() {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();

	VARIANT2 data = new VARIANT2();
	// The getter writes a VARIANT into the native buffer that data points to. On failure the
	// buffer is disposed and null is returned.
	int rc = element.getColor(data.pData);
	element.Release();
	if (rc != 0) {
		data.dispose();
		return null;
	}	
	
	Variant2 var = new Variant2();
	// The value is taken from data.pData before data is disposed, so that order must stay as it
	// is.
	var.setData(data.pData);
	data.dispose();
	return var;
}
public void setColor(Variant2 color) {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();

	// The Java Variant2 is wrapped in a native VARIANT2 for the call and disposed afterwards.
	VARIANT2 data = new VARIANT2(color);
	element.setColor(data);
	element.Release();
	data.dispose();
}
public boolean getNoShade() {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();

	int[] noShade = new int[1];
	int rc = element.getNoShade(noShade);
	element.Release();
	if (rc != 0) return false;

	// Any nonzero value counts as true, matching the COM VARIANT_BOOL convention.
	return noShade[0] != 0;
}
public void setNoShade(boolean noShade) {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();
	// VARIANT_BOOL uses -1 for true and 0 for false, so true is passed as -1, not 1.
	element.setNoShade(noShade ? -1 : 0);
	element.Release();
}
/**
 * Size comes back as a VARIANT that may hold a number or a string. Variant2.getString converts it
 * to text, and null is returned if the native call fails.
 */
public String getSize() {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();

	VARIANT2 var = new VARIANT2();
	int rc = element.getSize(var.pData);
	element.Release();
	if (rc != 0) {
		var.dispose();
		return null;		
	}
	
	Variant2 variant = new Variant2();
	variant.setData(var.pData);
	// The string is read through variant while var's buffer is still alive; var is disposed only
	// afterwards.
	String value = variant.getString();
	var.dispose();
	return value;
}
public void setSize(String size) {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();

	// The Java string is sent inside a VARIANT, the form the native size setter takes.
	VARIANT2 var = new VARIANT2(size);
	element.setSize(var);
	element.Release();
	var.dispose();
}
/**
 * Works the same way as getSize: a VARIANT result is converted to text, and a failed call returns
 * null.
 */
public String getWidth() {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();

	VARIANT2 var = new VARIANT2();
	int rc = element.getWidth(var.pData);
	element.Release();
	if (rc != 0) {
		var.dispose();
		return null;
	}
	
	Variant2 variant = new Variant2();
	variant.setData(var.pData);
	String value = variant.getString();
	var.dispose();
	return value;
}
public void setWidth(String width) {
	checkThreadAccess();	
	IHTMLHRElement element = getHTMLHRElement();

	// The width string is passed as a VARIANT, and the VARIANT2 is disposed after the interface is
	// released.
	VARIANT2 var = new VARIANT2(width);
	element.setWidth(var);
	element.Release();
	var.dispose();
}
/**
 * Returns a constant without a native call, so unlike the other methods it does not call
 * checkThreadAccess.
 */
public String getNodeName() {
	return "HR";
}
}
