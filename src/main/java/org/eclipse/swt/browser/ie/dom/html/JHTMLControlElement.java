/*
 * Base class for elements whose COM object supports IHTMLControlElement, adding the access key,
 * focus, blur, tab index and client-area geometry to JHTMLElement. Each public method checks
 * thread access, queries the interface, makes one call and releases it. Failed reads return null
 * or 0, and failed writes are ignored.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLControlElement;

/*
 * Base for HTML elements that expose the IHTMLControlElement interface,
 * such as BUTTON.
 */
public abstract class JHTMLControlElement 
  extends JHTMLElement {
  public JHTMLControlElement(IUnknownWrapper wrapper) {
    super(wrapper);
  }

  /**
   * This helper does not check thread access itself; each public caller does that first. Only an
   * HRESULT of zero succeeds; anything else returns null. The returned interface holds a reference
   * that the caller must Release.
   */
  private IHTMLControlElement getHTMLControlElement() {
    long ppvObject[] = new long[1];
    int hresult = getIUnknown().QueryInterface(
      IHTMLControlElement.IIDIHTMLControlElement, ppvObject);
    if (hresult == 0x00000000) {
      return new IHTMLControlElement(ppvObject[0]);
    }
    return null;
  }
  
  public String getAccessKey() {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    long[] key = new long[1];
    int hresult = htmlControlElement.getAccessKey(key);
    htmlControlElement.Release();
    // The access-key BSTR belongs to the caller, so it is copied into a Java String and then
    // freed. A zero pointer returns null.
    if (hresult == COM.S_OK && 0x00000000 != key[0]) {
      String result = COMex.StringFromBSTR(key[0]);
      COM.SysFreeString(key[0]);
      return result;
    }
    return null;
  }
  
  public void setAccessKey(String key) {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    long key2 = COMex.BSTRFromString(key);
    htmlControlElement.setAccessKey(key2);
    htmlControlElement.Release();
    COM.SysFreeString(key2);
    return;
  }
  
  public void focus() {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    htmlControlElement.focus();
    htmlControlElement.Release();
  }
  
  public void blur() {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    htmlControlElement.blur();
    htmlControlElement.Release();
  }

  /**
   * The COM tab index is 16 bits wide and is widened to int here. A failed call returns 0, which
   * cannot be told apart from a real index of 0.
   */
  public int getTabIndex() {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    short[] index = new short[1];
    int hresult = htmlControlElement.getTabIndex(index);
    htmlControlElement.Release();
    if (hresult != COM.S_OK) {
      return 0;
    }
    return index[0];
  }

  public void setTabIndex(int index) {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    // The cast keeps only the low 16 bits. For example, 70000 becomes 70000 − 65536 = 4464.
    htmlControlElement.setTabIndex((short) index);
    htmlControlElement.Release();
  }

  /**
   * The four client-geometry getters each return 0 when the COM call fails, so a failure looks the
   * same as an empty area.
   */
  public int getClientHeight() {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    int height[] = new int[1];
    int hresult = htmlControlElement.getClientHeight(height);
    htmlControlElement.Release();
    if (hresult != COM.S_OK) {
      return 0;
    }
    return height[0];
  }
  
  public int getClientLeft() {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    int left[] = new int[1];
    int hresult = htmlControlElement.getClientLeft(left);
    htmlControlElement.Release();
    if (hresult != COM.S_OK) {
      return 0;
    }
    return left[0];
  }
  
  public int getClientTop() {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    int top[] = new int[1];
    int hresult = htmlControlElement.getClientTop(top);
    htmlControlElement.Release();
    if (hresult != COM.S_OK) {
      return 0;
    }
    return top[0];
  }
  
  public int getClientWidth() {
    checkThreadAccess();

    IHTMLControlElement htmlControlElement = this.getHTMLControlElement();
    int width[] = new int[1];
    int hresult = htmlControlElement.getClientWidth(width);
    htmlControlElement.Release();
    if (hresult != COM.S_OK) {
      return 0;
    }
    return width[0];
  }
}
