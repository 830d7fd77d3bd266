/*
 * Wraps the image element interface by forwarding each property's put or get to a fixed vtable
 * slot through COMex.VtblCall. Setters take a BSTR handle, a VARIANT2, or an int for LONG and
 * VARIANT_BOOL values. Getters write into a caller array, except VARIANT results, which go to the
 * address of a caller-allocated VARIANT. Slots run in put and get pairs, with gaps where members
 * are not wrapped.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps a native IHTMLImgElement pointer. Own slots start at 7, after IUnknown (0-2) and IDispatch (3-6).
 * Only the methods used by callers are wrapped; each returns the HRESULT of the call.
 */
public class IHTMLImgElement extends IDispatch {

	/* Last slot of the interface. */
	static final int LAST_METHOD_ID = 54;

	/**
	 * The interface ID is computed once, at class initialisation, for use with QueryInterface.
	 */
	public static final GUID IIDIHTMLImgElement = COMex.IIDFromString("{3050F240-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	/**
	 * address must point to this interface itself, because every slot below is looked up in its
	 * vtable.
	 */
	public IHTMLImgElement(long /*int*/ address) {
		super(address);
	}

	/**
	 * put_isMap
	 * @param v - [in] VARIANT_BOOL
	 */
	public int setIsMap(int v) {
		// v is a VARIANT_BOOL carried in an int: -1 for true, 0 for false.
		return COMex.VtblCall(7, getAddress(), v);
	}

	/**
	 * get_isMap
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getIsMap(int[] p) {
		return COMex.VtblCall(8, getAddress(), p);
	}

	/**
	 * put_useMap
	 * @param v - [in] BSTR
	 */
	public int setUseMap(long /*int*/ v) {
		return COMex.VtblCall(9, getAddress(), v);
	}

	/**
	 * get_useMap
	 * @param p - [out] BSTR *
	 */
	public int getUseMap(long /*int*/ [] p) {
		return COMex.VtblCall(10, getAddress(), p);
	}

	/**
	 * get_mimeType
	 * @param p - [out] BSTR *
	 */
	public int getMimeType(long /*int*/ [] p) {
		// Slots 11 to 18 are read-only properties, so they have getters with no matching setters.
		return COMex.VtblCall(11, getAddress(), p);
	}

	/**
	 * get_fileSize
	 * @param p - [out] BSTR *
	 */
	public int getFileSize(long /*int*/ [] p) {
		// Even the file size comes back in p[0] as a BSTR, not a number, and the caller frees it
		// with SysFreeString.
		return COMex.VtblCall(12, getAddress(), p);
	}

	/**
	 * get_fileCreatedDate
	 * @param p - [out] BSTR *
	 */
	public int getFileCreatedDate(long /*int*/ [] p) {
		return COMex.VtblCall(13, getAddress(), p);
	}

	/**
	 * get_fileModifiedDate
	 * @param p - [out] BSTR *
	 */
	public int getFileModifiedDate(long /*int*/ [] p) {
		return COMex.VtblCall(14, getAddress(), p);
	}

	/**
	 * get_fileUpdatedDate
	 * @param p - [out] BSTR *
	 */
	public int getFileUpdatedDate(long /*int*/ [] p) {
		return COMex.VtblCall(15, getAddress(), p);
	}

	/**
	 * get_protocol
	 * @param p - [out] BSTR *
	 */
	public int getProtocol(long /*int*/ [] p) {
		return COMex.VtblCall(16, getAddress(), p);
	}

	/**
	 * get_href
	 * @param p - [out] BSTR *
	 */
	public int getHref(long /*int*/ [] p) {
		return COMex.VtblCall(17, getAddress(), p);
	}

	/**
	 * get_nameProp
	 * @param p - [out] BSTR *
	 */
	public int getNameProp(long /*int*/ [] p) {
		return COMex.VtblCall(18, getAddress(), p);
	}

	/**
	 * put_border
	 * @param v - [in] VARIANT
	 */
	public int setBorder(VARIANT2 v) {
		return COMex.VtblCall(19, getAddress(), v);
	}

	/**
	 * get_border
	 * @param p - [out] VARIANT *
	 */
	public int getBorder(long /*int*/ p) {
		// p is the address of a VARIANT the caller allocated, and the caller must clear it after
		// reading.
		return COMex.VtblCall(20, getAddress(), p);
	}

	/**
	 * put_vspace
	 * @param v - [in] LONG
	 */
	public int setVspace(int v) {
		// vspace and hspace are LONGs passed as plain ints.
		return COMex.VtblCall(21, getAddress(), v);
	}

	/**
	 * get_vspace
	 * @param p - [out] LONG *
	 */
	public int getVspace(int[] p) {
		return COMex.VtblCall(22, getAddress(), p);
	}

	/**
	 * put_hspace
	 * @param v - [in] LONG
	 */
	public int setHspace(int v) {
		return COMex.VtblCall(23, getAddress(), v);
	}

	/**
	 * get_hspace
	 * @param p - [out] LONG *
	 */
	public int getHspace(int[] p) {
		return COMex.VtblCall(24, getAddress(), p);
	}

	/**
	 * put_alt
	 * @param v - [in] BSTR
	 */
	public int setAlt(long /*int*/ v) {
		return COMex.VtblCall(25, getAddress(), v);
	}

	/**
	 * get_alt
	 * @param p - [out] BSTR *
	 */
	public int getAlt(long /*int*/ [] p) {
		return COMex.VtblCall(26, getAddress(), p);
	}

	/**
	 * put_src
	 * @param v - [in] BSTR
	 */
	public int setSrc(long /*int*/ v) {
		// v is a BSTR that the caller keeps owning, since an [in] BSTR is not taken over by the
		// callee.
		return COMex.VtblCall(27, getAddress(), v);
	}

	/**
	 * get_src
	 * @param p - [out] BSTR *
	 */
	public int getSrc(long /*int*/ [] p) {
		return COMex.VtblCall(28, getAddress(), p);
	}

	/**
	 * put_lowsrc
	 * @param v - [in] BSTR
	 */
	public int setLowsrc(long /*int*/ v) {
		return COMex.VtblCall(29, getAddress(), v);
	}

	/**
	 * get_lowsrc
	 * @param p - [out] BSTR *
	 */
	public int getLowsrc(long /*int*/ [] p) {
		return COMex.VtblCall(30, getAddress(), p);
	}

	/**
	 * put_vrml
	 * @param v - [in] BSTR
	 */
	public int setVrml(long /*int*/ v) {
		return COMex.VtblCall(31, getAddress(), v);
	}

	/**
	 * get_vrml
	 * @param p - [out] BSTR *
	 */
	public int getVrml(long /*int*/ [] p) {
		return COMex.VtblCall(32, getAddress(), p);
	}

	/**
	 * put_dynsrc
	 * @param v - [in] BSTR
	 */
	public int setDynsrc(long /*int*/ v) {
		return COMex.VtblCall(33, getAddress(), v);
	}

	/**
	 * get_dynsrc
	 * @param p - [out] BSTR *
	 */
	public int getDynsrc(long /*int*/ [] p) {
		return COMex.VtblCall(34, getAddress(), p);
	}

	/**
	 * get_complete
	 * @param p - [out] VARIANT_BOOL *
	 */
	public int getComplete(int[] p) {
		// Slot 35 has no wrapper. The completion flag arrives as a VARIANT_BOOL in p[0], where
		// non-zero means true.
		return COMex.VtblCall(36, getAddress(), p);
	}

	/**
	 * put_loop
	 * @param v - [in] VARIANT
	 */
	public int setLoop(VARIANT2 v) {
		return COMex.VtblCall(37, getAddress(), v);
	}

	/**
	 * get_loop
	 * @param p - [out] VARIANT *
	 */
	public int getLoop(long /*int*/ p) {
		return COMex.VtblCall(38, getAddress(), p);
	}

	/**
	 * put_align
	 * @param v - [in] BSTR
	 */
	public int setAlign(long /*int*/ v) {
		return COMex.VtblCall(39, getAddress(), v);
	}

	/**
	 * get_align
	 * @param p - [out] BSTR *
	 */
	public int getAlign(long /*int*/ [] p) {
		return COMex.VtblCall(40, getAddress(), p);
	}

	/**
	 * put_name
	 * @param v - [in] BSTR
	 */
	public int setName(long /*int*/ v) {
		// Slots 41 to 46 have no wrappers. name resumes the put and get pairing at slots 47 and
		// 48.
		return COMex.VtblCall(47, getAddress(), v);
	}

	/**
	 * get_name
	 * @param p - [out] BSTR *
	 */
	public int getName(long /*int*/ [] p) {
		return COMex.VtblCall(48, getAddress(), p);
	}

	/**
	 * put_width
	 * @param v - [in] LONG
	 */
	public int setWidth(int v) {
		// Here width and height are LONGs passed as int, unlike the VARIANT sizes used by
		// IHTMLIFrameElement2.
		return COMex.VtblCall(49, getAddress(), v);
	}

	/**
	 * get_width
	 * @param p - [out] LONG *
	 */
	public int getWidth(int[] p) {
		return COMex.VtblCall(50, getAddress(), p);
	}

	/**
	 * put_height
	 * @param v - [in] LONG
	 */
	public int setHeight(int v) {
		return COMex.VtblCall(51, getAddress(), v);
	}

	/**
	 * get_height
	 * @param p - [out] LONG *
	 */
	public int getHeight(int[] p) {
		return COMex.VtblCall(52, getAddress(), p);
	}

	/**
	 * put_start
	 * @param v - [in] BSTR
	 */
	public int setStart(long /*int*/ v) {
		return COMex.VtblCall(53, getAddress(), v);
	}

	/**
	 * get_start
	 * @param p - [out] BSTR *
	 */
	public int getStart(long /*int*/ [] p) {
		// p[0] receives a BSTR that the caller owns. Slot 54 is the last one this interface
		// defines.
		return COMex.VtblCall(54, getAddress(), p);
	}

}
