package org.eclipse.swt.browser.ie;

import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.IWebHistory;

/**
 * IWebHistory backed by the IE travel log of a DOMBrowser.
 */
public class IEWebHistory implements IWebHistory {

	private DOMBrowser webBrowser;

	public IEWebHistory(DOMBrowser webBrowser) throws Exception {
		this.webBrowser = webBrowser;
	}

	/**
	 * Get the titles of the backward entries.
	 * 
	 * @return String[] - titles of the backward entries.
	 */
	public String[] getBackList() {

		int count = webBrowser.getBackListCount();

		String[] items = new String[count];
		// Back entries use offsets -1 to -count, nearest first, so items[0] is the page just
		// before the current one.
		for (int ii = 1; ii <= count; ii++) {
			// Get the MSHTML History Item at position -ii
			// and put the values in the HistoryEntry java object:
			IEWebHistoryEntry entry = new IEWebHistoryEntry(webBrowser, -ii);
			items[ii - 1] = entry.getTitle();
			// Each entry is released as soon as its title has been read.
			entry.release();
		}
		return items;
	}

	/**
	 * Get the titles of the forward entries.
	 * 
	 * @return String[] - titles of the forward entries.
	 */
	public String[] getForwardList() {

		int count = webBrowser.getForwardListCount();

		String[] items = new String[count];
		// Forward entries use offsets 1 to count; items[0] is the next page.
		for (int ii = 1; ii <= count; ii++) {
			// Get the MSHTML History Item at position ii
			// and put the values in the HistoryEntry java object:
			IEWebHistoryEntry entry = new IEWebHistoryEntry(webBrowser, ii);
			items[ii - 1] = entry.getTitle();
			entry.release();
		}
		return items;
	}

	/**
	 * Navigate to a history entry.
	 * 
	 * @param index position relative to the current entry (&lt;0 = backwards,
	 *            &gt;0 = forwards).
	 */
	public void navigate(int index) {
		// The index is passed through unchanged as the travel-log offset, and the entry is
		// released after navigating.
		IEWebHistoryEntry entry = new IEWebHistoryEntry(webBrowser, index);
		entry.navigate();
		entry.release();
	}
}
