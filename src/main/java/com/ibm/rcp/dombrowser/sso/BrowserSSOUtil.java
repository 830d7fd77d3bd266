/*
 * Performs single sign-on for an embedded DOM browser. It fetches credentials from the accounts
 * service on a worker thread while the calling UI thread keeps dispatching SWT events. ssoForUrl
 * uses the browser's cookies and stored login-page URLs to decide whether to skip SSO, run it
 * normally or force a fresh login. It then starts an SSOThread, which either sets HTTP basic auth
 * on the browser directly or collects cookie arrays into indexed tables that the caller writes
 * into the browser once the thread reports success. ssoForProxyInThread does the same for the
 * proxy account: a ProxySSOThread reads the username and password, and the caller applies them
 * with setBasicAuthEx. Both wait loops end on user cancel, on the shared timeout, or when the
 * worker leaves the AUTHENTICATING state, which each worker sets under its own monitor.
 */
package com.ibm.rcp.dombrowser.sso;

import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountsLoginContextService;
import com.ibm.rcp.accounts.AccountsManager;
import com.ibm.rcp.accounts.AccountsManagerFactory;
import com.ibm.rcp.security.auth.HttpCookie;
import com.ibm.rcp.security.auth.PBEKeyCredential;
import com.ibm.rcp.security.auth.SingleSignonToken2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.spec.PBEKeySpec;
import javax.security.auth.RefreshFailedException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.DOMBrowserNLS;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * Web Account Single Sign-On (SSO) class. This is a utility class for embedded browser SSO support
 * with the Accounts service.
 * 
 * Note: Currently, this util supports
 * <li>Force login by browser cookie detection. 1) If a cookie stored by SSO is missing in the
 * browser, force login. 2) If the current URL is a stored login page URL, force login.
 * <li>getAccountListForUrl,ssoForUrl,ssoForProxyInThread
 * 
 */
public class BrowserSSOUtil {

	public final static String CLASS_NAME = BrowserSSOUtil.class.getName();
	private final static String PKG = BrowserSSOUtil.class.getPackage().getName();
		
	private final static String PROXY_ACCOUNT = "PROXY.ACCOUNT"; //$NON-NLS-1$
	private final static String PROXY_BASIC = "PROXY.BASIC"; //$NON-NLS-1$
	private final static String PROXY_NTLM = "PROXY.NTLM"; //$NON-NLS-1$
	private final static String BLANK_URL = "about:blank"; //$NON-NLS-1$
	private final static String HTTP_PROTOCOL = "http"; //$NON-NLS-1$
	private final static String HTTPS_PROTOCOL = "https"; //$NON-NLS-1$
	private final static String SSO_THREAD = "Browser SSO Thread"; //$NON-NLS-1$
	
	/**
	 * Milliseconds that the wait loops in ssoForUrl and ssoForProxyInThread give the worker
	 * thread; 10000 is 10 seconds. The field is static, so one setting applies to every browser
	 * and every later call.
	 */
	private static int ssoTimeOutValue = 10000;
	
	//Default SSO timeout value is 10 seconds.
	//Change this value to set timeout value in milliseconds
	public static int getSsoTimeOutValue() {
		return ssoTimeOutValue;
	}

	/**
	 * No range check is made: a value of zero or less ends both wait loops before their first
	 * pass, so the worker's state is read while it is almost always still AUTHENTICATING, and the
	 * call reports failure.
	 */
	public static void setSsoTimeOutValue(int ssoTimeOutValue) {
		BrowserSSOUtil.ssoTimeOutValue = ssoTimeOutValue;
	}

	private static Logger _logger = Logger.getLogger(PKG);
		
	/**
	 * Typesafe-enum pattern: the four shared instances are compared by identity (==) in
	 * continueWaitingForAuthThread and in the callers, and toString only supplies the label for
	 * logging.
	 */
	private static final class SSOBrowserState {
		protected SSOBrowserState(String name) {
			this.state = name;
		}
		public String toString() { 
			return state;
		}
		String state;
		static final SSOBrowserState AUTHENTICATING = new SSOBrowserState("Authenticating"); //$NON-NLS-1$
		static final SSOBrowserState CANCELLED = new SSOBrowserState("Cancelled"); //$NON-NLS-1$
		static final SSOBrowserState AUTHENTICATION_SUCCESSFUL = new SSOBrowserState("Authentication Successful"); //$NON-NLS-1$
		static final SSOBrowserState AUTHENTICATION_FAILED = new SSOBrowserState("Authentication Failed"); //$NON-NLS-1$
	};
	
	/**
	 * Base for both workers: holds the state that the UI thread polls, plus the location and
	 * browser the worker acts on. The state is read and written only while holding the thread
	 * object's monitor. A subclass's run must move it out of AUTHENTICATING in a finally block, or
	 * the caller waits until the timeout.
	 */
	protected static abstract class _SSOThread extends Thread {		
		SSOBrowserState ssoBrowserState;
		String urlLocation;
		DOMBrowser dombrowser;
		
		public _SSOThread(String threadName, String urlLocation, DOMBrowser dombrowser) {
			super(threadName);		
			this.urlLocation = urlLocation;
			this.dombrowser = dombrowser;
			synchronized (this) {
				ssoBrowserState = SSOBrowserState.AUTHENTICATING;
			}			
		}
		
		/**
		 * Polled by the UI-thread wait loop on each pass: true only while AUTHENTICATING. Either
		 * final state ends the loop, and the caller then reads getSSOState to tell success from
		 * failure.
		 */
		public synchronized boolean continueWaitingForAuthThread() {								
			if (ssoBrowserState == SSOBrowserState.AUTHENTICATING) {
				return true;				
			}
			return false;			
		}
		
