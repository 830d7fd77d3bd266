/*
 * Wraps a native travel-log entry and turns its title and URL, returned at slots 3 and 4 as native
 * character strings, into Java strings. Each getter first sets its output to null. It copies the
 * string out only on S_OK with a nonzero pointer, frees the native block with CoTaskMemFree, and
 * keeps the text up to the first NUL.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.internal.win32.OS;

public class ITravelLogEntry extends IUnknown {
	public static final GUID IIDITravelLogEntry = EventGuids
			.IIDFromString("{7EBFDD87-AD18-11d3-A4C5-00C04F72D6B8}");

	public ITravelLogEntry(long /* int */address) {
		super(address);
	}

	public int /* long */GetTitle(String[] title) {
		title[0] = null;
		long[] ppszTitle = new long[1];
		int result = COM.VtblCall(3, getAddress(), ppszTitle);
		if (result != COM.S_OK)
			return result;
		if (ppszTitle[0] != 0) {
			int size = OS.GlobalSize(ppszTitle[0]);
			long data = OS.GlobalLock(ppszTitle[0]);
			char[] buffer = new char[size];
			COM.MoveMemory(buffer, data, size);
			OS.GlobalUnlock(ppszTitle[0]);
			COM.CoTaskMemFree(ppszTitle[0]);
			String string = new String(buffer);
			// The buffer covers the whole block, so anything after the terminator is dropped: a
			// block holding Home, then a NUL, then padding yields Home.
			int index = string.indexOf("\0");
			title[0] = string.substring(0, index);
		}
		return result;
	}

	public int /* long */GetURL(String[] url) {
		url[0] = null;
		long[] ppszURL = new long[1];
		int result = COM.VtblCall(4, getAddress(), ppszURL);
		if (result != COM.S_OK)
			return result;
		if (ppszURL[0] != 0) {
			int size = OS.GlobalSize(ppszURL[0]);
			long data = OS.GlobalLock(ppszURL[0]);
			char[] buffer = new char[size];
			COM.MoveMemory(buffer, data, size);
			OS.GlobalUnlock(ppszURL[0]);
			COM.CoTaskMemFree(ppszURL[0]);
			String string = new String(buffer);
			int index = string.indexOf("\0");
			url[0] = string.substring(0, index);
		}
		return result;
	}
}
