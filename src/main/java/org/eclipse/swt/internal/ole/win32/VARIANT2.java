/*
 * Holds a native VARIANT in zeroed GlobalAlloc memory, which an SWT Variant2 built from the
 * constructor argument fills through getData. dispose clears the VARIANT, frees the block and
 * zeroes pData, so any later call does nothing.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.ole.win32.Variant2;

public class VARIANT2 {
    /**
     * Native buffer address handed to calls that expect a VARIANT pointer; it is 0 after dispose.
     */
    public /*int*/ long pData;
    /**
     * 4 * 4 = 16 bytes, the size allocated for each buffer.
     */
    public static final int sizeof = 4 * 4;

    public VARIANT2() {
        Variant2 variant = new Variant2();
        pData = OS.GlobalAlloc(OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
        variant.getData(pData);
    }
    public VARIANT2(IUnknown unknown) {
        Variant2 variant = new Variant2(unknown);
        pData = OS.GlobalAlloc(OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
        variant.getData(pData);
    }
    public VARIANT2(boolean booleanValue) {
        Variant2 variant = new Variant2(booleanValue);
        pData = OS.GlobalAlloc(OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
        variant.getData(pData);
    }
    public VARIANT2(String stringValue) {
        Variant2 variant = new Variant2(stringValue);
        pData = OS.GlobalAlloc(OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
        variant.getData(pData);
    }
    public VARIANT2(int intValue) {
        Variant2 variant = new Variant2(intValue);
        pData = OS.GlobalAlloc(OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
        variant.getData(pData);
    }
    public VARIANT2(IDispatch iDispatch) {
        Variant2 variant = new Variant2(iDispatch);
        pData = OS.GlobalAlloc(OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
        variant.getData(pData);
    }
    /**
     * The given Variant2 is written out as it is and is not disposed here.
     */
    public VARIANT2(Variant2 variant) {
        pData = OS.GlobalAlloc(OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
        variant.getData(pData);
    }
    
    public void dispose(){
        if (pData != 0){
            COM.VariantClear(pData);
            OS.GlobalFree(pData);
            pData = 0;
        }
    }
}
