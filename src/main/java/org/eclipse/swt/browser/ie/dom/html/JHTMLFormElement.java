/*
 * Adapts a native HTML form element, reached through COM interfaces, to the W3C DOM
 * HTMLFormElement interface. Each property getter or setter queries the COM form interface it
 * needs, makes one property call, releases that interface, and converts between Java strings and
 * BSTRs, freeing every BSTR it owns. Event listeners are routed by DOM event type through two
 * static lookup tables to one of two lazily created OLE event sinks. A sink is disposed once its
 * last listener is removed. Every method except the constructor and getNodeName first calls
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
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLFormElement;

/**
 * The interface that represents a form, depends of the HTML element hierarchy
 */
public final class JHTMLFormElement extends JHTMLElement implements HTMLFormElement {
    
    // DOM event type -> DISPID of the matching event in the OLE event interfaces
    private static Hashtable htmlFormElementEventsMap = new Hashtable();
    /**
     * Holds the same type-to-ID pairs as the table above, minus beforeeditfocus; its IDs are
     * paired with the sink built for the second event interface GUID.
     */
    private static Hashtable htmlFormElementEvents2Map = new Hashtable();
    static {
        // Keys are DOM event type strings without an "on" prefix, and lookups are case-sensitive.
        // For example, "click" finds an ID, but "Click" or "onclick" matches nothing and makes
        // addEventListener throw.
        htmlFormElementEventsMap.put("help", new Integer(-2147418102));
        htmlFormElementEventsMap.put("click", new Integer(-600));
        htmlFormElementEventsMap.put("dblclick", new Integer(-601));
        htmlFormElementEventsMap.put("keypress", new Integer(-603));
        htmlFormElementEventsMap.put("keydown", new Integer(-602));
        htmlFormElementEventsMap.put("keyup", new Integer(-604));
        htmlFormElementEventsMap.put("mouseout", new Integer(-2147418103));
        htmlFormElementEventsMap.put("mouseover", new Integer(-2147418104));
        htmlFormElementEventsMap.put("mousemove", new Integer(-606));
        htmlFormElementEventsMap.put("mousedown", new Integer(-605));
        htmlFormElementEventsMap.put("mouseup", new Integer(-607));
        htmlFormElementEventsMap.put("selectstart", new Integer(-2147418100));
        htmlFormElementEventsMap.put("filterchange", new Integer(-2147418095));
        htmlFormElementEventsMap.put("dragstart", new Integer(-2147418101));
        htmlFormElementEventsMap.put("beforeupdate", new Integer(-2147418108));
        htmlFormElementEventsMap.put("afterupdate", new Integer(-2147418107));
        htmlFormElementEventsMap.put("errorupdate", new Integer(-2147418099));
        htmlFormElementEventsMap.put("rowexit", new Integer(-2147418106));
        htmlFormElementEventsMap.put("rowenter", new Integer(-2147418105));
        htmlFormElementEventsMap.put("datasetchanged", new Integer(-2147418098));
        htmlFormElementEventsMap.put("dataavailable", new Integer(-2147418097));
        htmlFormElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
        htmlFormElementEventsMap.put("losecapture", new Integer(-2147418094));
        htmlFormElementEventsMap.put("propertychange", new Integer(-2147418093));
        htmlFormElementEventsMap.put("scroll", new Integer(1014));
        htmlFormElementEventsMap.put("focus", new Integer(-2147418111));
        htmlFormElementEventsMap.put("blur", new Integer(-2147418112));
        htmlFormElementEventsMap.put("resize", new Integer(1016));
        htmlFormElementEventsMap.put("drag", new Integer(-2147418092));
        htmlFormElementEventsMap.put("dragend", new Integer(-2147418091));
        htmlFormElementEventsMap.put("dragenter", new Integer(-2147418090));
        htmlFormElementEventsMap.put("dragover", new Integer(-2147418089));
        htmlFormElementEventsMap.put("dragleave", new Integer(-2147418088));
        htmlFormElementEventsMap.put("drop", new Integer(-2147418087));
        htmlFormElementEventsMap.put("beforecut", new Integer(-2147418083));
        htmlFormElementEventsMap.put("cut", new Integer(-2147418086));
        htmlFormElementEventsMap.put("beforecopy", new Integer(-2147418082));
        htmlFormElementEventsMap.put("copy", new Integer(-2147418085));
        htmlFormElementEventsMap.put("beforepaste", new Integer(-2147418081));
        htmlFormElementEventsMap.put("paste", new Integer(-2147418084));
        htmlFormElementEventsMap.put("contextmenu", new Integer(1023));
        htmlFormElementEventsMap.put("rowsdelete", new Integer(-2147418080));
        htmlFormElementEventsMap.put("rowsinserted", new Integer(-2147418079));
        htmlFormElementEventsMap.put("cellchange", new Integer(-2147418078));
        htmlFormElementEventsMap.put("readystatechange", new Integer(-609));
        htmlFormElementEventsMap.put("beforeeditfocus", new Integer(1027));
        htmlFormElementEventsMap.put("submit", new Integer(1007));
        htmlFormElementEventsMap.put("reset", new Integer(1015));
        // Fills the table used with the second event sink, entry for entry like the first apart
        // from the missing beforeeditfocus.
        htmlFormElementEvents2Map.put("help", new Integer(-2147418102));
        htmlFormElementEvents2Map.put("click", new Integer(-600));
        htmlFormElementEvents2Map.put("dblclick", new Integer(-601));
        htmlFormElementEvents2Map.put("keypress", new Integer(-603));
        htmlFormElementEvents2Map.put("keydown", new Integer(-602));
        htmlFormElementEvents2Map.put("keyup", new Integer(-604));
        htmlFormElementEvents2Map.put("mouseout", new Integer(-2147418103));
        htmlFormElementEvents2Map.put("mouseover", new Integer(-2147418104));
        htmlFormElementEvents2Map.put("mousemove", new Integer(-606));
        htmlFormElementEvents2Map.put("mousedown", new Integer(-605));
        htmlFormElementEvents2Map.put("mouseup", new Integer(-607));
        htmlFormElementEvents2Map.put("selectstart", new Integer(-2147418100));
        htmlFormElementEvents2Map.put("filterchange", new Integer(-2147418095));
        htmlFormElementEvents2Map.put("dragstart", new Integer(-2147418101));
        htmlFormElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
        htmlFormElementEvents2Map.put("afterupdate", new Integer(-2147418107));
        htmlFormElementEvents2Map.put("errorupdate", new Integer(-2147418099));
        htmlFormElementEvents2Map.put("rowexit", new Integer(-2147418106));
        htmlFormElementEvents2Map.put("rowenter", new Integer(-2147418105));
        htmlFormElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
        htmlFormElementEvents2Map.put("dataavailable", new Integer(-2147418097));
        htmlFormElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
        htmlFormElementEvents2Map.put("losecapture", new Integer(-2147418094));
        htmlFormElementEvents2Map.put("propertychange", new Integer(-2147418093));
        htmlFormElementEvents2Map.put("scroll", new Integer(1014));
        htmlFormElementEvents2Map.put("focus", new Integer(-2147418111));
        htmlFormElementEvents2Map.put("blur", new Integer(-2147418112));
        htmlFormElementEvents2Map.put("resize", new Integer(1016));
        htmlFormElementEvents2Map.put("drag", new Integer(-2147418092));
        htmlFormElementEvents2Map.put("dragend", new Integer(-2147418091));
        htmlFormElementEvents2Map.put("dragenter", new Integer(-2147418090));
        htmlFormElementEvents2Map.put("dragover", new Integer(-2147418089));
        htmlFormElementEvents2Map.put("dragleave", new Integer(-2147418088));
        htmlFormElementEvents2Map.put("drop", new Integer(-2147418087));
        htmlFormElementEvents2Map.put("beforecut", new Integer(-2147418083));
        htmlFormElementEvents2Map.put("cut", new Integer(-2147418086));
        htmlFormElementEvents2Map.put("beforecopy", new Integer(-2147418082));
        htmlFormElementEvents2Map.put("copy", new Integer(-2147418085));
        htmlFormElementEvents2Map.put("beforepaste", new Integer(-2147418081));
        htmlFormElementEvents2Map.put("paste", new Integer(-2147418084));
        htmlFormElementEvents2Map.put("contextmenu", new Integer(1023));
        htmlFormElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
        htmlFormElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
        htmlFormElementEvents2Map.put("cellchange", new Integer(-2147418078));
        htmlFormElementEvents2Map.put("readystatechange", new Integer(-609));
        htmlFormElementEvents2Map.put("submit", new Integer(1007));
        htmlFormElementEvents2Map.put("reset", new Integer(1015));
    }

