package org.eclipse.swt.ole.win32;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IDispatch;

import fakehost.Automation;
import fakehost.Com;

/**
 * Stand-in for SWT's OleAutomation: calls by name on an object of the stand-in host that answers
 * automation.
 */
public final class OleAutomation {
	private IDispatch objIDispatch;

	OleAutomation(IDispatch idispatch) {
		objIDispatch = idispatch;
		objIDispatch.AddRef();
	}

	public OleAutomation(OleClientSite clientSite) {
		long[] ppv = new long[1];
		if (clientSite.objIUnknown.QueryInterface(COM.IIDIDispatch, ppv) != COM.S_OK) OLE.error(OLE.ERROR_INTERFACE_NOT_FOUND);
		objIDispatch = new IDispatch(ppv[0]);
	}

	long getAddress() {
		return objIDispatch.getAddress();
	}

	private Automation target() {
		return (Automation) Com.target(objIDispatch.getAddress());
	}

	public int[] getIDsOfNames(String[] names) {
		int[] ids = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			ids[i] = target().dispId(names[i]);
			if (ids[i] == -1) return null;
		}
		return ids;
	}

	private static Object[] values(Variant[] args) {
		Object[] values = new Object[args == null ? 0 : args.length];
		for (int i = 0; i < values.length; i++) values[i] = args[i].value();
		return values;
	}

	private Variant call(int dispId, int flags, Variant[] args) {
		Object result = target().invoke(dispId, flags, values(args));
		return result == null ? null : new Variant(result);
	}

	public Variant getProperty(int dispIdMember) {
		return call(dispIdMember, Automation.DISPATCH_PROPERTYGET, null);
	}

	public boolean setProperty(int dispIdMember, Variant rgvarg) {
		// This always returns true, because the result of the call is never checked; SWT's
		// setProperty returns false when the call fails.
		call(dispIdMember, Automation.DISPATCH_PROPERTYPUT, new Variant[] {rgvarg});
		return true;
	}

	public Variant invoke(int dispIdMember) {
		return call(dispIdMember, Automation.DISPATCH_METHOD, null);
	}

	public Variant invoke(int dispIdMember, Variant[] rgvarg) {
		return call(dispIdMember, Automation.DISPATCH_METHOD, rgvarg);
	}

	public void dispose() {
		if (objIDispatch != null) objIDispatch.Release();
		objIDispatch = null;
	}
}
