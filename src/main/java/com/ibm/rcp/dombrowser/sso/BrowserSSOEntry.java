/*
 * Holds the accounts that apply to a server and performs SSO for a requested URL by passing them,
 * with the browser, to BrowserSSOUtil.ssoForUrl and logging the elapsed time.
 */
package com.ibm.rcp.dombrowser.sso;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.browser.DOMBrowser;

/**
 * Contains Information for a account which will be used to perform SSO
 */
public class BrowserSSOEntry {

    private final static String CLASS_NAME = BrowserSSOEntry.class.getName();
    private final static String PKG = BrowserSSOEntry.class.getPackage().getName();
    protected static Logger _logger = Logger.getLogger(PKG);

    /**
     * Leaves accountsList null. The proxy subclass uses this constructor, and its doSSO never
     * reads the list.
     */
    protected BrowserSSOEntry() {
    }

    /**
     * The accounts list which are related to the server.
     */
    List accountsList = null;
    String server;

    BrowserSSOEntry(List accountsList) {
        super();
        this.accountsList = accountsList;
    }

    /**
     * Do SSO.
     */
    public boolean doSSO(DOMBrowser browser, String reqURL) {
        _logger.entering(CLASS_NAME, "doSSO");
        int i = 0;
        
        long startTime = System.currentTimeMillis();
        // The accounts list is passed unchanged.
        boolean result = BrowserSSOUtil.ssoForUrl(browser, accountsList, reqURL);
        if (_logger.isLoggable(Level.FINEST))
        _logger.logp(Level.FINEST, CLASS_NAME, "doSSO", "costs(ms): " + (System.currentTimeMillis() - startTime));
        _logger.exiting(CLASS_NAME, "doSSO", String.valueOf(result));
        return result;
    }
}
