/*
 * Wraps a filters collection interface with three calls on slots 7 to 9: a count, an enumerator,
 * and indexed access. Each returns COMex.VtblCall's status code.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFiltersCollection extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 9;

	public static final GUID IIDIHTMLFiltersCollection = COMex.IIDFromString ("{3050F3EE-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFiltersCollection(long address) {
	super(address);
}

public int getLength(int[] p) {
	return COMex.VtblCall(7, getAddress(), p);
}

public int get_newEnum(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}

/**
 * Both arguments are raw native addresses: one for the index value passed in and one for the
 * memory the callee writes the result into.
 */
public int item(long pvarIndex, long propretVal) {
	return COMex.VtblCall(9, getAddress(), pvarIndex, propretVal);
}

}
