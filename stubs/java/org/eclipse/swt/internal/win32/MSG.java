package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's win32 MSG structure (48 bytes in memory).
 */
public class MSG {
	public long hwnd;
	public int message;
	public long wParam;
	public long lParam;
	public int time;
	public int x, y;
	public static final int sizeof = 48;
}
