package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLImageElementFactory;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.html.HTMLImageElement;

/**
 * Wraps a COM image element factory so that create can hand back DOM image elements.
 */
final public class JHTMLImageElementFactory extends JDOMBase {

JHTMLImageElementFactory(IUnknownWrapper wrapper) {
	super(wrapper);
}	

/**
 * Returns a new interface pointer that the caller must Release. Returns null when the object does
 * not expose IHTMLImageElementFactory.
 */
private IHTMLImageElementFactory getHTMLImageElementFactory() {
	long[] ppv = new long[1];
    if (getIUnknown().QueryInterface(IHTMLImageElementFactory.IIDIHTMLImageElementFactory, ppv) == COM.S_OK) {
    	return new IHTMLImageElementFactory(ppv[0]);
    }
    return null;
}



/**
 * The <code>create</code> method of an HTMLImageElementFactory is used to create an HTML image
 * Element of the specified size.
 * @param width	The option image width.
 * @param height The option image height.
 * @return HTMLImageElement containing the HTML image
 */
public HTMLImageElement create(int width, int height) {
	checkThreadAccess();
	IHTMLImageElementFactory htmlImageElementFactory = getHTMLImageElementFactory();
	VARIANT2 vWidth = new VARIANT2(width);
	VARIANT2 vHeight = new VARIANT2(height);	
	long[] ppElement = new long[1]; 
	int result = htmlImageElementFactory.create(vWidth, vHeight, ppElement);
	// The factory and both VARIANTs are released on every path, before the result is checked, so a
	// failed create leaves nothing held.
	htmlImageElementFactory.Release();
	vWidth.dispose();
	vHeight.dispose();
	if (result == COM.S_OK && ppElement[0] != 0) {
		// The element pointer from create already carries a reference, which the wrapper adopts
		// without adding another.
		return new JHTMLImageElement(IUnknownWrapper.createWrapperWithoutAddRef(wrapper,new IUnknown(ppElement[0])));
	} 
	return null;
}
}
