/*
 * Exposes a browser LINK element through the W3C HTMLLinkElement and LinkStyle interfaces by
 * forwarding each property to the COM interfaces IHTMLLinkElement, IHTMLLinkElement2 or
 * IHTMLLinkElement3, queried from the wrapped IUnknown. Each accessor queries a fresh interface
 * pointer, makes one property call, releases the pointer, and converts BSTR values to or from Java
 * strings, freeing the BSTR it handled. Event listeners are routed by event name, through two
 * static name-to-DISPID tables, to one of two lazily created JOleEventSink objects, one per event
 * dispinterface. A sink is disposed and dropped once its last listener is removed. Each public
 * method except getNodeName first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleSheet;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLLinkElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLinkElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLLinkElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLLinkElement;
import org.w3c.dom.stylesheets.LinkStyle;
import org.w3c.dom.stylesheets.StyleSheet;

public final class JHTMLLinkElement extends JHTMLElement
	implements HTMLLinkElement, LinkStyle {

	/**
	 * Maps DOM event names to DISPIDs for the DIID_HTMLLinkElementEvents sink. Add, remove and
	 * dispatch all consult this table first, so a name present in both tables is always handled by
	 * oleEventSink.
	 */
	private static Hashtable htmlLinkElementEventsMap = new Hashtable();
	/**
	 * Name-to-DISPID table for the DIID_HTMLLinkElementEvents2 sink, consulted only when a name is
	 * absent from the first table.
	 */
	private static Hashtable htmlLinkElementEvents2Map = new Hashtable();
	
	/**
	 * Sink for the first event dispinterface. It is null until the first listener for a name in
	 * the first table is added, and it is set back to null when its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for the second event dispinterface, with the same lazy creation and disposal rules as
	 * oleEventSink.
	 */
	private JOleEventSink oleEventSink2;
	
	static {
		// DISPIDs for DIID_HTMLLinkElementEvents and DIID_HTMLLinkElementEvents2
		htmlLinkElementEventsMap.put("help", new Integer(-2147418102));
		// Values are boxed as Integer because the listener methods look them up from the Hashtable
		// and pass them on to the sink unchanged.
		htmlLinkElementEventsMap.put("click", new Integer(-600));
		htmlLinkElementEventsMap.put("dblclick", new Integer(-601));
		htmlLinkElementEventsMap.put("keypress", new Integer(-603));
		htmlLinkElementEventsMap.put("keydown", new Integer(-602));
		htmlLinkElementEventsMap.put("keyup", new Integer(-604));
		htmlLinkElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlLinkElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlLinkElementEventsMap.put("mousemove", new Integer(-606));
		htmlLinkElementEventsMap.put("mousedown", new Integer(-605));
		htmlLinkElementEventsMap.put("mouseup", new Integer(-607));
		htmlLinkElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlLinkElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlLinkElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlLinkElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlLinkElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlLinkElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlLinkElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlLinkElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlLinkElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlLinkElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlLinkElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlLinkElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlLinkElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlLinkElementEventsMap.put("scroll", new Integer(1014));
		htmlLinkElementEventsMap.put("focus", new Integer(-2147418111));
		htmlLinkElementEventsMap.put("blur", new Integer(-2147418112));
		htmlLinkElementEventsMap.put("resize", new Integer(1016));
		htmlLinkElementEventsMap.put("drag", new Integer(-2147418092));
		htmlLinkElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlLinkElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlLinkElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlLinkElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlLinkElementEventsMap.put("drop", new Integer(-2147418087));
		htmlLinkElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlLinkElementEventsMap.put("cut", new Integer(-2147418086));
		htmlLinkElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlLinkElementEventsMap.put("copy", new Integer(-2147418085));
		htmlLinkElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlLinkElementEventsMap.put("paste", new Integer(-2147418084));
		htmlLinkElementEventsMap.put("contextmenu", new Integer(1023));
		htmlLinkElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlLinkElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlLinkElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlLinkElementEventsMap.put("readystatechange", new Integer(-609));
		htmlLinkElementEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlLinkElementEventsMap.put("load", new Integer(1003));
		htmlLinkElementEventsMap.put("error", new Integer(1002));
		
		// Holds the same names and values as the first table, except that beforeeditfocus is
		// absent.
		htmlLinkElementEvents2Map.put("help", new Integer(-2147418102));
		htmlLinkElementEvents2Map.put("click", new Integer(-600));
		htmlLinkElementEvents2Map.put("dblclick", new Integer(-601));
		htmlLinkElementEvents2Map.put("keypress", new Integer(-603));
		htmlLinkElementEvents2Map.put("keydown", new Integer(-602));
		htmlLinkElementEvents2Map.put("keyup", new Integer(-604));
		htmlLinkElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlLinkElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlLinkElementEvents2Map.put("mousemove", new Integer(-606));
		htmlLinkElementEvents2Map.put("mousedown", new Integer(-605));
		htmlLinkElementEvents2Map.put("mouseup", new Integer(-607));
		htmlLinkElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlLinkElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlLinkElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlLinkElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlLinkElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlLinkElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlLinkElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlLinkElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlLinkElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlLinkElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlLinkElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlLinkElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlLinkElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlLinkElementEvents2Map.put("scroll", new Integer(1014));
		htmlLinkElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlLinkElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlLinkElementEvents2Map.put("resize", new Integer(1016));
		htmlLinkElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlLinkElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlLinkElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlLinkElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlLinkElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlLinkElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlLinkElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlLinkElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlLinkElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlLinkElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlLinkElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlLinkElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlLinkElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlLinkElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlLinkElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlLinkElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlLinkElementEvents2Map.put("readystatechange", new Integer(-609));
		htmlLinkElementEvents2Map.put("load", new Integer(1003));
		htmlLinkElementEvents2Map.put("error", new Integer(1002));
	}
	
	/**
	 * Synchronized on this element together with removeEventListener, so creating and disposing a
	 * sink cannot interleave. A null listener is ignored silently. A name found in neither table
	 * throws JEventException with code 0 and an empty message. useCapture is not read.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (listener == null) 
			return;
		if (htmlLinkElementEventsMap.containsKey(type)) {
			Integer dispID = (Integer) htmlLinkElementEventsMap.get(type);
			// The sink is created on first use with the wrapper, this element and the
			// dispinterface GUID. For example, the first "click" listener creates it, and a later
			// "keyup" listener reuses the same sink.
			if (oleEventSink == null) 
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLLinkElementEvents);
			// The listener is filed under the DISPID, so the sink can match incoming COM events to
			// it.
			oleEventSink.addListener(dispID, listener);
		} else if (htmlLinkElementEvents2Map.containsKey(type)) {
			Integer dispID = (Integer) htmlLinkElementEvents2Map.get(type);
			if (oleEventSink2 == null) 
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLLinkElementEvents2);
			oleEventSink2.addListener(dispID, listener);
		} else {
			throw new JEventException((short) 0, "");
		}
	}
	
	/**
	 * Returns silently when the name is known but its sink was never created. A name found in
	 * neither table throws the same empty-message JEventException as addEventListener. The
	 * listener is passed to the sink as given.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlLinkElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) 
				return;
			Integer dispID = (Integer) htmlLinkElementEventsMap.get(type);
			oleEventSink.removeListener(dispID, listener);
			// Disposing the sink once it is empty and nulling the field means the next
			// addEventListener for this table builds a new sink rather than reusing a disposed
			// one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlLinkElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) 
				return;
			Integer dispID = (Integer) htmlLinkElementEvents2Map.get(type);
			oleEventSink2.removeListener(dispID, listener);
			// Same disposal rule as for oleEventSink, applied to the second sink.
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException((short) 0, "");
		}
	}

	/**
	 * Returns true only when the sink accepted the event. For a known name, it throws
	 * JEventException carrying the type when no sink exists yet or when the sink's dispatch
	 * returns false. For example, dispatching "click" before any listener was added throws because
	 * oleEventSink is still null. An unknown name throws with an empty message.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		// The event's type string is the only key used to pick the table and the sink.
		String type = event.getType();
		if (htmlLinkElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) 
				throw new JEventException((short) 0, type);
			Integer dispID = (Integer) htmlLinkElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(dispID, event))
				throw new JEventException((short) 0, type);
		} else if (htmlLinkElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) 
				throw new JEventException((short) 0, type);
			Integer dispID = (Integer) htmlLinkElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(dispID, event))
				throw new JEventException((short) 0, type);
		} else {
			throw new JEventException((short) 0, "");
		}
		return true;
	}

	/**
	 * Package-private, so instances are created within this package. The wrapper goes to the
	 * superclass and is later read as the wrapper field when sinks and style sheets are built.
	 */
	JHTMLLinkElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Queries the wrapped object for IHTMLLinkElement and returns a new wrapper around the
	 * obtained pointer when the call returns S_OK, or null otherwise. The caller owns that
	 * reference and releases it after its single property call.
	 */
	private IHTMLLinkElement getHTMLLinkElement() {
		checkThreadAccess();
		final long[] pp_lObj = new long[1];
		if (getIUnknown().QueryInterface(IHTMLLinkElement.IIDIHTMLLinkElement, pp_lObj) == COM.S_OK)
			return new IHTMLLinkElement(pp_lObj[0]);
		else
			return null;
	}
	
	/**
	 * Same query pattern for IHTMLLinkElement2, which this class uses only for the target
	 * property.
	 */
	private IHTMLLinkElement2 getHTMLLinkElement2() {
		checkThreadAccess();
		final long[] pp_lObj = new long[1];
		if (getIUnknown().QueryInterface(IHTMLLinkElement2.IIDIHTMLLinkElement2, pp_lObj) == COM.S_OK)
			return new IHTMLLinkElement2(pp_lObj[0]);
		else
			return null;
	}
	
	/**
	 * Same query pattern for IHTMLLinkElement3, which this class uses for the charset and hreflang
	 * properties.
	 */
	private IHTMLLinkElement3 getHTMLLinkElement3() {
		checkThreadAccess();
		final long[] pp_lObj = new long[1];
		if (getIUnknown().QueryInterface(IHTMLLinkElement3.IIDIHTMLLinkElement3, pp_lObj) == COM.S_OK)
			return new IHTMLLinkElement3(pp_lObj[0]);
		else
			return null;
	}
	
	/**
	 * Reports false both when the element is enabled and when the COM call fails, so a failure
	 * cannot be told apart from an enabled link.
	 */
	public boolean getDisabled() {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		final int[] p_disabled = new int[1];
		final int hr = htmlLinkElement.getDisabled(p_disabled);
		// Release runs before hr is checked, so the interface reference is dropped on both the
		// success path and the failure path.
		htmlLinkElement.Release();
		if (hr != COM.S_OK) 
			return false;
		// Any nonzero value counts as disabled, since COM booleans use -1 for true.
		return (p_disabled[0] == 0) ? false : true;
	}

	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		// Maps true to -1 and false to 0, the COM VARIANT_BOOL values. The returned HRESULT is not
		// checked.
		htmlLinkElement.setDisabled(disabled ? -1 : 0);
		htmlLinkElement.Release();
	}
	
	/**
	 * Reads charset through IHTMLLinkElement3. It returns null when the call fails or yields a
	 * null BSTR, and otherwise returns a Java copy of the string.
	 */
	public String getCharset() {
		checkThreadAccess();
		final IHTMLLinkElement3 htmlLinkElement3 = getHTMLLinkElement3();
		final long[] p_lcharset = new long[1];
		final int hr = htmlLinkElement3.getCharset(p_lcharset);
		htmlLinkElement3.Release();
		if (hr != COM.S_OK || 0 == p_lcharset[0]) 
			return null;
		final String charset = COMex.StringFromBSTR(p_lcharset[0]);
		// The caller owns the BSTR returned by the getter, so it is freed only after its contents
		// have been copied into the Java string.
		COM.SysFreeString(p_lcharset[0]);
		return charset;
	}

	/**
	 * Converts the value to a BSTR, sets it, releases the interface, and then frees the BSTR. The
	 * BSTR is freed last, after the property call has completed.
	 */
	public void setCharset(String charset) {
		checkThreadAccess();
		final IHTMLLinkElement3 htmlLinkElement3 = getHTMLLinkElement3();
		long l_charset = COMex.BSTRFromString(charset);
		htmlLinkElement3.setCharset(l_charset);
		htmlLinkElement3.Release();
		COM.SysFreeString(l_charset);
	}
	
	/**
	 * Same read pattern as getCharset, through IHTMLLinkElement. It returns null on failure or
	 * when the returned BSTR is null.
	 */
	public String getHref() {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		final long[] p_lhref = new long[1];
		final int hr = htmlLinkElement.getHref(p_lhref);
		htmlLinkElement.Release();
		if (hr != COM.S_OK || 0 == p_lhref[0]) 
			return null;
		final String href = COMex.StringFromBSTR(p_lhref[0]);
		COM.SysFreeString(p_lhref[0]);
		return href;
	}

	/**
	 * Same write pattern as setCharset: the BSTR is freed after the call, and the HRESULT is
	 * ignored.
	 */
	public void setHref(String href) {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		long l_href = COMex.BSTRFromString(href);
		htmlLinkElement.setHref(l_href);
		htmlLinkElement.Release();
		COM.SysFreeString(l_href);
	}
	
	/**
	 * Reads hreflang through IHTMLLinkElement3, with the same null-on-failure rule as the other
	 * getters.
	 */
	public String getHreflang() {
		checkThreadAccess();
		final IHTMLLinkElement3 htmlLinkElement3 = getHTMLLinkElement3();
		final long[] p_lhreflang = new long[1];
		final int hr = htmlLinkElement3.getHreflang(p_lhreflang);
		htmlLinkElement3.Release();
		if (hr != COM.S_OK || 0 == p_lhreflang[0]) 
			return null;
		final String hreflang = COMex.StringFromBSTR(p_lhreflang[0]);
		COM.SysFreeString(p_lhreflang[0]);
		return hreflang;
	}

	/**
	 * Writes hreflang through IHTMLLinkElement3, freeing the temporary BSTR afterwards.
	 */
	public void setHreflang(String hreflang) {
		checkThreadAccess();
		final IHTMLLinkElement3 htmlLinkElement3 = getHTMLLinkElement3();
		long l_hreflang = COMex.BSTRFromString(hreflang);
		htmlLinkElement3.setHreflang(l_hreflang);
		htmlLinkElement3.Release();
		COM.SysFreeString(l_hreflang);
	}
	
	/**
	 * Reads media through IHTMLLinkElement and copies the BSTR before freeing it.
	 */
	public String getMedia() {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		final long[] p_lmedia = new long[1];
		final int hr = htmlLinkElement.getMedia(p_lmedia);
		htmlLinkElement.Release();
		if (hr != COM.S_OK || 0 == p_lmedia[0]) 
			return null;
		final String media = COMex.StringFromBSTR(p_lmedia[0]);
		COM.SysFreeString(p_lmedia[0]);
		return media;
	}

	/**
	 * Writes media through IHTMLLinkElement. Any failure from the COM call is not reported.
	 */
	public void setMedia(String media) {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		long l_media = COMex.BSTRFromString(media);
		htmlLinkElement.setMedia(l_media);
		htmlLinkElement.Release();
		COM.SysFreeString(l_media);
	}
	
	/**
	 * Read-only: the class offers no setter for readyState. It uses the same BSTR copy-and-free
	 * pattern and returns null on failure.
	 */
	public String getReadyState() {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		final long[] p_lrs = new long[1];
		final int hr = htmlLinkElement.getReadyState(p_lrs);
		htmlLinkElement.Release();
		if (hr != COM.S_OK || 0 == p_lrs[0]) 
			return null;
		final String readyState = COMex.StringFromBSTR(p_lrs[0]);
		COM.SysFreeString(p_lrs[0]);
		return readyState;
	}
	
	/**
	 * Reads rel through IHTMLLinkElement, with the same null-on-failure rule.
	 */
	public String getRel() {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		final long[] p_lrel = new long[1];
		final int hr = htmlLinkElement.getRel(p_lrel);
		htmlLinkElement.Release();
		if (hr != COM.S_OK || 0 == p_lrel[0]) 
			return null;
		final String rel = COMex.StringFromBSTR(p_lrel[0]);
		COM.SysFreeString(p_lrel[0]);
		return rel;
	}

	/**
	 * Writes rel through IHTMLLinkElement. The temporary BSTR is freed after Release.
	 */
	public void setRel(String rel) {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		long l_rel = COMex.BSTRFromString(rel);
		htmlLinkElement.setRel(l_rel);
		htmlLinkElement.Release();
		COM.SysFreeString(l_rel);
	}
	
	/**
	 * Reads rev through IHTMLLinkElement, with the same null-on-failure rule.
	 */
	public String getRev() {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		final long[] p_lrev = new long[1];
		final int hr = htmlLinkElement.getRev(p_lrev);
		htmlLinkElement.Release();
		if (hr != COM.S_OK || 0 == p_lrev[0]) 
			return null;
		final String rev = COMex.StringFromBSTR(p_lrev[0]);
		COM.SysFreeString(p_lrev[0]);
		return rev;
	}

	/**
	 * Writes rev through IHTMLLinkElement, using the same BSTR lifetime as the other setters.
	 */
	public void setRev(String rev) {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		long l_rev = COMex.BSTRFromString(rev);
		htmlLinkElement.setRev(l_rev);
		htmlLinkElement.Release();
		COM.SysFreeString(l_rev);
	}
	
	/**
	 * Unlike most getters here, it reads target through IHTMLLinkElement2.
	 */
	public String getTarget() {
		checkThreadAccess();
		final IHTMLLinkElement2 htmlLinkElement2 = getHTMLLinkElement2();
		final long[] p_ltarget = new long[1];
		final int hr = htmlLinkElement2.getTarget(p_ltarget);
		htmlLinkElement2.Release();
		if (hr != COM.S_OK || 0 == p_ltarget[0]) 
			return null;
		final String target = COMex.StringFromBSTR(p_ltarget[0]);
		COM.SysFreeString(p_ltarget[0]);
		return target;
	}

	/**
	 * Writes target through IHTMLLinkElement2 and frees the BSTR after the call.
	 */
	public void setTarget(String target) {
		checkThreadAccess();
		final IHTMLLinkElement2 htmlLinkElement2 = getHTMLLinkElement2();
		long l_target = COMex.BSTRFromString(target);
		htmlLinkElement2.setTarget(l_target);
		htmlLinkElement2.Release();
		COM.SysFreeString(l_target);
	}

	/**
	 * Reads type through IHTMLLinkElement and returns null on failure or a null BSTR.
	 */
	public String getType() {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		final long[] p_ltype = new long[1];
		final int hr = htmlLinkElement.getType(p_ltype);
		htmlLinkElement.Release();
		if (hr != COM.S_OK || 0 == p_ltype[0]) 
			return null;
		final String type = COMex.StringFromBSTR(p_ltype[0]);
		COM.SysFreeString(p_ltype[0]);
		return type;
	}

	/**
	 * Writes type through IHTMLLinkElement. The HRESULT is not checked.
	 */
	public void setType(String type) {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		long l_type = COMex.BSTRFromString(type);
		htmlLinkElement.setType(l_type);
		htmlLinkElement.Release();
		COM.SysFreeString(l_type);
	}
	
	/**
	 * Implements LinkStyle by asking IHTMLLinkElement for its style sheet. It returns null when
	 * the call fails or the returned pointer is zero.
	 */
	public StyleSheet getSheet() {
		checkThreadAccess();
		final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
		final long[] pp_s = new long[1];
		final int hr = htmlLinkElement.getStyleSheet(pp_s);
		htmlLinkElement.Release();
		if (hr != COM.S_OK || 0 == pp_s[0]) 
			return null;
		// The pointer from getStyleSheet is wrapped without an extra AddRef, so the returned
		// JCSSStyleSheet takes over the reference obtained here.
		return new JCSSStyleSheet(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(pp_s[0])));
	}

	/**
	 * Returns a fixed name without querying COM and, unlike the other public methods, without
	 * calling checkThreadAccess.
	 */
	public String getNodeName() {
		return "LINK";
	}

}
