/*
 * Exposes a native HTML object element through the W3C HTMLObjectElement interface by passing each
 * property read and write to the element's COM interfaces. Most accessors call checkThreadAccess,
 * query the wrapped IUnknown for one of three object-element interfaces, make one property call,
 * release the interface and then convert the result. BSTRs are copied into Java strings and freed,
 * VARIANTs are read through Variant2 and disposed, and integers become decimal strings. DOM event
 * listeners go to one of two JOleEventSink instances, chosen by looking up the event type in two
 * static name-to-DISPID tables. Each sink is created lazily and is disposed and dropped once its
 * last listener is removed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Document;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLObjectElement;

/**
 * Uses the inherited wrapper and getIUnknown() to reach the COM object. No interface pointer is
 * cached between calls; each accessor queries and releases its own.
 */
public class JHTMLObjectElement extends JHTMLControlElement implements HTMLObjectElement {
        
    /**
     * Sink for listeners whose type is found in htmlObjectElementEventsMap. It is null until the
     * first such listener is added and is reset to null when the last one is removed, so null
     * means no listener of these types is registered.
     */
    private JOleEventSink oleEventSink;        
    /**
     * Counterpart of oleEventSink for types resolved through htmlObjectElementEvents2Map, bound to
     * the HTMLObjectElementEvents2 interface and kept alive under the same rule.
     */
    private JOleEventSink oleEventSink2;

    // Event type name -> DISPID of the handler on the OLE event interface
    private static Hashtable htmlObjectElementEventsMap = new Hashtable();     
    /**
     * Second lookup table. It is consulted only when a type is absent from the first table, and a
     * hit there selects oleEventSink2.
     */
    private static Hashtable htmlObjectElementEvents2Map = new Hashtable();

    static {
        // Keys are lower-case names without an "on" prefix, and Hashtable.containsKey matches them
        // exactly, so "ReadyStateChange" or "onreadystatechange" counts as an unknown type. Values
        // are boxed because Hashtable stores objects, and the sink receives the Integer as it is.
        htmlObjectElementEventsMap.put("beforeupdate", new Integer(-2147418108));
        htmlObjectElementEventsMap.put("afterupdate", new Integer(-2147418107));
        htmlObjectElementEventsMap.put("errorupdate", new Integer(-2147418099));
        htmlObjectElementEventsMap.put("rowexit", new Integer(-2147418106));
        htmlObjectElementEventsMap.put("rowenter", new Integer(-2147418105));
        htmlObjectElementEventsMap.put("datasetchanged", new Integer(-2147418098));
        htmlObjectElementEventsMap.put("dataavailable", new Integer(-2147418097));
        htmlObjectElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
        htmlObjectElementEventsMap.put("error", new Integer(-2147418093));
        htmlObjectElementEventsMap.put("rowsdelete", new Integer(-2147418080));
        htmlObjectElementEventsMap.put("rowsinserted", new Integer(-2147418079));
        htmlObjectElementEventsMap.put("cellchange", new Integer(-2147418078));
        htmlObjectElementEventsMap.put("readystatechange", new Integer(-2147418092));        
        
        // Filled in the same static initializer as the first table, so both tables are complete
        // before any instance can register a listener.
        htmlObjectElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
        htmlObjectElementEvents2Map.put("afterupdate", new Integer(-2147418107));
        htmlObjectElementEvents2Map.put("errorupdate", new Integer(-2147418099));
        htmlObjectElementEvents2Map.put("rowexit", new Integer(-2147418106));
        htmlObjectElementEvents2Map.put("rowenter", new Integer(-2147418105));
        htmlObjectElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
        htmlObjectElementEvents2Map.put("dataavailable", new Integer(-2147418097));
        htmlObjectElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
        htmlObjectElementEvents2Map.put("error", new Integer(-2147418093));
        htmlObjectElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
        htmlObjectElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
        htmlObjectElementEvents2Map.put("cellchange", new Integer(-2147418078));
        htmlObjectElementEvents2Map.put("readystatechange", new Integer(-2147418092));        

    } 

