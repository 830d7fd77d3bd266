/*
 * Exposes an MSHTML iframe COM element through the W3C DOM HTMLIFrameElement and EventTarget
 * interfaces. Each property accessor follows the same steps: query a COM interface from the
 * wrapped IUnknown, call its getter or setter, release the interface, then convert the BSTR or
 * VARIANT result to a Java string and free the native memory. Event registration looks up a DOM
 * type name in one of two static tables to get an integer id. It then routes the id to one of two
 * JOleEventSink objects. Each sink is created the first time a listener arrives and disposed once
 * its last listener is removed. Public methods run checkThreadAccess before touching COM or sink
 * state.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameBase;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameBase2;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameBase3;
import org.eclipse.swt.internal.ole.win32.IHTMLIFrameElement;
import org.eclipse.swt.internal.ole.win32.IHTMLIFrameElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLWindow2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Document;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLIFrameElement;

/**
 * Final DOM element for an inline frame; reads and writes go straight to the live COM object on
 * each call, so no property values are cached in Java fields.
 */
final public class JHTMLIFrameElement extends JHTMLControlElement implements HTMLIFrameElement {

	/** Mapping of event types to OLE element event constants */
	private static Hashtable htmlControlElementEventsMap;

	/** Mapping of event types to OLE element event 2 constants */
	private static Hashtable htmlControlElementEvents2Map;

	/** Event sink for HTMLControlElementEvents, created on demand */
	private JOleEventSink oleEventSink;

	/** Event sink for HTMLControlElementEvents2, created on demand */
	private JOleEventSink oleEventSink2;

	static {
		/** Initialize event mapping */
		htmlControlElementEventsMap = new Hashtable();
		// The integer values are passed unchanged to JOleEventSink.addListener, removeListener and
		// dispatchEvent as event ids; a type missing from both tables is rejected by all three
		// EventTarget methods with UNSPECIFIED_EVENT_TYPE_ERR.
		htmlControlElementEventsMap.put("help", new Integer(-2147418102));
		htmlControlElementEventsMap.put("click", new Integer(-600));
		htmlControlElementEventsMap.put("dblclick", new Integer(-601));
		htmlControlElementEventsMap.put("keypress", new Integer(-603));
		htmlControlElementEventsMap.put("keydown", new Integer(-602));
		htmlControlElementEventsMap.put("keyup", new Integer(-604));
		htmlControlElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlControlElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlControlElementEventsMap.put("mousemove", new Integer(-606));
		htmlControlElementEventsMap.put("mousedown", new Integer(-605));
		htmlControlElementEventsMap.put("mouseup", new Integer(-607));
		htmlControlElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlControlElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlControlElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlControlElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlControlElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlControlElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlControlElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlControlElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlControlElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlControlElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlControlElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlControlElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlControlElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlControlElementEventsMap.put("scroll", new Integer(1014));
		htmlControlElementEventsMap.put("focus", new Integer(-2147418111));
		htmlControlElementEventsMap.put("blur", new Integer(-2147418112));
		htmlControlElementEventsMap.put("resize", new Integer(1016));
		htmlControlElementEventsMap.put("drag", new Integer(-2147418092));
		htmlControlElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlControlElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlControlElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlControlElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlControlElementEventsMap.put("drop", new Integer(-2147418087));
		htmlControlElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlControlElementEventsMap.put("cut", new Integer(-2147418086));
		htmlControlElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlControlElementEventsMap.put("copy", new Integer(-2147418085));
		htmlControlElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlControlElementEventsMap.put("paste", new Integer(-2147418084));
		htmlControlElementEventsMap.put("contextmenu", new Integer(1023));
		htmlControlElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlControlElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlControlElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlControlElementEventsMap.put("readystatechange", new Integer(-609));
		// This key appears only in the first table, so it is the one type whose lookup does not
		// depend on the ordering between the two tables.
		htmlControlElementEventsMap.put("beforeeditfocus", new Integer(1027));

		/** Initialize event 2 mapping */
		htmlControlElementEvents2Map = new Hashtable();
		// Every EventTarget method checks the first table before this one, so a type present in
		// both resolves to the first table's id and to oleEventSink rather than oleEventSink2.
		htmlControlElementEvents2Map.put("help", new Integer(-2147418102));
		htmlControlElementEvents2Map.put("click", new Integer(-600));
		htmlControlElementEvents2Map.put("dblclick", new Integer(-601));
		htmlControlElementEvents2Map.put("keypress", new Integer(-603));
		htmlControlElementEvents2Map.put("keydown", new Integer(-602));
		htmlControlElementEvents2Map.put("keyup", new Integer(-604));
		htmlControlElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlControlElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlControlElementEvents2Map.put("mousemove", new Integer(-606));
		htmlControlElementEvents2Map.put("mousedown", new Integer(-605));
		htmlControlElementEvents2Map.put("mouseup", new Integer(-607));
		htmlControlElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlControlElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlControlElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlControlElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlControlElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlControlElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlControlElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlControlElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlControlElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlControlElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlControlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlControlElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlControlElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlControlElementEvents2Map.put("scroll", new Integer(1014));
		htmlControlElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlControlElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlControlElementEvents2Map.put("resize", new Integer(1016));
		htmlControlElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlControlElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlControlElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlControlElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlControlElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlControlElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlControlElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlControlElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlControlElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlControlElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlControlElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlControlElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlControlElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlControlElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlControlElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlControlElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlControlElementEvents2Map.put("readystatechange", new Integer(-609));
	}

