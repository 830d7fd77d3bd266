/*
 * Wraps a native browser event object and exposes it as a DOM Level 2 Event, plus the extra
 * properties of the IHTMLEventObj, IHTMLEventObj2, IHTMLEventObj3 and IHTMLEventObj4 interfaces.
 * Each accessor runs the base-class thread check, queries the needed interface afresh from the
 * wrapped IUnknown, calls one getter or setter, releases the interface, and then converts the
 * out-value. BSTRs are copied into Java strings and freed, integer flags become booleans, and a
 * failed HRESULT becomes false, 0 or null. Only the current target and the creation time are kept
 * in Java fields. The static factories choose JMouseEvent or JUIEvent from the native event's type
 * string.
 */
package org.eclipse.swt.browser.ie.dom.events;

import java.util.Date;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDataTransfer;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementCollection;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLBookmarkCollection;
import org.eclipse.swt.internal.ole.win32.IHTMLElement;
import org.eclipse.swt.internal.ole.win32.IHTMLEventObj;
import org.eclipse.swt.internal.ole.win32.IHTMLEventObj2;
import org.eclipse.swt.internal.ole.win32.IHTMLEventObj3;
import org.eclipse.swt.internal.ole.win32.IHTMLEventObj4;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLElement;

/**
 * Abstract base class for DOM events.
 */
public abstract class JEvent extends JDOMBase implements Event{
  
	/*
	 * The event target.
	 */
	private EventTarget target;
	/*
	 * Time of event creation.
	 */
	private Date time;

	/**
	 * Creates a JEvent with given event object.
	 * @param iUnknownWrapper wrapper of the native event object
	 */
	protected JEvent(IUnknownWrapper iUnknownWrapper){
        // The time is taken when this Java wrapper is built, so getTimeStamp reports wrapper
        // creation, not the moment the native event fired. With this constructor the current
        // target stays null.
        super(iUnknownWrapper);
        this.time = new Date();
	}

	/**
	 * Creates a JEvent with given native event and an associated target.
	 * @param iUnknownWrapper wrapper of the native event object (e.g. mouse click)
	 * @param _target associated target
	 */
	protected JEvent(IUnknownWrapper iUnknownWrapper, EventTarget _target){
        // The target is stored as given and returned unchanged by getCurrentTarget; createEvent
        // uses this constructor to rewrap an existing native event for a new target.
        super(iUnknownWrapper);
		this.target = _target;
		this.time = new Date();
	}
	
	/*
	 * Returns the COM IHTMLEventObj interface for this DOM element.
	 * The interface is ref-counted.
	 */
	protected IHTMLEventObj getHTMLEventObj() {
		// A successful QueryInterface hands back a pointer that carries its own reference, so
		// every caller releases the returned interface when done. Any result other than S_OK
		// yields null.
		long[] address = new long[1];
		if (getIUnknown().QueryInterface(IHTMLEventObj.IIDIHTMLEventObj, address) == COM.S_OK) return new IHTMLEventObj(address[0]);
		return null;
	}
	
	/*
	 * Returns the COM IHTMLEventObj2 interface for this DOM element.
	 * The interface is ref-counted.
	 */
	protected IHTMLEventObj2 getHTMLEventObj2() {
		// Same query pattern as getHTMLEventObj, for the interface that carries srcElement,
		// attributes, bookmarks and data-binding properties.
		long[] address = new long[1];
		if (getIUnknown().QueryInterface(IHTMLEventObj2.IIDIHTMLEventObj2, address) == COM.S_OK) return new IHTMLEventObj2(address[0]);
		return null;
	}
	
	/*
	 * Returns the COM IHTMLEventObj3 interface for this DOM element.
	 * The interface is ref-counted.
	 */
	private IHTMLEventObj3 getHTMLEventObj3() {
		// Same query pattern, for the interface behind the left-modifier flags, behavior cookie
		// and part, content overflow and next page.
		long[] address = new long[1];
		if (getIUnknown().QueryInterface(IHTMLEventObj3.IIDIHTMLEventObj3, address) == COM.S_OK) return new IHTMLEventObj3(address[0]);
		return null;
	}
	
