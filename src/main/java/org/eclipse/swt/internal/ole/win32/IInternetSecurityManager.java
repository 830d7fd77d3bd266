/*
 * Wraps a native security-manager pointer and maps its methods onto vtable slots 3 through 10, the
 * slots after the inherited IUnknown ones, in declaration order. Each method forwards its
 * arguments to COMex.VtblCall unchanged and returns the native status, and int arrays act as
 * out-parameters.
 */
package org.eclipse.swt.internal.ole.win32;

public class IInternetSecurityManager extends IUnknown {

    public IInternetSecurityManager(long /* int */ address) {
        super(address);
    }

    public int SetSecuritySite(long /* int */ pSite) {
        return COMex.VtblCall(3, getAddress(), pSite);
    }
    public int GetSecuritySite(long /* int */ [] ppSite) {
        return COMex.VtblCall(4, getAddress(), ppSite);
    }
    /**
     * The zone number is written into pdwZone[0].
     */
    public int MapUrlToZone(long /* int */ pwszUrl, int [] pdwZone, int dwFlags) {
        return COMex.VtblCall(5, getAddress(), pwszUrl, pdwZone, dwFlags);
    }
    /**
     * The identifier bytes go into the int array pbSecurityId, and pcbSecurityId carries its
     * length.
     */
    public int GetSecurityId(long /* int */ pwszUrl, int [] pbSecurityId, int [] pcbSecurityId, int dwReserved) {
        return COMex.VtblCall(6, getAddress(), pwszUrl, pbSecurityId, pcbSecurityId, dwReserved);
    }
    /**
     * pPolicy receives the policy and cbPolicy gives its size; pContext and cbContext are passed
     * through without being read here.
     */
    public int ProcessUrlAction(long /* int */ pwszUrl, int dwAction, int [] pPolicy, int cbPolicy, long /* int */ pContext, int cbContext, int dwFlags, int dwReserved) {
        return COMex.VtblCall(7, getAddress(), pwszUrl, dwAction, pPolicy, cbPolicy, pContext, cbContext, dwFlags, dwReserved);
    }
    public int QueryCustomPolicy(long /* int */ pwszUrl, int guidKey, long /* int */ [] ppPolicy, int [] pcbPolicy, long /* int */ pContext, int cbContext, int dwReserved) {
        return COMex.VtblCall(8, getAddress(), pwszUrl, guidKey, ppPolicy, pcbPolicy, pContext, cbContext, dwReserved);
    }
    public int SetZoneMappings(int dwZone, long /* int */ lpszPattern, int dwFlags) {
        return COMex.VtblCall(9, getAddress(), dwZone, lpszPattern, dwFlags);
    }
    public int GetZoneMappings(int dwZone, long /* int */ [] ppenumString, int dwFlags) {
        return COMex.VtblCall(10, getAddress(), dwZone, ppenumString, dwFlags);
    }
}
