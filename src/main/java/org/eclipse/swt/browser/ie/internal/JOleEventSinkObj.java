/*
 * Implements a COM event sink in Java: two COMObject instances answer native IUnknown and
 * IDispatch calls, and the sink is advised on a DOM object's connection point for one event
 * dispatch interface. Listeners are kept per event type identifier in a table. When the source
 * calls Invoke with an identifier that has a listener, the sink asks its JEventTarget to dispatch.
 * A reference count, set to one by the constructor and changed by Java callers and native
 * AddRef/Release alike, decides when the native objects are freed; dispose unadvises first and
 * then drops the constructor's reference.
 */
package org.eclipse.swt.browser.ie.internal;

import java.util.Hashtable;

import org.eclipse.swt.browser.IDisposable;
import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventTarget;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IConnectionPoint;
import org.eclipse.swt.internal.ole.win32.IConnectionPointContainer;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.ole.win32.OLE;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;

public class JOleEventSinkObj implements IDisposable {
    private IUnknownWrapper wrapper;
    private JEventTarget eventTarget;
    private Hashtable eventTable;
    private int refCount;
    /**
     * Cookie returned by Advise; zero means not connected, which makes disconnect skip the
     * unadvise.
     */
    private int eventCookie;
    private GUID eventSinkDispInterface;
    private COMObject iUnknown, iDispatch;

	/**
	 * The native objects must exist before connect, because Advise hands out the address of
	 * iUnknown. The AddRef is the Java side's own reference, released in dispose.
	 */
	JOleEventSinkObj(IUnknownWrapper wrapper, JEventTarget eventTarget, GUID eventSinkDispInterface) {
        this.eventTarget = eventTarget;
        this.wrapper = wrapper;
        createCOMInterfaces();
        AddRef();
        connect(wrapper.getIUnknown(), eventSinkDispInterface);
	}

    public void dispose() {
        disconnect(wrapper.getIUnknown());
        Release();
    }

	/**
	 * One listener per identifier: adding a second listener for the same identifier replaces the
	 * first.
	 */
	void addListener(int eventTypeIdentifier, EventListener listener) {
		if (listener == null) OLE.error(OLE.ERROR_INVALID_ARGUMENT);
		if (eventTable == null) eventTable = new Hashtable();
		eventTable.put(new Integer(eventTypeIdentifier), listener);
	}

	/**
	 * Removal is keyed by identifier alone; the listener argument is checked only for null.
	 */
	void removeListener(int eventTypeIdentifier, EventListener listener) {
		if (listener == null) OLE.error(OLE.ERROR_INVALID_ARGUMENT);
		if (eventTable == null) return;
		eventTable.remove(new Integer(eventTypeIdentifier));
	}

	boolean isEmpty() {
		return eventTable == null || eventTable.isEmpty();
	}

	/**
	 * Runs the listener synchronously on the calling thread and returns true only when one was
	 * registered for the identifier.
	 */
	boolean dispatchEvent(int eventTypeIdentifier, Event evt) {
		if (eventTable == null || !eventTable.containsKey(new Integer(eventTypeIdentifier))) return false;
		EventListener listener = (EventListener) eventTable.get(new Integer(eventTypeIdentifier));
		listener.handleEvent(evt);
		return true;
	}

	final int AddRef() {
		refCount++;
		return refCount;
	}

    /**
     * A null GUID leaves the sink unconnected with eventCookie at zero. Every interface obtained
     * here is released before returning, whether or not Advise succeeds.
     */
    private void connect(IUnknown lpUnknown, GUID riid) {
        if (riid == null) return;
        eventSinkDispInterface = riid;

        int[] result;
        long[] ppvObject = new long[1];
        if (lpUnknown.QueryInterface(COM.IIDIConnectionPointContainer, ppvObject) == COM.S_OK) {

            IConnectionPointContainer container = new IConnectionPointContainer(ppvObject[0]);

            // Find the connection point for the event interface.
            if (container.FindConnectionPoint(riid, ppvObject) == COM.S_OK) {
                IConnectionPoint point = new IConnectionPoint(ppvObject[0]);

                // Hook up the event sink...
                ppvObject[0] = iUnknown.getAddress();
                result = new int[1];
                if (point.Advise(ppvObject[0], result) == COM.S_OK) {
                    eventCookie = result[0];
                }

                // Release the connection point.
                point.Release();
            }

            // Release the connection point container.
            container.Release();
        }
    }

