/*
 * Resolves a behavior name and URL into a JElementBehavior through a COM IElementBehaviorFactory,
 * binding it to a given JElementBehaviorSite. FindBehavior converts both strings to BSTRs, queries
 * the factory interface, calls it with the site's IUnknown address, then releases the interface
 * and frees both BSTRs. A non-null result is wrapped; failure gives null.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IElementBehaviorFactory;
import org.eclipse.swt.internal.ole.win32.IUnknown;

public final class JElementBehaviorFactory extends JDOMBase {

/***************************************************************************
 * Constructors
 ***************************************************************************/

	public JElementBehaviorFactory (IUnknownWrapper wrapper) {
		super(wrapper);
	}

	private IElementBehaviorFactory getElementBehaviorFactory() {
		IElementBehaviorFactory result = null;
		long []  obj = new long [1];
		int rc = getIUnknown().QueryInterface (IElementBehaviorFactory.IIDIElementBehaviorFactory, obj);
		if ( 0 == rc ) {
			result = new IElementBehaviorFactory (obj[0]);
		}
		return result;
	}

	public JElementBehavior FindBehavior ( java.lang.String bstrBehavior,
										   java.lang.String bstrBehaviorUrl,
										   JElementBehaviorSite jElementBehaviorSite ) {
		checkThreadAccess();
		IElementBehaviorFactory elementBehaviorFactory = getElementBehaviorFactory ();
		// Both BSTRs are allocated here and freed after the factory call, whether or not it
		// succeeded.
		long paramBehavior = COMex.BSTRFromString (bstrBehavior);
		long paramBehaviorUrl = COMex.BSTRFromString (bstrBehaviorUrl);
		long [] result = new long [1];
		int rc = elementBehaviorFactory.FindBehavior (paramBehavior, paramBehaviorUrl , jElementBehaviorSite.getIUnknown ().getAddress (), result);
		elementBehaviorFactory.Release ();
		COM.SysFreeString (paramBehavior);
		COM.SysFreeString (paramBehaviorUrl);
		// A success HRESULT with a null pointer still returns null.
		if ( 0 == rc && 0 != result[0] ) {
			IUnknown iUnknown = new IUnknown (result[0]);
			// The out-parameter reference is handed to the new wrapper without an AddRef, so it is
			// not released here; the wrapper is derived from this factory's own wrapper.
			return new JElementBehavior (IUnknownWrapper.createWrapperWithoutAddRef (wrapper, iUnknown));
		}
		return null;
	}

}
