/*
 * Wraps a native COM interface pointer for an HTML object element and exposes each property as a
 * Java method that forwards to one fixed vtable slot through COMex.VtblCall. Slots 0 to 6 belong
 * to the inherited IUnknown and IDispatch methods, so this interface's own methods start at slot 7
 * and run without gaps to 40. Every method returns the HRESULT of the native call unchanged, and
 * out values come back through the array or address argument. The class adds no instance fields,
 * so wrappers are as cheap as the pointer they hold.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLObjectElement extends IDispatch {

	/**
	 * Highest vtable slot this class calls, equal to the slot used by getHspace.
	 */
	static final int LAST_METHOD_ID = 40;
	
	/**
	 * Interface identifier for this interface, parsed once from its string form when the class
	 * loads.
	 */
	public static final GUID IIDIHTMLObjectElement = COMex.IIDFromString("{3050F24F-98B5-11CF-BB82-00AA00BDCE0B}");

/**
 * The address must point to an object that implements this interface, because every method below
 * indexes that object's vtable directly.
 */
public IHTMLObjectElement (long /*int*/ address) {
	super (address);
}

/**
 * Read-only properties have only a getter slot, so slots 7, 8 and 9 serve three different
 * properties before the first setter and getter pair at 10 and 11.
 */
public int getObject(long /*int*/[] retval) {
	return COMex.VtblCall (7, getAddress (), retval);
}

public int getClassid(long /*int*/[] retval) {
	return COMex.VtblCall (8, getAddress (), retval);
}

public int getData(long /*int*/[] retval) {
	return COMex.VtblCall (9, getAddress (), retval);
}

public int setRecordset(long /*int*/ p) {
	return COMex.VtblCall (10, getAddress (), p);
}

public int getRecordset(long /*int*/[] p) {
	return COMex.VtblCall (11, getAddress (), p);
}

/**
 * Writable properties use two adjacent slots with the setter first, for example setAlign at 12 and
 * getAlign at 13; renumbering one slot shifts the meaning of every later call.
 */
public int setAlign(long /*int*/ v) {
	return COMex.VtblCall (12, getAddress (), v);
}

public int getAlign(long /*int*/[] p) {
	return COMex.VtblCall (13, getAddress (), p);
}

public int setName(long /*int*/ v) {
	return COMex.VtblCall (14, getAddress (), v);
}

public int getName(long /*int*/[] p) {
	return COMex.VtblCall (15, getAddress (), p);
}

public int setCodeBase(long /*int*/ v) {
	return COMex.VtblCall (16, getAddress (), v);
}

public int getCodeBase(long /*int*/[] p) {
	return COMex.VtblCall (17, getAddress (), p);
}

public int setCodeType(long /*int*/ v) {
	return COMex.VtblCall (18, getAddress (), v);
}

public int getCodeType(long /*int*/[] p) {
	return COMex.VtblCall (19, getAddress (), p);
}

public int setCode(long /*int*/ v) {
	return COMex.VtblCall (20, getAddress (), v);
}

public int getCode(long /*int*/[] p) {
	return COMex.VtblCall (21, getAddress (), p);
}

public int getBaseHref(long /*int*/[] p) {
	return COMex.VtblCall (22, getAddress (), p);
}

public int setType(long /*int*/ v) {
	return COMex.VtblCall (23, getAddress (), v);
}

public int getType(long /*int*/[] p) {
	return COMex.VtblCall (24, getAddress (), p);
}

public int getForm(long /*int*/[] p) {
	return COMex.VtblCall (25, getAddress (), p);
}

/**
 * VARIANT-typed properties take a VARIANT2 on set, but on get take a raw address of caller-owned
 * memory large enough for a VARIANT, which the callee fills in.
 */
public int setWidth(VARIANT2 v) {
	return COMex.VtblCall (26, getAddress (), v);
}

public int getWidth(long /*int*/ p) {
	return COMex.VtblCall (27, getAddress (), p);
}

public int setHeight(VARIANT2 v) {
	return COMex.VtblCall (28, getAddress (), v);
}

public int getHeight(long /*int*/ p) {
	return COMex.VtblCall (29, getAddress (), p);
}

/**
 * Takes an int array for a 32-bit result, where string and object properties use long arrays sized
 * for a pointer.
 */
public int getReadyState(int[] p) {
	return COMex.VtblCall (30, getAddress (), p);
}

public int setOnreadystatechange(VARIANT2 v) {
	return COMex.VtblCall (31, getAddress (), v);
}

public int getOnreadystatechange(long /*int*/ p) {
	return COMex.VtblCall (32, getAddress (), p);
}

public int setOnerror(VARIANT2 v) {
	return COMex.VtblCall (33, getAddress (), v);
}

public int getOnerror(long /*int*/ p) {
	return COMex.VtblCall (34, getAddress (), p);
}

public int setAltHtml(long /*int*/ v) {
	return COMex.VtblCall (35, getAddress (), v);
}

public int getAltHtml(long /*int*/[] p) {
	return COMex.VtblCall (36, getAddress (), p);
}

public int setVspace(int v) {
	return COMex.VtblCall (37, getAddress (), v);
}

public int getVspace(int[] p) {
	return COMex.VtblCall (38, getAddress (), p);
}

public int setHspace(int v) {
	return COMex.VtblCall (39, getAddress (), v);
}

public int getHspace(int[] p) {
	return COMex.VtblCall (40, getAddress (), p);
}

}
