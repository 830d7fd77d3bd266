/*
 * Declares Java entry points into a native "comex" library and adds helpers that move text between
 * Java strings and native OLE strings and BSTRs. The static block loads the library when the class
 * initializes, so every native method here is bound before it can be called. The interface
 * wrappers in this package call the VtblCall overloads with a vtable slot number and their own
 * interface pointer. Each overload differs only in the argument types it marshals, and it returns
 * the callee's integer HRESULT. The string helpers check for a zero pointer and return null before
 * they read any native memory.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.internal.win32.RECT;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * Complements COM with WebBrowser specific COM methods.
 */
public abstract class COMex extends COM {

	static {
		// Load the comex library.
		System.loadLibrary ("comex");
	}
	
	// Command group of MSHTML.
	public static final GUID CGID_MSHTML = IIDFromString( "{DE4BA900-59CA-11CF-9592-444553540000}" );

	/**
	 * Kept as text rather than as a GUID, so code that needs the binary form must parse it first,
	 * for example with IIDFromString.
	 */
	public static final String IID_TlogStg = "{53DEC138-A51E-11D2-861E-00C04FA35C89}";
	
	
	/**
	 * Hex literals with the top bit set are negative as a Java int, which matches the failure bit
	 * of a COM HRESULT. Callers compare returned codes against these constants directly.
	 */
	public static final int DISP_E_PARAMNOTFOUND = 0x80020004;	
	
	public static final int E_ABORT = 0x80004004;

	/* General COM functions */
	public static GUID IIDFromString(String riid)
	{
		// The native parser reads up to a terminating NUL, so one is added before the string
		// becomes a char array. Any result other than S_OK yields null, so a GUID constant built
		// from a malformed string will be null.
		riid += "\0";
		char[] iid = riid.toCharArray();
		GUID lpiid = new GUID();
		int result = COM.IIDFromString(iid, lpiid);
		if (result == OLE.S_OK) return lpiid;
		return null;
	}
	
	public static String StringFromOleStr(long lphexstring)
	{
		// A zero pointer gives null, while a valid pointer to an empty string gives "". Callers
		// can tell the two cases apart.
		if (0 == lphexstring)
			return null;
		
		String result = "";
		// wcslen counts UTF-16 units up to the terminating NUL, and the NUL itself is not counted.
		int nchars = OS.wcslen(lphexstring);
		if (nchars > 0)
		{
			char chars[] = new char[nchars];
			// Each UTF-16 unit is two bytes, so "abc" gives nchars = 3 and copies 6 bytes. The
			// terminator is not copied.
			OS.MoveMemory(chars, lphexstring, nchars*2);
			result = new String(chars);
		}
		return result;
	}
	public static String StringFromBSTR(long lphexstring)
	{
		// A zero BSTR gives null. A non-null BSTR of length zero falls through to the empty
		// result.
		if (0 == lphexstring)
			return null;
		
		String result = "";
		// The byte length comes from the BSTR's stored length rather than from a search for NUL,
		// so embedded NULs and any trailing data are included in the copy.
		int nbytes = COM.SysStringByteLen(lphexstring);
		if (nbytes > 0)
		{
			// Rounds an odd byte count up to whole chars. For example, 5 bytes gives a 3-char
			// array; only 5 bytes are copied, so the high byte of the last char stays zero from
			// array initialization.
			char[] chars = new char[(nbytes+1)/2];
			COM.MoveMemory(chars, lphexstring, nbytes);
			result = new String(chars);
			// Cuts the text at the first embedded NUL. With n > 0 as the test, a NUL at index 0 or
			// no NUL at all (-1) leaves the whole string in place.
			int n = result.indexOf("\0");
			if (n > 0)
				result = result.substring(0, n);
		}
		return result;
	}
	public static long BSTRFromString(String toConvert)
	{
		// Null input returns 0 and allocates nothing. Otherwise SysAllocString gives the caller a
		// new BSTR, which is released with SysFreeString.
		long result = 0;
		if (toConvert != null)
		{
			// SysAllocString reads up to a NUL terminator, so one is appended explicitly.
			char[] chars = new String(toConvert +"\0").toCharArray();
			result = COM.SysAllocString(chars);
		}
		return result;
	}
		
	public static final native int setCookie(String arg0, String arg1, int arg2);
	
	public static final native String CoCreateGuid();
	public static native int CoRegisterMessageFilter (long messageFilterPtr);
	public static final native int CoGetMalloc(long[] ppMalloc);
	public static final native int OleStrLength(long lpOleStr);
	
	public static final native int FileDownload(String strURL, String DestFilePath, long callbackAddr);

	public static final native int ChangeInternetSecuritySetting(int dwOption, int dwNewValue, int grfMask);
	
	/**
	 * The standard SafeArray lifecycle applies. SafeArrayAccessData locks the array and hands back
	 * its data pointer, each access must be paired with SafeArrayUnaccessData, and only an
	 * unlocked array can be destroyed.
	 */
	public static final native long SafeArrayCreateVector(short vt, int vstart, int nElements);
	
	public static final native int SafeArrayAccessData(long psa, long[] ppArr);
	public static final native int SafeArrayUnaccessData(long psa);
	
	public static final native int SafeArrayDestroy(long psa);
	
	public static final native int CoInternetCreateSecurityManager(long serviceProvider, long[] sm, int flags);
	
