/*
 * Exposes an MSHTML basefont element through the W3C DOM HTMLBaseFontElement and event-target
 * interfaces. Listener calls look the event type up in one of two static name-to-dispatch-id
 * tables, then hand the id to a per-element JOleEventSink for the matching MSHTML event interface.
 * Each sink is created lazily and disposed once its last listener goes. The color, face and size
 * accessors each query a fresh IHTMLBaseFontElement pointer, make one COM call, release it and
 * convert the result to a Java string. Every public method except getNodeName first calls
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
import org.eclipse.swt.internal.ole.win32.IHTMLBaseFontElement;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLBaseFontElement;

public final class JHTMLBaseFontElement extends JHTMLElement implements HTMLBaseFontElement
{

// DOM event names mapped to the dispatch ids of the MSHTML event interfaces
private static Hashtable htmlElementEventsMap = new Hashtable();
/**
 * Table for the second event interface; it holds the same names and ids as the first table except
 * beforeeditfocus, which only the first table has.
 */
private static Hashtable htmlElementEvents2Map = new Hashtable();
/**
 * Runs once at class load; the keys are the DOM event type strings callers pass in, and the boxed
 * ids are what the sinks receive in addListener, removeListener and dispatchEvent.
 */
static
{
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
 * Sink connected to DIID_HTMLElementEvents; null means no listener of that interface is
 * registered, and it goes back to null when its last listener is removed.
 */
private JOleEventSink oleEventSink;
/**
 * Same life cycle as oleEventSink, but for DIID_HTMLElementEvents2.
 */
private JOleEventSink oleEventSink2;

/**
 * A null listener is ignored without error, and an unknown type throws JEventException with code 0
 * and an empty message. The first table is checked before the second, so a type found in both
 * always registers on oleEventSink.
 */
public synchronized void addEventListener(String type, EventListener listener, boolean useCapture)
{
	checkThreadAccess();
	if (listener == null) return;
	if (htmlElementEventsMap.containsKey(type))
	{
		Integer eventId = (Integer) htmlElementEventsMap.get(type);
		// The sink is built on first use so that no connection to the element's events exists
		// until a listener asks for one.
		if (oleEventSink == null)
			oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
		oleEventSink.addListener(eventId, listener);
	}
	else if (htmlElementEvents2Map.containsKey(type))
	{
		Integer eventId = (Integer) htmlElementEvents2Map.get(type);
		if (oleEventSink2 == null)
			oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
		oleEventSink2.addListener(eventId, listener);
	}
	else throw new JEventException((short) 0, "");
}

/**
 * Removing from a table whose sink is null returns quietly, while an unknown type throws the same
 * JEventException as addEventListener.
 */
public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture)
{
	checkThreadAccess();
	if (htmlElementEventsMap.containsKey(type))
	{
		if (oleEventSink == null) return;
		Integer eventId = (Integer) htmlElementEventsMap.get(type);
		oleEventSink.removeListener(eventId, listener);
		// Disposing the emptied sink drops the event connection, and nulling it lets a later
		// addEventListener build a fresh one.
		if (oleEventSink.isEmpty())
		{
			oleEventSink.dispose();
			oleEventSink = null;
		}
	}
	else if (htmlElementEvents2Map.containsKey(type))
	{
		if (oleEventSink2 == null) return;
		Integer eventId = (Integer) htmlElementEvents2Map.get(type);
		oleEventSink2.removeListener(eventId, listener);
		if (oleEventSink2.isEmpty())
		{
			oleEventSink2.dispose();
			oleEventSink2 = null;
		}
	}
	else throw new JEventException((short) 0, "");
}

/**
 * Either returns true or throws: a JEventException carrying the type is raised when no sink exists
 * yet or the sink reports the event as not handled, and an unknown type gives an empty message.
 */
public boolean dispatchEvent(Event event) throws EventException
{
	checkThreadAccess();
	String type = event.getType();
	if (htmlElementEventsMap.containsKey(type))
	{
		if (oleEventSink == null) throw new JEventException((short) 0, type);
		Integer eventId = (Integer) htmlElementEventsMap.get(type);
		boolean handled = oleEventSink.dispatchEvent(eventId, event);
		if (!handled) throw new JEventException((short) 0, type);
		return true;
	}
	else if (htmlElementEvents2Map.containsKey(type))
	{
		if (oleEventSink2 == null) throw new JEventException((short) 0, type);
		Integer eventId = (Integer) htmlElementEvents2Map.get(type);
		boolean handled = oleEventSink2.dispatchEvent(eventId, event);
		if (!handled) throw new JEventException((short) 0, type);
		return true;
	}
	else throw new JEventException((short) 0, "");
}

