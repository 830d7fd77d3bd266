package org.eclipse.swt.browser;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 * Owns one COM reference to unknown, which is released in dispose.
 */
public class IUnknownWrapper implements IReferenceWrapper {

	private DOMBrowser webBrowser;

	private IUnknown unknown;

	private WeakReferenceManager weakReferenceManager = WeakReferenceManager.getWeakReferenceManager();

	/** Cache of objects keyed by the identity of their IUnknown. */
	private static Hashtable cache = new Hashtable();

	/**
	 * Entries in the cache are weak references, so the GC clears their
	 * contents automatically.
	 * <p>
	 * When the item is no longer needed the GC enqueues the WeakReference in
	 * this queue; <code>ReferenceQueue.poll()</code> returns the next available
	 * Reference or null.
	 */
	private static ReferenceQueue cacheQ = new ReferenceQueue();

	private	static final String CLASS = IUnknownWrapper.class.getName();
	private	static final String PKG = IUnknownWrapper.class.getPackage().getName();
	private	static Logger _logger = Logger.getLogger( PKG );

	private static class CacheReference extends WeakReference {
		public Object key;

		public CacheReference(IUnknown key, Object value) {
			super(value, cacheQ);
			// The key is the IUnknown identity address, so different interface pointers to one COM
			// object share one entry.
			this.key = getKey(key);
			// Registers itself; an older entry under the same key is replaced.
			cache.put(this.key, this);
		}
	}

	/**
	 * Return the cached object for the given IUnknown
	 */
	public static Object getObject(IUnknown unknown) {
		Object retObj = null;
		CacheReference CacheReference = (CacheReference) cache.get(getKey(unknown));
		if (_logger.isLoggable(Level.FINEST)) {
			if (CacheReference!=null && CacheReference.get() !=null){
				String msg = "Cache size=" + cache.size() + "\t get object=" + CacheReference.get().getClass().getName();
				_logger.logp(Level.FINEST, CLASS, "getObject", msg);
			} else {
				String msg = "Cache size=" + cache.size() + "\t get object=null";
				_logger.logp(Level.FINEST, CLASS, "getObject", msg);
			}
		}
		if (CacheReference != null) {
			// May be null even when an entry is present, once the value has been collected.
			retObj = CacheReference.get();
		}
		return retObj;
	}

	/**
	 * Cache the object
	 */
	public static void putObject(IUnknown key, Object value) {
		CacheReference reference;
		// Entries whose values were collected are purged here, before adding, so the table does
		// not keep dead keys.
		while ((reference = (CacheReference) cacheQ.poll()) != null) {
			cache.remove(reference.key);
		}
		new CacheReference(key, value);
		if (_logger.isLoggable(Level.FINEST)) {
			String msg = "Cache size=" + cache.size() + "\t put object=" + value.getClass().getName();
			_logger.logp(Level.FINEST, CLASS, "pubObject", msg);
		}
	}

	// Converts the IUnknown into its identity address as the key for the cache
	private static Object getKey(IUnknown obj) {
		long[] lpVoid = new long[1];
		if (obj == null) {
			return null;
		}

		// Do not need to AddRef the temporary unknown,
		// since nobody will have a reference
		if (obj.QueryInterface(COM.IIDIUnknown, lpVoid) == COM.S_OK) {
			// QueryInterface added a reference. Releasing it at once keeps only the address for
			// use as the key.
			IUnknown tmpUnknown = new IUnknown(lpVoid[0]);
			tmpUnknown.Release();
		}
		
		return new Long(lpVoid[0]);
	}
	public IUnknownWrapper(IUnknownWrapper webBrowser, IUnknown unknown) {
		this.webBrowser = webBrowser.getWebBrowser();
		this.unknown = unknown;
		this.unknown.AddRef();
		weakReferenceManager.addWeakReference(this);
	}
	
	IUnknownWrapper(IUnknownWrapper webBrowser, IUnknown unknown, boolean addRef) {
		this.webBrowser = webBrowser.getWebBrowser();
		this.unknown = unknown;
		if (addRef) {
			this.unknown.AddRef();
		}
		weakReferenceManager.addWeakReference(this);
	}

	/**
	 * AddRef so that the Release in dispose is balanced and the caller keeps its own reference.
	 */
	public IUnknownWrapper(DOMBrowser webBrowser, IUnknown unknown) {
		this.webBrowser = webBrowser;
		this.unknown = unknown;
		this.unknown.AddRef();
		weakReferenceManager.addWeakReference(this);
	}

	/**
	 * Takes over the caller's reference instead of adding one, so the caller must not release it
	 * too.
	 */
	public static IUnknownWrapper createWrapperWithoutAddRef(IUnknownWrapper webBrowser, IUnknown unknown) {
		return new IUnknownWrapper(webBrowser, unknown, false);
	}


	public DOMBrowser getWebBrowser() {
		return webBrowser;
	}

	public IUnknown getIUnknown() {
		return unknown;
	}

	public void dispose() {
		// A second call does nothing, since unknown is set to null.
		if (unknown != null) {
			// The key is computed before Release, while the pointer is still valid.
			cache.remove(getKey(unknown));
			unknown.Release();
			unknown = null;
			webBrowser = null;
		}
	}

	public IDisposable getObject() {
		return new IUnknownAdapter(unknown);
	}

}
