package fakehost;

import java.util.TreeMap;

/**
 * Stand-in for the host's process memory: one little-endian byte heap. Every block is zeroed,
 * 8-byte aligned and has a non-zero address below 2^31, so int and long views of a pointer agree.
 */
public final class Memory {
	private static byte[] heap = new byte[1 << 20];
	private static int top = 64;
	private static final TreeMap<Long, Integer> blocks = new TreeMap<>();

	private Memory() {
	}

	/** Allocates a zeroed block of at least one byte; returns its address. */
	public static synchronized long alloc(int size) {
		int n = Math.max(8, (size + 7) & ~7);
		if ((long) top + n + 8 >= Integer.MAX_VALUE) throw new OutOfMemoryError("fake heap");
		while (top + n + 8 > heap.length) {
			byte[] grown = new byte[(int) Math.min(Integer.MAX_VALUE - 8L, heap.length * 2L)];
			System.arraycopy(heap, 0, grown, 0, top);
			heap = grown;
		}
		long address = top;
		top += n + 8; // a gap between blocks
		blocks.put(address, size);
		return address;
	}

	/** Frees a block; returns false when the address is no live block. */
	public static synchronized boolean free(long address) {
		Integer size = blocks.remove(address);
		if (size == null) return false;
		java.util.Arrays.fill(heap, (int) address, (int) address + size, (byte) 0);
		return true;
	}

	/** The size of the live block at this address, or -1. */
	public static synchronized int size(long address) {
		Integer size = blocks.get(address);
		return size == null ? -1 : size;
	}

	private static int at(long address, int length) {
		if (address <= 0 || address + length > top) throw new IllegalArgumentException("bad address 0x" + Long.toHexString(address));
		return (int) address;
	}

	public static synchronized void read(long address, byte[] dest, int offset, int length) {
		System.arraycopy(heap, at(address, length), dest, offset, length);
	}

	public static synchronized void write(long address, byte[] src, int offset, int length) {
		System.arraycopy(src, offset, heap, at(address, length), length);
	}

	public static synchronized long get(long address, int width) {
		int a = at(address, width);
		long v = 0;
		for (int i = width - 1; i >= 0; i--) v = (v << 8) | (heap[a + i] & 0xFF);
		return v;
	}

	public static synchronized void put(long address, long value, int width) {
		int a = at(address, width);
		for (int i = 0; i < width; i++) {
			heap[a + i] = (byte) value;
			value >>= 8;
		}
	}

	public static short getShort(long address) { return (short) get(address, 2); }
	public static int getInt(long address) { return (int) get(address, 4); }
	public static long getLong(long address) { return get(address, 8); }
	public static void putShort(long address, int value) { put(address, value, 2); }
	public static void putInt(long address, int value) { put(address, value, 4); }
	public static void putLong(long address, long value) { put(address, value, 8); }

	/** Copies Java array elements to memory: byte count n, element width w. */
	public static void fromArray(long dest, Object src, int n) {
		byte[] b = new byte[Math.max(0, n)];
		int w = width(src);
		for (int i = 0; i * w < n; i++) {
			long v = element(src, i);
			for (int k = 0; k < w && i * w + k < n; k++) b[i * w + k] = (byte) (v >> (8 * k));
		}
		write(dest, b, 0, b.length);
	}

	/** Copies n bytes of memory into a Java array. */
	public static void toArray(Object dest, long src, int n) {
		if (n <= 0) return;
		byte[] b = new byte[n];
		read(src, b, 0, n);
		int w = width(dest);
		for (int i = 0; i * w < n; i++) {
			long v = element(dest, i) ;
			for (int k = 0; k < w; k++) {
				if (i * w + k < n) {
					v &= ~(0xFFL << (8 * k));
					v |= (b[i * w + k] & 0xFFL) << (8 * k);
				}
			}
			setElement(dest, i, v);
		}
	}

	private static int width(Object a) {
		if (a instanceof byte[]) return 1;
		if (a instanceof char[] || a instanceof short[]) return 2;
		if (a instanceof int[] || a instanceof float[]) return 4;
		return 8;
	}

	private static long element(Object a, int i) {
		if (a instanceof byte[]) return ((byte[]) a)[i];
		if (a instanceof char[]) return ((char[]) a)[i];
		if (a instanceof short[]) return ((short[]) a)[i];
		if (a instanceof int[]) return ((int[]) a)[i];
		if (a instanceof float[]) return Float.floatToRawIntBits(((float[]) a)[i]);
		if (a instanceof double[]) return Double.doubleToRawLongBits(((double[]) a)[i]);
		return ((long[]) a)[i];
	}

	private static void setElement(Object a, int i, long v) {
		if (a instanceof byte[]) ((byte[]) a)[i] = (byte) v;
		else if (a instanceof char[]) ((char[]) a)[i] = (char) v;
		else if (a instanceof short[]) ((short[]) a)[i] = (short) v;
		else if (a instanceof int[]) ((int[]) a)[i] = (int) v;
		else if (a instanceof float[]) ((float[]) a)[i] = Float.intBitsToFloat((int) v);
		else if (a instanceof double[]) ((double[]) a)[i] = Double.longBitsToDouble(v);
		else ((long[]) a)[i] = v;
	}

	/** Length in chars of the NUL-terminated UTF-16 string at this address. */
	public static int wcslen(long address) {
		int n = 0;
		while (get(address + 2L * n, 2) != 0) n++;
		return n;
	}
}
