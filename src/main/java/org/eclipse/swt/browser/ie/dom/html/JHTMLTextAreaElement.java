/*
 * Exposes a native text-area element, reached through COM, as a W3C DOM HTMLTextAreaElement. Each
 * property accessor queries the element's IHTMLTextAreaElement interface, makes one native getter
 * or setter call, releases the interface, and converts BSTR, boolean and VARIANT values to and
 * from Java types, freeing the native strings it receives or allocates. Event registration looks
 * up a DOM event type name in four static tables to get a dispatch id and routes the listener to
 * one of four JOleEventSink instances, one per event interface id. Those sinks are created on the
 * first listener and disposed when their last listener is removed. Every public method starts with
 * checkThreadAccess, and listener add and remove are synchronized on the instance.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTextAreaElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLTextAreaElement;

/**
 * The constructor is package-private, so instances come from elsewhere in this package, around an
 * IUnknownWrapper that the superclass holds as wrapper.
 */
public final class JHTMLTextAreaElement extends JHTMLControlElement implements HTMLTextAreaElement {
	/**
	 * Maps a DOM event type name to the Integer dispatch id used with the sink built for
	 * DIID_HTMLInputTextElementEvents. All four tables are static and shared by every instance.
	 * They are filled only in the static initializer below and only read afterwards.
	 */
	private static Hashtable htmlInputTextElementEventsMap = new Hashtable();
	/**
	 * Same name-to-dispatch-id scheme as the table above, used for the sink built with
	 * DIID_HTMLInputTextElementEvents2; its key set lacks "beforeeditfocus".
	 */
	private static Hashtable htmlInputTextElementEvents2Map = new Hashtable();
	/**
	 * Table for the DIID_HTMLTextContainerEvents sink; it has no "load", "error" or "abort"
	 * entries.
	 */
	private static Hashtable htmlTextContainerEventsMap = new Hashtable();
	/**
	 * Table for the DIID_HTMLTextContainerEvents2 sink; like the previous table it has no
	 * load/error/abort entries, and it also has no "beforeeditfocus" entry.
	 */
	private static Hashtable htmlTextContainerEvents2Map = new Hashtable();
	static {
		htmlInputTextElementEventsMap.put("help", new Integer(-2147418102));
		htmlInputTextElementEventsMap.put("click", new Integer(-600));
		htmlInputTextElementEventsMap.put("dblclick", new Integer(-601));
		htmlInputTextElementEventsMap.put("keypress", new Integer(-603));
		htmlInputTextElementEventsMap.put("keydown", new Integer(-602));
		htmlInputTextElementEventsMap.put("keyup", new Integer(-604));
		htmlInputTextElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlInputTextElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlInputTextElementEventsMap.put("mousemove", new Integer(-606));
		htmlInputTextElementEventsMap.put("mousedown", new Integer(-605));
		htmlInputTextElementEventsMap.put("mouseup", new Integer(-607));
		htmlInputTextElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlInputTextElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlInputTextElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlInputTextElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlInputTextElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlInputTextElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlInputTextElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlInputTextElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlInputTextElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlInputTextElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlInputTextElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlInputTextElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlInputTextElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlInputTextElementEventsMap.put("scroll", new Integer(1014));
		htmlInputTextElementEventsMap.put("focus", new Integer(-2147418111));
		htmlInputTextElementEventsMap.put("blur", new Integer(-2147418112));
		htmlInputTextElementEventsMap.put("resize", new Integer(1016));
		htmlInputTextElementEventsMap.put("drag", new Integer(-2147418092));
		htmlInputTextElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlInputTextElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlInputTextElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlInputTextElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlInputTextElementEventsMap.put("drop", new Integer(-2147418087));
		htmlInputTextElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlInputTextElementEventsMap.put("cut", new Integer(-2147418086));
		htmlInputTextElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlInputTextElementEventsMap.put("copy", new Integer(-2147418085));
		htmlInputTextElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlInputTextElementEventsMap.put("paste", new Integer(-2147418084));
		htmlInputTextElementEventsMap.put("contextmenu", new Integer(1023));
		htmlInputTextElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlInputTextElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlInputTextElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlInputTextElementEventsMap.put("readystatechange", new Integer(-609));
		htmlInputTextElementEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlInputTextElementEventsMap.put("change", new Integer(1001));
		htmlInputTextElementEventsMap.put("select", new Integer(1006));
		htmlInputTextElementEventsMap.put("load", new Integer(1003));
		htmlInputTextElementEventsMap.put("error", new Integer(1002));
		htmlInputTextElementEventsMap.put("abort", new Integer(1000));
		htmlInputTextElementEvents2Map.put("help", new Integer(-2147418102));
		htmlInputTextElementEvents2Map.put("click", new Integer(-600));
		htmlInputTextElementEvents2Map.put("dblclick", new Integer(-601));
		htmlInputTextElementEvents2Map.put("keypress", new Integer(-603));
		htmlInputTextElementEvents2Map.put("keydown", new Integer(-602));
		htmlInputTextElementEvents2Map.put("keyup", new Integer(-604));
		htmlInputTextElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlInputTextElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlInputTextElementEvents2Map.put("mousemove", new Integer(-606));
		htmlInputTextElementEvents2Map.put("mousedown", new Integer(-605));
		htmlInputTextElementEvents2Map.put("mouseup", new Integer(-607));
		htmlInputTextElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlInputTextElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlInputTextElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlInputTextElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlInputTextElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlInputTextElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlInputTextElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlInputTextElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlInputTextElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlInputTextElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlInputTextElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlInputTextElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlInputTextElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlInputTextElementEvents2Map.put("scroll", new Integer(1014));
		htmlInputTextElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlInputTextElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlInputTextElementEvents2Map.put("resize", new Integer(1016));
		htmlInputTextElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlInputTextElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlInputTextElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlInputTextElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlInputTextElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlInputTextElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlInputTextElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlInputTextElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlInputTextElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlInputTextElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlInputTextElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlInputTextElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlInputTextElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlInputTextElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlInputTextElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlInputTextElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlInputTextElementEvents2Map.put("readystatechange", new Integer(-609));
		htmlInputTextElementEvents2Map.put("change", new Integer(1001));
		htmlInputTextElementEvents2Map.put("select", new Integer(1006));
		htmlInputTextElementEvents2Map.put("load", new Integer(1003));
		htmlInputTextElementEvents2Map.put("error", new Integer(1002));
		htmlInputTextElementEvents2Map.put("abort", new Integer(1000));
		htmlTextContainerEventsMap.put("help", new Integer(-2147418102));
		htmlTextContainerEventsMap.put("click", new Integer(-600));
		htmlTextContainerEventsMap.put("dblclick", new Integer(-601));
		htmlTextContainerEventsMap.put("keypress", new Integer(-603));
		htmlTextContainerEventsMap.put("keydown", new Integer(-602));
		htmlTextContainerEventsMap.put("keyup", new Integer(-604));
		htmlTextContainerEventsMap.put("mouseout", new Integer(-2147418103));
		htmlTextContainerEventsMap.put("mouseover", new Integer(-2147418104));
		htmlTextContainerEventsMap.put("mousemove", new Integer(-606));
		htmlTextContainerEventsMap.put("mousedown", new Integer(-605));
		htmlTextContainerEventsMap.put("mouseup", new Integer(-607));
		htmlTextContainerEventsMap.put("selectstart", new Integer(-2147418100));
		htmlTextContainerEventsMap.put("filterchange", new Integer(-2147418095));
		htmlTextContainerEventsMap.put("dragstart", new Integer(-2147418101));
		htmlTextContainerEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlTextContainerEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlTextContainerEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlTextContainerEventsMap.put("rowexit", new Integer(-2147418106));
		htmlTextContainerEventsMap.put("rowenter", new Integer(-2147418105));
		htmlTextContainerEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlTextContainerEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlTextContainerEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEventsMap.put("losecapture", new Integer(-2147418094));
		htmlTextContainerEventsMap.put("propertychange", new Integer(-2147418093));
		htmlTextContainerEventsMap.put("scroll", new Integer(1014));
		htmlTextContainerEventsMap.put("focus", new Integer(-2147418111));
		htmlTextContainerEventsMap.put("blur", new Integer(-2147418112));
		htmlTextContainerEventsMap.put("resize", new Integer(1016));
		htmlTextContainerEventsMap.put("drag", new Integer(-2147418092));
		htmlTextContainerEventsMap.put("dragend", new Integer(-2147418091));
		htmlTextContainerEventsMap.put("dragenter", new Integer(-2147418090));
		htmlTextContainerEventsMap.put("dragover", new Integer(-2147418089));
		htmlTextContainerEventsMap.put("dragleave", new Integer(-2147418088));
		htmlTextContainerEventsMap.put("drop", new Integer(-2147418087));
		htmlTextContainerEventsMap.put("beforecut", new Integer(-2147418083));
		htmlTextContainerEventsMap.put("cut", new Integer(-2147418086));
		htmlTextContainerEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlTextContainerEventsMap.put("copy", new Integer(-2147418085));
		htmlTextContainerEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlTextContainerEventsMap.put("paste", new Integer(-2147418084));
		htmlTextContainerEventsMap.put("contextmenu", new Integer(1023));
		htmlTextContainerEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlTextContainerEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlTextContainerEventsMap.put("cellchange", new Integer(-2147418078));
		htmlTextContainerEventsMap.put("readystatechange", new Integer(-609));
		htmlTextContainerEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlTextContainerEventsMap.put("change", new Integer(1001));
		htmlTextContainerEventsMap.put("select", new Integer(1006));
		htmlTextContainerEvents2Map.put("help", new Integer(-2147418102));
		htmlTextContainerEvents2Map.put("click", new Integer(-600));
		htmlTextContainerEvents2Map.put("dblclick", new Integer(-601));
		htmlTextContainerEvents2Map.put("keypress", new Integer(-603));
		htmlTextContainerEvents2Map.put("keydown", new Integer(-602));
		htmlTextContainerEvents2Map.put("keyup", new Integer(-604));
		htmlTextContainerEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlTextContainerEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlTextContainerEvents2Map.put("mousemove", new Integer(-606));
		htmlTextContainerEvents2Map.put("mousedown", new Integer(-605));
		htmlTextContainerEvents2Map.put("mouseup", new Integer(-607));
		htmlTextContainerEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlTextContainerEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlTextContainerEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlTextContainerEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlTextContainerEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlTextContainerEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlTextContainerEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlTextContainerEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlTextContainerEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlTextContainerEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlTextContainerEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlTextContainerEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlTextContainerEvents2Map.put("scroll", new Integer(1014));
		htmlTextContainerEvents2Map.put("focus", new Integer(-2147418111));
		htmlTextContainerEvents2Map.put("blur", new Integer(-2147418112));
		htmlTextContainerEvents2Map.put("resize", new Integer(1016));
		htmlTextContainerEvents2Map.put("drag", new Integer(-2147418092));
		htmlTextContainerEvents2Map.put("dragend", new Integer(-2147418091));
		htmlTextContainerEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlTextContainerEvents2Map.put("dragover", new Integer(-2147418089));
		htmlTextContainerEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlTextContainerEvents2Map.put("drop", new Integer(-2147418087));
		htmlTextContainerEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlTextContainerEvents2Map.put("cut", new Integer(-2147418086));
		htmlTextContainerEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlTextContainerEvents2Map.put("copy", new Integer(-2147418085));
		htmlTextContainerEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlTextContainerEvents2Map.put("paste", new Integer(-2147418084));
		htmlTextContainerEvents2Map.put("contextmenu", new Integer(1023));
		htmlTextContainerEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlTextContainerEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlTextContainerEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlTextContainerEvents2Map.put("readystatechange", new Integer(-609));
		htmlTextContainerEvents2Map.put("change", new Integer(1001));
		htmlTextContainerEvents2Map.put("select", new Integer(1006));
	}
	/**
	 * One sink per event interface, each null until the first listener of a type resolved through
	 * its table. Lookup goes to sink 1, 2, 3 or 4 for the first, second, third or fourth table
	 * respectively.
	 */
	private JOleEventSink oleEventSink;
	private JOleEventSink oleEventSink2;
	private JOleEventSink oleEventSink3;
	private JOleEventSink oleEventSink4;

