/*
 * Loads a page of two scripts, the first of which fails after its change, under different
 * SecuritySettings, and reads which paragraphs the scripts changed. It checks script allow and
 * disallow, and the default policy under the restricted and intranet zones the fake control
 * records. It also checks the zone given to about:blank and a shown script error stopping later
 * scripts. A last test counts which applet and ActiveX objects the control ran under the plugin
 * setting.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.html.HTMLDocument;

import fakehost.SiteCalls;

/**
 * The security settings decide, through the site's security manager and command target, what
 * the control lets a page run.
 */
public class SecurityTest extends BrowserTestSupport {
	/**
	 * The first script changes 'a' and then calls an undefined function; whether 'b' becomes 'B'
	 * shows whether that error stopped the second script.
	 */
	private static final String SCRIPTS = "<p id='a'>a</p><p id='b'>b</p>"
			+ "<script>document.getElementById('a').innerHTML = 'A'; noSuchFunction();</script>"
			+ "<script>document.getElementById('b').innerHTML = 'B';</script>";

	/**
	 * Reads the paragraph's text node, which is the node the scripts replace.
	 */
	private static String text(HTMLDocument document, String id) {
		return document.getElementById(id).getFirstChild().getNodeValue();
	}

	@Test
	public void scriptRunsWhenAllowedAndGoesOnPastAnError() throws Exception {
		SecuritySettings settings = browser.getSecuritySettings();
		settings.setAllowScript(SecuritySettings.DISALLOW);
		HTMLDocument document = load(SCRIPTS);
		assertEquals("a", text(document, "a"));
		assertEquals("b", text(document, "b"));

		settings.setAllowScript(SecuritySettings.ALLOW);
		document = load(SCRIPTS);
		assertEquals("A", text(document, "a"));
		assertEquals("B", text(document, "b"));
		// By default the error shows no dialog, and the second script still ran.
		assertEquals(0, control().calls.scriptErrorDialogs);
	}

	@Test
	public void defaultPolicyZoneFloorAndShownScriptErrors() throws Exception {
		SecuritySettings settings = browser.getSecuritySettings();
		SiteCalls calls = control().calls;
		// The file address that load's page is expected to be recorded under in calls.zones.
		String url = new File(folder.getRoot(), "page.html").toURI().toString();
		settings.setAllowScript(SecuritySettings.DEFAULT);
		settings.setZone(SecuritySettings.ZONE_RESTRICTED);
		// the local page is raised to the restricted zone, whose default stops scripts
		HTMLDocument document = load(SCRIPTS);
		assertEquals("a", text(document, "a"));
		// The page was given the restricted zone, and 'a' unchanged shows that zone's default
		// stops scripts.
		assertEquals(Integer.valueOf(SecuritySettings.ZONE_RESTRICTED), calls.zones.get(url));

		settings.setZone(SecuritySettings.ZONE_INTRANET);
		document = load(SCRIPTS);
		assertEquals(Integer.valueOf(SecuritySettings.ZONE_INTRANET), calls.zones.get(url));
		assertEquals("B", text(document, "b"));
		browser.setText("<html><body>text</body></html>");
		// setText content is recorded as about:blank, so this waits until its zone is known.
		runUntil(() -> calls.zones.containsKey("about:blank"));
		// about:blank gets the internet zone, not the intranet zone set above.
		assertEquals(Integer.valueOf(SecuritySettings.ZONE_INTERNET), calls.zones.get("about:blank"));

		// shown script errors: the control's own dialog, and the page's later scripts stop
		settings.setShowScriptErrors(true);
		document = load(SCRIPTS);
		assertEquals("A", text(document, "a"));
		assertEquals("b", text(document, "b"));
		// 'A' changed but 'b' did not: one dialog, and the second script was stopped.
		assertEquals(1, calls.scriptErrorDialogs);
	}

	@Test
	public void appletsAndActiveXGetTheCodesPolicies() throws Exception {
		// substring(1, 37) drops the braces, leaving the 36-character id for the classid.
		String java2 = "{8AD9C840-044E-11D1-B3E9-00805F499D93}", other = "{0D43FE01-F093-11CF-8940-00A0C9054228}";
		String objects = "<applet code='A.class'></applet><object classid='clsid:" + java2.substring(1, 37) + "'></object>"
				+ "<object classid='clsid:" + other.substring(1, 37) + "'></object>";
		load(objects);
		// Only the non-applet object ran; neither the applet tag nor the object with the java2 id
		// did.
		assertEquals(List.of(other), control().calls.objectsRun);

		control().calls.objectsRun.clear();
		// With plugins disallowed, even that object does not run.
		browser.getSecuritySettings().setAllowPlugins(SecuritySettings.DISALLOW);
		load(objects);
		assertEquals(List.of(), control().calls.objectsRun);
	}
}
