/*
 * Calls a native element-behavior interface by vtable slot, with Init, Notify and Detach in slots
 * 3-5 after the IUnknown methods.
 */
package org.eclipse.swt.internal.ole.win32;

public class IElementBehavior extends IUnknown {
	static final int LAST_METHOD_ID = 5;

	public static final GUID IIDIElementBehavior = COMex
			.IIDFromString("{3050F425-98B5-11CF-BB82-00AA00BDCE0B}");

	public IElementBehavior(long address) {
		super(address);
	}

	public int Init(long pBehaviorSite) {
		// Passes the site pointer unchanged. The returned int is the callee's HRESULT.
		return COMex.VtblCall(3, getAddress(), pBehaviorSite);
	}

	public int Notify(int lNotify, long pBehaviorNotification) {
		return COMex.VtblCall(4, getAddress(), lNotify, pBehaviorNotification);
	}

	public int Detach() {
		return COMex.VtblCall(5, getAddress());
	}
}
