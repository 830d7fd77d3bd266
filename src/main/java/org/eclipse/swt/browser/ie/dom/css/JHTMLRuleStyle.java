/*
 * Exposes a native rule-style COM object as a W3C CSSStyleDeclaration and CSS2Properties. Each
 * native-backed method queries the wrapped IUnknown for one of three rule-style interfaces
 * (IHTMLRuleStyle, IHTMLRuleStyle2 or IHTMLRuleStyle4), makes one get or put call, releases the
 * interface, and converts between Java strings and BSTR or VARIANT values, freeing every native
 * buffer it allocated or received. A failing HRESULT becomes a JDOMException carrying that code,
 * except that the VARIANT-based CSS2Properties getters return null instead. Nothing is cached
 * between calls, so methods can be called in any order, but each native-backed one first runs
 * checkThreadAccess. Properties with no native mapping throw a JDOMException coded
 * NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLRuleStyle;
import org.eclipse.swt.internal.ole.win32.IHTMLRuleStyle2;
import org.eclipse.swt.internal.ole.win32.IHTMLRuleStyle4;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSS2Properties;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;

/**
 * Package-private and final; it inherits getIUnknown and checkThreadAccess from JDOMBase, and
 * answers both the name-based calls of CSSStyleDeclaration and the per-property accessors of
 * CSS2Properties from the same wrapped object.
 */
final class JHTMLRuleStyle extends JDOMBase implements CSSStyleDeclaration, CSS2Properties {
	/**
	 * constructor require native type.
	 * 
	 * @param objRef
	 *            - native object reference.
	 */
	public JHTMLRuleStyle(final IUnknownWrapper objRef) {
		// The wrapper is handed to JDOMBase, and every later call reaches the native object only
		// through getIUnknown(), so this class declares no fields of its own.
		super(objRef);
	}

	/**
	 * Asks the wrapped object for IHTMLRuleStyle by IID. On S_OK, QueryInterface has written into
	 * ppv[0] an interface pointer that carries its own reference, and the returned wrapper takes
	 * over that reference, so each caller must call Release once when done with it. Any other
	 * result gives null.
	 */
	private IHTMLRuleStyle getHTMLRuleStyle() {
		// One-slot out parameter that QueryInterface fills with the interface pointer.
		final long[] ppv = new long[1];
		if (getIUnknown().QueryInterface(IHTMLRuleStyle.IIDIHTMLRuleStyle, ppv) == COM.S_OK) {
			return new IHTMLRuleStyle(ppv[0]);
		}
		// Null signals that the query did not return S_OK.
		return null;
	}

	/**
	 * Same query as getHTMLRuleStyle but for IHTMLRuleStyle2, which this class uses for
	 * border-collapse, bottom, direction, writing position, right, table-layout and unicode-bidi.
	 * The reference it returns must be released by the caller in the same way.
	 */
	private IHTMLRuleStyle2 getHTMLRuleStyle2() {
		final long[] ppv = new long[1];
		if (getIUnknown().QueryInterface(IHTMLRuleStyle2.IIDIHTMLRuleStyle2, ppv) == COM.S_OK) {
			return new IHTMLRuleStyle2(ppv[0]);
		}
		return null;
	}

	/**
	 * Same query for IHTMLRuleStyle4; only getMinHeight and setMinHeight use it.
	 */
	private IHTMLRuleStyle4 getHTMLRuleStyle4() {
		final long[] ppv = new long[1];
		if (getIUnknown().QueryInterface(IHTMLRuleStyle4.IIDIHTMLRuleStyle4, ppv) == COM.S_OK) {
			return new IHTMLRuleStyle4(ppv[0]);
		}
		return null;
	}

	/**
	 * Reads a named attribute through IHTMLRuleStyle.getAttribute and returns it as text. The name
	 * goes over as a temporary BSTR, the result lands in a native VARIANT, and both are freed on
	 * every path. Unlike the VARIANT-based property getters, a failing HRESULT throws here instead
	 * of returning null, and VT_EMPTY is not singled out, so the string is whatever
	 * Variant2.getString yields for the type that came back.
	 */
	public String getAttribute(final String name) throws DOMException {
		checkThreadAccess();

		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		// Allocated here and freed with SysFreeString straight after the native call, before the
		// result is looked at.
		final long bstrName = COMex.BSTRFromString(name);
		final VARIANT2 variant = new VARIANT2();
		// variant.pData is native storage owned by the VARIANT2; the call writes the attribute
		// value into it, and it stays valid until dispose.
		final int rc = htmlRuleStyle.getAttribute(bstrName, 0, variant.pData);
		// Release and SysFreeString come before the result check so the interface reference and
		// the name BSTR are freed on both the success and the failure path; putting them after the
		// throw would leak both whenever the call fails.
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrName);
		// The test is rc != S_OK, so any other code, including a success code such as S_FALSE,
		// takes the throwing branch.
		if (rc != COM.S_OK) {
			// Disposed before throwing, because once the exception leaves the method nothing else
			// would free the VARIANT.
			variant.dispose();
			throw new JDOMException(rc);
		}

		// Variant2 is pointed at the same native memory through setData, so the text is copied out
		// by getString before variant.dispose() releases that memory; swapping the two steps would
		// read released storage.
		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Writes a named attribute by wrapping the Java string in a native VARIANT and handing it,
	 * with the name as a BSTR, to IHTMLRuleStyle.setAttribute. The interface reference, the name
	 * BSTR and the VARIANT are all released before the HRESULT is checked, so a failure throws
	 * JDOMException(rc) without leaking any of the three.
	 */
	public void setAttribute(final String name, final String value) throws DOMException {
		checkThreadAccess();

		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrName = COMex.BSTRFromString(name);
		// The value travels as a VARIANT built from the Java string, not as a BSTR, because the
		// native setAttribute takes a VARIANT.
		final VARIANT2 variant = new VARIANT2(value);
		final int rc = htmlRuleStyle.setAttribute(bstrName, variant, 0);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrName);
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Removes a named attribute through IHTMLRuleStyle.removeAttribute, using the name as a
	 * temporary BSTR. Only the HRESULT decides whether a JDOMException is thrown.
	 */
	public void removeAttribute(final String name) throws DOMException {
		checkThreadAccess();

		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrName = COMex.BSTRFromString(name);
		final int flags = 1;
		final int[] success = new int[1];
		final int rc = htmlRuleStyle.removeAttribute(bstrName, flags, success);
		// Interface and name BSTR are freed before the result check, the same order the other
		// writers keep.
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrName);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#getCssText()
	 */
	@Override
	public String getCssText() {
		// Fetches the whole declaration text as a BSTR through IHTMLRuleStyle.getCssText. The
		// HRESULT is tested before the pointer, so a failure throws without reading p[0]; an S_OK
		// call that leaves p[0] at 0 returns null rather than a string.
		checkThreadAccess();

		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getCssText(p);
		// Released straight after the call so that neither the throw nor the null return below
		// leaks the interface reference.
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}

