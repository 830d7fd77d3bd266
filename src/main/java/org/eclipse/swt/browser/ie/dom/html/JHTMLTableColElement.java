/*
 * Wraps an Internet Explorer table column element as a W3C DOM HTMLTableColElement. Each attribute
 * getter and setter queries IHTMLTableCol or IHTMLTableCol2 from the wrapped IUnknown, makes one
 * call, and releases the interface. It then converts between Java strings and BSTRs or VARIANTs,
 * freeing the native memory afterwards. Event listeners are looked up by name in two static
 * name-to-ID tables and registered on one of two OLE event sinks. Each sink is created on first
 * use and disposed once removal leaves it empty. Every public method starts with
 * checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCol;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCol2;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLTableColElement;

public final class JHTMLTableColElement extends JHTMLElement implements
	HTMLTableColElement {

    /**
     * Maps DOM event names to the Integer IDs handed to the HTMLElementEvents sink. It is filled
     * once in the static initializer and only read afterwards by the three event methods.
     */
    static private java.util.Hashtable htmlElementEventsMap = new java.util.Hashtable();
    /**
     * Maps event names to the IDs handed to the HTMLElementEvents2 sink. It holds the same names
     * and IDs as the first map, except beforeeditfocus.
     */
    static private java.util.Hashtable htmlElementEvents2Map = new java.util.Hashtable();
    static {
	/* htmlElementEventsMap: this is the set of event names that are
	 * dispatched with the HTMLElementEvents DIID sink.
	 */

	// help event.
	htmlElementEventsMap.put("help", new Integer(-2147418102));

	// DOM level 1 UI events.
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

	// IE-proprietary DOM level 0 mouse events.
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

	// OLE property change event
	htmlElementEventsMap.put("propertychange", new Integer(-2147418093));

	// Misc events.
	htmlElementEventsMap.put("scroll", new Integer(1014));

	// DOM Level 2 UI events.
	htmlElementEventsMap.put("focus", new Integer(-2147418111));
	htmlElementEventsMap.put("blur", new Integer(-2147418112));
	htmlElementEventsMap.put("resize", new Integer(1016));

	// Drag events.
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

	/* htmlElementEvents2Map: this is the set of event names that are
	 * dispatched with the HTMLElementEvents2 DIID sink.
	 */

	// help event.
	htmlElementEvents2Map.put("help", new Integer(-2147418102));

	// DOM level 1 UI events.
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

	// IE-proprietary DOM level 0 mouse events.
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

	// OLE property change event
	htmlElementEvents2Map.put("propertychange", new Integer(-2147418093));

	// Misc events.
	htmlElementEvents2Map.put("scroll", new Integer(1014));

	// DOM Level 2 UI events.
	htmlElementEvents2Map.put("focus", new Integer(-2147418111));
	htmlElementEvents2Map.put("blur", new Integer(-2147418112));
	htmlElementEvents2Map.put("resize", new Integer(1016));

	// Drag events.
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

    /*******************************************************************
     * EVENT SUPPORT
     *******************************************************************/

    private JOleEventSink oleEventSink, oleEventSink2;

    /**
     * Registers the listener under the event's ID on the sink for the first map that contains the
     * type. The sink is created on first use, so an element with no listeners holds no sink. A
     * null listener returns before the type is checked, so it never throws. An unrecognized type
     * with a real listener throws JEventException with code 0 and an empty message. useCapture is
     * not used.
     */
    public synchronized void addEventListener(String type,
	    EventListener listener, boolean useCapture) {
	checkThreadAccess();

	if (listener == null)
	    return;

	// The first map is checked before the second, so a name present in both, such as click, goes
	// to oleEventSink.
	if (htmlElementEventsMap.containsKey(type)) {
	    Integer eventID = (Integer) htmlElementEventsMap.get(type);
	    if (oleEventSink == null)
		oleEventSink = new JOleEventSink(wrapper, this,
			EventGuids.DIID_HTMLElementEvents);
	    oleEventSink.addListener(eventID, listener);
	} else if (htmlElementEvents2Map.containsKey(type)) {
	    Integer eventID = (Integer) htmlElementEvents2Map.get(type);
	    if (oleEventSink2 == null)
		oleEventSink2 = new JOleEventSink(wrapper, this,
			EventGuids.DIID_HTMLElementEvents2);
	    oleEventSink2.addListener(eventID, listener);
	} else
	    throw new JEventException((short) 0, "");
    }

    /**
     * Mirrors addEventListener. If the matching sink was never created, nothing happens. Otherwise
     * the listener is removed, and a sink left with no listeners is disposed and its field
     * cleared. Unknown types throw JEventException with an empty message, and useCapture is not
     * used.
     */
    public synchronized void removeEventListener(String type,
	    EventListener listener, boolean useCapture) {
	checkThreadAccess();

	if (htmlElementEventsMap.containsKey(type)) {
	    if (oleEventSink == null)
		return;
	    Integer eventID = (Integer) htmlElementEventsMap.get(type);
	    oleEventSink.removeListener(eventID, listener);
	    // Clearing the field after dispose matters because addEventListener only creates a sink
	    // when the field is null. The next add for this map therefore builds a fresh sink instead
	    // of reusing a disposed one.
	    if (oleEventSink.isEmpty()) {
		oleEventSink.dispose();
		oleEventSink = null;
	    }
	} else if (htmlElementEvents2Map.containsKey(type)) {
	    if (oleEventSink2 == null)
		return;
	    Integer eventID = (Integer) htmlElementEvents2Map.get(type);
	    oleEventSink2.removeListener(eventID, listener);
	    if (oleEventSink2.isEmpty()) {
		oleEventSink2.dispose();
		oleEventSink2 = null;
	    }
	} else
	    throw new JEventException((short) 0, "");

    }

    /**
     * Dispatches evt through the sink chosen by its type and returns true only when the sink
     * reports success. The method never returns false: a missing sink or a false result throws
     * JEventException carrying the type. A sink is missing when no listener was added for that
     * map, or when all its listeners were removed. An unknown type throws with an empty message.
     */
    public boolean dispatchEvent(Event evt) throws EventException {

	checkThreadAccess();

	// evt must be non-null, since getType is called before any other check.
	String type = evt.getType();

	if (htmlElementEventsMap.containsKey(type)) {
	    if (oleEventSink == null)
		throw new JEventException((short) 0, type);
	    Integer eventID = (Integer) htmlElementEventsMap.get(type);
	    if (oleEventSink.dispatchEvent(eventID, evt))
		return true;
	    else
		throw new JEventException((short) 0, type);
	} else if (htmlElementEvents2Map.containsKey(type)) {
	    if (oleEventSink2 == null)
		throw new JEventException((short) 0, type);
	    Integer eventID = (Integer) htmlElementEvents2Map.get(type);
	    if (oleEventSink2.dispatchEvent(eventID, evt))
		return true;
	    else
		throw new JEventException((short) 0, type);
	} else
	    throw new JEventException((short) 0, "");
    }

    /**
     * Package-private, so instances come only from code in this package. The wrapper field and
     * getIUnknown used throughout are inherited from JHTMLElement.
     */
    JHTMLTableColElement(IUnknownWrapper wrapper) {
	super(wrapper);
    }

    /**
     * Obtains the HTMLTableCol interface for the HTMLTableColElement.
     *
     * @return The HTMLTableCol interface for the HTMLTableColElement, or
     *         null if it cannot be obtained.
     */
    private IHTMLTableCol getHTMLTableCol() {
	// QueryInterface writes the interface pointer into slot 0 of this one-element array. On any
	// result other than S_OK, null is returned and there is nothing to release. A non-null result
	// holds a reference that the caller must Release.
	long[] tableColArray = new long[1];
	int result = this.getIUnknown().QueryInterface(
		IHTMLTableCol.IIDIHTMLTableCol, tableColArray);
	if (result != COM.S_OK)
	    return null;
	return new IHTMLTableCol(tableColArray[0]);
    }

    /**
     * Obtains the HTMLTableCol2 interface for the HTMLTableColElement.
     *
     * @return The HTMLTableCol2 interface for the HTMLTableColElement, or
     *         null if it cannot be obtained.
     */
    private IHTMLTableCol2 getHTMLTableCol2() {
	// Same pattern as getHTMLTableCol, but for IHTMLTableCol2, which provides ch and chOff. The
	// caller owns and must Release the returned reference.
	long[] tableColArray = new long[1];
	int result = this.getIUnknown().QueryInterface(
		IHTMLTableCol2.IIDIHTMLTableCol2, tableColArray);
	if (result != COM.S_OK)
	    return null;
	return new IHTMLTableCol2(tableColArray[0]);
    }

    /**
     * Reads align as a BSTR. The interface is released right after the call, before conversion,
     * since only the BSTR is still needed. Returns null when the call fails or yields a null BSTR.
     * Otherwise the text is copied into a Java string and the BSTR freed, because the caller owns
     * it.
     */
    public String getAlign() {
	checkThreadAccess();
	IHTMLTableCol htmlTableCol = getHTMLTableCol();
	long[] bstrArray = new long[1];
	int result = htmlTableCol.getAlign(bstrArray);
	htmlTableCol.Release();
	if (result == COM.S_OK && 0 != bstrArray[0]) {
	    String align = COMex.StringFromBSTR(bstrArray[0]);
	    COM.SysFreeString(bstrArray[0]);
	    return align;
	} else
	    return null;
    }

    /**
     * Converts align to a newly allocated BSTR and passes it in, then frees it after the call; the
     * caller keeps ownership of an input BSTR. The call's HRESULT is not returned to the caller.
     */
    public void setAlign(String align) {
	checkThreadAccess();
	IHTMLTableCol htmlTableCol = getHTMLTableCol();
	long bstr = COMex.BSTRFromString(align);
	htmlTableCol.setAlign(bstr);
	htmlTableCol.Release();
	COM.SysFreeString(bstr);
    }

    /**
     * Same BSTR read and free sequence as getAlign, but through IHTMLTableCol2. Returns null on a
     * failed call or a null BSTR.
     */
    public String getCh() {
	checkThreadAccess();
	IHTMLTableCol2 htmlTableCol2 = getHTMLTableCol2();
	long[] bstrArray = new long[1];
	int result = htmlTableCol2.getCh(bstrArray);
	htmlTableCol2.Release();
	if (result == COM.S_OK && 0 != bstrArray[0]) {
	    String ch = COMex.StringFromBSTR(bstrArray[0]);
	    COM.SysFreeString(bstrArray[0]);
	    return ch;
	} else
	    return null;
    }

    /**
     * Same allocate, pass, release, free order as setAlign, through IHTMLTableCol2.
     */
    public void setCh(String ch) {
	checkThreadAccess();
	IHTMLTableCol2 htmlTableCol2 = getHTMLTableCol2();
	long bstr = COMex.BSTRFromString(ch);
	htmlTableCol2.setCh(bstr);
	htmlTableCol2.Release();
	COM.SysFreeString(bstr);
    }

    /**
     * Reads chOff through IHTMLTableCol2 with the getAlign pattern, returning null on failure or a
     * null BSTR.
     */
    public String getChOff() {
	checkThreadAccess();
	IHTMLTableCol2 htmlTableCol2 = getHTMLTableCol2();
	long[] bstrArray = new long[1];
	int result = htmlTableCol2.getChOff(bstrArray);
	htmlTableCol2.Release();
	if (result == COM.S_OK && 0 != bstrArray[0]) {
	    String chOff = COMex.StringFromBSTR(bstrArray[0]);
	    COM.SysFreeString(bstrArray[0]);
	    return chOff;
	} else
	    return null;
    }

    /**
     * Writes chOff through IHTMLTableCol2. The BSTR is freed only after the call, since the callee
     * reads it during the call.
     */
    public void setChOff(String chOff) {
	checkThreadAccess();
	IHTMLTableCol2 htmlTableCol2 = getHTMLTableCol2();
	long bstr = COMex.BSTRFromString(chOff);
	htmlTableCol2.setChOff(bstr);
	htmlTableCol2.Release();
	COM.SysFreeString(bstr);
    }

    /**
     * Returns 0 when the COM call fails, so callers cannot tell a failed read from a reported span
     * of 0.
     */
    public int getSpan() {
	checkThreadAccess();
	IHTMLTableCol htmlTableCol = getHTMLTableCol();
	int[] spanValue = new int[1];
	int result = htmlTableCol.getSpan(spanValue);
	htmlTableCol.Release();
	if (result != COM.S_OK)
	    return 0;
	return spanValue[0];
    }

    /**
     * The integer goes straight to the COM setter with no range check here, and its result is not
     * returned.
     */
    public void setSpan(int span) {
	checkThreadAccess();
	IHTMLTableCol htmlTableCol = getHTMLTableCol();
	htmlTableCol.setSpan(span);
	htmlTableCol.Release();
    }

    /**
     * vAlign follows the getAlign pattern on IHTMLTableCol: null on failure or a null BSTR,
     * otherwise a Java copy with the BSTR freed.
     */
    public String getVAlign() {
	checkThreadAccess();
	IHTMLTableCol htmlTableCol = getHTMLTableCol();
	long[] bstrArray = new long[1];
	int result = htmlTableCol.getVAlign(bstrArray);
	htmlTableCol.Release();
	if (result == COM.S_OK && 0 != bstrArray[0]) {
	    String vAlign = COMex.StringFromBSTR(bstrArray[0]);
	    COM.SysFreeString(bstrArray[0]);
	    return vAlign;
	} else
	    return null;
    }

    /**
     * Allocates a BSTR for vAlign, passes it, releases the interface, then frees the BSTR.
     */
    public void setVAlign(String vAlign) {
	checkThreadAccess();
	IHTMLTableCol htmlTableCol = getHTMLTableCol();
	long bstr = COMex.BSTRFromString(vAlign);
	htmlTableCol.setVAlign(bstr);
	htmlTableCol.Release();
	COM.SysFreeString(bstr);
    }

    /**
     * Width comes back as a VARIANT rather than a BSTR, so it is written into the native buffer
     * pData of a VARIANT2.
     */
    public String getWidth() {
	checkThreadAccess();
	IHTMLTableCol htmlTableCol = getHTMLTableCol();
	VARIANT2 varWidth = new VARIANT2();
	int result = htmlTableCol.getWidth(varWidth.pData);
	htmlTableCol.Release();
	// On failure the VARIANT2 is still disposed, so its native buffer is freed on both paths.
	if (result != COM.S_OK) {
	    varWidth.dispose();
	    return null;
	} else {
	    // Extract String value from varWidth.
	    Variant2 extractedVariant = new Variant2();
	    // Variant2 reads its data from pData, and getString returns it as a Java string. varWidth
	    // is disposed only after this read, since the read goes through its buffer.
	    extractedVariant.setData(varWidth.pData);
	    String extractedValue = extractedVariant.getString();
	    varWidth.dispose();
	    return extractedValue;
	}
    }

    /**
     * Wraps width in a VARIANT2 for the call, then releases the interface and disposes the
     * VARIANT2. This frees the native copy once the setter has returned.
     */
    public void setWidth(String width) {
	checkThreadAccess();
	IHTMLTableCol htmlTableCol = getHTMLTableCol();
	VARIANT2 varWidth = new VARIANT2(width);
	htmlTableCol.setWidth(varWidth);
	htmlTableCol.Release();
	varWidth.dispose();
    }

}
