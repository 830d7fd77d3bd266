/*
 * Exposes an Internet Explorer image element, reached through COM, as a W3C DOM HTMLImageElement.
 * Each property accessor checks thread access, queries IHTMLImgElement or IHTMLImgElement2 from
 * the element's IUnknown, calls one getter or setter, releases the interface, and converts between
 * Java values and native BSTR or VARIANT values, freeing the native memory afterwards. Listener
 * registration looks up a DOM event type name in one of two static tables to get an integer id. It
 * then hands the listener to an event sink for that table's event interface, created on first use
 * and disposed when its last listener goes. Every event method consults the first table before the
 * second.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLImgElement;
import org.eclipse.swt.internal.ole.win32.IHTMLImgElement2;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLImageElement;

/**
 * DOM image element backed by the COM object held by the inherited wrapper; the package-private
 * constructor means instances are created only from within this package.
 */
final public class JHTMLImageElement extends JHTMLControlElement implements HTMLImageElement

{
	
	//Event names to event types mapping array (only event names which appeared in IE event interface mapped here)   
    private static Hashtable htmlImgEventsMap;

	//Event names to event types mapping array (only event names which appeared in IE event2 interface mapped here)   
	private static Hashtable htmlImgEvents2Map;

	/**
	 * Sink for the event interface of htmlImgEventsMap; null until a listener for one of its types
	 * is added, and reset to null once its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for the event interface of htmlImgEvents2Map, with the same lifecycle as oleEventSink.
	 */
	private JOleEventSink oleEventSink2;
	
