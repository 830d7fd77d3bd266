/*
 * Runs one form page through the J* wrappers and checks what the form actually submits. A local
 * HttpServer on a free port receives the submission and stores its raw query, which the test
 * compares with the controls' values. The steps depend on their order: live values are changed
 * first, reset then brings back the markup defaults, and only after that is q edited again and the
 * form submitted. The expected query therefore shows both the reset and the later edit. The server
 * is stopped in finally, so a failed assertion does not leave the port bound.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A form and its controls, read and changed through their J* classes; reset gives the
 * controls their defaults back, and submit sends the values to the form's server.
 */
public class JHTMLFormElementTest extends BrowserTestSupport {
	@Test
	public void formsAndControls() throws Exception {
		// The handler runs on the server's thread, so the query reaches the test thread through an
		// AtomicReference; null means nothing has been submitted yet.
		AtomicReference<String> query = new AtomicReference<String>();
		// Port 0 lets the system choose a free port, and the action URL below is built from the
		// port the server actually bound.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/submit", exchange -> {
			// Only the raw, still-encoded query is kept, so the assertion compares the exact
			// string the browser sent.
			query.set(exchange.getRequestURI().getRawQuery());
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			answer(exchange, 200, "done");
		});
		server.start();
		try {
			String action = "http://127.0.0.1:" + server.getAddress().getPort() + "/submit";
			JHTMLDocument doc = (JHTMLDocument) load("<form name='f' id='f' action='" + action + "' method='get' target='_self'>"
					+ "<label id='l' for='q'>Q</label><input id='q' name='q' value='a' size='20' maxlength='5'>"
					+ "<input id='c' type='checkbox' name='c' value='on' checked>"
					+ "<select id='s' name='s'><option value='1'>one</option><option id='o2' value='2' selected>two</option>"
					+ "<option value='3'>three</option></select><textarea id='t' name='t' rows='3' cols='30'>text</textarea>"
					+ "<fieldset id='fs'><legend id='lg' align='top'>L</legend><button id='b' name='b' value='go' type='button'>B</button>"
					+ "</fieldset></form><isindex id='i' prompt='Find'>");
			JHTMLFormElement form = (JHTMLFormElement) doc.getElementById("f");
			// The six controls are the text input, the checkbox, the select, the textarea, the
			// fieldset and the button. The label and legend are not counted, and the isindex is
			// written after the form closes.
			assertEquals(6, form.getLength());
			assertEquals(6, form.getElements().getLength());
			assertEquals("f", form.getName());
			assertEquals(action, form.getAction());
			assertEquals("get", form.getMethod());
			assertEquals("_self", form.getTarget());
			form.setEnctype("multipart/form-data");
			assertEquals("multipart/form-data", form.getEnctype());
			form.setAcceptCharset("UTF-8");
			assertEquals("UTF-8", form.getAcceptCharset());

			JHTMLInputElement q = (JHTMLInputElement) doc.getElementById("q");
			assertEquals("text", q.getType());
			assertEquals("q", q.getName());
			// getSize returns a String while getMaxLength returns an int, so these two assertions
			// compare different types.
			assertEquals("20", q.getSize());
			assertEquals(5, q.getMaxLength());
			assertFalse(q.getReadOnly());
			q.setDisabled(true);
			assertTrue(q.getDisabled());
			q.setDisabled(false);
			q.setValue("abc");
			assertEquals("abc", q.getValue());
			// setValue changes only the live value; the default is still the value attribute 'a',
			// which reset restores later.
			assertEquals("a", q.getDefaultValue());
			assertEquals("f", q.getForm().getName());
			// select is only called here; nothing checks the resulting selection.
			q.select();
			JHTMLInputElement c = (JHTMLInputElement) doc.getElementById("c");
			c.setChecked(false);
			assertFalse(c.getChecked());
			assertTrue(c.getDefaultChecked());

			JHTMLSelectElement s = (JHTMLSelectElement) doc.getElementById("s");
			assertEquals(3, s.getLength());
			assertEquals(3, s.getOptions().getLength());
			// Index 1 is the option carrying the selected attribute, so the select's value is that
			// option's '2'.
			assertEquals(1, s.getSelectedIndex());
			assertEquals("2", s.getValue());
			assertFalse(s.getMultiple());
			s.setSelectedIndex(2);
			JHTMLOptionElement three = (JHTMLOptionElement) s.getOptions().item(2);
			assertTrue(three.getSelected());
			assertEquals("three", three.getText());
			assertEquals("3", three.getValue());
			assertEquals(2, three.getIndex());
			// Removing index 0 shifts the rest down, so 'three' moves from 2 to 1, and the wrapper
			// held in three reports the new index.
			s.remove(0);
			assertEquals(2, s.getLength());
			assertEquals(1, three.getIndex());

			JHTMLTextAreaElement t = (JHTMLTextAreaElement) doc.getElementById("t");
			assertEquals("text", t.getValue());
			assertEquals(3, t.getRows());
			assertEquals(30, t.getCols());
			t.setValue("more");
			JHTMLButtonElement b = (JHTMLButtonElement) doc.getElementById("b");
			assertEquals("go", b.getValue());
			assertEquals("button", b.getType());
			assertEquals("f", b.getForm().getName());
			assertEquals("q", ((JHTMLLabelElement) doc.getElementById("l")).getHtmlFor());
			assertEquals("f", ((JHTMLFieldSetElement) doc.getElementById("fs")).getForm().getName());
			assertEquals("top", ((JHTMLLegendElement) doc.getElementById("lg")).getAlign());
			JHTMLIsIndexElement isindex = (JHTMLIsIndexElement) doc.getElementById("i");
			assertEquals("Find", isindex.getPrompt());
			// The isindex comes after the closing form tag, so it belongs to no form.
			assertNull(isindex.getForm());

			// reset restores every default: 'a' for q, the checked attribute for c, the original
			// textarea text, and the selected option '2', which undoes setSelectedIndex(2).
			form.reset();
			assertEquals("a", q.getValue());
			assertTrue(c.getChecked());
			assertEquals("text", t.getValue());
			assertEquals("2", s.getValue());

			q.setValue("abc");
			// The multipart enctype set earlier is replaced, so the GET submission is url-encoded
			// as the query assertion expects.
			form.setEnctype("application/x-www-form-urlencoded");
			// finals is emptied so that the wait below only sees a value recorded after this
			// submit.
			finals.clear();
			form.submit();
			runUntil(() -> query.get() != null);
			// The query holds q's edited 'abc', the checked box, and the reset select and
			// textarea. Neither the fieldset nor the type=button button adds a pair.
			assertEquals("q=abc&c=on&s=2&t=text", query.get());
			runUntil(() -> finals.contains(true));
			// The document of the last recorded event must be the answer page, whose URL is the
			// action followed by the same query.
			assertEquals(action + "?" + query.get(), events.get(events.size() - 1).getDocument().getURL());
		} finally {
			server.stop(0);
		}
	}
}
