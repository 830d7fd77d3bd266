/*
 * Wraps a document-type node obtained from the COM DOM and inherits its node behaviour from JNode.
 * Every DocumentType accessor it defines throws a DOMException with NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;

public final class JDocumentType extends JNode implements DocumentType {

	/**
	 * JDocument.getDoctype builds instances and registers each one under its COM pointer.
	 */
	public JDocumentType(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	public String getName() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public NamedNodeMap getEntities() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public NamedNodeMap getNotations() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public String getPublicId() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public String getSystemId() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}

	public String getInternalSubset() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented");
	}
}
