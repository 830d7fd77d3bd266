/*
 * Exposes an Internet Explorer window COM object as a Java window API with DOM-style event
 * registration. Each property or method call asks the wrapped IUnknown for IHTMLWindow2 through
 * getHTMLWindow2, makes one COM call, releases that interface, frees any BSTR or VARIANT it
 * allocated, and maps a failed HRESULT or null pointer to null, false or 0. Returned COM objects
 * are wrapped in new J* objects built from this object's wrapper. Listeners for the nine event
 * names in htmlWindowEventsMap share one lazily created JOleEventSink, which removeEventListener
 * disposes once it is empty. dispatchEvent needs that sink, so a listener must be registered
 * before events can be dispatched.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.dom.events.JEventTarget;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLWindow2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLDocument;

/**
 * Every public method except the constructor starts with checkThreadAccess before touching COM.
 */
public final class JHTMLWindow extends JDOMBase implements JEventTarget {
	/**
	 * Null until the first listener for a supported event type is added, and reset to null when
	 * the last listener is removed, so its presence means at least one listener is registered.
	 */
	private JOleEventSink oleDocEventSink;
	
	/**
	 * Shared by all instances and only written in the static block, so lookups never change after
	 * class load; any event name missing here is rejected by addEventListener and dispatchEvent.
	 */
	private static Hashtable htmlWindowEventsMap = new Hashtable();
		
	// event type name -> DISPID in HTMLWindowEvents2
	static {
		htmlWindowEventsMap.put("beforeunload", new Integer(1017));
		htmlWindowEventsMap.put("blur", new Integer(-2147418112));
		htmlWindowEventsMap.put("focus", new Integer(-2147418111));
		htmlWindowEventsMap.put("resize", new Integer(1016));
		htmlWindowEventsMap.put("help", new Integer(-2147418102));
		htmlWindowEventsMap.put("error", new Integer(1002));
		htmlWindowEventsMap.put("load", new Integer(1003));
		htmlWindowEventsMap.put("scroll", new Integer(1014));
		htmlWindowEventsMap.put("unload", new Integer(1008));
	}
	
