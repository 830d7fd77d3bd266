package org.eclipse.swt.browser.ie.dom.events;

import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventTarget;

/**
 * An {@link org.w3c.dom.events.EventTarget} with an additional
 * argument-less dispatch method.
 */
public interface JEventTarget extends EventTarget {
	/**
	 * Dispatches an event on this target.
	 */
	void dispatchEvent() throws EventException;
}
