package org.eclipse.swt.browser;

/**
 * An interface defining that a class implements the dispose method, which
 * releases the resources held by an instance.
 */
public interface IDisposable {
	/**
	 * Shown implementations release a native reference and ignore repeated calls.
	 */
	public void dispose();

}
