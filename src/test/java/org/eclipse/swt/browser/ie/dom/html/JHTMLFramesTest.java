/*
 * Writes three pages and loads a frameset whose two frames show a.html and b.html; b.html in turn
 * holds an iframe showing c.html, so documents are reached two levels down. One test reads
 * attributes, content documents and windows, and the frames collections of both the document and
 * its window. It then disposes the browser and uses fakehost.Com to check that the COM objects
 * behind two wrappers are no longer held. The other test checks that lookups outside the
 * collection give null.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLDocument;

import fakehost.Com;

/**
 * A frameset page and a page with an iframe: the frame elements' attributes, their windows
 * and loaded documents, and the frames collections.
 */
public class JHTMLFramesTest extends BrowserTestSupport {
	private JHTMLDocument loadFrames() throws Exception {
		page("a.html", "<html><head><title>A</title></head><body><p>alpha</p></body></html>");
		page("b.html", "<html><head><title>B</title></head><body>"
				+ "<iframe id='f' name='inner' src='c.html' width='100' align='left' hspace='3' scrolling='yes'></iframe></body></html>");
		page("c.html", "<html><head><title>C</title></head><body>gamma</body></html>");
		// Only set.html is loaded; the other pages are reached through the frames' src attributes,
		// so they are written before the load.
		return (JHTMLDocument) load(page("set.html", "<html><head><title>Set</title></head>"
				+ "<frameset rows='30%,*' cols='*' frameborder='no'>"
				+ "<frame name='top' src='a.html' scrolling='no' marginwidth='5' frameborder='0'><frame name='main' src='b.html'>"
				+ "</frameset></html>"));
	}

	/** The first text in a document's body. */
	private static String body(HTMLDocument doc) {
		// Follows first children down to a text node. For a.html the path is body, then p, then
		// 'alpha'; for c.html the body's first child is already the text 'gamma'.
		Node n = doc.getBody().getFirstChild();
		while (n.getNodeType() != Node.TEXT_NODE) n = n.getFirstChild();
		return n.getNodeValue();
	}

	@Test
	public void readsFramesAndTheirDocuments() throws Exception {
		JHTMLDocument doc = loadFrames();
		JHTMLFrameSetElement set = (JHTMLFrameSetElement) doc.getElementsByTagName("frameset").item(0);
		assertEquals("30%,*", set.getRows());
		assertEquals("*", set.getCols());
		assertEquals("no", set.getFrameBorder());

		JHTMLFrameElement top = (JHTMLFrameElement) doc.getElementsByTagName("frame").item(0);
		// Joining the five values into one string lets a single assertion report them all
		// together.
		assertEquals("top a.html no 5 0", top.getName() + " " + top.getSrc() + " " + top.getScrolling() + " " + top.getMarginWidth() + " "
				+ top.getFrameBorder());
		top.setScrolling("auto");
		assertEquals("auto", top.getScrolling());
		HTMLDocument a = (HTMLDocument) top.getContentDocument();
		assertEquals("A", a.getTitle());
		assertEquals("alpha", body(a));
		assertEquals("A", top.getContentWindow().getDocument().getTitle());

		JHTMLFramesCollection frames = doc.getParentWindow().getFrames();
		assertEquals(2, frames.getLength());
		assertEquals(2, doc.getFrames().getLength());
		assertEquals("B", frames.item(1).getDocument().getTitle());
		// namedItem matches the frame's name attribute, 'top'.
		assertEquals("A", frames.namedItem("top").getDocument().getTitle());

		// The iframe lives in the second frame's document, so it is looked up there and not in the
		// frameset document.
		JHTMLDocument b = (JHTMLDocument) ((JHTMLFrameElement) doc.getElementsByTagName("frame").item(1)).getContentDocument();
		JHTMLIFrameElement iframe = (JHTMLIFrameElement) b.getElementById("f");
		assertEquals("inner 100 left 3 yes", iframe.getName() + " " + iframe.getWidth() + " " + iframe.getAlign() + " " + iframe.getHspace() + " "
				+ iframe.getScrolling());
		HTMLDocument c = (HTMLDocument) iframe.getContentDocument();
		assertEquals("C", c.getTitle());
		assertEquals("gamma", body(c));
		// b's frames find the iframe's window by its name 'inner', not by its id 'f'.
		assertEquals("C", b.getFrames().namedItem("inner").getDocument().getTitle());

		// Reading the documents keeps no reference: the disposed browser holds none of the frame elements.
		Object frameElement = Com.target(iframe.getIUnknown().getAddress()), frameSet = Com.target(set.getIUnknown().getAddress());
		browser.dispose();
		assertNull(Com.obj(frameSet));
		assertNull(Com.obj(frameElement));
	}

	@Test
	public void anAbsentFrameIsNone() throws Exception {
		JHTMLFramesCollection frames = loadFrames().getFrames();
		assertNull(frames.namedItem("absent"));
		// Index 2 is one past the last of the two frames and -1 is before the first; both give
		// null rather than an exception.
		assertNull(frames.item(2));
		assertNull(frames.item(-1));
	}
}
