package org.eclipse.swt.internal.ole.win32;

/**
 * Stand-in for SWT's win32 IOleWindow wrapper.
 */
public class IOleWindow extends IUnknown {
	public IOleWindow(long address) {
		super(address);
	}

	public int GetWindow(long[] phwnd) {
		return COM.VtblCall(3, address, phwnd);
	}
}
