/*
 * Runs a local server that records each request's Cookie header and sets a "page" cookie in its
 * answer. The test then checks four things: a cookie set through the browser is sent with the
 * load, both cookies read back by name, an unknown name gives null, and a 9000-character value
 * survives a round trip.
 */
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
 * Cookies set and read through the browser, in the page engine's own cookie jar.
 */
public class CookieTest extends BrowserTestSupport {
	@Test
	public void cookiesReachThePageAndComeBack() throws Exception {
		List<String> received = new CopyOnWriteArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// String.valueOf turns a missing header into the text "null", so the list never holds
			// a null element.
			received.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
			exchange.getResponseHeaders().add("Set-Cookie", "page=fromPage; Path=/");
			answer(exchange, 200, "Cookies");
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cookies/page.html";
			// Set before the load so that the cookie goes out with the first request.
			assertTrue(browser.setCookie2("test=fromTest; path=/", url));
			assertEquals("Cookies", loadUrl(url).getTitle());
			assertTrue(received.get(0), received.get(0).contains("test=fromTest"));
			assertEquals("fromPage", browser.getCookie2("page", url));
			assertEquals("fromTest", browser.getCookie2("test", url));
			assertNull(browser.getCookie2("absent", url));

			// more than the first 8192-character buffer holds: read again with the size the store asks for
			String longValue = "x".repeat(9000);
			assertTrue(browser.setCookie2("long=" + longValue + "; path=/", url));
			assertTrue(longValue.equals(browser.getCookie2("long", url)));
			// An expiry date in the past removes the long cookie so that it does not stay in the
			// engine's jar for later loads.
			browser.setCookie2("long=; path=/; expires=Thu, 01 Jan 1970 00:00:00 GMT", url);
		} finally {
			server.stop(0);
		}
	}
}
