package org.eclipse.swt.internal.ole.win32;

/**
 * Stand-in for SWT's win32 IOleControl wrapper.
 */
public class IOleControl extends IUnknown {
	public IOleControl(long address) {
		super(address);
	}
}
