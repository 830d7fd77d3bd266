/*
 * Loads one page holding an element of nearly every remaining tag kind. For each element it reads
 * attributes through the typed getters and changes one through a setter, then checks the change
 * with the getter or with the raw attribute. Several getters are often joined with spaces into one
 * string, so a single assertEquals covers many attributes and the expected text lists them in call
 * order. The document is kept in a field so the helper get can look elements up by id. Every cast
 * relies on the element factory returning the matching J class for each tag.
 */
package org.eclipse.swt.browser.ie.dom.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.browser.BrowserTestSupport;
import org.eclipse.swt.ole.win32.Variant2;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The attributes of the other element kinds, read and set through their J* classes.
 */
public class ElementKindsTest extends BrowserTestSupport {
	/**
	 * get reads this field, so it must be assigned from load before the first lookup.
	 */
	private JHTMLDocument doc;

	@Test
	public void readsAndSetsAttributes() throws Exception {
		// page takes a file name and the markup, and load returns the document, which is cast to
		// JHTMLDocument for the typed calls below.
		doc = (JHTMLDocument) load(page("kinds.html", "<html version='4.01'><head profile='http://p'><title>T</title>"
				+ "<meta id='meta' name='n' content='c' http-equiv='h' scheme='s'><base id='base' target='_b'>"
				+ "<link id='link' rel='next' href='n.html' media='print' target='_t' hreflang='en' charset='utf-8'>"
				+ "<script id='script' type='text/javascript' defer>var s;</script><style id='style' media='screen'></style></head>"
				+ "<body bgcolor='#000000' text='#111111' link='#222222' vlink='#333333' alink='#444444' background='bg.png'>"
				+ "<h1 id='h1' align='left'>h</h1><p id='p' align='center'>p</p><div id='div' align='right' nowrap>d</div>"
				+ "<ul id='ul' type='disc' compact><li id='li' type='square' value='3'>l</li></ul><ol id='ol' start='4' type='a'></ol>"
				+ "<dl id='dl' compact></dl><menu id='menu' compact></menu><pre id='pre' width='80'></pre>"
				+ "<blockquote id='bq' cite='c1'>q</blockquote><q id='q' cite='c2'>q</q><ins id='ins' cite='c3' datetime='2020'>i</ins>"
				+ "<br id='br' clear='all'><hr id='hr' align='left' color='red' noshade size='3' width='50%'>"
				+ "<font id='font' color='blue' face='Arial' size='2'>f</font><basefont id='basefont' color='green' face='Times' size='4'>"
				+ "<label id='label' for='x' accesskey='l'>L</label><isindex id='isindex' prompt='?' action='a.cgi'>"
				+ "<marquee id='marquee' behavior='slide' direction='up' scrollamount='7' loop='2' width='100' truespeed>m</marquee>"
				+ "<xml id='xml'><root a='1'><item>one</item></root></xml></body></html>"));
		JHTMLHtmlElement html = (JHTMLHtmlElement) doc.getDocumentElement();
		// The html element's version comes straight from its version attribute.
		assertEquals("4.01", html.getVersion());
		// The head and title have no id, so they are found as the first element of their tag.
		JHTMLHeadElement head = (JHTMLHeadElement) doc.getElementsByTagName("head").item(0);
		head.setProfile("http://q");
		assertEquals("http://q", head.getProfile());
		JHTMLTitleElement title = (JHTMLTitleElement) doc.getElementsByTagName("title").item(0);
		// Setting the title element's text changes the document's title, which is why the check
		// reads doc.getTitle rather than the element.
		title.setText("U");
		assertEquals("U", doc.getTitle());
		JHTMLMetaElement meta = (JHTMLMetaElement) get("meta");
		// "n c h s" is name, content, http-equiv and scheme, in that order.
		assertEquals("n c h s", meta.getName() + " " + meta.getContent() + " " + meta.getHttpEquiv() + " " + meta.getScheme());
		meta.setContent("d");
		// setContent writes through to the content attribute, read back raw with getAttribute.
		assertEquals("d", meta.getAttribute("content"));
		JHTMLBaseElement base = (JHTMLBaseElement) get("base");
		base.setTarget("_c");
		assertEquals("_c", base.getTarget());
		JHTMLLinkElement link = (JHTMLLinkElement) get("link");
		assertEquals("next print _t en utf-8", link.getRel() + " " + link.getMedia() + " " + link.getTarget() + " " + link.getHreflang()
				+ " " + link.getCharset());
		// Only the ending is checked because getHref returns the address resolved against the
		// page's location; the message argument shows the full value on failure.
		assertTrue(link.getHref(), link.getHref().endsWith("n.html"));
		link.setRel("prev");
		assertEquals("prev", link.getAttribute("rel"));
		JHTMLScriptElement script = (JHTMLScriptElement) get("script");
		// getText gives the script's source text without its tags.
		assertEquals("var s;", script.getText());
		assertTrue(script.getDefer());
		// Setting defer to false must turn getDefer false, so a boolean setter has to clear the
		// flag, not just keep it.
		script.setDefer(false);
		assertFalse(script.getDefer());
		JHTMLStyleElement style = (JHTMLStyleElement) get("style");
		style.setMedia("all");
		assertEquals("all", style.getMedia());

		JHTMLBodyElement body = (JHTMLBodyElement) doc.getBody();
		// The six getters map to bgcolor, text, link, vlink, alink and background, and the colours
		// come back exactly as written.
		assertEquals("#000000 #111111 #222222 #333333 #444444 bg.png", body.getBgColor() + " " + body.getText() + " " + body.getLink() + " "
				+ body.getVLink() + " " + body.getALink() + " " + body.getBackground());
		body.setVLink("#666666");
		assertEquals("#666666", body.getAttribute("vlink"));
		JHTMLHeadingElement h1 = (JHTMLHeadingElement) get("h1");
		h1.setAlign("right");
		assertEquals("right", h1.getAlign());
		assertEquals("center", ((JHTMLParagraphElement) get("p")).getAlign());
		JHTMLDivElement div = (JHTMLDivElement) get("div");
		assertEquals("right", div.getAlign());
		assertTrue(div.getNoWrap());
		div.setNoWrap(false);
		// Setting a boolean attribute false removes it, so getAttribute gives null rather than the
		// text "false".
		assertEquals(null, div.getAttribute("nowrap"));

		JHTMLUListElement ul = (JHTMLUListElement) get("ul");
		assertEquals("disc", ul.getType());
		assertTrue(ul.getCompact());
		JHTMLLIElement li = (JHTMLLIElement) get("li");
		// "square 3" joins the item's type with getValue, a number turned to text by the
		// concatenation.
		assertEquals("square 3", li.getType() + " " + li.getValue());
		li.setValue(5);
		// setValue takes an int and the attribute holds its decimal text, "5".
		assertEquals("5", li.getAttribute("value"));
		JHTMLOListElement ol = (JHTMLOListElement) get("ol");
		// getStart is numeric, 4, joined with the list type "a".
		assertEquals("4 a", ol.getStart() + " " + ol.getType());
		// The ol had no compact attribute in the markup, so this checks that the setter turns the
		// flag on.
		ol.setCompact(true);
		assertTrue(ol.getCompact());
		assertTrue(((JHTMLDListElement) get("dl")).getCompact());
		assertTrue(((JHTMLMenuElement) get("menu")).getCompact());
		JHTMLPreElement pre = (JHTMLPreElement) get("pre");
		pre.setWidth(60);
		// The pre element's width goes in and comes out as an int.
		assertEquals(60, pre.getWidth());
		assertEquals("c1", ((JHTMLQuoteElement) get("bq")).getCite());
		// The q element is cast to JHTMLModElement, not JHTMLQuoteElement, the same class
		// ElementRulesTest expects the factory to pick for q.
		assertEquals("c2", ((JHTMLModElement) get("q")).getCite());
		JHTMLModElement ins = (JHTMLModElement) get("ins");
		assertEquals("c3 2020", ins.getCite() + " " + ins.getDateTime());
		ins.setDateTime("2021");
		assertEquals("2021", ins.getAttribute("datetime"));

		assertEquals("all", ((JHTMLBRElement) get("br")).getClear());
		JHTMLHRElement hr = (JHTMLHRElement) get("hr");
		// getColor returns a Variant2, so getString is needed to get "red"; noShade prints as true
		// and the width keeps its percent sign, "50%".
		assertEquals("left red true 3 50%", hr.getAlign() + " " + hr.getColor().getString() + " " + hr.getNoShade() + " " + hr.getSize() + " "
				+ hr.getWidth());
		// setColor likewise takes a Variant2, here wrapping a string.
		hr.setColor(new Variant2("green"));
		assertEquals("green", hr.getAttribute("color"));
		JHTMLFontElement font = (JHTMLFontElement) get("font");
		assertEquals("blue Arial 2", font.getColor() + " " + font.getFace() + " " + font.getSize());
		font.setFace("Courier");
		assertEquals("Courier", font.getAttribute("face"));
		JHTMLBaseFontElement basefont = (JHTMLBaseFontElement) get("basefont");
		assertEquals("green Times 4", basefont.getColor() + " " + basefont.getFace() + " " + basefont.getSize());
		JHTMLLabelElement label = (JHTMLLabelElement) get("label");
		// getHtmlFor reads the label's for attribute, as the later setHtmlFor check against "for"
		// confirms.
		assertEquals("x l", label.getHtmlFor() + " " + label.getAccessKey());
		label.setHtmlFor("y");
		assertEquals("y", label.getAttribute("for"));
		JHTMLIsIndexElement isindex = (JHTMLIsIndexElement) get("isindex");
		assertEquals("? a.cgi", isindex.getPrompt() + " " + isindex.getAction());
		JHTMLMarqueeElement marquee = (JHTMLMarqueeElement) get("marquee");
		// "slide up 7 2 100 true" is behavior, direction, scrollamount, loop, width and truespeed;
		// the numeric ones are joined as numbers.
		assertEquals("slide up 7 2 100 true", marquee.getBehavior() + " " + marquee.getDirection() + " " + marquee.getScrollAmount() + " "
				+ marquee.getLoop() + " " + marquee.getWidth() + " " + marquee.getTrueSpeed());
		marquee.setScrollAmount(9);
		// setScrollAmount(9) is stored in the attribute as the text "9".
		assertEquals("9", marquee.getAttribute("scrollamount"));

		// The xml data island's first child node is the root element of the embedded XML, reached
		// through the plain DOM Element interface rather than a J class.
		Element root = (Element) get("xml").getChildNodes().item(0);
		// "root 1 1" is the tag name, the value of attribute a, and the count of item elements
		// under root.
		assertEquals("root 1 1", root.getTagName() + " " + root.getAttribute("a") + " " + root.getElementsByTagName("item").getLength());
	}

	/**
	 * Looks the element up by id and casts it to JHTMLElement; an unknown id gives null, which
	 * passes the casts and fails only at the first getter call.
	 */
	private JHTMLElement get(String id) {
		return (JHTMLElement) doc.getElementById(id);
	}
}
