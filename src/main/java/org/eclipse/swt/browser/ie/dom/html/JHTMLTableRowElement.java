/*
 * Presents the browser's COM table-row object as a W3C DOM HTMLTableRowElement. Each property
 * accessor queries the row's COM object for one of three row interfaces and makes one call on it.
 * It then releases that interface, converts the returned BSTR or VARIANT into a Java value and
 * frees the native copy. DOM event listeners are routed by type name through two static
 * name-to-DISPID tables to one of two event sinks. Each sink is created on its first listener and
 * disposed once its last listener is removed. Most methods begin with checkThreadAccess.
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
import org.eclipse.swt.internal.ole.win32.IHTMLTableRow;
import org.eclipse.swt.internal.ole.win32.IHTMLTableRow2;
import org.eclipse.swt.internal.ole.win32.IHTMLTableRow3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableRowElement;

/**
 * Final DOM wrapper for a table row: it adds row properties, cell insertion and deletion, and
 * event routing on top of JHTMLElement.
 */
public final class JHTMLTableRowElement extends JHTMLElement implements HTMLTableRowElement {
	
	/**
	 * Static, so it is filled once by the initializer below and shared by every row instance.
	 * addEventListener, removeEventListener and dispatchEvent all consult it before the second
	 * table.
	 */
	private static Hashtable htmlControlElementEventsMap = new Hashtable();
	/**
	 * Consulted only when a type is missing from the first table.
	 */
	private static Hashtable htmlControlElementEvents2Map = new Hashtable();
	
	/**
	 * Null until a listener for a type in the first table is added. Reset to null when its last
	 * listener is removed, so a non-null value always means a live sink.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but for types resolved through the second table.
	 */
	private JOleEventSink oleEventSink2;
	
	// DOM event type -> DISPID of the matching HTMLControlElementEvents / HTMLControlElementEvents2 member
	static {
		htmlControlElementEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		htmlControlElementEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
		
		// The second table holds the same names and values as the first, except that it has no
		// beforeeditfocus entry.
		htmlControlElementEvents2Map.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlControlElementEvents2Map.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
	}
	
	/**
	 * Maps the DOM type to a DISPID and registers the listener with that table's sink. A null
	 * listener is ignored without error, and useCapture is never read. Synchronized together with
	 * removeEventListener, so creating and disposing the sinks cannot interleave between the two
	 * methods.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (listener == null) return;		
		// The first table is tried first, so a type found in both, such as click, always goes to
		// the first sink.
		if (htmlControlElementEventsMap.containsKey(type)) {
			Integer integer = (Integer) htmlControlElementEventsMap.get(type);
			// Created on demand and bound to this element's wrapper and the first event interface
			// ID; later listeners reuse the same sink.
			if (oleEventSink == null) oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLControlElementEvents);
			oleEventSink.addListener(integer, listener);
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			Integer integer = (Integer) htmlControlElementEvents2Map.get(type);
			if (oleEventSink2 == null) oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLControlElementEvents2);
			oleEventSink2.addListener(integer, listener);
		} else {
			// A type in neither table, for example "load", ends here with code 0 and an empty
			// message.
			throw new JEventException((short) 0, ""); //$NON-NLS-1$
		}
	}
	
	/**
	 * Mirrors addEventListener. If the type's sink was never created this returns quietly, and an
	 * unknown type throws the same code-0 exception. The listener is passed to the sink without a
	 * null check.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlControlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) return;
			Integer integer = (Integer) htmlControlElementEventsMap.get(type);
			oleEventSink.removeListener(integer, listener);
			// Disposing and clearing the sink once its last listener is gone is what lets a later
			// addEventListener build a fresh one instead of reusing a disposed sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) return;
			Integer integer = (Integer) htmlControlElementEvents2Map.get(type);
			oleEventSink2.removeListener(integer, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException((short) 0, ""); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fires a DOM event through the sink that owns its type. It is not synchronized, unlike add
	 * and remove. It returns true only on success and otherwise always throws JEventException with
	 * code 0.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlControlElementEventsMap.containsKey(type)) {
			// No sink means no listener of this table's types is currently registered, for
			// instance after every listener was removed. That case is reported as an exception
			// carrying the type name.
			if (oleEventSink == null)
				throw new JEventException((short) 0, type);
			Integer integer = (Integer) htmlControlElementEventsMap.get(type);
			// A false result from the sink is turned into the same type-named exception.
			if (!oleEventSink.dispatchEvent(integer, event))
				throw new JEventException((short) 0, type);
			return true;	
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				throw new JEventException((short) 0, type);
			Integer integer = (Integer) htmlControlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(integer, event))
				throw new JEventException((short) 0, type);
			return true;
		} else {
			throw new JEventException((short) 0, ""); //$NON-NLS-1$
		}
	}
	
	/**
	 * Package-private, so only code in this package can create row wrappers.
	 */
	JHTMLTableRowElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Each call runs a fresh QueryInterface on the underlying object; nothing is cached. On S_OK
	 * the returned wrapper holds a reference that the caller must Release. Any other result gives
	 * null.
	 */
	private IHTMLTableRow getHTMLTableRow() {
		checkThreadAccess();
		long[] pointer = new long[1];
		if (getIUnknown().QueryInterface(IHTMLTableRow.IIDIHTMLTableRow, pointer) == COM.S_OK)
			return new IHTMLTableRow(pointer[0]);
		return null;
	}
	
