package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.POINT;
import org.eclipse.swt.ole.win32.OleControlSite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;

import fakehost.Data;
import fakehost.Memory;

/**
 * Stand-in for SWT's win32 WebSite: the site of the web control. It offers the control the
 * interfaces the control calls back (IDocHostUIHandler, IDocHostShowUI, IServiceProvider, and the
 * IOleCommandTarget, IInternetSecurityManager and IAuthenticate objects that a subclass hands out),
 * each slot calling an overridable method in the shapes the project's site uses; the defaults let
 * the control do its own default.
 */
class WebSite extends OleControlSite {
	static final GUID IIDIDocHostUIHandler = COM.IIDFromString("{BD3F23C0-D43E-11CF-893B-00AA00BDCE1A}");
	static final GUID IIDIDocHostShowUI = COM.IIDFromString("{C4D244B0-D43E-11CF-893B-00AA00BDCE1A}");
	static final GUID IIDIServiceProvider = COM.IIDFromString("{6D5140C1-7436-11CE-8034-00AA006009FA}");
	static final GUID CGID_DocHostCommandHandler = COM.IIDFromString("{F38BC242-B950-11D1-8918-00C04FC2C836}");
	static final int INET_E_DEFAULT_ACTION = 0x800C0011;
	static final int OLECMDERR_E_NOTSUPPORTED = 0x80040100;
	static final int OLECMDID_SHOWSCRIPTERROR = 40;
	static final int DISPID_AMBIENT_DLCONTROL = -5512;
	/** The dead keys whose accents the keyboard handling knows. */
	static final short[] ACCENTS = new short[] {'~', '`', '\'', '^', '"'};

	COMObject iDocHostUIHandler, iDocHostShowUI, iServiceProvider, iInternetSecurityManager, iOleCommandTarget, iAuthenticate;

	public WebSite(Composite parent, int style, String progId) {
		super(parent, style, progId);
	}

