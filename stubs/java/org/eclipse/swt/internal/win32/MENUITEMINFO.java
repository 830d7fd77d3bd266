package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's win32 MENUITEMINFO structure (the members the project sets and reads).
 */
public class MENUITEMINFO {
	public int cbSize;
	public int fMask;
	public int fState;
	public static final int sizeof = 80;
}
