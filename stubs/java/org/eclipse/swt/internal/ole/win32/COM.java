package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.internal.win32.OS;

import fakehost.Com;
import fakehost.Data;
import fakehost.Memory;

/**
 * Stand-in for SWT's win32 COM class: COM calls on the stand-in COM runtime. A vtable call takes
 * the caller's arguments as they are and runs the handler of the slot.
 */
public class COM extends OS {
	public static final int S_OK = 0;
	public static final int S_FALSE = 1;
	public static final int E_NOTIMPL = 0x80004001;
	public static final int E_NOINTERFACE = 0x80004002;
	public static final int E_INVALIDARG = 0x80070057;
	public static final short VT_EMPTY = 0, VT_NULL = 1, VT_I2 = 2, VT_I4 = 3, VT_R4 = 4, VT_R8 = 5, VT_BSTR = 8,
			VT_DISPATCH = 9, VT_ERROR = 10, VT_BOOL = 11, VT_VARIANT = 12, VT_UNKNOWN = 13, VT_UI2 = 18, VT_UI4 = 19,
			VT_INT = 22, VT_UINT = 23, VT_BYREF = 0x4000;
	public static final short VARIANT_TRUE = -1, VARIANT_FALSE = 0;
	public static final int CLSCTX_INPROC_SERVER = 1;
	public static final int CLSCTX_INPROC_HANDLER = 2;
	public static final int URLPOLICY_ALLOW = 0x00;
	public static final int URLPOLICY_DISALLOW = 0x03;
	public static final int URLACTION_ACTIVEX_RUN = 0x1200;
	public static final long NULL = 0;
	public static final GUID IIDIUnknown = IIDFromString("{00000000-0000-0000-C000-000000000046}");
	public static final GUID IIDIDispatch = IIDFromString("{00020400-0000-0000-C000-000000000046}");

	public static final GUID IIDIOleControl = IIDFromString("{B196B288-BAB4-101A-B69C-00AA00341D07}");
	public static final GUID IIDIOleCommandTarget = IIDFromString("{B722BCCB-4E68-101B-A2BC-00AA00404770}");
	public static final GUID IIDIConnectionPointContainer = IIDFromString("{B196B284-BAB4-101A-B69C-00AA00341D07}");
	public static final GUID IIDIInternetSecurityManager = IIDFromString("{79EAC9EE-BAF9-11CE-8C82-00AA004BA90B}");
	public static final GUID IIDIAuthenticate = IIDFromString("{79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}");

	public static GUID IIDFromString(String iid) {
		GUID guid = new GUID();
		IIDFromString((iid + "\0").toCharArray(), guid);
		return guid;
	}

	public static final int IIDFromString(char[] lpsz, GUID lpiid) {
		try {
			int n = 0;
			while (n < lpsz.length && lpsz[n] != 0) n++;
			lpiid.set(Data.guidBytes(new String(lpsz, 0, n)));
			return S_OK;
		} catch (RuntimeException e) {
			return E_INVALIDARG;
		}
	}

	/** Creates an object of a class the stand-in host registered; REGDB_E_CLASSNOTREG otherwise. */
	public static final int CoCreateInstance(GUID rclsid, long pUnkOuter, int dwClsContext, GUID riid, long[] ppv) {
		// pUnkOuter and dwClsContext are ignored here, while Windows uses them to aggregate and to
		// pick the kind of server.
		if (!fakehost.Classes.known(rclsid.toString())) return 0x80040154;
		ppv[0] = fakehost.Classes.create(rclsid.toString(), riid.toString());
		return ppv[0] != 0 ? S_OK : E_NOINTERFACE;
	}

	/** Turns a feature control on or off for the process (kept by the stand-in host). */
	public static final int CoInternetSetFeatureEnabled(int FeatureEntry, int dwFlags, boolean fEnable) {
		// dwFlags is ignored and S_OK always returned here, while Windows applies the scope that
		// dwFlags names and can fail.
		fakehost.Classes.setFeature(FeatureEntry, fEnable);
		return S_OK;
	}

	public static final boolean IsEqualGUID(GUID rguid1, GUID rguid2) {
		return java.util.Arrays.equals(rguid1.bytes(), rguid2.bytes());
	}

	public static final void MoveMemory(GUID Destination, long Source, int Length) {
		byte[] b = new byte[16];
		Memory.read(Source, b, 0, Length);
		Destination.set(b);
	}

	public static final void MoveMemory(long Destination, GUID Source, int Length) {
		Memory.write(Destination, Source.bytes(), 0, Length);
	}

	public static final long SysAllocString(char[] sz) {
		return Data.allocBSTR(sz);
	}

	public static final void SysFreeString(long bstr) {
		Data.freeBSTR(bstr);
	}

	public static final int SysStringByteLen(long bstr) {
		return Data.byteLen(bstr);
	}

	public static final int VariantClear(long pvarg) {
		return Data.clearVariant(pvarg);
	}

	/** A vtable call: slot fnNumber on the interface pointer ppVtbl, with the caller's arguments. */
	public static final int VtblCall(int fnNumber, long ppVtbl, Object... args) {
		return Com.call(fnNumber, ppVtbl, args);
	}
}
