package fakehost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.WebWindow;
import org.htmlunit.WebWindowEvent;
import org.htmlunit.WebWindowListener;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.util.UrlUtils;

/**
 * Stand-in for the web control ("Shell.Explorer"): it answers automation by name (Navigate,
 * Document, LocationURL...), loads pages with HtmlUnit, and fires the control's events
 * (BeforeNavigate2, NavigateComplete2, DocumentComplete, TitleChange) to its site on the UI thread,
 * asynchronously as the real control does, for its own navigations and for those the page makes
 * (a link, a form, a script). A frame's completion comes before the top page's.
 * An attachment goes to the site's download manager (Downloads), its body unread, and the page stays.
 */
public class WebControl implements Control, Automation {
	public static final String IWEBBROWSER2 = "{D30C1661-CDAF-11D0-8A3E-00C04FC9E26E}";
	public static final String IWEBBROWSER = "{EAB22AC1-30C1-11CF-A7EB-0000C05BAE0B}";
	public static final String IOLEOBJECT = "{00000112-0000-0000-C000-000000000046}";
	public static final String IOLECONTROL = "{B196B288-BAB4-101A-B69C-00AA00341D07}";
	public static final String IOLEWINDOW = "{00000114-0000-0000-C000-000000000046}";

	public static final int BEFORENAVIGATE2 = 250, NAVIGATECOMPLETE2 = 252, DOCUMENTCOMPLETE = 259, TITLECHANGE = 113;

	/** The member names of IWebBrowser2 that the code calls, with their public DISPIDs. */
	static final Map<String, Integer> MEMBERS = new HashMap<>();
	static {
		String[] names = {"GoBack", "GoForward", "GoHome", "Navigate", "Refresh2", "Stop", "Document", "LocationName", "LocationURL", "Busy", "ReadyState", "Refresh"};
		int[] ids = {100, 101, 102, 104, 105, 106, 203, 210, 211, 212, -525, -550};
		for (int i = 0; i < names.length; i++) MEMBERS.put(names[i].toUpperCase(), ids[i]);
	}

	/** The control: IWebBrowser2 on the top window, and the OLE interfaces its site uses. */
	public static final Com.Type TYPE = new Com.Type("web control", null).iid(Com.IDISPATCH, IWEBBROWSER2, IWEBBROWSER, IOLEOBJECT, IOLECONTROL, IOLEWINDOW);
	/** The IWebBrowser2 of a frame. */
	public static final Com.Type FRAME = new Com.Type("frame browser", null).iid(Com.IDISPATCH, IWEBBROWSER2, IWEBBROWSER);

	private static final Logger logger = Logger.getLogger(WebControl.class.getName());

	/** Registers the control's ProgID. */
	static void register() {
		Classes.register("Shell.Explorer", iid -> Com.ptr(TYPE, new WebControl(), iid));
	}

	static {
		TYPE.on(IOLEOBJECT, 3, c -> c.<WebControl>self().setClientSite(c.ptr(0)))
			.on(IOLEOBJECT, 5, c -> Com.S_OK)
			.on(IOLEOBJECT, 11, c -> Com.S_OK);
		SiteCalls.register();
		TravelLog.register();
	}

	/** The controls that have a site, for the page engine's calls that navigate a window. */
	private static final List<WebControl> controls = new ArrayList<>();

	final WebClient client = Internet.newClient();
	/** The control's top window (a window the page opens is not the control's). */
	private final WebWindow top = client.getCurrentWindow();
	/** The calls this control makes into its site, and the user's input to it. */
	public final SiteCalls calls = new SiteCalls(this);
	long clientSite;
	Display display;
	private BiConsumer<Integer, Object[]> sink;
	/** The frame browsers of the current page; the control holds a reference on each. */
	private final List<Long> frames = new ArrayList<>();
	/** The title of each URL visited, as the travel log reports it. */
	final Map<String, String> titles = new HashMap<>();
	/** Whether load() is changing the top window's page, so that the change fires no events of its own. */
	private boolean loading;

	/** A frame's IWebBrowser2. */
	static final class FrameBrowser implements Automation {
		final WebWindow window;

		FrameBrowser(WebWindow window) {
			this.window = window;
		}

		public int dispId(String name) {
			return WebControl.dispIdOf(name);
		}

		public Object invoke(int dispId, int flags, Object[] args) {
			return property(window, dispId);
		}
	}

	WebControl() {
		client.setWebConnection(new Downloads.Navigation(client));
		client.setAttachmentHandler(new Downloads.Handler(this));
		client.addWebWindowListener(new WebWindowListener() {
			public void webWindowOpened(WebWindowEvent e) {
			}

			public void webWindowContentChanged(WebWindowEvent e) {
				changed(e.getWebWindow(), e.getNewPage());
			}

			public void webWindowClosed(WebWindowEvent e) {
			}
		});
	}

	/** A new page in a window: one the page loaded itself into the top window gets the events of a navigation. */
	private void changed(WebWindow window, Page page) {
		if (loading || page == null || window != top || display == null || display.isDisposed()) return;
		go(page.getUrl().toExternalForm(), () -> page);
	}

	/** Hands a download (an attachment) to the site's download manager; true when it took it. */
	boolean download(String url) {
		return Downloads.toDownloadManager(clientSite, url);
	}

	public void setEventSink(Display display, BiConsumer<Integer, Object[]> sink) {
		this.display = display;
		this.sink = sink;
	}

