package org.eclipse.swt.browser;

/**
 * Proxy settings keyed by proxyType. Every setter except setProxyType checks the current type and
 * returns false without storing anything when it does not match, so the type must be set first.
 */
public class BrowserProxyInfo
{
    // Proxy types
  public static final int PROXY_NOPROXY          = 0;
  public static final int PROXY_MANUAL_SET       = 1;
  public static final int PROXY_AUTOCONFIG       = 2;
  public static final int PROXY_AUTODETECT       = 3;
  public static final int proxy_USE_IE_SETTING    = 4;
  public static final int PROXY_DEFAULT_PORT = 80;
  public static final int HTTP_PROXY_DEFAULT_PORT = 80;
  public static final int FTP_PROXY_DEFAULT_PORT = 23;
  public static final int SSL_PROXY_DEFAULT_PORT = 81;
  public static final int GOPHER_PROXY_DEFAULT_PORT = 80;
  public static final int SOCKS_PROXY_DEFAULT_PORT  = 80;

  
    // Prefixes of the protocol specific proxy strings
  
  static final String    PROXY_HTTP_HEADER      = "http=";
  /**
   * These prefixes, like PROXY_HTTP_HEADER above, start the strings built by the protocol getters:
   * "https=" + "host" + ":" + 443 gives "https=host:443".
   */
  static final String    PROXY_FTP_HEADER       = "ftp=";
  static final String    PROXY_SSL_HEADER       = "https=";
  static final String    PROXY_GOPHER_HEADER    = "gopher=";
  static final String    PROXY_SOCKS_HEADER     = "socks=";
  
  private int proxyType                    = PROXY_NOPROXY;
  private String autoconfigURL      = null;
  private String proxyServer        = null;
  private int proxyPort             = 0;
  private String httpProxyServer    = null;
  private int httpProxyPort         = 0;
  private String sslProxyServer     = null;
  private int sslProxyPort          = 0;
  private String ftpProxyServer     = null;
  private int ftpProxyPort          = 0;
  private String gopherProxyServer  = null;
  private int gopherProxyPort       = 0;
  private String socksProxyServer   = null;
  private int socksProxyPort        = 0;
  private String wholeProxy         = null;
  private String proxyByPass        = null;
  
   

  /*
   * Basic setup -- these are required before the specific proxy settings
   */
  
  /*
   * Set a type of proxy
   * Must be set first before any of the proxy strings are set.
   */
  public boolean setProxyType(final int type)
  {
    // Accepts only 0 to 4. The upper bound is proxy_USE_IE_SETTING, so a new type constant above
    // it also needs this check widened.
    if ( (type < PROXY_NOPROXY) || (type > proxy_USE_IE_SETTING) )
    {
      return false;
    }
    // Switching type keeps any values stored under the previous type, and the getters still return
    // them.
    proxyType = type;
    return true;
  }
  
  /*
   * Set a autoconfig URL
   * Must setting ProxyType first
   */
  public boolean setAutoconfigURL(final String url)
  {
    // The URL is stored as given, including null or empty; its format is not checked.
    if (proxyType != PROXY_AUTOCONFIG)
    {
      return false;
    }
    autoconfigURL=url;
    return true;
  }
  
  /*
   * Set a proxy
   * Must setting ProxyType to setProxyType first
   */
  public boolean setProxy(final String server, final int port)
  {
    // Server and port are stored unchecked. A null server makes getProxy return null unless
    // wholeProxy is set.
    if (proxyType != PROXY_MANUAL_SET)
    {
      return false;
    }
    proxyServer=server;
    proxyPort=port;
    return true;
  }
  
  /*
   * Set a HTTP proxy
   * Must setting ProxyType manually to PROXY_MANUAL_SET
   */
  public boolean setHTTPPorxy(final String server, final int port)
  {
    if (proxyType != PROXY_MANUAL_SET)
    {
      return false;
    }
    httpProxyServer=server;
    httpProxyPort = port;
    return true;
  }
  
  /*
   * Set a FTP proxy
   * Must setting ProxyType manually to PROXY_MANUAL_SET
   */
  public boolean setFTPProxy(final String server, final int port)
  {
    if (proxyType != PROXY_MANUAL_SET)
    {
      return false;
    }
    ftpProxyServer=server;
    ftpProxyPort = port;
    return true;
  }
  
  /*
   * Set a SSL proxy
   * Must setting ProxyType manually to PROXY_MANUAL_SET
   */
  public boolean setSSLProxy(final String server, final int port)
  {
    if (proxyType != PROXY_MANUAL_SET)
    {
      return false;
    }
    sslProxyServer=server;
    sslProxyPort = port;
    return true;
  }
  
  /*
   * Set a GOPHER proxy
   * Must setting ProxyType manually to PROXY_MANUAL_SET
   */
  public boolean setGopherProxy(final String server, final int port)
  {
    if (proxyType != PROXY_MANUAL_SET)
    {
      return false;
    }
    gopherProxyServer=server;
    gopherProxyPort = port;
    return true;
  }
  
