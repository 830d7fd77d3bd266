/*
 * Reads and changes a paragraph's inline style through the named CSS2Properties accessors and the
 * generic property calls, checking each change against the element's style attribute. It then sets
 * the runtime style, which changes what getCurrentStyle reports without touching the attribute.
 * Last it traces which layer wins for color as the inline and runtime values change.
 */
package org.eclipse.swt.browser.ie.dom.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.junit.Test;
import org.w3c.dom.css.CSS2Properties;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.ElementCSSInlineStyle;
import org.w3c.dom.html.HTMLDocument;

/**
 * An element's inline style read and changed (named properties, get/set/removeProperty,
 * cssText, seen in the page), its runtime style, and its current style: the runtime style over the
 * inline style over the page's style sheet.
 */
public class StyleTest extends BrowserTestSupport {
	@Test
	public void elementStyle() throws Exception {
		HTMLDocument doc = load(page("style.html", "<html><head><style>p { color: red }</style></head>"
				+ "<body><p id='p' style='width: 200px'>one</p></body></html>"));
		JHTMLElement p = (JHTMLElement) doc.getElementById("p");
		CSSStyleDeclaration style = ((ElementCSSInlineStyle) p).getStyle();
		// The width comes from the style attribute in the markup.
		assertEquals("200px", ((CSS2Properties) style).getWidth());
		((CSS2Properties) style).setDisplay("block");
		style.setProperty("background-color", "blue", "");
		assertEquals("block", style.getPropertyValue("display"));
		assertTrue(style.getCssText(), style.getCssText().contains("display: block"));
		// The attribute text is the message, so a failure shows what the attribute held.
		assertTrue(p.getAttribute("style"), p.getAttribute("style").contains("background-color: blue"));
		// removeProperty returns the value it removed; after that the named getter gives null and
		// the attribute no longer mentions blue.
		assertEquals("blue", style.removeProperty("background-color"));
		assertNull(((CSS2Properties) style).getBackgroundColor());
		assertFalse(p.getAttribute("style").contains("blue"));

		CSS2Properties runtime = (CSS2Properties) p.getRuntimeStyle();
		runtime.setColor("green");
		assertEquals("green", runtime.getColor());
		// The runtime colour is not written into the style attribute.
		assertFalse(p.getAttribute("style").contains("green"));

		// The runtime style goes over the sheet and the inline style.
		assertEquals("green", p.getCurrentStyle().getPropertyValue("color"));
		((CSS2Properties) style).setColor("blue");
		// Setting the inline colour to blue does not override the runtime green.
		assertEquals("green", p.getCurrentStyle().getPropertyValue("color"));
		runtime.setColor("purple");
		assertEquals("purple", p.getCurrentStyle().getPropertyValue("color"));
		((CSSStyleDeclaration) runtime).removeProperty("color");
		// With the runtime colour removed, the inline blue wins over the sheet's red.
		assertEquals("blue", p.getCurrentStyle().getPropertyValue("color"));
	}
}
