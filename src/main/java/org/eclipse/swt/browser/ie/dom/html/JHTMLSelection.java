/*
 * Wraps an Internet Explorer selection object, forwarding clear, empty and type queries to
 * IHTMLSelectionObject and turning createRange into a CreateRangeResult. Each method calls
 * checkThreadAccess, queries a fresh IHTMLSelectionObject, makes one call and releases it.
 * CreateRangeResult holds the range returned by createRange and uses QueryInterface to tell
 * whether it is a text range or a control range, building the matching JHTMLTxtRange or
 * JHTMLControlRange over that same wrapper.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLControlRange;
import org.eclipse.swt.internal.ole.win32.IHTMLSelectionObject;
import org.eclipse.swt.internal.ole.win32.IHTMLTxtRange;
import org.eclipse.swt.internal.ole.win32.IUnknown;

public final class JHTMLSelection extends JDOMBase{
    
    /**
     * Only createRange constructs one, through the private constructor, and the wrapper it holds
     * adopts the reference that createRange received.
     */
    public static class CreateRangeResult {
        private IUnknownWrapper wrapper;
        private CreateRangeResult(IUnknownWrapper wrapper) {
            this.wrapper = wrapper;
        }
        public boolean isTxtRange() {
            // The queried reference is released at once, because the query only probes for support
            // and keeps nothing.
            long[] ppvObject = new long[1];
            if( wrapper.getIUnknown().QueryInterface( 
                    IHTMLTxtRange.IIDIHTMLTxtRange, 
                    ppvObject ) == COM.S_OK  &&
                    ppvObject[0] != 0 ) {
                IUnknown iUnknown = new IUnknown(ppvObject[0]);
                iUnknown.Release();
                return true;
            }
            return false;
        }
        public boolean isControlRange() {
            long[] ppvObject = new long[1];
            if( wrapper.getIUnknown().QueryInterface( 
                    IHTMLControlRange.IIDIHTMLControlRange, 
                    ppvObject ) == COM.S_OK &&
                    ppvObject[0] != 0) {
                IUnknown iUnknown = new IUnknown(ppvObject[0]);
                iUnknown.Release();
                return true;
            }
            return false;
        }
        /**
         * Each call builds a new JHTMLTxtRange over the shared wrapper, and returns null if the
         * range does not support IHTMLTxtRange.
         */
        public JHTMLTxtRange getTxtRange() {
            if( isTxtRange() ) {
                return new JHTMLTxtRange( wrapper );
            } else {
                return null;
            }
        }
        public JHTMLControlRange getControlRange() {
            if( isControlRange() ) {
                return new JHTMLControlRange( wrapper );
            } else {
                return null;
            }
        }
    }
    
    public JHTMLSelection(IUnknownWrapper wrapper) {
        super( wrapper );
    }
    
    /**
     * The caller owns the returned reference and must Release it, and null is returned if
     * QueryInterface fails.
     */
    private IHTMLSelectionObject getHTMLSelectionObject() {
        long[] ppvObject = new long[1];
        if( getIUnknown().QueryInterface( 
                IHTMLSelectionObject.IIDIHTMLSelectionObject, 
                ppvObject ) == COM.S_OK ) {
            return new IHTMLSelectionObject(ppvObject[0]);
        } else {
            return null;
        }
    }
    
    public void clear() {
        checkThreadAccess();
        IHTMLSelectionObject htmlSelectionObject = getHTMLSelectionObject();
        htmlSelectionObject.clear();
        htmlSelectionObject.Release();
    }
    
    public void empty() {
        checkThreadAccess();
        IHTMLSelectionObject htmlSelectionObject = getHTMLSelectionObject();
        htmlSelectionObject.empty();
        htmlSelectionObject.Release();
    }
    
    public String getType() {
        checkThreadAccess();
        IHTMLSelectionObject htmlSelectionObject = getHTMLSelectionObject();
        long[] p = new long[1];
        int hr = htmlSelectionObject.getType(p);
        htmlSelectionObject.Release();
        if( hr == COM.S_OK &&
            0 != p[0] ) {
            // The BSTR is copied into a String and then freed, and a failed call or a zero pointer
            // gives null.
            String result = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return result;
        } else {
            return null;
        }
    }
    
    public CreateRangeResult createRange() {
        checkThreadAccess();
        IHTMLSelectionObject htmlSelectionObject = getHTMLSelectionObject();
        long[] p = new long[1];
        int hr = htmlSelectionObject.createRange(p);
        htmlSelectionObject.Release();
        // A failed call or a zero pointer yields null instead of a CreateRangeResult.
        if( hr == COM.S_OK &&
            0 != p[0] ) {
            return new CreateRangeResult(
                    IUnknownWrapper.createWrapperWithoutAddRef(
                            wrapper,
                            new IUnknown(p[0]) ) );
        } else {
            return null;
        }
    }
    
}
