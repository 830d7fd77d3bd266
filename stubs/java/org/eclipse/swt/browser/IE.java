package org.eclipse.swt.browser;

import org.eclipse.swt.ole.win32.OleAutomation;

/**
 * Stand-in for SWT's win32 IE engine: here only the automation object of the web control's site.
 */
class IE {
	OleAutomation auto;
}
