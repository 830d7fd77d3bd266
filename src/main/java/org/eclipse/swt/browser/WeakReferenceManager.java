/*
 * Disposes COM objects once the Java wrappers around them are garbage collected. Wrappers are
 * registered through addWeakReference, which starts a Display timer; each run calls
 * disposeFinalizedCOMObjects and reschedules itself every five seconds until no entries remain.
 * All list changes are tied to the thread that first obtained the shared instance.
 */
package org.eclipse.swt.browser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementFactory;
import org.eclipse.swt.widgets.Display;

public class WeakReferenceManager {

	private final static String _packageName = WeakReferenceManager.class
			.getPackage().getName();

	private final static String _clazzName = WeakReferenceManager.class
			.getName();

	private final static int TIME = 5000;

	/**
	 * Null whenever nothing is tracked; the timer and the sweep test for null, not emptiness, to
	 * decide whether to keep running.
	 */
	private ArrayList weakReferences;

	private Thread thread = Thread.currentThread();

	private Runnable timer = new Runnable() {
		public void run() {
			Display display = Display.getDefault();
			if (!display.isDisposed()) {
				disposeFinalizedCOMObjects(null, false);
				if (weakReferences != null) {
					display.timerExec(TIME, timer);
					runningTimer = true;
				} else {
					runningTimer = false;
				}
			}
		}
	};

	/**
	 * Prevents addWeakReference from scheduling a second timer while one is still pending.
	 */
	private boolean runningTimer;

	private static WeakReferenceManager manager;

	public static WeakReferenceManager getWeakReferenceManager() {
		if (manager == null) {
			manager = new WeakReferenceManager();
		}
		return manager;
	}

	private WeakReferenceManager() {
	}

	public void checkThreadAccess() {
		if (this.thread != Thread.currentThread()) {
			SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
		}
	}

	private static final class WrapperWeakReference {
		private WeakReference weakRef;

		/**
		 * Strong reference so the COM object stays reachable after the wrapper is collected and
		 * can still be disposed.
		 */
		private IDisposable obj;

		WrapperWeakReference(IReferenceWrapper ref) {
			this.weakRef = new WeakReference(ref);
			this.obj = ref.getObject();
		}

		boolean isFinalized() {
			if (weakRef.get() == null) {
				return true;
			} else
				return false;
		}

		public WeakReference getWeakRef() {
			return weakRef;
		}

		/**
		 * If the wrapper is alive, its own dispose runs and obj is cleared so the COM object is
		 * not disposed again here; otherwise obj is disposed directly.
		 */
		void dispose() {
			// Dispose the java wrapper Object
			IReferenceWrapper wrapper = (IReferenceWrapper) weakRef.get();
			if (wrapper != null) {
				wrapper.dispose();
				obj = null;
			}
			// Dispose the COM Object (if wrapper is not yet disposed)
			if (obj != null) {
				obj.dispose();
				obj = null;
			}
		}
	}

	public void addWeakReference(IReferenceWrapper ref) {
		checkThreadAccess();
		if (ref != null) {
			if (weakReferences == null) {
				weakReferences = new ArrayList();
			}
			weakReferences.add(new WrapperWeakReference(ref));

			if (!runningTimer) {
				Display.getDefault().timerExec(TIME, timer);
				runningTimer = true;
			}
		}
	}

	/**
	 * With onlyThisBrowser false, only entries whose wrapper was collected are removed; with true,
	 * live entries whose browser equals the argument or is null are removed too. Any Throwable is
	 * logged at FINEST, not thrown.
	 */
	public void disposeFinalizedCOMObjects(DOMBrowser browser,
			boolean onlyThisBrowser) {
		try {
			if (weakReferences != null && !weakReferences.isEmpty()) {
				Iterator iterator = weakReferences.iterator();
				while (iterator.hasNext()) {
					WrapperWeakReference weakRef = (WrapperWeakReference) iterator
							.next();
					if (weakRef.isFinalized()) {
						weakRef.dispose();
						iterator.remove();
					} else if (onlyThisBrowser) {
						DOMBrowser webBrowser = ((IReferenceWrapper) weakRef
								.getWeakRef().get()).getWebBrowser();
						if (webBrowser == null || webBrowser.equals(browser)) {
							weakRef.dispose();
							iterator.remove();
						}
					}
					if (weakReferences.isEmpty()) {
						weakReferences = null;
					}
				}
			}
			if (weakReferences == null) {
				Display display = Display.getDefault();
				if (!display.isDisposed()) {
					// A delay of -1 cancels the pending timer run.
					Display.getDefault().timerExec(-1, timer);
					runningTimer = false;
				}
			}
		} catch (Throwable e) {
			Logging.logp(Level.FINEST, _packageName, _clazzName,
					"disposeFinalizedCOMObjects ", "", e);
		}
	}

	public JHTMLElementFactory getJHTMLElementFactory() {
		return new JHTMLElementFactory();
	}
}
