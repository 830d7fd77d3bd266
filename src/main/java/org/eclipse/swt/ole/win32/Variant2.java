/*
 * Holds one VARIANT value in Java fields chosen by type and moves it to and from native VARIANT
 * memory. setData reads a VARIANT at an address, following VT_BYREF, and takes its own reference
 * on any interface it finds, which dispose gives back. getData writes the value out, handing the
 * native side a new BSTR or interface reference that the receiver then owns. The accessors convert
 * on read, whatever the stored type.
 */
package org.eclipse.swt.ole.win32;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 * A VARIANT value in Java, like SWT's Variant, with the reading and writing of a native VARIANT
 * (setData, getData) open to the DOM wrappers. getString gives null for VT_EMPTY and VT_NULL.
 */
public class Variant2 {
	/** A VARIANT is 16 bytes: vt at 0, the value at 8. */
	static final int VALUE = 8;

	private short type = COM.VT_EMPTY;
	private boolean booleanData;
	private int intData;
	private float floatData;
	private double doubleData;
	private String stringData;
	private IUnknown unknownData;
	/** Whether unknownData carries a reference of this variant's own, taken by setData. */
	private boolean owned;

	public Variant2() {
	}

	public Variant2(boolean val) {
		type = COM.VT_BOOL;
		booleanData = val;
	}

	public Variant2(int val) {
		type = COM.VT_I4;
		intData = val;
	}

	public Variant2(String string) {
		type = COM.VT_BSTR;
		stringData = string;
	}

	/**
	 * The interface is stored without AddRef and owned stays false, so dispose never releases it
	 * and the caller keeps ownership.
	 */
	public Variant2(IDispatch idispatch) {
		type = COM.VT_DISPATCH;
		unknownData = idispatch;
	}

	public Variant2(IUnknown unknown) {
		type = COM.VT_UNKNOWN;
		unknownData = unknown;
	}

	/** An omitted optional argument: VT_ERROR with DISP_E_PARAMNOTFOUND. */
	public static Variant2 createVariantOptional() {
		Variant2 variant = new Variant2();
		variant.type = COM.VT_ERROR;
		variant.intData = COMex.DISP_E_PARAMNOTFOUND;
		return variant;
	}

	public static OleAutomation createOleAutomation(IDispatch idispatch) {
		return new OleAutomation(idispatch);
	}

	public static long getOleAutomationAddress(OleAutomation automation) {
		return automation.getAddress();
	}

	public short getType() {
		return type;
	}

	public boolean getBoolean() {
		switch (type) {
			case COM.VT_BOOL: return booleanData;
			// For VT_ERROR this reads the error code, so an optional-argument variant counts as
			// true.
			case COM.VT_I2: case COM.VT_I4: case COM.VT_ERROR: return intData != 0;
			// parseBoolean ignores case and accepts only "true", so "TRUE" gives true while "1" or
			// "yes" give false.
			case COM.VT_BSTR: return Boolean.parseBoolean(stringData);
			default: return false;
		}
	}

	public int getInt() {
		switch (type) {
			case COM.VT_BOOL: return booleanData ? 1 : 0;
			// Fractions are truncated toward zero: 2.9 gives 2 and -2.9 gives -2.
			case COM.VT_R4: return (int) floatData;
			case COM.VT_R8: return (int) doubleData;
			case COM.VT_BSTR:
				try {
					// Surrounding spaces are trimmed, so " 42 " gives 42, while "4.5" or "x" fail
					// to parse and fall back to 0.
					return Integer.parseInt(stringData.trim());
				} catch (NumberFormatException e) {
					return 0;
				}
			default: return intData;
		}
	}

	public String getString() {
		switch (type) {
			case COM.VT_EMPTY: case COM.VT_NULL: return null;
			case COM.VT_BSTR: return stringData;
			case COM.VT_BOOL: return String.valueOf(booleanData);
			case COM.VT_R4: return String.valueOf(floatData);
			case COM.VT_R8: return String.valueOf(doubleData);
			case COM.VT_DISPATCH: case COM.VT_UNKNOWN: return null;
			default: return String.valueOf(intData);
		}
	}

	/** The dispatch held, without a new reference; null when the variant holds none. */
	public IDispatch getDispatch() {
		if (type != COM.VT_DISPATCH || unknownData == null) return null;
		// A variant read by setData as VT_DISPATCH already holds an IDispatch and is returned as
		// is; only other IUnknown objects get a new wrapper.
		return unknownData instanceof IDispatch ? (IDispatch) unknownData : new IDispatch(unknownData.getAddress());
	}

