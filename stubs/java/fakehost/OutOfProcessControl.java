package fakehost;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
	static final int HWND_ASPECT = 0x30000, HANDLE_MAP_ASPECT = 0x40000, DOWNLOAD_ASPECT = 0x10000, COOKIE_FORM = 0x4001;
	static final String IINTERNETSECURITYMANAGER = "{79EAC9EE-BAF9-11CE-8C82-00AA004BA90B}";
	static final int INET_E_DEFAULT_ACTION = 0x800C0011;

	/** The host process: its window, its log folder, and the sites' handles with their process ids. */
	private static final int hwnd = (int) Memory.alloc(8);
	private static String logFolder;
	private static final Map<Integer, Integer> handles = new HashMap<>();
	/** The host's downloads: their status {progress, max} ((1,1) done, (2,2) stopped) and those cancelled. */
	private static final Map<Integer, int[]> downloads = new HashMap<>();
	private static final Set<Integer> cancelled = new HashSet<>();

	static final Com.Type TYPE = new Com.Type("out-of-process web control", WebControl.TYPE)
		.on(IOLEOBJECT, 5, c -> c.<OutOfProcessControl>self().command(c.bstr(0), c.bstr(1)))
		.on(IOLEOBJECT, 16, c -> c.<OutOfProcessControl>self().userType(c))
		.on(IOLEOBJECT, 17, c -> c.<OutOfProcessControl>self().setExtent(c.i(0), (SIZE) c.args[1]))
		.on(IOLEOBJECT, 18, c -> c.<OutOfProcessControl>self().getExtent(c.i(0), (SIZE) c.args[1]));

	/** The cookies that the last "% %G" read, for GetUserType. */
	private String cookies;
	/** Whether the site decides the downloads ("*"), and the path it gave the last one ("!"). */
	private boolean downloadControl;
	private String downloadPath;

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
		if (name.startsWith("!")) downloadPath = name.substring(1);
		if (name.equals("*")) downloadControl = true;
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

	/** 0x30000: the host window; 0x10000 + id: the download's status. */
	private int getExtent(int aspect, SIZE size) {
		if (aspect == HWND_ASPECT) {
			size.cx = hwnd;
			return Com.S_OK;
		}
		int[] status = status(aspect - DOWNLOAD_ASPECT, null);
		if (status == null) throw new IllegalArgumentException("aspect " + aspect);
		size.cx = status[0];
		size.cy = status[1];
		return Com.S_OK;
	}

	/** 0x40000 with {pid, handle} registers a site's handle, with {0, handle} removes it; 0x10000 + id with {2, 2} cancels a download. */
	private int setExtent(int aspect, SIZE size) {
		synchronized (OutOfProcessControl.class) {
			if (aspect == HANDLE_MAP_ASPECT && size.cx == 0) handles.remove(size.cy);
			else if (aspect == HANDLE_MAP_ASPECT) handles.put(size.cy, size.cx);
			else if (downloads.containsKey(aspect - DOWNLOAD_ASPECT) && size.cx == 2 && size.cy == 2) cancelled.add(aspect - DOWNLOAD_ASPECT);
			else throw new IllegalArgumentException("aspect " + aspect);
		}
		return Com.S_OK;
	}

	/** A download's status; sets it first when one is given. */
	private static synchronized int[] status(int id, int[] status) {
		if (status != null) downloads.put(id, status);
		return downloads.get(id);
	}

	/** Notes a download's progress; false once it is cancelled. */
	private static synchronized boolean progress(int id, long done, long max) {
		downloads.put(id, new int[] {(int) done, (int) max});
		return !cancelled.contains(id);
	}

	/**
	 * With download control on ("*"), the site decides: MapUrlToZone(url, 0x10000 + id) gives the
	 * zone S_OK once "!" gave the path, and the host transfers the file on its own thread. Without
	 * it the host keeps the download to its own dialogs, which are not stood in.
	 */
	boolean download(String url) {
		if (!downloadControl) return false;
		long manager = Downloads.service(clientSite, IINTERNETSECURITYMANAGER);
		if (manager == 0) return false;
		int id;
		synchronized (OutOfProcessControl.class) {
			id = downloads.size() + 1;
			downloads.put(id, new int[] {2, 1}); // not started: progress twice the maximum
		}
		long text = Downloads.wide(url), zone = Memory.alloc(8);
		Memory.putInt(zone, -1); // URLZONE_INVALID until the site answers
		downloadPath = null;
		try {
			Com.call(5, manager, text, zone, DOWNLOAD_ASPECT + id);
			String path = downloadPath;
			if (Memory.getInt(zone) != Com.S_OK || path == null) status(id, new int[] {2, 2});
			else new Thread(() -> {
				int hr = Downloads.fetch(url, path, (done, max, bindStatus) -> progress(id, done, max));
				status(id, hr == Com.S_OK ? new int[] {1, 1} : new int[] {2, 2});
			}, "out-of-process download " + id).start();
			return Memory.getInt(zone) != INET_E_DEFAULT_ACTION;
		} finally {
			Com.release(manager);
			Memory.free(text);
			Memory.free(zone);
		}
	}
}