	/**
	 * Tables are tried in the order first, second, third, fourth, and the first one containing the
	 * type decides both the dispatch id and the sink. For example, "click" is found in the first
	 * table with id -600, so oleEventSink is created if null with DIID_HTMLInputTextElementEvents,
	 * and the listener is stored under -600. useCapture is not read, so capture and non-capture
	 * registrations land in the same place.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored before any lookup, so it never creates a sink and never
		// causes the unknown-type exception.
		if (listener == null) return;
		// Reordering these four blocks changes which sink a shared type such as "change" is
		// attached to. removeEventListener and dispatchEvent must use the same order, or a removal
		// or dispatch would look in a different sink than the one that holds the listener.
		if (htmlInputTextElementEventsMap.containsKey(type)) {
			Integer dispid = (Integer) htmlInputTextElementEventsMap.get(type);
			if ((oleEventSink == null)) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLInputTextElementEvents);
			}
			oleEventSink.addListener(dispid, listener);
			return;
		}
		if (htmlInputTextElementEvents2Map.containsKey(type)) {
			Integer dispid = (Integer) htmlInputTextElementEvents2Map.get(type);
			if ((oleEventSink2 == null)) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLInputTextElementEvents2);
			}
			oleEventSink2.addListener(dispid, listener);
			return;
		}
		if (htmlTextContainerEventsMap.containsKey(type)) {
			Integer dispid = (Integer) htmlTextContainerEventsMap.get(type);
			if ((oleEventSink3 == null)) {
				oleEventSink3 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);
			}
			oleEventSink3.addListener(dispid, listener);
			return;
		}
		if (htmlTextContainerEvents2Map.containsKey(type)) {
			Integer dispid = (Integer) htmlTextContainerEvents2Map.get(type);
			if ((oleEventSink4 == null)) {
				oleEventSink4 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents2);
			}
			oleEventSink4.addListener(dispid, listener);
			return;
		}
		// Reached only when no table contains the type, including a null type, since
		// Hashtable.containsKey throws NullPointerException on a null key before this point.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Mirrors the table order of addEventListener so the listener is looked up in the same sink it
	 * was added to. Unlike add, a null listener is not filtered here and is passed on to the sink.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlInputTextElementEventsMap.containsKey(type)) {
			// A known type whose sink was never created, or was already disposed, is a silent
			// no-op rather than an error.
			if ((oleEventSink == null)) return;
			Integer dispid = (Integer) htmlInputTextElementEventsMap.get(type);
			oleEventSink.removeListener(dispid, listener);
			// Once the last listener is gone, the sink is disposed and the field cleared, so a
			// later add builds a fresh sink. For example, adding then removing one "click"
			// listener leaves oleEventSink null again.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		if (htmlInputTextElementEvents2Map.containsKey(type)) {
			if ((oleEventSink2 == null)) return;
			Integer dispid = (Integer) htmlInputTextElementEvents2Map.get(type);
			oleEventSink2.removeListener(dispid, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		if (htmlTextContainerEventsMap.containsKey(type)) {
			if ((oleEventSink3 == null)) return;
			Integer dispid = (Integer) htmlTextContainerEventsMap.get(type);
			oleEventSink3.removeListener(dispid, listener);
			if (oleEventSink3.isEmpty()) {
				oleEventSink3.dispose();
				oleEventSink3 = null;
			}
			return;
		}
		if (htmlTextContainerEvents2Map.containsKey(type)) {
			if ((oleEventSink4 == null)) return;
			Integer dispid = (Integer) htmlTextContainerEvents2Map.get(type);
			oleEventSink4.removeListener(dispid, listener);
			if (oleEventSink4.isEmpty()) {
				oleEventSink4.dispose();
				oleEventSink4 = null;
			}
			return;
		}
		// Unknown types throw here exactly as in addEventListener, even though nothing could have
		// been registered for them.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Uses the same table order as add and remove, but is not synchronized, so it reads the sink
	 * fields without holding the instance lock. It returns true only when the chosen sink accepts
	 * the event; every other outcome is an exception.
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		String type = evt.getType();
		if (htmlInputTextElementEventsMap.containsKey(type)) {
			// A recognised type with no sink means no listener was ever added for that group,
			// which is reported as an unspecified event type carrying the type name as its
			// message.
			if ((oleEventSink == null)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer dispid = (Integer) htmlInputTextElementEventsMap.get(type);
			// A false result from the sink is converted into the same exception, so callers never
			// see a false return value from this method.
			if (oleEventSink.dispatchEvent(dispid, evt) == false) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		}
		if (htmlInputTextElementEvents2Map.containsKey(type)) {
			if ((oleEventSink2 == null)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer dispid = (Integer) htmlInputTextElementEvents2Map.get(type);
			if (oleEventSink2.dispatchEvent(dispid, evt) == false) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		}
		if (htmlTextContainerEventsMap.containsKey(type)) {
			if ((oleEventSink3 == null)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer dispid = (Integer) htmlTextContainerEventsMap.get(type);
			if (oleEventSink3.dispatchEvent(dispid, evt) == false) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		}
		if (htmlTextContainerEvents2Map.containsKey(type)) {
			if ((oleEventSink4 == null)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer dispid = (Integer) htmlTextContainerEvents2Map.get(type);
			if (oleEventSink4.dispatchEvent(dispid, evt) == false) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		}
		// Unlike the two exceptions above, this one carries an empty message instead of the type
		// name.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * The wrapper is handed to the superclass, and the accessors and sinks below use it through
	 * getIUnknown() and the inherited wrapper field.
	 */
	JHTMLTextAreaElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Each accessor calls this anew instead of caching the interface. QueryInterface hands back a
	 * counted reference, which is why every caller calls Release once it has made its single
	 * native call.
	 */
	private IHTMLTextAreaElement getHTMLTextAreaElement() {
		long[] ppv = new long[1];
		// The returned pointer is placed in ppv[0] and is only wrapped when the call reports S_OK.
		int rc = getIUnknown().QueryInterface(IHTMLTextAreaElement.IIDIHTMLTextAreaElement, ppv);
		if (rc == COM.S_OK) {
			return new IHTMLTextAreaElement(ppv[0]);
		}
		// Returned when the underlying object does not support the text-area interface; the
		// accessors below call methods on the result without checking for null.
		return null;
	}

