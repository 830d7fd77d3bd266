package org.eclipse.swt.internal.win32;

import fakehost.Memory;
import fakehost.Win;

/**
 * Stand-in for SWT's win32 OS class: the Windows calls the project makes, on the stand-in's
 * memory. Constants take their public Windows SDK values.
 */
public class OS {
	public static final int GMEM_FIXED = 0x0000;
	public static final int GMEM_ZEROINIT = 0x0040;
	public static final int GPTR = 0x0040;
	public static final int S_OK = 0;
	public static final int S_FALSE = 1;
	public static final int ERROR_NO_MORE_ITEMS = 259;
	public static final int KEY_READ = 0x20019;
	public static final int GW_CHILD = 5;
	public static final int MIIM_STATE = 0x1;
	public static final int WM_KEYDOWN = 0x100;
	public static final int WM_KEYUP = 0x101;
	public static final int WM_SYSKEYDOWN = 0x104;
	public static final int WM_COMMAND = 0x111;
	/** SWT's private message that asks a menu bar's window for its accelerator table. */
	public static final int SWT_GETACCEL = 0x8001;
	public static final int VK_TAB = 0x09, VK_RETURN = 0x0D, VK_SHIFT = 0x10, VK_CONTROL = 0x11, VK_MENU = 0x12,
			VK_CAPITAL = 0x14, VK_ESCAPE = 0x1B, VK_PRIOR = 0x21, VK_NEXT = 0x22, VK_END = 0x23, VK_HOME = 0x24,
			VK_LEFT = 0x25, VK_UP = 0x26, VK_RIGHT = 0x27, VK_DOWN = 0x28, VK_DELETE = 0x2E, VK_N = 0x4E,
			VK_F1 = 0x70, VK_F4 = 0x73, VK_F5 = 0x74, VK_F6 = 0x75, VK_NUMLOCK = 0x90, VK_SCROLL = 0x91;

	public static final short GetKeyState(int nVirtKey) {
		return Win.keyState(nVirtKey);
	}

	public static final boolean PostMessage(long hWnd, int Msg, long wParam, long lParam) {
		Win.post(hWnd, Msg, wParam, lParam);
		// Always true here, while Windows returns false when the post fails, such as for an
		// invalid window.
		return true;
	}

	/** A shell answers SWT_GETACCEL with its menu bar's accelerator table; a window of the host answers what it handles. */
	public static final long SendMessage(long hWnd, int Msg, long wParam, long lParam) {
		long result = Win.send(hWnd, Msg, wParam, lParam);
		return Msg == SWT_GETACCEL ? fakehost.Keys.accelerators(hWnd) : result;
	}

	public static final long GetModuleHandle(char[] lpModuleName) {
		// A null name gives 0 here, while Windows returns the handle of the running program's own
		// module.
		return lpModuleName == null ? 0 : fakehost.Menus.module(new String(lpModuleName).replace("\0", ""));
	}

	public static final int TranslateAccelerator(long hWnd, long hAccTable, MSG lpMsg) {
		return fakehost.Keys.translateAccelerator(hWnd, hAccTable, lpMsg);
	}

	public static final boolean TranslateMessage(MSG lpmsg) {
		return fakehost.Keys.translateMessage(lpmsg);
	}

	/** MAPVK_VK_TO_CHAR (2) on a US layout: letters, digits and space map to their characters; a dead key (top bit) its accent. */
	public static final int MapVirtualKey(int uCode, int uMapType) {
		// Map types other than 2 give 0 here, while Windows handles them too; punctuation keys
		// also give 0, unlike on a real US layout.
		if (uMapType != 2) return 0;
		if (fakehost.Keys.deadKey(uCode) != 0) return 0x80000000 | fakehost.Keys.deadKey(uCode);
		if ((uCode >= 'A' && uCode <= 'Z') || (uCode >= '0' && uCode <= '9') || uCode == ' ') return uCode;
		return 0;
	}

	/** The virtual key of a character on a US layout, with the shift state in the high byte. */
	public static final short VkKeyScan(short ch) {
		if (ch >= 'a' && ch <= 'z') return (short) (ch - 32);
		if ((ch >= 'A' && ch <= 'Z')) return (short) (0x100 | ch);
		if ((ch >= '0' && ch <= '9') || ch == ' ') return ch;
		// Punctuation and other characters give -1 here, though a US layout in Windows maps most
		// of them to a key.
		return -1;
	}

	public static final int GetCurrentProcessId() {
		return (int) ProcessHandle.current().pid();
	}

