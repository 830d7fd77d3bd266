/*
 * Visits three titled file pages and then reads the back and forward lists of IWebHistory. It
 * travels both with history.navigate and with IEWebHistoryEntry, whose offset counts from the
 * current page. The fixture's after() returns the document loaded by the action it runs. The
 * second test shows that an offset past either end yields an empty entry and no travel.
 */
package org.eclipse.swt.browser.ie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.browser.IWebHistory;
import org.junit.Test;

/**
 * The back and forward lists of the control's travel log, and travelling in it.
 */
public class IEWebHistoryTest extends BrowserTestSupport {
	/**
	 * The file name and title are both the given title, so the lists can be checked by title.
	 */
	private void visit(String title) throws Exception {
		load(page(title + ".html", "<html><head><title>" + title + "</title></head><body>" + title + "</body></html>"));
	}

	@Test
	public void travelsInTheHistory() throws Exception {
		visit("A");
		visit("B");
		visit("C");
		IWebHistory history = browser.getWebHistory();
		// Both lists run nearest first; from C, back is B then A.
		assertArrayEquals(new String[] {"B", "A"}, history.getBackList());
		assertEquals(0, history.getForwardList().length);
		// Offset -1 is one page back, which is B.
		IEWebHistoryEntry b = new IEWebHistoryEntry(browser, -1);
		assertTrue(b.getURL(), b.getURL().startsWith("file:") && b.getURL().endsWith("/B.html"));
		assertEquals("B", b.getTitle());
		b.release();

		assertEquals("A", after(() -> history.navigate(-2)).getTitle());
		assertArrayEquals(new String[] {"B", "C"}, history.getForwardList());
		assertEquals(0, history.getBackList().length);
		// From A, offset 2 is two pages forward, which is C.
		IEWebHistoryEntry c = new IEWebHistoryEntry(browser, 2);
		assertEquals("C", after(c::navigate).getTitle());
		c.release();
		assertArrayEquals(new String[] {"B", "A"}, history.getBackList());
	}

	@Test
	public void travelPastTheEndOfTheHistoryStays() throws Exception {
		visit("A");
		visit("B");
		IWebHistory history = browser.getWebHistory();
		// From B, offset 1 points past the end: the URL and title are empty and navigate does
		// nothing.
		IEWebHistoryEntry none = new IEWebHistoryEntry(browser, 1);
		assertEquals("", none.getURL());
		assertEquals("", none.getTitle());
		none.navigate();
		none.release();
		history.navigate(-2);
		// From A, five forward is past the end, and nothing loads.
		history.navigate(5);
		// Nothing travelled: the next travel's DocumentComplete is the first that comes.
		assertEquals("A", after(() -> history.navigate(-1)).getTitle());
		// From B again, only B lies ahead of A.
		assertArrayEquals(new String[] {"B"}, history.getForwardList());
	}
}
