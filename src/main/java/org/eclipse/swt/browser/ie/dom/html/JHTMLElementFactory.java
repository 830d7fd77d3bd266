/*
 * Maps a raw COM element pointer to the matching Java HTML element wrapper. createHTMLElement
 * first confirms that the object exposes IHTMLElement and reads its tag name. If IUnknownWrapper
 * already caches an element wrapper for the pointer, that object is returned. Otherwise the method
 * probes a fixed sequence of element-specific interfaces, and the first match picks the wrapper
 * class; where one interface covers several tags, the tag name decides. Objects that match no
 * probe but still expose IHTMLElement become an XML or unknown element. A new wrapper is stored in
 * the cache, so later calls for the same pointer return the same object.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLAnchorElement;
import org.eclipse.swt.internal.ole.win32.IHTMLAreaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBRElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBaseElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBaseFontElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBlockElement;
import org.eclipse.swt.internal.ole.win32.IHTMLBodyElement;
import org.eclipse.swt.internal.ole.win32.IHTMLButtonElement;
import org.eclipse.swt.internal.ole.win32.IHTMLDListElement;
import org.eclipse.swt.internal.ole.win32.IHTMLDivElement;
import org.eclipse.swt.internal.ole.win32.IHTMLElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFieldSetElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFontElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameSetElement;
import org.eclipse.swt.internal.ole.win32.IHTMLHRElement;
import org.eclipse.swt.internal.ole.win32.IHTMLHeadElement;
import org.eclipse.swt.internal.ole.win32.IHTMLHeaderElement;
import org.eclipse.swt.internal.ole.win32.IHTMLHtmlElement;
import org.eclipse.swt.internal.ole.win32.IHTMLIFrameElement;
import org.eclipse.swt.internal.ole.win32.IHTMLImgElement;
import org.eclipse.swt.internal.ole.win32.IHTMLInputElement;
import org.eclipse.swt.internal.ole.win32.IHTMLIsIndexElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLIElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLabelElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLegendElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLinkElement;
import org.eclipse.swt.internal.ole.win32.IHTMLListElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLMapElement;
import org.eclipse.swt.internal.ole.win32.IHTMLMarqueeElement;
import org.eclipse.swt.internal.ole.win32.IHTMLMetaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLOListElement;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement;
import org.eclipse.swt.internal.ole.win32.IHTMLOptionElement;
import org.eclipse.swt.internal.ole.win32.IHTMLParaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLParamElement;
import org.eclipse.swt.internal.ole.win32.IHTMLPhraseElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLScriptElement;
import org.eclipse.swt.internal.ole.win32.IHTMLSelectElement;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleElement;
import org.eclipse.swt.internal.ole.win32.IHTMLTable;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCaption;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCell;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCol;
import org.eclipse.swt.internal.ole.win32.IHTMLTableRow;
import org.eclipse.swt.internal.ole.win32.IHTMLTableSection;
import org.eclipse.swt.internal.ole.win32.IHTMLTextAreaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLTitleElement;
import org.eclipse.swt.internal.ole.win32.IHTMLUListElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;

public class JHTMLElementFactory {
    /**
     * Source class name passed to logp with each log record.
     */
    private static final String CLASS = JHTMLElementFactory.class.getName();
    private static final String PKG = JHTMLElementFactory.class.getPackage()
            .getName();

    /**
     * The logger is named after the package, not the class, so the package logger's level controls
     * this output.
     */
    private static Logger _logger = Logger.getLogger(PKG);

    public JHTMLElementFactory() {
    }

    /**
     * Returns null for a null pointer, for objects that are not HTML elements, and when the
     * fallback query fails. The single address array serves as the out parameter for every call:
     * the IHTMLElement pointer, the tag BSTR, and each interface probe. This is why it is cleared
     * at set points below.
     */
    public JHTMLElement createHTMLElement(IUnknownWrapper iUnknown,
            IUnknown elementUnk) {
        if (elementUnk == null) {
            return null;
        }

        long[] address = new long[1];

        // A failed query or a zero pointer means the object is not an HTML element, so no wrapper
        // is made and nothing is cached.
        if ((elementUnk.QueryInterface(IHTMLElement.IIDIHTMLElement, address)
                != COM.S_OK) || (address[0] == 0)) {
            return null;
        }

        IHTMLElement htmlElement = new IHTMLElement(address[0]);

        // Stays an empty string when getTagName fails, so the equalsIgnoreCase checks below do not
        // start from null, and an empty tag matches no named case.
        String tagName = "";
        // address now receives a BSTR rather than an interface pointer. It is converted to a Java
        // string and freed at once.
        if (htmlElement.getTagName(address) == COM.S_OK && address[0] != 0) {
            tagName = COMex.StringFromBSTR(address[0]);
            COM.SysFreeString(address[0]);
        }

        // The IHTMLElement reference is only needed to read the tag name, so it is released before
        // the probes start.
        htmlElement.Release();

        // The log message is only built when FINEST is enabled, so nothing is formatted on normal
        // runs.
        if (_logger.isLoggable(Level.FINEST)) {
            if (tagName != null) {
                String message = new StringBuilder("Elemeant Tag name:")
                        .append(tagName).toString();
                _logger.logp(Level.FINEST, CLASS, "createHTMLElement", message);
            } else {
                _logger.logp(Level.FINEST, CLASS, "createHTMLElement",
                        "tag name not fuound");
            }
        }

        JHTMLElement retElement = null;

        // check cache entry
        Object obj = IUnknownWrapper.getObject(elementUnk);
        // The cache is checked after the tag lookup but before any interface probe, so a cache hit
        // returns with no probe reference left to release.
        if (obj != null) {
            if (obj instanceof JHTMLElement) {
                return (JHTMLElement) obj;
            } else {
                // A cached object of another type is only logged. A new element wrapper is then
                // built, and putObject at the end stores it for this pointer.
                _logger.logp(
                        Level.FINEST,
                        CLASS,
                        "createHTMLElement",
                        new StringBuilder("Cache object is type of ").append(
                                obj.getClass().getName()).append(
                                ", but not JHTMLElement.").toString());
            }
        }

        // address[0] still holds the freed BSTR pointer at this point. Without this reset, the
        // final cleanup block could call Release on that value.
        address[0] = 0; // reset address;

        // checking interfaces
        if (elementUnk.QueryInterface(IHTMLAnchorElement.IIDIHTMLAnchorElement,
                address) == COM.S_OK) {
            // The first probe that returns S_OK wins, and the else-if chain stops there, so at
            // most one probe reference sits in address[0] afterwards. Moving a probe changes which
            // class an element gets when it answers more than one interface.
            retElement = new JHTMLAnchorElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLAreaElement.IIDIHTMLAreaElement,
                address) == COM.S_OK) {
            retElement = new JHTMLAreaElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLBaseElement.IIDIHTMLBaseElement,
                address) == COM.S_OK) {
            retElement = new JHTMLBaseElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLBaseFontElement.IIDIHTMLBaseFontElement, address) == COM.S_OK) {
            retElement = new JHTMLBaseFontElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLParaElement.IIDIHTMLParaElement,
                address) == COM.S_OK) {
            // Paragraphs are probed before the block interface. An element that answers both
            // therefore becomes a paragraph wrapper.
            retElement = new JHTMLParagraphElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLBlockElement.IIDIHTMLBlockElement,
                address) == COM.S_OK) {
            // Check Tag name
            if (tagName.equalsIgnoreCase("DIR")) {
                // The block interface is shared by several tags, so the tag name picks the class;
                // for example, a tag read as "pre" matches PRE and gives JHTMLPreElement. A tag
                // outside DIR, PRE, Q, BLOCKQUOTE and DIV leaves retElement null and falls through
                // to the generic handling below.
                retElement = new JHTMLDirectoryElement(new IUnknownWrapper(
                        iUnknown, elementUnk));
            } else if (tagName.equalsIgnoreCase("PRE")) {
                retElement = new JHTMLPreElement(new IUnknownWrapper(iUnknown,
                        elementUnk));
            } else if (tagName.equalsIgnoreCase("Q")
                       || tagName.equalsIgnoreCase("BLOCKQUOTE")) {
                // Q and BLOCKQUOTE both map to the quote wrapper.
                retElement = new JHTMLQuoteElement(new IUnknownWrapper(
                        iUnknown, elementUnk));
            } else if (tagName.equalsIgnoreCase("DIV")) {
                retElement = new JHTMLDivElement(new IUnknownWrapper(iUnknown,
                        elementUnk));
            }
        } else if (elementUnk.QueryInterface(IHTMLBodyElement.IIDIHTMLBodyElement,
                address) == COM.S_OK) {
            retElement = new JHTMLBodyElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLBRElement.IIDIHTMLBRElement,
                address) == COM.S_OK) {
            retElement = new JHTMLBRElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLButtonElement.IIDIHTMLButtonElement, address) == COM.S_OK) {
            retElement = new JHTMLButtonElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLDivElement.IIDIHTMLDivElement,
                address) == COM.S_OK) {
            // A DIV tag reaching the block branch has already been handled there. This branch
            // covers elements that answer the div interface but not the block one.
            retElement = new JHTMLDivElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLDListElement.IIDIHTMLDListElement,
                address) == COM.S_OK) {
            retElement = new JHTMLDListElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLFieldSetElement.IIDIHTMLFieldSetElement, address) == COM.S_OK) {
            retElement = new JHTMLFieldSetElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLFontElement.IIDIHTMLFontElement,
                address) == COM.S_OK) {
            retElement = new JHTMLFontElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLFormElement.IIDIHTMLFormElement,
                address) == COM.S_OK) {
            retElement = new JHTMLFormElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLFrameElement.IIDIHTMLFrameElement, address) == COM.S_OK) {
            retElement = new JHTMLFrameElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLFrameSetElement.IIDIHTMLFrameSetElement, address) == COM.S_OK) {
            retElement = new JHTMLFrameSetElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLHeadElement.IIDIHTMLHeadElement,
                address) == COM.S_OK) {
            retElement = new JHTMLHeadElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLHeaderElement.IIDIHTMLHeaderElement, address) == COM.S_OK) {
            // The header interface maps to the heading wrapper class.
            retElement = new JHTMLHeadingElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLHRElement.IIDIHTMLHRElement,
                address) == COM.S_OK) {
            retElement = new JHTMLHRElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLHtmlElement.IIDIHTMLHtmlElement,
                address) == COM.S_OK) {
            retElement = new JHTMLHtmlElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLIFrameElement.IIDIHTMLIFrameElement, address) == COM.S_OK) {
            retElement = new JHTMLIFrameElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLImgElement.IIDIHTMLImgElement,
                address) == COM.S_OK) {
            retElement = new JHTMLImageElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLInputElement.IIDIHTMLInputElement, address) == COM.S_OK) {
            retElement = new JHTMLInputElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLIsIndexElement.IIDIHTMLIsIndexElement, address) == COM.S_OK) {
            retElement = new JHTMLIsIndexElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLLabelElement.IIDIHTMLLabelElement, address) == COM.S_OK) {
            retElement = new JHTMLLabelElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLLegendElement.IIDIHTMLLegendElement, address) == COM.S_OK) {
            retElement = new JHTMLLegendElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLLIElement.IIDIHTMLLIElement,
                address) == COM.S_OK) {
            retElement = new JHTMLLIElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLLinkElement.IIDIHTMLLinkElement,
                address) == COM.S_OK) {
            retElement = new JHTMLLinkElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLMapElement.IIDIHTMLMapElement,
                address) == COM.S_OK) {
            retElement = new JHTMLMapElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLMetaElement.IIDIHTMLMetaElement,
                address) == COM.S_OK) {
            retElement = new JHTMLMetaElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLPhraseElement2.IIDIHTMLPhraseElement2, address) == COM.S_OK) {
            // Elements answering IHTMLPhraseElement2 get the mod element wrapper.
            retElement = new JHTMLModElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLObjectElement.IIDIHTMLObjectElement, address) == COM.S_OK) {
            // The object interface covers more than one tag. APPLET and OBJECT get their own
            // wrappers, and any other tag leaves retElement null for the generic handling below.
            if (tagName.equalsIgnoreCase("APPLET")) {
                retElement = new JHTMLAppletElement(new IUnknownWrapper(iUnknown,
                        elementUnk));
            } else if (tagName.equalsIgnoreCase("OBJECT")) {
                retElement = new JHTMLObjectElement(new IUnknownWrapper(iUnknown,
                        elementUnk));
            }
        } else if (elementUnk.QueryInterface(IHTMLOListElement.IIDIHTMLOListElement,
                address) == COM.S_OK) {
            retElement = new JHTMLOListElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLOptionElement.IIDIHTMLOptionElement, address) == COM.S_OK) {
            retElement = new JHTMLOptionElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLParamElement.IIDIHTMLParamElement,
                address) == COM.S_OK) {
            retElement = new JHTMLParamElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLScriptElement.IIDIHTMLScriptElement,
                address) == COM.S_OK) {
            retElement = new JHTMLScriptElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLSelectElement.IIDIHTMLSelectElement, address) == COM.S_OK) {
            retElement = new JHTMLSelectElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLStyleElement.IIDIHTMLStyleElement, address) == COM.S_OK) {
            retElement = new JHTMLStyleElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLTableCaption.IIDIHTMLTableCaption, address) == COM.S_OK) {
            retElement = new JHTMLTableCaptionElement(new IUnknownWrapper(
                    iUnknown, elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLTableCell.IIDIHTMLTableCell,
                address) == COM.S_OK) {
            retElement = new JHTMLTableCellElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLTableCol.IIDIHTMLTableCol,
                address) == COM.S_OK) {
            retElement = new JHTMLTableColElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLTable.IIDIHTMLTable, address) == COM.S_OK) {
            // Table is probed after caption, cell and column, so an element answering one of those
            // and also IHTMLTable gets the more specific wrapper.
            retElement = new JHTMLTableElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLTableRow.IIDIHTMLTableRow,
                address) == COM.S_OK) {
            retElement = new JHTMLTableRowElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLTableSection.IIDIHTMLTableSection, address) == COM.S_OK) {
            retElement = new JHTMLTableSectionElement(new IUnknownWrapper(
                    iUnknown, elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLTextAreaElement.IIDIHTMLTextAreaElement, address) == COM.S_OK) {
            retElement = new JHTMLTextAreaElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLTitleElement.IIDIHTMLTitleElement, address) == COM.S_OK) {
            retElement = new JHTMLTitleElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(IHTMLUListElement.IIDIHTMLUListElement,
                address) == COM.S_OK) {
            retElement = new JHTMLUListElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLListElement2.IIDIHTMLListElement2, address) == COM.S_OK) {
            // IHTMLListElement2 is probed after the ordered and unordered list interfaces, so only
            // lists matched by neither reach the menu wrapper.
            retElement = new JHTMLMenuElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        } else if (elementUnk.QueryInterface(
                IHTMLMarqueeElement.IIDIHTMLMarqueeElement, address) == COM.S_OK) {
            retElement = new JHTMLMarqueeElement(new IUnknownWrapper(iUnknown,
                    elementUnk));
        }

        // Reached when the block or object branch matched its interface but not the tag. That
        // probe's pointer is released and cleared before address is reused by the next query, so
        // the reference is not overwritten and lost.
        if (retElement == null && address[0] != 0) {
            IUnknown probeUnk = new IUnknown(address[0]);
            probeUnk.Release();
            address[0] = 0;
        }

        // Generic fallback: a fresh IHTMLElement query. On success its pointer stays in address[0]
        // and is released by the cleanup below.
        if (retElement == null
            && (elementUnk.QueryInterface(IHTMLElement.IIDIHTMLElement, address)
            == COM.S_OK)) {
            // Try tag name specific classes.

            // Check Tag Name.
            if (tagName.equalsIgnoreCase("XML")) {
                // The tag is compared case-insensitively, so "xml" and "XML" both give
                // JHTMLXMLElement.
                retElement = new JHTMLXMLElement(new IUnknownWrapper(iUnknown,
                        elementUnk));
            } else {
                // Unknown
                retElement = new JHTMLUnknownElement(new IUnknownWrapper(
                        iUnknown, elementUnk));
            }
        }

        // address[0] holds at most one reference here: the matching probe's or the fallback
        // IHTMLElement's. Wrappers are built from elementUnk, not from this pointer, so it is
        // released.
        if (address[0] != 0) {
            // release the interface pointer obtained by the last successful query
            IUnknown codeUnk = new IUnknown(address[0]);
            codeUnk.Release();
        }

        if ((retElement != null)) {
            // Only non-null results are cached. A later call for the same elementUnk then returns
            // this object at the cache check.
            IUnknownWrapper.putObject(elementUnk, retElement);
        }

        // Null here means the object stopped answering IHTMLElement in the fallback query, so no
        // wrapper was created.
        return retElement;
    }
}
