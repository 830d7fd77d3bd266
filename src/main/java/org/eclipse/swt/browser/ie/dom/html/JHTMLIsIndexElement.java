/*
 * Presents a COM ISINDEX element through the W3C DOM HTMLIsIndexElement interface. Event methods
 * look up a DOM event type name in one of two static maps to get an integer id. They route the
 * listener to one of two JOleEventSink objects: each sink is created when its first listener is
 * added and disposed when its last is removed. Property accessors query the wrapped IUnknown for
 * IHTMLIsIndexElement or IHTMLIsIndexElement2 on every call, make one call, Release the interface,
 * and convert and free any BSTR strings. Every method except getNodeName starts with
 * checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLIsIndexElement;
import org.eclipse.swt.internal.ole.win32.IHTMLIsIndexElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLIsIndexElement;

final public class JHTMLIsIndexElement extends JHTMLElement implements HTMLIsIndexElement {

/**
 * Maps an event type name to the integer id used with the sink bound to DIID_HTMLElementEvents. It
 * is static, so all instances share it; it is filled once in the static initializer and only read
 * afterwards.
 */
private static Hashtable htmlElementEventsMap = new Hashtable();
/**
 * Maps an event type name to the integer id used with the sink bound to DIID_HTMLElementEvents2,
 * in the same way as the map above.
 */
private static Hashtable htmlElementEvents2Map = new Hashtable();
/**
 * Stays null until the first addEventListener for a type in the first map, and returns to null
 * once removeEventListener leaves it with no listeners.
 */
private JOleEventSink oleEventSink;
/**
 * Has the same lifecycle as oleEventSink, but serves types found only in the second map.
 */
private JOleEventSink oleEventSink2;

