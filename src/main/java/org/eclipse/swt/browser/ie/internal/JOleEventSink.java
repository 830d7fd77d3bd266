/*
 * Gives an event sink the IReferenceWrapper form that WeakReferenceManager tracks, and forwards
 * listener calls to the JOleEventSinkObj it creates. Every forwarding method checks for a disposed
 * sink, so after dispose the calls do nothing: isEmpty reports true, dispatchEvent reports false
 * and getWebBrowser returns null.
 */
package org.eclipse.swt.browser.ie.internal;

import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.IDisposable;
import org.eclipse.swt.browser.IReferenceWrapper;
import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.WeakReferenceManager;
import org.eclipse.swt.browser.ie.dom.events.JEventTarget;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;

public final class JOleEventSink implements IReferenceWrapper{

    private JOleEventSinkObj oleEventSink;
    private WeakReferenceManager weakReferenceManager;

	/**
	 * The sink object is created, and so already advised, before registration, so the manager
	 * never sees this wrapper with a null getObject.
	 */
	public JOleEventSink(IUnknownWrapper wrapper, JEventTarget eventTarget, GUID eventSinkDispInterface) {
        weakReferenceManager = WeakReferenceManager.getWeakReferenceManager();
        oleEventSink = new JOleEventSinkObj(wrapper,eventTarget,eventSinkDispInterface);
        weakReferenceManager.addWeakReference(this);
	}

    public JOleEventSinkObj getEventSinkObject() {
        return oleEventSink;
    }

    public void addListener(int eventTypeIdentifier, EventListener listener) {
        if (oleEventSink != null) {
            oleEventSink.addListener(eventTypeIdentifier,listener);
        }
	}

    public void removeListener(int eventTypeIdentifier, EventListener listener) {
        if (oleEventSink != null) {
            oleEventSink.removeListener(eventTypeIdentifier, listener);
        }
	}

    public boolean isEmpty() {
        if (oleEventSink != null) {
            return oleEventSink.isEmpty();
        }
		return true;
	}

    public boolean dispatchEvent(int eventTypeIdentifier, Event evt) {
        if (oleEventSink != null) {
            return oleEventSink.dispatchEvent(eventTypeIdentifier, evt);
        }
		return false;
	}

	/**
	 * Clearing the field after dispose makes a second dispose a no-op and turns the forwarding
	 * methods into their empty-sink answers.
	 */
	public void dispose() {
        if (oleEventSink != null) {
            oleEventSink.dispose();
            oleEventSink = null;
        }
	}

    public IDisposable getObject() {
        return oleEventSink;
    }

    /**
     * Walks sink object, then its wrapper, then the browser, returning null if either link is
     * missing.
     */
    public DOMBrowser getWebBrowser() {
        JOleEventSinkObj eventSinkObject = getEventSinkObject();
        if (eventSinkObject == null) {
            return null;
        }
        IUnknownWrapper wrapper1 = eventSinkObject.getWrapper();
        if (wrapper1 == null) {
            return null;
        }
        return wrapper1.getWebBrowser();
    }

}
