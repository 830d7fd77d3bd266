/*
 * Wraps a browser document's location COM object so Java callers can read and change the parts of
 * its URL and start navigation. Each public method checks the calling thread, queries the wrapped
 * IUnknown for IHTMLLocation afresh, makes one property or method call, and releases the interface
 * before it returns. No interface pointer is kept between calls. Getters turn a returned BSTR into
 * a Java String and free it. Setters build a BSTR from the argument and free it after the call.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLLocation;

/**
 * Holds no state of its own; the underlying COM object is reached through the wrapper handed to
 * the base class.
 */
public final class JHTMLLocation extends JDOMBase {

	public JHTMLLocation(IUnknownWrapper wrapper) {
		super(wrapper);
		
	}

	/**
	 * QueryInterface adds a reference to the pointer it returns, so every caller must Release the
	 * IHTMLLocation it gets. A failed query yields null instead of a wrapper.
	 */
	private IHTMLLocation getHTMLLocation() {
		checkThreadAccess();
		IHTMLLocation htmlLocation;
		long[] result = new long[1];
		int iResult = getIUnknown().QueryInterface(IHTMLLocation.IIDIHTMLLocation, result);
		if(iResult == COM.S_OK)
			htmlLocation = new IHTMLLocation(result[0]);
		else
			return null;
		
		return htmlLocation;
	}
	
	public void assign(String url) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
        // The BSTR is allocated here and owned by this method, so it is freed only after the COM
        // call has used it.
        long bstr = COMex.BSTRFromString(url);
		htmlLocation.assign(bstr);
		htmlLocation.Release();
		COM.SysFreeString(bstr);
	}

	public String getHash() {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long[] result = new long[1];
		int iResult = htmlLocation.getHash(result);
		// Under COM rules the out BSTR belongs to the caller, so the interface can be released
		// before the string is read.
		htmlLocation.Release();
		// A zero BSTR pointer is treated like a failed call and yields null rather than an empty
		// string.
		if(iResult == COM.S_OK && result[0] != 0) {
			String hash = COMex.StringFromBSTR(result[0]);
			// Freed after conversion, because StringFromBSTR has built a separate Java String and
			// the caller owns the BSTR.
			COM.SysFreeString(result[0]);
			return hash;
		} else {
			return null;
		}
	}

	/**
	 * Every setter below follows this pattern: allocate a BSTR from the argument, pass it, release
	 * the interface, then free the BSTR. The HRESULT of the call is not checked.
	 */
	public void setHash(String hash) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result = COMex.BSTRFromString(hash);
		htmlLocation.setHash(result);
		htmlLocation.Release();
		COM.SysFreeString(result);
	}

	/**
	 * getHost, getHostName, getHref, getPathName, getPort, getProtocol and getSearch follow the
	 * same pattern as getHash and differ only in the IHTMLLocation accessor they call.
	 */
	public String getHost() {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long[] result = new long[1];
		int iResult = htmlLocation.getHost(result);
		htmlLocation.Release();
		if(iResult == COM.S_OK && result[0] != 0) {
			String host = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return host;
		} else {
			return null;
		}
	}

	public void setHost(String host) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result = COMex.BSTRFromString(host);
		htmlLocation.setHost(result);
		htmlLocation.Release();
		COM.SysFreeString(result);
	}

	public String getHostName() {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long[] result = new long[1];
		int iResult = htmlLocation.getHostname(result);
		htmlLocation.Release();
		if(iResult == COM.S_OK && result[0] != 0) {
			String hostname = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return hostname;
		} else {
			return null;
		}
	}

	public void setHostName(String hostname) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result = COMex.BSTRFromString(hostname);
		htmlLocation.setHostname(result);
		htmlLocation.Release();
		COM.SysFreeString(result);
	}

	public String getHref() {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long[] result = new long[1];
		int iResult = htmlLocation.getHref(result);
		htmlLocation.Release();
		if(iResult == COM.S_OK && result[0] != 0) {
			String href = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return href;
		} else {
			return null;
		}
	}

	public void setHref(String href) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result = COMex.BSTRFromString(href);
		htmlLocation.setHref(result);
		htmlLocation.Release();
		COM.SysFreeString(result);
	}

	public String getPathName() {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long[] result = new long[1];
		int iResult = htmlLocation.getPathname(result);
		htmlLocation.Release();
		if(iResult == COM.S_OK && result[0] != 0) {
			String pathname = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return pathname;
		} else {
			return null;
		}
	}

	public void setPathName(String pathname) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result = COMex.BSTRFromString(pathname);
		htmlLocation.setPathname(result);
		htmlLocation.Release();
		COM.SysFreeString(result);
	}

	/**
	 * The port comes back as text because the COM property returns a BSTR, and no numeric parsing
	 * is done here.
	 */
	public String getPort() {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long[] result = new long[1];
		int iResult = htmlLocation.getPort(result);
		htmlLocation.Release();
		if(iResult == COM.S_OK && result[0] != 0) {
			String port = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return port;
		} else {
			return null;
		}
	}

	public void setPort(String port) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result = COMex.BSTRFromString(port);
		htmlLocation.setPort(result);
		htmlLocation.Release();
		COM.SysFreeString(result);
	}

	public String getProtocol() {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long[] result = new long[1];
		int iResult = htmlLocation.getProtocol(result);
		htmlLocation.Release();
		if(iResult == COM.S_OK && result[0] != 0) {
			String protocol = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return protocol;
		} else {
			return null;
		}
	}

	public void setProtocol(String protocol) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result = COMex.BSTRFromString(protocol);
		htmlLocation.setProtocol(result);
		htmlLocation.Release();
		COM.SysFreeString(result);
	}

	public void reload(boolean flag) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		// The boolean is passed as a COM VARIANT_BOOL, where true is -1 rather than 1.
		htmlLocation.reload(flag?-1:0);
		htmlLocation.Release();
	}

	/**
	 * Goes through the COM replace call instead of assign, with the same allocate, call, release,
	 * free order for the BSTR.
	 */
	public void replace(String url) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result = COMex.BSTRFromString(url);
		htmlLocation.replace(result);
		htmlLocation.Release();
		COM.SysFreeString(result);
	}

	public String getSearch() {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result[] = new long[1];
		int iResult = htmlLocation.getSearch(result);
		htmlLocation.Release();
		if(iResult == COM.S_OK && result[0] != 0) {
			String search = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return search;
		} else {
			return null;
		}
	}

	public void setSearch(String search) {
		checkThreadAccess();
		IHTMLLocation htmlLocation = getHTMLLocation();
		long result = COMex.BSTRFromString(search);
		htmlLocation.setSearch(result);
		htmlLocation.Release();
		COM.SysFreeString(result);
	}

}
