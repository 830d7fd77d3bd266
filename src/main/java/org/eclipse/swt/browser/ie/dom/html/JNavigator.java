/*
 * Reads browser and client properties through the IOmNavigator COM interface. Each public getter
 * checks thread access, queries the interface from the wrapped IUnknown, makes one property call
 * and releases the interface straight after that call, before looking at the result. String
 * properties arrive as BSTRs, which are converted and freed. Boolean properties arrive as ints,
 * and object properties are wrapped in new Java DOM objects.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IOmNavigator;
import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 *  
 * <CODE>
 *      public String 				getAppCodeName
 *      public String 				getAppMinorVersion
 *      public String 				getAppName
 *      public String 				getAppVersion
 *      public String 				getBrowserLanguage 
 *      public String 				getLanguage
 *      public boolean 				isCookieEnabled 
 *      public String 				getCpuClass
 *      public boolean 				isJavaEnabled
 *      public JHTMLMimeTypesCollection	getMimeTypes
 *      public boolean 				isOnLine
 *      public JHTMLOpsProfile	 	getOpsProfile
 *      public String 				getPlatform
 *      public JHTMLPluginsCollection	getPlugins
 *      public String 				getSystemLanguage
 *      public boolean 				isTaintEnabled
 *      public String				toString 
 *      public String 				getUserAgent
 *      public String 				getUserLanguage
 *      public JHTMLOpsProfile		getUserProfile 
 * </CODE>
 *
 */
public final class JNavigator extends JDOMBase { 
	public JNavigator(IUnknownWrapper unknownWrapper) { 
		super (unknownWrapper);
	}
	/**
	 * Each call makes a fresh QueryInterface; the returned interface holds its own reference,
	 * which every getter releases after a single property call. A failed query returns null.
	 */
	private IOmNavigator getOmNavigator() {
		long[] ppVtbl = new long[1]; 
		if( getIUnknown().QueryInterface(IOmNavigator.IIDIOmNavigator, ppVtbl) == COM.S_OK ) {
			return new IOmNavigator(ppVtbl[0]);
		} 
		return null;
	} 
	public String getAppCodeName() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		// String getter pattern: the COM call writes a BSTR pointer into bstr[0]. A failed HRESULT
		// or a null pointer gives null. Otherwise the text is copied into a Java String before
		// SysFreeString releases the BSTR, which this method owns; that order matters, because the
		// BSTR cannot be read after it is freed.
		int hr = navigator.getAppCodeName(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	} 
	public String getAppMinorVersion() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.getAppMinorVersion(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	}
	public String getAppName() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.getAppName(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	} 
	public String getAppVersion() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.getAppVersion(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	}
	public String getBrowserLanguage() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.getBrowserLanguage(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	}
	public String getLanguage() {
		// Answers with the same COM property as getBrowserLanguage.
		checkThreadAccess();
		return getBrowserLanguage();
	}
	public boolean isCookieEnabled() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator(); 
		// Boolean getter pattern: the flag comes back as an int, and any nonzero value means true.
		// A failed HRESULT also yields false, so false cannot tell a disabled feature from a
		// failed call.
		int[] pIsEnabled = new int[1];
		int hr = navigator.getCookieEnabled(pIsEnabled);
		navigator.Release();       
		if( hr != COM.S_OK) return false; 
		return pIsEnabled[0] != 0;
	}
	public String getCpuClass() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.getCpuClass(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	}
	public boolean isJavaEnabled() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator(); 
		int[] pIsEnabled = new int[1];
		int hr = navigator.javaEnabled(pIsEnabled);
		navigator.Release();       
		if( hr != COM.S_OK) return false; 
		return pIsEnabled[0] != 0;
	}
	public JHTMLMimeTypesCollection getMimeTypes() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] obj = new long[1];
		int hr = navigator.getMimeTypes(obj);
		navigator.Release();
		// A failed call or a null object pointer yields null rather than an empty collection.
		if( hr != COM.S_OK || obj[0]==0) {
			return null;
		}
		// The interface pointer returned in obj[0] is wrapped without a separate AddRef here,
		// together with this object's wrapper field, and the new Java collection object is built
		// on that wrapper.
		return new JHTMLMimeTypesCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(obj[0])));
	}
	public boolean isOnLine() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator(); 
		int[] pIsEnabled = new int[1];
		int hr = navigator.getOnLine(pIsEnabled);
		navigator.Release();       
		if( hr != COM.S_OK) return false; 
		return pIsEnabled[0] != 0;
	}
	public JHTMLOpsProfile getOpsProfile() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] obj = new long[1];
		int hr = navigator.getOpsProfile(obj);
		navigator.Release();
		if( hr != COM.S_OK || obj[0]==0) {
			return null;
		}
		// Same object pattern as getMimeTypes, giving a JHTMLOpsProfile for the profile property.
		return new JHTMLOpsProfile(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(obj[0])));
	}
	public String getPlatform() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.getPlatform(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	}
    public JHTMLPluginsCollection getPlugins() {
        checkThreadAccess();
        IOmNavigator navigator = getOmNavigator();
        long[] obj = new long[1];
        int hr = navigator.getPlugins(obj);
        navigator.Release();
        if( hr != COM.S_OK || obj[0]==0) {
            return null;
        }
        // Same object pattern, giving the plugins collection; null on any failure.
        return new JHTMLPluginsCollection(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(obj[0])));
    }
	
	public String getSystemLanguage() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.getSystemLanguage(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	}
	public boolean isTaintEnabled() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator(); 
		int[] pIsEnabled = new int[1];
		int hr = navigator.taintEnabled(pIsEnabled);
		navigator.Release();       
		if( hr != COM.S_OK) return false; 
		return (pIsEnabled[0] != 0);
	}
	/**
	 * Overrides Object.toString with a COM call. String concatenation or logging of a JNavigator
	 * therefore goes through the thread check and the COM interface, and can produce null.
	 */
	public String toString() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.toString(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	}
	public String getUserAgent() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.getUserAgent(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	}
	public String getUserLanguage() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] bstr = new long[1];
		int hr = navigator.getUserLanguage(bstr);
		navigator.Release();
		if( hr != COM.S_OK || bstr[0] == 0) return null;
		String retval = COMex.StringFromBSTR(bstr[0]);
		COM.SysFreeString(bstr[0]);
		return retval;
	} 
	public JHTMLOpsProfile getUserProfile() {
		checkThreadAccess();
		IOmNavigator navigator = getOmNavigator();
		long[] obj = new long[1];
		// Reads the user profile property into the same JHTMLOpsProfile type that getOpsProfile
		// returns, following the same null-on-failure rule.
		int hr = navigator.getUserProfile(obj);
		navigator.Release();
		if( hr != COM.S_OK || obj[0]==0) {
			return null;
		}
		return new JHTMLOpsProfile(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(obj[0])));
	}
}