	protected void createCOMInterfaces() {
		super.createCOMInterfaces();
		// Slots this stub leaves unset, such as GetExternal at 15, answer E_NOTIMPL, whereas SWT's
		// WebSite implements them, GetExternal handing scripts the object behind BrowserFunction.
		iDocHostUIHandler = new COMObject(new int[] {2, 0, 0, 4, 1, 5, 0, 0, 1, 1, 1, 3, 3, 2, 2, 1, 3, 2}) {
			public long method0(long[] args) {return QueryInterface((int) args[0], (int) args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			public long method3(long[] args) {return ShowContextMenu((int) args[0], (int) args[1], (int) args[2], (int) args[3]);}
			public long method4(long[] args) {return GetHostInfo(args[0]);}
			public long method12(long[] args) {return TranslateAccelerator(args[0], args[1], (int) args[2]);}
			public long method14(long[] args) {return GetDropTarget((int) args[0], (int) args[1]);}
		};
		iDocHostShowUI = new COMObject(new int[] {2, 0, 0, 7, 6}) {
			public long method0(long[] args) {return QueryInterface((int) args[0], (int) args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			public long method4(long[] args) {return ShowHelp(args[0], args[1], (int) args[2], (int) args[3], args[4], args[5]);}
		};
		iServiceProvider = new COMObject(new int[] {2, 0, 0, 3}) {
			public long method0(long[] args) {return QueryInterface((int) args[0], (int) args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			public long method3(long[] args) {return QueryService((int) args[0], (int) args[1], (int) args[2]);}
		};
		iInternetSecurityManager = new COMObject(new int[] {2, 0, 0, 1, 1, 3, 4, 8, 7, 3, 3}) {
			public long method0(long[] args) {return QueryInterface((int) args[0], (int) args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			public long method5(long[] args) {return MapUrlToZone(args[0], (int) args[1], (int) args[2]);}
			public long method7(long[] args) {return ProcessUrlAction((int) args[0], (int) args[1], (int) args[2], (int) args[3], (int) args[4], (int) args[5], (int) args[6], (int) args[7]);}
		};
		iOleCommandTarget = new COMObject(new int[] {2, 0, 0, 4, 5}) {
			public long method0(long[] args) {return QueryInterface((int) args[0], (int) args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			public long method4(long[] args) {return Exec((int) args[0], (int) args[1], (int) args[2], (int) args[3], (int) args[4]);}
		};
		// Only the IUnknown slots are overridden, so slot 3, Authenticate, answers E_NOTIMPL here,
		// whereas SWT's WebSite answers it from the browser's authentication listeners.
		iAuthenticate = new COMObject(new int[] {2, 0, 0, 3}) {
			public long method0(long[] args) {return QueryInterface((int) args[0], (int) args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
		};
	}

	protected void disposeCOMInterfaces() {
		super.disposeCOMInterfaces();
		for (COMObject o : new COMObject[] {iDocHostUIHandler, iDocHostShowUI, iServiceProvider, iInternetSecurityManager, iOleCommandTarget, iAuthenticate}) {
			if (o != null) o.dispose();
		}
		iDocHostUIHandler = iDocHostShowUI = iServiceProvider = iInternetSecurityManager = iOleCommandTarget = iAuthenticate = null;
	}

	protected COMObject getInterface(GUID guid) {
		if (COM.IsEqualGUID(guid, IIDIDocHostUIHandler)) return iDocHostUIHandler;
		if (COM.IsEqualGUID(guid, IIDIDocHostShowUI)) return iDocHostShowUI;
		if (COM.IsEqualGUID(guid, IIDIServiceProvider)) return iServiceProvider;
		return super.getInterface(guid);
	}

	/** The download-control ambient property answers the flags a subclass set; others are not set here. */
	protected int Invoke(int dispIdMember, long riid, int lcid, int dwFlags, long pDispParams, long pVarResult, long pExcepInfo, long pArgErr) {
		if (dispIdMember == DISPID_AMBIENT_DLCONTROL && isAmbientControlFlagsSet() && pVarResult != 0) {
			Data.writeVariant(pVarResult, getAmbientControlFlags());
			return COM.S_OK;
		}
		return super.Invoke(dispIdMember, riid, lcid, dwFlags, pDispParams, pVarResult, pExcepInfo, pArgErr);
	}

	public int getAmbientControlFlags() {
		return 0;
	}

	protected boolean isAmbientControlFlagsSet() {
		return false;
	}

	/**
	 * SWT's menu: MenuDetect on the browser at the point; a veto, or the browser's menu shown,
	 * answers S_OK; otherwise S_FALSE, and the control shows its own menu.
	 */
	int ShowContextMenu(int dwID, int ppt, int pcmdtReserved, int pdispReserved) {
		Composite browser = getParent().getParent();
		POINT pt = new POINT();
		OS.MoveMemory(pt, ppt, POINT.sizeof);
		Event event = new Event();
		event.x = pt.x;
		event.y = pt.y;
		browser.notifyListeners(SWT.MenuDetect, event);
		if (!event.doit) return COM.S_OK;
		Menu menu = browser.getMenu();
		if (menu == null || menu.isDisposed()) return COM.S_FALSE;
		menu.setLocation(event.x, event.y);
		menu.setVisible(true);
		return COM.S_OK;
	}

	/**
	 * Answers S_OK without writing the DOCHOSTUIINFO at pInfo, unlike SWT, which fills in its
	 * flags there.
	 */
	int GetHostInfo(long pInfo) {
		return COM.S_OK;
	}

	/**
	 * Always S_FALSE, so the control keeps every key, whereas SWT's WebSite examines the message
	 * here and can consume it or pass it to the shell's menu accelerators.
	 */
	int TranslateAccelerator(long lpMsg, long pguidCmdGroup, int nCmdID) {
		return COM.S_FALSE;
	}

	int GetDropTarget(int pDropTarget, int ppDropTarget) {
		return COM.E_NOTIMPL;
	}

	/**
	 * Answers S_OK without raising SWT.Help on the browser, which SWT's WebSite does before
	 * answering.
	 */
	int ShowHelp(long hwnd, long pszHelpFile, int uCommand, int dwData, long ptMouse, long pDispatchObjectHit) {
		return COM.S_OK;
	}

	/** The script-error command of the document host group is handled; any other is not supported. */
	int Exec(int pguidCmdGroup, int nCmdID, int nCmdExecOpt, int pvaIn, int pvaOut) {
		if (pguidCmdGroup != 0 && nCmdID == OLECMDID_SHOWSCRIPTERROR) {
			GUID guid = new GUID();
			COM.MoveMemory(guid, pguidCmdGroup, GUID.sizeof);
			if (COM.IsEqualGUID(guid, CGID_DocHostCommandHandler)) return COM.S_OK;
		}
		return OLECMDERR_E_NOTSUPPORTED;
	}

	/** The security manager service is this site's own; others are not offered. */
	int QueryService(int guidService, int riid, int ppvObject) {
		if (riid == 0 || ppvObject == 0) return COM.E_INVALIDARG;
		GUID guid = new GUID();
		COM.MoveMemory(guid, riid, GUID.sizeof);
		if (COM.IsEqualGUID(guid, COM.IIDIInternetSecurityManager)) {
			Memory.putLong(ppvObject, iInternetSecurityManager.getAddress());
			AddRef();
			return COM.S_OK;
		}
		return COM.E_NOINTERFACE;
	}

	/**
	 * This and ProcessUrlAction always answer INET_E_DEFAULT_ACTION, leaving every zone and URL
	 * action to the control, whereas SWT's WebSite decides some cases itself, such as ActiveX
	 * actions.
	 */
	int MapUrlToZone(long pwszUrl, int pdwZone, int dwFlags) {
		return INET_E_DEFAULT_ACTION;
	}

	int ProcessUrlAction(int pwszUrl, int dwAction, int pPolicy, int cbPolicy, int pContext, int cbContext, int dwFlags, int dwReserved) {
		return INET_E_DEFAULT_ACTION;
	}
}
