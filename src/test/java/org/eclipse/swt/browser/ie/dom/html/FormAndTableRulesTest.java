/*
 * Covers three rules of forms and tables. add puts an option before a given option, or at the end
 * when that option is null. deleteRow refuses an index past the last row with an invalid-state
 * DOMException and treats -1 as the last row. Lookups by name and index on forms and collections
 * return the element, or null when nothing matches. Each test loads its own small page and finds
 * elements by id.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLCollection;

/**
 * The rules that forms and tables rest on: where an added option goes, a row index out of range, and
 * items found by name and by index.
 */
public class FormAndTableRulesTest extends BrowserTestSupport {
	@Test
	public void optionAddedAtIndex() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<select id='s'><option>a</option><option>b</option></select>");
		JHTMLSelectElement select = (JHTMLSelectElement) doc.getElementById("s");
		JHTMLOptionElement x = (JHTMLOptionElement) doc.createElement("option"), y = (JHTMLOptionElement) doc.createElement("option");
		x.appendChild(doc.createTextNode("x"));
		y.appendChild(doc.createTextNode("y"));
		// Inserting before item 1, which is "b", makes x the second option, index 1.
		select.add(x, (JHTMLOptionElement) select.getOptions().item(1));
		assertEquals(1, x.getIndex());
		// A null before-option appends, so y becomes item 3 of four.
		select.add(y, null);
		assertEquals(4, select.getLength());
		assertSame(y, select.getOptions().item(3));
		assertEquals("a x b y", text(select.getOptions()));
	}

	@Test
	public void rowIndexOutOfRange() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<table id='t'><tbody id='b'><tr><td>1</td></tr><tr><td>2</td></tr></tbody></table>");
		JHTMLTableElement table = (JHTMLTableElement) doc.getElementById("t");
		JHTMLTableSectionElement body = (JHTMLTableSectionElement) doc.getElementById("b");
		try {
			// The rows are numbered 0 and 1, so 2 is one past the end.
			table.deleteRow(2);
			fail("deleteRow(2) of 2 rows");
		} catch (DOMException e) {
			assertEquals(DOMException.INVALID_STATE_ERR, e.code);
		}
		try {
			// -2 is below -1, the only negative index accepted; only the row count is checked, and
			// it shows nothing was removed.
			body.deleteRow(-2);
			fail("deleteRow(-2)");
		} catch (DOMException e) {
			assertEquals(2, body.getRows().getLength());
		}
		// -1 is the last row.
		table.deleteRow(-1);
		// Deleting the last row leaves row "1": item(0) is its tr, the first child is the td, and
		// the td's first child is the text node.
		assertEquals("1", table.getRows().item(0).getFirstChild().getFirstChild().getNodeValue());
		assertEquals(1, table.getRows().getLength());
	}

	@Test
	public void itemByNameAndIndex() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<form id='f'><input id='q' name='q'><input type='radio' id='r0' name='r'>"
				+ "<input type='radio' id='r1' name='r'><select id='s'><option id='o'>o</option></select></form>");
		JHTMLFormElement form = (JHTMLFormElement) doc.getElementById("f");
		// item(name, index) picks among same-named controls in document order, so ("r", 1) is the
		// second radio and index 2 is past both.
		assertSame(doc.getElementById("r1"), form.item("r", 1));
		assertSame(doc.getElementById("r0"), form.item("r", 0));
		assertNull(form.item("r", 2));
		assertSame(doc.getElementById("q"), form.namedItem("q"));
		assertNull(form.namedItem("none"));
		HTMLCollection elements = form.getElements();
		// elements lists the controls q, r0, r1 and s at 0 to 3; the option inside the select is
		// not among them, so index 4 gives null.
		assertSame(doc.getElementById("s"), elements.item(3));
		assertNull(elements.item(4));
		// namedItem on the elements collection also matches by id.
		assertSame(doc.getElementById("r0"), elements.namedItem("r0"));
		HTMLCollection options = ((JHTMLSelectElement) doc.getElementById("s")).getOptions();
		assertSame(doc.getElementById("o"), options.namedItem("o"));
		assertSame(doc.getElementById("o"), options.item(0));
	}

	/**
	 * Joins the option texts in collection order, with a space before every item but the first,
	 * giving for example "a x b y".
	 */
	private static String text(HTMLCollection options) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < options.getLength(); i++) s.append(i == 0 ? "" : " ").append(((JHTMLOptionElement) options.item(i)).getText());
		return s.toString();
	}
}
