package com.ibm.rcp.dombrowser.sso;

import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountChangeListener;
import com.ibm.rcp.accounts.AccountEvent;
import com.ibm.rcp.accounts.AccountsManager;
import com.ibm.rcp.accounts.AccountsManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.browser.DOMBrowser;

/**
 * SSO Manager
 */
public class BrowserSSOManager {

    private static final String CLASS_NAME = BrowserSSOManager.class.getName();
    private static final String PKG = BrowserSSOManager.class.getPackage().getName();
    private static Logger _logger = Logger.getLogger(PKG);

    private BrowserProxySSOEntry proxySSOEntry = null;

    private static final String    PROXY_ACCOUNT = "PROXY.ACCOUNT";
    private static String          serverID      = null;
    
    //cached SSO information that includes cookie names, domain-path info, the login url set and account UIDs for IE mode and IE-OOP mode.
    private class SSOInfoCache {
        ///IE mode
        private Map cookieNamesMapIEMode = new HashMap();
        private Map domain2pathsMapIEMode = new HashMap();
        private Set loginURLSetIEMode = new HashSet();
        private Set accUIDSetIEMode = new HashSet();
        ///IE-OOP mode
        private Map cookieNamesMapIEOOP = new HashMap();
        private Map domain2pathsMapIEOOP = new HashMap();
        private Set loginURLSetIEOOP = new HashSet();
        private Set accUIDSetIEOOP = new HashSet();
        
        /**
         * Every getter picks its half by enabledJava2Applet(), so a browser must report the same
         * mode when saving and when looking up, or entries land in the other half.
         */
        public Map getCookieNamesMap(DOMBrowser browser){
            if(browser.enabledJava2Applet()) {
                return cookieNamesMapIEOOP;
            }else {
                return cookieNamesMapIEMode;
            }            
        }
        public Map getDomain2pathsMap(DOMBrowser browser){
            if(browser.enabledJava2Applet()) {
                return domain2pathsMapIEOOP;
            }else {
                return domain2pathsMapIEMode;
            }            
        }
        public Set getLoginURLSet(DOMBrowser browser){
            if(browser.enabledJava2Applet()) {
                return loginURLSetIEOOP;
            }else {
                return loginURLSetIEMode;
            }            
        }
        public Set getAccUIDSet(DOMBrowser browser){
            if(browser.enabledJava2Applet()) {
                return accUIDSetIEOOP;
            }else {
                return accUIDSetIEMode;
            }            
        }
        
        /* Clear the ssoCache about IE-OOP mode, except the login urls */
        public void clearAllForIEOOP () {
            cookieNamesMapIEOOP.clear();
            domain2pathsMapIEOOP.clear();
            accUIDSetIEOOP.clear();
        }
        
        /**
         * Leaves the IE-OOP half untouched. Login URL sets of either mode are never cleared by
         * this class.
         */
        public void clearAll () {
            //clear subfield for IE mode, except the login urls
            cookieNamesMapIEMode.clear();
            domain2pathsMapIEMode.clear();
            accUIDSetIEMode.clear();
        }
    }
    
    private SSOInfoCache ssoInfoCache = new SSOInfoCache();
    
    public void reInitializeSSOInfoCacheIEOOP(){
        ssoInfoCache.clearAllForIEOOP();
    }

    public void reInitializeSSOInfoCacheIEMode(){
        ssoInfoCache.clearAll();
    }

    private static BrowserSSOManager _this = null;

    /**
     * 
     * Constructor.
     */
    private BrowserSSOManager() {
        addProxyAccountListener();
    }

    /**
     * @return BrowserSSOManager the internal instance.
     */
    public static BrowserSSOManager getInstance() {
        // Created on first call. The constructor registers the proxy account listener, so it is
        // registered once, and never if no accounts manager existed at that moment.
        if (_this == null)
            _this = new BrowserSSOManager();
        return _this;
    }

    /**
     * Initialize SSO Manager for browser.
     * 
     * @return whether an accounts manager is available.
     */
    public boolean initBrowserSSOManager() {
        // Only checks availability; it does not register the listener that the constructor may
        // have skipped.
        if (AccountsManagerFactory.getAccountsManager() == null)
            return false;
        return true;
    }