	/*
	 * Returns the COM IHTMLEventObj4 interface for this DOM element.
	 * The interface is ref-counted.
	 */
	private IHTMLEventObj4 getHTMLEventObj4() {
		// Same query pattern, for the interface that supplies the wheel delta.
		long[] address = new long[1];
		if (getIUnknown().QueryInterface(IHTMLEventObj4.IIDIHTMLEventObj4, address) == COM.S_OK) return new IHTMLEventObj4(address[0]);
		return null;
	}
	
	/* DOM Level 2 methods */

	/**
	 * Returns the name of the event.
	 * @return The event type name
	 */
	public String getType() {
    	checkThreadAccess();
        IHTMLEventObj htmlEventObj = getHTMLEventObj();
        long[] address = new long[1];
        // The interface is released straight after the getter, before the result is examined,
        // because the out-value no longer depends on it.
        int result = htmlEventObj.getType(address);
        htmlEventObj.Release();
        // The BSTR belongs to the caller: it is copied into a Java String and then freed with
        // SysFreeString. A failed call or a zero address (no string) gives null.
        if (result == COM.S_OK && 0 != address[0]) {
        	String s = COMex.StringFromBSTR(address[0]);
        	COM.SysFreeString(address[0]);
        	return s;
        }
        return null;
	}

	/**
	 * Returns a reference to the event's target node, which produced the event.
	 * @return The target node where the event occured.
	 */
	public EventTarget getTarget() {
    	checkThreadAccess();
		// The target is rebuilt from the native srcElement on each call, so two calls give two
		// distinct wrapper objects. It is independent of the target field returned by
		// getCurrentTarget.
		return (JHTMLElement) getSrcElement();
	}

	public EventTarget getCurrentTarget() {
    	checkThreadAccess();
		// Null when the event was built with the single-argument constructor, as CreateEvent does.
		return target;
	}

    public long getTimeStamp() {
    	checkThreadAccess();
        // Milliseconds since the epoch, from the Date captured in the constructor.
        return time.getTime();
    }
    
	public boolean getAltKey() {
    	checkThreadAccess();
      	IHTMLEventObj htmlEventObj = getHTMLEventObj();
      	int[] altKey = new int[1];
      	// The native flag comes back as an int; any nonzero value counts as pressed, and a failed
      	// call reports false.
      	int result = htmlEventObj.getAltKey(altKey);
      	htmlEventObj.Release();
      	if (result != COM.S_OK) return false;
      	return altKey[0] != 0;
	}
	
	public boolean getCtrlKey() {
    	checkThreadAccess();
      	IHTMLEventObj htmlEventObj = getHTMLEventObj();
      	int[] ctrlKey = new int[1];
      	int result = htmlEventObj.getCtrlKey(ctrlKey);
      	htmlEventObj.Release();
      	if (result != COM.S_OK) return false;
      	return ctrlKey[0] != 0;
	}
	
	public boolean getShiftKey() {
    	checkThreadAccess();
      	IHTMLEventObj htmlEventObj = getHTMLEventObj();
      	int[] shiftKey = new int[1];
      	int result = htmlEventObj.getShiftKey(shiftKey);
      	htmlEventObj.Release();
      	if (result != COM.S_OK) return false;
      	return shiftKey[0] != 0;
	}

    public short getEventPhase() {
    	checkThreadAccess();
        // Always reports AT_TARGET whatever the native dispatch state, since the native object
        // exposes no phase.
        return Event.AT_TARGET;
    }

	public boolean getBubbles() {
		checkThreadAccess();
    	// Bubbling is inferred from the native cancelBubble flag. After stopPropagation has set
    	// that flag, this returns false.
    	return !getCancelBubble();
	}

