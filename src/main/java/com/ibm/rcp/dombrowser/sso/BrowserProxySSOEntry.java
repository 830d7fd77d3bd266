/*
 * Performs single sign-on through a proxy account for an embedded browser, keeping separate state
 * for IE mode and IE-OOP mode. Java2Applet being enabled selects IE-OOP mode. doSSO checks that
 * mode's flag and attempt count before calling BrowserSSOUtil.ssoForProxyInThread. doSSO never
 * changes the flags or counts itself. Callers set them through the setters and the public count
 * fields.
 */
package com.ibm.rcp.dombrowser.sso;

import java.util.logging.Level;

import org.eclipse.swt.browser.DOMBrowser;

public class BrowserProxySSOEntry extends BrowserSSOEntry {
    private static final String CLASS_NAME = BrowserProxySSOEntry.class.getName();
    /**
     * Set by BrowserSSOManager.updateProxySSOState; doSSO does not read it.
     */
    private boolean isSecured = false;
    private boolean isSSOedIEService = false;
    private boolean isSSOedIEOOPService = false;
    //the attempted count for IE mode
    public int IEServiceSSOAttemptedCount = 0;
    //the attempted count for IE-OOP mode
    public int IEOOPServiceSSOAttemptedCount = 0;

    public boolean isSecured() {
        return isSecured;
    }

    public void setSecured(boolean isSecured) {
        this.isSecured = isSecured;
    }

    public boolean isSSOedIEService() {
        return isSSOedIEService;
    }

    public void setSSOedIEService(boolean isSSOedIEService) {
        this.isSSOedIEService = isSSOedIEService;
    }
    
    public boolean isSSOedIEOOPService() {
        return isSSOedIEOOPService;
    }

    public void setSSOedIEOOPService(boolean isSSOedIEOOPService) {
        this.isSSOedIEOOPService = isSSOedIEOOPService;
    }
    
    @Override
    public boolean doSSO(DOMBrowser browser, String reqURL){
        _logger.entering(CLASS_NAME, "doSSO");
        /* is enabled java2Applet(IE-OOP) or not */
        if(browser.enabledJava2Applet()){
            if(isSSOedIEOOPService()){
                _logger.exiting(CLASS_NAME, "doSSO", "true");
                return true;
            }else{
                /* Suppress the second SSO step if hasn't done first SSO for IE-OOP mode */
                if(this.IEOOPServiceSSOAttemptedCount > 0) {
                    _logger.exiting(CLASS_NAME, "doSSO", "false");
                    return false;
                }
            }
        } else {
            if(isSSOedIEService()){
                _logger.exiting(CLASS_NAME, "doSSO", "true");
                return true;
            }else{
                /* Suppress the second SSO step if hasn't done first SSO for IE mode */
                if(this.IEServiceSSOAttemptedCount > 0) {
                    _logger.exiting(CLASS_NAME, "doSSO", "false");
                    return false;
                }
            }
        }
        long startTime = System.currentTimeMillis();

        // The result is returned as is; a true result does not set the mode's SSOed flag here.
        boolean result = BrowserSSOUtil.ssoForProxyInThread(reqURL, browser);
        
        if(_logger.isLoggable(Level.FINEST))
            _logger.logp(Level.FINEST, CLASS_NAME,"doSSO", "costs(ms): "
                    + (System.currentTimeMillis() - startTime));
        _logger.exiting(CLASS_NAME, "doSSO", String.valueOf(result));
        return result;
    }
}
