/*
 * Exposes an Internet Explorer list-item element through the W3C HTMLLIElement interface, and
 * routes DOM event listeners to COM event sinks. Each attribute accessor queries the wrapped
 * IUnknown for IHTMLLIElement, makes one call, and releases the interface before returning. Event
 * methods turn a DOM event type name into a numeric event id through two static tables. They
 * create at most one JOleEventSink per event interface, lazily, and dispose of it again once its
 * last listener is removed. Every public method except getNodeName first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLLIElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLLIElement;

/**
 * <code>JHTMLLIElement</code> is a java implementation of <code>
 * org.w3c.dom.html.HTMLLIElement</code> dom interface.
 *
 */
public final class JHTMLLIElement extends JHTMLElement implements HTMLLIElement
{
    /**
     * Maps DOM event type names to the integer ids handed to the sink bound to
     * DIID_HTMLElementEvents; all instances share it, and the static initializer fills it once.
     */
    private static Hashtable htmlElementEventsMap = new Hashtable();
    /**
     * Companion table for the sink bound to DIID_HTMLElementEvents2; it holds the same entries as
     * the first table except beforeeditfocus.
     */
    private static Hashtable htmlElementEvents2Map = new Hashtable();

    // DOM event type -> IE DISPID of the event
    static {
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
	// beforeeditfocus is registered only in the first table, so it can only ever reach
	// oleEventSink.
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
     * Null until the first listener for a type in the first table arrives, and set back to null
     * after disposal; null means no COM connection exists for that event interface.
     */
    private JOleEventSink oleEventSink;
    private JOleEventSink oleEventSink2;

    /**
     * Synchronized so that two callers cannot both see a null sink and create two of them. A null
     * listener is ignored silently, and useCapture is never consulted. The first table is checked
     * before the second, so a type present in both is served by oleEventSink.
     */
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
	checkThreadAccess();

	if (listener == null) {
	    return;
	}

	if (htmlElementEventsMap.containsKey(type)) {
	    Integer integer = (Integer) htmlElementEventsMap.get(type);

	    // The sink is created with this node as its owner and the element's wrapper as its source,
	    // and it is reused for every later type in the same table.
	    if (oleEventSink == null) {
		oleEventSink = new JOleEventSink(wrapper, this,
			EventGuids.DIID_HTMLElementEvents);
	    }

	    oleEventSink.addListener(integer, listener);
	}
	else if (htmlElementEvents2Map.containsKey(type)) {
	    Integer integer = (Integer) htmlElementEvents2Map.get(type);

	    if (oleEventSink2 == null) {
		oleEventSink2 = new JOleEventSink(wrapper, this,
			EventGuids.DIID_HTMLElementEvents2);
	    }

	    oleEventSink2.addListener(integer, listener);
	}
	else {
	    // Unknown types fail with UNSPECIFIED_EVENT_TYPE_ERR and an empty message, whereas
	    // dispatchEvent puts the type into the message for known types.
	    throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
    }

    /**
     * Removing a listener for a known type whose sink was never created returns quietly, but an
     * unknown type still throws, exactly as in addEventListener.
     */
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
	checkThreadAccess();

	if (htmlElementEventsMap.containsKey(type)) {
	    if (oleEventSink == null) {
		return;
	    }

	    Integer integer = (Integer) htmlElementEventsMap.get(type);
	    oleEventSink.removeListener(integer, listener);

	    // Disposing when the last listener leaves releases the COM connection. Nulling the field
	    // makes a later addEventListener build a fresh sink instead of reusing a disposed one.
	    if (oleEventSink.isEmpty()) {
		oleEventSink.dispose();
		oleEventSink = null;
	    }
	}
	else if (htmlElementEvents2Map.containsKey(type)) {
	    if (oleEventSink2 == null) {
		return;
	    }

	    Integer integer = (Integer) htmlElementEvents2Map.get(type);
	    oleEventSink2.removeListener(integer, listener);

	    if (oleEventSink2.isEmpty()) {
		oleEventSink2.dispose();
		oleEventSink2 = null;
	    }
	}
	else {
	    throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
    }

    /**
     * Unlike add and remove, this method is not synchronized. It never returns false: it throws if
     * no sink exists yet for a known type, or if the sink reports that it could not dispatch. For
     * example, dispatching "click" before any listener was added throws, because oleEventSink is
     * still null.
     */
    public boolean dispatchEvent(Event event) throws EventException {
	checkThreadAccess();

	String type = event.getType();
	if (htmlElementEventsMap.containsKey(type)) {
	    if (oleEventSink == null) {
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
	    }

	    Integer integer = (Integer) htmlElementEventsMap.get(type);
	    // The same numeric id used at registration picks the listeners inside the sink, so the
	    // lookup must go through the same table as addEventListener.
	    if (!oleEventSink.dispatchEvent(integer, event)) {
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
	    }

	    return true;
	}
	else if (htmlElementEvents2Map.containsKey(type)) {
	    if (oleEventSink2 == null) {
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
	    }

	    Integer integer = (Integer) htmlElementEvents2Map.get(type);
	    if (!oleEventSink2.dispatchEvent(integer, event)) {
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
	    }

	    return true;
	}
	else {
	    throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
    }

    /**
     * Constructor for JHTMLLIElement.
     */
    JHTMLLIElement(IUnknownWrapper wrapper)
    {
	super(wrapper);
    }

    /**
     * <code>getHTMLLIElement</code> extracts IHTMLLIElement object from IUnknown object.
     * Clients are responsible for releasing the object!
     *
     * @return IHTMLLIElement interface for the node or <code>null </code> if the
     *         unknown doesnt implement IHTMLLIElement.
     */
    private IHTMLLIElement getHTMLLIElement()
    {
	checkThreadAccess();

	// QueryInterface writes the interface pointer into ppv[0] only on S_OK; each wrapper returned
	// here holds a reference that the caller must Release.
	long[] ppv = new long[1];
	if (getIUnknown().QueryInterface(IHTMLLIElement.IIDIHTMLLIElement, ppv) == COM.S_OK) {
	    return new IHTMLLIElement(ppv[0]);
	}

	return null;
    }	


    // Interface methods ////////////////////////////////////////////////////
    public String getType()
    {
	checkThreadAccess();
	// The interface is obtained per call and not cached, so every accessor pays one QueryInterface
	// and one Release.
	IHTMLLIElement li = getHTMLLIElement();
	long[] p = new long[1];
	int result = li.getType(p);
	// Released before the result is examined; under COM rules the out BSTR in p[0] belongs to the
	// caller, so it stays valid after li is released.
	li.Release();

	// A zero pointer counts as an absent attribute. The BSTR is copied into a Java String and then
	// freed, so null is returned both on failure and when no type is set.
	if ((result == COM.S_OK) && (0 != p[0])) {
	    String r = COMex.StringFromBSTR(p[0]);
	    COM.SysFreeString(p[0]);
	    return r;
	}
	else {
	    return null;
	}
    }

    public void setType(String type)
    {
	checkThreadAccess();
	IHTMLLIElement li = getHTMLLIElement();
	// The BSTR allocated here is owned by this method and freed only after setType and Release
	// have run; the HRESULT of setType is discarded.
	long p = COMex.BSTRFromString(type);

	li.setType(p);
	li.Release();
	COM.SysFreeString(p);
    }

    public int getValue()
    {
	checkThreadAccess();
	IHTMLLIElement li = getHTMLLIElement();
	int[] p = new int[1];
	int result = li.getValue(p);
	li.Release();

	// COM.S_OK is 0. Any failure also yields 0, so a caller cannot tell a failed read from an item
	// whose value really is 0.
	return (result == 0) ? p[0] : 0;
    }

    public void setValue(int value)
    {
	checkThreadAccess();
	IHTMLLIElement li = getHTMLLIElement();
	// The HRESULT is discarded, so a rejected value leaves no trace for the caller.
	li.setValue(value);
	li.Release();
    }


    // Overridings
    public String getNodeName()
    {
	// A fixed upper-case tag name, returned without any COM call and without the thread check.
	return "LI";
    }
}
