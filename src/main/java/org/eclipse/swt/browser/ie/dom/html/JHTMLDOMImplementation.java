/*
 * Supplies the HTML DOM implementation object on top of JDOMImplementation; it cannot create
 * documents and offers no extra features.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JDOMImplementation;
import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLDOMImplementation;
import org.w3c.dom.html.HTMLDocument;

public final class JHTMLDOMImplementation extends JDOMImplementation implements HTMLDOMImplementation {

	public JHTMLDOMImplementation(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	public HTMLDocument createHTMLDocument(String title) {
		// Throws NOT_SUPPORTED_ERR for every title, null included.
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public Object getFeature(String feature, String version) {
		// Returns null for any feature and version.
		return null;
	}
}