static {

	// Keys are lowercase names without an "on" prefix, and Hashtable lookups are case-sensitive.
	// So "Click" matches nothing and makes the event methods throw.
	htmlElementEventsMap.put("help"				, new Integer(-2147418102));
	htmlElementEventsMap.put("click"			, new Integer(-600));
	htmlElementEventsMap.put("dblclick"			, new Integer(-601));
	htmlElementEventsMap.put("keypress"			, new Integer(-603));
	htmlElementEventsMap.put("keydown"			, new Integer(-602));
	htmlElementEventsMap.put("keyup"			, new Integer(-604));
	htmlElementEventsMap.put("mouseout"			, new Integer(-2147418103));
	htmlElementEventsMap.put("mouseover"		, new Integer(-2147418104));	
	htmlElementEventsMap.put("mousemove"		, new Integer(-606));	
	htmlElementEventsMap.put("mousedown"		, new Integer(-605));	
	htmlElementEventsMap.put("mouseup"			, new Integer(-607));
	htmlElementEventsMap.put("selectstart"		, new Integer(-2147418100));
	htmlElementEventsMap.put("filterchange"		, new Integer(-2147418095));	
	htmlElementEventsMap.put("dragstart"		, new Integer(-2147418101));	
	htmlElementEventsMap.put("beforeupdate"		, new Integer(-2147418108));	
	htmlElementEventsMap.put("afterupdate"		, new Integer(-2147418107));
	htmlElementEventsMap.put("errorupdate"		, new Integer(-2147418099));
	htmlElementEventsMap.put("rowexit"			, new Integer(-2147418106));
	htmlElementEventsMap.put("rowenter"			, new Integer(-2147418105));
	htmlElementEventsMap.put("datasetchanged"	, new Integer(-2147418098));	
	htmlElementEventsMap.put("dataavailable"	, new Integer(-2147418097));	
	htmlElementEventsMap.put("datasetcomplete"	, new Integer(-2147418096));
	htmlElementEventsMap.put("losecapture"		, new Integer(-2147418094));
	htmlElementEventsMap.put("propertychange"	, new Integer(-2147418093));	
	htmlElementEventsMap.put("scroll"			, new Integer(1014));
	htmlElementEventsMap.put("focus"			, new Integer(-2147418111));
	htmlElementEventsMap.put("blur"				, new Integer(-2147418112));
	htmlElementEventsMap.put("resize"			, new Integer(1016));
	htmlElementEventsMap.put("drag"				, new Integer(-2147418092));
	htmlElementEventsMap.put("dragend"			, new Integer(-2147418091));
	htmlElementEventsMap.put("dragenter"		, new Integer(-2147418090));
	htmlElementEventsMap.put("dragover"			, new Integer(-2147418089));
	htmlElementEventsMap.put("dragleave"		, new Integer(-2147418088));
	htmlElementEventsMap.put("drop"				, new Integer(-2147418087));
	htmlElementEventsMap.put("beforecut"		, new Integer(-2147418083));
	htmlElementEventsMap.put("cut"				, new Integer(-2147418086));
	htmlElementEventsMap.put("beforecopy"		, new Integer(-2147418082));	
	htmlElementEventsMap.put("copy"				, new Integer(-2147418085));
	htmlElementEventsMap.put("beforepaste"		, new Integer(-2147418081));
	htmlElementEventsMap.put("paste"			, new Integer(-2147418084));
	htmlElementEventsMap.put("contextmenu"		, new Integer(1023));
	htmlElementEventsMap.put("rowsdelete"		, new Integer(-2147418080));
	htmlElementEventsMap.put("rowsinserted"		, new Integer(-2147418079));
	htmlElementEventsMap.put("cellchange"		, new Integer(-2147418078));
	htmlElementEventsMap.put("readystatechange"	, new Integer(-609));
	// This is the one name in the first map with no entry in the second map.
	htmlElementEventsMap.put("beforeeditfocus"	, new Integer(1027));
	
	// This map repeats every name and id of the first map except beforeeditfocus.
	htmlElementEvents2Map.put("help"				, new Integer(-2147418102));
	htmlElementEvents2Map.put("click"				, new Integer(-600));
	htmlElementEvents2Map.put("dblclick"			, new Integer(-601));
	htmlElementEvents2Map.put("keypress"			, new Integer(-603));
	htmlElementEvents2Map.put("keydown"				, new Integer(-602));
	htmlElementEvents2Map.put("keyup"				, new Integer(-604));
	htmlElementEvents2Map.put("mouseout"			, new Integer(-2147418103));
	htmlElementEvents2Map.put("mouseover"			, new Integer(-2147418104));	
	htmlElementEvents2Map.put("mousemove"			, new Integer(-606));	
	htmlElementEvents2Map.put("mousedown"			, new Integer(-605));	
	htmlElementEvents2Map.put("mouseup"				, new Integer(-607));
	htmlElementEvents2Map.put("selectstart"			, new Integer(-2147418100));
	htmlElementEvents2Map.put("filterchange"		, new Integer(-2147418095));	
	htmlElementEvents2Map.put("dragstart"			, new Integer(-2147418101));	
	htmlElementEvents2Map.put("beforeupdate"		, new Integer(-2147418108));	
	htmlElementEvents2Map.put("afterupdate"			, new Integer(-2147418107));
	htmlElementEvents2Map.put("errorupdate"			, new Integer(-2147418099));
	htmlElementEvents2Map.put("rowexit"				, new Integer(-2147418106));
	htmlElementEvents2Map.put("rowenter"			, new Integer(-2147418105));
	htmlElementEvents2Map.put("datasetchanged"		, new Integer(-2147418098));	
	htmlElementEvents2Map.put("dataavailable"		, new Integer(-2147418097));	
	htmlElementEvents2Map.put("datasetcomplete"		, new Integer(-2147418096));
	htmlElementEvents2Map.put("losecapture"			, new Integer(-2147418094));
	htmlElementEvents2Map.put("propertychange"		, new Integer(-2147418093));	
	htmlElementEvents2Map.put("scroll"				, new Integer(1014));
	htmlElementEvents2Map.put("focus"				, new Integer(-2147418111));
	htmlElementEvents2Map.put("blur"				, new Integer(-2147418112));
	htmlElementEvents2Map.put("resize"				, new Integer(1016));
	htmlElementEvents2Map.put("drag"				, new Integer(-2147418092));
	htmlElementEvents2Map.put("dragend"				, new Integer(-2147418091));
	htmlElementEvents2Map.put("dragenter"			, new Integer(-2147418090));
	htmlElementEvents2Map.put("dragover"			, new Integer(-2147418089));
	htmlElementEvents2Map.put("dragleave"			, new Integer(-2147418088));
	htmlElementEvents2Map.put("drop"				, new Integer(-2147418087));
	htmlElementEvents2Map.put("beforecut"			, new Integer(-2147418083));
	htmlElementEvents2Map.put("cut"					, new Integer(-2147418086));
	htmlElementEvents2Map.put("beforecopy"			, new Integer(-2147418082));	
	htmlElementEvents2Map.put("copy"				, new Integer(-2147418085));
	htmlElementEvents2Map.put("beforepaste"			, new Integer(-2147418081));
	htmlElementEvents2Map.put("paste"				, new Integer(-2147418084));
	htmlElementEvents2Map.put("contextmenu"			, new Integer(1023));
	htmlElementEvents2Map.put("rowsdelete"			, new Integer(-2147418080));
	htmlElementEvents2Map.put("rowsinserted"		, new Integer(-2147418079));
	htmlElementEvents2Map.put("cellchange"			, new Integer(-2147418078));
	htmlElementEvents2Map.put("readystatechange"	, new Integer(-609));
}
	
