/*
 * Starts local HTTP servers that demand fixed basic credentials, and checks that credentials
 * handed to the browser in advance decide the answer. The right ones give the 200 "Secret" page;
 * wrong ones give the 401 "Denied" page.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Basic-auth credentials handed to the control before the server asks.
 */
public class BasicAuthTest extends BrowserTestSupport {
	/** A server whose pages need the basic credentials user / pass. */
	private static HttpServer protectedServer() throws Exception {
		// Port 0 lets the system pick a free port, which the test reads back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String expected = "Basic " + Base64.getEncoder().encodeToString("user:pass".getBytes(StandardCharsets.UTF_8));
		server.createContext("/", exchange -> {
			boolean ok = expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
			// The challenge header is sent only on failure, together with the 401.
			if (!ok) exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
			answer(exchange, ok ? 200 : 401, ok ? "Secret" : "Denied");
		});
		server.start();
		return server;
	}

	@Test
	public void credentialsOpenTheProtectedPageWrongOnesGet401() throws Exception {
		HttpServer server = protectedServer();
		// A second server has its own port, so the wrong credentials apply to a host and port that
		// the right ones never covered.
		HttpServer other = protectedServer();
		try {
			int port = server.getAddress().getPort();
			// Credentials are registered for host, port and the "/auth/" path before any request
			// is made, and the page under that path loads with them.
			assertTrue(browser.setBasicAuth("127.0.0.1", port, "/auth/", false, "user", "pass".toCharArray()));
			assertEquals("Secret", loadUrl("http://127.0.0.1:" + port + "/auth/page.html").getTitle());

			int otherPort = other.getAddress().getPort();
			assertTrue(browser.setBasicAuth("127.0.0.1", otherPort, "/auth/", false, "user", "wrong".toCharArray()));
			assertEquals("Denied", loadUrl("http://127.0.0.1:" + otherPort + "/auth/page.html").getTitle());
		} finally {
			server.stop(0);
			other.stop(0);
		}
	}
}