    static {
    	// Filled once at class initialization and not modified anywhere else in this class; keys
    	// are DOM event type names without an "on" prefix, values are the ids passed to the sink.
    	htmlImgEventsMap = new Hashtable();
		htmlImgEventsMap.put("help", new Integer(-2147418102));
		htmlImgEventsMap.put("click", new Integer(-600));
		htmlImgEventsMap.put("dblclick", new Integer(-601));
		htmlImgEventsMap.put("keypress", new Integer(-603));
		htmlImgEventsMap.put("keydown", new Integer(-602));
		htmlImgEventsMap.put("keyup", new Integer(-604));
		htmlImgEventsMap.put("mouseout", new Integer(-2147418103));
		htmlImgEventsMap.put("mouseover", new Integer(-2147418104));
		htmlImgEventsMap.put("mousemove", new Integer(-606));
		htmlImgEventsMap.put("mousedown", new Integer(-605));
		htmlImgEventsMap.put("mouseup", new Integer(-607));
		htmlImgEventsMap.put("selectstart", new Integer(-2147418100));
		htmlImgEventsMap.put("filterchange", new Integer(-2147418095));
		htmlImgEventsMap.put("dragstart", new Integer(-2147418101));
		htmlImgEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlImgEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlImgEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlImgEventsMap.put("rowexit", new Integer(-2147418106));
		htmlImgEventsMap.put("rowenter", new Integer(-2147418105));
		htmlImgEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlImgEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlImgEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlImgEventsMap.put("losecapture", new Integer(-2147418094));
		htmlImgEventsMap.put("propertychange", new Integer(-2147418093));
		htmlImgEventsMap.put("scroll", new Integer(1014));
		htmlImgEventsMap.put("focus", new Integer(-2147418111));
		htmlImgEventsMap.put("blur", new Integer(-2147418112));
		htmlImgEventsMap.put("resize", new Integer(1016));
		htmlImgEventsMap.put("drag", new Integer(-2147418092));
		htmlImgEventsMap.put("dragend", new Integer(-2147418091));
		htmlImgEventsMap.put("dragenter", new Integer(-2147418090));
		htmlImgEventsMap.put("dragover", new Integer(-2147418089));
		htmlImgEventsMap.put("dragleave", new Integer(-2147418088));
		htmlImgEventsMap.put("drop", new Integer(-2147418087));
		htmlImgEventsMap.put("beforecut", new Integer(-2147418083));
		htmlImgEventsMap.put("cut", new Integer(-2147418086));
		htmlImgEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlImgEventsMap.put("copy", new Integer(-2147418085));
		htmlImgEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlImgEventsMap.put("paste", new Integer(-2147418084));
		htmlImgEventsMap.put("contextmenu", new Integer(1023));
		htmlImgEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlImgEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlImgEventsMap.put("cellchange", new Integer(-2147418078));
		htmlImgEventsMap.put("readystatechange", new Integer(-609));
		htmlImgEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlImgEventsMap.put("load", new Integer(1003)); 
		htmlImgEventsMap.put("error", new Integer(1002));
		htmlImgEventsMap.put("abort", new Integer(1000));
		
		
		// Holds the same names and ids as the first table except "beforeeditfocus"; it is reached
		// only when the first table lacks the requested type.
		htmlImgEvents2Map = new Hashtable();
		htmlImgEvents2Map.put("help", new Integer(-2147418102));
		htmlImgEvents2Map.put("click", new Integer(-600));
		htmlImgEvents2Map.put("dblclick", new Integer(-601));
		htmlImgEvents2Map.put("keypress", new Integer(-603));
		htmlImgEvents2Map.put("keydown", new Integer(-602));
		htmlImgEvents2Map.put("keyup", new Integer(-604));
		htmlImgEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlImgEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlImgEvents2Map.put("mousemove", new Integer(-606));
		htmlImgEvents2Map.put("mousedown", new Integer(-605));
		htmlImgEvents2Map.put("mouseup", new Integer(-607));
		htmlImgEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlImgEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlImgEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlImgEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlImgEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlImgEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlImgEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlImgEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlImgEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlImgEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlImgEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlImgEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlImgEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlImgEvents2Map.put("scroll", new Integer(1014));
		htmlImgEvents2Map.put("focus", new Integer(-2147418111));
		htmlImgEvents2Map.put("blur", new Integer(-2147418112));
		htmlImgEvents2Map.put("resize", new Integer(1016));
		htmlImgEvents2Map.put("drag", new Integer(-2147418092));
		htmlImgEvents2Map.put("dragend", new Integer(-2147418091));
		htmlImgEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlImgEvents2Map.put("dragover", new Integer(-2147418089));
		htmlImgEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlImgEvents2Map.put("drop", new Integer(-2147418087));
		htmlImgEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlImgEvents2Map.put("cut", new Integer(-2147418086));
		htmlImgEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlImgEvents2Map.put("copy", new Integer(-2147418085));
		htmlImgEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlImgEvents2Map.put("paste", new Integer(-2147418084));
		htmlImgEvents2Map.put("contextmenu", new Integer(1023));
		htmlImgEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlImgEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlImgEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlImgEvents2Map.put("readystatechange", new Integer(-609));
		htmlImgEvents2Map.put("load", new Integer(1003));
		htmlImgEvents2Map.put("error", new Integer(1002));
		htmlImgEvents2Map.put("abort", new Integer(1000));
    }

	/**
	 * Synchronized with removeEventListener so the lazy creation and disposal of the two sinks
	 * cannot interleave on one element; an unknown type raises JEventException with
	 * UNSPECIFIED_EVENT_TYPE_ERR and an empty message.
	 */
	public synchronized void addEventListener( String type, EventListener listener, boolean useCapture ) {
		checkThreadAccess();
		
		// The null check runs before the type lookup, so a null listener is ignored even for an
		// unknown type and never causes an exception.
		if (listener == null) {
			return;
		}
		
    	// handle IHTMLImageEvents event types
        if (htmlImgEventsMap.containsKey(type)) {
        	Integer dispinterfaceID = (Integer)htmlImgEventsMap.get(type);
			// The sink is built only for the first listener of this interface and reused for later
			// ones; it receives the wrapper, this element and the event interface GUID.
			if (oleEventSink == null) { 
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLImgEvents);
			}				
			// For example, type "click" maps to -600, and the listener is stored under that id, so
			// several types can share one sink.
			oleEventSink.addListener(dispinterfaceID, listener);
			return;
		}
		