    /**
     * Stays null until the first listener for a type in the first table is added. It is reset to
     * null after disposal, so a later add builds a new sink.
     */
    private JOleEventSink oleEventSink;
    /**
     * Follows the same lifecycle as oleEventSink, but for types looked up in the second table.
     */
    private JOleEventSink oleEventSink2;
    
    /**
     * Synchronized on this element, so the null check and lazy sink creation happen as one step
     * relative to removeEventListener. The useCapture argument is not read.
     */
    @Override
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        // A null listener returns before the type is checked, so even an unknown type raises no
        // exception in that case.
        if (listener == null) {
            return;
        }        
        
        // The event ID for a type comes from this table lookup, and the table that matches decides
        // which sink receives the listener.
        if (htmlFormElementEventsMap.containsKey(type)) {
           
           Integer eventId = (Integer) htmlFormElementEventsMap.get(type);
           // The first listener of this kind creates the sink, handing it the wrapper, this
           // element and the event interface GUID.
           if (oleEventSink == null) {
               oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLFormElementEvents); 
           }
           oleEventSink.addListener(eventId, listener);
        
        } else if (htmlFormElementEvents2Map.containsKey(type)) {

           Integer eventId = (Integer) htmlFormElementEvents2Map.get(type);
           if (oleEventSink2 == null) {
               oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLFormElementEvents2); 
           }
           oleEventSink2.addListener(eventId, listener);
        
        } else {
           // Types found in neither table are rejected with an empty message, unlike
           // dispatchEvent, which puts the type in its message when a sink is missing.
           throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        } 
    }


    @Override
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        if (htmlFormElementEventsMap.containsKey(type)) {
            if (oleEventSink == null) {
                return;
            }

            Integer eventId = (Integer) htmlFormElementEventsMap.get(type);
            oleEventSink.removeListener(eventId, listener);            
            // Once a sink has no listeners left, it is disposed and the field is cleared, so the
            // next addEventListener creates a fresh sink.
            if (oleEventSink.isEmpty()) {
                oleEventSink.dispose();
                oleEventSink = null;
            }
            
        } else if (htmlFormElementEvents2Map.containsKey(type)) {
            if (oleEventSink2 == null) {
                return;
            }
            
            Integer eventId = (Integer) htmlFormElementEvents2Map.get(type);
            oleEventSink2.removeListener(eventId, listener);            
            // Uses the same emptiness check and disposal as the first sink, applied to the second.
            if (oleEventSink2.isEmpty()) {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
            
        } else {
            throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        }
    }

    @Override
    public boolean dispatchEvent(Event event) throws EventException {
        checkThreadAccess();
        String type = event.getType();
        if (htmlFormElementEventsMap.containsKey(type)) {
            if (oleEventSink == null) {
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
           
            Integer eventId = (Integer) htmlFormElementEventsMap.get(type);
            // A false result from the sink becomes an exception, not a false return value.
            if (oleEventSink.dispatchEvent(eventId, event) == false) {
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            return true;
        
        } else if (htmlFormElementEvents2Map.containsKey(type)) {
            if (oleEventSink2 == null) {
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
           
            Integer eventId = (Integer) htmlFormElementEvents2Map.get(type);
            if (oleEventSink2.dispatchEvent(eventId, event) == false) {
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            return true;
        
        } else {
            throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        }
    }

    /**
     * Package-private, so only code in this package can create a form element. The wrapper
     * carrying the native object goes straight to the base class.
     */
    JHTMLFormElement(IUnknownWrapper w) {
        super(w);
    }
    
    /**
     * Asks the native object for the form interface. On success the caller gets a new interface
     * object that it must Release after its call; on failure the result is null.
     */
    private IHTMLFormElement getHTMLFormElement() {
        checkThreadAccess();
        long[] ppv = new long[1];
        int result = getIUnknown().QueryInterface(IHTMLFormElement.IIDIHTMLFormElement, ppv);
        if (result == COM.S_OK) {
            return new IHTMLFormElement(ppv[0]);
        }  
        return null;
    }
    
    /**
     * Same as getHTMLFormElement, but for the second form interface, which this class uses only
     * for acceptCharset.
     */
    private IHTMLFormElement2 getHTMLFormElement2() {
        checkThreadAccess();
        long[] ppv = new long[1];
        int result = getIUnknown().QueryInterface(IHTMLFormElement2.IIDIHTMLFormElement2, ppv);
        if (result == COM.S_OK) {
            return new IHTMLFormElement2(ppv[0]);
        }  
        return null;
    }
    
    /**
     * Same query again for the third form interface, which this class uses only for namedItem.
     */
    private IHTMLFormElement3 getHTMLFormElement3() {
        checkThreadAccess();
        long[] ppv = new long[1];
        int result = getIUnknown().QueryInterface(IHTMLFormElement3.IIDIHTMLFormElement3, ppv);
        if (result == COM.S_OK) {
            return new IHTMLFormElement3(ppv[0]);
        }  
        return null;
    }

    @Override
    public HTMLCollection getElements() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        
        IUnknownWrapper w = new IUnknownWrapper(wrapper, 
                new IUnknown(htmlFormElement.getAddress()));
        JHTMLFormsCollection v =  new JHTMLFormsCollection(w);
        htmlFormElement.Release();
        return v;
    }

    @Override
    public int getLength() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        int[] length = new int[1];
        int result = htmlFormElement.getLength(length);
        // Release comes before the result check, so the interface is dropped on the failure path
        // too.
        htmlFormElement.Release();
        if (result != COM.S_OK) {
            return 0;
        }
        return length[0];
    }

    @Override
    public String getName() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long[] name = new long[1];
        int result = htmlFormElement.getName(name);
        htmlFormElement.Release();
        if (result != COM.S_OK || 0 == name[0]) {
            return null;
        }
        String n = COMex.StringFromBSTR(name[0]);
        COM.SysFreeString(name[0]);
        return n;
    }

    @Override
    public void setName(String name) {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long p = COMex.BSTRFromString(name);
        htmlFormElement.setName(p);
        htmlFormElement.Release();
        // This BSTR was allocated here by BSTRFromString, so this method alone must free it once
        // the native call has returned.
        COM.SysFreeString(p);
    }

    @Override
    public String getAcceptCharset() {
        checkThreadAccess();
        IHTMLFormElement2 htmlFormElement = getHTMLFormElement2();
        long[] name = new long[1];
        int result = htmlFormElement.getAcceptCharset(name);
        htmlFormElement.Release();
        if (result != COM.S_OK || 0 == name[0]) {
            return null;
        }
        String n = COMex.StringFromBSTR(name[0]);
        COM.SysFreeString(name[0]);
        return n;
    }
    
    @Override
    public void setAcceptCharset(String acceptCharset) {
        checkThreadAccess();
        IHTMLFormElement2 htmlFormElement = getHTMLFormElement2();
        long p = COMex.BSTRFromString(acceptCharset);
        htmlFormElement.setAcceptCharset(p);
        htmlFormElement.Release();
        COM.SysFreeString(p);
    }

    @Override
    public String getAction() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long[] action = new long[1];
        int result = htmlFormElement.getAction(action);
        htmlFormElement.Release();
        if (result != COM.S_OK || 0 == action[0]) {
            return null;
        }
        String a = COMex.StringFromBSTR(action[0]);
        COM.SysFreeString(action[0]);
        return a;
    }

    @Override
    public void setAction(String action) {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long p = COMex.BSTRFromString(action);
        htmlFormElement.setAction(p);
        htmlFormElement.Release();
        COM.SysFreeString(p);
    }

    @Override
    public String getDir() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long[] dir = new long[1];
        int result = htmlFormElement.getDir(dir);
        htmlFormElement.Release();
        if (result != COM.S_OK || 0 == dir[0]) {
            return null;
        }
        String d = COMex.StringFromBSTR(dir[0]);
        COM.SysFreeString(dir[0]);
        return d;
    }

    @Override
    public void setDir(String dir) {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long p = COMex.BSTRFromString(dir);
        htmlFormElement.setDir(p);
        htmlFormElement.Release();
        COM.SysFreeString(p);
    }

    @Override
    public String getEnctype() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long[] enctype = new long[1];
        int result = htmlFormElement.getEncoding(enctype);
        htmlFormElement.Release();
        if (result != COM.S_OK || 0 == enctype[0]) {
            return null;
        }
        String e = COMex.StringFromBSTR(enctype[0]);
        COM.SysFreeString(enctype[0]);
        return e;
    }

    @Override
    public void setEnctype(String enctype) {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long p = COMex.BSTRFromString(enctype);
        htmlFormElement.setEncoding(p);
        htmlFormElement.Release();
        COM.SysFreeString(p);
    }

    @Override
    public String getMethod() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long[] method = new long[1];
        int result = htmlFormElement.getMethod(method);
        htmlFormElement.Release();
        if (result != COM.S_OK || 0 == method[0]) {
            return null;
        }
        String m = COMex.StringFromBSTR(method[0]);
        COM.SysFreeString(method[0]);
        return m;
    }

    @Override
    public void setMethod(String method) {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long p = COMex.BSTRFromString(method);
        htmlFormElement.setMethod(p);
        htmlFormElement.Release();
        COM.SysFreeString(p);
    }

    @Override
    public String getTarget() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long[] target = new long[1];
        int result = htmlFormElement.getTarget(target);
        htmlFormElement.Release();
        if (result != COM.S_OK || 0 == target[0]) {
            return null;
        }
        String t = COMex.StringFromBSTR(target[0]);
        COM.SysFreeString(target[0]);
        return t;
    }

    @Override
    public void setTarget(String target) {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        long p = COMex.BSTRFromString(target);
        htmlFormElement.setTarget(p);
        htmlFormElement.Release();
        COM.SysFreeString(p);
    }

    public Node namedItem(String name) {
        // Looks the name up through the third form interface. The name BSTR is freed whether or
        // not the lookup succeeds. A failure or a zero pointer gives null.
        checkThreadAccess();
        IHTMLFormElement3 htmlFormElement3 = getHTMLFormElement3();
        long p = COMex.BSTRFromString(name);
        long[] idisp = new long[1];     
        int result = htmlFormElement3.namedItem(p, idisp);
        htmlFormElement3.Release();
        COM.SysFreeString(p);
        if (result != COM.S_OK || 0 == idisp[0]) {
            return null;
        }
        
        // The returned pointer is wrapped and handed to createHTMLElement to build the DOM node.
        // The local reference is then released.
        IUnknown o = new IUnknown(idisp[0]);
        Node item = JHTMLElement.createHTMLElement(wrapper, o);
        o.Release();       
        return item;
    }

    public Node item(String name, int index) {
        // Both the name and the index travel as VARIANTs. Each VARIANT is disposed right after the
        // native item call, before the result is checked.
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        VARIANT2 vname = new VARIANT2(name);
        VARIANT2 vindex = new VARIANT2(index);
        long[] idisp = new long[1];
        int result = htmlFormElement.item(vname, vindex, idisp);
        htmlFormElement.Release();
        vname.dispose();
        vindex.dispose();
        if (result != COM.S_OK || 0 == idisp[0]) {
            return null;
        }
        
        // Follows the namedItem pattern: build the node with createHTMLElement, then release the
        // local wrapper of the returned pointer.
        IUnknown o = new IUnknown(idisp[0]);
        Node item = JHTMLElement.createHTMLElement(wrapper, o);
        o.Release();       
        return item;
    }

    @Override
    public void submit() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        htmlFormElement.submit();
        htmlFormElement.Release();        
    }

    @Override
    public void reset() {
        checkThreadAccess();
        IHTMLFormElement htmlFormElement = getHTMLFormElement();
        htmlFormElement.reset();
        htmlFormElement.Release();        
    }
    
    @Override
    public String getNodeName() {
        return "FORM";
    }

}
