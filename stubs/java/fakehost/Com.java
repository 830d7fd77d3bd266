/*
 * Keeps two maps under the class lock: target to object, and address to (object, IID). Slots 0 to
 * 2 of every host object run QueryInterface, AddRef and Release here. The last Release drops the
 * object and frees its addresses. Any other slot goes to the handler of the object's type,
 * searched up the parent chain.
 */
package fakehost;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.internal.ole.win32.COMObject;
import org.w3c.dom.DOMException;

/**
 * Stand-in for the host's COM runtime. An interface pointer is a heap address mapped to an object
 * and an IID; QueryInterface, AddRef and Release keep real reference counts, and a vtable call on an
 * address runs the handler that the object's type registered for that (IID, slot). A COMObject
 * that the project creates gets an address the same way, and a call on it reaches its methodN.
 */
public final class Com {
	public static final int S_OK = 0, S_FALSE = 1;
	public static final int E_NOTIMPL = 0x80004001, E_NOINTERFACE = 0x80004002, E_POINTER = 0x80004003,
			E_FAIL = 0x80004005, E_INVALIDARG = 0x80070057;
	public static final String IUNKNOWN = "{00000000-0000-0000-C000-000000000046}";
	public static final String IDISPATCH = "{00020400-0000-0000-C000-000000000046}";

	/** One slot of one interface. */
	public interface Handler {
		int call(Call c);
	}

	/** What a kind of host object answers: its IIDs and, per IID, the handlers of its slots. */
	public static final class Type {
		final String name;
		final Type parent;
		final Map<String, Map<Integer, Handler>> slots = new HashMap<>();

		public Type(String name, Type parent) {
			this.name = name;
			this.parent = parent;
		}

		/** Answers QueryInterface for these IIDs. */
		public Type iid(String... iids) {
			for (String iid : iids) slots.computeIfAbsent(iid.toUpperCase(), k -> new HashMap<>());
			return this;
		}

		/** Registers the handler of a slot. */
		public Type on(String iid, int slot, Handler handler) {
			slots.computeIfAbsent(iid.toUpperCase(), k -> new HashMap<>()).put(slot, handler);
			return this;
		}

		boolean answers(String iid) {
			if (iid.equals(IUNKNOWN) || slots.containsKey(iid)) return true;
			return parent != null && parent.answers(iid);
		}

		Handler handler(String iid, int slot) {
			Map<Integer, Handler> m = slots.get(iid);
			Handler h = m == null ? null : m.get(slot);
			if (h == null && parent != null) h = parent.handler(iid, slot);
			return h;
		}

		public String toString() {
			return name;
		}
	}

	/** A COM object: a host object of a type, or a project's COMObject. */
	public static final class Obj {
		public final Type type;
		public final Object target;
		final COMObject com;
		int refs;
		final Map<String, Long> ptrs = new HashMap<>();

		Obj(Type type, Object target, COMObject com) {
			this.type = type;
			this.target = target;
			this.com = com;
		}
	}

	private record Ptr(Obj obj, String iid) {
	}

	/** The arguments of one vtable call, as the caller passed them. */
	public static final class Call {
		public final Obj obj;
		public final String iid;
		public final int slot;
		public final Object[] args;

		Call(Obj obj, String iid, int slot, Object[] args) {
			this.obj = obj;
			this.iid = iid;
			this.slot = slot;
			this.args = args;
		}

		/** The target of the object called. */
		@SuppressWarnings("unchecked")
		public <T> T self() {
			return (T) obj.target;
		}

		public long ptr(int i) {
			Object a = args[i];
			if (a instanceof Boolean) return ((Boolean) a) ? 1 : 0;
			return a == null ? 0 : ((Number) a).longValue();
		}

		public int i(int i) {
			return (int) ptr(i);
		}

		public float f(int i) {
			return ((Number) args[i]).floatValue();
		}

