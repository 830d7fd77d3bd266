package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JAttr;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JDocument;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleSheet;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.dom.events.JEventTarget;
import org.eclipse.swt.browser.ie.dom.stylesheets.JStyleSheetList;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument2;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument3;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument4;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument5;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.stylesheets.StyleSheetList;

/**
 * DOM HTMLDocument view of an MSHTML document object. Each method first checks that it runs on the
 * allowed thread, queries the IHTMLDocument interface version it needs, makes one call, and
 * releases that interface before returning. Results come back as new Java wrappers, strings, or
 * VARIANT copies.
 */
public final class JHTMLDocument extends JDocument implements DocumentFragment, HTMLDocument, JEventTarget
{
	// DocumentEvents events map (event name -> DISPID)
	private static Hashtable htmlDocumentEventsMap = new Hashtable();
	static {
		// Keys are lower-case names without an "on" prefix. Hashtable lookups are exact and
		// case-sensitive, so "Click" or "onclick" matches nothing and makes the listener methods
		// throw.
		htmlDocumentEventsMap.put("help", new Integer(-2147418102));
		htmlDocumentEventsMap.put("click", new Integer(-600));
		htmlDocumentEventsMap.put("dblclick", new Integer(-601));
		htmlDocumentEventsMap.put("keydown", new Integer(-602));
		htmlDocumentEventsMap.put("keyup", new Integer(-604));
		htmlDocumentEventsMap.put("keypress", new Integer(-603));
		htmlDocumentEventsMap.put("mousedown", new Integer(-605));
		htmlDocumentEventsMap.put("mousemove", new Integer(-606));
		htmlDocumentEventsMap.put("mouseup", new Integer(-607));
		htmlDocumentEventsMap.put("mouseout", new Integer(-2147418103));
		htmlDocumentEventsMap.put("mouseover", new Integer(-2147418104));
		htmlDocumentEventsMap.put("readystatechange", new Integer(-609));
		htmlDocumentEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlDocumentEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlDocumentEventsMap.put("rowexit", new Integer(-2147418106));
		htmlDocumentEventsMap.put("rowenter", new Integer(-2147418105));
		htmlDocumentEventsMap.put("dragstart", new Integer(-2147418101));
		htmlDocumentEventsMap.put("selectstart", new Integer(-2147418100));
		htmlDocumentEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlDocumentEventsMap.put("contextmenu", new Integer(1023));
		htmlDocumentEventsMap.put("stop", new Integer(1026));
		htmlDocumentEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlDocumentEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlDocumentEventsMap.put("cellchange", new Integer(-2147418078));
		htmlDocumentEventsMap.put("propertychange", new Integer(-2147418093));
		htmlDocumentEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlDocumentEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlDocumentEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlDocumentEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlDocumentEventsMap.put("selectionchange", new Integer(1037));
		htmlDocumentEventsMap.put("controlselect", new Integer(1036));
		htmlDocumentEventsMap.put("mousewheel", new Integer(1033));
		htmlDocumentEventsMap.put("focusin", new Integer(1048));
		htmlDocumentEventsMap.put("focusout", new Integer(1049));
		htmlDocumentEventsMap.put("activate", new Integer(1044));
		htmlDocumentEventsMap.put("deactivate", new Integer(1045));
		htmlDocumentEventsMap.put("beforeactivate", new Integer(1047));
		htmlDocumentEventsMap.put("beforedeactivate", new Integer(1034));
	}

	// DocumentEvents2 events map (event name -> DISPID)
	private static Hashtable htmlDocumentEvents2Map = new Hashtable();
	static {
		// This map holds the same names and DISPIDs as htmlDocumentEventsMap. addEventListener,
		// removeEventListener and dispatchEvent all test htmlDocumentEventsMap first, so a name
		// present in both maps is always handled through the HTMLDocumentEvents sink. Only a name
		// that exists in this map alone reaches oleDocEventSink2.
		htmlDocumentEvents2Map.put("help", new Integer(-2147418102));
		htmlDocumentEvents2Map.put("click", new Integer(-600));
		htmlDocumentEvents2Map.put("dblclick", new Integer(-601));
		htmlDocumentEvents2Map.put("keydown", new Integer(-602));
		htmlDocumentEvents2Map.put("keyup", new Integer(-604));
		htmlDocumentEvents2Map.put("keypress", new Integer(-603));
		htmlDocumentEvents2Map.put("mousedown", new Integer(-605));
		htmlDocumentEvents2Map.put("mousemove", new Integer(-606));
		htmlDocumentEvents2Map.put("mouseup", new Integer(-607));
		htmlDocumentEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlDocumentEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlDocumentEvents2Map.put("readystatechange", new Integer(-609));
		htmlDocumentEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlDocumentEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlDocumentEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlDocumentEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlDocumentEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlDocumentEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlDocumentEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlDocumentEvents2Map.put("contextmenu", new Integer(1023));
		htmlDocumentEvents2Map.put("stop", new Integer(1026));
		htmlDocumentEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlDocumentEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlDocumentEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlDocumentEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlDocumentEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlDocumentEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlDocumentEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlDocumentEvents2Map.put("beforeeditfocus", new Integer(1027));
		htmlDocumentEvents2Map.put("selectionchange", new Integer(1037));
		htmlDocumentEvents2Map.put("controlselect", new Integer(1036));
		htmlDocumentEvents2Map.put("mousewheel", new Integer(1033));
		htmlDocumentEvents2Map.put("focusin", new Integer(1048));
		htmlDocumentEvents2Map.put("focusout", new Integer(1049));
		htmlDocumentEvents2Map.put("activate", new Integer(1044));
		htmlDocumentEvents2Map.put("deactivate", new Integer(1045));
		htmlDocumentEvents2Map.put("beforeactivate", new Integer(1047));
		htmlDocumentEvents2Map.put("beforedeactivate", new Integer(1034));
	}

