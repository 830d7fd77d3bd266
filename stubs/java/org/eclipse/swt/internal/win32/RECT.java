package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's win32 RECT structure.
 */
public class RECT {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public static final int sizeof = 16;
}
