/*
 * Exposes an Internet Explorer ordered-list element through the W3C DOM HTMLOListElement
 * interface, reaching the native properties over COM. Each property accessor asks the wrapped
 * IUnknown for IHTMLOListElement, makes one call on it, releases it, and turns a failing HRESULT
 * into a default value. Listener registration maps a DOM event name through two static tables to a
 * DISPID and hands the listener to an event sink for one of the two IE element event interfaces. A
 * sink is created on first use and disposed once its last listener is removed. dispatchEvent
 * routes through the same tables and sinks.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLOListElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLOListElement;

/**
 * Final subclass of JHTMLElement; the two sink fields belong to each instance, while both event
 * tables are shared by every instance of the class.
 */
public final class JHTMLOListElement extends JHTMLElement implements HTMLOListElement
{

    // DOM event names mapped to the DISPIDs of the IE event interfaces
    private static Hashtable htmlElementEventsMap;
    /**
     * Holds the same names and numbers as the first table, except beforeeditfocus, which appears
     * only in the first; both tables are filled once in the static block and only read afterwards.
     */
    private static Hashtable htmlElementEvents2Map;
    /**
     * Sink for DIID_HTMLElementEvents; null until a listener for a name in the first table is
     * added, and set back to null when its last listener is removed.
     */
    private JOleEventSink oleEventSink;
    /**
     * Sink for DIID_HTMLElementEvents2, with the same lazy creation and reset rules as
     * oleEventSink.
     */
    private JOleEventSink oleEventSink2;

