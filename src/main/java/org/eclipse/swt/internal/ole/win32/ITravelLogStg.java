/*
 * Wraps a native travel-log storage interface and converts between Java objects and the raw
 * pointers its slots 3 to 9 use. Methods that take Java strings allocate BSTRs with
 * SysAllocString, pass them, and free them after the call whatever it returns. Methods that return
 * objects clear the output array first, and they wrap a nonzero returned pointer in
 * ITravelLogEntry or IEnumTravelLogEntry only on S_OK. A null entry or string is passed as address
 * 0.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.browser.ie.internal.EventGuids;

public class ITravelLogStg extends IUnknown {
	public static final GUID IIDITravelLogStg = EventGuids
			.IIDFromString("{7EBFDD80-AD18-11d3-A4C5-00C04F72D6B8}");

	/**
	 * The cursor service is requested under the same identifier as the interface itself.
	 */
	public static final GUID SID_STravelLogCursor = IIDITravelLogStg;

	public static final int TLEF_RELATIVE_INCLUDE_CURRENT = 0x00000001;
	public static final int TLEF_RELATIVE_BACK = 0x00000010;
	public static final int TLEF_RELATIVE_FORE = 0x00000020;
	public static final int TLEF_INCLUDE_UNINVOKEABLE = 0x00000040;
	/**
	 * 0x31 is 0x01 | 0x10 | 0x20: the current entry plus both relative directions.
	 */
	public static final int TLEF_ABSOLUTE = 0x00000031;

	public ITravelLogStg(long /* int */address) {
		super(address);
	}

	public int /* long */CreateEntry(String title, String url,
			ITravelLogEntry entryObject, boolean prepend,
			ITravelLogEntry[] entry) {
		entry[0] = null;
		// A NUL is appended before allocation, so the BSTR holds an explicit terminator.
		long bstrTitle = title != null ? COM.SysAllocString((title + "\0")
				.toCharArray()) : 0;
		long bstrURL = url != null ? COM.SysAllocString((url + "\0")
				.toCharArray()) : 0;
		long[] ppTravelEntry = new long[1];
		// prepend becomes 1 or 0, and a null entryObject becomes address 0.
		int result = COM.VtblCall(3, getAddress(), bstrTitle, bstrURL,
				entryObject != null ? entryObject.getAddress() : 0,
				prepend ? 1 : 0, ppTravelEntry);
		if (bstrTitle != 0)
			COM.SysFreeString(bstrTitle);
		if (bstrURL != 0)
			COM.SysFreeString(bstrURL);
		if (result != COM.S_OK)
			return result;
		if (ppTravelEntry[0] != 0)
			entry[0] = new ITravelLogEntry(ppTravelEntry[0]);
		return result;
	}

	public int /* long */TravelTo(ITravelLogEntry entry) {
		return COM.VtblCall(4, getAddress(), entry != null ? entry.getAddress()
				: 0);
	}

	public int /* long */EnumEntries(int /* long */flags,
			IEnumTravelLogEntry[] enumLogEntry) {
		enumLogEntry[0] = null;
		long[] ppEnumTravelLogEntry = new long[1];
		int result = COM.VtblCall(5, getAddress(), flags,
				ppEnumTravelLogEntry);
		if (result != COM.S_OK)
			return result;
		if (ppEnumTravelLogEntry[0] != 0)
			enumLogEntry[0] = new IEnumTravelLogEntry(
					ppEnumTravelLogEntry[0]);
		return result;
	}

	public int /* long */FindEntries(int /* long */flags, String url,
			IEnumTravelLogEntry[] enumLogEntry) {
		enumLogEntry[0] = null;
		long pszURL = url != null ? COM.SysAllocString((url + "\0")
				.toCharArray()) : 0;
		long[] ppEnumTravelLogEntry = new long[1];
		int result = COMex.VtblCall(6, getAddress(), flags, pszURL,
				ppEnumTravelLogEntry);
		if (pszURL != 0)
			COM.SysFreeString(pszURL);
		if (result != COM.S_OK)
			return result;
		if (ppEnumTravelLogEntry[0] != 0)
			enumLogEntry[0] = new IEnumTravelLogEntry(
					ppEnumTravelLogEntry[0]);
		return result;
	}

	/**
	 * count[0] receives the native result for the given flags.
	 */
	public int /* long */GetCount(int /* long */flags, int[] count) {
		return COM.VtblCall(7, getAddress(), flags, count);
	}

	public int /* long */RemoveEntry(ITravelLogEntry entry) {
		return COM.VtblCall(8, getAddress(), entry != null ? entry.getAddress()
				: 0);
	}

	public int /* long */GetRelativeEntry(int offset,
			ITravelLogEntry[] entry) {
		entry[0] = null;
		long[] ppTravelEntry = new long[1];
		int result = COM
				.VtblCall(9, getAddress(), offset, ppTravelEntry);
		if (result != COM.S_OK)
			return result;
		if (ppTravelEntry[0] != 0)
			entry[0] = new ITravelLogEntry(ppTravelEntry[0]);
		return result;
	}
}
