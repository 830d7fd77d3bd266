/*
 * Exposes an Internet Explorer SELECT element through the W3C DOM HTMLSelectElement interface by
 * forwarding each property get and set to the native IHTMLSelectElement COM interface. Every
 * accessor first calls checkThreadAccess, obtains a fresh interface pointer through
 * getHTMLSelectElement, makes one COM call and releases the pointer, then converts the result:
 * BSTR strings become Java strings and are freed, VARIANT_BOOL integers become booleans, and
 * returned interface pointers are wrapped in new DOM objects. Event listeners are kept per DOM
 * event name in one of two lazily created JOleEventSink instances, chosen by looking the name up
 * in two static tables, and a sink is disposed once its last listener is removed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLSelectElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLOptionElement;
import org.w3c.dom.html.HTMLSelectElement;

public final class JHTMLSelectElement  extends JHTMLControlElement
    implements HTMLSelectElement {
    /**
     * Looked up first by addEventListener, removeEventListener and dispatchEvent, so a name found
     * here is always served by oleEventSink on the HTMLSelectElementEvents interface. It is shared
     * by all instances and filled only in the static initializer.
     */
    private static Hashtable htmlSelectElementEventsMap       = new Hashtable();
    /**
     * Consulted only when a name is absent from htmlSelectElementEventsMap, and then served by
     * oleEventSink2 on the HTMLSelectElementEvents2 interface. It holds the same names and numbers
     * as the first table except beforeeditfocus.
     */
    private static Hashtable htmlSelectElementEvents2Map       = new Hashtable();
    
    // DOM event names mapped to the DISPIDs of the IE event interfaces
    static {
        htmlSelectElementEventsMap.put( "help"          , new Integer(-2147418102));
        htmlSelectElementEventsMap.put( "click"         , new Integer(-600));
        htmlSelectElementEventsMap.put( "dblclick"      , new Integer(-601));
        htmlSelectElementEventsMap.put( "keypress"      , new Integer(-603));
        htmlSelectElementEventsMap.put( "keydown"       , new Integer(-602));
        htmlSelectElementEventsMap.put( "keyup"         , new Integer(-604));
        htmlSelectElementEventsMap.put( "mouseout"      , new Integer(-2147418103));
        htmlSelectElementEventsMap.put( "mouseover"     , new Integer(-2147418104));
        htmlSelectElementEventsMap.put( "mousemove"     , new Integer(-606));
        htmlSelectElementEventsMap.put( "mousedown"     , new Integer(-605));
        htmlSelectElementEventsMap.put( "mouseup"       , new Integer(-607));
        htmlSelectElementEventsMap.put( "selectstart"   , new Integer(-2147418100));
        htmlSelectElementEventsMap.put( "filterchange"  , new Integer(-2147418095));
        htmlSelectElementEventsMap.put( "dragstart"     , new Integer(-2147418101));
        htmlSelectElementEventsMap.put( "beforeupdate"  , new Integer(-2147418108));
        htmlSelectElementEventsMap.put( "afterupdate"   , new Integer(-2147418107));
        htmlSelectElementEventsMap.put( "errorupdate"   , new Integer(-2147418099));
        htmlSelectElementEventsMap.put( "rowexit"       , new Integer(-2147418106));
        htmlSelectElementEventsMap.put( "rowenter"      , new Integer(-2147418105));
        htmlSelectElementEventsMap.put( "datasetchanged", new Integer(-2147418098));
        htmlSelectElementEventsMap.put( "dataavailable" , new Integer(-2147418097));
        htmlSelectElementEventsMap.put( "datasetcomplete", new Integer(-2147418096));
        htmlSelectElementEventsMap.put( "losecapture"   , new Integer(-2147418094));
        htmlSelectElementEventsMap.put( "propertychange", new Integer(-2147418093));
        htmlSelectElementEventsMap.put( "scroll"        , new Integer(1014));
        htmlSelectElementEventsMap.put( "focus"         , new Integer(-2147418111));
        htmlSelectElementEventsMap.put( "blur"          , new Integer(-2147418112));
        htmlSelectElementEventsMap.put( "resize"        , new Integer(1016));
        htmlSelectElementEventsMap.put( "drag"          , new Integer(-2147418092));
        htmlSelectElementEventsMap.put( "dragend"       , new Integer(-2147418091));
        htmlSelectElementEventsMap.put( "dragenter"     , new Integer(-2147418090));
        htmlSelectElementEventsMap.put( "dragover"      , new Integer(-2147418089));
        htmlSelectElementEventsMap.put( "dragleave"     , new Integer(-2147418088));
        htmlSelectElementEventsMap.put( "drop"          , new Integer(-2147418087));
        htmlSelectElementEventsMap.put( "beforecut"     , new Integer(-2147418083));
        htmlSelectElementEventsMap.put( "cut"           , new Integer(-2147418086));
        htmlSelectElementEventsMap.put( "beforecopy"    , new Integer(-2147418082));
        htmlSelectElementEventsMap.put( "copy"          , new Integer(-2147418085));
        htmlSelectElementEventsMap.put( "beforepaste"   , new Integer(-2147418081));
        htmlSelectElementEventsMap.put( "paste"         , new Integer(-2147418084));
        htmlSelectElementEventsMap.put( "contextmenu"   , new Integer(1023));
        htmlSelectElementEventsMap.put( "rowsdelete"    , new Integer(-2147418080));
        htmlSelectElementEventsMap.put( "rowsinserted"  , new Integer(-2147418079));
        htmlSelectElementEventsMap.put( "cellchange"    , new Integer(-2147418078));
        htmlSelectElementEventsMap.put( "readystatechange",new Integer(-609));
        // beforeeditfocus is entered only in this first table.
        htmlSelectElementEventsMap.put( "beforeeditfocus"   , new Integer(1027));
        htmlSelectElementEventsMap.put( "change"        , new Integer(1001));
        
        htmlSelectElementEvents2Map.put( "help"          , new Integer(-2147418102));
        htmlSelectElementEvents2Map.put( "click"         , new Integer(-600));
        htmlSelectElementEvents2Map.put( "dblclick"      , new Integer(-601));
        htmlSelectElementEvents2Map.put( "keypress"      , new Integer(-603));
        htmlSelectElementEvents2Map.put( "keydown"       , new Integer(-602));
        htmlSelectElementEvents2Map.put( "keyup"         , new Integer(-604));
        htmlSelectElementEvents2Map.put( "mouseout"      , new Integer(-2147418103));
        htmlSelectElementEvents2Map.put( "mouseover"     , new Integer(-2147418104));
        htmlSelectElementEvents2Map.put( "mousemove"     , new Integer(-606));
        htmlSelectElementEvents2Map.put( "mousedown"     , new Integer(-605));
        htmlSelectElementEvents2Map.put( "mouseup"       , new Integer(-607));
        htmlSelectElementEvents2Map.put( "selectstart"   , new Integer(-2147418100));
        htmlSelectElementEvents2Map.put( "filterchange"  , new Integer(-2147418095));
        htmlSelectElementEvents2Map.put( "dragstart"     , new Integer(-2147418101));
        htmlSelectElementEvents2Map.put( "beforeupdate"  , new Integer(-2147418108));
        htmlSelectElementEvents2Map.put( "afterupdate"   , new Integer(-2147418107));
        htmlSelectElementEvents2Map.put( "errorupdate"   , new Integer(-2147418099));
        htmlSelectElementEvents2Map.put( "rowexit"       , new Integer(-2147418106));
        htmlSelectElementEvents2Map.put( "rowenter"      , new Integer(-2147418105));
        htmlSelectElementEvents2Map.put( "datasetchanged", new Integer(-2147418098));
        htmlSelectElementEvents2Map.put( "dataavailable" , new Integer(-2147418097));
        htmlSelectElementEvents2Map.put( "datasetcomplete", new Integer(-2147418096));
        htmlSelectElementEvents2Map.put( "losecapture"   , new Integer(-2147418094));
        htmlSelectElementEvents2Map.put( "propertychange", new Integer(-2147418093));
        htmlSelectElementEvents2Map.put( "scroll"        , new Integer(1014));
        htmlSelectElementEvents2Map.put( "focus"         , new Integer(-2147418111));
        htmlSelectElementEvents2Map.put( "blur"          , new Integer(-2147418112));
        htmlSelectElementEvents2Map.put( "resize"        , new Integer(1016));
        htmlSelectElementEvents2Map.put( "drag"          , new Integer(-2147418092));
        htmlSelectElementEvents2Map.put( "dragend"       , new Integer(-2147418091));
        htmlSelectElementEvents2Map.put( "dragenter"     , new Integer(-2147418090));
        htmlSelectElementEvents2Map.put( "dragover"      , new Integer(-2147418089));
        htmlSelectElementEvents2Map.put( "dragleave"     , new Integer(-2147418088));
        htmlSelectElementEvents2Map.put( "drop"          , new Integer(-2147418087));
        htmlSelectElementEvents2Map.put( "beforecut"     , new Integer(-2147418083));
        htmlSelectElementEvents2Map.put( "cut"           , new Integer(-2147418086));
        htmlSelectElementEvents2Map.put( "beforecopy"    , new Integer(-2147418082));
        htmlSelectElementEvents2Map.put( "copy"          , new Integer(-2147418085));
        htmlSelectElementEvents2Map.put( "beforepaste"   , new Integer(-2147418081));
        htmlSelectElementEvents2Map.put( "paste"         , new Integer(-2147418084));
        htmlSelectElementEvents2Map.put( "contextmenu"   , new Integer(1023));
        htmlSelectElementEvents2Map.put( "rowsdelete"    , new Integer(-2147418080));
        htmlSelectElementEvents2Map.put( "rowsinserted"  , new Integer(-2147418079));
        htmlSelectElementEvents2Map.put( "cellchange"    , new Integer(-2147418078));
        htmlSelectElementEvents2Map.put( "readystatechange",new Integer(-609));
        htmlSelectElementEvents2Map.put( "change"        , new Integer(1001));
    }
    
    /**
     * Connection to the HTMLSelectElementEvents source. It stays null until the first listener for
     * a name in the first table is added, and is reset to null when its last listener is removed.
     */
    private JOleEventSink oleEventSink;
    /**
     * Connection to the HTMLSelectElementEvents2 source, created and dropped by the same rules as
     * oleEventSink.
     */
    private JOleEventSink oleEventSink2;
    
    /**
     * A null listener is ignored without error, while an unknown name throws JEventException with
     * UNSPECIFIED_EVENT_TYPE_ERR and an empty message. The method is synchronized together with
     * removeEventListener, so the lazy creation and the disposal of the sinks do not interleave.
     */
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        if( listener == null ) {
            return;
        }
        if( htmlSelectElementEventsMap.containsKey(type) ) {
            Integer eventId = (Integer)htmlSelectElementEventsMap.get(type);
            // The sink is built on the first registration only, and later listeners for any name
            // in this table share it, keyed by the event number. For example, adding click and
            // then change puts both under one sink with keys -600 and 1001.
            if( oleEventSink == null ) {
                oleEventSink = new JOleEventSink( 
                        wrapper,
                        this,
                        EventGuids.DIID_HTMLSelectElementEvents);
            }
            oleEventSink.addListener( eventId, listener );
        } else if( htmlSelectElementEvents2Map.containsKey(type) ) {
            Integer eventId = (Integer)htmlSelectElementEvents2Map.get(type);
            if( oleEventSink2 == null ) {
                oleEventSink2 = new JOleEventSink( 
                        wrapper,
                        this,
                        EventGuids.DIID_HTMLSelectElementEvents2);
            }
            oleEventSink2.addListener( eventId, listener );
        } else {
            throw new JEventException( EventException.UNSPECIFIED_EVENT_TYPE_ERR, "" );
        }
        
    }
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        // Mirrors the lookup order of addEventListener, so a name is removed from the same sink it
        // was added to. Removing from a sink that does not exist yet is a no-op.
        if( htmlSelectElementEventsMap.containsKey(type) ) {
            if( oleEventSink == null ) {
                return;
            }
            Integer eventId = (Integer)htmlSelectElementEventsMap.get(type);
            oleEventSink.removeListener( eventId, listener );
            // Disposing the sink once it has no listeners and nulling the field makes the next
            // addEventListener build a new sink instead of reusing a disposed one.
            if( oleEventSink.isEmpty() ) {
                oleEventSink.dispose();
                oleEventSink = null;
            }
        } else if( htmlSelectElementEvents2Map.containsKey(type) ) {
            if( oleEventSink2 == null ) {
                return;
            }
            Integer eventId = (Integer)htmlSelectElementEvents2Map.get(type);
            oleEventSink2.removeListener( eventId, listener );
            if( oleEventSink2.isEmpty() ) {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
        } else {
            throw new JEventException( EventException.UNSPECIFIED_EVENT_TYPE_ERR, "" );
        }
    }
    /**
     * Hands the event to the sink for its type, keyed by the event number. Unlike removal, a type
     * whose sink does not exist yet is an error and throws JEventException with the type as
     * message, as does a sink that reports the dispatch failed. An unknown type throws with an
     * empty message, and true is returned whenever nothing is thrown.
     */
    public boolean dispatchEvent(Event event)
        throws EventException {
        checkThreadAccess();
        String type = event.getType();
        if( htmlSelectElementEventsMap.containsKey(type) ) {
            if( oleEventSink == null ) {
                throw new JEventException( EventException.UNSPECIFIED_EVENT_TYPE_ERR, type );
            }
            Integer eventId = (Integer)htmlSelectElementEventsMap.get(type);
            if( !oleEventSink.dispatchEvent( eventId, event ) ) {
                throw new JEventException( EventException.UNSPECIFIED_EVENT_TYPE_ERR, type );
            }
        } else if( htmlSelectElementEvents2Map.containsKey(type) ) {
            if( oleEventSink2 == null ) {
                throw new JEventException( EventException.UNSPECIFIED_EVENT_TYPE_ERR, type );
            }
            Integer eventId = (Integer)htmlSelectElementEvents2Map.get(type);
            if( !oleEventSink2.dispatchEvent( eventId, event ) ) {
                throw new JEventException( EventException.UNSPECIFIED_EVENT_TYPE_ERR, type );
            }
        } else {
            throw new JEventException( EventException.UNSPECIFIED_EVENT_TYPE_ERR, "" );
        }
        return true;
    }
    
    JHTMLSelectElement(IUnknownWrapper wrapper) {
        super( wrapper );
    }
    
    /**
     * Queries the element for IHTMLSelectElement and returns a new reference, or null if
     * QueryInterface fails. The caller owns the reference and must Release it, and each method
     * below does so right after its single COM call, before converting the result.
     */
    private IHTMLSelectElement getHTMLSelectElement() {
        long[] ppvObject = new long[1];
        if( getIUnknown().QueryInterface( 
                IHTMLSelectElement.IIDIHTMLSelectElement, 
                ppvObject ) == COM.S_OK ) {
            return new IHTMLSelectElement(ppvObject[0]);
        } else {
            return null;
        }
    }
    
    public HTMLFormElement getForm() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        long[] p = new long[1];
        // On success p[0] holds an interface pointer, and a zero pointer yields null just as a
        // failed call does.
        int hr = htmlSelectElement.getForm(p);
        htmlSelectElement.Release();
        if( hr == COM.S_OK &&
            0 != p[0] ) {
            // createWrapperWithoutAddRef lets the new JHTMLFormElement take over the reference the
            // getter returned instead of adding another one.
            return new JHTMLFormElement(
                    IUnknownWrapper.createWrapperWithoutAddRef(
                            wrapper,
                            new IUnknown(p[0]) ) );
        } else {
            return null;
        }
    }
    
    public String getType() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        long[] p = new long[1];
        int hr = htmlSelectElement.getType(p);
        htmlSelectElement.Release();
        if( hr == COM.S_OK &&
            0 != p[0] ) {
            // The BSTR returned by the getter belongs to this method, so it is copied into a Java
            // String and then freed with SysFreeString.
            String result = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return result;
        } else {
            return null;
        }
    }
    
    public int getSelectedIndex() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        int[] p = new int[1];
        int hr = htmlSelectElement.getSelectedIndex(p);
        htmlSelectElement.Release();
        // A failed call returns 0, which cannot be told apart from the first option being
        // selected.
        if( hr != COM.S_OK ) {
            return 0;
        }
        return p[0];
    }
    
    public void setSelectedIndex(int selectedIndex) {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        // The returned HRESULT is discarded, so nothing is reported to the caller whatever the
        // engine does with the index.
        htmlSelectElement.setSelectedIndex(selectedIndex);
        htmlSelectElement.Release();
    }
    
    public String getValue() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        long[] p = new long[1];
        int hr = htmlSelectElement.getValue(p);
        htmlSelectElement.Release();
        if( hr == COM.S_OK &&
            0 != p[0] ) {
            String result = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return result;
        } else {
            return null;
        }
    }
    
    public void setValue(String value) {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        // BSTRFromString allocates a BSTR owned here, and it is freed only after setValue has
        // returned, since the engine reads it during the call.
        long v = COMex.BSTRFromString(value);
        htmlSelectElement.setValue(v);
        htmlSelectElement.Release();
        COM.SysFreeString(v);
    }
    
    public int getLength() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        int[] p = new int[1];
        int hr = htmlSelectElement.getLength(p);
        htmlSelectElement.Release();
        // A failed call reads as a list of length 0.
        if( hr != COM.S_OK ) {
            return 0;
        }
        return p[0];
    }
    
    public HTMLCollection getOptions() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        long[] p = new long[1];
        int hr = htmlSelectElement.getOptions(p);
        htmlSelectElement.Release();
        if( hr == COM.S_OK &&
            0 != p[0] ) {
            // Wraps the native options collection in a JHTMLOptionsCollection that adopts the
            // returned reference, the same ownership scheme as getForm.
            return new JHTMLOptionsCollection(
                    IUnknownWrapper.createWrapperWithoutAddRef(
                            wrapper,
                            new IUnknown(p[0]) ) );
        } else {
            return null;
        }
    }
    
    public boolean getDisabled() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        int[] p = new int[1];
        int hr = htmlSelectElement.getDisabled(p);
        htmlSelectElement.Release();
        if( hr != COM.S_OK ) {
            return false;
        } else {
            // Any nonzero VARIANT_BOOL counts as true, so both -1 and 1 give true, while a failed
            // call gives false.
            return p[0] != 0;
        }
    }
    
    public void setDisabled(boolean disabled) {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        // VARIANT_BOOL: -1 is true, 0 is false
        htmlSelectElement.setDisabled(disabled ? -1 : 0);
        htmlSelectElement.Release();
    }
    
    public boolean getMultiple() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        int[] p = new int[1];
        int hr = htmlSelectElement.getMultiple(p);
        htmlSelectElement.Release();
        if( hr != COM.S_OK ) {
            return false;
        } else {
            return p[0] != 0;
        }
    }
    
    public void setMultiple(boolean multiple) {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        // Uses the same VARIANT_BOOL encoding as setDisabled, so true is sent as -1.
        htmlSelectElement.setMultiple(multiple ? -1 : 0);
        htmlSelectElement.Release();
    }
    
    public String getName() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        long[] p = new long[1];
        int hr = htmlSelectElement.getName(p);
        htmlSelectElement.Release();
        if( hr == COM.S_OK &&
            0 != p[0] ) {
            // The returned BSTR is copied and then freed here, as in getType.
            String result = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return result;
        } else {
            return null;
        }
    }
    
    public void setName(String name) {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        // The BSTR is owned here and freed after the call, as in setValue.
        long v = COMex.BSTRFromString(name);
        htmlSelectElement.setName(v);
        htmlSelectElement.Release();
        COM.SysFreeString(v);
    }
    
    public int getSize() {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        int[] p = new int[1];
        int hr = htmlSelectElement.getSize(p);
        htmlSelectElement.Release();
        if( hr != COM.S_OK ) {
            // A failed call returns 0.
            return 0;
        }
        return p[0];
    }
    
    public void setSize(int size) {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        htmlSelectElement.setSize(size);
        htmlSelectElement.Release();
    }
    
    public void setLength(int length) {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        // Passes length to the engine unchanged, and the HRESULT is ignored as in the other
        // setters.
        htmlSelectElement.setLength(length);
        htmlSelectElement.Release();
    }
    
    /**
     * The element must be a JHTMLElement. The engine takes the place as an index: before's index,
     * or none (the end) when before is null.
     */
    public void add(HTMLElement element,
            HTMLElement before) {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        // before must be an HTMLOptionElement, or the cast throws ClassCastException. An option at
        // index 2 becomes a VARIANT holding 2, while a null before gives a VARIANT2 built with no
        // arguments.
        VARIANT2 beforeVar = before == null ? new VARIANT2() : new VARIANT2(((HTMLOptionElement)before).getIndex());
        // element must be a JHTMLElement, or the cast throws, and its raw interface address is
        // passed with no AddRef made here.
        htmlSelectElement.add( ((JHTMLElement)element).getIUnknown().getAddress(), beforeVar );
        htmlSelectElement.Release();
        // The VARIANT is disposed only after add has returned and the interface has been released.
        beforeVar.dispose();
    }
    
    public void remove(int index) {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        // The index is passed to the engine unchanged and the HRESULT is ignored.
        htmlSelectElement.remove(index);
        htmlSelectElement.Release();
    }
    
}
