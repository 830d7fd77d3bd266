/*
 * Maps the W3C HTMLAppletElement properties onto Trident's object-element COM interfaces.
 * IHTMLObjectElement serves align, code, codebase, name, hspace, vspace, width and height;
 * IHTMLObjectElement3 serves alt and archive. Each accessor queries its interface from the wrapped
 * IUnknown, makes one call and releases it. String getters convert the returned BSTR and free it,
 * and string setters allocate a BSTR that is freed after the call. Numeric attributes are exposed
 * as decimal strings: hspace and vspace as plain ints, width and height as VARIANTs. The object
 * attribute is unsupported, and the node name is fixed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement3;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.html.HTMLAppletElement;

public final class JHTMLAppletElement extends JHTMLElement implements HTMLAppletElement {

/***************************************************************************
 * Constructors
 ***************************************************************************/

	/*package*/ JHTMLAppletElement (IUnknownWrapper wrapper) {
		super(wrapper);
	}

	private IHTMLObjectElement getHTMLObjectElement() {
		IHTMLObjectElement result = null;
		long []  obj = new long [1];
		// Returns null when the object does not expose IHTMLObjectElement; on success the caller
		// owns one reference and must release it.
		int rc = getIUnknown().QueryInterface (IHTMLObjectElement.IIDIHTMLObjectElement, obj);
		if ( 0 == rc ) {
			result = new IHTMLObjectElement (obj[0]);
		}
		return result;
	}

	private IHTMLObjectElement3 getHTMLObjectElement3() {
		IHTMLObjectElement3 result = null;
		long []  obj = new long [1];
		// Same pattern as getHTMLObjectElement, for the interface that carries alt and archive.
		int rc = getIUnknown().QueryInterface (IHTMLObjectElement3.IIDIHTMLObjectElement3, obj);
		if ( 0 == rc ) {
			result = new IHTMLObjectElement3 (obj[0]);
		}
		return result;
	}

	public String getAlign () { 
		checkThreadAccess();
		long [] result = new long[1]; int rc;
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		rc = htmlObjectElement.getAlign (result);
		htmlObjectElement.Release ();
		String strResult = null;
		// The BSTR returned through the out-parameter belongs to this method, so it is converted
		// to a Java String and then freed; a failed call or a null BSTR yields null.
		if ( 0 == rc && 0 != result[0] ) {
			strResult = COMex.StringFromBSTR (result[0]);
			COM.SysFreeString (result[0]);
		}
		return strResult;
	}

	public void setAlign (String align) { 
		checkThreadAccess();
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		// The temporary BSTR outlives the setter call and is freed only after the interface has
		// been released.
		long bsAlign = COMex.BSTRFromString (align);
		htmlObjectElement.setAlign (bsAlign);
		htmlObjectElement.Release ();
		COM.SysFreeString (bsAlign);
	}

	/**
	 * 	<p> Different from {@link HTMLElement#getTitle()}, this method gets
	 * 		'alt' attribute for HTMLAppletElement.
	 */
	public String getAlt () {
		checkThreadAccess();
		IHTMLObjectElement3 htmlObjectElement3 = getHTMLObjectElement3 ();
		long [] result = new long[1]; int rc;
		// The attribute comes from IHTMLObjectElement3, so an object lacking that interface takes
		// a different path from the IHTMLObjectElement getters.
		rc = htmlObjectElement3.getAlt (result);
		htmlObjectElement3.Release ();
		String strResult = null;
		if ( 0 == rc && 0 != result[0] ) {
			strResult = COMex.StringFromBSTR (result[0]);
			COM.SysFreeString (result[0]);
		}
		return strResult;
	}

	/**
	 * 	<p> Different from {@link HTMLElement#setTitle(String)}, this method sets
	 * 		'alt' attribute for HTMLAppletElement.
	 */
	public void setAlt (String alt) {
		checkThreadAccess();
		IHTMLObjectElement3 htmlObjectElement3 = getHTMLObjectElement3 ();
		long bsAlt = COMex.BSTRFromString (alt);
		htmlObjectElement3.setAlt (bsAlt);
		htmlObjectElement3.Release ();
		COM.SysFreeString (bsAlt);
	}

	public String getArchive () {
		checkThreadAccess();
		IHTMLObjectElement3 htmlObjectElement3 = getHTMLObjectElement3 ();
		long [] result = new long[1]; int rc;
		rc = htmlObjectElement3.getArchive (result);
		htmlObjectElement3.Release ();
		String strResult = null;
		if ( 0 == rc && 0 != result[0] ) {
			strResult = COMex.StringFromBSTR (result[0]);
			COM.SysFreeString (result[0]);
		}
		return strResult;
	}

	public void setArchive (String archive) {
		checkThreadAccess();
		IHTMLObjectElement3 htmlObjectElement3 = getHTMLObjectElement3 ();
		long bsArchive = COMex.BSTRFromString (archive);
		htmlObjectElement3.setArchive (bsArchive);
		htmlObjectElement3.Release ();
		COM.SysFreeString (bsArchive);
	}

	public String getCode() {
		checkThreadAccess();
		long [] result = new long[1]; int rc;
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		rc = htmlObjectElement.getCode (result);
		htmlObjectElement.Release ();
		String strResult = null;
		if ( 0 == rc && 0 != result[0] ) {
			strResult = COMex.StringFromBSTR (result[0]);
			COM.SysFreeString (result[0]);
		}
		return strResult;
	}

	public void setCode (String code) {
		checkThreadAccess();
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		long bsCode = COMex.BSTRFromString (code);
		htmlObjectElement.setCode (bsCode);
		htmlObjectElement.Release ();
		COM.SysFreeString (bsCode);
	}

	public String getCodeBase() {
		checkThreadAccess();
		long [] result = new long[1]; int rc;
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		rc = htmlObjectElement.getCodeBase (result);
		htmlObjectElement.Release ();
		String strResult = null;
		if ( 0 == rc && 0 != result[0] ) {
			strResult = COMex.StringFromBSTR (result[0]);
			COM.SysFreeString (result[0]);
		}
		return strResult;
	}

	public void setCodeBase (String codeBase) {
		checkThreadAccess();
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		long bsCodeBase = COMex.BSTRFromString (codeBase);
		htmlObjectElement.setCodeBase (bsCodeBase);
		htmlObjectElement.Release ();
		COM.SysFreeString (bsCodeBase);
	}

	public String getHspace() {
		checkThreadAccess();
		IHTMLObjectElement htmlObjectElement = getHTMLObjectElement ();
		int [] result = new int[1];
		int rc = htmlObjectElement.getHspace (result);
		htmlObjectElement.Release ();
		// A failed call returns null; otherwise the int is rendered in decimal, so a spacing of 5
		// becomes "5".
		if ( 0 != rc ) {
			return null;
		}
		Integer iResult = new Integer (result[0]);
		return iResult.toString();
	}

	public void setHspace (String hspace) {
		// Parsing happens before any COM call, so "abc" or null throws NumberFormatException and
		// leaves the element untouched; "010" sets 10.
		Integer iVal = new Integer (hspace);
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		htmlObjectElement.setHspace (iVal);
		htmlObjectElement.Release ();
	}

	public String getName() {
		checkThreadAccess();
		long [] result = new long[1]; int rc;
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		rc = htmlObjectElement.getName (result);
		htmlObjectElement.Release ();
		String strResult = null;
		if ( 0 == rc && 0 != result[0] ) {
			strResult = COMex.StringFromBSTR (result[0]);
			COM.SysFreeString (result[0]);
		}
		return strResult;
	}

	public void setName (String name) {
		checkThreadAccess();
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		long bsName = COMex.BSTRFromString (name);
		htmlObjectElement.setName (bsName);
		htmlObjectElement.Release ();
		COM.SysFreeString (bsName);
	}

	public String getObject() {
		checkThreadAccess();
		// Thread access is checked before the unconditional NOT_SUPPORTED_ERR.
		throw new JDOMException (JDOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public void setObject (String object) {
		checkThreadAccess();
		throw new JDOMException (JDOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public String getVspace() {
		checkThreadAccess();
		IHTMLObjectElement htmlObjectElement = getHTMLObjectElement ();
		int [] result = new int[1];
		int rc = htmlObjectElement.getVspace (result);
		htmlObjectElement.Release ();
		if ( 0 != rc ) {
			return null;
		}
		Integer iResult = new Integer (result[0]);
		return iResult.toString();
	}

	public void setVspace (String vspace) {
		checkThreadAccess();
		// Like setHspace, but with the thread-access check before parsing.
		Integer iVal = new Integer (vspace);
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		htmlObjectElement.setVspace (iVal);
		htmlObjectElement.Release ();
	}

	public String getWidth() {
		checkThreadAccess();
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		VARIANT2 result = new VARIANT2 ();
		// The property comes back as a VARIANT rather than an int, so the native buffer must be
		// disposed on every return path.
		int rc = htmlObjectElement.getWidth (result.pData);
		htmlObjectElement.Release ();
		if ( 0 != rc ) {
			result.dispose ();
			return null;
		}
		Variant2 returnVal = new Variant2 ();
		returnVal.setData (result.pData);
		// An empty VARIANT means no value, giving null; otherwise an int of 300 becomes "300".
		if ( COM.VT_EMPTY == returnVal.getType () ) {
			result.dispose ();
			return null;
		}
		int width = returnVal.getInt ();
		result.dispose ();
		Integer iResult = new Integer (width);
		return iResult.toString();
	}

	public void setWidth (String width) {
		checkThreadAccess();
		// A non-numeric string throws NumberFormatException before the interface is acquired;
		// "120" is sent as a VARIANT holding 120, which is disposed after the call.
		Integer iVal = new Integer (width);
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		VARIANT2 variant = new VARIANT2 (iVal.intValue());
		htmlObjectElement.setWidth (variant);
		htmlObjectElement.Release ();
		variant.dispose ();
	}

	public String getHeight() {
		checkThreadAccess();
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		VARIANT2 result = new VARIANT2 ();
		// Same VARIANT handling as getWidth: failure or an empty VARIANT gives null, otherwise the
		// int is returned in decimal.
		int rc = htmlObjectElement.getHeight (result.pData);
		htmlObjectElement.Release ();
		if ( 0 != rc ) {
			result.dispose ();
			return null;
		}
		Variant2 returnVal = new Variant2 ();
		returnVal.setData (result.pData);
		if ( COM.VT_EMPTY == returnVal.getType () ) {
			result.dispose ();
			return null;
		}
		int width = returnVal.getInt ();
		result.dispose ();
		Integer iResult = new Integer (width);
		return iResult.toString();
	}

	public void setHeight (String height) {
		checkThreadAccess();
		Integer iVal = new Integer (height);
		IHTMLObjectElement htmlObjectElement  = getHTMLObjectElement ();
		// The VARIANT is disposed only after the interface has been released, so it stays valid
		// for the whole setter call.
		VARIANT2 variant = new VARIANT2 (iVal.intValue());
		htmlObjectElement.setHeight (variant);
		htmlObjectElement.Release ();
		variant.dispose ();
	}

	/**
	 * Returns "APPLET".
	 */
	public String getNodeName(){
		// A constant, returned without any COM call or thread-access check.
		return "APPLET";
	}

}
