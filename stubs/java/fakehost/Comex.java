/*
 * Each native is a one-line forward to InternetSettings, Downloads, Menus, Com or Data, so the
 * behaviour lives there. Natives that answer E_NOTIMPL write nothing into their out arguments,
 * such as sm or the arrays of RegEnumValueW.
 */
package fakehost;

import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.internal.win32.RECT;

/**
 * Stand-in for the native library comex: libcomex (stubs/native/comex.c) forwards each native of
 * COMex that it binds to the method here of the same name and signature, with the caller's own
 * arguments. Vtable calls go to Com.call, SAFEARRAYs to Data; what needs the web control answers
 * E_NOTIMPL for now.
 */
public final class Comex {
	private Comex() {
	}

	/* Non-vtable natives */
	public static int setCookie(String arg0, String arg1, int arg2) { return hr(() -> InternetSettings.setCookie(arg0, arg1)); }
	/**
	 * Unlike Windows, which registers the filter, this registers nothing and answers E_NOTIMPL.
	 */
	public static int CoRegisterMessageFilter(long messageFilterPtr) { return Com.E_NOTIMPL; }
	public static int CoGetMalloc(long[] ppMalloc) { return Downloads.coGetMalloc(ppMalloc); }
	public static int FileDownload(String strURL, String DestFilePath, long callbackAddr) { return Downloads.fileDownload(strURL, DestFilePath, callbackAddr); }
	public static int ChangeInternetSecuritySetting(int dwOption, int dwNewValue, int grfMask) { return Com.E_NOTIMPL; }
	/**
	 * Unlike urlmon, which creates a security manager, this leaves sm untouched and answers
	 * E_NOTIMPL.
	 */
	public static int CoInternetCreateSecurityManager(long serviceProvider, long[] sm, int flags) { return Com.E_NOTIMPL; }
	public static int SetProxy(String protocol, String proxyaddress, String port) { return hr(() -> InternetSettings.setProxy(protocol, proxyaddress, port)); }
	public static String getProxy() { return InternetSettings.getProxy(); }
	public static int TrackPopupMenu2(long hMenu, int uFlags, int x, int y, int nReserved, long hWnd, RECT prcRect) { return Menus.track(hMenu, uFlags, x, y, hWnd); }
	public static long LoadMenu(long hInstance, int uID) { return Menus.load(hInstance, uID); }
	public static long GetSubMenu(long hMenu, int nPos) { return Menus.subMenu(hMenu, nPos); }
	/* The basic-auth natives as DOMBrowser calls them: (host, port, realm or path, secure, user, password). */
	public static int SetBasicAuth(String strURL, int uInputFlags, String pszScheme, int nTargetSchemes, String szUser, String szPassword) { return hr(() -> InternetSettings.setBasicAuth(strURL, uInputFlags, szUser, szPassword.toCharArray())); }
	public static int SetBasicAuth(String strURL, int uInputFlags, String pszScheme, int nTargetSchemes, String szUser, char[] szPassword) { return hr(() -> InternetSettings.setBasicAuth(strURL, uInputFlags, szUser, szPassword)); }
	/**
	 * Only the user and password reach the proxy credentials; the URL, flags and scheme are
	 * ignored.
	 */
	public static int SetBasicAuthEx(String strURL, int uInputFlags, String pszScheme, int nTargetSchemes, String szUser, String szPassword) { return hr(() -> InternetSettings.setProxyAuth(szUser, szPassword.toCharArray())); }
	public static int SetBasicAuthEx(String strURL, int uInputFlags, String pszScheme, int nTargetSchemes, String szUser, char[] szPassword) { return hr(() -> InternetSettings.setProxyAuth(szUser, szPassword)); }
	public static int RegEnumValueW(int key, int keyID, char[] name, int[] ID, int[] value, int[] Status, char[] dataname, int[] datalen) { return Com.E_NOTIMPL; }

