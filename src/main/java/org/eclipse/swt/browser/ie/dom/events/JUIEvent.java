package org.eclipse.swt.browser.ie.dom.events;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.UIEvent;
import org.w3c.dom.views.AbstractView;

/**
 * Base for UI events. View, detail and initUIEvent are unsupported: each always throws
 * NOT_SUPPORTED_ERR, without calling checkThreadAccess. Subclasses supply the readable attributes.
 */
public class JUIEvent extends JEvent implements UIEvent {

/***************************************************************************
 * Constructors
 ***************************************************************************/

	/*package*/ JUIEvent (IUnknownWrapper wrapper) {
		super(wrapper);
	}

	protected JUIEvent (IUnknownWrapper wrapper, EventTarget eventTarget) {
		super(wrapper, eventTarget);
	}

/***************************************************************************
 * DOM methods and attributes
 ***************************************************************************/

	/**
	 * Trident does not support this DOM operation,
	 * so this method throws DOMException with <code>NOT_SUPPORTED_ERR</code> 
	 * exception code.
	 * 
	 * @return AbstractView 
	 * @throws DOMException with <code>NOT_SUPPORTED_ERR</code> exception code.
	 */
	public AbstractView getView() {
		throw new JDOMException (JDOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 *  Trident does not support this operation.
	 */
	public int getDetail() {
		throw new JDOMException (JDOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 *  Trident does not support this operation.
	 */
	public void initUIEvent (String typeArg, boolean canBubbleArg, boolean cancelableArg, AbstractView viewArg, int detailArg) {
		throw new JDOMException (JDOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

}
