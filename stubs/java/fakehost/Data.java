/*
 * Reads and writes these layouts through Memory addresses, turning VARIANTs into Java values and
 * back. A BSTR pointer points past its length prefix.
 */
package fakehost;

import org.eclipse.swt.internal.ole.win32.VARIANT2;

/**
 * Stand-in for the host's data types in memory: BSTR (a 4-byte byte-count prefix, UTF-16, NUL),
 * VARIANT (16 bytes, vt at 0 and the value at 8), SAFEARRAY and GUID (16 bytes).
 */
public final class Data {
	public static final short VT_EMPTY = 0, VT_NULL = 1, VT_I2 = 2, VT_I4 = 3, VT_R4 = 4, VT_R8 = 5, VT_BSTR = 8,
			VT_DISPATCH = 9, VT_ERROR = 10, VT_BOOL = 11, VT_VARIANT = 12, VT_UNKNOWN = 13, VT_I1 = 16, VT_UI1 = 17,
			VT_UI2 = 18, VT_UI4 = 19, VT_I8 = 20, VT_INT = 22, VT_UINT = 23, VT_BYREF = 0x4000, VT_ARRAY = 0x2000;
	public static final int VARIANT_SIZE = 16;

	/** The VARIANT value VT_NULL. */
	public static final Object NULL = new Object() {
		public String toString() {
			return "VT_NULL";
		}
	};

	/** An interface pointer held in a VARIANT: VT_DISPATCH or VT_UNKNOWN. */
	public record Unknown(long ptr, boolean dispatch) {
	}

	private Data() {
	}

	public static long toBSTR(String s) {
		if (s == null) return 0;
		long p = Memory.alloc(4 + 2 * s.length() + 2);
		Memory.putInt(p, 2 * s.length());
		Memory.fromArray(p + 4, s.toCharArray(), 2 * s.length());
		return p + 4;
	}

	public static long allocBSTR(char[] chars) {
		int n = 0;
		while (n < chars.length && chars[n] != 0) n++;
		return toBSTR(new String(chars, 0, n));
	}

	public static String fromBSTR(long bstr) {
		if (bstr == 0) return null;
		char[] c = new char[byteLen(bstr) / 2];
		Memory.toArray(c, bstr, c.length * 2);
		return new String(c);
	}

	public static int byteLen(long bstr) {
		return bstr == 0 ? 0 : Memory.getInt(bstr - 4);
	}

	public static void freeBSTR(long bstr) {
		if (bstr != 0) Memory.free(bstr - 4);
	}

	/** The address of a VARIANT argument: a VARIANT2's block, or an address. */
	public static long variantAddress(Object arg) {
		if (arg instanceof VARIANT2) return ((VARIANT2) arg).pData;
		return ((Number) arg).longValue();
	}

	/** Reads a VARIANT: null, NULL, Short, Integer, Float, Double, String, Boolean, Unknown. */
	public static Object readVariant(long p) {
		if (p == 0) return null;
		int vt = Memory.getShort(p) & 0xFFFF;
		long v = p + 8;
		if ((vt & VT_BYREF) != 0) {
			v = Memory.getLong(v);
			vt &= ~VT_BYREF;
			if (vt == VT_VARIANT) return readVariant(v);
		}
		switch (vt) {
			case VT_EMPTY: return null;
			case VT_NULL: return NULL;
			case VT_I2: case VT_UI2: return Memory.getShort(v);
			case VT_I4: case VT_INT: case VT_UI4: case VT_UINT: case VT_ERROR: return Memory.getInt(v);
			case VT_I1: case VT_UI1: return (byte) Memory.get(v, 1);
			case VT_I8: return Memory.getLong(v);
			case VT_R4: return Float.intBitsToFloat(Memory.getInt(v));
			case VT_R8: return Double.longBitsToDouble(Memory.getLong(v));
			case VT_BOOL: return Memory.getShort(v) != 0;
			case VT_BSTR: return fromBSTR(Memory.getLong(v));
			case VT_DISPATCH: case VT_UNKNOWN: return new Unknown(Memory.getLong(v), vt == VT_DISPATCH);
			default: throw new IllegalArgumentException("VARIANT type " + vt);
		}
	}

	/**
	 * Writes a VARIANT; the VARIANT takes over strings as new BSTRs and adds a reference to an
	 * Unknown's pointer.
	 */
	public static void writeVariant(long p, Object value) {
		Memory.putLong(p, 0);
		Memory.putLong(p + 8, 0);
		long v = p + 8;
		if (value == null) return;
		if (value == NULL) Memory.putShort(p, VT_NULL);
		else if (value instanceof Boolean) {
			Memory.putShort(p, VT_BOOL);
			Memory.putShort(v, ((Boolean) value) ? -1 : 0);
		} else if (value instanceof Short) {
			Memory.putShort(p, VT_I2);
			Memory.putShort(v, (Short) value);
		} else if (value instanceof Integer || value instanceof Long) {
			// A Long is cut to its low 32 bits and stored as VT_I4.
			Memory.putShort(p, VT_I4);
			Memory.putInt(v, ((Number) value).intValue());
		} else if (value instanceof Float) {
			Memory.putShort(p, VT_R4);
			Memory.putInt(v, Float.floatToRawIntBits((Float) value));
		} else if (value instanceof Double) {
			Memory.putShort(p, VT_R8);
			Memory.putLong(v, Double.doubleToRawLongBits((Double) value));
		} else if (value instanceof String) {
			Memory.putShort(p, VT_BSTR);
			Memory.putLong(v, toBSTR((String) value));
		} else if (value instanceof Unknown) {
			Unknown u = (Unknown) value;
			Memory.putShort(p, u.ptr() == 0 ? VT_NULL : u.dispatch() ? VT_DISPATCH : VT_UNKNOWN);
			if (u.ptr() != 0) Com.addRef(u.ptr());
			Memory.putLong(v, u.ptr());
		} else throw new IllegalArgumentException("no VARIANT for " + value.getClass());
	}

