/*
 * Checks two rules: which J class the element factory builds for tags no other test reaches, and
 * that the adjacent-insert and apply methods reject an unknown position with an invalid-state
 * DOMException while leaving the element unchanged.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;

/**
 * The rules that elements rest on: the factory's class for the tags no other test reaches, and
 * the DOMException of an insertion at a position that does not exist.
 */
public class ElementRulesTest extends BrowserTestSupport {
	@Test
	public void factoryPicksClassByTag() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<h6>h</h6><marquee>m</marquee><isindex><q>q</q><xml><a/></xml><foo>f</foo>");
		// Each row is "tag stem", and the expected class name is JHTML plus the stem plus Element;
		// for example "q Mod" expects JHTMLModElement and the unknown tag foo expects
		// JHTMLUnknownElement.
		String[] table = {"h6 Heading", "marquee Marquee", "isindex IsIndex", "q Mod", "xml XML", "foo Unknown"};
		for (String row : table) {
			String[] cells = row.split(" ");
			Object element = doc.getElementsByTagName(cells[0]).item(0);
			// A missing element gives null instead of throwing, and the tag is the message, so a
			// failure names the row that broke.
			assertEquals(cells[0], "JHTML" + cells[1] + "Element", element == null ? null : element.getClass().getSimpleName());
		}
	}

	@Test
	public void invalidPositionThrowsDOMException() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<div id='d'>d</div>");
		JHTMLElement div = (JHTMLElement) doc.getElementById("d");
		// "inside", null and "over" are none of the accepted position names, and "around" is not
		// an apply position.
		assertInvalidState(() -> div.insertAdjacentHTML("inside", "<b>x</b>"));
		assertInvalidState(() -> div.insertAdjacentText(null, "x"));
		assertInvalidState(() -> div.insertAdjacentElement("over", (JHTMLElement) doc.createElement("b")));
		assertInvalidState(() -> div.applyElement((JHTMLElement) doc.createElement("b"), "around"));
		// After four rejected calls the content is still exactly "d".
		assertEquals("d", div.getInnerHTML());
	}
}
