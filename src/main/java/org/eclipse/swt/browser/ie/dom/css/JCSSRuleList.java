/*
 * Presents a style sheet's rule collection as a CSSRuleList. getLength and item each query
 * IHTMLStyleSheetRulesCollection, make one call and release the interface. Failures give 0 or null
 * instead of an exception. Each successful item call wraps the returned rule in a new
 * JCSSStyleRule that carries the parent sheet given at construction.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheetRulesCollection;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;

/**
 * JDOM CSSRULELIST
 *
 */
final class JCSSRuleList extends JDOMBase implements CSSRuleList {

	/**
	 * Handed to every JCSSStyleRule created by item, so that its getParentStyleSheet can return
	 * this sheet.
	 */
	private JCSSStyleSheet stylesheet;
	
	JCSSRuleList(IUnknownWrapper wrapper, JCSSStyleSheet stylesheet) {
		super(wrapper);
		this.stylesheet = stylesheet;
	}

	
	private IHTMLStyleSheetRulesCollection getHTMLStyleSheetRulesCollection() {
		long[] value = new long[1];
		if(getIUnknown().QueryInterface(
				IHTMLStyleSheetRulesCollection.IIDIHTMLStyleSheetRulesCollection,
				value) == COM.S_OK) 
			return new IHTMLStyleSheetRulesCollection(value[0]);
		return null;
	}

	/**
	 * Get Length of the rules
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLStyleSheetRulesCollection ruleslist = getHTMLStyleSheetRulesCollection();
		int[] value = new int[1];

		int ret = ruleslist.getLength(value);
		ruleslist.Release();
		
		if(ret != COM.S_OK)
			return 0;

		return value[0];
	}

	/**
	 * item
	 */
	public CSSRule item(int index) {
		checkThreadAccess();		
		IHTMLStyleSheetRulesCollection ruleslist = getHTMLStyleSheetRulesCollection();
		long[] value = new long[1];
		int ret = ruleslist.item(index, value);
		ruleslist.Release();
		
		// A failed call or a zero pointer both yield null; the index is not range-checked here.
		if(ret != COM.S_OK || value[0] == 0)
			return null;
		
		// The returned pointer goes to createWrapperWithoutAddRef and is not released here; no
		// cache is consulted, so two calls for one index return distinct objects.
		return new JCSSStyleRule(IUnknownWrapper.createWrapperWithoutAddRef(
				wrapper, new IUnknown(value[0])), stylesheet);
	}

}