	/**
	 * Returns a new JHTMLFormElement wrapper for the containing form, or null when the native call
	 * fails or reports no form through a zero pointer.
	 */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long[] ppqTextArea = new long[1];
		int rc = unkn.getForm(ppqTextArea);
		// The interface reference is released right after the single call, before the result is
		// examined, so the form pointer is the only native reference this method keeps.
		unkn.Release();
		if (rc == COM.S_OK && 0 != ppqTextArea[0]) {
			IUnknown unknForm = new IUnknown(ppqTextArea[0]);
			// By COM out-parameter rules the returned form pointer already carries a reference, so
			// the wrapper takes it over without an extra AddRef; adding one here would leave a
			// reference that is never released.
			IUnknownWrapper wrapper2 = IUnknownWrapper.createWrapperWithoutAddRef(wrapper, unknForm);
			return new JHTMLFormElement(wrapper2);
		} else {
			return null;
		}
	}

	/**
	 * Returns the native default text as a Java string, or null when the call fails or hands back
	 * a zero BSTR, so a zero pointer yields null rather than an empty string.
	 */
	public String getDefaultValue() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long[] ppqTextArea = new long[1];
		int rc = unkn.getDefaultValue(ppqTextArea);
		unkn.Release();
		if (rc == COM.S_OK && 0 != ppqTextArea[0]) {
			String retString = COMex.StringFromBSTR(ppqTextArea[0]);
			// The BSTR belongs to this method once the call returns, so it is freed right after
			// being copied into retString; the same pattern appears in getName, getType, getValue
			// and getWrap.
			COM.SysFreeString(ppqTextArea[0]);
			return retString;
		} else {
			return null;
		}
	}

	/**
	 * The BSTR is allocated from the Java string, passed in, and freed after the call, because a
	 * COM callee does not take ownership of an input string. The return code of the setter is not
	 * checked.
	 */
	public void setDefaultValue(String defaultValue) {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long bstr = COMex.BSTRFromString(defaultValue);
		unkn.setDefaultValue(bstr);
		unkn.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * A failed call yields 0, which cannot be told apart from a real column count of 0.
	 */
	public int getCols() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		int[] ptrcol = new int[1];
		int rc = unkn.getCols(ptrcol);
		unkn.Release();
		// Only S_OK counts as success; any other return code, including other success codes, falls
		// back to 0.
		if (rc != COM.S_OK) {
			return 0;
		} else {
			return ptrcol[0];
		}
	}

	/**
	 * Forwards the value unchanged with no range check on the Java side; the native return code is
	 * discarded.
	 */
	public void setCols(int lCol) {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		unkn.setCols(lCol);
		unkn.Release();
	}

	/**
	 * Follows the same ownership path as getForm: the returned range pointer is adopted without
	 * AddRef, and a failure or zero pointer gives null.
	 */
	public JHTMLTxtRange createTextRange() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long[] ppDisp = new long[1];
		int rc = unkn.createTextRange(ppDisp);
		unkn.Release();
		if (rc == COM.S_OK && 0 != ppDisp[0]) {
			IUnknown unknRge = new IUnknown(ppDisp[0]);
			// The new range wrapper is created from the existing wrapper plus the returned range
			// pointer, without adding a reference.
			IUnknownWrapper wrapper2 =  IUnknownWrapper.createWrapperWithoutAddRef(wrapper, unknRge);
			return new JHTMLTxtRange(wrapper2);
		} else {
			return null;
		}
	}

	/**
	 * The native flag is a COM boolean, read as an int, where any nonzero value means disabled; a
	 * failed call reports false.
	 */
	public boolean getDisabled() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		int[] pfDisabled = new int[1];
		int rc = unkn.getDisabled(pfDisabled);
		unkn.Release();
		if (rc != COM.S_OK) {
			return false;
		} else {
			return (pfDisabled[0] != 0) ? true : false;
		}
	}

	/**
	 * COM encodes true as -1 (all bits set) and false as 0, hence the mapping below instead of 1
	 * and 0.
	 */
	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		unkn.setDisabled((disabled) ? -1 : 0);
		unkn.Release();
	}

	/**
	 * Same BSTR handling as getDefaultValue: null on failure or zero BSTR, otherwise a Java copy
	 * with the native string freed.
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long[] ppqName = new long[1];
		int rc = unkn.getName(ppqName);
		unkn.Release();
		if (rc == COM.S_OK && 0 != ppqName[0]) {
			String retString = COMex.StringFromBSTR(ppqName[0]);
			COM.SysFreeString(ppqName[0]);
			return retString;
		} else {
			return null;
		}
	}

	/**
	 * Allocates and frees the BSTR around the call exactly as setDefaultValue does.
	 */
	public void setName(String name) {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long bstr = COMex.BSTRFromString(name);
		unkn.setName(bstr);
		unkn.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Nonzero native value means read-only, and any failure is reported as false, the same as an
	 * editable element.
	 */
	public boolean getReadOnly() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		int[] plReadOnly = new int[1];
		int rc = unkn.getReadOnly(plReadOnly);
		unkn.Release();
		if (rc != COM.S_OK) {
			return false;
		} else {
			return (plReadOnly[0] != 0) ? true : false;
		}
	}

	/**
	 * Uses the COM boolean encoding, -1 for true and 0 for false, like setDisabled.
	 */
	public void setReadOnly(boolean readOnly) {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		unkn.setReadOnly((readOnly) ? -1: 0);
		unkn.Release();
	}

	/**
	 * Like getCols, returns 0 both on failure and for a real row count of 0.
	 */
	public int getRows() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		int[] ptrow = new int[1];
		int rc = unkn.getRows(ptrow);
		unkn.Release();
		if (rc != COM.S_OK) {
			return 0;
		} else {
			return ptrow[0];
		}
	}

	/**
	 * Passes the row count through unchecked and ignores the native result.
	 */
	public void setRows(int lRow) {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		unkn.setRows(lRow);
		unkn.Release();
	}

	/**
	 * The native VARIANT is written into the buffer behind var.pData. On success a Variant2 is
	 * filled from that buffer; on failure null is returned.
	 */
	public Variant2 getStatus() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		VARIANT2 var = new VARIANT2();
		int rc = unkn.getStatus(var.pData);
		unkn.Release();
		if (rc != COM.S_OK) {
			// var is disposed on both paths, on the success path only after setData has been given
			// its data pointer.
			var.dispose();
			return null;
		} else {
			Variant2 variant = new Variant2();
			variant.setData(var.pData);
			var.dispose();
			return variant;
		}
	}

	/**
	 * The Java Variant2 is turned into a native VARIANT2 for the call, then disposed after the
	 * interface is released; the setter's return code is not checked.
	 */
	public void setStatus(Variant2 status) {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		VARIANT2 var = new VARIANT2(status);
		unkn.setStatus(var);
		unkn.Release ();
		var.dispose();
	}

	/**
	 * Read-only on this interface; returns the native type string, or null on failure or zero
	 * BSTR.
	 */
	public String getType() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long[] ppqTextArea = new long[1];
		int rc = unkn.getType(ppqTextArea);
		unkn.Release();
		if (rc == COM.S_OK && 0 != ppqTextArea[0]) {
			String retString = COMex.StringFromBSTR(ppqTextArea[0]);
			COM.SysFreeString(ppqTextArea[0]);
			return retString;
		} else {
			return null;
		}
	}

	/**
	 * Returns the current text; a zero BSTR gives null rather than an empty string, so callers
	 * must handle null even for an empty text area.
	 */
	public String getValue() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long[] ppqTextArea = new long[1];
		int rc = unkn.getValue(ppqTextArea);
		unkn.Release();
		if (rc == COM.S_OK && 0 != ppqTextArea[0]) {
			String retString = COMex.StringFromBSTR(ppqTextArea[0]);
			COM.SysFreeString(ppqTextArea[0]);
			return retString;
		} else {
			return null;
		}
	}

	/**
	 * Converts, passes and frees the BSTR around the native call; any failure of the setter goes
	 * unreported.
	 */
	public void setValue(String value) {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long bstr = COMex.BSTRFromString(value);
		unkn.setValue(bstr);
		unkn.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Same retrieval and freeing pattern as the other string getters; null signals either a failed
	 * call or a zero BSTR.
	 */
	public String getWrap() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long[] ppqTextArea = new long[1];
		int rc = unkn.getWrap(ppqTextArea);
		unkn.Release();
		if (rc == COM.S_OK && 0 != ppqTextArea[0]) {
			String retString = COMex.StringFromBSTR(ppqTextArea[0]);
			COM.SysFreeString(ppqTextArea[0]);
			return retString;
		} else {
			return null;
		}
	}

	/**
	 * The parameter holds the wrap value, not the element name; it is allocated as a BSTR and
	 * freed after the call.
	 */
	public void setWrap(String name) {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		long bstr = COMex.BSTRFromString(name);
		unkn.setWrap(bstr);
		unkn.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Forwards a single native select call and releases the interface; nothing is returned or
	 * checked.
	 */
	public void select() {
		checkThreadAccess();
		IHTMLTextAreaElement unkn = getHTMLTextAreaElement();
		unkn.select ();
		unkn.Release();
	}
}
