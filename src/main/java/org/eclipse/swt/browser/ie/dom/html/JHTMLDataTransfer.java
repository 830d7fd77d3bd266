/*
 * Wraps MSHTML's IHTMLDataTransfer, the data object of a drag or clipboard operation, so callers
 * can read, write and clear data by format and get or set the drop effect string. Each public
 * method checks thread access, queries the interface afresh and releases it after one native call,
 * freeing any BSTR or VARIANT it allocated.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDataTransfer;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;

public final class JHTMLDataTransfer extends JDOMBase {

	public JHTMLDataTransfer(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	private IHTMLDataTransfer getHTMLDataTransfer() {
		long[] out = new long[1];
		if (getIUnknown().QueryInterface(IHTMLDataTransfer.IIDIHTMLDataTransfer, out) == COM.S_OK) return new IHTMLDataTransfer(out[0]);
		return null;
	}

	public boolean clearData(String format) {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		long bstrFormat = COMex.BSTRFromString(format);
		int[] out = new int[1];
		int hr = dataTransfer.clearData(bstrFormat, out);
		dataTransfer.Release();
		COM.SysFreeString(bstrFormat);
		// False stands for both a failed call and a zero result.
		if (hr != COM.S_OK) return false;
		return out[0] != 0;
	}

	public String getDropEffect() {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		long[] out = new long[1];
		int hr = dataTransfer.getDropEffect(out);
		dataTransfer.Release();
		// Null covers a failed call or a null BSTR; a returned BSTR is owned here and freed after
		// conversion.
		if (hr != COM.S_OK) return null;
		if (0 == out[0]) return null;
		String ret = COMex.StringFromBSTR(out[0]);
		COM.SysFreeString(out[0]);
		return ret;
	}

	public void setDropEffect(String effect) {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		long bstrEffect = COMex.BSTRFromString(effect);
		dataTransfer.setDropEffect(bstrEffect);
		dataTransfer.Release();
		COM.SysFreeString(bstrEffect);
	}

	public Variant2 getData(String format) {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		long bstrFormat = COMex.BSTRFromString(format);
		VARIANT2 ret = new VARIANT2();
		int hr = dataTransfer.getData(bstrFormat, ret.pData);
		dataTransfer.Release();
		COM.SysFreeString(bstrFormat);
		if (hr != COM.S_OK) {
			ret.dispose();
			return null;
		}
		Variant2 variant2 = new Variant2();
		variant2.setData(ret.pData);
		ret.dispose();
		return variant2;
	}

	public boolean setData(String format, Variant2 data) {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		long bstrFormat = COMex.BSTRFromString(format);
		// data is converted into a native VARIANT for the call and disposed afterward; the result
		// is true only for S_OK with a nonzero out value.
		VARIANT2 comdata = new VARIANT2(data);
		int[] out = new int[1];
		int hr = dataTransfer.setData(bstrFormat, comdata.pData, out);
		dataTransfer.Release();
		COM.SysFreeString(bstrFormat);
		comdata.dispose();
		if (hr != COM.S_OK) return false;
		return out[0] != 0;
	}
}
