package org.eclipse.swt.browser;

import org.eclipse.swt.widgets.Composite;

/**
 * DOM browser set up for the IE web control.
 */
public class WebDOMBrowser extends DOMBrowser
{

	/** The web browser that displays the web pages. */	
	public static final String WebDOMBrowserKey = "org.eclipse.swt.browser.WebDOMBrowser"; //$NON-NLS-1$

	/**
	 * "IEOOP" matches case-insensitively and "MSIE" only exactly; any other type gets no IE setup.
	 */
	public WebDOMBrowser(String browserType, Composite parent, int style)
	{
		// out-of-process IE gets additional style bits
		super(parent, style | (browserType.equalsIgnoreCase("IEOOP") ? 50528256 : 0));
		if ("MSIE".equals(browserType))
		{
			initIE();
		}
		else
		{
			if (browserType.equalsIgnoreCase("IEOOP"))
			{
				initIE();
			}
		}
	}

	private void initIE()
	{
		// Stored under WebDOMBrowserKey so the browser can be looked up from the widget's data.
		super.setData(WebDOMBrowserKey, this);
	
		// Disable script errors for MSIE
		super.getSecuritySettings().setShowScriptErrors(false);
		super.setIEInternetOptions();
	}

}
