/*
 * Exposes a native Internet Explorer table element through the W3C DOM HTMLTableElement interface
 * by passing each property and table operation to the element's COM table interfaces. A typical
 * accessor queries IHTMLTable, IHTMLTable2 or IHTMLTable3 from the wrapped IUnknown, makes one
 * call, releases that interface, and turns any BSTR or VARIANT result into a Java String or int,
 * freeing the native buffer. Captions, sections, rows and collections come back as new DOM objects
 * built on the same parent wrapper. DOM event types go through two static tables that map them to
 * numeric ids, and then to one of two event sinks that are created when first needed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTable;
import org.eclipse.swt.internal.ole.win32.IHTMLTable2;
import org.eclipse.swt.internal.ole.win32.IHTMLTable3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableCaptionElement;
import org.w3c.dom.html.HTMLTableElement;
import org.w3c.dom.html.HTMLTableSectionElement;

/**
 * Keeps no table data of its own apart from the two event sinks, so each property read or write
 * goes to the native element at the moment it is called.
 */
public final class JHTMLTableElement
	extends JHTMLControlElement
	implements HTMLTableElement
{
	/* this table maps the DOM event types to the Win32 event IDs. */
	private static Hashtable htmlTableEventsMap = new Hashtable();
	/**
	 * Second lookup table, checked only when a type is missing from htmlTableEventsMap; a type
	 * found here is bound to the DIID_HTMLTableEvents2 sink instead of the first one.
	 */
	private static Hashtable htmlTableEvents2Map = new Hashtable();
	static {
		htmlTableEventsMap.put("help",               new Integer(-2147418102));
		htmlTableEventsMap.put("click",              new Integer(-600));
		htmlTableEventsMap.put("dblclick",           new Integer(-601));
		htmlTableEventsMap.put("keypress",           new Integer(-603));
		htmlTableEventsMap.put("keydown",            new Integer(-602));
		htmlTableEventsMap.put("keyup",              new Integer(-604));
		htmlTableEventsMap.put("mouseout",           new Integer(-2147418103));
		htmlTableEventsMap.put("mouseover",          new Integer(-2147418104));
		htmlTableEventsMap.put("mousemove",          new Integer(-606));
		htmlTableEventsMap.put("mousedown",          new Integer(-605));
		htmlTableEventsMap.put("mouseup",            new Integer(-607));
		htmlTableEventsMap.put("selectstart",        new Integer(-2147418100));
		htmlTableEventsMap.put("filterchange",       new Integer(-2147418095));
		htmlTableEventsMap.put("dragstart",          new Integer(-2147418101));
		htmlTableEventsMap.put("beforeupdate",       new Integer(-2147418108));
		htmlTableEventsMap.put("afterupdate",        new Integer(-2147418107));
		htmlTableEventsMap.put("errorupdate",        new Integer(-2147418099));
		htmlTableEventsMap.put("rowexit",            new Integer(-2147418106));
		htmlTableEventsMap.put("rowenter",           new Integer(-2147418105));
		htmlTableEventsMap.put("datasetchanged",     new Integer(-2147418098));
		htmlTableEventsMap.put("dataavailable",      new Integer(-2147418097));
		htmlTableEventsMap.put("datasetcomplete",    new Integer(-2147418096));
		htmlTableEventsMap.put("losecapture",        new Integer(-2147418094));
		htmlTableEventsMap.put("propertychange",     new Integer(-2147418093));
		htmlTableEventsMap.put("scroll",             new Integer(1014));
		htmlTableEventsMap.put("focus",              new Integer(-2147418111));
		htmlTableEventsMap.put("blur",               new Integer(-2147418112));
		htmlTableEventsMap.put("resize",             new Integer(1016));
		htmlTableEventsMap.put("drag",               new Integer(-2147418092));
		htmlTableEventsMap.put("dragend",            new Integer(-2147418091));
		htmlTableEventsMap.put("dragenter",          new Integer(-2147418090));
		htmlTableEventsMap.put("dragover",           new Integer(-2147418089));
		htmlTableEventsMap.put("dragleave",          new Integer(-2147418088));
		htmlTableEventsMap.put("drop",               new Integer(-2147418087));
		htmlTableEventsMap.put("beforecut",          new Integer(-2147418083));
		htmlTableEventsMap.put("cut",                new Integer(-2147418086));
		htmlTableEventsMap.put("beforecopy",         new Integer(-2147418082));
		htmlTableEventsMap.put("copy",               new Integer(-2147418085));
		htmlTableEventsMap.put("beforepaste",        new Integer(-2147418081));
		htmlTableEventsMap.put("paste",              new Integer(-2147418084));
		htmlTableEventsMap.put("contextmenu",        new Integer(1023));
		htmlTableEventsMap.put("rowsdelete",         new Integer(-2147418080));
		htmlTableEventsMap.put("rowsinserted",       new Integer(-2147418079));
		htmlTableEventsMap.put("cellchange",         new Integer(-2147418078));
		htmlTableEventsMap.put("readystatechange",   new Integer(-609));
		// This name appears only in htmlTableEventsMap; htmlTableEvents2Map has no entry for it.
		htmlTableEventsMap.put("beforeeditfocus",    new Integer(1027));
		
		// Entries for the second table; a type is resolved here only if the first table lacks it.
		htmlTableEvents2Map.put("help",               new Integer(-2147418102));
		htmlTableEvents2Map.put("click",              new Integer(-600));
		htmlTableEvents2Map.put("dblclick",           new Integer(-601));
		htmlTableEvents2Map.put("keypress",           new Integer(-603));
		htmlTableEvents2Map.put("keydown",            new Integer(-602));
		htmlTableEvents2Map.put("keyup",              new Integer(-604));
		htmlTableEvents2Map.put("mouseout",           new Integer(-2147418103));
		htmlTableEvents2Map.put("mouseover",          new Integer(-2147418104));
		htmlTableEvents2Map.put("mousemove",          new Integer(-606));
		htmlTableEvents2Map.put("mousedown",          new Integer(-605));
		htmlTableEvents2Map.put("mouseup",            new Integer(-607));
		htmlTableEvents2Map.put("selectstart",        new Integer(-2147418100));
		htmlTableEvents2Map.put("filterchange",       new Integer(-2147418095));
		htmlTableEvents2Map.put("dragstart",          new Integer(-2147418101));
		htmlTableEvents2Map.put("beforeupdate",       new Integer(-2147418108));
		htmlTableEvents2Map.put("afterupdate",        new Integer(-2147418107));
		htmlTableEvents2Map.put("errorupdate",        new Integer(-2147418099));
		htmlTableEvents2Map.put("rowexit",            new Integer(-2147418106));
		htmlTableEvents2Map.put("rowenter",           new Integer(-2147418105));
		htmlTableEvents2Map.put("datasetchanged",     new Integer(-2147418098));
		htmlTableEvents2Map.put("dataavailable",      new Integer(-2147418097));
		htmlTableEvents2Map.put("datasetcomplete",    new Integer(-2147418096));
		htmlTableEvents2Map.put("losecapture",        new Integer(-2147418094));
		htmlTableEvents2Map.put("propertychange",     new Integer(-2147418093));
		htmlTableEvents2Map.put("scroll",             new Integer(1014));
		htmlTableEvents2Map.put("focus",              new Integer(-2147418111));
		htmlTableEvents2Map.put("blur",               new Integer(-2147418112));
		htmlTableEvents2Map.put("resize",             new Integer(1016));
		htmlTableEvents2Map.put("drag",               new Integer(-2147418092));
		htmlTableEvents2Map.put("dragend",            new Integer(-2147418091));
		htmlTableEvents2Map.put("dragenter",          new Integer(-2147418090));
		htmlTableEvents2Map.put("dragover",           new Integer(-2147418089));
		htmlTableEvents2Map.put("dragleave",          new Integer(-2147418088));
		htmlTableEvents2Map.put("drop",               new Integer(-2147418087));
		htmlTableEvents2Map.put("beforecut",          new Integer(-2147418083));
		htmlTableEvents2Map.put("cut",                new Integer(-2147418086));
		htmlTableEvents2Map.put("beforecopy",         new Integer(-2147418082));
		htmlTableEvents2Map.put("copy",               new Integer(-2147418085));
		htmlTableEvents2Map.put("beforepaste",        new Integer(-2147418081));
		htmlTableEvents2Map.put("paste",              new Integer(-2147418084));
		htmlTableEvents2Map.put("contextmenu",        new Integer(1023));
		htmlTableEvents2Map.put("rowsdelete",         new Integer(-2147418080));
		htmlTableEvents2Map.put("rowsinserted",       new Integer(-2147418079));
		htmlTableEvents2Map.put("cellchange",         new Integer(-2147418078));
		htmlTableEvents2Map.put("readystatechange",   new Integer(-609));
	}
	
	/**
	 * Sink for types resolved through htmlTableEventsMap. It stays null until the first such
	 * listener is added and goes back to null when its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for types resolved through htmlTableEvents2Map, with the same create-on-add and
	 * null-on-empty lifecycle as oleEventSink.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Resolves the type in htmlTableEventsMap first, then in htmlTableEvents2Map, and files the
	 * listener in the matching sink under the mapped id. Synchronized so that two threads cannot
	 * both find a sink field null and each create a sink.
	 */
	public synchronized void addEventListener(String type,
                                              EventListener listener,
                                              boolean useCapture)
	{
		checkThreadAccess();
		
		// A null listener returns before any lookup, so even an unknown type raises no exception
		// in that case.
		if (listener == null) return;
		
		if (htmlTableEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlTableEventsMap.get(type);
			// Lazy creation: for example, adding "click" and then "dblclick" builds one sink bound
			// to DIID_HTMLTableEvents, holding listeners under -600 and -601.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTableEvents);
			}
			oleEventSink.addListener(eventId, listener);
			return;
		}
		
		if (htmlTableEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlTableEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTableEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
			return;
		}

		// Reached only when the type is in neither table; the exception has an empty message.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
	
	/**
	 * Mirrors addEventListener: the type is resolved the same way, so the id given to
	 * removeListener matches the one the listener was filed under.
	 */
	public synchronized void removeEventListener(String type,
                                                 EventListener listener,
                                                 boolean useCapture)
	{
		checkThreadAccess();
		
		if (htmlTableEventsMap.containsKey(type)) {
			// With no sink, nothing was registered for this group of types, so the call returns
			// quietly instead of throwing.
			if (oleEventSink == null) return;
			Integer eventId = (Integer)htmlTableEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing the empty sink and clearing the field makes the next add build a fresh
			// sink. For example, after adding and then removing only "click", oleEventSink is null
			// again.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		
		if (htmlTableEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) return;
			Integer eventId = (Integer)htmlTableEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Returns true only when the matching sink accepts the event; every other outcome throws, so
	 * the method never returns false.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		
		String type = event.getType();
		
		if (htmlTableEventsMap.containsKey(type)) {
			// No sink means no listener of this group was ever added. For example, dispatching
			// "click" before any addEventListener throws, with "click" as the message.
			if (oleEventSink == null) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer)htmlTableEventsMap.get(type);
			// A false result from the sink is turned into the same exception, with the event type
			// as its message.
			if (!oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		}
		
		if (htmlTableEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer)htmlTableEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		}
		
		// Unlike the two branches above, an unknown type raises the exception with an empty
		// message, not the type name.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Package-private, so instances are made inside this package; the wrapper passed to super is
	 * the one later used to build the sinks and child elements.
	 */
	JHTMLTableElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Under COM rules QueryInterface returns a pointer with a reference already added, so each
	 * caller releases the interface after its single call. Any result other than S_OK gives null.
	 */
	private IHTMLTable getHTMLTable() {
		long[] ppvObject = new long[1];
		if (getIUnknown().QueryInterface(IHTMLTable.IIDIHTMLTable, ppvObject) == COM.S_OK) {
			return new IHTMLTable(ppvObject[0]);
		}
		return null;
	}

	/**
	 * Same lookup as getHTMLTable, for the second table interface used by cells, moveRow,
	 * firstPage and lastPage.
	 */
	private IHTMLTable2 getHTMLTable2() {
		long[] ppvObject = new long[1];
		if (getIUnknown().QueryInterface(IHTMLTable2.IIDIHTMLTable2, ppvObject) == COM.S_OK) {
			return new IHTMLTable2(ppvObject[0]);
		}
		return null;
	}

	/**
	 * Same lookup for the third table interface, used only for the summary property.
	 */
	private IHTMLTable3 getHTMLTable3() {
		long[] ppvObject = new long[1];
		if (getIUnknown().QueryInterface(IHTMLTable3.IIDIHTMLTable3, ppvObject) == COM.S_OK) {
			return new IHTMLTable3(ppvObject[0]);
		}
		return null;
	}

	/**
	 * The table interface is released before rc is checked, so its reference is dropped on every
	 * path. A null result covers both a failed call and a zero pointer.
	 */
	public HTMLTableCaptionElement getCaption() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppCaption = new long[1];
		int rc = htmlTable.getCaption(ppCaption);
		htmlTable.Release();
		
		if (rc != COM.S_OK || 0 == ppCaption[0]) return null;
		
		// The caption pointer goes to createWrapperWithoutAddRef as it is, and no Release follows
		// here, unlike in moveRow and insertRow.
		return new JHTMLTableCaptionElement(
			IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(ppCaption[0])));
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR; the caption can be changed only through createCaption and
	 * deleteCaption.
	 */
	public void setCaption(HTMLTableCaptionElement caption) {
		throw new JDOMException(
			DOMException.NOT_SUPPORTED_ERR,
			"not implemented");
	}

	/**
	 * Same pattern as getCaption; a head that is present is wrapped as a JHTMLTableSectionElement,
	 * otherwise the result is null.
	 */
	public HTMLTableSectionElement getTHead() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppTHead = new long[1];
		int rc = htmlTable.getTHead(ppTHead);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppTHead[0]) return null;
		
		return new JHTMLTableSectionElement(
			IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(ppTHead[0])));
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR; use createTHead and deleteTHead.
	 */
	public void setTHead(HTMLTableSectionElement THead) {
		throw new JDOMException(
			DOMException.NOT_SUPPORTED_ERR,
			"not implemented");
	}

	/**
	 * Same pattern as getTHead, applied to the table footer.
	 */
	public HTMLTableSectionElement getTFoot() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppTFoot = new long[1];
		int rc = htmlTable.getTFoot(ppTFoot);
		htmlTable.Release();
		
		if (rc != COM.S_OK || 0 == ppTFoot[0]) return null;
		
		return new JHTMLTableSectionElement(
			IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(ppTFoot[0])));
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR; use createTFoot and deleteTFoot.
	 */
	public void setTFoot(HTMLTableSectionElement TFoot) {
		throw new JDOMException(
			DOMException.NOT_SUPPORTED_ERR,
			"not implemented");
	}

	/**
	 * Wraps the native row collection as a JHTMLElementCollection; null if the call fails or
	 * returns a zero pointer.
	 */
	public HTMLCollection getRows() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppRows = new long[1];
		int rc = htmlTable.getRows(ppRows);
		htmlTable.Release();
	
		if (rc != COM.S_OK || 0 == ppRows[0]) return null;
		
		return new JHTMLElementCollection(
			IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(ppRows[0])));
	}

	/**
	 * Cells come from IHTMLTable2, not IHTMLTable; otherwise the flow matches getRows.
	 */
	public HTMLCollection getCells() {
		checkThreadAccess();
		
		IHTMLTable2 htmlTable2 = getHTMLTable2();
		
		long[] ppCells = new long[1];
		int rc = htmlTable2.getCells(ppCells);
		htmlTable2.Release();

		if (rc != COM.S_OK || 0 == ppCells[0]) return null;
		
		return new JHTMLElementCollection(
			IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(ppCells[0])));
	}

	/**
	 * Same flow as getRows, for the tbody collection.
	 */
	public HTMLCollection getTBodies() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppCollection = new long[1];
		int rc = htmlTable.getTBodies(ppCollection);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppCollection[0]) return null;
		
		return new JHTMLElementCollection(
			IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(ppCollection[0])));
	}

	/**
	 * A string property read as a BSTR out-parameter; null when rc fails or no BSTR comes back.
	 */
	public String getAlign() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppAlign = new long[1];
		int rc = htmlTable.getAlign(ppAlign);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppAlign[0]) return null;
		
		// Under COM rules the returned BSTR belongs to the caller, so it is copied into a Java
		// String before SysFreeString frees it; swapping these two steps would read freed memory.
		String align = COMex.StringFromBSTR(ppAlign[0]);
		COM.SysFreeString(ppAlign[0]);
		return align;
	}

	/**
	 * Builds a BSTR for the call and frees it after the interface is released, because a COM
	 * in-parameter stays owned by the caller. The HRESULT is not checked, so no exception reports
	 * a rejected value.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long bstrAlign = COMex.BSTRFromString(align);
		htmlTable.setAlign(bstrAlign);
		htmlTable.Release();
		COM.SysFreeString(bstrAlign);
	}

	/**
	 * Same BSTR read-copy-free sequence as getAlign.
	 */
	public String getBackground() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppBackground = new long[1];
		int rc = htmlTable.getBackground(ppBackground);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppBackground[0]) return null;
		
		String background = COMex.StringFromBSTR(ppBackground[0]);
		COM.SysFreeString(ppBackground[0]);
		return background;
	}

	/**
	 * Same BSTR allocate-pass-free sequence as setAlign.
	 */
	public void setBackground(String background) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long bstrBackground = COMex.BSTRFromString(background);
		htmlTable.setBackground(bstrBackground);
		htmlTable.Release();
		COM.SysFreeString(bstrBackground);
	}

	/**
	 * A VARIANT out-parameter: the native VARIANT2 buffer receives the value and is disposed on
	 * both the failure path and the success path.
	 */
	public String getBgColor() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 pvarColor = new VARIANT2();
		int rc = htmlTable.getBgColor(pvarColor.pData);
		htmlTable.Release();

		if (rc != COM.S_OK) {
			pvarColor.dispose();
			return null;
		}
		
		// setData loads the native VARIANT into a Java Variant2, and getString reads it before
		// dispose runs, so the returned String does not depend on the freed buffer.
		Variant2 colorVariant = new Variant2();
		colorVariant.setData(pvarColor.pData);
		
		String bgcolor = colorVariant.getString();
		pvarColor.dispose();
		return bgcolor;
	}

	/**
	 * Wraps the string in a VARIANT2 for the call and disposes it after the interface is released.
	 */
	public void setBgColor(String bgColor) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 vBGColor = new VARIANT2(bgColor);
		htmlTable.setBgColor(vBGColor);
		htmlTable.Release();
		vBGColor.dispose();
	}

	/**
	 * Same VARIANT read sequence as getBgColor.
	 */
	public String getBorderColor() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 pvarBorderColor = new VARIANT2();
		int rc = htmlTable.getBorderColor(pvarBorderColor.pData);
		htmlTable.Release();

		if (rc != COM.S_OK) {
			pvarBorderColor.dispose();
			return null;
		}
		
		Variant2 borderColorVariant = new Variant2();
		borderColorVariant.setData(pvarBorderColor.pData);
		
		String bordercolor = borderColorVariant.getString();
		pvarBorderColor.dispose();
		return bordercolor;
	}

	/**
	 * Same VARIANT write sequence as setBgColor.
	 */
	public void setBorderColor(String borderColor) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 vBorderColor = new VARIANT2(borderColor);
		
		htmlTable.setBorderColor(vBorderColor);
		htmlTable.Release();
		vBorderColor.dispose();
	}

	/**
	 * Same VARIANT read sequence, for the dark border colour.
	 */
	public String getBorderColorDark() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 pvarBorderColor = new VARIANT2();
		int rc = htmlTable.getBorderColorDark(pvarBorderColor.pData);
		htmlTable.Release();

		if (rc != COM.S_OK) {
			pvarBorderColor.dispose();
			return null;
		}
		
		Variant2 borderColorVariant = new Variant2();
		borderColorVariant.setData(pvarBorderColor.pData);
		
		String bordercolor = borderColorVariant.getString();
		pvarBorderColor.dispose();
		return bordercolor;
	}

	public void setBorderColorDark(String borderColorDark) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 vBorderColor = new VARIANT2(borderColorDark);
		
		htmlTable.setBorderColorDark(vBorderColor);
		htmlTable.Release();
		vBorderColor.dispose();
	}

	/**
	 * Same VARIANT read sequence, for the light border colour.
	 */
	public String getBorderColorLight() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 pvarBorderColor = new VARIANT2();
		int rc = htmlTable.getBorderColorLight(pvarBorderColor.pData);
		htmlTable.Release();

		if (rc != COM.S_OK) {
			pvarBorderColor.dispose();
			return null;
		}
		
		Variant2 borderColorVariant = new Variant2();
		borderColorVariant.setData(pvarBorderColor.pData);
		
		String bordercolor = borderColorVariant.getString();
		pvarBorderColor.dispose();
		return bordercolor;
	}

	public void setBorderColorLight(String borderColorLight) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 vBorderColor = new VARIANT2(borderColorLight);
		htmlTable.setBorderColorLight(vBorderColor);
		htmlTable.Release();
		vBorderColor.dispose();
	}

	/**
	 * Border is returned as text through getString even when the native VARIANT holds a number.
	 */
	public String getBorder() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 pvarBorder = new VARIANT2();
		int rc = htmlTable.getBorder(pvarBorder.pData);
		htmlTable.Release();

		if (rc != COM.S_OK) {
			pvarBorder.dispose();
			return null;
		}
		
		Variant2 borderVariant = new Variant2();
		borderVariant.setData(pvarBorder.pData);
		
		String border = borderVariant.getString();
		pvarBorder.dispose();
		return border;
	}

	public void setBorder(String border) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 vBorder = new VARIANT2(border);
		htmlTable.setBorder(vBorder);
		htmlTable.Release();
		vBorder.dispose();
	}

	/**
	 * Same VARIANT-to-String read as getBorder.
	 */
	public String getCellPadding() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 pvarCellPadding = new VARIANT2();
		int rc = htmlTable.getCellPadding(pvarCellPadding.pData);
		htmlTable.Release();

		if (rc != COM.S_OK) {
			pvarCellPadding.dispose();
			return null;
		}
		
		Variant2 cellPaddingVariant = new Variant2();
		cellPaddingVariant.setData(pvarCellPadding.pData);
		
		String cellPadding = cellPaddingVariant.getString();
		pvarCellPadding.dispose();
		return cellPadding;
	}

	public void setCellPadding(String cellPadding) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 vCellPadding = new VARIANT2(cellPadding);
		htmlTable.setCellPadding(vCellPadding);
		htmlTable.Release();
		vCellPadding.dispose();
	}

	/**
	 * Same VARIANT-to-String read as getCellPadding.
	 */
	public String getCellSpacing() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 pvarCellSpacing = new VARIANT2();
		int rc = htmlTable.getCellSpacing(pvarCellSpacing.pData);
		htmlTable.Release();

		if (rc != COM.S_OK) {
			pvarCellSpacing.dispose();
			return null;
		}
		
		Variant2 cellSpacingVariant = new Variant2();
		cellSpacingVariant.setData(pvarCellSpacing.pData);
		
		String cellSpacing = cellSpacingVariant.getString();
		pvarCellSpacing.dispose();
		return cellSpacing;
	}

	public void setCellSpacing(String cellSpacing) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 vCellSpacing = new VARIANT2(cellSpacing);
		htmlTable.setCellSpacing(vCellSpacing);
		htmlTable.Release();
		vCellSpacing.dispose();
	}

	/**
	 * Returns 0 when rc fails, so a failed call cannot be told apart from a real value of 0.
	 */
	public int getCols() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		int[] ppCols = new int[1];
		int rc = htmlTable.getCols(ppCols);
		htmlTable.Release();

		if (rc != COM.S_OK) return 0;
		
		return ppCols[0];
	}

	/**
	 * Passes the int directly, with no VARIANT or BSTR to free; the HRESULT is ignored.
	 */
	public void setCols(int cols) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		htmlTable.setCols(cols);
		htmlTable.Release();
	}

	/**
	 * As with getCols, a failure and a page size of 0 both return 0.
	 */
	public int getDataPageSize() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		int[] ppDataPageSize = new int[1];
		int rc = htmlTable.getDataPageSize(ppDataPageSize);
		htmlTable.Release();

		if (rc != COM.S_OK) return 0;
		
		return ppDataPageSize[0];
	}

	public void setDataPageSize(int dataPageSize) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		htmlTable.setDataPageSize(dataPageSize);
		htmlTable.Release();
	}

	/**
	 * Same BSTR read-copy-free sequence as getAlign.
	 */
	public String getFrame() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppFrame = new long[1];
		int rc = htmlTable.getFrame(ppFrame);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppFrame[0]) return null;
		
		String frame = COMex.StringFromBSTR(ppFrame[0]);
		COM.SysFreeString(ppFrame[0]);
		return frame;
	}

	public void setFrame(String frame) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long bstrFrame = COMex.BSTRFromString(frame);
		htmlTable.setFrame(bstrFrame);
		htmlTable.Release();
		COM.SysFreeString(bstrFrame);
	}

	/**
	 * Unlike getWidth, reads the VARIANT with getInt, so the height comes back as a number; a
	 * failed call gives 0.
	 */
	public int getHeight() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 pvarHeight = new VARIANT2();
		int rc = htmlTable.getHeight(pvarHeight.pData);
		htmlTable.Release();

		if (rc != COM.S_OK) {
			pvarHeight.dispose();
			return 0;
		}
		
		Variant2 heightVariant = new Variant2();
		heightVariant.setData(pvarHeight.pData);
		
		int height = heightVariant.getInt();
		pvarHeight.dispose();
		return height;
	}

	/**
	 * Wraps the int in a VARIANT2, which is disposed once the call returns.
	 */
	public void setHeight(int height) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 vHeight = new VARIANT2(height);
		htmlTable.setHeight(vHeight);
		htmlTable.Release();
		vHeight.dispose();
	}

	/**
	 * Read-only here: the class has no matching setter.
	 */
	public String getReadyState() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppReadyState = new long[1];
		int rc = htmlTable.getReadyState(ppReadyState);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppReadyState[0]) return null;
		
		String readyState = COMex.StringFromBSTR(ppReadyState[0]);
		COM.SysFreeString(ppReadyState[0]);
		return readyState;
	}

	/**
	 * Same BSTR read-copy-free sequence as getAlign.
	 */
	public String getRules() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppRules = new long[1];
		int rc = htmlTable.getRules(ppRules);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppRules[0]) return null;
		
		String rules = COMex.StringFromBSTR(ppRules[0]);
		COM.SysFreeString(ppRules[0]);
		return rules;
	}

	/**
	 * Same BSTR allocate-pass-free sequence as setAlign.
	 */
	public void setRules(String rules) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long bstrRules = COMex.BSTRFromString(rules);
		htmlTable.setRules(bstrRules);
		htmlTable.Release();
		COM.SysFreeString(bstrRules);
	}

	/**
	 * Summary lives on IHTMLTable3; the BSTR is handled as in getAlign.
	 */
	public String getSummary() {
		checkThreadAccess();
		
		IHTMLTable3 htmlTable3 = getHTMLTable3();
		
		long[] ppSummary = new long[1];
		int rc = htmlTable3.getSummary(ppSummary);
		htmlTable3.Release();
		if (rc != COM.S_OK || 0 == ppSummary[0]) return null;
		
		String summary = COMex.StringFromBSTR(ppSummary[0]);
		COM.SysFreeString(ppSummary[0]);
		return summary;
	}

	/**
	 * Same BSTR write sequence as setAlign, through IHTMLTable3.
	 */
	public void setSummary(String summary) {
		checkThreadAccess();
		
		IHTMLTable3 htmlTable3 = getHTMLTable3();
		
		long bstrSummary = COMex.BSTRFromString(summary);
		htmlTable3.setSummary(bstrSummary);
		htmlTable3.Release();
		COM.SysFreeString(bstrSummary);
	}

	/**
	 * Width stays a String, unlike getHeight, so values that are not plain integers reach the
	 * caller as text.
	 */
	public String getWidth() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 pvarWidth = new VARIANT2();
		int rc = htmlTable.getWidth(pvarWidth.pData);
		htmlTable.Release();

		if (rc != COM.S_OK){
			pvarWidth.dispose();
			return null;
		}
		
		Variant2 widthVariant = new Variant2();
		widthVariant.setData(pvarWidth.pData);
		
		String width = widthVariant.getString();
		pvarWidth.dispose();
		return width;
	}

	/**
	 * Same VARIANT write sequence as setBgColor.
	 */
	public void setWidth(String width) {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		VARIANT2 vWidth = new VARIANT2(width);	
		htmlTable.setWidth(vWidth);
		htmlTable.Release();
		vWidth.dispose();
	}

	/**
	 * Wraps the head pointer returned by createTHead as a section element; null if the call fails
	 * or returns no pointer.
	 */
	public HTMLElement createTHead() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppHead = new long[1];
		int rc = htmlTable.createTHead(ppHead);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppHead[0]) return null;
		
		return new JHTMLTableSectionElement(
			IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(ppHead[0])));
	}

	/**
	 * The HRESULT is ignored, so no exception is raised whatever the native call returns.
	 */
	public void deleteTHead() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		htmlTable.deleteTHead();
		htmlTable.Release();
	}

	/**
	 * Same pattern as createTHead, for the footer.
	 */
	public HTMLElement createTFoot() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppFoot = new long[1];
		int rc = htmlTable.createTFoot(ppFoot);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppFoot[0]) return null;
		
		return new JHTMLTableSectionElement(
			IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(ppFoot[0])));
	}

	public void deleteTFoot() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		htmlTable.deleteTFoot();
		htmlTable.Release();
	}

	/**
	 * Same pattern as createTHead, but the result is wrapped as a caption element.
	 */
	public HTMLElement createCaption() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		long[] ppCaption = new long[1];
		int rc = htmlTable.createCaption(ppCaption);
		htmlTable.Release();

		if (rc != COM.S_OK || 0 == ppCaption[0]) return null;
		
		return new JHTMLTableCaptionElement(
			IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(ppCaption[0])));
	}

	public void deleteCaption() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();

		htmlTable.deleteCaption();
		htmlTable.Release();
	}

	/**
	 * Unlike the getters, a failing HRESULT raises a JDOMException that carries rc; a successful
	 * call with a zero pointer returns null.
	 */
	public HTMLElement moveRow(int indexFrom, int indexTo) throws DOMException {
		checkThreadAccess();
		
		IHTMLTable2 htmlTable2 = getHTMLTable2();

		long[] ppRow = new long[1];
		int rc = htmlTable2.moveRow(indexFrom, indexTo, ppRow);
		htmlTable2.Release();

		if (rc != COM.S_OK) throw new JDOMException(rc);
		if (0 == ppRow[0]) return null;

		IUnknown newNode = new IUnknown(ppRow[0]);

		HTMLElement domNewNode;
		domNewNode = JHTMLElement.createHTMLElement(wrapper, newNode);
		
		// Drops the reference that moveRow handed back once createHTMLElement has built the DOM
		// element from newNode.
		newNode.Release();

		return domNewNode;
	}

	/**
	 * The index is passed to the native insertRow unchanged; failure and result handling match
	 * moveRow.
	 */
	public HTMLElement insertRow(int index) throws DOMException {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();

		long[] ppRow = new long[1];
		int rc = htmlTable.insertRow(index, ppRow);
		htmlTable.Release();

		if (rc != COM.S_OK) throw new JDOMException(rc);
		if (0 == ppRow[0]) return null;

		IUnknown newNode = new IUnknown(ppRow[0]);

		HTMLElement domNewNode;
		domNewNode = JHTMLElement.createHTMLElement(wrapper, newNode);
		
		newNode.Release();

		return domNewNode;
	}

	/**
	 * The paging calls ignore their HRESULT; previousPage and nextPage use IHTMLTable, while
	 * firstPage and lastPage use IHTMLTable2.
	 */
	public void previousPage() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		htmlTable.previousPage();
		htmlTable.Release();
	}

	public void nextPage() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		htmlTable.nextPage();
		htmlTable.Release();
	}

	public void lastPage() {
		checkThreadAccess();
		
		IHTMLTable2 htmlTable2 = getHTMLTable2();
		
		htmlTable2.lastPage();
		htmlTable2.Release();
	}

	public void firstPage() {
		checkThreadAccess();
		
		IHTMLTable2 htmlTable2 = getHTMLTable2();
		
		htmlTable2.firstPage();
		htmlTable2.Release();
	}

	/**
	 * Calls the native refresh on IHTMLTable and ignores the HRESULT.
	 */
	public void refresh() {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();
		
		htmlTable.refresh();
		htmlTable.Release();
	}

	/**
	 * A failed delete, for example an index the native table rejects, raises a JDOMException that
	 * carries rc.
	 */
	public void deleteRow(int index) throws DOMException {
		checkThreadAccess();
		
		IHTMLTable htmlTable = getHTMLTable();

		int rc = htmlTable.deleteRow(index);
		htmlTable.Release();

		if (rc != COM.S_OK) throw new JDOMException(rc);
	}

	/**
	 * Returns a constant without calling the native element and without checkThreadAccess.
	 */
	public String getNodeName() {
		return "TABLE";
	}
}
