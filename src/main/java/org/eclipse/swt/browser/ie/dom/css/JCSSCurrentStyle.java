/*
 * Reads an element's computed style through IHTMLCurrentStyle.getAttribute, one named property per
 * call. Every other CSSStyleDeclaration member throws a JDOMException: writes throw
 * NO_MODIFICATION_ALLOWED_ERR, and the remaining reads throw NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLCurrentStyle;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;

/**
 * Java view of an element's current style (IHTMLCurrentStyle), reached through COM: read only.
 * A property is read by name with getPropertyValue; every change throws NO_MODIFICATION_ALLOWED.
 */
public final class JCSSCurrentStyle extends JDOMBase implements CSSStyleDeclaration {

	public JCSSCurrentStyle(IUnknownWrapper object) {
		super(object);
	}

	public String getPropertyValue(String propertyName) {
		checkThreadAccess();
		long[] result = new long[1];
		// The interface is queried on every call; a failure throws a JDOMException that carries
		// the HRESULT.
		int hr = getIUnknown().QueryInterface(IHTMLCurrentStyle.IIDIHTMLCurrentStyle, result);
		if (hr != COM.S_OK) throw new JDOMException(hr);
		IHTMLCurrentStyle currentStyle = new IHTMLCurrentStyle(result[0]);
		long bstrName = COMex.BSTRFromString(propertyName);
		VARIANT2 varResult = new VARIANT2();
		// The name goes in as a BSTR, and the value is written into the VARIANT at
		// varResult.pData.
		hr = currentStyle.getAttribute(bstrName, 0, varResult.pData);
		// The interface and the BSTR are freed before hr is checked, so neither leaks when the
		// call fails.
		currentStyle.Release();
		COM.SysFreeString(bstrName);
		if (hr != COM.S_OK) {
			// On failure the variant is disposed before the exception is thrown.
			varResult.dispose();
			throw new JDOMException(hr);
		}
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		// An empty variant reads as null; any other value is read as a string before dispose frees
		// the data.
		String value = var.getType() == COM.VT_EMPTY ? null : var.getString();
		varResult.dispose();
		return value;
	}

	public String getCssText() {
		// Reads other than getPropertyValue report NOT_SUPPORTED_ERR, while writes report
		// NO_MODIFICATION_ALLOWED_ERR.
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public void setCssText(String cssText) throws DOMException {
		throw new JDOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "read-only");
	}

	public CSSValue getPropertyCSSValue(String propertyName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public String removeProperty(String propertyName) throws DOMException {
		throw new JDOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "read-only");
	}

	public String getPropertyPriority(String propertyName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public void setProperty(String propertyName, String value, String priority) throws DOMException {
		throw new JDOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "read-only");
	}

	public int getLength() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public String item(int index) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public CSSRule getParentRule() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
}
