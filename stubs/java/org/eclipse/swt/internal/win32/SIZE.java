package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's win32 SIZE structure.
 */
public class SIZE {
	public int cx;
	public int cy;
	public static final int sizeof = 8;
}