		// handle IHTMLImageEvents2 event types
        if (htmlImgEvents2Map.containsKey(type)) {
        	Integer dispinterfaceID = (Integer)htmlImgEvents2Map.get(type);
			if (oleEventSink2 == null) { 
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLImgEvents2);
			}				
			oleEventSink2.addListener(dispinterfaceID, listener);
			return;
		}

		// unknown event type, quit
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Unlike addEventListener there is no null check on the listener; an unknown type still
	 * throws, even though nothing could have been registered for it.
	 */
	public synchronized void removeEventListener( String type, EventListener listener, boolean useCapture ) {
		checkThreadAccess();

    	// handle IHTMLImageEvents event types
		if (htmlImgEventsMap.containsKey(type)) {
			// Nothing was ever added for this interface, so removal is a silent no-op rather than
			// an error.
			if (oleEventSink == null) { // listener doesn't registered
				return;
			}				
        	Integer dispinterfaceID = (Integer)htmlImgEventsMap.get(type);
			oleEventSink.removeListener(dispinterfaceID, listener);
			// Disposing the sink once its last listener is gone lets a later addEventListener
			// build a fresh sink, because the field is reset to null.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		
		// handle IHTMLImageEvents2 event types
		if (htmlImgEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) { // listener doesn't registered
				return;
			}				
        	Integer dispinterfaceID = (Integer)htmlImgEvents2Map.get(type);
			oleEventSink2.removeListener(dispinterfaceID, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		
		// unknown event type, quit
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	} 


	/**
	 * Never returns false: it either reports true after the sink dispatches the event, or throws
	 * JEventException. evt must be non-null because its type is read at once.
	 */
	public boolean dispatchEvent( Event evt ) throws EventException {
		checkThreadAccess();
		
		String type = evt.getType();
		
		// handle IHTMLImageEvents event types
		if (htmlImgEventsMap.containsKey(type)) {
			// With no sink there can be no listener for this interface, so the event is rejected
			// with the type name as the message.
			if (oleEventSink == null) { 
				 // no listener registered for the requested event 
				 throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer dispinterfaceID = (Integer) htmlImgEventsMap.get(type);
			// The sink's false result is turned into the same exception, so callers see one
			// failure path whether or not a sink exists.
			if (!oleEventSink.dispatchEvent(dispinterfaceID, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true; 
		}
		
		// handle IHTMLImageEvents2 event types
		if (htmlImgEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) { 
				 // no listener registered for the requested event 
				 throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer dispinterfaceID = (Integer) htmlImgEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(dispinterfaceID, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true; 			
		}

		// unknown event type, quit
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
	
	/**
	 * The wrapper is kept by the superclass; getIUnknown and the event sinks reach the COM object
	 * through it.
	 */
	JHTMLImageElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	
	/**
	 * QueryInterface on success hands back a pointer that already holds a reference (a COM rule),
	 * so every caller must call Release on the returned wrapper; on any other HRESULT this returns
	 * null.
	 */
	private IHTMLImgElement getHTMLImgElement() {
    	long[] ppvObject = new long[1];
    	if (getIUnknown().QueryInterface(IHTMLImgElement.IIDIHTMLImgElement, ppvObject) == COM.S_OK) {
    		return new IHTMLImgElement(ppvObject[0]);
    	}
		return null;
	}
	
	/**
	 * Same lookup for IHTMLImgElement2, used only by getLongDesc and setLongDesc.
	 */
	private IHTMLImgElement2 getHTMLImgElement2() {
    	long[] ppvObject = new long[1];
    	if (getIUnknown().QueryInterface(IHTMLImgElement2.IIDIHTMLImgElement2, ppvObject) == COM.S_OK) {
    		return new IHTMLImgElement2(ppvObject[0]);
    	}
		return null;
	}
	
	/**
	 * String getters share this pattern: fetch the BSTR through an out array, release the
	 * interface, then copy the text into a Java String and free the BSTR.
	 */
	public String getLowSrc() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _lowSrc = new long[1];
		int hr = wrapper.getLowsrc(_lowSrc);
		// Release can come before the result is inspected because the returned BSTR does not
		// depend on the interface staying alive.
		wrapper.Release();
		// A failed call and a zero BSTR pointer (no string returned) both yield null, never an
		// empty string.
		if ((hr != COM.S_OK) || (_lowSrc[0] == 0L)) {
			// failed
			return null;
		}
		String lowSrc = COMex.StringFromBSTR(_lowSrc[0]);
		// Under COM rules the caller owns an out BSTR, so it is freed only after StringFromBSTR
		// has copied its text.
		COM.SysFreeString(_lowSrc[0]);
		return lowSrc;
	}
	
	/**
	 * String setters share this pattern: allocate a BSTR from the Java value, pass it in, release
	 * the interface, then free the BSTR, since an in-parameter stays owned by the caller.
	 */
	public void setLowSrc(String lowSrc) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long lowsrc = COMex.BSTRFromString(lowSrc);
		wrapper.setLowsrc(lowsrc);
		wrapper.Release();		
		// Freeing happens after setLowsrc returns, because the callee only reads the BSTR during
		// the call.
		COM.SysFreeString(lowsrc);		
	}

	/**
	 * Follows the string getter pattern of getLowSrc.
	 */
	public String getName() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _name = new long[1];
		int hr = wrapper.getName(_name);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_name[0] == 0L)) {
			// failed
			return null;
		}
		String name = COMex.StringFromBSTR(_name[0]);
		COM.SysFreeString(_name[0]);
		return name;
	}
	
	public void setName(String name) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long _name = COMex.BSTRFromString(name);
		wrapper.setName(_name);
		wrapper.Release();		
		COM.SysFreeString(_name);		
	}

	/**
	 * Read-only here: no setter for this property appears in this class.
	 */
	public String getNameProp() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _nameProp = new long[1];
		int hr = wrapper.getNameProp(_nameProp);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_nameProp[0] == 0L)) {
			// failed
			return null;
		}
		String nameProp = COMex.StringFromBSTR(_nameProp[0]);
		COM.SysFreeString(_nameProp[0]);
		return nameProp;
	}
	
	/**
	 * Read-only, same pattern as getLowSrc.
	 */
	public String getProtocol() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _protocol = new long[1];
		int hr = wrapper.getProtocol(_protocol);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_protocol[0] == 0L)) {
			// failed
			return null;
		}
		String protocol = COMex.StringFromBSTR(_protocol[0]);
		COM.SysFreeString(_protocol[0]);
		return protocol;
	}
	
	/**
	 * Follows the string getter pattern; setStart below writes the same property.
	 */
	public String getStart() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _start = new long[1];
		int hr = wrapper.getStart(_start);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_start[0] == 0L)) {
			// failed
			return null;
		}
		String start = COMex.StringFromBSTR(_start[0]);
		COM.SysFreeString(_start[0]);
		return start;
	}
	
	public void setStart(String start) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long _start = COMex.BSTRFromString(start);
		wrapper.setStart(_start);
		wrapper.Release();		
		COM.SysFreeString(_start);		
	}
	
	/**
	 * Follows the string getter pattern of getLowSrc.
	 */
	public String getAlign() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _align = new long[1];
		int hr = wrapper.getAlign(_align);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_align[0] == 0L)) {
			// failed
			return null;
		}
		String align = COMex.StringFromBSTR(_align[0]);
		COM.SysFreeString(_align[0]);
		return align;
	}
	
	public void setAlign(String align) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long _align = COMex.BSTRFromString(align);
		wrapper.setAlign(_align);
		wrapper.Release();		
		COM.SysFreeString(_align);		
	}
	
	/**
	 * Follows the string getter pattern of getLowSrc.
	 */
	public String getAlt() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _alt = new long[1];
		int hr = wrapper.getAlt(_alt);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_alt[0] == 0L)) {
			// failed
			return null;
		}
		String alt = COMex.StringFromBSTR(_alt[0]);
		COM.SysFreeString(_alt[0]);
		return alt;
	}
	
	public void setAlt(String alt) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long _alt = COMex.BSTRFromString(alt);
		wrapper.setAlt(_alt);
		wrapper.Release();		
		COM.SysFreeString(_alt);		
	}
	
	/**
	 * The border comes back as a VARIANT written into native memory at border.pData, not as a
	 * BSTR, so it is read through a Variant2 and rendered with getString.
	 */
	public String getBorder() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		VARIANT2 border = new VARIANT2();
		int hr = wrapper.getBorder(border.pData);
		wrapper.Release();
		if (hr != COM.S_OK) {
			// failed
			border.dispose();
			return null;
		}
		Variant2 v = new Variant2();
		v.setData(border.pData);
		String data = v.getString();
		border.dispose();
		return data;
	}
	
	public void setBorder(String border) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		// The VARIANT2 is built from the Java string and disposed after the call, once the
		// interface has been released.
		VARIANT2 _border = new VARIANT2(border);
		wrapper.setBorder(_border);
		wrapper.Release();
		_border.dispose();		
	}
	
	/**
	 * The COM boolean is an int: any non-zero value reads as true. A failed call also returns
	 * false, so failure cannot be told apart from an image that is not complete.
	 */
	public boolean isComplete() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		int[] complete = new int[1];
		int hr = wrapper.getComplete(complete);
		wrapper.Release();
		if (hr != COM.S_OK) {
			// failed
			return false;
		} 
		return (complete[0] != 0) ? true : false;
	}
	
	/**
	 * The native value is an int returned as a decimal string, e.g. 5 becomes "5"; a failed call
	 * gives null.
	 */
	public String getHspace() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		int[] hspace = new int[1];
		int hr = wrapper.getHspace(hspace);
		wrapper.Release();
		if (hr != COM.S_OK) {
			// failed
			return null;
		}
		
		return Integer.toString(hspace[0]);
	}
	
	public void setHspace(String hspace) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		// Integer.parseInt accepts only a plain integer: "5" sets 5, while "5px", "" or null throw
		// NumberFormatException.
		wrapper.setHspace(Integer.parseInt(hspace));
		wrapper.Release();
	}
	
	/**
	 * Same int-to-boolean rule as isComplete; failure reads as false.
	 */
	public boolean getIsMap() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		int[] isMap = new int[1];
		int hr = wrapper.getIsMap(isMap);
		wrapper.Release();
		if (hr != COM.S_OK) {
			// failed
			return false;
		} 
		return (isMap[0] != 0) ? true : false;
	}
	
	public void setIsMap(boolean isMap) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		// true is sent as -1, the COM VARIANT_TRUE value, and false as 0.
		wrapper.setIsMap((isMap) ? -1 : 0);
		wrapper.Release();
	}
	
	/**
	 * Follows the string getter pattern of getLowSrc.
	 */
	public String getDynSrc() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _dynsrc = new long[1];
		int hr = wrapper.getDynsrc(_dynsrc);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_dynsrc[0] == 0L)) {
			// failed
			return null;
		}
		String dynsrc = COMex.StringFromBSTR(_dynsrc[0]);
		COM.SysFreeString(_dynsrc[0]);
		return dynsrc;
	}
	
	public void setDynSrc(String dynsrc) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long _dynsrc = COMex.BSTRFromString(dynsrc);
		wrapper.setDynsrc(_dynsrc);
		wrapper.Release();		
		COM.SysFreeString(_dynsrc);		
	}
	
	/**
	 * The date is returned as the text the COM object supplies, with no parsing into a Java date.
	 */
	public String getFileCreatedDate() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _fileCreatedDate = new long[1];
		int hr = wrapper.getFileCreatedDate(_fileCreatedDate);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_fileCreatedDate[0] == 0L)) {
			// failed
			return null;
		}
		String fileCreatedDate = COMex.StringFromBSTR(_fileCreatedDate[0]);
		COM.SysFreeString(_fileCreatedDate[0]);
		return fileCreatedDate;
	}
	
	public String getFileModifiedDate() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _fileModifiedDate = new long[1];
		int hr = wrapper.getFileModifiedDate(_fileModifiedDate);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_fileModifiedDate[0] == 0L)) {
			// failed
			return null;
		}
		String fileModifiedDate = COMex.StringFromBSTR(_fileModifiedDate[0]);
		COM.SysFreeString(_fileModifiedDate[0]);
		return fileModifiedDate;
	}
	
	/**
	 * The size is also passed on as text, not converted to a number.
	 */
	public String getFileSize() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _fileSize = new long[1];
		int hr = wrapper.getFileSize(_fileSize);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_fileSize[0] == 0L)) {
			// failed
			return null;
		}
		String fileSize = COMex.StringFromBSTR(_fileSize[0]);
		COM.SysFreeString(_fileSize[0]);
		return fileSize;
	}
	
	public String getFileUpdatedDate() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _fileUpdatedDate = new long[1];
		int hr = wrapper.getFileUpdatedDate(_fileUpdatedDate);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_fileUpdatedDate[0] == 0L)) {
			// failed
			return null;
		}
		String fileUpdatedDate = COMex.StringFromBSTR(_fileUpdatedDate[0]);
		COM.SysFreeString(_fileUpdatedDate[0]);
		return fileUpdatedDate;
	}
	
	/**
	 * Read-only, same pattern as getLowSrc.
	 */
	public String getHref() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _href = new long[1];
		int hr = wrapper.getHref(_href);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_href[0] == 0L)) {
			// failed
			return null;
		}
		String href = COMex.StringFromBSTR(_href[0]);
		COM.SysFreeString(_href[0]);
		return href;
	}
	
	/**
	 * Like getBorder this reads a VARIANT, but converts it with getInt; a failed call returns 0,
	 * which cannot be told apart from a real loop count of 0.
	 */
	public int getLoop() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		VARIANT2 loop = new VARIANT2();
		int hr = wrapper.getLoop(loop.pData);
		wrapper.Release();
		if (hr != COM.S_OK) {
			// failed
			loop.dispose();
			return 0;
		}
		Variant2 v = new Variant2();
		v.setData(loop.pData);
		int data = v.getInt();
		loop.dispose();
		return data;
	}
	
	public void setLoop(int loop) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		// The VARIANT2 is built from the int and disposed after setLoop and Release.
		VARIANT2 _loop = new VARIANT2(loop);
		wrapper.setLoop(_loop);
		wrapper.Release();
		_loop.dispose();		
	}
	
	/**
	 * Uses IHTMLImgElement2 from getHTMLImgElement2; otherwise the same as getLowSrc.
	 */
	public String getLongDesc() {
		checkThreadAccess();
		
		IHTMLImgElement2 wrapper = getHTMLImgElement2();
		long[] _longDesc = new long[1];
		int hr = wrapper.getLongDesc(_longDesc);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_longDesc[0] == 0L)) {
			// failed
			return null;
		}
		String longDesc = COMex.StringFromBSTR(_longDesc[0]);
		COM.SysFreeString(_longDesc[0]);
		return longDesc;
	}
	
	public void setLongDesc(String longDesc) {
		checkThreadAccess();
		
		// Same setter pattern, on IHTMLImgElement2.
		IHTMLImgElement2 wrapper = getHTMLImgElement2();
		long _longDesc = COMex.BSTRFromString(longDesc);
		wrapper.setLongDesc(_longDesc);
		wrapper.Release();		
		COM.SysFreeString(_longDesc);		
	}
	
	/**
	 * Read-only, same pattern as getLowSrc.
	 */
	public String getMimeType() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _mimeType = new long[1];
		int hr = wrapper.getMimeType(_mimeType);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_mimeType[0] == 0L)) {
			// failed
			return null;
		}
		String mimeType = COMex.StringFromBSTR(_mimeType[0]);
		COM.SysFreeString(_mimeType[0]);
		return mimeType;
	}
	
	/**
	 * Follows the string getter pattern of getLowSrc.
	 */
	public String getSrc() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _src = new long[1];
		int hr = wrapper.getSrc(_src);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_src[0] == 0L)) {
			// failed
			return null;
		}
		String src = COMex.StringFromBSTR(_src[0]);
		COM.SysFreeString(_src[0]);
		return src;
	}
	
	/**
	 * Follows the string setter pattern of setLowSrc.
	 */
	public void setSrc(String src) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long _src = COMex.BSTRFromString(src);
		wrapper.setSrc(_src);
		wrapper.Release();		
		COM.SysFreeString(_src);		
	}
	
	/**
	 * Follows the string getter pattern of getLowSrc.
	 */
	public String getUseMap() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _useMap = new long[1];
		int hr = wrapper.getUseMap(_useMap);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_useMap[0] == 0L)) {
			// failed
			return null;
		}
		String useMap = COMex.StringFromBSTR(_useMap[0]);
		COM.SysFreeString(_useMap[0]);
		return useMap;
	}
	
	public void setUseMap(String useMap) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long _useMap = COMex.BSTRFromString(useMap);
		wrapper.setUseMap(_useMap);
		wrapper.Release();		
		COM.SysFreeString(_useMap);		
	}
	
	/**
	 * Follows the string getter pattern of getLowSrc.
	 */
	public String getVrml() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long[] _vrml = new long[1];
		int hr = wrapper.getVrml(_vrml);
		wrapper.Release();
		if ((hr != COM.S_OK) || (_vrml[0] == 0L)) {
			// failed
			return null;
		}
		String vrml = COMex.StringFromBSTR(_vrml[0]);
		COM.SysFreeString(_vrml[0]);
		return vrml;
	}
	
	public void setVrml(String vrml) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		long _vrml = COMex.BSTRFromString(vrml);
		wrapper.setVrml(_vrml);
		wrapper.Release();		
		COM.SysFreeString(_vrml);		
	}
	
	/**
	 * Same int-to-string conversion as getHspace.
	 */
	public String getVspace() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		int[] vspace = new int[1];
		int hr = wrapper.getVspace(vspace);
		wrapper.Release();
		if (hr != COM.S_OK) {
			// failed
			return null;
		}
		
		return Integer.toString(vspace[0]);
	}
	
	public void setVspace(String vspace) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		// Same parsing rule as setHspace: only a plain integer string is accepted.
		wrapper.setVspace(Integer.parseInt(vspace));
		wrapper.Release();
	}
	
	/**
	 * The int is returned as text, e.g. 120 becomes "120"; null on failure.
	 */
	public String getWidth() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		int[] width = new int[1];
		int hr = wrapper.getWidth(width);
		wrapper.Release();
		if (hr != COM.S_OK) {
			// failed
			return null;
		}
		
		return Integer.toString(width[0]);
	}
	
	public void setWidth(String width) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		// A value such as "100%" or "120px" throws NumberFormatException; only digits with an
		// optional sign are accepted.
		wrapper.setWidth(Integer.parseInt(width));
		wrapper.Release();
	}
	
	/**
	 * Same conversion as getWidth.
	 */
	public String getHeight() {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		int[] height = new int[1];
		int hr = wrapper.getHeight(height);
		wrapper.Release();
		if (hr != COM.S_OK) {
			// failed
			return null;
		}
		
		return Integer.toString(height[0]);
	}
	
	public void setHeight(String height) {
		checkThreadAccess();
		
		IHTMLImgElement wrapper = getHTMLImgElement();
		wrapper.setHeight(Integer.parseInt(height));
		wrapper.Release();
	}
	
	/**
	 * A fixed upper-case tag name, returned without a COM call or a thread check.
	 */
	public String getNodeName() {
		return "IMG";
	}
}
