package org.eclipse.swt.browser;

/**
 * Receives a DocumentCompleteEvent each time the browser or one of its frames has loaded a
 * document.
 */
public interface DocumentCompleteListener {
	/**
	 * A document has completed loading; isFinalComplete tells whether it is the top page.
	 */
	void documentCompleted(DocumentCompleteEvent event);
}
