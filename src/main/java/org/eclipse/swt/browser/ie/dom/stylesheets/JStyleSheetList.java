/*
 * Wraps a native style sheets collection as a W3C StyleSheetList, so callers get its length and
 * its entries as JCSSStyleSheet objects. Each call queries the collection interface fresh from the
 * wrapped IUnknown, uses it once and releases it, so no COM pointer is kept between calls.
 */
package org.eclipse.swt.browser.ie.dom.stylesheets;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleSheet;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheetsCollection;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.stylesheets.StyleSheet;
import org.w3c.dom.stylesheets.StyleSheetList;

public final class JStyleSheetList extends JDOMBase implements StyleSheetList {

    public JStyleSheetList(IUnknownWrapper wrapper) {
        super(wrapper);
    }

    /**
     * Returns null when the object does not support the collection interface; a non-null result
     * carries a reference the caller must Release.
     */
    private IHTMLStyleSheetsCollection getHTMLStyleSheetsCollection(){
        long[] ppObject = new long[1];
        if (getIUnknown().QueryInterface(IHTMLStyleSheetsCollection.IIDIHTMLStyleSheetsCollection, ppObject) == COM.S_OK) {
            return new IHTMLStyleSheetsCollection(ppObject[0]);
        }
        return null;
    }

	public int getLength() {
		checkThreadAccess();

        IHTMLStyleSheetsCollection htmlStyleSheetsCollection = getHTMLStyleSheetsCollection();
        int[] plLength = new int[1];
        // The length comes back through the one-element array, and the HRESULT is checked only
        // after the interface has been released.
        int hr = htmlStyleSheetsCollection.getLength(plLength);
        htmlStyleSheetsCollection.Release();
        // A failed call reports an empty list rather than throwing.
        if (hr != COM.S_OK) return 0;
        return plLength[0];
	}

	public StyleSheet item(int index) {
		checkThreadAccess();

        IHTMLStyleSheetsCollection htmlStyleSheetsCollection = getHTMLStyleSheetsCollection();
        // The index travels to the native item call inside a VARIANT; the result VARIANT is
        // allocated here and freed on every path below.
        VARIANT2 pIndexVariant = new VARIANT2(index);
        VARIANT2 pvarStyleSheets = new VARIANT2();
        int hr = htmlStyleSheetsCollection.item(pIndexVariant.pData,pvarStyleSheets.pData);
        htmlStyleSheetsCollection.Release();
        pIndexVariant.dispose();
        if (hr != COM.S_OK) {
            pvarStyleSheets.dispose();
            return null;
        }
        Variant2 variant = new Variant2();
        variant.setData(pvarStyleSheets.pData);
        JCSSStyleSheet cssStyleSheet = null;
        // Only a dispatch result becomes a style sheet; any other variant type, for example
        // VT_EMPTY for an index out of range, returns null. The new wrapper is chained to this
        // list's wrapper.
        if (variant.getType() == OLE.VT_DISPATCH) {
            IDispatch dispatch = variant.getDispatch();
            cssStyleSheet = new JCSSStyleSheet(new IUnknownWrapper(wrapper,new IUnknown(dispatch.getAddress())));
        }
        variant.dispose();
        pvarStyleSheets.dispose();
        return cssStyleSheet;
	}
}