	public JHTMLWindow(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	/**
	 * QueryInterface hands back an interface pointer that carries a reference of its own, so every
	 * caller releases it right after its single call; the interface is queried again on each call
	 * rather than kept. Returns null when the object does not support IHTMLWindow2.
	 */
	private IHTMLWindow2 getHTMLWindow2() {
		long[] result = new long[1];
		if (getIUnknown().QueryInterface(IHTMLWindow2.IIDIHTMLWindow2, result) == COM.S_OK) {
			return new IHTMLWindow2(result[0]);
		}
		return null;
	}
	/**
	 * Re-dispatches the event IE currently reports for this window; nothing happens when getEvent
	 * finds none.
	 */
	public synchronized void dispatchEvent() throws EventException {
		checkThreadAccess();
		Event e = getEvent();
		if (e != null) {
			// getEvent builds its result with JEvent.CreateEvent, so the cast holds; createEvent
			// makes a copy aimed at this window before it goes through the sink.
			dispatchEvent(JEvent.createEvent((JEvent)e, this));
		}
	}
	/**
	 * Only names in htmlWindowEventsMap are accepted. For example, "load" maps to DISPID 1003, and
	 * the listener is stored in the sink under that id. useCapture is not read.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (listener == null) {
			// A null listener is ignored silently rather than rejected.
			return;
		}
		if (htmlWindowEventsMap.containsKey(type)) {
			Integer dispId = (Integer) htmlWindowEventsMap.get(type);
			// The sink is created on first use and bound to the HTMLWindowEvents2 interface, so
			// all window events share one connection.
			if (oleDocEventSink == null) {
				oleDocEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLWindowEvents2);
			}
			oleDocEventSink.addListener(dispId, listener);
		} else {
			// Unsupported types fail with code 0 and an empty message, unlike dispatch failures,
			// which carry the type name.
			throw new JEventException((short) 0, ""); //$NON-NLS-1$
		}
	}
	/**
	 * Unknown types and calls made before any listener exists return without effect; useCapture is
	 * not read.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlWindowEventsMap.containsKey(type)) {
			if (oleDocEventSink == null) {
				return;
			}
			Integer dispId = (Integer) htmlWindowEventsMap.get(type);
			oleDocEventSink.removeListener(dispId, listener);
			// Disposing the empty sink drops the COM connection; a later addEventListener builds a
			// fresh one.
			if (oleDocEventSink.isEmpty()) {
				oleDocEventSink.dispose();
				oleDocEventSink = null;
			}
		}
	}
	/**
	 * Returns true only when the sink accepted the event. Every failure throws JEventException
	 * with code 0: with the type as message when no sink exists or the sink refuses the event, and
	 * with an empty message for unsupported types.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String eventType = event.getType();
		if (htmlWindowEventsMap.containsKey(eventType)) {
			if (oleDocEventSink == null) {
				throw new JEventException((short) 0, eventType);
			}
			Integer dispId = (Integer) htmlWindowEventsMap.get(eventType);
			if (!oleDocEventSink.dispatchEvent(dispId, event)) {
				throw new JEventException((short) 0, eventType);
			}
			return true;
		}
		throw new JEventException((short) 0, ""); //$NON-NLS-1$
	}
	/**
	 * The message is converted to a BSTR that this method allocates, so it is freed after the COM
	 * call; the other setters follow the same pattern.
	 */
	public void alert(String message) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrMessage = COMex.BSTRFromString(message);
		htmlWindow2.alert(bstrMessage);
		htmlWindow2.Release();
		COM.SysFreeString(bstrMessage);
	}
	public void blur() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.blur();
		htmlWindow2.Release();
	}
	public void clearInterval(int id) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.clearInterval(id);
		htmlWindow2.Release();
	}
	public void clearTimeout(int id) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.clearTimeout(id);
		htmlWindow2.Release();
	}
	public void close() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.close();
		htmlWindow2.Release();
	}
	/**
	 * A failed COM call is reported as not closed. Any nonzero flag counts as true, which covers
	 * the COM VARIANT_BOOL true value of -1.
	 */
	public boolean isClosed() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		int[] result = new int[1];
		int ret = htmlWindow2.getClosed(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK) {
			return false;
		}
		return result[0] != 0;
	}
	/**
	 * Blocks in IE until the user answers. A failed call returns false, the same as the user
	 * choosing cancel.
	 */
	public boolean confirm(String message) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrMessage = COMex.BSTRFromString(message);
		int[] result = new int[1];
		int ret = htmlWindow2.confirm(bstrMessage, result);
		htmlWindow2.Release();
		COM.SysFreeString(bstrMessage);
		if (ret != COM.S_OK) {
			return false;
		}
		return result[0] != 0;
	}
	/**
	 * An out BSTR belongs to the caller: it is copied into a Java String and then freed. A failed
	 * call or a null BSTR yields null.
	 */
	public String getDefaultStatus() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getDefaultStatus(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		String defaultStatus = COMex.StringFromBSTR(result[0]);
		COM.SysFreeString(result[0]);
		return defaultStatus;
	}
	public void setDefaultStatus(String defaultStatus) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrDefaultStatus = COMex.BSTRFromString(defaultStatus);
		htmlWindow2.setDefaultStatus(bstrDefaultStatus);
		htmlWindow2.Release();
		COM.SysFreeString(bstrDefaultStatus);
	}
	/**
	 * The out pointer already carries a reference, so createWrapperWithoutAddRef hands that
	 * reference to the new wrapper instead of adding another; the other object getters below work
	 * the same way.
	 */
	public HTMLDocument getDocument() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getDocument(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHTMLDocument(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	/**
	 * Returns null when IE has no current event, for example outside an event handler.
	 */
	public Event getEvent() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getEvent(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		IUnknown iunknown = new IUnknown(result[0]);
		JEvent event = JEvent.CreateEvent(wrapper, iunknown);
		// The reference returned by getEvent is released here once CreateEvent has wrapped the
		// pointer, so this method keeps no reference of its own.
		iunknown.Release();
		return event;
	}
	/**
	 * The result VARIANT is allocated natively up front because execScript writes into its pData.
	 */
	public Variant2 execScript(String code, String language) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		VARIANT2 result = new VARIANT2();
		long bstrCode = COMex.BSTRFromString(code);
		long bstrLanguage = COMex.BSTRFromString(language);
		int ret = htmlWindow2.execScript(bstrCode, bstrLanguage, result.pData);
		htmlWindow2.Release();
		COM.SysFreeString(bstrCode);
		COM.SysFreeString(bstrLanguage);
		// On failure the native buffer is still disposed before returning null, so nothing leaks.
		if (ret != COM.S_OK) {
			result.dispose();
			return null;
		}
		// setData copies the native VARIANT into a Java Variant2, which lets the native holder be
		// disposed before returning.
		Variant2 var = new Variant2();
		var.setData(result.pData);
		result.dispose();
		return var;
	}
	public JNavigator getClientInformation() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getClientInformation(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JNavigator(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	/**
	 * Returns a bare IDispatch holding the reference from getExternal, not a wrapper object; the
	 * caller is responsible for releasing it.
	 */
	public IDispatch getExternal() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getExternal(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new IDispatch(result[0]);
	}
	public void focus() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.focus();
		htmlWindow2.Release();
	}
	public JHTMLFramesCollection getFrames() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getFrames(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHTMLFramesCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	public JHistory getHistory() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getHistory(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHistory(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	public JHTMLImageElementFactory getImage() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getImage(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHTMLImageElementFactory(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	public JHTMLLocation getLocation() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getLocation(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHTMLLocation(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	public void moveBy(int x, int y) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.moveBy(x, y);
		htmlWindow2.Release();
	}
	public void moveTo(int x, int y) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.moveTo(x, y);
		htmlWindow2.Release();
	}
	public String getName() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getName(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		String name = COMex.StringFromBSTR(result[0]);
		COM.SysFreeString(result[0]);
		return name;
	}
	public void setName(String name) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrName = COMex.BSTRFromString(name);
		htmlWindow2.setName(bstrName);
		htmlWindow2.Release();
		COM.SysFreeString(bstrName);
	}
	public void navigate(String url) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrURL = COMex.BSTRFromString(url);
		htmlWindow2.navigate(bstrURL);
		htmlWindow2.Release();
		COM.SysFreeString(bstrURL);
	}
	public JNavigator getNavigator() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getNavigator(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JNavigator(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	/**
	 * Same native VARIANT round trip as execScript: allocate, let COM fill it, copy into a
	 * Variant2, then dispose the native holder.
	 */
	public Variant2 getOffscreenBuffering() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		VARIANT2 result = new VARIANT2();
		int ret = htmlWindow2.getOffscreenBuffering(result.pData);
		htmlWindow2.Release();
		if (ret != COM.S_OK) {
			result.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(result.pData);
		result.dispose();
		return var;
	}
	/**
	 * The Java Variant2 is converted to a native VARIANT2 for the call and disposed afterwards;
	 * setOpener and the dialog and timer methods do the same.
	 */
	public void setOffscreenBuffering(Variant2 offScreenBuffering) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		VARIANT2 data = new VARIANT2(offScreenBuffering);
		htmlWindow2.setOffscreenBuffering(data);
		htmlWindow2.Release();
		data.dispose();
	}
	public JHTMLWindow open(String url, String name, String features, boolean replace) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrURL = COMex.BSTRFromString(url);
		long bstrName = COMex.BSTRFromString(name);
		long bstrFeatures = COMex.BSTRFromString(features);
		long[] ppOpenedWindow = new long[1];
		// replace is passed as a COM VARIANT_BOOL, where true is -1 and false is 0.
		int ret = htmlWindow2.open(bstrURL, bstrName, bstrFeatures, replace ? -1 : 0, ppOpenedWindow);
		htmlWindow2.Release();
		COM.SysFreeString(bstrURL);
		COM.SysFreeString(bstrName);
		COM.SysFreeString(bstrFeatures);
		// All three BSTRs are freed before this check, so the early return leaks none of them.
		if (ret != COM.S_OK || 0L == ppOpenedWindow[0]) {
			return null;
		}
		return new JHTMLWindow(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ppOpenedWindow[0])));
	}
	/**
	 * The opener comes back as a VARIANT; any type other than VT_DISPATCH, such as an empty value,
	 * yields null.
	 */
	public JHTMLWindow getOpener() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		VARIANT2 result = new VARIANT2();
		int ret = htmlWindow2.getOpener(result.pData);
		htmlWindow2.Release();
		if (ret != COM.S_OK) {
			result.dispose();
			return null;
		}
		Variant2 opener = new Variant2();
		opener.setData(result.pData);
		JHTMLWindow window = null;
		// 9 == VT_DISPATCH
		if (opener.getType() == 9) {
			// Here the ordinary IUnknownWrapper constructor is used instead of
			// createWrapperWithoutAddRef, because the dispatch pointer belongs to the opener
			// variant, which is disposed just below.
			window = new JHTMLWindow(new IUnknownWrapper(wrapper, opener.getDispatch()));
		}
		result.dispose();
		opener.dispose();
		return window;
	}
	public void setOpener(Variant2 opener) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		VARIANT2 data = new VARIANT2(opener);
		htmlWindow2.setOpener(data);
		htmlWindow2.Release();
		data.dispose();
	}
	public JHTMLWindow getParent() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getParent(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHTMLWindow(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	/**
	 * A failed call gives null; otherwise the returned VARIANT is read as a string through
	 * Variant2.getString.
	 */
	public String prompt(String message, String defaultValue) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrMessage = COMex.BSTRFromString(message);
		long bstrDefaultValue = COMex.BSTRFromString(defaultValue);
		VARIANT2 result = new VARIANT2();
		int ret = htmlWindow2.prompt(bstrMessage, bstrDefaultValue, result.pData);
		htmlWindow2.Release();
		COM.SysFreeString(bstrMessage);
		COM.SysFreeString(bstrDefaultValue);
		if (ret != COM.S_OK) {
			result.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(result.pData);
		String retValue = var.getString();
		result.dispose();
		return retValue;
	}
	public void resizeBy(int x, int y) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.resizeBy(x, y);
		htmlWindow2.Release();
	}
	public void resizeTo(int x, int y) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.resizeTo(x, y);
		htmlWindow2.Release();
	}
	public JHTMLScreen getScreen() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getScreen(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHTMLScreen(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	public void scroll(int x, int y) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.scroll(x, y);
		htmlWindow2.Release();
	}
	public void scrollBy(int x, int y) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.scrollBy(x, y);
		htmlWindow2.Release();
	}
	public void scrollTo(int x, int y) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		htmlWindow2.scrollTo(x, y);
		htmlWindow2.Release();
	}
	public JHTMLWindow getSelf() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getSelf(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHTMLWindow(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	/**
	 * Returns the id that IE assigns, which clearInterval takes. A failed call returns 0, and the
	 * BSTR and language VARIANT are freed either way.
	 */
	public int setInterval(final String code, int timeout, Variant2 language) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrCode = COMex.BSTRFromString(code);
		VARIANT2 data = new VARIANT2(language);
		int[] ret = new int[1];
		int result = htmlWindow2.setInterval(bstrCode, timeout, data.pData, ret);
		htmlWindow2.Release();
		COM.SysFreeString(bstrCode);
		data.dispose();
		if (result != COM.S_OK) {
			return 0;
		}
		return ret[0];
	}
	/**
	 * Works like setInterval, but the id is meant for clearTimeout.
	 */
	public int setTimeout(String code, int timeout, Variant2 language) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrCode = COMex.BSTRFromString(code);
		VARIANT2 data = new VARIANT2(language);
		int[] ret = new int[1];
		int result = htmlWindow2.setTimeout(bstrCode, timeout, data.pData, ret);
		htmlWindow2.Release();
		COM.SysFreeString(bstrCode);
		data.dispose();
		if (result != COM.S_OK) {
			return 0;
		}
		return ret[0];
	}
	/**
	 * Both BSTRs and the helpArg VARIANT are released after the call, whatever the HRESULT.
	 */
	public void showHelp(String url, Variant2 helpArg, String features) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrURL = COMex.BSTRFromString(url);
		long bstrFeatures = COMex.BSTRFromString(features);
		VARIANT2 data = new VARIANT2(helpArg);
		htmlWindow2.showHelp(bstrURL, data, bstrFeatures);
		htmlWindow2.Release();
		COM.SysFreeString(bstrURL);
		COM.SysFreeString(bstrFeatures);
		data.dispose();
	}
	/**
	 * Each Variant2 argument becomes its own native VARIANT2, and all three are disposed after the
	 * call; the HRESULT is not checked.
	 */
	public void showModalDialog(String url, Variant2 varArgIn, Variant2 options, Variant2 opt) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrURL = COMex.BSTRFromString(url);
		VARIANT2 data1 = new VARIANT2(varArgIn);
		VARIANT2 data2 = new VARIANT2(options);
		VARIANT2 data3 = new VARIANT2(opt);
		htmlWindow2.showModalDialog(bstrURL, data1.pData, data2.pData, data3.pData);
		htmlWindow2.Release();
		COM.SysFreeString(bstrURL);
		data1.dispose(); data2.dispose(); data3.dispose();
	}
	public String getStatus() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getStatus(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		String status = COMex.StringFromBSTR(result[0]);
		COM.SysFreeString(result[0]);
		return status;
	}
	public void setStatus(String status) {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long bstrStatus = COMex.BSTRFromString(status);
		htmlWindow2.setStatus(bstrStatus);
		htmlWindow2.Release();
		COM.SysFreeString(bstrStatus);
	}
	public JHTMLWindow getTop() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getTop(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHTMLWindow(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
	/**
	 * Returns the window's string form from COM, or null when the call fails.
	 */
	public String toString() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.toString(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		String status = COMex.StringFromBSTR(result[0]);
		COM.SysFreeString(result[0]);
		return status;
	}
	/**
	 * Like getSelf, getParent and getTop, this wraps the returned window in a new JHTMLWindow with
	 * its own empty listener state; listeners added to this object are not shared with it.
	 */
	public JHTMLWindow getWindow() {
		checkThreadAccess();
		IHTMLWindow2 htmlWindow2 = getHTMLWindow2();
		long[] result = new long[1];
		int ret = htmlWindow2.getWindow(result);
		htmlWindow2.Release();
		if (ret != COM.S_OK || 0L == result[0]) {
			return null;
		}
		return new JHTMLWindow(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(result[0])));
	}
}
