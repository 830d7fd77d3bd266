package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBlockElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLPreElement;

/**
 * Exposes a PRE element through the W3C HTMLPreElement interface, with DOM listeners routed to COM
 * event sinks. Event names are mapped to dispatch ids, and width is read and written through
 * IHTMLBlockElement2.
 */
public final class JHTMLPreElement extends JHTMLElement implements HTMLPreElement {

	/**
	 * Event name to dispatch id for the HTMLElementEvents interface. It is filled once in the
	 * static block and only read afterwards, so all instances share it.
	 */
	private static Hashtable htmlDocDerivedEventsMap = new Hashtable();
	
	/**
	 * Event name to dispatch id for the HTMLElementEvents2 interface. Every name here is also in
	 * the first map, and that map is checked first, so these entries are never used for routing in
	 * this class.
	 */
	private static Hashtable htmlDocDerivedEvents2Map = new Hashtable();

	static {
		// HTMLElementEvents
		htmlDocDerivedEventsMap.put("activate",				new Integer(0x414)); // DISPID_EVMETH_ONACTIVATE
		htmlDocDerivedEventsMap.put("beforeactivate",		new Integer(0x417)); // DISPID_EVMETH_ONBEFOREACTIVATE
		// Hex literals at or above 0x80000000 do not fit a positive int, so they are stored as
		// negative values. For example, 0x8001001e is a negative int, and 0xfffffda8 on the click
		// line is -600.
		htmlDocDerivedEventsMap.put("beforecopy",			new Integer(0x8001001e)); // DISPID_EVMETH_ONBEFORECOPY
		htmlDocDerivedEventsMap.put("beforecut",			new Integer(0x8001001d)); // DISPID_EVMETH_ONBEFORECUT
		htmlDocDerivedEventsMap.put("beforedeactivate",		new Integer(0x40a));	// DISPID_EVMETH_ONBEFOREDEACTIVATE
		htmlDocDerivedEventsMap.put("beforepaste",			new Integer(0x8001001f)); // DISPID_EVMETH_ONBEFOREPASTE
		htmlDocDerivedEventsMap.put("blur",					new Integer(0x80010000)); // DISPID_EVMETH_ONBLUR
		htmlDocDerivedEventsMap.put("click",				new Integer(0xfffffda8)); // DISPID_EVMETH_ONCLICK
		htmlDocDerivedEventsMap.put("contextmenu",			new Integer(0x3ff)); // DISPID_EVMETH_ONCONTEXTMENU
		htmlDocDerivedEventsMap.put("controlselect",		new Integer(0x40c)); // DISPID_EVMETH_ONCONTROLSELECT
		htmlDocDerivedEventsMap.put("copy",					new Integer(0x8001001b)); // DISPID_EVMETH_ONCOPY
		htmlDocDerivedEventsMap.put("cut",					new Integer(0x8001001a)); // DISPID_EVMETH_ONCUT
		htmlDocDerivedEventsMap.put("dblclick",				new Integer(0xfffffda7)); // DISPID_EVMETH_ONDBLCLICK
		htmlDocDerivedEventsMap.put("deactivate",			new Integer(0x415)); // DISPID_EVMETH_ONDEACTIVATE

		htmlDocDerivedEventsMap.put("drag",					new Integer(0x80010014)); // DISPID_EVMETH_ONDRAG
		htmlDocDerivedEventsMap.put("dragend",				new Integer(0x80010015)); // DISPID_EVMETH_ONDRAGEND	
		htmlDocDerivedEventsMap.put("dragenter",			new Integer(0x80010016)); // DISPID_EVMETH_ONDRAGENTER
		htmlDocDerivedEventsMap.put("dragleave",			new Integer(0x80010018)); // DISPID_EVMETH_ONDRAGLEAVE
		htmlDocDerivedEventsMap.put("dragover",				new Integer(0x80010017)); // DISPID_EVMETH_ONDRAGOVER
		htmlDocDerivedEventsMap.put("dragstart",			new Integer(0x8001000b)); // DISPID_EVMETH_ONDRAGSTART
		htmlDocDerivedEventsMap.put("drop",					new Integer(0x80010019)); // DISPID_EVMETH_ONDROP

		htmlDocDerivedEventsMap.put("focus",				new Integer(0x80010001)); // DISPID_EVMETH_ONFOCUS
		htmlDocDerivedEventsMap.put("focusin",				new Integer(0x418)); // DISPID_EVMETH_ONFOCUSIN
		htmlDocDerivedEventsMap.put("focusout",				new Integer(0x419)); // DISPID_EVMETH_ONFOCUSOUT
		htmlDocDerivedEventsMap.put("help",					new Integer(0x8001000a)); // DISPID_EVMETH_ONHELP
		htmlDocDerivedEventsMap.put("keydown",				new Integer(0xfffffda6)); // DISPID_EVMETH_ONKEYDOWN
		htmlDocDerivedEventsMap.put("keypress",				new Integer(0xfffffda5)); // DISPID_EVMETH_ONKEYPRESS
		htmlDocDerivedEventsMap.put("keyup",				new Integer(0xfffffda4)); // DISPID_EVMETH_ONKEYUP
		htmlDocDerivedEventsMap.put("losecapture",			new Integer(0x80010012)); // DISPID_EVMETH_ONLOSECAPTURE
		htmlDocDerivedEventsMap.put("mousedown",			new Integer(0xfffffda3)); // DISPID_EVMETH_ONMOUSEDOWN
		htmlDocDerivedEventsMap.put("mouseenter",			new Integer(0x412)); // DISPID_EVMETH_ONMOUSEENTER
		htmlDocDerivedEventsMap.put("mouseleave",			new Integer(0x413)); // DISPID_EVMETH_ONMOUSELEAVE
		htmlDocDerivedEventsMap.put("mousemove",			new Integer(0xfffffda2)); // DISPID_EVMETH_ONMOUSEMOVE
		htmlDocDerivedEventsMap.put("mouseout",				new Integer(0x80010009)); // DISPID_EVMETH_ONMOUSEOUT
		htmlDocDerivedEventsMap.put("mouseover",			new Integer(0x80010008)); // DISPID_EVMETH_ONMOUSEOVER
		htmlDocDerivedEventsMap.put("mouseup",				new Integer(0xfffffda1)); // DISPID_EVMETH_ONMOUSEUP
		htmlDocDerivedEventsMap.put("mousewheel",			new Integer(0x409)); // DISPID_EVMETH_ONMOUSEWHEEL
		htmlDocDerivedEventsMap.put("move",					new Integer(0x40b)); // DISPID_EVMETH_ONMOVE
		htmlDocDerivedEventsMap.put("moveend",				new Integer(0x40f)); // DISPID_EVMETH_ONMOVEEND
		htmlDocDerivedEventsMap.put("movestart",			new Integer(0x40e)); // DISPID_EVMETH_ONMOVESTART
		htmlDocDerivedEventsMap.put("paste",				new Integer(0x8001001c)); // DISPID_EVMETH_ONPASTE
		htmlDocDerivedEventsMap.put("propertychange",		new Integer(0x80010013)); // DISPID_EVMETH_ONPROPERTYCHANGE
		htmlDocDerivedEventsMap.put("readystatechange",		new Integer(0xfffffd9f)); // DISPID_EVMETH_ONREADYSTATECHANGE
		htmlDocDerivedEventsMap.put("resize",				new Integer(0x3f8)); // DISPID_EVMETH_ONRESIZE
		htmlDocDerivedEventsMap.put("resizeend",			new Integer(0x411)); // DISPID_EVMETH_ONRESIZEEND
		htmlDocDerivedEventsMap.put("resizestart",			new Integer(0x410)); // DISPID_EVMETH_ONRESIZESTART
		htmlDocDerivedEventsMap.put("selectstart",			new Integer(0x8001000c)); // DISPID_EVMETH_ONSELECTSTART

		//HTMLElementEvents2
		htmlDocDerivedEvents2Map.put("activate",				new Integer(0x414)); // DISPID_EVMETH_ONACTIVATE
		htmlDocDerivedEvents2Map.put("beforeactivate",			new Integer(0x00000417)); // DISPID_EVMETH_ONBEFOREACTIVATE
		htmlDocDerivedEvents2Map.put("beforecopy",				new Integer(0x8001001e)); // DISPID_EVMETH_ONBEFORECOPY
		htmlDocDerivedEvents2Map.put("beforecut",				new Integer(0x8001001d)); // DISPID_EVMETH_ONBEFORECUT
		htmlDocDerivedEvents2Map.put("beforedeactivate",		new Integer(0x0000040a)); // DISPID_EVMETH_ONBEFOREDEACTIVATE
		htmlDocDerivedEvents2Map.put("beforepaste",				new Integer(0x8001001f)); // DISPID_EVMETH_ONBEFOREPASTE
		htmlDocDerivedEvents2Map.put("blur",					new Integer(0x80010000)); // DISPID_EVMETH_ONBLUR
		htmlDocDerivedEvents2Map.put("click",					new Integer(0xfffffda8)); // DISPID_EVMETH_ONCLICK
		htmlDocDerivedEvents2Map.put("contextmenu",				new Integer(0x000003ff)); // DISPID_EVMETH_ONCONTEXTMENU
		htmlDocDerivedEvents2Map.put("controlselect",			new Integer(0x0000040c)); // DISPID_EVMETH_ONCONTROLSELECT
		htmlDocDerivedEvents2Map.put("copy",					new Integer(0x8001001b)); // DISPID_EVMETH_ONCOPY
		htmlDocDerivedEvents2Map.put("cut",						new Integer(0x8001001a)); // DISPID_EVMETH_ONCUT
		htmlDocDerivedEvents2Map.put("dblclick",				new Integer(0xfffffda7)); // DISPID_EVMETH_ONDBLCLICK
		htmlDocDerivedEvents2Map.put("deactivate",				new Integer(0x00000415)); // DISPID_EVMETH_ONDEACTIVATE
		htmlDocDerivedEvents2Map.put("drag",					new Integer(0x80010014)); // DISPID_EVMETH_ONDRAG
		htmlDocDerivedEvents2Map.put("dragend",					new Integer(0x80010015)); // DISPID_EVMETH_ONDRAGEND
		htmlDocDerivedEvents2Map.put("dragenter",				new Integer(0x80010016)); // DISPID_EVMETH_ONDRAGENTER
		htmlDocDerivedEvents2Map.put("dragleave",				new Integer(0x80010018)); // DISPID_EVMETH_ONDRAGLEAVE
		htmlDocDerivedEvents2Map.put("dragover",				new Integer(0x80010017)); // DISPID_EVMETH_ONDRAGOVER
		htmlDocDerivedEvents2Map.put("dragstart",				new Integer(0x8001000b)); // DISPID_EVMETH_ONDRAGSTART
		htmlDocDerivedEvents2Map.put("drop",					new Integer(0x80010019)); // DISPID_EVMETH_ONDROP
		htmlDocDerivedEvents2Map.put("focus",					new Integer(0x80010001)); // DISPID_EVMETH_ONFOCUS
		htmlDocDerivedEvents2Map.put("focusin",					new Integer(0x00000418)); // DISPID_EVMETH_ONFOCUSIN
		htmlDocDerivedEvents2Map.put("focusout",				new Integer(0x00000419)); // DISPID_EVMETH_ONFOCUSOUT
		htmlDocDerivedEvents2Map.put("help",					new Integer(0x8001000a)); // DISPID_EVMETH_ONHELP
		htmlDocDerivedEvents2Map.put("keydown",					new Integer(0xfffffda6)); // DISPID_EVMETH_ONKEYDOWN
		htmlDocDerivedEvents2Map.put("keypress",				new Integer(0xfffffda5)); // DISPID_EVMETH_ONKEYPRESS
		htmlDocDerivedEvents2Map.put("keyup",					new Integer(0xfffffda4)); // DISPID_EVMETH_ONKEYUP
		htmlDocDerivedEvents2Map.put("losecapture",				new Integer(0x80010012)); // DISPID_EVMETH_ONLOSECAPTURE
		htmlDocDerivedEvents2Map.put("mousedown",				new Integer(0xfffffda3)); // DISPID_EVMETH_ONMOUSEDOWN
		htmlDocDerivedEvents2Map.put("mouseenter",				new Integer(0x00000412)); // DISPID_EVMETH_ONMOUSEENTER
		htmlDocDerivedEvents2Map.put("mouseleave",				new Integer(0x00000413)); // DISPID_EVMETH_ONMOUSELEAVE
		htmlDocDerivedEvents2Map.put("mousemove",				new Integer(0xfffffda2)); // DISPID_EVMETH_ONMOUSEMOVE
		htmlDocDerivedEvents2Map.put("mouseout",				new Integer(0x80010009)); // DISPID_EVMETH_ONMOUSEOUT
		htmlDocDerivedEvents2Map.put("mouseover",				new Integer(0x80010008)); // DISPID_EVMETH_ONMOUSEOVER
		htmlDocDerivedEvents2Map.put("mouseup",					new Integer(0xfffffda1)); // DISPID_EVMETH_ONMOUSEUP
		htmlDocDerivedEvents2Map.put("mousewheel",				new Integer(0x00000409)); // DISPID_EVMETH_ONMOUSEWHEEL
		htmlDocDerivedEvents2Map.put("move",					new Integer(0x0000040b)); // DISPID_EVMETH_ONMOVE
		htmlDocDerivedEvents2Map.put("moveend",					new Integer(0x0000040f)); // DISPID_EVMETH_ONMOVEEND
		htmlDocDerivedEvents2Map.put("movestart",				new Integer(0x0000040e)); // DISPID_EVMETH_ONMOVESTART
		htmlDocDerivedEvents2Map.put("paste",					new Integer(0x8001001c)); // DISPID_EVMETH_ONPASTE
		htmlDocDerivedEvents2Map.put("propertychange",			new Integer(0x80010013)); // DISPID_EVMETH_ONPROPERTYCHANGE
		htmlDocDerivedEvents2Map.put("readystatechange",		new Integer(0xfffffd9f)); // DISPID_EVMETH_ONREADYSTATECHANGE
		htmlDocDerivedEvents2Map.put("resize",					new Integer(0x000003f8)); // DISPID_EVMETH_ONRESIZE
		htmlDocDerivedEvents2Map.put("resizeend",				new Integer(0x00000411)); // DISPID_EVMETH_ONRESIZEEND
		htmlDocDerivedEvents2Map.put("resizestart",				new Integer(0x00000410)); // DISPID_EVMETH_ONRESIZESTART
		htmlDocDerivedEvents2Map.put("selectstart",				new Integer(0x8001000c)); // DISPID_EVMETH_ONSELECTSTART
	}

