/*
 * Wraps a COM paragraph element as a W3C HTMLParagraphElement. Event registration maps a DOM event
 * type name through two static tables to a numeric ID and hands it to one of two OLE event sinks,
 * each bound to a different event interface GUID. A sink is created on the first add for its table
 * and disposed once removals leave it empty, and dispatch needs the matching sink to exist
 * already. The align attribute is read and written by querying IHTMLParaElement on each call,
 * releasing it before returning and freeing every BSTR. Each public method except getNodeName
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
import org.eclipse.swt.internal.ole.win32.IHTMLParaElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLParagraphElement;

/**
 * Only the add and remove methods are synchronized on the instance; dispatchEvent and the align
 * accessors are not synchronized and only call checkThreadAccess.
 */
public final class JHTMLParagraphElement extends JHTMLElement
		implements
			HTMLParagraphElement {
	// map between event type strings and event IDs
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Second lookup table, consulted only after the first one misses. Both tables are static and
	 * filled once in the initializer, so every instance shares them, and the shown code only reads
	 * them afterwards.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();

	static {
		// package HTMLElementEvents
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
		// beforeeditfocus is put only in this table, not in the second one.
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlElementEventsMap.put("layoutcomplete", new Integer(1030));
		htmlElementEventsMap.put("page", new Integer(1031));
		htmlElementEventsMap.put("beforedeactivate", new Integer(1034));
		htmlElementEventsMap.put("beforeactivate", new Integer(1047));
		htmlElementEventsMap.put("move", new Integer(1035));
		htmlElementEventsMap.put("controlselect", new Integer(1036));
		htmlElementEventsMap.put("movestart", new Integer(1038));
		htmlElementEventsMap.put("moveend", new Integer(1039));
		htmlElementEventsMap.put("resizestart", new Integer(1040));
		htmlElementEventsMap.put("resizeend", new Integer(1041));
		htmlElementEventsMap.put("mouseenter", new Integer(1042));
		htmlElementEventsMap.put("mouseleave", new Integer(1043));
		htmlElementEventsMap.put("mousewheel", new Integer(1033));
		htmlElementEventsMap.put("activate", new Integer(1044));
		htmlElementEventsMap.put("deactivate", new Integer(1045));
		htmlElementEventsMap.put("focusin", new Integer(1048));
		htmlElementEventsMap.put("focusout", new Integer(1049));
		// package HTMLElementEvents2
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
		htmlElementEvents2Map.put("layoutcomplete", new Integer(1030));
		htmlElementEvents2Map.put("page", new Integer(1031));
		htmlElementEvents2Map.put("mouseenter", new Integer(1042));
		htmlElementEvents2Map.put("mouseleave", new Integer(1043));
		htmlElementEvents2Map.put("activate", new Integer(1044));
		htmlElementEvents2Map.put("deactivate", new Integer(1045));
		htmlElementEvents2Map.put("beforedeactivate", new Integer(1034));
		htmlElementEvents2Map.put("beforeactivate", new Integer(1047));
		htmlElementEvents2Map.put("focusin", new Integer(1048));
		htmlElementEvents2Map.put("focusout", new Integer(1049));
		htmlElementEvents2Map.put("move", new Integer(1035));
		htmlElementEvents2Map.put("controlselect", new Integer(1036));
		htmlElementEvents2Map.put("movestart", new Integer(1038));
		htmlElementEvents2Map.put("moveend", new Integer(1039));
		htmlElementEvents2Map.put("resizestart", new Integer(1040));
		htmlElementEvents2Map.put("resizeend", new Integer(1041));
		htmlElementEvents2Map.put("mousewheel", new Integer(1033));
	}

	// OLE Event Sink to support package HTMLElementEvents.
	private JOleEventSink oleEventSink;

	//OLE Event Sink to support package HTMLElementEvents2.
	private JOleEventSink oleEventSink2;

	/**
	 * Looks up the type in the first table, then the second, so a type present in both goes to the
	 * first sink. The sink for the matching table is created on demand with this element as owner,
	 * and the listener is registered under the looked-up ID.
	 */
	@Override
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is dropped before any lookup, so it neither throws for an unknown type
		// nor creates a sink.
		if (listener == null) {
			return;
		}

		// first check whether the type belongs to the HTMLElementEvents interface.
		if (htmlElementEventsMap.containsKey(type)) {
			// The cast is needed because the raw Hashtable returns Object.
			Integer eventID = (Integer) htmlElementEventsMap.get(type);
			// check if OLE event sink already created?
			if (oleEventSink == null) {
				// create OLE event sink
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents);
			}
			// add event listener in oleEventSink
			oleEventSink.addListener(eventID, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			// otherwise check the HTMLElementEvents2 interface.
			Integer eventID = (Integer) htmlElementEvents2Map.get(type);
			// check if OLE event sink already created?
			if (oleEventSink2 == null) {
				// create OLE event sink
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents2);
			}
			// add event listener in oleEventSink
			oleEventSink2.addListener(eventID, listener);
		} else {
			// A type in neither table throws before any sink is touched, so the element's sinks
			// are left unchanged.
			throw new JEventException((short) 0,
					"" ); //$NON-NLS-1$
		}
	}

	/**
	 * Uses the same lookup order as addEventListener. When no sink exists for the matching table
	 * there is nothing to remove and the call returns quietly; the listener is passed to the sink
	 * as given.
	 */
	@Override
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// check whether the type belongs to the HTMLElementEvents interface.
		if (htmlElementEventsMap.containsKey(type)) {
			// check if oleEventSink already created?
			if (oleEventSink == null) {
				return;
			}
			// remove event listener from eventSink
			Integer eventID = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventID, listener);
			// Once the sink holds no listeners after a removal, it is disposed and dropped.
			if (oleEventSink.isEmpty()) {
				// dispose oleEventSink
				oleEventSink.dispose();
				// Clearing the field makes the next addEventListener create a fresh sink instead
				// of reusing the disposed one.
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			// otherwise check the HTMLElementEvents2 interface.
			// check if oleEventSink2 already created?
			if (oleEventSink2 == null) {
				return;
			}
			// remove event listener from eventSink
			final Integer eventID = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventID, listener);
			if (oleEventSink2.isEmpty()) {
				// dispose oleEventSink2
				oleEventSink2.dispose();
				// Same reason as for the first sink: a later add must build a new sink.
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException((short) 0,
					"" ); //$NON-NLS-1$
		}
	}

	/**
	 * Routes the event to the sink chosen by the same table order as the add and remove methods. A
	 * missing sink and a false result from the sink both throw JEventException carrying the event
	 * type; otherwise the method returns true. A null event fails at getType with a
	 * NullPointerException.
	 */
	@Override
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String eventType = event.getType();

		// first check whether the type belongs to the HTMLElementEvents interface.
		if (htmlElementEventsMap.containsKey(eventType)) {
			// The sink is null when no listener was ever added for this table or when all were
			// removed, so there is nothing to dispatch to.
			if (oleEventSink == null) {
				throw new JEventException((short) 0,
						eventType );
			}
			// dispatch event
			Integer eventID = (Integer) htmlElementEventsMap.get(eventType);
			if (!oleEventSink.dispatchEvent(eventID, event)) {
				throw new JEventException((short) 0,
						eventType );
			}
			return true;

		} else if (htmlElementEvents2Map.containsKey(eventType)) {
			// otherwise check the HTMLElementEvents2 interface.
			if (oleEventSink2 == null) {
				throw new JEventException((short) 0,
						eventType );
			}
			// dispatch event
			Integer eventID = (Integer) htmlElementEvents2Map.get(eventType);
			if (!oleEventSink2.dispatchEvent(eventID, event)) {
				throw new JEventException((short) 0,
						eventType );
			}
			return true;
		} else {
			// An unknown type throws without consulting either sink.
			throw new JEventException((short) 0,
					"" ); //$NON-NLS-1$
		}
	}

	/**
	 * Package-private, so instances are built by other classes in this package around an existing
	 * IUnknown wrapper.
	 */
	JHTMLParagraphElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Queries the wrapped IUnknown for IHTMLParaElement. On S_OK the returned wrapper holds a
	 * reference the caller must Release; on any other result it returns null.
	 */
	private IHTMLParaElement getHTMLParaElement() {
		long[] pIHTMLParaElement = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLParaElement.IIDIHTMLParaElement, pIHTMLParaElement) == COM.S_OK)
			return new IHTMLParaElement(pIHTMLParaElement[0]);
		return null;
	}

	@Override
	public String getAlign() {
		checkThreadAccess();
		IHTMLParaElement pIHTMLParaElement = getHTMLParaElement();
		long[] p = new long[1];
		int result = pIHTMLParaElement.getAlign(p);
		// Release happens before the result check so the interface reference is dropped on every
		// path.
		pIHTMLParaElement.Release();
		// A failing HRESULT and a null BSTR both yield null; otherwise the BSTR is copied into a
		// Java string and then freed, since the caller owns a returned BSTR.
		if (result != COM.S_OK) return null;
		if (0L == p[0]) return null;
		String align = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return align;
	}

	@Override
	public void setAlign(String align) {
		checkThreadAccess();
		IHTMLParaElement pIHTMLParaElement = getHTMLParaElement();
		// The BSTR is allocated here and freed after the call, because under COM rules the callee
		// does not take ownership of an input BSTR.
		long bstr = COMex.BSTRFromString(align);
		pIHTMLParaElement.setAlign(bstr);
		pIHTMLParaElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Returns a constant without touching COM and without a thread check.
	 */
	@Override
	public String getNodeName() {
		return "P"; //$NON-NLS-1$
	}
}
