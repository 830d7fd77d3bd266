/*
 * Exercises text ranges over an input, a button, a textarea and a paragraph, the document
 * selection they feed, and a control range over two images. Each test sets the field doc before
 * calling over, which reads it. The first test is one long sequence in which later assertions
 * depend on earlier edits, such as the added bold, the cleared 'Hello ' and the pasted italic.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;

/**
 * Text ranges over text controls and the body, the document's selection, and control ranges.
 */
public class JHTMLTxtRangeTest extends BrowserTestSupport {
	private JHTMLDocument doc;

	/** A range over the text of the element of this id, from the (empty) selection's range. */
	private JHTMLTxtRange over(String id) {
		// The selection's range serves only as a starting point; moveToElementText then spans
		// exactly the element's text.
		JHTMLTxtRange range = doc.getSelection().createRange().getTxtRange();
		range.moveToElementText((JHTMLElement) doc.getElementById(id));
		return range;
	}

	@Test
	public void usesRangesAndTheSelection() throws Exception {
		doc = (JHTMLDocument) load("<p id='p'>Hello <b>big</b> world</p><input id='i' value='abc def'><textarea id='t'>one two</textarea>"
				+ "<button id='btn'>Press me</button><div id='d'><img id='m1' src='x.png'><img id='m2' src='y.png'></div>"
				+ "<div id='e' contenteditable='true'>edit</div>");
		JHTMLInputElement input = (JHTMLInputElement) doc.getElementById("i");
		JHTMLTxtRange r = input.createTextRange();
		// With flags 0 the search ignores case, so 'DEF' finds 'def'.
		assertTrue(r.findText("DEF", 0, 0));
		r.setText("xyz");
		// A fresh range over the input reads back 'abc xyz', which shows that setText changed the
		// control's value.
		assertEquals("abc xyz", input.createTextRange().getText());
		r.select();
		JHTMLSelection selection = doc.getSelection();
		assertEquals("Text", selection.getType());
		assertEquals("xyz", selection.createRange().getTxtRange().getText());
		selection.empty();
		assertEquals("None", selection.getType());
		assertEquals("Press me", ((JHTMLButtonElement) doc.getElementById("btn")).createTextRange().getText());
		JHTMLTxtRange t = ((JHTMLTextAreaElement) doc.getElementById("t")).createTextRange();
		// Collapsing to the start and expanding by one word gives the first word with its trailing
		// space, 'one '.
		t.collapse(true);
		assertTrue(t.expand(JHTMLTxtRange.UNIT_WORD));
		assertEquals("one ", t.getText());
		// move collapses the range and steps one word to just before 'two'. moveEnd asks for 5
		// characters, but only the 3 of 'two' remain, so it returns 3. moveStart(-1) then takes in
		// the space, giving ' two'.
		assertEquals(1, t.move(JHTMLTxtRange.UNIT_WORD, 1));
		assertEquals(3, t.moveEnd(JHTMLTxtRange.UNIT_CHAR, 5));
		assertEquals(-1, t.moveStart(JHTMLTxtRange.UNIT_CHAR, -1));
		assertEquals(" two", t.getText());

		JHTMLTxtRange p = over("p"), big = p.duplicate();
		assertEquals("Hello big world", p.getText());
		assertEquals("Hello <B>big</B> world", p.getHtmlText());
		assertTrue(big.findText("big", 0, 0));
		assertEquals("B", big.parentElement().getTagName());
		assertTrue(p.isInRange(big));
		assertFalse(big.isInRange(p));
		// p starts before big, so StartToStart gives -1; p ends after big, so EndToEnd gives 1.
		assertEquals(-1, p.compareEndPoints("StartToStart", big));
		assertEquals(1, p.compareEndPoints("EndToEnd", big));
		JHTMLTxtRange marked = p.duplicate();
		// The bookmark places marked on exactly big's span, which isEqual confirms.
		assertTrue(marked.moveToBookmark(big.getBookmark()));
		assertTrue(marked.isEqual(big));
		// Moving big's end to p's end stretches it from 'big' to the end of the paragraph.
		big.setEndPoint("EndToEnd", p);
		assertEquals("big world", big.getText());

		JHTMLTxtRange world = over("p");
		assertTrue(world.findText("world", 0, 0));
		assertTrue(world.execCommand("Bold", false, null));
		// The paragraph already had one b element; bolding 'world' adds a second.
		assertEquals(2, doc.getElementsByTagName("b").getLength());
		JHTMLTxtRange hello = over("p");
		// Pulling the end back two words from 'Hello big world' leaves 'Hello '.
		hello.moveEnd(JHTMLTxtRange.UNIT_WORD, -2);
		assertEquals("Hello ", hello.getText());
		hello.select();
		assertEquals("Hello ", selection.createRange().getTxtRange().getText());
		// Unlike empty, clear deletes the selected text, which is why the paragraph afterwards
		// reads 'big world'.
		selection.clear();
		assertEquals("None", selection.getType());
		JHTMLTxtRange rest = over("p");
		assertEquals("big world", rest.getText());
		assertTrue(rest.findText("world", 0, 0));
		// pasteHTML replaces 'world' with an italic element, so the text becomes 'big earth' and
		// the page has one i element.
		rest.pasteHTML("<i>earth</i>");
		assertEquals("big earth", over("p").getText());
		assertEquals(1, doc.getElementsByTagName("i").getLength());
		// Selecting the editable div's text lets the document-level Bold command wrap it in b.
		over("e").select();
		assertTrue(doc.execCommand("Bold"));
		assertEquals("<b>edit</b>", ((JHTMLElement) doc.getElementById("e")).getInnerHTML());

		JHTMLControlRange controls = ((JHTMLElement) doc.getBody()).createControlRange();
		controls.add((JHTMLImageElement) doc.getElementById("m1"));
		controls.add((JHTMLImageElement) doc.getElementById("m2"));
		assertEquals(2, controls.getLength());
		assertSame(doc.getElementById("m2"), controls.item(1));
		// Both images sit in div d, which is their nearest common parent.
		assertSame(doc.getElementById("d"), controls.commonParentElement());
		controls.select();
		assertEquals("Control", selection.getType());
		// Selecting the control range makes the selection type Control, and the selection's range
		// comes back as a control range of both images.
		assertEquals(2, selection.createRange().getControlRange().getLength());
	}

	@Test
	public void findTextThatIsNotThereLeavesTheRange() throws Exception {
		doc = (JHTMLDocument) load("<p id='p'>abc def</p>");
		JHTMLTxtRange range = over("p");
		assertFalse(range.findText("xyz", 0, 0));
		// A failed search leaves the range as it was.
		assertEquals("abc def", range.getText());
		// Pulling the end back 4 characters cuts ' def' from 'abc def', leaving 'abc'.
		range.moveEnd(JHTMLTxtRange.UNIT_CHAR, -4);
		// The search stays inside a range that is not collapsed, and a case asked for must match.
		assertFalse(range.findText("def", 0, 0));
		assertFalse(range.findText("ABC", 0, 4));
		assertEquals("abc", range.getText());
	}
}
