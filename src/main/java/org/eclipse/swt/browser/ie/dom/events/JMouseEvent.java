/*
 * Exposes a Trident mouse event through the W3C DOM MouseEvent interface. Each accessor checks
 * thread access, gets an IHTMLEventObj or IHTMLEventObj2 reference from the inherited helpers,
 * reads one property, and releases that reference before looking at the result. A nonzero HRESULT
 * is mapped to a neutral value: 0 for numbers, false for keys, null for elements. The related
 * target is chosen from the event type, picking either the from-element or the to-element. Meta
 * key and initMouseEvent are not supported and throw NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom.events;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.internal.ole.win32.IHTMLEventObj;
import org.eclipse.swt.internal.ole.win32.IHTMLEventObj2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MouseEvent;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.views.AbstractView;

public final class JMouseEvent extends JUIEvent implements MouseEvent {

/***************************************************************************
 * Constructors
 ***************************************************************************/

	/*package*/ JMouseEvent (IUnknownWrapper wrapper) {
		super(wrapper);
	}

	protected JMouseEvent (IUnknownWrapper wrapper, EventTarget eventTarget) {
		super(wrapper, eventTarget);
	}

/***************************************************************************
 * DOM methods and attributes
 ***************************************************************************/

	public HTMLElement getFromElement() {
		checkThreadAccess();
		long [] result = new long[1]; int rc;
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		// The interface reference is released as soon as the property is read; result[0] is a
		// separate reference returned through the out-parameter and owned by this method.
		rc = htmlEventObj.getFromElement (result);
		htmlEventObj.Release ();
		HTMLElement htmlElement = null;
		// Both a success HRESULT (0) and a non-null pointer are required, so a mouse event with no
		// from-element yields null rather than an exception.
		if ( 0 == rc && 0 != result[0] ) {
			IUnknown iUnknown = new IUnknown (result[0]);
			htmlElement = JHTMLElement.createHTMLElement (wrapper, iUnknown);
			// This method's own reference is released once the wrapper is built; compare
			// JElementBehaviorFactory.FindBehavior, which passes its reference to
			// createWrapperWithoutAddRef instead of releasing it.
			iUnknown.Release ();
		}
		return htmlElement;
	}

	/**
	 * Same steps and ownership rules as getFromElement, but reads the to-element property.
	 */
	public HTMLElement getToElement() {
		checkThreadAccess();
		long [] result = new long[1]; int rc;
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		rc = htmlEventObj.getToElement (result);
		htmlEventObj.Release ();
		HTMLElement htmlElement = null;
		if ( 0 == rc && 0 != result[0] ) {
			IUnknown iUnknown = new IUnknown (result[0]);
			htmlElement = JHTMLElement.createHTMLElement (wrapper, iUnknown);
			iUnknown.Release ();
		}
		return htmlElement;
	}

	/**
	 * <p> For mouseover event type, this returns the element being exited.
	 * 
	 * <p> For mouseout event type, this returns the element being moved to.
	 * 
	 * <p> If event type is not mouseover or mouseout, null is returned.
	 */
	public EventTarget getRelatedTarget () {
		checkThreadAccess();
		String type = getType ();
		// Matching is case-sensitive: "mouseover" and "mouseout" pass, while "click" or
		// "MouseOver" return null without any COM call.
		if ( !( "mouseover".equals (type) || "mouseout".equals (type) ) ) {
			return null;
		}
		if ( "mouseover".equals (type) ) {
			// For "mouseover" the element being left is the from-element; for "mouseout" the
			// element being entered is the to-element.
			return (JHTMLElement) getFromElement ();
		}
		return (JHTMLElement) getToElement ();
	}

	public int getX() {
		checkThreadAccess();
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		int [] result = new int[1];
		int rc = htmlEventObj.getX (result);
		htmlEventObj.Release ();
		// A failed call returns 0, which a caller cannot tell apart from a real coordinate of 0;
		// every coordinate getter below uses the same mapping.
		if ( 0 != rc ) {
			return 0;
		}
		return result[0];
	}

	public int getY() {
		checkThreadAccess();
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		int [] result = new int[1];
		int rc = htmlEventObj.getY (result);
		htmlEventObj.Release ();
		if ( 0 != rc ) {
			return 0;
		}
		return result[0];
	}

	public int getScreenX() {
		checkThreadAccess();
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		int [] result = new int[1];
		int rc = htmlEventObj.getScreenX (result);
		htmlEventObj.Release ();
		if ( 0 != rc ) {
			return 0;
		}
		return result[0];
	}

	public int getScreenY() {
		checkThreadAccess();
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		int [] result = new int[1];
		int rc = htmlEventObj.getScreenY (result);
		htmlEventObj.Release ();
		if ( 0 != rc ) {
			return 0;
		}
		return result[0];
	}

	public int getClientX() {
		checkThreadAccess();
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		int [] result = new int[1];
		int rc = htmlEventObj.getClientX (result);
		htmlEventObj.Release ();
		if ( 0 != rc ) {
			return 0;
		}
		return result[0];
	}

	public int getClientY() {
		checkThreadAccess();
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		int [] result = new int[1];
		int rc = htmlEventObj.getClientY (result);
		htmlEventObj.Release ();
		if ( 0 != rc ) {
			return 0;
		}
		return result[0];
	}

	public int getOffsetX() {
		checkThreadAccess();
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		int [] result = new int[1];
		int rc = htmlEventObj.getOffsetX (result);
		htmlEventObj.Release ();
		if ( 0 != rc ) {
			return 0;
		}
		return result[0];
	}

	public int getOffsetY() {
		checkThreadAccess();
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		int [] result = new int[1];
		int rc = htmlEventObj.getOffsetY (result);
		htmlEventObj.Release ();
		if ( 0 != rc ) {
			return 0;
		}
		return result[0];
	}

	public boolean getCtrlKey() {
		checkThreadAccess();
		// Modifier keys are read through IHTMLEventObj2, unlike the coordinates and button, which
		// use IHTMLEventObj.
		IHTMLEventObj2 htmlEventObj2  = getHTMLEventObj2 ();
		int [] result = new int[1];
		int rc = htmlEventObj2.getCtrlKey (result);
		htmlEventObj2.Release ();
		if ( 0 != rc ) {
			return false;
		}
		// Any nonzero value counts as pressed, so VARIANT_TRUE (-1) maps to true; a failed call
		// reads as not pressed.
		return ( 0 != result[0] );
	}

	public boolean getShiftKey() {
		checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2  = getHTMLEventObj2 ();
		int [] result = new int[1];
		int rc = htmlEventObj2.getShiftKey (result);
		htmlEventObj2.Release ();
		if ( 0 != rc ) {
			return false;
		}
		return ( 0 != result[0] );
	}

	public boolean getMetaKey() {
		// Throws unconditionally and without the thread-access check the other getters make.
		throw new JDOMException (JDOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public short getButton() {
		checkThreadAccess();
		IHTMLEventObj htmlEventObj  = getHTMLEventObj ();
		int [] result = new int[1];
		int rc = htmlEventObj.getButton (result);
		htmlEventObj.Release ();
		if ( 0 != rc ) {
			return 0;
		}
		// The int result is narrowed to short to fit the DOM signature.
		return (short) result[0];
	}

	/**
	 * Not implemented in <b>Trident</b> (Internet Explorer).
	 */
	public void initMouseEvent ( String typeArg,
								 boolean canBubbleArg,
								 boolean cancelableArg,
								 AbstractView viewArg,
								 int detailArg,
								 int screenXArg,
								 int screenYArg,
								 int clientXArg,
								 int clientYArg,
								 boolean ctrlKeyArg,
								 boolean altKeyArg,
								 boolean shiftKeyArg,
								 boolean metaKeyArg,
								 short buttonArg,
								 EventTarget relatedTargetArg ) {
		throw new JDOMException (JDOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

}
