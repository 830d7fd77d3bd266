package fakehost;

import java.util.ArrayList;
import java.util.List;

import org.htmlunit.StringWebResponse;
import org.htmlunit.WebWindow;
import org.htmlunit.html.HtmlPage;

/**
 * Stand-in for the web control's page engine interfaces (MSHTML): adapters over HtmlUnit's page,
 * window and nodes. Each interface slot that a job calls is one handler in the tables below.
 */
public final class Mshtml {
	public static final String IHTMLDocument = "{626FC520-A41E-11CF-A731-00A0C9082637}";
	public static final String IHTMLDocument2 = "{332C4425-26CB-11D0-B483-00C04FD90119}";
	public static final String IHTMLWindow2 = "{332C4427-26CB-11D0-B483-00C04FD90119}";

	/** A document: the page of a window. */
	public static final Com.Type DOCUMENT = new Com.Type("document", null).iid(Com.IDISPATCH, IHTMLDocument, IHTMLDocument2);
	/** A window: HtmlUnit's web window. */
	public static final Com.Type WINDOW = new Com.Type("window", null).iid(Com.IDISPATCH, IHTMLWindow2);

	/** Text written by document.open/write, per page, until close. */
	private static final java.util.Map<HtmlPage, StringBuilder> written = new java.util.WeakHashMap<>();

	static {
		DOCUMENT
			.on(IHTMLDocument2, 16, c -> {
				page(c).setTitleText(c.bstr(0));
				return Com.S_OK;
			})
			.on(IHTMLDocument2, 17, c -> c.outBSTR(0, page(c).getTitleText()))
			.on(IHTMLDocument2, 59, c -> write(c, ""))
			.on(IHTMLDocument2, 60, c -> write(c, "\r\n"))
			.on(IHTMLDocument2, 61, c -> {
				written.put(page(c), new StringBuilder());
				return c.args.length > 4 ? c.outObject(4, DOCUMENT, page(c), Com.IDISPATCH) : Com.S_OK;
			})
			.on(IHTMLDocument2, 62, c -> close(page(c)))
			.on(IHTMLDocument2, 108, c -> c.outObject(0, WINDOW, page(c).getEnclosingWindow(), IHTMLWindow2));
	}

	private Mshtml() {
	}

	static HtmlPage page(Com.Call c) {
		return (HtmlPage) c.obj.target;
	}

	/** document.write(psa): appends the strings of the SAFEARRAY; a write with no open opens it. */
	private static int write(Com.Call c, String end) {
		StringBuilder text = written.computeIfAbsent(page(c), p -> new StringBuilder());
		for (Object s : Data.readSafeArray(c.ptr(0))) text.append(s == null ? "" : s);
		text.append(end);
		return Com.S_OK;
	}

	/** document.close(): the written text becomes the window's page. */
	private static int close(HtmlPage page) {
		StringBuilder text = written.remove(page);
		if (text == null) return Com.S_OK;
		WebWindow window = page.getEnclosingWindow();
		try {
			window.getWebClient().loadWebResponseInto(new StringWebResponse(text.toString(), page.getUrl()), window);
			return Com.S_OK;
		} catch (java.io.IOException e) {
			return Com.E_FAIL;
		}
	}

	/** The frames of a page, depth first, as the control reports their completion. */
	static List<WebWindow> frames(HtmlPage page) {
		List<WebWindow> out = new ArrayList<>();
		for (WebWindow f : page.getFrames()) {
			if (f.getEnclosedPage() instanceof HtmlPage) out.addAll(frames((HtmlPage) f.getEnclosedPage()));
			out.add(f);
		}
		return out;
	}
}
