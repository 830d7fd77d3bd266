/*
 * Advise and Unadvise go to vtable slots five and six.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Stand-in for SWT's win32 IConnectionPoint wrapper.
 */
public class IConnectionPoint extends IUnknown {
	public IConnectionPoint(long address) {
		super(address);
	}

	public int Advise(long pUnk, int[] pdwCookie) {
		return COM.VtblCall(5, address, pUnk, pdwCookie);
	}

	public int Unadvise(int dwCookie) {
		return COM.VtblCall(6, address, dwCookie);
	}
}
