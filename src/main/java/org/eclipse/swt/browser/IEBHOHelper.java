/*
 * Reads the Windows registry for browser helper object IDs that the add-ons settings have not
 * disabled, then attaches each one to the browser control owned by a WebControlSite, and can later
 * detach them. The constructor builds the enabled list once, attachBHO walks it, and detachBHO
 * undoes the work. Which of two paths runs depends on site.enabledJava2Applet(). When it is true,
 * command strings are sent through IOleObject.SetHostNames. When it is false, each object is
 * created here and kept in bhoSites until detachBHO releases it.
 */
package org.eclipse.swt.browser;

import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IOleObject;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.win32.FILETIME;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * IEBHOHelper is a Helper for DOM IE Browser to attach/detach BHO. 
 */

public class IEBHOHelper {    
     
    private final static String _packageName = IEBHOHelper.class.getPackage().getName();
    private final static String _clazzName = IEBHOHelper.class.getName();
    private WebControlSite site;
    /**
     * Only attachBHO4IE fills this, and each entry owns one reference that detachBHO releases.
     */
    private Vector<IUnknown> bhoSites; //for none  OOP IE
    private Vector<String> bhoEnabled; // BHO enabled by IE add-ons manager
    private Vector<String> bhoDisabled; // BHO disabled by IE add-ons manager
    
    /**
     * The registry is read here, once, so attachBHO only sees the settings as they were at
     * construction time.
     */
    public IEBHOHelper(WebControlSite site){
    	this.site = site;
    	bhoSites = new Vector<IUnknown>();
    	bhoEnabled = new Vector<String>();
    	bhoDisabled = new Vector<String>();
    	getEnabledBHOs();
    }
    
