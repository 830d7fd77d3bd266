package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTxtRange;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.html.HTMLElement;

/**
 * HTML IE extension DOM text range.
 * 
 */
public final class JHTMLTxtRange extends JDOMBase {

	/**
	 * Character unit constant.
	 */
	public static final String UNIT_CHAR = "character";
	
	/**
	 * Word unit constant.
	 */
	public static final String UNIT_WORD = "word";
	
	/**
	 * Sentence unit constant.
	 */
	public static final String UNIT_SENTENCE = "sentence";
	
	/**
	 * Text edit unit constant.
	 */
	public static final String UNIT_TEXTEDIT = "textedit";
	
	/**
	 * Creates the text range wrapper.
	 * @param wrapper the previous wrapper
	 */
	JHTMLTxtRange(IUnknownWrapper wrapper) {
		// The constructor is package-private, so ranges are created only inside this package, for
		// example by duplicate.
		super(wrapper);
	}

	/**
	 * Returns IHTMLTxtRange interface.
	 * @return the interface.
	 */
	private IHTMLTxtRange getHTMLTxtRange() {
		// QueryInterface adds a reference on success, so every caller must call Release on the
		// returned interface. When the interface is not supported, this returns null.
		long[] ppvObject = new long[1];
		if (getIUnknown().QueryInterface(IHTMLTxtRange.IIDIHTMLTxtRange, ppvObject) == COM.S_OK)
			return new IHTMLTxtRange(ppvObject[0]);
		return null;
	}
	
	/**
	 * Execute command.
	 * @param command the command.
	 * @param showUI the user interface display flag.
	 * @param value the optional value of the command. 
	 * @return command execution status.
	 */
	public boolean execCommand(final String command, final boolean showUI,
			final String value) {
		// Every public method checks thread access before obtaining the COM interface.
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();

		long bStrCommand = COMex.BSTRFromString(command);
		short flags = (showUI ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		VARIANT2 variant = new VARIANT2(value);
		int[] pfRet = new int[1];

		// The BSTR and the VARIANT must stay alive until this call returns. They are freed only
		// afterwards, and they are freed whether or not the call succeeded.
		int result = textRange.execCommand(bStrCommand, flags, variant, pfRet);
		textRange.Release();
		COM.SysFreeString(bStrCommand);
		variant.dispose();
		// A failed call and a command that reports false both give false, so the caller cannot
		// tell them apart.
		if (result != COM.S_OK)
			return false;
		// Any nonzero value counts as true. VARIANT_TRUE is -1 and VARIANT_FALSE is 0, so a result
		// of -1 (or any other nonzero) gives true.
		return pfRet[0] != COM.VARIANT_FALSE;
	}
	
	/**
	 * Show help.
	 * @param command the help command.
	 * @return Help execution status.
	 */
	public boolean execCommandShowHelp(final String command) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();

		long bStrCommand = COMex.BSTRFromString(command);		
		int[] pfRet = new int[1];

		// Same pattern as execCommand without a VARIANT: release the interface and free the
		// command BSTR, then map the result to a boolean.
		int result = textRange.execCommandShowHelp(bStrCommand, pfRet);
		textRange.Release();
		COM.SysFreeString(bStrCommand);

		if (result != COM.S_OK)
			return false;
		return pfRet[0] != COM.VARIANT_FALSE;		
	}
	
	/**
	 * Check if command is enabled.
	 * @param command the command string.
	 * @return true if command is enabled
	 */
	public boolean queryCommandEnabled(final String command) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();

		long bStrCommand = COMex.BSTRFromString(command);		
		int[] pfRet = new int[1];

		int result = textRange.queryCommandEnabled(bStrCommand, pfRet);
		textRange.Release();
		COM.SysFreeString(bStrCommand);

