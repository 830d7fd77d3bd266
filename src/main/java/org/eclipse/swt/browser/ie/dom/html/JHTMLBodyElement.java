/*
 * Each getter or setter queries IHTMLBodyElement afresh, makes one vtable call, and releases the
 * interface before converting or freeing its data, so no interface pointer outlives a call. The
 * colour and text properties travel as VARIANTs, read through variantToString. The background
 * travels as a BSTR. The setters ignore the HRESULT of their put call.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBodyElement;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.html.HTMLBodyElement;

/**
 * DOM HTMLBodyElement backed by the element's IHTMLBodyElement interface, queried again on every
 * property access. Event listeners are handled by JHTMLElement.
 */
public final class JHTMLBodyElement extends JHTMLElement implements
		HTMLBodyElement {

	JHTMLBodyElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns null when QueryInterface fails; otherwise a new interface reference that the
	 * caller must Release.
	 */
	private IHTMLBodyElement getHTMLBodyElement() {
		checkThreadAccess();
		// On success the new interface pointer arrives in ptr[0] already AddRef'd, which is why
		// the caller must Release it.
		long ptr[] = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLBodyElement.IIDIHTMLBodyElement, ptr) == COM.S_OK)
			return new IHTMLBodyElement(ptr[0]);
		return null;
	}

	/**
	 * Reads a VARIANT property as a string: null when the call fails or the value is VT_NULL.
	 */
	private static String variantToString(VARIANT2 variant, int hr) {
		if (hr != COM.S_OK) {
			// On failure the variant is still disposed, so its memory is freed.
			variant.dispose();
			return null;
		}
		// Only the VARIANT2 is disposed; the Variant2 just reads its data.
		Variant2 data = new Variant2();
		data.setData(variant.pData);
		// The string is read out before dispose frees the variant; VT_NULL reads as null.
		String result = data.getString();
		variant.dispose();
		return result;
	}

	public String getALink() {
		checkThreadAccess();
		// The thread is checked both here and inside getHTMLBodyElement, and both checks must
		// pass.
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT2 variant = new VARIANT2();
		int hr = htmlBodyElement.getALink(variant.pData);
		// The interface is released before conversion, because the conversion needs only the
		// VARIANT.
		htmlBodyElement.Release();
		return variantToString(variant, hr);
	}

	public void setALink(String aLink) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		// The string is wrapped in a VARIANT for the put call and disposed afterwards; the call's
		// result is not checked.
		VARIANT2 variant = new VARIANT2(aLink);
		htmlBodyElement.setALink(variant);
		htmlBodyElement.Release();
		variant.dispose();
	}

	public String getBackground() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		long ptr[] = new long[1];
		// get_background yields a BSTR rather than a VARIANT, so it is read by hand instead of
		// through variantToString.
		int hr = htmlBodyElement.getBackground(ptr);
		htmlBodyElement.Release();
		// Failure and a null BSTR both give null.
		if (hr == COM.S_OK && 0L != ptr[0]) {
			String result = COMex.StringFromBSTR(ptr[0]);
			// The BSTR is owned by the caller and freed once it has been copied.
			COM.SysFreeString(ptr[0]);
			return result;
		} else {
			return null;
		}
	}

	public void setBackground(String background) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		// The BSTR stays owned here and is freed after the call, as the COM rule for [in] strings
		// requires.
		long bstr = COMex.BSTRFromString(background);
		htmlBodyElement.setBackground(bstr);
		htmlBodyElement.Release();
		COM.SysFreeString(bstr);
	}

	public String getBgColor() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT2 variant = new VARIANT2();
		// Follows the same pattern as getALink, with the bgColor slot.
		int hr = htmlBodyElement.getBgColor(variant.pData);
		htmlBodyElement.Release();
		return variantToString(variant, hr);
	}

	public void setBgColor(String bgColor) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT2 variant = new VARIANT2(bgColor);
		htmlBodyElement.setBgColor(variant);
		htmlBodyElement.Release();
		variant.dispose();
	}

	public String getLink() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT2 variant = new VARIANT2();
		int hr = htmlBodyElement.getLink(variant.pData);
		htmlBodyElement.Release();
		return variantToString(variant, hr);
	}

	public void setLink(String link) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT2 variant = new VARIANT2(link);
		htmlBodyElement.setLink(variant);
		htmlBodyElement.Release();
		variant.dispose();
	}

	public String getText() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT2 variant = new VARIANT2();
		// Reads the body's text colour property, not the page content.
		int hr = htmlBodyElement.getText(variant.pData);
		htmlBodyElement.Release();
		return variantToString(variant, hr);
	}

	public void setText(String text) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT2 variant = new VARIANT2(text);
		htmlBodyElement.setText(variant);
		htmlBodyElement.Release();
		variant.dispose();
	}

	public String getVLink() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT2 variant = new VARIANT2();
		// Follows the same pattern as getALink, for the visited-link colour.
		int hr = htmlBodyElement.getVLink(variant.pData);
		htmlBodyElement.Release();
		return variantToString(variant, hr);
	}

	public void setVLink(String vLink) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT2 variant = new VARIANT2(vLink);
		htmlBodyElement.setVLink(variant);
		htmlBodyElement.Release();
		variant.dispose();
	}
}
