/*
 * Wraps an HTML form element interface on vtable slots 7 to 30, each method calling COMex.VtblCall
 * with the object's address and returning its status code. Most properties pair a setter with a
 * getter on the next slot. Exceptions are getElements on slot 15, the no-argument submit and reset
 * on slots 24 and 25, and the collection calls from 28 to 30. Results come back through long[],
 * int[] or a raw address, depending on the method.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFormElement extends IDispatch {
	// highest vtable index used by this interface
	static final int LAST_METHOD_ID = 30;

	public static final GUID IIDIHTMLFormElement = COMex.IIDFromString ("{3050F1F7-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLFormElement(long address) {
	super(address);
}

public int setAction(long v) {
	return COMex.VtblCall(7, getAddress(), v);
}

public int getAction(long[] p) {
	return COMex.VtblCall(8, getAddress(), p);
}

public int setDir(long v) {
	return COMex.VtblCall(9, getAddress(), v);
}

public int getDir(long[] p) {
	return COMex.VtblCall(10, getAddress(), p);
}

public int setEncoding(long v) {
	return COMex.VtblCall(11, getAddress(), v);
}

public int getEncoding(long[] p) {
	return COMex.VtblCall(12, getAddress(), p);
}

public int setMethod(long v) {
	return COMex.VtblCall(13, getAddress(), v);
}

public int getMethod(long[] p) {
	return COMex.VtblCall(14, getAddress(), p);
}

/**
 * A read-only getter sits between the method pair and the target pair, so every later setter falls
 * on an even slot.
 */
public int getElements(long[] p) {
	return COMex.VtblCall(15, getAddress(), p);
}

public int setTarget(long v) {
	return COMex.VtblCall(16, getAddress(), v);
}

public int getTarget(long[] p) {
	return COMex.VtblCall(17, getAddress(), p);
}

public int setName(long v) {
	return COMex.VtblCall(18, getAddress(), v);
}

public int getName(long[] p) {
	return COMex.VtblCall(19, getAddress(), p);
}

/**
 * Event-handler setters pass a VARIANT2 while their getters take a raw address for the callee to
 * write the handler value into.
 */
public int setOnsubmit(VARIANT2 v) {
	return COMex.VtblCall(20, getAddress(), v);
}

public int getOnsubmit(long p) {
	return COMex.VtblCall(21, getAddress(), p);
}

public int setOnreset(VARIANT2 v) {
	return COMex.VtblCall(22, getAddress(), v);
}

public int getOnreset(long p) {
	return COMex.VtblCall(23, getAddress(), p);
}

/**
 * Takes no arguments beyond the object address; only the returned status code reports the outcome.
 */
public int submit() {
	return COMex.VtblCall(24, getAddress());
}

public int reset() {
	return COMex.VtblCall(25, getAddress());
}

public int setLength(int v) {
	return COMex.VtblCall(26, getAddress(), v);
}

public int getLength(int[] p) {
	return COMex.VtblCall(27, getAddress(), p);
}

public int get_newEnum(long[] p) {
	return COMex.VtblCall(28, getAddress(), p);
}

/**
 * Both lookup keys are passed as VARIANT2 structures, and the found object comes back in pretVal.
 */
public int item(VARIANT2 name, VARIANT2 index, long[] pretVal) {
	return COMex.VtblCall(29, getAddress(), name, index, pretVal);
}

public int tags(VARIANT2 tagName, long[] pporretVal) {
	return COMex.VtblCall(30, getAddress(), tagName, pporretVal);
}

}
