/*
 * Embeds the web control in an OleFrame and drives it through OLE automation. setUrl calls
 * Navigate, and the control's DocumentComplete comes back through onDocumentComplete, which builds
 * an IEDocumentCompleteEvent and passes it to each listener. setText rides on that path: it loads
 * about:blank and writes the stored HTML into the top document once that load completes. Proxy,
 * credential and cookie calls go to the site when enabledJava2Applet is true, and to COMex
 * otherwise. History calls reach the travel log through the control's service provider, and one
 * chosen entry is held between initIEHistoryEntry and navigate.
 */
package org.eclipse.swt.browser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementFactory;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IDropTarget;
import org.eclipse.swt.internal.ole.win32.IServiceProvider;
import org.eclipse.swt.internal.ole.win32.ITravelLogEntry;
import org.eclipse.swt.internal.ole.win32.ITravelLogStg;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.OleEvent;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.ole.win32.Variant2;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.html.HTMLDocument;

import com.ibm.rcp.dombrowser.sso.BrowserSSOManager;

/**
 * A widget that embeds the web control and hands its caller each loaded page as a W3C DOM,
 * through DocumentCompleteListeners.
 */
public class DOMBrowser extends Composite {
	/**
	 * The package and class names are passed as the source of every Logging.logp call.
	 */
	private static final String _packageName = DOMBrowser.class.getPackage().getName();
	private static final String _clazzName = DOMBrowser.class.getName();

	/** The ProgID of the web control, and of its out-of-process host. */
	static final String PROGID = "Shell.Explorer"; //$NON-NLS-1$
	static final String PROGID_IEOOP = "IEOOP.WebBrowser"; //$NON-NLS-1$
	/** The style bits that WebDOMBrowser adds for the out-of-process host. */
	static final int STYLE_IEOOP = 0x03030000;
	/** The control's DocumentComplete event (DWebBrowserEvents2). */
	static final int DocumentComplete = 259;

	/** True when the browser helper objects of the registry are attached to the control. */
	boolean bBHOSupported = Boolean.getBoolean(_clazzName + ".BHOSupported"); //$NON-NLS-1$
	/** The window of the out-of-process host. */
	int IEOOP_hwnd;
	/** True while setText loads its HTML. */
	boolean isInSetText;

	/**
	 * Static, so one set is shared by every DOMBrowser in the process; each access holds the set's
	 * lock.
	 */
	private static final Set<Integer> ieoopProcessHandleIDs = new HashSet<Integer>();
	private final SecuritySettings securitySettings = new SecuritySettings();
	/**
	 * Listener arrays are replaced and never changed in place, so a loop that took the old array
	 * is unaffected by an add or remove during it. They start empty and are never null.
	 */
	private FileDownloadListener[] fileDownloadListeners = new FileDownloadListener[0];
	private DocumentCompleteListener[] documentCompleteListeners = new DocumentCompleteListener[0];
	/**
	 * Volatile, so a cancel written on one thread is seen by a thread that polls isSSOCancel.
	 */
	private volatile boolean ssoCancel;
	/**
	 * HTML that waits for the about:blank load started by setText; it is cleared once it has been
	 * taken.
	 */
	private String pendingText;
	/**
	 * The history entry taken by initIEHistoryEntry, with a reference that only releaseTLEntry
	 * gives up.
	 */
	private ITravelLogEntry currentTLEntry;
	private final WebControlSite site;
	private final IE ie;
	private SystemProxyHelper proxyHelper;

	public DOMBrowser(Composite parent, int style) {
		// The host bits are stripped, so the Composite never sees them; they serve only to choose
		// the ProgID below.
		super(parent, style & ~STYLE_IEOOP);
		setLayout(new FillLayout());
		OleFrame frame = new OleFrame(this, SWT.NONE);
		// The host is chosen only when all bits of STYLE_IEOOP are present. For example,
		// STYLE_IEOOP | SWT.BORDER picks PROGID_IEOOP, while 0x01000000 alone gives
		// Shell.Explorer.
		site = new WebControlSite(frame, SWT.NONE, (style & STYLE_IEOOP) == STYLE_IEOOP ? PROGID_IEOOP : PROGID, this);
		ie = new IE();
		ie.auto = new OleAutomation(site);
		// Every DocumentComplete, whether for the top page or a frame, goes to onDocumentComplete.
		site.addEventListener(DocumentComplete, this::onDocumentComplete);
		addListener(SWT.Dispose, e -> onDispose());
		// Proxy preferences are followed only while the Eclipse platform runs; otherwise
		// proxyHelper stays null, which onDispose allows for.
		if (Platform.isRunning()) initSysProxy();
	}

