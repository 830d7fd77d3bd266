/*
 * Drags sent through SiteCalls first reach the control's own drop target. After a COMObject is
 * registered as the program's target and a page is loaded, the same drag calls the object's
 * DragEnter, DragOver and Drop. Its Drop hands the drop on to getOldDropTarget, the control's
 * target. Disposing the browser releases that kept target, which Com.live then reports as gone.
 */
package org.eclipse.swt.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.junit.Test;

import fakehost.Com;
import fakehost.SiteCalls;

/**
 * A program's drop target takes the drags over the page, and can hand them on to the
 * control's own target, which the site keeps until it is disposed.
 */
public class DropTargetTest extends BrowserTestSupport {
	@Test
	public void programsTargetTakesTheDragAndHandsTheDropOn() throws Exception {
		load("<p>drop here</p>");
		SiteCalls user = control().calls;
		assertEquals(1, user.dragAndDrop("first", 5, 5));
		assertEquals(List.of("first"), user.dropped);

		List<String> calls = new ArrayList<String>();
		COMObject target = new COMObject(new int[] {2, 0, 0, 5, 4, 0, 5}) {
			public long method3(long[] args) {
				// The recorded "10,20" shows the coordinates at indexes 2 and 3 here, and at
				// indexes 1 and 2 in DragOver.
				calls.add("DragEnter " + args[2] + "," + args[3]);
				return COM.S_OK;
			}

			public long method4(long[] args) {
				calls.add("DragOver " + args[1] + "," + args[2]);
				return COM.S_OK;
			}

			public long method6(long[] args) {
				calls.add("Drop");
				int[] effect = new int[1];
				int hr = browser.getOldDropTarget().Drop(args[0], (int) args[1], (int) args[2], (int) args[3], effect);
				// Copies the effect reported by the old target into the caller's out-parameter, 4
				// bytes for the int.
				COM.MoveMemory(args[4], effect, 4);
				return hr;
			}
		};
		browser.setDropTargetAddress((int) target.getAddress());
		// The target was registered before this load, and the drag that follows goes through it.
		load("<p>drop here</p>");
		assertEquals(1, user.dragAndDrop("second", 10, 20));
		assertEquals(List.of("DragEnter 10,20", "DragOver 10,20", "Drop"), calls);
		assertEquals(List.of("first", "second"), user.dropped);

		long old = browser.getOldDropTarget().getAddress();
		assertSame(user, Com.target(old));
		browser.dispose();
		assertFalse(Com.live(old));
		target.dispose();
	}

	@Test
	public void aSecondRegistrationKeepsOneReference() throws Exception {
		COMObject target = new COMObject(new int[] {2, 0, 0, 5, 4, 0, 5});
		browser.setDropTargetAddress((int) target.getAddress());
		load("<p>first page</p>");
		// The two loads register the same target twice, and one dispose still leaves the old
		// target dead, so no extra reference remains.
		load("<p>second page</p>");
		long old = browser.getOldDropTarget().getAddress();
		browser.dispose();
		assertFalse(Com.live(old));
		target.dispose();
	}
}
