/*
 * Maps the W3C HTMLModElement cite and dateTime attributes onto IHTMLPhraseElement2, which is
 * queried afresh for each call and released before any string is converted.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLPhraseElement2;
import org.w3c.dom.html.HTMLModElement;

/**
 * JHTMLModElement
 */
public final class JHTMLModElement
	extends JHTMLElement
	implements HTMLModElement
{
	/**
	 * Constructor
	 */
	JHTMLModElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	/**
	 * Package-private, and it does no thread check of its own. It returns null when the interface
	 * is unsupported, and the caller owns the returned reference.
	 */
	IHTMLPhraseElement2 getHTMLPhraseElement2() {
		long[] rgb = new long[1];
		if (getIUnknown().QueryInterface(IHTMLPhraseElement2.IIDIHTMLPhraseElement2, rgb) == COM.S_OK)
			return new IHTMLPhraseElement2(rgb[0]);
		return null;
	}

	/**
	 * Information on the reason for the change.
	 */
	public String getCite() {
		checkThreadAccess();
		IHTMLPhraseElement2 iphrase = getHTMLPhraseElement2();
		long[] rgb = new long[1];
		int result = iphrase.getCite(rgb);
		iphrase.Release();
		// Returns null when the call fails or yields a 0 pointer; otherwise the BSTR is copied and
		// then freed.
		if (result == COM.S_OK && 0 != rgb[0]) {
			String s = COMex.StringFromBSTR(rgb[0]);
			COM.SysFreeString(rgb[0]);
			return s;
		}
		return null;
	}
	public void setCite(String cite) {
		checkThreadAccess();
		IHTMLPhraseElement2 iphrase = getHTMLPhraseElement2();
		// The BSTR is freed after the call, and the HRESULT is ignored.
		long bstr = COMex.BSTRFromString(cite);
		iphrase.setCite(bstr);
		iphrase.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * The date and time of the change.
	 */
	public String getDateTime() {
		checkThreadAccess();
		IHTMLPhraseElement2 iphrase = getHTMLPhraseElement2();
		long[] rgb = new long[1];
		int result = iphrase.getDateTime(rgb);
		iphrase.Release();
		if (result == COM.S_OK && 0 != rgb[0]) {
			String s = COMex.StringFromBSTR(rgb[0]);
			COM.SysFreeString(rgb[0]);
			return s;
		}
		return null;
	}
	/**
	 * dateTime is passed through as an unparsed string in both directions.
	 */
	public void setDateTime(String dateTime) {
		checkThreadAccess();
		IHTMLPhraseElement2 iphrase = getHTMLPhraseElement2();
		long bstr = COMex.BSTRFromString(dateTime);
		iphrase.setDateTime(bstr);
		iphrase.Release();
		COM.SysFreeString(bstr);
	}
}
