/*
 * Copies all seven fields of an internal MSG when constructed. Since every field is primitive,
 * later changes to either object never reach the other.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.win32.MSG;

/**
 * Public copy of a keyboard message, handed to a TranslateAcceleratorListener so that it does not
 * need SWT's internal MSG. Changing a field has no effect on the message being translated.
 */
public class IEMSG {
	public long hwnd;
	public int message;
	public long wParam;
	public long lParam;
	public int time;
	public int x, y;

	public IEMSG(MSG msg) {
		this.hwnd = msg.hwnd;
		this.message = msg.message;
		this.wParam = msg.wParam;
		this.lParam = msg.lParam;
		this.time = msg.time;
		this.x = msg.x;
		this.y = msg.y;
	}
}
