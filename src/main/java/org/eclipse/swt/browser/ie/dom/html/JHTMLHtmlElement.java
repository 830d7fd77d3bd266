/*
 * Exposes an IE html element through the W3C DOM HTMLHtmlElement interface. Version reads and
 * writes go to the COM IHTMLHtmlElement interface, and DOM event listeners are routed to OLE event
 * sinks. An event name is looked up in two static tables of IE dispatch ids, and the table that
 * matches decides which of two lazily created sinks, bound to different event interface GUIDs,
 * receives the listener. Sinks live only while they hold listeners, and dispatchEvent can fire
 * only through a sink that an earlier addEventListener created. Every public method except
 * getNodeName first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLHtmlElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLHtmlElement;

/**
 * Wrapper around an IE DOM html element.
 */
public final class JHTMLHtmlElement extends JHTMLElement implements HTMLHtmlElement {
    
    // Event names mapped to their IE dispatch ids, per event interface
    static private Hashtable htmlElementEventsMap = new Hashtable();
    /**
     * Holds the same names and ids as the first table but has no beforeeditfocus entry; because
     * the first table is consulted first, a name found in both always goes to the first sink.
     */
    static private Hashtable htmlElementEvents2Map = new Hashtable();
    
    static {
        // Filled once when the class loads and only read afterwards, so all instances share the
        // tables. Keys are lowercase event names with no "on" prefix, so a lookup of "Click" or
        // "onclick" misses and ends in the unknown-type exception.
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
     * Sink for DIID_HTMLElementEvents. It stays null until a listener is added for a type from the
     * first table, and it is set back to null once its last listener is removed.
     */
    private JOleEventSink oleEventSink;
    /**
     * Sink for DIID_HTMLElementEvents2, with the same lazy creation and disposal rules as the
     * first sink.
     */
    private JOleEventSink oleEventSink2;

    /**
     * useCapture is not read, so capture and bubble listeners register the same way.
     */
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
    	checkThreadAccess();
        // A null listener returns quietly before the type is checked, so a null listener with an
        // unknown type raises no exception either.
        if (listener == null) return;
        if (htmlElementEventsMap.containsKey(type)) {
            Integer eventId = (Integer) htmlElementEventsMap.get(type);
            // Created on first use, so an element with no listeners holds no sink.
            if (oleEventSink == null)
                oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
            oleEventSink.addListener(eventId, listener);
            return;
        }
        if (htmlElementEvents2Map.containsKey(type)) {
            Integer eventId = (Integer) htmlElementEvents2Map.get(type);
            if (oleEventSink2 == null)
                oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
            oleEventSink2.addListener(eventId, listener);
            return;
        }
        // Reached only for a name in neither table, such as "touchstart"; the exception message is
        // empty.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
    
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
    	checkThreadAccess();
        if (htmlElementEventsMap.containsKey(type)) {
            // Removing from a sink that was never created, or was already disposed, does nothing
            // rather than fail.
            if (oleEventSink == null) return;
            Integer eventId = (Integer) htmlElementEventsMap.get(type);
            oleEventSink.removeListener(eventId, listener);
            // When the last listener is gone, the sink is disposed and the field is nulled, so the
            // next addEventListener builds a fresh sink.
            if (oleEventSink.isEmpty()) {
                oleEventSink.dispose();
                oleEventSink = null;
            }
            return;
        }
        if (htmlElementEvents2Map.containsKey(type)) {
            if (oleEventSink2 == null) return;
            Integer eventId = (Integer) htmlElementEvents2Map.get(type);
            oleEventSink2.removeListener(eventId, listener);
            if (oleEventSink2.isEmpty()) {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
            return;
        }
        // Unknown types throw here just as in addEventListener, even though nothing could have
        // been registered for them.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
    
    /**
     * Not synchronized, unlike addEventListener and removeEventListener, so it reads the sink
     * fields without holding the instance lock.
     */
    public boolean dispatchEvent(Event event) throws EventException {
    	checkThreadAccess();
        String type = event.getType();
        if (htmlElementEventsMap.containsKey(type)) {
            // A known type with no sink yet, meaning no listener was ever added from that table,
            // fails with the type name as the message instead of returning false.
            if (oleEventSink == null)
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            Integer eventId = (Integer) htmlElementEventsMap.get(type);
            // The sink reports failure by returning false, which becomes the same exception;
            // success returns true, so callers never receive false.
            if (!oleEventSink.dispatchEvent(eventId, event))
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            return true;
        }
        if (htmlElementEvents2Map.containsKey(type)) {
            if (oleEventSink2 == null)
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            Integer eventId = (Integer) htmlElementEvents2Map.get(type);
            if (!oleEventSink2.dispatchEvent(eventId, event))
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);     
            return true;
        }
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
    
    /**
     * Package-private. The wrapper goes to the superclass, which supplies the inherited wrapper
     * field the sinks are built from and the getIUnknown used below.
     */
    JHTMLHtmlElement(IUnknownWrapper wrapper) {
        super(wrapper);
    }

    /*
     * Helper function to retrieve an IHTMLHtmlElement.
     */
    private IHTMLHtmlElement getHTMLHtmlElement() {
    	long output[] = new long[1];
    	// On S_OK the returned pointer carries a reference, so each caller must call Release on
    	// the wrapper. Any other result yields null.
    	if(getIUnknown().QueryInterface(IHTMLHtmlElement.IIDIHTMLHtmlElement, output) == COM.S_OK){
    		return new IHTMLHtmlElement(output[0]);
    	}else{
    		return null;
    	}
    }
    
	/**
	 * Specifies the Document Type Definition (DTD) to use when parsing the document.
	 */
	public String getVersion() {
		checkThreadAccess();
    	IHTMLHtmlElement htmlElement = getHTMLHtmlElement();
    	long output[]= new long[1];
		// The interface is released right after the call and before the result is checked, so it
		// is released on both success and failure.
		int result = htmlElement.getVersion(output);
		htmlElement.Release();
		// A failed call and a null BSTR both give null. On success the BSTR belongs to this
		// method, so it is converted to a Java string and then freed with SysFreeString.
		if(result == COM.S_OK && COM.NULL != output[0]){
			String string = COMex.StringFromBSTR(output[0]);
			COM.SysFreeString(output[0]);
			return string;
		}
		return null;
	}

	/**
	 * Specifies the Document Type Definition (DTD) to use when parsing the document.
	 */
	public void setVersion(String version) {
		checkThreadAccess();
    	IHTMLHtmlElement htmlElement = getHTMLHtmlElement();
    	// The BSTR is allocated here and freed after the call; under COM rules for input strings
    	// the callee does not take ownership of it.
    	long bstr = COMex.BSTRFromString(version);
		// The returned result is ignored, so a rejected value gives the caller no error.
		htmlElement.setVersion(bstr);
		htmlElement.Release();
		COM.SysFreeString(bstr);
	}

    public String getNodeName() {
        // Returns a fixed uppercase name without calling checkThreadAccess or touching COM, so it
        // answers the same on any thread.
        return "HTML";
    }

}
