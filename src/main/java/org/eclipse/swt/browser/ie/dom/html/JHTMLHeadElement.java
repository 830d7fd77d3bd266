/*
 * Wraps a document head element held as a COM object and exposes it as a W3C DOM HTMLHeadElement.
 * Listener calls look up a DOM event name in two static tables shared by all instances. The
 * integer id found there is routed to one of two JOleEventSink objects, each created on first use
 * for its own event GUID. The profile attribute is read and written by querying the wrapped
 * IUnknown for IHTMLHeadElement on every call and passing the value as a BSTR; both the interface
 * and the string are released before the method returns. Every public method except getNodeName
 * first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLHeadElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLHeadElement;

/**
 * Final, so the event routing and attribute accessors cannot be overridden, and instances come
 * only from the package-private constructor.
 */
public final class JHTMLHeadElement extends JHTMLElement implements HTMLHeadElement
{
	/**
	 * Static, so every instance shares one table; it is filled once in the static block and only
	 * read afterwards, and Hashtable synchronizes its own lookups.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Holds the names routed to the second sink; the add, remove and dispatch methods consult it
	 * only after a lookup in the first table fails.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	// DOM event names mapped to the DISPIDs of the HTML element event interfaces
	static
	{
		// Keys must equal the DOM type string exactly, case included, because lookups pass the raw
		// string to containsKey. A name missing from both tables makes every listener method
		// throw.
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
		
		// A name maps to the same integer here as in the first table, but entries here pair with
		// oleEventSink2 and the second GUID; this table has no beforeeditfocus entry.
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
	 * Created on the first listener for a name in the first table, and disposed and cleared when
	 * its last listener is removed; while it is null, dispatchEvent throws for those names.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Has the same lifecycle as oleEventSink, but it is bound to DIID_HTMLElementEvents2 and keyed
	 * by the second table.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Synchronized with removeEventListener, so the lazy creation and the dispose-and-null of a
	 * sink cannot interleave on one instance.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture)
	{
		checkThreadAccess();
		// A null listener is dropped before the type is checked, so adding a null listener for an
		// unknown name returns quietly instead of throwing.
		if (listener == null)
			return;

		if (htmlElementEventsMap.containsKey(type))
		{
			Integer iType = (Integer) htmlElementEventsMap.get(type);
			// The first registration builds the sink: adding a click listener to a new element
			// creates it with DIID_HTMLElementEvents, and later keyup or click listeners reuse it.
			if (oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(iType, listener);
		}
		else if (htmlElementEvents2Map.containsKey(type))
		{
			Integer iType = (Integer) htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null)
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(iType, listener);
		}
		else
			throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,""); //$NON-NLS-1$
	}

	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture)
	{
		checkThreadAccess();
		// There is no null check on the listener here, and an unknown name still throws even if
		// nothing was ever added.
		if (htmlElementEventsMap.containsKey(type))
		{
			// No listener was ever registered through this sink, so there is nothing to remove.
			if (oleEventSink == null)
				return;
			Integer iType = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(iType, listener);
			// Once the last listener is gone, the sink is disposed and the field cleared, so the
			// next addEventListener builds a fresh sink rather than reusing a disposed one.
			if(oleEventSink.isEmpty()){
				oleEventSink.dispose();
				oleEventSink = null;
			}
		}
		else if (htmlElementEvents2Map.containsKey(type))
		{
			if (oleEventSink2 == null)
				return;
			Integer iType = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(iType, listener);
			if(oleEventSink2.isEmpty()){
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		}
		else
			throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,""); //$NON-NLS-1$
	}

	/**
	 * Callers get either true or a JEventException and never false, because every failure path
	 * throws.
	 */
	public boolean dispatchEvent(Event evt) throws EventException
	{
		checkThreadAccess();
		String eventName = evt.getType();
		if (htmlElementEventsMap.containsKey(eventName))
		{
			// With no listener registered for this table, dispatch fails; for example, dispatching
			// "click" on a new element throws with "click" as the message.
			if (oleEventSink == null)
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,eventName);
			Integer iType = (Integer) htmlElementEventsMap.get(eventName);
			// A false result from the sink is turned into the same exception that an unknown name
			// or a missing sink produces.
			if(!oleEventSink.dispatchEvent(iType, evt))
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,eventName);
			return true;
		}
		else if (htmlElementEvents2Map.containsKey(eventName))
		{
			if (oleEventSink2 == null)
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,eventName);
			Integer iType = (Integer) htmlElementEvents2Map.get(eventName);
			if(!oleEventSink2.dispatchEvent(iType, evt))
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,eventName);
			return true;
		}
		else{
			throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,""); //$NON-NLS-1$
		}
	}
	
	/**
	 * The wrapper is handed to JHTMLElement, whose getIUnknown supplies the object queried for the
	 * head interface.
	 */
	JHTMLHeadElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * Returns a new IHTMLHeadElement reference that the caller owns and must Release when
	 * QueryInterface succeeds, and null for any other HRESULT.
	 */
	private IHTMLHeadElement getHTMLHeadElement()
	{
		checkThreadAccess();
		long[] ppvObject = new long[1];
		int rc = getIUnknown().QueryInterface(IHTMLHeadElement.IIDIHTMLHeadElement, ppvObject);
		if (rc == COM.S_OK)
			return new IHTMLHeadElement(ppvObject[0]);
		else
			return null;
	}

	/**
	 * profile of type java.lang.String
	 */
	public String getProfile()
	{
		checkThreadAccess();
		IHTMLHeadElement e = getHTMLHeadElement();
		long[] ppvObject = new long[1];
		// On success the profile comes back as a BSTR pointer in ppvObject[0].
		int rc = e.getProfile(ppvObject);
		// The release comes right after the call and before rc is tested, so the interface
		// reference is freed on both the success and the failure path.
		e.Release();
		if (rc == COM.S_OK )
		{
			// A zero BSTR and a failed call both give null, so callers cannot tell an absent
			// profile from an error.
			if(0 != ppvObject[0]){
				String returnValue = COMex.StringFromBSTR(ppvObject[0]);
				// The returned BSTR belongs to the caller and is freed only after StringFromBSTR
				// has copied it into a Java string.
				COM.SysFreeString(ppvObject[0]);
				return returnValue;
			}
			else
				return null;
		}
		return null;
	}

	/**
	 * profile of type java.lang.String
	 */
	public void setProfile(String profile)
	{
		checkThreadAccess();
		IHTMLHeadElement e = getHTMLHeadElement();
		// A new BSTR copy of the Java string is allocated here and is freed after the put call.
		long pvObj = COMex.BSTRFromString(profile);
		e.setProfile(pvObj);
		e.Release();
		// The string is freed only after setProfile has returned, since the COM call reads it
		// during the call.
		COM.SysFreeString(pvObj);
	}

	public String getNodeName()
	{
		// Returns a constant without any COM call or thread check.
		return "HEAD";//$NON-NLS-1$
	}
}
