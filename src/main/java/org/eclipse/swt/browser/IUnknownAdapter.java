package org.eclipse.swt.browser;

import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 * IUnknownAdapter is used as a disposable wrapper for an IUnknown object,
 * as returned by IReferenceWrapper.getObject().
 */
public final class IUnknownAdapter implements IDisposable {
	
	private IUnknown iUnknown;
	
	/**
	 * Takes the caller's reference without AddRef; dispose releases it at most once.
	 */
	public IUnknownAdapter(IUnknown iUnknown) {
		this.iUnknown = iUnknown;
	}

	public void dispose() {
		if (iUnknown != null) {
			iUnknown.Release();
			iUnknown = null;
		}
	}

}
