/*
 * Loads small pages through the fixture and checks the DOM wrappers. It looks elements up by id,
 * name and tag, and through the all, form, image, link, anchor and script collections. It reads
 * and changes attributes by value, by node and through NamedNodeMap, including moving a node
 * between elements. Absent attributes must read as null, and failing calls must surface as
 * INVALID_STATE_ERR through assertInvalidState. The last test checks the wrapper class chosen for
 * each tag.
 */
package org.eclipse.swt.browser.ie.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementCollection;
import org.junit.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;

/**
 * Find the elements of a loaded page, each as its J* class, and read and change their
 * attributes, attribute nodes and attribute collections.
 */
public class JElementTest extends BrowserTestSupport {
	@Test
	public void findsElements() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<form name='f'><input id='q' name='q'></form>"
				+ "<div id='d'><span>a</span><span>b</span></div>"
				+ "<a name='top'>t</a><a href='#top'>l</a><img src='x.png'><script>var x;</script>");
		Element q = doc.getElementById("q");
		assertEquals("INPUT", q.getTagName());
		assertNull(doc.getElementById("none"));
		// The same wrapper instance comes back for the same element whether found by id or by
		// name.
		assertSame(q, doc.getElementsByName("q").item(0));
		NodeList spans = doc.getElementsByTagName("span");
		assertEquals(2, spans.getLength());
		// An index past the end gives null rather than throwing.
		assertNull(spans.item(2));
		// "*" counts only the div's descendants, its two spans.
		assertEquals(2, doc.getElementById("d").getElementsByTagName("*").getLength());

		HTMLCollection all = doc.getAll();
		// The 13 elements are html, head, title and body, followed by the nine elements of the
		// markup in document order. That order puts body at item 3.
		assertEquals(13, all.getLength());
		assertSame(doc.getBody(), all.item(3));
		// getTags matches the tag name given in upper case.
		assertEquals(2, ((JHTMLElementCollection) all).getTags("SPAN").getLength());
		assertEquals("FORM", ((Element) doc.getForms().namedItem("f")).getTagName());
		assertEquals(1, doc.getImages().getLength());
		// links holds only the anchor with an href, and anchors only the named one.
		assertEquals("#top", ((Element) doc.getLinks().item(0)).getAttribute("href"));
		assertEquals("top", ((Element) doc.getAnchors().item(0)).getAttribute("name"));
		assertEquals(1, doc.getScripts().getLength());
	}

	@Test
	public void changesAttributes() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<p id='p' title='t' data-k='v'>x</p><div id='d'></div>");
		Element p = doc.getElementById("p"), div = doc.getElementById("d");
		p.setAttribute("lang", "en");
		// Attribute names match regardless of case.
		assertEquals("en", p.getAttribute("LANG"));

		Attr title = p.getAttributeNode("title");
		assertEquals("title", title.getName());
		assertTrue(title.getSpecified());
		// A standard attribute is not an expando, while the custom data-k is.
		assertFalse(((JAttr) title).getExpando());
		assertTrue(((JAttr) p.getAttributeNode("data-k")).getExpando());
		title.setValue("u");
		assertEquals("u", p.getAttribute("title"));
		p.setAttribute("title", "w");
		// The node is live: it reflects a later setAttribute.
		assertEquals("w", title.getValue());
		// The removed node is returned as is. Putting it on the div, which had no title, returns
		// null, and its value moves with it.
		assertSame(title, p.removeAttributeNode(title));
		assertNull(div.setAttributeNode(title));
		assertEquals("w", div.getAttribute("title"));

		Attr lang = doc.createAttribute("lang");
		lang.setValue("fr");
		NamedNodeMap attributes = div.getAttributes();
		assertNull(attributes.setNamedItem(lang));
		// The div's attributes are listed in the order they were added: id, title, then lang.
		assertEquals(3, attributes.getLength());
		assertEquals("id title lang", attributes.item(0).getNodeName() + " " + attributes.item(1).getNodeName() + " "
				+ attributes.item(2).getNodeName());
		assertEquals("fr", div.getAttribute("lang"));
		assertEquals("w", attributes.getNamedItem("title").getNodeValue());
		// removeNamedItem returns the removed node, value included.
		assertEquals("fr", attributes.removeNamedItem("lang").getNodeValue());
		assertEquals(2, attributes.getLength());
	}

	/** An absent attribute reads as null, by value, as a node and from the collection. */
	@Test
	public void missingAttributeIsNull() throws Exception {
		Element p = load("<p id='p' title='t'>x</p>").getElementById("p");
		// An absent attribute is null, not an empty string.
		assertNull(p.getAttribute("lang"));
		p.removeAttribute("title");
		assertNull(p.getAttribute("title"));
		assertNull(p.getAttributeNode("title"));
		assertNull(p.getAttributes().getNamedItem("title"));
	}

	/** A failing call throws INVALID_STATE_ERR with the page engine's HRESULT (E_INVALIDARG). */
	@Test
	public void failingCallThrowsDOMException() throws Exception {
		HTMLDocument doc = load("<p id='p' title='t'>x</p><div id='d' title='u'></div>");
		Element div = doc.getElementById("d");
		Attr title = doc.getElementById("p").getAttributeNode("title");
		// The title node belongs to p, not the div, so removing it from the div fails. Setting it
		// on the div fails too, as does removing the div's absent lang.
		assertInvalidState(() -> div.removeAttributeNode(title));
		assertInvalidState(() -> div.setAttributeNode(title));
		assertInvalidState(() -> div.getAttributes().removeNamedItem("lang"));
	}

	/** Each tag of the page comes back as its J* class. */
	@Test
	public void factoryPicksClassByTag() throws Exception {
		// page() writes a full document, so the head elements are present to be looked up.
		JHTMLDocument doc = (JHTMLDocument) load(page("tags.html", "<html><head><title>T</title><base href='.'>"
				+ "<link rel='x'><meta name='m'><style></style><script></script></head><body>"
				+ "<a>a</a><map><area></map><p>p</p><pre>p</pre><blockquote>q</blockquote><dir><li>l</li></dir><div>d</div>"
				+ "<br><button>b</button><dl></dl><fieldset><legend>l</legend></fieldset><font>f</font><form></form>"
				+ "<h1>h</h1><hr><iframe></iframe><img><input><label>l</label><ol></ol><ul></ul><menu></menu>"
				+ "<ins>i</ins><del>d</del><object><param></object><applet></applet><select><option>o</select>"
				+ "<table><caption>c</caption><col><thead><tr><th>h</th></tr></thead><tbody><tr><td>d</td></tr></tbody></table>"
				+ "<textarea></textarea><basefont><span>s</span></body></html>"));
		// Each row is a tag and the middle of its expected class name JHTML...Element; span has no
		// own class and gets the Unknown one.
		String[] table = {"html Html", "head Head", "title Title", "base Base", "link Link", "meta Meta", "style Style",
				"script Script", "body Body", "a Anchor", "map Map", "area Area", "p Paragraph", "pre Pre", "blockquote Quote",
				"dir Directory", "li LI", "div Div", "br BR", "button Button", "dl DList", "fieldset FieldSet", "legend Legend",
				"font Font", "form Form", "h1 Heading", "hr HR", "iframe IFrame", "img Image", "input Input", "label Label",
				"ol OList", "ul UList", "menu Menu", "ins Mod", "del Mod", "object Object", "param Param", "applet Applet",
				"select Select", "option Option", "table Table", "caption TableCaption", "col TableCol", "thead TableSection",
				"tbody TableSection", "tr TableRow", "th TableCell", "td TableCell", "textarea TextArea", "basefont BaseFont",
				"span Unknown"};
		for (String row : table) {
			String[] cells = row.split(" ");
			Object element = doc.getElementsByTagName(cells[0]).item(0);
			// A missing element yields a null class name, and the failure message names the tag.
			assertEquals(cells[0], "JHTML" + cells[1] + "Element", element == null ? null : element.getClass().getSimpleName());
		}
	}
}
