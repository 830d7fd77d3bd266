/*
 * Reads display metrics of an MSHTML screen object and writes its two settable values, buffer
 * depth and update interval. Each method checks the thread and queries IHTMLScreen; when that
 * query fails it returns 0 or false, or does nothing, without making any further native call. When
 * the query succeeds, the interface is released right after its single call, and a failed read
 * again yields 0 or false.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.IHTMLScreen;

public final class JHTMLScreen extends JDOMBase {

    JHTMLScreen( IUnknownWrapper wrapper ) {
        super( wrapper );
    }

    /**
     * A non-zero HRESULT yields null, which each method below tests before using the interface.
     */
    private IHTMLScreen getHTMLScreen() {
        long[] result = new long[ 1 ];
        if( 0 == getIUnknown().QueryInterface( IHTMLScreen.IIDIHTMLScreen, result ) ) {
            return new IHTMLScreen( result[ 0 ] );
        }
        return null;
    }

    ////////
    // API

    public int getAvailHeight() {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        int[] result = new int[ 1 ];
        // Returning here skips Release, which is correct since no interface reference was
        // obtained.
        if( null == iScreen ) {
            return 0;
        }
        int rc = iScreen.getAvailHeight( result );
        iScreen.Release();
        // A failed read gives 0, so 0 means either a real zero or a failed call.
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }

    public int getAvailWidth() {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        int[] result = new int[ 1 ];
        if( null == iScreen ) {
            return 0;
        }
        int rc = iScreen.getAvailWidth( result );
        iScreen.Release();
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }

    public int getBufferDepth() {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        int[] result = new int[ 1 ];
        if( null == iScreen ) {
            return 0;
        }
        int rc = iScreen.getBufferDepth( result );
        iScreen.Release();
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }
    
    public void setBufferDepth( int arg ) {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        // Without the interface the write is skipped; the void return gives the caller no sign of
        // this.
        if( null == iScreen ) {
            return;
        }
        // The HRESULT of the write is not read.
        iScreen.setBufferDepth( arg );
        iScreen.Release();
    }

    public int getColorDepth() {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        int[] result = new int[ 1 ];
        if( null == iScreen ) {
            return 0;
        }
        int rc = iScreen.getColorDepth( result );
        iScreen.Release();
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }

    public boolean isFontSmoothingEnabled() {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        int[] result = new int[ 1 ];
        if( null == iScreen ) {
            return false;
        }
        int rc = iScreen.getFontSmoothingEnabled( result );
        iScreen.Release();
        if( 0 != rc ) {
            return false;
        }
        // The native flag is an int, and any non-zero value counts as enabled, so both a
        // VARIANT_TRUE of -1 and a 1 give true.
        return result[ 0 ] != 0;
    }

    public int getHeight() {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        int[] result = new int[ 1 ];
        if( null == iScreen ) {
            return 0;
        }
        int rc = iScreen.getHeight( result );
        iScreen.Release();
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }

    public int getWidth() {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        int[] result = new int[ 1 ];
        if( null == iScreen ) {
            return 0;
        }
        int rc = iScreen.getWidth( result );
        iScreen.Release();
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }

    public int getUpdateInterval() {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        int[] result = new int[ 1 ];
        if( null == iScreen ) {
            return 0;
        }
        int rc = iScreen.getUpdateInterval( result );
        iScreen.Release();
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }

    public void setUpdateInterval( int arg ) {
        checkThreadAccess();
        IHTMLScreen iScreen = getHTMLScreen();
        // As in setBufferDepth, the write is skipped when the query fails, and its result code is
        // not read.
        if( null == iScreen ) {
            return;
        }
        iScreen.setUpdateInterval( arg );
        iScreen.Release();
    }
}