    /**
     * Get Browser SSO entry for the specific url.
     * 
     * @param url
     *          The specific URL.
     * @return BrowserSSOEntry the corresponding SSO entry object.
     */
    public BrowserSSOEntry getBrowserSSOEntry(String url) {
        List accountsList = BrowserSSOUtil.getAccountListForUrl(url);
        // Returns null rather than an empty entry when no account matches the URL, so callers must
        // check.
        if (accountsList == null || accountsList.size() == 0)
            return null;
        return new BrowserSSOEntry(accountsList);
    }

    /**
     * Update SSO state for proxy account.
     * 
     * @param bSecured
     *          whether the address is secured or not
     * @return boolean ssoed?
     */
    public boolean updateProxySSOState(boolean bSecured) {
        // Each call replaces the entry, so SSOed flags and attempt counters restart at false and
        // zero. The result is always false.
        proxySSOEntry = new BrowserProxySSOEntry();
        proxySSOEntry.setSecured(bSecured);
        return false;
    }

    
    /**
     * Get the proxy SSO entry.
     * 
     * @return BrowserProxySSOEntry the corresponding SSO entry object.
     */
    public BrowserProxySSOEntry getProxySSOEntry() {
        return proxySSOEntry;
    }

    /**
     * Check mark for browser.
     * 
     * @param browser
     * @param account
     * @return boolean has marked
     */
    public boolean checkBrowserMark(DOMBrowser browser, Account account) {
        if (browser == null || account == null)
            return false;

        // The set is chosen outside the lock; only the contains and add on it are synchronized on
        // this manager.
        Set accUIDSet = ssoInfoCache.getAccUIDSet(browser);
        synchronized (this) {
            return accUIDSet.contains(account.getUID());
        }
    }

    /**
     * Set mark for browser.
     * 
     * @param browser
     * @param account
     * @return boolean marked?
     */
    public boolean setBrowserMark(DOMBrowser browser, Account account) {
        if (browser == null || account == null)
            return false;

        Set accUIDSet = ssoInfoCache.getAccUIDSet(browser);
        synchronized (this) {
            accUIDSet.add(account.getUID());
        }
        return true;
    }

    /**
     * Save cookie names by domain and path information.
     * 
     * @param browser
     *          The browser object.
     * @param domain
     *          The domain.
     * @param path
     *          The path.
     * @param cookieName
     *          The cookie name.
     */
    void saveCookieName(DOMBrowser browser, String domain, String path, String cookieName) {
        if (_logger.isLoggable(Level.FINEST))
            _logger.logp(Level.FINEST, CLASS_NAME, "saveCookieName", "Save cookie name " + cookieName
                            + " by domain: " + domain + " path: " + path);
        Map domain2pathsMap = ssoInfoCache.getDomain2pathsMap(browser);
        Map cookieNamesMap = ssoInfoCache.getCookieNamesMap(browser);
        
        String cookieNamesKey = null;
        // A null domain saves nothing. A null path is stored under the root key domain + "/".
        if (domain != null) {
            if (path != null) {
                // Normalizes to a leading '/': "docs" becomes "/docs", and an empty path becomes
                // "/".
                if (path.length() == 0 || path.charAt(0) != '/')
                    path = "/" + path;

                // Example: domain "example.com" and path "/docs" give the key "example.com/docs".
                cookieNamesKey = domain + path;

                // Only real subpaths are indexed under the domain. Root cookies are found through
                // the domain + "/" key alone.
                if (path.length() > 1) {
                    Set subpaths = (Set) domain2pathsMap.get(domain);
                    if (subpaths == null) {
                        subpaths = new HashSet();
                        domain2pathsMap.put(domain, subpaths);
                    }
                    subpaths.add(path);
                }
            } else
                cookieNamesKey = domain + "/";
            Set cookieNames = (Set) cookieNamesMap.get(cookieNamesKey);
            if (cookieNames == null) {
                cookieNames = new HashSet();
                cookieNamesMap.put(cookieNamesKey, cookieNames);
            }
            cookieNames.add(cookieName);
        }
    }