	/**
	 * One sink per event interface. Each is created on the first listener for that interface and
	 * disposed when its last listener is removed, so a connection exists only while listeners do.
	 */
	private JOleEventSink oleEventSink;
	
	private JOleEventSink oleEventSink2;

	/**
	 * This method is gets called when the user adds a listener to the following events:
	 * "activate", "beforeactivate", "beforecopy", "beforecut", "beforedeactivate", "beforepaste", "blur", "click",
	 * "contextmenu", "controlselect", "copy", "cut", "dblclick", "deactivate",
	 * "drag", "dragend", "dragenter", "dragleave", "dragover", "dragstart", "drop",
	 * "focus", "focusin", "focusout", "help", "keydown", "keypress", "keyup", "losecapture",
	 * "mousedown", "mouseenter", "mouseleave", "mousemove", "mouseout", "mouseover", "mouseup", "mousewheel", "move", "moveend", "movestart",
	 * "paste", "propertychange", "readystatechange", "resize", "resizeend", "resizestart", "selectstart".
	 */
	public synchronized void addEventListener(final String type, final EventListener listener, final boolean useCapture) {
		// Every public entry point checks the calling thread before touching the underlying COM
		// object.
		checkThreadAccess();
		// A null listener is dropped here, before any sink is created, so it never creates an
		// empty sink. useCapture is not used by either branch.
		if (listener == null) return;
		// The first map wins. A name present in both maps always goes to the HTMLElementEvents
		// sink. A name in neither map throws a JEventException with code 0 and an empty message.
		if (htmlDocDerivedEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type); 
			// The sink is created lazily and then reused for every later listener on this
			// interface.
			if (oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(eventId, listener);
		}
		else if (htmlDocDerivedEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlDocDerivedEvents2Map.get(type); 
			if (oleEventSink2 == null)
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(eventId, listener);
		}
		else throw new JEventException((short) 0, "");
	}

