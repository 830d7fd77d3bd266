/*
 * Exposes an IE comment node as a W3C Comment by querying the wrapped COM object for
 * IHTMLCommentElement2 on every call. Each method checks the calling thread, queries the
 * interface, makes one call and releases it before examining the result code. Strings passed in
 * are converted to BSTRs and freed after the call; BSTRs returned are copied into Java strings and
 * freed. Unlike JAttr, failed reads of text throw JDOMException, while getLength reports 0.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLCommentElement2;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

public final class JComment extends JNode implements Comment {

	public JComment(IUnknownWrapper IU) {
		super(IU);
	}

	/**
	 * Caller owns the returned interface and must Release it; null when the query fails.
	 */
	private IHTMLCommentElement2 getHTMLCommentElement2() {
		long[] result = new long[1];
		if (getIUnknown().QueryInterface(
				IHTMLCommentElement2.IIDIHTMLCommentElement2, result) != COM.S_OK)
			return null;
		return new IHTMLCommentElement2(result[0]);
	}

	public void appendData(String arg) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 htmlCommentElement = getHTMLCommentElement2();
		long bstrArg = COMex.BSTRFromString(arg);
		int code = htmlCommentElement.appendData(bstrArg);
		htmlCommentElement.Release();
		COM.SysFreeString(bstrArg);
		if (code != COM.S_OK)
			throw new JDOMException(code);
	}

	/**
	 * Offset and count go to the COM call unchecked; any non-S_OK result becomes a JDOMException
	 * whose DOM code is INVALID_STATE_ERR.
	 */
	public void deleteData(int offset, int count) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 htmlCommentElement = getHTMLCommentElement2();
		int code = htmlCommentElement.deleteData(offset, count);
		htmlCommentElement.Release();
		if (code != COM.S_OK)
			throw new JDOMException(code);
	}

	public String getData() throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 htmlCommentElement = getHTMLCommentElement2();
		long[] str = new long[1];
		int code = htmlCommentElement.getData(str);
		htmlCommentElement.Release();
		if (code != COM.S_OK)
			throw new JDOMException(code);
		// A successful call with a null BSTR yields null rather than an empty string.
		if (0 == str[0])
			return null;
		String data = COMex.StringFromBSTR(str[0]);
		COM.SysFreeString(str[0]);
		return data;
	}

	public void setData(String data) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 htmlCommentElement = getHTMLCommentElement2();
		long bstrData = COMex.BSTRFromString(data);
		int code = htmlCommentElement.setData(bstrData);
		htmlCommentElement.Release();
		COM.SysFreeString(bstrData);
		if (code != COM.S_OK)
			throw new JDOMException(code);
	}

	public int getLength() {
		checkThreadAccess();
		IHTMLCommentElement2 htmlCommentElement = getHTMLCommentElement2();
		int[] len = new int[1];
		int code = htmlCommentElement.getLength(len);
		htmlCommentElement.Release();
		// A failed call is reported as length 0, indistinguishable from an empty comment.
		if (code != COM.S_OK)
			return 0;
		return len[0];
	}

	public void insertData(int offset, String arg) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 htmlCommentElement = getHTMLCommentElement2();
		long bstrArg = COMex.BSTRFromString(arg);
		int code = htmlCommentElement.insertData(offset, bstrArg);
		htmlCommentElement.Release();
		COM.SysFreeString(bstrArg);
		if (code != COM.S_OK)
			throw new JDOMException(code);
	}

	/**
	 * Same ownership as insertData: the argument BSTR is freed after the call even when it fails,
	 * and only then is the error thrown.
	 */
	public void replaceData(int offset, int count, String arg)
			throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 htmlCommentElement = getHTMLCommentElement2();
		long bstrArg = COMex.BSTRFromString(arg);
		int code = htmlCommentElement.replaceData(offset, count, bstrArg);
		htmlCommentElement.Release();
		COM.SysFreeString(bstrArg);
		if (code != COM.S_OK)
			throw new JDOMException(code);
	}

	/**
	 * Ownership of the returned BSTR passes to this method, which frees it once copied.
	 */
	public String substringData(int offset, int count) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 htmlCommentElement = getHTMLCommentElement2();
		long[] str = new long[1];
		int code = htmlCommentElement.substringData(offset, count, str);
		htmlCommentElement.Release();
		if (code != COM.S_OK)
			throw new JDOMException(code);
		if (0 == str[0])
			return null;
		String data = COMex.StringFromBSTR(str[0]);
		COM.SysFreeString(str[0]);
		return data;
	}

	public short getNodeType() {
		return Node.COMMENT_NODE;
	}
}