	private int setClientSite(long site) {
		if (clientSite != 0) Com.release(clientSite);
		clientSite = site;
		if (site != 0) {
			Com.addRef(site);
			synchronized (controls) {
				if (!controls.contains(this)) controls.add(this);
			}
		} else {
			calls.detach();
			synchronized (controls) {
				controls.remove(this);
			}
			releaseFrames();
			client.close();
		}
		return Com.S_OK;
	}

	long clientSite() {
		return clientSite;
	}

	/** The pointer of the control's own IDispatch, without a new reference. */
	private long self() {
		long p = Com.ptr(TYPE, this, Com.IDISPATCH);
		Com.release(p);
		return p;
	}

	static int dispIdOf(String name) {
		Integer id = MEMBERS.get(name.toUpperCase());
		return id == null ? -1 : id;
	}

	public int dispId(String name) {
		return dispIdOf(name);
	}

	public Object invoke(int dispId, int flags, Object[] args) {
		switch (dispId) {
			case 104:
				// Only the URL argument is read; the flags, target frame, post data and headers
				// that the real Navigate honours are ignored.
				navigate(String.valueOf(args[0]));
				return null;
			// Stop does nothing here, and a load already queued still runs, unlike in the real
			// control, which cancels the pending navigation.
			case 106:
				return null;
			// GoBack, GoForward, GoHome, Refresh and Refresh2 have DISPIDs in MEMBERS but land
			// here, where property() throws, whereas the real control navigates or reloads for
			// them.
			default:
				return property(client.getCurrentWindow(), dispId);
		}
	}

	/** A property of a window's browser: Document, LocationURL, LocationName, Busy, ReadyState. */
	static Object property(WebWindow window, int dispId) {
		Page page = window.getEnclosedPage();
		switch (dispId) {
			case 203:
				if (!(page instanceof HtmlPage)) return null;
				return new Data.Unknown(Com.ptr(Mshtml.DOCUMENT, page, Com.IDISPATCH), true);
			case 211:
				return page == null ? "" : page.getUrl().toExternalForm();
			case 210:
				return page instanceof HtmlPage ? ((HtmlPage) page).getTitleText() : "";
			// Busy is always false and ReadyState always complete, even while a load is queued,
			// unlike in the real control, which reports its loading states.
			case 212:
				return false;
			case -525:
				return 4; // READYSTATE_COMPLETE
			default:
				throw new IllegalArgumentException("no member " + dispId);
		}
	}

	/** Navigates the top window; the events follow on the UI thread. */
	public void navigate(String url) {
		go(url, () -> {
			Page shown = client.getCurrentWindow().getEnclosedPage();
			Page page = client.getPage(client.getCurrentWindow(), new WebRequest(UrlUtils.toUrlUnsafe(url)));
			return page == shown ? null : page; // a download: the page stays
		});
	}

	/** Runs a step that changes the top window's page (a visit, a travel in its history; null: none); the events follow. */
	void go(String url, Callable<Page> step) {
		display.asyncExec(() -> load(url, step));
	}

	/** Travels by an offset in the top window's history, as the control's travel log does. */
	void travel(int offset) {
		org.htmlunit.History history = client.getCurrentWindow().getHistory();
		go(history.getUrl(history.getIndex() + offset).toExternalForm(), () -> {
			history.go(offset);
			return client.getCurrentWindow().getEnclosedPage();
		});
	}

	/** The control whose top window is this window, or null. */
	static WebControl of(WebWindow window) {
		synchronized (controls) {
			for (WebControl c : controls) if (c.client.getCurrentWindow() == window) return c;
		}
		return null;
	}

	private void fire(int id, Object... args) {
		if (sink != null && clientSite != 0) sink.accept(id, args);
	}

	private void load(String url, Callable<Page> step) {
		if (clientSite == 0) return;
		// Cancel is passed as a plain false and never read back, so a sink cannot cancel the
		// navigation, unlike with the real BeforeNavigate2.
		fire(BEFORENAVIGATE2, new Data.Unknown(self(), true), url, 0, "", null, "", false);
		Page page;
		try {
			client.getOptions().setJavaScriptEnabled(calls.scriptsAllowed(url));
			loading = true;
			page = step.call();
			if (page == null) return;
		} catch (Exception e) {
			logger.log(Level.WARNING, "navigation to " + url + " failed", e);
			return;
		} finally {
			loading = false;
		}
		if (clientSite == 0) return;
		releaseFrames();
		fire(NAVIGATECOMPLETE2, new Data.Unknown(self(), true), url);
		calls.registerDropTarget();
		if (page instanceof HtmlPage) {
			HtmlPage html = (HtmlPage) page;
			calls.runObjects(html);
			List<WebWindow> windows = Mshtml.frames(html);
			for (WebWindow w : windows) {
				long p = Com.ptr(FRAME, new FrameBrowser(w), Com.IDISPATCH);
				frames.add(p);
				Page framePage = w.getEnclosedPage();
				// Frames get only DocumentComplete here; the real control also fires
				// BeforeNavigate2 and NavigateComplete2 for each frame.
				fire(DOCUMENTCOMPLETE, new Data.Unknown(p, true), framePage == null ? "" : framePage.getUrl().toExternalForm());
			}
			titles.put(page.getUrl().toExternalForm(), html.getTitleText());
			fire(TITLECHANGE, html.getTitleText());
		}
		fire(DOCUMENTCOMPLETE, new Data.Unknown(self(), true), page.getUrl().toExternalForm());
	}

	private void releaseFrames() {
		for (long p : frames) Com.release(p);
		frames.clear();
	}
}
