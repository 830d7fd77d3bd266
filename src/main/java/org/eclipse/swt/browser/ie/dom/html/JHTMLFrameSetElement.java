/*
 * Exposes a frameset element from the Internet Explorer DOM through the W3C HTMLFrameSetElement
 * interface, passing each attribute read and write to the native IHTMLFrameSetElement COM
 * interface. Each accessor checks thread access, queries that interface afresh from the wrapped
 * IUnknown, makes one call and releases it. It converts between Java strings or variants and
 * native BSTRs or VARIANTs, freeing the native copies. Event support maps DOM event type names to
 * dispatch member ids through two static tables and routes listeners to one of two OLE event
 * sinks, which are created lazily and disposed once they hold no listeners. Adding and removing
 * listeners is synchronized on the element.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameSetElement;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFrameSetElement;

public final class JHTMLFrameSetElement extends JHTMLControlElement implements HTMLFrameSetElement {
  /**
   * Maps each supported event type name to the dispatch member id handed to the first sink. Add,
   * remove and dispatch all consult this table before the second one.
   */
  private static java.util.Hashtable htmlControlElementEventsMap = new java.util.Hashtable();
  /**
   * Maps event type names to dispatch member ids for the second sink; it is consulted only for a
   * type the first table lacks.
   */
  private static java.util.Hashtable htmlControlElementEvents2Map = new java.util.Hashtable();
  static {
    // Keys are lowercase names without an "on" prefix and are matched exactly, so "Click" is not
    // found. Both tables are filled once at class load and only read afterwards. A null type makes
    // Hashtable.containsKey throw NullPointerException.
    htmlControlElementEventsMap.put("help", new Integer(-2147418102));
    htmlControlElementEventsMap.put("click", new Integer(-600));
    htmlControlElementEventsMap.put("dblclick", new Integer(-601));
    htmlControlElementEventsMap.put("keypress", new Integer(-603));
    htmlControlElementEventsMap.put("keydown", new Integer(-602));
    htmlControlElementEventsMap.put("keyup", new Integer(-604));
    htmlControlElementEventsMap.put("mouseout", new Integer(-2147418103));
    htmlControlElementEventsMap.put("mouseover", new Integer(-2147418104));
    htmlControlElementEventsMap.put("mousemove", new Integer(-606));
    htmlControlElementEventsMap.put("mousedown", new Integer(-605));
    htmlControlElementEventsMap.put("mouseup", new Integer(-607));
    htmlControlElementEventsMap.put("selectstart", new Integer(-2147418100));
    htmlControlElementEventsMap.put("filterchange", new Integer(-2147418095));
    htmlControlElementEventsMap.put("dragstart", new Integer(-2147418101));
    htmlControlElementEventsMap.put("beforeupdate", new Integer(-2147418108));
    htmlControlElementEventsMap.put("afterupdate", new Integer(-2147418107));
    htmlControlElementEventsMap.put("errorupdate", new Integer(-2147418099));
    htmlControlElementEventsMap.put("rowexit", new Integer(-2147418106));
    htmlControlElementEventsMap.put("rowenter", new Integer(-2147418105));
    htmlControlElementEventsMap.put("datasetchanged", new Integer(-2147418098));
    htmlControlElementEventsMap.put("dataavailable", new Integer(-2147418097));
    htmlControlElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
    htmlControlElementEventsMap.put("losecapture", new Integer(-2147418094));
    htmlControlElementEventsMap.put("propertychange", new Integer(-2147418093));
    htmlControlElementEventsMap.put("scroll", new Integer(1014));
    htmlControlElementEventsMap.put("focus", new Integer(-2147418111));
    htmlControlElementEventsMap.put("blur", new Integer(-2147418112));
    htmlControlElementEventsMap.put("resize", new Integer(1016));
    htmlControlElementEventsMap.put("drag", new Integer(-2147418092));
    htmlControlElementEventsMap.put("dragend", new Integer(-2147418091));
    htmlControlElementEventsMap.put("dragenter", new Integer(-2147418090));
    htmlControlElementEventsMap.put("dragover", new Integer(-2147418089));
    htmlControlElementEventsMap.put("dragleave", new Integer(-2147418088));
    htmlControlElementEventsMap.put("drop", new Integer(-2147418087));
    htmlControlElementEventsMap.put("beforecut", new Integer(-2147418083));
    htmlControlElementEventsMap.put("cut", new Integer(-2147418086));
    htmlControlElementEventsMap.put("beforecopy", new Integer(-2147418082));
    htmlControlElementEventsMap.put("copy", new Integer(-2147418085));
    htmlControlElementEventsMap.put("beforepaste", new Integer(-2147418081));
    htmlControlElementEventsMap.put("paste", new Integer(-2147418084));
    htmlControlElementEventsMap.put("contextmenu", new Integer(1023));
    htmlControlElementEventsMap.put("rowsdelete", new Integer(-2147418080));
    htmlControlElementEventsMap.put("rowsinserted", new Integer(-2147418079));
    htmlControlElementEventsMap.put("cellchange", new Integer(-2147418078));
    htmlControlElementEventsMap.put("readystatechange", new Integer(-609));
    // Only the first table has this entry.
    htmlControlElementEventsMap.put("beforeeditfocus", new Integer(1027));
    // The second table has the same names and ids as the first, except for beforeeditfocus.
    htmlControlElementEvents2Map.put("help", new Integer(-2147418102));
    htmlControlElementEvents2Map.put("click", new Integer(-600));
    htmlControlElementEvents2Map.put("dblclick", new Integer(-601));
    htmlControlElementEvents2Map.put("keypress", new Integer(-603));
    htmlControlElementEvents2Map.put("keydown", new Integer(-602));
    htmlControlElementEvents2Map.put("keyup", new Integer(-604));
    htmlControlElementEvents2Map.put("mouseout", new Integer(-2147418103));
    htmlControlElementEvents2Map.put("mouseover", new Integer(-2147418104));
    htmlControlElementEvents2Map.put("mousemove", new Integer(-606));
    htmlControlElementEvents2Map.put("mousedown", new Integer(-605));
    htmlControlElementEvents2Map.put("mouseup", new Integer(-607));
    htmlControlElementEvents2Map.put("selectstart", new Integer(-2147418100));
    htmlControlElementEvents2Map.put("filterchange", new Integer(-2147418095));
    htmlControlElementEvents2Map.put("dragstart", new Integer(-2147418101));
    htmlControlElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
    htmlControlElementEvents2Map.put("afterupdate", new Integer(-2147418107));
    htmlControlElementEvents2Map.put("errorupdate", new Integer(-2147418099));
    htmlControlElementEvents2Map.put("rowexit", new Integer(-2147418106));
    htmlControlElementEvents2Map.put("rowenter", new Integer(-2147418105));
    htmlControlElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
    htmlControlElementEvents2Map.put("dataavailable", new Integer(-2147418097));
    htmlControlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
    htmlControlElementEvents2Map.put("losecapture", new Integer(-2147418094));
    htmlControlElementEvents2Map.put("propertychange", new Integer(-2147418093));
    htmlControlElementEvents2Map.put("scroll", new Integer(1014));
    htmlControlElementEvents2Map.put("focus", new Integer(-2147418111));
    htmlControlElementEvents2Map.put("blur", new Integer(-2147418112));
    htmlControlElementEvents2Map.put("resize", new Integer(1016));
    htmlControlElementEvents2Map.put("drag", new Integer(-2147418092));
    htmlControlElementEvents2Map.put("dragend", new Integer(-2147418091));
    htmlControlElementEvents2Map.put("dragenter", new Integer(-2147418090));
    htmlControlElementEvents2Map.put("dragover", new Integer(-2147418089));
    htmlControlElementEvents2Map.put("dragleave", new Integer(-2147418088));
    htmlControlElementEvents2Map.put("drop", new Integer(-2147418087));
    htmlControlElementEvents2Map.put("beforecut", new Integer(-2147418083));
    htmlControlElementEvents2Map.put("cut", new Integer(-2147418086));
    htmlControlElementEvents2Map.put("beforecopy", new Integer(-2147418082));
    htmlControlElementEvents2Map.put("copy", new Integer(-2147418085));
    htmlControlElementEvents2Map.put("beforepaste", new Integer(-2147418081));
    htmlControlElementEvents2Map.put("paste", new Integer(-2147418084));
    htmlControlElementEvents2Map.put("contextmenu", new Integer(1023));
    htmlControlElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
    htmlControlElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
    htmlControlElementEvents2Map.put("cellchange", new Integer(-2147418078));
    htmlControlElementEvents2Map.put("readystatechange", new Integer(-609));
  }

  /**
   * Each sink stays null until its first listener is added, and is set back to null when removal
   * empties it, so null means no connection to that native event interface.
   */
  private JOleEventSink oleEventSink;
  private JOleEventSink oleEventSink2;

  @Override
  public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
    // A null listener is ignored before the type is looked up, so even an unknown type raises no
    // error in that case.
    checkThreadAccess();
    if (listener == null) {
      return;
    }
    // The first table wins because it is checked first: a type found in it, such as "click",
    // always goes to oleEventSink, and the second sink is not created for it.
    if (htmlControlElementEventsMap.containsKey(type)) {
      Integer dispIdMember = (Integer) htmlControlElementEventsMap.get(type);
      if (oleEventSink == null) {
        // The sink is built on demand from this element's wrapper, with this element as the event
        // target and the interface id that selects which native event set it connects to.
        oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLControlElementEvents);
      }
      oleEventSink.addListener(dispIdMember, listener);
      return;
    }
    if (htmlControlElementEvents2Map.containsKey(type)) {
      Integer dispIdMember = (Integer) htmlControlElementEvents2Map.get(type);
      if (oleEventSink2 == null) {
        oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLControlElementEvents2);
      }
      oleEventSink2.addListener(dispIdMember, listener);
      return;
    }
    // Any type absent from both tables is rejected with UNSPECIFIED_EVENT_TYPE_ERR and an empty
    // message.
    throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
  }

  @Override
  public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
    // Unlike add, there is no null-listener shortcut here, so an unknown type throws even with a
    // null listener.
    checkThreadAccess();
    if (htmlControlElementEventsMap.containsKey(type)) {
      // No sink means no listener was ever added through this table, or all of them were removed,
      // so there is nothing to remove.
      if (oleEventSink == null) {
        return;
      }
      Integer dispIdMember = (Integer) htmlControlElementEventsMap.get(type);
      oleEventSink.removeListener(dispIdMember, listener);
      // The sink is disposed as soon as its last listener goes, so the native connection lives
      // only while it is needed; the next add then creates a new sink.
      if (oleEventSink.isEmpty()) {
        oleEventSink.dispose();
        oleEventSink= null;
      }
      return;
    }
    if (htmlControlElementEvents2Map.containsKey(type)) {
      if (oleEventSink2 == null) {
        return;
      }  
      Integer dispIdMember = (Integer) htmlControlElementEvents2Map.get(type);
      oleEventSink2.removeListener(dispIdMember, listener);
      if (oleEventSink2.isEmpty()) {
        oleEventSink2.dispose();
        oleEventSink2 = null;
      }
      return;
    }
    throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
  }

  /**
   * Dispatches through the sink that owns the type's table and returns true. It never returns
   * false. Instead it throws UNSPECIFIED_EVENT_TYPE_ERR with the type as message when no sink
   * exists or the sink reports failure, and with an empty message for an unknown type. Calling it
   * before any listener has been added for the type therefore throws.
   */
  @Override
  public boolean dispatchEvent(Event evt) throws EventException {
    checkThreadAccess();
    String type = evt.getType();
    if (htmlControlElementEventsMap.containsKey(type)) {
      if (oleEventSink == null) {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      Integer dispIdMember = (Integer) htmlControlElementEventsMap.get(type);
      if (!oleEventSink.dispatchEvent(dispIdMember, evt)) {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      return true;
    }
    if (htmlControlElementEvents2Map.containsKey(type)) {
      if (oleEventSink2 == null) {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      Integer dispIdMember = (Integer) htmlControlElementEvents2Map.get(type);
      if (!oleEventSink2.dispatchEvent(dispIdMember, evt)) {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      return true;
    }
    throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
  }

  /**
   * Package-private, so instances are created inside this package; the wrapper holds the IUnknown
   * that every accessor queries.
   */
  JHTMLFrameSetElement(IUnknownWrapper wrapper) {
    super(wrapper);
  }

  /**
   * Queries the frameset interface each time it is needed rather than caching it. On success the
   * returned object holds a reference the caller must Release; any failure code yields null.
   */
  private IHTMLFrameSetElement getHTMLFrameSetElement() {
    checkThreadAccess();
    long[] a = new long[1];
    
    int rc = getIUnknown().QueryInterface(IHTMLFrameSetElement.IIDIHTMLFrameSetElement, a);
    if (rc == COM.S_OK) {
      return new IHTMLFrameSetElement(a[0]);
    } else {
      return null;
    }
  }

  @Override
  public String getCols() {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    long[] a = new long[1];

    int rc = htmlFrameSetElement.getCols(a);
    // The interface is released before the result is examined, since only the BSTR is needed from
    // here on.
    htmlFrameSetElement.Release();
    // A failed call or a null BSTR both yield null. Otherwise the text is turned into a Java
    // string and the BSTR freed, so the caller holds no native memory.
    if (rc == COM.S_OK && 0L != a[0]) {
      String result = COMex.StringFromBSTR(a[0]);
      COM.SysFreeString(a[0]);
      return result;
    } else {
      return null;
    }
  }

  @Override
  public void setCols(String cols) {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    // The native string is allocated here and freed only after both the call and the Release, so
    // it outlives its use by the interface.
    long cols_bstr = COMex.BSTRFromString(cols);
    htmlFrameSetElement.setCols(cols_bstr);
    htmlFrameSetElement.Release();
    COM.SysFreeString(cols_bstr);
  }

  @Override
  public String getRows() {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    long[] a = new long[1];

    int rc = htmlFrameSetElement.getRows(a);
    htmlFrameSetElement.Release();
    if (rc == COM.S_OK && 0L != a[0]) {
      String result = COMex.StringFromBSTR(a[0]);
      COM.SysFreeString(a[0]);
      return result;
    } else {
      return null;
    }
  }

  @Override
  public void setRows(String rows) {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    long rows_bstr = COMex.BSTRFromString(rows);
    htmlFrameSetElement.setRows(rows_bstr);
    htmlFrameSetElement.Release();
    COM.SysFreeString(rows_bstr);
  }

  /**
   * Returns the border color as a raw Variant2 rather than a string, because the native value is a
   * VARIANT whose type is left for the caller to inspect; returns null when the call fails.
   */
  public Variant2 getBorderColor() {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    VARIANT2 result_variant = new VARIANT2();

    int rc = htmlFrameSetElement.getBorderColor(result_variant.pData);
    htmlFrameSetElement.Release();
    if (rc != COM.S_OK) {
      result_variant.dispose();
      return null;
    }
    Variant2 result_variant2 = new Variant2();
    // Order matters: setData reads the native buffer, and only then is that buffer disposed.
    result_variant2.setData(result_variant.pData);
    result_variant.dispose();
    return result_variant2;
  }

  public void setBorderColor(Variant2 borderColor_variant2) {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    // The Java variant is turned into a native VARIANT2 for the call and disposed after the
    // interface is released.
    VARIANT2 borderColor_variant = new VARIANT2(borderColor_variant2);

    htmlFrameSetElement.setBorderColor(borderColor_variant);
    htmlFrameSetElement.Release();
    borderColor_variant.dispose();
  }

  /**
   * Reads border as a VARIANT and returns it as a string through getString; returns null if the
   * call fails.
   */
  public String getBorder() {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    VARIANT2 border_variant = new VARIANT2();

    int rc = htmlFrameSetElement.getBorder(border_variant.pData);
    htmlFrameSetElement.Release();
    if (rc != COM.S_OK) {
      border_variant.dispose();
      return null;
    }
    Variant2 border_variant2 = new Variant2();
    border_variant2.setData(border_variant.pData);
    // The string is taken before the native variant is disposed, since the Variant2 was filled
    // from that buffer.
    String result = border_variant2.getString(); 
    border_variant.dispose();
    return result;
  }

  public void setBorder(String border) {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    // The string is wrapped in a VARIANT2 because the native border property takes a variant
    // rather than a BSTR.
    VARIANT2 border_variant = new VARIANT2(border);

    htmlFrameSetElement.setBorder(border_variant);
    htmlFrameSetElement.Release();
    border_variant.dispose();
  }

  /**
   * Follows the same BSTR pattern as getCols: null on failure or a null BSTR, otherwise a Java
   * string with the native string freed.
   */
  public String getFrameBorder() {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    long[] a = new long[1];

    int rc = htmlFrameSetElement.getFrameBorder(a);
    htmlFrameSetElement.Release();
    if (rc == COM.S_OK && 0L != a[0]) {
      String result = COMex.StringFromBSTR(a[0]);
      COM.SysFreeString(a[0]);
      return result;
    } else {
      return null;
    }
  }

  public void setFrameBorder(String frameBorder) {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    long frameBorder_bstr = COMex.BSTRFromString(frameBorder);
    htmlFrameSetElement.setFrameBorder(frameBorder_bstr);
    htmlFrameSetElement.Release();
    COM.SysFreeString(frameBorder_bstr);
  }

  /**
   * Takes the same variant-to-string path as getBorder and returns null when the call fails.
   */
  public String getFrameSpacing() {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    VARIANT2 frameSpacing_variant = new VARIANT2();

    int rc = htmlFrameSetElement.getFrameSpacing(frameSpacing_variant.pData);
    htmlFrameSetElement.Release();
    if (rc != COM.S_OK) {
      frameSpacing_variant.dispose();
      return null;
    }
    Variant2 frameSpacing_variant2 = new Variant2();
    frameSpacing_variant2.setData(frameSpacing_variant.pData);
    String result = frameSpacing_variant2.getString(); 
    frameSpacing_variant.dispose();
    return result;
  }

  /**
   * Passes the value as a string variant, like setBorder, and disposes it after the Release.
   */
  public void setFrameSpacing(String frameSpacing) {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    VARIANT2 frameSpacing_variant = new VARIANT2(frameSpacing);

    htmlFrameSetElement.setFrameSpacing(frameSpacing_variant);
    htmlFrameSetElement.Release();
    frameSpacing_variant.dispose();
  }

  /**
   * Reads the frameset's name with the BSTR pattern used by getCols.
   */
  public String getName() {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    long[] a = new long[1];

    int rc = htmlFrameSetElement.getName(a);
    htmlFrameSetElement.Release();
    if (rc == COM.S_OK && 0L != a[0]) {
      String result = COMex.StringFromBSTR(a[0]);
      COM.SysFreeString(a[0]);
      return result;
    } else {
      return null;
    }
  }

  /**
   * Writes the name through a temporary BSTR that is freed after the call and the Release.
   */
  public void setName(String name) {
    checkThreadAccess();
    IHTMLFrameSetElement htmlFrameSetElement = getHTMLFrameSetElement();
    long name_bstr = COMex.BSTRFromString(name);
    htmlFrameSetElement.setName(name_bstr);
    htmlFrameSetElement.Release();
    COM.SysFreeString(name_bstr);
  }

  /**
   * The node name is a fixed constant, so no COM call and no thread check are made.
   */
  @Override
  public String getNodeName() {
    return "FRAMESET";
  }
}
