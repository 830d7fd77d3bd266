/*
 * Loads the HTML file named by the first argument and runs the SWT event loop until the top page
 * has completed. It then prints the page title and the element children of the body, read through
 * the W3C DOM interfaces.
 */
package example;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.DocumentCompleteEvent;
import org.eclipse.swt.browser.WebDOMBrowser;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLDocument;

/**
 * Opens an HTML file in a WebDOMBrowser and prints, read through the W3C DOM, the page's title and
 * the tag names of the body's children.
 */
public class ShowPage {
	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		WebDOMBrowser browser = new WebDOMBrowser("MSIE", shell, SWT.NONE);
		// A one-element array, so that the lambda can store the document while the loop below
		// polls it.
		HTMLDocument[] loaded = new HTMLDocument[1];
		browser.addDocumentCompleteListener((DocumentCompleteEvent event) -> {
			// Frame documents are ignored, so only the top page ends the wait.
			if (event.isFinalComplete()) loaded[0] = event.getDocument();
		});
		shell.open();
		browser.setUrl(new File(args[0]).toURI().toString());
		while (loaded[0] == null) {
			if (!display.readAndDispatch()) display.sleep();
		}
		System.out.println("title: " + loaded[0].getTitle());
		NodeList children = loaded[0].getBody().getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Text and comment nodes are skipped, so only element tag names are printed.
			if (child.getNodeType() == Node.ELEMENT_NODE) System.out.println("body child: " + child.getNodeName());
		}
		display.dispose();
	}
}
