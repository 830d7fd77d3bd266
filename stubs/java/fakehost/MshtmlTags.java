/*
 * Registers the attribute-backed property slots of each per-tag interface on every tag type in
 * Mshtml.TAGS that answers it. It then adds focus and blur on the control interface, which only
 * call HtmlUnit's own focus and blur on the element.
 */
package fakehost;

import org.htmlunit.html.DomElement;

/**
 * Stand-in for the page engine's per-tag element interfaces (IHTMLBodyElement, IHTMLMetaElement,
 * IHTMLHRElement..., and IHTMLControlElement's focus, blur, tab index and access key): their
 * property slots over the script object of the element, or its content attribute where the script
 * object lacks the property, registered on each tag type of Mshtml that answers the interface.
 */
final class MshtmlTags {
	private MshtmlTags() {
	}

	static void register() {
		props("3050F1D8", "7 background s", "21 bgColor v", "23 text v", "25 link v", "27 vLink v", "29 aLink v");
		props("3050F81C", "7 version s");
		props("3050F81D", "7 profile s");
		props("3050F322", "7 text s");
		props("3050F203", "7 httpEquiv s", "9 content s", "11 name s", "13 url s", "15 charset s");
		props("3050F81F", "7 scheme s");
		props("3050F205", "7 href s", "9 rel s", "11 rev s", "13 type s", "23 disabled b", "25 media s");
		props("3050F4E5", "7 target s");
		props("3050F81E", "7 charset s", "9 hreflang s");
		props("3050F204", "7 href s", "9 target s");
		props("3050F28B", "7 src s", "9 htmlFor s", "11 event s", "13 text s", "15 defer b", "20 type s");
		props("3050F828", "7 charset s");
		props("3050F375", "7 type s", "17 disabled b", "19 media s");
		props("3050F1F6", "7 align s");
		props("3050F1F5", "7 align s");
		props("3050F200", "7 align s", "9 noWrap b");
		props("3050F1DD", "7 compact b", "9 type s");
		props("3050F1DE", "7 compact b", "9 start i", "11 type s");
		props("3050F1F1", "7 compact b");
		props("3050F1E0", "7 type s", "9 value i");
		props("3050F822", "7 compact b");
		props("3050F823", "7 cite s", "9 width s");
		props("3050F824", "7 cite s", "9 dateTime s");
		props("3050F1F0", "7 clear s");
		props("3050F1F4", "7 align s", "9 color v", "11 noShade b", "13 width v", "15 size v");
		props("3050F1D9", "7 color v", "9 face s", "11 size v");
		props("3050F202", "7 color v", "9 face s", "11 size i");
		props("3050F32A", "7 htmlFor s", "9 accessKey s");
		props("3050F206", "7 prompt s", "9 action s");
		props("3050F2B5", "7 bgColor v", "11 direction s", "13 behavior s", "15 scrollAmount i", "17 loop i", "19 vspace i", "21 hspace i",
				"29 width v", "31 height v", "33 trueSpeed b");
		String control = Mshtml.ms("3050F4E9");
		props("3050F4E9", "7 tabIndex h", "10 accessKey s");
		for (Com.Type type : new java.util.HashSet<>(Mshtml.TAGS.values())) {
			if (!type.answers(control)) continue;
			type.on(control, 9, c -> {
				c.<DomElement>self().focus();
				return Com.S_OK;
			}).on(control, 18, c -> {
				c.<DomElement>self().blur();
				return Com.S_OK;
			});
		}
	}

	/** Registers the property slots of an interface on every tag type that answers it. */
	private static void props(String data1, String... specs) {
		String iid = Mshtml.ms(data1);
		for (Com.Type type : new java.util.HashSet<>(Mshtml.TAGS.values())) {
			if (type.answers(iid)) MshtmlContent.props(type, iid, specs);
		}
	}
}
