/*
 * Wraps a native history object at vtable slots 7 to 10, after the inherited dispatch slots; the
 * entry count fills a short array, and back, forward and go each take the address of a distance
 * VARIANT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IOmHistory extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIOmHistory = COMex
	.IIDFromString("{FECEAAA2-8405-11CF-8BA1-00AA00476DA6}"); //$NON-NLS-1$

	public IOmHistory(long /* int */address){
		super(address);
	}

	public int getLength(short[] length) {
		return COMex.VtblCall(7, getAddress(), length);
	}

	public int back(long /*int*/ pvargdistance) {
		return COMex.VtblCall(8, getAddress(), pvargdistance);
	}

	public int forward(long /*int*/ pvargdistance) {
		return COMex.VtblCall(9, getAddress(), pvargdistance);
	}

	public int go(long /*int*/ pvargdistance) {
		return COMex.VtblCall(10, getAddress(), pvargdistance);
	}
}
