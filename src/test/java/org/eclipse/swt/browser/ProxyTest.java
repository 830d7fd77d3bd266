/*
 * Starts loopback HTTP servers as proxies that answer any request with the title "via NAME", and
 * points the runtime's proxy preferences at them. It then loads an address where nothing listens,
 * so the title shows which proxy carried the request. The cases cover a live port change, a
 * browser opened with a proxy already set, and the type precedence read by SystemProxyHelper. The
 * last case has a proxy account answer a 407 challenge through proxy sign-on. restore resets
 * system properties, the browser's proxy and credentials, preferences and the log handler, and
 * stops every server.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountsManagerFactory;
import com.ibm.rcp.dombrowser.sso.BrowserProxySSOEntry;
import com.ibm.rcp.dombrowser.sso.BrowserSSOManager;
import com.sun.net.httpserver.HttpServer;

/**
 * The proxy preferences of Eclipse's runtime pushed to the page engine; the proxy
 * account's credentials answer the proxy's challenge. The page's own address has no server: only
 * a proxy answers it.
 */
public class ProxyTest extends BrowserTestSupport {
	/**
	 * Port 1 on loopback has no server, so any page title must have come from a proxy.
	 */
	private static final String URL = "http://127.0.0.1:1/page.html";
	/**
	 * One shared preference node; restore clears it after each test.
	 */
	private final IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode("com.ibm.rcp.net.http");
	/**
	 * Every server started by proxy(), all stopped in restore.
	 */
	private final List<HttpServer> proxies = new CopyOnWriteArrayList<HttpServer>();
	/** The log records of the browser package. */
	private final List<String> log = new CopyOnWriteArrayList<String>();
	/**
	 * Attached only by the tests that read log, and removed in restore.
	 */
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			// a sign-on worker of an earlier test may still report
			if (record.getMessage().contains("proxy")) log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@BeforeClass
	public static void startRuntime() throws Exception {
		EclipseRuntime.start();
	}

	@After
	public void restore() throws Exception {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// Some tests dispose the shell; only a live browser gets its proxy set back to its own
		// setting, with credentials cleared.
		if (!browser.isDisposed()) {
			browser.setProxy(browser.getIEProxySetting(), true);
			// the proxy credentials are the process's: cleared as the proxy sign-on clears them
			browser.setBasicAuthEx("127.0.0.1", 0, "/", false, "", new char[1]);
		}
		shell.dispose();
		prefs.clear();
		Logger.getLogger("org.eclipse.swt.browser").removeHandler(handler);
		// Stops each server with no delay so its port is freed.
		for (HttpServer proxy : proxies) proxy.stop(0);
	}

	/** A proxy that answers every request itself with the title "via NAME"; with credentials it first wants them. */
	private HttpServer proxy(String name, String credentials, List<String> seen) throws Exception {
		// Port 0 takes any free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The header the proxy demands; for "user:pass" it is "Basic dXNlcjpwYXNz". With null
		// credentials every request passes.
		String expected = credentials == null ? null : "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
		server.createContext("/", exchange -> {
			seen.add(exchange.getRequestURI().toString());
			// A missing or different Proxy-Authorization gets a 407 with a Basic challenge and the
			// title "Proxy denied".
			boolean ok = expected == null || expected.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"));
			if (!ok) exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
			answer(exchange, ok ? 200 : 407, ok ? "via " + name : "Proxy denied");
		});
		server.start();
		proxies.add(server);
		return server;
	}

	/**
	 * Sets a manual proxy at the server's port and turns browser settings off, since the
	 * type-precedence test shows they would otherwise win.
	 */
	private void manualProxy(HttpServer proxy) {
		prefs.putBoolean("http.manualProxyEnabled", true);
		prefs.put("http.ProxyHost", "127.0.0.1");
		prefs.putInt("http.ProxyPort", proxy.getAddress().getPort());
		prefs.putBoolean("http.browserSettingsEnabled", false);
	}

