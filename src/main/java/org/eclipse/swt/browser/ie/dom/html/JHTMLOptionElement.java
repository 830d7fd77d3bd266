/*
 * Wraps an HTML option element for the W3C DOM HTMLOptionElement interface by forwarding each
 * property to the COM IHTMLOptionElement interface, or to IHTMLOptionElement3 for the label. Every
 * accessor checks thread access, queries the interface, calls one property method and releases the
 * interface. It then converts the BSTR or boolean result, returning null, false or 0 when the COM
 * call fails. Event listeners live in two lazily created OLE event sinks. The sink is chosen by
 * looking the event type up in two static name-to-dispatch-id tables, and add, remove and dispatch
 * all use the same lookup order.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLOptionElement;
import org.eclipse.swt.internal.ole.win32.IHTMLOptionElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLOptionElement;

/**
 * Java/DOM wrapper for IHTMLOptionElement.
 */
final public class JHTMLOptionElement
	extends JHTMLElement
    implements HTMLOptionElement {

	// Create and initialize listener integer maps
    private static Hashtable htmlElementEventsMap = new Hashtable();
    /**
     * This second table holds the same name-to-integer pairs as the first, except for
     * beforeeditfocus. It is consulted only when a type is missing from htmlElementEventsMap.
     */
    private static Hashtable htmlElementEvents2Map = new Hashtable();
	static {
	    // Each integer is passed to a sink as the dispId under which listeners are registered and
	    // looked up. Names match exactly and case-sensitively through Hashtable lookup.
	    htmlElementEventsMap.put("help", new Integer(-2147418102)); 
	    htmlElementEventsMap.put("click", new Integer(-600)); 
	    htmlElementEventsMap.put("dblclick", new Integer(-601)); 
	    htmlElementEventsMap.put("keypress", new Integer(-603)); 
	    htmlElementEventsMap.put("keydown", new Integer(-602)); 
	    htmlElementEventsMap.put("keyup", new Integer(-604)); 
	    htmlElementEventsMap.put("mouseout", new Integer(-2147418103)); 
	    htmlElementEventsMap.put("mouseover", new Integer(-2147418104)); 
	    htmlElementEventsMap.put("mousemove", new Integer(-606)); 
	    htmlElementEventsMap.put("mousedown", new Integer(-605)); 
	    htmlElementEventsMap.put("mouseup", new Integer(-607)); 
	    htmlElementEventsMap.put("selectstart", new Integer(-2147418100)); 
	    htmlElementEventsMap.put("filterchange", new Integer(-2147418095)); 
	    htmlElementEventsMap.put("dragstart", new Integer(-2147418101)); 
	    htmlElementEventsMap.put("beforeupdate", new Integer(-2147418108)); 
	    htmlElementEventsMap.put("afterupdate", new Integer(-2147418107)); 
	    htmlElementEventsMap.put("errorupdate", new Integer(-2147418099)); 
	    htmlElementEventsMap.put("rowexit", new Integer(-2147418106)); 
	    htmlElementEventsMap.put("rowenter", new Integer(-2147418105)); 
	    htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098)); 
	    htmlElementEventsMap.put("dataavailable", new Integer(-2147418097)); 
	    htmlElementEventsMap.put("datasetcomplete", new Integer(-2147418096)); 
	    htmlElementEventsMap.put("losecapture", new Integer(-2147418094)); 
	    htmlElementEventsMap.put("propertychange", new Integer(-2147418093)); 
	    htmlElementEventsMap.put("scroll", new Integer(1014)); 
	    htmlElementEventsMap.put("focus", new Integer(-2147418111)); 
	    htmlElementEventsMap.put("blur", new Integer(-2147418112)); 
	    htmlElementEventsMap.put("resize", new Integer(1016)); 
	    htmlElementEventsMap.put("drag", new Integer(-2147418092)); 
	    htmlElementEventsMap.put("dragend", new Integer(-2147418091)); 
	    htmlElementEventsMap.put("dragenter", new Integer(-2147418090)); 
	    htmlElementEventsMap.put("dragover", new Integer(-2147418089)); 
	    htmlElementEventsMap.put("dragleave", new Integer(-2147418088)); 
	    htmlElementEventsMap.put("drop", new Integer(-2147418087)); 
	    htmlElementEventsMap.put("beforecut", new Integer(-2147418083)); 
	    htmlElementEventsMap.put("cut", new Integer(-2147418086)); 
	    htmlElementEventsMap.put("beforecopy", new Integer(-2147418082)); 
	    htmlElementEventsMap.put("copy", new Integer(-2147418085)); 
	    htmlElementEventsMap.put("beforepaste", new Integer(-2147418081)); 
	    htmlElementEventsMap.put("paste", new Integer(-2147418084)); 
	    htmlElementEventsMap.put("contextmenu", new Integer(1023)); 
	    htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080)); 
	    htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079)); 
	    htmlElementEventsMap.put("cellchange", new Integer(-2147418078)); 
	    htmlElementEventsMap.put("readystatechange", new Integer(-609)); 
	    htmlElementEventsMap.put("beforeeditfocus", new Integer(1027)); 
	    
	    htmlElementEvents2Map.put("help", new Integer(-2147418102)); 
	    htmlElementEvents2Map.put("click", new Integer(-600)); 
	    htmlElementEvents2Map.put("dblclick", new Integer(-601)); 
	    htmlElementEvents2Map.put("keypress", new Integer(-603)); 
	    htmlElementEvents2Map.put("keydown", new Integer(-602)); 
	    htmlElementEvents2Map.put("keyup", new Integer(-604)); 
	    htmlElementEvents2Map.put("mouseout", new Integer(-2147418103)); 
	    htmlElementEvents2Map.put("mouseover", new Integer(-2147418104)); 
	    htmlElementEvents2Map.put("mousemove", new Integer(-606)); 
	    htmlElementEvents2Map.put("mousedown", new Integer(-605)); 
	    htmlElementEvents2Map.put("mouseup", new Integer(-607)); 
	    htmlElementEvents2Map.put("selectstart", new Integer(-2147418100)); 
	    htmlElementEvents2Map.put("filterchange", new Integer(-2147418095)); 
	    htmlElementEvents2Map.put("dragstart", new Integer(-2147418101)); 
	    htmlElementEvents2Map.put("beforeupdate", new Integer(-2147418108)); 
	    htmlElementEvents2Map.put("afterupdate", new Integer(-2147418107)); 
	    htmlElementEvents2Map.put("errorupdate", new Integer(-2147418099)); 
	    htmlElementEvents2Map.put("rowexit", new Integer(-2147418106)); 
	    htmlElementEvents2Map.put("rowenter", new Integer(-2147418105)); 
	    htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098)); 
	    htmlElementEvents2Map.put("dataavailable", new Integer(-2147418097)); 
	    htmlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096)); 
	    htmlElementEvents2Map.put("losecapture", new Integer(-2147418094)); 
	    htmlElementEvents2Map.put("propertychange", new Integer(-2147418093)); 
	    htmlElementEvents2Map.put("scroll", new Integer(1014)); 
	    htmlElementEvents2Map.put("focus", new Integer(-2147418111)); 
	    htmlElementEvents2Map.put("blur", new Integer(-2147418112)); 
	    htmlElementEvents2Map.put("resize", new Integer(1016)); 
	    htmlElementEvents2Map.put("drag", new Integer(-2147418092)); 
	    htmlElementEvents2Map.put("dragend", new Integer(-2147418091)); 
	    htmlElementEvents2Map.put("dragenter", new Integer(-2147418090)); 
	    htmlElementEvents2Map.put("dragover", new Integer(-2147418089)); 
	    htmlElementEvents2Map.put("dragleave", new Integer(-2147418088)); 
	    htmlElementEvents2Map.put("drop", new Integer(-2147418087)); 
	    htmlElementEvents2Map.put("beforecut", new Integer(-2147418083)); 
	    htmlElementEvents2Map.put("cut", new Integer(-2147418086)); 
	    htmlElementEvents2Map.put("beforecopy", new Integer(-2147418082)); 
	    htmlElementEvents2Map.put("copy", new Integer(-2147418085)); 
	    htmlElementEvents2Map.put("beforepaste", new Integer(-2147418081)); 
	    htmlElementEvents2Map.put("paste", new Integer(-2147418084)); 
	    htmlElementEvents2Map.put("contextmenu", new Integer(1023)); 
	    htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080)); 
	    htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079)); 
	    htmlElementEvents2Map.put("cellchange", new Integer(-2147418078)); 
	    htmlElementEvents2Map.put("readystatechange", new Integer(-609)); 
	}

	// Event sinks
	private JOleEventSink oleEventSink;
	/**
	 * Each sink is created for the first listener of its table and disposed when it holds no
	 * listeners, so a null field means no listener of that group is registered.
	 */
	private JOleEventSink oleEventSink2;
	
	/**
	 * The type is looked up in htmlElementEventsMap first, so a name present in both tables is
	 * always handled by oleEventSink.
	 */
	public synchronized void addEventListener(String type, EventListener listener,
				boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored silently instead of raising an error.
		if (listener == null) return;
		if (htmlElementEventsMap.containsKey(type)) {
			Integer dispId = (Integer)htmlElementEventsMap.get(type);
			if (oleEventSink == null) {
				// The sink is built only when a listener first needs it, bound to this wrapper and
				// to the HTMLElementEvents interface id.
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(dispId, listener);
			return;
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer dispId = (Integer)htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(dispId, listener);
			return;
		}
		// A type found in neither table raises JEventException with code 0 and an empty message.
		throw new JEventException((short) 0, "");
	}
	
	/**
	 * This uses the same lookup order as addEventListener. Removing from a sink that was never
	 * created does nothing.
	 */
	public synchronized void removeEventListener(String type, EventListener listener,
				boolean useCapture) {
		checkThreadAccess();
		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) return;
			Integer dispId = (Integer)htmlElementEventsMap.get(type);
			oleEventSink.removeListener(dispId, listener);
			// Once the last listener is gone, the sink is disposed and the field cleared, so a
			// later addEventListener builds a fresh sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) return;
			Integer dispId = (Integer)htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(dispId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		// An unknown type raises the same empty-message JEventException as in addEventListener.
		throw new JEventException((short) 0, "");
	}
	
	/**
	 * Dispatches through the sink for the event's type. It returns true only on success, and every
	 * failure path throws rather than returning false.
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		String type = evt.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			// No listener of this group has been added yet, so there is no sink to deliver to. The
			// exception message carries the event type.
			if (oleEventSink == null)
				throw new JEventException((short) 0, type);
			Integer dispId = (Integer)htmlElementEventsMap.get(type);
			boolean result = oleEventSink.dispatchEvent(dispId, evt);
			// A false result from the sink becomes an exception naming the event type.
			if (!result)
				throw new JEventException((short) 0, type);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				throw new JEventException((short) 0, type);
			Integer dispId = (Integer)htmlElementEvents2Map.get(type);
			boolean result = oleEventSink2.dispatchEvent(dispId, evt);
			if (!result)
				throw new JEventException((short) 0, type);
		} else {
			// An unknown type gets an empty message, unlike the other failure cases, which carry
			// the type.
			throw new JEventException((short) 0, "");
		}
		return true;
	}


	JHTMLOptionElement(IUnknownWrapper wrapper) {
        super(wrapper);
    }
	
    /**
     * Returns a fresh reference from QueryInterface, or null if the interface is unsupported. Each
     * caller releases it after a single property call.
     */
    private IHTMLOptionElement getHTMLOptionElement() {
    	checkThreadAccess();
    	long[] result = new long[1];
    	if (getIUnknown().QueryInterface(IHTMLOptionElement.IIDIHTMLOptionElement, result) == COM.S_OK)
    		return new IHTMLOptionElement(result[0]);
    	return null;
    }

	/**
	 * Follows the same pattern for IHTMLOptionElement3, which supplies the label property read and
	 * written by getLabel and setLabel.
	 */
	private IHTMLOptionElement3 getHTMLOptionElement3() {
		checkThreadAccess();
		long[] result = new long[1];
		if (getIUnknown().QueryInterface(IHTMLOptionElement3.IIDIHTMLOptionElement3, result) == COM.S_OK)
			return new IHTMLOptionElement3(result[0]);
		return null;
	}
	
    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#getForm()
	 */
	public HTMLFormElement getForm() {
    	checkThreadAccess();
    	IHTMLOptionElement option = getHTMLOptionElement();
    	long[] ret = new long[1];
        int hr = option.getForm(ret);
        option.Release();
        // A failed call or a null out pointer both mean the option has no form to report, so null
        // is returned.
        if (hr != COM.S_OK || 0 == ret[0])
        	return null;
        else {
        	IUnknown unk = new IUnknown(ret[0]);
        	// The form pointer goes to createWrapperWithoutAddRef and is not released here, so the
        	// new JHTMLFormElement keeps the reference that getForm returned.
        	return new JHTMLFormElement(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, unk));
        }
    }
    
    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#getDefaultSelected()
	 */
	public boolean getDefaultSelected(){
    	checkThreadAccess();
    	IHTMLOptionElement option = getHTMLOptionElement();
    	int[] p = new int[1];
        int hr = option.getDefaultSelected(p);
        option.Release();
        // A failed call reads as not selected by default.
        if (hr != COM.S_OK)
        	return false;
        else
        	return p[0] != 0 ? true : false;
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#setDefaultSelected(boolean)
	 */
	public void setDefaultSelected(boolean param){
    	checkThreadAccess();
    	IHTMLOptionElement option = getHTMLOptionElement();
		// COM VARIANT_BOOL encodes true as -1 and false as 0, not as 1 and 0.
		int paramInt = param ? -1 : 0; 
        option.setDefaultSelected(paramInt);
        option.Release();
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#getText()
	 */
	public String getText(){
    	checkThreadAccess();
    	IHTMLOptionElement option = getHTMLOptionElement();
    	long[] ret = new long[1];
        int hr = option.getText(ret);
        option.Release();
    	// A failed call and a null BSTR both give null. Otherwise the returned BSTR belongs to the
    	// caller, so it is copied into a Java string and then freed.
    	if (hr != COM.S_OK || 0 == ret[0])
    		return null;
    	else {
    		String bstr = COMex.StringFromBSTR(ret[0]);
    		COM.SysFreeString(ret[0]);	
    		return bstr;
    	}  
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#getIndex()
	 */
	public int getIndex(){
    	checkThreadAccess();
    	IHTMLOptionElement option = getHTMLOptionElement();
    	int[] p = new int[1];
        int hr = option.getIndex(p);
        option.Release();
        // Failure returns 0, the same value as the first option's index, so an error looks like
        // position zero.
        if (hr != COM.S_OK)
        	return 0;
        else
        	return p[0];
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#setIndex(int)
	 */
	public void setIndex(int param){
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#getLabel()
	 */
	public String getLabel(){
    	checkThreadAccess();
		// The label is read from IHTMLOptionElement3 rather than IHTMLOptionElement.
		IHTMLOptionElement3 option3 = getHTMLOptionElement3();
    	long[] ret = new long[1];
		int hr = option3.getLabel(ret);
		option3.Release();
    	if (hr != COM.S_OK || 0 == ret[0])
    		return null;
    	else {
    		String bstr = COMex.StringFromBSTR(ret[0]);
    		COM.SysFreeString(ret[0]);
    		return bstr;
    	}
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#setLabel(java.lang.String)
	 */
	public void setLabel(String param){
    	checkThreadAccess();
		IHTMLOptionElement3 option3 = getHTMLOptionElement3();
    	// The temporary BSTR lives only for the setLabel call and is freed after the interface is
    	// released.
    	long bstr1 = COMex.BSTRFromString (param);
		option3.setLabel(bstr1);
		option3.Release();
        COM.SysFreeString(bstr1);
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#getSelected()
	 */
	public boolean getSelected(){
    	checkThreadAccess();
    	IHTMLOptionElement option = getHTMLOptionElement();
    	int[] p = new int[1];
        int hr = option.getSelected(p);
        option.Release();
        // A failed call reads as not selected.
        if (hr != COM.S_OK)
        	return false;
        else
        	return p[0] != 0 ? true : false;
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#setSelected(boolean)
	 */
	public void setSelected(boolean param) {
		checkThreadAccess();
		IHTMLOptionElement option = getHTMLOptionElement();
		// This uses the same -1 and 0 encoding as setDefaultSelected.
		int paramInt = param ? -1 : 0;
		option.setSelected(paramInt);
		option.Release();
	}

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#getValue()
	 */
	public String getValue(){
    	checkThreadAccess();
    	IHTMLOptionElement option = getHTMLOptionElement();
    	long[] ret = new long[1];
        int hr = option.getValue(ret);
        option.Release();
    	// Failure and null are handled as in getText: both give null, and a real BSTR is copied
    	// then freed.
    	if (hr != COM.S_OK || 0 == ret[0])
    		return null;
    	else {
    		String bstr = COMex.StringFromBSTR(ret[0]);
    		COM.SysFreeString(ret[0]);	
    		return bstr;
    	}  
    }

    /* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLOptionElement#setValue(java.lang.String)
	 */
	public void setValue(String param){
    	checkThreadAccess();
    	IHTMLOptionElement option = getHTMLOptionElement();
    	// The temporary BSTR is freed right after the call, once the interface has been released.
    	long bstr1 = COMex.BSTRFromString (param);
        option.setValue(bstr1);
        option.Release();
        COM.SysFreeString(bstr1);
    }

	/*--------------------------------*/
	/* Node methods                   */

	public String getNodeName() {
		// Returns a fixed upper-case name without asking the COM object.
		return "OPTION";
	}
	
}
