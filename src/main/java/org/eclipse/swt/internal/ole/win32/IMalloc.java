/*
 * Wraps a native allocator pointer whose free returns one block through vtable slot 5.
 */
package org.eclipse.swt.internal.ole.win32;

public class IMalloc extends IUnknown {

    public IMalloc(long /* int */address){
        super(address);
    }

    public void free(long /* int */ memblock){
        COM.VtblCall(5, address, memblock);
    }

}
