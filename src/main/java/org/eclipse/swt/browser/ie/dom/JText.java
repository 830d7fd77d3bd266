/*
 * Presents an HTML text node reached through COM as a W3C DOM Text node. Each operation checks
 * thread access and queries the interface it needs. It uses IHTMLDOMTextNode for data, length and
 * splitting, and IHTMLDOMTextNode2 for append, delete, insert, replace and substring. It then
 * makes one call, releases that interface, and frees any BSTR it allocated or received. A result
 * other than S_OK becomes a JDOMException, except in getLength, which reports 0. splitText reuses
 * a Java wrapper already registered for the new node through IUnknownWrapper's object map, and
 * creates and registers one otherwise.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMTextNode;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMTextNode2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * JDOM Text
 *
 */
final class JText extends JNode implements Text {

	
	public JText(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	
	/**
	 * Queries the wrapped COM object for IHTMLDOMTextNode and returns a new wrapper that the
	 * caller must Release, or null when the query does not return S_OK.
	 */
	private IHTMLDOMTextNode getHTMLDOMTextNode() {
		long[] ppvObject = new long[1];
		if(getIUnknown().QueryInterface(IHTMLDOMTextNode.IIDIHTMLDOMTextNode,
												ppvObject) == COM.S_OK)
			return new IHTMLDOMTextNode(ppvObject[0]);
		return null;
	}
	
	/**
	 * Same pattern for IHTMLDOMTextNode2, the interface that carries the editing operations used
	 * below.
	 */
	private IHTMLDOMTextNode2 getHTMLDOMTextNode2() {
		long[] ppvObject = new long[1];
		if(getIUnknown().QueryInterface(IHTMLDOMTextNode2.IIDIHTMLDOMTextNode2,
												ppvObject) == COM.S_OK)
			return new IHTMLDOMTextNode2(ppvObject[0]);
		return null;
	}

	
	/*--------------------------------------------------------------------------
	 * org.w3c.dom.CharacterData
	 *------------------------------------------------------------------------*/
	
	/**
	 * Get CharacterData
	 */
	public String getData() throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode textnode = getHTMLDOMTextNode();
		long[] value = new long[1];
		int ret = textnode.getData(value);
		// Released before the result is checked, so the interface is also released when the
		// exception below is thrown.
		textnode.Release();
		
		if(ret != COM.S_OK)
			throw new JDOMException(ret);			

		String data = null;
		// A zero BSTR from a successful call yields null rather than an empty string; the returned
		// BSTR is freed only after its text has been copied into a Java String.
		if(value[0] != 0) {
			data = COMex.StringFromBSTR(value[0]);
			COM.SysFreeString(value[0]);
		}
		return data;
	}
	
	/**
	 * Set CharacterData
	 */
	public void setData(String data) throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode textnode = getHTMLDOMTextNode();
		// The BSTR is allocated here and freed after the call whatever its outcome, so it is not
		// left allocated when the exception is thrown.
		long bstr = COMex.BSTRFromString(data);
		int ret = textnode.setData(bstr);
		textnode.Release();
		COM.SysFreeString(bstr);
		
		if(ret != COM.S_OK)
			throw new JDOMException(ret);			
	}

	/**
	 * Get length
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLDOMTextNode textnode = getHTMLDOMTextNode();
		int[] value = new int[1];
		int ret = textnode.getLength(value);
		textnode.Release();
		
	
		// A failed call is reported as length 0 instead of an exception, unlike the other
		// CharacterData methods.
		return (ret != COM.S_OK) ? 0 : value[0];
	}
	
	/**
	 * Append Data
	 */
	public void appendData(String arg) throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode2 textnode = getHTMLDOMTextNode2();
		long bstr = COMex.BSTRFromString(arg);
		int ret = textnode.appendData(bstr);
		textnode.Release();
		COM.SysFreeString(bstr);
		
		if(ret != COM.S_OK)
			throw new JDOMException(ret);			
	}
	
	/**
	 * Delete Data
	 */
	public void deleteData(int offset, int count) throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode2 textnode = getHTMLDOMTextNode2();
		// Offset and count are passed unchanged with no range check here; only the returned
		// HRESULT decides whether an exception is thrown.
		int ret = textnode.deleteData(offset, count);
		textnode.Release();
		
		if(ret != COM.S_OK)
			throw new JDOMException(ret);			
	}

	/**
	 * Insert Data
	 */
	public void insertData(int offset, String arg) throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode2 textnode = getHTMLDOMTextNode2();
		long bstr = COMex.BSTRFromString(arg);
		int ret = textnode.insertData(offset, bstr);
		textnode.Release();
		COM.SysFreeString(bstr);
		
		if(ret != COM.S_OK)
			throw new JDOMException(ret);			
	}

	/**
	 * Replace data
	 */
	public void replaceData(int offset, int count, String arg)
			throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode2 textnode = getHTMLDOMTextNode2();
		long bstr = COMex.BSTRFromString(arg);
		int ret = textnode.replaceData(offset, count, bstr);
		textnode.Release();
		COM.SysFreeString(bstr);
		
		if(ret != COM.S_OK)
			throw new JDOMException(ret);			
	}

	/**
	 * SubstringData
	 */
	public String substringData(int offset, int count) throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode2 textnode = getHTMLDOMTextNode2();
		long[] value = new long[1];
		int ret = textnode.substringData(offset, count, value);
		textnode.Release();
				
		if(ret != COM.S_OK)
			throw new JDOMException(ret);			

		String str = null;
		if(value[0] != 0)  {
			str = COMex.StringFromBSTR(value[0]);
			COM.SysFreeString(value[0]);
		}
		return str;
	}
	
	/*--------------------------------------------------------------------------
	 * org.w3c.dom.Text
	 *------------------------------------------------------------------------*/
	
	/**
	 * Split Text
	 */
	public Text splitText(int offset) throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode textnode = getHTMLDOMTextNode();
		long[] value = new long[1];
		// The second half produced by the split comes back as an interface pointer in value[0]; a
		// zero pointer makes this method return null.
		int ret = textnode.splitText(offset, value);
		textnode.Release();
				
		if(ret != COM.S_OK)
			throw new JDOMException(ret);			

		Text sret = null;
		if(value[0] != 0) {
			IUnknown unk = new IUnknown(value[0]);
			// Looks up a JText already registered for this IUnknown, so repeated access to the
			// same node yields the same Java object.
			JText item = (JText)IUnknownWrapper.getObject(unk);
			if(item == null) {
				// The new wrapper is built from this node's wrapper and registered so later
				// lookups for the same IUnknown find it.
				item = new JText(new IUnknownWrapper(wrapper, unk));
				IUnknownWrapper.putObject(unk, item);
			}
			// The local reference obtained from splitText is released once the wrapper has been
			// found or created.
			unk.Release();
			sret = item;
		}
		
		return sret;		
	}

	/**
	 * Not supported, always null
	 */
	public String getWholeText() {
		return null;
	}

	/**
	 * Not supported, always false
	 */
	public boolean isElementContentWhitespace() {
		return false;
	}

	/**
	 * Not supported, always null
	 */
	public Text replaceWholeText(String content) throws DOMException {
		return null;
	}

	
	/*------------------------------------------------------------------------
	 * org.w3c.dom.Node
	 *------------------------------------------------------------------------*/
	
	/**
	 * getNodeType
	 */
	public short getNodeType() {
		return Node.TEXT_NODE;
	}
	
	

}
