package org.eclipse.swt.ole.win32;

import org.eclipse.swt.internal.ole.win32.IDispatch;

import fakehost.Com;
import fakehost.Data;

/**
 * Stand-in for SWT's OLE Variant: a value of the stand-in's automation. A variant that holds an
 * interface holds a reference of its own, released by dispose.
 */
public final class Variant {
	private Object value;

	public Variant() {
	}

	public Variant(String string) {
		value = string;
	}

	public Variant(int val) {
		value = val;
	}

	public Variant(boolean val) {
		value = val;
	}

	/** A variant over a value as Data.readVariant gives it; an interface's reference passes to it. */
	Variant(Object data) {
		value = data;
	}

	Object value() {
		return value;
	}

	public short getType() {
		if (value == null) return OLE.VT_EMPTY;
		if (value == Data.NULL) return Data.VT_NULL;
		if (value instanceof String) return OLE.VT_BSTR;
		if (value instanceof Boolean) return Data.VT_BOOL;
		if (value instanceof Short) return Data.VT_I2;
		if (value instanceof Integer) return Data.VT_I4;
		if (value instanceof Float) return Data.VT_R4;
		if (value instanceof Double) return Data.VT_R8;
		return ((Data.Unknown) value).dispatch() ? OLE.VT_DISPATCH : Data.VT_UNKNOWN;
	}

	public String getString() {
		// An interface or a null value gives null here, and any other value goes through
		// String.valueOf; SWT's getters instead coerce the value and throw an SWTException when
		// they can't.
		return value == null || value instanceof Data.Unknown || value == Data.NULL ? null : String.valueOf(value);
	}

	public boolean getBoolean() {
		return value instanceof Boolean ? (Boolean) value : value instanceof Number && ((Number) value).intValue() != 0;
	}

	public int getInt() {
		return value instanceof Number ? ((Number) value).intValue() : value instanceof Boolean && (Boolean) value ? 1 : 0;
	}

	/** The dispatch held, without a new reference; null when the variant holds none. */
	public IDispatch getDispatch() {
		return value instanceof Data.Unknown ? new IDispatch(((Data.Unknown) value).ptr()) : null;
	}

	public void dispose() {
		if (value instanceof Data.Unknown && Com.live(((Data.Unknown) value).ptr())) Com.release(((Data.Unknown) value).ptr());
		value = null;
	}
}