    /**
     * Runs once when the class is initialised, before any instance exists, so the lookups in the
     * event methods always see complete tables.
     */
    static 
    {
        htmlElementEventsMap = new Hashtable();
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
        htmlElementEvents2Map = new Hashtable();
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
	 * Looks the type up in the first table, then in the second, and adds the listener to the
	 * matching sink under that DISPID; useCapture is not consulted. A null listener returns
	 * silently, while a name in neither table throws JEventException with code 0 and an empty
	 * message.
	 */
	synchronized public void addEventListener(String type, EventListener listener, boolean useCapture)
	{
		checkThreadAccess();		
        if(listener == null)
            return;
        Integer eventId;
        // The first table is checked first, so a name present in both, such as click, always goes
        // to the HTMLElementEvents sink.
        if(htmlElementEventsMap.containsKey(type))
        {
            eventId = (Integer)htmlElementEventsMap.get(type);
            // Created only on first registration, so an element that never gets a listener holds
            // no sink.
            if(oleEventSink == null)
                oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
            oleEventSink.addListener(eventId, listener);
        } else
        if(htmlElementEvents2Map.containsKey(type))
        {
            eventId = (Integer)htmlElementEvents2Map.get(type);
            if(oleEventSink2 == null)
                oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
            oleEventSink2.addListener(eventId, listener);
        } else
        {
            throw new JEventException((short)0, "");
        }
	}

	/**
	 * Mirrors addEventListener. It returns quietly when the matching table's sink does not exist
	 * yet and throws JEventException for an unknown type. Unlike adding, a null listener is not
	 * filtered here and is passed through to the sink.
	 */
	synchronized public void removeEventListener(String type, EventListener listener, boolean useCapture)
	{
		checkThreadAccess();		
        Integer eventId;
        if(htmlElementEventsMap.containsKey(type))
        {
            if(oleEventSink == null)
                return;
            eventId = (Integer)htmlElementEventsMap.get(type);
            oleEventSink.removeListener(eventId, listener);
            // Disposing the emptied sink and clearing the field means a later addEventListener
            // builds a fresh sink rather than reusing a disposed one.
            if(oleEventSink.isEmpty())
            {
                oleEventSink.dispose();
                oleEventSink = null;
            }
        } else
        if(htmlElementEvents2Map.containsKey(type))
        {
            if(oleEventSink2 == null)
                return;
            eventId = (Integer)htmlElementEvents2Map.get(type);
            oleEventSink2.removeListener(eventId, listener);
            if(oleEventSink2.isEmpty())
            {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
        } else
        {
            throw new JEventException((short)0, "");
        }
	}

	/**
	 * Routes the event by its type through the same two tables and returns true only when the sink
	 * reports success, so it never returns false. A known type whose sink does not exist, or a
	 * dispatch the sink rejects, throws with the type as message; a type in neither table throws
	 * with an empty message.
	 */
	public boolean dispatchEvent(Event event) throws EventException
	{
		checkThreadAccess();		
        String type = event.getType();
        Integer eventId;
        if(htmlElementEventsMap.containsKey(type))
        {
            if(oleEventSink == null)
                throw new JEventException((short)0, type);
            eventId = (Integer)htmlElementEventsMap.get(type);
            if(!oleEventSink.dispatchEvent(eventId, event))
                throw new JEventException((short)0, type);
            else
                return true;
        }
        if(htmlElementEvents2Map.containsKey(type))
        {
            if(oleEventSink2 == null)
                throw new JEventException((short)0, type);
            eventId = (Integer)htmlElementEvents2Map.get(type);
            if(!oleEventSink2.dispatchEvent(eventId, event))
                throw new JEventException((short)0, type);
            else
                return true;
        } else
        {
            throw new JEventException((short)0, "");
        }
	}

	/**
	 * Package-private; the wrapper is passed to JHTMLElement, from which getIUnknown and the
	 * wrapper field used when building sinks are inherited.
	 */
	JHTMLOListElement(final IUnknownWrapper wrapper)
	{
		super(wrapper);		
	}

   /**
    * On success QueryInterface adds a reference to the returned interface, so each caller releases
    * it after its single call; the method returns null when the interface is not supported.
    */
   private IHTMLOListElement getHTMLOListElement()
    {
		checkThreadAccess();		
        long ppvObject[] = new long[1];
        if(getIUnknown().QueryInterface(IHTMLOListElement.IIDIHTMLOListElement, ppvObject) == 0)
            return new IHTMLOListElement(ppvObject[0]);
        else
            return null;
    }

	public boolean getCompact()
	{
		checkThreadAccess();		
        // Every accessor below fetches a fresh interface pointer rather than caching one, so no
        // reference is held between calls.
        IHTMLOListElement htmlOlistElement = getHTMLOListElement();
        int value[] = new int[1];
        int result = htmlOlistElement.getCompact(value);
        // Released before the result is inspected, because the flag has already been copied into
        // value and the pointer is no longer needed.
        htmlOlistElement.Release();
        // A nonzero HRESULT reads as false; on success any nonzero VARIANT_BOOL, e.g. -1, becomes
        // true, and 0 becomes false.
        if(result != 0)
            return false;
        else
            return value[0] != 0;
	}

	public void setCompact(boolean compact)
	{
		checkThreadAccess();		
        IHTMLOListElement htmlOlistElement = getHTMLOListElement();
        // COM VARIANT_BOOL: -1 is true, 0 is false
        htmlOlistElement.setCompact(compact ? -1 : 0);
        // Released right after the setter, balancing the reference taken in getHTMLOListElement.
        htmlOlistElement.Release();
	}

	public int getStart()
	{
		checkThreadAccess();		
        IHTMLOListElement htmlOlistElement = getHTMLOListElement();
        int value[] = new int[1];
        // value receives the native start number through the single-element array used as an out
        // parameter.
        int result = htmlOlistElement.getStart(value);
        htmlOlistElement.Release();
        // A failed call returns 0; on success the native number is returned unchanged, e.g. a list
        // whose start attribute is 5 yields 5.
        if(result != 0)
            return 0;
        else
            return value[0];
	}

	/**
	 * Passes the number straight to the native setter without any range check, then releases the
	 * interface.
	 */
	public void setStart(int s)
	{
		checkThreadAccess();		
        IHTMLOListElement htmlOlistElement = getHTMLOListElement();
        htmlOlistElement.setStart(s);
        htmlOlistElement.Release();
	}

	public String getType()
	{
		checkThreadAccess();		
        IHTMLOListElement htmlOlistElement = getHTMLOListElement();
        // A long array holds the returned BSTR pointer, which is 0 when no string comes back.
        long value[] = new long[1];
        int result = htmlOlistElement.getType(value);
        htmlOlistElement.Release();
        // Returns null both for a failed call and for a zero BSTR pointer, so conversion only
        // happens when a string was actually returned.
        if(result != 0 || 0L == value[0]) {
            return null;
        } else {
            // The caller owns an out-parameter BSTR, so it is copied into a Java String first and
            // freed on the next line; freeing it before the copy would read released memory.
            String retVal = COMex.StringFromBSTR(value[0]);
            COM.SysFreeString(value[0]);
            return retVal;
        }
	}

	/**
	 * Converts the Java string to a BSTR, hands it to the native setter and frees it afterwards,
	 * releasing the interface in between.
	 */
	public void setType(String t)
	{
		checkThreadAccess();		
        IHTMLOListElement htmlOlistElement = getHTMLOListElement();
        // The BSTR is allocated here and freed only after setType returns and the interface is
        // released, because the native call reads it during the call.
        long value = COMex.BSTRFromString(t);
        htmlOlistElement.setType(value);
        htmlOlistElement.Release();
        COM.SysFreeString(value);
	}
}
