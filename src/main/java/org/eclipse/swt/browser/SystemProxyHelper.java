/*
 * Mirrors the HTTP proxy preferences of the com.ibm.rcp.net.http node into fields and turns them
 * into a BrowserProxyInfo for a DOMBrowser. initSysProxy loads the fields from the platform
 * preference service. getProxyInfo then picks a proxy type from the three enable flags and fills
 * in the matching details. An inner preference listener keeps the fields current and pushes new
 * info to the browser with setProxy after each event. The listener is attached by
 * addSysProxyPreferenceChangeListener and detached by removeSysProxyPreferenceChangeListener,
 * which also drops the browser reference.
 */
package org.eclipse.swt.browser;

import com.ibm.rcp.dombrowser.sso.BrowserSSOManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.osgi.util.NLS;
import org.osgi.service.prefs.Preferences;

class SystemProxyHelper {
	/**
	 * Manual proxy host from http.ProxyHost. The HTTP, SSL and SOCKS hosts and ports below are
	 * copies of this host and port, made once a manual proxy has been found.
	 */
	private String _proxyServer;

	private String _proxyHttpServer;

	private String _proxySslServer;

	private String _proxySocksServer;

	private int _proxyPort;

	private int _proxyHttpPort;

	private int _proxySslPort;

	private int _proxySocksPort;

	private String _proxyByPass;

	/**
	 * Comes from http.IsSecureProxy; it is returned by isSecured and passed to the SSO manager
	 * after changes.
	 */
	private boolean _isSecureProxy = false;

	private boolean _isManualProxyEnabled = false;
	
	private boolean _isAutoProxyEnabled = false;

	/**
	 * Flag for using the external browser's proxy settings; it defaults to true when the
	 * preference is absent.
	 */
	private boolean _isUseIESettingEnabled = false;

	private String _proxyAutoConfigURL;

	private DOMBrowser browser;

	
	/**
	 * Class name used as the source class in log records.
	 */
	private String CLZ_Name = SystemProxyHelper.class.getName();
	
	private Logger logger = Logger.getLogger(SystemProxyHelper.class.getPackage().getName());

	private final String NET_HTTP_BUNDLE_NAME = "com.ibm.rcp.net.http";

	private final String NET_HTTP_MANUALPROXYENABLED = "http.manualProxyEnabled";

	private final String NET_HTTP_PROXYHOST = "http.ProxyHost";

	private final String NET_HTTP_PROXYPORT = "http.ProxyPort";

	private final String NET_HTTP_ISSECURE = "http.IsSecureProxy";

	private final String NET_HTTP_PROXYBYPASS = "http.nonProxyHosts";

	private final String NET_HTTP_AUTOPROXYURL = "http.AutoProxyURL";

	private final String NET_HTTP_AUTOPROXYENABLED = "http.autoProxyEnabled";

	private final String NET_HTTP_USEEXTERNALBROWSERSETTING = "http.browserSettingsEnabled";

	public SystemProxyHelper(DOMBrowser browser)
	{
		this.browser = browser;
	}

	/**
	 * Reads every proxy key through the preference service's default lookup order (null scopes).
	 * The port default depends on the host, e.g. 80 when http.ProxyHost is set and 0 when it is
	 * not. All branches return true; only the manual branch has a side effect, filling the
	 * per-protocol copies.
	 */
	public boolean initSysProxy() {
		_isManualProxyEnabled = Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,NET_HTTP_MANUALPROXYENABLED,_isManualProxyEnabled,null);
				
