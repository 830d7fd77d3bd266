package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer exposing name, value and expando, then node calls: type,
 * parent, children, siblings, attributes, owner document, inserting, replacing, removing and
 * appending children, and cloning. All of these are forwarded to COMex.VtblCall at slots 7 through
 * 25. Every method except setValue returns its output through element 0 of a caller-supplied
 * array. That array is an int array for expando, node type and hasChildNodes, and a long array for
 * the rest.
 */
public class IHTMLDOMAttribute2 extends IDispatch{
	/**
	 * 25 - 18 = 7, so the nineteen methods fill slots 7 to 25 without a gap.
	 */
	static final int LAST_METHOD_ID = 25;

	public IHTMLDOMAttribute2(long /*int*/ address) {
		super(address);
	}

	public int getName(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 18, getAddress(), result); //7
	}

	public int setValue(long /*int*/ v) {
		return COMex.VtblCall(LAST_METHOD_ID - 17, getAddress(), v); //8
	}

	public int getValue(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 16, getAddress(), result); //9
	}

	public int getExpando(int[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 15, getAddress(), result); //10
	}

	public int getNodeType(int[] p) {
		return COMex.VtblCall(LAST_METHOD_ID - 14, getAddress(), p); //11
	}

	public int getParentNode(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 13, getAddress(), result); //12
	}

	public int getChildNodes(long /*int*/[] v) {
		return COMex.VtblCall(LAST_METHOD_ID - 12, getAddress(), v); //13
	}

	public int getFirstChild(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 11, getAddress(), result); //14
	}

	public int getLastChild(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 10, getAddress(), result); //15
	}

	public int getPreviousSibling(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 9, getAddress(), result); //16
	}

	public int getNextSibling(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 8, getAddress(), result); //17
	}

	public int getAttributes(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), result); //18
	}

	public int getOwnerDocument(long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress(), result); //19
	}

	/**
	 * refChild is a VARIANT2 while newChild is a raw long, and all three arguments go to the
	 * native call in parameter order.
	 */
	public int insertBefore(long /*int*/ newChild, VARIANT2 refChild, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), newChild, refChild, result); //20
	}

	/**
	 * newChild is passed before oldChild in the native argument order, so swapping them would pass
	 * the wrong node.
	 */
	public int replaceChild(long /*int*/ newChild, long /*int*/ oldChild, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), newChild, oldChild, result); //21
	}

	public int removeChild(long /*int*/ oldChild, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), oldChild, result); //22
	}

	public int appendChild(long /*int*/ newChild, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), newChild, result); //23
	}

	public int hasChildNodes(int[] result) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), result); //24
	}

	/**
	 * fDeep is passed as an int flag ahead of the result array.
	 */
	public int cloneNode(int fDeep, long /*int*/[] result) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), fDeep, result); //25
	}

	static final public GUID IIDIHTMLDOMAttribute2 = COMex.IIDFromString("{3050F810-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
