package org.eclipse.swt.internal.win32;

/**
 * Stand-in for the win32 FILETIME structure.
 */
public class FILETIME {
	public int dwLowDateTime;
	public int dwHighDateTime;
	public static final int sizeof = 8;
}
