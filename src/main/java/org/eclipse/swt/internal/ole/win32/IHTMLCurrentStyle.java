/*
 * Forwards getAttribute to slot 70 of the native vtable, passing a BSTR name, flags and the
 * address of a VARIANT to fill, and returns the HRESULT. The caller frees both the BSTR and the
 * VARIANT.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps the MSHTML IHTMLCurrentStyle COM interface: an element's style as its own style and the
 * page's style sheets give it, read only. Only the member that the project calls is wrapped.
 */
public class IHTMLCurrentStyle extends IDispatch {
	public static final GUID IIDIHTMLCurrentStyle = COMex.IIDFromString("{3050F3DB-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLCurrentStyle(long address) {
		super(address);
	}

	public int getAttribute(long strAttributeName, int lFlags, long AttributeValue) {
		return COMex.VtblCall(70, getAddress(), strAttributeName, lFlags, AttributeValue);
	}
}
