/*
 * Drives the DOM wrappers over a page made by the inherited load helper and checks each result
 * with JUnit asserts. Each test starts from a fresh page string and reaches the body from the
 * document element through child and sibling links. It then compares the body's children using
 * names, which flattens a whole child list into one string so it can be checked in one assertion.
 * In the mutation test the order of steps matters: each expected name string depends on the tree
 * left by the calls before it, so moving or dropping a step changes every later expectation.
 */
package org.eclipse.swt.browser.ie.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.html.HTMLDocument;

/**
 * Walk, build and change a loaded page's tree, edit its character data, read
 * its doctype and implementation.
 */
public class JNodeTest extends BrowserTestSupport {
	/** The names of a node's children, separated by spaces. */
	static String names(Node node) {
		// Walks the sibling chain rather than a NodeList, so it reads the tree as it stands at the
		// call; a node with no children gives the empty string.
		StringBuilder names = new StringBuilder();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			// A space goes only before the second and later names, so P then DIV gives "P DIV"
			// with no leading or trailing space.
			names.append(names.length() == 0 ? "" : " ").append(child.getNodeName());
		}
		return names.toString();
	}

	@Test
	public void walksTheTree() throws Exception {
		HTMLDocument doc = load("<p>one</p><!--note--><div>two</div>");
		Element html = doc.getDocumentElement();
		assertEquals("HTML", html.getNodeName());
		assertEquals(Node.ELEMENT_NODE, html.getNodeType());
		assertNull(html.getNodeValue());
		assertSame(doc, html.getParentNode());
		assertEquals("#document", doc.getNodeName());

		// The body is taken as the root's last child, and the next check shows it is also the
		// second, so the root holds exactly head and body.
		Node body = html.getLastChild();
		assertSame(body, html.getFirstChild().getNextSibling());
		assertEquals("HEAD", body.getPreviousSibling().getNodeName());
		NodeList children = body.getChildNodes();
		// The markup has no whitespace between its parts, so the body holds just the p, the
		// comment and the div.
		assertEquals(3, children.getLength());
		assertEquals("P #comment DIV", names(body));

		Node comment = children.item(1);
		assertEquals(Node.COMMENT_NODE, comment.getNodeType());
		assertEquals("note", comment.getNodeValue());
		assertSame(body, comment.getParentNode());
		// The text node is reached through item(0), so item(0) must be the p element.
		Node text = children.item(0).getFirstChild();
		assertEquals("#text", text.getNodeName());
		assertEquals(Node.TEXT_NODE, text.getNodeType());
		assertEquals("one", text.getNodeValue());
		assertTrue(children.item(0).hasChildNodes());
		assertFalse(text.hasChildNodes());
		assertSame(doc, text.getOwnerDocument());
	}

	@Test
	public void buildsAndChangesTheTree() throws Exception {
		HTMLDocument doc = load("<p>one</p>");
		Node body = doc.getDocumentElement().getLastChild();
		Node p = body.getFirstChild();
		Element div = doc.createElement("div");
		div.appendChild(doc.createTextNode("two"));
		body.appendChild(div);
		// With div as the reference, the comment lands right before it, giving P #comment DIV.
		body.insertBefore(doc.createComment("note"), div);
		DocumentFragment fragment = doc.createDocumentFragment();
		fragment.appendChild(doc.createElement("i"));
		fragment.appendChild(doc.createElement("b"));
		// Appending the fragment moves its two children into the body in order and leaves the
		// fragment empty, as the check two lines down confirms.
		body.appendChild(fragment);
		assertEquals("P #comment DIV I B", names(body));
		assertFalse(fragment.hasChildNodes());

		// A deep clone copies the text child, but the copy is attached nowhere, so its parent is
		// null.
		Node copy = div.cloneNode(true);
		assertNull(copy.getParentNode());
		assertEquals("two", copy.getFirstChild().getNodeValue());
		// replaceChild returns the node it took out; the list is now DIV(copy) #comment DIV I B.
		assertSame(p, body.replaceChild(copy, p));
		// At this point index 1 is the comment, so the removed node's value is note.
		assertEquals("note", body.removeChild(body.getChildNodes().item(1)).getNodeValue());
		assertEquals("DIV DIV I B", names(body));

		((JNode) body.getLastChild()).swapNode(body.getChildNodes().item(2));
		((JNode) body.getChildNodes().item(2)).replaceNode(doc.createElement("em"));
		// From DIV DIV I B: swapping the last child B with item 2, which is I, gives DIV DIV B I;
		// replacing item 2, now B, with em gives DIV DIV EM I.
		assertEquals("DIV DIV EM I", names(body));
		((JNode) body.getFirstChild()).removeNode(true);
		((JNode) body.getChildNodes().item(1)).removeNode(false);
		assertEquals("#text EM I", names(body));
		// A null reference child makes insertBefore append at the end, as the DOM defines.
		body.insertBefore(doc.createElement("u"), null);
		assertEquals("#text EM I U", names(body));
	}

	@Test
	public void editsTextAndCommentData() throws Exception {
		HTMLDocument doc = load("<p>hello</p><!--note-->");
		// The root's last child is the body and its first child the p; the comment follows p
		// inside the body, which the comment lookup below relies on.
		Node p = doc.getDocumentElement().getLastChild().getFirstChild();
		Text text = (Text) p.getFirstChild();
		text.appendData(" world");
		text.insertData(0, ">");
		text.deleteData(0, 1);
		text.replaceData(0, 5, "HELLO");
		// Trace: hello plus " world" gives hello world; inserting > at 0 and deleting it restores
		// that; replacing the first 5 characters gives HELLO world.
		assertEquals("HELLO world", text.getData());
		assertEquals(11, text.getLength());
		// Offset 6 skips HELLO and the space, and 5 characters from there are world.
		assertEquals("world", text.substringData(6, 5));
		// splitText(5) keeps HELLO in this node and puts the rest, " world", in a new text node
		// right after it, which is p's last child.
		Text tail = text.splitText(5);
		assertEquals("HELLO", text.getData());
		assertEquals(" world", tail.getData());
		assertSame(tail, p.getLastChild());

		Comment comment = (Comment) p.getNextSibling();
		comment.setData("a note");
		comment.appendData("!");
		comment.insertData(0, "[");
		comment.deleteData(1, 2);
		comment.replaceData(0, 1, "A ");
		// Trace: a note, then a note!, then [a note!; deleting 2 characters at 1 removes "a " to
		// give [note!; replacing the bracket with "A " gives A note!.
		assertEquals("A note!", comment.getData());
		assertEquals(7, comment.getLength());
		assertEquals("note", comment.substringData(2, 4));
	}

	@Test
	public void readsDoctypeAndImplementation() throws Exception {
		// The page declares a doctype, so its doctype wrapper is expected to be a JDocumentType.
		HTMLDocument doc = load(page("typed.html", "<!DOCTYPE html><html><head><title>Typed</title></head><body></body></html>"));
		assertTrue(doc.getDoctype() instanceof JDocumentType);
		DOMImplementation implementation = doc.getImplementation();
		// Version 1.0 of HTML is reported and 4.0 is not, so hasFeature compares the version as
		// well as the feature name.
		assertTrue(implementation.hasFeature("HTML", "1.0"));
		assertFalse(implementation.hasFeature("HTML", "4.0"));

		// A page made from the bare text untyped has no doctype declaration, so getDoctype gives
		// null rather than a wrapper.
		assertNull(load("untyped").getDoctype());
	}
}
