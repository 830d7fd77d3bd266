/*
 * Holds the localized user-facing strings for downloads, download-path errors, configuration and
 * cookie errors, and sign-on and proxy sign-on progress. The static initializer hands the class to
 * NLS.initializeMessages, which assigns each public static String field the bundle entry whose key
 * equals the field's name, so a renamed field must be renamed in the bundle too.
 */
package org.eclipse.swt.browser;

import org.eclipse.osgi.util.NLS;

public class DOMBrowserNLS extends NLS {
	/**
	 * Base name of the properties bundle, resolved as a path under this package.
	 */
	private static final String BUNDLE_NAME = "org.eclipse.swt.browser.browser";//$NON-NLS-1$

    public static String FileDownload_Title;

    public static String FileDownload_URL;

    public static String FileDownload_TO;

    public static String FileDownload_CANCEL;

    public static String FileDownload_Completed;

    public static String FileDownload_Failed;

    public static String Error_No_Download_Path;

    public static String Error_DownloadPath_Not_Exist;

    public static String Error_DownloadPath_No_Write_Access;

    public static String FileDownload_SameDownloadInProcess;

    public static String Error_Invalid_Config_URL;

    public static String Error_Cookie_Expired;

    public static String Error_Fail_To_SSO;

    public static String Error_Fail_To_SSO_PROXY;
    
    public static String Logining_To;
    
    public static String Login_Exceptions;
    
    public static String Login_TimeOut;
    
    public static String Login_User_Cancel;
    
    public static String Login_Finish;
    
    public static String Logining_To_Proxy;
    
    public static String Login_Proxy_Exceptions;
    
    public static String Login_Proxy_TimeOut;
    
    public static String Login_Proxy_User_Cancel;
    
    public static String Login_Proxy_Finish;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, DOMBrowserNLS.class);
	}

}
