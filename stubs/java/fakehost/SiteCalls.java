package fakehost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.htmlunit.ScriptException;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.javascript.SilentJavaScriptErrorListener;

/**
 * Stand-in for the calls the web control makes into its client site, at the moments the control
 * makes them, honouring what the site answers: the security manager service (MapUrlToZone,
 * ProcessUrlAction) before a page's scripts, applets and ActiveX objects run; the command target
 * on a script error (OLECMDID_SHOWSCRIPTERROR); the ambient download-control property, re-read
 * when the site says it changed; IDocHostUIHandler for the user's keys (TranslateAccelerator),
 * right-clicks (ShowContextMenu) and each page's drop target (GetDropTarget). The control has no
 * window here: a run gives the user's input through the public methods.
 */
public final class SiteCalls {
	static final String ISERVICEPROVIDER = "{6D5140C1-7436-11CE-8034-00AA006009FA}";
	static final String IDOCHOSTUIHANDLER = "{BD3F23C0-D43E-11CF-893B-00AA00BDCE1A}";
	static final String IOLECOMMANDTARGET = "{B722BCCB-4E68-101B-A2BC-00AA00404770}";
	static final String CGID_DOCHOSTCOMMANDHANDLER = "{F38BC242-B950-11D1-8918-00C04FC2C836}";
	static final String IDROPTARGET = "{00000122-0000-0000-C000-000000000046}";
	static final String IDATAOBJECT = "{0000010E-0000-0000-C000-000000000046}";
	static final int INET_E_DEFAULT_ACTION = 0x800C0011;
	static final int OLECMDID_SHOWSCRIPTERROR = 40;
	public static final int DISPID_AMBIENT_DLCONTROL = -5512;
	public static final int DLCTL_NO_SCRIPTS = 0x80, DLCTL_NO_JAVA = 0x100, DLCTL_NO_RUNACTIVEXCTLS = 0x200;
	public static final int URLACTION_ACTIVEX_RUN = 0x1200, URLACTION_SCRIPT_RUN = 0x1400, URLACTION_HTML_JAVA_RUN = 0x1605;
	public static final int WM_KEYDOWN = 0x100, WM_SYSKEYDOWN = 0x104, WM_COMMAND = 0x111, VK_MENU = 0x12;
	public static final int CONTEXT_MENU_DEFAULT = 0, CONTEXT_MENU_IMAGE = 1, CONTEXT_MENU_ANCHOR = 5;

	/** The control's own drop target: it takes what is dropped as text. */
	static final Com.Type DROP_TARGET = new Com.Type("drop target", null).iid(IDROPTARGET)
			.on(IDROPTARGET, 3, c -> c.out(4, 1))
			.on(IDROPTARGET, 4, c -> c.out(3, 1))
			.on(IDROPTARGET, 5, c -> Com.S_OK)
			.on(IDROPTARGET, 6, c -> {
				// The own target takes the text straight from the dropped object without calling
				// IDataObject::GetData, so only objects made by dragAndDrop can be dropped on it,
				// unlike a real drop target, which reads the data's formats.
				c.<SiteCalls>self().dropped.add(((DataObject) Com.target(c.ptr(0))).text);
				return c.out(4, 1);
			});
	/** Data the user drags; nothing here reads its formats. */
	static final Com.Type DATA_OBJECT = new Com.Type("data object", null).iid(IDATAOBJECT);

	record DataObject(String text) {
	}

	static void register() {
		InternetSecurity.register();
		WebControl.TYPE.iid(IOLECOMMANDTARGET)
			.on(WebControl.IOLECONTROL, 5, c -> c.<WebControl>self().calls.ambientChanged(c.i(0)))
			.on(WebControl.IOLEWINDOW, 3, c -> c.out(0, c.<WebControl>self().calls.hwnd));
	}

