/*
 * Holds one constant: S_OK, the COM success code zero.
 */
package org.eclipse.swt.browser;

/**
 * COM result codes compared against in this package. The values must equal the Win32
 * definitions.
 */
public class IEReturnVal {
	public static final int S_OK = 0;
}
