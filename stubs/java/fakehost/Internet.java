package fakehost;

import java.net.URL;
import java.util.StringJoiner;

import org.htmlunit.BrowserVersion;
import org.htmlunit.CookieManager;
import org.htmlunit.DefaultCredentialsProvider;
import org.htmlunit.ProxyConfig;
import org.htmlunit.WebClient;
import org.htmlunit.util.Cookie;

/**
 * Stand-in for the host's Internet layer, shared by every web control of the process: one cookie
 * store, one set of credentials, one proxy setting, all kept by HtmlUnit.
 */
public final class Internet {
	static final CookieManager cookies = new CookieManager();
	static final DefaultCredentialsProvider credentials = new DefaultCredentialsProvider();
	static final ProxyConfig proxy = new ProxyConfig();
	/** A client that only matches the shared cookies to URLs. */
	private static WebClient cookieClient;

	private Internet() {
	}

	/** A new HtmlUnit client on the shared cookies and credentials. */
	static WebClient newClient() {
		WebClient client = new WebClient(BrowserVersion.BEST_SUPPORTED);
		client.setCookieManager(cookies);
		client.setCredentialsProvider(credentials);
		client.getOptions().setProxyConfig(proxy);
		client.getOptions().setThrowExceptionOnScriptError(false);
		client.getOptions().setThrowExceptionOnFailingStatusCode(false);
		client.getOptions().setPrintContentOnFailingStatusCode(false);
		client.getOptions().setDownloadImages(false);
		client.getOptions().setTimeout(20000);
		client.setCssErrorHandler(new org.htmlunit.SilentCssErrorHandler());
		return client;
	}

	/** The cookies for a URL as "name=value; name2=value2" (only the named one when a name is given), or null. */
	public static String getCookie(String url, String name) {
		try {
			StringJoiner out = new StringJoiner("; ");
			synchronized (Internet.class) {
				if (cookieClient == null) cookieClient = newClient();
			}
			for (Cookie c : cookieClient.getCookies(new URL(url))) {
				if (name == null || name.isEmpty() || name.equals(c.getName())) out.add(c.getName() + "=" + c.getValue());
			}
			return out.length() == 0 ? null : out.toString();
		} catch (java.io.IOException e) {
			return null;
		}
	}
}
