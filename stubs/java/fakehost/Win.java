package fakehost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host's window manager, keyboard state and registry: small tables that a run
 * fills (keys held down, registry keys) and that record what the code sends (posted messages).
 */
public final class Win {
	/** A message posted or sent to a window. */
	public record Message(long hwnd, int message, long wParam, long lParam) {
	}

	private static final Map<Integer, Boolean> keysDown = new HashMap<>();
	private static final List<Message> posted = Collections.synchronizedList(new ArrayList<>());
	private static final Map<String, TreeMap<String, String>> registry = new HashMap<>();
	private static final Map<Long, String> openKeys = new HashMap<>();
	private static final Map<Long, Long> children = new HashMap<>();
	private static final Map<Long, Window> windows = new HashMap<>();
	private static long nextKey = 0x100;

	private Win() {
	}

	/** Holds a virtual key down, or lets it go. */
	public static synchronized void setKeyDown(int vk, boolean down) {
		keysDown.put(vk, down);
	}

	/** GetKeyState: negative while the key is down. */
	public static synchronized short keyState(int vk) {
		// The low-order toggle bit is never set, unlike GetKeyState, which reports toggled keys
		// such as Caps Lock there.
		return Boolean.TRUE.equals(keysDown.get(vk)) ? (short) 0xFF80 : 0;
	}

	public static void post(long hwnd, int message, long wParam, long lParam) {
		posted.add(new Message(hwnd, message, wParam, lParam));
	}

	/** A window of the stand-in host: its answer to a message sent to it. */
	public interface Window {
		long message(int message, long wParam, long lParam);
	}

	/** Makes a handle a window of the host, or (null) no longer one. */
	public static synchronized void setWindow(long hwnd, Window window) {
		if (window == null) windows.remove(hwnd);
		else windows.put(hwnd, window);
	}

	/** SendMessage: recorded with the posted messages, and answered by the window (0 by none). */
	public static long send(long hwnd, int message, long wParam, long lParam) {
		// Unlike SendMessage, the message also goes into the posted list.
		post(hwnd, message, wParam, lParam);
		Window window;
		synchronized (Win.class) {
			window = windows.get(hwnd);
		}
		return window == null ? 0 : window.message(message, wParam, lParam);
	}

	/** The messages posted so far, in order. */
	public static List<Message> posted() {
		synchronized (posted) {
			return new ArrayList<>(posted);
		}
	}

	/** Adds a registry subkey under a key path such as "HKLM\\SOFTWARE\\...". */
	public static synchronized void addRegistryKey(String path, String subKey) {
		registry.computeIfAbsent(path.toUpperCase(), k -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER)).put(subKey, subKey);
	}

	private static String root(long hKey) {
		// Only HKEY_CURRENT_USER and HKEY_LOCAL_MACHINE are roots here; other predefined keys give
		// ERROR_INVALID_HANDLE, unlike with RegOpenKeyEx.
		if (hKey == 0x80000001L || hKey == 0x80000001) return "HKCU";
		if (hKey == 0x80000002L || hKey == 0x80000002) return "HKLM";
		return openKeys.get(hKey);
	}

	/** RegOpenKeyEx: 0 and the new key's handle, or ERROR_FILE_NOT_FOUND (2). */
	public static synchronized int openKey(long hKey, String subKey, long[] phkResult) {
		String r = root(hKey);
		if (r == null) return 6; // ERROR_INVALID_HANDLE
		String path = (r + "\\" + subKey).toUpperCase();
		if (!registry.containsKey(path)) return 2;
		long h = nextKey++;
		openKeys.put(h, path);
		phkResult[0] = h;
		return 0;
	}

	/** The subkey at an index of an open key, or null past the end. */
	public static synchronized String subKey(long hKey, int index) {
		TreeMap<String, String> keys = registry.get(openKeys.get(hKey));
		if (keys == null || index >= keys.size()) return null;
		return new ArrayList<>(keys.keySet()).get(index);
	}

	public static synchronized int closeKey(long hKey) {
		return openKeys.remove(hKey) == null ? 6 : 0;
	}

	/** Makes a window the first child of another (GetWindow GW_CHILD). */
	public static synchronized void setChild(long parent, long child) {
		if (child == 0) children.remove(parent);
		else children.put(parent, child);
	}

	public static synchronized long child(long hwnd) {
		Long c = children.get(hwnd);
		return c == null ? 0 : c;
	}
}
