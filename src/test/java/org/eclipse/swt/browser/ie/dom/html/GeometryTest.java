/*
 * Lays out two absolutely placed scrolling divs and checks the measurements the page engine
 * computes for them. These are offsets against the body, a client width reduced by the scroll bar,
 * bounding and client rectangles, the scroll position after a page-down, scroll extents of
 * oversized content, and hit tests by point. All expected numbers are CSS pixels taken from the
 * inline styles.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.ole.win32.Variant2;
import org.junit.Test;

/**
 * An element's offsets, client and scroll sizes, bounding and client rectangles, scrolling,
 * and the element or component at a point, from the page engine's layout of the page.
 */
public class GeometryTest extends BrowserTestSupport {
	@Test
	public void geometry() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<div id='d' style='position: absolute; left: 10px; top: 20px; width: 200px; "
				+ "height: 100px; overflow: scroll'><p id='p' style='height: 500px'>one</p></div><div id='s' style='position: absolute; "
				+ "top: 600px; width: 200px; height: 100px; overflow: scroll'><p style='width: 600px; height: 500px; margin: 0'>two</p></div>");
		JHTMLElement div = (JHTMLElement) doc.getElementById("d");
		// The offset size equals the styled width and height, since the div has no border or
		// padding.
		assertEquals(200, div.getOffsetWidth());
		assertEquals(100, div.getOffsetHeight());
		assertEquals(10, div.getOffsetLeft());
		assertEquals(20, div.getOffsetTop());
		// The body is the offset parent because the div is not inside another positioned element.
		assertSame(doc.getBody(), div.getOffsetParent());
		// The scroll bar takes its width from the client area.
		assertTrue(div.getClientWidth() > 100 && div.getClientWidth() < 200);
		assertEquals(0, div.getClientLeft());

		// The edges follow from left 10, top 20, width 200 and height 100: right is 10+200 = 210
		// and bottom is 20+100 = 120.
		JHTMLRect rect = div.getBoundingClientRect();
		assertEquals(10, rect.getLeft());
		assertEquals(20, rect.getTop());
		assertEquals(210, rect.getRight());
		assertEquals(120, rect.getBottom());
		// setLeft changes the returned rectangle object; the div's layout is not read again
		// afterwards.
		rect.setLeft(5);
		assertEquals(5, rect.getLeft());
		// The single block box gives exactly one client rectangle, with the same bottom of 120.
		assertEquals(1, div.getClientRects().getLength());
		assertEquals(120, div.getClientRects().item(0).getBottom());

		div.doScroll(new Variant2("scrollbarPageDown"));
		// A page-down moves by one client height, so scrollTop equals clientHeight; the paragraph
		// is no wider than the client area, so scrollWidth equals clientWidth.
		assertEquals(div.getClientHeight(), div.getScrollTop());
		assertEquals(div.getClientWidth(), div.getScrollWidth());
		// The content's extent.
		JHTMLElement scrolled = (JHTMLElement) doc.getElementById("s");
		// In s the paragraph has zero margin, so the scroll height and width are exactly its 500
		// and 600.
		assertEquals(500, scrolled.getScrollHeight());
		assertEquals(600, scrolled.getScrollWidth());
		div.scrollIntoView(new Variant2(true));
		// An empty string means the point is on the element's content; x 300 lies past its right
		// edge at 210, giving "outside".
		assertEquals("", div.componentFromPoint(50, 50));
		assertEquals("outside", div.componentFromPoint(300, 50));
		// At (50, 50) the topmost element is the paragraph inside d; (500, 500) lies outside both
		// divs, since s starts at top 600, so the body is hit.
		assertEquals("p", doc.elementFromPoint(50, 50).getAttribute("id"));
		assertSame(doc.getBody(), doc.elementFromPoint(500, 500));
	}
}
