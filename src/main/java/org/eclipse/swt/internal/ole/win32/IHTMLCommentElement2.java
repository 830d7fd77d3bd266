package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native COM interface pointer with character-data calls: read or replace the whole data,
 * get the length, and read, append, insert, delete or replace a span. Offsets, counts and data
 * arguments reach COMex.VtblCall in the same order as the method parameters, at slots 7 through
 * 14.
 */
public  class IHTMLCommentElement2 extends IDispatch{
	static final int LAST_METHOD_ID = 14;

	public IHTMLCommentElement2(long /*int*/ address) {
		super(address);
	}

	public int setData(long /*int*/ p) {
		return COMex.VtblCall(LAST_METHOD_ID - 7, getAddress(), p); //7
	}

	public int getData(long /*int*/[] data) {
		return COMex.VtblCall(LAST_METHOD_ID - 6, getAddress(), data); //8
	}

	public int getLength(int[] p) {
		return COMex.VtblCall(LAST_METHOD_ID - 5, getAddress(), p); //9
	}

	/**
	 * data[0] receives the value that the native call writes for the span starting at offset.
	 */
	public int substringData(int offset, long /*int*/ count, long /*int*/[] data) {
		return COMex.VtblCall(LAST_METHOD_ID - 4, getAddress(), offset, count, data); //10
	}

	public int appendData(long /*int*/ data) {
		return COMex.VtblCall(LAST_METHOD_ID - 3, getAddress(), data); //11
	}

	public int insertData(int offset, long /*int*/ data) {
		return COMex.VtblCall(LAST_METHOD_ID - 2, getAddress(), offset, data); //12
	}

	public int deleteData(int offset, long /*int*/ count) {
		return COMex.VtblCall(LAST_METHOD_ID - 1, getAddress(), offset, count); //13
	}

	public int replaceData(int offset, int count, long /*int*/ data) {
		return COMex.VtblCall(LAST_METHOD_ID, getAddress(), offset, count, data); //14
	}

	static final public GUID IIDIHTMLCommentElement2 = COMex.IIDFromString("{3050F813-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

}
