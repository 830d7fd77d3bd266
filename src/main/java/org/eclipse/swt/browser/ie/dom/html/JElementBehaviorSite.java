/*
 * Wraps a COM IElementBehaviorSite so Java code can reach the HTML element a behavior is attached
 * to. GetElement queries the interface, reads the element pointer, releases the interface, and
 * wraps a non-null result as an HTMLElement; any failure yields null.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.IElementBehaviorSite;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.html.HTMLElement;

public final class JElementBehaviorSite extends JDOMBase {

/***************************************************************************
 * Constructors
 ***************************************************************************/

	public JElementBehaviorSite (IUnknownWrapper wrapper) {
		super(wrapper);
	}

	private IElementBehaviorSite getElementBehaviorSite() {
		IElementBehaviorSite result = null;
		long []  obj = new long [1];
		int rc = getIUnknown().QueryInterface (IElementBehaviorSite.IIDIElementBehaviorSite, obj);
		if ( 0 == rc ) {
			result = new IElementBehaviorSite (obj[0]);
		}
		return result;
	}

	public HTMLElement GetElement () {
		checkThreadAccess();
		IElementBehaviorSite elementBehaviorSite = getElementBehaviorSite ();
		long [] result = new long [1];
		int rc = elementBehaviorSite.GetElement (result);
		elementBehaviorSite.Release ();
		if ( 0 == rc && 0 != result[0] ) {
			IUnknown iUnknown = new IUnknown (result[0]);
			// The returned reference is released after createHTMLElement has been given it,
			// matching the pattern used for event elements.
			HTMLElement htmlElement = JHTMLElement.createHTMLElement (wrapper, iUnknown);
			iUnknown.Release ();
			return htmlElement;
		}
		return null;
	}

}
