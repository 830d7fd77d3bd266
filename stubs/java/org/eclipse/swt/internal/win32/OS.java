package org.eclipse.swt.internal.win32;

import fakehost.Memory;

/**
 * Stand-in for SWT's win32 OS class: the Windows calls the project makes, on the stand-in's
 * memory. Constants take their public Windows SDK values.
 */
public class OS {
	public static final int GMEM_FIXED = 0x0000;
	public static final int GMEM_ZEROINIT = 0x0040;
	public static final int GPTR = 0x0040;

	public static final long GlobalAlloc(int uFlags, int dwBytes) {
		return Memory.alloc(dwBytes);
	}

	public static final long GlobalFree(long hMem) {
		return Memory.free(hMem) ? 0 : hMem;
	}

	public static final long GlobalLock(long hMem) {
		return Memory.size(hMem) < 0 ? 0 : hMem;
	}

	public static final int GlobalSize(long hMem) {
		return Math.max(0, Memory.size(hMem));
	}

	public static final boolean GlobalUnlock(long hMem) {
		return false;
	}

	public static final void CoTaskMemFree(long pv) {
		if (pv != 0) Memory.free(pv);
	}

	public static final int wcslen(long string) {
		return Memory.wcslen(string);
	}

	public static final void MoveMemory(char[] Destination, long Source, int Length) {
		Memory.toArray(Destination, Source, Length);
	}

	public static final void MoveMemory(int[] Destination, long Source, int Length) {
		Memory.toArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long[] Destination, long Source, int Length) {
		Memory.toArray(Destination, Source, Length);
	}

	public static final void MoveMemory(short[] Destination, long Source, int Length) {
		Memory.toArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long Destination, char[] Source, int Length) {
		Memory.fromArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long Destination, int[] Source, int Length) {
		Memory.fromArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long Destination, long[] Source, int Length) {
		Memory.fromArray(Destination, Source, Length);
	}

	public static final void MoveMemory(long Destination, short[] Source, int Length) {
		Memory.fromArray(Destination, Source, Length);
	}
}
