/*
 * Presents a native style object as a W3C CSSStyleDeclaration and CSS2Properties by forwarding
 * each supported property to a COM style interface. Each property accessor runs checkThreadAccess,
 * queries the wrapped IUnknown for IHTMLStyle, IHTMLStyle2 or IHTMLStyle4, makes one native get or
 * set call, releases that interface, and frees the native string or variant it allocated.
 * Properties the native side types as strings travel as BSTRs. The others travel as VARIANTs
 * through VARIANT2 and are read back with Variant2. The BSTR getters, every setter and
 * getAttribute turn a non-S_OK HRESULT into JDOMException, while the other VARIANT getters return
 * null instead. The class adds no fields, so calls can come in any order.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLStyle;
import org.eclipse.swt.internal.ole.win32.IHTMLStyle2;
import org.eclipse.swt.internal.ole.win32.IHTMLStyle4;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSS2Properties;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;

/**
 * Stateless adapter: the only state is the wrapped object reached through getIUnknown(), and each
 * accessor gets and releases its own interface pointer instead of caching one across calls.
 */
public final class JCSSStyleDeclaration extends JDOMBase implements CSSStyleDeclaration, CSS2Properties {

	/**
	 * Hands the wrapper to JDOMBase; no interface is queried here, because each accessor does its
	 * own QueryInterface for the interface it needs at call time.
	 */
	public JCSSStyleDeclaration(IUnknownWrapper object) {
		super(object);
	}
		
	/**
	 * Queries the wrapped object for IHTMLStyle and returns a new wrapper around the pointer, or
	 * null when QueryInterface does not return S_OK. The returned reference belongs to the caller,
	 * which must call Release on it; every caller here does so right after its single native call.
	 */
	private IHTMLStyle getHTMLStyle() {
		// QueryInterface writes the interface pointer into slot 0 of this one-element out array.
		long[] result = new long[1];
		if (getIUnknown().QueryInterface(IHTMLStyle.IIDIHTMLStyle, result) == COM.S_OK) {
			return new IHTMLStyle(result[0]);
		}
		return null;
	}

	/**
	 * Same contract as getHTMLStyle, but for IHTMLStyle2, which this class uses for
	 * border-collapse, direction, table-layout, unicode-bidi, bottom, right and the position
	 * setter.
	 */
	private IHTMLStyle2 getHTMLStyle2() {
		long[] result = new long[1];
		if (getIUnknown().QueryInterface(IHTMLStyle2.IIDIHTMLStyle2, result) == COM.S_OK) {
			return new IHTMLStyle2(result[0]);
		}
		return null;
	}

	/**
	 * Same contract as getHTMLStyle, but for IHTMLStyle4, which in this class backs only the
	 * min-height getter and setter.
	 */
	private IHTMLStyle4 getHTMLStyle4() {
		long[] result = new long[1];
		if (getIUnknown().QueryInterface(IHTMLStyle4.IIDIHTMLStyle4, result) == COM.S_OK) {
			return new IHTMLStyle4(result[0]);
		}
		return null;
	}
	
	/**
	 * Reads a style attribute by name through IHTMLStyle.getAttribute with flags 0 and returns the
	 * VARIANT result as a string. A non-S_OK HRESULT throws JDOMException here, unlike the VARIANT
	 * property getters further down, which return null on failure.
	 */
	public String getAttribute(String aName) throws DOMException {
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		// The native call needs the name as a BSTR; it is freed below before the result is
		// checked, so both the success and the failure path release it.
		long bstrName = COMex.BSTRFromString(aName);
		// Holds native memory for the result; every exit path below disposes it, including the
		// exception path.
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getAttribute(bstrName, 0, varResult.pData);
		
		// Released before the HRESULT check so that the interface reference is returned even when
		// the call failed and an exception follows.
		htmlStyle.Release();
		
		COM.SysFreeString(bstrName);
		// The variant is disposed before throwing, since no other code would free it once the
		// exception leaves this method.
		if (result != COM.S_OK) {
			varResult.dispose();
			throw new JDOMException(result);
		}
		
		// Variant2 is pointed at the raw VARIANT data so that its contents can be turned into a
		// Java string.
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		// The value is converted while varResult is still undisposed; dispose comes only after the
		// string has been taken.
		String value = var.getString();
		varResult.dispose();

		return value;
	}

