package org.eclipse.swt.ole.win32;

/**
 * Stand-in for SWT's win32 OLE constants.
 */
public final class OLE {
	public static final int S_OK = 0;
	public static final int ERROR_INVALID_ARGUMENT = 1011;
	public static final int ERROR_CANNOT_CREATE_OBJECT = 1000;
	public static final int ERROR_INTERFACE_NOT_FOUND = 1005;
	public static final int OLEIVERB_INPLACEACTIVATE = -5;
	public static final short VT_EMPTY = 0, VT_BSTR = 8, VT_DISPATCH = 9, VT_VARIANT = 12;

	/**
	 * The message here carries only the code, while SWT's OLE.error gives each error its own
	 * wording.
	 */
	public static void error(int code) {
		throw new org.eclipse.swt.SWTException(code, "OLE error " + code);
	}
}
