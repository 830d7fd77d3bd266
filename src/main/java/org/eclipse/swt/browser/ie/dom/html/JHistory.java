/*
 * Moves through the browser's session history using the IOmHistory COM interface. Each public
 * method checks thread access, queries that interface from the wrapped IUnknown, makes one call
 * and then releases the interface.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IOmHistory;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;

/**
 * 
 * <CODE>
 *     public void back()
 *     public void forward()
 *     public void go(Variant2)
 *     public void go(String)
 *     public int getLength()
 * </CODE>   
 *
 */
public final class JHistory extends JDOMBase {
	public JHistory(IUnknownWrapper unknownWrapper) {
		super(unknownWrapper);
	}
	/**
	 * The pointer from a successful QueryInterface carries a reference that the caller owns and
	 * must Release; any other result returns null.
	 */
	private IOmHistory getOmHistory() {
		long[] ppVtbl = new long[1]; 
		if( getIUnknown().QueryInterface(IOmHistory.IIDIOmHistory, ppVtbl) == COM.S_OK ) {
			return new IOmHistory(ppVtbl[0]);
		} 
		return null;
	} 
	public void back() { 
		checkThreadAccess();
		IOmHistory history = getOmHistory();
		history.back(0L);
		history.Release();
	}
	public void forward() {
		checkThreadAccess();
		IOmHistory history = getOmHistory();
		history.forward(0L);
		history.Release();
	}
	public void go(Variant2 variant) {
		checkThreadAccess();
		IOmHistory history = getOmHistory();
		// Converts the Java variant to native form for the call; it is disposed after the call to
		// free that native copy.
		VARIANT2 v2 = new VARIANT2(variant); 
		history.go(v2.pData);
		history.Release();
		v2.dispose();
	}
	public void go(String url) {
		checkThreadAccess();
		// Wraps the URL in a Variant2 and reuses the variant overload, so the thread check runs
		// twice.
		go( new Variant2(url));
	}
	public int getLength() {
		checkThreadAccess();
		IOmHistory history = getOmHistory();
		short[] length = new short[1];
		int hr = history.getLength(length);
		history.Release();
		// A failed HRESULT is reported as length 0; on success, the COM short count is widened to
		// int.
		if( hr != COM.S_OK) { 
			return 0;
		} 
		return length[0];
	}
}
