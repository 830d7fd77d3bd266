/*
 * Loads a page from a file, with one script that sets a cookie and another that selects the
 * editable div's contents. It checks the document's properties, its cookie seen from Java and from
 * script, focus, editing commands on that selection, and a second document opened from a file
 * address. It ends by replacing the whole content with open, write, writeln and close. The steps
 * run in order on one document, so the bold check relies on the selection the page script made at
 * load.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.ole.win32.Variant2;
import org.junit.Test;

/**
 * The document's properties and state, its cookie both ways, editing commands, writing its
 * content, and the documents and objects it leads to.
 */
public class JHTMLDocumentTest extends BrowserTestSupport {
	@Test
	public void readsAndChangesTheDocument() throws Exception {
		// A second page on disk, opened later through createDocumentFromUrl.
		File other = page("other.html", "<html><head><title>Other</title></head><body></body></html>");
		JHTMLDocument doc = (JHTMLDocument) load(page("doc.html", "<html dir='ltr'><head><meta charset='utf-8'><title>Doc</title>"
				+ "<script>document.cookie = 'a=1';</script></head><body><div id='e' contenteditable='true'>hello</div><div id='i' tabindex='1'>f</div>"
				+ "<p id='p' onclick='document.title = document.cookie'>p</p><script>var r = document.createRange();"
				+ "r.selectNodeContents(document.getElementById('e')); window.getSelection().addRange(r);</script></body></html>"));
		assertEquals("Doc", doc.getTitle());
		doc.setTitle("New");
		assertEquals("New", doc.getTitle());
		// The page comes from a file, so its URL starts with file: and ends with the file name.
		assertTrue(doc.getURL(), doc.getURL().startsWith("file:") && doc.getURL().endsWith("/doc.html"));
		assertEquals("complete", doc.getReadyState());
		// The meta charset sets the document's charset, reported in upper case.
		assertEquals("UTF-8", doc.getCharset());
		assertNotNull(doc.getLastModified());
		assertEquals("ltr", doc.getDir());
		doc.setDir("rtl");
		// setDir writes to the html element's dir attribute.
		assertEquals("rtl", doc.getDocumentElement().getAttribute("dir"));
		doc.setBgColor(new Variant2("#ff0000"));
		// The colour goes in and comes out as a Variant2 holding the text.
		assertEquals("#ff0000", doc.getBgColor().getString());
		assertEquals("off", doc.getDesignMode());

		// The cookie set by the page script is visible from Java.
		assertTrue(doc.getCookie(), doc.getCookie().contains("a=1"));
		doc.setCookie("b=2");
		((JHTMLElement) doc.getElementById("p")).click();
		assertTrue(doc.getTitle(), doc.getTitle().contains("b=2"));

		JHTMLElement input = (JHTMLElement) doc.getElementById("i");
		// The div can take focus because of its tabindex, and focus makes it the active element.
		input.focus();
		assertSame(input, doc.getActiveElement());
		assertTrue(doc.hasFocus());

		assertTrue(doc.queryCommandSupported("Bold"));
		assertFalse(doc.queryCommandSupported("Nothing"));
		// Bold is enabled but its state is off until it is applied to the selection.
		assertTrue(doc.queryCommandEnabled("Bold"));
		assertFalse(doc.queryCommandState("Bold"));
		// execCommand applies bold to the selected contents of the editable div, wrapping hello in
		// b.
		assertTrue(doc.execCommand("Bold"));
		assertEquals("<b>hello</b>", ((JHTMLElement) doc.getElementById("e")).getInnerHTML());
		assertTrue(doc.queryCommandState("Bold"));
		// queryCommandValue returns a Variant2 holding true for bold text.
		assertTrue(doc.queryCommandValue("Bold").getBoolean());

		assertEquals("Other", ((JHTMLDocument) doc.createDocumentFromUrl(other.toURI().toString(), null)).getTitle());
		assertNotNull(doc.getParentWindow());
		IDispatch script = doc.getScript();
		assertNotNull(script);
		// getScript hands back a counted IDispatch, which the test releases itself.
		script.Release();

		// open starts a new document, write and writeln add its markup, and close ends the
		// writing, after which the new title and paragraph are found.
		doc.open();
		doc.write("<html><head><title>Written</title></head><body><p id='w'>one</p>");
		doc.writeln("</body></html>");
		doc.close();
		assertEquals("Written", doc.getTitle());
		assertEquals("one", ((JHTMLElement) doc.getElementById("w")).getInnerText());
	}
}
