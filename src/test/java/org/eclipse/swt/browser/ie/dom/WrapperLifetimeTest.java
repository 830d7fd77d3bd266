/*
 * Checks how wrappers map to page objects. Asking twice for the same object gives the same
 * wrapper, including for a node created from Java. Once Java drops a wrapper, garbage collection
 * lets it be released. A call from a thread other than the UI thread fails with SWTException, and
 * disposing the browser releases the objects still held.
 */
package org.eclipse.swt.browser.ie.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLDocument;

import fakehost.Com;

/**
 * One wrapper per COM object, released by the timed sweep once collected and by the browser's
 * dispose otherwise; DOM calls only on the UI thread.
 */
public class WrapperLifetimeTest extends BrowserTestSupport {
	/** The page object behind a wrapper. */
	static Object target(Node node) {
		// Maps a wrapper to the object Com finds at its IUnknown address; the results are kept in
		// locals so they can be looked up after the wrappers are dropped.
		return Com.target(((JDOMBase) node).getIUnknown().getAddress());
	}

	@Test
	public void wrappersAreSharedAndReleased() throws Exception {
		HTMLDocument doc = load("<p>one</p>");
		Node body = doc.getDocumentElement().getLastChild();
		Node text = body.getFirstChild().getFirstChild();
		assertSame(text, body.getFirstChild().getFirstChild());
		Element created = doc.createElement("p");
		body.appendChild(created);
		assertSame(created, body.getLastChild());

		Object domText = target(text), domBody = target(body), page = target(doc);
		// Clearing these references lets the text and created wrappers be collected, while body
		// stays referenced and must keep its object.
		text = null;
		created = null;
		// Runs gc again each round until Com no longer finds the text's object.
		runUntil(() -> {
			System.gc();
			return Com.obj(domText) == null;
		});
		// The body wrapper is still reachable, so its object is kept.
		assertNotNull(Com.obj(domBody));

		Throwable[] error = new Throwable[1];
		Thread other = new Thread(() -> {
			try {
				body.getNodeName();
			} catch (Throwable e) {
				error[0] = e;
			}
		});
		other.start();
		other.join();
		// The call from the other thread must surface as an SWTException with exactly this
		// message.
		assertTrue(error[0] instanceof SWTException);
		assertEquals("Invalid thread access", error[0].getMessage());

		// Dispose releases what collection did not: the body's and the document's objects.
		browser.dispose();
		assertNull(Com.obj(domBody));
		assertNull(Com.obj(page));
	}
}
