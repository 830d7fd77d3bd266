/*
 * Enumerates travel-log entries by collecting raw pointers from the IEnum base class and wrapping
 * them as ITravelLogEntry objects. Clone wraps the copied enumerator in the same way. Both methods
 * pass the callee's HRESULT back unchanged.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.ole.win32.OLE;

public class IEnumTravelLogEntry extends IEnum {
public static final GUID IIDIEnumTravelLogEntry   = EventGuids.IIDFromString ("{7EBFDD85-AD18-11d3-A4C5-00C04F72D6B8}");
	
	public IEnumTravelLogEntry (long address) {
		super (address);
	}

	public int Next (int celt, ITravelLogEntry[] rget, int [] pceltFetched) {
		// The native enumerator writes pointers into memory owned by this method, with room for
		// one pointer per rget slot. rget therefore needs at least celt slots.
		long [] refs = new long [rget.length];
		long	ppv = OS.GlobalAlloc (OS.GPTR, Long.BYTES * refs.length);
		int result = super.Next (celt, ppv, pceltFetched);
		if (result == OLE.S_OK) {
			OS.MoveMemory (refs, ppv, Long.BYTES*refs.length); 
			// Every slot of rget is wrapped, not just the pceltFetched that were returned. Slots
			// the callee did not fill hold the zero left by GPTR's zero-initialized allocation.
			for (int index = 0; index < refs.length; index++) rget [index] = new ITravelLogEntry (refs [index]);
		}
		// The buffer is freed on every path, because the pointers were already copied into refs
		// when the call succeeded.
		OS.GlobalFree(ppv);
		return result;
	}
	public int Clone(IEnumTravelLogEntry[] ppEnum) {
		// Cleared first, so a failed clone or a zero pointer leaves ppEnum[0] as null.
		ppEnum[0] = null;
		long []	rgVar = new long [1];
		int result = super.Clone (rgVar);
		if (result != OLE.S_OK) return result;
		if (rgVar [0] != 0) ppEnum [0] = new IEnumTravelLogEntry (rgVar [0]);
		return result;
	}
}
