/*
 * Gives every DOM wrapper its COM object and a thread check. Subclasses call checkThreadAccess
 * before each COM call and reach the interface through getIUnknown.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.WeakReferenceManager;
import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 * Common base of the Java DOM wrappers. It holds the wrapper of the COM object strongly and never
 * releases it: the COM reference is released by the WeakReferenceManager sweep once the wrapper
 * has been collected.
 */
public abstract class JDOMBase {

	/**
	 * Final and set once, so a wrapper stays bound to one COM object for its whole life.
	 */
	protected final IUnknownWrapper wrapper;

	protected JDOMBase(IUnknownWrapper wrapper) {
		this.wrapper = wrapper;
	}

	/**
	 * Returns the stored COM pointer; it is not AddRef'd and the caller must not Release it.
	 */
	public IUnknown getIUnknown() {
		return wrapper.getIUnknown();
	}

	/**
	 * Fails with SWT.ERROR_THREAD_INVALID_ACCESS unless called on the thread that the
	 * WeakReferenceManager accepts.
	 */
	protected void checkThreadAccess() {
		WeakReferenceManager.getWeakReferenceManager().checkThreadAccess();
	}
}
