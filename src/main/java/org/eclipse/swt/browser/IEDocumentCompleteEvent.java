/*
 * Event fired when a browser document finishes loading, giving DOM access to that document.
 * getDocument turns the event's webBrowser dispatch into a JHTMLDocument wrapper, reusing a cached
 * wrapper for the same COM object, and getHTMLWindow builds on it. isFinalComplete tells whether
 * the event came from the browser's own top-level automation object.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLWindow;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.ole.win32.Variant2;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.html.HTMLDocument;

public class IEDocumentCompleteEvent extends TypedEvent implements DocumentCompleteEvent {
	private static final long serialVersionUID = -8828954291182940125L;
	/*
	 * The IWebBrowser2/IWebBrowser for which the document has completed loading.
	 */
	public transient IDispatch webBrowser;
	
	IEDocumentCompleteEvent(Widget widget) {
		super(widget);
	}

	public JHTMLWindow getHTMLWindow() {
		JHTMLDocument jHTMLDocument = (JHTMLDocument) getDocument();
		if (jHTMLDocument != null) {
			return jHTMLDocument.getParentWindow();
		}
		return null;
	}

	public HTMLDocument getDocument() {
		JHTMLDocument jHTMLDocument = null;
		if (webBrowser == null) {
			return null;
		}
		if (jHTMLDocument != null) {
			return (HTMLDocument) jHTMLDocument;

		}
		// Temporary automation object, disposed as soon as the Document property has been read.
		OleAutomation auto = getOleAutomation();
		if (auto == null) {
			return null;
		}
		IDispatch document = getDispatchDocument(auto);
		auto.dispose();
		if (document == null) {
			return null;
		}
		// ensure there's only one wrapper object for the IUnknown
		jHTMLDocument = (JHTMLDocument) IUnknownWrapper.getObject(document);
		// Lookup keyed by IUnknown identity keeps one wrapper per document; a new wrapper takes
		// its own reference in its constructor.
		if (jHTMLDocument == null) {
			IUnknownWrapper unknownWrapper = new IUnknownWrapper((DOMBrowser) this.getSource(), document);
			jHTMLDocument = new JHTMLDocument(unknownWrapper);
			IUnknownWrapper.putObject(document, jHTMLDocument);

		}
		// The wrapper holds its own reference, so the one from the property read is released here,
		// also when a cached wrapper was found.
		document.Release();
		return (HTMLDocument) jHTMLDocument;
	}

	public boolean isFinalComplete() {
		if (webBrowser == null) {
			return false;
		}
		// Returns false while the source browser is inside setText, so completions caused by it
		// are never reported as final.
		if (((DOMBrowser) getSource()).isInSetText) {
			return false;
		}
		DOMBrowser webBrowser = (DOMBrowser) this.getSource();
		IE ie = webBrowser.getIE();
		// Compares raw interface addresses: only an event whose webBrowser is the same object as
		// the browser's automation object counts as final.
		long ieAutomationAddress = Variant2.getOleAutomationAddress(ie.auto);
		long sourceAutomationAddress = this.webBrowser.getAddress();

		if (ieAutomationAddress == sourceAutomationAddress) {
			return true;
		} else
			return false;
	}	

	private OleAutomation getOleAutomation() {
		if (webBrowser == null) {
			return null;
		}
		return Variant2.createOleAutomation(webBrowser);
	}


	private static IDispatch getDispatchDocument(OleAutomation auto) {
		String[] pNames = new String[] { "Document" }; //$NON-NLS-1$
		int[] rgDispIds = auto.getIDsOfNames(pNames);
		Variant variant = auto.getProperty(rgDispIds[0]);
		// A missing or empty Document property gives null, which makes getDocument and
		// getHTMLWindow return null as well.
		if (variant==null||variant.getType()==OLE.VT_EMPTY) return null;
		return variant.getDispatch();
	}
}
