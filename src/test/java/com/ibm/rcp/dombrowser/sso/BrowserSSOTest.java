/*
 * Runs single sign-on end to end against an HttpServer on 127.0.0.1. Each test registers accounts
 * whose server and login page point at it, calls BrowserSSOManager or BrowserSSOUtil, then checks
 * the status messages caught from the browser logger and the page titles the server produced. The
 * handlers share the login counter and the slow-login latch with the tests. Every test gets a
 * fresh server on a new port, so base and the account URLs differ between tests.
 */
package com.ibm.rcp.dombrowser.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountsManagerFactory;
import com.ibm.rcp.security.auth.HttpCookie;
import com.ibm.rcp.security.auth.SingleSignonToken2;
import com.sun.net.httpserver.HttpServer;

/**
 * Single sign-on to a 127.0.0.1 server with an account of the accounts service, by cookie
 * token or by basic credentials.
 */
public class BrowserSSOTest extends BrowserTestSupport {
	/**
	 * The Authorization value /basic/ expects, built from the same username and password that
	 * account() stores.
	 */
	private static final String BASIC = "Basic " + Base64.getEncoder().encodeToString("bob:pw".getBytes(StandardCharsets.UTF_8));
	private HttpServer server;
	private String base;
	/**
	 * Counts hits on /login; its value names the token, so the first login sets TOKEN=t1 and the
	 * second t2.
	 */
	private final AtomicInteger logins = new AtomicInteger();
	/**
	 * Keeps /slow/login from answering for up to 10 seconds; stopServer counts it down so a
	 * blocked handler returns.
	 */
	private final CountDownLatch slowLogin = new CountDownLatch(1);
	/** The statuses the browser showed. */
	private final List<String> statuses = new CopyOnWriteArrayList<String>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			// a worker of an earlier test may still report
			if ("updateSSOStatus".equals(record.getSourceMethodName()) && record.getMessage().contains(base)) statuses.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	/**
	 * Keeps the event loop busy as a running application's is: a worker that succeeds posts
	 * nothing, so the sign-on's wait loop sleeps until the next event.
	 */
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!shell.isDisposed()) display.timerExec(20, this);
		}
	};

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Several threads let the other contexts answer while a request waits in /slow/login.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/login", exchange -> {
			exchange.getResponseHeaders().add("Set-Cookie", "TOKEN=t" + logins.incrementAndGet() + "; Path=/");
			answer(exchange, 200, "logged in");
		});
		server.createContext("/app/", exchange -> {
			String cookies = exchange.getRequestHeaders().getFirst("Cookie");
			// Echoes the TOKEN cookie value. "A=1; TOKEN=t1; B=2" gives "token: t1", no Cookie
			// header gives "token: null", and a header without TOKEN is echoed whole.
			answer(exchange, 200, "token: " + (cookies == null ? null : cookies.replaceAll(".*TOKEN=([^;]*).*", "$1")));
		});
		server.createContext("/basic/", exchange -> {
			boolean ok = BASIC.equals(exchange.getRequestHeaders().getFirst("Authorization"));
			// The 401 with a Basic challenge is what makes the browser send credentials.
			if (!ok) exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
			answer(exchange, ok ? 200 : 401, ok ? "Secret" : "Denied");
		});
		server.createContext("/slow/login", exchange -> {
			try {
				slowLogin.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			answer(exchange, 200, "late");
		});
		server.start();
		// Port 0 asked for any free port, so the real one is read back after start.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		Logger.getLogger("org.eclipse.swt.browser").addHandler(handler);
		// Starts the tick loop, which stops itself once the shell is disposed.
		display.timerExec(20, tick);
	}

	@After
	public void stopServer() {
		Logger.getLogger("org.eclipse.swt.browser").removeHandler(handler);
		// Releases a handler still waiting in /slow/login so it does not sit out its 10 seconds.
		slowLogin.countDown();
		server.stop(0);
	}

	/** An account of the accounts service for the server's path. */
	private Account account(String name, String authType, String path, String loginPath) {
		Account account = new Account(name, "web", authType);
		// server and loginpageurl carry this test's base, so each account points only at the
		// server of the running test.
		account.setProperty("server", base + path);
		account.setProperty("loginpageurl", base + loginPath);
		account.setProperty("username", "bob");
		account.setProperty("credentialid", name);
		account.setPassword("pw".toCharArray());
		AccountsManagerFactory.getAccountsManager().addAccount(account);
		return account;
	}

	@Test
	public void logsInWithCookieTokenOrBasicCredentials() throws Exception {
		account("app", "form", "/app/", "/login");
		String url = base + "/app/page.html";
		assertTrue(BrowserSSOManager.getInstance().getBrowserSSOEntry(url).doSSO(browser, url));
		assertEquals(List.of("Logging in to " + url + "...", "Logged in to " + url + "."), statuses);
		assertEquals("token: t1", loadUrl(url).getTitle());
		// A second sign-on succeeds without another /login hit, so the token from the first is
		// reused.
		assertTrue(BrowserSSOManager.getInstance().getBrowserSSOEntry(url).doSSO(browser, url));
		assertEquals(1, logins.get());

		account("basic", "http", "/basic/", "/basic/login");
		String secret = base + "/basic/page.html";
		assertTrue(BrowserSSOUtil.ssoForUrl(browser, BrowserSSOUtil.getAccountListForUrl(secret), secret));
		assertEquals("Secret", loadUrl(secret).getTitle());
	}

	@Test
	public void basicCredentialsComeFromAMasterAccountNotYetLoggedIn() throws Exception {
		Assume.assumeTrue("MSIE".equals(browserType()));
		Account master = account("master", "http", "/master/", "/basic/login");
		// masterprops links this account to the master by UID; the master has not logged in yet,
		// so its credentials must be used directly.
		account("shared", "http", "/basic/", "/basic/login").setProperty("masterprops", master.getUID().toString());
		String secret = base + "/basic/page.html";
		assertTrue(BrowserSSOUtil.ssoForUrl(browser, BrowserSSOUtil.getAccountListForUrl(secret), secret));
		assertEquals("Secret", loadUrl(secret).getTitle());
	}

	@Test
	public void cancelAndTimeOutGiveTheirMessages() throws Exception {
		Assume.assumeTrue("MSIE".equals(browserType()));
		account("slow", "form", "/slow/", "/slow/login");
		String url = base + "/slow/page.html";
		// Far shorter than the 10 seconds /slow/login waits, so the login must time out; the
		// finally puts back 10000 for later tests.
		BrowserSSOUtil.setSsoTimeOutValue(300);
		try {
			assertFalse(BrowserSSOUtil.ssoForUrl(browser, BrowserSSOUtil.getAccountListForUrl(url), url));
		} finally {
			BrowserSSOUtil.setSsoTimeOutValue(10000);
		}
		assertTrue(statuses.toString(), statuses.contains("Login to " + url + " timed out."));
		assertEquals("Single sign-on to " + url + " failed.", statuses.get(statuses.size() - 1));

		statuses.clear();
		// The cancel flag is set from the event loop 100 ms into the sign-on, while /slow/login is
		// still waiting.
		display.timerExec(100, () -> browser.setSSOCancel(true));
		assertFalse(BrowserSSOUtil.ssoForUrl(browser, BrowserSSOUtil.getAccountListForUrl(url), url));
		assertEquals(List.of("Logging in to " + url + "...", "Login to " + url + " was cancelled.", "Single sign-on to " + url + " failed."), statuses);
	}

	@Test
	public void expiredTokenIsRenewedAndOnlyHttpUrlsGetAccounts() throws Exception {
		Assume.assumeTrue("MSIE".equals(browserType()));
		Account account = account("expiring", "form", "/app/", "/login");
		String url = base + "/app/page.html";
		assertTrue(BrowserSSOManager.getInstance().getBrowserSSOEntry(url).doSSO(browser, url));
		Subject subject = account.getLoginContext().getSubject();
		subject.getPrivateCredentials().clear();
		// A token whose expiry is 1 ms in the past, so the next doSSO must log in again.
		subject.getPrivateCredentials().add(new SingleSignonToken2(new HttpCookie[] { new HttpCookie("TOKEN", "stale", null, "/") }, System.currentTimeMillis() - 1));
		assertTrue(BrowserSSOManager.getInstance().getBrowserSSOEntry(url).doSSO(browser, url));
		assertEquals(2, logins.get());
		assertEquals("token: t2", loadUrl(url).getTitle());

		account("ftp", "form", "/", "/login").setProperty("server", "ftp://127.0.0.1:" + server.getAddress().getPort() + "/");
		String ftp = "ftp://127.0.0.1:" + server.getAddress().getPort() + "/file.txt";
		// The accounts service does find the ftp account by server, yet the sign-on side returns
		// null for it and for about:blank.
		assertEquals(1, AccountsManagerFactory.getAccountsManager().getAccountsByServer(ftp).size());
		assertNull(BrowserSSOUtil.getAccountListForUrl(ftp));
		assertNull(BrowserSSOManager.getInstance().getBrowserSSOEntry(ftp));
		assertNull(BrowserSSOUtil.getAccountListForUrl("about:blank"));
	}
}
