/*
 * Wraps a menu element for the DOM HTMLMenuElement interface: listener calls go to one of two
 * native event sinks chosen by event type, and the compact flag is read and written through the
 * COM IHTMLListElement2 interface. Each sink is created on the first add for a type it serves and
 * disposed once removals leave it empty, and dispatchEvent needs the matching sink to exist. The
 * compact accessors query the list interface on each call and release it before returning.
 * getNodeName answers a fixed tag name without a native call.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.IHTMLListElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLMenuElement;

/**
 * No listener call is passed to the superclass; a type missing from both maps is rejected with
 * UNSPECIFIED_EVENT_TYPE_ERR.
 */
public final class JHTMLMenuElement extends JHTMLElement implements
        HTMLMenuElement {
	
	/**
	 * Maps DOM event names to dispatch IDs for the sink bound to DIID_HTMLElementEvents; it holds
	 * every key of the second map plus "beforeeditfocus".
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Holds the same names and IDs as the first map, for the sink bound to
	 * DIID_HTMLElementEvents2.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	
	static {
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
		// The only entry found in the first map and not in the second.
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));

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
	 * Each field is null until a listener is added through its map and returns to null once its
	 * sink empties; the two sinks are tracked independently.
	 */
	private JOleEventSink oleEventSink;
	private JOleEventSink oleEventSink2;

	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();		
		// A null listener returns before type validation, so an unknown type with a null listener
		// does not throw.
		if (listener == null) {
			return;
		}
		// The first map is tested first, so a type found in both maps, such as "click", is
		// registered on oleEventSink; the order of these branches decides which sink gets a
		// listener.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer ID = (Integer) htmlElementEventsMap.get(type);
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(ID, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer ID = (Integer) htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(ID, listener);
		} else {
			throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""));
		}
	}

	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();		
		// Removal uses the same branch order as addEventListener, so a listener is looked up in
		// the sink it was added to.
		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) {
				return;
			}
			Integer ID = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(ID, listener);
			// Resetting the field to null after dispose makes the next add create a new sink;
			// without it the disposed sink would be reused.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				return;
			}
			Integer ID = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(ID, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""));
		}
	}

	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		String type = evt.getType();
		// Same precedence as the listener methods; dispatch throws with the type in the message
		// when the chosen sink is absent or reports false, and with an empty message when the type
		// is unknown.
		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) {
				throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type));
			}
			Integer ID = (Integer) htmlElementEventsMap.get(type);
			boolean b = oleEventSink.dispatchEvent(ID, evt);
			if (!b) {
				throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type));
			}
			return (true);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type));
			}
			Integer ID = (Integer) htmlElementEvents2Map.get(type);
			boolean b = oleEventSink2.dispatchEvent(ID, evt);
			if (!b) {
				throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type));
			}
			return (true);
		}
		throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""));
	}

	JHTMLMenuElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns null when the element does not support IHTMLListElement2; on success the caller
	 * holds one reference and must Release it.
	 */
	private IHTMLListElement2 getHTMLListElement2() {
		checkThreadAccess();
		long[] ppv = new long[1];
		if (this.getIUnknown().QueryInterface(
				IHTMLListElement2.IIDIHTMLListElement2, ppv) == 0)
			return (new IHTMLListElement2(ppv[0]));
		return (null);
	}

	/**
	 * Gets the value indicating whether the list should be compacted.
	 */
	public boolean getCompact() {
		checkThreadAccess();
		IHTMLListElement2 element2 = getHTMLListElement2();
		int[] result = new int[1];
		// A nonzero HRESULT means failure and yields false, the same answer as a list that is not
		// compacted.
		int hr = element2.getCompact(result);
		element2.Release();
		if (hr != 0)
			return (false);
		// Any nonzero VARIANT_BOOL reads as true.
		return (result[0] != 0);
	}

	/**
	 * Sets the value indicating whether the list should be compacted.
	 */
	public void setCompact(boolean compact) {
		checkThreadAccess();
		IHTMLListElement2 element2 = getHTMLListElement2();
		// Writes -1 for true, the COM VARIANT_TRUE value, and 0 for false.
		element2.setCompact(compact ? -1 : 0);
		element2.Release();
	}

	/**
	 * The name of the node.
	 */
	public String getNodeName() {
		// A constant uppercase tag name; this method makes no native call and no thread check.
		return ("MENU");
	}
}
