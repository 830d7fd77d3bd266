/*
 * Builds a behavior factory and a behavior as hand-made COM objects, attaches them to a paragraph
 * with addBehavior, and follows the calls the page engine makes into them. calls records each
 * callback in order. refs counts the references held on the factory in slot 0 and on the behavior
 * in slot 1, so the test can check they balance after removal. The behavior's Init wraps the site
 * it receives and stores the element that site reports, which must be the same JHTMLElement the
 * behavior was attached to.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IElementBehavior;
import org.eclipse.swt.internal.ole.win32.IElementBehaviorFactory;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.junit.Test;
import org.w3c.dom.html.HTMLElement;

/**
 * A behavior factory of the program's own, attached to an element: the page engine finds the
 * behavior, Inits it with a site that gives the element back, lists its URN, and detaches and
 * releases it on removal.
 */
public class JElementBehaviorTest extends BrowserTestSupport {
	/**
	 * Callback names in the order they arrive, for example FindBehavior, then Init, then Detach.
	 */
	private final List<String> calls = new ArrayList<String>();
	/** The references held on the factory and on the behavior. */
	private final int[] refs = new int[2];

	@Test
	public void attachesAndRemovesBehavior() throws Exception {
		JHTMLElement p = (JHTMLElement) load("<p id='p'>p</p>").getElementById("p");
		HTMLElement[] siteElement = new HTMLElement[1];
		// The array gives the argument count of each vtable slot: QueryInterface, AddRef, Release,
		// then Init, Notify and Detach of IElementBehavior.
		COMObject behavior = new COMObject(new int[] {2, 0, 0, 1, 2, 0}) {
			public long method0(long[] args) {
				return query(args, getAddress(), IElementBehavior.IIDIElementBehavior, 1);
			}

			public long method1(long[] args) {
				// AddRef and Release return the new reference count.
				return ++refs[1];
			}

			public long method2(long[] args) {
				return --refs[1];
			}

			public long method3(long[] args) {
				// args[0] is the behavior site pointer; wrapping it lets GetElement return the
				// element the behavior is attached to.
				siteElement[0] = new JElementBehaviorSite(new IUnknownWrapper(browser, new IUnknown(args[0]))).GetElement();
				calls.add("Init");
				return COM.S_OK;
			}

			public long method5(long[] args) {
				calls.add("Detach");
				return COM.S_OK;
			}
		};
		// The slots are QueryInterface, AddRef, Release and FindBehavior, which takes four
		// arguments.
		COMObject factory = new COMObject(new int[] {2, 0, 0, 4}) {
			public long method0(long[] args) {
				return query(args, getAddress(), IElementBehaviorFactory.IIDIElementBehaviorFactory, 0);
			}

			public long method1(long[] args) {
				return ++refs[0];
			}

			public long method2(long[] args) {
				return --refs[0];
			}

			public long method3(long[] args) {
				// args[0] and args[1] are BSTRs holding the behavior name and the URL; the
				// expected entry shows the name is "glow" and the URL is the whole
				// "#factory#glow".
				calls.add("FindBehavior " + COMex.StringFromBSTR(args[0]) + " " + COMex.StringFromBSTR(args[1]));
				// The pointer handed out through the out parameter args[3] carries one reference,
				// so the count is raised by hand before the 8-byte pointer is written.
				refs[1]++;
				COM.MoveMemory(args[3], new long[] {behavior.getAddress()}, 8);
				return COM.S_OK;
			}
		};
		// The cookie returned by addBehavior must be non-zero and is later handed to
		// removeBehavior.
		long cookie = p.addBehavior("#factory#glow", new JElementBehaviorFactory(new IUnknownWrapper(browser, new IUnknown(factory.getAddress()))));
		assertTrue(cookie != 0);
		// FindBehavior and then Init have both run by the time addBehavior returns.
		assertEquals("[FindBehavior glow #factory#glow, Init]", calls.toString());
		assertSame(p, siteElement[0]);
		JHTMLUrnCollection urns = p.getBehaviorUrns();
		assertEquals(1, urns.getLength());
		assertEquals("#factory#glow", urns.item(0));

		// On removal the engine calls Detach and releases every behavior reference, bringing slot
		// 1 back to 0; a second removal with the same cookie returns false.
		assertTrue(p.removeBehavior((int) cookie));
		assertEquals("Detach", calls.get(2));
		assertEquals(0, refs[1]);
		assertEquals(0, p.getBehaviorUrns().getLength());
		assertFalse(p.removeBehavior((int) cookie));
	}

	/** QueryInterface of a COMObject answering IUnknown and one IID. */
	private long query(long[] args, long self, GUID iid, int object) {
		// Reads the requested IID from args[0] and writes self, or 0 when it is not answered, into
		// the out pointer args[1]; on success it counts the reference that QueryInterface hands
		// out in the given refs slot.
		GUID asked = new GUID();
		COM.MoveMemory(asked, args[0], GUID.sizeof);
		boolean answers = COM.IsEqualGUID(asked, COM.IIDIUnknown) || COM.IsEqualGUID(asked, iid);
		COM.MoveMemory(args[1], new long[] {answers ? self : 0}, 8);
		if (!answers) return COM.E_NOINTERFACE;
		refs[object]++;
		return COM.S_OK;
	}
}
