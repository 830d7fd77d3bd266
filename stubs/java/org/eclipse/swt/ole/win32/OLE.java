package org.eclipse.swt.ole.win32;

/**
 * Stand-in for SWT's win32 OLE constants.
 */
public final class OLE {
	public static final int S_OK = 0;
	public static final int ERROR_INVALID_ARGUMENT = 1011;
	public static final short VT_EMPTY = 0, VT_BSTR = 8, VT_DISPATCH = 9, VT_VARIANT = 12;
}
