/*
 * Represents an HTMLDirectoryElement whose compact attribute is not bridged: both accessors throw
 * NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLDirectoryElement;

public final class JHTMLDirectoryElement extends JHTMLElement implements HTMLDirectoryElement {

	JHTMLDirectoryElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	public boolean getCompact() {
		checkThreadAccess();
		// The getter checks thread access before throwing, while the setter throws straight away.
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public void setCompact(boolean compact) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
}