    /**
     * Registers a listener with the sink for the type's event interface, creating that sink on
     * first use from the wrapper, this element and the interface GUID. The method is synchronized,
     * so two threads cannot both see a null sink and create two. useCapture is ignored, and what
     * happens when the same listener is added twice is up to JOleEventSink.addListener.
     */
    @Override
    public synchronized void addEventListener(String type, EventListener listenerX, boolean useCapture) {                        

        checkThreadAccess();
        
        // A null listener is ignored before the type is checked, so an unknown type paired with a
        // null listener returns quietly instead of throwing.
        if( listenerX == null ) {
            return;
        }

        // The first table is checked first, so a type present in it never reaches the second
        // branch.
        if( htmlObjectElementEventsMap.containsKey(type ) ) {
            Integer dispIdMember = (Integer)htmlObjectElementEventsMap.get(type);

            if( oleEventSink == null ) {
                oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLObjectElementEvents);
            }

            // Every type in this table shares this one sink; the DISPID tells the sink which
            // handler each listener belongs to.
            oleEventSink.addListener(dispIdMember, listenerX);
            
        } else if( htmlObjectElementEvents2Map.containsKey(type ) ) {
            Integer dispIdMember = (Integer)htmlObjectElementEvents2Map.get(type);

            if( oleEventSink2 == null ) {
                oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLObjectElementEvents2);
            }