	/** Pushes the proxy preferences to the control, now and on each change. */
	private void initSysProxy() {
		proxyHelper = new SystemProxyHelper(this);
		proxyHelper.initSysProxy();
		BrowserProxyInfo info = proxyHelper.getProxyInfo();
		// A null proxy info leaves the control's proxy as it is.
		if (info != null) setProxy(info, true);
		proxyHelper.addSysProxyPreferenceChangeListener();
	}

	IE getIE() {
		return ie;
	}

	public SecuritySettings getSecuritySettings() {
		return securitySettings;
	}

	/**
	 * Applies the settings that act on the whole process: pop-up management follows
	 * SecuritySettings.getEnablePopups.
	 */
	protected void setIEInternetOptions() {
		// Pop-up management is on for every setting except ALLOW. The feature applies to the whole
		// process, so it affects every browser in it.
		COM.CoInternetSetFeatureEnabled(SecuritySettings.FEATURE_WEBOC_POPUPMANAGEMENT, 2,
				securitySettings.getEnablePopups() != SecuritySettings.ALLOW);
	}

	public boolean enabledJava2Applet() {
		return site.enabledJava2Applet();
	}

	/* What the control asks of its site: passed on to it */

	public void setAmbientControlFlags(int flags) {
		site.setAmbientControlFlags(flags);
	}

	public void enableContextMenu(boolean enable) {
		site.enableContextMenu(enable);
	}

	public void setTranslateAcceleratorListener(TranslateAcceleratorListener listener) {
		site.setTranslateAcceleratorListener(listener);
	}

	public void setDropTargetAddress(int dropTargetAddress) {
		site.setDropTargetAddress(dropTargetAddress);
	}

	public IDropTarget getOldDropTarget() {
		return site.getOldDropTarget();
	}

	/** Loads a URL; DocumentCompleteListeners hear when it is done. */
	public boolean setUrl(String url) {
		checkWidget();
		// The DISPID of Navigate is looked up on every call. The returned variant is disposed, and
		// the method returns true whatever the outcome.
		int[] ids = ie.auto.getIDsOfNames(new String[] { "Navigate" }); //$NON-NLS-1$
		Variant result = ie.auto.invoke(ids[0], new Variant[] { new Variant(url) });
		if (result != null) result.dispose();
		return true;
	}

	/** The URL of the page shown. */
	public String getUrl() {
		checkWidget();
		int[] ids = ie.auto.getIDsOfNames(new String[] { "LocationURL" }); //$NON-NLS-1$
		Variant result = ie.auto.getProperty(ids[0]);
		// A missing property and a null string both come back as an empty string.
		if (result == null) return ""; //$NON-NLS-1$
		String url = result.getString();
		result.dispose();
		return url == null ? "" : url; //$NON-NLS-1$
	}

	/**
	 * Shows the HTML text: a blank page is loaded and the text written into its document; the
	 * DocumentComplete of that load is not final.
	 */
	public boolean setText(String html) {
		checkWidget();
		// The flag and the text are set before navigating, so the DocumentComplete for about:blank
		// finds them.
		isInSetText = true;
		pendingText = html;
		return setUrl("about:blank"); //$NON-NLS-1$
	}

	private void onDocumentComplete(OleEvent e) {
		// The first argument is the browser, top or frame, whose document completed; without it
		// the event is dropped.
		IDispatch dispatch = e.arguments[0].getDispatch();
		if (dispatch == null) return;
		IEDocumentCompleteEvent event = new IEDocumentCompleteEvent(this);
		event.display = getDisplay();
		event.widget = this;
		event.webBrowser = new IDispatch(dispatch.getAddress());
		// The top page is told apart from frames by comparing the event's browser address with the
		// automation object's address.
		boolean top = Variant2.getOleAutomationAddress(ie.auto) == dispatch.getAddress();
		// Only the top document receives the setText HTML. pendingText is cleared before the
		// write, so a later completion cannot write the same text again.
		if (top && pendingText != null) {
			String html = pendingText;
			pendingText = null;
			HTMLDocument document = event.getDocument();
			// When the document is null the text is lost, because pendingText has already been
			// cleared.
			if (document != null) {
				document.open();
				document.write(html);
				document.close();
			}
		}
		// Listeners run after the write, so they see the setText content in the document.
		for (DocumentCompleteListener listener : documentCompleteListeners) {
			listener.documentCompleted(event);
		}
		// isInSetText is cleared only after the listeners have run, so it is still true while they
		// handle the blank page's event. A frame event leaves it set, and so does a setText called
		// from a listener.
		if (top && pendingText == null) isInSetText = false;
	}

