package org.eclipse.swt.ole.win32;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.widgets.Composite;

import fakehost.Com;
import fakehost.Control;

/**
 * Stand-in for SWT's OleControlSite: an OleClientSite for a control, which answers the control's
 * ambient properties (an IDispatch of its own) and hands the control's events to OleListeners on
 * the UI thread.
 */
public class OleControlSite extends OleClientSite {
	/** DISP_E_MEMBERNOTFOUND: no such ambient property. */
	static final int DISP_E_MEMBERNOTFOUND = 0x80020003;

	private COMObject iDispatch;
	private final List<Object[]> eventListeners = new ArrayList<>();

	public OleControlSite(Composite parent, int style, String progId) {
		super(parent, style, progId);
		Object control = Com.target(objIUnknown.getAddress());
		if (control instanceof Control) {
			((Control) control).setEventSink(getDisplay(), this::fireEvent);
		}
	}

	protected void createCOMInterfaces() {
		super.createCOMInterfaces();
		iDispatch = new COMObject(new int[] {2, 0, 0, 1, 3, 5, 8}) {
			public long method0(long[] args) {return QueryInterface((int) args[0], (int) args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			public long method6(long[] args) {return Invoke((int) args[0], args[1], (int) args[2], (int) args[3], args[4], args[5], args[6], args[7]);}
		};
	}

	protected void disposeCOMInterfaces() {
		super.disposeCOMInterfaces();
		if (iDispatch != null) iDispatch.dispose();
		iDispatch = null;
	}

	protected COMObject getInterface(GUID guid) {
		return COM.IsEqualGUID(guid, COM.IIDIDispatch) ? iDispatch : super.getInterface(guid);
	}

	/** An ambient property read by the control; this site sets none. */
	protected int Invoke(int dispIdMember, long riid, int lcid, int dwFlags, long pDispParams, long pVarResult, long pExcepInfo, long pArgErr) {
		// This always returns DISP_E_MEMBERNOTFOUND, while SWT's control site answers ambient
		// properties such as the colours and the font.
		return DISP_E_MEMBERNOTFOUND;
	}

	public void addEventListener(int eventID, OleListener listener) {
		// A null listener is stored here; SWT's addEventListener throws for it.
		eventListeners.add(new Object[] {eventID, listener});
	}

	public void removeEventListener(int eventID, OleListener listener) {
		eventListeners.removeIf(l -> (Integer) l[0] == eventID && l[1] == listener);
	}

	/** Hands one event of the control to the listeners for its id; runs on the UI thread. */
	void fireEvent(int eventID, Object[] args) {
		OleEvent event = new OleEvent();
		event.type = eventID;
		event.widget = this;
		event.arguments = new Variant[args.length];
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof fakehost.Data.Unknown) Com.addRef(((fakehost.Data.Unknown) args[i]).ptr());
			event.arguments[i] = new Variant(args[i]);
		}
		for (Object[] l : new ArrayList<>(eventListeners)) {
			if ((Integer) l[0] == eventID && !isDisposed()) ((OleListener) l[1]).handleEvent(event);
		}
		for (Variant v : event.arguments) v.dispose();
	}
}
