/*
 * Wraps a native frames collection and exposes its count and its frames as JHTMLWindow objects,
 * looked up by position or by name. Each public method checks thread access, queries
 * IHTMLFramesCollection2 anew from the wrapped IUnknown, makes one call and releases it. item and
 * namedItem share the same native item call and differ only in whether the key variant holds an
 * int or a string.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLFramesCollection2;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;

public final class JHTMLFramesCollection extends JDOMBase {

  JHTMLFramesCollection(IUnknownWrapper wrapper) {
    super(wrapper);
  }

  /**
   * Does no thread check itself and relies on the public methods for that. It returns null when
   * QueryInterface fails, and on success a reference the caller must Release.
   */
  private IHTMLFramesCollection2 getHTMLFramesCollection2() {
    long[] a = new long[1];
    
    int rc = getIUnknown().QueryInterface(IHTMLFramesCollection2.IIDIHTMLFramesCollection2, a);
    if (rc == COM.S_OK) {
      return new IHTMLFramesCollection2(a[0]);
    } else {
      return null;
    }
  }

  public int getLength() {
    checkThreadAccess();
    IHTMLFramesCollection2 htmlFramesCollection2 = getHTMLFramesCollection2();
    int[] a = new int[1];

    int rc = htmlFramesCollection2.getLength(a);
    htmlFramesCollection2.Release();
    // A failed call is reported as length 0, the same as an empty collection.
    if (rc != COM.S_OK) {
      return 0;
    }    
    return a[0];
  }

  public JHTMLWindow item(int index) {
    checkThreadAccess();
    IHTMLFramesCollection2 htmlFramesCollection2 = getHTMLFramesCollection2();
    // The index reaches the native item call inside an integer VARIANT2, which is disposed right
    // after the call whatever the result.
    VARIANT2 index_variant = new VARIANT2(index);
    VARIANT2 result_variant = new VARIANT2();

    int rc = htmlFramesCollection2.item(index_variant.pData, result_variant.pData);
    htmlFramesCollection2.Release();
    index_variant.dispose();
    if (rc != COM.S_OK) {
      result_variant.dispose();
      return null;
    }
    Variant2 result_variant2 = new Variant2();
    result_variant2.setData(result_variant.pData);
    JHTMLWindow result = null;
    // Only a dispatch result becomes a window. Any other variant type yields null.
    if (result_variant2.getType() == OLE.VT_DISPATCH) {
      // The new window's wrapper is built from this collection's wrapper and the dispatch taken
      // from the result.
      result = new JHTMLWindow(new IUnknownWrapper(wrapper, result_variant2.getDispatch()));
    }
    result_variant.dispose();
    return result;
  }

  public JHTMLWindow namedItem(String name) {
    checkThreadAccess();
    IHTMLFramesCollection2 htmlFramesCollection2 = getHTMLFramesCollection2();
    // A string variant makes the same native item call look the frame up by name instead of by
    // position.
    VARIANT2 index_variant = new VARIANT2(name);
    VARIANT2 result_variant = new VARIANT2();

    int rc = htmlFramesCollection2.item(index_variant.pData, result_variant.pData);
    htmlFramesCollection2.Release();
    index_variant.dispose();
    if (rc != COM.S_OK) {
      result_variant.dispose();
      return null;
    }
    Variant2 result_variant2 = new Variant2();
    result_variant2.setData(result_variant.pData);
    JHTMLWindow result = null;
    if (result_variant2.getType() == OLE.VT_DISPATCH) {
      result = new JHTMLWindow(new IUnknownWrapper(wrapper, result_variant2.getDispatch()));
    }
    result_variant.dispose();
    return result;
  }
}
