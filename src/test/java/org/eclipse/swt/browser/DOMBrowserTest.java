/*
 * Checks that the browser stores itself under WebDOMBrowserKey and hides script errors by default.
 * A page with an iframe must give a non-final DocumentComplete for the frame before the final one
 * for the top page. setText must give one event that is not marked final.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * Embed the web control and load a page, from a file and from HTML text.
 */
public class DOMBrowserTest extends BrowserTestSupport {
	@Test
	public void loadsFileWithFrameThenText() throws Exception {
		assertSame(browser, browser.getData(WebDOMBrowser.WebDOMBrowserKey));
		assertFalse(browser.getSecuritySettings().getShowScriptErrors());

		page("inner.html", "<html><head><title>Inner</title></head><body>inner</body></html>");
		File index = page("index.html", "<html><head><title>Demo</title></head><body><iframe src='inner.html'></iframe></body></html>");
		load(index);
		assertEquals(List.of(false, true), finals);
		assertEquals("Inner", events.get(0).getDocument().getTitle());
		assertEquals("Demo", events.get(1).getDocument().getTitle());
		assertNotNull(events.get(1).getHTMLWindow());

		events.clear();
		finals.clear();
		browser.setText("<html><head><title>Text</title></head><body>text</body></html>");
		// The wait is for any event, not a final one, because setText yields a single event with
		// isFinalComplete false, on which after() would time out.
		runUntil(() -> !events.isEmpty());
		assertEquals(List.of(false), finals);
		assertEquals("Text", events.get(0).getDocument().getTitle());
	}
}
