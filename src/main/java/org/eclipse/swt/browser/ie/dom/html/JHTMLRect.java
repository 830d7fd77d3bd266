/*
 * Exposes the four edges of an MSHTML rectangle as Java int getters and setters. Every call checks
 * the thread, asks the wrapped COM object for IHTMLRect through QueryInterface, makes one property
 * call and releases the interface again, so no interface pointer is kept between calls. Getters
 * turn a failing HRESULT into 0.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.IHTMLRect;

public final class JHTMLRect extends JDOMBase {

    JHTMLRect( IUnknownWrapper wrapper ) {
        super( wrapper );
    }

    /**
     * Queries the wrapped IUnknown for IHTMLRect on every call; a zero HRESULT means success, and
     * the returned interface carries a reference the caller must Release; otherwise null is
     * returned.
     */
    private IHTMLRect getHTMLRect() {
        long[] result = new long[ 1 ];
        if( 0 == getIUnknown().QueryInterface( IHTMLRect.IIDIHTMLRect, result ) ) {
            return new IHTMLRect( result[ 0 ] );
        }
        return null;
    }

    ////////
    // API

    public int getBottom() {
        checkThreadAccess();
        IHTMLRect iRect = getHTMLRect();
        int[] result = new int[ 1 ];
        int rc = iRect.getBottom( result );
        // Release can come before the result check because the edge value is already copied into
        // the int array; it balances the reference added by QueryInterface.
        iRect.Release();
        // A failed read gives 0, which callers cannot tell apart from a real zero coordinate.
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }
    
    public void setBottom( int value ) {
        checkThreadAccess();
        IHTMLRect iRect = getHTMLRect();
        // The setter's HRESULT is not read, so this method gives its caller no failure signal.
        iRect.setBottom( value );
        iRect.Release();
    }

    public int getLeft() {
        checkThreadAccess();
        IHTMLRect iRect = getHTMLRect();
        int[] result = new int[ 1 ];
        int rc = iRect.getLeft( result );
        iRect.Release();
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }
    
    public void setLeft( int value ) {
        checkThreadAccess();
        IHTMLRect iRect = getHTMLRect();
        iRect.setLeft( value );
        iRect.Release();
    }

    public int getRight() {
        checkThreadAccess();
        IHTMLRect iRect = getHTMLRect();
        int[] result = new int[ 1 ];
        int rc = iRect.getRight( result );
        iRect.Release();
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }
    
    public void setRight( int value ) {
        checkThreadAccess();
        IHTMLRect iRect = getHTMLRect();
        iRect.setRight( value );
        iRect.Release();
    }

    public int getTop() {
        checkThreadAccess();
        IHTMLRect iRect = getHTMLRect();
        int[] result = new int[ 1 ];
        int rc = iRect.getTop( result );
        iRect.Release();
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }

    public void setTop( int value ) {
        checkThreadAccess();
        IHTMLRect iRect = getHTMLRect();
        iRect.setTop( value );
        iRect.Release();
    }
}