	/** VariantClear: frees a BSTR, releases an interface, leaves VT_EMPTY. */
	public static int clearVariant(long p) {
		if (p == 0) return Com.E_INVALIDARG;
		int vt = Memory.getShort(p) & 0xFFFF;
		long value = Memory.getLong(p + 8);
		// Unlike VariantClear, an interface pointer that is no longer live is skipped rather than
		// released.
		if (vt == VT_BSTR) freeBSTR(value);
		else if ((vt == VT_DISPATCH || vt == VT_UNKNOWN) && value != 0 && Com.live(value)) Com.release(value);
		else if ((vt & VT_ARRAY) != 0 && value != 0) destroySafeArray(value);
		Memory.putLong(p, 0);
		Memory.putLong(p + 8, 0);
		return Com.S_OK;
	}

	/** A GUID written in memory from its string form. */
	public static long allocGUID(String iid) {
		long p = Memory.alloc(16);
		Memory.write(p, guidBytes(iid), 0, 16);
		return p;
	}

	/** The 16 bytes of a GUID from its string form "{XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}". */
	public static byte[] guidBytes(String iid) {
		String h = iid.replaceAll("[{}-]", "");
		if (h.length() != 32) throw new IllegalArgumentException(iid);
		byte[] b = new byte[16];
		long d1 = Long.parseLong(h.substring(0, 8), 16);
		int d2 = Integer.parseInt(h.substring(8, 12), 16), d3 = Integer.parseInt(h.substring(12, 16), 16);
		for (int i = 0; i < 4; i++) b[i] = (byte) (d1 >> (8 * i));
		b[4] = (byte) d2;
		b[5] = (byte) (d2 >> 8);
		b[6] = (byte) d3;
		b[7] = (byte) (d3 >> 8);
		for (int i = 0; i < 8; i++) b[8 + i] = (byte) Integer.parseInt(h.substring(16 + 2 * i, 18 + 2 * i), 16);
		return b;
	}

	/** The string form of 16 GUID bytes, upper case. */
	public static String guidString(byte[] b) {
		long d1 = 0;
		for (int i = 3; i >= 0; i--) d1 = (d1 << 8) | (b[i] & 0xFF);
		StringBuilder s = new StringBuilder(String.format("{%08X-%04X-%04X-", d1, ((b[5] & 0xFF) << 8) | (b[4] & 0xFF),
				((b[7] & 0xFF) << 8) | (b[6] & 0xFF)));
		for (int i = 8; i < 16; i++) {
			if (i == 10) s.append('-');
			s.append(String.format("%02X", b[i] & 0xFF));
		}
		return s.append('}').toString();
	}

	/** The GUID at an address, as a string. */
	public static String readGUID(long p) {
		byte[] b = new byte[16];
		Memory.read(p, b, 0, 16);
		return guidString(b);
	}

	// SAFEARRAY: cDims(2) fFeatures(2) cbElements(4) cLocks(4) pad(4) pvData(8) cElements(4) lLbound(4), vt at -4
	public static long createSafeArrayVector(short vt, int lbound, int n) {
		// Elements are 16 bytes for VT_VARIANT, 8 for BSTR and interfaces, and 4 for every other
		// vt. Unlike Windows, which sizes by vt, VT_R8 or VT_I8 elements get only 4 bytes here.
		int size = vt == VT_VARIANT ? VARIANT_SIZE : vt == VT_BSTR || vt == VT_DISPATCH || vt == VT_UNKNOWN ? 8 : 4;
		long header = Memory.alloc(40) + 8;
		Memory.putInt(header - 4, vt);
		Memory.putShort(header, 1);
		Memory.putInt(header + 4, size);
		Memory.putLong(header + 16, Memory.alloc(Math.max(1, n * size)));
		Memory.putInt(header + 24, n);
		Memory.putInt(header + 28, lbound);
		return header;
	}

	public static long safeArrayData(long psa) {
		return Memory.getLong(psa + 16);
	}

	public static int safeArrayLength(long psa) {
		return Memory.getInt(psa + 24);
	}

	public static int lockSafeArray(long psa, int delta) {
		int locks = Memory.getInt(psa + 8) + delta;
		if (locks < 0) return 0x8000FFFF; // E_UNEXPECTED
		Memory.putInt(psa + 8, locks);
		return Com.S_OK;
	}

	public static int destroySafeArray(long psa) {
		if (psa == 0) return Com.S_OK;
		if (Memory.getInt(psa + 8) != 0) return 0x8002000D; // DISP_E_ARRAYISLOCKED
		int vt = Memory.getInt(psa - 4), n = safeArrayLength(psa);
		long data = safeArrayData(psa);
		// Only VARIANT and BSTR elements are freed. Unlike SafeArrayDestroy, interface elements
		// are not released.
		for (int i = 0; i < n; i++) {
			if (vt == VT_VARIANT) clearVariant(data + (long) VARIANT_SIZE * i);
			else if (vt == VT_BSTR) freeBSTR(Memory.getLong(data + 8L * i));
		}
		Memory.free(data);
		Memory.free(psa - 8);
		return Com.S_OK;
	}

	/** The VARIANT elements of a one-dimensional SAFEARRAY, read as Java values. */
	public static Object[] readSafeArray(long psa) {
		int n = safeArrayLength(psa);
		Object[] out = new Object[n];
		for (int i = 0; i < n; i++) out[i] = readVariant(safeArrayData(psa) + (long) VARIANT_SIZE * i);
		return out;
	}
}