	/**
	 * Stays null until the first listener for HTMLDocumentEvents is added, and goes back to null
	 * when the last one is removed.
	 */
	protected JOleEventSink oleDocEventSink; // HTMLDocumentEvents event sink.
	/**
	 * Same lifecycle as oleDocEventSink, for HTMLDocumentEvents2.
	 */
	private JOleEventSink oleDocEventSink2; // HTMLDocumentEvents2 event sink

	/**
	 * The wrapper supplies the COM object and its owning browser. Every interface query in this
	 * class goes through it.
	 */
	public JHTMLDocument(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * On success QueryInterface hands back a pointer that the caller owns. Every caller releases
	 * it right after its one call. Null means the document does not expose the interface, and
	 * callers then return null, false, or nothing.
	 */
	private IHTMLDocument getHTMLDocument()
	{
		checkThreadAccess();
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(IHTMLDocument.IIDIHTMLDocument, ptr) == 0) {
			return new IHTMLDocument(ptr[0]);
		}
		return null;
	}

	///////////////// HTMLDocument Methods //////////////////////
	/**
	 * Gets the object that created this document, if the document was created
	 * using createDocumentFromUrl().
	 * 
	 * @return the object that created this document
	 */
	public Document getParentDocument()
	{
		checkThreadAccess();
		IHTMLDocument3 htmlDocument3 = getHTMLDocument3();
		if (htmlDocument3 == null)
			return null;
		long[] ptr = new long[1];
		// The interface is released right after the call, and only the out pointer is used from
		// then on.
		int hr = htmlDocument3.getParentDocument(ptr);
		htmlDocument3.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			IUnknown unknown = new IUnknown(ptr[0]);
			// Reuses the Java object already registered for this COM pointer, so repeated calls
			// return the same JHTMLDocument. A new one is registered with putObject for later
			// lookups.
			JHTMLDocument doc = (JHTMLDocument)IUnknownWrapper.getObject(unknown);
			if (doc == null) {
				doc = new JHTMLDocument(new IUnknownWrapper(wrapper, unknown));
				IUnknownWrapper.putObject(unknown, doc);
			}
			// Drops the reference received from getParentDocument. The document is wrapped with
			// the plain IUnknownWrapper constructor, not with createWrapperWithoutAddRef.
			unknown.Release();
			return doc;
		}
		return null;
	}

	/**
	 * Recalculated all the page elements and refreshes the content.
	 * 
	 * @param forceRefresh
	 *            specifies whether to force a refresh
	 */
	public void recalc(boolean forceRefresh)
	{
		checkThreadAccess();
		IHTMLDocument3 htmlDocument3 = getHTMLDocument3();
		if (htmlDocument3 == null)
			return;
		// VARIANT_BOOL convention: -1 means true and 0 means false.
		htmlDocument3.recalc(forceRefresh? -1: 0);
		htmlDocument3.Release();
	}

	/**
	 * Releases mouse events capture.
	 * 
	 */
	public void releaseCapture()
	{
		checkThreadAccess();
		IHTMLDocument3 htmlDocument3 = getHTMLDocument3();
		if (htmlDocument3 == null)
			return;
		htmlDocument3.releaseCapture();
		htmlDocument3.Release();
	}

	/**
	 * Creates a new HTMLDocument and initializes it from the specified URL.
	 * 
	 * @param url
	 *            specifies the URL used to initialize the document.
	 * @param target
	 *            reserved. Must be a null-valued string.
	 * @return returns the document object which implements the IHTMLDocument
	 *         interface.
	 */
	public Document createDocumentFromUrl(String url, String target)
	{
		checkThreadAccess();
		IHTMLDocument4 htmlDocument4 = getHTMLDocument4();
		if (htmlDocument4 == null)
			return null;
		long bstrUrl = COMex.BSTRFromString(url);
		// Both strings are freed only after createDocumentFromUrl returns.
		long bstrOptions = COMex.BSTRFromString(target);
		long[] ptr = new long[1];
		int hr = htmlDocument4.createDocumentFromUrl(bstrUrl, bstrOptions, ptr);
		htmlDocument4.Release();
		COM.SysFreeString(bstrUrl);
		COM.SysFreeString(bstrOptions);
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			IUnknown unknown = new IUnknown(ptr[0]);
			// createWrapperWithoutAddRef takes over the out reference, so there is no Release
			// here. putObject is not called, so each call yields a new Java object.
			return new JHTMLDocument(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, unknown));
		}
		return null;
	}

	/**
	 * Creates the specified event object.
	 * 
	 * @param var
	 *            specifies the type of the event object to be created. <li>Pass
	 *            an empty string to create a generic event object. You can
	 *            assign properties to the object later. <li>The string must
	 *            specify one of the standard event types supported in Dynamic
	 *            HTML. <li>Pass an event object that already exists. This lets
	 *            you create multiple objects to represent the same event. <li>
	 *            If undefined or omitted, an error occurs.
	 * @return returns the created event object, which implements the IHTMLEventObj
	 *         interface.
	 */
	public Event createEventObject(Variant2 var)
	{
		checkThreadAccess();
		IHTMLDocument4 htmlDocument4 = getHTMLDocument4();
		if (htmlDocument4 == null)
			return null;
		VARIANT2 vt = new VARIANT2(var);
		long[] ptr = new long[1];
		// The VARIANT is disposed after the call and before the result is examined.
		int hr = htmlDocument4.CreateEventObject(vt.pData, ptr);
		htmlDocument4.Release();
		vt.dispose();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			IUnknown unknown = new IUnknown(ptr[0]);
			// JEvent.CreateEvent receives the pointer, and the out reference is dropped right
			// after on the next line.
			JEvent event = JEvent.CreateEvent(wrapper, unknown);
			unknown.Release();
			return event;
		}
		return null;
	}

	/**
	 * Creates a new instance of the renderStyle object.
	 * 
	 * @param rule
	 *            specifies the style rule.
	 * @return returns the created renderStyle object.
	 */
	public JHTMLRenderStyle createRenderStyle(String rule)
	{
		checkThreadAccess();
		IHTMLDocument4 htmlDocument4 = getHTMLDocument4();
		if (htmlDocument4 == null)
			return null;
		long[] ptr = new long[1];
		long bstrRule = COMex.BSTRFromString(rule);
		int hr = htmlDocument4.createRenderStyle(bstrRule, ptr);
		htmlDocument4.Release();
		COM.SysFreeString(bstrRule);
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			// The new wrapper takes over the out reference without adding one, so there is no
			// Release in this method.
			return new JHTMLRenderStyle(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}
		return null;
	}

	/**
	 * Moves the focus to the document.
	 * 
	 */
	public void focus()
	{
		checkThreadAccess();
		IHTMLDocument4 htmlDocument4 = getHTMLDocument4();
		if (htmlDocument4 == null)
			return;
		htmlDocument4.focus();
		htmlDocument4.Release();
	}

	/**
	 * Retrieves whether the document or any element within the document has the
	 * focus.
	 * 
	 * @return true if the document or any element within the document has the
	 *         focus.
	 */
	public boolean hasFocus()
	{
		checkThreadAccess();
		IHTMLDocument4 htmlDocument4 = getHTMLDocument4();
		if (htmlDocument4 == null)
			return false;
		int[] retVal= new int[1];
		int hr = htmlDocument4.hasFocus(retVal);
		htmlDocument4.Release();
		if (hr != OLE.S_OK)	return false;
		// Any nonzero value counts as true. A failed call also returns false, so false cannot tell
		// "no focus" apart from "could not ask".
		return retVal[0] != 0;
	}
	
	
    ///////////////////////////////////////////////////////////
    // HTMLDocument Interface (level 0)
    ///////////////////////////////////////////////////////////

    /**
     *
	 * Creates a style sheet for the document.
     *
     * @param bstrHref Specifies the location of an external style sheet to include. If null, creates an empty style rule.
     * @param lIndex Specifies the index indicating where the style sheet is inserted into the styles collection. If not set, adds to the end of the collection.
     * @return Retrieves the inserted style sheet.
     */
    public CSSStyleSheet createStyleSheet(String bstrHref, int lIndex)
		throws DOMException
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		long bstr = COMex.BSTRFromString(bstrHref);
		// lIndex is passed through unchanged, and the BSTR is freed after the call.
		int hr = htmlDocument2.createStyleSheet(bstr, lIndex, ptr);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JCSSStyleSheet(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}
		return null;
	}




    public Attr createAttribute(String name) throws DOMException
    {
		checkThreadAccess();
		IHTMLDocument5 htmlDocument5 = getHTMLDocument5();
		if (htmlDocument5 == null)
			return null;
		long[] ptr = new long[1];
		long bstr = COMex.BSTRFromString(name);
		int hr = htmlDocument5.createAttribute(bstr, ptr);
		htmlDocument5.Release();
		COM.SysFreeString(bstr);
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JAttr(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}
		return null;
    }







    /**
     * Gets the embeds collection.
     *
     * @return The embeds collection.
     */
    public HTMLCollection getEmbeds()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getEmbeds(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}
		return null;
	}

    /**
     * Gets a collection of the style sheets in the document.
     *
     * @return The StyleSheet objects.
     */
    public StyleSheetList getStyleSheets()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getStyleSheets(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JStyleSheetList(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}
		return null;
	}

    /**
     * Gets script IDispatch* object.
     */
    public IDispatch getScript()
	{
		checkThreadAccess();
		IHTMLDocument htmlDocument = getHTMLDocument();
		if (htmlDocument == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument.getScript(ptr);
		htmlDocument.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			// The caller receives the out reference with this IDispatch and is responsible for
			// calling Release on it.
			return new IDispatch(ptr[0]);
		}
		return null;
	}

    /**
     * Gets the security state code of the document.
     */
    public String getSecurity()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getSecurity(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			// StringFromBSTR must run before SysFreeString. The BSTR was allocated by the callee
			// and is freed here by the caller. A zero BSTR, which COM also uses for an empty
			// string, gives null rather than "".
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Returns a string indicating whether the document is in design mode.
     */
    public String getDesignMode()
	{
    	checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getDesignMode(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}
	public void setDesignMode(String designMode)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		long bstr = COMex.BSTRFromString(designMode);
		// The HRESULT is discarded, so a rejected value fails silently. The BSTR is freed only
		// after the call, because the callee does not take ownership of an input string.
		htmlDocument2.setDesignMode(bstr);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
	}

    /**
     * Retrieves a string indicating the direction of the document.
     */
    public String getDir()
	{
		checkThreadAccess();
		IHTMLDocument3 htmlDocument3 = getHTMLDocument3();
		if (htmlDocument3 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument3.getDir(ptr);
		htmlDocument3.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}
	public void setDir(String dir)
	{
		checkThreadAccess();
		IHTMLDocument3 htmlDocument3 = getHTMLDocument3();
		if (htmlDocument3 == null)
			return;
		long bstr = COMex.BSTRFromString(dir);
		htmlDocument3.setDir(bstr);
		htmlDocument3.Release();
		COM.SysFreeString(bstr);
	}

    /**
     * Gets a value that indicates whether an expando is allowed for the document.
     */
    public boolean getExpando()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return false;
		int[] retVal = new int[1];
		int hr = htmlDocument2.getExpando(retVal);
		htmlDocument2.Release();
		if (hr != OLE.S_OK) return false;
		return retVal[0] != 0;
	}
	public void setExpando(boolean expando)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		// Converts to VARIANT_BOOL: -1 for true, 0 for false. The HRESULT is ignored.
		htmlDocument2.setExpando(expando? -1: 0);
		htmlDocument2.Release();
	}

    /**
     * Gets the title for the document.
     */
    public String getTitle()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getTitle(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}
	public void setTitle(String title)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		long bstr = COMex.BSTRFromString(title);
		htmlDocument2.setTitle(bstr);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
	}

    /**
     * Gets the ready state of a document.
     *
     * @return Retrieves one of the following readystate constants. 
     */
    public String getReadyState()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getReadyState(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves a string specifying the document from which the current document's URL was reached.
     */
    public String getReferrer()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getReferrer(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Returns a string indicating the domain of the document.
     */
	public String getDomain()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getDomain(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}
	public void setDomain(String domain)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		long bstr = COMex.BSTRFromString(domain);
		htmlDocument2.setDomain(bstr);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
	}

    /**
     * Returns a string indicating a URL for a document.
     */
	public String getURL()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return wrapper.getWebBrowser().getUrl();
		long[] ptr = new long[1];
		int hr = htmlDocument2.getUrl(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
	 * URL of the document.
	 * 
	 * @return URL of the document.
	 */
	public String getDocumentURI()
	{
		// Shares getURL's fallback and null cases.
		return getURL();
	}

    /**
     * Gets an identifier that is associated with only this particular document.
     */
	public String getUniqueID()
	{
		checkThreadAccess();
		IHTMLDocument3 htmlDocument3 = getHTMLDocument3();
		if (htmlDocument3 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument3.getUniqueID(ptr);
		htmlDocument3.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves an HTML element.
     *
     * @return Retrieves an HTML element.
     */
	public HTMLElement getBody()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getBody(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			// Wraps the body through the same lookup-or-register path as getParentDocument, so one
			// COM body object maps to one Java element.
			if(ptr[0] != 0)
			{
				IUnknown unknown = new IUnknown(ptr[0]);
				JHTMLBodyElement element = (JHTMLBodyElement)IUnknownWrapper.getObject(unknown);
				if (element == null) {
					element = new JHTMLBodyElement(new IUnknownWrapper(wrapper,unknown));
					IUnknownWrapper.putObject(unknown, element);
				}
				unknown.Release();
				return element;
			}
			else
			{
				return (HTMLElement) appendChild(createElement("BODY"));
			}
		}
		return null;
	}
	public void setBody(HTMLElement body)
	{
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "method not implemented");
	}

    /**
     * Gets the document's images collection.
     *
     * @return Collection of all images in the document.
     */
	public HTMLCollection getImages()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getImages(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}
		return null;
	}

    /**
     * Gets the document's applets collection.
     *
     * @return Collection of all of the applets in the document.
     */
	public HTMLCollection getApplets()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getApplets(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
        }
		return null;
	}

    /**
     * Gets the document's links collection.
     *
     * @return Collection of all of the links in the document.
     */
	public HTMLCollection getLinks()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getLinks(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,new IUnknown(ptr[0])));
        }
		return null;
	}

    /**
     * Enumerates all XML namespace objects from the namespaceCollection.
     *
     * @return Retrieves the collection.
     */
	public JHTMLNamespaceCollection getNamespaces()
	{
		checkThreadAccess();
		IHTMLDocument4 htmlDocument4 = getHTMLDocument4();
		if (htmlDocument4 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument4.getNamespaces(ptr);
		htmlDocument4.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLNamespaceCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}
		return null;
	}

    /**
     * Gets the document's forms collection.
     *
     * @return Collection representing all of the forms in the document.
     */
	public HTMLCollection getForms()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getForms(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}
		return null;
	}

    /**
     * Gets the document's plugins collection.
     *
     * @return Collection of all the embed objects in the document.
     */
	public HTMLCollection getPlugins()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getPlugins(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
        }
		return null;
	}

    /**
     * Gets the document's scripts collection.
     *
     * @return Collection of all the SCRIPT objects in the document.
     */
	public HTMLCollection getScripts()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getScripts(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
        }
		return null;
	}

    /**
     * Retrieves the active element for the current document.
     *
     * @return An element if there is an active element; otherwise, null.
     */
	public HTMLElement getActiveElement()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getActiveElement(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			IUnknown unknown = new IUnknown(ptr[0]);
			// createHTMLElement builds the Java element from the pointer, and the out reference is
			// released afterwards. With no active element the result is null.
			JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, unknown);
			unknown.Release();
			return element;
		}
		return null;
	}

    /**
     * Gets the document's All collection.
     *
     * @return Retrieves the collection of the document.
     */
	public HTMLCollection getAll()
    {
    	checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getAll(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
        }
    	return null;
	}

    /**
     * Gets the anchors collection for the document.
     */
	public HTMLCollection getAnchors()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getAnchors(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
        }
		return null;
	}

    /**
     * Retrieves the color used to indicate active links in a document.
     */
	public Variant2 getAlinkColor()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		// The native VARIANT receives the color. On failure it is disposed and null is returned,
		// so null covers both a missing interface and a failed call.
		VARIANT2 pVargColor = new VARIANT2();
		int hr = htmlDocument2.getAlinkColor(pVargColor.pData);
		htmlDocument2.Release();
		if (hr != OLE.S_OK) {
			pVargColor.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		// setData must read pData before dispose is called on it, and that order has to stay.
		variant.setData(pVargColor.pData);
		pVargColor.dispose();
		return variant;
	}
	public void setAlinkColor(Variant2 alinkColor)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		// The VARIANT2 lives only for the call and is disposed afterwards. The setter's HRESULT is
		// ignored.
		VARIANT2 vt = new VARIANT2(alinkColor);
		htmlDocument2.setAlinkColor(vt);
		htmlDocument2.Release();
		vt.dispose();
	}

    /**
     * Retrieves the color used to indicate visited links in a document.
     */
	public Variant2 getVlinkColor()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		VARIANT2 pVargColor = new VARIANT2();
		int hr = htmlDocument2.getVlinkColor(pVargColor.pData);
		htmlDocument2.Release();
		if (hr != OLE.S_OK) {
			pVargColor.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(pVargColor.pData);
		pVargColor.dispose();
		return variant;
	}
	public void setVlinkColor(Variant2 vlinkColor)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		VARIANT2 vt = new VARIANT2(vlinkColor);
		htmlDocument2.setVlinkColor(vt);
		htmlDocument2.Release();
		vt.dispose();
	}

    /**
     * Sets and retrieves the background color behind the document.
     */
	public Variant2 getBgColor()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		VARIANT2 pVarColor = new VARIANT2();
		int hr = htmlDocument2.getBgColor(pVarColor.pData);
		htmlDocument2.Release();
		if (hr != OLE.S_OK) {
			pVarColor.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(pVarColor.pData);
		pVarColor.dispose();
		return variant;
	}
	public void setBgColor(Variant2 bgColor)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		VARIANT2 vt = new VARIANT2(bgColor);
		htmlDocument2.setBgColor(vt);
		htmlDocument2.Release();
		vt.dispose();
	}

    /**
     * Retrieves or sets the foreground (text) color of the document.
     */
	public Variant2 getFgColor()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		VARIANT2 pVarColor = new VARIANT2();
		int hr = htmlDocument2.getFgColor(pVarColor.pData);
		htmlDocument2.Release();
		if (hr != OLE.S_OK) {
			pVarColor.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(pVarColor.pData);
		pVarColor.dispose();
		return variant;
	}
	public void setFgColor(Variant2 fgColor)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		VARIANT2 vt = new VARIANT2(fgColor);
		htmlDocument2.setFgColor(vt);
		htmlDocument2.Release();
		vt.dispose();
	}

    /**
     * Gets and sets the character set of the document.
     */
	public String getCharset()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getCharset(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}
	public void setCharset(String charset)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		long bstr = COMex.BSTRFromString(charset);
		htmlDocument2.setCharset(bstr);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
	}

    /**
     * Sets or retrieves a semicolon-delimited string, which contains a name/value pair for a cookie stored on the client.
     */
	public String getCookie()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getCookie(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}
	public void setCookie(String cookie)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		long bstr = COMex.BSTRFromString(cookie);
		htmlDocument2.setCookie(bstr);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
	}

    /**
     * Retrieves the character set or code page used to render the document.
     */
	public String getDefaultCharset()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getDefaultCharset(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}
	public void setDefaultCharset(String charset)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		long bstr = COMex.BSTRFromString(charset);
		htmlDocument2.setDefaultCharset(bstr);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
	}

    /**
     * Retrieves an unencoded URL string from the Web page.
     */
	public String getURLUnencoded()
	{
		checkThreadAccess();
		IHTMLDocument4 htmlDocument4 = getHTMLDocument4();
		if (htmlDocument4 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument4.getURLUnencoded(ptr);
		htmlDocument4.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves the compatibility mode for the document.
     */
	public String getCompatMode()
	{
		checkThreadAccess();
		IHTMLDocument5 htmlDocument5 = getHTMLDocument5();
		if (htmlDocument5 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument5.getCompatMode(ptr);
		htmlDocument5.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves the date and time that the file was created.
     *
     * @return Created date and time. 
     */
	public String getFileCreatedDate()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getFileCreatedDate(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves the date and time that the file was last modified.
     *
     * @return Modified date and time. 
     */
	public String getFileModifiedDate()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getFileModifiedDate(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves the file size.
     *
     * @return Size of the file. 
     */
	public String getFileSize()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getFileSize(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves the date and time that the file was last updated.
     *
     * @return Updated date and time. 
     */
	public String getFileUpdatedDate()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getFileUpdatedDate(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves a collection of all window objects defined by the given document or defined by the document associated with the given window.
     */
	public JHTMLFramesCollection getFrames()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getFrames(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLFramesCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
        }
		return null;
	}

    /**
     * Retrieves the date and time that the page was last modified.
     */
	public String getLastModified()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getLastModified(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves the color used to indicate unvisited links in a document.
     */
	public Variant2 getLinkColor()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		VARIANT2 pVargColor = new VARIANT2();
		int hr = htmlDocument2.getLinkColor(pVargColor.pData);
		htmlDocument2.Release();
		if (hr != OLE.S_OK) {
			pVargColor.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(pVargColor.pData);
		pVargColor.dispose();
		return variant;
	}
	public void setLinkColor(Variant2 linkColor)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		VARIANT2 vt = new VARIANT2(linkColor);
		htmlDocument2.setLinkColor(vt);
		htmlDocument2.Release();
		vt.dispose();
	}

    /**
     * Retrieves the IHTMLLocation interface for this object.
     */
    public JHTMLLocation getLocation()
    {
    	checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getLocation(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLLocation(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
        }
    	return null;
    }

    /**
     * Retrieves the MIME type of the document.
     */
	public String getMimeType()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getMimeType(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves the name of the object.
     */
	public String getNameProp()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getNameProp(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Retrieves the protocol portion of a URL.
     */
	public String getProtocol()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getProtocol(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
		}
		return null;
	}

    /**
     * Opens the document as a "text/html" output stream for writing.
     */
	public void open()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		// Despite the variable name, the first argument carries the MIME type "text/html".
		long bstrURL = COMex.BSTRFromString("text/html");
		// The name argument is the string "replace". Features and replace are passed as optional,
		// omitted VARIANTs.
		VARIANT2 name = new VARIANT2("replace");
		VARIANT2 features = new VARIANT2(Variant2.createVariantOptional());
		VARIANT2 replace = new VARIANT2(Variant2.createVariantOptional());
		long[] ptr = new long[1];
		int hr = htmlDocument2.open(bstrURL, name, features, replace, ptr);
		htmlDocument2.Release();
		COM.SysFreeString(bstrURL);
		name.dispose();
		features.dispose();
		replace.dispose();
		// The argument strings and VARIANTs are already freed at this point, so an early return on
		// failure leaks nothing.
		if (hr != OLE.S_OK) return;
		// The returned IDispatch is not used. Its reference is released so this call does not keep
		// that object alive.
		if(ptr[0] != 0) {
			new IDispatch(ptr[0]).Release();
		}
	}

    /**
     * Returns a Boolean value that indicates whether a specified command can be successfully executed using execCommand, given the current state of the document.
     *
     * @param cmdID Specifies the command identifier to execute. 
     * @return Retrieves whether the command can be executed.
     */
	public boolean queryCommandEnabled(String cmdID)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return false;
		long bstr = COMex.BSTRFromString(cmdID);
		int[] retVal = new int[1];
		int hr = htmlDocument2.queryCommandEnabled(bstr, retVal);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		// A failed query returns false, the same as a command that is not enabled.
		if (hr != OLE.S_OK) return false;
		return retVal[0] != 0;
	}

    /**
     * Returns a Boolean value indicating whether the given command is in the indeterminate state..
     *
     * @param cmdID Required. Specifies the command identifier to check.
     * @return Retrieves true if the command is in the indeterminate state or false otherwise.
     */
	public boolean queryCommandIndeterm(String cmdID)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return false;
		long bstr = COMex.BSTRFromString(cmdID);
		int[] retVal = new int[1];
		int hr = htmlDocument2.queryCommandIndeterm(bstr, retVal);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		if (hr != OLE.S_OK) return false;
		return retVal[0] != 0;
	}

    /**
     * Returns a Boolean value indicating the current state of the command.
     *
     * @param cmdID Specifies the command identifier to query. 
     * @return Retrieves Boolean value indicating the command state.
     */
	public boolean queryCommandState(String cmdID)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return false;
		long bstr = COMex.BSTRFromString(cmdID);
		int[] state = new int[1];
		int hr = htmlDocument2.queryCommandState(bstr, state);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		if (hr != OLE.S_OK) return false;
		return state[0] != 0;
	}

    /**
     * Returns a Boolean value indicating whether the current command is supported in the current range.
     *
     * @param cmdID Specifies the command identifier to query.
     * @return Retrieves true if command is supported or false otherwise. 
     */
	public boolean queryCommandSupported(String cmdID)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return false;
		long bstr = COMex.BSTRFromString(cmdID);
		int[] retVal = new int[1];
		int hr = htmlDocument2.queryCommandSupported(bstr, retVal);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		if (hr != OLE.S_OK) return false;
		return retVal[0] != 0;
	}

    /**
     * Returns the string representation of the command.
     *
     * @param cmdID Specifies the command identifier to query. 
     */
	public String queryCommandText(String cmdID)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long bstr = COMex.BSTRFromString(cmdID);
		long[] ptr = new long[1];
		int hr = htmlDocument2.queryCommandText(bstr, ptr);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			String str = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return str;
        }
		return null;
	}

    /**
     * Returns the current value of the document, selection, or current text range.
     *
     * @param cmdID Specifies the command identifier to query. 
     */
	public Variant2 queryCommandValue(String cmdID)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long bstr = COMex.BSTRFromString(cmdID);
		VARIANT2 value = new VARIANT2();
		// Same VARIANT handling as the color getters: disposed and null on failure, otherwise read
		// into a Variant2 before dispose.
		int hr = htmlDocument2.queryCommandValue(bstr, value.pData);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		if (hr != OLE.S_OK) {
			value.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(value.pData);
		value.dispose();
		return variant;
	}

    /**
     * Closes an output stream and forces the data to display.
     */
	public void close()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return;
		htmlDocument2.close();
		htmlDocument2.Release();
	}

    /**
     * Writes HTML text to the document.
     *
     * @param text HTML text to be written to the document.
     */
	public void write(String text)
	{
		checkThreadAccess();

		// create safearray
		long psaVector = COMex.SafeArrayCreateVector(OLE.VT_VARIANT, 0, 1);
		if (0 == psaVector) {
			// E_FAIL
			throw new JDOMException(-2147467259);
		}

		// access safearray and fill with data
		long[] ppvData = new long[1];
		int hr = COMex.SafeArrayAccessData(psaVector, ppvData);
		if (hr != OLE.S_OK) {
			COMex.SafeArrayDestroy(psaVector);
			throw new JDOMException(hr);
		}
		long pvData = ppvData[0];
		// The array element is a VARIANT. Its 2-byte type tag sits at offset 0, bytes 2 to 7 are
		// reserved, and the value slot starts at offset 8. Writing VT_BSTR here and the string
		// pointer at offset 8 builds one string VARIANT by hand. The 8-byte pointer write fills
		// the value slot of the 16-byte VARIANT.
		COM.MoveMemory(pvData, new short[] { OLE.VT_BSTR }, 2);
		long bstr = COMex.BSTRFromString(text);
		// Once stored, the BSTR belongs to the array element. SafeArrayDestroy on a VT_VARIANT
		// array clears every element, and that frees this string, so the success path never calls
		// SysFreeString.
		COM.MoveMemory(pvData + 8, new long[] { bstr }, 8);

        // unaccess data
		hr = COMex.SafeArrayUnaccessData(psaVector);
		if (hr != OLE.S_OK) {
			COMex.SafeArrayDestroy(psaVector);
			throw new JDOMException(hr);
		}

		// write HTML text to document
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		// The interface is requested only after the array is built. If it is missing,
		// INVALID_STATE_ERR is thrown.
		if (htmlDocument2 == null)
			throw new JDOMException(DOMException.INVALID_STATE_ERR,
									"Not support interface IIDIHTMLDocument2");
		// write receives the array holding one string VARIANT.
		hr = htmlDocument2.write(psaVector);
		htmlDocument2.Release();

		// The array is destroyed before the HRESULT is checked, so the exception thrown below does
		// not skip the cleanup.
		COMex.SafeArrayDestroy(psaVector);
		if (hr != OLE.S_OK) {
			throw new JDOMException(hr);
		}
	}
	public void writeln(String text)
	{
		checkThreadAccess();

		// create safearray
		long psaVector = COMex.SafeArrayCreateVector(OLE.VT_VARIANT, 0, 1);
		if (0 == psaVector) {
			// E_FAIL
			throw new JDOMException(-2147467259);
		}

		// access safearray and fill with data
		long[] ppvData = new long[1];
		int hr = COMex.SafeArrayAccessData(psaVector, ppvData);
		if (hr != OLE.S_OK) {
			COMex.SafeArrayDestroy(psaVector);
			throw new JDOMException(hr);
		}
		long pvData = ppvData[0];
		// Uses the same hand-built VARIANT layout as write: type tag at offset 0, BSTR pointer at
		// offset 8, with the array element owning the string.
		COM.MoveMemory(pvData, new short[] { OLE.VT_BSTR }, 2);
		long bstr = COMex.BSTRFromString(text);
		COM.MoveMemory(pvData + 8, new long[] { bstr }, 8);

        // unaccess data
		hr = COMex.SafeArrayUnaccessData(psaVector);
		if (hr != OLE.S_OK) {
			COMex.SafeArrayDestroy(psaVector);
			throw new JDOMException(hr);
		}

		// write HTML text & carriage return to document
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			throw new JDOMException(DOMException.INVALID_STATE_ERR,
									"Not support interface IIDIHTMLDocument2");
		hr = htmlDocument2.writeln(psaVector);
		htmlDocument2.Release();

		// Destroys the array before the HRESULT check so a failed writeln still frees it and its
		// string.
		COMex.SafeArrayDestroy(psaVector);
		if (hr != OLE.S_OK) {
			throw new JDOMException(hr);
		}
	}


    ///////////////////////////////////////////////////////////
    // HTMLDocument2 Interface (level 0)
    ///////////////////////////////////////////////////////////

    /**
     * Retrieves a collection of all objects in the document with the specified name.
     *
     * @param elementName Required. Specifies a string that contains the name of the object or objects to retrieve in a collection.
     * @return Retrieves a collection of all objects in the document.
     */
	public NodeList getElementsByName(String elementName)
	{
		checkThreadAccess();
		IHTMLDocument3 htmlDocument3 = getHTMLDocument3();
		if (htmlDocument3 == null)
			return null;
		long bstr = COMex.BSTRFromString(elementName);
		// The collection wrapper takes over the out reference. A null result means either a
		// missing interface or a failed call.
		long[] ptr = new long[1];
		int hr = htmlDocument3.getElementsByName(bstr, ptr);
		htmlDocument3.Release();
		COM.SysFreeString(bstr);
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
		}
		return null;
	}

    /**
     * Retrieves the parent window containing the current document or frame.
     *
     * @return Retrieves the parent window that contains the current document.
     */
	public JHTMLWindow getParentWindow()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getParentWindow(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			// The wrapper takes over the out reference. dispatchEvent() relies on this method to
			// reach the window's current event.
			return new JHTMLWindow(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ptr[0])));
        }
		return null;
	}

	// EventTarget
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture)
	{
		checkThreadAccess();
		// A null listener is ignored without creating a sink, and no exception is thrown.
		if (null == listener) {
			return;
		}

		// The map decides which event interface, and therefore which sink, receives the listener.
		// The DISPID stored for the name is the key the sink uses.
		if (htmlDocumentEventsMap.containsKey(type)) {
			Integer eventID = (Integer) htmlDocumentEventsMap.get(type);

			// The sink is created lazily, once per interface. All listeners for that interface
			// share it, so no connection is made until someone actually listens.
			if (null == oleDocEventSink) {
				oleDocEventSink = new JOleEventSink(wrapper, 
							this, EventGuids.DIID_HTMLDocumentEvents);
			}

			oleDocEventSink.addListener(eventID, listener);
		} else if (htmlDocumentEvents2Map.containsKey(type)) {
			Integer eventID = (Integer) htmlDocumentEvents2Map.get(type);

			if (null == oleDocEventSink2) {
				oleDocEventSink2 = new JOleEventSink(wrapper,
						this, EventGuids.DIID_HTMLDocumentEvents2);
			}

			oleDocEventSink2.addListener(eventID, listener);
		} else {
			// An unknown name throws JEventException with code 0 and an empty message. The two
			// maps are the complete list of supported types.
			throw new JEventException((short) 0, "");
		}
	}

	// EventTarget
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture)
	{
		checkThreadAccess();

		if (htmlDocumentEventsMap.containsKey(type)) {
			// No sink means no listener was ever registered for this interface, so removal does
			// nothing.
			if (null == oleDocEventSink) {
				return;
			}

			Integer eventID = (Integer) htmlDocumentEventsMap.get(type);
			oleDocEventSink.removeListener(eventID, listener);

			// When the last listener is gone, the sink is disposed and the field is set back to
			// null, so the next addEventListener builds a fresh sink.
			if (oleDocEventSink.isEmpty()) {
				oleDocEventSink.dispose();
				oleDocEventSink = null;
			}
		} else if (htmlDocumentEvents2Map.containsKey(type)) {
			if (null == oleDocEventSink2) {
				return;
			}
			
			Integer eventID = (Integer) htmlDocumentEvents2Map.get(type);
			oleDocEventSink2.removeListener(eventID, listener);

			if (oleDocEventSink2.isEmpty()) {
				oleDocEventSink2.dispose();
				oleDocEventSink2 = null;
			}
		} else {
			// Unknown names are rejected here exactly as in addEventListener.
			throw new JEventException((short) 0, "");
		}
	}

	// EventTarget
	public boolean dispatchEvent(Event evt) throws EventException
	{
		checkThreadAccess();
		boolean result = false;
		String type = evt.getType();

		if (htmlDocumentEventsMap.containsKey(type)) {
			// Dispatching requires a live sink. With no listener registered for the interface, the
			// call throws instead of returning false.
			if (null == oleDocEventSink) {
				throw new JEventException((short) 0, type);
			}

			Integer eventID = (Integer) htmlDocumentEventsMap.get(type);
			result = oleDocEventSink.dispatchEvent(eventID, evt);

			// This method never returns false. A sink failure throws, so the caller gets either
			// true or an exception.
			if (!result) {
				throw new JEventException((short) 0, type);
			}
			result = true;
		} else if (htmlDocumentEvents2Map.containsKey(type)) {
			if (null == oleDocEventSink2) {
				throw new JEventException((short) 0, type);
			}

			Integer eventID = (Integer) htmlDocumentEvents2Map.get(type);
			result = oleDocEventSink2.dispatchEvent(eventID, evt);

			if (!result) {
				throw new JEventException((short) 0, type);
			}
			result = true;
		}
		else {
			// A type found in neither map throws with an empty message, unlike the cases above,
			// which carry the type name.
			throw new JEventException((short) 0, "");
		}

		return result;
	}

	// EventTarget
	public synchronized void dispatchEvent() throws EventException
	{
		// Synchronized like the listener methods, so the sink fields are not swapped while this
		// dispatch runs.
		checkThreadAccess();
		JHTMLWindow windowDOM = getParentWindow();
		// Reads the event currently held by the parent window. When it has none, this method does
		// nothing.
		Event event = windowDOM.getEvent();

		if (null != event) {
			// The window's event is copied with this document as its target before dispatch, so
			// listeners on the document receive an event aimed at it.
			Event newEvent = JEvent.createEvent((JEvent) event, this);
			dispatchEvent(newEvent);
		}
	}

	/**
	 * Compares referrer, domain, URL and the outer text of the document
	 * elements of both documents.
	 */
	public boolean equals(JHTMLDocument doc)
	{
		checkThreadAccess();
		String referrer = getReferrer();
		if (referrer == null ? doc.getReferrer() != null : !referrer.equals(doc.getReferrer())) {
			return false;
		}
		if (!getDomain().equals(doc.getDomain())) {
			return false;
		}
		if (!getURL().equals(doc.getURL())) {
			return false;
		}

		Element element1 = getDocumentElement();
		Element element2 = doc.getDocumentElement();

		if (null == element1 && null != element2
				|| null != element1 && null == element2) {
			return false;
		}
		// Two documents that both lack a document element count as equal once referrer, domain and
		// URL have matched.
		if (null == element1 && null == element2) {
			return true;
		}

		// These casts assume the document element is a JHTMLElement.
		String text1 = ((JHTMLElement) element1).getOuterText();
		String text2 = ((JHTMLElement) element2).getOuterText();

		if (!text1.equals(text2)) {
			return false;
		}

		return true;
	}

	/**
	 * Retrieves the element for the specified x- and y-coordinate position.
	 * 
	 * @param x
	 *            Horizontal offset.
	 * @param y
	 *            Vertical offset.
	 * @return The HTML element at the x- and y-coordinate position specified.
	 */
	public Element elementFromPoint(int x, int y)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.elementFromPoint(x, y, ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			IUnknown unknown = new IUnknown(ptr[0]);
			// Same ownership pattern as getActiveElement: the element is built from the pointer,
			// then the out reference is released. Points with no element give null.
			JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, unknown);
			unknown.Release();
			return element;
		}
		return null;
	}

	/**
	 * Executes the cmdID (Command identifier) command.
	 * 
	 * @param cmdID
	 *            Specifies the command identifier to execute.
	 * @return true if the command succeeded else false.
	 */
	public boolean execCommand(String cmdID)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return false;
		long bstr = COMex.BSTRFromString(cmdID);
		// An empty VARIANT goes into the value position. The show-UI flag is 0, meaning false.
		VARIANT2 value = new VARIANT2();
		int[] retVal = new int[1];
		int hr = htmlDocument2.execCommand(bstr, 0, value, retVal);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		value.dispose();
		// A failed call and a command that reports failure both return false.
		if (hr != OLE.S_OK) return false;
		return retVal[0] != 0;
	}

	/**
	 * Executes the cmdID (Command identifier) with parameters command.
	 * 
	 * @param cmdID
	 *            Specifies the command identifier to execute.
	 * @param showUI
	 *            Specifies whether to display a user interface. This parameter can be true to display the user interface, if it is available, or false to suppress it.
	 * @param value
	 *            Specifies the value to assign to the command. If no value is to be passed to the command, this parameter must be an empty string.
	 * @return true if the command succeeded else false.
	 */
	public boolean execCommand(String cmdID, boolean showUI, String value) 
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return false;
		long bstr = COMex.BSTRFromString(cmdID);
		VARIANT2 vt = new VARIANT2(value);
		int[] retVal = new int[1];
		// The flag is passed as a VARIANT_BOOL, -1 or 0. A value of null or "" is passed as given
		// inside the VARIANT.
		int hr = htmlDocument2.execCommand(bstr, showUI? -1: 0, vt, retVal);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		vt.dispose();
		if (hr != OLE.S_OK) return false;
		return retVal[0] != 0;
	}

	/**
	 * Executes the cmdID (Command identifier) command by showing the associated Help.
	 * 
	 * @param cmdID
	 *            Specifies the command identifier to execute.
	 */
	public boolean execCommandShowHelp(String cmdID)
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return false;
		long bstr = COMex.BSTRFromString(cmdID);
		int[] retVal = new int[1];
		int hr = htmlDocument2.execCommandShowHelp(bstr, retVal);
		htmlDocument2.Release();
		COM.SysFreeString(bstr);
		if (hr != OLE.S_OK) return false;
		return retVal[0] != 0;
	}

	/**
	 * Retrieves the IHTMLSelection interface for the Selection object.
	 * 
	 * @return Retrieves a Selection object.
	 */
	public JHTMLSelection getSelection()
	{
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		if (htmlDocument2 == null)
			return null;
		long[] ptr = new long[1];
		int hr = htmlDocument2.getSelection(ptr);
		htmlDocument2.Release();
		if (hr == OLE.S_OK && 0 != ptr[0]) {
			return new JHTMLSelection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,new IUnknown(ptr[0])));
		}
		return null;
	}

	/////////////////// Node Methods /////////////////////////

	public short getNodeType()
	{
		// Reports DOCUMENT_NODE even though the class also implements DocumentFragment, so DOM
		// code treats it as a document.
		return Node.DOCUMENT_NODE;
	}
}
