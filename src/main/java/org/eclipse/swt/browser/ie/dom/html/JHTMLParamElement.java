/*
 * Exposes the name, type, value and valuetype attributes of a PARAM element by querying
 * IHTMLParamElement afresh on every call. Each getter releases the interface, returns null on a
 * failing HRESULT or null BSTR, and otherwise copies and frees the BSTR. Each setter builds a
 * BSTR, passes it, releases the interface and frees the BSTR. Each public method except
 * getNodeName first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLParamElement;
import org.w3c.dom.html.HTMLParamElement;

/**
 * Parameter in an object element.
 */
public final class JHTMLParamElement extends JHTMLElement implements HTMLParamElement {

	JHTMLParamElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a new wrapper holding a reference the caller must Release, or null when
	 * QueryInterface does not return S_OK.
	 */
	private IHTMLParamElement getHTMLParamElement() {
		long[] pIHTMLParamElement = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLParamElement.IIDIHTMLParamElement, pIHTMLParamElement) == COM.S_OK)
			return new IHTMLParamElement(pIHTMLParamElement[0]);
		return null;
	}

	@Override
	public String getName() {
		checkThreadAccess();
		IHTMLParamElement pIHTMLParamElement = getHTMLParamElement();
		long[] p = new long[1];
		int result = pIHTMLParamElement.getName(p);
		// Released before the result check so no path keeps the reference; every getter below uses
		// the same order.
		pIHTMLParamElement.Release();
		if (result != COM.S_OK) return null;
		if (0L == p[0]) return null;
		String name = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return name;
	}

	@Override
	public void setName(String name) {
		checkThreadAccess();
		IHTMLParamElement pIHTMLParamElement = getHTMLParamElement();
		long bstr = COMex.BSTRFromString(name);
		pIHTMLParamElement.setName(bstr);
		pIHTMLParamElement.Release();
		// The input BSTR stays owned by this code, so it is freed after the setter call; the other
		// setters follow the same pattern.
		COM.SysFreeString(bstr);
	}

	@Override
	public String getType() {
		checkThreadAccess();
		IHTMLParamElement pIHTMLParamElement = getHTMLParamElement();
		long[] p = new long[1];
		int result = pIHTMLParamElement.getType(p);
		pIHTMLParamElement.Release();
		if (result != COM.S_OK) return null;
		if (0L == p[0]) return null;
		String type = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return type;
	}

	@Override
	public void setType(String type) {
		checkThreadAccess();
		IHTMLParamElement pIHTMLParamElement = getHTMLParamElement();
		long bstr = COMex.BSTRFromString(type);
		pIHTMLParamElement.setType(bstr);
		pIHTMLParamElement.Release();
		COM.SysFreeString(bstr);
	}

	@Override
	public String getValue() {
		checkThreadAccess();
		IHTMLParamElement pIHTMLParamElement = getHTMLParamElement();
		long[] p = new long[1];
		int result = pIHTMLParamElement.getValue(p);
		pIHTMLParamElement.Release();
		if (result != COM.S_OK) return null;
		if (0L == p[0]) return null;
		String value = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return value;
	}

	@Override
	public void setValue(String value) {
		checkThreadAccess();
		IHTMLParamElement pIHTMLParamElement = getHTMLParamElement();
		long bstr = COMex.BSTRFromString(value);
		pIHTMLParamElement.setValue(bstr);
		pIHTMLParamElement.Release();
		COM.SysFreeString(bstr);
	}

	@Override
	public String getValueType() {
		checkThreadAccess();
		IHTMLParamElement pIHTMLParamElement = getHTMLParamElement();
		long[] p = new long[1];
		int result = pIHTMLParamElement.getValueType(p);
		pIHTMLParamElement.Release();
		if (result != COM.S_OK) return null;
		if (0L == p[0]) return null;
		String valueType = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return valueType;
	}

	@Override
	public void setValueType(String valueType) {
		checkThreadAccess();
		IHTMLParamElement pIHTMLParamElement = getHTMLParamElement();
		long bstr = COMex.BSTRFromString(valueType);
		pIHTMLParamElement.setValueType(bstr);
		pIHTMLParamElement.Release();
		COM.SysFreeString(bstr);
	}

	@Override
	public String getNodeName() {
		// Fixed node name, with no COM call and no thread check.
		return "PARAM"; //$NON-NLS-1$
	}
}