	public void addDocumentCompleteListener(DocumentCompleteListener listener) {
		checkWidget();
		// Null is refused. Nothing prevents duplicates, so a listener added twice is called twice.
		if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
		documentCompleteListeners = add(documentCompleteListeners, listener);
	}

	public void removeDocumentCompleteListener(DocumentCompleteListener listener) {
		checkWidget();
		// Only the first match is removed; an unknown or null listener yields a copy of the same
		// length.
		documentCompleteListeners = remove(documentCompleteListeners, listener);
	}

	public void addFileDownloadListener(FileDownloadListener listener) {
		checkWidget();
		if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
		fileDownloadListeners = add(fileDownloadListeners, listener);
	}

	public void removeFileDownloadListener(FileDownloadListener listener) {
		checkWidget();
		fileDownloadListeners = remove(fileDownloadListeners, listener);
	}

	/**
	 * Out of process: the host hands its downloads to this browser (its FileDownloadListeners)
	 * from now on. Answers the host's result, or -1.
	 */
	public int enableIEOOPDownloadControl() {
		checkWidget();
		return site.enableIEOOPDownloadControl();
	}

	/** Never null. */
	FileDownloadListener[] getFileDownloadListeners() {
		return fileDownloadListeners;
	}

	private static <T> T[] add(T[] listeners, T listener) {
		// The copy is one slot longer, with the new listener last, so listeners are called in the
		// order they were added.
		T[] newListeners = Arrays.copyOf(listeners, listeners.length + 1);
		newListeners[listeners.length] = listener;
		return newListeners;
	}

	private static <T> T[] remove(T[] listeners, T listener) {
		List<T> list = new ArrayList<T>(Arrays.asList(listeners));
		list.remove(listener);
		// The zero-length copy keeps the runtime component type, so the result is a
		// DocumentCompleteListener[] rather than an Object[].
		return list.toArray(Arrays.copyOf(listeners, 0));
	}

	public JHTMLElementFactory getJHTMLElementFactory() {
		return WeakReferenceManager.getWeakReferenceManager().getJHTMLElementFactory();
	}

	/** Remembers a window of the out-of-process host. */
	void addIEOOPProcessHandleID(int hwnd) {
		synchronized (ieoopProcessHandleIDs) {
			ieoopProcessHandleIDs.add(Integer.valueOf(hwnd));
		}
	}

	private void onDispose() {
		// The preference listener is removed first, so no later proxy change reaches this widget.
		if (proxyHelper != null) proxyHelper.removeSysProxyPreferenceChangeListener();
		site.DeleteHandleMapItem();
		if (site.bhoHelper != null) site.bhoHelper.detachBHO();
		// The held history entry is released; releaseTLEntry does nothing when there is none.
		releaseTLEntry();
		WeakReferenceManager.getWeakReferenceManager().disposeFinalizedCOMObjects(this, true);
		// The automation object is disposed last, after the travel log entry and the swept COM
		// objects.
		ie.auto.dispose();
	}

	/* Proxy, authentication and cookies */

	/**
	 * The proxy the process uses now: null when it can't be read, PROXY_NOPROXY, PROXY_AUTOCONFIG
	 * or PROXY_MANUAL_SET with the whole proxy list.
	 */
	BrowserProxyInfo getIEProxySetting() {
		String proxy = COMex.getProxy();
		// A null from COMex.getProxy means the setting could not be read.
		if (proxy == null) return null;
		BrowserProxyInfo info = new BrowserProxyInfo();
		if (proxy.length() == 0) {
			info.setProxyType(BrowserProxyInfo.PROXY_NOPROXY);
		} else if (proxy.startsWith("autoconfig=")) { //$NON-NLS-1$
			info.setProxyType(BrowserProxyInfo.PROXY_AUTOCONFIG);
			info.setAutoconfigURL(proxy.substring("autoconfig=".length())); //$NON-NLS-1$
		} else {
			info.setProxyType(BrowserProxyInfo.PROXY_MANUAL_SET);
			info.setWholeProxy(proxy);
		}
		return info;
	}

