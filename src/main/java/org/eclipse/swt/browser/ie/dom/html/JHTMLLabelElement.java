/*
 * Wraps an Internet Explorer label element, reached through COM, as a W3C DOM HTMLLabelElement.
 * Each property getter or setter queries the wrapped IUnknown for the label interface it needs,
 * makes one call on it, releases it, and converts between Java strings and BSTRs, freeing each
 * BSTR it creates or receives. For event registration, an event type name is turned into a
 * dispatch id using two static tables. The listener is then handed to a lazily created OLE event
 * sink for that table's event interface. Removal disposes a sink once it has no listeners left,
 * and dispatch goes through the same sinks. Apart from the constructor and getNodeName, every
 * method begins with checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLLabelElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLabelElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLLabelElement;

/**
 * Instances are built only inside this package, through the package-private constructor, around
 * the IUnknownWrapper inherited from JHTMLElement.
 */
public final class JHTMLLabelElement extends JHTMLElement implements HTMLLabelElement {

    // Event type name -> DISPID for the HTMLLabelEvents and HTMLLabelEvents2 dispinterfaces
    private static Hashtable htmlLabelEventsMap = new Hashtable();
    /**
     * Consulted only after a lookup in htmlLabelEventsMap misses, so it decides the sink only for
     * names absent from that table.
     */
    private static Hashtable htmlLabelEvents2Map = new Hashtable();
    
    /**
     * Sink for the first event interface; null until a listener for one of its types is added, and
     * reset to null once its last listener is removed.
     */
    private JOleEventSink oleEventSink;
    /**
     * Sink for the second event interface, with the same lifecycle as oleEventSink but driven by
     * htmlLabelEvents2Map.
     */
    private JOleEventSink oleEventSink2;
    
    static {
        // Keys are DOM event type names without an on prefix; each boxed value is the key under
        // which the sink stores and dispatches listeners.
        htmlLabelEventsMap.put("help", new Integer(-2147418102));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("click", new Integer(-600));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("dblclick", new Integer(-601));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("keypress", new Integer(-603));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("keydown", new Integer(-602));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("keyup", new Integer(-604));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("mouseout", new Integer(-2147418103));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("mouseover", new Integer(-2147418104));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("mousemove", new Integer(-606));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("mousedown", new Integer(-605));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("mouseup", new Integer(-607));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("selectstart", new Integer(-2147418100));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("filterchange", new Integer(-2147418095));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("dragstart", new Integer(-2147418101));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("beforeupdate", new Integer(-2147418108));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("afterupdate", new Integer(-2147418107));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("errorupdate", new Integer(-2147418099));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("rowexit", new Integer(-2147418106));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("rowenter", new Integer(-2147418105));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("datasetchanged", new Integer(-2147418098));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("dataavailable", new Integer(-2147418097));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("datasetcomplete", new Integer(-2147418096));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("losecapture", new Integer(-2147418094));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("propertychange", new Integer(-2147418093));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("scroll", new Integer(1014));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("focus", new Integer(-2147418111));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("blur", new Integer(-2147418112));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("resize", new Integer(1016));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("drag", new Integer(-2147418092));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("dragend", new Integer(-2147418091));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("dragenter", new Integer(-2147418090));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("dragover", new Integer(-2147418089));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("dragleave", new Integer(-2147418088));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("drop", new Integer(-2147418087));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("beforecut", new Integer(-2147418083));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("cut", new Integer(-2147418086));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("beforecopy", new Integer(-2147418082));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("copy", new Integer(-2147418085));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("beforepaste", new Integer(-2147418081));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("paste", new Integer(-2147418084));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("contextmenu", new Integer(1023));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("rowsdelete", new Integer(-2147418080));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("rowsinserted", new Integer(-2147418079));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("cellchange", new Integer(-2147418078));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("readystatechange", new Integer(-609));   //$NON-NLS-1$   
        htmlLabelEventsMap.put("beforeeditfocus", new Integer(1027));   //$NON-NLS-1$   

        // Filled with the same name and id pairs as the table above, except that beforeeditfocus
        // appears only there.
        htmlLabelEvents2Map.put("help", new Integer(-2147418102));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("click", new Integer(-600));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("dblclick", new Integer(-601));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("keypress", new Integer(-603));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("keydown", new Integer(-602));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("keyup", new Integer(-604));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("mouseout", new Integer(-2147418103));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("mouseover", new Integer(-2147418104));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("mousemove", new Integer(-606));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("mousedown", new Integer(-605));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("mouseup", new Integer(-607));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("selectstart", new Integer(-2147418100));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("filterchange", new Integer(-2147418095));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("dragstart", new Integer(-2147418101));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("beforeupdate", new Integer(-2147418108));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("afterupdate", new Integer(-2147418107));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("errorupdate", new Integer(-2147418099));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("rowexit", new Integer(-2147418106));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("rowenter", new Integer(-2147418105));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("datasetchanged", new Integer(-2147418098));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("dataavailable", new Integer(-2147418097));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("datasetcomplete", new Integer(-2147418096));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("losecapture", new Integer(-2147418094));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("propertychange", new Integer(-2147418093));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("scroll", new Integer(1014));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("focus", new Integer(-2147418111));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("blur", new Integer(-2147418112));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("resize", new Integer(1016));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("drag", new Integer(-2147418092));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("dragend", new Integer(-2147418091));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("dragenter", new Integer(-2147418090));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("dragover", new Integer(-2147418089));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("dragleave", new Integer(-2147418088));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("drop", new Integer(-2147418087));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("beforecut", new Integer(-2147418083));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("cut", new Integer(-2147418086));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("beforecopy", new Integer(-2147418082));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("copy", new Integer(-2147418085));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("beforepaste", new Integer(-2147418081));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("paste", new Integer(-2147418084));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("contextmenu", new Integer(1023));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("rowsdelete", new Integer(-2147418080));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("rowsinserted", new Integer(-2147418079));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("cellchange", new Integer(-2147418078));   //$NON-NLS-1$   
        htmlLabelEvents2Map.put("readystatechange", new Integer(-609));   //$NON-NLS-1$   
    }
    
