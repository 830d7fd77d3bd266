package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.internal.win32.SIZE;

/**
 * Stand-in for SWT's win32 IOleObject wrapper: the slots the project calls.
 */
public class IOleObject extends IUnknown {
	public IOleObject(long address) {
		super(address);
	}

	public int SetClientSite(long pClientSite) {
		return COM.VtblCall(3, address, pClientSite);
	}

	public int SetHostNames(String szContainerApp, String szContainerObj) {
		long app = COMex.BSTRFromString(szContainerApp), obj = COMex.BSTRFromString(szContainerObj);
		int result = COM.VtblCall(5, address, app, obj);
		COM.SysFreeString(app);
		COM.SysFreeString(obj);
		return result;
	}

	public int DoVerb(int iVerb, long lpmsg, long pActiveSite, int lindex, long hwndParent, long lprcPosRect) {
		return COM.VtblCall(11, address, iVerb, lpmsg, pActiveSite, lindex, hwndParent, lprcPosRect);
	}

	public int SetExtent(int dwDrawAspect, SIZE pSizel) {
		return COM.VtblCall(17, address, dwDrawAspect, pSizel);
	}

	public int GetExtent(int dwDrawAspect, SIZE pSizel) {
		return COM.VtblCall(18, address, dwDrawAspect, pSizel);
	}
}