	public static final native int SetProxy(String protocol, String proxyaddress, String port);
	public static final native String getProxy();
	
	
	/**
	 * Each VtblCall overload calls the method in slot fnNumber of the interface whose pointer is
	 * lpVtbl. Array arguments receive out values, and the int result is the callee's HRESULT. The
	 * overload is chosen by the Java argument types, so each type must match the native method's
	 * parameter layout.
	 */
	public static final native int VtblCall (int fnNumber, long lpVtbl, VARIANT2 arg0);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, int arg2);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, long[] arg2);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, long arg1, VARIANT2 arg2, long[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, VARIANT2 arg0, VARIANT2 arg1, long[] arg2);
	public static final native int VtblCall (int fnNumber, long lpVtbl, VARIANT2 arg0, VARIANT2 arg1, VARIANT2 arg2, int[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, VARIANT2 arg2, VARIANT2 arg3, long[] arg4);
	public static final native int VtblCall (int fnNumber, long lpVtbl, VARIANT2 arg0, long[] arg1);
	public static final native int VtblCall (int fnNumber, long lpVtbl, VARIANT2 arg0, VARIANT2 arg1, VARIANT2 arg2, VARIANT2 arg3, int[] arg4);
	public static final native int VtblCall (int fnNumber, long lpVtbl, VARIANT2 arg0, VARIANT2 arg1, VARIANT2 arg2, VARIANT2 arg3, VARIANT2 arg4, VARIANT2 arg5);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, int arg1, int arg2, int arg3, int[] arg4);
	public static final native int VtblCall (int fnNumber, long lpVtbl, int[] arg0, int[] arg1);

	/**
	 * These take float arguments or a float out-array. The slot and return conventions are the
	 * same as for VtblCall.
	 */
	public static final native int VtblCallFloat (int fnNumber, long lpVtbl, float arg0);
	public static final native int VtblCallFloat (int fnNumber, long lpVtbl, float[] arg0);
	public static final native int VtblCall (int fnNumber, long lpVtbl, short[] arg0);
	
	public static final native int VtblCall (int fnNumber, long lpVtbl, int arg0, int arg1, int[] arg2, int[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, int arg0, int[] arg1, int[] arg2, int[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, int[] arg0, int arg1, int[] arg2, int[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, int[] arg1, int[] arg2, int arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, int[] arg1, int arg2);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, int arg1, int[] arg2, int arg3, long arg4, int arg5, int arg6, int arg7);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, int arg1, long[] arg2, int[] arg3, long arg4, int arg5, int arg6);
	
	
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, long arg1, long arg2, long[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, long arg1, int[] arg2);
	public static final native int VtblCall (int fnNumber, long lpVtbl, int arg0, long arg1, long[] arg2);
	
	
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, int[] arg2);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, long arg1, VARIANT2 arg2, int[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, int arg1, VARIANT2 arg2, int[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, long arg1, int arg2, int[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, int arg1, long arg2, int[] arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, long arg1, long arg2, int arg3, long[] arg4);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, long arg1, long arg2, long arg3);
	public static final native int VtblCall (int fnNumber, long lpVtbl, long arg0, VARIANT2 arg1, long arg2);
	public static final native int VtblCall (int fnNumber, long lpVtbl, int arg0, long[] arg1, int arg2);

	
	//	WebBrowser API
	public static final native long LoadMenu(long hInstance, int uID);
	
	/**
	 * Works together with LoadMenu. The handle that LoadMenu returns is indexed by nPos here to
	 * get a submenu, which is then shown through TrackPopupMenu2.
	 */
	public static final native long GetSubMenu(long hMenu, int nPos);
	public static final native int TrackPopupMenu2(long hMenu, int uFlags, int x, int y, int nReserved, long hWnd, RECT prcRect);
	
	/**
	 * The password is accepted either as a String or as a char array. The two forms otherwise take
	 * identical arguments.
	 */
	public static final native int SetBasicAuth(String strURL, int uInputFlags, String pszScheme, int nTargetSchemes, String szUser, String szPassword);
	public static final native int SetBasicAuth(String strURL, int uInputFlags, String pszScheme, int nTargetSchemes, String szUser, char[] szPassword);
	
	public static final native int SetBasicAuthEx(String strURL, int uInputFlags, String pszScheme, int nTargetSchemes, String szUser, String szPassword);
	public static final native int SetBasicAuthEx(String strURL, int uInputFlags, String pszScheme, int nTargetSchemes, String szUser, char[] szPassword);

	/**
	 * There are two native variants: the W form takes UTF-16 char buffers and the A form takes
	 * byte buffers.
	 */
	public static final native int RegEnumValueW(int key, int keyID, char[]  name, int[] ID, int[] value, int[] Status, char[]  dataname, int[] datalen);
	public static final native int RegEnumValueA(int key, int keyID, byte[] name, int[] ID, int[] value, int[] Status, byte[] dataname, int[] datalen);
	
	/**
	 * Always routes to the W variant by unwrapping each TCHAR's chars. A null TCHAR is passed as a
	 * null array, and the int arrays are forwarded unchanged.
	 */
	public static final int RegEnumValue(int key, int keyID, TCHAR lpValueName, int[] dataname, int[] lpReserved, int[] lpType, TCHAR lpData, int[] lpcbData) {
		return COMex.RegEnumValueW(
				key, keyID, 
				lpValueName == null ? null : lpValueName.chars,
				dataname, lpReserved, lpType, 
				lpData == null ? null : lpData.chars, 
				lpcbData);
	}

}
