package org.eclipse.swt.browser;

import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.widgets.Menu;

/**
 * Decides for each keyboard message offered by the browser control whether the host takes it
 * (S_OK) or leaves it to the browser (S_FALSE).
 */
public class TranslateAcceleratorHelper
{
	WebControlSite site;

	OleFrame frame;

	boolean enabledJava2Applet;
	
	public TranslateAcceleratorHelper(WebControlSite webControlSite,
			OleFrame webControlOleFrame, boolean bEnabledJava2Applet)
	{
		this.site = webControlSite;
		this.frame = webControlOleFrame;
		this.enabledJava2Applet = bEnabledJava2Applet;
	}

	int TranslateAccelerator2(long lpmsg, long pguidCmdGroup, int nCmdID)
	{
		int returnCode = OS.S_FALSE;

		/*
		 * If there's a menu with accelerators, let it process the accelerator
		 * first since accelerators should take precedence over keys with
		 * matching combinations in the app.
		 */
		Menu menu = this.site.getShell().getMenuBar();
		if (menu != null && !menu.isDisposed() && menu.isEnabled())
		{
			long hwndMenu = menu.getShell().handle;
			long haccel = OS.SendMessage(hwndMenu, OS.SWT_GETACCEL, 0, 0);
			if (haccel != 0)
			{
				MSG lpMsg = new MSG();
				// The native MSG is copied into a Java struct before TranslateAccelerator can read
				// it.
				OS.MoveMemory(lpMsg, lpmsg, MSG.sizeof);
				if (OS.TranslateAccelerator(hwndMenu, haccel, lpMsg) != 0)
				{
					/*
					 * The keystroke was an accelerator, report it as handled
					 * so the browser does nothing with it.
					 */
					return OS.S_OK;
				}
			}
		}

		// Copied again because the earlier copy exists only when the menu had an accelerator
		// table.
		MSG lpMsg = new MSG();
		OS.MoveMemory(lpMsg, lpmsg, MSG.sizeof);
		if (lpMsg.message == OS.WM_KEYDOWN)
		{

			switch ((int) lpMsg.wParam)
			{
			// Navigation and editing keys keep S_FALSE at this stage so the browser handles them.
			case OS.VK_TAB:
			case OS.VK_PRIOR:
			case OS.VK_NEXT:
			case OS.VK_END:
			case OS.VK_HOME:
			case OS.VK_LEFT:
			case OS.VK_UP:
			case OS.VK_RIGHT:
			case OS.VK_DOWN:
			case OS.VK_DELETE:
			case OS.VK_RETURN:
				break;
			case OS.VK_N:
			{
				/*
				 * Do not allow Ctrl+N to proceed to the app.
				 */
				if (OS.GetKeyState(OS.VK_CONTROL) < 0
						&& OS.GetKeyState(OS.VK_MENU) >= 0
						&& OS.GetKeyState(OS.VK_SHIFT) >= 0)
				{
					this.frame.setData("org.eclipse.swt.OleFrame.ConsumeKey",
							"false"); //$NON-NLS-1$
					returnCode = OS.S_OK;
				}
				break;
			}
			case OS.VK_F5:
			{
				// The automation object is disposed before the result is inspected; the Variant is
				// disposed separately below.
				OleAutomation auto = new OleAutomation(this.site);
				int[] rgdispid = auto.getIDsOfNames(new String[] { "LocationURL" }); //$NON-NLS-1$
				Variant result = auto.getProperty(rgdispid[0]);
				auto.dispose();
				if (result != null)
				{
					if (result.getType() == OLE.VT_BSTR
							&& result.getString().equals("about:blank")) //$NON-NLS-1$
					{
						/*
						 * Do not allow F5 refresh on the blank start page.
						 */
						returnCode = OS.S_OK;
					}
					result.dispose();
				}
				break;
			}
			default:
			{
				// With Java 2 applets disabled, other key-downs are translated into character
				// messages and flagged as consumed on the frame.
				if (!this.enabledJava2Applet)
				{
					OS
							.TranslateMessage(lpMsg);
					this.frame
							.setData(
									"org.eclipse.swt.OleFrame.ConsumeKey", "true"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				break;
			}
			}
		}
		// This pass runs for key-down and key-up alike and can only raise the result to S_OK,
		// never lower it.
		switch (lpMsg.message)
		{
		case OS.WM_KEYDOWN:
		case OS.WM_KEYUP:
		{
			boolean consumed = false;
			switch ((int) lpMsg.wParam)
			{
			case OS.VK_SHIFT:
			case OS.VK_CONTROL:
			case OS.VK_MENU:
			case OS.VK_CAPITAL:
			case OS.VK_NUMLOCK:
			case OS.VK_SCROLL:
				break;
			default: // translate to see if the key is meaningful
			{
				// Mode 2 maps the key to its character; the top bit set marks a dead key, which is
				// consumed.
				int mapKey = OS.MapVirtualKey((int) lpMsg.wParam, 2);
				if (mapKey != 0)
				{
					consumed = (mapKey & 0x80000000) != 0;
					if (!consumed)
					{
						/*
						 * Key is not a dead accent key alone but might be as a
						 * result of a dead accent key combo. eg- accent
						 * followed by 'a' gives back-quoted a. Scan known
						 * accents and check if any followed by this key gives
						 * the accent alone (in which case this is a dead
						 * accent combo).
						 */
						int i = 0;
						while (i < WebControlSite.ACCENTS.length)
						{
							// returns -1 if no key maps to the accent
							short mappedKey = OS.VkKeyScan(WebControlSite.ACCENTS[i]);
							if (mappedKey != -1)
							{
								if ((mappedKey & 0xff) == lpMsg.wParam)
								{
									/*
									 * Got accent followed by the key in
									 * question, but need to ensure same
									 * modifiers are used to get combo. eg- need
									 * to be sure "^" (SHIFT + 6) is actually
									 * being typed since Ctrl+Shift+6 maps to
									 * the key but is not "^".
									 */
									int state = mappedKey >> 8;
									if ((OS.GetKeyState(OS.VK_SHIFT) < 0) == ((state & 0x1) != 0)
											&& (OS
													.GetKeyState(OS.VK_CONTROL) < 0) == ((state & 0x2) != 0)
											&& (OS.GetKeyState(OS.VK_MENU) < 0) == ((state & 0x4) != 0))
									{
										// The key is consumed only when the accent needs at least
										// one modifier; an unmodified match leaves it to the
										// browser.
										consumed = (state & 0x7) != 0;
										// Leaves the accent scan only, not the switch.
										break;
									}
								}
							}
							i++;
						}
					}
				}
				break;
			}
			}
			if (consumed)
			{
				returnCode = OS.S_OK;
			}
			break;
		}
		}
		return returnCode;
	}
}
