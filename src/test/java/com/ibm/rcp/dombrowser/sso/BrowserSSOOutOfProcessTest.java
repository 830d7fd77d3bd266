/*
 * Reruns the BrowserSSOTest tests with the "IEOOP" browser type after starting the runtime.
 */
package com.ibm.rcp.dombrowser.sso;

import org.eclipse.swt.browser.EclipseRuntime;
import org.junit.BeforeClass;

/**
 * Single sign-on out of process: the cookies and credentials go through the host's command
 * channel.
 */
public class BrowserSSOOutOfProcessTest extends BrowserSSOTest {
	@BeforeClass
	public static void startEclipse() throws Exception {
		EclipseRuntime.start();
	}

	/**
	 * Not "MSIE", so the base class's MSIE-only tests are skipped here.
	 */
	protected String browserType() {
		return "IEOOP";
	}
}