		/** The BSTR argument as a string. */
		public String bstr(int i) {
			return Data.fromBSTR(ptr(i));
		}

		/** A VARIANT argument (a VARIANT2 by value, or a VARIANT's address) as a Java value. */
		public Object variant(int i) {
			return Data.readVariant(Data.variantAddress(args[i]));
		}

		/** The host object behind an interface pointer argument, or null. */
		public Object target(int i) {
			return Com.target(ptr(i));
		}

		/** Writes an out value: into an array argument, or to the address an argument holds. */
		public int out(int i, long value) {
			Object a = args[i];
			if (a instanceof long[]) ((long[]) a)[0] = value;
			else if (a instanceof int[]) ((int[]) a)[0] = (int) value;
			else if (a instanceof short[]) ((short[]) a)[0] = (short) value;
			else if (a instanceof float[]) ((float[]) a)[0] = Float.intBitsToFloat((int) value);
			else if (ptr(i) == 0) return E_POINTER;
			else Memory.putLong(ptr(i), value);
			return S_OK;
		}

		/** Writes a string out value as a new BSTR. */
		public int outBSTR(int i, String s) {
			return out(i, Data.toBSTR(s));
		}

		/** Writes a VARIANT out value to the address the argument holds. */
		public int outVariant(int i, Object value) {
			Data.writeVariant(Data.variantAddress(args[i]), value);
			return S_OK;
		}

		/** Writes a VARIANT_BOOL out value. */
		public int outBool(int i, boolean b) {
			return out(i, b ? -1 : 0);
		}

		/** Writes an interface pointer out value: the given target's pointer for the IID, AddRef'd. */
		public int outObject(int i, Type type, Object target, String iid) {
			return out(i, target == null ? 0 : Com.ptr(type, target, iid));
		}
	}

	private static final Logger logger = Logger.getLogger(Com.class.getName());
	private static final Map<Long, Ptr> byAddress = new HashMap<>();
	private static final Map<Object, Obj> byTarget = new IdentityHashMap<>();

	private Com() {
	}

	/** Upper-cases an IID for use as a key. */
	public static String key(String iid) {
		return iid.toUpperCase();
	}

	/**
	 * The pointer of the target's object for the IID, with a reference added; the object is made
	 * on first use. Returns 0 when the type does not answer the IID.
	 */
	public static synchronized long ptr(Type type, Object target, String iid) {
		// When the target already has an object, the type argument is not used: the type given on
		// first use decides which IIDs the object answers.
		Obj obj = byTarget.get(target);
		if (obj == null) {
			if (!type.answers(key(iid))) return 0;
			obj = new Obj(type, target, null);
			byTarget.put(target, obj);
		}
		return ptrOf(obj, key(iid));
	}

	private static long ptrOf(Obj obj, String iid) {
		if (!obj.type.answers(iid)) return 0;
		Long p = obj.ptrs.get(iid);
		if (p == null) {
			// QueryInterface for IUnknown always gives the same pointer: the object's identity.
			p = Memory.alloc(8);
			obj.ptrs.put(iid, p);
			byAddress.put(p, new Ptr(obj, iid));
		}
		obj.refs++;
		return p;
	}

	/** The object of an existing target, or null. */
	public static synchronized Obj obj(Object target) {
		return byTarget.get(target);
	}

	/** The target behind an interface pointer (a host object, or a COMObject), or null. */
	public static synchronized Object target(long ptr) {
		Ptr p = byAddress.get(ptr);
		if (p == null) return null;
		return p.obj.com != null ? p.obj.com : p.obj.target;
	}


	/** Whether an address is a live interface pointer. */
	public static synchronized boolean live(long ptr) {
		return byAddress.containsKey(ptr);
	}

	/** Gives a project COMObject its address. */
	public static synchronized long register(COMObject com) {
		Obj obj = new Obj(null, null, com);
		long p = Memory.alloc(8);
		obj.ptrs.put(IUNKNOWN, p);
		byAddress.put(p, new Ptr(obj, IUNKNOWN));
		return p;
	}

