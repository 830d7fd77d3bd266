package org.eclipse.swt.ole.win32;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for SWT's OleFrame: the Composite that holds OLE client sites, laid out to fill it.
 */
public final class OleFrame extends Composite {
	public OleFrame(Composite parent, int style) {
		super(parent, style);
		setLayout(new org.eclipse.swt.layout.FillLayout());
	}
}
