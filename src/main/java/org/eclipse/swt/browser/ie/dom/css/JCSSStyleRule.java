/*
 * Presents one style-sheet rule as a CSSStyleRule. Getters query IHTMLStyleSheetRule, make one
 * call, release it, and return null on failure. The setters first call isReadOnly and throw
 * NO_MODIFICATION_ALLOWED_ERR when the rule reports read-only. setCssText uses
 * JCSSStyleSheet.parseRule to split the text into selector and declarations, then writes them
 * through setSelectorText and getStyle. getCssText joins the same two parts back together.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheetRule;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;

/**
 * JDOM CSSStyleRule
 * 
 */
final class JCSSStyleRule extends JDOMBase implements CSSStyleRule {

	/**
	 * Returned unchanged by getParentStyleSheet; it is set only by the constructor.
	 */
	private JCSSStyleSheet stylesheet;

	JCSSStyleRule(IUnknownWrapper wrapper, JCSSStyleSheet stylesheet) {
		super(wrapper);
		this.stylesheet = stylesheet;
	}

	private IHTMLStyleSheetRule getHTMLStyleSheetRule() {
		long[] value = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLStyleSheetRule.IIDIHTMLStyleSheetRule, value) == COM.S_OK)
			return new IHTMLStyleSheetRule(value[0]);
		return null;
	}

	/**
	 * Get selectortext
	 */
	public String getSelectorText() {
		checkThreadAccess();
		IHTMLStyleSheetRule rule = getHTMLStyleSheetRule();
		long[] value = new long[1];

		int ret = rule.getSelectorText(value);
		rule.Release();

		String str = null;
		// A failure or a zero BSTR gives null rather than an exception, unlike setSelectorText.
		if (ret == COM.S_OK && value[0] != 0) {
			str = COMex.StringFromBSTR(value[0]);
			COM.SysFreeString(value[0]);
		}
		return str;
	}

	/**
	 * Set SelectorText
	 */
	public void setSelectorText(String arg) throws DOMException {
		checkThreadAccess();
		// The read-only check makes its own COM query and call before the rule is modified.
		if (isReadOnly())
			throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR,
					"read-only");

		IHTMLStyleSheetRule rule = getHTMLStyleSheetRule();
		long bstr = COMex.BSTRFromString(arg);
		int ret = rule.setSelectorText(bstr);
		rule.Release();
		COM.SysFreeString(bstr);

		if (ret != COM.S_OK)
			throw new JDOMException(ret);
	}

	/**
	 * Get Style
	 */
	public CSSStyleDeclaration getStyle() {
		checkThreadAccess();

		IHTMLStyleSheetRule rule = getHTMLStyleSheetRule();
		long[] value = new long[1];

		int ret = rule.getStyle(value);
		rule.Release();

		CSSStyleDeclaration decl = null;
		// The style object is wrapped in a new JHTMLRuleStyle each time; a failure or a zero
		// pointer gives null.
		if (ret == COM.S_OK && value[0] != 0)
			decl = new JHTMLRuleStyle(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,
					new IUnknown(value[0])));
		return decl;
	}

	public short getType() {
		checkThreadAccess();		
		return CSSRule.STYLE_RULE;
	}

	public void setCssText(String cssText) throws JDOMException {
		checkThreadAccess();		
		if(isReadOnly())
			throw new JDOMException(JDOMException.NO_MODIFICATION_ALLOWED_ERR, "read-only");		
		StringBuffer selector = new StringBuffer();
		StringBuffer style = new StringBuffer();
		// parseRule fills the two empty buffers with the selector part and the declaration part of
		// cssText.
		JCSSStyleSheet.parseRule(cssText, selector, style);

		// The selector is written first, so if it throws the style is left unchanged.
		setSelectorText(selector.toString());
		getStyle().setCssText(style.toString());
	}

	public String getCssText() {
		checkThreadAccess();		
		// For selector "p" and style text "color: red", this builds "p { color: red }".
		return new StringBuilder().append(getSelectorText()).append(" { ")
				.append(getStyle().getCssText()).append(" }").toString();
	}

	public CSSStyleSheet getParentStyleSheet() {
		checkThreadAccess();		
		return stylesheet;
	}

	public CSSRule getParentRule() {
		// Always throws NOT_SUPPORTED_ERR, without checking thread access.
		throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR,
					"not implemented");
	}

	public boolean isReadOnly() {
		checkThreadAccess();
		IHTMLStyleSheetRule rule = getHTMLStyleSheetRule();
		int[] value = new int[1];
		int ret = rule.getReadOnly(value);
		rule.Release();

		// A failed query counts as writable, so a COM error never blocks the setters.
		return (ret != COM.S_OK) ? false : value[0] != 0;
	}

}
