package fakehost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's menus: the web control's resource module (SHDOCLC.DLL) with its
 * context-menu resource (one submenu per context: 0 default, 1 image, 5 anchor), LoadMenu,
 * GetSubMenu, and TrackPopupMenu, which shows a menu and returns the item the user picks (given
 * by the run before the right-click) when the menu has it.
 */
public final class Menus {
	public static final int IDM_ADDFAVORITES = 0x8D5, IDM_SAVETARGET = 0x8DC, IDM_PRINTTARGET = 0x8E1;
	static final String MODULE = "SHDOCLC.DLL";
	static final int IDR_BROWSER_CONTEXT_MENU = 0x6041;
	private static final List<List<Integer>> CONTEXT_MENU = List.of(List.of(IDM_ADDFAVORITES),
			List.of(IDM_SAVETARGET, IDM_PRINTTARGET), List.of(), List.of(), List.of(),
			List.of(IDM_SAVETARGET, IDM_PRINTTARGET, IDM_ADDFAVORITES));

	/** A menu shown: its items, where, and for which window. */
	public record Shown(List<Integer> items, int x, int y, long hwnd) {
	}

	private static long module;
	private static final Map<Long, Object> menus = new HashMap<>();
	/** The menus shown so far, in order. */
	public static final List<Shown> shown = new ArrayList<>();
	/** The item the user will pick in the next menu shown; 0 dismisses it. */
	static int pick;

	private Menus() {
	}

	/** GetModuleHandle: the web control's resource module, or 0 for any other. */
	public static synchronized long module(String name) {
		if (!MODULE.equalsIgnoreCase(name)) return 0;
		if (module == 0) module = Memory.alloc(8);
		return module;
	}

	private static synchronized long handle(Object menu) {
		long h = Memory.alloc(8);
		menus.put(h, menu);
		return h;
	}

	public static synchronized long load(long hInstance, int id) {
		return hInstance != 0 && hInstance == module && id == IDR_BROWSER_CONTEXT_MENU ? handle(CONTEXT_MENU) : 0;
	}

	public static synchronized long subMenu(long hMenu, int pos) {
		Object menu = menus.get(hMenu);
		if (!(menu instanceof List<?> list) || pos < 0 || pos >= list.size() || !(list.get(pos) instanceof List)) return 0;
		return handle(list.get(pos));
	}

	/** Shows a menu of items; with TPM_RETURNCMD (0x100) returns the item the user picks, else 0. */
	@SuppressWarnings("unchecked")
	public static synchronized int track(long hMenu, int flags, int x, int y, long hwnd) {
		Object menu = menus.get(hMenu);
		if (!(menu instanceof List)) return 0;
		List<Integer> items = (List<Integer>) menu;
		shown.add(new Shown(items, x, y, hwnd));
		int picked = pick;
		pick = 0;
		// Without TPM_RETURNCMD this gives 0 and sends no WM_COMMAND, whereas TrackPopupMenu then
		// returns nonzero on success and sends the picked item's WM_COMMAND to the owner window.
		return (flags & 0x100) != 0 && items.contains(picked) ? picked : 0;
	}
}
