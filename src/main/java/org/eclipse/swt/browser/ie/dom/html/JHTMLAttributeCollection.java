/*
 * Presents an Internet Explorer HTML attribute collection as a W3C NamedNodeMap. Each method
 * checks thread access, queries the wrapped COM object for IHTMLAttributeCollection (index and
 * length) or IHTMLAttributeCollection2 (name-based lookup and edits), makes one call, and releases
 * that interface before looking at the result. Attribute pointers returned by COM become JAttr
 * objects wrapped without an extra AddRef, so the wrapper takes over the reference the call handed
 * out. Names are sent as BSTRs that this class allocates and frees around each call. The
 * namespace-aware methods throw instead of acting.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JAttr;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLAttributeCollection;
import org.eclipse.swt.internal.ole.win32.IHTMLAttributeCollection2;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;

public final class JHTMLAttributeCollection extends JDOMBase implements
		NamedNodeMap {

	public JHTMLAttributeCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * QueryInterface adds a reference on success, so the caller must Release the returned object;
	 * null means the COM object does not support the interface.
	 */
	private IHTMLAttributeCollection getHTMLAttributeCollection() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLAttributeCollection.IIDIHTMLAttributeCollection, ptr) == COM.S_OK)
			return new IHTMLAttributeCollection(ptr[0]);
		return null;
	}

	private IHTMLAttributeCollection2 getHTMLAttributeCollection2() {
		long[] ptr = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLAttributeCollection2.IIDIHTMLAttributeCollection2, ptr) == COM.S_OK)
			return new IHTMLAttributeCollection2(ptr[0]);
		return null;
	}

	/**
	 * Reports both a failing HRESULT and a null out-pointer as null rather than throwing.
	 */
	public org.w3c.dom.Node getNamedItem(String name) {
		checkThreadAccess();
		IHTMLAttributeCollection2 htmlAttributeCollection2 = getHTMLAttributeCollection2();
		long[] ptr = new long[1];
		long bstr = COMex.BSTRFromString(name);
		int namedItem = htmlAttributeCollection2.getNamedItem(bstr, ptr);
		// The interface is released and the BSTR freed before the result is checked, so neither
		// leaks on the null-return path.
		htmlAttributeCollection2.Release();
		COM.SysFreeString(bstr);
		// By COM convention the out-parameter already carries a reference, which is why the
		// wrapper is created without AddRef.
		if (namedItem == COM.S_OK && 0 != ptr[0])
			return new JAttr(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,
					new org.eclipse.swt.internal.ole.win32.IUnknown(ptr[0])));
		return null;
	}

	/**
	 * The node must be a JNode or the cast throws ClassCastException; a JNode that is not an HTML
	 * DOM attribute ends in the E_INVALIDARG exception below. Returns the attribute that was
	 * replaced, or null when none was.
	 */
	public org.w3c.dom.Node setNamedItem(org.w3c.dom.Node node) throws DOMException {
		checkThreadAccess();
		IHTMLAttributeCollection2 htmlAttributeCollection2 = getHTMLAttributeCollection2();
		org.eclipse.swt.internal.ole.win32.IUnknown iUnknown = ((JNode) node).getIUnknown();
		IHTMLDOMAttribute attribute = null;
		long[] ptr = new long[1];
		if (iUnknown.QueryInterface(IHTMLDOMAttribute.IIDIHTMLDOMAttribute, ptr) == COM.S_OK) {
			attribute = new IHTMLDOMAttribute(ptr[0]);
			// The array is reused as the out-parameter, so it is cleared here; otherwise a call
			// that returns nothing would leave the attribute's own pointer in it and the check
			// below would wrap it.
			ptr[0] = 0;
			int setNamedItem = htmlAttributeCollection2.setNamedItem(attribute.getAddress(), ptr);
			htmlAttributeCollection2.Release();
			attribute.Release();
			if (setNamedItem != COM.S_OK)
				throw new JDOMException(setNamedItem);
			if (0 == ptr[0])
				return null;
			return new JAttr(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,
					new org.eclipse.swt.internal.ole.win32.IUnknown(ptr[0])));
		}
		// E_INVALIDARG: the node is not an HTML DOM attribute
		throw new JDOMException(COM.E_INVALIDARG);
	}

	/**
	 * Unlike getNamedItem, a failing HRESULT throws a JDOMException here, while success with a
	 * null pointer returns null.
	 */
	public org.w3c.dom.Node removeNamedItem(String name) throws DOMException {
		checkThreadAccess();
		IHTMLAttributeCollection2 htmlAttributeCollection2 = getHTMLAttributeCollection2();
		long[] ptr = new long[1];
		long bstr = COMex.BSTRFromString(name);
		int removeNamedItem = htmlAttributeCollection2.removeNamedItem(bstr, ptr);
		htmlAttributeCollection2.Release();
		COM.SysFreeString(bstr);
		if (removeNamedItem != COM.S_OK)
			throw new JDOMException(removeNamedItem);
		if (0 == ptr[0])
			return null;
		return new JAttr(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,
				new org.eclipse.swt.internal.ole.win32.IUnknown(ptr[0])));
	}

	/**
	 * The int index is passed to COM as a VARIANT, which is disposed after the call; an
	 * out-of-range index yields null whether COM fails or returns a null pointer.
	 */
	public org.w3c.dom.Node item(int index) {
		checkThreadAccess();
		IHTMLAttributeCollection htmlAttributeCollection = getHTMLAttributeCollection();
		org.eclipse.swt.internal.ole.win32.VARIANT2 variant = new org.eclipse.swt.internal.ole.win32.VARIANT2(
				index);
		long[] ptr = new long[1];
		int item = htmlAttributeCollection.item(variant.pData, ptr);
		htmlAttributeCollection.Release();
		variant.dispose();
		if (item == COM.S_OK && 0 != ptr[0])
			return new JAttr(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,
					new org.eclipse.swt.internal.ole.win32.IUnknown(ptr[0])));
		return null;
	}

	/**
	 * A failing HRESULT is reported as length 0, so a loop from 0 to getLength() - 1 simply does
	 * nothing.
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLAttributeCollection htmlAttributeCollection = getHTMLAttributeCollection();
		int[] lengthOut = new int[1];
		int length = htmlAttributeCollection.getLength(lengthOut);
		htmlAttributeCollection.Release();
		if (length != COM.S_OK)
			return 0;
		return lengthOut[0];
	}

	/**
	 * The three namespace-aware methods always throw a JDOMException, with or without arguments.
	 */
	public org.w3c.dom.Node getNamedItemNS(String namespaceURI, String localName) {
		throw new JDOMException((short) 9, "not implemented");
	}

	public org.w3c.dom.Node setNamedItemNS(org.w3c.dom.Node node) throws DOMException {
		throw new JDOMException((short) 9, "not implemented");
	}

	public org.w3c.dom.Node removeNamedItemNS(String namespaceURI, String localName)
			throws DOMException {
		throw new JDOMException((short) 9, "not implemented");
	}

}
