/*
 * Exposes an HTML table caption from a COM browser document through the W3C DOM
 * HTMLTableCaptionElement interface. Event listeners are routed by event name: the name is looked
 * up in one of two static tables to get a numeric dispatch id, and the listener goes to a
 * JOleEventSink, created on first use, that is bound to the matching event interface. Removing a
 * sink's last listener disposes of that sink, and dispatching an event needs a sink to exist
 * already. The align and vAlign properties are read and written by querying the caption COM
 * interface on each call, exchanging BSTR strings and then releasing the interface. Every public
 * method first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCaption;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLTableCaptionElement;

public final class JHTMLTableCaptionElement extends JHTMLControlElement implements HTMLTableCaptionElement {

	/**
	 * Maps each accepted DOM event type name to the Integer dispatch id that is passed to
	 * oleEventSink. It is shared by all instances and filled once by the static initializer below.
	 */
	private static Hashtable htmlTextContainerEventsMap = new Hashtable ();
	/**
	 * The same kind of name-to-dispatch-id table, used for oleEventSink2. Lookups in the event
	 * methods consult htmlTextContainerEventsMap before this one.
	 */
	private static Hashtable htmlTextContainerEvents2Map = new Hashtable ();
	static {
		//HTMLTextContainerEventsMap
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
	}
	static {
		//HTMLTextContainerEvents2Map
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
	 * Sink for the first event interface. It stays null until a listener for one of its types is
	 * added and is reset to null when its last listener is removed, so null means no listener is
	 * registered through it.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for the second event interface, with the same null-means-empty lifecycle as
	 * oleEventSink.
	 */
	private JOleEventSink oleEventSink2;
	
	/**
	 * Adds a listener by looking up the dispatch id of type and registering it on the sink for
	 * that table. A null listener returns silently without creating a sink. A type in neither
	 * table throws JEventException with an empty message. Because the method is synchronized, lazy
	 * sink creation here is serialized with removeEventListener on the same element.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        if(listener == null){
        	return;
        }
        if(htmlTextContainerEventsMap.containsKey(type)) {
        	Integer dispid = (Integer) htmlTextContainerEventsMap.get(type);
			// The sink is built once, with this element as the event target. For example, adding
			// "click" and then "keyup" reuses one sink that holds two dispatch ids.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);		
			}
			oleEventSink.addListener(dispid,listener);
			return;
        }
        // Mirrors the branch above, but uses the second table and sink.
        if(htmlTextContainerEvents2Map.containsKey(type)) {
        	Integer dispid = (Integer) htmlTextContainerEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this,EventGuids.DIID_HTMLTextContainerEvents2);		
			}
			oleEventSink2.addListener(dispid,listener);
			return;
        }
        // Reached only when type is in neither table.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Looks up type in the same order as addEventListener. If the matching sink was never created,
	 * there is nothing to remove and the method returns quietly. Unknown types throw, as they do
	 * when adding.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        if(htmlTextContainerEventsMap.containsKey(type)) {
        	if (oleEventSink == null) {
        		return;		
        	}
        	Integer dispid = (Integer) htmlTextContainerEventsMap.get(type);
			oleEventSink.removeListener(dispid,listener);
    		// After the last listener is removed, the sink is disposed and the field is cleared.
    		// dispatchEvent then treats the type as having no listeners, and the next add builds a
    		// fresh sink.
    		if (oleEventSink.isEmpty()) {
 				oleEventSink.dispose();
    			oleEventSink = null;
    		}
    		return;
        }
        if(htmlTextContainerEvents2Map.containsKey(type)) {
        	if (oleEventSink2 == null) {
        		return;		
        	}
        	Integer dispid = (Integer) htmlTextContainerEvents2Map.get(type);
			oleEventSink2.removeListener(dispid,listener);
    		// Same teardown as above, for the second sink.
    		if (oleEventSink2.isEmpty()) {
 				oleEventSink2.dispose();
    			oleEventSink2 = null;
    		}
    		return;
        }
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Returns true only after the sink accepts the event. It throws JEventException with the event
	 * type as the message when no sink exists for the table that holds the type, or when the sink
	 * returns false. A type in neither table throws with an empty message. The event must be
	 * non-null because getType is called on it first.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
        checkThreadAccess();
        String type = event.getType();
        if(htmlTextContainerEventsMap.containsKey(type)) {
        	if (oleEventSink == null) {
        		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);		
        	}
        	Integer dispid = (Integer) htmlTextContainerEventsMap.get(type);
			if (! oleEventSink.dispatchEvent(dispid,event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);		
			}
			return true;
        }
        if(htmlTextContainerEvents2Map.containsKey(type)) {
        	if (oleEventSink2 == null) {
        		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);		
        	}     
        	Integer dispid = (Integer) htmlTextContainerEvents2Map.get(type);
			if (! oleEventSink2.dispatchEvent(dispid,event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);		
			}
			return true;
        }
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Package-private. The wrapper goes to JHTMLControlElement, which supplies the inherited
	 * wrapper field passed to the sinks and the IUnknown used by getHTMLTableCaption.
	 */
	JHTMLTableCaptionElement(IUnknownWrapper wrapper){
		super(wrapper);
	}

	/**
	 * Asks the element's IUnknown for the caption interface. It returns a new IHTMLTableCaption on
	 * success and null otherwise. Each caller in this class releases the returned reference after
	 * one property call.
	 */
	private IHTMLTableCaption getHTMLTableCaption() {
        checkThreadAccess();
        IHTMLTableCaption htmlTableCaption = null;
        long[] result = new long[1];
        int error = getIUnknown().QueryInterface(IHTMLTableCaption.IIDIHTMLTableCaption, result);
		// A zero return from QueryInterface is success, and result[0] then holds the interface
		// pointer.
		if (error == 0) {
	        htmlTableCaption = new IHTMLTableCaption(result[0]);
		}
        return htmlTableCaption;
	}

	public String getAlign() {
        checkThreadAccess();
		IHTMLTableCaption htmlTableCaption = getHTMLTableCaption();
        long[] result = new long[1];
        // The caption interface is released straight after this call because only the out value is
        // needed. result[0] then holds a BSTR that this method must free.
        int error = htmlTableCaption.getAlign(result);
		htmlTableCaption.Release();
		htmlTableCaption = null;
		String retValue;
		// A nonzero error or a zero BSTR pointer both yield null. Otherwise the string is copied
		// into Java and the BSTR is freed, so no native string outlives the call.
		if ( (error != 0) || (result[0] == 0) ) {
			retValue = null;
		} else {
			retValue = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
		}
        return retValue;
	}

	/**
	 * Converts newAlign to a BSTR that this method allocates. It passes the BSTR to the caption
	 * interface, then releases the interface and frees the BSTR.
	 */
	public void setAlign(String newAlign) {
        checkThreadAccess();
		IHTMLTableCaption htmlTableCaption = getHTMLTableCaption();
        long newAlignBSTR = COMex.BSTRFromString(newAlign);
        htmlTableCaption.setAlign(newAlignBSTR);
		htmlTableCaption.Release();
        COM.SysFreeString(newAlignBSTR);
		htmlTableCaption = null;
	}

	/**
	 * Works like getAlign but reads the vAlign property. It returns null on a COM error or an
	 * absent value, and otherwise returns a Java copy of the freed BSTR.
	 */
	public String getVAlign() {
        checkThreadAccess();
		IHTMLTableCaption htmlTableCaption = getHTMLTableCaption();
        long[] result = new long[1];
        int error = htmlTableCaption.getVAlign(result);
		htmlTableCaption.Release();
		htmlTableCaption = null;
		String retValue;
		if ( (error != 0) || (result[0] == 0) ) {
			retValue = null;
		} else {
			retValue = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
		}
        return retValue;
	}

	/**
	 * Works like setAlign but writes vAlign. The BSTR allocated here is freed only after setVAlign
	 * has returned.
	 */
	public void setVAlign(String newVAlign) {
        checkThreadAccess();
		IHTMLTableCaption htmlTableCaption = getHTMLTableCaption();
        long newVAlignBSTR = COMex.BSTRFromString(newVAlign);
        htmlTableCaption.setVAlign(newVAlignBSTR);
		htmlTableCaption.Release();
        COM.SysFreeString(newVAlignBSTR);
		htmlTableCaption = null;
	}

}
