/*
 * Maps the text rendering properties of an MSHTML render style onto Java getters and setters.
 * Three value shapes occur: BSTR strings converted to and from Java String, VARIANT colors carried
 * as Variant2, and a plain int priority. Each method queries IHTMLRenderStyle anew, makes one
 * call, then releases it; native buffers such as BSTRs and VARIANT2s are freed by the method that
 * made or received them. Getters return null, or 0 for the priority, when the call fails.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLRenderStyle;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;

public final class JHTMLRenderStyle extends JDOMBase {

    JHTMLRenderStyle( IUnknownWrapper wrapper ) {
        super( wrapper );
    }

    /**
     * A zero HRESULT from QueryInterface means success; the returned interface holds a reference
     * that each caller releases after its single property call.
     */
    private IHTMLRenderStyle getHTMLRenderStyle() {
        long[] result = new long[ 1 ];
        if( 0 == getIUnknown().QueryInterface( IHTMLRenderStyle.IIDIHTMLRenderStyle, result ) ) {
            return new IHTMLRenderStyle( result[ 0 ] );
        }
        return null;
    }

    ////////
    // API

    public String getDefaultTextSelection() {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        long[] result = new long[ 1 ];
        int rc = iStyle.getDefaultTextSelection( result );
        iStyle.Release();
        String string = null;
        // Both checks are needed: a successful call may still hand back a null BSTR, and then the
        // method returns null without freeing anything.
        if( 0 == rc && 0 != result[ 0 ] ) {
            string = COMex.StringFromBSTR( result[ 0 ] );
            // Under COM rules an out BSTR belongs to the caller, so it is freed once
            // StringFromBSTR has produced the Java string.
            COM.SysFreeString( result[ 0 ] );
        }
        return string;
    }
    
    public void setDefaultTextSelection( String arg ) {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        // This BSTR is allocated here and stays owned by this method, so it is freed only after
        // the native call has returned; freeing it earlier would hand the callee a released
        // pointer.
        long bstr = COMex.BSTRFromString( arg );
        iStyle.setDefaultTextSelection( bstr );
        iStyle.Release();
        COM.SysFreeString( bstr );
    }

    public int getRenderingPriority() {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        int[] result = new int[ 1 ];
        int rc = iStyle.getRenderingPriority( result );
        iStyle.Release();
        // On failure 0 is returned, the same as a genuine priority of 0.
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }
    
    public void setRenderingPriority( int arg ) {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        iStyle.setRenderingPriority( arg );
        iStyle.Release();
    }

    public Variant2 getTextBackgroundColor() {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        // The VARIANT2 gives the callee native memory to write the color into; it is disposed on
        // both the failure and the success path.
        VARIANT2 result = new VARIANT2();
        int rc = iStyle.getTextBackgroundColor( result.pData );
        iStyle.Release();
        if( 0 != rc ) {
            result.dispose();
            return null;
        }
        Variant2 color = new Variant2();
        // setData reads from result.pData, so it must run before result.dispose below.
        color.setData( result.pData );
        result.dispose();
        return color;
    }

    public void setTextBackgroundColor( Variant2 arg ) {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        // The Variant2 is turned into a native VARIANT2 for the call and disposed only after both
        // the call and Release have finished.
        VARIANT2 argument = new VARIANT2( arg );
        iStyle.setTextBackgroundColor( argument );
        iStyle.Release();
        argument.dispose();
    }

    public Variant2 getTextColor() {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        VARIANT2 result = new VARIANT2();
        int rc = iStyle.getTextColor( result.pData );
        iStyle.Release();
        if( 0 != rc ) {
            result.dispose();
            return null;
        }
        Variant2 color = new Variant2();
        color.setData( result.pData );
        result.dispose();
        return color;
    }

    public void setTextColor( Variant2 arg ) {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        VARIANT2 argument = new VARIANT2( arg );
        iStyle.setTextColor( argument );
        iStyle.Release();
        argument.dispose();
    }

    public String getTextDecoration() {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        long[] result = new long[ 1 ];
        // Same BSTR handling as getDefaultTextSelection: null on a failed call or a null BSTR,
        // otherwise the string is copied out and the BSTR freed.
        int rc = iStyle.getTextDecoration( result );
        iStyle.Release();
        String string = null;
        if( 0 == rc && 0 != result[ 0 ] ) {
            string = COMex.StringFromBSTR( result[ 0 ] );
            COM.SysFreeString( result[ 0 ] );
        }
        return string;
    }
    
    public void setTextDecoration( String arg ) {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        long bstr = COMex.BSTRFromString( arg );
        iStyle.setTextDecoration( bstr );
        iStyle.Release();
        COM.SysFreeString( bstr );
    }

    public Variant2 getTextDecorationColor() {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        VARIANT2 result = new VARIANT2();
        // Same VARIANT handling as getTextBackgroundColor: read into a Variant2 before disposal,
        // null on failure.
        int rc = iStyle.getTextDecorationColor( result.pData );
        iStyle.Release();
        if( 0 != rc ) {
            result.dispose();
            return null;
        }
        Variant2 color = new Variant2();
        color.setData( result.pData );
        result.dispose();
        return color;
    }

    public void setTextDecorationColor( Variant2 arg ) {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        VARIANT2 argument = new VARIANT2( arg );
        iStyle.setTextDecorationColor( argument );
        iStyle.Release();
        argument.dispose();
    }

    public String getTextLineThroughStyle() {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        long[] result = new long[ 1 ];
        int rc = iStyle.getTextLineThroughStyle( result );
        iStyle.Release();
        String string = null;
        if( 0 == rc && 0 != result[ 0 ] ) {
            string = COMex.StringFromBSTR( result[ 0 ] );
            COM.SysFreeString( result[ 0 ] );
        }
        return string;
    }
    
    public void setTextLineThroughStyle( String arg ) {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        long bstr = COMex.BSTRFromString( arg );
        // The BSTR from BSTRFromString stays valid through this call and is freed two lines below.
        iStyle.setTextLineThroughStyle( bstr );
        iStyle.Release();
        COM.SysFreeString( bstr );
    }

    public String getTextUnderlineStyle() {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        long[] result = new long[ 1 ];
        int rc = iStyle.getTextUnderlineStyle( result );
        iStyle.Release();
        String string = null;
        if( 0 == rc && 0 != result[ 0 ] ) {
            string = COMex.StringFromBSTR( result[ 0 ] );
            COM.SysFreeString( result[ 0 ] );
        }
        return string;
    }
    
    public void setTextUnderlineStyle( String arg ) {
        checkThreadAccess();
        IHTMLRenderStyle iStyle = getHTMLRenderStyle();
        // As in the other string setters, this BSTR is owned here and freed after the call and
        // Release.
        long bstr = COMex.BSTRFromString( arg );
        iStyle.setTextUnderlineStyle( bstr );
        iStyle.Release();
        COM.SysFreeString( bstr );
    }
}
