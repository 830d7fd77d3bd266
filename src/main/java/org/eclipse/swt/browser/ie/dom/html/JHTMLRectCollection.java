/*
 * Gives Java access to a COM rect collection: its length, and its entries looked up by number or
 * by name. Each call obtains IHTMLRectCollection anew via QueryInterface and releases it as soon
 * as the native call returns. Entries come back in a VARIANT2 that is disposed on every path, and
 * a dispatch result is wrapped against this collection's wrapper before that disposal.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.IHTMLRectCollection;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Node;

/**
 * Wraps IHTMLRectCollection. item gives an entry as a JHTMLRect; namedItem as a DOM Node built by
 * JNode.createNode; both give null on failure.
 */
public final class JHTMLRectCollection extends JDOMBase {

    JHTMLRectCollection( IUnknownWrapper wrapper ) {
        super( wrapper );
    }
    
    private IHTMLRectCollection getHTMLRectCollection() {
        long[] result = new long[ 1 ];
        if( 0 == getIUnknown().QueryInterface( IHTMLRectCollection.IIDIHTMLRectCollection, 
                                               result ) )
        {
            return new IHTMLRectCollection( result[ 0 ] );
        }
        return null;
    }
    
    ////////
    // API
    
    public int getLength() {
        checkThreadAccess();
        IHTMLRectCollection iCollection = getHTMLRectCollection();
        int[] result = new int[ 1 ];
        int rc = iCollection.getLength( result );
        iCollection.Release();
        // A failed count reads as 0, the same as an empty collection.
        if( 0 != rc ) {
            return 0;
        }
        return result[ 0 ];
    }
    
    public JHTMLRect item( int index ) {
        checkThreadAccess();
        IHTMLRectCollection iCollection = getHTMLRectCollection();
        // The int index travels to the callee as a native VARIANT; it is disposed right after the
        // call, since only the callee reads it.
        VARIANT2 argIndex = new VARIANT2( index );
        VARIANT2 argItem = new VARIANT2();
        int rc = iCollection.item( argIndex.pData, argItem.pData );
        iCollection.Release();
        argIndex.dispose();
        if( 0 != rc ) {
            argItem.dispose();
            return null;
        }
        Variant2 dispatch = new Variant2();
        // The Variant2 is read while argItem's data is still live. Disposal waits until the
        // rect's wrapper holds its own reference.
        dispatch.setData( argItem.pData );
        JHTMLRect result = null;
        // 9 = VT_DISPATCH
        if( dispatch.getType() == 9 ) {
            // The new wrapper is tied to this collection's wrapper, and it is built before argItem
            // is disposed below.
            result = new JHTMLRect( new IUnknownWrapper( wrapper, dispatch.getDispatch() ) );
        }
        argItem.dispose();
        return result;
    }
    
    public Node namedItem( String name ) {
        checkThreadAccess();
        IHTMLRectCollection iCollection = getHTMLRectCollection();
        VARIANT2 argIndex = new VARIANT2( name );
        VARIANT2 argItem = new VARIANT2();
        // The name goes to the same native item method that item(int) uses, only packed as a
        // string VARIANT, so lookup by name and by number share one entry point.
        int rc = iCollection.item( argIndex.pData, argItem.pData );
        iCollection.Release();
        argIndex.dispose();
        if( 0 != rc ) {
            argItem.dispose();
            return null;
        }
        Variant2 dispatch = new Variant2();
        dispatch.setData( argItem.pData );
        Node result = null;
        // 9 = VT_DISPATCH
        if( dispatch.getType() == 9 ) {
            // Unlike item, the dispatch is handed to JNode.createNode, which builds the returned
            // Node from it; any other VARIANT type leaves the result null.
            result = JNode.createNode( wrapper, dispatch.getDispatch() );
        }
        argItem.dispose();
        return result;
    }
}