    /**
     * Each vtbl array gives the argument count of each native method slot in order. The IUnknown
     * object fills QueryInterface, AddRef and Release with 2, 0 and 0; the IDispatch object
     * overrides only slots 0 to 2 and slot 6, Invoke with its 8 arguments.
     */
    private void createCOMInterfaces() {

        int[] vtbl0 = new int[3];
        vtbl0[0] = 2;
        iUnknown = new COMObject(vtbl0) {
            public long method0(long[] args) {return QueryInterface(args[0], args[1]);}
            public long method1(long[] args) {return AddRef();}
            public long method2(long[] args) {return Release();}
        };

        int[] vtbl1 = new int[7];
        vtbl1[0] = 2;
        vtbl1[3] = 1;
        vtbl1[4] = 3;
        vtbl1[5] = 4;
        vtbl1[6] = 8;
        iDispatch = new COMObject(vtbl1) {
            public long method0(long[] args) {return QueryInterface(args[0], args[1]);}
            public long method1(long[] args) {return AddRef();}
            public long method2(long[] args) {return Release();}
            public long method6(long[] args) {return Invoke((int)args[0], args[1], (int)args[2], (int)args[3], args[4], args[5], args[6], args[7]);}
        };
    }

    /**
     * The cookie is reset only when Unadvise succeeds, so after a failure a later disconnect would
     * try again.
     */
    private void disconnect(IUnknown unknown) {
        if (eventCookie != 0 && unknown != null) {
            long[] ppvObject = new long[1];
            if (unknown.QueryInterface(COM.IIDIConnectionPointContainer, ppvObject) == COM.S_OK) {

                IConnectionPointContainer container = new IConnectionPointContainer(ppvObject[0]);

                if (container.FindConnectionPoint(eventSinkDispInterface,ppvObject) == COM.S_OK) {

                    IConnectionPoint point = new IConnectionPoint(ppvObject[0]);

                    // Unhook the event sink.
                    int result = point.Unadvise(eventCookie);
                    if (result == COM.S_OK) {
                        eventCookie = 0;
                    }
                    // Release the connection point.
                    point.Release();
                }
                container.Release();
            }
        }
    }

    /**
     * Runs once the count reaches zero; after this neither native object can be called back.
     */
    private void disposeCOMInterfaces(){
        if (iUnknown != null) iUnknown.dispose();
        iUnknown = null;
        if (iDispatch != null) iDispatch.dispose();
        iDispatch = null;
    }

    /**
     * The dispatch arguments are ignored: only the member identifier is used, to see whether a
     * listener is registered, and the target then dispatches with no event data. S_OK is returned
     * in every case, including when nothing is listening.
     */
    final int Invoke(int eventId, long riid, int lcid, int dwFlags, long pDispParams, long pVarResult, long pExcepInfo, long puArgErr) {
        if (eventTable == null) return COM.S_OK;

        Object listener = eventTable.get(new Integer(eventId));
        if (listener == null) return COM.S_OK;

        eventTarget.dispatchEvent();

        return COM.S_OK;
    }

	/**
	 * A request for IUnknown, IDispatch or the advised event interface gets the IDispatch object's
	 * address written as an 8-byte pointer plus an AddRef, as COM requires for a returned
	 * interface. Any other request gets a zero int written and E_NOINTERFACE.
	 */
	final int QueryInterface(long riid, long ppvObject) {
        if (riid == 0 || ppvObject == 0) return COM.E_INVALIDARG;

        // Compare the requested interface id with the supported ones.
        GUID guid = new GUID();
        COM.MoveMemory(guid, riid, GUID.sizeof);

        if (!COM.IsEqualGUID(guid, COM.IIDIUnknown) && !COM.IsEqualGUID(guid, COM.IIDIDispatch) && !COM.IsEqualGUID(guid, eventSinkDispInterface)) {
            COM.MoveMemory(ppvObject, new int[1], 4);
            return COM.E_NOINTERFACE;
        }
        long[] result = new long[]{iDispatch.getAddress()};
        COM.MoveMemory(ppvObject, result, 8);
        AddRef();
        return COM.S_OK;
	}

	/**
	 * For example, the constructor leaves the count at 1; after dispose's Release it reaches 0
	 * unless native code still holds references, and only then are both COM objects disposed.
	 */
	final int Release() {
		refCount--;
        if (refCount == 0) disposeCOMInterfaces();
		return refCount;
	}
	public IUnknownWrapper getWrapper(){
		return wrapper;
	}
}
