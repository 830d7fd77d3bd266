package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer covering selection and scrolling, adding, removing and
 * indexing items, command queries and execution, the common parent element and the item count. All
 * of these are forwarded to COMex.VtblCall at slots 7 through 21.
 */
public class IHTMLControlRange extends IDispatch{
	static final int LAST_METHOD_ID = 21;

	public IHTMLControlRange(long /*int*/ address) {
		super(address);
	}

	public int select() {
		return COMex.VtblCall(LAST_METHOD_ID - 14, getAddress()); //7
	}

	public int add(long /*int*/ item) {
		return COMex.VtblCall(LAST_METHOD_ID - 13, getAddress(), item); //8
	}

	public int remove(int index) {
		return COMex.VtblCall(LAST_METHOD_ID - 12, getAddress(), index); //9
	}

	public int item(int index, long /*int*/[] element) {
		return COMex.VtblCall(LAST_METHOD_ID - 11, getAddress(), index, element); //10
	}

	public int scrollIntoView(VARIANT2 alignToTop) {
		return COMex.VtblCall(LAST_METHOD_ID - 10, getAddress(), alignToTop); //11
	}

	/**
	 * The queryCommand calls share one shape: the command ID as a raw long, then an output. The
	 * supported, enabled, state and indeterminate checks fill pfRet[0] with an int.
	 */
	public int queryCommandSupported(long /*int*/ cmdID, int[] pfRet) {
		return COMex.VtblCall(LAST_METHOD_ID - 9, getAddress(), cmdID, pfRet); //12
	}

	public int queryCommandEnabled(long /*int*/ cmdID, int[] pfRet) {
		return COMex.VtblCall(LAST_METHOD_ID - 8, getAddress(), cmdID, pfRet); //13
	}

	public int queryCommandState(long /*int*/ cmdID, int[] pfRet) {
		return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), cmdID, pfRet); //14
	}

	public int queryCommandIndeterm(long /*int*/ cmdID, int[] pfRet) {
		return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress(), cmdID, pfRet); //15
	}

	/**
	 * Text comes back in a long array rather than an int array.
	 */
	public int queryCommandText(long /*int*/ cmdID, long /*int*/ [] pfRet) {
		return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), cmdID, pfRet); //16
	}

	/**
	 * Value uses a plain long, so the caller supplies the address that the native call writes
	 * into.
	 */
	public int queryCommandValue(long /*int*/ cmdID, long /*int*/ pfRet) {
		return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), cmdID, pfRet); //17
	}

	/**
	 * The arguments reach the native call in parameter order: the command ID, the showUI int, the
	 * VARIANT2 value, then pfRet for the int result.
	 */
	public int execCommand(long /*int*/cmdID, int showUI, VARIANT2 value, int[]pfRet) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), cmdID, showUI, value, pfRet); //18 
	}

	public int execCommandShowHelp(long /*int*/ cmdID, int[] pfRet) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), cmdID, pfRet); //19
	}

	public int commonParentElement(long /*int*/[] parent) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), parent); //20
	}

	public int getLength(int[] p) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), p); //21
	}

	static final public GUID IIDIHTMLControlRange = COMex.IIDFromString("{3050F29C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