	/** Takes a COMObject's address back. */
	public static synchronized void unregister(long ptr) {
		if (byAddress.remove(ptr) != null) Memory.free(ptr);
	}

	/** Adds a reference held by the host itself. */
	public static int addRef(long ptr) {
		return call(1, ptr);
	}

	/** Releases a reference. */
	public static int release(long ptr) {
		return call(2, ptr);
	}

	/** QueryInterface on any pointer; returns the new pointer, or 0. */
	public static long query(long ptr, String iid) {
		long g = Data.allocGUID(iid), out = Memory.alloc(8);
		try {
			return call(0, ptr, g, out) == S_OK ? Memory.getLong(out) : 0;
		} finally {
			Memory.free(g);
			Memory.free(out);
		}
	}

	/** A vtable call: slot fn on the interface pointer, with the caller's arguments. */
	public static int call(int fn, long ptr, Object... args) {
		Ptr p;
		synchronized (Com.class) {
			p = byAddress.get(ptr);
		}
		// Windows makes no such check. Here, a call on a pointer that was never given out, or was
		// already freed, throws instead of returning an HRESULT.
		if (p == null) throw new IllegalStateException("vtable call " + fn + " on a dead pointer 0x" + Long.toHexString(ptr));
		// A project COMObject takes every slot, QueryInterface, AddRef and Release included,
		// through its invoke with the arguments as longs. This runtime counts no references for
		// it.
		if (p.obj.com != null) return (int) p.obj.com.invoke(fn, toLongs(args));
		switch (fn) {
			case 0: return queryInterface(p.obj, args);
			case 1: synchronized (Com.class) { return ++p.obj.refs; }
			case 2: return release(p.obj);
			default:
		}
		Handler h = p.obj.type.handler(p.iid, fn);
		// A slot that no type in the chain registered answers E_NOTIMPL.
		if (h == null) return E_NOTIMPL;
		try {
			return h.call(new Call(p.obj, p.iid, fn, args));
		} catch (IllegalArgumentException | IndexOutOfBoundsException | DOMException e) {
			// The host answers a bad argument with an HRESULT, never with an exception.
			return E_INVALIDARG;
		} catch (RuntimeException e) {
			logger.log(Level.WARNING, "slot " + fn + " of " + p.iid + " on " + p.obj.type + " failed", e);
			return E_FAIL;
		}
	}

	private static int queryInterface(Obj obj, Object[] args) {
		long riid = ((Number) args[0]).longValue();
		Object out = args[1];
		String iid = Data.readGUID(riid);
		long p;
		synchronized (Com.class) {
			p = ptrOf(obj, iid);
		}
		if (out instanceof long[]) ((long[]) out)[0] = p;
		else Memory.putLong(((Number) out).longValue(), p);
		return p == 0 ? E_NOINTERFACE : S_OK;
	}

	private static synchronized int release(Obj obj) {
		int n = --obj.refs;
		if (n == 0) {
			byTarget.remove(obj.target);
			for (long p : obj.ptrs.values()) {
				byAddress.remove(p);
				Memory.free(p);
			}
		}
		// Unlike COM, which does not check, releasing past zero throws here.
		if (n < 0) throw new IllegalStateException("Release past zero on " + obj.type);
		return n;
	}

	private static long[] toLongs(Object[] args) {
		long[] a = new long[args.length];
		for (int i = 0; i < args.length; i++) {
			Object o = args[i];
			if (o instanceof Number) a[i] = o instanceof Float ? Float.floatToRawIntBits((Float) o) : ((Number) o).longValue();
			else if (o instanceof Boolean) a[i] = ((Boolean) o) ? 1 : 0;
			else if (o != null) throw new IllegalArgumentException("a COMObject takes no " + o.getClass());
		}
		return a;
	}
}
