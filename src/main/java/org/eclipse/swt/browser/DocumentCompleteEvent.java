package org.eclipse.swt.browser;

import org.eclipse.swt.browser.ie.dom.html.JHTMLWindow;
import org.w3c.dom.html.HTMLDocument;

/**
 * Sent when a document (the page or one of its frames) has finished loading.
 */
public interface DocumentCompleteEvent {

	/**
	 * Returns the document that has completed loading, or null when it has none.
	 */
	public HTMLDocument getDocument();

	/**
	 * Returns the window of that document, or null when getDocument returns null.
	 */
	public JHTMLWindow getHTMLWindow();

	/**
	 * Returns true when the event is for the browser's top-level page rather than a frame, that is
	 * when the whole page has completed loading; false for a page loaded by setText.
	 */
	public boolean isFinalComplete();
}
