package org.eclipse.swt.browser;

/**
 * Page history exposed as back and forward string lists, plus a move by a step count.
 */
public interface IWebHistory {
	
	String[] getBackList();
	
	String[] getForwardList();
	
	void navigate(int stepn);

}