	/**
	 * Hands the proxy to the control: out of process through the site's command channel, in
	 * process to the process's Internet settings, one protocol at a time. Returns true when all
	 * were taken.
	 */
	boolean setProxy(BrowserProxyInfo info, boolean refresh) {
		boolean ok = true;
		switch (info.getProxyType()) {
		case BrowserProxyInfo.PROXY_AUTOCONFIG:
			ok = applyProxy("autoconfig", info.getAutoConfigURL(), 0); //$NON-NLS-1$
			break;
		case BrowserProxyInfo.PROXY_MANUAL_SET:
			// The whole list goes under the empty protocol name first, then each protocol is set
			// with its own server and port.
			ok = applyProxy("", info.getProxy(), 0); //$NON-NLS-1$
			// &= does not short-circuit, so each protocol is still applied after a failure, and
			// any failure makes the result false.
			ok &= applyProxy("http", info.getHTTPProxyServer(), info.getHTTPProxyPort()); //$NON-NLS-1$
			ok &= applyProxy("https", info.getSSLProxyServer(), info.getSSLProxyPort()); //$NON-NLS-1$
			ok &= applyProxy("ftp", info.getFTPProxyServer(), info.getFTPProxyPort()); //$NON-NLS-1$
			ok &= applyProxy("socks", info.getSocksProxyServer(), info.getSocksProxyPort()); //$NON-NLS-1$
			ok &= applyProxy("bypass", info.getProxyByPass(), 0); //$NON-NLS-1$
			break;
		case BrowserProxyInfo.proxy_USE_IE_SETTING:
			// Leaves the process settings untouched and skips the log line.
			return true;
		default:
			// Any other type, such as PROXY_NOPROXY, clears the proxy with an empty value.
			ok = applyProxy("", "", 0); //$NON-NLS-1$ //$NON-NLS-2$
		}
		Logging.logp(Level.FINE, _packageName, _clazzName, "setProxy", "type " + info.getProxyType() + ": " + ok); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return ok;
	}

	private boolean applyProxy(String protocol, String address, int port) {
		// A null address means there is nothing to set, and it counts as success.
		if (address == null) return true;
		// A positive port is joined with a colon, so "host" with 8080 gives "host:8080"; port 0
		// gives the address alone.
		String value = port > 0 ? address + ":" + port : address; //$NON-NLS-1$
		// The site takes the joined value, while COMex takes the address and port apart, with the
		// port empty when it is not positive.
		if (site.enabledJava2Applet()) return site.setProxy(protocol, value) == COM.S_OK;
		return COMex.SetProxy(protocol, address, port > 0 ? Integer.toString(port) : "") == COM.S_OK; //$NON-NLS-1$
	}

	/** Basic-auth credentials for a server, handed to the control before it asks. */
	public boolean setBasicAuth(String host, int port, String path, boolean isSecure, String userName, char[] password) {
		if (site.enabledJava2Applet()) return site.setBasicAuth(host, port, path, isSecure, userName, password);
		// COMex takes isSecure as 1 or 0 and succeeds only on S_OK.
		return COMex.SetBasicAuth(host, port, path, isSecure ? 1 : 0, userName, password) == COM.S_OK;
	}

	/** Basic-auth credentials for the proxy. */
	public boolean setBasicAuthEx(String host, int port, String path, boolean isSecure, String userName, char[] password) {
		if (site.enabledJava2Applet()) return site.setBasicAuthEx(host, port, path, isSecure, userName, password);
		return COMex.SetBasicAuthEx(host, port, path, isSecure ? 1 : 0, userName, password) == COM.S_OK;
	}

	/** Sets a cookie ("name=value; ...") for a URL. */
	public boolean setCookie2(String cookie, String url) {
		if (site.enabledJava2Applet()) return site.setCookie2(cookie, url, true);
		return COMex.setCookie(cookie, url, 0) == COM.S_OK;
	}

