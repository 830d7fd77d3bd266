/*
 * Presses keys through the fake control's SiteCalls and checks where each one ends. pressKey
 * returns true when the key goes on to the control, and false when the site kept it. The first
 * test covers Ctrl chords that raise KeyDown events, keys posted back to the browser's window, a
 * shell menu accelerator, and a TranslateAccelerator listener whose true result keeps the key. The
 * second test covers a KeyDown veto and a dead key, which is posted as WM_DEADCHAR with no
 * KeyDown.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.junit.Test;

import fakehost.Keys;
import fakehost.SiteCalls;
import fakehost.Win;

/**
 * The keys the user presses in the control reach the site's TranslateAccelerator, which turns
 * them into the browser's key events, posts them to its window, fires the shell's menu
 * accelerators or hands them to the program's listener.
 */
public class KeyboardTest extends BrowserTestSupport {
	private static final int VK_F7 = 0x76, VK_F8 = 0x77, VK_OEM_7 = 0xDE;
	private final List<Event> keyDowns = new ArrayList<Event>();

	/**
	 * Takes the wParams of messages posted to the browser's own handle since index from, leaving
	 * out everything posted earlier, such as during load. For example, with from 7 and 11
	 * messages, only messages 7 to 10 are examined.
	 */
	private List<Long> postedToBrowser(int from) {
		return Win.posted().subList(from, Win.posted().size()).stream().filter(m -> m.hwnd() == browser.handle)
				.map(m -> m.wParam()).collect(Collectors.toList());
	}

	@Test
	public void keysBecomeEventsPostsMenuCommandsAndListenerCalls() throws Exception {
		load("<p>keys</p>");
		SiteCalls user = control().calls;
		browser.addListener(SWT.KeyDown, keyDowns::add);
		// Ctrl+A, C, V and X each raise a KeyDown and then go on to the control.
		for (char key : "ACVX".toCharArray()) assertTrue(user.pressKey(key, OS.VK_CONTROL));
		// Ctrl+F5 also raises a KeyDown but is kept from the control.
		assertFalse(user.pressKey(OS.VK_F5, OS.VK_CONTROL));
		// Key codes arrive lowercased, and F5 maps to SWT.F5; Ctrl shows as MOD1 in the state
		// mask.
		assertEquals(List.of((int) 'a', (int) 'c', (int) 'v', (int) 'x', SWT.F5),
				keyDowns.stream().map(e -> e.keyCode).collect(Collectors.toList()));
		assertTrue(keyDowns.stream().allMatch(e -> e.stateMask == SWT.MOD1 && e.widget == browser));

		// Marks the end of the posted messages so only the next presses are examined.
		int from = Win.posted().size();
		assertFalse(user.pressKey(OS.VK_F4, OS.VK_MENU));
		assertFalse(user.pressKey('N', OS.VK_CONTROL));
		assertFalse(user.pressKey('O', OS.VK_CONTROL));
		assertFalse(user.pressKey(OS.VK_ESCAPE));
		// Alt+F4, Ctrl+N, Ctrl+O and Escape are each kept from the control and posted to the
		// browser's window, with the virtual key as wParam.
		assertEquals(List.of((long) OS.VK_F4, (long) 'N', (long) 'O', (long) OS.VK_ESCAPE), postedToBrowser(from));

		Menu bar = new Menu(shell, SWT.BAR);
		shell.setMenuBar(bar);
		MenuItem file = new MenuItem(bar, SWT.CASCADE);
		file.setMenu(new Menu(shell, SWT.DROP_DOWN));
		MenuItem save = new MenuItem(file.getMenu(), SWT.PUSH);
		// Ctrl+S matches MOD1 | 'S', so one press fires exactly one Selection.
		save.setAccelerator(SWT.MOD1 | 'S');
		List<Event> saves = new ArrayList<Event>();
		save.addListener(SWT.Selection, saves::add);
		assertFalse(user.pressKey('S', OS.VK_CONTROL));
		assertEquals(1, saves.size());

		List<IEMSG> seen = new ArrayList<IEMSG>();
		// add always returns true, so the listener's result equals wParam == VK_F7. F7 is kept
		// (pressKey false) and F8 goes on (true), yet both are recorded.
		browser.setTranslateAcceleratorListener(msg -> seen.add(msg) && msg.wParam == VK_F7);
		assertFalse(user.pressKey(VK_F7));
		assertTrue(user.pressKey(VK_F8));
		assertEquals(List.of((long) VK_F7, (long) VK_F8), seen.stream().map(m -> m.wParam).collect(Collectors.toList()));
		// The message carries the control's own window handle.
		assertEquals(user.hwnd, seen.get(0).hwnd);
	}

	@Test
	public void vetoedCopyIsConsumedAndDeadKeyLeftToTheControl() throws Exception {
		load("<p>keys</p>");
		SiteCalls user = control().calls;
		// Only 'c' is vetoed, and a vetoed key is kept from the control.
		browser.addListener(SWT.KeyDown, e -> e.doit = e.keyCode != 'c');
		assertFalse(user.pressKey('C', OS.VK_CONTROL));
		assertTrue(user.pressKey('V', OS.VK_CONTROL));
		// Only the Ctrl+V press reached the control's handling.
		assertEquals(List.of((int) 'V'), user.keysHandled);

		// Makes VK_OEM_7 a dead key producing the apostrophe.
		Keys.setDeadKey(VK_OEM_7, '\'');
		int from = Win.posted().size();
		browser.addListener(SWT.KeyDown, keyDowns::add);
		assertFalse(user.pressKey(VK_OEM_7));
		// The dead key is reposted to the control's window as WM_DEADCHAR with the character and
		// 1. The empty keyDowns shows no KeyDown was raised for it.
		assertEquals(List.of(new Win.Message(user.hwnd, Keys.WM_DEADCHAR, '\'', 1)), Win.posted().subList(from, Win.posted().size()));
		assertEquals(List.of(), keyDowns);
	}
}