	/**
	 * Writes a style attribute by name with flags 0, passing the value as a VARIANT2 built from
	 * the string. For setAttribute("color", "red"), the name travels as one BSTR and "red" as one
	 * variant; both are freed before the HRESULT is checked, so a failure throws JDOMException
	 * after cleanup.
	 */
	public void setAttribute(String aName, String aValue) throws DOMException {
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(aName);
		// Despite its name, this variant carries aValue, the attribute value, not the attribute
		// name.
		VARIANT2 varName = new VARIANT2(aValue);
			
		int result = htmlStyle.setAttribute(bstrName, varName, 0);
			
		// Release, free and dispose all run before the result check so that the throw below leaves
		// nothing allocated.
		htmlStyle.Release();

		COM.SysFreeString(bstrName);
		varName.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/**
	 * Removes a style attribute through IHTMLStyle.removeAttribute, passing 1 as the flags
	 * argument. A non-S_OK HRESULT becomes JDOMException, but only after the interface and the
	 * name BSTR have been released.
	 */
	public void removeAttribute(String aName) throws DOMException {
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrPropertyName = COMex.BSTRFromString(aName);

		int[] pfSuccess = new int[1];
		
		int result = htmlStyle.removeAttribute(bstrPropertyName, 1, pfSuccess);
		
		htmlStyle.Release();
		
		// The name BSTR is freed before the check so the exception path does not keep it.
		COM.SysFreeString(bstrPropertyName);
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	
	/*
	 * CSSStyleDeclaration
	 */
	public String getCssText() {
		// Returns the whole declaration as CSS text via IHTMLStyle.getCssText. A failing HRESULT
		// throws JDOMException, and a zero BSTR pointer yields null.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		// Out slot for the BSTR; the callee allocates the string, and this method frees it once it
		// has been copied.
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getCssText(pbstrResult);
		
		// The interface is released before the result is inspected so that neither exit path keeps
		// a reference.
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		// A zero pointer means no string was allocated, so null is returned without calling
		// SysFreeString.
		if (0 == pbstrResult[0])
			return null;
		
		// Copy first, free second: StringFromBSTR must read the native buffer before SysFreeString
		// releases it, so these two lines must keep this order.
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}
	
	/*
	 * CSSStyleDeclaration
	 */
	public void setCssText(String cssText) throws DOMException {
		// Replaces the declaration's text via IHTMLStyle.setCssText. For setCssText("color:red"),
		// one BSTR is built, passed, and freed before any exception is raised. A non-S_OK result
		// then becomes JDOMException.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(cssText);

		int result = htmlStyle.setCssText(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSSStyleDeclaration
	 */
	public String getPropertyValue(String propertyName) {
		// Delegates to getAttribute, so the thread check, the IHTMLStyle lookup and the
		// throw-on-failure behaviour all come from there; the property name is used unchanged as
		// the attribute name.
		return getAttribute(propertyName);
	}

	/*
	 * CSSStyleDeclaration
	 */
	public CSSValue getPropertyCSSValue(String propertyName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSSStyleDeclaration
	 */
	public String removeProperty(String propertyName) throws DOMException {
		// Returns the value held before removal by reading it first and removing it second;
		// swapping the two calls would return whatever remains after removal.
		checkThreadAccess();
		
		// If this read fails, getAttribute throws and removeAttribute is never reached, so nothing
		// is removed.
		String value = getPropertyValue(propertyName);
		removeAttribute(propertyName);
		
		return value;
	}

	/*
	 * CSSStyleDeclaration
	 */
	public String getPropertyPriority(String propertyName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSSStyleDeclaration
	 */
	public void setProperty(String propertyName, String value, String priority) throws DOMException {
		// Writes the value through setAttribute under the property name; checkThreadAccess runs
		// here and runs again inside setAttribute.
		checkThreadAccess();
		
		setAttribute(propertyName, value);
	}

	/*
	 * CSSStyleDeclaration
	 */
	public int getLength() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSSStyleDeclaration
	 */
	public String item(int index) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSSStyleDeclaration
	 */
	public CSSRule getParentRule() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getAzimuth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setAzimuth(String azimuth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getBackground() {
		// Reads the background shorthand as a BSTR from IHTMLStyle. It releases the interface,
		// throws JDOMException on a non-S_OK HRESULT, returns null for a zero pointer, and
		// otherwise copies the text and frees the BSTR.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBackground(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		// StringFromBSTR must read the buffer before the next line frees it.
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBackground(String background) throws DOMException {
		// Sends the shorthand as a BSTR to IHTMLStyle.setBackground. This method owns the BSTR, so
		// it frees it after the call on both outcomes, and only then turns a failing HRESULT into
		// JDOMException.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(background);

		int result = htmlStyle.setBackground(bstrName);
			
		htmlStyle.Release();
			
		// Freed before the result check so that a thrown exception does not leave the BSTR
		// allocated.
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBackgroundAttachment() {
		// String getter through IHTMLStyle. Unlike the color and length getters, it throws on a
		// failing HRESULT rather than returning null; only a zero BSTR maps to null.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBackgroundAttachment(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBackgroundAttachment(String backgroundAttachment) throws DOMException {
		// Passes the keyword as a BSTR. For "fixed", one BSTR is made and freed whether or not the
		// native setter accepts it, and a rejection surfaces as a JDOMException built from the
		// HRESULT.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(backgroundAttachment);

		int result = htmlStyle.setBackgroundAttachment(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBackgroundColor() {
		// Reads the color as a VARIANT, because the native property is VARIANT-typed. Like the
		// other VARIANT property getters, it returns null both for a failing HRESULT and for a
		// VT_EMPTY result, so null covers both an unset value and a failed call.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		// The callee writes its VARIANT into the native memory at pData.
		int result = htmlStyle.getBackgroundColor(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			// Disposed on this early exit too, because varResult holds native memory whether or
			// not the call succeeded.
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		// VT_EMPTY means the native side supplied no value, so the variant is disposed and null is
		// returned instead of converting it.
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBackgroundColor(String backgroundColor) throws DOMException {
		// Wraps the color string in a VARIANT2, because IHTMLStyle.setBackgroundColor takes a
		// VARIANT; "#ff0000" travels as a variant built from that string. The variant is disposed
		// before the HRESULT check, so a failure does not leak it.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varBackgroundColor = new VARIANT2(backgroundColor);
			
		int result = htmlStyle.setBackgroundColor(varBackgroundColor);
			
		htmlStyle.Release();
			
		varBackgroundColor.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBackgroundImage() {
		// Reads the image value as a BSTR through IHTMLStyle. It returns null for a zero pointer
		// and throws JDOMException for a failing HRESULT, and it frees the BSTR only after copying
		// its text.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBackgroundImage(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBackgroundImage(String backgroundImage) throws DOMException {
		// Converts the value to a BSTR owned by this method. After setBackgroundImage returns, the
		// interface is released and the BSTR freed, and only then does a non-S_OK result throw.
		checkThreadAccess();
	
		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(backgroundImage);

		int result = htmlStyle.setBackgroundImage(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBackgroundPosition() {
		// Returns the position as one string, exactly as the native BSTR holds it; nothing here
		// splits it into horizontal and vertical parts.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBackgroundPosition(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBackgroundPosition(String backgroundPosition) throws DOMException {
		// Takes the whole position as one string, such as "left top", and forwards it unchanged as
		// a BSTR. This method does no parsing or validation of its own; a non-S_OK HRESULT becomes
		// JDOMException.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(backgroundPosition);

		int result = htmlStyle.setBackgroundPosition(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBackgroundRepeat() {
		// Follows the same string-getter steps via getBackgroundRepeat. The interface is released
		// before the HRESULT check, so the exception path holds no reference.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBackgroundRepeat(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBackgroundRepeat(String backgroundRepeat) throws DOMException {
		// Sends the repeat keyword as a BSTR, frees it after the call, then throws JDOMException
		// if the native setter did not return S_OK.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(backgroundRepeat);

		int result = htmlStyle.setBackgroundRepeat(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorder() {
		// Reads the border shorthand as a BSTR. The per-side width and color getters use VARIANTs
		// and return null on failure, while this getter throws JDOMException, so related
		// properties report failure differently.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorder(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorder(String border) throws DOMException {
		// Sends the whole shorthand, such as "1px solid black", as one BSTR; no splitting into
		// sides is done here.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(border);

		int result = htmlStyle.setBorder(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderCollapse() {
		// Uses IHTMLStyle2 rather than IHTMLStyle, querying and releasing that interface itself.
		// It otherwise follows the BSTR getter steps: throw on failure, null for a zero pointer,
		// copy and then free.
		checkThreadAccess();
		
		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle2.getBorderCollapse(pbstrResult);
		
		htmlStyle2.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderCollapse(String borderCollapse) throws DOMException {
		// Writes through IHTMLStyle2. The interface is obtained fresh by getHTMLStyle2 and
		// released right after the single native call, before the BSTR is freed and the result
		// checked.
		checkThreadAccess();

		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		long bstrName = COMex.BSTRFromString(borderCollapse);

		int result = htmlStyle2.setBorderCollapse(bstrName);
			
		htmlStyle2.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderColor() {
		// Reads the combined border color as a BSTR. The per-side color getters read VARIANTs and
		// return null on failure, but here a failing HRESULT throws JDOMException.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderColor(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderColor(String borderColor) throws DOMException {
		// Sends one BSTR for the combined color; the per-side color setters further down take
		// VARIANT2 values instead.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderColor);

		int result = htmlStyle.setBorderColor(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderSpacing() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderSpacing(String borderSpacing) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderStyle() {
		// Reads the combined border style as a BSTR through IHTMLStyle. A zero pointer gives null,
		// and any non-S_OK HRESULT throws.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderStyle(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderStyle(String borderStyle) throws DOMException {
		// Forwards the style keyword, such as "dashed", as a BSTR, which is freed before the
		// HRESULT decides whether to throw.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderStyle);

		int result = htmlStyle.setBorderStyle(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderTop() {
		// Reads the top border shorthand as a BSTR. The per-side shorthand getters share this
		// throw-on-failure, null-on-zero-pointer behaviour.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderTop(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderTop(String borderTop) throws DOMException {
		// Sends the top border shorthand as a BSTR; the interface is released and the string freed
		// before the result check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderTop);

		int result = htmlStyle.setBorderTop(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderRight() {
		// Reads the right border shorthand as a BSTR from IHTMLStyle. The returned string is a
		// copy, and the native buffer is freed before returning.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderRight(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderRight(String borderRight) throws DOMException {
		// Writes the right border shorthand as a BSTR, throwing JDOMException after cleanup when
		// the HRESULT is not S_OK.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderRight);

		int result = htmlStyle.setBorderRight(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderBottom() {
		// Reads the bottom border shorthand. Release happens before the HRESULT test, and
		// SysFreeString happens only when a nonzero BSTR was returned.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderBottom(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderBottom(String borderBottom) throws DOMException {
		// Writes the bottom border shorthand as a BSTR that this method allocates and frees around
		// the native call.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderBottom);

		int result = htmlStyle.setBorderBottom(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderLeft() {
		// Reads the left border shorthand as a BSTR; a non-S_OK result becomes JDOMException.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderLeft(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderLeft(String borderLeft) throws DOMException {
		// Writes the left border shorthand as a BSTR, cleaning up both the interface and the
		// string before any exception.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderLeft);

		int result = htmlStyle.setBorderLeft(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderTopColor() {
		// Reads a VARIANT-typed per-side color. It returns null, not an exception, when the
		// HRESULT fails or the variant is VT_EMPTY, and getString's result for any other variant
		// type.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getBorderTopColor(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderTopColor(String borderTopColor) throws DOMException {
		// Wraps the color in a VARIANT2, which is disposed right after the interface is released;
		// a failing HRESULT then throws JDOMException.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varBorderTopColor = new VARIANT2(borderTopColor);
			
		int result = htmlStyle.setBorderTopColor(varBorderTopColor);
			
		htmlStyle.Release();
			
		varBorderTopColor.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderRightColor() {
		// Same VARIANT getter steps for the right side: the interface is released first, the
		// variant is disposed on each of the three exits, and VT_EMPTY maps to null.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getBorderRightColor(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderRightColor(String borderRightColor) throws DOMException {
		// Sends the right border color as a VARIANT2 built from the string and disposes it before
		// checking the HRESULT.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varBorderRightColor = new VARIANT2(borderRightColor);
			
		int result = htmlStyle.setBorderRightColor(varBorderRightColor);
			
		htmlStyle.Release();
			
		varBorderRightColor.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderBottomColor() {
		// VARIANT getter for the bottom border color. The three exits are failure, VT_EMPTY and
		// success, and each disposes varResult before returning.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getBorderBottomColor(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderBottomColor(String borderBottomColor) throws DOMException {
		// Sends the bottom border color as a VARIANT2. Cleanup precedes the throw, so nothing
		// native stays allocated when JDOMException is raised.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varBorderBottomColor = new VARIANT2(borderBottomColor);
			
		int result = htmlStyle.setBorderBottomColor(varBorderBottomColor);
			
		htmlStyle.Release();
			
		varBorderBottomColor.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderLeftColor() {
		// VARIANT getter for the left border color. On a failing HRESULT it returns null instead
		// of throwing, matching the other per-side color getters.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getBorderLeftColor(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderLeftColor(String borderLeftColor) throws DOMException {
		// Sends the left border color as a VARIANT2 and throws JDOMException only after disposing
		// it and releasing the interface.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varBorderLeftColor = new VARIANT2(borderLeftColor);
			
		int result = htmlStyle.setBorderLeftColor(varBorderLeftColor);
			
		htmlStyle.Release();
			
		varBorderLeftColor.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderTopStyle() {
		// Reads a per-side border style as a BSTR. Unlike the per-side colors and widths, styles
		// are string-typed, so this getter throws on failure.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderTopStyle(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderTopStyle(String borderTopStyle) throws DOMException {
		// Writes the top border style as a BSTR, such as "solid", freeing it before the HRESULT
		// check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderTopStyle);

		int result = htmlStyle.setBorderTopStyle(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderRightStyle() {
		// Reads the right border style as a BSTR, returning null for a zero pointer and throwing
		// for a failing HRESULT.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderRightStyle(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderRightStyle(String borderRightStyle) throws DOMException {
		// Writes the right border style as a BSTR; Release and SysFreeString both run before the
		// throw.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderRightStyle);

		int result = htmlStyle.setBorderRightStyle(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderBottomStyle() {
		// Reads the bottom border style. The text is copied into a Java string before the BSTR is
		// freed.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderBottomStyle(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderBottomStyle(String borderBottomStyle) throws DOMException {
		// Writes the bottom border style as a BSTR owned and freed by this method.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderBottomStyle);

		int result = htmlStyle.setBorderBottomStyle(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderLeftStyle() {
		// Reads the left border style as a BSTR through IHTMLStyle, with the same throw and null
		// rules as the other style getters.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderLeftStyle(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderLeftStyle(String borderLeftStyle) throws DOMException {
		// Writes the left border style; a rejected value surfaces as a JDOMException built from
		// the HRESULT.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderLeftStyle);

		int result = htmlStyle.setBorderLeftStyle(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderTopWidth() {
		// Reads a VARIANT-typed width. Whatever type the variant carries goes to getString, except
		// VT_EMPTY, which yields null, as does a failing HRESULT.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getBorderTopWidth(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderTopWidth(String borderTopWidth) throws DOMException {
		// Wraps the width string, such as "2px", in a VARIANT2; it is disposed after Release and
		// before the result check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varBorderTopWidth = new VARIANT2(borderTopWidth);

		int result = htmlStyle.setBorderTopWidth(varBorderTopWidth);
			
		htmlStyle.Release();

		varBorderTopWidth.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderRightWidth() {
		// VARIANT getter for the right border width. Null covers both a failed call and an empty
		// variant.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getBorderRightWidth(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderRightWidth(String borderRightWidth) throws DOMException {
		// Sends the right border width as a VARIANT2 and throws JDOMException after cleanup on a
		// non-S_OK result.
		checkThreadAccess();
	
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varBorderRightWidth = new VARIANT2(borderRightWidth);

		int result = htmlStyle.setBorderRightWidth(varBorderRightWidth);
			
		htmlStyle.Release();

		varBorderRightWidth.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderBottomWidth() {
		// VARIANT getter for the bottom border width. varResult is disposed on the failure, empty
		// and success exits.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getBorderBottomWidth(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderBottomWidth(String borderBottomWidth) throws DOMException {
		// Sends the bottom border width as a VARIANT2 built from the given string.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varBorderBottomWidth = new VARIANT2(borderBottomWidth);

		int result = htmlStyle.setBorderBottomWidth(varBorderBottomWidth);
			
		htmlStyle.Release();

		varBorderBottomWidth.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderLeftWidth() {
		// VARIANT getter for the left border width, returning null rather than throwing when the
		// native call fails.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getBorderLeftWidth(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderLeftWidth(String borderLeftWidth) throws DOMException {
		// Sends the left border width as a VARIANT2, disposed before any exception is thrown.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varBorderLeftWidth = new VARIANT2(borderLeftWidth);

		int result = htmlStyle.setBorderLeftWidth(varBorderLeftWidth);
			
		htmlStyle.Release();

		varBorderLeftWidth.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBorderWidth() {
		// Reads the combined border width as a BSTR. The per-side width getters use VARIANTs, so
		// this getter throws on failure where they return null.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getBorderWidth(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setBorderWidth(String borderWidth) throws DOMException {
		// Sends the combined width, such as "1px 2px", as one BSTR; it is freed before the result
		// check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(borderWidth);

		int result = htmlStyle.setBorderWidth(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getBottom() {
		// Reads bottom through IHTMLStyle2 as a VARIANT. A failing HRESULT or a VT_EMPTY variant
		// yields null, and the IHTMLStyle2 reference is released before either check.
		checkThreadAccess();
		
		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle2.getBottom(varResult.pData);
		
		htmlStyle2.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}
	
	/*
	 * CSS2Properties
	 */
	public void setBottom(String bottom) {
		// Written through IHTMLStyle2.
		checkThreadAccess();
		
		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		// The variant is disposed after Release and before the result check, so it is freed on the
		// failure path too.
		VARIANT2 varBottom = new VARIANT2(bottom);
		
		int result = htmlStyle2.setBottom(varBottom);
		
		htmlStyle2.Release();
		varBottom.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getCaptionSide() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setCaptionSide(String captionSide) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getClear() {
		// Reads the clear keyword as a BSTR through IHTMLStyle, throwing on failure and returning
		// null for a zero pointer.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getClear(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setClear(String clear) throws DOMException {
		// Sends the clear keyword as a BSTR and frees it before the HRESULT decides whether to
		// throw.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(clear);

		int result = htmlStyle.setClear(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getClip() {
		// Reads the clip value as one BSTR string; nothing here parses it into edges.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getClip(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setClip(String clip) throws DOMException {
		// Forwards the clip string unchanged as a BSTR, cleaning up before a possible
		// JDOMException.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(clip);

		int result = htmlStyle.setClip(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getColor() {
		// Reads the text color as a VARIANT. Null means either the call failed or the variant was
		// VT_EMPTY; otherwise getString's result is returned.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getColor(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setColor(String color) throws DOMException {
		// Wraps the color in a VARIANT2, releases the interface and disposes the variant before
		// the HRESULT check.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varColor = new VARIANT2(color);
		
		int result = htmlStyle.setColor(varColor);
		
		htmlStyle.Release();
		varColor.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getContent() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setContent(String content) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getCounterIncrement() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setCounterIncrement(String counterIncrement) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getCounterReset() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setCounterReset(String counterReset) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getCue() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setCue(String cue) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getCueAfter() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setCueAfter(String cueAfter) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getCueBefore() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setCueBefore(String cueBefore) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getCursor() {
		// Reads the cursor value as a BSTR from IHTMLStyle; a non-S_OK HRESULT becomes
		// JDOMException.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getCursor(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setCursor(String cursor) throws DOMException {
		// Sends the cursor value, such as "pointer", as a BSTR that is freed on both outcomes.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(cursor);

		int result = htmlStyle.setCursor(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getDirection() {
		// Reads direction through IHTMLStyle2 as a BSTR. It queries and releases that interface on
		// each call and otherwise follows the string-getter steps.
		checkThreadAccess();
		
		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle2.getDirection(pbstrResult);
		
		htmlStyle2.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setDirection(String direction) throws DOMException {
		// Writes direction through IHTMLStyle2; the interface is released and the BSTR freed
		// before a failing result throws.
		checkThreadAccess();

		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		long bstrName = COMex.BSTRFromString(direction);

		int result = htmlStyle2.setDirection(bstrName);
			
		htmlStyle2.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getDisplay() {
		// Reads the display keyword as a BSTR. A zero pointer yields null, and the BSTR is freed
		// only after being copied.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getDisplay(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setDisplay(String display) throws DOMException {
		// Sends the display keyword, such as "none", as a BSTR, then throws JDOMException if the
		// native setter fails.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(display);

		int result = htmlStyle.setDisplay(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getElevation() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setElevation(String elevation) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getEmptyCells() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setEmptyCells(String emptyCells) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getCssFloat() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setCssFloat(String cssFloat) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getFont() {
		// Reads the font shorthand as one BSTR. The per-part getters below read family, style,
		// variant and weight as separate BSTRs, and size as a VARIANT.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getFont(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setFont(String font) throws DOMException {
		// Sends the whole font shorthand as a single BSTR; nothing here splits it into parts.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(font);

		int result = htmlStyle.setFont(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getFontFamily() {
		// Reads the font family list as one BSTR string, which may hold several comma-separated
		// names exactly as the native side returns them.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getFontFamily(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setFontFamily(String fontFamily) throws DOMException {
		// Sends the family list, such as "Arial, sans-serif", as one BSTR, which is freed before
		// the result check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(fontFamily);

		int result = htmlStyle.setFontFamily(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getFontSize() {
		// Reads font size as a VARIANT, unlike the other font parts, which are BSTRs; so it
		// returns null on failure instead of throwing.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getFontSize(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setFontSize(String fontSize) throws DOMException {
		// Wraps the size string, such as "12pt", in a VARIANT2 and disposes it after the native
		// call and before any exception.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varFontSize = new VARIANT2(fontSize);
		
		int result = htmlStyle.setFontSize(varFontSize);
		
		htmlStyle.Release();
		
		varFontSize.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getFontSizeAdjust() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setFontSizeAdjust(String fontSizeAdjust) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getFontStretch() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setFontStretch(String fontStretch) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getFontStyle() {
		// Reads the font style as a BSTR, throwing on a failing HRESULT and returning null for a
		// zero pointer.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getFontStyle(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setFontStyle(String fontStyle) throws DOMException {
		// Sends the font style as a BSTR, freed after the call whether or not it succeeded.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(fontStyle);

		int result = htmlStyle.setFontStyle(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getFontVariant() {
		// Reads the font variant as a BSTR through IHTMLStyle; the copy is taken before the BSTR
		// is freed.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getFontVariant(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setFontVariant(String fontVariant) throws DOMException {
		// Sends the font variant as a BSTR; a non-S_OK result throws after cleanup.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(fontVariant);

		int result = htmlStyle.setFontVariant(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getFontWeight() {
		// Reads the font weight as a BSTR, so numeric weights such as 700 come back as text.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getFontWeight(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setFontWeight(String fontWeight) throws DOMException {
		// Sends the weight as a BSTR; "700" and "bold" are both passed unchanged as strings.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(fontWeight);

		int result = htmlStyle.setFontWeight(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getHeight() {
		// Reads height as a VARIANT. A failing call and an empty variant both give null; any other
		// variant goes through getString.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getHeight(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setHeight(String height) throws DOMException {
		// Wraps the height string, such as "50%", in a VARIANT2; cleanup precedes the HRESULT
		// check.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varHeight = new VARIANT2(height);
		
		int result = htmlStyle.setHeight(varHeight);
		
		htmlStyle.Release();
		varHeight.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getLeft() {
		// Reads left as a VARIANT through IHTMLStyle, with null for failure or VT_EMPTY.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getLeft(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setLeft(String left) throws DOMException {
		// Sends left as a VARIANT2 built from the string, disposed before a possible throw.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varLeft = new VARIANT2(left);
		
		int result = htmlStyle.setLeft(varLeft);
		
		htmlStyle.Release();
		varLeft.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getLetterSpacing() {
		// Reads letter spacing as a VARIANT; varResult is disposed on every exit.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getLetterSpacing(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setLetterSpacing(String letterSpacing) throws DOMException {
		// Sends letter spacing as a VARIANT2 and throws JDOMException after cleanup on failure.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varLetterSpacing = new VARIANT2(letterSpacing);
		
		int result = htmlStyle.setLetterSpacing(varLetterSpacing);
		
		htmlStyle.Release();
		varLetterSpacing.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getLineHeight() {
		// Reads line height as a VARIANT, returning null instead of throwing when the native call
		// fails.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getLineHeight(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setLineHeight(String lineHeight) throws DOMException {
		// Sends line height, such as "1.5", as a VARIANT2 built from the string rather than as a
		// number.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varLineHeight = new VARIANT2(lineHeight);
		
		int result = htmlStyle.setLineHeight(varLineHeight);
		
		htmlStyle.Release();
		varLineHeight.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getListStyle() {
		// Reads the list-style shorthand as a BSTR, throwing on failure and returning null for a
		// zero pointer.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getListStyle(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setListStyle(String listStyle) throws DOMException {
		// Sends the list-style shorthand as one BSTR, freed before the result check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(listStyle);

		int result = htmlStyle.setListStyle(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getListStyleImage() {
		// Reads the list marker image value as a BSTR string, copied before the BSTR is freed.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getListStyleImage(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setListStyleImage(String listStyleImage) throws DOMException {
		// Sends the list marker image value as a BSTR; a rejected value throws JDOMException after
		// cleanup.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(listStyleImage);

		int result = htmlStyle.setListStyleImage(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getListStylePosition() {
		// Reads the list marker position keyword as a BSTR through IHTMLStyle.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getListStylePosition(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setListStylePosition(String listStylePosition) throws DOMException {
		// Sends the list marker position keyword as a BSTR, releasing the interface and freeing
		// the string before checking the HRESULT.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(listStylePosition);

		int result = htmlStyle.setListStylePosition(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getListStyleType() {
		// Reads the list marker type keyword as a BSTR; a non-S_OK HRESULT becomes JDOMException.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getListStyleType(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setListStyleType(String listStyleType) throws DOMException {
		// Sends the list marker type, such as "disc", as a BSTR that is freed on both outcomes.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(listStyleType);

		int result = htmlStyle.setListStyleType(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getMargin() {
		// Reads the margin shorthand as a BSTR, while the per-side margin getters read VARIANTs;
		// so this getter throws on failure where they return null.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getMargin(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setMargin(String margin) throws DOMException {
		// Sends the margin shorthand, such as "0 auto", as one BSTR; no splitting into sides
		// happens here.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(margin);

		int result = htmlStyle.setMargin(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getMarginTop() {
		// Reads the top margin as a VARIANT. A failing HRESULT or VT_EMPTY yields null; any other
		// value goes through getString.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getMarginTop(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setMarginTop(String marginTop) throws DOMException {
		// Sends the top margin as a VARIANT2, disposed after Release and before the result check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varMarginTop = new VARIANT2(marginTop);

		int result = htmlStyle.setMarginTop(varMarginTop);
			
		htmlStyle.Release();
			
		varMarginTop.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getMarginRight() {
		// VARIANT getter for the right margin, disposing varResult on each of its three exits.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getMarginRight(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setMarginRight(String marginRight) throws DOMException {
		// Sends the right margin as a VARIANT2 built from the string; failure throws after
		// cleanup.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varMarginRight = new VARIANT2(marginRight);

		int result = htmlStyle.setMarginRight(varMarginRight);
			
		htmlStyle.Release();

		varMarginRight.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getMarginBottom() {
		// VARIANT getter for the bottom margin; null covers both a failed call and an unset value.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getMarginBottom(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setMarginBottom(String marginBottom) throws DOMException {
		// Sends the bottom margin as a VARIANT2, throwing JDOMException on a non-S_OK HRESULT.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varMarginBottom = new VARIANT2(marginBottom);

		int result = htmlStyle.setMarginBottom(varMarginBottom);
			
		htmlStyle.Release();

		varMarginBottom.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getMarginLeft() {
		// VARIANT getter for the left margin, releasing the interface before any result check.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getMarginLeft(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setMarginLeft(String marginLeft) throws DOMException {
		// Sends the left margin as a VARIANT2 and disposes it before a possible exception.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varMarginLeft = new VARIANT2(marginLeft);

		int result = htmlStyle.setMarginLeft(varMarginLeft);
			
		htmlStyle.Release();

		varMarginLeft.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getMarkerOffset() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setMarkerOffset(String markerOffset) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getMarks() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setMarks(String marks) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getMaxHeight() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setMaxHeight(String maxHeight) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getMaxWidth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setMaxWidth(String maxWidth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getMinHeight() {
		// Reads min-height through IHTMLStyle4, the only getter here that queries that interface,
		// and follows the VARIANT getter rules: null on failure or VT_EMPTY.
		checkThreadAccess();
		
		IHTMLStyle4 htmlStyle = getHTMLStyle4();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getMinHeight(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setMinHeight(String minHeight) throws DOMException {
		// Writes min-height through IHTMLStyle4 as a VARIANT2; the interface is released and the
		// variant disposed before the HRESULT check.
		checkThreadAccess();
		
		IHTMLStyle4 htmlStyle = getHTMLStyle4();
		VARIANT2 varMinHeight = new VARIANT2(minHeight);

		int result = htmlStyle.setMinHeight(varMinHeight);
			
		htmlStyle.Release();

		varMinHeight.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getMinWidth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setMinWidth(String minWidth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getOrphans() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setOrphans(String orphans) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getOutline() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setOutline(String outline) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getOutlineColor() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setOutlineColor(String outlineColor) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getOutlineStyle() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setOutlineStyle(String outlineStyle) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getOutlineWidth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setOutlineWidth(String outlineWidth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getOverflow() {
		// Reads the overflow keyword as a BSTR through IHTMLStyle, throwing on failure and
		// returning null for a zero pointer.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getOverflow(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}
	
	
	/*
	 * CSS2Properties
	 */
	public void setOverflow(String overflow) throws DOMException {
		// Sends the overflow keyword, such as "hidden", as a BSTR freed before the result is
		// checked.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(overflow);

		int result = htmlStyle.setOverflow(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getPadding() {
		// Reads the padding shorthand as a BSTR; the per-side padding getters read VARIANTs and
		// return null on failure instead of throwing.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getPadding(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
 	public void setPadding(String padding) throws DOMException {
		// Sends the padding shorthand as one BSTR; cleanup precedes any JDOMException.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(padding);

		int result = htmlStyle.setPadding(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getPaddingTop() {
		// Reads the top padding as a VARIANT, with null for a failing HRESULT or VT_EMPTY.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getPaddingTop(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setPaddingTop(String paddingTop) throws DOMException {
		// Sends the top padding as a VARIANT2, disposed after the interface is released.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varPaddingTop = new VARIANT2(paddingTop);

		int result = htmlStyle.setPaddingTop(varPaddingTop);
			
		htmlStyle.Release();

		varPaddingTop.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getPaddingRight() {
		// VARIANT getter for the right padding; varResult is disposed on every path out.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getPaddingRight(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setPaddingRight(String paddingRight) throws DOMException {
		// Sends the right padding as a VARIANT2 and throws after cleanup on failure.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varPaddingRight = new VARIANT2(paddingRight);

		int result = htmlStyle.setPaddingRight(varPaddingRight);
			
		htmlStyle.Release();

		varPaddingRight.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getPaddingBottom() {
		// VARIANT getter for the bottom padding, returning null rather than throwing on native
		// failure.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getPaddingBottom(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setPaddingBottom(String paddingBottom) throws DOMException {
		// Sends the bottom padding as a VARIANT2 built from the string.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varPaddingBottom = new VARIANT2(paddingBottom);

		int result = htmlStyle.setPaddingBottom(varPaddingBottom);
			
		htmlStyle.Release();

		varPaddingBottom.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getPaddingLeft() {
		// VARIANT getter for the left padding, releasing the interface before checking the result.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getPaddingLeft(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setPaddingLeft(String paddingLeft) throws DOMException {
		// Sends the left padding as a VARIANT2, disposed before a failing HRESULT is turned into
		// JDOMException.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varPaddingLeft = new VARIANT2(paddingLeft);

		int result = htmlStyle.setPaddingLeft(varPaddingLeft);
			
		htmlStyle.Release();

		varPaddingLeft.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getPage() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	
	/*
	 * CSS2Properties
	 */
	public void setPage(String page) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getPageBreakAfter() {
		// Reads page-break-after as a BSTR; a zero pointer yields null and a failure throws.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getPageBreakAfter(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}	

	/*
	 * CSS2Properties
	 */
	public void setPageBreakAfter(String pageBreakAfter) throws DOMException {
		// Sends page-break-after as a BSTR that is freed on both outcomes.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(pageBreakAfter);

		int result = htmlStyle.setPageBreakAfter(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getPageBreakBefore() {
		// Reads page-break-before as a BSTR through IHTMLStyle, copying the text before freeing
		// it.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getPageBreakBefore(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}	

	/*
	 * CSS2Properties
	 */
	public void setPageBreakBefore(String pageBreakBefore) throws DOMException {
		// Sends page-break-before as a BSTR; Release and SysFreeString run before the result
		// check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(pageBreakBefore);

		int result = htmlStyle.setPageBreakBefore(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getPageBreakInside() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setPageBreakInside(String pageBreakInside) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getPause() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setPause(String pause) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getPauseAfter() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setPauseAfter(String pauseAfter) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getPauseBefore() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setPauseBefore(String pauseBefore) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getPitch() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setPitch(String pitch) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getPitchRange() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setPitchRange(String pitchRange) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getPlayDuring() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setPlayDuring(String playDuring) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getPosition() {
		// Reads position through IHTMLStyle, while setPosition writes through IHTMLStyle2, so the
		// two accessors query different interfaces.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getPosition(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setPosition(String position) throws DOMException {
		// Writes position through IHTMLStyle2, although getPosition reads it through IHTMLStyle;
		// the BSTR is freed before a failing HRESULT throws.
		checkThreadAccess();

		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		long bstrName = COMex.BSTRFromString(position);

		int result = htmlStyle2.setPosition(bstrName);
			
		htmlStyle2.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getQuotes() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setQuotes(String quotes) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getRichness() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setRichness(String richness) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getRight() {
		// Reads right through IHTMLStyle2 as a VARIANT; a failing HRESULT or VT_EMPTY gives null.
		checkThreadAccess();
		
		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle2.getRight(varResult.pData);
		
		htmlStyle2.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setRight(String right) throws DOMException {
		// Sends right through IHTMLStyle2 as a VARIANT2; the interface is released and the variant
		// disposed before the result check.
		checkThreadAccess();
		
		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		VARIANT2 varRight = new VARIANT2(right);
		
		int result = htmlStyle2.setRight(varRight);
		
		htmlStyle2.Release();
		varRight.dispose();
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getSize() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setSize(String size) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getSpeak() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setSpeak(String speak) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getSpeakHeader() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setSpeakHeader(String speakHeader) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getSpeakNumeral() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setSpeakNumeral(String speakNumeral) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getSpeakPunctuation() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
		
	/*
	 * CSS2Properties
	 */
	public void setSpeakPunctuation(String speakPunctuation) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
		
	/*
	 * CSS2Properties
	 */
	public String getSpeechRate() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
		
	/*
	 * CSS2Properties
	 */
	public void setSpeechRate(String speechRate) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
		
	/*
	 * CSS2Properties
	 */
	public String getStress() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setStress(String stress) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
		
	/*
	 * CSS2Properties
	 */
	public String getTableLayout() {
		// Reads table-layout through IHTMLStyle2 as a BSTR, querying and releasing that interface
		// on each call.
		checkThreadAccess();
		
		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle2.getTableLayout(pbstrResult);
		
		htmlStyle2.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setTableLayout(String tableLayout) throws DOMException {
		// Writes table-layout through IHTMLStyle2; a non-S_OK result throws after the BSTR is
		// freed.
		checkThreadAccess();

		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		long bstrName = COMex.BSTRFromString(tableLayout);

		int result = htmlStyle2.setTableLayout(bstrName);
			
		htmlStyle2.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}
		
	/*
	 * CSS2Properties
	 */
	public String getTextAlign() {
		// Reads the horizontal alignment keyword as a BSTR from IHTMLStyle, throwing on failure.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getTextAlign(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}
		
	/*
	 * CSS2Properties
	 */
	public void setTextAlign(String textAlign) throws DOMException {
		// Sends the alignment keyword, such as "center", as a BSTR freed before the HRESULT check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(textAlign);

		int result = htmlStyle.setTextAlign(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getTextDecoration() {
		// Reads text decoration as one BSTR, which may list several keywords exactly as the native
		// side returns them.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getTextDecoration(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}
		
	/*
	 * CSS2Properties
	 */
	public void setTextDecoration(String textDecoration) throws DOMException {
		// Sends the decoration string unchanged as a BSTR, cleaning up before any exception.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(textDecoration);

		int result = htmlStyle.setTextDecoration(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getTextIndent() {
		// Reads text indent as a VARIANT. A failure or VT_EMPTY gives null; otherwise getString's
		// result is returned.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getTextIndent(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }

		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setTextIndent(String textIndent) throws DOMException {
		// Sends text indent as a VARIANT2, disposed right after the interface is released.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varTextIndent = new VARIANT2(textIndent);
		
		int result = htmlStyle.setTextIndent(varTextIndent);
		
		htmlStyle.Release();
		varTextIndent.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getTextShadow() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setTextShadow(String textShadow) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getTextTransform() {
		// Reads the text transform keyword as a BSTR; a non-S_OK HRESULT becomes JDOMException.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getTextTransform(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}
		
	/*
	 * CSS2Properties
	 */
	public void setTextTransform(String textTransform) throws DOMException {
		// Sends the transform keyword, such as "uppercase", as a BSTR freed on both outcomes.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(textTransform);

		int result = htmlStyle.setTextTransform(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getTop() {
		// Reads top as a VARIANT through IHTMLStyle; null stands for both a failed call and an
		// empty variant.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getTop(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setTop(String top) throws DOMException {
		// Sends top as a VARIANT2 built from the string, disposed before the result check.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varTop = new VARIANT2(top);
		
		int result = htmlStyle.setTop(varTop);
		
		htmlStyle.Release();
		varTop.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getUnicodeBidi() {
		// Reads unicode-bidi through IHTMLStyle2 as a BSTR, with the usual throw-on-failure and
		// null-for-zero-pointer rules.
		checkThreadAccess();
		
		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle2.getUnicodeBidi(pbstrResult);
		
		htmlStyle2.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}
		
	/*
	 * CSS2Properties
	 */
	public void setUnicodeBidi(String unicodeBidi) throws DOMException {
		// Writes unicode-bidi through IHTMLStyle2; the interface is released and the BSTR freed
		// before a possible throw.
		checkThreadAccess();

		IHTMLStyle2 htmlStyle2 = getHTMLStyle2();
		long bstrName = COMex.BSTRFromString(unicodeBidi);

		int result = htmlStyle2.setUnicodeBidi(bstrName);
			
		htmlStyle2.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getVerticalAlign() {
		// Reads vertical alignment as a VARIANT, so a failing native call returns null rather than
		// throwing.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getVerticalAlign(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setVerticalAlign(String verticalAlign) throws DOMException {
		// Sends vertical alignment as a VARIANT2; keywords and lengths are passed alike as
		// strings.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varVerticalAlign = new VARIANT2(verticalAlign);
		
		int result = htmlStyle.setVerticalAlign(varVerticalAlign);
		
		htmlStyle.Release();
		varVerticalAlign.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getVisibility() {
		// Reads visibility as a BSTR, returning null for a zero pointer and throwing on a failing
		// HRESULT.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getVisibility(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setVisibility(String visibility) throws DOMException {
		// Sends the visibility keyword, such as "hidden", as a BSTR freed before the result check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(visibility);

		int result = htmlStyle.setVisibility(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getVoiceFamily() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setVoiceFamily(String voiceFamily) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getVolume() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setVolume(String volume) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getWhiteSpace() {
		// Reads the white-space keyword as a BSTR; the text is copied before the BSTR is freed.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		long[] pbstrResult = new long[1];
		
		int result = htmlStyle.getWhiteSpace(pbstrResult);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == pbstrResult[0])
			return null;
		
		String value = COMex.StringFromBSTR(pbstrResult[0]);
		COM.SysFreeString(pbstrResult[0]);
		
		return value;
	}
		
	/*
	 * CSS2Properties
	 */
	public void setWhiteSpace(String whiteSpace) throws DOMException {
		// Sends the white-space keyword as a BSTR; failure throws JDOMException after cleanup.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		long bstrName = COMex.BSTRFromString(whiteSpace);

		int result = htmlStyle.setWhiteSpace(bstrName);
			
		htmlStyle.Release();
			
		COM.SysFreeString(bstrName);
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getWidows() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public void setWidows(String widows) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * CSS2Properties
	 */
	public String getWidth() {
		// Reads width as a VARIANT. A failing HRESULT and VT_EMPTY both give null; any other
		// variant goes through getString.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getWidth(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setWidth(String width) throws DOMException {
		// Wraps the width string, such as "50%", in a VARIANT2, disposed after Release and before
		// the HRESULT check.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varWidth = new VARIANT2(width);
		
		int result = htmlStyle.setWidth(varWidth);
		
		htmlStyle.Release();
		varWidth.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getWordSpacing() {
		// Reads word spacing as a VARIANT, disposing varResult on every exit.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getWordSpacing(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setWordSpacing(String wordSpacing) throws DOMException {
		// Sends word spacing as a VARIANT2 and throws JDOMException after cleanup on a non-S_OK
		// result.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varWordSpacing = new VARIANT2(wordSpacing);
		
		int result = htmlStyle.setWordSpacing(varWordSpacing);
		
		htmlStyle.Release();
		varWordSpacing.dispose();
		
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	/*
	 * CSS2Properties
	 */
	public String getZIndex() {
		// Reads the stacking order as a VARIANT; whatever numeric or string type it carries is
		// handed to getString, and VT_EMPTY yields null.
		checkThreadAccess();
		
		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varResult = new VARIANT2();
		
		int result = htmlStyle.getZIndex(varResult.pData);
		
		htmlStyle.Release();
		
		if (result != COM.S_OK) {
			varResult.dispose();
			return null;
		}
		
		Variant2 var = new Variant2();
		var.setData(varResult.pData);
		
		if (var.getType() == COM.VT_EMPTY) { varResult.dispose(); return null; }
		
		String value = var.getString();
		varResult.dispose();
	
		return value;
	}

	/*
	 * CSS2Properties
	 */
	public void setZIndex(String zIndex) throws DOMException {
		// setZIndex("5") sends a VARIANT2 built from the string "5"; no numeric conversion happens
		// in Java, and the variant is disposed before the result check.
		checkThreadAccess();

		IHTMLStyle htmlStyle = getHTMLStyle();
		VARIANT2 varZIndex = new VARIANT2(zIndex);

		int result = htmlStyle.setZIndex(varZIndex);
			
		htmlStyle.Release();

		varZIndex.dispose();
			
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}

	
}
