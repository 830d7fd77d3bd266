package fakehost;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.internal.win32.SIZE;
import org.htmlunit.util.UrlUtils;

/**
 * Stand-in for the out-of-process host of the web control (the ProgID "IEOOP.WebBrowser"): the
 * same page engine as WebControl, in a host process with its own window, whose IOleObject is the
 * site's command channel. SetHostNames carries the commands ("@" log folder, "!" download path,
 * "#" proxy, "%" basic auth, "% %S" / "% %G" set / read a cookie, "*" download control);
 * GetExtent and SetExtent carry the host window (0x30000), the map of the sites' handles to their
 * process ids (0x40000) and a download's status (0x10000 + id); GetUserType(0x4001) answers the
 * cookies read last. Cookies, credentials and proxy are the process's shared ones (Internet).
 */
public class OutOfProcessControl extends WebControl {
	public static final String PROGID = "IEOOP.WebBrowser";
	static final int HWND_ASPECT = 0x30000, HANDLE_MAP_ASPECT = 0x40000, COOKIE_FORM = 0x4001;

	/** The host process: its window, its log folder, and the sites' handles with their process ids. */
	private static final int hwnd = (int) Memory.alloc(8);
	private static String logFolder;
	private static final Map<Integer, Integer> handles = new HashMap<>();

	static final Com.Type TYPE = new Com.Type("out-of-process web control", WebControl.TYPE)
		.on(IOLEOBJECT, 5, c -> c.<OutOfProcessControl>self().command(c.bstr(0), c.bstr(1)))
		.on(IOLEOBJECT, 16, c -> c.<OutOfProcessControl>self().userType(c))
		.on(IOLEOBJECT, 17, c -> c.<OutOfProcessControl>self().setExtent(c.i(0), (SIZE) c.args[1]))
		.on(IOLEOBJECT, 18, c -> c.<OutOfProcessControl>self().getExtent(c.i(0), (SIZE) c.args[1]));

	/** The cookies that the last "% %G" read, for GetUserType. */
	private String cookies;

	/** Registers the host's ProgID. */
	static void register() {
		Classes.register(PROGID, iid -> Com.ptr(TYPE, new OutOfProcessControl(), iid));
	}

	/** The process id that a site's handle is registered with, or 0. */
	public static synchronized int processOf(int handle) {
		Integer pid = handles.get(handle);
		return pid == null ? 0 : pid;
	}

	/** The folder the site told the host to log in ("@"), or null. */
	public static synchronized String logFolder() {
		return logFolder;
	}

	private int command(String name, String value) {
		if (name.startsWith("@")) return setLogFolder(value);
		if (name.startsWith("#")) return InternetSettings.setProxy(name.substring(1), value, "");
		if (name.startsWith("% %S")) return setCookie(name.substring(5), value);
		if (name.startsWith("% %G")) return (cookies = Internet.getCookie(name.substring(4), value)) == null ? Com.S_OK : 1;
		if (name.startsWith("%")) return InternetSettings.credentials(name.substring(1), value);
		return Com.S_OK;
	}

	private static synchronized int setLogFolder(String folder) {
		logFolder = folder;
		return Com.S_OK;
	}

	/** "% %SY" (sticky) or "% %SN" and the URL: the cookie goes to the shared store; 1 when taken. */
	private int setCookie(String url, String cookie) {
		try {
			client.addCookie(cookie, UrlUtils.toUrlUnsafe(url), this);
			return 1;
		} catch (MalformedURLException e) {
			return 0;
		}
	}

	/** GetUserType(0x4001): the cookies read last, as a string the caller frees with CoTaskMemFree. */
	private int userType(Com.Call c) {
		if (c.i(0) != COOKIE_FORM) throw new IllegalArgumentException("form " + c.i(0));
		String s = cookies == null ? "" : cookies;
		long p = Memory.alloc(2 * s.length() + 2);
		Memory.fromArray(p, s.toCharArray(), 2 * s.length());
		return c.out(1, p);
	}

	private int getExtent(int aspect, SIZE size) {
		if (aspect != HWND_ASPECT) throw new IllegalArgumentException("aspect " + aspect);
		size.cx = hwnd;
		return Com.S_OK;
	}

	/** 0x40000 with {pid, handle} registers a site's handle, with {0, handle} removes it. */
	private int setExtent(int aspect, SIZE size) {
		if (aspect != HANDLE_MAP_ASPECT) throw new IllegalArgumentException("aspect " + aspect);
		synchronized (OutOfProcessControl.class) {
			if (size.cx == 0) handles.remove(size.cy);
			else handles.put(size.cy, size.cx);
		}
		return Com.S_OK;
	}
}
