/*
 * Maps the W3C Element interface onto a COM HTML element. Each supported method checks thread
 * access and queries IHTMLElement, IHTMLElement2 or IHTMLElement4 from the wrapped IUnknown. It
 * converts string arguments to BSTRs, makes one COM call, releases the interface and frees the
 * strings, then converts the result. Attribute nodes and element collections come back as JAttr
 * and JHTMLElementCollection objects, looked up by COM pointer and registered on first sight.
 * getAttribute and the node and collection lookups return null on failure, while getTagName and
 * the mutating calls throw JDOMException with the HRESULT.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementCollection;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute;
import org.eclipse.swt.internal.ole.win32.IHTMLElement;
import org.eclipse.swt.internal.ole.win32.IHTMLElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLElement4;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

public abstract class JElement extends JNode implements Element {

	public JElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Public, and unlike getHTMLElement2 and getHTMLElement4 it checks thread access itself.
	 * Returns null when IHTMLElement is unsupported. The caller owns the returned reference and
	 * must Release it.
	 */
	public IHTMLElement getHTMLElement() {
		checkThreadAccess();
		long[] ppvObject = new long[1];
		int result = getIUnknown().QueryInterface(
				IHTMLElement.IIDIHTMLElement, ppvObject);
		if (result != COM.S_OK) {
			return null;
		}
		return new IHTMLElement(ppvObject[0]);
	}

	/**
	 * Same QueryInterface pattern for IHTMLElement2, used here only by getElementsByTagName.
	 */
	protected IHTMLElement2 getHTMLElement2() {
		long[] ppvObject = new long[1];
		int result = getIUnknown().QueryInterface(
				IHTMLElement2.IIDIHTMLElement2, ppvObject);
		if (result != COM.S_OK) {
			return null;
		}
		return new IHTMLElement2(ppvObject[0]);
	}

	/**
	 * Same pattern for IHTMLElement4, which getAttributeNode, setAttributeNode and
	 * removeAttributeNode use.
	 */
	protected IHTMLElement4 getHTMLElement4() {
		long[] ppvObject = new long[1];
		int result = getIUnknown().QueryInterface(
				IHTMLElement4.IIDIHTMLElement4, ppvObject);
		if (result != COM.S_OK) {
			return null;
		}
		return new IHTMLElement4(ppvObject[0]);
	}

	public String getTagName() {
		checkThreadAccess();
		IHTMLElement element = getHTMLElement();
		long[] ppValue = new long[1];
		int result = element.getTagName(ppValue);
		element.Release();
		// A null BSTR counts as failure too, so an element with no tag name throws instead of
		// returning null.
		if ((result != COM.S_OK) || (0 == ppValue[0])) {
			throw new JDOMException(result);
		}
		// The BSTR is copied into a Java string before SysFreeString releases it. Freeing it first
		// would leave StringFromBSTR reading released memory.
		String value = COMex.StringFromBSTR(ppValue[0]);
		COM.SysFreeString(ppValue[0]);
		return value;
	}

	public String getAttribute(String name) {
		checkThreadAccess();
		IHTMLElement element = getHTMLElement();
		long bstrName = COMex.BSTRFromString(name);
		// An empty VARIANT2 receives the attribute value. It is disposed on both the failure path
		// and the success path.
		VARIANT2 pvalue = new VARIANT2();
		int result = element.getAttribute(bstrName, 0, pvalue.pData);
		element.Release();
		COM.SysFreeString(bstrName);
		if (result != COM.S_OK) {
			pvalue.dispose();
			return null;
		}
		// The data is read through a Variant2 before pvalue is disposed, so the string is taken
		// while the native VARIANT is still valid.
		Variant2 value = new Variant2();
		value.setData(pvalue.pData);
		String string = value.getString();
		pvalue.dispose();
		return string;
	}

	public void setAttribute(String name, String value) throws DOMException {
		checkThreadAccess();
		IHTMLElement element = getHTMLElement();
		long bstrName = COMex.BSTRFromString(name);
		// The value travels as a VARIANT built from the Java string. It is disposed before the
		// result check, so a failure still frees it.
		VARIANT2 pvalue = new VARIANT2(value);
		int result = element.setAttribute(bstrName, pvalue, 0);
		element.Release();
		COM.SysFreeString(bstrName);
		pvalue.dispose();
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	public void removeAttribute(String name) throws DOMException {
		checkThreadAccess();
		IHTMLElement element = getHTMLElement();
		long bstrName = COMex.BSTRFromString(name);
		int[] pfSuccess = new int[1];
		// Only the HRESULT decides whether this throws.
		int result = element.removeAttribute(bstrName, 1, pfSuccess);
		element.Release();
		COM.SysFreeString(bstrName);
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	public Attr getAttributeNode(String name) {
		checkThreadAccess();
		IHTMLElement4 element = getHTMLElement4();
		long bstrAttributeName = COMex.BSTRFromString(name);
		long attributeObject[] = new long[1];
		int result = element.getAttributeNode(bstrAttributeName,
				attributeObject);
		element.Release();
		COM.SysFreeString(bstrAttributeName);
		// Returns null when the call fails or finds no attribute. Otherwise the JAttr for that
		// pointer is reused, or created and registered.
		if (result == COM.S_OK && 0 != attributeObject[0]) {
			IUnknown lpUnknown = new IUnknown(attributeObject[0]);
			JAttr attribute = (JAttr) IUnknownWrapper.getObject(lpUnknown);
			if (attribute == null) {
				attribute = new JAttr(new IUnknownWrapper(wrapper, lpUnknown));
				IUnknownWrapper.putObject(lpUnknown, attribute);
			}
			lpUnknown.Release();
			return attribute;
		}
		return null;
	}

	public TypeInfo getSchemaTypeInfo() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void setIdAttribute(String name, boolean isId) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void setIdAttributeNode(Attr idAttr, boolean isId)
			throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void setIdAttributeNS(String namespaceURI, String localName,
			boolean isId) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	/**
	 * newAttr must be a JAttr, because any other Attr implementation fails the cast with
	 * ClassCastException. Its IHTMLDOMAttribute is passed by address and released after the call,
	 * together with the element interface.
	 */
	public Attr setAttributeNode(Attr newAttr) throws DOMException {
		checkThreadAccess();
		IHTMLElement4 element = getHTMLElement4();
		IHTMLDOMAttribute newIHTMLDOMAttribute = ((JAttr) newAttr)
				.getHTMLDOMAttribute();
		long newAttributeHTMLElement[] = new long[1];
		int result = element.setAttributeNode(newIHTMLDOMAttribute
				.getAddress(), newAttributeHTMLElement);
		element.Release();
		newIHTMLDOMAttribute.Release();
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		// A successful call may hand back no node, and that yields null instead of an exception.
		if (0 == newAttributeHTMLElement[0]) {
			return null;
		}
		IUnknown lpUnknown = new IUnknown(newAttributeHTMLElement[0]);
		JAttr attribute = (JAttr) IUnknownWrapper.getObject(lpUnknown);
		if (attribute == null) {
			attribute = new JAttr(new IUnknownWrapper(wrapper, lpUnknown));
			IUnknownWrapper.putObject(lpUnknown, attribute);
		}
		lpUnknown.Release();
		return attribute;
	}

	/**
	 * Mirrors setAttributeNode with the same JAttr precondition. The node the call hands back is
	 * wrapped through the same lookup-or-register step.
	 */
	public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
		checkThreadAccess();
		IHTMLElement4 element = getHTMLElement4();
		IHTMLDOMAttribute newIHTMLDOMAttribute = ((JAttr) oldAttr)
				.getHTMLDOMAttribute();
		long oldAttrHtmlElement[] = new long[1];
		int result = element.removeAttributeNode(newIHTMLDOMAttribute
				.getAddress(), oldAttrHtmlElement);
		element.Release();
		newIHTMLDOMAttribute.Release();
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == oldAttrHtmlElement[0]) {
			return null;
		}
		IUnknown lpUnknown = new IUnknown(oldAttrHtmlElement[0]);
		JAttr attribute = (JAttr) IUnknownWrapper.getObject(lpUnknown);
		if (attribute == null) {
			attribute = new JAttr(new IUnknownWrapper(wrapper, lpUnknown));
			IUnknownWrapper.putObject(lpUnknown, attribute);
		}
		lpUnknown.Release();
		return attribute;
	}

	/**
	 * Searches below this element through IHTMLElement2, unlike JDocument.getElementsByTagName,
	 * which searches through the document's IHTMLDocument3. The collection is wrapped the same
	 * way.
	 */
	public NodeList getElementsByTagName(String name) {
		checkThreadAccess();
		IHTMLElement2 element = getHTMLElement2();
		long bstrTagName = COMex.BSTRFromString(name);
		long[] ppCollection = new long[1];
		int result = element.getElementsByTagName(bstrTagName, ppCollection);
		element.Release();
		COM.SysFreeString(bstrTagName);
		if (result == COM.S_OK && 0 != ppCollection[0]) {
			IUnknown lpUnknown = new IUnknown(ppCollection[0]);
			JHTMLElementCollection collection = (JHTMLElementCollection) IUnknownWrapper
					.getObject(lpUnknown);
			if (collection == null) {
				collection = new JHTMLElementCollection(new IUnknownWrapper(
						wrapper, lpUnknown));
				IUnknownWrapper.putObject(lpUnknown, collection);
			}
			lpUnknown.Release();
			return collection;
		}
		return null;
	}

	/**
	 * The namespace variants, hasAttribute and hasAttributeNS all throw NOT_SUPPORTED_ERR.
	 */
	public String getAttributeNS(String namespaceURI, String localName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void setAttributeNS(String namespaceURI, String qualifiedName,
			String value) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void removeAttributeNS(String namespaceURI, String localName)
			throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public Attr getAttributeNodeNS(String namespaceURI, String localName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public boolean hasAttribute(String name) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public boolean hasAttributeNS(String namespaceURI, String localName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	/**
	 * ELEMENT_NODE for every subclass.
	 */
	public short getNodeType() {
		return ELEMENT_NODE;
	}
}