	public boolean getCancelable() {
    	checkThreadAccess();
		// cancelable events as for MS interface are also those that can be canceled through returnValue attribute,
		// but we exclude here mouse or key events...
		return false;
	}

	public boolean getCancelBubble() {
		checkThreadAccess();
	    IHTMLEventObj htmlEventObj = getHTMLEventObj();
	    int[] cancelBubble = new int[1];
	    int result = htmlEventObj.getCancelBubble(cancelBubble);
	    htmlEventObj.Release();
	    if (result != COM.S_OK) return false;
	    return cancelBubble[0] != 0;
	}
	
	public void setCancelBubble(boolean bubbleEnabled) {
		checkThreadAccess();
	    IHTMLEventObj htmlEventObj = getHTMLEventObj();
	    // The Java boolean is mapped to VARIANT_TRUE or VARIANT_FALSE. Passing true sets
	    // cancelBubble, which is what stopPropagation relies on.
	    htmlEventObj.setCancelBubble(bubbleEnabled ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
	    htmlEventObj.Release();
	}
	
	public void stopPropagation() {
    	checkThreadAccess();
        setCancelBubble(true);
	}
	
	public void preventDefault() {
    	checkThreadAccess();
    	// Default handling is suppressed by writing false into the native returnValue;
    	// getReturnValue then reads false.
    	setReturnValue(false);
	}
	
	public void initEvent(String type, boolean canBubble, boolean cancelable) {
		String message = "not implemented";
		// Always throws, using code 9 and a fixed message, so events cannot be initialised from
		// Java.
		throw new JDOMException((short) 9, message);
	}
	
	/* IHTMLEventObj2 methods */
	
	public HTMLElement getSrcElement(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long[] address = new long[1];
		// On success the element pointer carries a reference owned by this method.
		int result = htmlEventObj2.getSrcElement(address);
		htmlEventObj2.Release();
		if (result == COM.S_OK && 0 != address[0]) {
			IUnknown iUnKnown = new IUnknown(address[0]);
			// The element wrapper is built from the local IUnknown, and the local reference is
			// released immediately after construction. Unlike getBookmarks, this path does not
			// hand its reference to the returned object.
			JHTMLElement htmlElement = JHTMLElement.createHTMLElement(wrapper, iUnKnown);
			iUnKnown.Release();
			return htmlElement;
        }
		return null;
	}
	
	public void setSrcElement(Node value){
    	checkThreadAccess();
		// Only JHTMLElement values are accepted; any other Node implementation fails here with a
		// ClassCastException.
		JHTMLElement htmlElement = (JHTMLElement)value;
		IHTMLElement htmlElement2 = htmlElement.getHTMLElement();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		htmlEventObj2.setSrcElement(htmlElement2.getAddress());
		// Both interfaces are released only after setSrcElement has used the element address, so
		// the element stays referenced for the whole call.
		htmlEventObj2.Release();
		htmlElement2.Release();
	}
	
	public int getKeyCode(){
    	checkThreadAccess();
		IHTMLEventObj htmlEventObj = getHTMLEventObj();
		int[] keyCode = new int[1];
		int result = htmlEventObj.getKeyCode(keyCode);
		htmlEventObj.Release();
		// A failed call reports 0, which the caller cannot tell apart from a genuine key code of
		// 0.
		if (result != COM.S_OK) return 0;
		return keyCode[0];
	}
	
	public void setKeyCode(int value){
    	checkThreadAccess();
		IHTMLEventObj htmlEventObj = getHTMLEventObj();
		// The value is passed through unchanged, with no range check.
		htmlEventObj.setKeyCode(value);
		htmlEventObj.Release();
	}
	
	public String getQualifier(){
    	checkThreadAccess();
    	IHTMLEventObj htmlEventObj = getHTMLEventObj();
        long[] address = new long[1];
        // Same BSTR handling as getType: copy the string, free it, or return null on failure or a
        // zero address.
        int result = htmlEventObj.getQualifier(address);
        htmlEventObj.Release();
        if (result == COM.S_OK && 0 != address[0]) {
        	String s = COMex.StringFromBSTR(address[0]);
        	COM.SysFreeString(address[0]);
        	return s;
        }
		return null;
	}
	
	public int getReason(){
    	checkThreadAccess();
		IHTMLEventObj htmlEventObj = getHTMLEventObj();
		int[] reason = new int[1];
		int result = htmlEventObj.getReason(reason);
		htmlEventObj.Release();
		// A failed call reports 0.
		if (result != COM.S_OK) return 0;
		return reason[0];
	}
	
	public boolean getReturnValue(){
    	checkThreadAccess();
		IHTMLEventObj htmlEventObj = getHTMLEventObj();
		VARIANT2 variant = new VARIANT2();
		// The VARIANT2 buffer receives the out-value. It is disposed on both paths, whether the
		// call failed or succeeded.
		int result = htmlEventObj.getReturnValue(variant.pData);
		htmlEventObj.Release();
		if (result != COM.S_OK) {
  		  variant.dispose();
  		  return false;
  	  }
		Variant2 ele = new Variant2();
		ele.setData(variant.pData);
		// The variant's contents are read through Variant2.getBoolean before the buffer is
		// disposed; this order matters because disposal comes after the read.
		boolean value = ele.getBoolean();
  	  variant.dispose();
  	  return value;
	}
	
	public void setReturnValue(boolean value){
    	checkThreadAccess();
  	  IHTMLEventObj htmlEventObj = getHTMLEventObj();
		// A boolean VARIANT2 is built for the call and disposed once setReturnValue has returned.
		VARIANT2 variant = new VARIANT2(value);
		htmlEventObj.setReturnValue(variant);
		htmlEventObj.Release();
		variant.dispose();
	}
	
	public IDispatch getSrcFilter(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
        long[] address = new long[1];
        int result = htmlEventObj2.getSrcFilter(address);
        htmlEventObj2.Release();
        if (result == COM.S_OK && 0 != address[0]) {
        	// The pointer is not released here; the returned IDispatch holds the reference, and
        	// releasing it is left to the caller.
        	return new IDispatch(address[0]);
        }
		return null;
	}
	
	public JHTMLBookmarkCollection getBookmarks(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long[] address = new long[1];
		int result = htmlEventObj2.getBookmarks(address);
		htmlEventObj2.Release();
		if (result == COM.S_OK && 0 != address[0]) {
			// createWrapperWithoutAddRef gives the reference returned by getBookmarks to the new
			// wrapper instead of releasing it in this method.
			return new JHTMLBookmarkCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(address[0])));
		}
		return null;
	}
	
	public void setBookmarks(JHTMLBookmarkCollection value){
    	checkThreadAccess();
		// The collection's own interface is queried, its address passed, and the interface
		// released only after the setter has run.
		IHTMLBookmarkCollection htmlBookmarkCollection = value.getHTMLBookmarkCollection();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		htmlEventObj2.setBookmarks(htmlBookmarkCollection.getAddress());
		htmlEventObj2.Release();
		htmlBookmarkCollection.Release();
	}
	
	public JHTMLElementCollection getBoundElements(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long[] address = new long[1];
		int result = htmlEventObj2.getBoundElements(address);
		htmlEventObj2.Release();
		if (result == COM.S_OK && 0 != address[0]) {
			// Same ownership hand-over as getBookmarks, here for the bound-element collection.
			return new JHTMLElementCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(address[0])));
		}
		return null;
	}
	
	public String getDataFld(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long[] address = new long[1];
		int result = htmlEventObj2.getDataFld(address);
		htmlEventObj2.Release();
	      if (result == COM.S_OK && 0 != address[0]) {
	      	String dataFld = COMex.StringFromBSTR(address[0]);
	      	COM.SysFreeString(address[0]);
	      	return dataFld;
	      }
	      return null;
	}
	
	public void setDataFld(String value){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		// The Java string becomes a newly allocated BSTR, which is freed after the setter returns,
		// whatever the call result.
		long dataFld = COMex.BSTRFromString(value);
		htmlEventObj2.setDataFld(dataFld);
		htmlEventObj2.Release();
		COM.SysFreeString(dataFld);
	}
	
	public JHTMLDataTransfer getDataTransfer(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long[] address = new long[1];
		int result = htmlEventObj2.getDataTransfer(address);
		htmlEventObj2.Release();
	      if (result == COM.S_OK && 0 != address[0]) {
	    	  // Same ownership hand-over as getBookmarks, here for the data-transfer object.
	    	  return new JHTMLDataTransfer(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(address[0])));
	      }
		return null;
	}
	
	public Variant2 getAttribute(String strAttributeName, int lFlags){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long AttributeName = COMex.BSTRFromString(strAttributeName);
		VARIANT2 variant = new VARIANT2();
		// The attribute name BSTR is freed on both paths. lFlags is passed through unchanged.
		int result = htmlEventObj2.getAttribute(AttributeName, lFlags, variant.pData);
		htmlEventObj2.Release();
		COM.SysFreeString(AttributeName);
		// On failure the variant buffer is disposed and null is returned.
		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
	    Variant2 Attribute = new Variant2();
	    // On success the variant is not disposed; the returned Variant2 was filled from this
	    // buffer by setData.
	    Attribute.setData(variant.pData);
		return Attribute;
	}
	
	public void setAttribute(String strAttributeName, Variant2 AttributeValue, int lFlags){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long AttributeName = COMex.BSTRFromString(strAttributeName);
		// A VARIANT2 is built from the given Variant2 for the call and disposed afterwards,
		// together with the freed name BSTR.
		VARIANT2 variant = new VARIANT2(AttributeValue);
		htmlEventObj2.setAttribute(AttributeName, variant, lFlags);
		htmlEventObj2.Release();
		COM.SysFreeString(AttributeName);	
		variant.dispose();
	}
	
	public String getPropertyName(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long[] address = new long[1];
		int result = htmlEventObj2.getPropertyName(address);
		htmlEventObj2.Release();
	      if (result == COM.S_OK && 0 != address[0]) {
	      	String propertyName = COMex.StringFromBSTR(address[0]);
	      	COM.SysFreeString(address[0]);
	      	return propertyName;
	      }
	      return null;
	}
	
	public void setPropertyName(String value){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long propertyName = COMex.BSTRFromString(value);
		// Same BSTR lifecycle as setDataFld: allocate, pass, free after the call.
		htmlEventObj2.setPropertyName(propertyName);
		htmlEventObj2.Release();
		COM.SysFreeString(propertyName);
	}
	
	public IDispatch getRecordset(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long[] address = new long[1];
		int result = htmlEventObj2.getRecordset(address);
		htmlEventObj2.Release();
		if (result == COM.S_OK && 0 != address[0]) {
			// As with getSrcFilter, the returned IDispatch keeps the reference obtained from the
			// getter.
			return new IDispatch(address[0]);
		}
		return null;
	}
	
	public void setRecordset(IDispatch value){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		// A null argument passes address 0 to the native setter.
		htmlEventObj2.setRecordset(value != null ? value.getAddress() : 0L);
		htmlEventObj2.Release();
	}
	
	public boolean removeAttribute(String strAttributeName, int lFlags){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long AttributeName = COMex.BSTRFromString(strAttributeName);
		int[] removeAttribute = new int[1];
		// The native out-flag is nonzero when an attribute was removed. Any failure, including a
		// missing attribute reported as an error, gives false.
		int result = htmlEventObj2.removeAttribute(AttributeName, lFlags, removeAttribute);
		htmlEventObj2.Release();
		COM.SysFreeString(AttributeName);
		if (result != COM.S_OK) return false;
		return removeAttribute[0] != 0;
	}
	
	public boolean getRepeat(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		int[] repeat = new int[1];
		int result = htmlEventObj2.getRepeat(repeat);
		htmlEventObj2.Release();
		// Any nonzero repeat flag means true; a failed call gives false.
		if (result != COM.S_OK) return false;
		return repeat[0] != 0;
	}
	
	public void setRepeat(boolean repeatCode){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		// Same boolean-to-VARIANT mapping as setCancelBubble.
		htmlEventObj2.setRepeat(repeatCode ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlEventObj2.Release();
    }
	
	public String getSrcUrn(){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long[] address = new long[1];
		int result = htmlEventObj2.getSrcUrn(address);
		htmlEventObj2.Release();
	      if (result == COM.S_OK && 0 != address[0]) {
	      	String srcUrn = COMex.StringFromBSTR(address[0]);
	      	COM.SysFreeString(address[0]);
	      	return srcUrn;
	      }
	      return null;
	}
	
	public void setSrcUrn(String value){
    	checkThreadAccess();
		IHTMLEventObj2 htmlEventObj2 = getHTMLEventObj2();
		long srcUrn = COMex.BSTRFromString(value);
		// Same BSTR lifecycle as setDataFld.
		htmlEventObj2.setSrcUrn(srcUrn);
		htmlEventObj2.Release();
		COM.SysFreeString(srcUrn);
	}
	
	/* IHTMLEventObj3 methods */
	
	public boolean getAltLeft(){
    	checkThreadAccess();
		IHTMLEventObj3 htmlEventObj3 = getHTMLEventObj3();
		int[] altLeft = new int[1];
		// Same flag conversion as getAltKey, read from the third event interface.
		int result = htmlEventObj3.getAltLeft(altLeft);
		htmlEventObj3.Release();
		if (result != COM.S_OK) return false;
		return altLeft[0] != 0;
	}
	
	public int getBehaviorCookie(){
    	checkThreadAccess();
		IHTMLEventObj3 htmlEventObj3 = getHTMLEventObj3();
		int[] behaviorCookie = new int[1];
		int result = htmlEventObj3.getBehaviorCookie(behaviorCookie);
		htmlEventObj3.Release();
		// A failed call reports 0.
		if (result != COM.S_OK) return 0;
		return behaviorCookie[0];
	}
	
	public int getBehaviorPart(){
    	checkThreadAccess();
		IHTMLEventObj3 htmlEventObj3 = getHTMLEventObj3();
		int[] behaviorPart = new int[1];
		int result = htmlEventObj3.getBehaviorPart(behaviorPart);
		htmlEventObj3.Release();
		// A failed call reports 0.
		if (result != COM.S_OK) return 0;
		return behaviorPart[0];
	}
	
	public boolean getContentOverflow(){
    	checkThreadAccess();
		IHTMLEventObj3 htmlEventObj3 = getHTMLEventObj3();
		int[] contentOverflow = new int[1];
		int result = htmlEventObj3.getContentOverflow(contentOverflow);
		htmlEventObj3.Release();
		if (result != COM.S_OK) return false;
		return contentOverflow[0] != 0;
	}
	
	public boolean getCtrlLeft(){
    	checkThreadAccess();
		IHTMLEventObj3 htmlEventObj3 = getHTMLEventObj3();
		int[] ctrlLeft = new int[1];
		int result = htmlEventObj3.getCtrlLeft(ctrlLeft);
		htmlEventObj3.Release();
		if (result != COM.S_OK) return false;
		return ctrlLeft[0] != 0;
	}
	
	public void setCtrlLeft(boolean ctrlLeftCode){
    	checkThreadAccess();
		IHTMLEventObj3 htmlEventObj3 = getHTMLEventObj3();
		// Same boolean-to-VARIANT mapping as setCancelBubble, applied through the third interface.
		htmlEventObj3.setCtrlLeft(ctrlLeftCode ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlEventObj3.Release();
    }
	
	public String getNextPage(){
    	checkThreadAccess();
		IHTMLEventObj3 htmlEventObj3 = getHTMLEventObj3();
		long[] address = new long[1];
		// Same BSTR handling as getType, read from the third interface.
		int result = htmlEventObj3.getNextPage(address);
		htmlEventObj3.Release();
	      if (result == COM.S_OK && 0 != address[0]) {
	      	String nextPage = COMex.StringFromBSTR(address[0]);
	      	COM.SysFreeString(address[0]);
	      	return nextPage;
	      }
	      return null;
	}
	
	public boolean getShiftLeft(){
    	checkThreadAccess();
		IHTMLEventObj3 htmlEventObj3 = getHTMLEventObj3();
		int[] shiftLeft = new int[1];
		int result = htmlEventObj3.getShiftLeft(shiftLeft);
		htmlEventObj3.Release();
		if (result != COM.S_OK) return false;
		return shiftLeft[0] != 0;
	}
	
	/* IHTMLEventObj4 methods */
	
	public int getWheelDelta(){
    	checkThreadAccess();
		IHTMLEventObj4 htmlEventObj4 = getHTMLEventObj4();
		int[] wheelDelta = new int[1];
		// The raw native delta is returned unscaled; a failed call gives 0.
		int result = htmlEventObj4.getWheelDelta(wheelDelta);
		htmlEventObj4.Release();
		if (result != COM.S_OK) return 0;
		return wheelDelta[0];
	}
	
	/**
	 * Creates an event corresponding to the type of a given event.
	 * @param event event whose type is used
	 * @param target target of the created event
	 * @return created event
	 */
	public static JEvent createEvent(JEvent event, EventTarget target) {
		// Only a JMouseEvent is kept as a mouse event; any other subclass becomes a JUIEvent. Both
		// branches reuse the source event's wrapper, so the copy shares the same native object and
		// differs only in its current target.
		if(event instanceof JMouseEvent) {
			return new JMouseEvent(event.wrapper, target);
		} else {
			return new JUIEvent(event.wrapper, target);
		}
	}

	/**
	 * Instantiates a JEvent subclass corresponding to the type of a native event description.
	 * @param wrapper parent wrapper
	 * @param eventUnknown native event object
	 * @return JEvent corresponding to the event description, or null
	 */
	public static JEvent CreateEvent(IUnknownWrapper wrapper, IUnknown eventUnknown){
        // A null native event yields null.
        if (eventUnknown == null) return null;
		long[] address = new long[1];
		// The event interface is queried only to read the type string, and is released right after
		// getType.
		if (eventUnknown.QueryInterface(IHTMLEventObj.IIDIHTMLEventObj, address) == COM.S_OK) {
			// A zero pointer alongside S_OK is treated like a failure.
			if (address[0] == 0) return null;
			IHTMLEventObj htmlEventObj = new IHTMLEventObj(address[0]);
	        long[] typeAddress = new long[1];
	        int result = htmlEventObj.getType(typeAddress);
	        htmlEventObj.Release();
	        if (result == COM.S_OK && 0 != typeAddress[0]) {
	        	String type = COMex.StringFromBSTR(typeAddress[0]);
	        	COM.SysFreeString(typeAddress[0]);
	        	// Seven type names select a mouse event. For example, "dblclick" gives a
	        	// JMouseEvent, while "keydown" falls through to JUIEvent.
	        	if ("click".equals(type)
						|| "dblclick".equals(type)
						|| "mousedown".equals(type)
						|| "mousemove".equals(type)
						|| "mouseout".equals(type)
						|| "mouseover".equals(type)
						|| "mouseup".equals(type)) {
					// The wrapper is built over the original eventUnknown, not the queried
					// IHTMLEventObj, so later queries start from the same object.
					return new JMouseEvent(new IUnknownWrapper(wrapper, eventUnknown));
				}
				return new JUIEvent(new IUnknownWrapper(wrapper, eventUnknown));
	        }
		}
		// A failed query, a failed type read or a zero type string gives null, so no event is
		// created without a known type.
		return null;
	}
	
}
