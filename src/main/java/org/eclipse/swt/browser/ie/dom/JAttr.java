/*
 * Exposes an IE DOM attribute as a W3C Attr by querying the wrapped COM object for
 * IHTMLDOMAttribute or IHTMLDOMAttribute2 on each call. Every accessor checks the calling thread,
 * obtains the interface, makes one call, releases the interface, then converts and frees any
 * returned BSTR. Failed reads yield null or false, a failed write throws JDOMException with the
 * COM code, and owner element, expando setting, schema type info and isId throw NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute2;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.TypeInfo;

public final class JAttr extends JNode implements Attr {

	public JAttr(IUnknownWrapper IU) {
		super(IU);
	}

	/**
	 * Returns a newly queried interface that the caller must Release; null if the object does not
	 * support it.
	 */
	IHTMLDOMAttribute getHTMLDOMAttribute() {
		long[] result = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLDOMAttribute.IIDIHTMLDOMAttribute, result) != COM.S_OK)
			return null;
		return new IHTMLDOMAttribute(result[0]);
	}

	private IHTMLDOMAttribute2 getHTMLDOMAttribute2() {
		long[] result = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLDOMAttribute2.IIDIHTMLDOMAttribute2, result) != COM.S_OK)
			return null;
		return new IHTMLDOMAttribute2(result[0]);
	}

	public String getName() {
		checkThreadAccess();
		IHTMLDOMAttribute2 domAttribute = getHTMLDOMAttribute2();
		long[] str = new long[1];
		// The interface is released before the result is inspected; a returned BSTR is owned by
		// this method and freed after copying.
		int code = domAttribute.getName(str);
		domAttribute.Release();
		if (code == COM.S_OK && 0 != str[0]) {
			String name = COMex.StringFromBSTR(str[0]);
			COM.SysFreeString(str[0]);
			return name;
		}
		return null;
	}

	public String getNodeName() {
		return getName();
	}

	public boolean getSpecified() {
		checkThreadAccess();
		IHTMLDOMAttribute domAttribute = getHTMLDOMAttribute();
		int[] specified = new int[1];
		int code = domAttribute.getSpecified(specified);
		domAttribute.Release();
		if (code != COM.S_OK)
			return false;
		return specified[0] != 0;
	}

	public String getValue() {
		checkThreadAccess();
		IHTMLDOMAttribute2 domAttribute = getHTMLDOMAttribute2();
		long[] str = new long[1];
		int code = domAttribute.getValue(str);
		domAttribute.Release();
		// A failed call and a null BSTR both map to null, so callers cannot tell them apart.
		if (code != COM.S_OK)
			return null;
		if (0 != str[0]) {
			String value = COMex.StringFromBSTR(str[0]);
			COM.SysFreeString(str[0]);
			return value;
		}
		return null;
	}

	public void setValue(String value) throws DOMException {
		checkThreadAccess();
		IHTMLDOMAttribute2 domAttribute = getHTMLDOMAttribute2();
		long bstrValue = COMex.BSTRFromString(value);
		int code = domAttribute.setValue(bstrValue);
		domAttribute.Release();
		// The BSTR built from value is freed whether or not setValue succeeded, before the error
		// is raised.
		COM.SysFreeString(bstrValue);
		if (code != COM.S_OK)
			throw new JDOMException(code);
	}

	public Element getOwnerElement() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public boolean getExpando() {
		checkThreadAccess();
		IHTMLDOMAttribute2 domAttribute = getHTMLDOMAttribute2();
		int[] expando = new int[1];
		int code = domAttribute.getExpando(expando);
		domAttribute.Release();
		if (code != COM.S_OK)
			return false;
		return expando[0] != 0;
	}

	public void setExpando(boolean expando) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public short getNodeType() {
		return Node.ATTRIBUTE_NODE;
	}

	public String getNodeValue() throws DOMException {
		return getValue();
	}

	public TypeInfo getSchemaTypeInfo() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public boolean isId() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}
}
