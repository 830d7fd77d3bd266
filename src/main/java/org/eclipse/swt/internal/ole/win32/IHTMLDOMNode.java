package org.eclipse.swt.internal.ole.win32;

/**
 * Every VtblCall index must match this interface's declared method order. Slots 0 to 6 hold the
 * inherited IUnknown and IDispatch methods, so the first own method is 7, and LAST_METHOD_ID
 * records the last one, 26. Shifting one index misroutes every later call.
 */
public class IHTMLDOMNode extends IDispatch {

/*	Highest vtable index used by this interface. */
static final int LAST_METHOD_ID = 26;

/**
 * Interface identifier passed to QueryInterface to obtain this interface from another pointer on
 * the same object.
 */
public static final GUID IIDIHTMLDOMNode = COMex.IIDFromString(
	"{3050F5DA-98B5-11CF-BB82-00AA00BDCE0B}"
);

/**
 * Wraps an existing interface pointer; every call below dispatches through the vtable at this
 * address.
 */
public IHTMLDOMNode(long /*int*/ address) {
	super(address);
}

/**
 *
 * @param type - [out] long 
 */
public int getNodeType(int[] type) {
	// The int returned by each call is the COM status code, and out values are meaningful only
	// when it reports success.
	return COMex.VtblCall(7, getAddress(), type);
}

/**
 *
 * @param parent - [out] IHTMLDOMNode 
 */
public int getParentNode(long /*int*/ [] parent) {
	// Out interface pointers arrive in element 0 of the array, and the caller owns that reference
	// and must Release it.
	return COMex.VtblCall(8, getAddress(), parent);
}

/**
 *
 * @param result - [out] VARIANT_BOOL 
 */
public int hasChildNodes(int[] result) {
	return COMex.VtblCall(9, getAddress(), result);
}

/**
 *
 * @param childNodes - [out] IDispatch 
 */
public int getChildNodes(long /*int*/ [] childNodes) {
	return COMex.VtblCall(10, getAddress(), childNodes);
}

/**
 *
 * @param attributes - [out] IDispatch 
 */
public int getAttributes(long /*int*/ [] attributes) {
	return COMex.VtblCall(11, getAddress(), attributes);
}

/**
 *
 * @param newChild - [in] IHTMLDOMNode 
 * @param refChild - [in, VARIANTARG] VARIANT 
 * @param node - [out] IHTMLDOMNode 
 */
public int insertBefore(long /*int*/ newChild, VARIANT2 refChild, long /*int*/ [] node) {
	return COMex.VtblCall(12, getAddress(), newChild, refChild, node);
}

/**
 *
 * @param oldChild - [in] IHTMLDOMNode 
 * @param node - [out] IHTMLDOMNode 
 */
public int removeChild(long /*int*/ oldChild, long /*int*/ [] node) {
	return COMex.VtblCall(13, getAddress(), oldChild, node);
}

/**
 *
 * @param newChild - [in] IHTMLDOMNode 
 * @param oldChild - [in] IHTMLDOMNode 
 * @param node - [out] IHTMLDOMNode 
 */
public int replaceChild(long /*int*/ newChild, long /*int*/ oldChild, long /*int*/ [] node) {
	return COMex.VtblCall(14, getAddress(), newChild, oldChild, node);
}

/**
 *
 * @param fDeep - [in] VARIANT_BOOL 
 * @param node - [out] IHTMLDOMNode 
 */
public int cloneNode(int fDeep, long /*int*/ [] node) {
	// fDeep is a VARIANT_BOOL, so true is -1, not 1.
	return COMex.VtblCall(15, getAddress(), fDeep, node);
}

/**
 *
 * @param fDeep - [in] VARIANT_BOOL 
 * @param node - [out] IHTMLDOMNode 
 */
public int removeNode(int fDeep, long /*int*/ [] node) {
	return COMex.VtblCall(16, getAddress(), fDeep, node);
}

/**
 *
 * @param node - [in] IHTMLDOMNode 
 * @param otherNode - [out] IHTMLDOMNode 
 */
public int swapNode(long /*int*/ node, long /*int*/ [] otherNode) {
	return COMex.VtblCall(17, getAddress(), node, otherNode);
}

/**
 *
 * @param pNewNode - [in] IHTMLDOMNode 
 * @param node - [out] IHTMLDOMNode 
 */
public int replaceNode(long /*int*/ pNewNode, long /*int*/ [] node) {
	return COMex.VtblCall(18, getAddress(), pNewNode, node);
}

/**
 *
 * @param node - [in] IHTMLDOMNode 
 * @param newChild - [out] IHTMLDOMNode 
 */
public int appendChild(long /*int*/ node, long /*int*/ [] newChild) {
	return COMex.VtblCall(19, getAddress(), node, newChild);
}

/**
 *
 * @param p - [out] BSTR 
 */
public int getNodeName(long /*int*/ [] p) {
	// The returned BSTR belongs to the caller, which frees it with SysFreeString.
	return COMex.VtblCall(20, getAddress(), p);
}

/**
 *
 * @param v - [in, VARIANTARG] VARIANT 
 */
public int setNodeValue(/* [in] VARIANT */ VARIANT2 v) {
	return COMex.VtblCall(21, getAddress(), v);
}

/**
 *
 * @param p - [out, VARIANTARG] VARIANT 
 */
public int getNodeValue(long /*int*/ p) {
	// p is the address of a VARIANT the caller allocated, and the call writes into it.
	// setNodeValue instead takes a VARIANT2 object.
	return COMex.VtblCall(22, getAddress(), p);
}

/**
 *
 * @param firstChild - [out] IHTMLDOMNode 
 */
public int getFirstChild(long /*int*/ [] firstChild) {
	return COMex.VtblCall(23, getAddress(), firstChild);
}

/**
 *
 * @param lastChild - [out] IHTMLDOMNode 
 */
public int getLastChild(long /*int*/ [] lastChild) {
	return COMex.VtblCall(24, getAddress(), lastChild);
}

/**
 *
 * @param previousSibling - [out] IHTMLDOMNode 
 */
public int getPreviousSibling(long /*int*/ [] previousSibling) {
	return COMex.VtblCall(25, getAddress(), previousSibling);
}

/**
 *
 * @param nextSibling - [out] IHTMLDOMNode 
 */
public int getNextSibling(long /*int*/ [] nextSibling) {
	return COMex.VtblCall(26, getAddress(), nextSibling);
}

}