		// By COM convention an out BSTR belongs to the caller, so it is copied into a Java String
		// first and only then freed; freeing first would leave nothing valid to copy, and not
		// freeing it would leak it on every call.
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#setCssText(java.lang.String)
	 */
	@Override
	public void setCssText(final String value) throws DOMException {
		// Replaces the declaration text. The value becomes a temporary BSTR that is freed right
		// after setCssText whatever the outcome, and a failing HRESULT then surfaces as
		// JDOMException(rc).
		checkThreadAccess();

		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrValue = COMex.BSTRFromString(value);
		final int rc = htmlRuleStyle.setCssText(bstrValue);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrValue);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#getPropertyValue(java.lang.String)
	 */
	@Override
	public String getPropertyValue(final String propertyName) {
		// Delegates to getAttribute with the property name, so a native failure throws a
		// JDOMException rather than returning null, and the thread check runs twice, here and
		// again inside getAttribute.
		checkThreadAccess();
		return getAttribute(propertyName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#getPropertyCSSValue(java.lang.String)
	 */
	@Override
	public CSSValue getPropertyCSSValue(final String propertyName) {
		// No CSSValue object is built from the native style; every call throws a JDOMException
		// coded NOT_SUPPORTED_ERR, and it does so without the thread check that native-backed
		// methods run first.
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#removeProperty(java.lang.String)
	 */
	@Override
	public String removeProperty(final String propertyName) throws DOMException {
		// The current value is captured before removal because the method must hand back the old
		// value, which is gone once removeAttribute succeeds. If the read fails, its JDOMException
		// propagates and nothing is removed; if the read succeeds but the removal fails, the
		// removal's exception propagates and the read value never reaches the caller.
		checkThreadAccess();

		final String ret = getPropertyValue(propertyName);
		removeAttribute(propertyName);
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#getPropertyPriority(java.lang.String)
	 */
	@Override
	public String getPropertyPriority(final String propertyName) {
		// Priorities are not read from the native object; every call throws NOT_SUPPORTED_ERR.
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#setProperty(java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public void setProperty(final String propertyName, final String value, final String prio)
			throws DOMException {
		// Forwards name and value to setAttribute, which builds the VARIANT, frees the native
		// resources and turns a failing HRESULT into JDOMException.
		checkThreadAccess();
		setAttribute(propertyName, value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#getLength()
	 */
	@Override
	public int getLength() {
		// Counting and indexed access are not offered here: getLength and item both throw
		// NOT_SUPPORTED_ERR, so callers cannot enumerate the declaration and must ask for each
		// property by name.
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#item(int)
	 */
	@Override
	public String item(final int index) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#getParentRule()
	 */
	@Override
	public CSSRule getParentRule() {
		// No link back to an owning CSSRule is kept, so there is nothing to return and the call
		// throws NOT_SUPPORTED_ERR.
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Aural properties such as azimuth are not mapped to any native call here, so both the getter
	 * and the setter throw NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getAzimuth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setAzimuth(final String azimuth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR getter shape shared by most string properties: query IHTMLRuleStyle, read into a
	 * one-slot out array, release the interface, then throw on a failing HRESULT, return null on a
	 * zero pointer, or copy and free the BSTR. For example, if the call returns S_OK with p[0]
	 * still 0 the result is null; if it returns any other code, JDOMException carries that code
	 * and p[0] is never read.
	 */
	@Override
	public String getBackground() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBackground(p);
		// Released before any exit so the reference does not outlive the call on either the
		// throwing or the null-returning path.
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		// Freed only after StringFromBSTR has copied the characters into Java memory.
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * BSTR setter shape: the Java string becomes a BSTR, is passed to the put call, and is freed
	 * together with the interface before the HRESULT check, so a failure throws JDOMException(rc)
	 * without leaking either.
	 */
	@Override
	public void setBackground(final String background) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBackground = COMex.BSTRFromString(background);
		final int rc = htmlRuleStyle.setBackground(bstrBackground);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBackground);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Same BSTR read as getBackground, for the background-attachment value; null on a zero
	 * pointer, JDOMException on failure.
	 */
	@Override
	public String getBackgroundAttachment() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBackgroundAttachment(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Temporary BSTR for the attachment value, freed after the put call on both outcomes.
	 */
	@Override
	public void setBackgroundAttachment(final String backgroundAttachment) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBackgroundAttachment = COMex.BSTRFromString(backgroundAttachment);
		final int rc = htmlRuleStyle.setBackgroundAttachment(bstrBackgroundAttachment);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBackgroundAttachment);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * VARIANT getter shape: the value comes back in a native VARIANT rather than a BSTR. Unlike
	 * the BSTR getters, a failing HRESULT returns null instead of throwing, and an empty VARIANT
	 * (VT_EMPTY) also maps to null, so a caller cannot tell a failed read from an empty one; any
	 * other type is turned into text by Variant2.getString.
	 */
	@Override
	public String getBackgroundColor() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		// Native VARIANT storage for the result; each of the three exits disposes it exactly once.
		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getBackgroundColor(variant.pData);
		htmlRuleStyle.Release();
		// Failure is swallowed here: the VARIANT is disposed and null returned, with no exception.
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		// Variant2 reads the same native memory through setData, so variant must stay undisposed
		// until getString has run.
		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		// VT_EMPTY is tested before getString so an unset value yields null rather than whatever
		// text Variant2 would produce for an empty variant.
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * VARIANT setter shape: the colour string is wrapped in a VARIANT2, passed to the put call,
	 * and disposed together with the interface reference before the HRESULT check, so a failure
	 * throws JDOMException(rc) without leaking.
	 */
	@Override
	public void setBackgroundColor(final String backgroundColor) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(backgroundColor);
		final int rc = htmlRuleStyle.setBackgroundColor(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the background image value; like the other BSTR getters it throws on failure
	 * and returns null for a zero pointer.
	 */
	@Override
	public String getBackgroundImage() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBackgroundImage(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * The image value goes over as a BSTR and is freed after the call regardless of the result.
	 */
	@Override
	public void setBackgroundImage(final String backgroundImage) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBackgroundImage = COMex.BSTRFromString(backgroundImage);
		final int rc = htmlRuleStyle.setBackgroundImage(bstrBackgroundImage);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBackgroundImage);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the background position; a zero pointer with S_OK gives null.
	 */
	@Override
	public String getBackgroundPosition() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBackgroundPosition(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Position string is sent as a BSTR; interface and BSTR are released before the HRESULT check.
	 */
	@Override
	public void setBackgroundPosition(final String backgroundPosition) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBackgroundPosition = COMex.BSTRFromString(backgroundPosition);
		final int rc = htmlRuleStyle.setBackgroundPosition(bstrBackgroundPosition);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBackgroundPosition);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the background repeat value through IHTMLRuleStyle.
	 */
	@Override
	public String getBackgroundRepeat() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBackgroundRepeat(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Repeat value written as a BSTR, released on both outcomes before any throw.
	 */
	@Override
	public void setBackgroundRepeat(final String backgroundRepeat) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBackgroundRepeat = COMex.BSTRFromString(backgroundRepeat);
		final int rc = htmlRuleStyle.setBackgroundRepeat(bstrBackgroundRepeat);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBackgroundRepeat);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the border shorthand; the per-side and per-aspect border accessors follow
	 * separately.
	 */
	@Override
	public String getBorder() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorder(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Writes the border shorthand as a BSTR through IHTMLRuleStyle.
	 */
	@Override
	public void setBorder(final String border) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorder = COMex.BSTRFromString(border);
		final int rc = htmlRuleStyle.setBorder(bstrBorder);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorder);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads through IHTMLRuleStyle2 rather than IHTMLRuleStyle; otherwise the same BSTR handling,
	 * with the second interface's reference released immediately after the call.
	 */
	@Override
	public String getBorderCollapse() {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle2.getBorderCollapse(p);
		htmlRuleStyle2.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Border-collapse is written through IHTMLRuleStyle2, so a different interface reference is
	 * queried and released than in most setters.
	 */
	@Override
	public void setBorderCollapse(final String borderCollapse) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final long bstrBorderCollapse = COMex.BSTRFromString(borderCollapse);
		final int rc = htmlRuleStyle2.setBorderCollapse(bstrBorderCollapse);
		htmlRuleStyle2.Release();
		COM.SysFreeString(bstrBorderCollapse);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * The border colour shorthand travels as a BSTR and throws on failure, whereas the four
	 * per-side colours further down travel as VARIANTs and return null on failure.
	 */
	@Override
	public String getBorderColor() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderColor(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Shorthand colour written as a BSTR through IHTMLRuleStyle.
	 */
	@Override
	public void setBorderColor(final String borderColor) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderColor = COMex.BSTRFromString(borderColor);
		final int rc = htmlRuleStyle.setBorderColor(bstrBorderColor);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderColor);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Border-spacing is not mapped to a native call; both directions throw NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getBorderSpacing() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setBorderSpacing(final String borderSpacing) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR read of the border-style shorthand.
	 */
	@Override
	public String getBorderStyle() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderStyle(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Border-style shorthand written as a temporary BSTR.
	 */
	@Override
	public void setBorderStyle(final String borderStyle) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderStyle = COMex.BSTRFromString(borderStyle);
		final int rc = htmlRuleStyle.setBorderStyle(bstrBorderStyle);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderStyle);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the top border shorthand; one of four per-side shorthands that share this
	 * shape.
	 */
	@Override
	public String getBorderTop() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderTop(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Top border shorthand written as a BSTR and freed after the call.
	 */
	@Override
	public void setBorderTop(final String borderTop) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderTop = COMex.BSTRFromString(borderTop);
		final int rc = htmlRuleStyle.setBorderTop(bstrBorderTop);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderTop);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the right border shorthand.
	 */
	@Override
	public String getBorderRight() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderRight(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Right border shorthand written as a BSTR.
	 */
	@Override
	public void setBorderRight(final String borderRight) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderRight = COMex.BSTRFromString(borderRight);
		final int rc = htmlRuleStyle.setBorderRight(bstrBorderRight);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderRight);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the bottom border shorthand.
	 */
	@Override
	public String getBorderBottom() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderBottom(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Bottom border shorthand written as a BSTR.
	 */
	@Override
	public void setBorderBottom(final String borderBottom) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderBottom = COMex.BSTRFromString(borderBottom);
		final int rc = htmlRuleStyle.setBorderBottom(bstrBorderBottom);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderBottom);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the left border shorthand.
	 */
	@Override
	public String getBorderLeft() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderLeft(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Left border shorthand written as a BSTR.
	 */
	@Override
	public void setBorderLeft(final String borderLeft) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderLeft = COMex.BSTRFromString(borderLeft);
		final int rc = htmlRuleStyle.setBorderLeft(bstrBorderLeft);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderLeft);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Per-side colour read as a VARIANT: null on a failing HRESULT or an empty VARIANT, otherwise
	 * the text from Variant2.getString.
	 */
	@Override
	public String getBorderTopColor() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getBorderTopColor(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Top colour is sent as a VARIANT2 built from the string and disposed before the HRESULT
	 * check.
	 */
	@Override
	public void setBorderTopColor(final String borderTopColor) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(borderTopColor);
		final int rc = htmlRuleStyle.setBorderTopColor(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Right colour read as a VARIANT, with the same null-on-failure rule as the other VARIANT
	 * getters.
	 */
	@Override
	public String getBorderRightColor() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getBorderRightColor(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Right colour written as a VARIANT; the interface and the VARIANT are released before any
	 * throw.
	 */
	@Override
	public void setBorderRightColor(final String borderRightColor) throws DOMException {
		checkThreadAccess();

		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(borderRightColor);
		final int rc = htmlRuleStyle.setBorderRightColor(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Bottom colour read as a VARIANT; VT_EMPTY yields null before getString is reached.
	 */
	@Override
	public String getBorderBottomColor() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getBorderBottomColor(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Bottom colour written as a VARIANT through IHTMLRuleStyle.
	 */
	@Override
	public void setBorderBottomColor(final String borderBottomColor) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(borderBottomColor);
		final int rc = htmlRuleStyle.setBorderBottomColor(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Left colour read as a VARIANT; the four per-side colour getters differ only in the native
	 * method called.
	 */
	@Override
	public String getBorderLeftColor() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getBorderLeftColor(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Left colour written as a VARIANT and disposed on both outcomes.
	 */
	@Override
	public void setBorderLeftColor(final String borderLeftColor) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(borderLeftColor);
		final int rc = htmlRuleStyle.setBorderLeftColor(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Per-side border styles, unlike the per-side colours and widths, come back as BSTRs, so this
	 * getter throws on a failing HRESULT instead of returning null.
	 */
	@Override
	public String getBorderTopStyle() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderTopStyle(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Top border style written as a BSTR.
	 */
	@Override
	public void setBorderTopStyle(final String borderTopStyle) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderTopStyle = COMex.BSTRFromString(borderTopStyle);
		final int rc = htmlRuleStyle.setBorderTopStyle(bstrBorderTopStyle);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderTopStyle);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the right border style; null only for a zero pointer with S_OK.
	 */
	@Override
	public String getBorderRightStyle() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderRightStyle(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Right border style written as a BSTR.
	 */
	@Override
	public void setBorderRightStyle(final String borderRightStyle) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderRightStyle = COMex.BSTRFromString(borderRightStyle);
		final int rc = htmlRuleStyle.setBorderRightStyle(bstrBorderRightStyle);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderRightStyle);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the bottom border style.
	 */
	@Override
	public String getBorderBottomStyle() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderBottomStyle(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Bottom border style written as a BSTR.
	 */
	@Override
	public void setBorderBottomStyle(final String borderBottomStyle) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderBottomStyle = COMex.BSTRFromString(borderBottomStyle);
		final int rc = htmlRuleStyle.setBorderBottomStyle(bstrBorderBottomStyle);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderBottomStyle);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the left border style.
	 */
	@Override
	public String getBorderLeftStyle() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderLeftStyle(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Left border style written as a BSTR, freed with the interface before the HRESULT check.
	 */
	@Override
	public void setBorderLeftStyle(final String borderLeftStyle) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderLeftStyle = COMex.BSTRFromString(borderLeftStyle);
		final int rc = htmlRuleStyle.setBorderLeftStyle(bstrBorderLeftStyle);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderLeftStyle);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Per-side widths use VARIANTs and return null on failure. Here rc is held in a long rather
	 * than an int; the int HRESULT is widened and compared with S_OK the same way.
	 */
	@Override
	public String getBorderTopWidth() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final long rc = htmlRuleStyle.getBorderTopWidth(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Top width written as a VARIANT built from the string.
	 */
	@Override
	public void setBorderTopWidth(final String borderTopWidth) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(borderTopWidth);
		final int rc = htmlRuleStyle.setBorderTopWidth(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Right width read as a VARIANT; a failed read and an empty value both give null.
	 */
	@Override
	public String getBorderRightWidth() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getBorderRightWidth(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Right width written as a VARIANT through IHTMLRuleStyle.
	 */
	@Override
	public void setBorderRightWidth(final String borderRightWidth) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(borderRightWidth);
		final int rc = htmlRuleStyle.setBorderRightWidth(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Bottom width read as a VARIANT.
	 */
	@Override
	public String getBorderBottomWidth() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getBorderBottomWidth(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Bottom width written as a VARIANT, disposed before any throw.
	 */
	@Override
	public void setBorderBottomWidth(final String borderBottomWidth) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(borderBottomWidth);
		final int rc = htmlRuleStyle.setBorderBottomWidth(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Left width read as a VARIANT.
	 */
	@Override
	public String getBorderLeftWidth() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getBorderLeftWidth(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Left width written as a VARIANT through IHTMLRuleStyle.
	 */
	@Override
	public void setBorderLeftWidth(final String borderLeftWidth) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(borderLeftWidth);
		final int rc = htmlRuleStyle.setBorderLeftWidth(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * The border-width shorthand is a BSTR and throws on failure, in contrast with the four
	 * per-side widths above, which are VARIANTs and return null.
	 */
	@Override
	public String getBorderWidth() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getBorderWidth(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Border-width shorthand written as a BSTR.
	 */
	@Override
	public void setBorderWidth(final String borderWidth) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrBorderWidth = COMex.BSTRFromString(borderWidth);
		final int rc = htmlRuleStyle.setBorderWidth(bstrBorderWidth);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrBorderWidth);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads bottom through IHTMLRuleStyle2 as a VARIANT, so the null-on-failure rule of the
	 * VARIANT getters applies while the interface differs from most of them.
	 */
	@Override
	public String getBottom() {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle2.getBottom(variant.pData);
		htmlRuleStyle2.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Writes bottom through IHTMLRuleStyle2 as a VARIANT. The signature omits throws DOMException,
	 * which changes nothing at runtime because the exception thrown is unchecked.
	 */
	@Override
	public void setBottom(final String bottom) {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final VARIANT2 variant = new VARIANT2(bottom);
		final int rc = htmlRuleStyle2.setBottom(variant);
		htmlRuleStyle2.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Caption-side is not mapped to a native call; getter and setter throw NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getCaptionSide() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setCaptionSide(final String captionSide) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR read of the clear value through IHTMLRuleStyle.
	 */
	@Override
	public String getClear() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getClear(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Clear value written as a BSTR.
	 */
	@Override
	public void setClear(final String clear) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrClear = COMex.BSTRFromString(clear);
		final int rc = htmlRuleStyle.setClear(bstrClear);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrClear);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the clip value; zero pointer gives null.
	 */
	@Override
	public String getClip() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getClip(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Clip value written as a BSTR and freed after the call.
	 */
	@Override
	public void setClip(final String clip) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrClip = COMex.BSTRFromString(clip);
		final int rc = htmlRuleStyle.setClip(bstrClip);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrClip);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Foreground colour is read as a VARIANT, so a failure returns null rather than throwing,
	 * unlike the BSTR getters.
	 */
	@Override
	public String getColor() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getColor(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Foreground colour written as a VARIANT through IHTMLRuleStyle.
	 */
	@Override
	public void setColor(final String color) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(color);
		final int rc = htmlRuleStyle.setColor(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Generated content and counters (content, counter-increment, counter-reset) are not mapped to
	 * native calls; each getter and setter throws NOT_SUPPORTED_ERR without running the thread
	 * check.
	 */
	@Override
	public String getContent() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setContent(final String content) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCounterIncrement() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setCounterIncrement(final String counterIncrement) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCounterReset() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setCounterReset(final String counterReset) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * The cue properties are aural and unmapped here, so cue, cue-after and cue-before all throw
	 * NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getCue() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setCue(final String cue) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCueAfter() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setCueAfter(final String cueAfter) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCueBefore() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setCueBefore(final String cueBefore) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR read of the cursor value through IHTMLRuleStyle.
	 */
	@Override
	public String getCursor() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getCursor(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Cursor value written as a BSTR.
	 */
	@Override
	public void setCursor(final String cursor) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrCursor = COMex.BSTRFromString(cursor);
		final int rc = htmlRuleStyle.setCursor(bstrCursor);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrCursor);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Direction is read through IHTMLRuleStyle2 as a BSTR, so failure throws JDOMException.
	 */
	@Override
	public String getDirection() {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle2.getDirection(p);
		htmlRuleStyle2.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Direction written through IHTMLRuleStyle2; that interface's reference and the BSTR are freed
	 * before the HRESULT check.
	 */
	@Override
	public void setDirection(final String direction) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final long bstrDirection = COMex.BSTRFromString(direction);
		final int rc = htmlRuleStyle2.setDirection(bstrDirection);
		htmlRuleStyle2.Release();
		COM.SysFreeString(bstrDirection);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the display value.
	 */
	@Override
	public String getDisplay() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getDisplay(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Display value written as a BSTR through IHTMLRuleStyle.
	 */
	@Override
	public void setDisplay(final String display) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrDisplay = COMex.BSTRFromString(display);
		final int rc = htmlRuleStyle.setDisplay(bstrDisplay);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrDisplay);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Elevation is an aural property with no native mapping here; both directions throw.
	 */
	@Override
	public String getElevation() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setElevation(final String elevation) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Empty-cells is not mapped; both directions throw NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getEmptyCells() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setEmptyCells(final String emptyCells) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * The float property is not mapped to a native call either, so cssFloat reads and writes throw
	 * NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getCssFloat() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setCssFloat(final String cssFloat) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR read of the font shorthand.
	 */
	@Override
	public String getFont() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getFont(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Font shorthand written as a BSTR.
	 */
	@Override
	public void setFont(final String font) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrFont = COMex.BSTRFromString(font);
		final int rc = htmlRuleStyle.setFont(bstrFont);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrFont);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the font family list as one string.
	 */
	@Override
	public String getFontFamily() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getFontFamily(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Font family written as a single BSTR.
	 */
	@Override
	public void setFontFamily(final String fontFamily) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrFontFamily = COMex.BSTRFromString(fontFamily);
		final int rc = htmlRuleStyle.setFontFamily(bstrFontFamily);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrFontFamily);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Font size comes back as a VARIANT; null on a failing HRESULT or VT_EMPTY.
	 */
	@Override
	public String getFontSize() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getFontSize(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Font size written as a VARIANT built from the string.
	 */
	@Override
	public void setFontSize(final String fontSize) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(fontSize);
		final int rc = htmlRuleStyle.setFontSize(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Font-size-adjust is not mapped; both directions throw.
	 */
	@Override
	public String getFontSizeAdjust() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setFontSizeAdjust(final String fontSizeAdjust) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Font-stretch is not mapped; both directions throw.
	 */
	@Override
	public String getFontStretch() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setFontStretch(final String fontStretch) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR read of the font style.
	 */
	@Override
	public String getFontStyle() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getFontStyle(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Font style written as a BSTR.
	 */
	@Override
	public void setFontStyle(final String fontStyle) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrFontStyle = COMex.BSTRFromString(fontStyle);
		final int rc = htmlRuleStyle.setFontStyle(bstrFontStyle);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrFontStyle);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the font variant.
	 */
	@Override
	public String getFontVariant() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getFontVariant(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Font variant written as a BSTR.
	 */
	@Override
	public void setFontVariant(final String fontVariant) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrFontVariant = COMex.BSTRFromString(fontVariant);
		final int rc = htmlRuleStyle.setFontVariant(bstrFontVariant);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrFontVariant);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Font weight is read as a BSTR, so failure throws, even though size and line height nearby
	 * are VARIANTs.
	 */
	@Override
	public String getFontWeight() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getFontWeight(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Font weight written as a BSTR through IHTMLRuleStyle.
	 */
	@Override
	public void setFontWeight(final String fontWeight) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrFontWeight = COMex.BSTRFromString(fontWeight);
		final int rc = htmlRuleStyle.setFontWeight(bstrFontWeight);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrFontWeight);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Height read as a VARIANT; failure and an empty value both return null.
	 */
	@Override
	public String getHeight() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getHeight(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Height written as a VARIANT.
	 */
	@Override
	public void setHeight(final String height) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(height);
		final int rc = htmlRuleStyle.setHeight(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Left offset read as a VARIANT through IHTMLRuleStyle.
	 */
	@Override
	public String getLeft() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getLeft(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Left offset written as a VARIANT and disposed before the HRESULT check.
	 */
	@Override
	public void setLeft(final String left) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(left);
		final int rc = htmlRuleStyle.setLeft(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Letter spacing read as a VARIANT.
	 */
	@Override
	public String getLetterSpacing() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getLetterSpacing(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Letter spacing written as a VARIANT.
	 */
	@Override
	public void setLetterSpacing(final String letterSpacing) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(letterSpacing);
		final int rc = htmlRuleStyle.setLetterSpacing(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Line height read as a VARIANT; VT_EMPTY maps to null before getString.
	 */
	@Override
	public String getLineHeight() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getLineHeight(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Line height written as a VARIANT.
	 */
	@Override
	public void setLineHeight(final String lineHeight) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(lineHeight);
		final int rc = htmlRuleStyle.setLineHeight(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the list-style shorthand.
	 */
	@Override
	public String getListStyle() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getListStyle(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * List-style shorthand written as a BSTR.
	 */
	@Override
	public void setListStyle(final String listStyle) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrListStyle = COMex.BSTRFromString(listStyle);
		final int rc = htmlRuleStyle.setListStyle(bstrListStyle);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrListStyle);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the list-style image value.
	 */
	@Override
	public String getListStyleImage() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getListStyleImage(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * List-style image written as a BSTR.
	 */
	@Override
	public void setListStyleImage(final String listStyleImage) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrListStyleImage = COMex.BSTRFromString(listStyleImage);
		final int rc = htmlRuleStyle.setListStyleImage(bstrListStyleImage);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrListStyleImage);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the list-style position.
	 */
	@Override
	public String getListStylePosition() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getListStylePosition(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * List-style position written as a BSTR.
	 */
	@Override
	public void setListStylePosition(final String listStylePosition) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrListStylePosition = COMex.BSTRFromString(listStylePosition);
		final int rc = htmlRuleStyle.setListStylePosition(bstrListStylePosition);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrListStylePosition);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the list-style type.
	 */
	@Override
	public String getListStyleType() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getListStyleType(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * List-style type written as a BSTR.
	 */
	@Override
	public void setListStyleType(final String listStyleType) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrListStyleType = COMex.BSTRFromString(listStyleType);
		final int rc = htmlRuleStyle.setListStyleType(bstrListStyleType);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrListStyleType);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * The margin shorthand is a BSTR and throws on failure, whereas the four per-side margins
	 * below are VARIANTs and return null on failure.
	 */
	@Override
	public String getMargin() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getMargin(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Margin shorthand written as a BSTR.
	 */
	@Override
	public void setMargin(final String margin) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrMargin = COMex.BSTRFromString(margin);
		final int rc = htmlRuleStyle.setMargin(bstrMargin);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrMargin);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Top margin read as a VARIANT.
	 */
	@Override
	public String getMarginTop() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getMarginTop(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Top margin written as a VARIANT built from the string.
	 */
	@Override
	public void setMarginTop(final String marginTop) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(marginTop);
		final int rc = htmlRuleStyle.setMarginTop(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Right margin read as a VARIANT; null on failure or VT_EMPTY.
	 */
	@Override
	public String getMarginRight() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getMarginRight(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Right margin written as a VARIANT.
	 */
	@Override
	public void setMarginRight(final String marginRight) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(marginRight);
		final int rc = htmlRuleStyle.setMarginRight(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Bottom margin read as a VARIANT.
	 */
	@Override
	public String getMarginBottom() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getMarginBottom(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Bottom margin written as a VARIANT.
	 */
	@Override
	public void setMarginBottom(final String marginBottom) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(marginBottom);
		final int rc = htmlRuleStyle.setMarginBottom(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Left margin read as a VARIANT.
	 */
	@Override
	public String getMarginLeft() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getMarginLeft(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Left margin written as a VARIANT, disposed with the interface before any throw.
	 */
	@Override
	public void setMarginLeft(final String marginLeft) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(marginLeft);
		final int rc = htmlRuleStyle.setMarginLeft(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Marker-offset and marks are not mapped to native calls; each direction throws
	 * NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getMarkerOffset() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setMarkerOffset(final String markerOffset) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getMarks() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setMarks(final String marks) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Max-height and max-width are not mapped; both throw NOT_SUPPORTED_ERR in either direction.
	 */
	@Override
	public String getMaxHeight() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setMaxHeight(final String maxHeight) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getMaxWidth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setMaxWidth(final String maxWidth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * The only accessor that goes through IHTMLRuleStyle4: min-height is read as a VARIANT, with
	 * the usual null on a failing HRESULT or VT_EMPTY.
	 */
	@Override
	public String getMinHeight() {
		checkThreadAccess();
		final IHTMLRuleStyle4 htmlRuleStyle4 = getHTMLRuleStyle4();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle4.getMinHeight(variant.pData);
		htmlRuleStyle4.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Min-height is written through IHTMLRuleStyle4 as a VARIANT; that interface's reference is
	 * released before the HRESULT check.
	 */
	@Override
	public void setMinHeight(final String minHeight) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle4 htmlRuleStyle4 = getHTMLRuleStyle4();
		final VARIANT2 variant = new VARIANT2(minHeight);
		final int rc = htmlRuleStyle4.setMinHeight(variant);
		htmlRuleStyle4.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Only min-height has a native mapping; min-width throws NOT_SUPPORTED_ERR in both directions.
	 */
	@Override
	public String getMinWidth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setMinWidth(final String minWidth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Orphans is not mapped; both directions throw.
	 */
	@Override
	public String getOrphans() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setOrphans(final String orphans) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * The outline shorthand and its colour, style and width parts are not mapped to native calls,
	 * so all eight accessors throw NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getOutline() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setOutline(final String outline) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getOutlineColor() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setOutlineColor(final String outlineColor) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getOutlineStyle() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setOutlineStyle(final String outlineStyle) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getOutlineWidth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setOutlineWidth(final String outlineWidth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR read of the overflow value.
	 */
	@Override
	public String getOverflow() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getOverflow(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Overflow value written as a BSTR.
	 */
	@Override
	public void setOverflow(final String overflow) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrOverflow = COMex.BSTRFromString(overflow);
		final int rc = htmlRuleStyle.setOverflow(bstrOverflow);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrOverflow);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * The padding shorthand is a BSTR and throws on failure; per-side paddings below are VARIANTs
	 * and return null.
	 */
	@Override
	public String getPadding() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getPadding(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Padding shorthand written as a BSTR.
	 */
	@Override
	public void setPadding(final String padding) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrPadding = COMex.BSTRFromString(padding);
		final int rc = htmlRuleStyle.setPadding(bstrPadding);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrPadding);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Top padding read as a VARIANT.
	 */
	@Override
	public String getPaddingTop() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getPaddingTop(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Top padding written as a VARIANT.
	 */
	@Override
	public void setPaddingTop(final String paddingTop) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(paddingTop);
		final int rc = htmlRuleStyle.setPaddingTop(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Right padding read as a VARIANT; null on failure or VT_EMPTY.
	 */
	@Override
	public String getPaddingRight() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getPaddingRight(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Right padding written as a VARIANT.
	 */
	@Override
	public void setPaddingRight(final String paddingRight) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(paddingRight);
		final int rc = htmlRuleStyle.setPaddingRight(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Bottom padding read as a VARIANT.
	 */
	@Override
	public String getPaddingBottom() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getPaddingBottom(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Bottom padding written as a VARIANT.
	 */
	@Override
	public void setPaddingBottom(final String paddingBottom) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(paddingBottom);
		final int rc = htmlRuleStyle.setPaddingBottom(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Left padding read as a VARIANT.
	 */
	@Override
	public String getPaddingLeft() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getPaddingLeft(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Left padding written as a VARIANT.
	 */
	@Override
	public void setPaddingLeft(final String paddingLeft) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(paddingLeft);
		final int rc = htmlRuleStyle.setPaddingLeft(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Page is not mapped; both directions throw.
	 */
	@Override
	public String getPage() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setPage(final String page) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR read of the page-break-after value.
	 */
	@Override
	public String getPageBreakAfter() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getPageBreakAfter(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Page-break-after written as a BSTR.
	 */
	@Override
	public void setPageBreakAfter(final String pageBreakAfter) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrPageBreakAfter = COMex.BSTRFromString(pageBreakAfter);
		final int rc = htmlRuleStyle.setPageBreakAfter(bstrPageBreakAfter);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrPageBreakAfter);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the page-break-before value.
	 */
	@Override
	public String getPageBreakBefore() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getPageBreakBefore(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Page-break-before written as a BSTR.
	 */
	@Override
	public void setPageBreakBefore(final String pageBreakBefore) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrPageBreakBefore = COMex.BSTRFromString(pageBreakBefore);
		final int rc = htmlRuleStyle.setPageBreakBefore(bstrPageBreakBefore);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrPageBreakBefore);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Page-break-inside is not mapped; both directions throw NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getPageBreakInside() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setPageBreakInside(final String pageBreakInside) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Pause, pause-after, pause-before, pitch, pitch-range and play-during are aural properties
	 * with no native mapping here; all of their accessors throw NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getPause() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setPause(final String pause) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPauseAfter() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setPauseAfter(final String pauseAfter) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPauseBefore() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setPauseBefore(final String pauseBefore) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPitch() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setPitch(final String pitch) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPitchRange() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setPitchRange(final String pitchRange) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPlayDuring() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setPlayDuring(final String playDuring) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads position through IHTMLRuleStyle as a BSTR, while setPosition writes through
	 * IHTMLRuleStyle2, so the read and the write query different interfaces of the same object and
	 * each releases its own reference.
	 */
	@Override
	public String getPosition() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getPosition(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Writes position through IHTMLRuleStyle2 as a BSTR; the temporary BSTR and the interface are
	 * freed before the HRESULT check.
	 */
	@Override
	public void setPosition(final String position) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final long bstrPosition = COMex.BSTRFromString(position);
		final int rc = htmlRuleStyle2.setPosition(bstrPosition);
		htmlRuleStyle2.Release();
		COM.SysFreeString(bstrPosition);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Quotes is not mapped; both directions throw.
	 */
	@Override
	public String getQuotes() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setQuotes(final String quotes) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Richness is aural and unmapped; both directions throw.
	 */
	@Override
	public String getRichness() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setRichness(final String richness) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Right offset is read through IHTMLRuleStyle2 as a VARIANT, so failure returns null rather
	 * than throwing.
	 */
	@Override
	public String getRight() {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle2.getRight(variant.pData);
		htmlRuleStyle2.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Right offset written through IHTMLRuleStyle2 as a VARIANT.
	 */
	@Override
	public void setRight(final String right) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final VARIANT2 variant = new VARIANT2(right);
		final int rc = htmlRuleStyle2.setRight(variant);
		htmlRuleStyle2.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Size is not mapped; both directions throw.
	 */
	@Override
	public String getSize() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setSize(final String size) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * The speak family (speak, speak-header, speak-numeral, speak-punctuation), speech-rate and
	 * stress are aural properties with no native mapping; every accessor throws NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getSpeak() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setSpeak(final String speak) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getSpeakHeader() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setSpeakHeader(final String speakHeader) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getSpeakNumeral() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setSpeakNumeral(final String speakNumeral) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getSpeakPunctuation() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setSpeakPunctuation(final String speakPunctuation) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getSpeechRate() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setSpeechRate(final String speechRate) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getStress() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setStress(final String stress) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Table layout is read through IHTMLRuleStyle2 as a BSTR, so failure throws JDOMException.
	 */
	@Override
	public String getTableLayout() {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle2.getTableLayout(p);
		htmlRuleStyle2.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Table layout written through IHTMLRuleStyle2 as a BSTR.
	 */
	@Override
	public void setTableLayout(final String tableLayout) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final long bstrTableLayout = COMex.BSTRFromString(tableLayout);
		final int rc = htmlRuleStyle2.setTableLayout(bstrTableLayout);
		htmlRuleStyle2.Release();
		COM.SysFreeString(bstrTableLayout);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the text alignment.
	 */
	@Override
	public String getTextAlign() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getTextAlign(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Text alignment written as a BSTR.
	 */
	@Override
	public void setTextAlign(final String textAlign) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrTextAlign = COMex.BSTRFromString(textAlign);
		final int rc = htmlRuleStyle.setTextAlign(bstrTextAlign);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrTextAlign);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the text decoration.
	 */
	@Override
	public String getTextDecoration() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getTextDecoration(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Text decoration written as a BSTR.
	 */
	@Override
	public void setTextDecoration(final String textDecoration) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrTextDecoration = COMex.BSTRFromString(textDecoration);
		final int rc = htmlRuleStyle.setTextDecoration(bstrTextDecoration);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrTextDecoration);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Text indent read as a VARIANT; null on failure or VT_EMPTY.
	 */
	@Override
	public String getTextIndent() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getTextIndent(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Text indent written as a VARIANT.
	 */
	@Override
	public void setTextIndent(final String textIndent) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(textIndent);
		final int rc = htmlRuleStyle.setTextIndent(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Text-shadow is not mapped; both directions throw.
	 */
	@Override
	public String getTextShadow() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setTextShadow(final String textShadow) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR read of the text transform.
	 */
	@Override
	public String getTextTransform() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getTextTransform(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Text transform written as a BSTR.
	 */
	@Override
	public void setTextTransform(final String textTransform) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrTextTransform = COMex.BSTRFromString(textTransform);
		final int rc = htmlRuleStyle.setTextTransform(bstrTextTransform);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrTextTransform);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Top offset read as a VARIANT through IHTMLRuleStyle.
	 */
	@Override
	public String getTop() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getTop(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Top offset written as a VARIANT.
	 */
	@Override
	public void setTop(final String top) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(top);
		final int rc = htmlRuleStyle.setTop(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Unicode-bidi is read through IHTMLRuleStyle2 as a BSTR and throws on failure.
	 */
	@Override
	public String getUnicodeBidi() {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle2.getUnicodeBidi(p);
		htmlRuleStyle2.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Unicode-bidi written through IHTMLRuleStyle2 as a BSTR.
	 */
	@Override
	public void setUnicodeBidi(final String unicodeBidi) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle2 htmlRuleStyle2 = getHTMLRuleStyle2();
		final long bstrUnicodeBidi = COMex.BSTRFromString(unicodeBidi);
		final int rc = htmlRuleStyle2.setUnicodeBidi(bstrUnicodeBidi);
		htmlRuleStyle2.Release();
		COM.SysFreeString(bstrUnicodeBidi);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Vertical alignment read as a VARIANT.
	 */
	@Override
	public String getVerticalAlign() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getVerticalAlign(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Vertical alignment written as a VARIANT.
	 */
	@Override
	public void setVerticalAlign(final String verticalAlign) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(verticalAlign);
		final int rc = htmlRuleStyle.setVerticalAlign(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * BSTR read of the visibility value.
	 */
	@Override
	public String getVisibility() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getVisibility(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * Visibility written as a BSTR.
	 */
	@Override
	public void setVisibility(final String visibility) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrVisibility = COMex.BSTRFromString(visibility);
		final int rc = htmlRuleStyle.setVisibility(bstrVisibility);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrVisibility);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Voice-family and volume are aural and unmapped; their accessors throw NOT_SUPPORTED_ERR.
	 */
	@Override
	public String getVoiceFamily() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setVoiceFamily(final String voiceFamily) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getVolume() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setVolume(final String volume) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * BSTR read of the white-space value.
	 */
	@Override
	public String getWhiteSpace() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long[] p = new long[1];
		final int rc = htmlRuleStyle.getWhiteSpace(p);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
		if (0 == p[0]) {
			return null;
		}
		final String ret = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return ret;
	}

	/**
	 * White-space value written as a BSTR.
	 */
	@Override
	public void setWhiteSpace(final String whiteSpace) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final long bstrWhiteSpace = COMex.BSTRFromString(whiteSpace);
		final int rc = htmlRuleStyle.setWhiteSpace(bstrWhiteSpace);
		htmlRuleStyle.Release();
		COM.SysFreeString(bstrWhiteSpace);
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Widows is not mapped; both directions throw.
	 */
	@Override
	public String getWidows() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setWidows(final String widows) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Width read as a VARIANT; a failed read and an empty value both give null.
	 */
	@Override
	public String getWidth() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getWidth(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Width written as a VARIANT built from the string.
	 */
	@Override
	public void setWidth(final String width) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(width);
		final int rc = htmlRuleStyle.setWidth(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Word spacing read as a VARIANT.
	 */
	@Override
	public String getWordSpacing() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getWordSpacing(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Word spacing written as a VARIANT.
	 */
	@Override
	public void setWordSpacing(final String wordSpacing) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(wordSpacing);
		final int rc = htmlRuleStyle.setWordSpacing(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Z-index comes back as a VARIANT and is returned as the text Variant2.getString produces;
	 * null on a failing HRESULT or VT_EMPTY.
	 */
	@Override
	public String getZIndex() {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();

		final VARIANT2 variant = new VARIANT2();
		final int rc = htmlRuleStyle.getZIndex(variant.pData);
		htmlRuleStyle.Release();
		if (rc != COM.S_OK) {
			variant.dispose();
			return null;
		}

		final Variant2 ole = new Variant2();
		ole.setData(variant.pData);
		if (ole.getType() == COM.VT_EMPTY) {
			variant.dispose();
			return null;
		}

		final String ret = ole.getString();
		variant.dispose();

		return ret;
	}

	/**
	 * Z-index is sent as a VARIANT built from the Java string, not converted to a number first;
	 * the VARIANT and interface are released before the HRESULT check.
	 */
	@Override
	public void setZIndex(final String zIndex) throws DOMException {
		checkThreadAccess();
		final IHTMLRuleStyle htmlRuleStyle = getHTMLRuleStyle();
		final VARIANT2 variant = new VARIANT2(zIndex);
		final int rc = htmlRuleStyle.setZIndex(variant);
		htmlRuleStyle.Release();
		variant.dispose();
		if (rc != COM.S_OK) {
			throw new JDOMException(rc);
		}
	}

}
