/*
 * Abstract W3C DOMImplementation over the IE IHTMLDOMImplementation interface, queried from the
 * wrapped object on demand. Only hasFeature is backed by COM; createDocumentType and
 * createDocument throw NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMImplementation;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

public abstract class JDOMImplementation extends JDOMBase implements DOMImplementation {
	public JDOMImplementation(IUnknownWrapper IU) {
		super(IU);
	}

	/**
	 * Returns null if the query fails; otherwise the caller must Release the result.
	 */
	private IHTMLDOMImplementation getHTMLDOMImplementation() {
		long[] result = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLDOMImplementation.IIDIHTMLDOMImplementation, result) != COM.S_OK)
			return null;
		return new IHTMLDOMImplementation(result[0]);
	}

	public boolean hasFeature(String feature, String version) {
		checkThreadAccess();
		IHTMLDOMImplementation domImplementation = getHTMLDOMImplementation();
		long bstrFeature = COMex.BSTRFromString(feature);
		// The version goes as a VARIANT2; both it and the feature BSTR are freed after the call,
		// and a failed call reads as false.
		VARIANT2 varVersion = new VARIANT2(version);
		int[] res = new int[1];
		int code = domImplementation.hasFeature(bstrFeature, varVersion, res);
		domImplementation.Release();
		COM.SysFreeString(bstrFeature);
		varVersion.dispose();
		if (code != COM.S_OK)
			return false;
		// Any nonzero flag from COM counts as supported.
		return res[0] != 0;
	}

	public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype)
			throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}
}