/**
 * A null listener returns before the type is checked, so a null listener with an unknown type does
 * not throw. useCapture is ignored. The method is synchronized on this together with
 * removeEventListener, so lazy sink creation and disposal do not interleave.
 */
public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
	checkThreadAccess();
	if (listener == null) return;
	Integer eventId;
	// The first map is tested first, so a type present in both maps is always registered on
	// oleEventSink.
	if(htmlElementEventsMap.containsKey(type)) {
		eventId = (Integer)htmlElementEventsMap.get(type);
		// The sink is created lazily, so an element with no listeners holds no sink.
		if (oleEventSink == null) {
			oleEventSink = new JOleEventSink(wrapper,this,EventGuids.DIID_HTMLElementEvents);
		}
		oleEventSink.addListener(eventId, listener);
		return;
	} else if(htmlElementEvents2Map.containsKey(type)) {
		eventId = (Integer)htmlElementEvents2Map.get(type);
		if (oleEventSink2 == null) {
			oleEventSink2 = new JOleEventSink(wrapper,this,EventGuids.DIID_HTMLElementEvents2);
		}
		oleEventSink2.addListener(eventId, listener);
		return;
	} 
	// This is reached only when the type is in neither map. The exception message is empty, unlike
	// the dispatchEvent errors that carry the type.
	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
}

/**
 * Removing a listener for a known type while no sink exists returns quietly. An unknown type still
 * throws, as in addEventListener.
 */
public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
	checkThreadAccess();
	Integer eventId;
	if(htmlElementEventsMap.containsKey(type)) {
		if (oleEventSink == null) return;
		eventId = (Integer)htmlElementEventsMap.get(type);
		oleEventSink.removeListener(eventId, listener);
		// Disposing and nulling an empty sink lets the next addEventListener build a new one
		// instead of reusing a disposed sink.
		if (oleEventSink.isEmpty()) {
			oleEventSink.dispose();
			oleEventSink = null;
		}
		return;
	} else if(htmlElementEvents2Map.containsKey(type)) {
		if (oleEventSink2 == null) return;
		eventId = (Integer)htmlElementEvents2Map.get(type);
		oleEventSink2.removeListener(eventId, listener);
		if (oleEventSink2.isEmpty()) {
			oleEventSink2.dispose();
			oleEventSink2 = null;
		}
		return;
	} 
	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
}

/**
 * Unlike the listener methods, this is not synchronized. Failures throw rather than return false,
 * so a normal return is always true.
 */
public boolean dispatchEvent(Event event) throws EventException {
	checkThreadAccess();
	Integer eventId;
	String type = event.getType();
	if(htmlElementEventsMap.containsKey(type)) {
		// With no sink for a known type, no listener was ever added, and dispatch is reported as
		// an unspecified type error that names the type.
		if (oleEventSink == null) {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
		}
		eventId = (Integer)htmlElementEventsMap.get(type);
		// The sink reports a failed dispatch with false, which is turned into the same exception.
		if (!oleEventSink.dispatchEvent(eventId,event)) {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
		}
		return true;
	} else if(htmlElementEvents2Map.containsKey(type)) {
		if (oleEventSink2 == null) {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
		}
		eventId = (Integer)htmlElementEvents2Map.get(type);
		if (!oleEventSink2.dispatchEvent(eventId,event)) {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
		}
		return true;
	} 
	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
}


/**
 * The constructor is package-private, so instances come from other classes in this package rather
 * than from user code.
 */
JHTMLIsIndexElement(IUnknownWrapper wrapper) {
	super(wrapper);
}	

/**
 * Each call returns a new interface pointer from QueryInterface, which the caller must Release. It
 * returns null when the interface is not supported.
 */
