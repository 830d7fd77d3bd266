/*
 * Presents an HTML map element from the embedded browser as a W3C DOM HTMLMapElement. It reads the
 * element's name and area collection through the IHTMLMapElement COM interface and bridges DOM
 * event listeners onto COM event sinks. Two static tables map DOM event type names to COM dispatch
 * ids, one table per event interface. Listeners attach to a JOleEventSink for that interface,
 * which is created lazily and disposed once its last listener is removed, and dispatchEvent works
 * only while that sink exists. Property accessors query the interface anew on each call and
 * release it before returning.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLMapElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLMapElement;

public final class JHTMLMapElement extends JHTMLElement implements HTMLMapElement {
	
	/**
	 * Maps type names to dispatch ids for the HTMLMapEvents interface. Add, remove and dispatch
	 * all check this table first, so a name found here is always routed to oleEventSink.
	 */
	private static Hashtable htmlMapEventsMap = new Hashtable();
	/**
	 * Maps type names to dispatch ids for the HTMLMapEvents2 interface and is consulted only for
	 * names missing from the first table. Both tables are filled once in the static block and not
	 * changed afterward.
	 */
	private static Hashtable htmlMapEvents2Map = new Hashtable();
	
	static {
		// Keys are DOM event type names without the on prefix. Each value is the dispatch id the
		// sink uses to tell events apart, so supporting a new type means adding its id here.
		htmlMapEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlMapEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlMapEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlMapEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlMapEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlMapEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlMapEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlMapEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlMapEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlMapEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlMapEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlMapEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlMapEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlMapEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlMapEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlMapEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlMapEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlMapEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlMapEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlMapEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlMapEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlMapEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlMapEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlMapEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlMapEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlMapEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlMapEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlMapEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlMapEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlMapEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlMapEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlMapEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlMapEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlMapEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlMapEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlMapEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlMapEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlMapEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlMapEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlMapEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlMapEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlMapEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlMapEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlMapEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlMapEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		htmlMapEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
	
		
		//HTMLMapEvents2
		htmlMapEvents2Map.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlMapEvents2Map.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlMapEvents2Map.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlMapEvents2Map.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlMapEvents2Map.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlMapEvents2Map.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlMapEvents2Map.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlMapEvents2Map.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlMapEvents2Map.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlMapEvents2Map.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlMapEvents2Map.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlMapEvents2Map.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlMapEvents2Map.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlMapEvents2Map.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlMapEvents2Map.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlMapEvents2Map.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlMapEvents2Map.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlMapEvents2Map.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlMapEvents2Map.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlMapEvents2Map.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlMapEvents2Map.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlMapEvents2Map.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlMapEvents2Map.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlMapEvents2Map.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlMapEvents2Map.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlMapEvents2Map.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlMapEvents2Map.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlMapEvents2Map.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlMapEvents2Map.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlMapEvents2Map.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlMapEvents2Map.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlMapEvents2Map.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlMapEvents2Map.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlMapEvents2Map.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlMapEvents2Map.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlMapEvents2Map.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlMapEvents2Map.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlMapEvents2Map.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlMapEvents2Map.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlMapEvents2Map.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlMapEvents2Map.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlMapEvents2Map.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlMapEvents2Map.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlMapEvents2Map.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlMapEvents2Map.put("readystatechange", new Integer(-609)); //$NON-NLS-1$	
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.w3c.dom.events.EventTarget#addEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		// The method is synchronized, so concurrent add and remove calls cannot both create a sink
		// and lose one of them.
		checkThreadAccess();
		
		/* Sanity check */
		if(listener == null)
			return;
		
		// Lookup order picks the sink: a type present in the first table goes to oleEventSink even
		// if the second table also lists it.
		if(htmlMapEventsMap.containsKey(type)) {
			Integer dispid = (Integer)htmlMapEventsMap.get(type);
			// The sink is created on first use and tied to this element's wrapper and the
			// HTMLMapEvents interface id, so an element with no listeners holds no sink.
			if(oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLMapEvents);
			// useCapture is not consulted; the listener is stored only under the dispatch id.
			oleEventSink.addListener(dispid, listener);
		} else {
			if(htmlMapEvents2Map.containsKey(type)) {
				Integer dispid = (Integer)htmlMapEvents2Map.get(type);
				if(oleEventSink2 == null)
					oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLMapEvents2);
				oleEventSink2.addListener(dispid, listener);					
			} else {
				// An unknown type raises an exception with an empty message, whereas a null
				// listener is silently ignored.
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
			}
		}
	}
	
	/**
	 * Sinks for HTMLMapEvents2 and HTMLMapEvents respectively. Each is null while it has no
	 * listeners, and add, remove and dispatch all rely on that null state.
	 */
	private JOleEventSink oleEventSink2;
	private JOleEventSink oleEventSink;
	
	/*
	 * (non-Javadoc)
	 * @see org.w3c.dom.events.EventTarget#removeEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		
		if(htmlMapEventsMap.containsKey(type)) {
			// Removing a listener whose sink was never created, or was already disposed, does
			// nothing.
			if(oleEventSink == null)
				return;
			Integer dispid = (Integer)htmlMapEventsMap.get(type);
			oleEventSink.removeListener(dispid, listener);
			// Disposing the emptied sink and clearing the field makes the next addEventListener
			// build a fresh sink instead of reusing a disposed one.
			if(oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}			
		} else {
			if(htmlMapEvents2Map.containsKey(type)) {
				if(oleEventSink2 == null)
					return;
				Integer dispid = (Integer)htmlMapEvents2Map.get(type);
				oleEventSink2.removeListener(dispid, listener);		
				if(oleEventSink2.isEmpty()) {
					oleEventSink2.dispose();
					oleEventSink2 = null;
				}					
			} else {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.w3c.dom.events.EventTarget#dispatchEvent(org.w3c.dom.events.Event)
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		
		// The event's own type string picks the table and the sink, so an event must carry a name
		// listed in one of the tables.
		String type = event.getType();
				
		if(htmlMapEventsMap.containsKey(type)) {
			// With no sink there is no listener for this interface, so dispatch throws instead of
			// returning false.
			if(oleEventSink == null)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer dispid = (Integer)htmlMapEventsMap.get(type);
			
			boolean ret = oleEventSink.dispatchEvent(dispid, event);
			
			// A false result from the sink is also turned into an exception, so this method either
			// returns true or throws.
			if(!ret)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			
			return true;
		} else {
			if(htmlMapEvents2Map.containsKey(type)) {
				if(oleEventSink2 == null)
					throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
				
				Integer dispid = (Integer)htmlMapEvents2Map.get(type);
				boolean ret = oleEventSink2.dispatchEvent(dispid, event);
				
				if(!ret)
					throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
				
				return true;
					
			} else {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
			}
		}
	}
	
	/**
	 * Package-private, so instances are created only by code in this package, from a wrapper
	 * around the element's IUnknown.
	 */
	JHTMLMapElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Follows the same contract as the location lookup: callers must Release the returned
	 * interface, and a failed query yields null.
	 */
	private IHTMLMapElement getHTMLMapElement() {
		checkThreadAccess();
		IHTMLMapElement htmlMapElement;
		long[] result = new long[1];
		int iResult = getIUnknown().QueryInterface(IHTMLMapElement.IIDIHTMLMapElement, result);
		if (iResult == COM.S_OK) {
			htmlMapElement = new IHTMLMapElement(result[0]);
		} else {
			return null;
		}
		
		return htmlMapElement;
	}

	/*
	 * (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMapElement#getAreas()
	 */
	public HTMLCollection getAreas() {
		checkThreadAccess();
		IHTMLMapElement htmlMapElement = getHTMLMapElement();
		long[] result = new long[1];
		int iResult = htmlMapElement.getAreas(result);
		htmlMapElement.Release();
		// A zero pointer yields null. Otherwise the reference returned by getAreas is handed to
		// the new wrapper without an extra AddRef and is not released here.
		if (iResult == COM.S_OK && result[0] != 0) {
			return new JHTMLAreasCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
		} else {
			return null;
		}
		
	}

	/*
	 * (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMapElement#getName()
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLMapElement htmlMapElement = getHTMLMapElement();
		long[] result = new long[1];
		int iResult = htmlMapElement.getName(result);
		htmlMapElement.Release();
		// A zero BSTR yields null. Otherwise the text is copied into a Java String and the
		// caller-owned BSTR is freed.
		if (iResult == COM.S_OK && result[0] != 0) {
			String ret = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return ret;
		} else {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMapElement#setName(java.lang.String)
	 */
	public void setName(String name) {
		checkThreadAccess();
		IHTMLMapElement htmlMapElement = getHTMLMapElement();
		// The BSTR is freed only after both setName and the interface release, and the HRESULT of
		// setName is not checked.
		long nameStr = COMex.BSTRFromString(name);
		htmlMapElement.setName(nameStr);
		htmlMapElement.Release();
		COM.SysFreeString(nameStr);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.browser.ie.dom.JDOMNode#getNodeName()
	 */
	public String getNodeName() {
		// Returns a fixed upper-case tag name without asking the COM element.
		return "MAP"; //$NON-NLS-1$
	}

}
