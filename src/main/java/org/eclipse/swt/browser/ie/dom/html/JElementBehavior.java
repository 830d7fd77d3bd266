/*
 * Lets Java code drive the lifecycle of a COM element behavior: init binds it to a site, Notify
 * passes it event codes, and detach ends it. Each public method queries IElementBehavior afresh
 * from the wrapped IUnknown, makes one call and releases the interface, so no interface pointer is
 * kept between calls.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.IElementBehavior;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;

public final class JElementBehavior extends JDOMBase {

/***************************************************************************
 * Constructors
 ***************************************************************************/

	public JElementBehavior (IUnknownWrapper wrapper) {
		super(wrapper);
	}

	private IElementBehavior getElementBehavior() {
		IElementBehavior result = null;
		long []  obj = new long [1];
		// On success QueryInterface hands back a counted reference, which every caller releases
		// after its single call; an object lacking the interface yields null.
		int rc = getIUnknown().QueryInterface (IElementBehavior.IIDIElementBehavior, obj);
		if ( 0 == rc ) {
			result = new IElementBehavior (obj[0]);
		}
		return result;
	}

	public void detach() {
		checkThreadAccess();
		IElementBehavior elementBehavior = getElementBehavior ();
		elementBehavior.Detach ();
		elementBehavior.Release ();
	}

	public void init (JElementBehaviorSite jElementBehaviorSite) {
		checkThreadAccess();
		IElementBehavior elementBehavior = getElementBehavior ();
		// Only the raw address of the site's IUnknown is passed; the site wrapper keeps its own
		// reference.
		elementBehavior.Init (jElementBehaviorSite.getIUnknown().getAddress ());
		elementBehavior.Release ();
	}

	public Variant2 Notify (int lEvent) {
		checkThreadAccess();
		IElementBehavior elementBehavior = getElementBehavior ();
		VARIANT2 returnVal = new VARIANT2 ();
		int rc = elementBehavior.Notify (lEvent, returnVal.pData);
		elementBehavior.Release ();
		if ( 0 == rc ) {
			Variant2 data = new Variant2 ();
			// The native VARIANT buffer is disposed on both the success and failure paths, after
			// setData has read it.
			data.setData (returnVal.pData);
			returnVal.dispose ();
			return data;
		}
		returnVal.dispose ();
		return null;
	}

}
