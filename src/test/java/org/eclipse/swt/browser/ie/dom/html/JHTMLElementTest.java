/*
 * Walks one div and its neighbours through the element API. It covers the common attributes,
 * content replaced or inserted as HTML, text and elements, and wrapping the div in a new parent.
 * It also covers flags such as contentEditable and disabled, click and focus, copying and clearing
 * attributes, and expressions. Each step works on the page the previous steps left behind, so the
 * expected counts and texts depend on their order.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;

/**
 * An element's properties, content and actions.
 */
public class JHTMLElementTest extends BrowserTestSupport {
	@Test
	public void changesContentAndActs() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<div id='d' class='c' title='t' lang='en' dir='ltr'><b>x</b>y</div>"
				+ "<p id='p' tabindex='2' accesskey='k' onclick=\"document.title='clicked'\">para</p><br id='br'><p id='q'>q</p>");
		JHTMLElement div = (JHTMLElement) doc.getElementById("d"), p = (JHTMLElement) doc.getElementById("p");
		// The getters return class, title, lang and dir exactly as written in the markup.
		assertEquals("c t en ltr", div.getClassName() + " " + div.getTitle() + " " + div.getLang() + " " + div.getDir());
		div.setClassName("e");
		div.setId("d2");
		div.setTitle("u");
		div.setLang("fr");
		div.setDir("rtl");
		// Each setter writes through to its attribute, setClassName to class and setId to id.
		assertEquals("e d2 u fr rtl", div.getAttribute("class") + " " + div.getAttribute("id") + " " + div.getAttribute("title") + " "
				+ div.getAttribute("lang") + " " + div.getAttribute("dir"));
		assertEquals(2, p.getTabIndex());
		assertEquals("k", p.getAccessKey());
		p.setTabIndex(5);
		p.setAccessKey("m");
		assertEquals("5 m", p.getAttribute("tabindex") + " " + p.getAttribute("accesskey"));

		assertEquals("<b>x</b>y", div.getInnerHTML());
		// innerHTML keeps the markup while innerText keeps only the text, "xy".
		assertEquals("xy", div.getInnerText());
		assertTrue(div.getOuterHTML().startsWith("<div "));
		div.setInnerHTML("<i>n</i><i>o</i>");
		// getChildren counts element children only, here the two i elements.
		assertEquals(2, div.getChildren().getLength());
		div.insertAdjacentHTML("BeforeEnd", "<span><em>s</em></span>");
		assertEquals(3, div.getChildren().getLength());
		// getAll counts all descendants: two i, the span and the em inside it, four in total.
		assertEquals(4, div.getAll().getLength());
		div.insertAdjacentText("afterBegin", "a");
		assertEquals("a", div.getAdjacentText("afterBegin"));
		// replaceAdjacentText returns the old text "a" and puts "b" in its place.
		assertEquals("a", div.replaceAdjacentText("afterBegin", "b"));
		// "bnos" is the text b, then n and o from the two i elements, then s from the span.
		assertEquals("bnos", div.getInnerText());
		JHTMLElement em = (JHTMLElement) doc.createElement("em");
		// afterEnd makes em the div's next sibling, and the call returns the inserted element.
		assertSame(em, div.insertAdjacentElement("afterEnd", em));
		assertSame(div, em.getPreviousSibling());
		JHTMLElement section = (JHTMLElement) doc.createElement("section");
		// "outside" wraps the div in section, which takes the div's place in the tree.
		assertSame(section, div.applyElement(section, "outside"));
		assertSame(section, div.getParentNode());
		assertTrue(section.contains(div));
		assertFalse(div.contains(section));
		// 4 is the section's position among all of the document's elements in source order,
		// counted from 0.
		assertEquals(4, section.getSourceIndex());
		div.setInnerText("plain <b>");
		// setInnerText escapes markup, so < and > come back as entities in innerHTML.
		assertEquals("plain &lt;b&gt;", div.getInnerHTML());
		// setOuterHTML replaces em itself with the new u element, which becomes the section's next
		// sibling.
		em.setOuterHTML("<u>under</u>");
		assertEquals("under", ((JHTMLElement) section.getNextSibling()).getInnerText());

		assertTrue(div.canHaveHTML());
		// A br cannot hold content, unlike the div.
		assertFalse(((JHTMLElement) doc.getElementById("br")).canHaveHTML());
		div.setContentEditable("true");
		assertEquals("true", div.getContentEditable());
		assertTrue(div.isContentEditable());
		div.setDisabled(true);
		assertTrue(div.getDisabled());
		assertTrue(div.isDisabled());

		p.click();
		assertEquals("clicked", doc.getTitle());
		p.focus();
		assertSame(p, doc.getActiveElement());
		p.blur();
		// After blur the body becomes the active element.
		assertSame(doc.getBody(), doc.getActiveElement());

		JHTMLElement q = (JHTMLElement) doc.getElementById("q");
		// mergeAttributes copies p's attributes but not its id, so q keeps id q and gains
		// accesskey m.
		q.mergeAttributes(p);
		assertEquals("q m", q.getId() + " " + q.getAccessKey());
		q.clearAttributes();
		assertEquals("q", q.getId());
		// clearAttributes removes everything except the id, leaving one attribute.
		assertEquals(1, q.getAttributes().getLength());
		q.setExpression("title", "6*7", "JScript");
		// The expression 6*7 is evaluated into title as "42", while getExpression returns its
		// source; the second removal finds nothing and returns false.
		assertEquals("42", q.getTitle());
		assertEquals("6*7", q.getExpression("title"));
		assertTrue(q.removeExpression("title"));
		assertFalse(q.removeExpression("title"));
	}
}