		public synchronized SSOBrowserState getSSOState() {
			return ssoBrowserState;
		}								
	}

	
	/**
	 * Worker for page SSO: it logs in one account, and either applies basic auth itself or leaves
	 * cookies and their accounts in the two tables for ssoForUrl to apply on the UI thread after
	 * success.
	 */
	final static class SSOThread extends _SSOThread {
			
		//cookie table shared between the cookie-based SSO accounts
		private Hashtable cookieTable = null;
		/**
		 * Parallel to cookieTable: key i in both tables refers to the same account's cookie array.
		 * Keys are autoboxed Integers 0 to tableIndex-1 with no gaps, which ssoForUrl relies on
		 * when it walks 0 to size-1 with get(i).
		 */
		private Hashtable accountTable = null;
		
		/**
		 * If this is true, force login the account.
		 */
		private boolean bIsForceLogin = false;
		
		/**
		 * Name passed to Thread; it is also stored as the thread's name, not as a location.
		 */
		private static final String _SSO_THREAD = "com.ibm.rcp.browser.SSOThread"; //$NON-NLS-1$
	
		/**
		 * The copy built by ssoForUrl; run clears it in its finally block, so the caller's own
		 * list is never emptied.
		 */
		private List accountList;
		
		//index shared by cookieTable and accountTable
		private int tableIndex = 0;
		
		SSOThread(List accountList, String urlLocation, DOMBrowser browser, boolean bIsForceLogin) {
			super(_SSO_THREAD, urlLocation, browser);
			this.accountList = accountList;
			cookieTable = new Hashtable();
			accountTable = new Hashtable();
			this.bIsForceLogin = bIsForceLogin;
		}
		
