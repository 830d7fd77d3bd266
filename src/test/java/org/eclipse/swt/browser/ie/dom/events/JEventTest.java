/*
 * Tests the DOM event wrappers over the page engine. Listeners added on element, document and
 * window wrappers receive events from native clicks and from events that page script dispatches,
 * with their targets, coordinates, keys and related elements. Events made with createEvent or
 * createEventObject reach listeners through dispatchEvent or fireEvent, and drag events expose
 * their data transfer. Each test loads markup with load and most of them click a button whose
 * onclick handler dispatches script events, so every listener has run by the time the click
 * returns.
 */
package org.eclipse.swt.browser.ie.dom.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDataTransfer;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLWindow;
import org.eclipse.swt.ole.win32.Variant2;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MouseEvent;

import fakehost.Com;
import fakehost.MshtmlEvents;

/**
 * Listeners on an element, the document and the window get the page's events
 * through the sink advised on their connection points; events made and fired by the program; the
 * drag-and-drop data of a drag's events.
 */
public class JEventTest extends BrowserTestSupport {
	/** The number of sinks the page engine holds on the page object behind a wrapper. */
	static int sinks(Object node) {
		// Casts the wrapper to JDOMBase, so any other object throws ClassCastException. It then
		// resolves its IUnknown address with Com.target and asks MshtmlEvents for the count of
		// advised sinks.
		return MshtmlEvents.sinks(Com.target(((JDOMBase) node).getIUnknown().getAddress()));
	}

	@Test
	public void listenersGetThePageEvents() throws Exception {
		page("other.html", "<html><body>other</body></html>");
		// The link points at other.html, which page registers first. The button's script
		// dispatches a bubbling click on the span with client 12,34, screen 56,78 and ctrl and
		// shift held.
		JHTMLDocument doc = (JHTMLDocument) load("<a id='a' href='other.html'><span id='s'>go</span></a><button id='b' onclick=\"document.getElementById('s')"
				+ ".dispatchEvent(new MouseEvent('click', {bubbles: true, cancelable: true, clientX: 12, clientY: 34, screenX: 56,"
				+ " screenY: 78, ctrlKey: true, shiftKey: true}))\">b</button>");
		JHTMLElement a = (JHTMLElement) doc.getElementById("a");
		List<Event> onA = new ArrayList<Event>(), onDoc = new ArrayList<Event>();
		boolean[] stop = {false};
		// preventDefault keeps the link from navigating while this listener is attached. The stop
		// flag lets the second click be halted at the link.
		EventListener listener = e -> {
			onA.add(e);
			e.preventDefault();
			if (stop[0]) e.stopPropagation();
		};
		a.addEventListener("click", listener, false);
		doc.addEventListener("click", onDoc::add, false);
		// One click listener on the link gives one advised sink on its page object.
		assertEquals(1, sinks(a));

		a.click();
		MouseEvent click = (MouseEvent) onA.get(0);
		assertEquals("click", click.getType());
		assertSame(a, click.getTarget());
		assertSame(a, click.getCurrentTarget());
		// A native click carries button 1, and the document sees the same click through bubbling
		// with the link as target.
		assertEquals(1, click.getButton());
		assertSame(doc, onDoc.get(0).getCurrentTarget());
		assertSame(a, onDoc.get(0).getTarget());
		// The URL still ends with page.html because preventDefault cancelled the link's
		// navigation.
		assertTrue(browser.getUrl().endsWith("page.html"));

		// The page's own click on the link's text, as a user's, with its place and keys; stopped at the link.
		stop[0] = true;
		((JHTMLElement) doc.getElementById("b")).click();
		// The span's script click bubbles to the link, so it is the listener's second event.
		MouseEvent user = (MouseEvent) onA.get(1);
		assertEquals("12,34 56,78", user.getClientX() + "," + user.getClientY() + " " + user.getScreenX() + "," + user.getScreenY());
		assertTrue(user.getCtrlKey() && user.getShiftKey() && !user.getAltKey());
		// The span's click was stopped at the link, so the document's second event is the button's
		// own click, which bubbles after its onclick handler has run.
		assertEquals(2, onDoc.size());
		assertEquals("BUTTON", ((Element) onDoc.get(1).getTarget()).getTagName());

		JHTMLWindow window = doc.getParentWindow();
		List<Event> onWindow = new ArrayList<Event>();
		window.addEventListener("load", onWindow::add, false);
		a.removeEventListener("click", listener, false);
		// Removing the only listener takes the sink count back to zero.
		assertEquals(0, sinks(a));
		// Clearing finals makes the wait below see only what the coming navigation records.
		finals.clear();
		a.click();
		assertEquals(2, onA.size());
		// With no listener left to call preventDefault, the click follows the link and onA stays
		// at two events.
		assertTrue(browser.getUrl().endsWith("other.html"));
		// The window listener gets the load event of the page it now holds.
		assertEquals("load", onWindow.get(0).getType());
		assertSame(window, onWindow.get(0).getCurrentTarget());
		runUntil(() -> finals.contains(true));
		assertTrue(events.get(events.size() - 1).getDocument().getURL().endsWith("other.html"));
	}

