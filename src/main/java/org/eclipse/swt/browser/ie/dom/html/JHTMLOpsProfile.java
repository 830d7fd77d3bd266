/*
 * Exposes a COM profile interface on the wrapped object through four public methods. Each one
 * checks thread access, queries IHTMLOpsProfile afresh, makes one call and releases the interface
 * before returning. Java strings are turned into BSTRs that are freed right after the call. A
 * returned BSTR is copied into a Java string and then freed, so no COM memory outlives a method.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLOpsProfile;
import org.eclipse.swt.internal.ole.win32.VARIANT2;

public final class JHTMLOpsProfile extends JDOMBase {

	JHTMLOpsProfile(IUnknownWrapper wrapper) {
        super(wrapper);
    }
	
    /**
     * QueryInterface hands back a pointer that carries its own reference, so every caller must
     * Release it after use; null means the object does not support the interface.
     */
    private IHTMLOpsProfile getHTMLOpsProfile() {
    	checkThreadAccess();
    	long[] result = new long[1];
    	if (getIUnknown().QueryInterface(IHTMLOpsProfile.IIDIHTMLOpsProfile, result) == COM.S_OK)
    		return new IHTMLOpsProfile(result[0]);
    	return null;
    }
    
    public boolean addReadRequest(String param) {
    	checkThreadAccess();
    	IHTMLOpsProfile ops = getHTMLOpsProfile();
    	long bstr1 = COMex.BSTRFromString (param);
    	VARIANT2 v = new VARIANT2();
    	int[] ret = new int[1];
        int iRet = ops.addReadRequest(bstr1, v, ret);
        // Release and SysFreeString run before iRet is inspected, so the interface and the BSTR
        // are freed on failure as well as on success.
        ops.Release();
        COM.SysFreeString(bstr1);
		v.dispose();
    	// The result is true only when the call succeeded and the out flag is nonzero, so a failed
    	// call reads as false.
    	if (iRet != COM.S_OK)
    		return false;
    	else
    		return ret[0] != 0;
    }    

    public void clearRequest() {
    	checkThreadAccess();
    	IHTMLOpsProfile ops = getHTMLOpsProfile();
    	ops.clearRequest();
    	ops.Release();
    }
    
    public void doReadRequest(int requestFlags, String slowRequest, String fastRequest, String options) {
    	checkThreadAccess();
    	IHTMLOpsProfile ops = getHTMLOpsProfile();
    	VARIANT2 v1 = new VARIANT2(requestFlags);
    	VARIANT2 v2 = new VARIANT2(slowRequest);
    	VARIANT2 v3 = new VARIANT2(fastRequest);
    	VARIANT2 v4 = new VARIANT2(options);
    	VARIANT2 v5 = new VARIANT2();
    	VARIANT2 v6 = new VARIANT2();
        // The returned status is not kept, and all six VARIANTs are disposed afterwards whatever
        // the outcome.
        ops.doReadRequest(v1, v2, v3, v4, v5, v6);
        ops.Release();
        v1.dispose();
        v2.dispose();
        v3.dispose();
        v4.dispose();
        v5.dispose();
        v6.dispose();        
    }

    public String getAttribute(String param) {
    	checkThreadAccess();
    	IHTMLOpsProfile ops = getHTMLOpsProfile();
    	long bstr1 = COMex.BSTRFromString (param);
    	long[] ret = new long[1];
        int iRet = ops.getAttribute(bstr1, ret);
        ops.Release();
        COM.SysFreeString(bstr1);
    	// A failed call and a null BSTR both give null. Otherwise the caller-owned BSTR is copied
    	// and then freed.
    	if (iRet != COM.S_OK || 0 == ret[0])
    		return null;
    	else {
    		String bstr = COMex.StringFromBSTR(ret[0]);
    		COM.SysFreeString(ret[0]);	
    		return bstr;
    	}
    }  

}
