package org.eclipse.swt.ole.win32;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IOleObject;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.widgets.Composite;

import fakehost.Classes;

/**
 * Stand-in for SWT's OleClientSite: a Composite in an OleFrame that creates an object of the
 * stand-in host by ProgID and is its client site (IUnknown and IOleClientSite as COMObjects).
 */
public class OleClientSite extends Composite {
	static final GUID IIDIOleClientSite = COM.IIDFromString("{00000118-0000-0000-C000-000000000046}");
	static final GUID IIDIOleObject = COM.IIDFromString("{00000112-0000-0000-C000-000000000046}");

	protected OleFrame frame;
	protected IUnknown objIUnknown;
	protected IOleObject objIOleObject;
	private COMObject iUnknown, iOleClientSite;
	private int refCount;

	public OleClientSite(Composite parent, int style, String progId) {
		super(parent, style);
		frame = (OleFrame) parent;
		createCOMInterfaces();
		// Here the object is only created and given its client site; SWT's constructor also makes
		// storage for the object and runs it.
		long unknown = Classes.create(progId, COM.IIDIUnknown.toString());
		if (unknown == 0) OLE.error(OLE.ERROR_CANNOT_CREATE_OBJECT);
		objIUnknown = new IUnknown(unknown);
		long[] ppv = new long[1];
		if (objIUnknown.QueryInterface(IIDIOleObject, ppv) == COM.S_OK) {
			objIOleObject = new IOleObject(ppv[0]);
			objIOleObject.SetClientSite(iOleClientSite.getAddress());
		}
		addListener(SWT.Dispose, e -> {
			releaseObjectInterfaces();
			disposeCOMInterfaces();
		});
	}

	protected void createCOMInterfaces() {
		iUnknown = new COMObject(new int[] {2, 0, 0}) {
			public long method0(long[] args) {return QueryInterface((int) args[0], (int) args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
		};
		// Only the three IUnknown slots get methods here, while SWT's client site also answers
		// IOleClientSite calls such as GetContainer and ShowObject.
		iOleClientSite = new COMObject(new int[] {2, 0, 0, 0, 3, 1, 0, 1, 0}) {
			public long method0(long[] args) {return QueryInterface((int) args[0], (int) args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
		};
	}

	protected void disposeCOMInterfaces() {
		if (iUnknown != null) iUnknown.dispose();
		iUnknown = null;
		if (iOleClientSite != null) iOleClientSite.dispose();
		iOleClientSite = null;
	}

	/** Tells the object it is no longer in place; the object keeps running. */
	public void deactivateInPlaceClient() {
	}

	/** Gives up the object: its client site is cleared and the site's references are released. */
	protected void releaseObjectInterfaces() {
		if (objIOleObject != null) {
			objIOleObject.SetClientSite(0);
			objIOleObject.Release();
		}
		objIOleObject = null;
		if (objIUnknown != null) objIUnknown.Release();
		objIUnknown = null;
	}

	protected int AddRef() {
		return ++refCount;
	}

	protected int Release() {
		// This only counts down; SWT's Release also disposes the site's COM interfaces when the
		// count reaches zero.
		return --refCount;
	}

	/** Writes the site's own pointer for the IID (with a reference), or 0 and E_NOINTERFACE. */
	protected int QueryInterface(int riid, int ppvObject) {
		if (riid == 0 || ppvObject == 0) return COM.E_INVALIDARG;
		GUID guid = new GUID();
		COM.MoveMemory(guid, riid, GUID.sizeof);
		COMObject answer = getInterface(guid);
		COM.MoveMemory(ppvObject, new long[] {answer == null ? 0 : answer.getAddress()}, 8);
		if (answer == null) return COM.E_NOINTERFACE;
		AddRef();
		return COM.S_OK;
	}

	/** The site's own object for an IID, or null; a subclass adds the interfaces it offers. */
	protected COMObject getInterface(GUID guid) {
		if (COM.IsEqualGUID(guid, COM.IIDIUnknown)) return iUnknown;
		if (COM.IsEqualGUID(guid, IIDIOleClientSite)) return iOleClientSite;
		return null;
	}
}
