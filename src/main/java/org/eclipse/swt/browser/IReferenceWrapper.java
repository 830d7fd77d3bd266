package org.eclipse.swt.browser;

/**
 * The common IReferenceWrapper interface
 */
public interface IReferenceWrapper extends IDisposable {
	
	/**
	 * Returns a disposable handle; IUnknownWrapper returns a new IUnknownAdapter on every call.
	 */
	public IDisposable getObject();
	
	public DOMBrowser getWebBrowser();

}