	/**
	 * DOM 2: Events: EventTarget
	 */

	/**
	 * Attach a EventListener object listener to this Node. The listener
	 * is invoked when the specified Event type occurs.
	 * 
	 * @param type Event type identifier
	 * @param listener EventListener object to be attached to this Node
	 * @param capture Whether of not the listener will be activated during
	 * the capture phase
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean capture) {
		// Runs the inherited thread check before the maps or either sink field are read, so a
		// listener is never registered from a disallowed caller.
		checkThreadAccess();

		// A null listener is ignored silently; no sink is created and no exception is raised, even
		// for an unknown type.
		if (listener == null) {
			return;
		}

		if (htmlControlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlControlElementEventsMap.get(type);
			// The sink is built lazily on the first listener for its interface and then reused for
			// every later type mapped to the same table, until removeEventListener disposes it.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(this.wrapper, this, EventGuids.DIID_HTMLControlElementEvents);
			}
			// The map value, not the type string, is the key inside the sink, so two type names
			// mapped to one id would share listeners. The capture flag is not passed on.
			oleEventSink.addListener(eventId, listener);
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlControlElementEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(this.wrapper, this, EventGuids.DIID_HTMLControlElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else {
			// Unknown types throw here after the thread check, with an empty message string.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Remove an EventListener object listener from this Node. An EventListener
	 * object that was attached to this EventTarget is removed.
	 * 
	 * @param type Event type identifier
	 * @param listener EventListener object to be removed from this Node
	 * @param capture Whether of not the listener was activated during the
	 * capture phase
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean capture) {
		// Like addEventListener, this is synchronized so that the create-on-add and
		// dispose-on-empty steps on the sink fields cannot interleave.
		checkThreadAccess();

		if (htmlControlElementEventsMap.containsKey(type)) {
			// With no sink, nothing was ever registered for this table, so the call returns
			// without error instead of creating a sink just to remove from it.
			if (oleEventSink == null) {
				return;
			}
			Integer eventId = (Integer) htmlControlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Once the last listener of any type leaves this sink, it is disposed and the field
			// cleared; the next addEventListener for this table builds a fresh sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				return;
			}
			Integer eventId = (Integer) htmlControlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			// Removal of a type found in neither table throws, even though no listener could have
			// been added under it.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * This method allows the dispatch of events into the implementations
	 * event model. The target of the event is the EventTarget on which
	 * dispatchEvent is called.
	 *
	 * @param evt Specifies the event type, behavior, and contextual information
	 * to be used in processing the event.
	 * @return true if the event was dispatched; otherwise an exception is thrown
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		// Unlike add and remove, this method is not synchronized, so it reads the sink field
		// without holding the object's lock.
		checkThreadAccess();

		String type = evt.getType();
		if (htmlControlElementEventsMap.containsKey(type)) {
			// Dispatching a known type with no registered listeners is treated as an error, not as
			// a no-op, and the exception message carries the type name.
			if (oleEventSink == null) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlControlElementEventsMap.get(type);
			// A false result from the sink is turned into the same exception, so a normal return
			// always yields true.
			if (!oleEventSink.dispatchEvent(eventId, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlControlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		} else {
			// Only unknown types get an empty message; failures for known types above include the
			// type name.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Package-private, so instances are expected to be created by factory code in this package
	 * that already holds the wrapped COM pointer.
	 */
	JHTMLIFrameElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/*
	*  The following sections contain private methods to get various
	*  COM interfaces.
	*/
	private IHTMLFrameBase getHTMLFrameBase() {
		// QueryInterface writes the new interface pointer into ppv[0] on success; the returned
		// wrapper holds that reference, so every caller must call Release on it once done.
		checkThreadAccess();

		long[] ppv = new long[1];
		if (this.getIUnknown().QueryInterface(IHTMLFrameBase.IIDIHTMLFrameBase, ppv) == COM.S_OK) {
			return new IHTMLFrameBase(ppv[0]);
		}
		// A failed query yields null instead of an exception; the callers below call into the
		// result directly.
		return null;
	}

