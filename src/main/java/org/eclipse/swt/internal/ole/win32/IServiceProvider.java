/*
 * Wraps a native service-provider pointer whose single method, QueryService, needs both GUIDs
 * copied into native memory before the call.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.internal.win32.OS;

public class IServiceProvider extends IUnknown {
	public static final GUID IIDIServiceProvider = EventGuids
			.IIDFromString("{6d5140c1-7436-11ce-8034-00aa006009fa}");

	public IServiceProvider(long /* int */address) {
		super(address);
	}

	public int QueryService(GUID serviceId, GUID riid, long[] object) {
		long serviceIdPtr = OS.GlobalAlloc(OS.GMEM_FIXED | OS.GMEM_ZEROINIT,
				GUID.sizeof);
		COM.MoveMemory(serviceIdPtr, serviceId, GUID.sizeof);
		long riidPtr = OS.GlobalAlloc(OS.GMEM_FIXED | OS.GMEM_ZEROINIT,
				GUID.sizeof);
		COM.MoveMemory(riidPtr, riid, GUID.sizeof);
		// Both GUID buffers are freed after the call whatever it returns; the resulting interface
		// pointer lands in object[0].
		int result = COMex.VtblCall(3, getAddress(), serviceIdPtr, riidPtr,
				object);
		OS.GlobalFree(serviceIdPtr);
		OS.GlobalFree(riidPtr);
		return result;
	}
}
