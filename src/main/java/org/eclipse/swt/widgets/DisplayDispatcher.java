/*
 * filterMessage builds an SWT accelerator from the virtual-key code and the current modifier
 * states, then find walks the menu tree depth first for an enabled item with that value. Only
 * letters, digits and F1 to F12 are considered.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;

/**
 * Gives a key message that the web control did not take to the display's own key handling: the
 * accelerators of the active shell's menu bar.
 */
public class DisplayDispatcher {
	/**
	 * Returns true when the message was a key press that selected an enabled menu item of the
	 * active shell by its accelerator.
	 */
	public static boolean filterMessage(Display display, MSG msg) {
		if (msg.message != OS.WM_KEYDOWN && msg.message != OS.WM_SYSKEYDOWN) return false;
		Shell shell = display.getActiveShell();
		if (shell == null || shell.getMenuBar() == null) return false;
		int key = (int) msg.wParam;
		// Virtual-key codes for letters are the uppercase characters, so 'S' is lowered to 's'. F1
		// to F12 map onto SWT.F1 onwards, digits stay as they are, and any other key is left
		// unhandled.
		if (key >= 'A' && key <= 'Z') key = Character.toLowerCase((char) key);
		else if (key >= OS.VK_F1 && key < OS.VK_F1 + 12) key = SWT.F1 + key - OS.VK_F1;
		else if (key < '0' || key > '9') return false;
		int accelerator = key;
		// A negative GetKeyState means the key is down; for example, Ctrl+S gives 's' | SWT.CTRL.
		if (OS.GetKeyState(OS.VK_CONTROL) < 0) accelerator |= SWT.CTRL;
		if (OS.GetKeyState(OS.VK_SHIFT) < 0) accelerator |= SWT.SHIFT;
		if (OS.GetKeyState(OS.VK_MENU) < 0) accelerator |= SWT.ALT;
		MenuItem item = find(shell.getMenuBar(), accelerator);
		if (item == null) return false;
		item.notifyListeners(SWT.Selection, new Event());
		return true;
	}

	private static MenuItem find(Menu menu, int accelerator) {
		for (MenuItem item : menu.getItems()) {
			// Skipping a disabled item also skips its submenu, so nothing below it can match.
			if (!item.isEnabled()) continue;
			int stored = item.getAccelerator();
			int storedKey = stored & SWT.KEY_MASK;
			// An accelerator stored with an uppercase letter, such as SWT.CTRL | 'S', is lowered
			// so it matches the lowered key.
			if (storedKey >= 'A' && storedKey <= 'Z') stored = (stored & ~SWT.KEY_MASK) | Character.toLowerCase((char) storedKey);
			if (stored == accelerator) return item;
			if (item.getMenu() != null) {
				MenuItem found = find(item.getMenu(), accelerator);
				if (found != null) return found;
			}
		}
		return null;
	}
}
