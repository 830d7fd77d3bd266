/*
 * Reruns every ProxyTest case with the out-of-process type; the type-precedence case skips itself.
 */
package org.eclipse.swt.browser;

/**
 * Proxy and proxy single sign-on out of process: the same steps through the host's command channel.
 */
public class ProxyOutOfProcessTest extends ProxyTest {
	protected String browserType() {
		return "IEOOP";
	}
}
