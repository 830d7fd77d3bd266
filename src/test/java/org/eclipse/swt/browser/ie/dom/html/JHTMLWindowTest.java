/*
 * Loads win.html, whose script counts calls of hit in hits and body scroll events in scrolls, and
 * which holds an iframe showing next.html. The test then drives the page's JHTMLWindow. No dialog
 * opens: fakehost.MshtmlWindows answers confirm and prompt from its static ANSWERS map and records
 * alerts in ALERTS. forgetAnswers empties both maps after every test, so answers do not carry
 * over. Navigation is checked by the title of what after returns for each action, and the timer
 * and scroll checks read the page's script variables back through execScript.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.ole.win32.Variant2;
import org.junit.After;
import org.junit.Test;

import fakehost.MshtmlWindows;

/**
 * The window of a loaded page: location, history, navigator, screen, dialogs, open and close,
 * timers, execScript, scrolling, status and name, the related windows, and the event in a listener.
 */
public class JHTMLWindowTest extends BrowserTestSupport {
	@After
	public void forgetAnswers() {
		MshtmlWindows.ANSWERS.clear();
		MshtmlWindows.ALERTS.clear();
	}

	@Test
	public void usesTheWindow() throws Exception {
		page("next.html", "<html><head><title>Next</title></head><body>n</body></html>");
		File file = page("win.html", "<html><head><title>Win</title><script>var hits = 0, scrolls = 0; function hit() { document.title = 'hit ' + ++hits; }"
				+ "</script></head><body onscroll='scrolls++'><iframe name='f' src='next.html'></iframe></body></html>");
		JHTMLDocument doc = (JHTMLDocument) load(file);
		JHTMLWindow win = events.get(events.size() - 1).getHTMLWindow();

		JHTMLLocation location = win.getLocation();
		assertEquals("file://" + file.toURI().getPath(), location.getHref());
		assertEquals("file:", location.getProtocol());
		assertTrue(location.getPathName().endsWith("/win.html"));
		JNavigator navigator = win.getNavigator();
		assertEquals("Netscape", navigator.getAppName());
		assertTrue(navigator.getUserAgent().startsWith("Mozilla/"));
		assertTrue(navigator.isCookieEnabled());
		assertFalse(navigator.isJavaEnabled());
		// The plugin and MIME type counts are compared with what the page's own script sees, so
		// the test holds whatever those counts are.
		assertEquals(win.execScript("navigator.plugins.length", "JavaScript").getInt(), navigator.getPlugins().getLength());
		assertEquals(win.execScript("navigator.mimeTypes.length", "JavaScript").getInt(), navigator.getMimeTypes().getLength());
		JHTMLScreen screen = win.getScreen();
		assertTrue(screen.getWidth() > 0 && screen.getHeight() > 0 && screen.getColorDepth() > 0);

		MshtmlWindows.ANSWERS.put("Go on?", true);
		MshtmlWindows.ANSWERS.put("Name?", "Ann");
		assertTrue(win.confirm("Go on?"));
		// A question missing from ANSWERS makes confirm give false and prompt give its default,
		// here 'x'.
		assertFalse(win.confirm("Stop?"));
		assertEquals("Ann", win.prompt("Name?", "x"));
		assertEquals("x", win.prompt("Age?", "x"));
		win.alert("Hi");
		assertEquals(Arrays.asList("Hi"), MshtmlWindows.ALERTS);
		// The script's own confirm also goes through ANSWERS: 'Go on?' is true, so the expression
		// yields 6 * 7 = 42.
		assertEquals(42, win.execScript("confirm('Go on?') ? 6 * 7 : 0", "JavaScript").getInt());

		List<String> types = new ArrayList<String>();
		doc.addEventListener("click", e -> types.add(win.getEvent().getType()), false);
		((JHTMLElement) doc.getBody()).click();
		assertEquals(Arrays.asList("click"), types);
		// Outside a listener the window has no current event.
		assertNull(win.getEvent());

		// hits starts at 0, so this timeout's single call sets the title to 'hit 1'.
		win.setTimeout("hit()", 10, new Variant2("JavaScript"));
		runUntil(() -> "hit 1".equals(doc.getTitle()));
		int interval = win.setInterval("hit()", 5, new Variant2("JavaScript"));
		// The interval's calls raise hits to 3, and the interval is then cleared.
		runUntil(() -> "hit 3".equals(doc.getTitle()));
		win.clearInterval(interval);
		// The timeout that would set hits to 100 is cleared at once, so it never runs.
		win.clearTimeout(win.setTimeout("hits = 100", 1, new Variant2("JavaScript")));
		win.setTimeout("hit()", 20, new Variant2("JavaScript"));
		// The last timeout brings hits to 4. Exactly 4 shows that the interval stopped and the
		// cleared timeout never ran.
		runUntil(() -> doc.getTitle().startsWith("hit ") && win.execScript("hits", "JavaScript").getInt() > 3);
		assertEquals(4, win.execScript("hits", "JavaScript").getInt());

		win.scrollTo(0, 50);
		win.scrollBy(0, 25);
		win.scroll(0, 0);
		// Each of the three calls moves the page (to 50, to 75, back to 0) and fires one scroll
		// event, so scrolls is 3.
		assertEquals(3, win.execScript("scrolls", "JavaScript").getInt());
		win.setStatus("busy");
		win.setDefaultStatus("ready");
		win.setName("main");
		assertEquals("busy ready main", win.getStatus() + " " + win.getDefaultStatus() + " " + win.getName());

		JHTMLWindow frame = win.getFrames().item(0);
		assertEquals("Next", frame.getSelf().getDocument().getTitle());
		// The frame's parent and top are both win, whose title is still 'hit 4' from the timers.
		assertEquals("hit 4", frame.getParent().getDocument().getTitle());
		assertEquals("hit 4", frame.getTop().getDocument().getTitle());
		assertNull(win.getOpener());
		JHTMLWindow opened = win.open("next.html", "other", "", false);
		assertEquals("Next", opened.getDocument().getTitle());
		// The window that open returns has win as its opener, whereas win itself has none.
		assertEquals("hit 4", opened.getOpener().getDocument().getTitle());
		assertFalse(opened.isClosed());
		opened.close();
		assertTrue(opened.isClosed());

		// The title is reset to 'Win' so the history steps below can tell the two pages apart by
		// title.
		doc.setTitle("Win");
		assertEquals("Next", after(() -> location.assign("next.html")).getTitle());
		// History is read from the window of the newly loaded page, taken from the last event.
		JHTMLWindow next = events.get(events.size() - 1).getHTMLWindow();
		JHistory history = next.getHistory();
		// History holds win.html and next.html, so its length is 2.
		assertEquals(2, history.getLength());
		assertEquals("Win", after(history::back).getTitle());
		assertEquals("Next", after(history::forward).getTitle());
		assertEquals("Win", after(() -> history.go(new Variant2(-1))).getTitle());
		// A reload reads win.html again, so the title is the markup's 'Win'.
		assertEquals("Win", after(() -> win.getLocation().reload(true)).getTitle());
		assertEquals("Next", after(() -> win.navigate("next.html")).getTitle());
	}

	@Test
	public void reloadReadsThePageAgain() throws Exception {
		load("first").setTitle("Set");
		JHTMLWindow win = events.get(events.size() - 1).getHTMLWindow();
		// The title 'New' exists only in the rewritten page.html, so it can appear only if the
		// reload reads the file again.
		page("page.html", "<html><head><title>New</title></head><body>second</body></html>");
		assertEquals("New", after(() -> win.getLocation().reload(true)).getTitle());
		// The reload adds no history entry, so the length stays 1.
		assertEquals(1, win.getHistory().getLength());
	}

	@Test
	public void historyPastItsEndStays() throws Exception {
		page("next.html", "<html><head><title>Next</title></head><body>n</body></html>");
		load("first");
		JHTMLWindow win = events.get(events.size() - 1).getHTMLWindow();
		assertEquals("Next", after(() -> win.getLocation().assign("next.html")).getTitle());
		JHistory history = win.getHistory();
		history.forward();
		history.go(new Variant2(-5));
		// Nothing travelled: the next travel's DocumentComplete is the first that comes.
		assertEquals("Test", after(history::back).getTitle());
		// The failed forward and go(-5) added nothing either, so back reached the first page and
		// the length is still 2.
		assertEquals(2, history.getLength());
	}
}
