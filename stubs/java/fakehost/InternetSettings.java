package fakehost;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.htmlunit.DefaultCredentialsProvider;
import org.htmlunit.ProxyConfig;
import org.htmlunit.WebClient;

/**
 * Stand-in for the host's Internet options that comex sets for the whole process (a cookie, the
 * proxy, basic-auth credentials for a server and for the proxy): a cookie goes to the shared
 * HtmlUnit cookie manager, the proxy to the one ProxyConfig that every page engine client uses,
 * credentials to the shared credentials provider. The system's own proxy setting, which getProxy
 * reports, is this JVM's http.proxyHost and http.proxyPort.
 */
final class InternetSettings {
	/** The process's proxy, shared by every client of Internet.newClient. */
	static final ProxyConfig proxy = new ProxyConfig();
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

	/** Credentials for the process's proxy, now and for the proxies set later (the server named aside). */
	static synchronized int setProxyAuth(String user, char[] password) {
		proxyUser = user;
		proxyPassword = password.clone();
		if (proxy.getProxyHost() != null) Internet.credentials.addCredentials(user, proxyPassword, proxy.getProxyHost(), proxy.getProxyPort(), DefaultCredentialsProvider.ANY_REALM);
		return Com.S_OK;
	}
}
