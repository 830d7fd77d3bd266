/*
 * Adds the ambient-property notification at vtable slot 5 to the inherited control wrapper,
 * passing the changed dispatch id.
 */
package org.eclipse.swt.internal.ole.win32;

public class IOleControlExtended extends IOleControl {

    public IOleControlExtended(long /*int*/ address) {
        super(address);
    }
    
    public int OnAmbientPropertyChange(int dispId) {
        return COM.VtblCall(5, getAddress(), dispId);
    }
    
}
