package org.eclipse.swt.browser.ie.dom;

import org.w3c.dom.DOMException;

public final class JDOMException extends DOMException {
	
	public JDOMException(short code, String message) {
		super(code, message);
	}

	/**
	 * Creates a new instance for a failed COM call.
	 * 
	 * @param errorCode
	 *            the COM result code
	 */
	public JDOMException(final int errorCode) {
		// Every COM failure maps to INVALID_STATE_ERR; the numeric code survives only in the
		// message.
		super(DOMException.INVALID_STATE_ERR,
				"DOM Browser COM Exception Error# " + String.valueOf(errorCode) + " !!!");
	}	
}
