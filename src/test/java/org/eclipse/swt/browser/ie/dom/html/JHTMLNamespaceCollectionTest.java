/*
 * Loads a page whose html element declares the prefixes my and v. It then reads the namespace
 * collection by index and by name, and reads an element's scope name and URN, including after the
 * URN is changed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.junit.Test;

/**
 * The namespaces a page declares, by index and by name, and an element's prefix and URN.
 */
public class JHTMLNamespaceCollectionTest extends BrowserTestSupport {
	@Test
	public void listsDeclaredNamespaces() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load(page("ns.html", "<html xmlns:my='urn:my' xmlns:v='urn:v'><head><title>N</title></head>"
				+ "<body><my:tag id='t'>t</my:tag><p id='p'>p</p></body></html>"));
		JHTMLNamespaceCollection namespaces = doc.getNamespaces();
		assertEquals(2, namespaces.getLength());
		// The caller holds the IDispatch references returned by item and namedItem, so each is
		// Released once it has been checked.
		IDispatch first = namespaces.item(0), named = namespaces.namedItem("v");
		assertNotNull(first);
		assertNotNull(named);
		first.Release();
		named.Release();
		// Index 2 is past the two declared namespaces and 'none' is not declared, so both give
		// null.
		assertNull(namespaces.item(2));
		assertNull(namespaces.namedItem("none"));

		JHTMLElement tag = (JHTMLElement) doc.getElementById("t");
		assertEquals("my", tag.getScopeName());
		// An element without a prefix reports the scope name HTML.
		assertEquals("HTML", ((JHTMLElement) doc.getElementById("p")).getScopeName());
		assertEquals("urn:my", tag.getTagUrn());
		tag.setTagUrn("urn:other");
		assertEquals("urn:other", tag.getTagUrn());
	}
}
