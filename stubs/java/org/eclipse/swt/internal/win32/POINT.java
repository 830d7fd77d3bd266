package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's win32 POINT structure.
 */
public class POINT {
	public int x;
	public int y;
	public static final int sizeof = 8;
}
