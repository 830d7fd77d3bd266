/*
 * Exposes an HTML area element of the Internet Explorer DOM through the W3C HTMLAreaElement
 * interface, backed by the COM object held by the inherited wrapper. DOM event listeners are
 * routed by event name through two static tables of dispatch ids to two JOleEventSink fields, one
 * per event interface; a sink is created when its first listener is added and disposed once
 * removal leaves it empty. Each attribute accessor checks thread access, obtains a fresh
 * IHTMLAreaElement through QueryInterface, makes one call on it, releases it, and converts between
 * Java strings and BSTRs, freeing each BSTR it creates and each non-null BSTR a successful call
 * returns. The listener methods are synchronized so the two sink fields are created, tested and
 * cleared under the object's lock.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLAreaElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLAreaElement;

public final class JHTMLAreaElement extends JHTMLElement implements HTMLAreaElement {
    // DOM event names mapped to the DISPIDs of the HTMLAreaEvents and HTMLAreaEvents2 interfaces
    private static Hashtable htmlAreaEventsMap, htmlAreaEvents2Map;
    static {
        // Both tables are filled once when the class loads and are only read afterwards, so every
        // instance shares them. Their keys are the exact DOM type strings given to
        // addEventListener, removeEventListener and dispatchEvent. Lookup is case sensitive, so
        // "Click" is not found and leads to the unknown-type exception.
        htmlAreaEventsMap = new Hashtable();
        htmlAreaEventsMap.put("help", new Integer(-2147418102));
        htmlAreaEventsMap.put("click", new Integer(-600));
        htmlAreaEventsMap.put("dblclick", new Integer(-601));
        htmlAreaEventsMap.put("keypress", new Integer(-603));
        htmlAreaEventsMap.put("keydown", new Integer(-602));
        htmlAreaEventsMap.put("keyup", new Integer(-604));                
        htmlAreaEventsMap.put("mouseout", new Integer(-2147418103));
        htmlAreaEventsMap.put("mouseover", new Integer(-2147418104));
        htmlAreaEventsMap.put("mousemove", new Integer(-606));
        htmlAreaEventsMap.put("mousedown", new Integer(-605));
        htmlAreaEventsMap.put("mouseup", new Integer(-607));
        htmlAreaEventsMap.put("selectstart", new Integer(-2147418100));
        htmlAreaEventsMap.put("filterchange", new Integer(-2147418095));
        htmlAreaEventsMap.put("dragstart", new Integer(-2147418101));
        htmlAreaEventsMap.put("beforeupdate", new Integer(-2147418108));
        htmlAreaEventsMap.put("afterupdate", new Integer(-2147418107));
        htmlAreaEventsMap.put("errorupdate", new Integer(-2147418099));
        htmlAreaEventsMap.put("rowexit", new Integer(-2147418106));
        htmlAreaEventsMap.put("rowenter", new Integer(-2147418105));
        htmlAreaEventsMap.put("datasetchanged", new Integer(-2147418098));
        htmlAreaEventsMap.put("dataavailable", new Integer(-2147418097));
        htmlAreaEventsMap.put("datasetcomplete", new Integer(-2147418096));
        htmlAreaEventsMap.put("losecapture", new Integer(-2147418094));
        htmlAreaEventsMap.put("propertychange", new Integer(-2147418093));
        htmlAreaEventsMap.put("scroll", new Integer(1014));
        htmlAreaEventsMap.put("focus", new Integer(-2147418111));
        htmlAreaEventsMap.put("blur", new Integer(-2147418112));
        htmlAreaEventsMap.put("resize", new Integer(1016));
        htmlAreaEventsMap.put("drag", new Integer(-2147418092));
        htmlAreaEventsMap.put("dragend", new Integer(-2147418091));
        htmlAreaEventsMap.put("dragenter", new Integer(-2147418090));
        htmlAreaEventsMap.put("dragover", new Integer(-2147418089));
        htmlAreaEventsMap.put("dragleave", new Integer(-2147418088));
        htmlAreaEventsMap.put("drop", new Integer(-2147418087));
        htmlAreaEventsMap.put("beforecut", new Integer(-2147418083));
        htmlAreaEventsMap.put("cut", new Integer(-2147418086));
        htmlAreaEventsMap.put("beforecopy", new Integer(-2147418082));
        htmlAreaEventsMap.put("copy", new Integer(-2147418085));
        htmlAreaEventsMap.put("beforepaste", new Integer(-2147418081));
        htmlAreaEventsMap.put("paste", new Integer(-2147418084));
        htmlAreaEventsMap.put("contextmenu", new Integer(1023));
        htmlAreaEventsMap.put("rowsdelete", new Integer(-2147418080));
        htmlAreaEventsMap.put("rowsinserted", new Integer(-2147418079));
        htmlAreaEventsMap.put("cellchange", new Integer(-2147418078));
        htmlAreaEventsMap.put("readystatechange", new Integer(-609));
        // beforeeditfocus is entered in this table only; the second table has no entry for it.
        htmlAreaEventsMap.put("beforeeditfocus", new Integer(1027));    
        
        // The second table holds the same names and ids as the first, except beforeeditfocus.
        // Every method looks a type up in the first table before this one, so a name found in both
        // tables is always served by oleEventSink and its DIID_HTMLAreaEvents interface.
        htmlAreaEvents2Map = new Hashtable();
        htmlAreaEvents2Map.put("help", new Integer(-2147418102));
        htmlAreaEvents2Map.put("click", new Integer(-600));
        htmlAreaEvents2Map.put("dblclick", new Integer(-601));
        htmlAreaEvents2Map.put("keypress", new Integer(-603));   
        htmlAreaEvents2Map.put("keydown", new Integer(-602));
        htmlAreaEvents2Map.put("keyup", new Integer(-604));
        htmlAreaEvents2Map.put("mouseout", new Integer(-2147418103));
        htmlAreaEvents2Map.put("mouseover", new Integer(-2147418104));
        htmlAreaEvents2Map.put("mousemove", new Integer(-606));
        htmlAreaEvents2Map.put("mousedown", new Integer(-605));
        htmlAreaEvents2Map.put("mouseup", new Integer(-607));
        htmlAreaEvents2Map.put("selectstart", new Integer(-2147418100));
        htmlAreaEvents2Map.put("filterchange", new Integer(-2147418095));
        htmlAreaEvents2Map.put("dragstart", new Integer(-2147418101));
        htmlAreaEvents2Map.put("beforeupdate", new Integer(-2147418108));
        htmlAreaEvents2Map.put("afterupdate", new Integer(-2147418107));
        htmlAreaEvents2Map.put("errorupdate", new Integer(-2147418099));
        htmlAreaEvents2Map.put("rowexit", new Integer(-2147418106));
        htmlAreaEvents2Map.put("rowenter", new Integer(-2147418105));
        htmlAreaEvents2Map.put("datasetchanged", new Integer(-2147418098));
        htmlAreaEvents2Map.put("dataavailable", new Integer(-2147418097));
        htmlAreaEvents2Map.put("datasetcomplete", new Integer(-2147418096));
        htmlAreaEvents2Map.put("losecapture", new Integer(-2147418094));
        htmlAreaEvents2Map.put("propertychange", new Integer(-2147418093));
        htmlAreaEvents2Map.put("scroll", new Integer(1014));
        htmlAreaEvents2Map.put("focus", new Integer(-2147418111));
        htmlAreaEvents2Map.put("blur", new Integer(-2147418112));
        htmlAreaEvents2Map.put("resize", new Integer(1016));
        htmlAreaEvents2Map.put("drag", new Integer(-2147418092));
        htmlAreaEvents2Map.put("dragend", new Integer(-2147418091));
        htmlAreaEvents2Map.put("dragenter", new Integer(-2147418090));
        htmlAreaEvents2Map.put("dragover", new Integer(-2147418089));
        htmlAreaEvents2Map.put("dragleave", new Integer(-2147418088));
        htmlAreaEvents2Map.put("drop", new Integer(-2147418087));
        htmlAreaEvents2Map.put("beforecut", new Integer(-2147418083));
        htmlAreaEvents2Map.put("cut", new Integer(-2147418086));
        htmlAreaEvents2Map.put("beforecopy", new Integer(-2147418082));
        htmlAreaEvents2Map.put("copy", new Integer(-2147418085));
        htmlAreaEvents2Map.put("beforepaste", new Integer(-2147418081));
        htmlAreaEvents2Map.put("paste", new Integer(-2147418084));
        htmlAreaEvents2Map.put("contextmenu", new Integer(1023));
        htmlAreaEvents2Map.put("rowsdelete", new Integer(-2147418080));
        htmlAreaEvents2Map.put("rowsinserted", new Integer(-2147418079));
        htmlAreaEvents2Map.put("cellchange", new Integer(-2147418078));
        htmlAreaEvents2Map.put("readystatechange", new Integer(-609));
    }
    /**
     * Each field is null until a listener of a matching type is added, and is set back to null
     * after disposal, so a null field means nothing is subscribed on that interface.
     */
    private JOleEventSink oleEventSink, oleEventSink2;

    /* (non-Javadoc)
     * @see org.w3c.dom.events.EventTarget#addEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
     */
    public synchronized void addEventListener(final String type, final EventListener listener, final boolean useCapture) {
    	// A null listener returns quietly before any lookup. It therefore creates no sink and
    	// raises no exception, even for a type found in neither table.
    	checkThreadAccess();
    	if (listener == null) return;

        // For example, "click" maps to -600 in the first table. The first click listener creates
        // oleEventSink for DIID_HTMLAreaEvents, and the listener is then registered under the key
        // -600.
        if (htmlAreaEventsMap.containsKey(type)) {
        	final Integer eventId = (Integer) htmlAreaEventsMap.get(type);
        	// The sink is built lazily with the shared wrapper and this element as the target.
        	// Later listeners of any type in this table reuse the same sink.
        	if (oleEventSink == null) oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLAreaEvents);
            oleEventSink.addListener(eventId, listener);
            return;
        }
        if (htmlAreaEvents2Map.containsKey(type)) {
        	final Integer eventId = (Integer) htmlAreaEvents2Map.get(type);
        	if (oleEventSink2 == null) oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLAreaEvents2);
            oleEventSink2.addListener(eventId, listener);
            return;
        }
        // This is reached only for a type in neither table, and the exception message is left
        // empty.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
    
    /* (non-Javadoc)
     * @see org.w3c.dom.events.EventTarget#removeEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
     */
    public synchronized void removeEventListener(final String type, final EventListener listener, final boolean useCapture) {
    	// Removal follows the same table order as addEventListener, so a listener is looked for in
    	// the sink that addEventListener would have used.
    	checkThreadAccess();

        if (htmlAreaEventsMap.containsKey(type)) {
        	// *** Unsubscription of a non-subscribed event has no effect 
        	if (oleEventSink == null) return;
        	
        	final Integer eventId = (Integer) htmlAreaEventsMap.get(type);
            // The removal uses only the event id and the listener; which listener matches is
            // decided by JOleEventSink.
            oleEventSink.removeListener(eventId, listener);
            
            // *** Free the JOleEventSink once it has no listeners left
            if (oleEventSink.isEmpty()) {
            	// Clearing the field after dispose makes the next addEventListener build a new
            	// sink instead of reusing a disposed one.
            	oleEventSink.dispose();
            	oleEventSink = null;
            }
            return;
        }
        if (htmlAreaEvents2Map.containsKey(type)) {
        	// *** Unsubscription of a non-subscribed event has no effect 
        	if (oleEventSink2 == null) return;

        	final Integer eventId = (Integer) htmlAreaEvents2Map.get(type);
            // As for the first sink, the event id from the second table is the key under which the
            // listener was added.
            oleEventSink2.removeListener(eventId, listener);
            
            // *** Free the JOleEventSink once it has no listeners left
            if (oleEventSink2.isEmpty()) {
            	oleEventSink2.dispose();
            	oleEventSink2 = null;
            }
            return;
        }
        // A known type with no sink returns quietly above, but a type in neither table throws
        // here, even when nothing was ever subscribed.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.events.EventTarget#dispatchEvent(org.w3c.dom.events.Event)
     */
    public boolean dispatchEvent(final Event event) throws EventException {
        // The event must not be null, because getType is called first. This method neither checks
        // thread access nor takes the lock used by the listener methods.
        final String type = event.getType();
        if (htmlAreaEventsMap.containsKey(type)) {
        	// A known type with no sink yet is reported as an unspecified type error carrying the
        	// type name, the same as a failed dispatch.
        	if (oleEventSink == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
        	final Integer eventId = (Integer) htmlAreaEventsMap.get(type);
            // When the sink reports failure the method throws. It therefore returns true on every
            // path that returns, and never false.
            if (!oleEventSink.dispatchEvent(eventId, event))
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            return true;
        }
        if (htmlAreaEvents2Map.containsKey(type)) {
        	if (oleEventSink2 == null) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
        	final Integer eventId = (Integer) htmlAreaEvents2Map.get(type);
            if (!oleEventSink2.dispatchEvent(eventId, event))
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            return true;
        }
        // Here the type is in neither table, and unlike the two branches above the message is
        // empty.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }	
	
	/**
	 * Constructor should NOT be called by clients.
	 * 
	 */
	JHTMLAreaElement(final IUnknownWrapper wrapper) {
		// Package-private, so instances are created within this package around an IUnknown wrapper
		// already known to be an area element.
		super(wrapper);
	}

	/**
	 * Each call wraps a new interface pointer obtained from QueryInterface, which carries a
	 * reference the caller must Release. The method returns null when QueryInterface does not
	 * return S_OK.
	 */
	private IHTMLAreaElement getHTMLAreaElement() {
	    final long[] result = new long[1];
	    if (getIUnknown().QueryInterface(IHTMLAreaElement.IIDIHTMLAreaElement, result) == COM.S_OK)
	        return new IHTMLAreaElement(result[0]);
	    return null;
	}
    
	/* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#getAlt()
     */
    public String getAlt() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // The string comes back through the out array as a BSTR pointer, which stays 0 if the call
        // sets nothing.
        final int result = areaElement.getAlt(str);
        // The interface is released right after the single call, before the BSTR is read. The
        // returned BSTR is allocated separately and owned by the caller, so it stays valid after
        // the release.
        areaElement.Release();
        
        // A failed call and a null BSTR both give null. Only a BSTR that was actually returned is
        // converted and then freed, which keeps SysFreeString from being called on 0.
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#setAlt(java.lang.String)
     */
    public void setAlt(final String alt) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        // The BSTR is allocated here and stays owned by this method, so it is freed after the
        // setter returns. The status returned by setAlt is not read.
        final long bstr = COMex.BSTRFromString(alt);
        areaElement.setAlt(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }
    
    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#getCoords()
     */
    public String getCoords() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // Same ownership rules as getAlt: this method frees the returned BSTR after converting it,
        // and returns null on failure or a null pointer.
        final int result = areaElement.getCoords(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#setCoords(java.lang.String)
     */
    public void setCoords(final String coords) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        // The coords text is passed through unchanged; any parsing of the coordinate list happens
        // on the COM side.
        final long bstr = COMex.BSTRFromString(coords);
        areaElement.setCoords(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#getHref()
     */
    public String getHref() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // This reads the href of the area through the same single-call pattern, freeing the BSTR
        // only on success.
        final int result = areaElement.getHref(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#setHref(java.lang.String)
     */
    public void setHref(final String href) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        // The string is copied into a new BSTR, which is freed only after Release, once the COM
        // call has finished with it.
        final long bstr = COMex.BSTRFromString(href);
        areaElement.setHref(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Returns the anchor portion of the href property, i.e. the hash sign (#)
     * followed by an anchor name or identifier.
     * 
     * @return anchor portion of the URL
     */
    public String getHash() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // getHash, getHost, getHostName, getPort, getProtocol and getSearch each read a single
        // part of the URL from the COM object; no parsing of the href happens in Java.
        final int result = areaElement.getHash(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /**
     * Sets the anchor portion of the href property, i.e. the hash sign (#)
     * followed by an anchor name or identifier.
     * 
     * @param hash the anchor portion of the URL
     */
    public void setHash(final String hash) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        // The hash string is passed as given, so any leading hash sign must be supplied by the
        // caller.
        final long bstr = COMex.BSTRFromString(hash);
        areaElement.setHash(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }
    
    /**
     * Returns the hostname:port part of a URL.
     * 
     * @return server hostname:port
     */
    public String getHost() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // The host value comes from one COM property; a failed read gives null, not an empty
        // string.
        final int result = areaElement.getHost(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /**
     * Sets the hostname:port part of a URL.
     * 
     * @param host the hostname and port number of a URL
     */
    public void setHost(final String host) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long bstr = COMex.BSTRFromString(host);
        // The host string is passed through unchanged; the COM setter does any splitting into
        // hostname and port.
        areaElement.setHost(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }
    
    /**
     * Returns the hostname part of a URL.
     * 
     * @return server hostname
     */
    public String getHostName() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // The Java name getHostName maps to the COM method getHostname, which differs only in the
        // case of the n.
        final int result = areaElement.getHostname(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /**
     * Sets the hostname part of a URL.
     * 
     * @param hostName the hostname of a URL
     */
    public void setHostName(final String hostName) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long bstr = COMex.BSTRFromString(hostName);
        // The hostname setter follows the same order: allocate the BSTR, call the setter, release
        // the interface, then free the BSTR.
        areaElement.setHostname(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }    
    
    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#getNoHref()
     */
    public boolean getNoHref() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        // The out array receives a VARIANT_BOOL as an int, not a Java boolean.
        final int[] noHref = new int[1];
        final int result = areaElement.getNoHref(noHref);
        areaElement.Release();
        
        // A failed call returns false, which cannot be told apart from a real false value.
        if (result != COM.S_OK)
            return false;
        // Any value other than VARIANT_FALSE counts as true, not only VARIANT_TRUE.
        return noHref[0] != COM.VARIANT_FALSE;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#setNoHref(boolean)
     */
    public void setNoHref(final boolean noHref) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        // The Java boolean is mapped to the two VARIANT_BOOL constants. No BSTR is involved, so
        // only the interface needs releasing.
        areaElement.setNoHref(noHref ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
        areaElement.Release();
    }
    
    /**
     * Returns the port number of a URL.
     * 
     * @return port number of a URL
     */
    public String getPort() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // The port is returned as a string, not a number, so null means the read failed or
        // returned no BSTR.
        final int result = areaElement.getPort(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /**
     * Sets the port number of a URL.
     * 
     * @param port the port number of a URL
     */
    public void setPort(final String port) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long bstr = COMex.BSTRFromString(port);
        // The port is passed as text, so a value such as "8080" is sent as given and is not
        // checked in Java.
        areaElement.setPort(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }
    
    /**
     * Returns the protocol portion of a URL.
     * 
     * @return protocol portion of a URL
     */
    public String getProtocol() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // The protocol is read through the same single-call pattern and freed after conversion.
        final int result = areaElement.getProtocol(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /**
     * Sets the protocol portion of a URL.
     * 
     * @param protocol the protocol portion of a URL : http:, ftp:, mailto:, etc.
     */
    public void setProtocol(final String protocol) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long bstr = COMex.BSTRFromString(protocol);
        // The protocol string is sent as given; whether a trailing colon is needed is decided by
        // the COM setter.
        areaElement.setProtocol(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }    
   
    /**
     * Returns the querystring portion of a URL.
     * 
     * @return querystring part of a URL, including the question mark (?).
     */
    public String getSearch() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // The query part is read as one BSTR and returned as given, without decoding.
        final int result = areaElement.getSearch(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /**
     * Sets the querystring portion of a URL.
     * 
     * @param search querystring part of a URL
     */
    public void setSearch(final String search) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long bstr = COMex.BSTRFromString(search);
        // The search string is sent unchanged, so the caller decides whether it starts with a
        // question mark.
        areaElement.setSearch(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#getShape()
     */
    public String getShape() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // The shape value is returned as the COM object reports it, with no check against known
        // shape names.
        final int result = areaElement.getShape(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#setShape(java.lang.String)
     */
    public void setShape(final String shape) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long bstr = COMex.BSTRFromString(shape);
        // No Java-side check limits the shape to particular values; the COM setter decides what it
        // accepts.
        areaElement.setShape(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#getTarget()
     */
    public String getTarget() {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long[] str = new long[1];
        // The target frame name is read with the same single-call and free-on-success pattern as
        // the other getters.
        final int result = areaElement.getTarget(str);
        areaElement.Release();
        
        if (result == COM.S_OK && 0L != str[0]) {
            final String value = COMex.StringFromBSTR(str[0]);
            COM.SysFreeString(str[0]);
            return value;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.html.HTMLAreaElement#setTarget(java.lang.String)
     */
    public void setTarget(final String target) {
        checkThreadAccess();
        final IHTMLAreaElement areaElement = getHTMLAreaElement();
        
        final long bstr = COMex.BSTRFromString(target);
        // The target string is copied to a BSTR, which is freed after the interface is released.
        areaElement.setTarget(bstr);
        areaElement.Release();
        COM.SysFreeString(bstr);
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Node#getNodeName()
     */
    public String getNodeName() {
        // The fixed name is returned without touching the COM object, so unlike the accessors this
        // method does not call checkThreadAccess.
        return "AREA"; //$NON-NLS-1$
    }

}
