package fakehost;

import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.auth.AuthScope;
import org.htmlunit.DefaultCredentialsProvider;
import org.htmlunit.ProxyConfig;
import org.htmlunit.WebClient;

/**
 * Stand-in for the host's Internet options that comex (and the out-of-process host's commands)
 * set for the whole process (a cookie, the proxy, basic-auth credentials for a server and for the
 * proxy): a cookie goes to the shared HtmlUnit cookie manager, the proxy to the one ProxyConfig
 * that every page engine client uses, credentials to the shared credentials provider. The
 * system's own proxy setting, which getProxy reports, is this JVM's http.proxyHost and
 * http.proxyPort.
 */
final class InternetSettings {
	private static final ProxyConfig proxy = Internet.proxy;
	/** The proxy per protocol ("" for all) as "host:port", as SetProxy set them. */
	private static final Map<String, String> proxies = new LinkedHashMap<>();
	private static final List<String> bypass = new ArrayList<>();
	private static String proxyUser;
	private static char[] proxyPassword;
	private static WebClient cookieClient;

	private InternetSettings() {
	}

	/** Sets a cookie "name=value; path=...; domain=..." for a URL, as a page's Set-Cookie would. */
	static synchronized int setCookie(String cookie, String url) throws java.io.IOException {
		if (cookieClient == null) cookieClient = Internet.newClient();
		cookieClient.addCookie(cookie, new URL(url), null);
		return Com.S_OK;
	}

	/**
	 * Sets the proxy of a protocol; protocol "" sets the proxy of all of them afresh from a list
	 * ("host:port" or "http=host:port;https=..."), "autoconfig" the auto-config URL, "bypass" the
	 * hosts (";" or " " between them, "*" for any text) that go direct. An empty address clears.
	 */
	static synchronized int setProxy(String protocol, String address, String port) {
		String value = port == null || port.isEmpty() ? address : address + ":" + port;
		if (protocol.isEmpty() || protocol.equals("autoconfig")) {
			proxies.clear();
			for (String host : bypass) proxy.removeHostsFromProxyBypass(host);
			bypass.clear();
			proxy.setProxyAutoConfigUrl(protocol.isEmpty() || address.isEmpty() ? null : address);
			if (protocol.isEmpty() && !value.equals(address)) {
				proxies.put("", value);
			} else if (protocol.isEmpty()) {
				for (String entry : address.split("[; ]+")) {
					if (!entry.isEmpty()) proxies.put(entry.contains("=") ? entry.substring(0, entry.indexOf('=')) : "", entry.substring(entry.indexOf('=') + 1));
				}
			}
		} else if (protocol.equals("bypass")) {
			for (String host : address.split("[; ]+")) {
				// "<local>" is dropped, whereas WinINet's bypass list takes it to mean every host
				// name without a period.
				if (host.isEmpty() || host.equals("<local>")) continue;
				String pattern = Pattern.quote(host).replace("*", "\\E.*\\Q");
				bypass.add(pattern);
				proxy.addHostsToProxyBypass(pattern);
			}
		} else if (address.isEmpty()) {
			proxies.remove(protocol);
		} else {
			proxies.put(protocol, value);
		}
		String http = proxies.containsKey("http") ? proxies.get("http") : proxies.get("");
		int colon = http == null ? -1 : http.lastIndexOf(':');
		proxy.setProxyHost(http == null ? null : colon < 0 ? http : http.substring(0, colon));
		proxy.setProxyPort(colon < 0 ? 80 : Integer.parseInt(http.substring(colon + 1)));
		if (http != null && proxyUser != null) Internet.credentials.addCredentials(proxyUser, proxyPassword, proxy.getProxyHost(), proxy.getProxyPort(), DefaultCredentialsProvider.ANY_REALM);
		return Com.S_OK;
	}

	/** The system's proxy: "" for none, else "host:port". */
	static String getProxy() {
		String host = System.getProperty("http.proxyHost");
		return host == null || host.isEmpty() ? "" : host + ":" + System.getProperty("http.proxyPort", "80");
	}

	/** Credentials for a server (the realm or path aside: any realm of host:port). */
	static int setBasicAuth(String host, int port, String user, char[] password) {
		Internet.credentials.addCredentials(user, password, host, port, DefaultCredentialsProvider.ANY_REALM);
		return Com.S_OK;
	}

	/**
	 * The out-of-process host's "%" command: " >>port >>realm >>0|1 >>user >>password" (user and
	 * password in Base64, the password NUL-terminated) for a server, " ><" between them for the
	 * proxy; 1 when taken.
	 */
	static int credentials(String host, String payload) {
		boolean proxy = payload.startsWith(" ><");
		String[] f = payload.split(proxy ? " ><" : " >>");
		String user = new String(Base64.getDecoder().decode(f[4]));
		String password = new String(Base64.getDecoder().decode(f[5]));
		if (password.indexOf(0) >= 0) password = password.substring(0, password.indexOf(0));
		if (proxy) setProxyAuth(user, password.toCharArray());
		else setBasicAuth(host, Integer.parseInt(f[1]), user, password.toCharArray());
		return 1;
	}

	/**
	 * Credentials for the process's proxy, now and for the proxies set later (the server named
	 * aside); a password of NULs alone clears them.
	 */
	static synchronized int setProxyAuth(String user, char[] password) {
		boolean clear = new String(password).replace("\0", "").isEmpty();
		proxyUser = clear ? null : user;
		proxyPassword = password.clone();
		if (proxy.getProxyHost() == null) return Com.S_OK;
		if (clear) Internet.credentials.removeCredentials(new AuthScope(proxy.getProxyHost(), proxy.getProxyPort(), DefaultCredentialsProvider.ANY_REALM));
		else Internet.credentials.addCredentials(user, proxyPassword, proxy.getProxyHost(), proxy.getProxyPort(), DefaultCredentialsProvider.ANY_REALM);
		return Com.S_OK;
	}
}