	/** The value of a cookie for a URL, or null. */
	public String getCookie2(String name, String url) {
		if (site.enabledJava2Applet()) return site.getCookie2(name, url);
		return IECookieHelper.getCookie2(name, url);
	}

	/* Single sign-on */

	public boolean isSSOSupported() {
		// Calls initBrowserSSOManager on every call and returns its result.
		return BrowserSSOManager.getInstance().initBrowserSSOManager();
	}

	/** Shows a single sign-on status message. */
	public void updateSSOStatus(String message) {
		// The message only goes to the log, at INFO level.
		Logging.logp(Level.INFO, _packageName, _clazzName, "updateSSOStatus", message); //$NON-NLS-1$
	}

	public void setSSOCancel(boolean cancel) {
		ssoCancel = cancel;
	}

	public boolean isSSOCancel() {
		return ssoCancel;
	}

	/* History */

	public IWebHistory getWebHistory() throws Exception {
		return new org.eclipse.swt.browser.ie.IEWebHistory(this);
	}

	/** The control's travel log, or null; the caller releases it. */
	private ITravelLogStg getTravelLog() {
		IUnknown webBrowser = site.getIWebBrowser2();
		if (webBrowser == null) return null;
		long[] ppv = new long[1];
		int hr = webBrowser.QueryInterface(IServiceProvider.IIDIServiceProvider, ppv);
		// The IWebBrowser2 reference is released right after QueryInterface, whether or not the
		// query succeeded.
		webBrowser.Release();
		if (hr != COM.S_OK) return null;
		IServiceProvider provider = new IServiceProvider(ppv[0]);
		hr = provider.QueryService(ITravelLogStg.SID_STravelLogCursor, ITravelLogStg.IIDITravelLogStg, ppv);
		// The provider is released whether or not QueryService found the travel log.
		provider.Release();
		return hr == COM.S_OK ? new ITravelLogStg(ppv[0]) : null;
	}

	private int getTravelLogCount(int flags) {
		ITravelLogStg log = getTravelLog();
		if (log == null) return 0;
		int[] count = new int[1];
		int hr = log.GetCount(flags, count);
		log.Release();
		// Returns 0 both for an empty list and for any failure along the way.
		return hr == COM.S_OK ? count[0] : 0;
	}

	public int getBackListCount() {
		return getTravelLogCount(ITravelLogStg.TLEF_RELATIVE_BACK);
	}

	public int getForwardListCount() {
		return getTravelLogCount(ITravelLogStg.TLEF_RELATIVE_FORE);
	}

	/** Makes the entry at an offset the current one; returns its {url, title}, empty when there is none. */
	public String[] initIEHistoryEntry(int offset) {
		// The previous entry is released first, so at most one entry is ever held.
		releaseTLEntry();
		String[] urlTitle = new String[] { "", "" }; //$NON-NLS-1$ //$NON-NLS-2$
		ITravelLogStg log = getTravelLog();
		if (log == null) return urlTitle;
		ITravelLogEntry[] entry = new ITravelLogEntry[1];
		if (log.GetRelativeEntry(offset, entry) == COM.S_OK && entry[0] != null) {
			// On success the entry's reference moves into currentTLEntry and is kept after the
			// method returns.
			currentTLEntry = entry[0];
			String[] value = new String[1];
			if (currentTLEntry.GetURL(value) == COM.S_OK && value[0] != null) urlTitle[0] = value[0];
			// Cleared so that a failed GetTitle cannot copy the URL into the title.
			value[0] = null;
			if (currentTLEntry.GetTitle(value) == COM.S_OK && value[0] != null) urlTitle[1] = value[0];
		}
		log.Release();
		return urlTitle;
	}

	/** Travels to the current history entry. */
	public void navigate() {
		if (currentTLEntry == null) return;
		ITravelLogStg log = getTravelLog();
		if (log == null) return;
		// TravelTo's result is ignored, and the entry stays held for another call.
		log.TravelTo(currentTLEntry);
		log.Release();
	}

	public void releaseTLEntry() {
		if (currentTLEntry != null) currentTLEntry.Release();
		// Set to null so that a second call, or onDispose, does not release the entry twice.
		currentTLEntry = null;
	}
}