	private IHTMLFrameBase2 getHTMLFrameBase2() {
		checkThreadAccess();

		long[] ppv = new long[1];
		if (this.getIUnknown().QueryInterface(IHTMLFrameBase2.IIDIHTMLFrameBase2, ppv) == COM.S_OK) {
			return new IHTMLFrameBase2(ppv[0]);
		}
		return null;
	}

	private IHTMLFrameBase3 getHTMLFrameBase3() {
		checkThreadAccess();

		long[] ppv = new long[1];
		if (this.getIUnknown().QueryInterface(IHTMLFrameBase3.IIDIHTMLFrameBase3, ppv) == COM.S_OK) {
			return new IHTMLFrameBase3(ppv[0]);
		}
		return null;
	}

	private IHTMLIFrameElement getHTMLIFrameElement() {
		checkThreadAccess();

		long[] ppv = new long[1];
		if (this.getIUnknown().QueryInterface(IHTMLIFrameElement.IIDIHTMLIFrameElement, ppv) == COM.S_OK) {
			return new IHTMLIFrameElement(ppv[0]);
		}
		return null;
	}

	/**
	 * This helper does no thread check of its own; its callers getWidth, setWidth, getHeight and
	 * setHeight each run checkThreadAccess before calling it.
	 */
	private IHTMLIFrameElement2 getHTMLIFrameElement2() {
		long[] ppv = new long[1];
		if (this.getIUnknown().QueryInterface(IHTMLIFrameElement2.IIDIHTMLIFrameElement2, ppv) == COM.S_OK) {
			return new IHTMLIFrameElement2(ppv[0]);
		}
		return null;
	}

	/*
	*  The following sections contain methods from HTMLIFrameElement
	*  and may include methods from HTMLFrameElement.
	*/
	public String getAlign() {
		checkThreadAccess();

		// The interface is released right after the single getter call and before the result is
		// examined, so the COM reference is dropped on both the success and failure paths.
		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		long[] bstr = new long[1];
		int rc = htmliFrameElement.getAlign(bstr);
		htmliFrameElement.Release();
		// A failing HRESULT and a null BSTR both map to a Java null, so callers cannot tell an
		// absent attribute from a failed call.
		if (rc != COM.S_OK || 0 == bstr[0]) {
			return null;
		}
		String value = COMex.StringFromBSTR(bstr[0]);
		// The BSTR returned by the getter belongs to the caller, so it is freed only after its
		// contents have been copied into a Java String.
		COM.SysFreeString(bstr[0]);
		return value;
	}

	public void setAlign(String align) {
		checkThreadAccess();

		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		// The BSTR is allocated here and freed after the setter returns. The setter's HRESULT is
		// not checked, so a rejected value leaves no trace.
		long bstr = COMex.BSTRFromString(align);
		htmliFrameElement.setAlign(bstr);
		htmliFrameElement.Release();
		COM.SysFreeString(bstr);
	}

	public String getFrameBorder() {
		checkThreadAccess();

		// Frame border, name, scrolling, src and the margins come from IHTMLFrameBase, while
		// align, hspace and vspace come from IHTMLIFrameElement.
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long[] bstr = new long[1];
		int rc = htmlFrameBase.getFrameBorder(bstr);
		htmlFrameBase.Release();
		if (rc != COM.S_OK || 0 == bstr[0]) {
			return null;
		}
		String value = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return value;
	}

	public void setFrameBorder(String frameBorder) {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long bstr = COMex.BSTRFromString(frameBorder);
		htmlFrameBase.setFrameBorder(bstr);
		htmlFrameBase.Release();
		COM.SysFreeString(bstr);
	}

