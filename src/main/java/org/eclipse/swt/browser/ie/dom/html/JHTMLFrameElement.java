/*
 * Exposes an Internet Explorer frame element through the W3C DOM HTMLFrameElement interface by
 * forwarding each attribute read or write to one of several COM interfaces on the wrapped object.
 * Each accessor checks thread access, gets the needed interface through QueryInterface, makes one
 * native call and releases the interface. It then turns the VARIANT or BSTR result into a Java
 * value and frees the native copy. Listener registration maps DOM event type names to dispatch IDs
 * through two static tables. It routes each listener to one of two event sinks, which are created
 * on first use and disposed once their last listener is removed.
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
import org.eclipse.swt.internal.ole.win32.IHTMLFrameElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Document;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFrameElement;

/**
 * Instances are built only from within this package, through the package-private constructor,
 * around an existing wrapper. The class is final, so the DOM node name stays fixed as FRAME.
 */
public final class JHTMLFrameElement extends JHTMLControlElement implements
		HTMLFrameElement {

	/**
	 * Shared by all instances and filled once in the static initializer. Keys are lowercase DOM
	 * event type names without an "on" prefix. Values are the boxed IDs handed to the sink created
	 * for DIID_HTMLControlElementEvents.
	 */
	private static Hashtable htmlControlElementEventsMap;
	/**
	 * Paired with the sink for DIID_HTMLControlElementEvents2. It holds the same name-to-ID pairs
	 * as the first table, minus beforeeditfocus. Because the first table is consulted first, a
	 * type found in both resolves through the first.
	 */
	private static Hashtable htmlControlElementEvents2Map;
	// DOM event type -> DISPID of the matching control element event
	static {
		htmlControlElementEventsMap = new Hashtable();
		htmlControlElementEventsMap.put("help", new Integer(
				-2147418102));
		htmlControlElementEventsMap.put("click", new Integer(
				-600));
		htmlControlElementEventsMap.put("dblclick", new Integer(
				-601));
		htmlControlElementEventsMap.put("keypress", new Integer(
				-603));
		htmlControlElementEventsMap.put("keydown", new Integer(
				-602));
		htmlControlElementEventsMap.put("keyup", new Integer(
				-604));
		htmlControlElementEventsMap.put("mouseout", new Integer(
				-2147418103));
		htmlControlElementEventsMap.put("mouseover", new Integer(
				-2147418104));
		htmlControlElementEventsMap.put("mousemove", new Integer(
				-606));
		htmlControlElementEventsMap.put("mousedown", new Integer(
				-605));
		htmlControlElementEventsMap.put("mouseup", new Integer(
				-607));
		htmlControlElementEventsMap.put("selectstart", new Integer(
				-2147418100));
		htmlControlElementEventsMap.put("filterchange", new Integer(
				-2147418095));
		htmlControlElementEventsMap.put("dragstart", new Integer(
				-2147418101));
		htmlControlElementEventsMap.put("beforeupdate", new Integer(
				-2147418108));
		htmlControlElementEventsMap.put("afterupdate", new Integer(
				-2147418107));
		htmlControlElementEventsMap.put("errorupdate", new Integer(
				-2147418099));
		htmlControlElementEventsMap.put("rowexit", new Integer(
				-2147418106));
		htmlControlElementEventsMap.put("rowenter", new Integer(
				-2147418105));
		htmlControlElementEventsMap.put("datasetchanged", new Integer(
				-2147418098));
		htmlControlElementEventsMap.put("dataavailable", new Integer(
				-2147418097));
		htmlControlElementEventsMap.put("datasetcomplete", new Integer(
				-2147418096));
		htmlControlElementEventsMap.put("losecapture", new Integer(
				-2147418094));
		htmlControlElementEventsMap.put("propertychange", new Integer(
				-2147418093));
		htmlControlElementEventsMap.put("scroll", new Integer(
				1014));
		htmlControlElementEventsMap.put("focus", new Integer(
				-2147418111));
		htmlControlElementEventsMap.put("blur", new Integer(
				-2147418112));
		htmlControlElementEventsMap.put("resize", new Integer(
				1016));
		htmlControlElementEventsMap.put("drag", new Integer(
				-2147418092));
		htmlControlElementEventsMap.put("dragend", new Integer(
				-2147418091));
		htmlControlElementEventsMap.put("dragenter", new Integer(
				-2147418090));
		htmlControlElementEventsMap.put("dragover", new Integer(
				-2147418089));
		htmlControlElementEventsMap.put("dragleave", new Integer(
				-2147418088));
		htmlControlElementEventsMap.put("drop", new Integer(
				-2147418087));
		htmlControlElementEventsMap.put("beforecut", new Integer(
				-2147418083));
		htmlControlElementEventsMap.put("cut", new Integer(
				-2147418086));
		htmlControlElementEventsMap.put("beforecopy", new Integer(
				-2147418082));
		htmlControlElementEventsMap.put("copy", new Integer(
				-2147418085));
		htmlControlElementEventsMap.put("beforepaste", new Integer(
				-2147418081));
		htmlControlElementEventsMap.put("paste", new Integer(
				-2147418084));
		htmlControlElementEventsMap.put("contextmenu", new Integer(
				1023));
		htmlControlElementEventsMap.put("rowsdelete", new Integer(
				-2147418080));
		htmlControlElementEventsMap.put("rowsinserted", new Integer(
				-2147418079));
		htmlControlElementEventsMap.put("cellchange", new Integer(
				-2147418078));
		htmlControlElementEventsMap.put("readystatechange", new Integer(
				-609));
		// beforeeditfocus is entered only in this first table.
		htmlControlElementEventsMap.put("beforeeditfocus", new Integer(
				1027));
		// Each name here maps to the same ID it has in the first table, so a given type carries
		// one ID whichever sink handles it.
		htmlControlElementEvents2Map = new Hashtable();
		htmlControlElementEvents2Map.put("help", new Integer(
				-2147418102));
		htmlControlElementEvents2Map.put("click", new Integer(
				-600));
		htmlControlElementEvents2Map.put("dblclick", new Integer(
				-601));
		htmlControlElementEvents2Map.put("keypress", new Integer(
				-603));
		htmlControlElementEvents2Map.put("keydown", new Integer(
				-602));
		htmlControlElementEvents2Map.put("keyup", new Integer(
				-604));
		htmlControlElementEvents2Map.put("mouseout", new Integer(
				-2147418103));
		htmlControlElementEvents2Map.put("mouseover", new Integer(
				-2147418104));
		htmlControlElementEvents2Map.put("mousemove", new Integer(
				-606));
		htmlControlElementEvents2Map.put("mousedown", new Integer(
				-605));
		htmlControlElementEvents2Map.put("mouseup", new Integer(
				-607));
		htmlControlElementEvents2Map.put("selectstart", new Integer(
				-2147418100));
		htmlControlElementEvents2Map.put("filterchange", new Integer(
				-2147418095));
		htmlControlElementEvents2Map.put("dragstart", new Integer(
				-2147418101));
		htmlControlElementEvents2Map.put("beforeupdate", new Integer(
				-2147418108));
		htmlControlElementEvents2Map.put("afterupdate", new Integer(
				-2147418107));
		htmlControlElementEvents2Map.put("errorupdate", new Integer(
				-2147418099));
		htmlControlElementEvents2Map.put("rowexit", new Integer(
				-2147418106));
		htmlControlElementEvents2Map.put("rowenter", new Integer(
				-2147418105));
		htmlControlElementEvents2Map.put("datasetchanged", new Integer(
				-2147418098));
		htmlControlElementEvents2Map.put("dataavailable", new Integer(
				-2147418097));
		htmlControlElementEvents2Map.put("datasetcomplete", new Integer(
				-2147418096));
		htmlControlElementEvents2Map.put("losecapture", new Integer(
				-2147418094));
		htmlControlElementEvents2Map.put("propertychange", new Integer(
				-2147418093));
		htmlControlElementEvents2Map.put("scroll", new Integer(
				1014));
		htmlControlElementEvents2Map.put("focus", new Integer(
				-2147418111));
		htmlControlElementEvents2Map.put("blur", new Integer(
				-2147418112));
		htmlControlElementEvents2Map.put("resize", new Integer(
				1016));
		htmlControlElementEvents2Map.put("drag", new Integer(
				-2147418092));
		htmlControlElementEvents2Map.put("dragend", new Integer(
				-2147418091));
		htmlControlElementEvents2Map.put("dragenter", new Integer(
				-2147418090));
		htmlControlElementEvents2Map.put("dragover", new Integer(
				-2147418089));
		htmlControlElementEvents2Map.put("dragleave", new Integer(
				-2147418088));
		htmlControlElementEvents2Map.put("drop", new Integer(
				-2147418087));
		htmlControlElementEvents2Map.put("beforecut", new Integer(
				-2147418083));
		htmlControlElementEvents2Map.put("cut", new Integer(
				-2147418086));
		htmlControlElementEvents2Map.put("beforecopy", new Integer(
				-2147418082));
		htmlControlElementEvents2Map.put("copy", new Integer(
				-2147418085));
		htmlControlElementEvents2Map.put("beforepaste", new Integer(
				-2147418081));
		htmlControlElementEvents2Map.put("paste", new Integer(
				-2147418084));
		htmlControlElementEvents2Map.put("contextmenu", new Integer(
				1023));
		htmlControlElementEvents2Map.put("rowsdelete", new Integer(
				-2147418080));
		htmlControlElementEvents2Map.put("rowsinserted", new Integer(
				-2147418079));
		htmlControlElementEvents2Map.put("cellchange", new Integer(
				-2147418078));
		htmlControlElementEvents2Map.put("readystatechange", new Integer(
				-609));
	}

	/**
	 * Null until the first listener for a type in the first table is added. It is reset to null
	 * when removal leaves the sink empty.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but only for types looked up in the second table.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Synchronized so the null check and on-demand creation of a sink cannot interleave between
	 * two registering threads. Interleaving could build two sinks and drop the listeners held by
	 * one of them.
	 */
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is accepted silently. Nothing is registered, and no sink is created for
		// it.
		if (listener == null) {
			return;
		}
		Integer eventId;
		// Example: click is found here, so its ID -600 comes from this table and the listener goes
		// to the first sink, even though click is also listed in the second table.
		if (htmlControlElementEventsMap.containsKey(type)) {
			eventId = (Integer) htmlControlElementEventsMap.get(type);
			// Creating the sink on demand means an element that never receives a listener holds no
			// sink object at all.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLControlElementEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			eventId = (Integer) htmlControlElementEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLControlElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else {
			// Types found in neither table are rejected with a JEventException carrying code 0 and
			// an empty message.
			throw new JEventException((short) 0, "");
		}
	}

	/**
	 * Uses the same lookup order as addEventListener, so a listener is removed from the sink it
	 * was added to.
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		Integer eventId;
		if (htmlControlElementEventsMap.containsKey(type)) {
			// With no sink, nothing was ever registered under this table, so there is nothing to
			// remove.
			if (oleEventSink == null) {
				return;
			}
			eventId = (Integer) htmlControlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing the emptied sink and clearing the field makes the next addEventListener
			// build a fresh sink rather than reuse a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				return;
			}
			eventId = (Integer) htmlControlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			// Unknown types fail here exactly as they do when adding.
			throw new JEventException((short) 0, "");
		}
	}

	/**
	 * Returns true only when the sink accepts the event. Every failure path throws instead of
	 * returning false, so callers see either true or a JEventException.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		Integer eventId;
		if (htmlControlElementEventsMap.containsKey(type)) {
			// Dispatching a known type before any listener exists for its table fails, with the
			// event type as the message, because no sink is there to carry it.
			if (oleEventSink == null) {
				throw new JEventException((short) 0, type);
			}
			eventId = (Integer) htmlControlElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException((short) 0, type);
			}
			return true;
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				throw new JEventException((short) 0, type);
			}
			eventId = (Integer) htmlControlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event)) {
				throw new JEventException((short) 0, type);
			}
			return true;
		}
		// Unknown types get an empty message, unlike the two known-type failures above, which
		// carry the type.
		throw new JEventException((short) 0, "");
	}

	/**
	 * The wrapper goes to the superclass chain, which supplies getIUnknown and the wrapper field
	 * that the sinks and the content window use.
	 */
	JHTMLFrameElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Each of the five interface helpers asks the wrapped object for one interface. On S_OK the
	 * caller owns the returned pointer and must Release it. Any other result returns null.
	 */
	private IHTMLFrameBase getHTMLFrameBase() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLFrameBase.IIDIHTMLFrameBase,
				ptr) == COM.S_OK) {
			return new IHTMLFrameBase(ptr[0]);
		}
		return null;
	}

	/**
	 * Serves allowTransparency and contentWindow.
	 */
	private IHTMLFrameBase2 getHTMLFrameBase2() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLFrameBase2.IIDIHTMLFrameBase2,
				ptr) == COM.S_OK) {
			return new IHTMLFrameBase2(ptr[0]);
		}
		return null;
	}

	/**
	 * Serves longDesc only.
	 */
	private IHTMLFrameBase3 getHTMLFrameBase3() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLFrameBase3.IIDIHTMLFrameBase3,
				ptr) == COM.S_OK) {
			return new IHTMLFrameBase3(ptr[0]);
		}
		return null;
	}

	/**
	 * Serves borderColor only.
	 */
	private IHTMLFrameElement getHTMLFrameElement() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLFrameElement.IIDIHTMLFrameElement,
				ptr) == COM.S_OK) {
			return new IHTMLFrameElement(ptr[0]);
		}
		return null;
	}

	/**
	 * Serves height and width.
	 */
	private IHTMLFrameElement2 getHTMLFrameElement2() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLFrameElement2.IIDIHTMLFrameElement2,
				ptr) == COM.S_OK) {
			return new IHTMLFrameElement2(ptr[0]);
		}
		return null;
	}

	/**
	 * Unlike the other VARIANT getters, this one returns the Variant2 itself rather than a string,
	 * so the caller receives the color in whatever variant type the element reports.
	 */
	public Variant2 getBorderColor() {
		checkThreadAccess();
		IHTMLFrameElement htmlFrameElement = getHTMLFrameElement();
		VARIANT2 v = new VARIANT2();
		int hresult = htmlFrameElement.getBorderColor(v.pData);
		// Released straight after the call, before hresult is checked, so the reference taken by
		// QueryInterface is given back on both the success and the failure path.
		htmlFrameElement.Release();
		if (hresult != COM.S_OK) {
			// On failure the unused VARIANT2 is still disposed before null is returned.
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		// setData runs while v is still live. dispose comes last in this and every VARIANT getter
		// below.
		result.setData(v.pData);
		v.dispose();
		return result;
	}

	public void setBorderColor(Variant2 borderColor) {
		checkThreadAccess();
		IHTMLFrameElement htmlFrameElement = getHTMLFrameElement();
		// The Variant2 is wrapped in a native VARIANT2 for the call. That VARIANT2 is disposed
		// only after the interface has been released.
		VARIANT2 v = new VARIANT2(borderColor);
		htmlFrameElement.setBorderColor(v);
		htmlFrameElement.Release();
		v.dispose();
	}

	/**
	 * Reads a VARIANT and converts it with getString before v is disposed. The returned Java
	 * String does not depend on the native buffer.
	 */
	public String getBorder() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT2 v = new VARIANT2();
		int hresult = htmlFrameBase.getBorder(v.pData);
		htmlFrameBase.Release();
		if (hresult != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String resultString = result.getString();
		v.dispose();
		return resultString;
	}

	public void setBorder(String border) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		// The string is packed into a VARIANT2 because the border property takes a VARIANT, not a
		// BSTR. Compare setFrameBorder.
		VARIANT2 v = new VARIANT2(border);
		htmlFrameBase.setBorder(v);
		htmlFrameBase.Release();
		v.dispose();
	}

	/**
	 * Frame border arrives as a BSTR, not a VARIANT. Under COM out-parameter rules the caller owns
	 * that BSTR, so it is freed with SysFreeString once StringFromBSTR has copied it into a Java
	 * String.
	 */
	public String getFrameBorder() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long[] result = new long[1];
		int hresult = htmlFrameBase.getFrameBorder(result);
		htmlFrameBase.Release();
		// A zero BSTR pointer means no string was returned, and it yields null just as a failed
		// call does.
		if (hresult == COM.S_OK && 0 != result[0]) {
			String resultString = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return resultString;
		}
		return null;
	}

	/**
	 * The BSTR built here belongs to this method. It is freed after the call because the callee
	 * only borrows an in-parameter.
	 */
	public void setFrameBorder(String frameBorder) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long frameBorderBString = COMex.BSTRFromString(frameBorder);
		htmlFrameBase.setFrameBorder(frameBorderBString);
		htmlFrameBase.Release();
		COM.SysFreeString(frameBorderBString);
	}

	/**
	 * Frame spacing is a VARIANT, so it follows the getBorder pattern rather than the BSTR pattern
	 * used for frameBorder.
	 */
	public String getFrameSpacing() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT2 v = new VARIANT2();
		int hresult = htmlFrameBase.getFrameSpacing(v.pData);
		htmlFrameBase.Release();
		if (hresult != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String resultString = result.getString();
		v.dispose();
		return resultString;
	}

	public void setFrameSpacing(String frameSpacing) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT2 v = new VARIANT2(frameSpacing);
		htmlFrameBase.setFrameSpacing(v);
		htmlFrameBase.Release();
		v.dispose();
	}

	/**
	 * Served by the third frame base interface, with the same BSTR handling and null results as
	 * getFrameBorder.
	 */
	public String getLongDesc() {
		checkThreadAccess();
		IHTMLFrameBase3 htmlFrameBase3 = getHTMLFrameBase3();
		long[] result = new long[1];
		int hresult = htmlFrameBase3.getLongDesc(result);
		htmlFrameBase3.Release();
		if (hresult == COM.S_OK && 0 != result[0]) {
			String resultString = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return resultString;
		}
		return null;
	}

	/**
	 * The BSTR is freed only after the interface is released. Both steps follow the native call,
	 * which needs the string to stay alive.
	 */
	public void setLongDesc(String longDesc) {
		checkThreadAccess();
		IHTMLFrameBase3 htmlFrameBase3 = getHTMLFrameBase3();
		long longDescBString = COMex.BSTRFromString(longDesc);
		htmlFrameBase3.setLongDesc(longDescBString);
		htmlFrameBase3.Release();
		COM.SysFreeString(longDescBString);
	}

	/**
	 * Height and width come from the second frame element interface as VARIANTs and are returned
	 * in string form.
	 */
	public String getHeight() {
		checkThreadAccess();
		IHTMLFrameElement2 htmlFrameElement2 = getHTMLFrameElement2();
		VARIANT2 v = new VARIANT2();
		int hresult = htmlFrameElement2.getHeight(v.pData);
		htmlFrameElement2.Release();
		if (hresult != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String resultString = result.getString();
		v.dispose();
		return resultString;
	}

	/**
	 * Any string is accepted and passed through unchanged inside a VARIANT2. Interpreting the
	 * value is left to the native element.
	 */
	public void setHeight(String height) {
		checkThreadAccess();
		IHTMLFrameElement2 htmlFrameElement2 = getHTMLFrameElement2();
		VARIANT2 v = new VARIANT2(height);
		htmlFrameElement2.setHeight(v);
		htmlFrameElement2.Release();
		v.dispose();
	}

	public String getWidth() {
		checkThreadAccess();
		IHTMLFrameElement2 htmlFrameElement2 = getHTMLFrameElement2();
		VARIANT2 v = new VARIANT2();
		int hresult = htmlFrameElement2.getWidth(v.pData);
		htmlFrameElement2.Release();
		if (hresult != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String resultString = result.getString();
		v.dispose();
		return resultString;
	}

	public void setWidth(String width) {
		checkThreadAccess();
		IHTMLFrameElement2 htmlFrameElement2 = getHTMLFrameElement2();
		VARIANT2 v = new VARIANT2(width);
		htmlFrameElement2.setWidth(v);
		htmlFrameElement2.Release();
		v.dispose();
	}

	/**
	 * Margin height and width use the base interface and the VARIANT-to-string path.
	 */
	public String getMarginHeight() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT2 v = new VARIANT2();
		int hresult = htmlFrameBase.getMarginHeight(v.pData);
		htmlFrameBase.Release();
		if (hresult != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String resultString = result.getString();
		v.dispose();
		return resultString;
	}

	public void setMarginHeight(String marginHeight) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT2 v = new VARIANT2(marginHeight);
		htmlFrameBase.setMarginHeight(v);
		htmlFrameBase.Release();
		v.dispose();
	}

	public String getMarginWidth() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT2 v = new VARIANT2();
		int hresult = htmlFrameBase.getMarginWidth(v.pData);
		htmlFrameBase.Release();
		if (hresult != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String resultString = result.getString();
		v.dispose();
		return resultString;
	}

	public void setMarginWidth(String marginWidth) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT2 v = new VARIANT2(marginWidth);
		htmlFrameBase.setMarginWidth(v);
		htmlFrameBase.Release();
		v.dispose();
	}

	/**
	 * The name is exchanged as a BSTR, so null means either a failed call or a zero pointer.
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long[] result = new long[1];
		int hresult = htmlFrameBase.getName(result);
		htmlFrameBase.Release();
		if (hresult == COM.S_OK && 0 != result[0]) {
			String resultString = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return resultString;
		}
		return null;
	}

	public void setName(String name) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long nameBString = COMex.BSTRFromString(name);
		htmlFrameBase.setName(nameBString);
		htmlFrameBase.Release();
		COM.SysFreeString(nameBString);
	}

	/**
	 * A failed call reads as false, the same as a genuine false. Any nonzero result, such as -1,
	 * counts as true.
	 */
	public boolean getAllowTransparency() {
		checkThreadAccess();
		IHTMLFrameBase2 htmlFrameBase2 = getHTMLFrameBase2();
		int[] result = new int[1];
		int hresult = htmlFrameBase2.getAllowTransparency(result);
		htmlFrameBase2.Release();
		if (hresult != COM.S_OK) {
			return false;
		}
		return result[0] != 0;
	}

	public void setAllowTransparency(boolean allowTransparency) {
		checkThreadAccess();
		IHTMLFrameBase2 htmlFrameBase2 = getHTMLFrameBase2();
		// true is sent as -1, the all-bits-set VARIANT_BOOL true value, and false as 0.
		htmlFrameBase2.setAllowTransparency(allowTransparency ? -1 : 0);
		htmlFrameBase2.Release();
	}

	/**
	 * The window pointer from the out parameter already holds a reference, so it is wrapped
	 * without another AddRef. The new wrapper is derived from this element's wrapper. A failed
	 * call or a zero pointer gives null.
	 */
	public JHTMLWindow getContentWindow() {
		checkThreadAccess();
		IHTMLFrameBase2 htmlFrameBase2 = getHTMLFrameBase2();
		long[] result = new long[1];
		int hresult = htmlFrameBase2.getContentWindow(result);
		htmlFrameBase2.Release();
		if (hresult == COM.S_OK && 0 != result[0]) {
			return new JHTMLWindow(IUnknownWrapper.createWrapperWithoutAddRef(
					this.wrapper, new IUnknown(result[0])));
		}
		return null;
	}

	/**
	 * Read the same way as allowTransparency, but through the first frame base interface.
	 */
	public boolean getNoResize() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		int[] result = new int[1];
		int hresult = htmlFrameBase.getNoResize(result);
		htmlFrameBase.Release();
		if (hresult != COM.S_OK) {
			return false;
		}
		return result[0] != 0;
	}

	public void setNoResize(boolean noResize) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		// Uses the same -1 and 0 encoding for true and false as setAllowTransparency.
		htmlFrameBase.setNoResize(noResize ? -1 : 0);
		htmlFrameBase.Release();
	}

	/**
	 * Scrolling is exchanged as a BSTR, following the getFrameBorder pattern.
	 */
	public String getScrolling() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long[] result = new long[1];
		int hresult = htmlFrameBase.getScrolling(result);
		htmlFrameBase.Release();
		if (hresult == COM.S_OK && 0 != result[0]) {
			String resultString = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return resultString;
		}
		return null;
	}

	public void setScrolling(String scrolling) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long scrollingBString = COMex.BSTRFromString(scrolling);
		htmlFrameBase.setScrolling(scrollingBString);
		htmlFrameBase.Release();
		COM.SysFreeString(scrollingBString);
	}

	/**
	 * src is also a BSTR. The returned string is whatever the element reports, with no conversion
	 * applied here.
	 */
	public String getSrc() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long[] result = new long[1];
		int hresult = htmlFrameBase.getSrc(result);
		htmlFrameBase.Release();
		if (hresult == COM.S_OK && 0 != result[0]) {
			String resultString = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return resultString;
		}
		return null;
	}

	/**
	 * The temporary BSTR is freed after the call and the interface release, matching the other
	 * BSTR setters.
	 */
	public void setSrc(String src) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		long srcBString = COMex.BSTRFromString(src);
		htmlFrameBase.setSrc(srcBString);
		htmlFrameBase.Release();
		COM.SysFreeString(srcBString);
	}

	/**
	 * Goes through the content window, so a frame with no window yields null instead of calling
	 * getDocument on a missing object.
	 */
	public Document getContentDocument() {
		checkThreadAccess();
		JHTMLWindow innerWindow = getContentWindow();
		if (innerWindow == null) {
			return null;
		}
		return innerWindow.getDocument();
	}

	/**
	 * A constant tag name that never queries the native element.
	 */
	public String getNodeName() {
		return "FRAME";
	}

}
