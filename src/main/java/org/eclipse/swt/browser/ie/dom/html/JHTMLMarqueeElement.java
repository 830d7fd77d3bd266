/*
 * Exposes a marquee element's properties and its start and stop actions through the COM
 * IHTMLMarqueeElement interface, and routes DOM listeners for two event types to a native event
 * sink. Each accessor checks thread access, queries the interface from the wrapped IUnknown, makes
 * one call and releases the interface, so no interface pointer is held between calls. One
 * JOleEventSink is created on the first add and disposed once removals leave it empty, and
 * dispatchEvent works only while that sink exists. Strings cross as BSTRs and colors and sizes as
 * VARIANTs, each freed before the method returns.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLMarqueeElement;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;

/**
 * Only "finish" and "start" are handled, and no listener call is passed to the superclass, so any
 * other type, such as "click", raises UNSPECIFIED_EVENT_TYPE_ERR here.
 */
public class JHTMLMarqueeElement extends JHTMLControlElement {
	
	/**
	 * Shared by all instances; maps DOM event type names to the numeric dispatch IDs handed to the
	 * sink when a listener is added, removed or dispatched.
	 */
	private static Hashtable htmlMarqueeElementEventsMap = new Hashtable();

	static {
		htmlMarqueeElementEventsMap.put("finish", new Integer(1010));
		htmlMarqueeElementEventsMap.put("start", new Integer(1011));
	}

	/**
	 * A QueryInterface result of 0 means success and gives the caller one reference, which each
	 * caller balances with Release; any other result returns null.
	 */
	private IHTMLMarqueeElement getHTMLMarqueeElement() {
		long[] ppv = new long[1];
		if (this.getIUnknown().QueryInterface(
				IHTMLMarqueeElement.IIDIHTMLMarqueeElement, ppv) == 0)
			return (new IHTMLMarqueeElement(ppv[0]));
		return (null);
	}