		if (result != COM.S_OK)
			return false;
		return pfRet[0] != COM.VARIANT_FALSE;
	}
		
	/**
	 * Check if command state is indeterminate.
	 * @param command the command.
	 * @return true if state is indeterminate.
	 */
	public boolean queryCommandIndeterm(final String command) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();

		long bStrCommand = COMex.BSTRFromString(command);		
		int[] pfRet = new int[1];

		int result = textRange.queryCommandIndeterm(bStrCommand, pfRet);
		textRange.Release();
		COM.SysFreeString(bStrCommand);

		if (result != COM.S_OK)
			return false;
		return pfRet[0] != COM.VARIANT_FALSE;
	}
	
	/**
	 * Check if command state is on|off.
	 * @param command the command.
	 * @return true if state is on.
	 */
	public boolean queryCommandState(final String command) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();

		long bStrCommand = COMex.BSTRFromString(command);		
		int[] pfRet = new int[1];

		int result = textRange.queryCommandState(bStrCommand, pfRet);
		textRange.Release();
		COM.SysFreeString(bStrCommand);

		if (result != COM.S_OK)
			return false;
		return pfRet[0] != COM.VARIANT_FALSE;
	}
	
	/**
	 * Check if command is supported.
	 * @param command the command.
	 * @return true if supported.
	 */
	public boolean queryCommandSupported(final String command) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();

		long bStrCommand = COMex.BSTRFromString(command);		
		int[] pfRet = new int[1];

		int result = textRange.queryCommandSupported(bStrCommand, pfRet);
		textRange.Release();
		COM.SysFreeString(bStrCommand);

		if (result != COM.S_OK)
			return false;
		return pfRet[0] != COM.VARIANT_FALSE;
	}
	
	/**
	 * Returns command text.
	 * @param command the command.
	 * @return command text or null.
	 */
	public String queryCommandText(final String command) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();

		long bStrCommand = COMex.BSTRFromString(command);		
		long[] pbStrRet = new long[1];

		int result = textRange.queryCommandText(bStrCommand, pbStrRet);
		textRange.Release();
		COM.SysFreeString(bStrCommand);
		// The returned BSTR belongs to the caller. A failed call and a zero pointer both give
		// null, which is distinct from an empty string.
		if (result != COM.S_OK || 0 == pbStrRet[0])
			return null;
		
		// The text is copied into a Java String before the BSTR is freed, because it cannot be
		// read after SysFreeString.
		String retCommand = COMex.StringFromBSTR(pbStrRet[0]);
		COM.SysFreeString(pbStrRet[0]);
		return retCommand;
	}
	
	/**
	 * Returns command value.
	 * @param command the command.
	 * @return command value or null.
	 */
	public Variant2 queryCommandValue(final String command) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();

		long bStrCommand = COMex.BSTRFromString(command);	
		VARIANT2 pvarRet = new VARIANT2();
		// The out value is written into pvarRet's native buffer, which must be disposed on every
		// path.
		int result = textRange.queryCommandValue(bStrCommand, pvarRet.pData);
		textRange.Release();
		COM.SysFreeString(bStrCommand);
		// On failure the VARIANT is still disposed, so the failed call does not leave it
		// allocated.
		if (result != COM.S_OK) {
			pvarRet.dispose();
			return null;
		}
		
		// retVal takes its data from pvarRet before pvarRet is disposed. Disposing first would
		// leave nothing to copy.
		Variant2 retVal = new Variant2();
		retVal.setData(pvarRet.pData);
		pvarRet.dispose();
		
		return retVal;
	}
	
	/**
	 * Scroll text range into view.
	 * @param start start -1|end 0
	 */
	public void scrollIntoView(final boolean start) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		// true is passed as -1, the VARIANT_TRUE value, and false as 0. This selects the start or
		// the end of the range.
		textRange.scrollIntoView((start ? -1 : 0));
		textRange.Release();
	}
	
	/**
	 * Select text range.
	 */
	public void select() {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		textRange.select();
		textRange.Release();
	}
	
	/**
	 * Collapse text range.
	 * @param startPoint start point start -1|end 0
	 */
	public void collapse(final boolean startPoint) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		// As in scrollIntoView, true collapses to the start point (-1) and false to the end point
		// (0).
		textRange.collapse((startPoint ? -1 : 0));
		textRange.Release();
	}

	/**
	 * Compare end points text range.
	 * @param how the comparison how.
	 * @param sourceRange the second range.
	 * @return comparison result: 0 equal, 
	 * 							  -1 this range end is less than source range.
	 * 							  1 this range end is greater than source range.
	 */
	public int compareEndPoints(final String how, final JHTMLTxtRange sourceRange) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();		
		long bStrHow = COMex.BSTRFromString(how);		
		IHTMLTxtRange sourceTextRange = sourceRange.getHTMLTxtRange();
		int[] pRetVal = new int[1];

		// The source range is used only for the length of this call, and its interface reference
		// is released right after it. On failure this returns 0, the same value as equal
		// endpoints.
		int result = textRange.compareEndPoints(bStrHow, sourceTextRange.getAddress(), pRetVal);
		textRange.Release();
		sourceTextRange.Release();
		COM.SysFreeString(bStrHow);

		// A failed call is reported as 0, which reads as equal endpoints.
		if (result != COM.S_OK)
			return 0;
		
		return pRetVal[0];
	}
	
	/**
	 * Duplicates text range.
	 * @return new text range or null.
	 */
	public JHTMLTxtRange duplicate() {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();			
		long[] ppRange = new long[1];

		int result = textRange.duplicate(ppRange);
		textRange.Release();

		// A failed call or a zero pointer gives null, and in that case no wrapper is created.
		if (result != COM.S_OK || 0 == ppRange[0])
			return null;

		// duplicate hands back a reference the caller already owns, so it is wrapped without an
		// extra AddRef instead of being released here; the new range then holds that reference.
		return new JHTMLTxtRange(IUnknownWrapper.createWrapperWithoutAddRef(wrapper, new IUnknown(ppRange[0])));
	}
	
	/**
	 * Expand text range to specified unit.
	 * @param unit the unit constant.
	 * @return operation status.
	 */
	public boolean expand(final String unit) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();		
		long bStrUnit = COMex.BSTRFromString(unit);		
		int[] pRetVal = new int[1];

		int result = textRange.expand(bStrUnit, pRetVal);
		textRange.Release();
		COM.SysFreeString(bStrUnit);

		if (result != COM.S_OK)
			return false;
		
		return pRetVal[0] != COM.VARIANT_FALSE;
	}
	
	/**
	 * Finds text in range.
	 * @param findText text to search for.
	 * @param maxSearchChars number of characters to search for, preceding the current end point of the text range.
	 * @param flags search flags.
	 * @return search status.
	 */
	public boolean findText(final String findText, final int maxSearchChars, final int flags) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long bStrText = COMex.BSTRFromString(findText);
		int[] pRetVal = new int[1];

		int result = textRange.findText(bStrText, maxSearchChars, flags, pRetVal);
		textRange.Release();
		COM.SysFreeString(bStrText);

		if (result != COM.S_OK)
			return false;
		
		return pRetVal[0] != COM.VARIANT_FALSE;		
	}
	
	/**
	 * Get bookmark of the text range for moveToBookmark.
	 * @return bookmark
	 */
	public String getBookmark() {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long[] pbstrBookmark = new long[1];

		int result = textRange.getBookmark(pbstrBookmark);
		textRange.Release();

		// The bookmark BSTR is converted and then freed. A failed call gives null.
		if (result != COM.S_OK || 0 == pbstrBookmark[0])
			return null;
		
		String retText = COMex.StringFromBSTR(pbstrBookmark[0]);
		COM.SysFreeString(pbstrBookmark[0]);
		return retText;
	}
	
	/**
	 * Returns HTML fragment of the text range.
	 * @return the HTML text fragment.
	 */
	public String getHtmlText() {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long[] pbstrHtmlText = new long[1];

		int result = textRange.getHtmlText(pbstrHtmlText);
		textRange.Release();

		// Same ownership rule as getBookmark: the caller frees the returned BSTR after converting
		// it.
		if (result != COM.S_OK || 0 == pbstrHtmlText[0])
			return null;
		
		String retText = COMex.StringFromBSTR(pbstrHtmlText[0]);
		COM.SysFreeString(pbstrHtmlText[0]);
		return retText;
	}
	
	/**
	 * Checks if argument range is in a current range.
	 * @param argRange the range to check.
	 * @return result of the function.
	 */
	public boolean isInRange(final JHTMLTxtRange argRange) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();		
		IHTMLTxtRange sourceTextRange = argRange.getHTMLTxtRange();
		int[] pRetVal = new int[1];

		// Only the raw address of the argument range is passed, and its reference is released
		// after the call.
		int result = textRange.inRange(sourceTextRange.getAddress(), pRetVal);
		textRange.Release();
		sourceTextRange.Release();

		if (result != COM.S_OK)
			return false;
		
		return pRetVal[0] != COM.VARIANT_FALSE;		
	}
	
	/**
	 * Determines whether a comparison text range marks the same portion of a document as another text range.
	 * @param argRange the range to check.
	 * @return result of the function.
	 */
	public boolean isEqual(final JHTMLTxtRange argRange) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();		
		IHTMLTxtRange sourceTextRange = argRange.getHTMLTxtRange();
		int[] pRetVal = new int[1];

		int result = textRange.isEqual(sourceTextRange.getAddress(), pRetVal);
		textRange.Release();
		sourceTextRange.Release();

		if (result != COM.S_OK)
			return false;
		
		return pRetVal[0] != COM.VARIANT_FALSE;		
	}
	
	/**
	 * Moves an entire text range or an endpoint of the text range.
	 * @param unit the unit to move.
	 * @param count the number of units to move.
	 * @return number of units actually moved.
	 */
	public int move(final String unit, final int count) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long bStrUnit = COMex.BSTRFromString(unit);				
		int[] pRetVal = new int[1];

		int result = textRange.move(bStrUnit, count, pRetVal);
		textRange.Release();
		COM.SysFreeString(bStrUnit);

		// On failure this returns 0, the same value as a move of zero units.
		if (result != COM.S_OK)
			return 0;
		
		return pRetVal[0];
	}
	
	/**
	 * Moves the start point of a text range.
	 * @param unit the unit to move.
	 * @param count the number of units to move.
	 * @return number of units actually moved.
	 */
	public int moveStart(final String unit, final int count) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long bStrUnit = COMex.BSTRFromString(unit);				
		int[] pRetVal = new int[1];

		int result = textRange.moveStart(bStrUnit, count, pRetVal);
		textRange.Release();
		COM.SysFreeString(bStrUnit);

		// On failure this returns 0, matching the case where the start point did not move.
		if (result != COM.S_OK)
			return 0;
		
		return pRetVal[0];		
	}
	
	/**
	 * Moves the end point of a text range.
	 * @param unit the unit to move.
	 * @param count the number of units to move.
	 * @return number of units actually moved.
	 */
	public int moveEnd(final String unit, final int count) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long bStrUnit = COMex.BSTRFromString(unit);				
		int[] pRetVal = new int[1];

		int result = textRange.moveEnd(bStrUnit, count, pRetVal);
		textRange.Release();
		COM.SysFreeString(bStrUnit);

		// On failure this returns 0, matching the case where the end point did not move.
		if (result != COM.S_OK)
			return 0;
		
		return pRetVal[0];
	}
	
	/**
	 * Moves a text range to encompass the specified bookmark.
	 * @param bookmark the bookmark to move to.
	 * @return true if the move to is successful.
	 */
	public boolean moveToBookmark(final String bookmark) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long bStrBookmark = COMex.BSTRFromString(bookmark);
		int[] pRetVal = new int[1];

		int result = textRange.moveToBookmark(bStrBookmark, pRetVal);
		textRange.Release();
		COM.SysFreeString(bStrBookmark);

		if (result != COM.S_OK)
			return false;
		
		return pRetVal[0] != COM.VARIANT_FALSE;
	}
	
	/**
	 * Moves the text range so that the start and end positions of the range encompass the text of the given element.
	 * @param element the element to move to.
	 */
	public void moveToElementText(final HTMLElement element) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		// The element is cast to JHTMLElement. Any other HTMLElement implementation throws a
		// ClassCastException here.
		textRange.moveToElementText(((JHTMLElement)element).getIUnknown().getAddress());
		textRange.Release();
	}
	
	/**
	 * Moves the text range so that the start and end positions of the range coincide with the document
	 * position specified by the pair (x, y).
	 * @param x the x coordinate.
	 * @param y the y coordinate.
	 */
	public void moveToPoint(final int x, final int y) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		textRange.moveToPoint(x, y);
		textRange.Release();
	}
	
	/**
	 * Returns HTML element that entirely contains the text range.
	 * @return the parent HTML element.
	 * @throws JDOMException if the parent element cannot be obtained.
	 */
	public HTMLElement parentElement() {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long[] ppParentElement = new long[1];
		int result = textRange.parentElement(ppParentElement);
		textRange.Release();
		if (result != COM.S_OK || 0 == ppParentElement[0])
			throw new JDOMException(result);

		if (0 == ppParentElement[0])
			return null;

		// parentElement returned a counted reference; this method's own reference is released once
		// the element wrapper has been built from it.
		IUnknown element = new IUnknown(ppParentElement[0]);
		JHTMLElement elementHTML = JHTMLElement.createHTMLElement(wrapper, element);
		element.Release();
		return elementHTML;
	}
	
	/**
	 * Replaces the text represented by the text range with the specified HTML text or source.
	 * @param html the valid HTML to insert into the document.
	 */
	public void pasteHTML(final String html) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();		
		long bStrHTML = COMex.BSTRFromString(html);
		// No status is returned. A failed paste is not reported to the caller.
		textRange.pasteHTML(bStrHTML);
		textRange.Release();
		COM.SysFreeString(bStrHTML);
	}
	
	/**
	 * Sets the endpoint position of a text range based on the endpoint position of another text range.
	 * @param how the comparison how.
	 * @param sourceRange the range to compare.
	 */
	public void setEndPoint(final String how, final JHTMLTxtRange sourceRange) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();		
		long bStrHow = COMex.BSTRFromString(how);		
		IHTMLTxtRange sourceTextRange = sourceRange.getHTMLTxtRange();
		// Both interface references and the BSTR are released whether or not the call succeeds. No
		// status is returned.
		textRange.setEndPoint(bStrHow, sourceTextRange.getAddress());
		textRange.Release();
		sourceTextRange.Release();
		COM.SysFreeString(bStrHow);
	}
	
	/**
	 * Returns the text of the given text range.
	 * @return the text of the given text range or null.
	 */
	public String getText() {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long[] ppText = new long[1];
		int result = textRange.getText(ppText);
		textRange.Release();
		// Null is returned when the call fails or yields no BSTR. Otherwise the BSTR is converted
		// and then freed.
		if (result != COM.S_OK || 0 == ppText[0])
			return null;

		String text = COMex.StringFromBSTR(ppText[0]);
		COM.SysFreeString(ppText[0]);
		return text;
	}
	
	/**
	 * Sets the text of the given text range.
	 * @param text the text to set.
	 */
	public void setText(final String text) {
		checkThreadAccess();
		IHTMLTxtRange textRange = getHTMLTxtRange();
		long bStrText = COMex.BSTRFromString(text);
		// The BSTR is freed only after setText returns, since the call reads it.
		textRange.setText(bStrText);
		textRange.Release();
		COM.SysFreeString(bStrText);
	}
}
