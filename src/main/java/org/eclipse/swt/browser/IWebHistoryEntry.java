package org.eclipse.swt.browser;

/**
 * One history entry: its URL, its title, and a way to go back to it.
 */
public interface IWebHistoryEntry {
	
	String getURL();
	 
	String getTitle();
	 
	void navigate();
}