	private final WebControl control;
	/** The control's window. */
	public final long hwnd = Memory.alloc(8);
	/** The download-control flags last read from the site. */
	private int ambientFlags;
	/** The zone of each URL the control loaded, as the site's security manager mapped it. */
	public final Map<String, Integer> zones = new HashMap<>();
	/** The applets (by tag) and ActiveX objects (by class id) that the control let run. */
	public final List<String> objectsRun = new ArrayList<>();
	/** The script-error dialogs the control showed itself. */
	public int scriptErrorDialogs;
	/** The keys (virtual key codes) that the site left to the control, which handled them. */
	public final List<Integer> keysHandled = new ArrayList<>();
	/** The texts dropped on the control's own drop target. */
	public final List<String> dropped = new ArrayList<>();
	private long ownDropTarget;
	/** The drop target the control registered for the page: the site's, or its own. */
	private long dropTarget;
	/** The context menus the control showed itself, when the site left the menu to it. */
	public int ownMenus;
	/** The URLs the control downloaded itself, when the site offered no download manager. */
	public final List<String> ownDownloads = new ArrayList<>();
	private DomElement menuElement;

	SiteCalls(WebControl control) {
		this.control = control;
		control.client.setJavaScriptErrorListener(new SilentJavaScriptErrorListener() {
			public void scriptException(HtmlPage page, ScriptException e) {
				if (!continueAfterScriptError()) page.getWebClient().getOptions().setJavaScriptEnabled(false);
			}
		});
		Win.setWindow(hwnd, this::message);
	}

	/** The site's interface for an IID (with a reference), or 0. */
	private long site(String iid) {
		long site = control.clientSite();
		return site == 0 ? 0 : Com.query(site, iid);
	}

	/** A service of the site (IServiceProvider.QueryService), with a reference, or 0. */
	private long service(String iid) {
		return Downloads.service(control.clientSite(), iid);
	}

	/** The zone of a URL: the site's security manager, else the host's own. */
	int zone(String url) {
		long manager = service(InternetSecurity.IINTERNETSECURITYMANAGER);
		long u = Data.toBSTR(url), z = Memory.alloc(4);
		int hr = manager == 0 ? INET_E_DEFAULT_ACTION : Com.call(5, manager, u, z, 0);
		int zone = hr == Com.S_OK ? Memory.getInt(z) : InternetSecurity.zoneOf(url);
		if (manager != 0) Com.release(manager);
		Data.freeBSTR(u);
		Memory.free(z);
		zones.put(url, zone);
		return zone;
	}

	/**
	 * Whether an action may run on a URL: the policy the site's ProcessUrlAction writes, or, when
	 * it asks for the default action, the default of the URL's zone.
	 */
	boolean allowed(String url, int action, String context) {
		long manager = service(InternetSecurity.IINTERNETSECURITYMANAGER);
		long u = Data.toBSTR(url), policy = Memory.alloc(4), g = context == null ? 0 : Data.allocGUID(context);
		int hr = manager == 0 ? INET_E_DEFAULT_ACTION
				: Com.call(7, manager, u, action, policy, 4, g, g == 0 ? 0 : 16, 0, 0);
		boolean allow = (hr == Com.S_OK || hr == Com.S_FALSE) ? Memory.getInt(policy) == 0
				: InternetSecurity.defaultAllows(zone(url), action);
		if (manager != 0) Com.release(manager);
		Data.freeBSTR(u);
		Memory.free(policy);
		if (g != 0) Memory.free(g);
		return allow;
	}

	/** Before a page loads: whether its scripts run (the ambient flags, then the policy). */
	boolean scriptsAllowed(String url) {
		zone(url);
		// Of the download-control flags, this stub honours only DLCTL_NO_SCRIPTS, DLCTL_NO_JAVA
		// and DLCTL_NO_RUNACTIVEXCTLS; the others, such as DLCTL_SILENT or DLCTL_NO_FRAMEDOWNLOAD,
		// change nothing here, unlike in the real control.
		return (ambientFlags & DLCTL_NO_SCRIPTS) == 0 && allowed(url, URLACTION_SCRIPT_RUN, null);
	}

