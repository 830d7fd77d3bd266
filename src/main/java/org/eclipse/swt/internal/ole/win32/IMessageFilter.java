/*
 * Implements a native message filter in Java: COMObject routes each of the six vtable entries to
 * method0 through method5, which unpack the int arguments and call the private handlers. A private
 * count tracks references, and the object disposes itself when Release brings that count to zero.
 */
package org.eclipse.swt.internal.ole.win32;

public class IMessageFilter extends COMObject {

public IMessageFilter(int[] argCounts) {
    super(argCounts);
}

public static final GUID IID = COMex.IIDFromString("{00000016-0000-0000-C000-000000000046}"); //$NON-NLS-1$
private int refcnt;

public IMessageFilter() {
    /* argument counts of the six vtable entries */
    super(new int[] {2, 0, 0, 4, 3, 3});
    refcnt = 0;
}

public int method0(int[] args) {
    return QueryInterface(args[0], args[1]);
}

public int method1(int[] args) {
    return AddRef();
}

public int method2(int[] args) {
    return Release();
}

public int method3(int[] args) {
    return HandleIncomingMessage(args[0], args[1], args[2], args[3]);
}

public int method4(int[] args) {
    return RetryRejectedCall(args[0], args[1], args[2]);
}

public int method5(int[] args) {
    return MessagePending(args[0], args[1], args[2]);
}

/* IUnknown */
private int QueryInterface (int riid, int ppvObject) {
	if (riid == 0 || ppvObject == 0)
		return COM.E_INVALIDARG;
	GUID guid = new GUID();
	COM.MoveMemory(guid, riid, GUID.sizeof);
	// Only the base interface and this filter's IID match; a match writes this object's address to
	// ppvObject and adds a reference, and any other IID gets zero written there.
	if (COM.IsEqualGUID(guid, COM.IIDIUnknown) ||
	    COM.IsEqualGUID(guid, IID)) {
			COM.MoveMemory(ppvObject, new long[] {getAddress()}, 8);
			refcnt++;
			return COM.S_OK;
	}
	COM.MoveMemory(ppvObject, new int[1], 4);
	return COM.E_NOINTERFACE;
}
private int AddRef () {
	refcnt++;
	return refcnt;
}
private int Release () {
	refcnt--;
	if (refcnt == 0){
		dispose();
		return 0;
	}
	return refcnt;
}

private int HandleIncomingMessage (int inputType, int message, int wParam, int lParam) {
    return COM.S_OK;
}

/**
 * Worked cases: interfaceID 2 with point 9999 returns 0, point 10000 returns -1, and every other
 * interfaceID returns -1.
 */
private int RetryRejectedCall (int epmid, int point, int interfaceID) {
    /* retry immediately while the server asks to retry later, for up to 10 seconds */
    if (interfaceID == 2 && point < 10000) return 0;
    return -1;
}

private int MessagePending (int inputType, int message, int wParam) {
    return 1;
}
}
