package org.eclipse.swt.internal.ole.win32;

/**
 * Stand-in for SWT's win32 IDispatch wrapper.
 */
public class IDispatch extends IUnknown {
	/** The last slot of IDispatch: Invoke. */
	public static final int LAST_METHOD_ID = 6;

	public IDispatch(long address) {
		super(address);
	}
}
