package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * B10: cookies set and read through the browser, in the page engine's own cookie jar.
 */
public class CookieTest extends BrowserTestSupport {
	@Test
	public void cookiesReachThePageAndComeBack() throws Exception {
		List<String> received = new CopyOnWriteArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
			exchange.getResponseHeaders().add("Set-Cookie", "b10page=fromPage; Path=/");
			answer(exchange, 200, "B10");
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/b10/page.html";
			assertTrue(browser.setCookie2("b10=fromTest; path=/", url));
			assertEquals("B10", loadUrl(url).getTitle());
			assertTrue(received.get(0), received.get(0).contains("b10=fromTest"));
			assertEquals("fromPage", browser.getCookie2("b10page", url));
			assertEquals("fromTest", browser.getCookie2("b10", url));
			assertNull(browser.getCookie2("b10absent", url));

			// more than the first 8192-character buffer holds: read again with the size the store asks for
			String longValue = "x".repeat(9000);
			assertTrue(browser.setCookie2("b10long=" + longValue + "; path=/", url));
			assertTrue(longValue.equals(browser.getCookie2("b10long", url)));
			browser.setCookie2("b10long=; path=/; expires=Thu, 01 Jan 1970 00:00:00 GMT", url);
		} finally {
			server.stop(0);
		}
	}
}
