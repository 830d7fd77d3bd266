/*
 * Callback that reports, by returning true, whether it handled an IEMSG.
 */
package org.eclipse.swt.browser;

public interface TranslateAcceleratorListener {
	public boolean translateAccelerator (IEMSG msg);
}