	/** After a page loads: its applets and ActiveX objects run as the flags and policies allow. */
	void runObjects(HtmlPage page) {
		String url = page.getUrl().toExternalForm();
		for (DomElement e : page.getElementsByTagName("applet")) {
			if ((ambientFlags & DLCTL_NO_JAVA) == 0 && allowed(url, URLACTION_HTML_JAVA_RUN, null)) objectsRun.add(e.getTagName());
		}
		for (DomElement e : page.getElementsByTagName("object")) {
			String id = e.getAttribute("classid");
			if (!id.regionMatches(true, 0, "clsid:", 0, 6)) continue;
			String clsid = "{" + id.substring(6).toUpperCase() + "}";
			if ((ambientFlags & DLCTL_NO_RUNACTIVEXCTLS) == 0 && allowed(url, URLACTION_ACTIVEX_RUN, clsid)) objectsRun.add(clsid);
		}
	}

	/** A script error: the site's command target answers; true when the page's later scripts run on. */
	boolean continueAfterScriptError() {
		long target = site(IOLECOMMANDTARGET);
		int hr = Com.E_NOTIMPL;
		Object out = null;
		if (target != 0) {
			long g = Data.allocGUID(CGID_DOCHOSTCOMMANDHANDLER), v = Memory.alloc(Data.VARIANT_SIZE);
			// pvaIn is passed as null here, whereas the real control passes the page's document in
			// pvaIn so that the host can read the error from it.
			hr = Com.call(4, target, g, OLECMDID_SHOWSCRIPTERROR, 0, 0, v);
			out = Data.readVariant(v);
			Data.clearVariant(v);
			Memory.free(v);
			Memory.free(g);
			Com.release(target);
		}
		if (hr == Com.S_OK) return Boolean.TRUE.equals(out);
		// not handled: the control shows its own dialog and stops the page's scripts
		scriptErrorDialogs++;
		return false;
	}

	/** IOleControl.OnAmbientPropertyChange: the control re-reads the property from the site. */
	int ambientChanged(int dispId) {
		if (dispId != DISPID_AMBIENT_DLCONTROL && dispId != -1) return Com.S_OK;
		long dispatch = site(Com.IDISPATCH);
		if (dispatch == 0) return Com.S_OK;
		long iidNull = Memory.alloc(16), params = Memory.alloc(24), result = Memory.alloc(Data.VARIANT_SIZE);
		if (Com.call(6, dispatch, DISPID_AMBIENT_DLCONTROL, iidNull, 0, Automation.DISPATCH_PROPERTYGET, params, result, 0, 0) == Com.S_OK
				&& Data.readVariant(result) instanceof Number) {
			ambientFlags = ((Number) Data.readVariant(result)).intValue();
		}
		Data.clearVariant(result);
		Memory.free(result);
		Memory.free(params);
		Memory.free(iidNull);
		Com.release(dispatch);
		return Com.S_OK;
	}

	/**
	 * The user presses a key in the control while holding the modifier keys given (VK_CONTROL,
	 * VK_MENU, VK_SHIFT): the site's TranslateAccelerator sees the message first. Returns true
	 * when the site left the key to the control, which then handled it.
	 */
	public boolean pressKey(int vk, int... modifiers) {
		boolean alt = false;
		for (int m : modifiers) {
			Win.setKeyDown(m, true);
			alt |= m == VK_MENU;
		}
		long msg = Memory.alloc(48), handler = site(IDOCHOSTUIHANDLER);
		try {
			Memory.putLong(msg, hwnd);
			Memory.putInt(msg + 8, alt ? WM_SYSKEYDOWN : WM_KEYDOWN);
			Memory.putLong(msg + 16, vk);
			// Besides a repeat count of 1 and, with Alt, the context bit, lParam carries no scan
			// code here, unlike a real keyboard message; no WM_KEYUP or WM_CHAR follows the
			// key-down either.
			Memory.putLong(msg + 24, 1 | (alt ? 1 << 29 : 0));
			Memory.putInt(msg + 32, (int) System.currentTimeMillis());
			int hr = handler == 0 ? Com.S_FALSE : Com.call(12, handler, msg, 0L, 0);
			if (hr != Com.S_OK) keysHandled.add(vk);
			return hr != Com.S_OK;
		} finally {
			if (handler != 0) Com.release(handler);
			Memory.free(msg);
			for (int m : modifiers) Win.setKeyDown(m, false);
		}
	}