		/**
		 * Only the first account that gets through without a LoginException is authenticated; the
		 * break after the auth call stops the walk. A LoginException is reported and moves on to
		 * the next account. A null subject, or any other Throwable, ends the walk with failure.
		 */
		public void run() {			
			boolean bStatus = false;
			try {
				Iterator acctIterator = accountList.iterator();
				while (acctIterator.hasNext()) {
					Account account = (Account)acctIterator.next();
					AccountsLoginContextService context = account.getLoginContext();
					try {
						Subject acctSubject = this.getSubjectFromContext(context);
						// The subject is still null even after getSubjectFromContext tried to log
						// in: the walk stops and bStatus stays false, so the state becomes
						// AUTHENTICATION_FAILED.
						if (acctSubject == null) {		    		   
							break;
						}	
						Set pubCred = acctSubject.getPublicCredentials(com.ibm.rcp.accounts.Account.class);

						// The auth type is taken from an Account stored as a public credential in
						// the subject when there is one, else from the list entry. The auth
						// methods still receive the list entry, so its properties drive the rest
						// of the work.
						Account acct = pubCred.size() > 0 ? (Account)pubCred.toArray()[0]: account;

						String authType = acct.getAuthType();

						// Only the type "http" (any case) selects basic auth; every other value,
						// including null, takes the cookie path, since equalsIgnoreCase(null) is
						// false.
						if (HTTP_PROTOCOL.equalsIgnoreCase(authType)) {
							// HTTP Basic
							bStatus = authHTTPBasic(account, context, acctSubject);

						} else {						
							// Cookie based
							bStatus = authCookieBased(account, context, acctSubject);
						}//end else				    		   
						break;
					} catch (LoginException le) {
						_logger.logp(Level.SEVERE, CLASS_NAME, SSO_THREAD, "Browser SSO LoginException", le); //$NON-NLS-1$
						// The browser widget is updated through asyncExec so the call runs on the
						// display thread rather than on this worker.
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								dombrowser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Login_Exceptions, le.getLocalizedMessage()));
							}});				                       			
					}	
				}
			}catch (Throwable e) {
				// Also catches exceptions that the auth methods throw, such as
				// MalformedURLException from authHTTPBasic or unchecked errors from token
				// handling. bStatus is then left false.
				_logger.logp(Level.SEVERE, CLASS_NAME, "SSOThread:run", "Browser SSO exception", e); //$NON-NLS-1$ //$NON-NLS-2$
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						dombrowser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Login_Exceptions, e.getLocalizedMessage()));
					}});                           			
			} finally {
				// The result is published under the same monitor that continueWaitingForAuthThread
				// and getSSOState use, so the polling UI thread sees the final state.
				synchronized (this) {
					if (!bStatus)
						ssoBrowserState = SSOBrowserState.AUTHENTICATION_FAILED;
					else
						ssoBrowserState = SSOBrowserState.AUTHENTICATION_SUCCESSFUL;
					if (accountList.size() > 0)
						accountList.clear();
				}
			}				
		}
	
		//stores the cookies and the related account under a shared index.
		private boolean authCookieBased(Account account, AccountsLoginContextService context, Subject acctSubject) throws LoginException {
			// Returns true as soon as a current token meets an existing browser mark for this
			// account (cookies already set earlier, not forced). Otherwise it stores every
			// non-empty cookie array from the account's tokens and returns true if at least one
			// was stored.
			boolean bResult = false;
			Set privCred = acctSubject.getPrivateCredentials(SingleSignonToken2.class);
			// A forced login, or a subject without SSO tokens, triggers a fresh login. The tokens
			// are then re-read from the context's subject rather than from acctSubject.
			if (bIsForceLogin || privCred == null || privCred.isEmpty()) {
				context.login();
				privCred = context.getSubject().getPrivateCredentials(SingleSignonToken2.class);
			}
			for (Iterator iter2 = privCred.iterator(); iter2.hasNext();) {
				SingleSignonToken2 ssoToken = (SingleSignonToken2)iter2.next();
				if (!ssoToken.isCurrent()) {
					try {
						ssoToken.refresh();
					} catch (RefreshFailedException e) {
						_logger.logp(Level.SEVERE, CLASS_NAME, "authCookieBased", "RefreshFailedException from BrowserSSOUtil", e);//$NON-NLS-1$
						context.login();
						Set s2 = context.getSubject().getPrivateCredentials(SingleSignonToken2.class);
						// After a failed refresh the login is repeated and the iterator is
						// swapped: the new login's first token takes the stale one's place, and
						// later iterations walk the rest of its token set.
						iter2 = s2.iterator();
						// If the repeated login yields no tokens, next() throws
						// NoSuchElementException, which run catches as a Throwable and marks as
						// failure.
						ssoToken = (SingleSignonToken2)iter2.next();
					}
				} else {
					// A forced login skips the browser-mark check, so the cookies are collected
					// and written again even when a mark exists.
					if (bIsForceLogin)
					{
						//do nothing, just prepare for following login
					}
					else
					{
						BrowserSSOManager lBrowserSSOManager = BrowserSSOManager.getInstance();
						if (lBrowserSSOManager.checkBrowserMark(dombrowser, account))
						{
							if (_logger.isLoggable(Level.FINEST))
							{
								_logger.logp(Level.FINEST, CLASS_NAME, "authCookieBased()", "Accont logined and cookie was set at before.");
							}
							return true;
						}
					}
				}
				// Tokens whose object is null or an empty array add nothing to the tables and do
				// not set bResult.
				HttpCookie[] cookies = (HttpCookie[])ssoToken.getTokenObject(HttpCookie[].class);
				if (cookies != null && cookies.length > 0) {

					// Each token with cookies takes the next index. For example, two tokens from
					// one account fill keys 0 and 1, both mapped to that account, and leave
					// tableIndex at 2.
					cookieTable.put(tableIndex, cookies);
					accountTable.put(tableIndex, account);
					tableIndex++;

					bResult = true;
					if (_logger.isLoggable(Level.FINEST))
					{
						_logger.logp(Level.FINEST, CLASS_NAME, "authCookieBased()", "Get cookie for account "+account.getName());
						for (int i = 0; i < cookies.length; i++)
						{
							_logger.logp(Level.FINEST, CLASS_NAME, "authCookieBased()", cookies[i].getName());
						}
					}
				}
			}
			return bResult;
		}
		/**
		 * Finds the password credential whose alias matches the account's "credentialid", possibly
		 * after switching to the master account named in "masterprops", and hands the username and
		 * password to the browser's basic auth. Only the first matching credential with a usable
		 * key spec is tried, because that branch always returns.
		 */
		private boolean authHTTPBasic(Account account, AccountsLoginContextService context, Subject acctSubject) throws MalformedURLException, LoginException {
			boolean bResult = false;
			// Reads the location this thread was created with. A malformed value throws here and
			// run marks the thread as failed.
			URL url = new URL(urlLocation);
			Set pwdCred = acctSubject.getPrivateCredentials(PBEKeyCredential.class);
			// An empty or null credential set means the account has not logged in yet; login fills
			// the context's subject, which is read again here.
			if (pwdCred == null || pwdCred.isEmpty()) {	    			                            
				context.login();
				pwdCred = context.getSubject().getPrivateCredentials(PBEKeyCredential.class);
			}
			String masterid = account.getProperty("masterprops"); //$NON-NLS-1$	                        
			// With a master account, the account, context and credentials are all replaced.
			// "username" and "credentialid" are then read from the master, and a master whose
			// subject stays null ends the method with false.
			if (masterid != null) {	                            
				AccountsManager accountsManager = AccountsManagerFactory.getAccountsManager();
				account = accountsManager.getAccount(masterid);
				context = account.getLoginContext();
				Subject masterSubject = getSubjectFromContext(context);
				if (masterSubject == null) {
					return bResult;
				}
				pwdCred = masterSubject.getPrivateCredentials(PBEKeyCredential.class);                            	
			}
			// Read after any switch to the master, so the name always belongs to the account whose
			// credentials are used.
			String userName = account.getProperty("username"); //$NON-NLS-1$

			for (Iterator iter2 = pwdCred.iterator(); iter2.hasNext();) {
				PBEKeyCredential pwdKeyCred = (PBEKeyCredential)iter2.next();

				String acctAlias = account.getProperty("credentialid"); //$NON-NLS-1$
				// Case-insensitive match between the account's alias and each credential's alias;
				// credentials that don't match are skipped.
				if (acctAlias.equalsIgnoreCase(pwdKeyCred.getAlias())) {
					PBEKeySpec pbeKeySpec = pwdKeyCred.getKeySpec();
					// A matching credential without a key spec triggers a fresh login. The first
					// PBEKeyCredential of the new set is then used without any alias check.
					if (pbeKeySpec == null) {
						context.login();
						Set pwds = context.getSubject().getPrivateCredentials(PBEKeyCredential.class);                            		                            	
						if (pwds != null) {
							PBEKeyCredential pwKeyCred = (PBEKeyCredential)pwds.iterator().next();
							if (pwKeyCred != null) {
								pbeKeySpec = pwKeyCred.getKeySpec();
							}
						}                            		   
					}
					// If there is still no key spec, the loop goes on to the remaining
					// credentials, and the method returns false if none works.
					if (pbeKeySpec != null) {
						char[] password = pbeKeySpec.getPassword();
						boolean isSecure = false;
						String host = url.getHost();
						String path = url.getPath();
						String authority = url.getAuthority();
						int from = (authority == null) ? 0 : urlLocation.indexOf("//") + 2 + authority.length(); //$NON-NLS-1$
						path = urlLocation.substring(urlLocation.indexOf(path, from)); 
						String scheme = url.getProtocol();
						// Any scheme other than http or https leaves isSecure false.
						if (scheme != null && scheme.equalsIgnoreCase(HTTP_PROTOCOL)){
							isSecure = false;
						} else if (scheme != null && scheme.equalsIgnoreCase(HTTPS_PROTOCOL)){
							isSecure = true;
						}
						int port = url.getPort();
						// getPort returns -1 when the URL names no port; getDefaultPort then gives
						// 80 for http and 443 for https.
						if (port == -1) {
							port = url.getDefaultPort();
						}

						long browser_basicauth_start = System.currentTimeMillis();
						//check the http basic auth for browser with same user name and account
						BrowserSSOManager lBrowserSSOManager = BrowserSSOManager.getInstance();
						// A mark for this browser and account means basic auth was already set by
						// an earlier successful run, so the browser call is skipped and success is
						// reported.
						if (lBrowserSSOManager.checkBrowserMark(dombrowser, account))
						{
							bResult = true;
							return bResult;
						}
						
						// The browser's result alone decides success. The mark is saved only when
						// this is true, so a later run for the same browser and account takes the
						// shortcut above.
						bResult = dombrowser.setBasicAuth(host, port, path, isSecure, userName, password);

						long browser_basicauth_end = System.currentTimeMillis();

						if (_logger.isLoggable(Level.FINEST)) {
							_logger.logp(Level.FINEST, CLASS_NAME, "authHTTPBasic()", "browser.setBasicAuth(host="+host+",username="+userName+") return " + bResult); //$NON-NLS-1$ //$NON-NLS-2$
							_logger.logp(Level.FINEST, CLASS_NAME, "authHTTPBasic()", "browser.setBasicAuth() cost: "+(browser_basicauth_end-browser_basicauth_start)); //$NON-NLS-1$ //$NON-NLS-2$
						}
						_logger.exiting(CLASS_NAME, SSO_THREAD, Boolean.toString(bResult)); //$NON-NLS-1$

						//save the mark for this account
						if (bResult)
						{
							lBrowserSSOManager.setBrowserMark(dombrowser, account);
						}
						
						return bResult;
					}
				}
			}
			return bResult;
		}
		
		/**
		 * Returns the context's existing subject without logging in again; it logs in only when
		 * there is none. It may still return null, which run treats as failure.
		 */
		private Subject getSubjectFromContext(AccountsLoginContextService context) throws LoginException {
			Subject acctSubject = context.getSubject();
			if (acctSubject == null) {
				long context_start = System.currentTimeMillis();
					context.login();
				long context_login_end = System.currentTimeMillis();
				if (_logger.isLoggable(Level.FINEST)) {
					_logger.logp(Level.FINEST, CLASS_NAME, "getSubjectFromContext()", "Account: context.login() cost: "+(context_login_end-context_start)); //$NON-NLS-1$ //$NON-NLS-2$
				}
				acctSubject = context.getSubject();
				if (acctSubject == null && _logger.isLoggable(Level.WARNING)) {
					_logger.logp(Level.WARNING, CLASS_NAME, "getSubjectFromContext()", "Null account subject for "+urlLocation); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			return acctSubject;
		}
		
	}
		
	/**
	 * Proxy worker. The second constructor argument is stored as urlLocation (ssoForProxyInThread
	 * passes the page location there), and the thread itself is named by the constant.
	 */
	final static class ProxySSOThread extends _SSOThread {
		private static final String _SSO_PROXY_THREAD = "com.ibm.rcp.browser.SSOProxyThread"; //$NON-NLS-1$
		private String userName;
		private char[] passWord;
		
		ProxySSOThread(String threadName, DOMBrowser browser) {
			super(_SSO_PROXY_THREAD, threadName, browser);
			synchronized (this) {
				ssoBrowserState = SSOBrowserState.AUTHENTICATING;
			}			
		}
		
		/**
		 * These getters are synchronized so the UI thread sees the username and password that run
		 * wrote inside its synchronized block.
		 */
		synchronized String getUsername() {
			return userName;
		}
		
		synchronized char[] getPassword() {								
				return passWord;									
		}
		
		/**
		 * status becomes 1 only after both credentials are read. Each early return (no manager, no
		 * proxy account, unsupported type) leaves it at 0, so the finally block reports failure
		 * and the UI loop stops waiting at once.
		 */
		public void run() {
			int status = 0;
			try {
				AccountsManager accountsManager = AccountsManagerFactory.getAccountsManager();
				if (accountsManager == null) {
					_logger.logp(Level.WARNING, CLASS_NAME, "SSOProxyThread:run", "accountManager is null");//$NON-NLS-1$
					return;
				}
				Account pAcct = accountsManager.getAccountByName(PROXY_ACCOUNT);
				if (pAcct == null) {						
					_logger.logp(Level.WARNING, CLASS_NAME, "SSOProxyThread:run", "Found no proxy account");//$NON-NLS-1$
					return;
				}													
				String proxyType = pAcct.getType();
				// Only basic and NTLM proxy account types are handled, compared without regard to
				// case; any other type fails.
				if (!(PROXY_BASIC.equalsIgnoreCase(proxyType) || PROXY_NTLM.equalsIgnoreCase(proxyType))) {
					return;
				}
				// If getAccountPassword throws, status stays 0 and the catch block reports the
				// proxy error.
				synchronized (this) {
					userName  =pAcct.getProperty("username");//$NON-NLS-1$	
					AccountsLoginContextService context = pAcct.getLoginContext();
					passWord = context.getAccountPassword();	
					status = 1;
				}
			} catch (Exception e) {
				_logger.logp(Level.SEVERE, CLASS_NAME, "SSOProxyThread:run", DOMBrowserNLS.Login_Proxy_Exceptions, e);
				status = 0 ;
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						dombrowser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_Exceptions);
					}});   
			} finally {
				synchronized (this) {
					if(status == 0)
						ssoBrowserState = SSOBrowserState.AUTHENTICATION_FAILED;
					else
						ssoBrowserState = SSOBrowserState.AUTHENTICATION_SUCCESSFUL;	
				}	
			}
		}    	
	}
	 //end of ProxySSOThread
	
	public synchronized static boolean ssoForProxyInThread(String location, DOMBrowser browser) {
		// Static synchronized, so this method and ssoForUrl never run at the same time for any
		// browser. The cancel flag is cleared first so that a cancel left over from an earlier
		// wait does not end this one at once.
		if (browser != null)
		{
			browser.setSSOCancel(false);
		}
		
		_logger.entering(CLASS_NAME, "ssoForProxyInThread"); //$NON-NLS-1$
		// Validate URL
		if (!validateUrl(location))
		{
			if (_logger.isLoggable(Level.FINEST)) {
				_logger.logp(Level.FINEST, CLASS_NAME, "ssoForProxyInThread", "Proxy SSO not support for "+location); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return false;
		}
		
		ProxySSOThread proxySSOThread = new ProxySSOThread(location, browser);

		if (_logger.isLoggable(Level.FINEST)) {
			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForProxyInThread", DOMBrowserNLS.Logining_To_Proxy); //$NON-NLS-1$
		}
		browser.updateSSOStatus(DOMBrowserNLS.Logining_To_Proxy);
		
		final long proxySSOStartTime = System.currentTimeMillis();
		/*
		 * Start the proxy's SSO thread here.
		 */
		proxySSOThread.start();
		// The wait is on the display of the calling thread, so this method must be called on the
		// SWT UI thread. Dispatching events keeps the UI responsive and lets the user set the
		// cancel flag.
		Display display = Display.getCurrent();	
		// Leaves the loop on cancel, on timeout, or when the worker reaches a final state. The
		// worker is not interrupted and may keep running after a cancel or timeout.
		while (!browser.isSSOCancel() &&	
				(System.currentTimeMillis() - proxySSOStartTime) < ssoTimeOutValue && 
				proxySSOThread.continueWaitingForAuthThread()) {														
			if (!display.readAndDispatch())
				display.sleep();
		}
		// Anything but success is a failure, including a worker still AUTHENTICATING. The cancel
		// and timeout messages can both be posted before the general failure message.
		if (proxySSOThread.getSSOState() != SSOBrowserState.AUTHENTICATION_SUCCESSFUL) {			
			if (browser.isSSOCancel()) {
				_logger.logp(Level.WARNING, CLASS_NAME, "ssoForProxyInThread", DOMBrowserNLS.Login_Proxy_User_Cancel);
				browser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_User_Cancel);
			}
			if ((System.currentTimeMillis() - proxySSOStartTime) > ssoTimeOutValue) {
				_logger.logp(Level.WARNING, CLASS_NAME, "ssoForProxyInThread", DOMBrowserNLS.Login_Proxy_TimeOut);
				browser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_TimeOut);
			}
			_logger.logp(Level.SEVERE, CLASS_NAME, "ssoForProxyInThread", "proxy SSO authentication fail");//$NON-NLS-1$ //$NON-NLS-2$
			browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Error_Fail_To_SSO_PROXY, location));
			return false;
		}
		if (_logger.isLoggable(Level.FINEST)) {
			long proxySSOThreadEndTime = System.currentTimeMillis();
			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForProxyInThread", "SSO Thread End time: "+proxySSOThreadEndTime); //$NON-NLS-1$ //$NON-NLS-2$
			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForProxyInThread", "SSO Thread costs(ms): "+(proxySSOThreadEndTime-proxySSOStartTime));//$NON-NLS-1$
		}
		
		// May be null; the SSO flags and attempt counters below are updated only when an entry
		// exists.
		BrowserProxySSOEntry pProxySSOEntry = BrowserSSOManager.getInstance().getProxySSOEntry();
		
		boolean bStatus = false;
		try
		{
			String userName = proxySSOThread.getUsername();
			char[] password = proxySSOThread.getPassword();		
			if ((userName != null) && (password != null))
			{
				URL url = new URL(location);
				String host = url.getHost();
				// Unlike authHTTPBasic, only the URL path is used here, without the query.
				String path = url.getPath();
				String scheme = url.getProtocol();
				boolean isSecure = false;
				if (scheme != null && HTTP_PROTOCOL.equalsIgnoreCase(scheme)){
					isSecure = false;
				} else if (scheme != null && HTTPS_PROTOCOL.equalsIgnoreCase(scheme)){
					isSecure = true;
				}
				int port = url.getPort();
				if (port == -1) {//use the protocol's default port
					port = url.getDefaultPort();
				}
				
				// With setBasicAuthEx, the browser's result becomes the return value of this
				// method.
				bStatus = browser.setBasicAuthEx(host, port, path, isSecure, userName, password);

				//Update the SSO status
				if (bStatus)
				{
					if (pProxySSOEntry != null)
					{
						// enabledJava2Applet chooses which of the two services is marked here and
						// counted below.
						if (browser.enabledJava2Applet())
						{
							pProxySSOEntry.setSSOedIEOOPService(true);	
						}
						else
						{
							pProxySSOEntry.setSSOedIEService(true);
						}
					}

					browser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_Finish);
					if (_logger.isLoggable(Level.FINEST)) {
						_logger.logp(Level.FINEST, CLASS_NAME, "ssoForProxyInThread", DOMBrowserNLS.Login_Proxy_Finish); //$NON-NLS-1$
					}
				}
				else
				{
					//Clear the Proxy settings.
					char password2[] = new char[1]; 
					// Called again with the same host, port, path and user but a fresh one-element
					// array in place of the stored password.
					browser.setBasicAuthEx(host, port, path, isSecure, userName, password2);
					browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Error_Fail_To_SSO_PROXY, location));
					_logger.logp(Level.WARNING, CLASS_NAME, "ssoForProxyInThread", NLS.bind(DOMBrowserNLS.Error_Fail_To_SSO_PROXY, location)); //$NON-NLS-1$
				}
		
				//Update the proxy attempt statistic info.
				if (pProxySSOEntry != null)
				{
					// An attempt is counted whether or not setBasicAuthEx succeeded, but not when
					// credentials were missing, since that branch returns first.
					if (browser.enabledJava2Applet())
					{
						pProxySSOEntry.IEOOPServiceSSOAttemptedCount++;
					}
					else
					{
						pProxySSOEntry.IEServiceSSOAttemptedCount++;
					}
				}
			}
			else
			{
				if (_logger.isLoggable(Level.WARNING)) {
					_logger.logp(Level.WARNING, CLASS_NAME, "ssoForProxyInThread", "Found no username/password for proxy server"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Error_Fail_To_SSO_PROXY, location));
				return false;
			}
		}catch (Throwable e) {
			// Any failure here, for example a location that java.net.URL rejects, keeps the
			// bStatus value reached so far and falls through to the exiting log.
			_logger.logp(Level.SEVERE, CLASS_NAME, "ssoForProxyInThread", DOMBrowserNLS.Login_Proxy_Exceptions, e);//$NON-NLS-1$
			browser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_Exceptions);
		}

		_logger.exiting(CLASS_NAME, "ssoForProxyInThread", String.valueOf(bStatus)); //$NON-NLS-1$
		return bStatus;
	}//end ssoForProxyInThread
	
	
	/**
	 * Given a URL, look for any associated accounts within Accounts.
	 * 
	 * @param url
	 * @return the List consisting of Account instances, or null if the URL is not valid or no
	 *         accounts manager is available
	 */	
	public static List getAccountListForUrl(String url) {
		_logger.entering(CLASS_NAME, "getAccountListForUrl", url);//$NON-NLS-1$		
		
		// Validate URL
		if (!validateUrl(url)) {
			_logger.exiting(CLASS_NAME, "getAccountListForUrl", "false");//$NON-NLS-1$
			return null;
		}

		AccountsManager accountMgr = AccountsManagerFactory.getAccountsManager();
		if (accountMgr == null) {
			_logger.exiting(CLASS_NAME, "getAccountListForUrl", "false");//$NON-NLS-1$
			return null;
		}
		// Get mapped accounts by server URL
		List accts = accountMgr.getAccountsByServer(url);		
	
		// The list is passed back as the accounts manager returned it, without copying.
		_logger.exiting(CLASS_NAME, "getAccountListForUrl", "Accounts found: "+accts.size());//$NON-NLS-1$
		return accts;
	}
	
	
	/**
	 * The caller keeps ownership of accounts: only a copy goes to the worker. It returns true
	 * without starting a thread when all stored cookies are present and the location is not a
	 * stored login URL. Otherwise it runs an SSOThread and, on success, writes the collected
	 * cookies into the browser.
	 */
	public synchronized static boolean ssoForUrl(DOMBrowser browser, List accounts, String location) {
		_logger.entering(CLASS_NAME, "ssoForUrl", location); //$NON-NLS-1$
		if (_logger.isLoggable(Level.FINER)) {
			_logger.logp(Level.FINER, CLASS_NAME, "ssoForUrl", "The SSO loc:"+location);//$NON-NLS-1$
	        StringBuffer sb = new StringBuffer(200);
	        sb.append("Accounts provided:\n");//$NON-NLS-1$
	        for (int i=0; i<accounts.size(); i++) {
	            sb.append(i).append(") ").append(((Account)accounts.get(i)).getProperties(true).toString()).append('\n'); //$NON-NLS-1$
	        }
	        _logger.logp(Level.FINER, CLASS_NAME, "ssoForUrl", sb.toString()); //$NON-NLS-1$
		}
				
		//copy the given accounts for the SSO thread
		ArrayList ssoAccts = new ArrayList();
		// Clears any earlier cancel so it cannot end this call's wait loop at once.
		if (browser != null)
		{
			browser.setSSOCancel(false);
		}
		// The check comes before the copy, so an unsupported location returns false with no thread
		// and no status update.
		if (!validateUrl(location)) 
		{
			_logger.exiting(CLASS_NAME, "ssoForUrl", "false");//$NON-NLS-1$
			return false;
		}
		// The copy is needed because SSOThread.run clears its list in finally.
		for (Iterator acctIterator = accounts.iterator(); acctIterator.hasNext();) {
			ssoAccts.add(acctIterator.next());
		}
		if (ssoAccts.size() == 0) {
			_logger.exiting(CLASS_NAME, "ssoForUrl", "false"); //$NON-NLS-1$
			return false;
		}
						//set the return value
						boolean ssoSucceeded = false;
						/**
						 * If true, force login the accounts.
						 */
						boolean bForceLogin = false;
						
						String hostURL = null;
						String urlPath = null;;
						// validateUrl has already parsed the location, so a failure here is not
						// expected. If it happens, host and path stay null and are passed on to
						// getCookieNames as null.
						try {
							
							URL urlObject = new URL(location);
							hostURL = urlObject.getHost();
							urlPath = urlObject.getPath();
						} catch (MalformedURLException mue) {
							if (_logger.isLoggable(Level.FINEST)) {
								_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", location, mue); //$NON-NLS-1$
							}
						}
						BrowserSSOManager lBrowserSSOManager = BrowserSSOManager.getInstance();
						// The cookie names BrowserSSOManager holds for this browser, host and
						// path. Each one must still be readable from the browser for the stored
						// cookies to count as valid.
						Set cookieSet = lBrowserSSOManager.getCookieNames(browser, hostURL, urlPath);
						boolean bIsValidCookies = false;
						// Decision, for example: if the stored names are {A, B} and getCookie2
						// returns null for B, then bIsValidCookies is false and bForceLogin is
						// true. If both are present, the login-URL check below decides. If no
						// names are stored, a login is forced only when the location is a stored
						// login URL.
						if (cookieSet != null && cookieSet.size() > 0)
						{
							Iterator i1 = cookieSet.iterator();
							bIsValidCookies = true;
							while (i1.hasNext())
							{
								String cookieName = (String)i1.next();
								String cookieValue = browser.getCookie2(cookieName, location);
								if (_logger.isLoggable(Level.FINEST)) {
									_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "Get cookie "+cookieName+" :"+(cookieValue == null ? "null" : "***")+" for URL:"+location); //$NON-NLS-1$
								}
								if (cookieValue == null)
								{
									bIsValidCookies = false;
									break;
								}
							}
							//if bIsValidCookies==true, that means all cookies which we care about are set.
							if (bIsValidCookies)
							{
								bForceLogin = false;
							}
							else
							{
								bForceLogin = true;
								if (_logger.isLoggable(Level.FINEST)) {
									_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "Because the cookie stored in browser' cookie store are null,force login."); //$NON-NLS-1$
								}
							}
						}
						else
						{
							bForceLogin = false;
							
							//check if the home url is same with current login URL, if yes, force login
							Set loginPageURLSet = lBrowserSSOManager.getLoginURLSet(browser);
							Iterator i2 = loginPageURLSet.iterator(); 
							while(i2.hasNext())
							{
								String currentLoginURL = (String)i2.next();
								// Exact string equality with no URL normalization, so a difference
								// such as a trailing slash does not count as a match.
								if (location.equals(currentLoginURL))
								{
									if (_logger.isLoggable(Level.FINEST)) {
										_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "The cookie is still not set by SSO, because the login page URL is matched,force login."); //$NON-NLS-1$
									}
									bForceLogin = true;
								}
							}
						}
						
						
						/**
						 * If all stored cookies are set, force login only when the location is a
						 * stored login URL; otherwise no SSO is needed.
						 */
						if (bIsValidCookies)
						{
							// Even with every cookie present, reaching a stored login page means
							// the server still wants a login, so a forced login is started.
							Iterator i2 = lBrowserSSOManager.getLoginURLSet(browser).iterator();
							while(i2.hasNext())
							{
								String currentLoginURL = (String)i2.next();
								if (location.equals(currentLoginURL))
								{
									if (_logger.isLoggable(Level.FINEST)) {
										_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "The cookies stored in browser are valid, because the login page URL is matched,force login."); //$NON-NLS-1$
									}
									bForceLogin = true;								
									break;
								}
							}
							
							if (!bForceLogin)
							{
								if (ssoAccts.size() > 0)
								{
									ssoAccts.clear();
								}
								// The stored cookies are still in place, so success is reported
								// with no thread, no cookie writes and no status update.
								return true;
							}
						}

		SSOThread ssoThread = new SSOThread(ssoAccts, location, browser, bForceLogin);
		
		long startTime = System.currentTimeMillis();
		/*
		 * Start the main SSO thread here.
		 */
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "SSO Thread Start time: "+startTime); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Logining_To, location));
		
		ssoThread.start();		
				
		
		Display display = Display.getCurrent();	
		// Same wait pattern as the proxy path: the UI thread dispatches events until cancel,
		// timeout or a final state.
		while (!browser.isSSOCancel() &&	
				(System.currentTimeMillis() - startTime) < ssoTimeOutValue && 
				ssoThread.continueWaitingForAuthThread()) {														
			if (!display.readAndDispatch())
				display.sleep();
		}
		
		// A worker still AUTHENTICATING after a cancel or timeout counts as a failure here.
		if (ssoThread.getSSOState() == SSOBrowserState.AUTHENTICATION_SUCCESSFUL) {
			ssoSucceeded =  true;
		}
		else
		{
			ssoSucceeded =  false;
		}
		
		//add the cookies to browser
		if (ssoSucceeded)
		{
			// For each stored index, writes that account's cookies into the browser for this
			// location. It then records a browser mark for the account, which lets authCookieBased
			// skip the account on a later run that is not forced.
			for (int i = 0; i < ssoThread.accountTable.size(); i++)
			{
				HttpCookie httpCookies[] = (HttpCookie[])ssoThread.cookieTable.get(i);
				Account acct = (Account)ssoThread.accountTable.get(i);
				if (httpCookies != null && httpCookies.length > 0) {
					for (int j = 0; j < httpCookies.length; j++) {				
						String cookieName = httpCookies[j].getName();
						String cookieValue = httpCookies[j].getValue();
						String cookieDomain = httpCookies[j].getDomain();
						String cookiePath = httpCookies[j].getPath();
						//add a fail-safe path
						if (cookiePath == null || cookiePath.length()==0)
						{
							cookiePath = "/";
						}
						// Builds a Set-Cookie-style string, for example "sid=abc; path=/". The
						// domain attribute is added only for a domain that starts with ".", so a
						// cookie with a host-only or empty domain is scoped by the browser to the
						// location's host.
						String simpleCookie = cookieName + "=" + cookieValue + "; path=" + cookiePath;			
						if (cookieDomain == null || cookieDomain.length() == 0 || !cookieDomain.startsWith(".")) { //$NON-NLS-1$
							//do nothing
						} else {
							simpleCookie = simpleCookie + "; domain=" + cookieDomain;
						}
						browser.setCookie2(simpleCookie, location);
						
						//store the cookie name which comes from cloud server
						if ("true".equalsIgnoreCase(acct.getProperty("iscloudaccount"))) //$NON-NLS-1$ //$NON-NLS-2$
						{
							lBrowserSSOManager.saveCookieName(browser, cookieDomain, cookiePath, cookieName);
						}

						if (_logger.isLoggable(Level.FINEST)) {
							_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "setCookie("+cookieName+") for url"+location);//$NON-NLS-1$
						}
					}
					
					//save the login page URL of a cloud account
					if ("true".equalsIgnoreCase(acct.getProperty("iscloudaccount"))) //$NON-NLS-1$ //$NON-NLS-2$
					{
						// The account's "loginpageurl" is saved; a later ssoForUrl call for
						// exactly that location forces a login.
						lBrowserSSOManager.saveLoginURL(browser, acct.getProperty("loginpageurl")); //$NON-NLS-1$
					}
					
					//store the mark that account was logined with cookie
					lBrowserSSOManager.setBrowserMark(browser, acct);
				}
			}
			
			// The tables are emptied once applied, so the thread object no longer holds the cookie
			// values.
			if (ssoThread.cookieTable.size() > 0)
				ssoThread.cookieTable.clear();
			if (ssoThread.accountTable.size() > 0)
				ssoThread.accountTable.clear();
			
			if (_logger.isLoggable(Level.FINEST)) {
				_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", NLS.bind(DOMBrowserNLS.Login_Finish, location)); //$NON-NLS-1$
				long ssoThreadEndTime = System.currentTimeMillis();
				_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "SSO Thread End time: "+ssoThreadEndTime); //$NON-NLS-1$ //$NON-NLS-2$
				_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "SSO Thread costs(ms): "+(ssoThreadEndTime-startTime));//$NON-NLS-1$
			}
			browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Login_Finish, location));
			_logger.exiting(CLASS_NAME, "ssoForUrl", Boolean.toString(ssoSucceeded)); //$NON-NLS-1$
			return ssoSucceeded;
		}
		else
		{
			// The failure path also drops whatever cookies the worker collected before this point.
			if (ssoThread.cookieTable.size() > 0)
				ssoThread.cookieTable.clear();
			if (ssoThread.accountTable.size() > 0)
				ssoThread.accountTable.clear();
			
			if (browser.isSSOCancel()) {
				_logger.logp(Level.WARNING, CLASS_NAME, "ssoForUrl", NLS.bind(DOMBrowserNLS.Login_User_Cancel, location));
				browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Login_User_Cancel, location));
			}
			// Uses >= here, the same bound as the wait loop's < test, so a wait that ended by
			// timeout always gets the timeout message.
			if ((System.currentTimeMillis() - startTime) >= ssoTimeOutValue) {
				_logger.logp(Level.WARNING, CLASS_NAME, "ssoForUrl", NLS.bind(DOMBrowserNLS.Login_TimeOut, location));
				browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Login_TimeOut, location));
			}
			_logger.logp(Level.WARNING, CLASS_NAME, "ssoForUrl", NLS.bind(DOMBrowserNLS.Error_Fail_To_SSO, location));
			browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Error_Fail_To_SSO, location));
			_logger.exiting(CLASS_NAME, "ssoForUrl", Boolean.toString(ssoSucceeded)); //$NON-NLS-1$
			return ssoSucceeded;
		}	
		
	}
	
	private static boolean validateUrl(String url) {
		// Validate URL
		if (url == null || url.length() == 0 || BLANK_URL.equalsIgnoreCase(url)) {
			return false;
		}
		try {
			URL urlObject = new URL(url);
			String scheme = urlObject.getProtocol();
			if (scheme == null || scheme.length() <= 0 
						|| !(HTTP_PROTOCOL.equalsIgnoreCase(scheme) || HTTPS_PROTOCOL.equalsIgnoreCase(scheme))) {
				return false;
			}
		} catch (MalformedURLException mue) {
			if (_logger.isLoggable(Level.FINEST)) {
				_logger.logp(Level.FINEST, CLASS_NAME, "validateUrl", url, mue); //$NON-NLS-1$
			}
			return false;				
		}		
		return true;		
	}
}
