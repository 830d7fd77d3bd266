package org.eclipse.swt.browser;

import org.eclipse.swt.internal.win32.OS;

/**
 * The purpose of this class is to provide access for the SWT default
 * package (org.eclipse.swt.browse) to the "org.eclipse.swt.internal.win32.OS"
 * class.
 * Most of the methods in the "org.eclipse.swt.internal.win32.OS" class
 * have default access which prevents them from being called directly.
 */
public class IEOS {
	/**
	 * Win32 virtual-key codes and keyboard message numbers. The values must equal the Win32
	 * definitions.
	 */
	public static final int VK_CONTROL = 17;	
	public static final int WM_KEYDOWN = 256;	
	public static final int VK_TAB = 9;	
	public static final int VK_SHIFT = 16;	
	public static final int WM_KEYUP = 257;	
	public static final int VK_DOWN = 40;	
	public static final int VK_LEFT = 37;	
	public static final int VK_RIGHT = 39;
	public static final int VK_UP = 38;
	public static final int VK_DELETE = 46;
	public static final int VK_BACK = 8;
	public static final int VK_HOME = 36;
	public static final int VK_END = 35;
	public static final int VK_PRIOR = 33;
	public static final int VK_NEXT = 34;
	public static final int VK_SPACE = 32;
	public static final int VK_RETURN = 13;

	/**
	 * Calls the public "GetKeyState()" method in the "org.eclipse.swt.internal.win32.OS" class.
	 * 
	 * @param nVirtKey
	 * 			Specifies a virtual key.
	 * 
	 * @return Corresponds to the public "GetKeyState()" method in the "org.eclipse.swt.internal.win32.OS" class.
	 */
	public static final short GetKeyState(int nVirtKey) {
		// The high bit of the result is set while the key is down, so a negative value means
		// pressed.
		return OS.GetKeyState(nVirtKey);
	}	
}
