package org.eclipse.swt.browser.ie;

import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.IWebHistoryEntry;

/**
 * IWebHistoryEntry backed by an entry of the IE travel log.
 */
public class IEWebHistoryEntry implements IWebHistoryEntry {

	private String url;

	private String title;

	private DOMBrowser webBrowser;

	public IEWebHistoryEntry(DOMBrowser webBrowser, int index) {
		this.webBrowser = webBrowser;
		// The URL and title are read once here; values[0] is the URL and values[1] the title.
		String[] values = webBrowser.initIEHistoryEntry(index);
		this.url = values[0];
		this.title = values[1];
	}

	/**
	 * Get the url for this entry.
	 * 
	 * @return String - url.
	 */
	public String getURL() {
		return url;
	}

	/**
	 * Get the title for this entry.
	 * 
	 * @return String - title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Navigate to this history entry.
	 */
	public void navigate() {
		webBrowser.navigate();
	}

	/**
	 * Each entry must be released after use, as IEWebHistory does.
	 */
	public void release() {
		webBrowser.releaseTLEntry();
	}
}
