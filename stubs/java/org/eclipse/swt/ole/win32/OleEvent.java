package org.eclipse.swt.ole.win32;

import org.eclipse.swt.widgets.Widget;

/**
 * Stand-in for SWT's OleEvent: one event of an OLE control, with its arguments in order.
 */
public final class OleEvent {
	public int type;
	public Widget widget;
	public int detail;
	public boolean doit = true;
	public Variant[] arguments;
}
