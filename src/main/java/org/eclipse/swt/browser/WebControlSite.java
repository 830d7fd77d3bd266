/*
 * Hosts an embedded web browser control as an OLE site and shapes how it behaves: keyboard
 * accelerators, context menus, security zones and URL actions, drop targets, proxy, cookie and
 * basic-authentication settings, and file downloads. The control calls back into the overridden
 * COM methods, and several of them first ask the WebSite superclass, then apply rules from the
 * owning DOMBrowser and its security settings. With any progId other than Shell.Explorer the site
 * runs in applet mode. In that mode it registers with a separate host window through
 * GetExtent/SetExtent and passes settings as prefixed SetHostNames strings. Downloads come in
 * through Download or MapUrlToZone and are offered to the browser's FileDownloadListeners. They
 * are tracked in sameDownload so duplicates are refused, and each runs on a worker thread that
 * updates a small progress dialog on the UI thread.
 */
package org.eclipse.swt.browser;

import java.io.File;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IDropTarget;
import org.eclipse.swt.internal.ole.win32.IInternetSecurityManager;
import org.eclipse.swt.internal.ole.win32.IMalloc;
import org.eclipse.swt.internal.ole.win32.IMonikerNew;
import org.eclipse.swt.internal.ole.win32.IOleCommandTarget;
import org.eclipse.swt.internal.ole.win32.IOleControlExtended;
import org.eclipse.swt.internal.ole.win32.IOleObject;
import org.eclipse.swt.internal.ole.win32.IOleWindow;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.win32.MENUITEMINFO;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.POINT;
import org.eclipse.swt.internal.win32.SIZE;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.ole.win32.Variant2;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.DisplayDispatcher;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Webcontrol site used by web browser object instances to embed web control
 * instances
 */

public class WebControlSite extends WebSite {
	/**
	 * Source names passed to Logging.logp; PKG_Name and CLZ_Name further down hold the same values
	 * for the java.util.logging logger.
	 */
	private static final String _packageName = WebControlSite.class.getPackage().getName();
	private static final String _clazzName = WebControlSite.class.getName();

	/**
	 * True when the site was created with a progId other than Shell.Explorer; it selects the
	 * applet-mode branches in initIEOOP, QueryInterface, TranslateAccelerator, ProcessUrlAction,
	 * ShowContextMenu, DeleteHandleMapItem and releaseObjectInterfaces.
	 */
	private boolean enabledJava2Applet;

	// Command group of the document host
	public static final GUID CGID_DocHostCommandHandler = COMex
			.IIDFromString("{f38bc242-b950-11d1-8918-00c04fc2c836}");

	// Ambient property id of the download control flags
	public static final int DISPID_AMBIENT_DLCONTROL = -5512;
	public static final int OLECMDID_SHOWSCRIPTERROR = 40;

	public static final int OLE_E_LAST = 0x800400FF;
	/**
	 * The command error codes start one past OLE_E_LAST, so OLECMDERR_E_NOTSUPPORTED is 0x80040100
	 * and OLECMDERR_E_UNKNOWNGROUP is 0x80040104.
	 */
	public static final int OLECMDERR_E_FIRST = OLE_E_LAST + 1;
	public static final int OLECMDERR_E_NOTSUPPORTED = OLECMDERR_E_FIRST;
	public static final int OLECMDERR_E_UNKNOWNGROUP = OLECMDERR_E_FIRST + 4;

	/**
	 * Menu item state bit tested in TranslateAccelerator to find a highlighted top-level item,
	 * which is how the code tells that the menu bar has keyboard focus.
	 */
	private static final int MFS_HILITE = 0x00000080;

	public static final GUID CLSID_SWTPLUGIN = COMex
			.IIDFromString("{859D8BB8-064A-41AB-9549-28C8235A09FE}");
	/**
	 * These two class ids are refused as ActiveX objects by ProcessUrlAction when the site is not
	 * in applet mode.
	 */
	public static final GUID CLSID_Java2AppletPlugin = COMex
			.IIDFromString("{8AD9C840-044E-11D1-B3E9-00805F499D93}");
	public static final GUID CLSID_STJNILoaderOcx = COMex
			.IIDFromString("{7261EE42-318E-490a-AE8F-77649DBA1ECA}");
	public static final GUID CLSID_InternetSecurityManager = COMex
			.IIDFromString("{7b8a2d94-0ac9-11d1-896c-00c04fb6bfc4}");
	public static final GUID IIDIWebBrowser2 = COMex
			.IIDFromString("{D30C1661-CDAF-11d0-8A3E-00C04FC9E26E}");
	static final GUID IIDIOleWindow = COMex
			.IIDFromString("{00000114-0000-0000-C000-000000000046}");

	/**
	 * Aspect value passed to GetExtent in initIEOOP; on success the out-of-process host's window
	 * handle comes back in SIZE.cx.
	 */
	static final int IEOOP_PROCESS_ID_HWND_ID = 0x30000;

	// hwnd of the out-of-process IE host
	static int IEOOP_hwnd = 0;

	/**
	 * Controls whether the debug feature of the out-of-process host is
	 * initialized for every site instead of only once.
	 */
	static boolean enabledLegacyMultiProcess = false;

	int IEOOPProcessGroupID = 0;

	static final int IEOOP_WM_DOEXIT = 0x0401;
	static final int IEOOP_WM_SET_XPD_PID = 0x0402;
	static final int IEOOP_WM_CLEAR_SESSIONS = 0x0404;

	/**
	 * Set after the first initIEOOPDebugFeature call, so the log location is sent once per JVM
	 * unless enabledLegacyMultiProcess is true.
	 */
	private static boolean invokedInitIEOOP = false;

	/**
	 * Aspect value for SetExtent that registers (cx = process id) or removes (cx = 0) this site's
	 * window handle, which is passed in cy.
	 */
	private static final int IEOOP_WEBCONTROLSITE_HANDLE_COMMAND = 0x40000;
	/**
	 * Both flags share one value. In MapUrlToZone it marks a download request inside dwFlags, and
	 * DownloadControlIEOOP adds a download id to it to form the status aspect for that download,
	 * so id 7 gives 0x10007.
	 */
	private static final int IEOOP_DOWNLOAD_EVENT_FROM_ISM = 0x10000;
	private static final int IEOOP_DOWNLOAD_EVENT_STATUS_UPDATE = 0x10000;
	/**
	 * Consulted by TranslateAccelerator after the fixed Ctrl, Alt-F4 and Escape handling; an S_OK
	 * from it ends processing.
	 */
	private TranslateAcceleratorHelper translateAcceleratorHelper;
	DOMBrowser browser;
	/**
	 * Status strings for the download dialog; customMsg is refreshed from each OnProgress status
	 * text and both are passed along to UpdateProgress.
	 */
	private String ieMsg;
	private String customMsg;
	/**
	 * Scratch values written by Download and handleIEOOPDownload from the listener-adjusted event
	 * and read right after to build the DownloadUtil key and the download controller.
	 */
	private String downloadUrl;
	private String downloadFilePath;

	/**
	 * Handed to the control by QueryService as its download manager; created in
	 * createCOMInterfaces and disposed in disposeCOMInterfaces.
	 */
	private COMObject iDownloadManager;
	/**
	 * Bind status callback built by DownloadControl.startDownload for each download;
	 * disposeCOMInterfaces disposes the one currently held.
	 */
	private COMObject iBindStatusCallback;
	public static final GUID IID_IBindStatusCallback = COMex
			.IIDFromString("{79eac9c1-baf9-11ce-8c82-00aa004ba90b}");
	/**
	 * Once setDropTargetAddress stores a nonzero address, GetDropTarget substitutes it for the
	 * control's own target. That own target is kept referenced in oldDropTarget, so it stays
	 * reachable through getOldDropTarget until dispose releases it.
	 */
	private boolean isDropTargetChanged;

	private int dropTargetAddress;
	private IDropTarget oldDropTarget;

	/**
	 * Download-control flags reported as an ambient property; bFlagsSet tells an explicit value,
	 * including 0, apart from never set. With bEnableContextMenu false, ShowContextMenu suppresses
	 * every menu.
	 */
	private int flags;

	private boolean bFlagsSet, bEnableContextMenu = true;
	private TranslateAcceleratorListener translateAcceleratorListener;
	/**
	 * Last key message forwarded to the shell while the menu bar is active; a message equal in
	 * message, wParam and lParam is not forwarded again.
	 */
	private MSG lastMsg;
	/**
	 * Keeps left/right arrow key messages routed to the shell after the highlight was on the first
	 * or last menu bar item.
	 */
	private boolean bKeepMenuKeyboard;
	/**
	 * Context menu cache shared by all sites: LoadMenu fills hMenu with the submenu for
	 * loadedMenuId, and isLoadMenu tells whether that load found a menu.
	 */
	private static boolean isLoadMenu = false;
	private static long hMenu = 0;
	private static int loadedMenuId = -1;
	static final int IDM_ADDFAVORITES = 0x8D5;
	static final int IDM_SAVETARGET = 0x8DC;
	static final int IDM_PRINTTARGET = 0x8E1;
	/**
	 * Makes the popup return the chosen command id instead of posting it, so ShowContextMenu can
	 * forward the command itself.
	 */
	static final int TPM_RETURNCMD = 0x0100;
	/**
	 * Resource id of the context menu that LoadMenu loads from SHDOCLC.DLL.
	 */
	static final int IDR_BROWSER_CONTEXT_MENU = 0x6041;
	/**
	 * Virtual key codes of the letters O, F and P equal their uppercase ASCII codes, like the 'A'
	 * and 'N' literals used beside them.
	 */
	private static final int VK_O = 0x4F;
	private static final int VK_F = 0x46;
	private static final int VK_P = 0x50;

	private String PKG_Name = WebControlSite.class.getPackage().getName();
	private String CLZ_Name = WebControlSite.class.getName();
	private Logger logger = Logger.getLogger(PKG_Name);

	/**
	 * Created by initBHOSupport only when the browser reports BHO support; otherwise it stays
	 * null.
	 */
	IEBHOHelper bhoHelper = null;

	// downloads currently in progress
	Vector sameDownload = new Vector();

	/**
	 * Assigned in the static block after the feature controls are switched on; QueryService
	 * compares requested IIDs with it to hand out iDownloadManager.
	 */
	public static final GUID IID_IDOWNLOADMANAGER;

	static {
		// enable the WinInet feature controls for this process
		COM.CoInternetSetFeatureEnabled(1, 2, true);
		COM.CoInternetSetFeatureEnabled(8, 2, true);
		COM.CoInternetSetFeatureEnabled(5, 2, true);
		COM.CoInternetSetFeatureEnabled(9, 2, true);
		COM.CoInternetSetFeatureEnabled(12, 2, true);
		COM.CoInternetSetFeatureEnabled(2, 2, true);
		COM.CoInternetSetFeatureEnabled(3, 2, true);
		COM.CoInternetSetFeatureEnabled(27, 2, true);
		IID_IDOWNLOADMANAGER = COMex.IIDFromString("{988934a4-064b-11d3-bb80-00104b35e7f9}");
	}

	/**
	 * Zero is ignored, so a target once set cannot be cleared here; any nonzero address marks the
	 * drop target as changed for the next GetDropTarget call.
	 */
	public void setDropTargetAddress(int dropTargetAddress) {
		if (dropTargetAddress != 0) {
			this.dropTargetAddress = dropTargetAddress;
			isDropTargetChanged = true;
		}
	}

	public TranslateAcceleratorListener getTranslateAcceleratorListener() {
		return translateAcceleratorListener;
	}

	public void setTranslateAcceleratorListener(
			TranslateAcceleratorListener translateAcceleratorListener) {
		this.translateAcceleratorListener = translateAcceleratorListener;
	}

