/*
 * Calls methods of a native drop-target COM interface by vtable slot. Slots 0-2 belong to
 * IUnknown, and the drag callbacks start at slot 3.
 */
package org.eclipse.swt.internal.ole.win32;

public class IDropTarget extends IUnknown {
	/**
	 * Matches the highest vtable slot this wrapper calls, which is Drop at slot 6.
	 */
	static final int LAST_METHOD_ID = 6;

	public IDropTarget(long /*int*/ address) {
		super(address);
	}

	public int DragEnter(long /*int*/ pDataObj, int grfKeyState, int x, int y, int[] pdwEffect) {
		return COMex.VtblCall(3, getAddress(), pDataObj, grfKeyState, x, y, pdwEffect);
	}

	public int DragLeave() {
		return COM.VtblCall(5, getAddress());
	}

	public int Drop(long /*int*/ pDataObj, int grfKeyState, int x, int y, int[] pdwEffect) {
		return COMex.VtblCall(6, getAddress(), pDataObj, grfKeyState, x, y, pdwEffect);
	}
}
