/*
 * Wraps a native MSHTML control range, the IHTMLControlRange COM interface reached from the
 * wrapped IUnknown, so Java callers can run editing commands, query command state, and read or
 * change the elements in the range. Every public method apart from the constructor first calls
 * checkThreadAccess. It then queries a fresh interface pointer, makes one native call and releases
 * that pointer before returning, so no interface reference is kept between calls. Strings go out
 * as BSTRs that the method allocates and frees itself, and a non-S_OK HRESULT becomes false, null
 * or 0 rather than an exception.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLControlRange;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.html.HTMLElement;

public final class JHTMLControlRange extends JDOMBase {

	public JHTMLControlRange(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * Returns a new IHTMLControlRange from QueryInterface, or null when the object does not
	 * support it; the pointer carries a reference that the caller owns and must Release.
	 */
	private IHTMLControlRange getHTMLControlRange() {
		long[] out = new long[1];
		if (getIUnknown().QueryInterface(IHTMLControlRange.IIDIHTMLControlRange, out) == COM.S_OK) return new IHTMLControlRange(out[0]);
		return null;
	}

	public boolean execCommand(String cmdID, boolean showUI, String value) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long bstrCmdID = COMex.BSTRFromString(cmdID);
		VARIANT2 comvalue = new VARIANT2(value);
		int[] out = new int[1];
		// COM booleans are VARIANT_BOOL, so true goes out as 0xffffffff (-1) and false as 0; the
		// BSTR and the VARIANT are freed after the call whatever the HRESULT is.
		int hr = control.execCommand(bstrCmdID, showUI ? 0xffffffff : 0, comvalue, out);
		control.Release();
		COM.SysFreeString(bstrCmdID);
		comvalue.dispose();
		// False covers both a failed call and a successful call with a zero result, so callers
		// cannot tell the two apart.
		if (hr != COM.S_OK) return false;
		return out[0] != 0;
	}

	public boolean execCommandShowHelp(String cmdID) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long bstrCmdID = COMex.BSTRFromString(cmdID);
		int[] out = new int[1];
		int hr = control.execCommandShowHelp(bstrCmdID, out);
		control.Release();
		COM.SysFreeString(bstrCmdID);
		if (hr != COM.S_OK) return false;
		return out[0] != 0;
	}

	public boolean queryCommandEnabled(String cmdID) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long bstrCmdID = COMex.BSTRFromString(cmdID);
		int[] out = new int[1];
		int hr = control.queryCommandEnabled(bstrCmdID, out);
		control.Release();
		COM.SysFreeString(bstrCmdID);
		if (hr != COM.S_OK) return false;
		return out[0] != 0;
	}

	public boolean queryCommandIndeterm(String cmdID) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long bstrCmdID = COMex.BSTRFromString(cmdID);
		int[] out = new int[1];
		int hr = control.queryCommandIndeterm(bstrCmdID, out);
		control.Release();
		COM.SysFreeString(bstrCmdID);
		if (hr != COM.S_OK) return false;
		return out[0] != 0;
	}

	public boolean queryCommandState(String cmdID) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long bstrCmdID = COMex.BSTRFromString(cmdID);
		int[] out = new int[1];
		int hr = control.queryCommandState(bstrCmdID, out);
		control.Release();
		COM.SysFreeString(bstrCmdID);
		if (hr != COM.S_OK) return false;
		return out[0] != 0;
	}

	public boolean queryCommandSupported(String cmdID) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long bstrCmdID = COMex.BSTRFromString(cmdID);
		int[] out = new int[1];
		int hr = control.queryCommandSupported(bstrCmdID, out);
		control.Release();
		COM.SysFreeString(bstrCmdID);
		if (hr != COM.S_OK) return false;
		return out[0] != 0;
	}

	public String queryCommandText(String cmdID) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long bstrCmdID = COMex.BSTRFromString(cmdID);
		long[] out = new long[1];
		int hr = control.queryCommandText(bstrCmdID, out);
		control.Release();
		COM.SysFreeString(bstrCmdID);
		// Null covers both a failed call and a null BSTR; otherwise the returned BSTR belongs to
		// this method and is freed once it has been converted to a Java string.
		if (hr != COM.S_OK) return null;
		if (out[0] == 0) return null;
		String ret = COMex.StringFromBSTR(out[0]);
		COM.SysFreeString(out[0]);
		return ret;
	}

	public Variant2 queryCommandValue(String cmdID) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long bstrCmdID = COMex.BSTRFromString(cmdID);
		VARIANT2 ret = new VARIANT2();
		// ret.pData is the native VARIANT the call fills. On failure it is disposed and null is
		// returned; on success its contents are set into a new Variant2 before ret is disposed.
		int hr = control.queryCommandValue(bstrCmdID, ret.pData);
		control.Release();
		COM.SysFreeString(bstrCmdID);
		if (hr != COM.S_OK) {
			ret.dispose();
			return null;
		}
		Variant2 variant2 = new Variant2();
		variant2.setData(ret.pData);
		ret.dispose();
		return variant2;
	}

	public void scrollIntoView(boolean varargStart) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		VARIANT2 arg = new VARIANT2(varargStart);
		control.scrollIntoView(arg);
		control.Release();
		arg.dispose();
	}

	public void select() {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		control.select();
		control.Release();
	}

	public void add(JHTMLControlElement item) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		// Passes the raw interface address of the item's IUnknown, so the item must hold a live
		// pointer at this point; the HRESULT is not inspected.
		control.add(item.getIUnknown().getAddress());
		control.Release();
	}

	public HTMLElement commonParentElement() {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long[] out = new long[1];
		int hr = control.commonParentElement(out);
		control.Release();
		if (hr != COM.S_OK) return null;
		if (0 == out[0]) return null;
		// Under COM rules an interface returned through an out parameter carries a reference for
		// the caller; it is released here once the Java element has been built around it.
		IUnknown iunknown = new IUnknown(out[0]);
		JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, iunknown);
		iunknown.Release();
		return element;
	}

	public HTMLElement item(int index) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		long[] out = new long[1];
		int hr = control.item(index, out);
		control.Release();
		if (hr != COM.S_OK) return null;
		if (0 == out[0]) return null;
		IUnknown iunknown = new IUnknown(out[0]);
		JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, iunknown);
		iunknown.Release();
		return element;
	}

	public int getLength() {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		int[] out = new int[1];
		int hr = control.getLength(out);
		control.Release();
		// A failed call reads as length 0, the same as an empty range.
		if (hr != COM.S_OK) return 0;
		return out[0];
	}

	public void remove(int index) {
		checkThreadAccess();
		IHTMLControlRange control = getHTMLControlRange();
		control.remove(index);
		control.Release();
	}
}
