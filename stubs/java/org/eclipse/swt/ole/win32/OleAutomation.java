package org.eclipse.swt.ole.win32;

import org.eclipse.swt.internal.ole.win32.IDispatch;

/**
 * Stand-in for SWT's OleAutomation: calls by name on an IDispatch of the stand-in COM runtime.
 */
public final class OleAutomation {
	private IDispatch objIDispatch;

	OleAutomation(IDispatch idispatch) {
		objIDispatch = idispatch;
		objIDispatch.AddRef();
	}

	long getAddress() {
		return objIDispatch.getAddress();
	}

	public void dispose() {
		if (objIDispatch != null) objIDispatch.Release();
		objIDispatch = null;
	}
}