            oleEventSink2.addListener(dispIdMember, listenerX);
            
        } else {
            // A type found in neither table throws a JEventException with code 0 and an empty
            // message.
            throw new JEventException((short) 0, "");
        }                        

    }
    
    /**
     * Unregisters a listener. When its sink holds no more listeners, the sink is disposed and the
     * field cleared. useCapture is ignored.
     */
    @Override
    public synchronized void removeEventListener(String type, EventListener listenerX , boolean useCapture) {        
        
        checkThreadAccess();
        
        if( htmlObjectElementEventsMap.containsKey(type ) ) {

            // Nothing was ever registered for this interface, so the method returns without error,
            // even for a listener that was never added.
            if( oleEventSink == null ) {
                return;
            }

            Integer dispIdMember = (Integer)htmlObjectElementEventsMap.get(type);

            oleEventSink.removeListener(dispIdMember, listenerX);

            // Disposing as soon as the sink is empty ties the sink's lifetime to its listeners.
            // Clearing the field afterwards matters because addEventListener creates a sink only
            // when the field is null, so a disposed sink is never reused.
            if( oleEventSink.isEmpty() ) {
                oleEventSink.dispose();
                oleEventSink = null;
            }
            
        } else if( htmlObjectElementEvents2Map.containsKey(type ) ) {

            if( oleEventSink2 == null ) {
                return;
            }

            Integer dispIdMember = (Integer)htmlObjectElementEvents2Map.get(type);

            oleEventSink2.removeListener(dispIdMember, listenerX);

            if( oleEventSink2.isEmpty() ) {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
            
        }  else {
            // Unlike the null-listener shortcut in addEventListener, an unknown type here throws
            // even when the listener is null.
            throw new JEventException((short) 0, "");
        }        
        
    }

    /**
     * Sends an event to the sink matching its type and returns true when that sink accepts it, so
     * false is never returned. A known type with no sink, or a sink whose dispatchEvent returns
     * false, throws UNSPECIFIED_EVENT_TYPE_ERR with the type name. An unknown type throws code 0
     * with an empty message.
     */
    @Override
    public boolean dispatchEvent(Event evt) throws EventException {    
        
        checkThreadAccess();

        String type = evt.getType();

        if( htmlObjectElementEventsMap.containsKey(type ) ) {

            // Example: dispatching "cellchange" while no listener for any type in this table
            // exists leaves oleEventSink null, so the method throws here. If only an "error"
            // listener exists, the sink is non-null and oleEventSink.dispatchEvent decides the
            // outcome.
            if( oleEventSink == null ) {
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);        
            }

            Integer dispIdMember = (Integer)htmlObjectElementEventsMap.get(type);

            if( !oleEventSink.dispatchEvent(dispIdMember, evt) ) {
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);        
            }    
            
            return true;
            
        } else if( htmlObjectElementEvents2Map.containsKey(type ) ) {

            if( oleEventSink2 == null ) {
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);        
            }

            Integer dispIdMember = (Integer)htmlObjectElementEvents2Map.get(type);

            if( !oleEventSink2.dispatchEvent(dispIdMember, evt) ) {
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);        
            }                        
            
            return true;
        }
        
        throw new JEventException((short) 0, "");        
    }
    
    /**
     * Package-private, so elements are built inside this package from an existing wrapper, which
     * is passed to the superclass unchanged.
     */
    JHTMLObjectElement(IUnknownWrapper wrapper) {
        super(wrapper);
    }    
    /**
     * Asks the wrapped object for IHTMLObjectElement through QueryInterface and wraps the returned
     * pointer, or returns null when the result is not S_OK. A successful query yields a counted
     * reference, which each caller releases right after its single property call.
     */
    private IHTMLObjectElement getHTMLObjectElement() {
        
        long[] ppvObject = new long[1];
        
        if( getIUnknown().QueryInterface(IHTMLObjectElement.IIDIHTMLObjectElement, ppvObject) == COM.S_OK ) {    
            return new IHTMLObjectElement(ppvObject[0]);
        }
        
        return null;
        
    }
    /**
     * Same pattern as getHTMLObjectElement for the second interface. In this class it is used only
     * by getData and setData.
     */
    private IHTMLObjectElement2 getHTMLObjectElement2() {
        
        long[] ppvObject = new long[1];
        
        if( getIUnknown().QueryInterface(IHTMLObjectElement2.IIDIHTMLObjectElement2, ppvObject) == COM.S_OK ) {
            return new IHTMLObjectElement2(ppvObject[0]);
        }
        
        return null;
        
    }
    /**
     * Same pattern for the third interface, which serves alt, archive, border, declare, standby
     * and useMap here.
     */
    private IHTMLObjectElement3 getHTMLObjectElement3() {
        
        long[] ppvObject = new long[1];
        
        if( getIUnknown().QueryInterface(IHTMLObjectElement3.IIDIHTMLObjectElement3, ppvObject) == COM.S_OK ) {
            return new IHTMLObjectElement3(ppvObject[0]);
        }
        
        return null;
        
    }   
    /**
     * Returns the enclosing form as a JHTMLFormElement, or null when the call fails or yields a
     * zero pointer. The reference written into form[0] goes to createWrapperWithoutAddRef, so the
     * new wrapper takes over that one reference instead of adding a second.
     */
    @Override
    public HTMLFormElement getForm() {
        checkThreadAccess();

        IHTMLObjectElement objectElement = getHTMLObjectElement();
        
        long[] form = new long[1];
        
        int hResult = objectElement.getForm(form);

        // Release runs before the result is checked, so the interface is released on both the
        // success and failure paths; every accessor below follows this order.
        objectElement.Release();
        
        if( hResult == COM.S_OK && form[0] != 0 ) {    
            return new JHTMLFormElement(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(form[0])));
        }    

        return null;
    }
    /**
     * Not an override. Reads classid as a string and returns null on a failed call or a zero BSTR
     * pointer, never an empty string for those cases.
     */
    public String getClassID() {
        checkThreadAccess();
     
        IHTMLObjectElement objectElement = getHTMLObjectElement();
        long[] bstr = new long[1];
        
        int hResult = objectElement.getClassid(bstr);
        objectElement.Release();        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            // The BSTR returned through the out parameter belongs to the caller, so it is first
            // copied into a Java String and then freed with SysFreeString; freeing it before the
            // copy would read released memory.
            String classID = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return classID;
        }
        
        return null;
    }
    @Override
    public String getCode() {
        checkThreadAccess();
        
        IHTMLObjectElement object = getHTMLObjectElement();
        long[] bstr = new long[1];
        
        int hResult = object.getCode(bstr);
        object.Release();        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String code = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return code;
        }
        
        return null;
    }
    /**
     * Converts the Java string into a newly allocated BSTR, passes it to the setter and frees it
     * afterwards. The setter's HRESULT is not checked, so a rejected write returns normally; the
     * other setters behave the same way.
     */
    @Override
    public void setCode(String code) {
        checkThreadAccess();
        
        IHTMLObjectElement object = getHTMLObjectElement();

        long bstrCode = COMex.BSTRFromString(code);
        object.setCode(bstrCode);

        object.Release();        
        
        // The BSTR is freed only after the setter has returned, because the setter reads it during
        // the call and this method allocated it.
        COM.SysFreeString(bstrCode);        

    }
    /**
     * Not an override; reads alt through the third interface with the same copy-then-free BSTR
     * handling.
     */
    public String getAlt() {
        checkThreadAccess();
        
        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();        
        
        long[] bstr = new long[1];
        
        int hResult = objectElement3.getAlt(bstr);
        objectElement3.Release();        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String alt = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return alt;
        }
        
        return null;
    }
    public void setAlt(String alt) {
        checkThreadAccess();
        
        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();

        long bstrAlt = COMex.BSTRFromString(alt);
        objectElement3.setAlt(bstrAlt);

        objectElement3.Release();        

        COM.SysFreeString(bstrAlt);        
    
    }
    @Override
    public String getAlign() {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();        
        long[] bstr = new long[1];
        
        int hResult = objectElement.getAlign(bstr);
        
        objectElement.Release();        
        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String align = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return align;
        }
        
        return null;
    }
    @Override
    public void setAlign(String align) {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();

        long bstrAlign = COMex.BSTRFromString(align);
        objectElement.setAlign(bstrAlign);

        objectElement.Release();        
        
        COM.SysFreeString(bstrAlign);        
    }
    /**
     * Not an override; writes altHtml through the first interface using the same allocate, call
     * and free sequence as the other string setters.
     */
    public void setAltHTML(String altHTML) {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();

        long bstrAltHTML = COMex.BSTRFromString(altHTML);
        objectElement.setAltHtml(bstrAltHTML);

        objectElement.Release();        
        
        COM.SysFreeString(bstrAltHTML);        
    }
    @Override
    public String getArchive() {
        checkThreadAccess();
        
        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();        
        long[] bstr = new long[1];
        int hResult = objectElement3.getArchive(bstr);
        objectElement3.Release();        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String archive = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return archive;
        }
        
        return null;
    }
    @Override
    public void setArchive(String archive) {
        checkThreadAccess();
        
        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();

        long bstrArchive = COMex.BSTRFromString(archive);
        objectElement3.setArchive(bstrArchive);

        objectElement3.Release();        
        
        COM.SysFreeString(bstrArchive);        
    }
    /**
     * Not an override; returns baseHref from the first interface, or null on failure or a zero
     * BSTR pointer.
     */
    public String getBaseHref() {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();        
        long[] bstr = new long[1];
        int hResult = objectElement.getBaseHref(bstr);
        objectElement.Release();        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String baseHref = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return baseHref;
        }
        
        return null;
    }
    /**
     * Reads border as a VARIANT through the third interface. The VARIANT2 supplies native storage
     * whose pData receives the value, and it is disposed on each of the three exit paths. A failed
     * call or a VT_EMPTY value gives null; any other value is read with Variant2.getString.
     */
    @Override
    public String getBorder() {
         checkThreadAccess();
        
        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();        
        VARIANT2 variant = new VARIANT2();
        int hResult = objectElement3.getBorder(variant.pData);
        objectElement3.Release();        

        if( hResult != COM.S_OK ) {    
            variant.dispose();
            return null;
        }    

        // Variant2 is filled from the native data before its type is inspected, and variant is
        // disposed only after the value has been read.
        Variant2 variantResult = new Variant2();
        variantResult.setData(variant.pData);
        
        if(variantResult.getType() == OLE.VT_EMPTY) {    
            variant.dispose();
            return null;
        }
        
        String border = variantResult.getString();
        variant.dispose();
        
        return border;
    }
    /**
     * Passes the string unparsed inside a VARIANT2, unlike setWidth and setHeight, which first
     * convert their argument to an int.
     */
    @Override
    public void setBorder(String border) {
         checkThreadAccess();
    
        IHTMLObjectElement3 objectElement = getHTMLObjectElement3();

        VARIANT2 heightVariant = new VARIANT2(border);
                
        objectElement.setBorder(heightVariant);

        // Release all objects
        objectElement.Release();        
        heightVariant.dispose();
    
    }
    @Override
    public String getCodeBase() {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();        
        long[] bstr = new long[1];
        
        int hResult = objectElement.getCodeBase(bstr);
        
        objectElement.Release();        
        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String codeBase = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return codeBase;
        }
        
        return null;
    }
    @Override
    public void setCodeBase(String codeBase) {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();

        long bstrCodeBase = COMex.BSTRFromString(codeBase);
        objectElement.setCodeBase(bstrCodeBase);

        objectElement.Release();        
        
        COM.SysFreeString(bstrCodeBase);        
    }
    @Override
    public String getCodeType() {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();        
        long[] bstr = new long[1];
        
        int hResult = objectElement.getCodeType(bstr);
        
        objectElement.Release();        
        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String codeType = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return codeType;
        }
        
        return null;
    }
    @Override
    public void setCodeType(String codeType) {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();

        long bstrCodeType = COMex.BSTRFromString(codeType);
        objectElement.setCodeType(bstrCodeType);

        objectElement.Release();        
        
        COM.SysFreeString(bstrCodeType);        

    }
    /**
     * Reads data through the second interface with the usual copy-then-free BSTR sequence.
     */
    @Override
    public String getData() {
        checkThreadAccess();
        
        IHTMLObjectElement2 objectElement2 = getHTMLObjectElement2();        
        long[] bstr = new long[1];
        
        int hResult = objectElement2.getData(bstr);
        
        objectElement2.Release();        
        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String data = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return data;
        }
        
        return null;
    }
    @Override
    public void setData(String data) {
        checkThreadAccess();
        
        IHTMLObjectElement2 objectElement2 = getHTMLObjectElement2();

        long bstrData = COMex.BSTRFromString(data);
        objectElement2.setData(bstrData);

        objectElement2.Release();        
        
        COM.SysFreeString(bstrData);        
    }
    /**
     * A failed call reads as false, so false does not tell "not declared" apart from an error. Any
     * nonzero value counts as true.
     */
    @Override
    public boolean getDeclare() {
        checkThreadAccess();
        
        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();        
        int[] declare = new int[1];
        int hResult = objectElement3.getDeclare(declare);
        objectElement3.Release();        
        if( hResult != COM.S_OK ) {
            return false;
        }    
        return declare[0] != 0;        
    }
    @Override
    public void setDeclare(boolean declare) {
        checkThreadAccess();
        
        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();
        // VARIANT_BOOL: -1 is true
        objectElement3.setDeclare(declare ? -1 : 0);
        objectElement3.Release();        
    }
    /**
     * Returns the native integer as a decimal string, so 5 becomes "5"; a failed call yields null.
     */
    @Override
    public String getHspace() {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();
        
        int[] hspaceInt = new int[1];
        
        int hResult = objectElement.getHspace(hspaceInt);
        objectElement.Release();        
        
        if( hResult != COM.S_OK ) {    
            return null;
        }    

        return Integer.toString(hspaceInt[0]);
    }
    /**
     * Parses before touching COM, so a non-numeric or null argument throws NumberFormatException
     * and leaves the element unchanged. For example, "10" becomes the Integer 10, which is handed
     * to setHspace.
     */
    @Override
    public void setHspace(String hspace) {
        checkThreadAccess();
    
        Integer hspaceInt = new Integer(hspace);
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();

        objectElement.setHspace(hspaceInt);
        objectElement.Release();        

    }

    @Override
    public String getName() {
        checkThreadAccess();

        IHTMLObjectElement objectElement = getHTMLObjectElement();        
        long[] bstr = new long[1];
        
        int hResult = objectElement.getName(bstr);
        
        objectElement.Release();        
        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String name = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return name;
        }
        
        return null;
    }
    @Override
    public void setName(String name) {
        checkThreadAccess();

        IHTMLObjectElement objectElement = getHTMLObjectElement();

        long bstrName = COMex.BSTRFromString(name);
        objectElement.setName(bstrName);

        objectElement.Release();        
        
        COM.SysFreeString(bstrName);        

    }
    
    /**
     * Returns the object property as a bare IDispatch, or null on failure or a zero pointer. No
     * DOM wrapper is built; the reference written by the getter travels inside the IDispatch, so
     * the caller is responsible for releasing it.
     */
    public IDispatch getObject() {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();
        
        long[] object = new long[1];
        
        int hResult = objectElement.getObject (object);

        objectElement.Release();
        
        if( hResult == COM.S_OK && object[0] != 0 ) {    
            return new IDispatch(object[0]);
        }    

        return null;
    }
    
    /**
     * Reports the ready state as the decimal form of the native integer, for example "4", not as a
     * state name; a failed call gives null.
     */
    @Override
    public String getReadyState() {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();                
        int[] readyState = new int[1];
        
        int hResult = objectElement.getReadyState(readyState);
        
        objectElement.Release();        
        
        if( hResult != COM.S_OK ) {    
            return null;
        }    

        return Integer.toString(readyState[0]);
    }    
    @Override
    public String getStandby() {
        checkThreadAccess();

        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();        
        long[] bstr = new long[1];
        
        int hResult = objectElement3.getStandby(bstr);
        
        objectElement3.Release();        
        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String standby = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return standby;
        }
        
        return null;
    }
    @Override
    public void setStandby(String standby) {
        checkThreadAccess();

        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();

        long bstrStandby = COMex.BSTRFromString(standby);
        objectElement3.setStandby(bstrStandby);

        objectElement3.Release();        
        
        COM.SysFreeString(bstrStandby);        
        
    }
    @Override
    public String getType() {        
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();        
        long[] bstr = new long[1];
        
        int hResult = objectElement.getType(bstr);
        
        objectElement.Release();        
        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String type = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return type;
        }
        
        return null;
    }
    @Override
    public void setType(String type) {        
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();

        long bstrType = COMex.BSTRFromString(type);
        
        objectElement.setType(bstrType);

        objectElement.Release();        
        
        COM.SysFreeString(bstrType);        
    }
    @Override
    public String getUseMap() {
        checkThreadAccess();

        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();        
        long[] bstr = new long[1];
        
        int hResult = objectElement3.getUseMap(bstr);
        
        objectElement3.Release();        
        
        if( hResult == COM.S_OK && bstr[0] != 0 ) {            
            String userMap = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);        
            return userMap;
        }
        
        return null;
    }
    @Override
    public void setUseMap(String userMap) {
        checkThreadAccess();

        IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();

        long bstrUserMap = COMex.BSTRFromString(userMap);
        objectElement3.setUseMap(bstrUserMap);

        objectElement3.Release();        
        
        COM.SysFreeString(bstrUserMap);        

        
    }

    /**
     * Mirrors getHspace: the decimal string of the native integer, or null when the call fails.
     */
    @Override
    public String getVspace() {        
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();
        
        int[] vspaceInt = new int[1];
        
        int hResult = objectElement.getVspace(vspaceInt);
        
        objectElement.Release();        
        
        if( hResult != COM.S_OK ) {    
            return null;
        }    

        return Integer.toString(vspaceInt[0]);
    }    
    /**
     * As in setHspace, parsing happens first, so "abc" throws NumberFormatException and no
     * interface is queried.
     */
    @Override
    public void setVspace(String vspace) {
        checkThreadAccess();
        
        Integer vspaceInt = new Integer(vspace);
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();

        objectElement.setVspace(vspaceInt);
        objectElement.Release();        
    }

    /**
     * Reads width as a VARIANT and returns it as an integer string; a failed call or VT_EMPTY
     * gives null. Example: a VARIANT holding 200 is read by getInt and returned as "200".
     */
    @Override
    public String getWidth() {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();        
        
        VARIANT2 variant = new VARIANT2();
        
        int hResult = objectElement.getWidth(variant.pData);
        
        objectElement.Release();        

        if( hResult != COM.S_OK ) {    
            variant.dispose();
            return null;
        }    

        Variant2 variantResult = new Variant2();
        variantResult.setData(variant.pData);
        
        if(variantResult.getType() == OLE.VT_EMPTY) {    
            variant.dispose();
            return null;
        }
        
        int width = variantResult.getInt();
        variant.dispose();

        return Integer.toString(width);
    }
    /**
     * Accepts only a plain integer string. "120" becomes a VARIANT2 holding 120, while "50%" makes
     * new Integer throw NumberFormatException before any COM call.
     */
    @Override
    public void setWidth(String width) {
        checkThreadAccess();
        
        Integer widthInt = new Integer(width);
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();

        VARIANT2 widthVariant = new VARIANT2(widthInt.intValue());
                
        objectElement.setWidth(widthVariant);

        // Release all objects
        objectElement.Release();        
        widthVariant.dispose();        
    }

    /**
     * Same steps as getWidth, with variant disposed on each of its three exits.
     */
    @Override
    public String getHeight() {
        checkThreadAccess();
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();
        
        VARIANT2 variant = new VARIANT2();
        
        int hResult = objectElement.getHeight(variant.pData);
        
        objectElement.Release();        
        
        if( hResult != COM.S_OK ) {    
            variant.dispose();
            return null;
        }    

        Variant2 variantResult = new Variant2();
        variantResult.setData(variant.pData);
        
        if(variantResult.getType() == OLE.VT_EMPTY) {    
            variant.dispose();
            return null;
        }
        
        int height = variantResult.getInt();
        variant.dispose();
        
        return Integer.toString(height);
    }    
    /**
     * Same as setWidth: parse first, then wrap the int in a VARIANT2, which is disposed after the
     * interface is released.
     */
    @Override
    public void setHeight(String height) {

        checkThreadAccess();
        
        Integer heightInt = new Integer(height);
        
        IHTMLObjectElement objectElement = getHTMLObjectElement();

        VARIANT2 heightVariant = new VARIANT2(heightInt.intValue());
        
        objectElement.setHeight(heightVariant);

        // Release all objects
        objectElement.Release();        
        heightVariant.dispose();        
    
    }
    
    /**
     * Not supported: after the thread check it always throws NOT_SUPPORTED_ERR and never returns a
     * document.
     */
    @Override
    public Document getContentDocument() {
        checkThreadAccess();
        
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }    
    /**
     * Returns a fixed name; it makes no COM call and, unlike the other accessors, does not call
     * checkThreadAccess.
     */
    @Override
    public String getNodeName() {
         return "OBJECT";
    }
    
    
}
