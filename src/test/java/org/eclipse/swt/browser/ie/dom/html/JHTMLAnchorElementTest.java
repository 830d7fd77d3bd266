/*
 * Loads one page with a link, an image map, an image, an object with a param and an applet, and
 * checks each element's attribute getters and setters. Link addresses are read whole and also
 * split into protocol, host, host name, port, path, search and hash, and setting one part rewrites
 * the href attribute. An image made through the window's image factory is checked apart from the
 * page. isComplete depends on whether the engine has loaded the image.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLImageElement;

/**
 * Links, image maps, images, the window's image factory, objects, applets and their params
 * through their J* classes.
 */
public class JHTMLAnchorElementTest extends BrowserTestSupport {
	@Test
	public void linksAndMedia() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<a id='a' name='n' href='http://host.test:8080/dir/p.html?q=1#s' target='_blank' "
				+ "rel='next'>x</a><map id='m' name='m'><area id='ar' shape='rect' coords='0,0,5,5' href='b.html' alt='B'>"
				+ "<area id='nh' nohref alt='none'><area id='two' href='http://127.0.0.1:99/two.html'></map>"
				+ "<img id='i' src='pic.png' alt='P' width='10' height='20' border='1' usemap='#m' ismap>"
				+ "<object id='o' data='movie.swf' type='application/x-test' width='30' name='obj'><param id='p' name='k' value='v' "
				+ "valuetype='data'></object><applet id='ap' code='A.class' archive='a.jar' width='40'></applet>");
		JHTMLAnchorElement a = (JHTMLAnchorElement) doc.getElementById("a");
		// The href comes back unchanged because it is already absolute.
		assertEquals("http://host.test:8080/dir/p.html?q=1#s", a.getHref());
		// The protocol keeps its trailing colon, the host keeps the port while the host name drops
		// it, and the path starts with a slash and excludes the query.
		assertEquals("http:", a.getProtocol());
		assertEquals("host.test:8080", a.getHost());
		assertEquals("host.test", a.getHostName());
		assertEquals("8080", a.getPort());
		assertEquals("/dir/p.html", a.getPathName());
		// Search and hash keep their leading ? and #.
		assertEquals("?q=1", a.getSearch());
		assertEquals("#s", a.getHash());
		assertEquals("_blank", a.getTarget());
		assertEquals("next", a.getRel());
		assertEquals("n", a.getName());
		// setHash takes the fragment without #, and the href attribute then holds "#t" in place of
		// "#s".
		a.setHash("t");
		assertEquals("http://host.test:8080/dir/p.html?q=1#t", a.getAttribute("href"));

		JHTMLMapElement map = (JHTMLMapElement) doc.getElementById("m");
		assertEquals("m", map.getName());
		HTMLCollection areas = map.getAreas();
		// All three area elements count, including the one with nohref and no href.
		assertEquals(3, areas.getLength());
		JHTMLAreaElement area = (JHTMLAreaElement) areas.item(0);
		// An area's link is resolved against the page as an anchor's is.
		assertEquals(new java.net.URL(new java.net.URL(doc.getURL()), "b.html").toString(), area.getHref());
		assertEquals("B", area.getAlt());
		assertEquals("rect", area.getShape());
		assertEquals("0,0,5,5", area.getCoords());
		assertFalse(area.getNoHref());
		// namedItem finds the area by its id, nh.
		assertTrue(((JHTMLAreaElement) areas.namedItem("nh")).getNoHref());
		JHTMLAreaElement two = (JHTMLAreaElement) areas.item(2);
		// An address with a numeric host and a port splits the same way: the host includes the
		// port and the host name does not.
		assertEquals("127.0.0.1:99", two.getHost());
		assertEquals("127.0.0.1", two.getHostName());
		assertEquals("99", two.getPort());
		assertEquals("http:", two.getProtocol());
		// setPort replaces only the port, keeping protocol, host and path.
		two.setPort("98");
		assertEquals("http://127.0.0.1:98/two.html", two.getAttribute("href"));

		JHTMLImageElement img = (JHTMLImageElement) doc.getElementById("i");
		// getSrc is resolved to a full address, so only its ending is checked.
		assertTrue(img.getSrc().endsWith("/pic.png"));
		assertEquals("P", img.getAlt());
		// Width and height come back as strings, not numbers.
		assertEquals("10", img.getWidth());
		assertEquals("20", img.getHeight());
		assertEquals("1", img.getBorder());
		assertTrue(img.getIsMap());
		assertEquals("#m", img.getUseMap());
		img.setAlt("Q");
		assertEquals("Q", img.getAttribute("alt"));

		// The factory creates an IMG of the given width and height, read back as "7" and "8", and
		// it has no parent until it is inserted.
		HTMLImageElement made = doc.getParentWindow().getImage().create(7, 8);
		assertEquals("IMG", made.getTagName());
		assertEquals("7", made.getWidth());
		assertEquals("8", made.getHeight());
		assertNull(made.getParentNode());
		// The page engine here loads no images: one with a source is not complete, one without is.
		assertFalse(img.isComplete());
		assertTrue(((JHTMLImageElement) made).isComplete());

		JHTMLObjectElement object = (JHTMLObjectElement) doc.getElementById("o");
		assertTrue(object.getData().endsWith("movie.swf"));
		assertEquals("application/x-test", object.getType());
		assertEquals("30", object.getWidth());
		assertEquals("obj", object.getName());
		object.setBorder("2");
		assertEquals("2", object.getBorder());
		assertNull(object.getObject());
		JHTMLParamElement param = (JHTMLParamElement) doc.getElementById("p");
		assertEquals("k", param.getName());
		assertEquals("v", param.getValue());
		// valuetype keeps the value "data" as written.
		assertEquals("data", param.getValueType());
		// The engine's name and value are read-only: a set changes the attribute.
		param.setName("salute");
		param.setValue("bye");
		// The name is checked through the raw attribute and the value through its getter, and both
		// show the new text.
		assertEquals("salute", param.getAttribute("name"));
		assertEquals("bye", param.getValue());
		JHTMLAppletElement applet = (JHTMLAppletElement) doc.getElementById("ap");
		// The applet's code, archive and width come back as the written strings.
		assertEquals("A.class", applet.getCode());
		assertEquals("a.jar", applet.getArchive());
		assertEquals("40", applet.getWidth());
	}
}
