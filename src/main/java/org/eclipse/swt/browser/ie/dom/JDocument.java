/*
 * Exposes a COM HTML document through the W3C Document, DocumentCSS and DocumentEvent interfaces.
 * Each supported method follows the same sequence. It checks thread access, then asks the wrapped
 * IUnknown for the IHTMLDocument2, 3, 4 or 5 interface it needs. It copies string arguments into
 * BSTRs and makes one COM call. It then releases the interface and frees the strings, and wraps
 * any returned pointer in a Java node, collection or event. A missing interface or a null result
 * usually yields null, while createElement, createEvent and fireEvent throw JDOMException on a
 * failing HRESULT. Many DOM Level 2 and 3 members throw NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDOMImplementation;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementCollection;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument2;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument3;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument4;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument5;
import org.eclipse.swt.internal.ole.win32.IHTMLEventObj2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.DocumentCSS;
import org.w3c.dom.events.DocumentEvent;
import org.w3c.dom.events.Event;

public abstract class JDocument extends JNode implements Document, DocumentCSS,
		DocumentEvent, DocumentFragment {

	public JDocument(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * QueryInterface asks the wrapped COM object for IHTMLDocument2. On success, the pointer
	 * carries a reference that the caller must Release, and every caller here does so right after
	 * its single call. Returns null when the object does not support the interface, so callers
	 * must check before use.
	 */
	protected IHTMLDocument2 getHTMLDocument2() {
		long[] ppvObject = new long[1];
		int result = getIUnknown().QueryInterface(
				IHTMLDocument2.IIDIHTMLDocument2, ppvObject);
		if (result != COM.S_OK) {
			return null;
		}
		return new IHTMLDocument2(ppvObject[0]);
	}

	/**
	 * Same QueryInterface pattern as getHTMLDocument2, for IHTMLDocument3. The caller owns and
	 * must release the result.
	 */
	protected IHTMLDocument3 getHTMLDocument3() {
		long[] ppvObject = new long[1];
		int result = getIUnknown().QueryInterface(
				IHTMLDocument3.IIDIHTMLDocument3, ppvObject);
		if (result != COM.S_OK) {
			return null;
		}
		return new IHTMLDocument3(ppvObject[0]);
	}

	/**
	 * Same pattern for IHTMLDocument4, which createEvent and fireEvent need.
	 */
	protected IHTMLDocument4 getHTMLDocument4() {
		long[] ppvObject = new long[1];
		int result = getIUnknown().QueryInterface(
				IHTMLDocument4.IIDIHTMLDocument4, ppvObject);
		if (result != COM.S_OK) {
			return null;
		}
		return new IHTMLDocument4(ppvObject[0]);
	}

	/**
	 * Same pattern for IHTMLDocument5, which createComment, getDoctype and getImplementation need.
	 */
	protected IHTMLDocument5 getHTMLDocument5() {
		long[] ppvObject = new long[1];
		int result = getIUnknown().QueryInterface(
				IHTMLDocument5.IIDIHTMLDocument5, ppvObject);
		if (result != COM.S_OK) {
			return null;
		}
		return new IHTMLDocument5(ppvObject[0]);
	}

	public Element getDocumentElement() {
		// Each public method here that calls into COM starts with this check, before any interface
		// is queried.
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		if (document == null) {
			return null;
		}
		long[] ppvObject = new long[1];
		int result = document.getDocumentElement(ppvObject);
		// The interface is released right after its one call and before the result is examined, so
		// the early returns below cannot keep it alive.
		document.Release();
		// A failing HRESULT and a success with a null pointer both yield null rather than an
		// exception.
		if (result == COM.S_OK && 0 != ppvObject[0]) {
			IUnknown lpUnknown = new IUnknown(ppvObject[0]);
			JHTMLElement element = JHTMLElement.createHTMLElement(wrapper,
					lpUnknown);
			// Balances the reference the out-parameter carried. JHTMLElement.createHTMLElement has
			// already been given the pointer by this point.
			lpUnknown.Release();
			return element;
		}
		return null;
	}

	public DocumentFragment createDocumentFragment() {
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		if (document == null) {
			return null;
		}
		long[] ppvObject = new long[1];
		int result = document.createDocumentFragment(ppvObject);
		document.Release();
		if (result == COM.S_OK && 0 != ppvObject[0]) {
			// Unlike getDocumentElement, the returned pointer is not released here. It goes to
			// IUnknownWrapper.createWrapperWithoutAddRef, and the new wrapper is returned as the
			// fragment.
			return new JHTMLDocument(IUnknownWrapper
					.createWrapperWithoutAddRef(wrapper, new IUnknown(
							ppvObject[0])));
		}
		return null;
	}

	public Comment createComment(String data) {
		checkThreadAccess();
		// Comments need IHTMLDocument5, so documents without that interface get null here.
		IHTMLDocument5 document = getHTMLDocument5();
		if (document == null) {
			return null;
		}
		// The Java string is copied into a BSTR for the call and freed with SysFreeString once the
		// call returns. Every string argument in this class uses the same allocate, call, free
		// order.
		long bstrData = COMex.BSTRFromString(data);
		long[] ppvObject = new long[1];
		int result = document.createComment(bstrData, ppvObject);
		document.Release();
		COM.SysFreeString(bstrData);
		if (result == COM.S_OK && 0 != ppvObject[0]) {
			return new JComment(IUnknownWrapper.createWrapperWithoutAddRef(
					wrapper, new IUnknown(ppvObject[0])));
		}
		return null;
	}

	public Text createTextNode(String data) {
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		if (document == null) {
			return null;
		}
		long bstrData = COMex.BSTRFromString(data);
		long[] ppvObject = new long[1];
		int result = document.createTextNode(bstrData, ppvObject);
		document.Release();
		COM.SysFreeString(bstrData);
		if (result == COM.S_OK && 0 != ppvObject[0]) {
			return new JText(IUnknownWrapper.createWrapperWithoutAddRef(
					wrapper, new IUnknown(ppvObject[0])));
		}
		return null;
	}

	/**
	 * Unlike the lookup methods, a failing HRESULT or a null element pointer throws JDOMException
	 * carrying the result code. Only a missing IHTMLDocument2 returns null.
	 */
	public Element createElement(String tagName) throws DOMException {
		checkThreadAccess();
		IHTMLDocument2 document = getHTMLDocument2();
		if (document == null) {
			return null;
		}
		long bstrTagName = COMex.BSTRFromString(tagName);
		long[] ppvObject = new long[1];
		int result = document.createElement(bstrTagName, ppvObject);
		document.Release();
		COM.SysFreeString(bstrTagName);
		if (result != COM.S_OK || 0 == ppvObject[0]) {
			throw new JDOMException(result);
		}
		if (ppvObject[0] == 0) {
			return null;
		}
		IUnknown lpUnknown = new IUnknown(ppvObject[0]);
		JHTMLElement element = JHTMLElement.createHTMLElement(wrapper,
				lpUnknown);
		lpUnknown.Release();
		return element;
	}

	public DocumentType getDoctype() {
		checkThreadAccess();
		IHTMLDocument5 document = getHTMLDocument5();
		if (document == null) {
			return null;
		}
		long[] ppvObject = new long[1];
		int result = document.getDoctype(ppvObject);
		document.Release();
		if (result == COM.S_OK && 0 != ppvObject[0]) {
			// The doctype wrapper is first looked up by its COM pointer. Only when none is
			// registered is a new JDocumentType built and registered under that pointer with
			// putObject.
			IUnknown lpUnknown = new IUnknown(ppvObject[0]);
			JDocumentType doctype = (JDocumentType) IUnknownWrapper
					.getObject(lpUnknown);
			if (doctype == null) {
				doctype = new JDocumentType(new IUnknownWrapper(wrapper,
						lpUnknown));
				IUnknownWrapper.putObject(lpUnknown, doctype);
			}
			// Released whether the wrapper was found or newly built.
			lpUnknown.Release();
			return doctype;
		}
		return null;
	}

	/**
	 * Each create, import and namespace operation from here through getElementsByTagNameNS throws
	 * JDOMException with NOT_SUPPORTED_ERR instead of returning.
	 */
	public CDATASection createCDATASection(String data) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public ProcessingInstruction createProcessingInstruction(String target,
			String data) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public EntityReference createEntityReference(String name)
			throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public Node importNode(Node importedNode, boolean deep) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public Element createElementNS(String namespaceURI, String qualifiedName)
			throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public Attr createAttributeNS(String namespaceURI, String qualifiedName)
			throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	/**
	 * A null element pointer from the call, such as no match for the id, returns null, just as a
	 * missing IHTMLDocument3 does.
	 */
	public Element getElementById(String elementId) {
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		if (document == null) {
			return null;
		}
		long bstrElementId = COMex.BSTRFromString(elementId);
		long[] ppvObject = new long[1];
		int result = document.getElementById(bstrElementId, ppvObject);
		document.Release();
		COM.SysFreeString(bstrElementId);
		if (result == COM.S_OK && 0 != ppvObject[0]) {
			IUnknown lpUnknown = new IUnknown(ppvObject[0]);
			JHTMLElement element = JHTMLElement.createHTMLElement(wrapper,
					lpUnknown);
			lpUnknown.Release();
			return element;
		}
		return null;
	}

	/**
	 * Searches the whole document through IHTMLDocument3. The collection is found or registered by
	 * pointer in the same way as getDoctype and returned as the NodeList.
	 */
	public NodeList getElementsByTagName(String tagName) {
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		if (document == null) {
			return null;
		}
		long bstrTagName = COMex.BSTRFromString(tagName);
		long[] ppvObject = new long[1];
		int result = document.getElementsByTagName(bstrTagName, ppvObject);
		document.Release();
		COM.SysFreeString(bstrTagName);
		if (result == COM.S_OK && 0 != ppvObject[0]) {
			IUnknown lpUnknown = new IUnknown(ppvObject[0]);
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
	 * Same lookup-or-register path as getDoctype, reached through IHTMLDocument5.
	 */
	public DOMImplementation getImplementation() {
		checkThreadAccess();
		IHTMLDocument5 document = getHTMLDocument5();
		if (document == null) {
			return null;
		}
		long[] ppvObject = new long[1];
		int result = document.getImplementation(ppvObject);
		document.Release();
		if (result == COM.S_OK && 0 != ppvObject[0]) {
			IUnknown lpUnknown = new IUnknown(ppvObject[0]);
			JHTMLDOMImplementation implementation = (JHTMLDOMImplementation) IUnknownWrapper
					.getObject(lpUnknown);
			if (implementation == null) {
				implementation = new JHTMLDOMImplementation(
						new IUnknownWrapper(wrapper, lpUnknown));
				IUnknownWrapper.putObject(lpUnknown, implementation);
			}
			lpUnknown.Release();
			return implementation;
		}
		return null;
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR.
	 */
	public CSSStyleDeclaration getOverrideStyle(Element elt,
			String pseudoElt) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	/**
	 * The new event gets eventType as its type. CreateEventObject gets no template object. A
	 * failing HRESULT throws; a null event pointer returns null.
	 */
	public Event createEvent(String eventType) throws DOMException {
		checkThreadAccess();
		IHTMLDocument4 document = getHTMLDocument4();
		if (document == null) {
			return null;
		}
		long NULL = 0;
		long[] ppEvent = new long[1];
		int result = document.CreateEventObject(NULL, ppEvent);
		document.Release();
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (ppEvent[0] == 0) {
			return null;
		}

		IUnknown lpUnknown = new IUnknown(ppEvent[0]);
		// ppEvent is reused as the out array for QueryInterface. Overwriting ppEvent[0] loses
		// nothing because lpUnknown already holds the event pointer. If the event lacks
		// IHTMLEventObj2, its type is left unset and the event is still returned.
		if (lpUnknown.QueryInterface(IHTMLEventObj2.IIDIHTMLEventObj2, ppEvent) == COM.S_OK) {
			IHTMLEventObj2 event2 = new IHTMLEventObj2(ppEvent[0]);
			long bstrType = COMex.BSTRFromString(eventType);
			event2.setType(bstrType);
			event2.Release();
			COM.SysFreeString(bstrType);
		}
		// JEvent.CreateEvent receives the pointer before lpUnknown is released, which balances the
		// reference CreateEventObject returned.
		JEvent event = JEvent.CreateEvent(wrapper, lpUnknown);
		lpUnknown.Release();
		return event;
	}

	/**
	 * Fires the named event on the document, passing event as a VARIANT that holds its IUnknown,
	 * so event must be non-null. A document without IHTMLDocument4 throws INVALID_STATE_ERR
	 * instead of returning null. The result is true when FireEvent writes any non-zero value into
	 * its out flag: 1 gives true and 0 gives false.
	 */
	public boolean fireEvent(String type, JEvent event) throws DOMException {
		checkThreadAccess();
		IHTMLDocument4 document = getHTMLDocument4();
		if (document == null) {
			throw new JDOMException(DOMException.INVALID_STATE_ERR,
					"Document does not support IIDIHTMLDocument4 interface");
		}
		long bstrEventName = COMex.BSTRFromString(type);
		VARIANT2 pEvent = new VARIANT2(event.getIUnknown());
		int[] bCancel = new int[1];
		int result = document.FireEvent(bstrEventName, pEvent.pData,
				bCancel);
		document.Release();
		COM.SysFreeString(bstrEventName);
		// Disposed before the result check, so the throwing path frees the VARIANT and the BSTR
		// too.
		pEvent.dispose();
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		return bCancel[0] != 0;
	}

	/**
	 * Always DOCUMENT_NODE, whatever the wrapped object is.
	 */
	public short getNodeType() {
		return DOCUMENT_NODE;
	}

	/**
	 * adoptNode and every DOM Level 3 accessor and mutator below throw NOT_SUPPORTED_ERR.
	 */
	public Node adoptNode(Node source) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public String getDocumentURI() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public DOMConfiguration getDomConfig() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public String getInputEncoding() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public boolean getStrictErrorChecking() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public String getXmlEncoding() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public boolean getXmlStandalone() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public String getXmlVersion() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void normalizeDocument() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public Node renameNode(Node arg0, String arg1, String arg2)
			throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void setDocumentURI(String documentURI) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void setStrictErrorChecking(boolean strictErrorChecking) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void setXmlStandalone(boolean xmlStandalone) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public void setXmlVersion(String xmlVersion) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

}
