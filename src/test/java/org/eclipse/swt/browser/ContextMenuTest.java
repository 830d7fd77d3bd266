/*
 * Loads a page with text, a link and an image, then records MenuDetect events and file-download
 * events, vetoing each download. Right-clicks are driven through the control's SiteCalls, and
 * rightClick returns whether the site's ShowContextMenu handled the click itself. Menus.shown is
 * static and keeps growing across tests, so each test compares against its size taken before the
 * clicks.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.junit.Test;

import fakehost.Menus;
import fakehost.SiteCalls;

/**
 * The user's right-click in the control reaches the site's ShowContextMenu: nothing when the
 * menu is disabled, SWT's menu otherwise, and over a link with download listeners the download
 * menu, whose "save target" starts the download of the link.
 */
public class ContextMenuTest extends BrowserTestSupport {
	private static final String PAGE = "<p id='text'>text</p><a id='link' href='files/f.zip'>f</a><img id='image' src='files/i.png'>";
	private final List<Event> detected = new ArrayList<Event>();
	private final List<FileDownloadEvent> downloads = new ArrayList<FileDownloadEvent>();

	private SiteCalls open() throws Exception {
		load(PAGE);
		browser.addListener(SWT.MenuDetect, detected::add);
		browser.addFileDownloadListener(e -> {
			downloads.add(e);
			// Each download is vetoed once recorded, so only the event itself is checked.
			e.setDoit(false);
		});
		return control().calls;
	}

	@Test
	public void swtMenuThenTheDownloadMenusSaveTarget() throws Exception {
		SiteCalls user = open();
		// With no menu set, the right-click fires MenuDetect at the given coordinates and returns
		// true.
		assertTrue(user.rightClick("text", 30, 40, 0));
		assertEquals(1, detected.size());
		assertEquals(30, detected.get(0).x);
		assertEquals(40, detected.get(0).y);
		Menu menu = new Menu(browser);
		List<Event> shows = new ArrayList<Event>();
		menu.addListener(SWT.Show, shows::add);
		browser.setMenu(menu);
		// Once a Menu is set, rightClick returns false. The SWT menu's Show event arrives later
		// through the event loop, hence the runUntil.
		assertFalse(user.rightClick("text", 30, 40, 0));
		runUntil(() -> !shows.isEmpty());
		// The menu is hidden and detached so that the next click, over the link, gets the download
		// menu instead.
		menu.setVisible(false);
		browser.setMenu(null);

		int shown = Menus.shown.size();
		// The last argument is the item picked in the shown menu. Picking IDM_SAVETARGET starts
		// the download of the link's URL, resolved against the page's folder.
		assertFalse(user.rightClick("link", 50, 60, Menus.IDM_SAVETARGET));
		assertEquals(shown + 1, Menus.shown.size());
		assertEquals(new Menus.Shown(List.of(Menus.IDM_SAVETARGET, Menus.IDM_PRINTTARGET, Menus.IDM_ADDFAVORITES), 50, 60, user.hwnd),
				Menus.shown.get(shown));
		assertEquals(1, downloads.size());
		assertEquals(new File(folder.getRoot(), "files/f.zip").toURI().toString(), downloads.get(0).getUrl());
		// ownDownloads stays empty because the download went to the browser's listeners, not to
		// the control's own handling.
		assertEquals(List.of(), user.ownDownloads);
	}

	@Test
	public void anImageThenALinkEachShowTheirOwnMenu() throws Exception {
		SiteCalls user = open();
		int shown = Menus.shown.size();
		assertFalse(user.rightClick("image", 30, 40, 0));
		assertFalse(user.rightClick("link", 30, 40, 0));
		// The image's menu has two items and the link's has three, the extra one being
		// IDM_ADDFAVORITES.
		assertEquals(List.of(Menus.IDM_SAVETARGET, Menus.IDM_PRINTTARGET), Menus.shown.get(shown).items());
		assertEquals(List.of(Menus.IDM_SAVETARGET, Menus.IDM_PRINTTARGET, Menus.IDM_ADDFAVORITES), Menus.shown.get(shown + 1).items());
	}

	@Test
	public void disabledMenuShowsNothing() throws Exception {
		SiteCalls user = open();
		browser.enableContextMenu(false);
		int shown = Menus.shown.size();
		assertFalse(user.rightClick("text", 30, 40, 0));
		assertFalse(user.rightClick("link", 30, 40, Menus.IDM_SAVETARGET));
		assertEquals(List.of(), detected);
		assertEquals(shown, Menus.shown.size());
		// An ownMenus of 0 shows that the control showed no menu of its own either.
		assertEquals(0, user.ownMenus);
		assertEquals(List.of(), downloads);
	}
}
