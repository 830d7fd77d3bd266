package fakehost;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the host's keyboard translation: the accelerator table of a shell's menu bar (what
 * SWT_GETACCEL answers: here the shell's own handle) and TranslateAccelerator, which selects the
 * menu item whose accelerator the key makes, as the WM_COMMAND it sends would; the dead keys of
 * the keyboard layout, which a run sets; and TranslateMessage, which posts a key's character
 * message to the key's window.
 */
public final class Keys {
	public static final int WM_CHAR = 0x102, WM_DEADCHAR = 0x103, WM_SYSCHAR = 0x106;
	private static final Map<Integer, Character> deadKeys = new HashMap<>();

	private Keys() {
	}

	/** Makes a virtual key a dead key of the layout, giving this accent. */
	public static synchronized void setDeadKey(int vk, char accent) {
		deadKeys.put(vk, accent);
	}

	/** The accent of a dead key, or 0. */
	public static synchronized int deadKey(int vk) {
		Character c = deadKeys.get(vk);
		return c == null ? 0 : c;
	}

	private static Shell shell(long hwnd) {
		Display display = Display.getCurrent();
		if (display == null) return null;
		for (Shell shell : display.getShells()) {
			if (shell.handle == hwnd) return shell;
		}
		return null;
	}

	/** SWT_GETACCEL: a shell with a menu bar answers its table, any other window 0. */
	public static long accelerators(long hwnd) {
		Shell shell = shell(hwnd);
		return shell != null && shell.getMenuBar() != null ? hwnd : 0;
	}

	/** Selects the enabled menu item of the table's shell that the key (with the keys held) makes; 1 if one was. */
	public static int translateAccelerator(long hwnd, long table, MSG msg) {
		Shell shell = shell(table);
		if (shell == null || shell.getMenuBar() == null || (msg.message != OS.WM_KEYDOWN && msg.message != OS.WM_SYSKEYDOWN)) return 0;
		int modifiers = (Win.keyState(OS.VK_CONTROL) < 0 ? SWT.CTRL : 0) | (Win.keyState(OS.VK_SHIFT) < 0 ? SWT.SHIFT : 0)
				| (Win.keyState(OS.VK_MENU) < 0 ? SWT.ALT : 0);
		MenuItem item = find(shell.getMenuBar(), modifiers, (int) msg.wParam);
		if (item == null) return 0;
		item.notifyListeners(SWT.Selection, new Event());
		return 1;
	}

	private static MenuItem find(Menu menu, int modifiers, int vk) {
		for (MenuItem item : menu.getItems()) {
			int accelerator = item.getAccelerator(), key = accelerator & SWT.KEY_MASK;
			int itemVk = key >= SWT.F1 && key <= SWT.F12 ? OS.VK_F1 + key - SWT.F1 : Character.toUpperCase(key);
			if (item.isEnabled() && accelerator != 0 && (accelerator & SWT.MODIFIER_MASK) == modifiers && itemVk == vk) return item;
			MenuItem found = item.getMenu() == null ? null : find(item.getMenu(), modifiers, vk);
			if (found != null) return found;
		}
		return null;
	}

	/** Posts the character message of a key press (WM_DEADCHAR for a dead key) to the key's window. */
	public static boolean translateMessage(MSG msg) {
		// Key-up messages give false here, unlike TranslateMessage, which returns nonzero for
		// WM_KEYUP and WM_SYSKEYUP as it does for key-downs.
		if (msg.message != OS.WM_KEYDOWN && msg.message != OS.WM_SYSKEYDOWN) return false;
		// The character comes from MapVirtualKey and Shift alone, so Caps Lock and Ctrl don't
		// change it as they do with the real translation, where Ctrl+A gives character 1.
		int dead = deadKey((int) msg.wParam), c = OS.MapVirtualKey((int) msg.wParam, 2);
		if (dead != 0) Win.post(msg.hwnd, WM_DEADCHAR, dead, msg.lParam);
		else if (c != 0) Win.post(msg.hwnd, msg.message == OS.WM_SYSKEYDOWN ? WM_SYSCHAR : WM_CHAR,
				Win.keyState(OS.VK_SHIFT) < 0 ? c : Character.toLowerCase(c), msg.lParam);
		return true;
	}
}
