/*
 * Exposes an Internet Explorer button element through the W3C DOM HTMLButtonElement interface by
 * forwarding each property read or write to the COM IHTMLButtonElement interface, which is fetched
 * from the element's IUnknown on every call. Each accessor queries the interface, makes one call,
 * releases the interface, and converts the BSTR, VARIANT_BOOL or VARIANT result into a Java value.
 * A failed HRESULT yields null or false, or is ignored on writes. Listener registration goes
 * through two static tables that map DOM event names to OLE dispatch ids. Each table feeds its own
 * lazily created event sink, which is disposed and cleared once its last listener is removed.
 * Every public method except getNodeName first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLButtonElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLButtonElement;
import org.w3c.dom.html.HTMLFormElement;

/**
 * 
 * Properties
 * 
 * form Read only.
 * 
 * Reference to the form that this element is associated with.
 * 
 * disabled Is a boolean value that is true if this button is disabled.
 * name Is a DOMString that represents the control's name as given
 * by the name attribute.
 * type Read only. Is a DOMString representing the type of the button.
 * value Is a DOMString representing the current form control value of this button.
 * 
 * Microsoft Specific Properties
 * 
 * status Microsoft Specific Returns or sets the state of the radio button, checkbox, or button element.
 * 
 */
public final class JHTMLButtonElement 
extends JHTMLControlElement 
implements HTMLButtonElement {
  
  // DOM event type -> OLE dispatch id
  private static Hashtable htmlButtonElementEventsMap = new Hashtable();
  static {
    // Keys are DOM event type names without an "on" prefix, and values are the dispatch ids handed
    // to the event sink. Hashtable matches String keys with equals, so lookups are case-sensitive:
    // "click" is found but "Click" falls through to the unknown-type exception.
    htmlButtonElementEventsMap.put("help", new Integer(-2147418102)); 
    htmlButtonElementEventsMap.put("click", new Integer(-600)); 
    htmlButtonElementEventsMap.put("dblclick", new Integer(-601)); 
    htmlButtonElementEventsMap.put("keypress", new Integer(-603));
    htmlButtonElementEventsMap.put("keydown", new Integer(-602));
    htmlButtonElementEventsMap.put("keyup", new Integer(-604));
    htmlButtonElementEventsMap.put("mouseout", new Integer(-2147418103));
    htmlButtonElementEventsMap.put("mouseover", new Integer(-2147418104));
    htmlButtonElementEventsMap.put("mousemove", new Integer(-606));
    htmlButtonElementEventsMap.put("mousedown", new Integer(-605));
    htmlButtonElementEventsMap.put("mouseup", new Integer(-607));
    htmlButtonElementEventsMap.put("selectstart", new Integer(-2147418100));
    htmlButtonElementEventsMap.put("filterchange", new Integer(-2147418095));
    htmlButtonElementEventsMap.put("dragstart", new Integer(-2147418101));
    htmlButtonElementEventsMap.put("beforeupdate", new Integer(-2147418108));
    htmlButtonElementEventsMap.put("afterupdate", new Integer(-2147418107));
    htmlButtonElementEventsMap.put("errorupdate", new Integer(-2147418099));
    htmlButtonElementEventsMap.put("rowexit", new Integer(-2147418106));
    htmlButtonElementEventsMap.put("rowenter", new Integer(-2147418105));
    htmlButtonElementEventsMap.put("datasetchanged", new Integer(-2147418098));
    htmlButtonElementEventsMap.put("dataavailable", new Integer(-2147418097));
    htmlButtonElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
    htmlButtonElementEventsMap.put("losecapture", new Integer(-2147418094));
    htmlButtonElementEventsMap.put("propertychange", new Integer(-2147418093));
    htmlButtonElementEventsMap.put("scroll", new Integer(1014));
    htmlButtonElementEventsMap.put("focus", new Integer(-2147418111));
    htmlButtonElementEventsMap.put("blur", new Integer(-2147418112));
    htmlButtonElementEventsMap.put("resize", new Integer(1016));
    htmlButtonElementEventsMap.put("drag", new Integer(-2147418092));
    htmlButtonElementEventsMap.put("dragend", new Integer(-2147418091));
    htmlButtonElementEventsMap.put("dragenter", new Integer(-2147418090));
    htmlButtonElementEventsMap.put("dragover", new Integer(-2147418089));
    htmlButtonElementEventsMap.put("dragleave", new Integer(-2147418088));
    htmlButtonElementEventsMap.put("drop", new Integer(-2147418087));
    htmlButtonElementEventsMap.put("beforecut", new Integer(-2147418083));
    htmlButtonElementEventsMap.put("cut", new Integer(-2147418086));
    htmlButtonElementEventsMap.put("beforecopy", new Integer(-2147418082));
    htmlButtonElementEventsMap.put("copy", new Integer(-2147418085));
    htmlButtonElementEventsMap.put("beforepaste", new Integer(-2147418081));
    htmlButtonElementEventsMap.put("paste", new Integer(-2147418084));
    htmlButtonElementEventsMap.put("contextmenu", new Integer(1023));
    htmlButtonElementEventsMap.put("rowsdelete", new Integer(-2147418080));
    htmlButtonElementEventsMap.put("rowsinserted", new Integer(-2147418079));
    htmlButtonElementEventsMap.put("cellchange", new Integer(-2147418078));
    htmlButtonElementEventsMap.put("readystatechange", new Integer(-609));
    // Of the two tables, only this one has an entry for beforeeditfocus.
    htmlButtonElementEventsMap.put("beforeeditfocus", new Integer(1027));
    
  }
  
  /**
   * Holds the same names and ids as the first table, minus beforeeditfocus, and feeds the sink
   * bound to DIID_HTMLButtonElementEvents2. addEventListener, removeEventListener and
   * dispatchEvent all test the first table before this one, so a type listed in both resolves to
   * the first table's sink.
   */
  private static Hashtable htmlButtonElementEvents2Map = new Hashtable();
  static {
    htmlButtonElementEvents2Map.put("help", new Integer(-2147418102)); 
    htmlButtonElementEvents2Map.put("click", new Integer(-600)); 
    htmlButtonElementEvents2Map.put("dblclick", new Integer(-601)); 
    htmlButtonElementEvents2Map.put("keypress", new Integer(-603));
    htmlButtonElementEvents2Map.put("keydown", new Integer(-602));
    htmlButtonElementEvents2Map.put("keyup", new Integer(-604));
    htmlButtonElementEvents2Map.put("mouseout", new Integer(-2147418103));
    htmlButtonElementEvents2Map.put("mouseover", new Integer(-2147418104));
    htmlButtonElementEvents2Map.put("mousemove", new Integer(-606));
    htmlButtonElementEvents2Map.put("mousedown", new Integer(-605));
    htmlButtonElementEvents2Map.put("mouseup", new Integer(-607));
    htmlButtonElementEvents2Map.put("selectstart", new Integer(-2147418100));
    htmlButtonElementEvents2Map.put("filterchange", new Integer(-2147418095));
    htmlButtonElementEvents2Map.put("dragstart", new Integer(-2147418101));
    htmlButtonElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
    htmlButtonElementEvents2Map.put("afterupdate", new Integer(-2147418107));
    htmlButtonElementEvents2Map.put("errorupdate", new Integer(-2147418099));
    htmlButtonElementEvents2Map.put("rowexit", new Integer(-2147418106));
    htmlButtonElementEvents2Map.put("rowenter", new Integer(-2147418105));
    htmlButtonElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
    htmlButtonElementEvents2Map.put("dataavailable", new Integer(-2147418097));
    htmlButtonElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
    htmlButtonElementEvents2Map.put("losecapture", new Integer(-2147418094));
    htmlButtonElementEvents2Map.put("propertychange", new Integer(-2147418093));
    htmlButtonElementEvents2Map.put("scroll", new Integer(1014));
    htmlButtonElementEvents2Map.put("focus", new Integer(-2147418111));
    htmlButtonElementEvents2Map.put("blur", new Integer(-2147418112));
    htmlButtonElementEvents2Map.put("resize", new Integer(1016));
    htmlButtonElementEvents2Map.put("drag", new Integer(-2147418092));
    htmlButtonElementEvents2Map.put("dragend", new Integer(-2147418091));
    htmlButtonElementEvents2Map.put("dragenter", new Integer(-2147418090));
    htmlButtonElementEvents2Map.put("dragover", new Integer(-2147418089));
    htmlButtonElementEvents2Map.put("dragleave", new Integer(-2147418088));
    htmlButtonElementEvents2Map.put("drop", new Integer(-2147418087));
    htmlButtonElementEvents2Map.put("beforecut", new Integer(-2147418083));
    htmlButtonElementEvents2Map.put("cut", new Integer(-2147418086));
    htmlButtonElementEvents2Map.put("beforecopy", new Integer(-2147418082));
    htmlButtonElementEvents2Map.put("copy", new Integer(-2147418085));
    htmlButtonElementEvents2Map.put("beforepaste", new Integer(-2147418081));
    htmlButtonElementEvents2Map.put("paste", new Integer(-2147418084));
    htmlButtonElementEvents2Map.put("contextmenu", new Integer(1023));
    htmlButtonElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
    htmlButtonElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
    htmlButtonElementEvents2Map.put("cellchange", new Integer(-2147418078));
    htmlButtonElementEvents2Map.put("readystatechange", new Integer(-609));

  }
  
  /**
   * Stays null until the first listener for a type in the first table is added, and is set back to
   * null once that sink has no listeners left. oleEventSink2 follows the same lifecycle for the
   * second table.
   */
  private JOleEventSink oleEventSink;
  private JOleEventSink oleEventSink2;

  /**
   * The wrapper holds the COM object that every accessor queries through getIUnknown.
   */
  JHTMLButtonElement(IUnknownWrapper wrapper) {
    super(wrapper);
  }
  
  /**
   * Only an HRESULT of exactly zero counts as success; any other value returns null. On success
   * the new interface holds a counted reference, so each caller must call Release on it after its
   * one property call.
   */
  private IHTMLButtonElement getHTMLButtonElement() {
    checkThreadAccess();
    long ppvObject[] = new long[1];
    int hresult = getIUnknown().QueryInterface(IHTMLButtonElement.IIDIHTMLButtonElement, ppvObject);
    if (hresult == 0x00000000) {
      return new IHTMLButtonElement(ppvObject[0]);
    }
    return null;
  }

  /**
   * A null listener is ignored without error, and useCapture is not consulted. For example,
   * "click" maps to -600 in the first table: the first such call creates a sink bound to
   * DIID_HTMLButtonElementEvents, and later calls reuse it. A type in neither table throws
   * UNSPECIFIED_EVENT_TYPE_ERR with an empty message.
   */
  public synchronized void addEventListener(
    String type, 
    EventListener listener, 
    boolean useCapture) 
  {
    checkThreadAccess();
    
    if (listener == null) {
      return;
    }
    if (htmlButtonElementEventsMap.containsKey(type)) {
      Integer iOleDispId = (Integer) htmlButtonElementEventsMap.get(type);
      // The sink is created on demand, so no OLE event connection exists for this element until a
      // listener actually needs one.
      if (oleEventSink == null) {
        oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLButtonElementEvents);
      }
      oleEventSink.addListener(iOleDispId, listener);
    } else if (htmlButtonElementEvents2Map.containsKey(type)) {
      Integer iOleDispId = (Integer) htmlButtonElementEvents2Map.get(type);
      if (oleEventSink2 == null) {
        oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLButtonElementEvents2);
      }
      oleEventSink2.addListener(iOleDispId, listener);
    } else {
      throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
  }

  /**
   * Removing from a sink that was never created returns silently, and useCapture is ignored. A
   * type in neither table throws, just as addEventListener does.
   */
  public synchronized void removeEventListener(
    String type, 
    EventListener listener, 
    boolean useCapture)
  {
    checkThreadAccess();

    if (htmlButtonElementEventsMap.containsKey(type)) {
      if (oleEventSink == null) {
        return;
      }
      Integer iOleDispId = (Integer) htmlButtonElementEventsMap.get(type);
      oleEventSink.removeListener(iOleDispId, listener);
      // The sink is disposed and then nulled, in that order. Skipping dispose would leave the
      // emptied sink connected. Skipping the null would make the next addEventListener reuse a
      // disposed sink instead of building a new one.
      if (oleEventSink.isEmpty()) {
        oleEventSink.dispose();
        oleEventSink = null;
      }
    } else if (htmlButtonElementEvents2Map.containsKey(type)) {
      if (oleEventSink2 == null) {
        return;
      }
      Integer iOleDispId = (Integer) htmlButtonElementEvents2Map.get(type);
      oleEventSink2.removeListener(iOleDispId, listener);
      if (oleEventSink2.isEmpty()) {
        oleEventSink2.dispose();
        oleEventSink2 = null;
      }
    } else {
      throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
  }

  /**
   * Never returns false: it either returns true or throws. It throws with the type as the message
   * when no sink exists yet for that table or the sink reports failure. It throws with an empty
   * message when the type is in neither table.
   */
  public boolean dispatchEvent(Event evt) throws EventException {
    checkThreadAccess();

    String type = evt.getType();
    if (htmlButtonElementEventsMap.containsKey(type)) {
      if (oleEventSink == null) {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      Integer iOleDispId = (Integer) htmlButtonElementEventsMap.get(type);
      boolean success = oleEventSink.dispatchEvent(iOleDispId, evt);
      if (!success) {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      return true;
    } else if (htmlButtonElementEvents2Map.containsKey(type)) {
      if (oleEventSink2 == null) {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      Integer iOleDispId = (Integer) htmlButtonElementEvents2Map.get(type);
      boolean success = oleEventSink2.dispatchEvent(iOleDispId, evt);
      if (!success) {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      return true;
    } else {
      throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
  }
  
  /**
   * Returns null when the COM call fails or yields a zero pointer. The button interface is
   * released before the result is wrapped, because the text range is a separate reference.
   */
  public JHTMLTxtRange createTextRange() {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    long[] textRange = new long[1];
    int hresult = htmlButtonElement.createTextRange(textRange);
    htmlButtonElement.Release();
    if (hresult == COM.S_OK && 0x00000000 != textRange[0]) {
      // The out-parameter interface pointer already carries a reference under COM rules, so the
      // wrapper takes ownership without adding another.
      return new JHTMLTxtRange(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,new IUnknown(textRange[0])));
    }
    return null;
  }
  /**
   * Returns null when the call fails or yields a zero pointer. Otherwise the form pointer is
   * wrapped without an extra AddRef, for the same ownership reason as in createTextRange.
   */
  public HTMLFormElement getForm() {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    long[] form = new long[1];
    int hresult = htmlButtonElement.getForm(form);
    htmlButtonElement.Release();
    if (hresult == COM.S_OK && 0x00000000 != form[0]) {
      return new JHTMLFormElement(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(form[0])));
    }
    return null;
  }
  /**
   * A failed call reads as false, which cannot be told apart from an enabled button.
   */
  public boolean getDisabled() {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    int[] disabled = new int[1];
    int hresult = htmlButtonElement.getDisabled(disabled);
    htmlButtonElement.Release();
    if (hresult != COM.S_OK) {
      return false;
    }
    // Any nonzero value counts as true, so VARIANT_TRUE (-1) and other nonzero values all map to
    // true.
    return (disabled[0] != 0) ? true : false;
  }
  
  public void setDisabled(boolean disabled) {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    // COM VARIANT_BOOL uses -1 for true and 0 for false. The returned HRESULT is ignored.
    htmlButtonElement.setDisabled(disabled ? -1 : 0);
    htmlButtonElement.Release();
  }
  
  /**
   * The BSTR returned through the out parameter belongs to the caller. It is copied into a Java
   * String and then freed with SysFreeString. A zero pointer yields null rather than an empty
   * string.
   */
  public String getName() {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    long[] string = new long[1];
    int hresult = htmlButtonElement.getName(string);
    htmlButtonElement.Release();
    if (hresult == COM.S_OK && 0x00000000 != string[0]) {
      String result = COMex.StringFromBSTR(string[0]);
      COM.SysFreeString(string[0]);
      return result;
    }
    return null;
  }
  
  /**
   * The BSTR built from the Java string is owned here and freed after setName returns. It must not
   * be freed before the call, because the callee reads it during the call.
   */
  public void setName(String name) {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    long name2 = COMex.BSTRFromString(name);
    htmlButtonElement.setName(name2);
    htmlButtonElement.Release();
    COM.SysFreeString(name2);
    return;
  }
  
  /**
   * VARIANT2 allocates native VARIANT storage, and it is disposed on both the failure path and the
   * success path. A failed HRESULT reads as false.
   */
  public boolean getStatus() {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    VARIANT2 varStatus = new VARIANT2();
    int hresult = htmlButtonElement.getStatus(varStatus.pData);
    htmlButtonElement.Release();
    if (hresult != COM.S_OK) {
      varStatus.dispose();
      return false;
    }
    Variant2 variant = new Variant2();
    // Variant2 interprets the raw VARIANT so getBoolean can convert it. varStatus is disposed only
    // after the boolean has been extracted.
    variant.setData(varStatus.pData);
    boolean status = variant.getBoolean();
    varStatus.dispose();
    return status;
  }
  
  public void setStatus(boolean status) {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    // The VARIANT2 is passed to setStatus and disposed after the call. The HRESULT from setStatus
    // is ignored.
    VARIANT2 varStatus = new VARIANT2(status);
    htmlButtonElement.setStatus(varStatus);
    htmlButtonElement.Release();
    varStatus.dispose();
  }
  
  /**
   * Returns null on a failed call or a zero pointer. On success the BSTR is copied into a Java
   * String and then freed, as in getName.
   */
  public String getType() {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    long[] string = new long[1];
    int hresult = htmlButtonElement.getType(string);
    htmlButtonElement.Release();
    if (hresult == COM.S_OK && 0x00000000 != string[0]) {
      String result = COMex.StringFromBSTR(string[0]);
      COM.SysFreeString(string[0]);
      return result;
    }
    return null;
  }
  
  /**
   * Uses the same BSTR copy-and-free handling as getName, and likewise returns null on failure or
   * a zero pointer.
   */
  public String getValue() {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    long[] string = new long[1];
    int hresult = htmlButtonElement.getValue(string);
    htmlButtonElement.Release();
    if (hresult == COM.S_OK && 0x00000000 != string[0]) {
      String result = COMex.StringFromBSTR(string[0]);
      COM.SysFreeString(string[0]);
      return result;
    }
    return null;
  }
  
  /**
   * The temporary BSTR is released after the COM call, in the same order as in setName.
   */
  public void setValue(String value) {
    checkThreadAccess();
    
    IHTMLButtonElement htmlButtonElement = this.getHTMLButtonElement();
    long value2 = COMex.BSTRFromString(value);
    htmlButtonElement.setValue(value2);
    htmlButtonElement.Release();
    COM.SysFreeString(value2);
    return;
  }
  /**
   * Returns a constant in upper case without touching COM, so unlike the other methods it skips
   * checkThreadAccess.
   */
  public String getNodeName() {
    return "BUTTON";  
  }
  
}
