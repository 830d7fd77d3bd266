/*
 * Calls the single factory method in slot 3. The behavior pointer it creates is written to
 * ppBehavior[0].
 */
package org.eclipse.swt.internal.ole.win32;

public class IElementBehaviorFactory extends IUnknown {
	static final int LAST_METHOD_ID = 3;

	public static final GUID IIDIElementBehaviorFactory = COMex
			.IIDFromString("{3050F429-98B5-11CF-BB82-00AA00BDCE0B}");

	public IElementBehaviorFactory(long address) {
		super(address);
	}

	public int FindBehavior(long bstrBehavior, long bstrBehaviorUrl,
			long pSite, long[] ppBehavior) {
		return COMex.VtblCall(3, getAddress(), bstrBehavior,
				bstrBehaviorUrl, pSite, ppBehavior);
	}
}