	/**
	 * Created by the first addEventListener with a known type and a non-null listener, and
	 * disposed and reset to null when a removal leaves it empty.
	 */
	private JOleEventSink oleEventSink;

	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener returns before the type is checked, so an unknown type does not throw in
		// that case.
		if (listener == null)
			return;
		if (htmlMarqueeElementEventsMap.containsKey(type)) {
			Integer ID = (Integer) htmlMarqueeElementEventsMap.get(type);
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLMarqueeElementEvents);
			}
			oleEventSink.addListener(ID, listener);
		} else {
			throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""));
		}
	}

	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlMarqueeElementEventsMap.containsKey(type)) {
			// Removing when no sink exists does nothing, but an unknown type still throws.
			if (oleEventSink == null)
				return;
			Integer ID = (Integer) htmlMarqueeElementEventsMap.get(type);
			oleEventSink.removeListener(ID, listener);
			// Resetting to null after dispose makes the next add build a new sink instead of
			// reusing the disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else {
			throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""));
		}
	}

	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		String type = evt.getType();
		if (htmlMarqueeElementEventsMap.containsKey(type)) {
			// With no sink, dispatching even a known type throws; the message carries the type
			// here but is empty for an unknown type.
			if (oleEventSink == null) {
				throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type));
			}
			Integer ID = (Integer) htmlMarqueeElementEventsMap.get(type);
			boolean b = oleEventSink.dispatchEvent(ID, evt);
			if (!b) {
				throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type));
			}
			return (true);
		}
		throw (new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""));
	}

	JHTMLMarqueeElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	public String getBehavior() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		long[] address = new long[1];
		// Release comes before the result is examined, so the reference is dropped on both the
		// success and the failure path.
		int result = element.getBehavior(address);
		element.Release();
		// A failed call and a successful call that yields a null BSTR both return null; the text
		// is copied into a Java string before SysFreeString frees the BSTR the callee allocated.
		if ((result == 0) && (address[0] != 0)) {
			String behavior = COMex.StringFromBSTR(address[0]);
			COM.SysFreeString(address[0]);
			return (behavior);
		}
		return (null);
	}

	public void setBehavior(String behavior) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		// The caller owns an input BSTR, so it is freed only after setBehavior returns, since the
		// native side reads it during the call.
		long address = COMex.BSTRFromString(behavior);
		element.setBehavior(address);
		element.Release();
		COM.SysFreeString(address);
	}

	public String getBgColor() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		VARIANT2 v = new VARIANT2();
		// The VARIANT storage in v.pData is disposed on both the failure path and the success
		// path, and on success it is read through Variant2 before disposal.
		int result = element.getBgColor(v.pData);
		element.Release();
		if (result != 0) {
			v.dispose();
			return (null);
		}
		Variant2 variant2 = new Variant2();
		variant2.setData(v.pData);
		String bgColor = variant2.getString();
		v.dispose();
		return (bgColor);
	}

	public void setBgColor(String bgColor) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		VARIANT2 v = new VARIANT2(bgColor);
		element.setBgColor(v);
		element.Release();
		v.dispose();
	}

	public String getDirection() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		long[] address = new long[1];
		int result = element.getDirection(address);
		element.Release();
		if ((result == 0) && (address[0] != 0)) {
			String direction = COMex.StringFromBSTR(address[0]);
			COM.SysFreeString(address[0]);
			return (direction);
		}
		return (null);
	}

	public void setDirection(String direction) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		long address = COMex.BSTRFromString(direction);
		element.setDirection(address);
		element.Release();
		COM.SysFreeString(address);
	}

	public int getHeight() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		VARIANT2 v = new VARIANT2();
		int result = element.getHeight(v.pData);
		element.Release();
		// A failed call returns 0, which cannot be told apart from a real zero height.
		if (result != 0) {
			v.dispose();
			return (0);
		}
		Variant2 variant2 = new Variant2();
		variant2.setData(v.pData);
		int height = variant2.getInt();
		v.dispose();
		return (height);
	}

	public void setHeight(int height) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		VARIANT2 v = new VARIANT2(height);
		element.setHeight(v);
		element.Release();
		v.dispose();
	}

	public int getHspace() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		int[] result = new int[1];
		int hr = element.getHspace(result);
		element.Release();
		// A failure maps to 0, the same value as a zero spacing.
		if (hr != 0)
			return (0);
		return (result[0]);
	}

	public void setHspace(int hspace) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		element.setHspace(hspace);
		element.Release();
	}

	public int getLoop() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		int[] result = new int[1];
		int hr = element.getLoop(result);
		element.Release();
		if (hr != 0)
			return (0);
		return (result[0]);
	}

	public void setLoop(int loop) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		element.setLoop(loop);
		element.Release();
	}

	public int getScrollAmount() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		int[] result = new int[1];
		int hr = element.getScrollAmount(result);
		element.Release();
		if (hr != 0)
			return (0);
		return (result[0]);
	}

	public void setScrollAmount(int scrollAmount) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		element.setScrollAmount(scrollAmount);
		element.Release();
	}

	public void start() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		element.Start();
		element.Release();
	}

	public void stop() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		element.stop();
		element.Release();
	}

	public boolean getTrueSpeed() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		int[] result = new int[1];
		int hr = element.getTrueSpeed(result);
		element.Release();
		// Any nonzero value reads as true; a failed call gives false.
		if (hr != 0)
			return (false);
		return (result[0] != 0);
	}

	public void setTrueSpeed(boolean trueSpeed) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		// COM booleans use VARIANT_TRUE, which is -1 (all bits set), not 1.
		element.setTrueSpeed(trueSpeed ? -1 : 0);
		element.Release();
	}

	public int getVspace() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		int[] result = new int[1];
		int hr = element.getVspace(result);
		element.Release();
		if (hr != 0)
			return (0);
		return (result[0]);
	}

	public void setVspace(int vspace) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		element.setVspace(vspace);
		element.Release();
	}

	public int getWidth() {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		VARIANT2 v = new VARIANT2();
		int result = element.getWidth(v.pData);
		element.Release();
		// As in getHeight, a failed read returns 0 and the VARIANT is disposed on both paths.
		if (result != 0) {
			v.dispose();
			return (0);
		}
		Variant2 variant2 = new Variant2();
		variant2.setData(v.pData);
		int width = variant2.getInt();
		v.dispose();
		return (width);
	}

	public void setWidth(int width) {
		checkThreadAccess();
		IHTMLMarqueeElement element = getHTMLMarqueeElement();
		VARIANT2 v = new VARIANT2(width);
		element.setWidth(v);
		element.Release();
		v.dispose();
	}

}
