package org.eclipse.swt.browser;

import java.util.StringTokenizer;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * IECookieHelper is a helper class used for retrieving cookies from Internet Explorer cookie manager.
 */


public class IECookieHelper {	


	/**
	 * Gets the value in pairs for the cookie with the given name at the given URL.
	 * @param URL 
	 * @param name
	 * @return cookieValues 
	 */
	public static String getCookie2(String name,String URL){		
		// Null when no cookie is found for the URL or the name is absent.
		String cookieValues = getCookie4URL(URL);
		return parseCookie4Name(cookieValues,name);
	}
	
	/**
	 * Gets the cookie values at the given URL.
	 * this method will not retrieve cookie marked as Http only 
	 *  
	 * @param URL
	 * @return cookieValues
	 */
	public static String getCookie4URL(String URL) {		
		TCHAR lpszUrl = new TCHAR(0,URL,true);
		int[] lpdwSize = null;
		// The first try uses an 8192-character buffer.
		TCHAR cookieBuffer = new TCHAR(0,8192);
		lpdwSize = new int[]{cookieBuffer.length()};		
		//on failure retry with the size reported by the first call
		if(!OS.InternetGetCookie(lpszUrl,null,cookieBuffer,lpdwSize)){
			lpdwSize[0] /= 2;
			cookieBuffer = new TCHAR(0,lpdwSize[0]);
			if(!OS.InternetGetCookie(lpszUrl,null,cookieBuffer,lpdwSize))
				return null;
		}
		//convert to String and return
		return cookieBuffer.toString(0,lpdwSize[0]);
	}
	
	
	/**
	 * Filters out the value of the cookie with the given name from the given cookieValues string
	 * 
	 * @param cookieValues pairs of cookie values
	 * @param name
	 * @return cookie value corresponding to {@code name} within {@code cookieValue}.
	 */
	public static String parseCookie4Name(String cookieValues, String name) {
		if(cookieValues == null || cookieValues.length() == 0 || name == null)
			return null;		
		
		String cookieValue = null;
		//parse the cookie values
		final StringTokenizer cookieValueToken = new StringTokenizer(cookieValues, ";");//$NON-NLS-1$
		//check the name and return the value
		while(cookieValueToken.hasMoreTokens()) {
			String v_val = cookieValueToken.nextToken();
			int indexOfEquals = v_val.indexOf('=');
			if(indexOfEquals!=-1){
				String v_name = v_val.substring(0,indexOfEquals).trim();
				if(v_name.equals(name)){
					cookieValue=v_val.substring(indexOfEquals+1).trim();
					break;
				}
			}
		}
		return cookieValue;	
	}
	

}
