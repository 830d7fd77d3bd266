package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLPluginsCollection;

/**
 * A collection of the plug-in objects currently registered on the client.
 */

public final class JHTMLPluginsCollection extends JDOMBase {
	
	JHTMLPluginsCollection(IUnknownWrapper wrapper){
		super(wrapper);
	}
	
	private IHTMLPluginsCollection getHTMLPluginsCollection() {
		long[] pIHTMLPluginsCollection = new long[1];
		// Returns a caller-owned reference that must be Released, or null when the interface is
		// unsupported.
		if (getIUnknown().QueryInterface(IHTMLPluginsCollection.IIDIHTMLPluginsCollection, pIHTMLPluginsCollection) == COM.S_OK)
			return new IHTMLPluginsCollection(pIHTMLPluginsCollection[0]);
		return null;
	}

	/**
	 * Retrieves the number of elements contained within the collection.
	 * @return The number of elements in the plugins object.
	 */
	public int getLength(){
		checkThreadAccess();
		IHTMLPluginsCollection pIHTMLPluginsCollection = getHTMLPluginsCollection();
		int[] p = new int[1];
		int result = pIHTMLPluginsCollection.getLength(p);
		pIHTMLPluginsCollection.Release();
		// A failed call also returns 0, so failure cannot be told apart from an empty collection.
		if (result != COM.S_OK) return 0;
		return p[0];
	}
	
	/**
	 * Retrieves an up-to-date set of plug-ins currently registered on the client.
	 * @param reload Option to reload any open documents containing plug-ins.
	 */
	public void refresh(boolean reload){
		checkThreadAccess();
		IHTMLPluginsCollection pIHTMLPluginsCollection = getHTMLPluginsCollection();
		// reload is passed as -1 or 0, the VARIANT_BOOL true and false values.
		pIHTMLPluginsCollection.refresh(reload ? -1 : 0);
		pIHTMLPluginsCollection.Release();
	}
}
