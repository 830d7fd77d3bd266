package org.eclipse.swt.internal.ole.win32;

import fakehost.Com;

/**
 * Stand-in for SWT's win32 COMObject: a Java object with a vtable of argCounts.length slots. The
 * stand-in COM runtime gives it an address, and a call on slot N runs methodN. A subclass may
 * override either form: methodN(long[]) or methodN(int[]) (the default long form hands on to it).
 */
public class COMObject {
	private long ppVtable;

	public COMObject(int[] argCounts) {
		// argCounts is ignored, so any slot count is taken, whereas SWT's COMObject builds a
		// native callback for each slot from these counts.
		ppVtable = Com.register(this);
	}

	public long getAddress() {
		return ppVtable;
	}

	public void dispose() {
		Com.unregister(ppVtable);
		ppVtable = 0;
	}

	/** Runs the method of slot n; called by the stand-in COM runtime. */
	public long invoke(int n, long[] args) {
		switch (n) {
			case 0: return method0(args);
			case 1: return method1(args);
			case 2: return method2(args);
			case 3: return method3(args);
			case 4: return method4(args);
			case 5: return method5(args);
			case 6: return method6(args);
			case 7: return method7(args);
			case 8: return method8(args);
			case 9: return method9(args);
			case 10: return method10(args);
			case 11: return method11(args);
			case 12: return method12(args);
			case 13: return method13(args);
			case 14: return method14(args);
			case 15: return method15(args);
			case 16: return method16(args);
			case 17: return method17(args);
			case 18: return method18(args);
			case 19: return method19(args);
			case 20: return method20(args);
			case 21: return method21(args);
			case 22: return method22(args);
			case 23: return method23(args);
			case 24: return method24(args);
			case 25: return method25(args);
			case 26: return method26(args);
			case 27: return method27(args);
			case 28: return method28(args);
			case 29: return method29(args);
			case 30: return method30(args);
			case 31: return method31(args);
			// Slots above 31 answer E_NOTIMPL here, while SWT's COMObject dispatches more slots
			// than this.
			default: return COM.E_NOTIMPL;
		}
	}

	private static int[] ints(long[] args) {
		int[] a = new int[args.length];
		for (int i = 0; i < args.length; i++) a[i] = (int) args[i];
		return a;
	}

	public long method0(long[] args) {
		return method0(ints(args));
	}

	public int method0(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method1(long[] args) {
		return method1(ints(args));
	}

	public int method1(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method2(long[] args) {
		return method2(ints(args));
	}

	public int method2(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method3(long[] args) {
		return method3(ints(args));
	}

	public int method3(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method4(long[] args) {
		return method4(ints(args));
	}

	public int method4(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method5(long[] args) {
		return method5(ints(args));
	}

	public int method5(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method6(long[] args) {
		return method6(ints(args));
	}

	public int method6(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method7(long[] args) {
		return method7(ints(args));
	}

	public int method7(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method8(long[] args) {
		return method8(ints(args));
	}

	public int method8(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method9(long[] args) {
		return method9(ints(args));
	}

	public int method9(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method10(long[] args) {
		return method10(ints(args));
	}

	public int method10(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method11(long[] args) {
		return method11(ints(args));
	}

	public int method11(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method12(long[] args) {
		return method12(ints(args));
	}

	public int method12(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method13(long[] args) {
		return method13(ints(args));
	}

	public int method13(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method14(long[] args) {
		return method14(ints(args));
	}

	public int method14(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method15(long[] args) {
		return method15(ints(args));
	}

	public int method15(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method16(long[] args) {
		return method16(ints(args));
	}

	public int method16(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method17(long[] args) {
		return method17(ints(args));
	}

	public int method17(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method18(long[] args) {
		return method18(ints(args));
	}

	public int method18(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method19(long[] args) {
		return method19(ints(args));
	}

	public int method19(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method20(long[] args) {
		return method20(ints(args));
	}

	public int method20(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method21(long[] args) {
		return method21(ints(args));
	}

	public int method21(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method22(long[] args) {
		return method22(ints(args));
	}

	public int method22(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method23(long[] args) {
		return method23(ints(args));
	}

	public int method23(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method24(long[] args) {
		return method24(ints(args));
	}

	public int method24(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method25(long[] args) {
		return method25(ints(args));
	}

	public int method25(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method26(long[] args) {
		return method26(ints(args));
	}

	public int method26(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method27(long[] args) {
		return method27(ints(args));
	}

	public int method27(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method28(long[] args) {
		return method28(ints(args));
	}

	public int method28(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method29(long[] args) {
		return method29(ints(args));
	}

	public int method29(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method30(long[] args) {
		return method30(ints(args));
	}

	public int method30(int[] args) {
		return COM.E_NOTIMPL;
	}

	public long method31(long[] args) {
		return method31(ints(args));
	}

	public int method31(int[] args) {
		return COM.E_NOTIMPL;
	}
}
