/*
 * Reruns every BasicAuthTest case with an "IEOOP" browser, after the Eclipse runtime has started
 * once for the class.
 */
package org.eclipse.swt.browser;

import org.junit.BeforeClass;

/**
 * Basic auth out of process: the same steps through the host's command channel.
 */
public class BasicAuthOutOfProcessTest extends BasicAuthTest {
	@BeforeClass
	public static void startEclipse() throws Exception {
		EclipseRuntime.start();
	}

	protected String browserType() {
		return "IEOOP";
	}
}
