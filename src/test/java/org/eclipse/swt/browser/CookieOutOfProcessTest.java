/*
 * Reruns each CookieTest case with an "IEOOP" browser, after starting the Eclipse runtime once for
 * the class.
 */
package org.eclipse.swt.browser;

import org.junit.BeforeClass;

/**
 * Cookies out of process: the same steps through the host's command channel.
 */
public class CookieOutOfProcessTest extends CookieTest {
	@BeforeClass
	public static void startEclipse() throws Exception {
		EclipseRuntime.start();
	}

	protected String browserType() {
		return "IEOOP";
	}
}
