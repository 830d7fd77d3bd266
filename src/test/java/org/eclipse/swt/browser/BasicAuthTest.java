package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * B12: basic-auth credentials handed to the control before the server asks.
 */
public class BasicAuthTest extends BrowserTestSupport {
	/** A server whose pages need the basic credentials b12user / b12pass. */
	private static HttpServer protectedServer() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String expected = "Basic " + Base64.getEncoder().encodeToString("b12user:b12pass".getBytes(StandardCharsets.UTF_8));
		server.createContext("/", exchange -> {
			boolean ok = expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
			if (!ok) exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"b12\"");
			answer(exchange, ok ? 200 : 401, ok ? "Secret" : "Denied");
		});
		server.start();
		return server;
	}

	@Test
	public void credentialsOpenTheProtectedPageWrongOnesGet401() throws Exception {
		HttpServer server = protectedServer();
		HttpServer other = protectedServer();
		try {
			int port = server.getAddress().getPort();
			assertTrue(browser.setBasicAuth("127.0.0.1", port, "/b12/", false, "b12user", "b12pass".toCharArray()));
			assertEquals("Secret", loadUrl("http://127.0.0.1:" + port + "/b12/page.html").getTitle());

			int otherPort = other.getAddress().getPort();
			assertTrue(browser.setBasicAuth("127.0.0.1", otherPort, "/b12/", false, "b12user", "wrong".toCharArray()));
			assertEquals("Denied", loadUrl("http://127.0.0.1:" + otherPort + "/b12/page.html").getTitle());
		} finally {
			server.stop(0);
			other.stop(0);
		}
	}
}
