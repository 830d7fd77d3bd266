package org.eclipse.swt.internal.ole.win32;

/**
 * Stand-in for SWT's win32 IConnectionPointContainer wrapper.
 */
public class IConnectionPointContainer extends IUnknown {
	public IConnectionPointContainer(long address) {
		super(address);
	}

	public int FindConnectionPoint(GUID riid, long[] ppCP) {
		return COM.VtblCall(4, address, riid.toString(), ppCP);
	}
}
