package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's win32 TCHAR: a char buffer (always Unicode here).
 */
public class TCHAR {
	public char[] chars;

	public TCHAR(int codePage, int length) {
		chars = new char[length];
	}

	public TCHAR(int codePage, String string, boolean terminate) {
		chars = (terminate ? string + "\0" : string).toCharArray();
	}

	public int length() {
		return chars.length;
	}

	public String toString(int start, int length) {
		return new String(chars, start, length);
	}
}