	@Test
	public void preferencesChooseTheProxy() throws Exception {
		List<String> seenFirst = new CopyOnWriteArrayList<String>();
		HttpServer first = proxy("first", null, seenFirst);
		HttpServer second = proxy("second", null, new CopyOnWriteArrayList<String>());
		manualProxy(first);
		assertEquals("via first", loadUrl(URL).getTitle());
		// The proxy sees the absolute page address, as a proxied request carries it.
		assertEquals(List.of(URL), seenFirst);

		// Only the port changes on the live preferences, and the same browser now goes through the
		// second proxy.
		prefs.putInt("http.ProxyPort", second.getAddress().getPort());
		assertEquals("via second", loadUrl(URL).getTitle());

		// "use the browser's settings": the system's proxy comes back
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(first.getAddress().getPort()));
		prefs.putBoolean("http.browserSettingsEnabled", true);
		assertEquals("via first", loadUrl(URL).getTitle());
	}

	@Test
	public void portChangedAfterAStartWithAProxy() throws Exception {
		HttpServer second = proxy("second", null, new CopyOnWriteArrayList<String>());
		manualProxy(proxy("first", null, new CopyOnWriteArrayList<String>()));
		// The browser is rebuilt, so it starts with the manual proxy already set.
		shell.dispose();
		openBrowser();
		assertEquals("via first", loadUrl(URL).getTitle());

		prefs.putInt("http.ProxyPort", second.getAddress().getPort());
		assertEquals("via second", loadUrl(URL).getTitle());
	}

	/** The proxy type the preferences give now. */
	private BrowserProxyInfo proxyInfo() {
		// A fresh helper reads the preferences as they stand now, so each call reflects the latest
		// change.
		SystemProxyHelper helper = new SystemProxyHelper(null);
		helper.initSysProxy();
		return helper.getProxyInfo();
	}

	@Test
	public void typePrecedenceAndInvalidAutoConfigUrl() throws Exception {
		// Runs only for the in-process type.
		Assume.assumeTrue("MSIE".equals(browserType()));
		// Only SystemProxyHelper is used, so no browser is needed; restore then skips the browser
		// reset.
		shell.dispose();
		Logger.getLogger("org.eclipse.swt.browser").addHandler(handler);
		prefs.putBoolean("http.manualProxyEnabled", true);
		prefs.put("http.ProxyHost", "127.0.0.1");
		prefs.putInt("http.ProxyPort", 3128);
		prefs.putBoolean("http.autoProxyEnabled", true);
		prefs.put("http.AutoProxyURL", "http://127.0.0.1:3129/proxy.pac");
		// With browser settings left unset, the browser's setting wins even though both automatic
		// and manual proxies are on.
		assertEquals(BrowserProxyInfo.proxy_USE_IE_SETTING, proxyInfo().getProxyType());

		prefs.putBoolean("http.browserSettingsEnabled", false);
		// With browser settings off, the automatic configuration wins over the manual proxy.
		assertEquals(BrowserProxyInfo.PROXY_AUTOCONFIG, proxyInfo().getProxyType());
		assertEquals("http://127.0.0.1:3129/proxy.pac", proxyInfo().getAutoConfigURL());

		prefs.putBoolean("http.autoProxyEnabled", false);
		assertEquals(BrowserProxyInfo.PROXY_MANUAL_SET, proxyInfo().getProxyType());
		// getProxy gives host:port, and getHTTPProxy prefixes it with "http=".
		assertEquals("127.0.0.1:3128", proxyInfo().getProxy());
		assertEquals("http=127.0.0.1:3128", proxyInfo().getHTTPProxy());

		prefs.putBoolean("http.autoProxyEnabled", true);
		prefs.put("http.AutoProxyURL", "no url");
		// An unparseable address reads as null and logs a warning.
		assertNull(proxyInfo().getAutoConfigURL());
		assertTrue(log.toString(), log.contains("The proxy automatic configuration URL no url is not valid."));
	}

	@Test
	public void proxyAccountAnswersTheProxysChallenge() throws Exception {
		Account account = new Account("PROXY.ACCOUNT", "PROXY.BASIC", "basic");
		account.setProperty("username", "user");
		account.setPassword("pass".toCharArray());
		AccountsManagerFactory.getAccountsManager().addAccount(account);
		Logger.getLogger("org.eclipse.swt.browser").addHandler(handler);
		manualProxy(proxy("auth", "user:pass", new CopyOnWriteArrayList<String>()));
		// No credentials have been sent yet, so the proxy's 407 page loads.
		assertEquals("Proxy denied", loadUrl(URL).getTitle());

		BrowserProxySSOEntry entry = BrowserSSOManager.getInstance().getProxySSOEntry();
		assertTrue(entry.doSSO(browser, URL));
		// Which service is marked signed on depends on whether the browser runs out of process.
		boolean outOfProcess = browser.enabledJava2Applet();
		assertEquals(!outOfProcess, entry.isSSOedIEService());
		assertEquals(outOfProcess, entry.isSSOedIEOOPService());
		assertEquals(List.of("Logging in to the proxy server...", "Logged in to the proxy server."), log);
		assertEquals("via auth", loadUrl(URL).getTitle());

		// A second sign-on still succeeds but logs nothing more.
		assertTrue(entry.doSSO(browser, URL));
		assertEquals(2, log.size());
	}
}