	/**
	 * Same query pattern for the second row interface, which the height accessors use.
	 */
	private IHTMLTableRow2 getHTMLTableRow2() {
		checkThreadAccess();
		long[] pointer = new long[1];
		if (getIUnknown().QueryInterface(IHTMLTableRow2.IIDIHTMLTableRow2, pointer) == COM.S_OK)
			return new IHTMLTableRow2(pointer[0]);
		return null;
	}
	
	/**
	 * Same query pattern for the third row interface, which only ch and chOff use.
	 */
	private IHTMLTableRow3 getHTMLTableRow3() {
		checkThreadAccess();
		long[] pointer = new long[1];
		if (getIUnknown().QueryInterface(IHTMLTableRow3.IIDIHTMLTableRow3, pointer) == COM.S_OK)
			return new IHTMLTableRow3(pointer[0]);
		return null;
	}

	/**
	 * The index within the whole table is copied into the out array before the interface is
	 * released. A failing call returns 0, which is also the first row's index, so callers cannot
	 * tell the two apart.
	 */
	public int getRowIndex() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int[] rowIndexOut = new int[1];
		int result = htmlTableRow.getRowIndex(rowIndexOut);
		htmlTableRow.Release();
		if (result != COM.S_OK)
			return 0;
		return rowIndexOut[0];
	}
	
	/**
	 * The DOM attribute is read-only, so the value is ignored.
	 */
	public void setRowIndex(int rowIndex) {
		// read-only
	}

	/**
	 * Index within the row's own section rather than the whole table. For example, the first tbody
	 * row after a one-row thead gives 0 here and 1 from getRowIndex. Failure also yields 0.
	 */
	public int getSectionRowIndex() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int[] sectionRowIndexOut = new int[1];
		int result = htmlTableRow.getSectionRowIndex(sectionRowIndexOut);
		htmlTableRow.Release();
		if (result != COM.S_OK)
			return 0;
		return sectionRowIndexOut[0];
	}

	public void setSectionRowIndex(int sectionRowIndex) {
		// read-only
	}

	/**
	 * Returns the live cell collection. createWrapperWithoutAddRef hands the reference returned by
	 * getCells to the new wrapper, so this method does not release it. It returns null on failure
	 * or a null pointer.
	 */
	public HTMLCollection getCells() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		long[] pointer = new long[1];
		int result = htmlTableRow.getCells(pointer);
		htmlTableRow.Release();
		if (result != COM.S_OK || 0 == pointer[0])
			return null;
		return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(pointer[0])));
	}

	public void setCells(HTMLCollection cells) {
		// read-only
	}

	/**
	 * The returned BSTR is owned by the caller, so it is freed right after being copied into a
	 * Java string. A failing call and a null BSTR both give null.
	 */
	public String getAlign() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		long[] pointer = new long[1];
		int result = htmlTableRow.getAlign(pointer);
		htmlTableRow.Release();
		if (result != COM.S_OK || 0 == pointer[0])
			return null;
		String string = COMex.StringFromBSTR(pointer[0]);
		COM.SysFreeString(pointer[0]);
		return string;
	}

	/**
	 * The BSTR is allocated only for this call and freed afterwards. The interface is released
	 * first, and the HRESULT of setAlign is not checked.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		long pointer = COMex.BSTRFromString(align);
		htmlTableRow.setAlign(pointer);
		htmlTableRow.Release();
		COM.SysFreeString(pointer);
	}

	/**
	 * Colour properties come back as VARIANTs rather than BSTRs. The native VARIANT is disposed on
	 * both paths. On success Variant2 reads the string before that dispose, so the Java string
	 * stays valid.
	 */
	public String getBgColor() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT2 variant = new VARIANT2();
		int result = htmlTableRow.getBgColor(variant.pData);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(variant.pData);
		String string = var.getString();
		variant.dispose();
		return string;
	}

	/**
	 * The string is wrapped in a VARIANT for the call, and the VARIANT is disposed once the
	 * interface has been released. The HRESULT is not checked.
	 */
	public void setBgColor(String bgColor) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT2 variant = new VARIANT2(bgColor);
		htmlTableRow.setBgColor(variant);
		htmlTableRow.Release();
		variant.dispose();
	}

	/**
	 * Same VARIANT read-and-dispose sequence as getBgColor, applied to the border colour.
	 */
	public String getBorderColor() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT2 variant = new VARIANT2();
		int result = htmlTableRow.getBorderColor(variant.pData);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(variant.pData);
		String string = var.getString();
		variant.dispose();
		return string;
		
	}

	/**
	 * Same write pattern as setBgColor.
	 */
	public void setBorderColor(String borderColor) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT2 variant = new VARIANT2(borderColor);
		htmlTableRow.setBorderColor(variant);
		htmlTableRow.Release();
		variant.dispose();
	}

	/**
	 * Dark border colour, read with the same VARIANT sequence, null on failure.
	 */
	public String getBorderColorDark() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT2 variant = new VARIANT2();
		int result = htmlTableRow.getBorderColorDark(variant.pData);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(variant.pData);
		String string = var.getString();
		variant.dispose();
		return string;
	}

	public void setBorderColorDark(String borderColorDark) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT2 variant = new VARIANT2(borderColorDark);
		htmlTableRow.setBorderColorDark(variant);
		htmlTableRow.Release();
		variant.dispose();
	}

	/**
	 * Light border colour, read with the same VARIANT sequence, null on failure.
	 */
	public String getBorderColorLight() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT2 variant = new VARIANT2();
		int result = htmlTableRow.getBorderColorLight(variant.pData);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(variant.pData);
		String string = var.getString();
		variant.dispose();
		return string;
	}
	
	/**
	 * Same write pattern as setBgColor.
	 */
	public void setBorderColorLight(String borderColorLight) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT2 variant = new VARIANT2(borderColorLight);
		htmlTableRow.setBorderColorLight(variant);
		htmlTableRow.Release();
		variant.dispose();
	}

	/**
	 * ch is exposed only on the third row interface. The BSTR is copied and then freed, as in
	 * getAlign.
	 */
	public String getCh() {
		checkThreadAccess();
		IHTMLTableRow3 htmlTableRow3 = getHTMLTableRow3();
		long[] pointer = new long[1];
		int result = htmlTableRow3.getCh(pointer);
		htmlTableRow3.Release();
		if (result != COM.S_OK || 0 == pointer[0])
			return null;
		String string = COMex.StringFromBSTR(pointer[0]);
		COM.SysFreeString(pointer[0]);
		return string;
	}

	/**
	 * The temporary BSTR is freed after the call, as in setAlign.
	 */
	public void setCh(String ch) {
		checkThreadAccess();
		IHTMLTableRow3 htmlTableRow3 = getHTMLTableRow3();
		long pointer = COMex.BSTRFromString(ch);
		htmlTableRow3.setCh(pointer);
		htmlTableRow3.Release();
		COM.SysFreeString(pointer);
	}

	/**
	 * chOff also lives on the third interface and follows the getCh sequence.
	 */
	public String getChOff() {
		checkThreadAccess();
		IHTMLTableRow3 htmlTableRow3 = getHTMLTableRow3();
		long[] pointer = new long[1];
		int result = htmlTableRow3.getChOff(pointer);
		htmlTableRow3.Release();
		if (result != COM.S_OK || 0 == pointer[0])
			return null;
		String string = COMex.StringFromBSTR(pointer[0]);
		COM.SysFreeString(pointer[0]);
		return string;
	}

	/**
	 * Writes through the third interface with the temporary BSTR freed afterwards.
	 */
	public void setChOff(String chOff) {
		checkThreadAccess();
		IHTMLTableRow3 htmlTableRow3 = getHTMLTableRow3();
		long pointer = COMex.BSTRFromString(chOff);
		htmlTableRow3.setChOff(pointer);
		htmlTableRow3.Release();
		COM.SysFreeString(pointer);
	}

	/**
	 * Height is read through the second interface as a VARIANT and converted with getInt. A
	 * failing call returns 0, the same as a zero height.
	 */
	public int getHeight() {
		checkThreadAccess();
		IHTMLTableRow2 htmlTableRow2 = getHTMLTableRow2();
		VARIANT2 variant = new VARIANT2();
		int result = htmlTableRow2.getHeight(variant.pData);
		htmlTableRow2.Release();
		if (result != COM.S_OK) {
			variant.dispose();
			return 0;
		}
		Variant2 var = new Variant2();
		var.setData(variant.pData);
		int integer = var.getInt();
		variant.dispose();
		return integer;
	}

	/**
	 * The int is wrapped in a VARIANT built from it, passed to the second interface and disposed
	 * after release. The result is not checked.
	 */
	public void setHeight(int height) {
		checkThreadAccess();
		IHTMLTableRow2 htmlTableRow2 = getHTMLTableRow2();
		VARIANT2 variant = new VARIANT2(height);
		htmlTableRow2.setHeight(variant);
		htmlTableRow2.Release();
		variant.dispose();
	}

	/**
	 * Vertical alignment comes from the basic interface as a BSTR and is handled like getAlign.
	 */
	public String getVAlign() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		long[] pointer = new long[1];
		int result = htmlTableRow.getVAlign(pointer);
		htmlTableRow.Release();
		if (result != COM.S_OK || 0 == pointer[0])
			return null;
		String string = COMex.StringFromBSTR(pointer[0]);
		COM.SysFreeString(pointer[0]);
		return string;
	}

	/**
	 * Same BSTR write lifecycle as setAlign.
	 */
	public void setVAlign(String vAlign) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		long pointer = COMex.BSTRFromString(vAlign);
		htmlTableRow.setVAlign(pointer);
		htmlTableRow.Release();
		COM.SysFreeString(pointer);
	}

	/**
	 * Unlike the getters, a failing HRESULT here becomes a JDOMException carrying that code
	 * instead of a default value. A success with a null pointer still returns null.
	 */
	public HTMLElement insertCell(int index) throws DOMException {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		long[] pointer = new long[1];
		int result = htmlTableRow.insertCell(index, pointer);
		// Released before the result check, so the row interface is freed even when the exception
		// below is thrown.
		htmlTableRow.Release();
		if (result != COM.S_OK) throw new JDOMException(result);
		if (0 == pointer[0]) return null;
		IUnknown unknown = new IUnknown(pointer[0]);
		JHTMLElement htmlElement = JHTMLElement.createHTMLElement(wrapper, unknown);
		// The reference returned by insertCell is released once createHTMLElement has built the
		// wrapper. getCells, by contrast, hands its reference to the wrapper without AddRef.
		unknown.Release();
		return htmlElement;
	}

	/**
	 * Removes the cell at index. Any failing HRESULT is rethrown as a JDOMException, and the
	 * interface is released first on both paths.
	 */
	public void deleteCell(int index) throws DOMException {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int result = htmlTableRow.deleteCell(index);
		htmlTableRow.Release();
		if (result != COM.S_OK) throw new JDOMException(result);
	}

	/**
	 * Constant tag name, with no COM call and no thread check.
	 */
	public String getNodeName() {
		return "TR"; //$NON-NLS-1$
	}
	
}