	/**
	 * The control registers its drop target for a new page: it asks the site for one
	 * (GetDropTarget, offering its own) and takes the drags on the target it got.
	 */
	void registerDropTarget() {
		long handler = site(IDOCHOSTUIHANDLER);
		if (ownDropTarget == 0) ownDropTarget = Com.ptr(DROP_TARGET, this, IDROPTARGET);
		long out = Memory.alloc(8);
		dropTarget = handler != 0 && Com.call(14, handler, ownDropTarget, out) == Com.S_OK && Memory.getLong(out) != 0
				? Memory.getLong(out) : ownDropTarget;
		if (handler != 0) Com.release(handler);
		Memory.free(out);
	}

	/**
	 * The user drags text over the page and drops it at (x, y): DragEnter, DragOver and Drop on
	 * the drop target the control registered for the page. Returns the effect of the drop.
	 */
	public int dragAndDrop(String text, int x, int y) {
		long effect = Memory.alloc(4);
		long data = Com.ptr(DATA_OBJECT, new DataObject(text), IDATAOBJECT);
		Memory.putInt(effect, 1); // DROPEFFECT_COPY
		Com.call(3, dropTarget, data, 0, x, y, effect);
		Com.call(4, dropTarget, 0, x, y, effect);
		// DragLeave is never called, and grfKeyState is 0, so no mouse button is reported held,
		// unlike in a real drag.
		Com.call(6, dropTarget, data, 0, x, y, effect);
		int result = Memory.getInt(effect);
		Com.release(data);
		Memory.free(effect);
		return result;
	}

	/**
	 * The user right-clicks the element of this id at (x, y), and picks this item if a menu with
	 * it shows (0: none): the site's ShowContextMenu is asked first. Returns true when the site
	 * left the menu to the control, which showed its own.
	 */
	public boolean rightClick(String id, int x, int y, int pick) {
		DomElement element = ((HtmlPage) control.client.getCurrentWindow().getEnclosedPage()).getElementById(id);
		String tag = element.getTagName();
		// Only images and links with an href get their own context here; the real control also
		// reports CONTEXT_MENU_CONTROL, CONTEXT_MENU_TABLE and CONTEXT_MENU_TEXTSELECT.
		int context = tag.equals("img") ? CONTEXT_MENU_IMAGE
				: tag.equals("a") && element.hasAttribute("href") ? CONTEXT_MENU_ANCHOR : CONTEXT_MENU_DEFAULT;
		long handler = site(IDOCHOSTUIHANDLER), point = Memory.alloc(8);
		long target = Com.ptr(WebControl.TYPE, control, IOLECOMMANDTARGET), dispatch = Mshtml.ptr(element, Com.IDISPATCH);
		Memory.putInt(point, x);
		Memory.putInt(point + 4, y);
		menuElement = element;
		Menus.pick = pick;
		int hr = handler == 0 ? Com.S_FALSE : Com.call(3, handler, context, point, target, dispatch);
		if (hr != Com.S_OK) ownMenus++;
		menuElement = null;
		Menus.pick = 0;
		if (handler != 0) Com.release(handler);
		Com.release(target);
		Com.release(dispatch);
		Memory.free(point);
		return hr != Com.S_OK;
	}

	/** A message to the control's window: "save target" of a menu downloads the element's link or image. */
	private long message(int message, long wParam, long lParam) {
		if (message != WM_COMMAND || wParam != Menus.IDM_SAVETARGET || menuElement == null) return 0;
		String link = menuElement.getAttribute(menuElement.getTagName().equals("img") ? "src" : "href");
		try {
			// Save target downloads at once here, with no save dialog, unlike Save Target As in
			// the real control.
			download(((HtmlPage) menuElement.getPage()).getFullyQualifiedUrl(link).toExternalForm());
		} catch (java.net.MalformedURLException e) {
			return 0;
		}
		return 0;
	}

	/** Downloads a URL: through the site's download manager when it offers one, else the control itself. */
	void download(String url) {
		if (!control.download(url)) ownDownloads.add(url);
	}

	/** The client site is gone: the control lets go of its own drop target. */
	void detach() {
		Win.setWindow(hwnd, null);
		if (ownDropTarget != 0) Com.release(ownDropTarget);
		ownDropTarget = dropTarget = 0;
	}
}