	/**
	 * This method is gets called when the user removes a listener from the following events:
	 * "activate", "beforeactivate", "beforecopy", "beforecut", "beforedeactivate", "beforepaste", "blur", "click",
	 * "contextmenu", "controlselect", "copy", "cut", "dblclick", "deactivate",
	 * "drag", "dragend", "dragenter", "dragleave", "dragover", "dragstart", "drop",
	 * "focus", "focusin", "focusout", "help", "keydown", "keypress", "keyup", "losecapture",
	 * "mousedown", "mouseenter", "mouseleave", "mousemove", "mouseout", "mouseover", "mouseup", "mousewheel", "move", "moveend", "movestart",
	 * "paste", "propertychange", "readystatechange", "resize", "resizeend", "resizestart", "selectstart".
	 */
	public synchronized void removeEventListener(final String type, final EventListener listener, final boolean useCapture) {
		// Unknown names throw here too, even though nothing could have been registered for them.
		checkThreadAccess();
		if (htmlDocDerivedEventsMap.containsKey(type)) {
			// A null sink means no listener was ever added through this interface, or all were
			// removed. In that case there is nothing to remove.
			if (oleEventSink == null)
				return;
			Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type); 
			oleEventSink.removeListener(eventId, listener);
			// Disposing and then clearing the field lets the next addEventListener build a fresh
			// sink instead of reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		}
		else if (htmlDocDerivedEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				return;
			Integer eventId = (Integer)htmlDocDerivedEvents2Map.get(type); 
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		}
		else throw new JEventException((short) 0, "");
	}
	