	@Test
	public void pageMouseEventsTellTheirElements() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<div id='d' style='position: absolute; left: 30px; top: 40px'><span id='s'>go</span></div>"
				+ "<button id='b' onclick=\"var s = document.getElementById('s'), d = document.getElementById('d');"
				+ " s.dispatchEvent(new MouseEvent('mouseout', {bubbles: true, relatedTarget: d}));"
				+ " d.dispatchEvent(new MouseEvent('mouseover', {bubbles: true, relatedTarget: s}));"
				+ " s.dispatchEvent(new MouseEvent('click', {bubbles: true, clientX: 45, clientY: 47}))\">b</button>");
		List<String> seen = new ArrayList<String>();
		// Records the type, the target id and the related target id, and adds offsets for clicks
		// only.
		EventListener note = e -> seen.add(e.getType() + " " + id(e.getTarget()) + " " + id(((MouseEvent) e).getRelatedTarget())
				+ ("click".equals(e.getType()) ? " " + ((JMouseEvent) e).getOffsetX() + "," + ((JMouseEvent) e).getOffsetY() : ""));
		// All three listeners sit on the div, so the span's events reach them by bubbling.
		for (String type : new String[] {"mouseout", "mouseover", "click"}) ((JHTMLElement) doc.getElementById("d")).addEventListener(type, note, false);
		doc.addEventListener("click", note, false);

		((JHTMLElement) doc.getElementById("b")).click();
		// The offsets are 45-30=15 and 47-40=7, since the span starts at the div's corner. The
		// click appears twice, once from the div and once from the document. The button's own
		// click would be a fifth entry and is cut off by subList.
		assertEquals("[mouseout s d, mouseover d s, click s null 15,7, click s null 15,7]", seen.subList(0, 4).toString());
	}

	/** The id of an event's element, or null. */
	private static String id(EventTarget target) {
		// A null target, such as a click's related target, gives null instead of a
		// ClassCastException.
		return target == null ? null : ((Element) target).getAttribute("id");
	}

	@Test
	public void createdEventsReachTheListeners() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<p id='p'>x</p>");
		JHTMLElement p = (JHTMLElement) doc.getElementById("p");
		List<Event> onP = new ArrayList<Event>(), onDoc = new ArrayList<Event>();
		p.addEventListener("click", onP::add, false);
		doc.addEventListener("click", onDoc::add, false);
		doc.addEventListener("keydown", onDoc::add, false);

		Event made = doc.createEvent("click");
		assertEquals("click", made.getType());
		// The same event object is dispatched twice. Both calls return true because no listener
		// prevents its default.
		assertTrue(p.dispatchEvent(made));
		assertTrue(doc.dispatchEvent(made));
		assertSame(made, onP.get(0));
		assertSame(made, onDoc.get(0));

		JEvent key = (JEvent) doc.createEvent("keydown");
		key.setKeyCode(65);
		// The event object is built from the created key event through its IUnknown and keeps the
		// key code 65.
		JEvent copy = (JEvent) doc.createEventObject(new Variant2(key.getIUnknown()));
		// fireEvent takes the handler name with its on prefix.
		doc.fireEvent("onkeydown", copy);
		JEvent fired = (JEvent) onDoc.get(1);
		assertEquals("keydown", fired.getType());
		assertEquals(65, fired.getKeyCode());
		assertSame(doc, fired.getCurrentTarget());

		p.fireEvent("onclick", (JEvent) doc.createEvent("click"));
		assertSame(p, onP.get(1).getTarget());
		// An event fired on the paragraph bubbles to the document as its third event.
		assertSame(p, onDoc.get(2).getTarget());
		assertSame(doc, onDoc.get(2).getCurrentTarget());
	}

	@Test
	public void marqueeListenersGetItsOwnEvents() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<marquee id='m'>m</marquee>");
		JHTMLElement marquee = (JHTMLElement) doc.getElementById("m");
		List<Event> onM = new ArrayList<Event>();
		marquee.addEventListener("start", onM::add, false);

		// start is an event of the marquee element, fired here through its onstart name.
		marquee.fireEvent("onstart", (JEvent) doc.createEvent("start"));
		assertEquals("start", onM.get(0).getType());
	}

	@Test
	public void dragEventsCarryTheirData() throws Exception {
		// The button's script dispatches dragstart on s and then drop on t, and both share one
		// drag's data.
		JHTMLDocument doc = (JHTMLDocument) load("<div id='s'>drag</div><div id='t'>here</div><button id='b' onclick=\""
				+ "document.getElementById('s').dispatchEvent(new DragEvent('dragstart', {bubbles: true}));"
				+ "document.getElementById('t').dispatchEvent(new DragEvent('drop', {bubbles: true}))\">b</button>");
		List<String> seen = new ArrayList<String>();
		((JHTMLElement) doc.getElementById("s")).addEventListener("dragstart", e -> {
			JHTMLDataTransfer data = ((JEvent) e).getDataTransfer();
			assertTrue(data.setData("Text", new Variant2("moved")));
			data.setDropEffect("copy");
		}, false);
		((JHTMLElement) doc.getElementById("t")).addEventListener("drop", e -> {
			JHTMLDataTransfer data = ((JEvent) e).getDataTransfer();
			seen.add(data.getData("Text").getString() + " " + data.getDropEffect());
			// Once cleared, the Text entry reads back as a null string.
			assertTrue(data.clearData("Text"));
			seen.add(data.getData("Text").getString());
		}, false);
		// A plain click carries no data transfer, so String.valueOf records "null".
		doc.addEventListener("click", e -> seen.add(String.valueOf(((JEvent) e).getDataTransfer())), false);

		((JHTMLElement) doc.getElementById("b")).click();
		assertEquals("[moved copy, null, null]", seen.toString());
	}
}
