package fakehost;

import java.net.URL;

/**
 * Stand-in for the host's own Internet security manager (CLSID_InternetSecurityManager): it maps
 * a URL to its zone (file: the local machine 0, 127.0.0.1 and localhost the intranet 1, any other
 * host the Internet 3), and gives each zone's default policy: every action is allowed except in
 * the restricted zone 4.
 */
public final class InternetSecurity {
	public static final String CLSID = "{7B8A2D94-0AC9-11D1-896C-00C04FB6BFC4}";
	static final String IINTERNETSECURITYMANAGER = "{79EAC9EE-BAF9-11CE-8C82-00AA004BA90B}";
	public static final int ZONE_RESTRICTED = 4;

	static final Com.Type TYPE = new Com.Type("security manager", null).iid(IINTERNETSECURITYMANAGER)
			.on(IINTERNETSECURITYMANAGER, 5, c -> c.out(1, zoneOf(wide(c.ptr(0)))));

	private InternetSecurity() {
	}

	static void register() {
		Classes.register(CLSID, iid -> Com.ptr(TYPE, new Object(), iid));
	}

	/** The NUL-terminated UTF-16 string at an address. */
	static String wide(long p) {
		char[] c = new char[Memory.wcslen(p)];
		Memory.toArray(c, p, 2 * c.length);
		return new String(c);
	}

	public static int zoneOf(String url) {
		try {
			URL u = new URL(url);
			if (u.getProtocol().equals("file")) return 0;
			String host = u.getHost();
			return host.equals("127.0.0.1") || host.equalsIgnoreCase("localhost") ? 1 : 3;
		} catch (java.net.MalformedURLException e) {
			return 3;
		}
	}

	/** Whether a zone's default policy allows an action. */
	static boolean defaultAllows(int zone, int action) {
		// The action is ignored here; the real default policy differs by action within a zone, the
		// Internet zone for one disallowing some ActiveX actions.
		return zone < ZONE_RESTRICTED;
	}
}