private IHTMLIsIndexElement getHTMLIsIndexElement() {
	checkThreadAccess();
	long[] ppv = new long[1];
    if (getIUnknown().QueryInterface(IHTMLIsIndexElement.IIDIHTMLIsIndexElement, ppv) == COM.S_OK) {
    	return new IHTMLIsIndexElement(ppv[0]);
    }
    return null;
}
private IHTMLIsIndexElement2 getHTMLIsIndexElement2() {
	checkThreadAccess();
	long[] ppv = new long[1];
    if (getIUnknown().QueryInterface(IHTMLIsIndexElement2.IIDIHTMLIsIndexElement2, ppv) == COM.S_OK) {
    	return new IHTMLIsIndexElement2(ppv[0]);
    }
    return null;
}



/**
 * Returns the form containing this ISINDEX element.
 * @return the form that the isindex belongs to.
 */
public HTMLFormElement getForm() {
	checkThreadAccess();
	// The form is read through the second interface, while action and prompt use the first.
	IHTMLIsIndexElement2 htmlIsIndexElement2 = getHTMLIsIndexElement2();
	long[] ppHTMLFormElement = new long[1];
	int result = htmlIsIndexElement2.getForm(ppHTMLFormElement);
	// The interface is released straight after the call, before the result is examined, so no path
	// leaves it held.
	htmlIsIndexElement2.Release();
	if (result == COM.S_OK && ppHTMLFormElement[0] != 0) {
		// The form pointer from the out-parameter is wrapped without an extra AddRef, so the new
		// wrapper takes over that reference.
		return new JHTMLFormElement(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,new IUnknown(ppHTMLFormElement[0])));
	} 
	return null;
}


/**
 * The action URI associated with an INDEX element. 
 * @return The action URI associated with an INDEX element. 
 */
public String getAction() {
	checkThreadAccess();
	IHTMLIsIndexElement htmlIsIndexElement = getHTMLIsIndexElement();
	long[] p = new long[1];
	int result = htmlIsIndexElement.getAction(p);
	htmlIsIndexElement.Release();
	// An S_OK result with a null BSTR gives null, just as a failed call does. A non-null BSTR is
	// converted first and then freed, because the caller owns it.
	if (result == COM.S_OK && p[0] != 0) {
		String str =  COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return str;
	} else {
		return null;
	}
}



/**
 * The action URI associated with an INDEX element. 
 * @param action A string representing The action URI associated with an INDEX element. 
 */
public void setAction(String action) {
	checkThreadAccess();
	IHTMLIsIndexElement htmlIsIndexElement = getHTMLIsIndexElement();
	// The Java string is copied into a newly allocated BSTR. The HRESULT from setAction is not
	// checked, so a failed set is silent.
	long bstr = COMex.BSTRFromString(action);
	htmlIsIndexElement.setAction(bstr);
	htmlIsIndexElement.Release();
	// The BSTR is freed only after the COM call has returned and the interface has been released.
	COM.SysFreeString(bstr);
}



/**
 * The prompt message for an INDEX element. 
 * @return The prompt message for an INDEX element. 
 */
public String getPrompt() {
	checkThreadAccess();
	IHTMLIsIndexElement htmlIsIndexElement = getHTMLIsIndexElement();
	long[] p = new long[1];
	int result = htmlIsIndexElement.getPrompt(p);
	htmlIsIndexElement.Release();
	if (result == COM.S_OK && p[0] != 0) {
		// This follows the same convert-then-free order as getAction, which keeps the returned
		// Java string independent of the freed BSTR.
		String str = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return str;
	} else {
		return null;
	}
}


/**
 * The prompt message for an INDEX element. 
 * @param prompt A string representing The prompt message for an INDEX element. 
 */
public void setPrompt(String prompt) {
	checkThreadAccess();
	IHTMLIsIndexElement htmlIsIndexElement = getHTMLIsIndexElement();
	// This mirrors setAction: allocate the BSTR, pass it, release the interface, then free the
	// BSTR.
	long bstr = COMex.BSTRFromString(prompt);
	htmlIsIndexElement.setPrompt(bstr);
	htmlIsIndexElement.Release();
	COM.SysFreeString(bstr);
}
/**
 * It returns a constant without a thread check or a COM call.
 */
public String getNodeName() {
	return "ISINDEX";
}
}