	/**
	 * This method generates the following events:
	 * "activate", "beforeactivate", "beforecopy", "beforecut", "beforedeactivate", "beforepaste", "blur", "click",
	 * "contextmenu", "controlselect", "copy", "cut", "dblclick", "deactivate",
	 * "drag", "dragend", "dragenter", "dragleave", "dragover", "dragstart", "drop",
	 * "focus", "focusin", "focusout", "help", "keydown", "keypress", "keyup", "losecapture",
	 * "mousedown", "mouseenter", "mouseleave", "mousemove", "mouseout", "mouseover", "mouseup", "mousewheel", "move", "moveend", "movestart",
	 * "paste", "propertychange", "readystatechange", "resize", "resizeend", "resizestart", "selectstart".
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		// Failure is reported only by exception. The method returns true on success and never
		// returns false.
		checkThreadAccess();
		final String type = event.getType();
		if (htmlDocDerivedEventsMap.containsKey(type)) {
			// With no listener registered for the interface, there is no sink to dispatch through,
			// so this throws with the event type as the message.
			if (oleEventSink == null)
				throw new JEventException((short) 0, type);
			final Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type); 
			// A false result from the sink is also turned into an exception carrying the event
			// type.
			if (!oleEventSink.dispatchEvent(eventId, event))
				throw new JEventException((short) 0, type);
			return (true);
		}
		else if (htmlDocDerivedEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				throw new JEventException((short) 0, type);
			final Integer eventId = (Integer)htmlDocDerivedEvents2Map.get(type); 
			if (!oleEventSink2.dispatchEvent(eventId, event))
				throw new JEventException((short) 0, type);
			return (true);
		}
		else throw new JEventException((short) 0, "");
	}
	
	/**
	 * Package-private, so instances are created only by code in this package.
	 */
	JHTMLPreElement(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	
	/**
	 * Returns null when the element does not support IHTMLBlockElement2. On success the caller
	 * owns the returned reference and must Release it.
	 */
	private IHTMLBlockElement2 getHTMLBlockElement2() {
		final long[] ptr = new long[1];
		// On S_OK, QueryInterface writes the interface pointer into ptr[0] and adds a reference to
		// it.
		if (getIUnknown().QueryInterface(IHTMLBlockElement2.IIDIHTMLBlockElement2, ptr) == COM.S_OK)
			return new IHTMLBlockElement2(ptr[0]);
		return (null);
	}


	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLPreElement#getWidth()
	 */
	public int getWidth() {
		checkThreadAccess();
		IHTMLBlockElement2 htmlBlockElement2 = getHTMLBlockElement2();
		if (htmlBlockElement2 == null)
			return (0);
		final long[] ptr = new long[1];
		// On success, ptr[0] receives a BSTR that belongs to this method.
		final int hresult = htmlBlockElement2.getWidth(ptr);
		// Releasing before the result is checked is fine, because the BSTR in ptr[0] does not
		// depend on the interface reference.
		htmlBlockElement2.Release();
		// A failed call and a null BSTR are both reported as width 0.
		if (hresult == COM.S_OK && 0 != ptr[0]) {
			final String text = COMex.StringFromBSTR(ptr[0]);
			// The text has already been copied into a Java String, so the native string can be
			// freed before parsing.
			COM.SysFreeString(ptr[0]);
			// The text must be a plain decimal integer: "80" gives 80. Any other text, such as
			// an empty or percentage width, is reported as width 0.
			try {
				return Integer.parseInt(text);
			} catch (NumberFormatException e) {
				return (0);
			}
		}
		return (0);
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLPreElement#setWidth(int)
	 */
	public void setWidth(int width) {
		checkThreadAccess();
		IHTMLBlockElement2 htmlBlockElement2 = getHTMLBlockElement2();
		if (htmlBlockElement2 == null)
			return;
		// The width is passed as decimal text, so 80 becomes the BSTR "80". This method allocates
		// that BSTR and must free it.
		final long data = COMex.BSTRFromString(Integer.toString(width));
		htmlBlockElement2.setWidth(data);
		htmlBlockElement2.Release();
		// The BSTR is freed only after setWidth has returned, so the COM call never sees freed
		// memory.
		COM.SysFreeString(data);
	}


	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLElement#getNodeName()
	 */
	public String getNodeName() {
		// Always "PRE", whatever tag name the underlying element reports.
		return ("PRE");
	}

}
