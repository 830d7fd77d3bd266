/*
 * Adds no members of its own; all behaviour comes from JHTMLElement.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;

public class JHTMLUnknownElement
    extends JHTMLElement {

public JHTMLUnknownElement(IUnknownWrapper wrapper) {
	super(wrapper);
}
}
