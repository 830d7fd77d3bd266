/*
 * Loads one table with a colgroup, a one-row thead and a two-row tbody, then changes it step by
 * step. Each assertion relies on the state the earlier steps left. The row count follows the
 * sequence 3, then 4 with a footer row, 2 after foot and head are removed, 3 after an inserted
 * row, and 2 after a deletion.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;
import org.w3c.dom.html.HTMLCollection;

/**
 * A table, its sections, rows, cells, columns and caption through their J* classes; rows
 * and cells inserted, deleted and moved through the DOM change the page.
 */
public class JHTMLTableElementTest extends BrowserTestSupport {
	@Test
	public void tables() throws Exception {
		JHTMLDocument doc = (JHTMLDocument) load("<table id='t' border='1' cellpadding='2' width='50%' summary='s'>"
				+ "<colgroup><col id='col' span='2' width='10' align='left'></colgroup><thead><tr><th>h</th><th>i</th></tr></thead>"
				+ "<tbody id='b'><tr><td>a</td><td>b</td></tr><tr><td>c</td><td id='c' colspan='2'>d</td></tr></tbody></table>");
		JHTMLTableElement table = (JHTMLTableElement) doc.getElementById("t");
		assertEquals("1", table.getBorder());
		assertEquals("2", table.getCellPadding());
		assertEquals("50%", table.getWidth());
		assertEquals("s", table.getSummary());
		table.setBorder("3");
		// setBorder writes the attribute itself, which getAttribute reads back as '3'.
		assertEquals("3", table.getAttribute("border"));
		// getRows counts across all sections: one thead row plus two tbody rows gives 3.
		assertEquals(3, table.getRows().getLength());
		assertEquals(1, table.getTBodies().getLength());
		assertEquals(1, table.getTHead().getRows().getLength());
		assertNull(table.getTFoot());
		assertNull(table.getCaption());

		table.createCaption().appendChild(doc.createTextNode("cap"));
		assertEquals("cap", table.getCaption().getFirstChild().getNodeValue());
		((JHTMLTableCaptionElement) table.getCaption()).setAlign("bottom");
		assertEquals("bottom", table.getCaption().getAlign());
		JHTMLTableSectionElement foot = (JHTMLTableSectionElement) table.createTFoot();
		foot.insertRow(0);
		assertEquals(4, table.getRows().getLength());
		table.deleteTFoot();
		table.deleteCaption();
		table.deleteTHead();
		assertNull(table.getTHead());
		assertNull(table.getCaption());
		// Removing the footer and the head drops two rows, leaving the two tbody rows; deleting
		// the caption does not change the count.
		assertEquals(2, table.getRows().getLength());

		JHTMLTableRowElement row = (JHTMLTableRowElement) table.insertRow(1);
		row.insertCell(0).appendChild(doc.createTextNode("new"));
		// Index -1 appends the cell at the end of the row, giving 2 cells until deleteCell(1)
		// removes it again.
		row.insertCell(-1);
		assertEquals(2, row.getCells().getLength());
		row.deleteCell(1);
		// The new row sits between the two tbody rows, so it is at index 1 both in the table and
		// within its section.
		assertEquals(1, row.getRowIndex());
		assertEquals(1, row.getSectionRowIndex());
		HTMLCollection rows = table.getRows();
		assertEquals(3, rows.getLength());
		assertEquals("new", rows.item(1).getFirstChild().getFirstChild().getNodeValue());
		// moveRow returns the same wrapper as row. Moving it from 1 to 2 turns the order a, new, c
		// into a, c, new.
		assertSame(row, table.moveRow(1, 2));
		assertEquals(2, row.getRowIndex());
		table.deleteRow(0);
		// Deleting row 0 ('a') leaves 'c' first and the new row second.
		assertEquals("c", table.getRows().item(0).getFirstChild().getFirstChild().getNodeValue());

		JHTMLTableCellElement cell = (JHTMLTableCellElement) doc.getElementById("c");
		// Cell 'c' is the second cell of its row, so its index is 1.
		assertEquals(1, cell.getCellIndex());
		assertEquals(2, cell.getColSpan());
		assertEquals(1, cell.getRowSpan());
		JHTMLTableColElement col = (JHTMLTableColElement) doc.getElementById("col");
		assertEquals(2, col.getSpan());
		assertEquals("10", col.getWidth());
		assertEquals("left", col.getAlign());

		JHTMLTableSectionElement body = (JHTMLTableSectionElement) doc.getElementById("b");
		assertEquals(2, body.getRows().getLength());
		// Appending at -1 gives the rows c, new, blank; deleting row 0 then removes 'c', which
		// puts row first again.
		body.insertRow(-1);
		body.deleteRow(0);
		assertEquals(2, body.getRows().getLength());
		assertSame(row, body.getRows().item(0));
	}
}
