package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTableSection;
import org.eclipse.swt.internal.ole.win32.IHTMLTableSection2;
import org.eclipse.swt.internal.ole.win32.IHTMLTableSection3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableSectionElement;

/**
 * Java DOM view of a table section (thead, tbody or tfoot) backed by the browser's COM object,
 * including listener registration through lazily created OLE event sinks.
 */
final public class JHTMLTableSectionElement extends JHTMLElement implements HTMLTableSectionElement {
	/**
	 * Event type names mapped to the integer ids passed to the HTMLElementEvents sink. The same id
	 * must be used for a type in addListener, removeListener and dispatchEvent, so changing a
	 * value here changes all three.
	 */
	static private Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Same names and ids for the HTMLElementEvents2 sink. It holds every key of the first map
	 * except "beforeeditfocus".
	 */
	static private Hashtable htmlElementEvents2Map = new Hashtable();
	static {
		htmlElementEventsMap.put("help", new Integer(0x8001000A)); //$NON-NLS-1$
		htmlElementEventsMap.put("click", new Integer(0xFFFFFDA8)); //$NON-NLS-1$
		htmlElementEventsMap.put("dblclick", new Integer(0xFFFFFDA7)); //$NON-NLS-1$
		htmlElementEventsMap.put("keypress", new Integer(0xFFFFFDA5)); //$NON-NLS-1$
		htmlElementEventsMap.put("keydown", new Integer(0xFFFFFDA6)); //$NON-NLS-1$
		htmlElementEventsMap.put("keyup", new Integer(0xFFFFFDA4)); //$NON-NLS-1$
		htmlElementEventsMap.put("mouseout", new Integer(0x80010009)); //$NON-NLS-1$
		htmlElementEventsMap.put("mouseover", new Integer(0x80010008)); //$NON-NLS-1$
		htmlElementEventsMap.put("mousemove", new Integer(0xFFFFFDA2)); //$NON-NLS-1$
		htmlElementEventsMap.put("mousedown", new Integer(0xFFFFFDA3)); //$NON-NLS-1$
		htmlElementEventsMap.put("mouseup", new Integer(0xFFFFFDA1)); //$NON-NLS-1$
		htmlElementEventsMap.put("selectstart", new Integer(0x8001000C)); //$NON-NLS-1$
		htmlElementEventsMap.put("filterchange", new Integer(0x80010011)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragstart", new Integer(0x8001000B)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforeupdate", new Integer(0x80010004)); //$NON-NLS-1$
		htmlElementEventsMap.put("afterupdate", new Integer(0x80010005)); //$NON-NLS-1$
		htmlElementEventsMap.put("errorupdate", new Integer(0x8001000D)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowexit", new Integer(0x80010006)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowenter", new Integer(0x80010007)); //$NON-NLS-1$
		htmlElementEventsMap.put("datasetchanged", new Integer(0x8001000E)); //$NON-NLS-1$
		htmlElementEventsMap.put("dataavailable", new Integer(0x8001000F)); //$NON-NLS-1$
		htmlElementEventsMap.put("datasetcomplete", new Integer(0x80010010)); //$NON-NLS-1$
		htmlElementEventsMap.put("losecapture", new Integer(0x80010012)); //$NON-NLS-1$
		htmlElementEventsMap.put("propertychange", new Integer(0x80010013)); //$NON-NLS-1$
		htmlElementEventsMap.put("scroll", new Integer(0x3F6)); //$NON-NLS-1$ 
		htmlElementEventsMap.put("focus", new Integer(0x80010001)); //$NON-NLS-1$
		htmlElementEventsMap.put("blur", new Integer(0x80010000)); //$NON-NLS-1$
		htmlElementEventsMap.put("resize", new Integer(0x3F8)); //$NON-NLS-1$ 
		htmlElementEventsMap.put("drag", new Integer(0x80010014)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragend", new Integer(0x80010015)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragenter", new Integer(0x80010016)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragover", new Integer(0x80010017)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragleave", new Integer(0x80010018)); //$NON-NLS-1$
		htmlElementEventsMap.put("drop", new Integer(0x80010019)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforecut", new Integer(0x8001001D)); //$NON-NLS-1$
		htmlElementEventsMap.put("cut", new Integer(0x8001001A)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforecopy", new Integer(0x8001001E)); //$NON-NLS-1$
		htmlElementEventsMap.put("copy", new Integer(0x8001001B)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforepaste", new Integer(0x8001001F)); //$NON-NLS-1$
		htmlElementEventsMap.put("paste", new Integer(0x8001001C)); //$NON-NLS-1$
		htmlElementEventsMap.put("contextmenu", new Integer(0x3FF)); //$NON-NLS-1$ 
		htmlElementEventsMap.put("rowsdelete", new Integer(0x80010020)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowsinserted", new Integer(0x80010021)); //$NON-NLS-1$
		htmlElementEventsMap.put("cellchange", new Integer(0x80010022)); //$NON-NLS-1$
		htmlElementEventsMap.put("readystatechange", new Integer(0xFFFFFD9F)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforeeditfocus", new Integer(0x403)); //$NON-NLS-1$ 

		// HTMLElementEvents2
		htmlElementEvents2Map.put("help", new Integer(0x8001000A)); //$NON-NLS-1$
		htmlElementEvents2Map.put("click", new Integer(0xFFFFFDA8)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dblclick", new Integer(0xFFFFFDA7)); //$NON-NLS-1$
		htmlElementEvents2Map.put("keypress", new Integer(0xFFFFFDA5)); //$NON-NLS-1$
		htmlElementEvents2Map.put("keydown", new Integer(0xFFFFFDA6)); //$NON-NLS-1$
		htmlElementEvents2Map.put("keyup", new Integer(0xFFFFFDA4)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mouseout", new Integer(0x80010009)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mouseover", new Integer(0x80010008)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mousemove", new Integer(0xFFFFFDA2)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mousedown", new Integer(0xFFFFFDA3)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mouseup", new Integer(0xFFFFFDA1)); //$NON-NLS-1$
		htmlElementEvents2Map.put("selectstart", new Integer(0x8001000C)); //$NON-NLS-1$
		htmlElementEvents2Map.put("filterchange", new Integer(0x80010011)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragstart", new Integer(0x8001000B)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforeupdate", new Integer(0x80010004)); //$NON-NLS-1$
		htmlElementEvents2Map.put("afterupdate", new Integer(0x80010005)); //$NON-NLS-1$
		htmlElementEvents2Map.put("errorupdate", new Integer(0x8001000D)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowexit", new Integer(0x80010006)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowenter", new Integer(0x80010007)); //$NON-NLS-1$
		htmlElementEvents2Map.put("datasetchanged", new Integer(0x8001000E)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dataavailable", new Integer(0x8001000F)); //$NON-NLS-1$
		htmlElementEvents2Map.put("datasetcomplete", new Integer(0x80010010)); //$NON-NLS-1$
		htmlElementEvents2Map.put("losecapture", new Integer(0x80010012)); //$NON-NLS-1$
		htmlElementEvents2Map.put("propertychange", new Integer(0x80010013)); //$NON-NLS-1$
		htmlElementEvents2Map.put("scroll", new Integer(0x3F6)); //$NON-NLS-1$ 
		htmlElementEvents2Map.put("focus", new Integer(0x80010001)); //$NON-NLS-1$
		htmlElementEvents2Map.put("blur", new Integer(0x80010000)); //$NON-NLS-1$
		htmlElementEvents2Map.put("resize", new Integer(0x3F8)); //$NON-NLS-1$ 
		htmlElementEvents2Map.put("drag", new Integer(0x80010014)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragend", new Integer(0x80010015)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragenter", new Integer(0x80010016)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragover", new Integer(0x80010017)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragleave", new Integer(0x80010018)); //$NON-NLS-1$
		htmlElementEvents2Map.put("drop", new Integer(0x80010019)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforecut", new Integer(0x8001001D)); //$NON-NLS-1$
		htmlElementEvents2Map.put("cut", new Integer(0x8001001A)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforecopy", new Integer(0x8001001E)); //$NON-NLS-1$
		htmlElementEvents2Map.put("copy", new Integer(0x8001001B)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforepaste", new Integer(0x8001001F)); //$NON-NLS-1$
		htmlElementEvents2Map.put("paste", new Integer(0x8001001C)); //$NON-NLS-1$
		htmlElementEvents2Map.put("contextmenu", new Integer(0x3FF)); //$NON-NLS-1$ 
		htmlElementEvents2Map.put("rowsdelete", new Integer(0x80010020)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowsinserted", new Integer(0x80010021)); //$NON-NLS-1$
		htmlElementEvents2Map.put("cellchange", new Integer(0x80010022)); //$NON-NLS-1$
		htmlElementEvents2Map.put("readystatechange", new Integer(0xFFFFFD9F)); //$NON-NLS-1$
	}
	/**
	 * Created on the first listener for a type in the first map, then disposed and set back to
	 * null when its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Created on the first listener for a type in the second map, under the same rules as
	 * oleEventSink.
	 */
	private JOleEventSink oleEventSink2;
/**
 * Registers a listener with the sink for the type's map and ignores useCapture. The first map is
 * checked first, so a type present in both maps is always bound to the HTMLElementEvents sink.
 */
public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
	checkThreadAccess();
	// A null listener is ignored, so it never causes a sink to be created.
	if (listener == null) return;
	if (htmlElementEventsMap.containsKey(type)) {
		Integer id = (Integer)htmlElementEventsMap.get(type);
		if (oleEventSink == null) {
			oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
		}
		oleEventSink.addListener(id, listener);
		return;
	}
	if (htmlElementEvents2Map.containsKey(type)) {
		Integer id = (Integer)htmlElementEvents2Map.get(type);
		if (oleEventSink2 == null) {
			oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
		}
		oleEventSink2.addListener(id, listener);
		return;
	}
	// A type in neither map is rejected with code 0 and an empty message.
	throw new JEventException((short) 0, ""); //$NON-NLS-1$
}
/**
 * Mirrors addEventListener, so the lookup order must stay the same or a listener would be removed
 * from the wrong sink.
 */
public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
	checkThreadAccess();
	if (htmlElementEventsMap.containsKey(type)) {
		// No sink means nothing was ever registered for this map, so removal quietly does nothing.
		if (oleEventSink == null) return;
		Integer id = (Integer)htmlElementEventsMap.get(type);
		oleEventSink.removeListener(id, listener);
		// Releasing the sink once it is empty lets the next add start with a new one.
		if (oleEventSink.isEmpty()) {
			oleEventSink.dispose();
			oleEventSink = null;
		}
		return;
	}
	if (htmlElementEvents2Map.containsKey(type)) {
		if (oleEventSink2 == null) return;
		Integer id = (Integer)htmlElementEvents2Map.get(type);
		oleEventSink2.removeListener(id, listener);
		if (oleEventSink2.isEmpty()) {
			oleEventSink2.dispose();
			oleEventSink2 = null;
		}
		return;
	}
	throw new JEventException((short) 0, ""); //$NON-NLS-1$
}
/**
 * Fires the event through the same sink and id that addEventListener would use. Unlike add and
 * remove, this method is not synchronized.
 */
public boolean dispatchEvent(Event event) throws EventException {
	checkThreadAccess();
	String type = event.getType();
	if (htmlElementEventsMap.containsKey(type)) {
		// Dispatching a known type with no listener registered is an error and does not return
		// false. The exception message carries the type.
		if (oleEventSink == null) throw new JEventException((short) 0, type);
		Integer id = (Integer)htmlElementEventsMap.get(type);
		// When the sink reports failure, an exception is thrown, so a normal return is always
		// true.
		if (!oleEventSink.dispatchEvent(id, event)) throw new JEventException((short) 0, type);
		return true;
	}
	if (htmlElementEvents2Map.containsKey(type)) {
		if (oleEventSink2 == null) throw new JEventException((short) 0, type);
		Integer id = (Integer)htmlElementEvents2Map.get(type);
		if (!oleEventSink2.dispatchEvent(id, event)) throw new JEventException((short) 0, type);
		return true;
	}
	// An unknown type fails with an empty message, the same as in add and remove.
	throw new JEventException((short) 0, ""); //$NON-NLS-1$
}

JHTMLTableSectionElement(IUnknownWrapper wrapper) {
	super(wrapper);
}

/**
 * Returns null when the element does not support IHTMLTableSection. On success the caller owns the
 * reference and must Release it.
 */
private IHTMLTableSection getHTMLTableSection() {
	long[] handle = new long[1];
	IUnknown unknown = getIUnknown();
	int result = unknown.QueryInterface(IHTMLTableSection.IIDIHTMLTableSection, handle);
	if (result == COM.S_OK) {
		return new IHTMLTableSection(handle[0]);
	}
	return null;
}

/**
 * Gives access to moveRow. Its null and ownership rules match getHTMLTableSection.
 */
private IHTMLTableSection2 getHTMLTableSection2() {
	long[] handle = new long[1];
	IUnknown unknown = getIUnknown();
	int result = unknown.QueryInterface(IHTMLTableSection2.IIDIHTMLTableSection2, handle);
	if (result == COM.S_OK) {
		return new IHTMLTableSection2(handle[0]);
	}
	return null;
}

/**
 * Gives access to ch and chOff. Its null and ownership rules match getHTMLTableSection.
 */
private IHTMLTableSection3 getHTMLTableSection3() {
	long[] handle = new long[1];
	IUnknown unknown = getIUnknown();
	int result = unknown.QueryInterface(IHTMLTableSection3.IIDIHTMLTableSection3, handle);
	if (result == COM.S_OK) {
		return new IHTMLTableSection3(handle[0]);
	}
	return null;
}

/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Sets or retrieves a value that indicates the table alignment. Can be one of the following: [left | center | right]. NULL by default.
 */
public String getAlign() {
	checkThreadAccess();
	IHTMLTableSection htmlTableSection = getHTMLTableSection();
	long[] bstr = new long[1];
	int result = htmlTableSection.getAlign(bstr);
	// The interface is released before the result is checked. The returned BSTR is a separate
	// allocation and stays valid.
	htmlTableSection.Release();
	// A failed call and a null BSTR both map to null. Only a successful, non-null BSTR is
	// converted and then freed.
	if (result != COM.S_OK || 0 == bstr[0]) return null;
	String align = COMex.StringFromBSTR(bstr[0]);
	// Freed after the copy into a Java String, so the returned value does not depend on the native
	// buffer.
	COM.SysFreeString(bstr[0]);
	return align;
}
/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Sets or retrieves a value that indicates the table alignment. Can be one of the following: [left | center | right]. NULL by default.
 */
public void setAlign(String align) {
	checkThreadAccess();
	IHTMLTableSection htmlTableSection = getHTMLTableSection();
	// This BSTR is owned here and freed after the call. The call's result is not examined.
	long bstr = COMex.BSTRFromString(align);
	htmlTableSection.setAlign(bstr);
	htmlTableSection.Release();
	COM.SysFreeString(bstr);
}

/*
 * Sets or retrieves the background color behind the data.
 */
public String getBgColor() {
	checkThreadAccess();
	IHTMLTableSection htmlTableSection = getHTMLTableSection();
	VARIANT2 vBgColor = new VARIANT2();
	int result = htmlTableSection.getBgColor(vBgColor.pData);
	htmlTableSection.Release();
	// The VARIANT2 must be disposed on the failure path as well as the success path.
	if (result != COM.S_OK) {
		vBgColor.dispose();
		return null;
	}
	Variant2 variant2 = new Variant2();
	// The variant data is read into a Variant2 before dispose, because dispose invalidates
	// vBgColor.pData.
	variant2.setData(vBgColor.pData);
	String bgColor = variant2.getString();
	vBgColor.dispose();
	return bgColor;
}
/*
 * Sets or retrieves the background color behind the data.
 */
public void setBgColor(String bgColor) {
	checkThreadAccess();
	IHTMLTableSection htmlTableSection = getHTMLTableSection();
	// The string goes in as a VARIANT, which is disposed once the setter returns.
	VARIANT2 vBgColor = new VARIANT2(bgColor);
	htmlTableSection.setBgColor(vBgColor);
	htmlTableSection.Release();
	vBgColor.dispose();
}

/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Sets or determines whether the column aligns on a specific character.
 */
public String getCh() {
	checkThreadAccess();
	// ch is read from IHTMLTableSection3, not from IHTMLTableSection.
	IHTMLTableSection3 htmlTableSection = getHTMLTableSection3();
	long[] bstr = new long[1];
	int result = htmlTableSection.getCh(bstr);
	htmlTableSection.Release();
	// The null and free rules match getAlign.
	if (result != COM.S_OK || 0 == bstr[0]) return null;
	String ch = COMex.StringFromBSTR(bstr[0]);
	COM.SysFreeString(bstr[0]);
	return ch;
}
/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Sets or determines whether the column aligns on a specific character.
 */
public void setCh(String ch) {
	checkThreadAccess();
	IHTMLTableSection3 htmlTableSection = getHTMLTableSection3();
	long bstr = COMex.BSTRFromString(ch);
	htmlTableSection.setCh(bstr);
	htmlTableSection.Release();
	COM.SysFreeString(bstr);
}

/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Determines whether the horizontal offset from the default position for column text aligned on a specific character.
 */
public String getChOff() {
	checkThreadAccess();
	// chOff also comes from IHTMLTableSection3.
	IHTMLTableSection3 htmlTableSection = getHTMLTableSection3();
	long[] bstr = new long[1];
	int result = htmlTableSection.getChOff(bstr);
	htmlTableSection.Release();
	if (result != COM.S_OK || 0 == bstr[0]) return null;
	String chOff = COMex.StringFromBSTR(bstr[0]);
	COM.SysFreeString(bstr[0]);
	return chOff;
}
/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Determines whether the horizontal offset from the default position for column text aligned on a specific character.
 */
public void setChOff(String chOff) {
	checkThreadAccess();
	IHTMLTableSection3 htmlTableSection = getHTMLTableSection3();
	long bstr = COMex.BSTRFromString(chOff);
	htmlTableSection.setChOff(bstr);
	htmlTableSection.Release();
	COM.SysFreeString(bstr);
}

/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Sets or retrieves whether the contents of the object are aligned with the top, center or text.
 */
public String getVAlign() {
	checkThreadAccess();
	IHTMLTableSection htmlTableSection = getHTMLTableSection();
	long[] bstr = new long[1];
	int result = htmlTableSection.getVAlign(bstr);
	htmlTableSection.Release();
	if (result != COM.S_OK || 0 == bstr[0]) return null;
	String vAlign = COMex.StringFromBSTR(bstr[0]);
	COM.SysFreeString(bstr[0]);
	return vAlign;
}
/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Sets or retrieves whether the contents of the object are aligned with the top, center or text.
 */
public void setVAlign(String vAlign) {
	checkThreadAccess();
	IHTMLTableSection htmlTableSection = getHTMLTableSection();
	long bstr = COMex.BSTRFromString(vAlign);
	htmlTableSection.setVAlign(bstr);
	htmlTableSection.Release();
	COM.SysFreeString(bstr);
}
/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Retrieves a collection of rows in the table section.
 */
public HTMLCollection getRows() {
	checkThreadAccess();
	IHTMLTableSection htmlTableSection = getHTMLTableSection();
	long[] ppdisp = new long[1];
	int result = htmlTableSection.getRows(ppdisp);
	htmlTableSection.Release();
	// A failed call or a null collection pointer returns null and no wrapper is built.
	if (result != COM.S_OK || 0 == ppdisp[0]) return null;
	// The reference returned by getRows is handed to the wrapper without an extra AddRef, so it
	// must not also be released here.
	final IUnknownWrapper unknownWrapper = IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ppdisp[0]));
	return new JHTMLElementCollection(unknownWrapper);
}
/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Creates a new row (TR) in the table, and adds it to the rows collection.
 */
public HTMLElement insertRow(int index) throws DOMException {
	checkThreadAccess();
	IHTMLTableSection htmlTableSection = getHTMLTableSection();
	long[] ppTR = new long[1];
	int result = htmlTableSection.insertRow(index, ppTR);
	htmlTableSection.Release();
	// A failed HRESULT becomes a JDOMException. The failure code is passed to the exception
	// unchanged, so no index check is made here.
	if (result != COM.S_OK) {
		throw new JDOMException(result);
	}
	// Success with a null row pointer returns null and does not throw.
	if (0 == ppTR[0]) return null;
	IUnknown unknown = new IUnknown(ppTR[0]);
	JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, unknown);
	// The reference from insertRow is released here after the element wrapper is built, so the
	// element must hold its own reference.
	unknown.Release();
	return element;
}
/* (non-Javadoc)
 * @see org.w3c.dom.html.HTMLTableSectionElement
 * 
 * Deletes a row from the table section.
 */
public void deleteRow(int index) throws DOMException {
	checkThreadAccess();
	IHTMLTableSection htmlTableSection = getHTMLTableSection();
	// Index validation is left to the COM call. Any failure code surfaces as a JDOMException.
	int result = htmlTableSection.deleteRow(index);
	htmlTableSection.Release();
	if (result != COM.S_OK) {
		throw new JDOMException(result);
	}
}

/**
 * Relocates a row.
 *
 * @param fromIndex The index of the row where the move operation will take place.
 * @param toIndex The index of the row where the move operation will end. The index is zero-based.
 * @return The moved element.
 */
public HTMLElement moveRow(int fromIndex, int toIndex) throws DOMException {
	checkThreadAccess();
	// moveRow exists only on IHTMLTableSection2.
	IHTMLTableSection2 htmlTableSection = getHTMLTableSection2();
	long[] ppToRow = new long[1];
	int result = htmlTableSection.moveRow(fromIndex, toIndex, ppToRow);
	htmlTableSection.Release();
	if (result != COM.S_OK) {
		throw new JDOMException(result);
	}
	if (0 == ppToRow[0]) return null;
	IUnknown unknown = new IUnknown(ppToRow[0]);
	JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, unknown);
	// As in insertRow, the out reference is released once the wrapper exists.
	unknown.Release();
	return element;
}

}
