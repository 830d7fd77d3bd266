package org.eclipse.swt.internal.ole.win32;

/**
 * Stand-in for SWT's win32 IOleCommandTarget wrapper.
 */
public class IOleCommandTarget extends IUnknown {
	public IOleCommandTarget(long address) {
		super(address);
	}
}
