/*
 * Presents a browser HTML meta element through the W3C DOM HTMLMetaElement interface. Each
 * attribute getter and setter queries a COM meta interface from the wrapped object, makes one call
 * on it, and releases it again. For events, two static tables map DOM event names to dispatch IDs,
 * and each listener is registered with an OLE event sink. A sink is created the first time a
 * listener is added for its table, and disposed once its last listener is removed. Each public
 * method here calls checkThreadAccess before touching COM.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLMetaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLMetaElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLMetaElement;

/**
 * JHTMLMetaElement
 */
public final class JHTMLMetaElement
	extends JHTMLElement
	implements HTMLMetaElement
{
	// Hashtable for mapping DOM event names (strings) to Dispatch IDs (integers)
	private static Hashtable htmlElementEventsMap = new Hashtable();
	static {
		// Keys are the DOM event type strings accepted by addEventListener, removeEventListener
		// and dispatchEvent. Each value is passed unchanged to the sink as the dispatch ID of that
		// event.
		htmlElementEventsMap.put("help",            new Integer(0x8001000a));
		htmlElementEventsMap.put("click",           new Integer(0xfffffda8));
		htmlElementEventsMap.put("dblclick",        new Integer(0xfffffda7));
		htmlElementEventsMap.put("keypress",        new Integer(0xfffffda5));
		htmlElementEventsMap.put("keydown",         new Integer(0xfffffda6));
		htmlElementEventsMap.put("keyup",           new Integer(0xfffffda4));
		htmlElementEventsMap.put("mouseout",        new Integer(0x80010009));
		htmlElementEventsMap.put("mouseover",       new Integer(0x80010008));
		htmlElementEventsMap.put("mousemove",       new Integer(0xfffffda2));
		htmlElementEventsMap.put("mousedown",       new Integer(0xfffffda3));
		htmlElementEventsMap.put("mouseup",         new Integer(0xfffffda1));
		htmlElementEventsMap.put("selectstart",     new Integer(0x8001000c));
		htmlElementEventsMap.put("filterchange",    new Integer(0x80010011));
		htmlElementEventsMap.put("dragstart",       new Integer(0x8001000b));
		htmlElementEventsMap.put("beforeupdate",    new Integer(0x80010004));
		htmlElementEventsMap.put("afterupdate",     new Integer(0x80010005));
		htmlElementEventsMap.put("errorupdate",     new Integer(0x8001000d));
		htmlElementEventsMap.put("rowexit",         new Integer(0x80010006));
		htmlElementEventsMap.put("rowenter",        new Integer(0x80010007));
		htmlElementEventsMap.put("datasetchanged",  new Integer(0x8001000e));
		htmlElementEventsMap.put("dataavailable",   new Integer(0x8001000f));
		htmlElementEventsMap.put("datasetcomplete", new Integer(0x80010010));
		htmlElementEventsMap.put("losecapture",     new Integer(0x80010012));
		htmlElementEventsMap.put("propertychange",  new Integer(0x80010013));
		htmlElementEventsMap.put("scroll",          new Integer(0x000003f6));
		htmlElementEventsMap.put("focus",           new Integer(0x80010001));
		htmlElementEventsMap.put("blur",            new Integer(0x80010000));
		htmlElementEventsMap.put("resize",          new Integer(0x000003f8));
		htmlElementEventsMap.put("drag",            new Integer(0x80010014));
		htmlElementEventsMap.put("dragend",         new Integer(0x80010015));
		htmlElementEventsMap.put("dragenter",       new Integer(0x80010016));
		htmlElementEventsMap.put("dragover",        new Integer(0x80010017));
		htmlElementEventsMap.put("dragleave",       new Integer(0x80010018));
		htmlElementEventsMap.put("drop",            new Integer(0x80010019));
		htmlElementEventsMap.put("beforecut",       new Integer(0x8001001d));
		htmlElementEventsMap.put("cut",             new Integer(0x8001001a));
		htmlElementEventsMap.put("beforecopy",      new Integer(0x8001001e));
		htmlElementEventsMap.put("copy",            new Integer(0x8001001b));
		htmlElementEventsMap.put("beforepaste",      new Integer(0x8001001f));
		htmlElementEventsMap.put("paste",           new Integer(0x8001001c));
		htmlElementEventsMap.put("contextmenu",     new Integer(0x000003ff));
		htmlElementEventsMap.put("rowsdelete",      new Integer(0x80010020));
		htmlElementEventsMap.put("rowsinserted",    new Integer(0x80010021));
		htmlElementEventsMap.put("cellchange",      new Integer(0x80010022));
		htmlElementEventsMap.put("readystatechange",new Integer(0xfffffd9f));
		htmlElementEventsMap.put("beforeeditfocus", new Integer(0x00000403));
	}		
	/**
	 * Sink bound to DIID_HTMLElementEvents; it is null until the first listener for a name in the
	 * first table is added. removeEventListener disposes it and sets it back to null once it is
	 * empty, and dispatchEvent fails while it is null.
	 */
	private JOleEventSink oleEventSink;

	// Hashtable for mapping DOM event names (strings) to Dispatch IDs (integers)
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	static {
		// Consulted only when a name is missing from the first table. Matches here are routed to
		// the sink bound to DIID_HTMLElementEvents2.
		htmlElementEvents2Map.put("help",            new Integer(0x8001000a));
		htmlElementEvents2Map.put("click",           new Integer(0xfffffda8));
		htmlElementEvents2Map.put("dblclick",        new Integer(0xfffffda7));
		htmlElementEvents2Map.put("keypress",        new Integer(0xfffffda5));
		htmlElementEvents2Map.put("keydown",         new Integer(0xfffffda6));
		htmlElementEvents2Map.put("keyup",           new Integer(0xfffffda4));
		htmlElementEvents2Map.put("mouseout",        new Integer(0x80010009));
		htmlElementEvents2Map.put("mouseover",       new Integer(0x80010008));
		htmlElementEvents2Map.put("mousemove",       new Integer(0xfffffda2));
		htmlElementEvents2Map.put("mousedown",       new Integer(0xfffffda3));
		htmlElementEvents2Map.put("mouseup",         new Integer(0xfffffda1));
		htmlElementEvents2Map.put("selectstart",     new Integer(0x8001000c));
		htmlElementEvents2Map.put("filterchange",    new Integer(0x80010011));
		htmlElementEvents2Map.put("dragstart",       new Integer(0x8001000b));
		htmlElementEvents2Map.put("beforeupdate",    new Integer(0x80010004));
		htmlElementEvents2Map.put("afterupdate",     new Integer(0x80010005));
		htmlElementEvents2Map.put("errorupdate",     new Integer(0x8001000d));
		htmlElementEvents2Map.put("rowexit",         new Integer(0x80010006));
		htmlElementEvents2Map.put("rowenter",        new Integer(0x80010007));
		htmlElementEvents2Map.put("datasetchanged",  new Integer(0x8001000e));
		htmlElementEvents2Map.put("dataavailable",   new Integer(0x8001000f));
		htmlElementEvents2Map.put("datasetcomplete", new Integer(0x80010010));
		htmlElementEvents2Map.put("losecapture",     new Integer(0x80010012));
		htmlElementEvents2Map.put("propertychange",  new Integer(0x80010013));
		htmlElementEvents2Map.put("scroll",          new Integer(0x000003f6));
		htmlElementEvents2Map.put("focus",           new Integer(0x80010001));
		htmlElementEvents2Map.put("blur",            new Integer(0x80010000));
		htmlElementEvents2Map.put("resize",          new Integer(0x000003f8));
		htmlElementEvents2Map.put("drag",            new Integer(0x80010014));
		htmlElementEvents2Map.put("dragend",         new Integer(0x80010015));
		htmlElementEvents2Map.put("dragenter",       new Integer(0x80010016));
		htmlElementEvents2Map.put("dragover",        new Integer(0x80010017));
		htmlElementEvents2Map.put("dragleave",       new Integer(0x80010018));
		htmlElementEvents2Map.put("drop",            new Integer(0x80010019));
		htmlElementEvents2Map.put("beforecut",       new Integer(0x8001001d));
		htmlElementEvents2Map.put("cut",             new Integer(0x8001001a));
		htmlElementEvents2Map.put("beforecopy",      new Integer(0x8001001e));
		htmlElementEvents2Map.put("copy",            new Integer(0x8001001b));
		htmlElementEvents2Map.put("beforepaste",      new Integer(0x8001001f));
		htmlElementEvents2Map.put("paste",           new Integer(0x8001001c));
		htmlElementEvents2Map.put("contextmenu",     new Integer(0x000003ff));
		htmlElementEvents2Map.put("rowsdelete",      new Integer(0x80010020));
		htmlElementEvents2Map.put("rowsinserted",    new Integer(0x80010021));
		htmlElementEvents2Map.put("cellchange",      new Integer(0x80010022));
		htmlElementEvents2Map.put("readystatechange",new Integer(0xfffffd9f));
	}		
	/**
	 * Second sink, with the same lazy create and dispose-when-empty lifecycle as oleEventSink, but
	 * bound to DIID_HTMLElementEvents2.
	 */
	private JOleEventSink oleEventSink2;
	
	/* (non-Javadoc)
	 * @see org.w3c.dom.events.EventTarget#addEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void addEventListener(
		String type,
		EventListener listener,
		boolean useCapture) 
	{
		// The thread check comes before the null test, so a call from the wrong thread is reported
		// even when the listener is null.
		checkThreadAccess();

		// Sanity check
		if (listener == null)
			return;
		
		Integer dispId;
		// The first table is checked first, so a name that is in both tables, such as "click",
		// always uses oleEventSink. useCapture is never read.
		if (htmlElementEventsMap.containsKey(type)) 
		{
			dispId = (Integer)htmlElementEventsMap.get(type);
			// The sink is created lazily with the shared wrapper and this element, so elements
			// that have no listeners create no sink.
			if (oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(dispId, listener);
		} 
		else if (htmlElementEvents2Map.containsKey(type)) 
		{
			dispId = (Integer)htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null)
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(dispId, listener);
		} 
		else 
		{
			// An unknown name, such as "load", raises UNSPECIFIED_EVENT_TYPE_ERR with an empty
			// message, and nothing is registered.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}


	/* (non-Javadoc)
	 * @see org.w3c.dom.events.EventTarget#removeEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void removeEventListener(
		String type,
		EventListener listener,
		boolean useCapture) 
	{
		checkThreadAccess();

		Integer dispId;
		if (htmlElementEventsMap.containsKey(type)) 
		{
			// If no sink exists, no listener was ever added for this table (or all were removed),
			// so removal returns quietly.
			if (oleEventSink == null) return;
			dispId = (Integer)htmlElementEventsMap.get(type);
			oleEventSink.removeListener(dispId, listener);
			// Disposing the empty sink and nulling the field lets a later addEventListener build a
			// fresh sink, and makes dispatchEvent fail again until then.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} 
		else if (htmlElementEvents2Map.containsKey(type)) 
		{
			if (oleEventSink2 == null) return;
			dispId = (Integer)htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(dispId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				// The second sink follows the same rule, so both fields are null whenever their
				// tables have no listeners.
				oleEventSink2 = null;
			}
		} 
		else 
		{
			// An unknown type is rejected in the same way as in addEventListener.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}


	/* (non-Javadoc)
	 * @see org.w3c.dom.events.EventTarget#dispatchEvent(org.w3c.dom.events.Event)
	 */
	public boolean dispatchEvent(Event event) throws EventException 
	{
		checkThreadAccess();

		Integer dispId;
		String type = event.getType();
		// The same lookup order as addEventListener is used, so a dispatch reaches the sink that
		// holds listeners for this name.
		if (htmlElementEventsMap.containsKey(type)) 
		{
			// With no sink, no listener is registered for this type, and this is reported as
			// UNSPECIFIED_EVENT_TYPE_ERR with the type as the message.
			if (oleEventSink == null)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			dispId = (Integer)htmlElementEventsMap.get(type);
			// The method never returns false: a false result from the sink becomes an exception,
			// and only success returns true.
			if (!oleEventSink.dispatchEvent(dispId, event))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			else
				return true;
		} 
		else if (htmlElementEvents2Map.containsKey(type)) 
		{
			if (oleEventSink2 == null)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			dispId = (Integer)htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(dispId, event))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			else
				return true;
		} 
		else 
		{
			// Unlike the two branches above, the error for an unknown type carries an empty
			// message instead of the type name.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Constructor
	 */
	JHTMLMetaElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Returns null when the object does not support the interface. Otherwise the returned wrapper
	 * owns the reference written to rgb[0], and the caller must Release it.
	 */
	private IHTMLMetaElement getHTMLMetaElement() {
		checkThreadAccess();
		long[] rgb = new long[1];
		if (getIUnknown().QueryInterface(IHTMLMetaElement.IIDIHTMLMetaElement, rgb) == COM.S_OK)
			return new IHTMLMetaElement(rgb[0]);
		return null;
	}
	/**
	 * The same lookup for the second interface, which only the scheme accessors use.
	 */
	private IHTMLMetaElement2 getHTMLMetaElement2() {
		checkThreadAccess();
		long[] rgb = new long[1];
		if (getIUnknown().QueryInterface(IHTMLMetaElement2.IIDIHTMLMetaElement2, rgb) == COM.S_OK)
			return new IHTMLMetaElement2(rgb[0]);
		return null;
	}


	/**
	 * The character set used to encode the object.
	 */
	public String getCharset() {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		long[] rgb = new long[1];
		// The string is read into rgb[0] as a BSTR. The interface is released at once, and the
		// BSTR is then copied into a Java string and freed. The method returns null when the call
		// fails or the pointer is 0.
		int result = imeta.getCharset(rgb);
		imeta.Release();
		if (result == COM.S_OK && 0 != rgb[0]) {
			String s = COMex.StringFromBSTR(rgb[0]);
			COM.SysFreeString(rgb[0]);
			return s;
		}
		return null;
	}
	public void setCharset(String charset) {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		// A BSTR is allocated from the Java string for the call and freed after the interface is
		// released. The HRESULT of setCharset is discarded, so a failed write is silent.
		long bstr = COMex.BSTRFromString(charset);
		imeta.setCharset(bstr);
		imeta.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * This meta data name/value pair.
	 */
	public String getContent() {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		long[] rgb = new long[1];
		// The same read, release, copy and free sequence as getCharset, applied to the content
		// attribute.
		int result = imeta.getContent(rgb);
		imeta.Release();
		if (result == COM.S_OK && 0 != rgb[0]) {
			String s = COMex.StringFromBSTR(rgb[0]);
			COM.SysFreeString(rgb[0]);
			return s;
		}
		return null;
	}
	public void setContent(String content) {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		long bstr = COMex.BSTRFromString(content);
		// The same allocate, call, release and free sequence as setCharset. Failures are not
		// reported.
		imeta.setContent(bstr);
		imeta.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * HTTP response header name.
	 */
	public String getHttpEquiv() {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		long[] rgb = new long[1];
		// The same BSTR read pattern, so null means either a failed call or a missing value.
		int result = imeta.getHttpEquiv(rgb);
		imeta.Release();
		if (result == COM.S_OK && 0 != rgb[0]) {
			String s = COMex.StringFromBSTR(rgb[0]);
			COM.SysFreeString(rgb[0]);
			return s;
		}
		return null;
	}
	public void setHttpEquiv(String httpEquiv) {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		long bstr = COMex.BSTRFromString(httpEquiv);
		imeta.setHttpEquiv(bstr);
		imeta.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Name of the document parameter.
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		long[] rgb = new long[1];
		// This reads the meta name attribute through IHTMLMetaElement, not the name of the DOM
		// node.
		int result = imeta.getName(rgb);
		imeta.Release();
		if (result == COM.S_OK && 0 != rgb[0]) {
			String s = COMex.StringFromBSTR(rgb[0]);
			COM.SysFreeString(rgb[0]);
			return s;
		}
		return null;
	}
	public void setName(String name) {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		long bstr = COMex.BSTRFromString(name);
		imeta.setName(bstr);
		imeta.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * The url attribute of the meta element.
	 */
	public String getURL() {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		long[] rgb = new long[1];
		// The DOM name getURL maps to the COM accessor getUrl.
		int result = imeta.getUrl(rgb);
		imeta.Release();
		if (result == COM.S_OK && 0 != rgb[0]) {
			String s = COMex.StringFromBSTR(rgb[0]);
			COM.SysFreeString(rgb[0]);
			return s;
		}
		return null;
	}
	public void setURL(String url) {
		checkThreadAccess();
		IHTMLMetaElement imeta = getHTMLMetaElement();
		long bstr = COMex.BSTRFromString(url);
		// As with the other setters, the BSTR outlives the call and is freed afterwards, whatever
		// the result.
		imeta.setUrl(bstr);
		imeta.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Select form of content.
	 */
	public String getScheme() {
		checkThreadAccess();
		// Scheme is reached through IHTMLMetaElement2, not IHTMLMetaElement, but follows the same
		// read and free sequence.
		IHTMLMetaElement2 imeta = getHTMLMetaElement2();
		long[] rgb = new long[1];
		int result = imeta.getScheme(rgb);
		imeta.Release();
		if (result == COM.S_OK && 0 != rgb[0]) {
			String s = COMex.StringFromBSTR(rgb[0]);
			COM.SysFreeString(rgb[0]);
			return s;
		}
		return null;
	}
	public void setScheme(String scheme) {
		checkThreadAccess();
		IHTMLMetaElement2 imeta = getHTMLMetaElement2();
		long bstr = COMex.BSTRFromString(scheme);
		// The write goes through the second interface, and its result is ignored.
		imeta.setScheme(bstr);
		imeta.Release();
		COM.SysFreeString(bstr);
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.Node#getNodeName()
	 */
	public String getNodeName() {
		// This is a fixed string; the COM object is never queried and no thread check runs.
		return "META";
	}
}