  /*
   * Set a SOCKS proxy
   * Must setting ProxyType manually to PROXY_MANUAL_SET
   */
  public boolean setSocksProxy(final String server, final int port)
  {
    if (proxyType != PROXY_MANUAL_SET)
    {
      return false;
    }
    socksProxyServer=server;
    socksProxyPort = port;
    return true;
  }
  
  /*
   * Set a string representing servers that should not be proxied
   * Must setting ProxyType manually to PROXY_MANUAL_SET
   */
  public boolean setProxyByPass(final String host)
  {
    if (proxyType != PROXY_MANUAL_SET)
    {
      return false;
    }
    // Stored as one string; its format is not checked here.
    proxyByPass=host;
    return true;
  }
  
  /*
   * Set the server to use for all protocols
   * Must setting ProxyType manually to PROXY_MANUAL_SET
   */
  public boolean setWholeProxy(final String proxy)
  {
    if (proxyType != PROXY_MANUAL_SET)
    {
      return false;
    }
    wholeProxy=proxy;
    return true;
  }
  
  /*
   * Get the AutoConfigURL
   */
  public String getAutoConfigURL()
  {
    return autoconfigURL;
  }

  
  /*
   * Get the Proxy Server
   */
  public String getProxyServer()
  {
    return proxyServer;
  }
  
  /*
   * Get the Proxy Port
   */
  public int getProxyPort()
  {
    return proxyPort;
  }
  
    /*
   * Get the Proxy for all protocols
   */
  public String getProxy()
  {
    // wholeProxy wins over proxyServer and proxyPort whenever it is non-null, even when it is an
    // empty string.
    if ( wholeProxy != null )
    {
      return wholeProxy;
    }
    
    if ( proxyServer == null)
    {
      return null;
    }
    // For server "host" and port 8080 this gives "host:8080"; a port never set shows as ":0".
    return(proxyServer + ":" + proxyPort);
  }

  /*
   * Get the HTTP Proxy Server
   */
  public String getHTTPProxyServer()
  {
    return httpProxyServer;
  }

  /*
   * Get the HTTP Proxy Port
   */
  public int getHTTPProxyPort()
  {
    return httpProxyPort;
  }

  /*
   * Get the HTTP Proxy
   */
  public String getHTTPProxy()
  {
    // Null when no server was set, whatever the port. The same rule holds for the other protocol
    // getters.
    if ( httpProxyServer == null )
    {
      return null;
    }
    return (PROXY_HTTP_HEADER + httpProxyServer + ":" + httpProxyPort);
  }
  /*
   * Get the FTP Proxy Server
   */
  public String getFTPProxyServer()
  {
    return ftpProxyServer;
  }

  /*
   * Get the FTP Proxy Port
   */
  public int getFTPProxyPort()
  {
    return ftpProxyPort;
  }
  /*
   * Get the FTP Proxy
   */
  public String getFTPProxy()
  {
    if ( ftpProxyServer == null )
    {
      return null;
    }
    return (PROXY_FTP_HEADER + ftpProxyServer + ":" + ftpProxyPort);
  }
  /*
   * Get the SSL Proxy Server
   */
  public String getSSLProxyServer()
  {
    return sslProxyServer;
  }

  /*
   * Get the SSL Proxy Port
   */
  public int getSSLProxyPort()
  {
    return sslProxyPort;
  }
  /*
   * Get the SSL Proxy
   */
  public String getSSLProxy()
  {
    if ( sslProxyServer == null )
    {
      return null;
    }
    return (PROXY_SSL_HEADER + sslProxyServer + ":" + sslProxyPort);
  }
  /*
   * Get the Gopher Proxy Server
   */
  public String getGopherProxyServer()
  {
    return gopherProxyServer;
  }

  /*
   * Get the Gopher Proxy Port
   */
  public int getGopherProxyPort()
  {
    return gopherProxyPort;
  }
  
  /*
   * Get the Gopher Proxy
   */
  public String getGopherProxy()
  {
    if ( gopherProxyServer == null )
    {
      return null;
    }
    return (PROXY_GOPHER_HEADER + gopherProxyServer + ":" + gopherProxyPort);
  }
  /*
   * Get the Socks Proxy Server
   */
  public String getSocksProxyServer()
  {
    return socksProxyServer;
  }

  /*
   * Get the Socks Proxy Port
   */
  public int getSocksProxyPort()
  {
    return socksProxyPort;
  }
  
  /*
   * Get the Socks Proxy
   */
  public String getSocksProxy()
  {
    if ( socksProxyServer == null )
    {
      return null;
    }
    return (PROXY_SOCKS_HEADER + socksProxyServer + ":" + socksProxyPort);
  }
  
  /*
   * Get the Proxy ByPass
   */
  public String getProxyByPass()
  {
    return proxyByPass;
  }
  /*
   * Get the Proxy Type
   */
  public int getProxyType()
  {
    return proxyType;
  }

}
