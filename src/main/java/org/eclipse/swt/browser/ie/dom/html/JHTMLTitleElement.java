/*
 * Exposes an Internet Explorer title element through the W3C DOM HTMLTitleElement interface by
 * mapping DOM event registration onto COM event sinks and reading or writing the title text
 * through the IHTMLTitleElement COM interface. Two static tables map DOM event type names to
 * integer event IDs, one table for each event interface GUID. addEventListener,
 * removeEventListener and dispatchEvent each look a type up in the first table, then the second,
 * and route it to the matching sink. Each sink is created for its first listener and disposed when
 * its last listener is removed, so the two sink fields are the per-instance state these methods
 * share. Each event and text method calls checkThreadAccess before doing any work.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTitleElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLTitleElement;

/**
 * The constructor is package-private, so instances come only from code in this package that
 * already holds the element's IUnknownWrapper.
 */
public final class JHTMLTitleElement
  extends  JHTMLElement
  implements HTMLTitleElement {
    
    /**
     * Maps DOM event type names to the Integer event IDs handed to the sink built on
     * DIID_HTMLElementEvents; the table is static, shared by all instances and filled once when
     * the class loads.
     */
    private static Hashtable htmlElementEventsMap = new Hashtable();
    /**
     * Same kind of mapping, for the sink built on DIID_HTMLElementEvents2; every lookup checks the
     * first table before this one, so a name present in both tables resolves through the first.
     */
    private static Hashtable htmlElementEvents2Map = new Hashtable();
  
    static {
        // Keys are DOM type strings without an "on" prefix; a type found in neither table makes
        // add, remove and dispatch throw UNSPECIFIED_EVENT_TYPE_ERR.
        htmlElementEventsMap.put("help",                new Integer(-2147418102));
        htmlElementEventsMap.put("click",               new Integer(-600));
        htmlElementEventsMap.put("dblclick",            new Integer(-601));
        htmlElementEventsMap.put("keypress",            new Integer(-603));
        htmlElementEventsMap.put("keydown",             new Integer(-602));
        htmlElementEventsMap.put("keyup",               new Integer(-604));
        htmlElementEventsMap.put("mouseout",            new Integer(-2147418103));
        htmlElementEventsMap.put("mouseover",           new Integer(-2147418104));
        htmlElementEventsMap.put("mousemove",           new Integer(-606));
        htmlElementEventsMap.put("mousedown",           new Integer(-605));
        htmlElementEventsMap.put("mouseup",             new Integer(-607));
        htmlElementEventsMap.put("selectstart",         new Integer(-2147418100));
        htmlElementEventsMap.put("filterchange",        new Integer(-2147418095));
        htmlElementEventsMap.put("dragstart",           new Integer(-2147418101));
        htmlElementEventsMap.put("beforeupdate",        new Integer(-2147418108));
        htmlElementEventsMap.put("afterupdate",         new Integer(-2147418107));
        htmlElementEventsMap.put("errorupdate",         new Integer(-2147418099));
        htmlElementEventsMap.put("rowexit",             new Integer(-2147418106));
        htmlElementEventsMap.put("rowenter",            new Integer(-2147418105));
        htmlElementEventsMap.put("datasetchanged",      new Integer(-2147418098));
        htmlElementEventsMap.put("dataavailable",       new Integer(-2147418097));
        htmlElementEventsMap.put("datasetcomplete",     new Integer(-2147418096));
        htmlElementEventsMap.put("losecapture",         new Integer(-2147418094));
        htmlElementEventsMap.put("propertychange",      new Integer(-2147418093));
        htmlElementEventsMap.put("scroll",              new Integer(1014));
        htmlElementEventsMap.put("focus",               new Integer(-2147418111));
        htmlElementEventsMap.put("blur",                new Integer(-2147418112));
        htmlElementEventsMap.put("resize",              new Integer(1016));
        htmlElementEventsMap.put("drag",                new Integer(-2147418092));
        htmlElementEventsMap.put("dragend",             new Integer(-2147418091));
        htmlElementEventsMap.put("dragenter",           new Integer(-2147418090));
        htmlElementEventsMap.put("dragover",            new Integer(-2147418089));
        htmlElementEventsMap.put("dragleave",           new Integer(-2147418088));
        htmlElementEventsMap.put("drop",                new Integer(-2147418087));
        htmlElementEventsMap.put("beforecut",           new Integer(-2147418083));
        htmlElementEventsMap.put("cut",                 new Integer(-2147418086));
        htmlElementEventsMap.put("beforecopy",          new Integer(-2147418082));
        htmlElementEventsMap.put("copy",                new Integer(-2147418085));
        htmlElementEventsMap.put("beforepaste",         new Integer(-2147418081));
        htmlElementEventsMap.put("paste",               new Integer(-2147418084));
        htmlElementEventsMap.put("contextmenu",         new Integer(1023));
        htmlElementEventsMap.put("rowsdelete",          new Integer(-2147418080));
        htmlElementEventsMap.put("rowsinserted",        new Integer(-2147418079));
        htmlElementEventsMap.put("cellchange",          new Integer(-2147418078));
        htmlElementEventsMap.put("readystatechange",    new Integer(-609));
        // beforeeditfocus is entered only in this table, not in the second one.
        htmlElementEventsMap.put("beforeeditfocus",     new Integer(1027));
    }

    static {
        htmlElementEvents2Map.put("help",               new Integer(-2147418102));
        htmlElementEvents2Map.put("click",              new Integer(-600));
        htmlElementEvents2Map.put("dblclick",           new Integer(-601));
        htmlElementEvents2Map.put("keypress",           new Integer(-603));
        htmlElementEvents2Map.put("keydown",            new Integer(-602));
        htmlElementEvents2Map.put("keyup",              new Integer(-604));
        htmlElementEvents2Map.put("mouseout",           new Integer(-2147418103));
        htmlElementEvents2Map.put("mouseover",          new Integer(-2147418104));
        htmlElementEvents2Map.put("mousemove",          new Integer(-606));
        htmlElementEvents2Map.put("mousedown",          new Integer(-605));
        htmlElementEvents2Map.put("mouseup",            new Integer(-607));
        htmlElementEvents2Map.put("selectstart",        new Integer(-2147418100));
        htmlElementEvents2Map.put("filterchange",       new Integer(-2147418095));
        htmlElementEvents2Map.put("dragstart",          new Integer(-2147418101));
        htmlElementEvents2Map.put("beforeupdate",       new Integer(-2147418108));
        htmlElementEvents2Map.put("afterupdate",        new Integer(-2147418107));
        htmlElementEvents2Map.put("errorupdate",        new Integer(-2147418099));
        htmlElementEvents2Map.put("rowexit",            new Integer(-2147418106));
        htmlElementEvents2Map.put("rowenter",           new Integer(-2147418105));
        htmlElementEvents2Map.put("datasetchanged",     new Integer(-2147418098));
        htmlElementEvents2Map.put("dataavailable",      new Integer(-2147418097));
        htmlElementEvents2Map.put("datasetcomplete",    new Integer(-2147418096));
        htmlElementEvents2Map.put("losecapture",        new Integer(-2147418094));
        htmlElementEvents2Map.put("propertychange",     new Integer(-2147418093));
        htmlElementEvents2Map.put("scroll",             new Integer(1014));
        htmlElementEvents2Map.put("focus",              new Integer(-2147418111));
        htmlElementEvents2Map.put("blur",               new Integer(-2147418112));
        htmlElementEvents2Map.put("resize",             new Integer(1016));
        htmlElementEvents2Map.put("drag",               new Integer(-2147418092));
        htmlElementEvents2Map.put("dragend",            new Integer(-2147418091));
        htmlElementEvents2Map.put("dragenter",          new Integer(-2147418090));
        htmlElementEvents2Map.put("dragover",           new Integer(-2147418089));
        htmlElementEvents2Map.put("dragleave",          new Integer(-2147418088));
        htmlElementEvents2Map.put("drop",               new Integer(-2147418087));
        htmlElementEvents2Map.put("beforecut",          new Integer(-2147418083));
        htmlElementEvents2Map.put("cut",                new Integer(-2147418086));
        htmlElementEvents2Map.put("beforecopy",         new Integer(-2147418082));
        htmlElementEvents2Map.put("copy",               new Integer(-2147418085));
        htmlElementEvents2Map.put("beforepaste",        new Integer(-2147418081));
        htmlElementEvents2Map.put("paste",              new Integer(-2147418084));
        htmlElementEvents2Map.put("contextmenu",        new Integer(1023));
        htmlElementEvents2Map.put("rowsdelete",         new Integer(-2147418080));
        htmlElementEvents2Map.put("rowsinserted",       new Integer(-2147418079));
        htmlElementEvents2Map.put("cellchange",         new Integer(-2147418078));
        htmlElementEvents2Map.put("readystatechange",   new Integer(-609));
    }

    /**
     * Null until the first listener for a first-table type arrives, and reset to null once its
     * last listener is removed, so null means no subscription is active.
     */
    private JOleEventSink oleEventSink;
    /**
     * Follows the same create-on-first, null-on-last lifecycle as oleEventSink, for types resolved
     * through the second table.
     */
    private JOleEventSink oleEventSink2;

    /**
     * Synchronized so that two threads cannot both find a sink null and each create one; the
     * useCapture flag is not consulted.
     */
    synchronized public void addEventListener(String type, 
                                              EventListener listener, 
                                              boolean useCapture) {
       checkThreadAccess();
       // The null check comes before the type lookup, so a null listener returns quietly even when
       // the type is unknown.
       if (listener == null) {
           return;
       }
       // Example: "click" is found here with ID -600, so the listener goes to the first sink and
       // the second table is never read.
       if (htmlElementEventsMap.containsKey(type)) {   
           Integer eventId = (Integer)htmlElementEventsMap.get(type);
           // The sink receives the wrapper and this element; later listeners for any first-table
           // type reuse the same sink.
           if (oleEventSink == null) {
               oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
           }
           oleEventSink.addListener(eventId, listener);
           return;
       }
       if (htmlElementEvents2Map.containsKey(type)) {   
           Integer eventId = (Integer)htmlElementEvents2Map.get(type);
           if (oleEventSink2 == null) {
               oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
           }
           oleEventSink2.addListener(eventId, listener);
           return;
       }
       // Reached only for a type in neither table, such as "load", and the exception carries an
       // empty message.
       throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, 
                                 "");
    }

    /**
     * Uses the same lookup order as addEventListener, so a listener is removed from the sink it
     * was added to.
     */
    synchronized public void removeEventListener(String type, 
                                                 EventListener listener, 
                                                 boolean useCapture) {
       checkThreadAccess();
       if (htmlElementEventsMap.containsKey(type)) {   
           // No sink means nothing was registered through this table, so the call returns at once;
           // unlike add, a null listener is passed on to the sink.
           if (oleEventSink == null) {
               return; 
           }
           Integer eventId = (Integer)htmlElementEventsMap.get(type);
           oleEventSink.removeListener(eventId, listener);
           // Disposing the empty sink ends its subscription, and nulling the field lets the next
           // addEventListener build a fresh one.
           if (oleEventSink.isEmpty()) {
               oleEventSink.dispose();
               oleEventSink = null;
           }
           return;
       }
       if (htmlElementEvents2Map.containsKey(type)) {   
           if (oleEventSink2 == null) {
               return; 
           }
           Integer eventId = (Integer)htmlElementEvents2Map.get(type);
           oleEventSink2.removeListener(eventId, listener);
           if (oleEventSink2.isEmpty()) {
               oleEventSink2.dispose();
               oleEventSink2 = null;
           }
           return;
       }
       // An unknown type throws here too, even though there can be nothing to remove.
       throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, 
                                 "");
   }

   /**
    * Routes the event to the sink for its type, and either returns true or throws; it never
    * returns false.
    */
   public boolean dispatchEvent(Event event) throws EventException {
       checkThreadAccess();
       String type = event.getType();
       if (htmlElementEventsMap.containsKey(type)) {   
           // With no sink there is no listener for this table, and that case is reported with the
           // same error code as an unknown type, carrying the type name.
           if (oleEventSink == null) {
               throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
                                         type);               
           }
           Integer eventId = (Integer)htmlElementEventsMap.get(type);
           // A false result from the sink is also turned into an exception, so success is the only
           // outcome that returns.
           if (!oleEventSink.dispatchEvent(eventId, event)) {
               throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
                                         type);
           }
           return true;
       }
       if (htmlElementEvents2Map.containsKey(type)) {   
           if (oleEventSink2 == null) {
               throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
                                         type);               
           }
           Integer eventId = (Integer)htmlElementEvents2Map.get(type);
           if (!oleEventSink2.dispatchEvent(eventId, event)) {
               throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
                                         type);
           }
           return true;
       }
       // Unlike the two branches above, this message is empty rather than the type name.
       throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
                                 "");
   }



    /**
     * Passes the wrapper to the superclass; the inherited wrapper field is what the sinks are
     * built from.
     */
    JHTMLTitleElement(IUnknownWrapper wrapper) {
        super(wrapper);
    }
    
    /**
     * Queries the element's IUnknown for IHTMLTitleElement on every call, so each caller holds its
     * own reference and must Release it; null is returned when the query fails.
     */
    private IHTMLTitleElement getHTMLTitleElement() {
        checkThreadAccess();
        long[] ptr = new long[1];
        // QueryInterface fills ptr[0] when it returns S_OK, which is why the result is checked
        // before the pointer is wrapped.
        if (getIUnknown().QueryInterface(IHTMLTitleElement.IIDIHTMLTitleElement, ptr) == COM.S_OK) {
            return new IHTMLTitleElement(ptr[0]);
        }
        return null;
    }
    
    /**
     * Reads the title as a BSTR and converts it to a Java string.
     */
    public String getText() {
        checkThreadAccess();
        IHTMLTitleElement htmlTitleElement = getHTMLTitleElement();
        long[] ptr = new long[1];
        int hr = htmlTitleElement.getText(ptr);
        // Release runs before the result check, so the interface reference is dropped on both the
        // success and the failure path.
        htmlTitleElement.Release();
        // A failed HRESULT or a zero BSTR pointer both yield null rather than an empty string.
        if (hr != COM.S_OK || 0 == ptr[0]) {
            return null;
        }
        // The BSTR is copied into a Java string first and freed only afterwards, since this method
        // owns the BSTR that getText returned.
        String result = COMex.StringFromBSTR(ptr[0]);
        COM.SysFreeString(ptr[0]);
        return result;
    }

    /**
     * Converts the text to a BSTR and hands it to the COM setter; the setter's HRESULT is not
     * checked.
     */
    public void setText(String text) {
        checkThreadAccess();
        IHTMLTitleElement htmlTitleElement = getHTMLTitleElement();
        long bstr = COMex.BSTRFromString(text);
        htmlTitleElement.setText(bstr);
        htmlTitleElement.Release();
        // This method allocated the BSTR, so it frees it after both the setter call and the
        // Release.
        COM.SysFreeString(bstr);
    }
    
    
    /**
     * Returns a constant upper-case tag name without a thread check or a COM call.
     */
    public String getNodeName() {
        return "TITLE";
    }
}
