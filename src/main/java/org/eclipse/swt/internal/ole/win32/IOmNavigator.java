/*
 * Wraps a native navigator object and exposes its read-only properties at vtable slots 7 through
 * 26, one slot per method in declaration order after the inherited dispatch slots. Each getter
 * passes getAddress() and a one-element array to COMex.VtblCall, which fills element 0, and
 * returns the native status. Arrays of long receive pointer-width values, while arrays of int
 * receive 32-bit values.
 */
package org.eclipse.swt.internal.ole.win32;

public class IOmNavigator extends IDispatch {

	static final int LAST_METHOD_ID = 26;

	public static final GUID IIDIOmNavigator = COMex
	.IIDFromString("{FECEAAA5-8405-11CF-8BA1-00AA00476DA6}"); //$NON-NLS-1$

	public IOmNavigator(long /* int */address){
		super(address);
	}
	
	public int getAppCodeName(long   /*int*/ [] p) {
	    return COMex.VtblCall(7, getAddress(), p);
	}
	public int getAppName(long   /*int*/ [] p) {
	    return COMex.VtblCall(8, getAddress(), p);
	}
	public int getAppVersion(long   /*int*/ [] p) {
	    return COMex.VtblCall(9, getAddress(), p);
	}
	public int getUserAgent(long   /*int*/ [] p) {
	    return COMex.VtblCall(10, getAddress(), p);
	}
	/**
	 * The javaEnabled, taintEnabled, cookie, connection-speed and online results come back as
	 * 32-bit ints rather than pointers.
	 */
	public int javaEnabled(int[] p) {
	    return COMex.VtblCall(11, getAddress(), p);
	}
	public int taintEnabled(int[] p) {
	    return COMex.VtblCall(12, getAddress(), p);
	}
	public int getMimeTypes(long   /*int*/ [] p) {
	    return COMex.VtblCall(13, getAddress(), p);
	}
	public int getPlugins(long   /*int*/ [] p) {
	    return COMex.VtblCall(14, getAddress(), p);
	}
	public int getCookieEnabled(int[] p) {
	    return COMex.VtblCall(15, getAddress(), p);
	}
	public int getOpsProfile(long   /*int*/ [] p) {
	    return COMex.VtblCall(16, getAddress(), p);
	}
	/**
	 * Its long array parameter makes this an overload, not an override of Object.toString.
	 */
	public int toString(long   /*int*/ [] p) {
	    return COMex.VtblCall(17, getAddress(), p);
	}
	public int getCpuClass(long   /*int*/ [] p) {
	    return COMex.VtblCall(18, getAddress(), p);
	}
	public int getSystemLanguage(long   /*int*/ [] p) {
	    return COMex.VtblCall(19, getAddress(), p);
	}
	public int getBrowserLanguage(long   /*int*/ [] p) {
	    return COMex.VtblCall(20, getAddress(), p);
	}
	public int getUserLanguage(long   /*int*/ [] p) {
	    return COMex.VtblCall(21, getAddress(), p);
	}
	public int getPlatform(long   /*int*/ [] p) {
	    return COMex.VtblCall(22, getAddress(), p);
	}
	public int getAppMinorVersion(long   /*int*/ [] p) {
	    return COMex.VtblCall(23, getAddress(), p);
	}
	public int getConnectionSpeed(int[] p) {
	    return COMex.VtblCall(24, getAddress(), p);
	}
	public int getOnLine(int[] p) {
	    return COMex.VtblCall(25, getAddress(), p);
	}
	public int getUserProfile(long   /*int*/ [] p) {
	    return COMex.VtblCall(26, getAddress(), p);
	}
}
