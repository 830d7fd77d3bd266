/*
 * Loads a page with a style element that imports one sheet and a link to another, then works
 * through the style sheet wrappers in one sequence. Later checks depend on earlier changes: the
 * rule edited to blue, the rule inserted and deleted, and the created sheet all change what the
 * sheet lists and the p element's current style report. It ends by creating a render style and
 * reading back what was set on it.
 */
package org.eclipse.swt.browser.ie.dom.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLLinkElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLRenderStyle;
import org.eclipse.swt.browser.ie.dom.html.JHTMLStyleElement;
import org.eclipse.swt.ole.win32.Variant2;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.stylesheets.StyleSheetList;

/**
 * The page's style sheets from a style element and a link, with their properties, rules, rule
 * styles, imports, rule insertion and deletion, the elements' sheets, a created sheet and a render
 * style.
 */
public class StyleSheetTest extends BrowserTestSupport {
	@Test
	public void styleSheets() throws Exception {
		// Both sheet files are made before the page that names them is loaded.
		page("imported.css", "b { color: blue }");
		page("linked.css", "i { color: green }");
		JHTMLDocument doc = (JHTMLDocument) load(page("sheets.html", "<html><head>"
				+ "<style id='s' title='main'>@import url(imported.css); p { color: red }</style>"
				+ "<link id='l' rel='stylesheet' href='linked.css'></head><body><p id='p'>one</p></body></html>"));
		StyleSheetList sheets = doc.getStyleSheets();
		// Only the style element and the link are counted; the imported sheet is reached through
		// getImports instead.
		assertEquals(2, sheets.getLength());
		JCSSStyleSheet style = (JCSSStyleSheet) sheets.item(0), link = (JCSSStyleSheet) sheets.item(1);
		assertEquals("main", style.getTitle());
		// getID gives the id of the owning style element.
		assertEquals("s", style.getID());
		assertEquals("text/css", style.getType());
		assertEquals("linked.css", link.getHref());
		assertEquals("l", ((Element) link.getOwnerNode()).getAttribute("id"));
		// The same owner reached from the link element's side, with the id read through the
		// attribute map instead of getAttribute.
		assertEquals("l", ((JHTMLLinkElement) doc.getElementById("l")).getSheet().getOwnerNode().getAttributes().getNamedItem("id").getNodeValue());
		assertEquals("main", ((JHTMLStyleElement) doc.getElementById("s")).getSheet().getTitle());
		style.setMedia("print");
		// A media change on the sheet shows in the element's media attribute; it is set back to
		// all so the sheet keeps applying for the current-style checks below.
		assertEquals("print", doc.getElementById("s").getAttribute("media"));
		style.setMedia("all");

		CSSRuleList rules = style.getCssRules();
		// The @import line is not counted as a rule here; only p { color: red } is.
		assertEquals(1, rules.getLength());
		CSSStyleRule rule = (CSSStyleRule) rules.item(0);
		assertEquals("p", rule.getSelectorText());
		assertEquals("red", rule.getStyle().getPropertyValue("color"));
		rule.getStyle().setProperty("color", "blue", "");
		JHTMLElement p = (JHTMLElement) doc.getElementById("p");
		// Editing the rule's declaration changes the computed colour of the p it matches.
		assertEquals("blue", p.getCurrentStyle().getPropertyValue("color"));
		// Inserting at index 1 places the rule after the one existing rule and returns that index;
		// deleting index 0 then leaves em first.
		assertEquals(1, style.insertRule("em { color: green }", 1));
		style.deleteRule(0);
		assertEquals("em", ((CSSStyleRule) style.getCssRules().item(0)).getSelectorText());
		assertFalse(style.getDisabled());
		// The style sheet was seen enabled before the link sheet is disabled.
		link.setDisabled(true);
		assertTrue(link.getDisabled());
		assertTrue(link.getCssText(), link.getCssText().startsWith("i {"));
		// Replacing the whole text replaces the rules, so u becomes the first selector.
		link.setCssText("u { color: red }");
		assertEquals("u", ((CSSStyleRule) link.getCssRules().item(0)).getSelectorText());

		StyleSheetList imports = style.getImports();
		assertEquals(1, imports.getLength());
		assertEquals("imported.css", imports.item(0).getHref());
		assertEquals("b", ((CSSStyleRule) ((JCSSStyleSheet) imports.item(0)).getCssRules().item(0)).getSelectorText());

		// The created sheet joins the document's list, which makes three sheets, and its inserted
		// rule reaches the p's computed font size.
		JCSSStyleSheet created = (JCSSStyleSheet) doc.createStyleSheet("", -1);
		created.insertRule("p { font-size: 20px }", 0);
		assertEquals(3, doc.getStyleSheets().getLength());
		assertEquals("20px", p.getCurrentStyle().getPropertyValue("font-size"));

		// Each render style setter is checked as a round trip with its getter; the colour goes in
		// and comes out as a Variant2 string.
		JHTMLRenderStyle render = doc.createRenderStyle(null);
		render.setTextDecoration("underline");
		render.setRenderingPriority(2);
		render.setTextColor(new Variant2("red"));
		assertEquals("underline", render.getTextDecoration());
		assertEquals(2, render.getRenderingPriority());
		assertEquals("red", render.getTextColor().getString());
	}
}
