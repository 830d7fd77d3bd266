/*
 * Holds a raw moniker pointer in its own field and calls vtable slots 4, 5, 7, 20 and 22 through
 * COM.VtblCall, returning each native status unchanged.
 */
package org.eclipse.swt.internal.ole.win32;

public class IMonikerNew {

    long /* int */address;

    public IMonikerNew(long /* int */address){
        this.address = address;
    }
    
    public int IsDirty() {
        return COM.VtblCall(4, address);
    }

    public int Load(long /* int */ pStm) {
        return COM.VtblCall(5, address, pStm);
    }

    public int GetSizeMax(long /* int */ pcbSize) {
        return COM.VtblCall(7, address, pcbSize);
    }

    /**
     * The display name's native address lands in ppszDisplayName[0].
     */
    public int GetDisplayName(long /* int */ bindCtx, long /* int */ moniker, long /* int */ [] ppszDisplayName) {
        return COM.VtblCall(20, address, bindCtx, moniker, ppszDisplayName);
    }

    public int IsSystemMoniker(int dwMksys) {
        int[] pdwMksys = new int[1];
        return COM.VtblCall(22, address, pdwMksys);
    }
}
