/*
 * Exposes an Internet Explorer style sheet COM object through the W3C CSSStyleSheet interface.
 * Each method first checks thread access. It then queries the wrapped IUnknown for IHTMLStyleSheet
 * (or IHTMLStyleSheet2), makes one call, releases that interface and frees any BSTRs it created or
 * received. Failed HRESULTs become a JDOMException, a null result or false, depending on the
 * method. COM objects that a call returns are wrapped with createWrapperWithoutAddRef under this
 * object's wrapper, so the new Java object adopts the reference the call handed out.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.browser.ie.dom.stylesheets.JStyleSheetList;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheet;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheet2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;
import org.w3c.dom.stylesheets.StyleSheet;

public final class JCSSStyleSheet extends JDOMBase implements CSSStyleSheet {

	public JCSSStyleSheet(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * A zero HRESULT (S_OK) means result[0] holds an interface pointer the caller now owns and
	 * must Release; any other code yields null.
	 */
	private IHTMLStyleSheet getHTMLStyleSheet() {
		long[] result = new long[1];
		int hr = getIUnknown().QueryInterface(IHTMLStyleSheet.IIDIHTMLStyleSheet, result);
		if (hr == 0) return new IHTMLStyleSheet(result[0]);
		return null;
	}

	/**
	 * Same pattern for IHTMLStyleSheet2, which only addPageRule needs.
	 */
	private IHTMLStyleSheet2 getHTMLStyleSheet2() {
		long[] result = new long[1];
		int hr = getIUnknown().QueryInterface(IHTMLStyleSheet2.IIDIHTMLStyleSheet2, result);
		if (hr == 0) return new IHTMLStyleSheet2(result[0]);
		return null;
	}

	/**
	 * Splits rule text of the form "selector { style }" and returns the parts by clearing and
	 * refilling the two buffers. For example, " p.x { color: red } " gives selector "p.x"
	 * (trimmed) and style " color: red " (not trimmed); any text after the first '}' is dropped. A
	 * missing '{', a blank selector or no '}' after the '{' each throw SYNTAX_ERR.
	 */
	static void parseRule(String rule, StringBuffer selectorBuffer, StringBuffer styleBuffer) throws org.w3c.dom.DOMException {
		int i = rule.indexOf('{');
		if (i == -1) {
			throw new JDOMException(DOMException.SYNTAX_ERR, "missing {");
		}
		String selector = rule.substring(0, i);
		selector = selector.trim();
		if (selector.length() <= 0) {
			throw new JDOMException(DOMException.SYNTAX_ERR, "no selector");
		}
		rule = rule.substring(i + 1);
		i = rule.indexOf('}');
		if (i == -1) {
			throw new JDOMException(DOMException.SYNTAX_ERR, "missing }");
		}
		String style = rule.substring(0, i);
		selectorBuffer.setLength(0);
		selectorBuffer.insert(0, selector);
		styleBuffer.setLength(0);
		styleBuffer.insert(0, style);
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR.
	 */
	public CSSRule getOwnerRule() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Returns null when getRules fails or yields a null pointer; the list also gets this sheet as
	 * its parent.
	 */
	public CSSRuleList getCssRules() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long[] result = new long[1];
		int hr = htmlStyleSheet.getRules(result);
		htmlStyleSheet.Release();
		if (hr != 0 || result[0] == 0) return null;
		// The reference from getRules is adopted by the new wrapper, so it is not released here.
		return new JCSSRuleList(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])), this);
	}

	/**
	 * Same shape as getCssRules, but for the imported sheets collection.
	 */
	public JStyleSheetList getImports() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long[] result = new long[1];
		int hr = htmlStyleSheet.getImports(result);
		htmlStyleSheet.Release();
		if (hr != 0 || result[0] == 0) return null;
		return new JStyleSheetList(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}

	/**
	 * Returns the index of the new rule (addRule reports none: its index is reserved). The
	 * read-only check comes before parsing, so a read-only sheet reports NO_MODIFICATION_ALLOWED_ERR
	 * even for malformed text.
	 */
	public int insertRule(String rule, int index) throws org.w3c.dom.DOMException {
		checkThreadAccess();
		if (isReadOnly()) {
			throw new JDOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "read-only");
		}
		StringBuffer selector = new StringBuffer(), style = new StringBuffer();
		parseRule(rule, selector, style);

		// The BSTRs are freed and the interface released whatever addRule returns, before hr is
		// checked.
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long bstrSelector = COMex.BSTRFromString(selector.toString());
		long bstrStyle = COMex.BSTRFromString(style.toString());
		int[] result = new int[1];
		int hr = htmlStyleSheet.addRule(bstrSelector, bstrStyle, index, result);
		htmlStyleSheet.Release();
		COM.SysFreeString(bstrSelector);
		COM.SysFreeString(bstrStyle);
		if (hr != 0) {
			throw new JDOMException(hr);
		}
		// With a negative index the rule lands at the end, so its position is recomputed from a
		// fresh rule count: with 3 rules after the add, this returns 2. Otherwise the requested
		// index is echoed back.
		return index < 0 ? getCssRules().getLength() - 1 : index;
	}

	public void deleteRule(int index) throws org.w3c.dom.DOMException {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		// Any non-zero HRESULT from removeRule is raised as a JDOMException carrying that code.
		int hr = htmlStyleSheet.removeRule(index);
		htmlStyleSheet.Release();

		if (hr != 0) {
			throw new JDOMException(hr);
		}
	}

	/**
	 * Unlike insertRule, the returned position is the one COM reports in result[0].
	 */
	public int addImport(String bstrURL, int index) throws org.w3c.dom.DOMException {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long url = COMex.BSTRFromString(bstrURL);
		int[] result = new int[1];
		int hr = htmlStyleSheet.addImport(url, index, result);
		htmlStyleSheet.Release();
		COM.SysFreeString(url);
		if (hr != 0) {
			throw new JDOMException(hr);
		}
		return result[0];
	}

	public void deleteImport(int lIndex) throws org.w3c.dom.DOMException {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		int hr = htmlStyleSheet.removeImport(lIndex);
		htmlStyleSheet.Release();
		if (hr != 0) {
			throw new JDOMException(hr);
		}
	}

	/**
	 * Uses the second style sheet interface; the returned value is whatever addPageRule writes
	 * into result[0].
	 */
	public int addPageRule(String bstrSelector, String bstrBody, int iPos) throws org.w3c.dom.DOMException {
		checkThreadAccess();
		IHTMLStyleSheet2 htmlStyleSheet = getHTMLStyleSheet2();
		long selector = COMex.BSTRFromString(bstrSelector);
		long body = COMex.BSTRFromString(bstrBody);
		int[] result = new int[1];
		int hr = htmlStyleSheet.addPageRule(selector, body, iPos, result);
		htmlStyleSheet.Release();
		COM.SysFreeString(selector);
		COM.SysFreeString(body);
		if (hr != 0) {
			throw new JDOMException(hr);
		}
		return result[0];
	}

	/**
	 * Each string getter follows this pattern: copy the returned BSTR into a Java String, free the
	 * BSTR, and return null if the call failed or gave no string.
	 */
	public String getType() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long[] result = new long[1];
		int hr = htmlStyleSheet.getType(result);
		htmlStyleSheet.Release();
		if (hr == 0 && result[0] != 0) {
			String type = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return type;
		}
		return null;
	}

	/**
	 * A failed call reads as false; any non-zero value counts as true.
	 */
	public boolean getDisabled() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		int[] result = new int[1];
		int hr = htmlStyleSheet.getDisabled(result);
		htmlStyleSheet.Release();
		if (hr != 0) return false;
		return result[0] != 0;
	}

	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		// COM booleans use -1 for true, not 1.
		htmlStyleSheet.setDisabled(disabled ? -1: 0);
		htmlStyleSheet.Release();
	}

	/**
	 * The element reference from getOwningElement is released once createNode has built the Java
	 * node. This differs from the other getters, which hand the reference to a wrapper without
	 * AddRef.
	 */
	public Node getOwnerNode() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long[] result = new long[1];
		int hr = htmlStyleSheet.getOwningElement(result);
		htmlStyleSheet.Release();
		if (hr == 0 && result[0] != 0) {
			IUnknown iUnknown = new IUnknown(result[0]);
			Node style = JNode.createNode(wrapper, iUnknown);
			iUnknown.Release();
			return style;
		}
		return null;
	}

	/**
	 * The parent sheet comes back as a new JCSSStyleSheet that owns the returned reference; null
	 * on failure or a null pointer.
	 */
	public StyleSheet getParentStyleSheet() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long[] result = new long[1];
		int hr = htmlStyleSheet.getParentStyleSheet(result);
		htmlStyleSheet.Release();
		if (hr == 0 && result[0] != 0) {
			return new JCSSStyleSheet(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
		}
		return null;
	}

	public String getHref() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long[] result = new long[1];
		int hr = htmlStyleSheet.getHref(result);
		htmlStyleSheet.Release();
		if (hr == 0 && result[0] != 0) {
			String href = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return href;
		}
		return null;
	}

	/**
	 * Setters like this ignore the HRESULT, so a rejected value fails silently; the BSTR is freed
	 * after the call.
	 */
	public void setHref(String href) {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long bstrHref = COMex.BSTRFromString(href);
		htmlStyleSheet.setHref(bstrHref);
		htmlStyleSheet.Release();
		COM.SysFreeString(bstrHref);
	}

	public String getID() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long[] result = new long[1];
		int hr = htmlStyleSheet.getId(result);
		htmlStyleSheet.Release();
		if (hr == 0 && result[0] != 0) {
			String id = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return id;
		}
		return null;
	}

	public String getCssText() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long[] result = new long[1];
		int hr = htmlStyleSheet.getCssText(result);
		htmlStyleSheet.Release();
		if (hr == 0 && result[0] != 0) {
			String cssText = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return cssText;
		}
		return null;
	}

	/**
	 * Hands the whole text to the native sheet in one call; the HRESULT is not checked.
	 */
	public void setCssText(String cssText) {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long bstrStyle = COMex.BSTRFromString(cssText);
		htmlStyleSheet.setCssText(bstrStyle);
		htmlStyleSheet.Release();
		COM.SysFreeString(bstrStyle);
	}

	public String getTitle() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long[] result = new long[1];
		int hr = htmlStyleSheet.getTitle(result);
		htmlStyleSheet.Release();
		if (hr == 0 && result[0] != 0) {
			String title = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return title;
		}
		return null;
	}

	public void setTitle(String title) {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long bstrTitle = COMex.BSTRFromString(title);
		htmlStyleSheet.setTitle(bstrTitle);
		htmlStyleSheet.Release();
		COM.SysFreeString(bstrTitle);
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR, even though setMedia below forwards values to the native
	 * sheet.
	 */
	public MediaList getMedia() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public void setMedia(String media) {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		long bstrmedia = COMex.BSTRFromString(media);
		htmlStyleSheet.setMedia(bstrmedia);
		htmlStyleSheet.Release();
		COM.SysFreeString(bstrmedia);
	}

	/**
	 * insertRule calls this before parsing. A failed query reads as not read-only, so the insert
	 * is then attempted.
	 */
	public boolean isReadOnly() {
		checkThreadAccess();
		IHTMLStyleSheet htmlStyleSheet = getHTMLStyleSheet();
		int[] result = new int[1];
		int hr = htmlStyleSheet.getReadOnly(result);
		htmlStyleSheet.Release();
		if (hr != 0) return false;
		return result[0] != 0;
	}

}
