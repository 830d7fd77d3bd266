/*
 * Starts Eclipse's runtime once for the class and builds the fixture's browser with the "IEOOP"
 * type. It checks the host window handle, the site handle's registration under this process's id,
 * the host's log folder, a DOM page load and a cookie round trip. It also checks that a second
 * browser shares the host window and that dispose removes the registration.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.html.HTMLDocument;

import fakehost.OutOfProcessControl;

/**
 * The out-of-process host ("IEOOP"): its window is learnt and the site's handle registered
 * with this process's id (removed on dispose), the log folder is sent, pages load as in process,
 * and a cookie goes through the command channel and back.
 */
public class OutOfProcessTest extends BrowserTestSupport {
	@BeforeClass
	public static void startEclipse() throws Exception {
		EclipseRuntime.start();
	}

	/**
	 * Overrides the fixture's browser type, so every browser here is out of process.
	 */
	protected String browserType() {
		return "IEOOP";
	}

	/** The site of a browser: the child of its OLE frame. */
	static WebControlSite site(DOMBrowser browser) {
		// The first child of the browser is the OLE frame, and its first child is the site; any
		// other layout fails the casts.
		return (WebControlSite) ((Composite) browser.getChildren()[0]).getChildren()[0];
	}

	@Test
	public void hostWindowHandleLogFolderPageAndCookie() throws Exception {
		assertTrue(browser.enabledJava2Applet());
		assertNotEquals(0, browser.IEOOP_hwnd);
		// Narrowed to int, the form in which OutOfProcessControl keys handles.
		int handle = (int) site(browser).handle;
		assertEquals((int) ProcessHandle.current().pid(), OutOfProcessControl.processOf(handle));
		// The folder itself is the failure message.
		assertTrue(OutOfProcessControl.logFolder(), OutOfProcessControl.logFolder().endsWith("workspace\\logs\\"));

		HTMLDocument document = load("<p id='p'>out of process</p>");
		assertEquals("Test", document.getTitle());
		assertEquals("P", document.getElementById("p").getTagName());

		String url = "http://127.0.0.1/app/";
		assertTrue(browser.setCookie2("oop=42; path=/", url));
		assertEquals("42", browser.getCookie2("oop", url));
		assertNull(browser.getCookie2("absent", url));

		// A lowercase type still picks the out-of-process host, and it reuses the first browser's
		// host window.
		WebDOMBrowser second = new WebDOMBrowser("ieoop", shell, SWT.NONE);
		assertEquals(browser.IEOOP_hwnd, second.IEOOP_hwnd);
		browser.dispose();
		// After dispose the handle maps to 0, meaning it is no longer registered.
		assertEquals(0, OutOfProcessControl.processOf(handle));
	}
}
