/*
 * Sets each listed property on an element's inline style and on a style sheet rule's style through
 * the CSS2Properties setters by reflection. It then reads the value back by CSS name and by the
 * named getter, so a property bound to the wrong slot shows up as a mismatch. A second test checks
 * that out-of-range lookups give null and that an out-of-range delete throws without changing the
 * rule list.
 */
package org.eclipse.swt.browser.ie.dom.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.junit.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSS2Properties;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;

/**
 * The rules that styles rest on: each named property of an inline style and of a rule's style
 * reaches its own slot, and a rule index out of range gives a DOMException.
 */
public class StyleRulesTest extends BrowserTestSupport {
	/** Property, value: the first and last of each run of slots, and those of the second and fourth interfaces. */
	private static final String[] PROPERTIES = {"fontFamily", "serif", "backgroundPosition", "left top", "wordSpacing", "3px",
			"textDecoration", "underline", "textTransform", "uppercase", "height", "7px", "clear", "both", "left", "9px", "zIndex", "4",
			"pageBreakAfter", "always", "cursor", "wait", "clip", "auto", "tableLayout", "fixed", "position", "absolute", "right", "5px",
			"minHeight", "6px"};

	/**
	 * Values come in pairs: a camel-case property name at each even index and its value at the
	 * following odd index.
	 */
	@Test
	public void eachPropertyReachesItsSlot() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load(page("rules.html", "<html><head><style>p { color: red }</style></head>"
				+ "<body><p id='p'>one</p></body></html>"));
		CSSStyleDeclaration inline = ((JHTMLElement) doc.getElementById("p")).getStyle();
		CSSStyleDeclaration rule = ((CSSStyleRule) ((CSSStyleSheet) doc.getStyleSheets().item(0)).getCssRules().item(0)).getStyle();
		// The same loop runs over both declarations, so both must carry every listed property.
		for (CSSStyleDeclaration style : new CSSStyleDeclaration[] {inline, rule}) {
			for (int i = 0; i < PROPERTIES.length; i += 2) {
				// Capitalises the first letter to form the accessor suffix, e.g. fontFamily gives
				// FontFamily for setFontFamily and getFontFamily.
				String name = PROPERTIES[i], upper = Character.toUpperCase(name.charAt(0)) + name.substring(1);
				// The method is looked up on CSS2Properties and invoked on the declaration, so
				// each declaration must implement that interface or invoke throws.
				CSS2Properties.class.getMethod("set" + upper, String.class).invoke(style, PROPERTIES[i + 1]);
				// Puts a hyphen before each capital and lowercases the result, so
				// backgroundPosition becomes background-position; the camel name is the assertion
				// message, so a failure names the property.
				assertEquals(name, PROPERTIES[i + 1], style.getPropertyValue(name.replaceAll("([A-Z])", "-$1").toLowerCase()));
				assertEquals(name, PROPERTIES[i + 1], CSS2Properties.class.getMethod("get" + upper).invoke(style));
			}
		}
	}

	@Test
	public void ruleIndexOutOfRange() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load(page("rules.html", "<html><head><style>p { color: red }</style></head><body></body></html>"));
		CSSStyleSheet sheet = (CSSStyleSheet) doc.getStyleSheets().item(0);
		// The sheet has one rule and the page one sheet, so index 1 gives null in both lists.
		assertNull(sheet.getCssRules().item(1));
		assertNull(doc.getStyleSheets().item(1));
		try {
			sheet.deleteRule(1);
			fail("deleted a rule past the end");
		} catch (DOMException e) {
			assertEquals(DOMException.INVALID_STATE_ERR, e.code);
		}
		// The failed delete left the single rule in place.
		assertEquals(1, sheet.getCssRules().getLength());
	}
}
