/*
 * Gives each test a fresh Shell and browser before it runs, and disposes the shell after it. A
 * listener records every DocumentComplete event, and its isFinalComplete flag at the same index,
 * in two parallel lists. The load helpers clear those lists, start the action and pump the event
 * loop until a final event arrives, then return that event's document. Other helpers reach the
 * control inside the browser, check DOM failures and write answers for the tests' HTTP servers.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLDocument;

import com.sun.net.httpserver.HttpExchange;

import fakehost.Com;
import fakehost.WebControl;

/**
 * Makes a Shell and a WebDOMBrowser, writes pages to a temporary folder and runs the event loop
 * until the browser's final DocumentComplete.
 */
public abstract class BrowserTestSupport {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Display display;
	protected Shell shell;
	protected WebDOMBrowser browser;
	/** The DocumentComplete events seen, in order. */
	protected final List<DocumentCompleteEvent> events = new ArrayList<DocumentCompleteEvent>();
	/** isFinalComplete of each event, as its listener saw it. */
	protected final List<Boolean> finals = new ArrayList<Boolean>();

	@Before
	public void openBrowser() {
		display = Display.getDefault();
		shell = new Shell(display);
		browser = new WebDOMBrowser(browserType(), shell, SWT.NONE);
		// The flag is read inside the listener, at delivery, and stored at the same index as its
		// event.
		browser.addDocumentCompleteListener(e -> {
			events.add(e);
			finals.add(e.isFinalComplete());
		});
		shell.open();
	}

	/** The type of the browser made: "MSIE", or "IEOOP" for the out-of-process host. */
	protected String browserType() {
		return "MSIE";
	}

	@After
	public void closeShell() {
		shell.dispose();
	}

	/** Writes a page into the temporary folder and returns its file. */
	protected File page(String name, String html) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), html.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Runs the event loop until the condition holds (at most 20 s). */
	protected void runUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// readAndDispatch returns false when no event was waiting, and sleeping then avoids a
			// busy loop until the next event.
			if (!display.readAndDispatch()) display.sleep();
		}
		// Re-checked after the deadline so that a condition met on the last pass still succeeds;
		// otherwise the test fails with "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Loads a file and returns the document of the final DocumentComplete. */
	protected HTMLDocument load(File file) {
		return loadUrl(file.toURI().toString());
	}

	/** Loads a URL and returns the document of the final DocumentComplete. */
	protected HTMLDocument loadUrl(String url) {
		return after(() -> browser.setUrl(url));
	}

	/** Runs an action and returns the document of the final DocumentComplete that follows. */
	protected HTMLDocument after(Runnable action) {
		// Cleared before the action so that events from an earlier load cannot end the wait. For
		// example, a page with a frame leaves finals as [false, true], and the event at index 1 is
		// returned.
		events.clear();
		finals.clear();
		action.run();
		runUntil(() -> finals.contains(true));
		return events.get(finals.indexOf(true)).getDocument();
	}

	/** Loads a page of this body and returns its document. */
	protected HTMLDocument load(String body) throws Exception {
		return load(page("page.html", "<html><head><title>Test</title></head><body>" + body + "</body></html>"));
	}

	/** The stand-in web control of the browser, through which a test gives the user's input. */
	protected WebControl control() {
		// The site is the first child of the browser's first child composite; the casts fail if
		// that layout differs.
		WebControlSite site = (WebControlSite) ((Composite) browser.getChildren()[0]).getChildren()[0];
		IUnknown webBrowser = site.getIWebBrowser2();
		// Released at once, because the interface is used only for its address, which Com.target
		// maps back to the control object.
		webBrowser.Release();
		return (WebControl) Com.target(webBrowser.getAddress());
	}

	/** Asserts that a DOM call fails as the page engine's E_INVALIDARG does: INVALID_STATE_ERR with its code. */
	protected static void assertInvalidState(Runnable call) {
		try {
			call.run();
			fail("no DOMException");
		} catch (DOMException e) {
			assertEquals(DOMException.INVALID_STATE_ERR, e.code);
			// The trailing space in the expected text keeps a longer number that starts with the
			// same digits from matching.
			assertTrue(e.getMessage(), e.getMessage().contains("Error# -2147024809 "));
		}
	}

	/** A test server's answer: a page with this title, and the status. */
	protected static void answer(HttpExchange exchange, int status, String title) throws IOException {
		byte[] body = ("<html><head><title>" + title + "</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
		// The declared length is the byte count of the UTF-8 body, not the title's character
		// count; close ends the exchange.
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