	/** A native's HRESULT: a failure answers E_INVALIDARG (a missing or malformed argument) or E_FAIL, never a Java exception. */
	private static int hr(java.util.concurrent.Callable<Integer> call) {
		try {
			return call.call();
		} catch (NullPointerException | IllegalArgumentException | java.net.MalformedURLException e) {
			return Com.E_INVALIDARG;
		} catch (Exception e) {
			return Com.E_FAIL;
		}
	}

	/* SAFEARRAY */
	public static long SafeArrayCreateVector(short vt, int vstart, int nElements) {
		return Data.createSafeArrayVector(vt, vstart, nElements);
	}

	public static int SafeArrayAccessData(long psa, long[] ppArr) {
		if (psa == 0 || ppArr == null) return Com.E_INVALIDARG;
		int hr = Data.lockSafeArray(psa, +1);
		if (hr == Com.S_OK) ppArr[0] = Data.safeArrayData(psa);
		return hr;
	}

	public static int SafeArrayUnaccessData(long psa) {
		if (psa == 0) return Com.E_INVALIDARG;
		return Data.lockSafeArray(psa, -1);
	}

	public static int SafeArrayDestroy(long psa) {
		return Data.destroySafeArray(psa);
	}

	/* Vtable calls */
	public static int VtblCall(int fnNumber, long lpVtbl, VARIANT2 arg0) { return Com.call(fnNumber, lpVtbl, arg0); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1) { return Com.call(fnNumber, lpVtbl, arg0, arg1); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, int arg2) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, long[] arg2) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, long arg1, VARIANT2 arg2, long[] arg3) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3); }
	public static int VtblCall(int fnNumber, long lpVtbl, VARIANT2 arg0, VARIANT2 arg1, long[] arg2) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, VARIANT2 arg2, VARIANT2 arg3, long[] arg4) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3, arg4); }
	public static int VtblCall(int fnNumber, long lpVtbl, VARIANT2 arg0, long[] arg1) { return Com.call(fnNumber, lpVtbl, arg0, arg1); }
	public static int VtblCall(int fnNumber, long lpVtbl, VARIANT2 arg0, VARIANT2 arg1, VARIANT2 arg2, VARIANT2 arg3, VARIANT2 arg4, VARIANT2 arg5) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3, arg4, arg5); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, int arg1, int arg2, int arg3, int[] arg4) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3, arg4); }
	public static int VtblCallFloat(int fnNumber, long lpVtbl, float arg0) { return Com.call(fnNumber, lpVtbl, arg0); }
	public static int VtblCallFloat(int fnNumber, long lpVtbl, float[] arg0) { return Com.call(fnNumber, lpVtbl, arg0); }
	public static int VtblCall(int fnNumber, long lpVtbl, short[] arg0) { return Com.call(fnNumber, lpVtbl, arg0); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, int[] arg1, int[] arg2, int arg3) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, int[] arg1, int arg2) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, int arg1, int[] arg2, int arg3, long arg4, int arg5, int arg6, int arg7) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, int arg1, long[] arg2, int[] arg3, long arg4, int arg5, int arg6) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3, arg4, arg5, arg6); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, long arg1, long arg2, long[] arg3) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, long arg1, int[] arg2) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2); }
	public static int VtblCall(int fnNumber, long lpVtbl, int arg0, long arg1, long[] arg2) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, int[] arg2) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, long arg1, VARIANT2 arg2, int[] arg3) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, int arg1, VARIANT2 arg2, int[] arg3) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, long arg1, int arg2, int[] arg3) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, int arg1, long arg2, int[] arg3) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, long arg1, long arg2, int arg3, long[] arg4) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3, arg4); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, long arg1, long arg2, long arg3) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2, arg3); }
	public static int VtblCall(int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, long arg2) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2); }
	public static int VtblCall(int fnNumber, long lpVtbl, int arg0, long[] arg1, int arg2) { return Com.call(fnNumber, lpVtbl, arg0, arg1, arg2); }
}