    /**
     * Registers listener under the dispatch id for type. The first table is checked first, so a
     * name present in both, such as click, always goes to oleEventSink. A null listener is ignored
     * without error, while a type found in neither table throws UNSPECIFIED_EVENT_TYPE_ERR with an
     * empty message. Being synchronized alongside removeEventListener keeps sink creation and
     * disposal on one element from interleaving.
     */
    @Override
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        if (listener == null) {
			return;
		}
        
        // Hashtable rejects null keys, so a null type throws NullPointerException here rather than
        // the DOM exception at the end of the method.
        if (htmlLabelEventsMap.containsKey(type)) {
            Integer dispId = (Integer) htmlLabelEventsMap.get(type);
            // The sink is created on first use, bound to wrapper, to this element as owner, and to
            // the id of the event interface.
            if (oleEventSink == null) {
            	oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLLabelEvents);
            }
            oleEventSink.addListener(dispId, listener);
            return;
        }
        
        // Mirrors the branch above, using the second table and the second sink.
        if (htmlLabelEvents2Map.containsKey(type)) {
            Integer dispId = (Integer) htmlLabelEvents2Map.get(type);
            if (oleEventSink2 == null) {
            	oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLLabelEvents2);
            }
            oleEventSink2.addListener(dispId, listener);
            return;
        }
        
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
    }
    
    /**
     * Mirrors addEventListener. An unknown type throws, and a known type whose sink was never
     * created returns quietly. When removeListener leaves a sink empty, that sink is disposed and
     * its field cleared, so a later add builds a fresh sink.
     */
    @Override
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        if (htmlLabelEventsMap.containsKey(type)) {
            if (oleEventSink == null) {
				return;
			}
            Integer dispId = (Integer) htmlLabelEventsMap.get(type);
            oleEventSink.removeListener(dispId, listener);
            // Clearing the field after dispose is what makes addEventListener create a new sink
            // instead of reusing a disposed one.
            if (oleEventSink.isEmpty()) {
                oleEventSink.dispose();
				oleEventSink = null;
            }
            return;
        }
        
        if (htmlLabelEvents2Map.containsKey(type)) {
            if (oleEventSink2 == null) {
				return;
			}
            Integer dispId = (Integer) htmlLabelEvents2Map.get(type);
            oleEventSink2.removeListener(dispId, listener);
            // Same empty check and teardown for the second sink.
            if (oleEventSink2.isEmpty()) {
                oleEventSink2.dispose();
				oleEventSink2 = null;
            }
            return;
        }
        
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
    }
    
    /**
     * Routes a DOM event by its type to the sink that owns that type's dispatch id, and is not
     * synchronized, unlike the listener methods. A known type with no sink, or a sink whose
     * dispatch returns false, throws UNSPECIFIED_EVENT_TYPE_ERR carrying the type. An unknown type
     * throws with an empty message. Because every failure is an exception, the only value returned
     * is true.
     */
    @Override
    public boolean dispatchEvent(Event event) throws EventException {
        checkThreadAccess();
        String type = event.getType();
        if (htmlLabelEventsMap.containsKey(type)) {
            
            // With no sink, no listener was ever registered for this table, so there is nothing to
            // deliver to and the call fails.
            if (oleEventSink == null) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            Integer dispId = (Integer) htmlLabelEventsMap.get(type);
            if (!oleEventSink.dispatchEvent(dispId, event)) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            return true;
        }
        
        if (htmlLabelEvents2Map.containsKey(type)) {
            
            if (oleEventSink2 == null) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            Integer dispId = (Integer) htmlLabelEvents2Map.get(type);
            if (!oleEventSink2.dispatchEvent(dispId, event)) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            return true;
        }
        
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
    }
    
    /**
     * Passes the wrapper up to JHTMLElement; the inherited wrapper field is what the sinks and
     * getForm use later.
     */
    JHTMLLabelElement(IUnknownWrapper wrapper) {
        super(wrapper);
    }
    
    /**
     * Returns a new interface reference from QueryInterface, or null when the object does not
     * support it. The caller owns the reference and must Release it, as each accessor below does
     * right after its single call.
     */
    private IHTMLLabelElement getHTMLLabelElement() {
        checkThreadAccess();
        long[] result = new long[1];
        if (getIUnknown().QueryInterface(IHTMLLabelElement.IIDIHTMLLabelElement, result) == COM.S_OK) {
            return new IHTMLLabelElement(result[0]);
        }
        return null;
    }
    
    /**
     * Same pattern for the second label interface, which only getForm uses.
     */
    private IHTMLLabelElement2 getHTMLLabelElement2() {
        checkThreadAccess();
        long[] result = new long[1];
        if (getIUnknown().QueryInterface(IHTMLLabelElement2.IIDIHTMLLabelElement2, result) == COM.S_OK) {
            return new IHTMLLabelElement2(result[0]);
        }
        return null;
    }
    
    /**
     * Reads the owning form through the second label interface and returns null when the call
     * fails or hands back a null pointer. The returned IUnknown is wrapped without an extra
     * AddRef, so the new JHTMLFormElement takes over the reference that the call produced.
     */
    @Override
    public HTMLFormElement getForm() {
        checkThreadAccess();
        IHTMLLabelElement2 element = getHTMLLabelElement2();
        long[] result = new long[1];
        int rc = element.getForm(result);
        // The interface is released as soon as the call returns; after that, only the rc and
        // result values are used.
        element.Release();
        if ((rc == COM.S_OK) && (0 != result[0])) {
            return new JHTMLFormElement(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
        }
        return null;
    }
    
    /**
     * Reads the access key through the first label interface and returns null when the call fails
     * or yields a null BSTR.
     */
    @Override
    public String getAccessKey() {
       checkThreadAccess();
       IHTMLLabelElement element = getHTMLLabelElement();
       long[] result = new long[1];
       int rc = element.getAccessKey(result);
       element.Release();
       if ((rc == COM.S_OK) && (0 != result[0])) {
           // The text is copied out before SysFreeString because the string data lives in the BSTR
           // that this method now owns.
           String tmp = COMex.StringFromBSTR(result[0]);
           COM.SysFreeString(result[0]);
           return tmp;
       }
       return null;
    }
    
    /**
     * Allocates a BSTR for the argument, passes it to the setter, releases the interface and then
     * frees the BSTR; nothing is returned to the caller.
     */
    @Override
    public void setAccessKey(String accessKey) {
       checkThreadAccess();
       IHTMLLabelElement element = getHTMLLabelElement();
       long p = COMex.BSTRFromString(accessKey);
       element.setAccessKey(p);
       element.Release();
       // The BSTR was allocated by this method and is needed only for the duration of the setter
       // call, so it is freed here.
       COM.SysFreeString(p);
    }
    
    /**
     * Same BSTR ownership and null handling as getAccessKey, applied to the htmlFor property of
     * the first label interface.
     */
    @Override
    public String getHtmlFor() {
        checkThreadAccess();
        IHTMLLabelElement element = getHTMLLabelElement();
        long[] result = new long[1];
        int rc = element.getHtmlFor(result);
        element.Release();
        if ((rc == COM.S_OK) && (0 != result[0])) {
            // As in getAccessKey, the text is copied before the BSTR is freed, since the caller of
            // the COM getter owns the returned string.
            String tmp = COMex.StringFromBSTR(result[0]);
            COM.SysFreeString(result[0]);
            return tmp;
        }
        return null;
    }
    
    /**
     * Same allocate, call, release and free sequence as setAccessKey, applied to htmlFor.
     */
    @Override
    public void setHtmlFor(String htmlFor) {
       checkThreadAccess();
       IHTMLLabelElement element = getHTMLLabelElement();
       long p = COMex.BSTRFromString(htmlFor);
       element.setHtmlFor(p);
       element.Release();
       COM.SysFreeString(p);
    }
    
    /**
     * Answers with a constant instead of asking the COM object, and performs no thread check.
     */
    @Override
    public String getNodeName() {
        return "LABEL"; //$NON-NLS-1$
    }
}
