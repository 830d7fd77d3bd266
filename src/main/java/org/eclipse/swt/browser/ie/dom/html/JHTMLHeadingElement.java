/*
 * Wraps a heading element held as a COM object and exposes it as a W3C DOM HTMLHeadingElement.
 * Event listener calls look up a DOM event name in two static tables shared by all instances and
 * pass the integer id found there, with the listener or event, to one of two JOleEventSink
 * objects. Each sink is created on first use for its own event GUID and disposed when it has no
 * listeners left. The align attribute is read and written through IHTMLHeaderElement, obtained by
 * QueryInterface on each call and released before the method returns; the value travels as a BSTR
 * that is freed after use.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLHeaderElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLHeadingElement;

/**
 * Final, with a package-private constructor; the node name comes from JHTMLElement because this
 * class does not override getNodeName.
 */
public final class JHTMLHeadingElement extends JHTMLElement implements HTMLHeadingElement
{
	/**
	 * Shared by every heading instance and filled once in the static block; after that it is only
	 * read, so per-instance state never changes it.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Used only when a name is absent from the first table, and it pairs with oleEventSink2 and
	 * DIID_HTMLElementEvents2.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	// DOM event names mapped to the DISPIDs of the HTML element event interfaces
	static
	{
		// Lookups compare the raw DOM type string, case included, so "Click" finds no entry and
		// the listener methods throw for it.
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
		
		// The entries repeat the first table's names and integers, except that beforeeditfocus
		// appears only in the first table.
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
	 * Null until a listener is added for a name in the first table, and set back to null after its
	 * last listener is removed; dispatch throws while it is null.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Mirrors oleEventSink for the second table and GUID, with the same creation and disposal
	 * rules.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Synchronized with removeEventListener so that creating a sink and disposing it cannot
	 * overlap on the same element.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture)
	{
		checkThreadAccess();
		// A null listener returns before any lookup, so it neither creates a sink nor raises the
		// unknown-type exception.
		if (listener == null)
			return;

		if (htmlElementEventsMap.containsKey(type))
		{
			Integer iType = (Integer) htmlElementEventsMap.get(type);
			// The sink is built on the first registration for this table; for example, a mousedown
			// listener followed by a mouseup listener share the one sink created by the first.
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
		// The listener goes to the sink unchecked, and an unknown name throws even when no
		// listener was ever registered.
		if (htmlElementEventsMap.containsKey(type))
		{
			// Removing from a sink that does not exist is a quiet no-op.
			if (oleEventSink == null)
				return;
			Integer iType = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(iType, listener);
			// Emptying the sink triggers dispose and clears the field, so a later add creates a
			// new sink instead of touching a disposed one.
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
	 * Returns true only after the sink reports success; a missing sink, an unknown name and a
	 * false result from the sink all throw instead.
	 */
	public boolean dispatchEvent(Event evt) throws EventException
	{
		checkThreadAccess();
		String eventName = evt.getType();
		if (htmlElementEventsMap.containsKey(eventName))
		{
			// Dispatching before any listener has been added for this table throws with the event
			// name as the message.
			if (oleEventSink == null)
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,eventName);
			Integer iType = (Integer) htmlElementEventsMap.get(eventName);
			// The sink's false result is turned into an exception, so this method never returns
			// false.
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
	 * The wrapper is passed to JHTMLElement, which provides the IUnknown that getHTMLHeaderElement
	 * queries.
	 */
	JHTMLHeadingElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * On S_OK the caller owns the new IHTMLHeaderElement reference and must Release it; on any
	 * other HRESULT this returns null.
	 */
	private IHTMLHeaderElement getHTMLHeaderElement()
	{
		checkThreadAccess();
		long[] ppvObject = new long[1];
		int rc = getIUnknown().QueryInterface(IHTMLHeaderElement.IIDIHTMLHeaderElement, ppvObject);
		if (rc == COM.S_OK)
			return new IHTMLHeaderElement(ppvObject[0]);
		else
			return null;
	}

	/**
	 * align of type java.lang.String
	 */
	public String getAlign()
	{
		checkThreadAccess();
		IHTMLHeaderElement e = getHTMLHeaderElement();
		long[] ppvObject = new long[1];
		// The align value is returned as a BSTR pointer in ppvObject[0] when rc is S_OK.
		int rc = e.getAlign(ppvObject);
		// The release happens before rc is inspected, so the reference is dropped whether or not
		// the call succeeded.
		e.Release();
		if (rc == COM.S_OK )
		{
			// A zero pointer and a failed HRESULT both map to null, so an unset align and an error
			// look the same to the caller.
			if(0 != ppvObject[0]){
				String returnValue = COMex.StringFromBSTR(ppvObject[0]);
				// The BSTR is freed after StringFromBSTR has copied its text, since the caller
				// owns the string the COM call returned.
				COM.SysFreeString(ppvObject[0]);
				return returnValue;
			}
			else
				return null;
		}
		return null;
	}

	/**
	 * align of type java.lang.String
	 */
	public void setAlign(String align)
	{
		checkThreadAccess();
		IHTMLHeaderElement e = getHTMLHeaderElement();
		// Converts the Java string into a newly allocated BSTR that this method must free.
		long pvObj = COMex.BSTRFromString(align);
		e.setAlign(pvObj);
		e.Release();
		// The BSTR is freed last, after setAlign has used it and the interface has been released.
		COM.SysFreeString(pvObj);
	}
}