JHTMLBaseFontElement(IUnknownWrapper wrapper)
{
	super(wrapper);
}

/**
 * Queries the interface anew on every call, so each non-null result is a new reference that the
 * caller must Release; returns null when QueryInterface does not give S_OK.
 */
private IHTMLBaseFontElement getHTMLBaseFontElement()
{
	long[] ppv = new long[1];
	int rc = getIUnknown().QueryInterface(IHTMLBaseFontElement.IIDIHTMLBaseFontElement, ppv);
	if (rc == COM.S_OK) return new IHTMLBaseFontElement(ppv[0]);
	return null;
}

/**
 * The color comes back inside a VARIANT because the property is variant-typed, and it is read as a
 * string through Variant2.
 */
public String getColor()
{
	checkThreadAccess();
	IHTMLBaseFontElement baseFont = getHTMLBaseFontElement();
	VARIANT2 value = new VARIANT2();
	int rc = baseFont.getColor(value.pData);
	// Released straight after the call and before rc is checked, so the reference is freed on both
	// the failure and the success path.
	baseFont.Release();
	if (rc != COM.S_OK) 
	{
		// The VARIANT2 is disposed on the failure path too, so an unsuccessful read still frees
		// its buffer.
		value.dispose();
		return null;
	}
	Variant2 variant = new Variant2();
	variant.setData(value.pData);
	String rv = variant.getString();
	value.dispose();
	return rv;
}

/**
 * The string is wrapped in a VARIANT2 to match the variant-typed property, and the wrapper is
 * disposed once the call has returned.
 */
public void setColor(String color)
{
	checkThreadAccess();
	IHTMLBaseFontElement baseFont = getHTMLBaseFontElement();
	VARIANT2 value = new VARIANT2(color);            
	baseFont.setColor(value);
	baseFont.Release();
	value.dispose();
}

/**
 * Returns null when the call fails or when no BSTR came back (pointer 0); otherwise the BSTR is
 * copied into a Java string and freed with SysFreeString.
 */
public String getFace()
{
	checkThreadAccess();
	IHTMLBaseFontElement baseFont = getHTMLBaseFontElement();
	long[] bstr0 = new long[1];
	int rc = baseFont.getFace(bstr0);
	baseFont.Release();
	if (rc != COM.S_OK || 0 == bstr0[0]) return null;
	String rv = COMex.StringFromBSTR(bstr0[0]);
	COM.SysFreeString(bstr0[0]);
	return rv;
}

/**
 * The BSTR allocated from the Java string is owned here and freed after the call, whatever the
 * call returned.
 */
public void setFace(String face)
{
	checkThreadAccess();
	IHTMLBaseFontElement baseFont = getHTMLBaseFontElement();
	long bstr = COMex.BSTRFromString(face);
	baseFont.setFace(bstr);
	baseFont.Release();
	COM.SysFreeString(bstr);
}

/**
 * The size is read as a plain int and returned in decimal, so a size of 3 comes back as "3"; a
 * failed call gives null.
 */
public String getSize()
{
	checkThreadAccess();
	IHTMLBaseFontElement baseFont = getHTMLBaseFontElement();
	int[] p = new int[1];
	int rc = baseFont.getSize(p);
	baseFont.Release();
	if (rc != COM.S_OK) return null;
	return Integer.toString(p[0]);
}

public void setSize(String size)
{
	checkThreadAccess();
	// Parsing happens before the interface is queried, so input such as "big" or null throws
	// NumberFormatException with no COM reference taken; "5" becomes 5.
	Integer value = new Integer(size);
	IHTMLBaseFontElement baseFont = getHTMLBaseFontElement();
	baseFont.setSize(value);
	baseFont.Release();
}

/**
 * A fixed upper-case tag name, returned without asking the underlying element and without the
 * thread check.
 */
public String getNodeName()
{
	return "BASEFONT";
}

}
