/*
 * Wraps a behavior-site interface. GetElement returns the element pointer through ppElement[0],
 * and RegisterNotification passes an event mask.
 */
package org.eclipse.swt.internal.ole.win32;

public class IElementBehaviorSite extends IUnknown {
	static final int LAST_METHOD_ID = 4;

	public static final GUID IIDIElementBehaviorSite = COMex
			.IIDFromString("{3050F427-98B5-11CF-BB82-00AA00BDCE0B}");

	public IElementBehaviorSite(long address) {
		super(address);
	}

	public int GetElement(long[] ppElement) {
		return COMex.VtblCall(3, getAddress(), ppElement);
	}

	public int RegisterNotification(int lEvents) {
		return COMex.VtblCall(4, getAddress(), lEvents);
	}
}
