package org.eclipse.swt.internal.ole.win32;

import fakehost.Com;

/**
 * Stand-in for SWT's win32 IUnknown wrapper: vtable calls on the stand-in COM runtime.
 */
public class IUnknown {
	long address;

	public IUnknown(long address) {
		this.address = address;
	}

	public int AddRef() {
		return Com.addRef(address);
	}

	public long getAddress() {
		return address;
	}

	public int QueryInterface(GUID riid, long[] ppvObject) {
		long p = Com.query(address, riid.toString());
		ppvObject[0] = p;
		return p == 0 ? COM.E_NOINTERFACE : COM.S_OK;
	}

	public int Release() {
		return Com.release(address);
	}
}
