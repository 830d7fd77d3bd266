/*
 * Registers two class ids whose factories hand out Helper objects, lists both under the helper
 * registry key, and marks one of them disabled. It then builds a browser while the BHOSupported
 * system property is set. The test checks that the enabled helper got exactly one site, and that
 * the site's target is the WebControl. The disabled helper must never be queried. After dispose,
 * the enabled helper must have been given a null site and every reference the browser took must be
 * released.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.junit.Test;

import fakehost.Classes;
import fakehost.Com;
import fakehost.WebControl;
import fakehost.Win;

/**
 * With helper-object support on, the browser creates the helper objects listed in the
 * registry (less the disabled ones), gives each the browser as its site, and lets them go on
 * dispose.
 */
public class HelperObjectTest extends BrowserTestSupport {
	/**
	 * Registry key whose value names are the helper class ids the browser reads; the test adds
	 * both ids here.
	 */
	private static final String HELPERS = "HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Browser Helper Objects";
	/**
	 * Ids listed under this key are skipped even though HELPERS also lists them.
	 */
	private static final String DISABLED = "HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Ext\\Settings";
	private static final GUID IID_IObjectWithSite = COM.IIDFromString("{FC4801A3-2BA9-11CF-A229-00AA003D7352}");

	/** A program's helper object: it counts its references and holds the site it is given. */
	private static class Helper extends COMObject {
		int refs;
		final List<Long> sites = new ArrayList<Long>();

		Helper() {
			// The argument counts of the vtable slots: QueryInterface takes two, AddRef and
			// Release none, SetSite one.
			super(new int[] {2, 0, 0, 1, 2});
		}

		/**
		 * QueryInterface answers only IUnknown and IObjectWithSite with its own address and counts
		 * a reference. Any other IID gets 0 written to the out pointer and E_NOINTERFACE, leaving
		 * refs unchanged.
		 */
		public long method0(long[] args) {
			GUID guid = new GUID();
			COM.MoveMemory(guid, args[0], GUID.sizeof);
			boolean known = COM.IsEqualGUID(guid, COM.IIDIUnknown) || COM.IsEqualGUID(guid, IID_IObjectWithSite);
			// The out pointer is written in both cases, as an 8-byte pointer.
			COM.MoveMemory(args[1], new long[] {known ? getAddress() : 0}, 8);
			if (!known) return COM.E_NOINTERFACE;
			refs++;
			return COM.S_OK;
		}

		public long method1(long[] args) {
			return ++refs;
		}

		public long method2(long[] args) {
			return --refs;
		}

		/**
		 * SetSite releases the site recorded last, records the new one, and AddRefs it unless it
		 * is 0. So sites is the full history of calls, and a final SetSite(0) appends 0.
		 */
		public long method3(long[] args) {
			// The list is empty before the first call, which reads as no site to release.
			long site = sites.isEmpty() ? 0 : sites.get(sites.size() - 1);
			if (site != 0) new IUnknown(site).Release();
			sites.add(args[0]);
			if (args[0] != 0) new IUnknown(args[0]).AddRef();
			return COM.S_OK;
		}
	}

	@Test
	public void listedHelpersGetTheBrowserAndAreReleased() throws Exception {
		Helper enabled = new Helper(), disabled = new Helper();
		String enabledId = "{2D3F4E5A-1B2C-4D5E-8F90-A1B2C3D4E5F6}", disabledId = "{3E4F5A6B-2C3D-4E5F-9A01-B2C3D4E5F6A7}";
		// The factory queries the Helper itself, so every interface the browser asks for goes
		// through method0 and raises refs.
		Classes.register(enabledId, iid -> Com.query(enabled.getAddress(), iid));
		Classes.register(disabledId, iid -> Com.query(disabled.getAddress(), iid));
		Win.addRegistryKey(HELPERS, enabledId);
		Win.addRegistryKey(HELPERS, disabledId);
		Win.addRegistryKey(DISABLED, disabledId);
		// The property is cleared in finally, so it is set only while this one browser is built,
		// even if construction throws.
		String property = DOMBrowser.class.getName() + ".BHOSupported";
		System.setProperty(property, "true");
		WebDOMBrowser withHelpers;
		try {
			withHelpers = new WebDOMBrowser("MSIE", shell, SWT.NONE);
		} finally {
			System.clearProperty(property);
		}
		assertEquals(1, enabled.sites.size());
		assertTrue(Com.target(enabled.sites.get(0)) instanceof WebControl);
		// No SetSite and refs 0 show the disabled id was never created or queried.
		assertEquals(List.of(), disabled.sites);
		assertEquals(0, disabled.refs);

		withHelpers.dispose();
		// Dispose appended 0 after the browser's site, for example [site, 0]. refs back at 0 means
		// each AddRef was matched by a Release.
		assertEquals(List.of(enabled.sites.get(0), 0L), enabled.sites);
		assertEquals(0, enabled.refs);
		enabled.dispose();
		disabled.dispose();
	}
}