	public String getLongDesc() {
		checkThreadAccess();

		// The long description uses IHTMLFrameBase3, a separate interface query from the one used
		// for the other frame attributes.
		IHTMLFrameBase3 htmlFrameBase3 = getHTMLFrameBase3();
		long[] bstr = new long[1];
		int rc = htmlFrameBase3.getLongDesc(bstr);
		htmlFrameBase3.Release();
		if (rc != COM.S_OK || 0 == bstr[0]) {
			return null;
		}
		String value = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return value;
	}

	public void setLongDesc(String longDesc) {
		checkThreadAccess();

		IHTMLFrameBase3 htmlFrameBase3 = getHTMLFrameBase3();
		long bstr = COMex.BSTRFromString(longDesc);
		htmlFrameBase3.setLongDesc(bstr);
		htmlFrameBase3.Release();
		COM.SysFreeString(bstr);
	}

	public String getMarginHeight() {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		// The margin is returned as a VARIANT rather than a BSTR, so an empty VARIANT2 buffer is
		// allocated first and its pData is given to COM as the out parameter.
		VARIANT2 varHeight = new VARIANT2();
		int rc = htmlFrameBase.getMarginHeight(varHeight.pData);
		htmlFrameBase.Release();
		// On failure the buffer is still disposed before returning null, so the native VARIANT
		// memory does not outlive the call.
		if (rc != COM.S_OK) {
			varHeight.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		// Variant2 reads the filled VARIANT and getString gives its string form; for a numeric
		// margin this yields the number as text, not a typed value.
		variant.setData(varHeight.pData);
		String stringHeight = variant.getString();
		varHeight.dispose();
		return stringHeight;
	}

	public void setMarginHeight(String marginHeight) {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		// The Java string is wrapped into a VARIANT for the setter and the native copy is disposed
		// after the call, whether or not the setter succeeded.
		VARIANT2 varHeight = new VARIANT2(marginHeight);
		htmlFrameBase.setMarginHeight(varHeight);
		htmlFrameBase.Release();
		varHeight.dispose();
	}

	public String getMarginWidth() {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT2 varWidth = new VARIANT2();
		int rc = htmlFrameBase.getMarginWidth(varWidth.pData);
		htmlFrameBase.Release();
		if (rc != COM.S_OK) {
			varWidth.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(varWidth.pData);
		String stringWidth = variant.getString();
		varWidth.dispose();
		return stringWidth;
	}

	public void setMarginWidth(String marginWidth) {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT2 varWidth = new VARIANT2(marginWidth);
		htmlFrameBase.setMarginWidth(varWidth);
		htmlFrameBase.Release();
		varWidth.dispose();
	}

	public String getName() {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long[] bstr = new long[1];
		int rc = htmlFrameBase.getName(bstr);
		htmlFrameBase.Release();
		if (rc != COM.S_OK || 0 == bstr[0]) {
			return null;
		}
		String value = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return value;
	}

	public void setName(String name) {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long bstr = COMex.BSTRFromString(name);
		htmlFrameBase.setName(bstr);
		htmlFrameBase.Release();
		COM.SysFreeString(bstr);
	}

	public String getScrolling() {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long[] bstr = new long[1];
		int rc = htmlFrameBase.getScrolling(bstr);
		htmlFrameBase.Release();
		if (rc != COM.S_OK || 0 == bstr[0]) {
			return null;
		}
		String value = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return value;
	}

	public void setScrolling(String scrolling) {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long bstr = COMex.BSTRFromString(scrolling);
		htmlFrameBase.setScrolling(bstr);
		htmlFrameBase.Release();
		COM.SysFreeString(bstr);
	}

	public String getSrc() {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long[] bstr = new long[1];
		int rc = htmlFrameBase.getSrc(bstr);
		htmlFrameBase.Release();
		if (rc != COM.S_OK || 0 == bstr[0]) {
			return null;
		}
		String value = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return value;
	}

	public void setSrc(String src) {
		checkThreadAccess();

		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long bstr = COMex.BSTRFromString(src);
		htmlFrameBase.setSrc(bstr);
		htmlFrameBase.Release();
		COM.SysFreeString(bstr);
	}

	public String getWidth() {
		checkThreadAccess();

		// Width and height are read through IHTMLIFrameElement2 rather than IHTMLFrameBase, using
		// the same VARIANT-to-string conversion as the margins.
		IHTMLIFrameElement2 htmliFrameElement2 = getHTMLIFrameElement2();
		VARIANT2 varWidth = new VARIANT2();
		int rc = htmliFrameElement2.getWidth(varWidth.pData);
		htmliFrameElement2.Release();
		if (rc != COM.S_OK) {
			varWidth.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(varWidth.pData);
		String stringWidth = variant.getString();
		varWidth.dispose();
		return stringWidth;
	}

	public void setWidth(String width) {
		checkThreadAccess();

		IHTMLIFrameElement2 htmliFrameElement2 = getHTMLIFrameElement2();
		// The width string is passed as a VARIANT, so values such as "50%" or "120" reach COM as
		// text and the element does the parsing.
		VARIANT2 varWidth = new VARIANT2(width);
		htmliFrameElement2.setWidth(varWidth);
		htmliFrameElement2.Release();
		varWidth.dispose();
	}

	public String getHeight() {
		checkThreadAccess();

		IHTMLIFrameElement2 htmliFrameElement2 = getHTMLIFrameElement2();
		VARIANT2 varHeight = new VARIANT2();
		int rc = htmliFrameElement2.getHeight(varHeight.pData);
		htmliFrameElement2.Release();
		if (rc != COM.S_OK) {
			varHeight.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(varHeight.pData);
		String stringHeight = variant.getString();
		varHeight.dispose();
		return stringHeight;
	}

	public void setHeight(String height) {
		checkThreadAccess();

		IHTMLIFrameElement2 htmliFrameElement2 = getHTMLIFrameElement2();
		VARIANT2 varHeight = new VARIANT2(height);
		htmliFrameElement2.setHeight(varHeight);
		htmliFrameElement2.Release();
		varHeight.dispose();
	}

	public int getHspace() {
		checkThreadAccess();

		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		int[] hspace = new int[1];
		int rc = htmliFrameElement.getHspace(hspace);
		htmliFrameElement.Release();
		// A failed call returns 0, which cannot be told apart from a real spacing of 0.
		if (rc != COM.S_OK) {
			return 0;
		}
		return hspace[0];
	}

	public void setHspace(int hspace) {
		checkThreadAccess();

		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		// The integer is passed directly with no BSTR or VARIANT, so only the interface reference
		// has to be released afterwards.
		htmliFrameElement.setHspace(hspace);
		htmliFrameElement.Release();
	}

	public int getVspace() {
		checkThreadAccess();

		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		int[] vspace = new int[1];
		int rc = htmliFrameElement.getVspace(vspace);
		htmliFrameElement.Release();
		if (rc != COM.S_OK) {
			return 0;
		}
		return vspace[0];
	}

	public void setVspace(int vspace) {
		checkThreadAccess();

		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		htmliFrameElement.setVspace(vspace);
		htmliFrameElement.Release();
	}

	/*
	*  The following sections contain methods from HTMLIFrameElement.
	*/
	public Document getContentDocument() {
		checkThreadAccess();

		// The content document takes two steps: get the frame's content window from
		// IHTMLFrameBase2, then ask that window for its document.
		IHTMLFrameBase2 htmlFrameBase2 = getHTMLFrameBase2();
		long[] ppWindow = new long[1];
		int rc = htmlFrameBase2.getContentWindow(ppWindow);
		htmlFrameBase2.Release();
		// A missing window, for example before the frame has loaded, returns null rather than an
		// empty document.
		if (rc != COM.S_OK || 0 == ppWindow[0]) {
			return null;
		}
		IHTMLWindow2 window = new IHTMLWindow2(ppWindow[0]);
		// The out array is cleared so it can be reused for getDocument; the window pointer it held
		// is now owned by the window wrapper.
		ppWindow[0] = 0;
		rc = window.getDocument(ppWindow);
		// The window is released once the document pointer is in hand, since only the document is
		// kept.
		window.Release();
		if (rc != COM.S_OK || 0 == ppWindow[0]) {
			return null;
		}
		// The reference returned by getDocument is handed to the new wrapper without an extra
		// AddRef, so the JHTMLDocument owns exactly that one reference.
		return new JHTMLDocument(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ppWindow[0])));
	}

	/*
	*  The following sections contain methods from Node.
	*/
	public String getNodeName() {
		// Returns the fixed uppercase tag name without querying COM, matching the HTML DOM
		// convention of uppercase element names.
		return "IFRAME";
	}
}