	/** Writes this value into the VARIANT at pData; a string becomes a new BSTR, an interface gets a reference. */
	public void getData(long pData) {
		if (pData == 0) return;
		// Zeroing all 16 bytes first leaves the value 0 for the default branch and for a null
		// interface.
		COM.MoveMemory(pData, new long[] {0, 0}, 16);
		COM.MoveMemory(pData, new short[] {type}, 2);
		switch (type) {
			case COM.VT_BOOL:
				COM.MoveMemory(pData + VALUE, new short[] {booleanData ? COM.VARIANT_TRUE : COM.VARIANT_FALSE}, 2);
				break;
			case COM.VT_I2:
				COM.MoveMemory(pData + VALUE, new short[] {(short) intData}, 2);
				break;
			case COM.VT_I4: case COM.VT_ERROR:
				COM.MoveMemory(pData + VALUE, new int[] {intData}, 4);
				break;
			case COM.VT_R4:
				COM.MoveMemory(pData + VALUE, new int[] {Float.floatToRawIntBits(floatData)}, 4);
				break;
			case COM.VT_R8:
				COM.MoveMemory(pData + VALUE, new long[] {Double.doubleToRawLongBits(doubleData)}, 8);
				break;
			case COM.VT_BSTR:
				// A null string is written as an empty BSTR, so the receiver always gets a valid
				// string that it must free.
				COM.MoveMemory(pData + VALUE, new long[] {COMex.BSTRFromString(stringData == null ? "" : stringData)}, 8);
				break;
			case COM.VT_DISPATCH: case COM.VT_UNKNOWN:
				if (unknownData != null) {
					// The reference added here belongs to the VARIANT being filled, so its
					// VariantClear releases it without touching this variant's own.
					unknownData.AddRef();
					COM.MoveMemory(pData + VALUE, new long[] {unknownData.getAddress()}, 8);
				}
				break;
			default:
		}
	}

	/** Reads the VARIANT at pData; an interface it holds gets a reference of this variant's own. */
	public void setData(long pData) {
		if (pData == 0) return;
		short[] vt = new short[1];
		COM.MoveMemory(vt, pData, 2);
		type = vt[0];
		long value = pData + VALUE;
		// With VT_BYREF the slot holds a pointer to the value. For example, VT_BYREF|VT_I4 reads
		// an address from pData+8 and then four bytes from that address. The flag is then stripped
		// so type reports the plain kind.
		if ((type & COM.VT_BYREF) != 0) {
			long[] ref = new long[1];
			COM.MoveMemory(ref, value, 8);
			value = ref[0];
			type &= ~COM.VT_BYREF;
		}
		switch (type) {
			case COM.VT_BOOL: {
				short[] b = new short[1];
				COM.MoveMemory(b, value, 2);
				booleanData = b[0] != COM.VARIANT_FALSE;
				break;
			}
			case COM.VT_I2: case COM.VT_UI2: {
				short[] s = new short[1];
				COM.MoveMemory(s, value, 2);
				// Java short is signed, so a VT_UI2 of 65535 is stored as -1.
				intData = s[0];
				break;
			}
			case COM.VT_I4: case COM.VT_UI4: case COM.VT_INT: case COM.VT_UINT: case COM.VT_ERROR: {
				int[] i = new int[1];
				COM.MoveMemory(i, value, 4);
				intData = i[0];
				break;
			}
			case COM.VT_R4: {
				int[] i = new int[1];
				COM.MoveMemory(i, value, 4);
				floatData = Float.intBitsToFloat(i[0]);
				break;
			}
			case COM.VT_R8: {
				long[] l = new long[1];
				COM.MoveMemory(l, value, 8);
				doubleData = Double.longBitsToDouble(l[0]);
				break;
			}
			case COM.VT_BSTR: {
				long[] l = new long[1];
				COM.MoveMemory(l, value, 8);
				// A null BSTR is read as the empty string, so getString returns "" rather than
				// null for it.
				stringData = l[0] == 0 ? "" : COMex.StringFromBSTR(l[0]);
				break;
			}
			case COM.VT_DISPATCH: case COM.VT_UNKNOWN: {
				long[] l = new long[1];
				COM.MoveMemory(l, value, 8);
				if (l[0] == 0) {
					type = COM.VT_EMPTY;
				} else {
					unknownData = type == COM.VT_DISPATCH ? new IDispatch(l[0]) : new IUnknown(l[0]);
					// The AddRef keeps the interface alive even if the source VARIANT is cleared
					// afterwards; owned marks it for dispose.
					unknownData.AddRef();
					owned = true;
				}
				break;
			}
			default:
		}
	}

	/** Releases an interface this variant took a reference to in setData. */
	public void dispose() {
		if (owned && unknownData != null) {
			unknownData.Release();
		}
		owned = false;
		unknownData = null;
		type = COM.VT_EMPTY;
	}
}
