/*
 * Pins the contract every node wrapper keeps. An absent parent, sibling or list item comes back as
 * null. A call the page refuses becomes a DOMException whose code is INVALID_STATE_ERR, both for
 * removing a non-child and for reading past the end of a text, so callers cannot tell the two
 * apart by code. Each kind of node gets one exact wrapper class.
 */
package org.eclipse.swt.browser.ie.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLParagraphElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLUnknownElement;
import org.junit.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.html.HTMLDocument;

/**
 * The rules that nodes rest on: null for a missing node, the DOMException of a failing call, the
 * class each node gets.
 */
public class NodeRulesTest extends BrowserTestSupport {
	@Test
	public void missingNodesAreNull() throws Exception {
		HTMLDocument doc = load("<p>one</p>");
		Node body = doc.getDocumentElement().getLastChild();
		// The document is the root and has no parent.
		assertNull(doc.getParentNode());
		assertNull(body.getFirstChild().getPreviousSibling());
		// The body holds only the p, so index 1 is past the end and gives null rather than
		// throwing.
		assertNull(body.getChildNodes().item(1));
	}

	@Test
	public void failingCallThrowsInvalidState() throws Exception {
		HTMLDocument doc = load("<p>one</p>");
		try {
			// The new i element was never attached, so the body has no such child to remove.
			doc.getDocumentElement().getLastChild().removeChild(doc.createElement("i"));
			fail("removed a node that is no child");
		} catch (DOMException e) {
			assertEquals(DOMException.INVALID_STATE_ERR, e.code);
		}
		try {
			((Text) doc.getDocumentElement().getLastChild().getFirstChild().getFirstChild()).substringData(99, 1);
			fail("read past the end of a text");
		} catch (DOMException e) {
			assertEquals(DOMException.INVALID_STATE_ERR, e.code);
		}
	}

	@Test
	public void eachNodeGetsItsClass() throws Exception {
		HTMLDocument doc = load("<p>one</p><!--note-->");
		Node p = doc.getDocumentElement().getLastChild().getFirstChild();
		// These compare exact classes, so a subclass in place of the expected class fails.
		assertSame(JHTMLParagraphElement.class, p.getClass());
		assertSame(JText.class, p.getFirstChild().getClass());
		assertSame(JComment.class, p.getNextSibling().getClass());
		assertSame(JHTMLUnknownElement.class, doc.createElement("span").getClass());
		// A created fragment is expected to be wrapped as a JHTMLDocument.
		assertSame(JHTMLDocument.class, doc.createDocumentFragment().getClass());
	}
}
