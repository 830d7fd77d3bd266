/*
 * Checks that download-control flags set on the browser change what the next load runs. With no
 * flags, the page's script rewrites the paragraph and the object is run. With the three flags, the
 * paragraph keeps its static text and no object runs. Clearing the flags to 0 brings scripting
 * back.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * The download-control flags reach the control, which re-reads the ambient property and
 * applies it to the next load.
 */
public class AmbientControlFlagsTest extends BrowserTestSupport {
	private static final int DLCTL_NO_SCRIPTS = 0x80, DLCTL_NO_RUNACTIVEXCTLS = 0x200, DLCTL_SILENT = 0x40000000;
	private static final String CLSID = "0D43FE01-F093-11CF-8940-00A0C9054228";
	private static final String PAGE = "<p id='p'>static</p><object classid='clsid:" + CLSID + "'></object>"
			+ "<script>document.getElementById('p').innerHTML = 'scripted';</script>";

	private String loadText() throws Exception {
		// Cleared before each load so that objectsRun holds only what that one load ran.
		control().calls.objectsRun.clear();
		return load(PAGE).getElementById("p").getFirstChild().getNodeValue();
	}

	@Test
	public void flagsStopScriptsAndObjectsOfTheNextLoad() throws Exception {
		assertEquals("scripted", loadText());
		assertEquals(List.of("{" + CLSID + "}"), control().calls.objectsRun);

		// The three flags are ORed into one value, which the control applies to the next load
		// only.
		browser.setAmbientControlFlags(DLCTL_NO_SCRIPTS | DLCTL_NO_RUNACTIVEXCTLS | DLCTL_SILENT);
		assertEquals("static", loadText());
		assertEquals(List.of(), control().calls.objectsRun);

		browser.setAmbientControlFlags(0);
		assertEquals("scripted", loadText());
	}
}
