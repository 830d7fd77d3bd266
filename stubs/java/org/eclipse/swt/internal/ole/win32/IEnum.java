/*
 * Has only Clone and Next, unlike SWT's IEnum, which also has Reset and Skip.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Stand-in for SWT's win32 IEnumXXXX wrapper.
 */
public class IEnum extends IUnknown {
	public IEnum(long address) {
		super(address);
	}

	public int Clone(long[] ppenum) {
		return COM.VtblCall(6, address, ppenum);
	}

	public int Next(int celt, long rgelt, int[] pceltFetched) {
		return COM.VtblCall(3, address, celt, rgelt, pceltFetched);
	}
}