    /**
     * Get cookies by domain and path..
     * 
     * @param browser
     *          The browser object.
     * @param domain
     *          The domain value.
     * @param path
     *          The path value.
     * @return Set The cookie names
     */
    @SuppressWarnings("unchecked")
    Set getCookieNames(DOMBrowser browser, String domain, String path) {
        Map domain2pathsMap = ssoInfoCache.getDomain2pathsMap(browser);
        Map cookieNamesMap = ssoInfoCache.getCookieNamesMap(browser);
        
        List domains = new ArrayList();
        domains.add(domain);
        int i = 0;
        
        // collect the domain and each of its parent domains
        StringTokenizer st = new StringTokenizer(domain, ".");
        // Parents keep their leading dot: "mail.example.com" yields "mail.example.com",
        // ".example.com" and ".com".
        while(st.hasMoreTokens()) {
            i += st.nextToken().length();
            if(i < domain.length()){
                domains.add(domain.substring(i));
                i++;
            }
        }
        
        Set tmpCookieNames = new HashSet();
        // The last entry, the top-level label such as ".com", is never searched, unless it is the
        // host itself.
        for (int j = 0; j < Math.max(1, domains.size() - 1); j++) {
            String tmpDomain = (String) domains.get(j);
            // root path: only the cookie names saved for "/"
            if (path == null || path.length() == 0 || (path.length() == 1 && path.charAt(0) == '/')) {
                Set temp = (Set) cookieNamesMap.get(tmpDomain + "/");
                if (temp != null)
                    tmpCookieNames.addAll(temp);
                continue;
            }
            
            // Below root, cookies saved for the domain root apply too, plus those of every saved
            // subpath that is a prefix of path.
            Set temp = (Set) cookieNamesMap.get(tmpDomain + "/");
            if (temp != null)
                tmpCookieNames.addAll(temp);

            Set subpaths = (Set) domain2pathsMap.get(tmpDomain);
            if (subpaths == null || subpaths.size() <= 0) {
                continue;
            }
            Iterator it = subpaths.iterator();
            while (it.hasNext()) {
                String p = (String) it.next();
                // Plain string prefix, so a saved "/app" matches "/application" as well as
                // "/app/x".
                if (path.startsWith(p)) {
                    temp = (Set) cookieNamesMap.get(tmpDomain + p);
                    if (temp != null)
                        tmpCookieNames.addAll(temp);
                }
            }
        }
        return tmpCookieNames;
    }

    /**
     * Save the login URL.
     * 
     * @param browser
     *          The browser object.
     * @param loginURL
     *          The login URL.
     */
    void saveLoginURL(DOMBrowser browser, String loginURL) {
        Set urlSet = ssoInfoCache.getLoginURLSet(browser);
        // A null URL is ignored. URLs are kept per mode and survive the cache clears.
        if (loginURL != null) {
            urlSet.add(loginURL);
        }
    }

    /**
     * Get the Login URL Set.
     * 
     * @param browser
     *          The browser object.
     * @return Set The URL set.
     */
    Set getLoginURLSet(DOMBrowser browser) {
        return ssoInfoCache.getLoginURLSet(browser);
    }

    /**
     * @param startURL
     * @return the base URL.
     */
    static String getBaseUrl(String startURL) {
        String tmpStartURL = null;
        String baseURL = startURL;
        int index = startURL.indexOf("/");
        if (index != -1 && ((index = startURL.indexOf("/", index + 2)) != -1)) {
            baseURL = startURL.substring(0, index);
        }
        return baseURL;
    }

    /**
     * Gets server id.
     * 
     * @return String the id of the current server.
     */
    static String getServerID() {
        return serverID;
    }

    private void addProxyAccountListener() {
        AccountsManager accountsManager = AccountsManagerFactory.getAccountsManager();
        if (accountsManager == null)
            return;

        accountsManager.addAccountChangeListener(new AccountChangeListener() {
            /**
			 * update proxy sso state by account event.
			 * 
			 * @param accountEvent
			 *            The specified account event.
			 */
            public void accountChanged(AccountEvent accountEvent) {
                if (accountEvent == null)
                    return;
                Account account = accountEvent.getAccount();
                if (account == null)
                    return;
                // Matched by account name, case-insensitively. Any event for that account replaces
                // the proxy entry with a secured one and resets its state.
                String accountType = account.getName();
                if (accountType == null)
                    return;
                if (accountType.equalsIgnoreCase(PROXY_ACCOUNT)) {
                    updateProxySSOState(true);
                }
            }
        }, null);
    }
}
