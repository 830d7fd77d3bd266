package org.eclipse.swt.browser.ie.dom.events;

import org.w3c.dom.events.EventException;

/**
 * The event exception class to be thrown when performing operations on 
 * {@link JEventTarget objects}.
 */
public final class JEventException extends EventException {
	/**
	 * Kept fixed so serialized exceptions stay compatible as long as the class shape is unchanged.
	 */
	private static final long serialVersionUID = -5032033080075373617l;

	/**
	 * Creates a new event exception with given error code 
	 * and error message.
	 * @param code the error code.
	 * @param message the error message.
	 */
	public JEventException(short code, String message) {
		super(code, message);
	}
}