	public static final long GetWindow(long hWnd, int uCmd) {
		// Only GW_CHILD is answered; every other command gives 0 here, while Windows follows it.
		return uCmd == GW_CHILD ? Win.child(hWnd) : 0;
	}

	/** No menu here has a highlighted item. */
	public static final boolean GetMenuItemInfo(long hMenu, int uItem, boolean fByPosition, MENUITEMINFO lpmii) {
		lpmii.fState = 0;
		return true;
	}

	public static final int RegOpenKeyEx(long hKey, TCHAR lpSubKey, int ulOptions, int samDesired, long[] phkResult) {
		return Win.openKey(hKey, string(lpSubKey), phkResult);
	}

	public static final int RegEnumKeyEx(long hKey, int dwIndex, TCHAR lpName, int[] lpcName, int[] lpReserved, TCHAR lpClass, int[] lpcClass, long lpftLastWriteTime) {
		// lpClass, lpcClass and lpftLastWriteTime are never filled here, while Windows fills those
		// that are given.
		String name = Win.subKey(hKey, dwIndex);
		if (name == null) return ERROR_NO_MORE_ITEMS;
		if (name.length() >= lpcName[0]) return 234; // ERROR_MORE_DATA
		name.getChars(0, name.length(), lpName.chars, 0);
		lpName.chars[name.length()] = 0;
		lpcName[0] = name.length();
		return 0;
	}

	public static final int RegCloseKey(long hKey) {
		return Win.closeKey(hKey);
	}

	public static final boolean InternetGetCookie(TCHAR lpszUrl, TCHAR lpszCookieName, TCHAR lpszCookieData, int[] lpdwSize) {
		String cookies = fakehost.Internet.getCookie(string(lpszUrl), lpszCookieName == null ? null : string(lpszCookieName));
		if (cookies == null) return false;
		if (lpszCookieData == null || lpdwSize[0] < cookies.length() + 1) {
			lpdwSize[0] = (cookies.length() + 1) * 2; // the size needed, in bytes
			return lpszCookieData == null;
		}
		cookies.getChars(0, cookies.length(), lpszCookieData.chars, 0);
		lpszCookieData.chars[cookies.length()] = 0;
		lpdwSize[0] = cookies.length();
		return true;
	}

	/** The text of a buffer up to its NUL. */
	static String string(TCHAR t) {
		int n = 0;
		while (n < t.chars.length && t.chars[n] != 0) n++;
		return new String(t.chars, 0, n);
	}

	public static final void MoveMemory(MSG Destination, long Source, int Length) {
		Destination.hwnd = Memory.getLong(Source);
		Destination.message = Memory.getInt(Source + 8);
		Destination.wParam = Memory.getLong(Source + 16);
		Destination.lParam = Memory.getLong(Source + 24);
		Destination.time = Memory.getInt(Source + 32);
		Destination.x = Memory.getInt(Source + 36);
		Destination.y = Memory.getInt(Source + 40);
	}

	public static final void MoveMemory(POINT Destination, long Source, int Length) {
		Destination.x = Memory.getInt(Source);
		Destination.y = Memory.getInt(Source + 4);
	}

	public static final long GlobalAlloc(int uFlags, int dwBytes) {
		// uFlags is ignored here, while Windows applies them, GMEM_ZEROINIT included.
		return Memory.alloc(dwBytes);
	}

	public static final long GlobalFree(long hMem) {
		return Memory.free(hMem) ? 0 : hMem;
	}

	public static final long GlobalLock(long hMem) {
		return Memory.size(hMem) < 0 ? 0 : hMem;
	}

	public static final int GlobalSize(long hMem) {
		return Math.max(0, Memory.size(hMem));
	}

	public static final boolean GlobalUnlock(long hMem) {
		return false;
	}

	public static final void CoTaskMemFree(long pv) {
		if (pv != 0) Memory.free(pv);
	}

	public static final int wcslen(long string) {
		return Memory.wcslen(string);
	}

	public static final void MoveMemory(char[] Destination, long Source, int Length) {
		Memory.toArray(Destination, Source, Length);
	}

	public static final void MoveMemory(int[] Destination, long Source, int Length) {
		Memory.toArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long[] Destination, long Source, int Length) {
		Memory.toArray(Destination, Source, Length);
	}

	public static final void MoveMemory(short[] Destination, long Source, int Length) {
		Memory.toArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long Destination, char[] Source, int Length) {
		Memory.fromArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long Destination, int[] Source, int Length) {
		Memory.fromArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long Destination, long[] Source, int Length) {
		Memory.fromArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long Destination, short[] Source, int Length) {
		Memory.fromArray(Destination, Source, Length);
	}
}