	public IDropTarget getOldDropTarget() {
		return oldDropTarget;
	}

	/**
	 * The super constructor creates the control for progId, so objIOleObject and handle already
	 * exist when initIEOOP and initBHOSupport run below.
	 */
	public WebControlSite(Composite parent, int style, String progId,
			DOMBrowser webBrowser) {
		super(parent, style, progId);
		// Only the progId Shell.Explorer, in any letter case, runs in plain mode; every other
		// progId turns on applet mode.
		if (!progId.equalsIgnoreCase("Shell.Explorer")) {
			enabledJava2Applet = true;
		} else {
			enabledJava2Applet = false;
		}

		this.browser = webBrowser;

		// The listener cancels Return traversal through onRTETraverse, so Enter is not used for
		// dialog traversal and stays with the page.
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				switch (e.type) {
				case SWT.Traverse:
					onRTETraverse(e);
					break;
				}
			}
		};
		// frame is the OLE frame from the superclass; the helper gets the mode flag and exists
		// before any accelerator callback can arrive.
		translateAcceleratorHelper = new TranslateAcceleratorHelper(this, frame,
				enabledJava2Applet);

		// Add a traverse listener
		addListener(SWT.Traverse, listener);
		// Registration with the out-of-process host happens only in applet mode, after the
		// traverse listener is in place.
		if (enabledJava2Applet) {
			initIEOOP();
		}

		if (webBrowser.bBHOSupported) {
			initBHOSupport();
		}

	}

	/**
	 * Sends the log location, reads the host's window handle into the static IEOOP_hwnd and the
	 * browser, then registers this process id and site handle with the host. It returns at once
	 * when there is no OLE object.
	 */
	private void initIEOOP() {
		if (objIOleObject == null) {
			return;
		}

		// With enabledLegacyMultiProcess every site sends the log location; otherwise only the
		// first site in the JVM does.
		if (enabledLegacyMultiProcess) {
			initIEOOPDebugFeature();
			
		} else {
			if (!invokedInitIEOOP) {
				initIEOOPDebugFeature();
				
				invokedInitIEOOP = true;
			}
		}

		SIZE size = new SIZE();

		int hr;
		// A zero result means the host answered and size.cx holds its window handle; otherwise the
		// browser is not told any handle.
		if (objIOleObject.GetExtent(IEOOP_PROCESS_ID_HWND_ID, size) == 0) {
			// IEOOP_hwnd is static: every browser is told about the host window, not only the
			// first one to see it.
			if (size.cx != IEOOP_hwnd) { // associate handle
				IEOOP_hwnd = size.cx;
				Logging.logp(Level.FINEST, _packageName, _clazzName,
						"ieoop.hwnd", Integer.toString(IEOOP_hwnd));
			}
			// The browser receives the handle on every successful call, even when it matches the
			// stored one.
			browser.IEOOP_hwnd = IEOOP_hwnd;
			browser.addIEOOPProcessHandleID(IEOOP_hwnd);

		}

		// tell the ieoop process about the association between
		// this process id and this handle
		SIZE sizeNew = new SIZE();
		// cx carries this JVM's process id and cy this site's window handle, narrowed to int to
		// fit the SIZE field.
		sizeNew.cx = OS.GetCurrentProcessId();

		sizeNew.cy = (int) handle;
		// On failure the method logs and returns, so the closing FINEST trace is written only
		// after a successful registration.
		hr = objIOleObject.SetExtent(IEOOP_WEBCONTROLSITE_HANDLE_COMMAND, sizeNew);
		if (hr != 0) {
			Logging.logp(Level.INFO, _packageName, _clazzName, "initIEOOP",
					"Fail to do SetExtent");
			return;
		}

		Logging.logp(Level.FINEST, _packageName, _clazzName, "",
				"ieoop hwnd:0x" + Integer.toHexString(IEOOP_hwnd)
						+ "\nhandle:0x" + Long.toHexString(this.handle)
						+ "\nieoopChild:0x"
						+ Long.toHexString(getChildIeoopHwnd()));

	}

	void initIEOOPDebugFeature() {
		if (objIOleObject == null) {
			return;
		}

		// debug: set where log is to be
		SetLogLocation2IEOOP();

	}

	/**
	 * Turns the workspace URL path into a Windows folder and passes it with the '@' prefix through
	 * SetHostNames, returning its HRESULT. For example '/C:/ws/' loses its leading slash to give
	 * 'C:/ws/', and then becomes 'C:\ws\logs\'. Because 'logs\' is appended directly, the path
	 * needs its trailing slash.
	 */
	int SetLogLocation2IEOOP() {
		// tell ieoop process where the log should go
		int hr;
		String pathToEnterpriseWorkspace = Platform.getInstanceLocation()
				.getURL().getFile();
		pathToEnterpriseWorkspace = pathToEnterpriseWorkspace.substring(1);
		String logLocation = pathToEnterpriseWorkspace.replaceAll("/", "\\\\")
				+ "logs\\";

		hr = objIOleObject.SetHostNames("@", logLocation);

		return hr;
	}

	/**
	 * Counterpart of the registration in initIEOOP: it sends the same handle with cx = 0. It does
	 * nothing outside applet mode or without an OLE object.
	 */
	void DeleteHandleMapItem() {
		if (enabledJava2Applet) {
			if (objIOleObject != null) {
				int hr;
				SIZE size = new SIZE();
				size.cx = 0;
				size.cy = (int) this.handle;
				hr = objIOleObject.SetExtent(IEOOP_WEBCONTROLSITE_HANDLE_COMMAND, size);
				if (hr != 0) {
					Logging.logp(Level.INFO, _packageName, _clazzName,
							"DeleteHandleMapItem", "Fail to do SetExtent");
				}
			}
		}
	}

	/**
	 * First child window of this site's window, which the FINEST trace in initIEOOP reports as the
	 * out-of-process child; 0 when there is none.
	 */
	public long getChildIeoopHwnd() {
		return OS.GetWindow(this.handle, OS.GW_CHILD);
	}

	/**
	 * Respond to the traverse event
	 * 
	 * @param e
	 *            event
	 */
	private void onRTETraverse(Event e) {
		switch (e.detail) {
		case SWT.TRAVERSE_RETURN:
			e.doit = false;
			break;
		}
	}

	/**
	 * Stores the flags, then tells the control that the download-control ambient property changed
	 * so it asks the site again. Without an IOleControl the flags are still stored but not pushed.
	 */
	public void setAmbientControlFlags(int flags) {
		this.bFlagsSet = true;
		this.flags = flags;
		long[] result = new long[1];

		if (objIUnknown.QueryInterface(COM.IIDIOleControl, result) == COM.S_OK) {
			IOleControlExtended oleControl = new IOleControlExtended(result[0]);
			oleControl.OnAmbientPropertyChange(DISPID_AMBIENT_DLCONTROL);
			// QueryInterface added a reference, so the wrapper is released right after the
			// notification.
			oleControl.Release();
		}
	}

	public int getAmbientControlFlags() {
		return this.flags;
	}

	protected boolean isAmbientControlFlagsSet() {
		return this.bFlagsSet;
	}

	/**
	 * Initialize COM interfaces for an object
	 */
	protected void createCOMInterfaces() {
		// The superclass interfaces are built first; the download manager is added beside them and
		// handed out only by QueryService.
		super.createCOMInterfaces();

		// argument counts of QueryInterface, AddRef, Release and Download
		int[] IIDIDownloadManager = new int[] { 2, 0, 0, 8 };

		// Slot 3 unpacks the eight Download arguments in order; slots 0-2 route to this site's
		// QueryInterface and reference counting, so references to it count against the site.
		iDownloadManager = new COMObject(IIDIDownloadManager) {

			public int /* long */method0(int[] args) {
				return QueryInterface(/* long */args[0], /* long */args[1]);
			}

			public int /* long */method1(int[] args) {
				return AddRef();
			}

			public int /* long */method2(int[] args) {
				return Release();
			}

			public int /* long */method3(int[] args) {
				return Download(/* long */args[0], /* long */args[1],
						/* long */args[2], /* long */args[3],
						/* long */args[4], /* long */args[5],
						/* long */args[6], /* long */args[7]);
			}

		};

	}

	/**
	 * Dispose COM interface for an object
	 */
	protected void disposeCOMInterfaces() {
		// Superclass objects go first, then the held drop target is released and both download
		// objects disposed; each field is nulled so these steps are skipped on a second call.
		super.disposeCOMInterfaces();

		if (oldDropTarget != null) {
			oldDropTarget.Release();
			oldDropTarget = null;
		}
		if (iDownloadManager != null)
			iDownloadManager.dispose();
		iDownloadManager = null;
		if (iBindStatusCallback != null)
			iBindStatusCallback.dispose();
		iBindStatusCallback = null;
	}

	/**
	 * Copies the requested IID out of native memory first, because both branches compare it.
	 */
	protected int QueryInterface(int /* long */riid, int /* long */ppvObject) {
		GUID guid = new GUID();
		COM.MoveMemory(guid, /* long */riid, GUID.sizeof);

		// In applet mode on Windows the site refuses IOleCommandTarget before the superclass is
		// asked: it writes a null pointer and returns E_NOINTERFACE.
		if (this.enabledJava2Applet()
				&& (System.getProperty("os.name").toLowerCase()
						.indexOf("windows") >= 0)
				&& COM.IsEqualGUID(guid, COM.IIDIOleCommandTarget)) {
			int[] tempAddressArray = new int[1];
			COM.MoveMemory(ppvObject, tempAddressArray, 4);
			return COM.E_NOINTERFACE;
		} else {
			// Otherwise the superclass answers first, and only interfaces it does not supply are
			// looked up below.
			int ref = super.QueryInterface(riid, ppvObject);
			if (ref == COM.S_OK) {
				return COM.S_OK;
			}
			if (riid == 0 || ppvObject == 0) {
				return COM.E_INVALIDARG;
			}

			// Each match writes the address of the superclass's COM object and adds a reference on
			// the site, so the returned pointer carries a reference as QueryInterface requires.
			if (COM.IsEqualGUID(guid, COM.IIDIOleCommandTarget)) {
				long[] tempAddressArray = new long[1];
				tempAddressArray[0] = iOleCommandTarget.getAddress(); // iOleCommandTarget
				// at
				// super
				COM.MoveMemory(ppvObject, tempAddressArray, 8);
				this.AddRef();
				return COM.S_OK;
			} else if (COM.IsEqualGUID(guid, COM.IIDIInternetSecurityManager)) {
				long[] tempAddressArray = new long[1];
				tempAddressArray[0] = iInternetSecurityManager.getAddress();
				COM.MoveMemory(ppvObject, tempAddressArray, 8);
				this.AddRef();
				return COM.S_OK;
			} else if (COM.IsEqualGUID(guid, COM.IIDIAuthenticate)) {
				long[] tempAddressArray = new long[1];
				tempAddressArray[0] = iAuthenticate.getAddress();
				COM.MoveMemory(ppvObject, tempAddressArray, 8);
				this.AddRef();
				return COM.S_OK;
			}
			{
				// Unmatched IIDs get a null out pointer together with E_NOINTERFACE.
				int[] tempAddressArray = new int[1];
				COM.MoveMemory(ppvObject, tempAddressArray, 4);
			}
			return COM.E_NOINTERFACE;
		}
	}

	/**
	 * When setDropTargetAddress supplied a replacement, the control's proposed target pDropTarget
	 * is kept with a new reference, after any earlier one is released, and the replacement address
	 * goes to ppDropTarget. Otherwise E_NOTIMPL leaves the control with its own target.
	 */
	int GetDropTarget(int pDropTarget, int ppDropTarget) {
		if (isDropTargetChanged) {
			if (oldDropTarget != null) oldDropTarget.Release();
			oldDropTarget = new IDropTarget(pDropTarget);
			oldDropTarget.AddRef();
			int[] tmpArray = new int[] { dropTargetAddress };
			COM.MoveMemory(ppDropTarget, tmpArray, 4);
			return COM.S_OK;
		}
		return COM.E_NOTIMPL;
	}

	/**
	 * For each key message from the control, decides whether the host consumes it (S_OK) or the
	 * control processes it (S_FALSE). The order is fixed: the Ctrl, Alt-F4 and Escape checks,
	 * translateAcceleratorHelper, the mode rules, menu bar routing, and last
	 * translateAcceleratorListener. Any exception is logged and yields S_FALSE.
	 */
	int TranslateAccelerator(long pMsg, long pguidCmdGroup, int nCmdID) {
		try {
			MSG msg;
			msg = new MSG();
			OS.MoveMemory(msg, pMsg, MSG.sizeof);
			int hr;

			// Handle Alt-F4
			if (msg.wParam == OS.VK_F4 && (OS.GetKeyState(OS.VK_MENU) < 0
					&& OS.GetKeyState(OS.VK_CONTROL) >= 0 && // CTRL is not
																// down
					OS.GetKeyState(OS.VK_SHIFT) >= 0 && // SHIFT is not down
					msg.message == OS.WM_SYSKEYDOWN)) {
				// Reposting to browser.handle lets the SWT browser widget and its shell act on
				// Alt-F4, while S_OK keeps the control from acting on it too.
				OS.PostMessage(browser.handle, msg.message, msg.wParam,
						msg.lParam);
				return COM.S_OK;
			}
			// Handle Ctrl-A select all
			if (msg.message == OS.WM_KEYDOWN && msg.wParam == 'A'
					&& (OS.GetKeyState(OS.VK_CONTROL) < 0 &&
					// but ALT key not depressed
							OS.GetKeyState(OS.VK_MENU) >= 0 &&
							OS.GetKeyState(OS.VK_SHIFT) >= 0)) {
				// send SelectAll event to listeners of browser
				Event e = new Event();
				// Ctrl-A, Ctrl-C, Ctrl-V and Ctrl-X are offered to the browser's KeyDown listeners
				// as the lowercase letter with MOD1. If a listener clears doit or disposes the
				// browser, the host consumes the key; otherwise S_FALSE lets the control run its
				// own select, copy, paste or cut.
				e.widget = browser;
				e.type = SWT.KeyDown;
				e.keyCode = 'a';
				e.stateMask = SWT.MOD1;
				browser.notifyListeners(e.type, e);
				if (e.doit && !(browser.isDisposed())) {
					return COM.S_FALSE;
				} else {
					return COM.S_OK;
				}
			}
			// Handle Ctrl-C
			if (msg.message == OS.WM_KEYDOWN && msg.wParam == 'C'
					&& (OS.GetKeyState(OS.VK_CONTROL) < 0 &&
					// but ALT key not depressed
							OS.GetKeyState(OS.VK_MENU) >= 0 &&
							OS.GetKeyState(OS.VK_SHIFT) >= 0)) {
				// send Copy event to listeners of browser
				Event e = new Event();
				e.widget = browser;
				e.type = SWT.KeyDown;
				e.keyCode = 'c';
				e.stateMask = SWT.MOD1;
				browser.notifyListeners(e.type, e);
				// Example: a listener that sets doit = false for 'c' gets S_OK returned here, so
				// the control does not copy.
				if (e.doit && !(browser.isDisposed())) {
					return COM.S_FALSE;
				} else {
					return COM.S_OK;
				}
			}
			// Handle Ctrl-V
			if (msg.message == OS.WM_KEYDOWN && msg.wParam == 'V'
					&& (OS.GetKeyState(OS.VK_CONTROL) < 0 &&
					// but ALT key not depressed
							OS.GetKeyState(OS.VK_MENU) >= 0 &&
							OS.GetKeyState(OS.VK_SHIFT) >= 0)) {
				// send Paste event to listeners of browser
				Event e = new Event();
				e.widget = browser;
				e.type = SWT.KeyDown;
				e.keyCode = 'v';
				e.stateMask = SWT.MOD1;
				browser.notifyListeners(e.type, e);
				if (e.doit && !(browser.isDisposed())) {
					return COM.S_FALSE;
				} else {
					return COM.S_OK;
				}
			}

			// Handle Ctrl-X
			if (msg.message == OS.WM_KEYDOWN && msg.wParam == 'X'
					&& (OS.GetKeyState(OS.VK_CONTROL) < 0 &&
					// but ALT key not depressed
							OS.GetKeyState(OS.VK_MENU) >= 0 &&
							OS.GetKeyState(OS.VK_SHIFT) >= 0)) {
				// send Cut event to listeners of browser
				Event e = new Event();
				e.widget = browser;
				e.type = SWT.KeyDown;
				e.keyCode = 'x';
				e.stateMask = SWT.MOD1;
				browser.notifyListeners(e.type, e);
				if (e.doit && !(browser.isDisposed())) {
					return COM.S_FALSE;
				} else {
					return COM.S_OK;
				}
			}
			// Handle Ctrl-F5
			if (msg.message == OS.WM_KEYDOWN && msg.wParam == OS.VK_F5
					&& OS.GetKeyState(OS.VK_CONTROL) < 0
					&& OS.GetKeyState(OS.VK_MENU) >= 0
					&& OS.GetKeyState(OS.VK_SHIFT) >= 0) {
				// Ctrl-F5 is consumed after the listeners are told, whatever they set in doit, so
				// the control never acts on it.
				Event e = new Event();
				e.widget = browser;
				e.type = SWT.KeyDown;
				e.keyCode = SWT.F5;
				e.stateMask = SWT.MOD1;
				browser.notifyListeners(e.type, e);
				return COM.S_OK;
			}
			// Handle Ctrl-N
			if (msg.message == OS.WM_KEYDOWN && msg.wParam == 'N'
					&& OS.GetKeyState(OS.VK_CONTROL) < 0
					&& OS.GetKeyState(OS.VK_MENU) >= 0
					&& OS.GetKeyState(OS.VK_SHIFT) >= 0) {
				// Plain Ctrl-N and Ctrl-O are posted to the browser widget and consumed; with Alt
				// or Shift held they fall through to the mode rules below.
				OS.PostMessage(browser.handle, msg.message, msg.wParam,
						msg.lParam);
				return COM.S_OK;
			}
			// Handle Ctrl-O
			if (msg.message == OS.WM_KEYDOWN && msg.wParam == VK_O
					&& OS.GetKeyState(OS.VK_CONTROL) < 0
					&& OS.GetKeyState(OS.VK_MENU) >= 0
					&& OS.GetKeyState(OS.VK_SHIFT) >= 0) {
				OS.PostMessage(browser.handle, msg.message, msg.wParam,
						msg.lParam);
				return COM.S_OK;
			}

			// Escape is forwarded and consumed whatever modifiers are held.
			if (msg.message == OS.WM_KEYDOWN && msg.wParam == OS.VK_ESCAPE) {
				OS.PostMessage(browser.handle, msg.message, msg.wParam,
						msg.lParam);
				return COM.S_OK;
			}

			// The helper sees only keys not returned on above; its S_OK ends processing, any other
			// result continues.
			hr = this.translateAcceleratorHelper.TranslateAccelerator2(pMsg,
					pguidCmdGroup, nCmdID);
			if (hr == COM.S_OK) {
				return hr;
			}
			// Applet-mode rules; the else branch applies to plain Shell.Explorer mode.
			if (enabledJava2Applet) {
				// Handle F1
				if (msg.message == OS.WM_KEYDOWN && msg.wParam == OS.VK_F1) {
					// F1 is reported to listeners without any modifier check, and doit decides
					// between control and host as for the Ctrl keys.
					Event e = new Event();
					e.widget = browser;
					e.type = SWT.KeyDown;
					e.keyCode = SWT.F1;
					browser.notifyListeners(e.type, e);
					if (e.doit && !(browser.isDisposed())) {
						return COM.S_FALSE;
					} else {
						return COM.S_OK;
					}
				}
				// Handle Alt-Home
				if (msg.message == OS.WM_SYSKEYDOWN
						&& msg.wParam == OS.VK_HOME
						&& (OS.GetKeyState(OS.VK_MENU) < 0
								&& OS.GetKeyState(OS.VK_CONTROL) >= 0 && // CTRL
																			// is
																			// not
																			// down
						OS.GetKeyState(OS.VK_SHIFT) >= 0) // SHIFT is not down
				) {
					// Alt-Home is reported as SWT.HOME with SWT.ALT, under the same doit rule.
					Event e = new Event();
					e.widget = browser;
					e.type = SWT.KeyDown;
					e.keyCode = SWT.HOME;
					e.stateMask = SWT.ALT;
					browser.notifyListeners(e.type, e);
					if (e.doit && !(browser.isDisposed())) {
						return COM.S_FALSE;
					} else {
						return COM.S_OK;
					}
				}
				// Alt-F6 is consumed here, other Alt combinations go on to the
				// control
				if (msg.message == OS.WM_SYSKEYDOWN
						&& OS.GetKeyState(OS.VK_MENU) < 0) {
					// Every other system key with Alt held returns here: Alt-F6 is consumed and
					// the rest go to the control, so in applet mode such keys never reach the menu
					// bar routing.
					switch ((int) msg.wParam) {
					case OS.VK_F6:
						return COM.S_OK;
					}
					return COM.S_FALSE;
				}

				// Shift combinations other than Shift-Tab are also posted to
				// the browser
				if (msg.message == OS.WM_KEYDOWN && OS.GetKeyState(OS.VK_SHIFT) < 0) {
					// Shift-Tab goes straight to the control without a copy; any other Shift key
					// is also posted to the browser widget yet still processed by the control,
					// since S_FALSE is returned.
					switch ((int) msg.wParam) {
					case OS.VK_TAB:
						return COM.S_FALSE;
					}
					OS.PostMessage(browser.handle, msg.message, msg.wParam,
							msg.lParam);
					return COM.S_FALSE;
				}

				if (msg.message == OS.WM_KEYDOWN && OS.GetKeyState(OS.VK_CONTROL) < 0) {
					switch ((int) msg.wParam) {
					case OS.VK_TAB:
						// Ctrl-Tab is offered to the display's filter. If the filter takes it, the
						// control never sees it; otherwise the switch breaks and the menu bar
						// routing below runs.
						if (DisplayDispatcher.filterMessage(getDisplay(), msg)) {
							return COM.S_OK;
						}
						break;
					case VK_O:
					case 'N': {
						// Reaching here means Alt or Shift is held as well: Ctrl-Alt-O/N without
						// Shift goes only to the control, while any combination with Shift is also
						// posted to the browser widget.
						if ((OS.GetKeyState(OS.VK_MENU) < 0)
								&& (OS.GetKeyState(OS.VK_SHIFT) >= 0)) {
							return COM.S_FALSE;
						}
						OS.PostMessage(browser.handle, msg.message,
								msg.wParam, msg.lParam);
						return COM.S_FALSE;
					}
					default:
						// Every other Ctrl key is copied to the browser widget and still processed
						// by the control.
						OS.PostMessage(browser.handle, msg.message, msg.wParam,
								msg.lParam);
						return COM.S_FALSE;
					}
				}
				
			} else {//not enabledJava2Applet
				// In plain mode every Ctrl key reaching this point returns S_FALSE, and the switch
				// relies on fall-through. Ctrl-F or Ctrl-P without Alt returns at once; with Alt
				// it falls into the O/N case, which returns for Alt without Shift; every remaining
				// key is posted by default. Example: Ctrl-Alt-P falls through, sees Alt down and
				// Shift up, and returns without posting.
				if (msg.message == OS.WM_KEYDOWN && OS.GetKeyState(OS.VK_CONTROL) < 0) {
					switch ((int) msg.wParam) {
					case VK_F:
					case VK_P:
						if (OS.GetKeyState(OS.VK_MENU) >= 0) { // if Alt not down, let browser manage the dialog
						return COM.S_FALSE;
					}
					case VK_O:
					case 'N': {
						if ((OS.GetKeyState(OS.VK_MENU) < 0)
								&& (OS.GetKeyState(OS.VK_SHIFT) >= 0)) {
							return COM.S_FALSE;
						}
					}
					default:			
						OS.PostMessage(browser.handle, msg.message, msg.wParam, msg.lParam);
					}
					// Set only for keys that leave through this line, that is, those posted in the
					// default case; keys returned inside the switch leave the frame data
					// unchanged.
					frame.setData("org.eclipse.swt.OleFrame.ConsumeKey", "true");
					return COM.S_FALSE;
				}
			}

			// Reached by keys that no rule above returned on. If any top-level menu bar item is
			// highlighted, the key goes to the shell instead of the control.
			Menu menuBar = getShell().getMenuBar();
			if (menuBar != null && !menuBar.isDisposed() && menuBar.isEnabled()) {
				// Retrieve status of each item on the menubar
				MENUITEMINFO lpmii = null;
				int count = menuBar.getItemCount();
				long hMenu = menuBar.handle;
				for (int i = 0; i < count; i++) {
					lpmii = new MENUITEMINFO();
					lpmii.cbSize = MENUITEMINFO.sizeof;
					lpmii.fMask = OS.MIIM_STATE;
					// The item is looked up by position (true) and only its state is fetched.
					if (OS.GetMenuItemInfo(hMenu, i, true, lpmii)) {
						if ((lpmii.fState & MFS_HILITE) != 0) {
							// A message equal to the last forwarded one is swallowed without
							// reposting, so the shell does not receive it twice.
							if (lastMsg != null && lastMsg.message == msg.message
									&& lastMsg.lParam == msg.lParam
									&& lastMsg.wParam == msg.wParam) {
								// ignore duplicate
							} else {
								lastMsg = msg; // remember for next time's
												// sake
								// keep passing arrow keys to the shell when
								// the first or last menu item is highlighted
								bKeepMenuKeyboard = false;
								// Example: with four menus and the last highlighted (i = 3), a
								// Right key down sets bKeepMenuKeyboard. Following left/right key
								// messages are then routed to the shell by the block below, even
								// when no item is found highlighted.
								if ((i == 0 || i == count - 1)
										&& isKeyDownUp(msg)
										&& isKeyRightLeft(msg)) {
									bKeepMenuKeyboard = true;
								}
								OS.PostMessage(getShell().handle, msg.message,
										msg.wParam, msg.lParam);
							}
							// The key is swallowed whether or not it was reposted.
							return COM.S_OK; // swallow it
						}
					}
				}
			}

			// Allow sets of messages to be passed through; needed for
			// the keyboard traversal of menu items
			if (bKeepMenuKeyboard && isKeyDownUp(msg) && isKeyRightLeft(msg)) {
				if (lastMsg != null && lastMsg.message == msg.message
						&& lastMsg.lParam == msg.lParam
						&& lastMsg.wParam == msg.wParam) {
					// ignore duplicate
				} else {
					lastMsg = msg; // remember for next time's sake
					OS.PostMessage(getShell().handle, msg.message, msg.wParam,
							msg.lParam);
				}
				return COM.S_OK; // swallow it
			}
			// Any key that is not a left/right key message ends the menu routing and forgets the
			// last message.
			bKeepMenuKeyboard = false; // reset for the next event
			lastMsg = null; // reset for the next event

			// The listener comes last; it receives the message wrapped as IEMSG and consumes it by
			// returning true.
			if (translateAcceleratorListener != null
					&& translateAcceleratorListener
							.translateAccelerator(new IEMSG(msg))) {
				return COM.S_OK;
			}

		} catch (Throwable t) {
			logger.logp(Level.SEVERE, CLZ_Name, "translateAccelerator",
					"Exception in translateAccelerator", t);

		}

		// The default answer lets the control process the key, and the same holds after an
		// exception.
		return COM.S_FALSE;
	}

	/**
	 * <p>
	 * Returns true if the message is a key down or key up message
	 * </p>
	 * 
	 */
	private boolean isKeyDownUp(MSG msg) {
		if (msg.message == OS.WM_KEYDOWN || msg.message == OS.WM_KEYUP) {
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * Returns true if the message is for the right or left arrow key
	 * </p>
	 * 
	 */
	private boolean isKeyRightLeft(MSG msg) {
		if (msg.wParam == OS.VK_RIGHT || msg.wParam == OS.VK_LEFT) {
			return true;
		}
		return false;
	}

	/**
	 * Any superclass result other than S_OK is returned as is. After an S_OK, for any command,
	 * E_NOTIMPL is returned when the security settings ask to show script errors. Otherwise S_OK
	 * reports the command as handled, and pvaOut, when present, is read into a Variant2.
	 */
	int Exec(int /* long */pguidCmdGroup, int /* long */nCmdID, int nCmdexecopt,
			int /* long */pvaIn, int /* long */pvaOut) {
		int hr;
		try {
			hr = super.Exec(pguidCmdGroup, nCmdID, nCmdexecopt, pvaIn, pvaOut);
		} catch (Exception e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "Exec",
					"Fail to do Exec", e);
			// An exception in the superclass becomes S_FALSE, which the next check returns
			// unchanged.
			hr = COM.S_FALSE;
		}
		if (hr != COM.S_OK) {
			return hr;
		}
		if (this.browser.getSecuritySettings().getShowScriptErrors()) {
			return COM.E_NOTIMPL;
		}
		if (pvaOut == 0) {
			return COM.S_OK;
		}
		Variant2 variant = new Variant2(true);
		variant.getData(pvaOut);

		return COM.S_OK;
	}

	/**
	 * <p>
	 * Handle the IE OOP download url
	 * </p>
	 * 
	 * 
	 * @param stringUrl
	 * @return S_OK when the download should be started
	 */

	private int handleIEOOPDownload(String stringUrl) {
		final String methodName = "handleIEOOPDownload";

		FileDownloadListener listeners[] = browser.getFileDownloadListeners();
		FileDownloadEvent event = new FileDownloadEvent(this);
		event.setUrl(stringUrl);
		event.setMimeType(null);
		event.widget = browser;
		// Without listeners INET_E_DEFAULT_ACTION is returned and no download state is touched.
		if ((listeners == null) || (listeners.length <= 0)) {
			return 0x800C0011; // INET_E_DEFAULT_ACTION
		} else {

			for (int i = 0; i < listeners.length; i++) {
				listeners[i].handleEvent(event);
			}

			// A veto, a missing path or an unusable directory yields S_FALSE, which MapUrlToZone
			// then writes in place of a zone.
			if (event.isDoit() == false)
				return COM.S_FALSE;

			downloadUrl = event.getUrl();
			downloadFilePath = event.getPath();
			if (downloadFilePath == null) {
				logger.logp(Level.SEVERE, CLZ_Name, methodName,
						DOMBrowserNLS.Error_No_Download_Path);
				return COM.S_FALSE;
			} else {
				if (validateDirectory(findDownloadDirectory(downloadFilePath)) == false) {
					return COM.S_FALSE;
				} // endif(validateDirectory)

				File f = new File(downloadFilePath);

				if ((f.exists() == true) && (event.isAllowDownloadOverwrite() == false)) {

					// file already exists and overwrite is not allowed
					String effectiveFileName = downloadFilePath
							.substring(downloadFilePath.lastIndexOf(File.separator) + 1);
					// Example: an existing C:\dl\report.pdf with overwrite not allowed becomes
					// C:\dl\report.<ms>.pdf, where <ms> is the current time in milliseconds; the
					// split uses the last dot of the file name.
					String temp = effectiveFileName
							.substring(0, effectiveFileName.lastIndexOf("."));
					effectiveFileName = temp + "." + (new Date()).getTime()
							+ effectiveFileName.substring(effectiveFileName.lastIndexOf("."));

					String basePath = downloadFilePath.substring(0, downloadFilePath
							.lastIndexOf(File.separator) + 1);
					downloadFilePath = basePath + effectiveFileName;

				} // endif
				// The final target path goes to the out-of-process host with the '!' prefix before
				// S_OK lets MapUrlToZone start tracking.
				objIOleObject.SetHostNames("!" + downloadFilePath, "");

				return COM.S_OK;

			} // endif (downloadFilePath == null)
		} // endif (listeners == null)

	}

	/**
	 * Serves two purposes. When dwFlags carries IEOOP_DOWNLOAD_EVENT_FROM_ISM, the call is a
	 * download request: the handleIEOOPDownload result is written to pdwZone, and on S_OK a
	 * DownloadControlIEOOP thread starts. Otherwise it maps a URL to a zone, with the browser's
	 * configured zone as a lower bound when set, or defers to the superclass.
	 */
	int MapUrlToZone(long /* int */pwszUrl, int /* long */pdwZone, int dwFlags) {
		if ((dwFlags & IEOOP_DOWNLOAD_EVENT_FROM_ISM) == IEOOP_DOWNLOAD_EVENT_FROM_ISM) {
			// The URL is read as a native UTF-16 string of wcslen characters, two bytes each.
			final int wcslen = OS.wcslen(pwszUrl);
			final char[] dst = new char[wcslen];
			OS.MoveMemory(dst, pwszUrl, wcslen * 2);
			String url = new String(dst);
			// The remaining bits are the download id: dwFlags 0x10007 gives id 7, which
			// DownloadControlIEOOP later adds back to form the status aspect.
			final int id = dwFlags - IEOOP_DOWNLOAD_EVENT_FROM_ISM;
			int zoneNumber = handleIEOOPDownload(url);

			// handleIEOOPDownload has just set downloadUrl and downloadFilePath for this download.
			// Only a download that starts is checked and counted: a duplicate shows a warning and
			// returns without writing pdwZone.
			DownloadUtil util = new DownloadUtil(downloadUrl, downloadFilePath);
			if (zoneNumber == COM.S_OK && isExistSameDownload(util)) {
				MessageBox createWarningDialog = new MessageBox(
						browser.getShell());
				createWarningDialog.setText(DOMBrowserNLS.FileDownload_Title);
				createWarningDialog
						.setMessage(DOMBrowserNLS.FileDownload_SameDownloadInProcess);
				createWarningDialog.open();
				return COM.S_OK;
			}

			// Only a started download is recorded, before its thread starts, so a second request
			// for the same URL and path is caught as a duplicate.
			if (zoneNumber == COM.S_OK) {
				sameDownload.add(util);
				final DownloadControlIEOOP control = new DownloadControlIEOOP(id,
						downloadUrl, downloadFilePath);
				Thread thread = new Thread() {
					public void run() {
						control.startDownload();
					}
				};
				thread.start();

			}
			// pdwZone receives the handleIEOOPDownload status (S_OK, S_FALSE or
			// INET_E_DEFAULT_ACTION) rather than a zone, while the method itself reports S_OK.
			int[] pdwZoneArray = new int[] { zoneNumber };
			COM.MoveMemory(pdwZone, pdwZoneArray, 4);
			return COM.S_OK;
			
		}

		// -1 means no zone is configured, and the superclass decides.
		int zone = this.browser.getSecuritySettings().getZone();
		if (zone != -1) {
			long[] ppv = new long[1];
			int[] pdwZoneArray = new int[] { zone };
			// CLSCTX_INPROC_SERVER | CLSCTX_INPROC_HANDLER | CLSCTX_LOCAL_SERVER
			if (COM.CoCreateInstance(CLSID_InternetSecurityManager, 0,
					7, COM.IIDIInternetSecurityManager,
					ppv) == COM.S_OK) {
				IInternetSecurityManager manager = new IInternetSecurityManager(
						ppv[0]);
				// The system mapping can only raise the result: if it fails or gives a lower
				// number, the configured zone is used. Example: configured 3 and mapped 1 gives 3;
				// mapped 4 gives 4.
				if (manager.MapUrlToZone(pwszUrl, pdwZoneArray, dwFlags) != COM.S_OK
						|| pdwZoneArray[0] < zone) {
					pdwZoneArray[0] = zone;
				}
				manager.Release();
			}
			// The zone is written even when the security manager could not be created, and in that
			// case it is the configured value.
			COM.MoveMemory(pdwZone, pdwZoneArray, 4);
			return COM.S_OK;
		}
		int hr;
		try {
			hr = super.MapUrlToZone(pwszUrl, pdwZone, dwFlags);
		} catch (Exception e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName,
					"MapUrlToZone", "MapUrlToZone", e);
			hr = COM.S_FALSE;
		}
		return hr;
	}

	/**
	 * Starts from the superclass answer and adjusts it by action. Java actions and ActiveX in
	 * applet mode go back to the control's default, Java and two Java class ids are denied in
	 * plain mode, and script runs follow the browser settings. An action still at the default then
	 * consults the settings, and a non-default result writes its policy when the buffer holds at
	 * least 4 bytes.
	 */
	int ProcessUrlAction(int /* long */pwszUrl, int urlAction, int /* long */policy,
			int cbPolicy, int /* long */cbPolicyBuffer, int cbPolicyBufferSize,
			int dwFlags, int dwReserved) {

		int hr;
		int policyValue = COM.URLPOLICY_DISALLOW;

		try {
			hr = super.ProcessUrlAction(pwszUrl, urlAction, policy, cbPolicy,
					cbPolicyBuffer, cbPolicyBufferSize, dwFlags, dwReserved);
		} catch (Exception e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName,
					"ProcessUrlAction", "Fail to do ProcessUrlAction", e);
			hr = COM.S_FALSE;
		}
		// 0x800C0011 is INET_E_DEFAULT_ACTION
		if (hr != 0x800C0011) {
			// When the superclass gave a real answer, the policy it wrote is read back so later
			// steps start from it.
			if (cbPolicy >= 4) {

				int[] pdwPolicy = new int[1];
				COM.MoveMemory(pdwPolicy, policy, 4);
				policyValue = pdwPolicy[0];
			}
		}
		// Java actions 0x1C00 - 0x1CFF
		if ((urlAction >= 0x1C00) && (urlAction <= 0x1CFF)) {
			// In applet mode every Java action from 0x1C00 to 0x1CFF is handed back to the
			// control's default, overriding the superclass.
			if (enabledJava2Applet) {
				hr = 0x800C0011;
			}
		} else if (urlAction == SecuritySettings.URLACTION_HTML_JAVA_RUN) {
			// Plain mode denies running Java applets in pages.
			if (!enabledJava2Applet) {
				policyValue = COM.URLPOLICY_DISALLOW;
				hr = COM.S_FALSE;
			}

		} else if (urlAction == COM.URLACTION_ACTIVEX_RUN) {
			if (enabledJava2Applet) {
				hr = 0x800C0011;
			} else if (hr == 0x800C0011) {
				// For ActiveX runs cbPolicyBuffer holds the object's class id; in plain mode, when
				// the superclass left the default, CLSID_Java2AppletPlugin and
				// CLSID_STJNILoaderOcx are denied.
				GUID guid = new GUID();
				COM.MoveMemory(guid, cbPolicyBuffer, GUID.sizeof);

				if (COM.IsEqualGUID(guid, CLSID_Java2AppletPlugin)
						|| COM.IsEqualGUID(guid, CLSID_STJNILoaderOcx)) {
					policyValue = COM.URLPOLICY_DISALLOW;
					hr = COM.S_FALSE;
				}
			}
		}

		// Script actions ignore the earlier result and follow the browser settings. The setting,
		// even -1, is written into the policy buffer; -1 returns the default action, ALLOW gives
		// S_OK, DISALLOW S_FALSE, and any other value continues below.
		if (urlAction == SecuritySettings.URLACTION_SCRIPT_RUN) {
			policyValue = this.browser.getSecuritySettings().get(urlAction);
			if (cbPolicy >= 4) {
				int[] pdwPolicyArray = new int[] { policyValue };
				COM.MoveMemory(policy, pdwPolicyArray, 4);
			}
			if (policyValue == -1) {
				return 0x800C0011;
			}
			if (policyValue == COM.URLPOLICY_ALLOW) {
				return COM.S_OK;
			}
			if (policyValue == COM.URLPOLICY_DISALLOW) {
				return COM.S_FALSE;
			}
		}

		// An action still at the default takes its setting when one exists: URLPOLICY_ALLOW gives
		// S_OK, any other value except -1 gives S_FALSE, and -1 keeps the default.
		if (hr == 0x800C0011) {
			// -1 means no setting for this action
			policyValue = this.browser.getSecuritySettings().get(urlAction);
			if (policyValue != -1) {
				hr = policyValue == COM.URLPOLICY_ALLOW ? COM.S_OK : COM.S_FALSE;
			}
		}

		// The default result writes nothing and leaves the policy buffer to the control.
		if (hr != 0x800C0011) {
			if (cbPolicy >= 4) {
				int[] pdwPolicyArray = new int[] { policyValue };
				COM.MoveMemory(policy, pdwPolicyArray, 4);
			}
		}

		return hr;
	}

	public boolean enabledJava2Applet() {
		return enabledJava2Applet;
	}

	/**
	 * After the superclass, only the download manager service is added, and only while the browser
	 * has file download listeners; without listeners the control gets no download manager from
	 * this site.
	 */
	int QueryService(int /* long */serviceId, int /* long */riid,
			int /* long */ppvObject) {

		int ref = super.QueryService(serviceId, riid, ppvObject);
		if (ref == COM.S_OK) {
			return COM.S_OK;
		}
		if (riid == 0 || ppvObject == 0) {
			return COM.E_INVALIDARG;
		}
		GUID guid = new GUID();
		COM.MoveMemory(guid, riid, GUID.sizeof);
		if (COM.IsEqualGUID(guid, IID_IDOWNLOADMANAGER)
				&& browser.getFileDownloadListeners().length > 0) {
			long[] tempAddressArray = new long[1];
			tempAddressArray[0] = iDownloadManager.getAddress();
			COM.MoveMemory(ppvObject, tempAddressArray, 4);
			this.AddRef();
			return COM.S_OK;
		}

		int[] tempAddressArray = new int[1];
		COM.MoveMemory(ppvObject, tempAddressArray, 4);
		return COM.E_NOINTERFACE;
	}

	/**
	 * Called by the control through iDownloadManager. It reads the URL from the moniker and offers
	 * a FileDownloadEvent to every listener, which may veto, change the URL, set the path or allow
	 * overwrite. Without listeners it returns INET_E_DEFAULT_ACTION. Otherwise every path returns
	 * S_OK, whether the download started, was vetoed or was refused.
	 */
	int Download(int pmk, int pbc, int dwBindVerb, int grfBINDF, int pBindInfo,
			int pszHeaders, int pszRedir, int uiCP) {

		final String methodName = "Download";
		final long[] ppv = new long[1];
		ppv[0] = 0;
		IMonikerNew moniker = new IMonikerNew(pmk);
		moniker.GetDisplayName(pbc, 0, ppv);
		String stringUrl = COMex.StringFromOleStr(ppv[0]);

		long[] ppvMalloc = new long[1];
		COMex.CoGetMalloc(ppvMalloc);
		IMalloc malloc = new IMalloc(ppvMalloc[0]);
		// The display name came from the moniker, so once it is copied into a Java string it is
		// freed through the COM task allocator.
		malloc.free(ppv[0]);

		FileDownloadListener listeners[] = browser.getFileDownloadListeners();
		FileDownloadEvent event = new FileDownloadEvent(this);
		event.setUrl(stringUrl);
		event.setMimeType(null);
		event.widget = browser;
		if ((listeners == null) || (listeners.length <= 0)) {
			return 0x800C0011; // INET_E_DEFAULT_ACTION
		} else {

			for (int i = 0; i < listeners.length; i++) {
				listeners[i].handleEvent(event);
			}

			// Unlike handleIEOOPDownload, a veto, a missing path or a bad directory returns S_OK
			// here.
			if (event.isDoit() == false)
				return COM.S_OK;

			downloadUrl = event.getUrl();
			downloadFilePath = event.getPath();
			if (downloadFilePath == null) {
				logger.logp(Level.SEVERE, CLZ_Name, methodName,
						DOMBrowserNLS.Error_No_Download_Path);
				return COM.S_OK;
			} else {
				if (validateDirectory(findDownloadDirectory(downloadFilePath)) == false) {
					return COM.S_OK;
				} // endif(validateDirectory)

				File f = new File(downloadFilePath);

				if ((f.exists() == true) && (event.isAllowDownloadOverwrite() == false)) {

					// file already exists and overwrite is not allowed
					String effectiveFileName = downloadFilePath
							.substring(downloadFilePath.lastIndexOf(File.separator) + 1);
					String temp = effectiveFileName
							.substring(0, effectiveFileName.lastIndexOf("."));
					effectiveFileName = temp + "." + (new Date()).getTime()
							+ effectiveFileName.substring(effectiveFileName.lastIndexOf("."));

					String basePath = downloadFilePath.substring(0, downloadFilePath
							.lastIndexOf(File.separator) + 1);
					downloadFilePath = basePath + effectiveFileName;

				} // endif

				// The duplicate check runs after any renaming, on the final URL and path.
				DownloadUtil util = new DownloadUtil(downloadUrl, downloadFilePath);
				if (isExistSameDownload(util)) {
					MessageBox createWarningDialog = new MessageBox(
							browser.getShell());
					createWarningDialog
							.setText(DOMBrowserNLS.FileDownload_Title);
					createWarningDialog
							.setMessage(DOMBrowserNLS.FileDownload_SameDownloadInProcess);
					createWarningDialog.open();
					return COM.S_OK;
				}
				// Recorded before the thread starts; DownloadControl removes it once FileDownload
				// returns.
				sameDownload.add(util);

				final DownloadControl control = new DownloadControl(downloadUrl, downloadFilePath);
				// The download runs on a new thread, which keeps the UI thread free while
				// DownloadControl waits in FileDownload.
				Thread thread = new Thread() {
					public void run() {
						control.startDownload();
					}
				};
				thread.start();

				return COM.S_OK;
			} // endif (downloadFilePath == null)
		} // endif (listeners == null)

	}

	/**
	 * Vector.contains calls equals(Object), which DownloadUtil does not override, so it matches
	 * only the same instance. The backward loop calls DownloadUtil.equals(DownloadUtil), which
	 * matches equal URLs with paths differing at most in letter case.
	 */
	private boolean isExistSameDownload(DownloadUtil util) {

		if (sameDownload.contains(util)) {
			return true;
		} else {
			for (int i = sameDownload.size() - 1; i >= 0; i--) {
				DownloadUtil util2 = (DownloadUtil) sameDownload.get(i);
				if (util2.equals(util)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Removes the instance itself if present, then at most one further entry equal by URL and
	 * case-insensitive path.
	 */
	private void removeSameDownload(DownloadUtil util) {

		if (sameDownload.contains(util)) {
			sameDownload.remove(util);
		}

		for (int i = sameDownload.size() - 1; i >= 0; i--) {
			DownloadUtil util2 = (DownloadUtil) sameDownload.get(i);
			if (util2.equals(util)) {
				sameDownload.remove(i);
				return;
			}
		}
	}

	/**
	 * <p>
	 * Returns the directory that contains the specified file.
	 * </p>
	 * 
	 * 
	 * @param filePath
	 * @return Directory that the specified file resides in
	 */
	private String findDownloadDirectory(String filePath) {
		// Example: C:\dl\a.zip gives C:\dl; null is passed through so validateDirectory rejects
		// it.
		if (filePath == null)
			return filePath;
		else {
			String path = filePath.substring(0, filePath
					.lastIndexOf(File.separator));
			return path;
		}
	}

	/**
	 * Accepts only an existing path the process can write, logging the reason otherwise; callers
	 * drop the download on false.
	 */
	private boolean validateDirectory(String newDownloadDirectory) {

		final String methodName = "validateDirectory";
		if (newDownloadDirectory == null)
			return false;

		File fDownloadDirectory = new File(newDownloadDirectory);

		if (fDownloadDirectory.exists() == false) {
			logger
					.logp(
							Level.SEVERE,
							CLZ_Name,
							methodName,
							NLS
									.bind(
											DOMBrowserNLS.Error_DownloadPath_Not_Exist,
											newDownloadDirectory));
			return false;
		} else if (fDownloadDirectory.canWrite() == false) {
			logger
					.logp(
							Level.SEVERE,
							CLZ_Name,
							methodName,
							NLS
									.bind(
											DOMBrowserNLS.Error_DownloadPath_No_Write_Access,
											newDownloadDirectory));
			return false;
		}
		return true;

	}

	/**
	 * Drives one in-process download. It builds the progress dialog on the UI thread, runs
	 * COMex.FileDownload on the calling worker thread with a callback feeding DownloadInternal,
	 * then schedules the outcome message and frees the duplicate entry.
	 */
	class DownloadControl {
		String url;
		String filePath;

		public ProgressBar downloadBar;
		Shell shell;
		DownloadInternal newDownload;

		DownloadControl(String url, String filePath) {
			this.url = url;
			this.filePath = filePath;
		}

		int startDownload() {

			// syncExec blocks the worker until the dialog exists, so downloadBar is set before it
			// is handed to DownloadInternal.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					shell = new Shell(browser.getShell(), SWT.CLOSE);
					shell.setText(DOMBrowserNLS.FileDownload_Title);
					shell.setBounds(400, 300, 440, 150);
					shell.addDisposeListener(new DisposeListener() {
						public void widgetDisposed(DisposeEvent e) //												
						{
							// Closing the dialog, including through Cancel, marks the download
							// aborted, and the next OnProgress callback returns E_ABORT.
							newDownload.setAbort();
						} // end of widgetDisposed
					});
					Label urlLabel = new Label(shell, SWT.NONE);
					Label fileLabel = new Label(shell, SWT.NONE);

					Button cancel = new Button(shell, SWT.NONE);

					String displayStr = DOMBrowserNLS.FileDownload_URL + url;
					// Encoded spaces are shown as spaces. Text wider than 385 pixels, which is the
					// limit for the 400-pixel label, keeps the full text as a tooltip and is cut
					// with an ellipsis.
					displayStr =displayStr.replaceAll("%20", " ");
					if (getStringDisplayLength(displayStr) > 385) {
						urlLabel.setToolTipText(displayStr);
						int showCharsNum = getTextShowCharsNum(displayStr);
						displayStr = displayStr.substring(0, showCharsNum)
								+ "...";
					}

					urlLabel.setText(displayStr);

					displayStr = DOMBrowserNLS.FileDownload_TO + filePath;
					String pathStr = File.separator + File.separator;
					// pathStr + pathStr is four backslash characters as a regex, matching two
					// literal backslashes, and the replacement gives one, so C:\\dl\\a.zip shows
					// as C:\dl\a.zip.
					displayStr = displayStr.replaceAll(pathStr + pathStr,
							pathStr);
					if (getStringDisplayLength(displayStr) > 385) {
						fileLabel.setToolTipText(displayStr);
						int showCharsNum = getTextShowCharsNum(displayStr);
						displayStr = displayStr.substring(0, showCharsNum)
								+ "...";
					}
					fileLabel.setText(displayStr);

					urlLabel.setBounds(10, 10, 400, 20);
					fileLabel.setBounds(10, 30, 400, 20);
					cancel.setBounds(170, 95, 100, 20);
					cancel
							.setText(DOMBrowserNLS.FileDownload_CANCEL);
					cancel.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent arg0) {
							newDownload.setAbort();
							if (shell != null) {
								shell.dispose();
								shell = null;
							}
						}

						public void widgetDefaultSelected(SelectionEvent arg0) {
							//NOT used							
						}
					});

					downloadBar = new ProgressBar(shell, SWT.HORIZONTAL);
					downloadBar.setBounds(10, 60, 400, 20);
					downloadBar.setMinimum(0);
					downloadBar.setMaximum(99);

					shell.open();
				}
			}); // end of syncExec

			// The progress bar built inside syncExec is handed over before FileDownload can call
			// back.
			newDownload = new DownloadInternal();
			newDownload.setProgressBar(downloadBar);

			// argument counts of the IBindStatusCallback methods
			int[] IID_IBindStatusCallbackMethods = new int[] { 2, 0, 0, 2, 1,
					1, 4, 2, 2, 4, 2 };

			// Each slot from 3 on forwards to newDownload; slots 0-2 use the site's QueryInterface
			// and reference counting.
			iBindStatusCallback = new COMObject(IID_IBindStatusCallbackMethods) {

				public int /* long */method0(int[] args) {
					return QueryInterface(/* long */args[0],
							/* long */args[1]);
				}

				public int /* long */method1(int[] args) {
					return AddRef();
				}

				public int /* long */method2(int[] args) {
					return Release();
				}

				public int /* long */method3(int[] args) {
					return newDownload.OnStartBinding(
							/* int */args[0], /* long */args[1]);
				}

				public int /* long */method4(int[] args) {
					return newDownload
							.GetPriority(/* long */args[0]);
				}

				public int /* long */method5(int[] args) {
					return newDownload
							.OnLowResource(/* int */args[0]);
				}

				public int /* long */method6(int[] args) {
					return newDownload.OnProgress(
							/* int */args[0], /* int */args[1],
							/* int */args[2], /* int */args[3]);
				}

				public int /* long */method7(int[] args) {
					return newDownload.OnStopBinding(
							/* int */args[0], /* int */args[1]);
				}

				public int /* long */method8(int[] args) {
					return newDownload.GetBindInfo(/* long */args[0],
							/* long */args[1]);
				}

				public int /* long */method9(int[] args) {
					return newDownload.OnDataAvailable(
							/* int */args[0], /* long */args[1],
							/* long */args[2], /* long */args[3]);
				}

				public int /* long */method10(int[] args) {
					return newDownload.OnObjectAvailable(
							/* long */args[0], /* long */args[1]);
				}

			};

			// The result decides the closing message: 0 shows completion, any other value,
			// including an abort from OnProgress, shows failure. After Cancel, shell is null and
			// no message is shown.
			int hr = COMex.FileDownload(url, filePath,
					iBindStatusCallback.getAddress());
			if (hr == 0) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						if (shell == null)
							return;
						shell.dispose();
						MessageBox createWarningDialog = new MessageBox(
								browser.getShell());
						createWarningDialog
								.setText(DOMBrowserNLS.FileDownload_Title);
						createWarningDialog
								.setMessage(DOMBrowserNLS.FileDownload_Completed);

						createWarningDialog.open();

					}
				}); // end of asyncExec
			} else {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						if (shell == null)
							return;
						shell.dispose();
						MessageBox createWarningDialog = new MessageBox(
								browser.getShell());
						createWarningDialog
								.setText(DOMBrowserNLS.FileDownload_Title);
						createWarningDialog
								.setMessage(DOMBrowserNLS.FileDownload_Failed);

						createWarningDialog.open();

					}
				}); // end of asyncExec
			}

			// remove it from sameDownload
			DownloadUtil util = new DownloadUtil(url, filePath);
			// Removed whatever the result, so the same URL and path can be downloaded again.
			removeSameDownload(util);

			return COM.S_OK;
		}

		/**
		 * Measures with a GC on the dialog shell, so it must run on the UI thread after shell
		 * exists.
		 */
		final int getStringDisplayLength(String srcString) {
			int maxLengthInDisplay = 0;
			GC gc = new GC(shell);
			maxLengthInDisplay = gc.textExtent(srcString).x + 2; // for frame
			gc.dispose();
			return maxLengthInDisplay;
		}

		/**
		 * Returns the shortest prefix length, starting from 20, whose width reaches 385 pixels.
		 * Example: if 56 characters measure 383 pixels and 57 measure 386, it returns 57. Callers
		 * use it only on text already wider than 385 pixels, so the result stays within the text
		 * length.
		 */
		final int getTextShowCharsNum(String srcStr) {
			int maxDisLen = 385;
			int showCharsNum = 20;
			int strLength = srcStr.length();
			while ((showCharsNum <= strLength)
					&& (getStringDisplayLength(srcStr
							.substring(0, showCharsNum)) < maxDisLen)) {
				showCharsNum++;
			}
			return showCharsNum;
		}

	}// end of DownloadControl

	/**
	 * Key for a download in sameDownload: the URL is compared exactly and the path without regard
	 * to case. Its equals takes a DownloadUtil, so it overloads Object.equals and is reached only
	 * by direct calls such as the loops in isExistSameDownload and removeSameDownload.
	 */
	private class DownloadUtil {

		private String downloadUrl;
		private String downloadPath;

		public DownloadUtil(String url, String path) {
			this.downloadUrl = url;
			this.downloadPath = path;
		}

		public boolean equals(DownloadUtil o) {
			if (o == null)
				return false;
			if (o == this)
				return true;
			if (o.downloadUrl.equals(this.downloadUrl)
					&& o.downloadPath.equalsIgnoreCase(this.downloadPath)) {
				return true;
			}
			return false;
		}

	}

	/**
	 * Java side of the bind status callback for one DownloadControl download; only OnProgress does
	 * work, and every other callback accepts with S_OK.
	 */
	public class DownloadInternal {
		private ProgressBar progressBar;
		int curPercent;
		boolean abort;

		public DownloadInternal() {
			progressBar = null;
			curPercent = 0;
			abort = false;
		}

		public void setAbort() {
			this.abort = true;
		}

		public void setProgressBar(ProgressBar bar) {
			progressBar = bar;

		}

		int GetBindInfo(int grfBINDF, int pBindInfo) {
			return COM.S_OK;
		}

		int GetPriority(int pnPriority) {
			return COM.S_OK;
		}

		int OnDataAvailable(int grfBSCF, int dwSize, int pformatetc,
				int pstgmed) {
			return COM.S_OK;
		}

		int OnLowResource(int reserved) {
			return COM.S_OK;
		}

		int OnObjectAvailable(int riid, int punk) {
			return COM.S_OK;
		}

		/**
		 * Runs on the downloading thread. Example: 512 of 2048 gives 512 * 100 / 2048 = 25, and
		 * the long product keeps large counts from overflowing int. A total of 0 means unknown
		 * size and shows 0, and each callback then sleeps 100 ms.
		 */
		int OnProgress(int ulProgress, int ulProgressMax, int ulStatusCode,
				int szStatusText) {
			customMsg = COMex.StringFromOleStr(szStatusText);

			// Returning E_ABORT on the next callback after setAbort is how Cancel or closing the
			// dialog stops the transfer.
			if (abort)
				return COMex.E_ABORT;

			if (ulProgressMax == 0) {
				// unknown state
				this.UpdateProgress(ieMsg, customMsg, 0);
			} else {
				this.UpdateProgress(ieMsg, customMsg,
						(int) (((ulProgress * (long) 100)) / ulProgressMax));
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				Logging.logp(Level.SEVERE, _packageName, _clazzName,
						"OnProgress", "", ie);
			}
			return COM.S_OK;
		}

		int OnStartBinding(int dwReserved, int pib) {
			return COM.S_OK;
		}

		int OnStopBinding(int hresult, int szError) {
			return COM.S_OK;
		}
		
		/**
		 * The runnable reads curPercent when it runs on the UI thread, so queued updates show the
		 * latest value; a missing or disposed bar is skipped.
		 */
		void UpdateProgress(String ieStatus, String customStatus, int percent) {
			curPercent = percent;
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (progressBar != null && progressBar.isDisposed() == false) {
						progressBar.setSelection(curPercent);
					}
				}
			});
		}

	}// end of DownloadInternal

	/**
	 * In plain mode the control is detached from this site before the superclass releases its
	 * interfaces; applet mode leaves the client site set.
	 */
	protected void releaseObjectInterfaces() {
		if (this.enabledJava2Applet == false && this.objIOleObject != null) {
			this.objIOleObject.SetClientSite(0);
		}
		super.releaseObjectInterfaces();
	}

	/**
	 * Passes domain and proxy through SetHostNames with a '#' prefix and returns its HRESULT;
	 * returns -1 when there is no control or no domain.
	 */
	public int setProxy(String domain, String proxy) {
		if (objIOleObject == null) {
			return -1;
		}
		if (domain == null) {
			return -1;
		}
		return objIOleObject.SetHostNames("#" + domain, proxy);

	}

	/**
	 * The cookie goes through SetHostNames with '% %SY' plus the URL when sticky and '% %SN'
	 * otherwise; only a positive result counts as success, so 0 or a negative result gives false.
	 */
	public boolean setCookie2(String cookie, String urlString, boolean bSticky) {
		int hr = 0;
		if (objIOleObject == null) {
			return false;
		}
		if (bSticky) {
			hr = objIOleObject.SetHostNames("% %SY" + urlString, cookie);
		} else {
			hr = objIOleObject.SetHostNames("% %SN" + urlString, cookie);
		}

		if (hr > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Calls the vtable slot directly and copies the returned wide string into userType[0], freeing
	 * the native copy with CoTaskMemFree. userType[0] stays null when the call fails or the string
	 * is empty, and a null object or array gives S_FALSE.
	 */
	private int IOleobjectGetUserType(IOleObject iObj, int formOfType, String[] userType) {
		if (iObj == null) {
			return COM.S_FALSE;
		}
		if (userType == null) {
			return COM.S_FALSE;
		}

		userType[0] = null;
		int[] buffer = new int[1];

		// Call the OLE Object's "GetUserType" method

		int iRez = COM.VtblCall(/* method offset */16, iObj.getAddress(), formOfType, buffer);

		if (iRez != 0) {
			return iRez;
		}

		// Convert the returned string

		int len = COM.wcslen(buffer[0]);

		if (len == 0) {
			return iRez;
		}

		char[] tchrarray = new char[len];

		COM.MoveMemory(tchrarray, buffer[0], len * 2);
		userType[0] = new String(tchrarray);
		COM.CoTaskMemFree(buffer[0]);

		return iRez;
	}

	/**
	 * Two-step exchange, synchronized so two getCookie2 calls on one site cannot interleave. The
	 * request '% %G' plus the URL must return exactly 1; the answer is then fetched as the
	 * object's user type with form 0x4001 and searched for the named cookie. Returns null without
	 * a control or when the request is refused.
	 */
	public synchronized String getCookie2(String cookieName, String urlString) {
		if (objIOleObject == null) {
			return null;
		}

		if (objIOleObject.SetHostNames("% %G" + urlString, cookieName) != 1) {
			return null;
		}
		String[] userType = new String[1];
		IOleobjectGetUserType(objIOleObject, 0x4001, userType);
		return IECookieHelper.parseCookie4Name(userType[0], cookieName);
	}

	/**
	 * Converts the password to chars and delegates to the char[] overload below.
	 */
	public boolean setBasicAuthEx(String domain, int port, String realm,
			boolean bNeverSaved, String userName, String password) {
		char[] pwdChars = password.toCharArray();
		return setBasicAuthEx(domain, port, realm, bNeverSaved, userName,
				pwdChars);
	}

	/**
	 * <p>
	 * Passes basic authentication data for a domain to the control
	 * </p>
	 * 
	 * @param domain
	 * @param port
	 * @param realm
	 * @param bNeverSaved
	 * @param userName
	 *            user name
	 * @param pwdChars
	 *            password character array
	 * @return true if the data was accepted
	 */
	public boolean setBasicAuthEx(String domain, int port, String realm,
			boolean bNeverSaved, String userName, char[] pwdChars) {
		int hr = 0;
		if (objIOleObject == null) {
			return false;
		}
		// Each field is preceded by ' ><' (setBasicAuth uses ' >>'): port, realm, 0 or 1 for
		// bNeverSaved, Base64 user name, Base64 password. Example: port 80, realm R, bNeverSaved
		// false and user u give ' ><80 ><R ><0 ><dQ== ><' followed by the encoded password.
		String spliter = " ><";

		// NUL terminate the password
		char[] passwordArray = new char[pwdChars.length + 1];
		// The copy is one char longer, so the trailing NUL is also encoded into the Base64
		// password.
		System.arraycopy(pwdChars, 0, passwordArray, 0, pwdChars.length);
		passwordArray[pwdChars.length] = 0;

		String pipeStr = spliter;

		pipeStr += Integer.toString(port);

		pipeStr += spliter;
		pipeStr += realm;

		pipeStr += spliter;
		pipeStr += Integer.toString(bNeverSaved ? 1 : 0);

		pipeStr += spliter;
		// user name and password are passed Base64 encoded
		pipeStr += new String(Base64.getEncoder().encode(userName.getBytes()));

		pipeStr += spliter;
		// The user name is encoded by String.getBytes with the default charset, the password by
		// getBytes(char[]) with the file.encoding charset.
		pipeStr += new String(Base64.getEncoder().encode(getBytes(passwordArray)));

		// The domain goes in the first SetHostNames argument after a '%' prefix; only a result of
		// 1 counts as accepted, and anything else is logged at INFO.
		hr = objIOleObject.SetHostNames("%" + domain, pipeStr);
		if (hr == 1) {
			return true;
		} else {

			Logging.logp(Level.INFO, _packageName, _clazzName, "setBasicAuthEx",
					"Fail to set with error code:" + hr);
			return false;
		}
	}

	/**
	 * <p>
	 * Passes basic authentication data for a domain to the control
	 * </p>
	 * 
	 * @param domain
	 * @param port
	 * @param realm
	 * @param bNeverSaved
	 * @param userName
	 *            user name
	 * @param pwd
	 *            password
	 * @return true if the data was accepted
	 */
	public boolean setBasicAuth(String domain, int port, String realm,
			boolean bNeverSaved, String userName, String pwd) {
		char[] pwdChars = pwd.toCharArray();
		return setBasicAuth(domain, port, realm, bNeverSaved, userName,
				pwdChars);
	}

	/**
	 * <p>
	 * Passes basic authentication data for a domain to the control
	 * </p>
	 * 
	 * @param domain
	 * @param port
	 * @param realm
	 * @param bNeverSaved
	 * @param userName
	 *            user name
	 * @param pwdChars
	 *            password character array
	 * @return true if the data was accepted
	 */
	public boolean setBasicAuth(String domain, int port, String realm,
			boolean bNeverSaved, String userName, char[] pwdChars) {
		int hr = 0;
		if (objIOleObject == null) {
			return false;
		}

		// NUL terminate the password
		char[] passwordArray = new char[pwdChars.length + 1];
		System.arraycopy(pwdChars, 0, passwordArray, 0, pwdChars.length);
		passwordArray[pwdChars.length] = 0;

		// Same layout and encoding as setBasicAuthEx, differing only in the ' >>' separator.
		String spliter = " >>";
		String pipeStr = spliter;

		pipeStr += Integer.toString(port);
		pipeStr += spliter;
		pipeStr += realm;

		pipeStr += spliter;
		pipeStr += Integer.toString(bNeverSaved ? 1 : 0);

		pipeStr += spliter;
		
		// user name and password are passed Base64 encoded
		pipeStr += new String(Base64.getEncoder().encode(userName.getBytes()));

		pipeStr += spliter;
		pipeStr += new String(Base64.getEncoder().encode(getBytes(passwordArray)));

		hr = objIOleObject.SetHostNames("%" + domain, pipeStr);
		if (hr == 1) {
			return true;
		} else {

			Logging.logp(Level.INFO, _packageName, _clazzName, "setBasicAuth",
					"Fail to set with error code:" + hr);
			return false;
		}

	}
	
	/**
	 * Encodes the given characters with the charset of the "file.encoding"
	 * property
	 *
	 * @param userName
	 * @return encoded bytes
	 */
	private byte[] getBytes(char[] userName) {
		// Uses the charset named by file.encoding, or UTF-8 when the property is unset. The chars
		// are put into a CharBuffer, flipped so encode reads from the start, and the backing array
		// of the encoded buffer is returned.
		Charset charset = null;
		try {
			charset = Charset.forName(System.getProperty("file.encoding", "UTF-8"));
		} catch (Exception e) {
			// invalid character set name
			Logging.logp(Level.SEVERE, _packageName,
					_clazzName, "getBytes", "Fail to get Charset:", e);
		}

		CharBuffer cb = CharBuffer.allocate(userName.length);
		cb.put(userName);
		cb.flip();
		return charset.encode(cb).array();

	}
	
	/**
	 * Follows one download carried out by the out-of-process host. It opens the progress dialog
	 * asynchronously, then polls the status aspect IEOOP_DOWNLOAD_EVENT_STATUS_UPDATE + ID every
	 * 800 ms until the host reports finished (1,1) or aborted (2,2), and ends with a message.
	 */
	class DownloadControlIEOOP {
		private String url;
		private String filePath;
		public ProgressBar downloadBar;
		private Shell shell;

		private int percent;

		/**
		 * Written on the UI thread by the polling runnable and read by the worker loop; S_FALSE
		 * means the download is still running.
		 */
		public int hr;
		private int ID = 0;

		DownloadControlIEOOP(int id, String url, String filePath) {
			ID = id;
			this.url = url;
			this.filePath = filePath;
			percent = 0;

		}

		/**
		 * Frees the duplicate entry at once, then on the UI thread writes (2,2) to this download's
		 * status aspect, the same pair the poll reads as aborted.
		 */
		void abort() {
			// remove it from sameDownload
			DownloadUtil util = new DownloadUtil(url, filePath);
			removeSameDownload(util);
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {

					SIZE size = new SIZE();
					size.cx = 2;
					size.cy = 2;
					objIOleObject.SetExtent(
							WebControlSite.IEOOP_DOWNLOAD_EVENT_STATUS_UPDATE
									+ ID, size);
				}
			});

		}

		int startDownload() {

			// Unlike DownloadControl, asyncExec returns before the dialog exists, so shell and
			// downloadBar may still be null during the first polls.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					shell = new Shell(browser.getShell(), SWT.CLOSE);
					shell.setText(DOMBrowserNLS.FileDownload_Title);
					shell.setBounds(400, 300, 440, 150);
					shell.addDisposeListener(new DisposeListener() {
						public void widgetDisposed(DisposeEvent e) //												
						{
							// Closing the window, or Cancel, which disposes it, runs abort.
							abort();
						} // end of widgetDisposed
					});
					Label urlLabel = new Label(shell, SWT.NONE);
					Label fileLabel = new Label(shell, SWT.NONE);

					Button cancel = new Button(shell, SWT.NONE);

					String displayStr = DOMBrowserNLS.FileDownload_URL + url;
					displayStr =displayStr.replaceAll("%20", " ");
		
					if (getStringDisplayLength(displayStr) > 385) {
						urlLabel.setToolTipText(displayStr);
						int showCharsNum = getTextShowCharsNum(displayStr);
						displayStr = displayStr.substring(0, showCharsNum)
								+ "...";
					}

					urlLabel.setText(displayStr);

					displayStr = DOMBrowserNLS.FileDownload_TO + filePath;
					String pathStr = File.separator + File.separator;
					displayStr = displayStr.replaceAll(pathStr + pathStr,
							pathStr);
					if (getStringDisplayLength(displayStr) > 385) {
						fileLabel.setToolTipText(displayStr);
						int showCharsNum = getTextShowCharsNum(displayStr);
						displayStr = displayStr.substring(0, showCharsNum)
								+ "...";
					}
					fileLabel.setText(displayStr);

					urlLabel.setBounds(10, 10, 400, 20);
					fileLabel.setBounds(10, 30, 400, 20);
					cancel.setBounds(170, 95, 100, 20);
					cancel
							.setText(DOMBrowserNLS.FileDownload_CANCEL);
					cancel.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent arg0) {
							abort();
							if (shell != null) {
								shell.dispose();
								shell = null;
							}
						}

						public void widgetDefaultSelected(SelectionEvent arg0) {
							//NO used							
						}
					});

					downloadBar = new ProgressBar(shell, SWT.HORIZONTAL);
					downloadBar.setBounds(10, 60, 400, 20);
					downloadBar.setMinimum(0);
					downloadBar.setMaximum(99);

					shell.open();

				}
			}); // end of asyncExec

			hr = COM.S_FALSE;

			// poll the download status until it finishes or is aborted
			while (hr == COM.S_FALSE) {
				// A disposed bar means the dialog was closed, which already ran abort through the
				// dispose listener, so the worker just stops.
				if (downloadBar != null && downloadBar.isDisposed() == true) {
					downloadBar = null;
					return COM.S_OK;
				}

				try {
					Thread.sleep(800);

				} catch (Exception e) {
					Logging.logp(Level.SEVERE, _packageName,
							_clazzName, "startDownload", "", e);
				}

				// Without the OLE object there is nothing to poll, and the download counts as
				// failed.
				if (objIOleObject == null) {
					hr = COMex.E_ABORT;
					break;
				}

				// Each poll is a separate UI runnable; its result reaches the loop through hr only
				// after the next 800 ms sleep at the earliest.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						SIZE size = new SIZE();
						objIOleObject.GetExtent(
								WebControlSite.IEOOP_DOWNLOAD_EVENT_STATUS_UPDATE
										+ ID, size);
						if (size.cx == 1 && size.cy == 1)// finished
						{
							if (downloadBar != null) {
								downloadBar.setSelection(100);
							}

							hr = COM.S_OK;
							return;

						}

						if (size.cx == 2 && size.cy == 2) {
							hr = COMex.E_ABORT;
							return;
						}
						// Otherwise cx is progress and cy the total. Example: cx 300 with cy 1200
						// gives 25%; cx 2400 with cy 1200 is twice the total, the pre-start
						// marker, and shows 0.
						long ulProgressMax = size.cy;
						long ulProgress = size.cx;

						if (ulProgressMax == 0 || ulProgress == 0) {
							// unknown state
							percent = 0;

						} else {
							if (ulProgress == 2 * ulProgressMax) // means
							// pre-start;
							{
								percent = 0;
							} else {
								percent = (int) (((ulProgress * (long) 100))
										/ ulProgressMax);
							}

						}

						if (downloadBar != null
								&& downloadBar.isDisposed() == false) {
							downloadBar.setSelection(percent);
						}

					}
				});

			}

			// S_OK shows the completed message; any other result shows the failure message.
			if (hr == COM.S_OK) {

				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						shell.dispose();
						MessageBox createWarningDialog = new MessageBox(
								browser.getShell());
						createWarningDialog
								.setText(DOMBrowserNLS.FileDownload_Title);
						createWarningDialog
								.setMessage(DOMBrowserNLS.FileDownload_Completed);

						createWarningDialog.open();

					}
				}); // end of asyncExec
			} else {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						if (shell == null)
							return;
						shell.dispose();
						MessageBox createWarningDialog = new MessageBox(
								browser.getShell());
						createWarningDialog
								.setText(DOMBrowserNLS.FileDownload_Title);
						createWarningDialog
								.setMessage(DOMBrowserNLS.FileDownload_Failed);

						createWarningDialog.open();

					}
				}); // end of asyncExec
			}

			// remove it from sameDownload
			DownloadUtil util = new DownloadUtil(url, filePath);
			// Runs for both outcomes; abort may already have removed the entry.
			removeSameDownload(util);

			return COM.S_OK;

		}

		/**
		 * Same measuring and cutting rules as in DownloadControl, measured on this dialog's shell.
		 */
		private int getStringDisplayLength(String srcString) {
			int maxLengthInDisplay = 0;
			GC gc = new GC(shell);
			maxLengthInDisplay = gc.textExtent(srcString).x + 2; // for frame
			gc.dispose();
			return maxLengthInDisplay;
		}

		private int getTextShowCharsNum(String srcStr) {
			int maxDisLen = 385;
			int showCharsNum = 20;
			int strLength = srcStr.length();
			while ((showCharsNum <= strLength)
					&& (getStringDisplayLength(srcStr
							.substring(0, showCharsNum)) < maxDisLen)) {
				showCharsNum++;
			}
			return showCharsNum;
		}

	}

	/**
	 * <p>
	 * Called before a context menu is displayed. For image and anchor menus,
	 * when file download listeners are registered, the download menu is shown
	 * instead.
	 * </p>
	 * 
	 * @param dwId
	 * @param ppt
	 * @param pcmdtReserved
	 * @param pdispReserved
	 * 
	 * @return int
	 */

	int ShowContextMenu(int dwId, int ppt, int pcmdtReserved, int pdispReserved) {
		// Returning S_OK with the menu disabled tells the control the host showed the menu, so no
		// menu appears at all.
		if (!bEnableContextMenu)
			return COM.S_OK;
		POINT point = new POINT();
		// The point is copied before the superclass runs; it positions the popup shown below.
		OS.MoveMemory(point, ppt, POINT.sizeof);
		int hr = 0;
		try {
			hr = super.ShowContextMenu(dwId, ppt, pcmdtReserved, pdispReserved);
		} catch (Exception e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName,
					"ShowContextMenu", "Fail to do ShowContextMenu", e);
			hr = COM.S_FALSE;
		}

		// A menu handled by the superclass is final.
		if (hr == COM.S_OK) {
			return hr;
		}
		
		try {
			// only image (1) and anchor (5) menus
			if ((enabledJava2Applet) || (dwId != 1 && dwId != 5)
					|| browser.getFileDownloadListeners().length <= 0) {
				return hr;
			}
			// The static cache holds one submenu, and a different dwId reloads it. A failed load
			// leaves isLoadMenu false, so S_OK is returned and no menu is shown.
			if (!isLoadMenu || loadedMenuId != dwId) LoadMenu(dwId);
			if (!isLoadMenu) {
				return COM.S_OK;
			}

			int res = 0;
			// TPM_RETURNCMD makes the call return the chosen command id, or 0 when the menu is
			// dismissed.
			int uFlag = TPM_RETURNCMD | 0x0002 /* TPM_RIGHTBUTTON */;
			long hwndParent = 0;

			IOleCommandTarget iOleCmdTarget = new IOleCommandTarget(pcmdtReserved);

			long[] ppv = new long[1];
			// A command target without IOleWindow ends the method with that failure code as its
			// result.
			hr = iOleCmdTarget.QueryInterface(IIDIOleWindow, ppv);
			if (hr != COM.S_OK) {
				return hr;
			}

			// From the OleCommandTarget interface get the enclosing window,
			// which owns the menu.
			IOleWindow iOleWindow = new IOleWindow(ppv[0]);
			iOleWindow.GetWindow(ppv);
			hwndParent = ppv[0];

			res = COMex.TrackPopupMenu2(hMenu, uFlag, point.x, point.y,
					0, hwndParent, null);

			if (res != 0) {
				// The chosen id is sent, not posted, as WM_COMMAND to that window, so the command
				// has run before S_OK is returned.
				OS.SendMessage(hwndParent, OS.WM_COMMAND, res, 0);
			}
			return COM.S_OK;
		} catch (Exception e) {
			Logging.logp(Level.SEVERE, _packageName,
					_clazzName, "ShowContextMenu", "", e);
		}

		return COM.S_OK;
	}

	/**
	 * GetModuleHandle only finds a module already loaded in the process; it does not load one.
	 * From it the context menu resource is loaded and the submenu at position dwId cached. hMenu
	 * is 0 and isLoadMenu false when the module or submenu is missing, and loadedMenuId is updated
	 * either way.
	 */
	private static void LoadMenu(int dwId) {
		try {
			// The context-menu resource is in SHDOCLC.DLL, loaded by the web control; one
			// submenu per context id.
			long hInst = OS.GetModuleHandle(new TCHAR(0, "SHDOCLC.DLL", true).chars);
			hMenu = hInst == 0 ? 0 : COMex.GetSubMenu(COMex.LoadMenu(hInst, IDR_BROWSER_CONTEXT_MENU), dwId);
			isLoadMenu = hMenu != 0;
			loadedMenuId = dwId;
		} catch (Exception e) {
			Logging.logp(Level.SEVERE, _packageName,
					_clazzName, "LoadMenu", "", e);
		}
	}

	/**
	 * Returns -1 without a control, otherwise the HRESULT of the '*' request.
	 */
	public int enableIEOOPDownloadControl() {
		if (objIOleObject == null) {
			return -1;
		}
		// enable downloading....
		return objIOleObject.SetHostNames("*", "");

	}

	/**
	 * Enables or disables the context menu.
	 */
	public void enableContextMenu(boolean enable) {
		bEnableContextMenu = enable;
	}

	/**
	 * Deactivates the object's in-place client.
	 */
	public void deactivateInPlaceClient() {
		super.deactivateInPlaceClient();

	}

	/**
	 * Attaches at once; the constructor calls this only when the browser reports BHO support.
	 */
	protected void initBHOSupport() {
		bhoHelper = new IEBHOHelper(this);
		bhoHelper.attachBHO();
	}

	IOleObject getIOleObject() {
		return objIOleObject;
	}

	/**
	 * The wrapper holds the reference QueryInterface added, so the caller must Release it; null
	 * when the control has no IWebBrowser2.
	 */
	IUnknown getIWebBrowser2() {
		long[] ppv = new long[1];
		if (objIUnknown.QueryInterface(IIDIWebBrowser2, ppv) != COM.S_OK) {
			return null;
		} else {
			return new IUnknown(ppv[0]);
		}
	}

	/**
	 * Superclass exceptions are logged and turned into S_FALSE, the same pattern as in Exec,
	 * ShowContextMenu and ShowHelp.
	 */
	int GetHostInfo(long pInfo) {
		int hr;
		try {
			hr = super.GetHostInfo(pInfo);
		} catch (Exception e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName,
					"GetHostInfo", "Fail to do GetHostInfo", e);
			hr = COM.S_FALSE;
		}
		return hr;
	}

	int ShowHelp(long hwndCaller, long pszHelpFile, int uCommand,
        	int dwData, long ptMouse, long pDispatchObjectHit) {
		int hr;
		try {
			hr = super.ShowHelp(hwndCaller, pszHelpFile, uCommand, dwData,
					ptMouse, pDispatchObjectHit);
		} catch (Exception e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName,
					"ShowHelp", "Fail to do ShowHelp", e);
			hr = COM.S_FALSE;
		}
		return hr;
	}
}