	//Get all BHOs that Enabled by IE add-ons manager
    private void getEnabledBHOs(){   
    	// get disabled bho list (HKEY_CURRENT_USER)
		TCHAR lpSubKey = new TCHAR(0, "Software\\Microsoft\\Windows\\CurrentVersion\\Ext\\Settings", true);    	
		// Out-parameter that receives the opened key handle, closed at the end of the block; if
		// the key cannot be opened, bhoDisabled stays empty and nothing is filtered out.
		long[] phKey = new long[1];
		if(OS.RegOpenKeyEx(0x80000001, lpSubKey, 0, OS.KEY_READ, phKey)==0){
			TCHAR lpName = new TCHAR(0, 1024);
			// Passed in as the buffer capacity in characters and returned as the length of the
			// name written, which is used to cut the string below.
			int[] lpcchName = new int[]{lpName.length()};
			int index = 0;
			FILETIME filetime = new  FILETIME();
			// Enumerates subkeys by index from 0 until the call reports no more items, keeping
			// each subkey name as an ID string.
			while (OS.RegEnumKeyEx(phKey[0], index, lpName, lpcchName, null, null, null, filetime.dwHighDateTime) != OS.ERROR_NO_MORE_ITEMS) {
				String sEntryName =lpName.toString(0, lpcchName[0]);
				// Reset before the next call, because each call overwrites the count with the last
				// name's length, and the next call would otherwise see too small a buffer.
				lpcchName[0] = lpName.length();
				sEntryName = sEntryName.trim();			
				if(sEntryName != null && !sEntryName.equalsIgnoreCase("")) //$NON-NLS-1$
					bhoDisabled.add(sEntryName);
				index++;
			}
			OS.RegCloseKey(phKey[0]);	
		}
		
		// get add-on list (HKEY_LOCAL_MACHINE)
		lpSubKey = new TCHAR(0, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Browser Helper Objects", true);
		phKey = new long[1];
		// If this key cannot be opened, bhoEnabled stays empty and attachBHO does nothing.
		if(OS.RegOpenKeyEx(0x80000002, lpSubKey, 0, OS.KEY_READ, phKey)==0){	
			TCHAR lpName = new TCHAR(0, 1024);
			int[] lpcchName = new int[]{lpName.length()};
			int index = 0;
			FILETIME filetime = new  FILETIME();
			while (OS.RegEnumKeyEx(phKey[0], index, lpName, lpcchName, null, null, null, filetime.dwHighDateTime) != OS.ERROR_NO_MORE_ITEMS) {
				String sEntryName =lpName.toString(0, lpcchName[0]);
				lpcchName[0] = lpName.length();
				sEntryName = sEntryName.trim();
				if(sEntryName != null && !sEntryName.equalsIgnoreCase(""))
				{
					// Vector.contains compares with String.equals, so a disabled entry only
					// filters out an enabled one when the two names match case for case.
					if(!bhoDisabled.contains(sEntryName))
						bhoEnabled.add(sEntryName);
					else
						Logging.logp(Level.FINE, _packageName, _clazzName,"getEnabledBHOs : ", sEntryName+" is disabled by IE add-ons manager"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				
				index++;
			}	
			OS.RegCloseKey(phKey[0]);
		}
    }
    
    /**
     * Attaches once per enabled ID, in registry enumeration order; the path is chosen for each
     * entry from site.enabledJava2Applet().
     */
    public void attachBHO(){  
    	int i = 0;
    	int count = bhoEnabled.size();
     	String sCommandLine;  
    	while(i < count){
    		sCommandLine = bhoEnabled.get(i);
        	if(site.enabledJava2Applet())
        		attachBHO4IEOOP(sCommandLine);
        	else
        		attachBHO4IE(sCommandLine);
        	i++;
    	}
	}
 
    /**
     * Release/detach every BHO object attached to the browser control
     */
    public void detachBHO() {
    	if(!site.enabledJava2Applet()){
    		// Walks bhoSites from last to first, so objects are released in reverse order of
    		// attachment.
    		int i = bhoSites.size() - 1;
    		while(i >= 0){
    			IUnknown bho = bhoSites.get(i);
            	if(bho!=null){
	            	// Calls vtable slot 3 with a zero argument, mirroring the call made with the
	            	// browser's address on attach, before this helper drops its reference.
	            	COM.VtblCall(3, bho.getAddress(), 0);
	            	bho.Release();
	            }
            	i--;
        	}
        	// Clearing the list makes a second detachBHO call on this path a no-op.
        	bhoSites.clear();
    	}	
    	else{
    		IOleObject ioo = site.getIOleObject();
    		if(ioo==null)
    			return ;
	   		// One command string with an empty argument covers every object on this path, since
	   		// nothing was recorded per ID on attach.
	   		int res = ioo.SetHostNames("(d", ""); //$NON-NLS-1$ //$NON-NLS-2$
			if(res==IEReturnVal.S_OK)
				Logging.logp(Level.FINE, _packageName, _clazzName,"detachBHO : ","IEOOP succeed to detach BHOs");  //$NON-NLS-1$ //$NON-NLS-2$
			else
				Logging.logp(Level.FINE, _packageName, _clazzName,"detachBHO : ","IEOOP fail to detach BHOs");  //$NON-NLS-1$ //$NON-NLS-2$
    	}
    }
    
    private void attachBHO4IEOOP(String bhoId){
    	IOleObject ioo = site.getIOleObject();
    	if(ioo==null)
			return ;
	   	// Sends the ID after a command prefix; the result is only logged, so a failure does not
	   	// stop attachBHO from trying the remaining IDs.
	   	int res = ioo.SetHostNames("(a", bhoId); //$NON-NLS-1$
		if(res==IEReturnVal.S_OK)
			Logging.logp(Level.FINE, _packageName, _clazzName,"attachBHO4IEOOP : ","Succeed to attach BHO : "+ bhoId); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		else
			Logging.logp(Level.FINE, _packageName, _clazzName,"attachBHO4IEOOP : ","Fail to attach BHO : "+ bhoId); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }    
    
    private void attachBHO4IE(String bhoId){   	 	 	
   		// Yields null for an ID string that cannot be parsed, which is handled below.
   		GUID bhoGUID = COMex.IIDFromString(bhoId); 
		// Interface requested from each created object; the reference it returns is the one
		// bhoSites keeps.
		GUID iiD_IObjectWithSite = COMex.IIDFromString("{FC4801A3-2BA9-11CF-A229-00AA003D7352}"); //$NON-NLS-1$
		long[] ppv = new long[1];
		if(bhoGUID == null){
			 Logging.logp(Level.FINE, _packageName, _clazzName,"attachBHO4IE : ","BHO GUID is invalid"); //$NON-NLS-1$ //$NON-NLS-2$
			 return ;
		}
		// Creates the object in-process by its class ID, asking for IUnknown first.
		int hr = COM.CoCreateInstance(bhoGUID, 0, COM.CLSCTX_INPROC_SERVER|COM.CLSCTX_INPROC_HANDLER, COM.IIDIUnknown, ppv);		
        if (hr == IEReturnVal.S_OK) {            
        	IUnknown unknown = new IUnknown(ppv[0]);
        	long[] iOleObjectAddress = new long[1];		
			hr = unknown.QueryInterface(iiD_IObjectWithSite, iOleObjectAddress);	
			// The creation's own reference is not kept: the one from QueryInterface is.
			unknown.Release();
			if(hr==IEReturnVal.S_OK){
				IUnknown bho = new IUnknown(iOleObjectAddress[0]);
				// Recorded before the browser is handed over, so detachBHO still releases it when
				// the site supplies no browser.
				bhoSites.add(bho);					
				IUnknown webBrowser2Unknown = site.getIWebBrowser2();
				if( webBrowser2Unknown != null){
					// Passes the browser's address through vtable slot 3; this is skipped when the
					// site has no browser, which leaves the object recorded but not connected.
					COM.VtblCall(3, bho.getAddress(), webBrowser2Unknown.getAddress());					
					// The local browser reference is released once the call returns.
					webBrowser2Unknown.Release();
				}	
			}
  
        }
        else {
            Logging.logp(Level.FINE, _packageName, _clazzName,"attachBHO4IE : ","Failed to create a instance for BHO : "+ bhoId);                  //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
