/*
 * Checks that every listed event type reaches the listener added for that type and no other. The
 * page's button fires each type by script at the p element, the document and the window, and each
 * listener records what it got. A second test covers listener bookkeeping: adding the same
 * listener twice keeps one sink and one call, a capture listener on the document also runs, and
 * removing a listener drops its sink.
 */
package org.eclipse.swt.browser.ie.dom.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.junit.Test;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

/**
 * The rules the listeners rest on: each type's DISPID brings its events to that type's listener on
 * an element, the document and the window; useCapture; a listener added twice.
 */
public class EventRulesTest extends BrowserTestSupport {
	/**
	 * Types the p element must deliver; the one space-separated string feeds both the page script
	 * and the expected set.
	 */
	static final String ELEMENT = "click dblclick keydown keypress keyup mousedown mouseup mousemove mouseover mouseout focus blur"
			+ " dragstart drag dragend dragenter dragover dragleave drop contextmenu help scroll resize selectstart cut copy paste";
	static final String DOCUMENT = "dblclick keydown keypress keyup mousedown mouseup mousemove mouseover mouseout contextmenu"
			+ " dragstart selectstart help";
	/**
	 * Only these types are expected from the window.
	 */
	static final String WINDOW = "focus blur resize scroll help error";

	@Test
	public void eachTypeReachesItsListener() throws Exception {
		// The button's onclick defines fire, which dispatches a new Event of each space-separated
		// type at a target, and calls it for the p, the document and the window in turn.
		JHTMLDocument doc = (JHTMLDocument) load("<p id='p' tabindex='0'>x</p><button id='b' onclick=\"function fire(t, types) {"
				+ " types.split(' ').forEach(function(type) { t.dispatchEvent(new Event(type)); }); }"
				+ " fire(document.getElementById('p'), '" + ELEMENT + "'); fire(document, '" + DOCUMENT + "'); fire(window, '" + WINDOW + "')\">b</button>");
		try {
			// An unknown type throws JEventException and leaves no sink advised on the document.
			doc.addEventListener("nosuch", e -> {}, false);
			fail();
		} catch (JEventException e) {
			assertEquals(0, JEventTest.sinks(doc));
		}
		List<String> wrong = new ArrayList<String>();
		TreeSet<String> seen = new TreeSet<String>();
		listen("p ", (EventTarget) doc.getElementById("p"), ELEMENT, wrong, seen);
		listen("document ", doc, DOCUMENT, wrong, seen);
		listen("window ", doc.getParentWindow(), WINDOW, wrong, seen);

		((JHTMLElement) doc.getElementById("b")).click();
		// An empty list means no listener received an event of a type other than its own.
		assertEquals("[]", wrong.toString());
		TreeSet<String> all = new TreeSet<String>();
		for (String type : ELEMENT.split(" ")) all.add("p " + type);
		for (String type : DOCUMENT.split(" ")) all.add("document " + type);
		for (String type : WINDOW.split(" ")) all.add("window " + type);
		// Every listener must have run at least once, for each of the three targets.
		assertEquals(all, seen);
	}

	/** Adds a listener for each type that notes the types it gets. */
	private static void listen(String name, EventTarget target, String types, List<String> wrong, TreeSet<String> seen) {
		for (String type : types.split(" ")) {
			target.addEventListener(type, e -> {
				// The key uses the type the listener was added for, so seen tells which listeners
				// ran, while wrong holds any that got a differently typed event.
				seen.add(name + type);
				if (!type.equals(e.getType())) wrong.add(name + type + " got " + e.getType());
			}, false);
		}
	}

	@Test
	public void captureAndTwiceAddedListeners() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<p id='p'>x</p>");
		JHTMLElement p = (JHTMLElement) doc.getElementById("p");
		List<String> calls = new ArrayList<String>();
		EventListener onP = e -> calls.add("p"), capture = e -> calls.add("document");
		p.addEventListener("click", onP, false);
		p.addEventListener("click", onP, false);
		doc.addEventListener("click", capture, true);
		// The second add of the same listener is not counted again, leaving one sink on p.
		assertEquals(1, JEventTest.sinks(p));

		p.click();
		// p's listener runs once although it was added twice, and the document's capture listener
		// runs after it.
		assertEquals("[p, document]", calls.toString());
		p.removeEventListener("click", onP, false);
		// Removing p's only listener leaves no sink on p, so the next click reaches only the
		// document's listener.
		assertEquals(0, JEventTest.sinks(p));
		p.click();
		assertEquals("[p, document, document]", calls.toString());
		doc.removeEventListener("click", capture, true);
		// Removing the capture listener needs the same useCapture flag it was added with;
		// afterwards no sink is left on the document.
		assertEquals(0, JEventTest.sinks(doc));
	}
}