		_proxyServer = Platform.getPreferencesService().getString( NET_HTTP_BUNDLE_NAME,NET_HTTP_PROXYHOST,null,null);
		_proxyPort = Platform.getPreferencesService().getInt(NET_HTTP_BUNDLE_NAME,NET_HTTP_PROXYPORT,_proxyServer == null ? 0 : 80,null);
		_isSecureProxy = Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,NET_HTTP_ISSECURE,false,null);
		_proxyByPass = Platform.getPreferencesService().getString(NET_HTTP_BUNDLE_NAME,NET_HTTP_PROXYBYPASS,null,null);
		_isAutoProxyEnabled = Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,NET_HTTP_AUTOPROXYENABLED,_isAutoProxyEnabled,null);
		_proxyAutoConfigURL = Platform.getPreferencesService().getString(NET_HTTP_BUNDLE_NAME,NET_HTTP_AUTOPROXYURL,null,null);
		_isUseIESettingEnabled = Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,NET_HTTP_USEEXTERNALBROWSERSETTING,true,null);
		
		// A host of only blanks does not count, so the copies stay null and the listener later
		// leaves them null too.
		if (_isManualProxyEnabled
				&& _proxyServer != null && _proxyServer.trim().length() != 0) {

			_proxyHttpServer = _proxyServer;
			_proxyHttpPort = _proxyPort;
			_proxySslServer = _proxyServer;
			_proxySslPort = _proxyPort;
			_proxySocksServer = _proxyServer;
			_proxySocksPort = _proxyPort;

			return true;
		}
		else if (_isAutoProxyEnabled
				&& _proxyAutoConfigURL != null
				&& _proxyAutoConfigURL.trim().length() != 0) {
			
			return true;
		}
		else if (_isUseIESettingEnabled)
		{
			return true;
		}
		
		return true;
	}

	private IEclipsePreferences.IPreferenceChangeListener proxyPrefListener = null;

	private IEclipsePreferences getSysProxyPrefNode() {
		// Instance-scope node for the bundle. If that node is not an IEclipsePreferences, this
		// returns null, and adding or removing the listener then does nothing.
		Preferences node = Platform.getPreferencesService().getRootNode().node("instance").node(NET_HTTP_BUNDLE_NAME);
		
		return node instanceof IEclipsePreferences ? (IEclipsePreferences)node : null;
	}

	/**
	 * The listener is created lazily and kept, so remove can detach the same object.
	 */
	public void addSysProxyPreferenceChangeListener() {
		// add a proxy preference change listener.

		if (proxyPrefListener == null)
			proxyPrefListener = new SysProxyPreferenceChangeListener();

		IEclipsePreferences pref = getSysProxyPrefNode();

		if (pref != null) {

			pref.addPreferenceChangeListener(proxyPrefListener);

		}

	}

	/**
	 * Does nothing if no listener was ever created. Clearing browser stops the null-guarded
	 * setProxy pushes in the listener.
	 */
	public void removeSysProxyPreferenceChangeListener() {
		// remove a proxy preference change listener.
		if (proxyPrefListener != null) {
			IEclipsePreferences pref = getSysProxyPrefNode();
			if (pref != null)
				pref.removePreferenceChangeListener(proxyPrefListener);
			proxyPrefListener = null;
			
			this.browser = null;
			
		}
	}

	/**
	 * Only reads fields, so it reflects initSysProxy and any later listener updates. With the
	 * default useIE flag of true, type 4 wins and the returned info carries no details from this
	 * class.
	 */
	public BrowserProxyInfo getProxyInfo() {

		// later flags take precedence: IE setting over auto config over manual proxy
		BrowserProxyInfo info = new BrowserProxyInfo();
		if (_isManualProxyEnabled) {
			info.setProxyType(1);
		}
		if (_isAutoProxyEnabled) {
			info.setProxyType(2);
		}
		if (_isUseIESettingEnabled) {
			info.setProxyType(4);
		}

		switch (info.getProxyType()) {
		case 0:
			return info;
		case 1:
			// Manual case: if initSysProxy read host h and port 8080, the general, HTTP, SSL and
			// SOCKS entries all get h:8080, and the bypass list is added when present.
			if (_proxyServer != null) {
				info.setProxy(_proxyServer, _proxyPort);

			}
			if (_proxyHttpServer != null) {
				info.setHTTPPorxy(_proxyHttpServer, _proxyHttpPort);
			}
			if (_proxySslServer != null) {
				info.setSSLProxy(_proxySslServer, _proxySslPort);
			}
			if (_proxySocksServer != null) {
				info.setSocksProxy(_proxySocksServer, _proxySocksPort);
			}
			if (_proxyByPass != null) {
				info.setProxyByPass(_proxyByPass);
			}
			return info;
		case 2:
			// The auto-config URL is passed on only if java.net.URL can parse it.
			if (_proxyAutoConfigURL != null && validateAutoConfigUrl(_proxyAutoConfigURL) ) {
				info.setAutoconfigURL(_proxyAutoConfigURL);
			}
			return info;
		case 4:
			return info;
		// Any other type yields null, which the listener checks before calling setProxy.
		default:
			return null;
		}
	}

	private class SysProxyPreferenceChangeListener implements IEclipsePreferences.IPreferenceChangeListener{
		public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
			String newValue;
			String oldValue;
			String key = event.getKey();

			// Values are cast to String, and null is turned into "" so that added or removed keys
			// can still be compared.
			oldValue = (String)event.getOldValue();
			newValue = (String)event.getNewValue();
			
			if (oldValue == null)
				oldValue = "";
			if (newValue == null)
				newValue = "";
			
			// An event whose old and new strings match skips every field update but still reaches
			// the push at the end.
			if(oldValue.compareTo(newValue) != 0)
			{
		
				if ( key.compareTo(NET_HTTP_MANUALPROXYENABLED)==0){
					// Boolean.valueOf is true only for "true", ignoring case, so a removed key
					// ("") turns the flag off.
					_isManualProxyEnabled = Boolean.valueOf(newValue).booleanValue();							
				}

				if ( key.compareTo(NET_HTTP_AUTOPROXYENABLED)==0){
					_isAutoProxyEnabled = Boolean.valueOf(newValue).booleanValue();		
				}
				
				if ( key.compareTo(NET_HTTP_USEEXTERNALBROWSERSETTING ) == 0){
					// An empty new value means the key was removed, so the effective value is read
					// back from the service, falling back to the current field.
					if (newValue.equals("")){
						_isUseIESettingEnabled = Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,NET_HTTP_USEEXTERNALBROWSERSETTING,_isUseIESettingEnabled,null);
					}else{
						_isUseIESettingEnabled = Boolean.valueOf(newValue).booleanValue();
					}
					
					if (_isUseIESettingEnabled)
					{
						//After user changes selection to use the IESetting proxy settings, automatically
						//refresh the system proxy in browser core based on the IESetting.
						if (browser!=null)
						{
							
							// If the browser reports IE proxy settings, those are pushed and the
							// method returns early. The host, port and auto-config updates, the
							// SSO update and the final push below are then skipped for this event.
							BrowserProxyInfo ieInfo = browser.getIEProxySetting();
							if (ieInfo != null) {
								browser.setProxy(ieInfo,true);
								return;
							}
								
						}						
					}
				}


				if(key.compareTo(NET_HTTP_PROXYHOST)==0){
					_proxyServer = newValue;
				}
				else if (key.compareTo(NET_HTTP_PROXYPORT)==0){
					// A removed port becomes 0. A non-numeric value throws NumberFormatException
					// out of the listener and leaves the old port in place.
					if (newValue.length() == 0)
						_proxyPort = 0;
					else
						_proxyPort = Integer.parseInt(newValue);
					
				}
				else if (key.compareTo(NET_HTTP_ISSECURE)==0){
					_isSecureProxy = Boolean.valueOf(newValue).booleanValue();
				}
				else if (key.compareTo(NET_HTTP_PROXYBYPASS)==0){
					_proxyByPass = newValue;
				}
				// The HTTP, SSL and SOCKS copies of a manual proxy follow its host and port.
				if (_proxyHttpServer != null) {
					_proxyHttpServer = _proxySslServer = _proxySocksServer = _proxyServer;
					_proxyHttpPort = _proxySslPort = _proxySocksPort = _proxyPort;
				}

				// Stored without validation; getProxyInfo checks it when building info.
				if ( key.compareTo(NET_HTTP_AUTOPROXYURL)==0){
					_proxyAutoConfigURL = newValue;
				}
				 // Runs for every changed key, so the SSO proxy state follows the current secure
				 // flag.
				 if (browser.isSSOSupported())				    
					    BrowserSSOManager.getInstance().updateProxySSOState(_isSecureProxy);
			}
			// Lies outside the change check, so even an event with equal values re-sends the
			// current proxy info.
			BrowserProxyInfo info = getProxyInfo();
			if (info != null) {
				if (browser!=null)
					browser.setProxy(info, true);
			}
		}
	}	
	
	private boolean validateAutoConfigUrl( String proxyAutoConfigURL){
		if (proxyAutoConfigURL == null || proxyAutoConfigURL.length() ==0)
			return false;
		
		boolean valid = false;
		URL url = null; 
		try {
			 url = new URL ( proxyAutoConfigURL );
			 if (url != null)
				valid = true;
		} catch (MalformedURLException e) {
			logger.logp(Level.WARNING, CLZ_Name, "validateAutoConfigUrl", NLS.bind(DOMBrowserNLS.Error_Invalid_Config_URL, proxyAutoConfigURL));
			return false;
		}
		return valid; 
	}
	
	public boolean isSecured(){
		return _isSecureProxy;
	}

	/**
	 * Reflects the latest value from initSysProxy or the listener.
	 */
	public boolean isManualProxyEnabled(){
		return _isManualProxyEnabled;
	}

}
