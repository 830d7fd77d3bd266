/*
 * Declares the integer dispatch ids of the MSHTML event interfaces as int constants, with no
 * methods or state. Private bases anchor three runs: a negative block from 0x80010000, a short run
 * counting down from -600, and a positive run from 1000. Fixed offsets from these bases yield the
 * other private values. Public DISPID_EVPROP_ fields lie in the DISPID_EVENTS block, and most are
 * paired with a DISPID_EVMETH_ field drawn from those runs. Per-interface groups then re-export
 * values lying in those runs under interface names, some spelled as decimal or hex literals.
 */
package org.eclipse.swt.browser.ie.internal;

/**
 * Holds constants only, so nothing is computed at run time. Every initializer is a literal or a
 * sum of static finals that are themselves constant, so the compiler copies each value into every
 * class that reads it. Renumbering any value therefore needs a rebuild of each class that copied
 * it.
 */
public class EventIds {

	// DISPIDs of the MSHTML event interfaces
	
	/* g_uuidTypeScriptEvent */
	private static final int		DISPID_XOBJ_MIN = ( -2147418112 ); // 0x80010000
	
	/**
	 * Offset 0 makes DISPID_XOBJ_BASE the same value as DISPID_XOBJ_MIN, 0x80010000. The
	 * STDDISPID_XOBJ_ ids below count up from it, so STDDISPID_XOBJ_ONHELP is 0x80010000 + 0xa =
	 * 0x8001000A, still a negative int.
	 */
	private static final int		DISPID_XOBJ_BASE = DISPID_XOBJ_MIN + 0x0;
	private static final int		DISPID_HTMLOBJECT = DISPID_XOBJ_MIN + 0x1f4;
	private static final int		DISPID_ELEMENT = DISPID_XOBJ_MIN + 0x3e8;
	private static final int		DISPID_SITE = DISPID_XOBJ_MIN + 0x7d0;
	private static final int		DISPID_OBJECT = DISPID_XOBJ_MIN + 0xbb8;
	private static final int		DISPID_STYLE = DISPID_XOBJ_MIN + 0xfa0;
	private static final int		DISPID_ATTRS = DISPID_XOBJ_MIN + 0x1388;
	/**
	 * Start of the block that every DISPID_EVPROP_ id is offset from: 0x80010000 + 0x1770 (6000)
	 * gives 0x80011770, or -2147412112 as a signed int. The largest offset used, 0x5c, ends the
	 * block at -2147412020, far from int overflow.
	 */
	private static final int		DISPID_EVENTS = DISPID_XOBJ_MIN + 0x1770;
	
	/**
	 * Offset 0 places ONBLUR exactly on the base, so its value equals DISPID_XOBJ_MIN. The EVMETH,
	 * element and window ONBLUR fields all resolve to this one value.
	 */
	private static final int		STDDISPID_XOBJ_ONBLUR = DISPID_XOBJ_BASE + 0x0;
	private static final int		STDDISPID_XOBJ_ONFOCUS = DISPID_XOBJ_BASE + 0x1;
	/**
	 * Offsets 0x2 and 0x3 are skipped, so the numbering is not contiguous and BEFOREUPDATE is
	 * 0x80010004. A new id cannot be derived by counting entries.
	 */
	private static final int		STDDISPID_XOBJ_BEFOREUPDATE = DISPID_XOBJ_BASE + 0x4;
	private static final int		STDDISPID_XOBJ_AFTERUPDATE = DISPID_XOBJ_BASE + 0x5;
	private static final int		STDDISPID_XOBJ_ONROWEXIT = DISPID_XOBJ_BASE + 0x6;
	private static final int		STDDISPID_XOBJ_ONROWENTER = DISPID_XOBJ_BASE + 0x7;
	/**
	 * ONMOUSEOVER at offset 0x8 gives 0x80010008. DISPID_EVMETH_ONMOUSEOVER repeats the sum
	 * DISPID_XOBJ_BASE + 0x8 instead of naming this constant, so changing one does not change the
	 * other.
	 */
	private static final int		STDDISPID_XOBJ_ONMOUSEOVER = DISPID_XOBJ_BASE + 0x8;
	private static final int		STDDISPID_XOBJ_ONMOUSEOUT = DISPID_XOBJ_BASE + 0x9;
	private static final int		STDDISPID_XOBJ_ONHELP = DISPID_XOBJ_BASE + 0xa;
	private static final int		STDDISPID_XOBJ_ONDRAGSTART = DISPID_XOBJ_BASE + 0xb;
	private static final int		STDDISPID_XOBJ_ONSELECTSTART = DISPID_XOBJ_BASE + 0xc;
	/**
	 * Resolves to 0x8001000D. The ONERRORUPDATE fields of the EVMETH, element, document and object
	 * element groups all take this value.
	 */
	private static final int		STDDISPID_XOBJ_ERRORUPDATE = DISPID_XOBJ_BASE + 0xd;
	private static final int		STDDISPID_XOBJ_ONDATASETCHANGED = DISPID_XOBJ_BASE + 0xe;
	private static final int		STDDISPID_XOBJ_ONDATAAVAILABLE = DISPID_XOBJ_BASE + 0xf;
	private static final int		STDDISPID_XOBJ_ONDATASETCOMPLETE = DISPID_XOBJ_BASE + 0x10;
	/**
	 * 0x80010011. Both element groups' ONFILTERCHANGE fields resolve to it, so the filter and
	 * filter-change names carry one id.
	 */
	private static final int		STDDISPID_XOBJ_ONFILTER = DISPID_XOBJ_BASE + 0x11;
	private static final int		STDDISPID_XOBJ_ONLOSECAPTURE = DISPID_XOBJ_BASE + 0x12;
	/**
	 * 0x80010013, or -2147418093 as an int. The EVMETH, element and document ONPROPERTYCHANGE
	 * fields use this value.
	 */
	private static final int		STDDISPID_XOBJ_ONPROPERTYCHANGE = DISPID_XOBJ_BASE + 0x13;
	/**
	 * ONDRAG at 0x14 begins a run of six consecutive ids that ends with ONDROP at 0x19.
	 */
	private static final int		STDDISPID_XOBJ_ONDRAG = DISPID_XOBJ_BASE + 0x14;
	private static final int		STDDISPID_XOBJ_ONDRAGEND = DISPID_XOBJ_BASE + 0x15;
	private static final int		STDDISPID_XOBJ_ONDRAGENTER = DISPID_XOBJ_BASE + 0x16;
	private static final int		STDDISPID_XOBJ_ONDRAGOVER = DISPID_XOBJ_BASE + 0x17;
	private static final int		STDDISPID_XOBJ_ONDRAGLEAVE = DISPID_XOBJ_BASE + 0x18;
	private static final int		STDDISPID_XOBJ_ONDROP = DISPID_XOBJ_BASE + 0x19;
	/**
	 * Clipboard ids come as three plain ids (0x1a to 0x1c) followed by their three BEFORE
	 * counterparts (0x1d to 0x1f). Each ONBEFOREx is therefore exactly 3 above its ONx, e.g.
	 * ONBEFORECUT 0x8001001D versus ONCUT 0x8001001A.
	 */
	private static final int		STDDISPID_XOBJ_ONCUT = DISPID_XOBJ_BASE + 0x1a;
	private static final int		STDDISPID_XOBJ_ONCOPY = DISPID_XOBJ_BASE + 0x1b;
	private static final int		STDDISPID_XOBJ_ONPASTE = DISPID_XOBJ_BASE + 0x1c;
	private static final int		STDDISPID_XOBJ_ONBEFORECUT = DISPID_XOBJ_BASE + 0x1d;
	private static final int		STDDISPID_XOBJ_ONBEFORECOPY = DISPID_XOBJ_BASE + 0x1e;
	private static final int		STDDISPID_XOBJ_ONBEFOREPASTE = DISPID_XOBJ_BASE + 0x1f;
	private static final int		STDDISPID_XOBJ_ONROWSDELETE = DISPID_XOBJ_BASE + 0x20;
	private static final int		STDDISPID_XOBJ_ONROWSINSERTED = DISPID_XOBJ_BASE + 0x21;
	/**
	 * Last id of the run: 0x22 (34) above the base, giving 0x80010022 or -2147418078.
	 */
	private static final int		STDDISPID_XOBJ_ONCELLCHANGE = DISPID_XOBJ_BASE + 0x22;
	
	
        /* g_uuidTypeInfoEvent */
	
	private static final int    DISPID_CLICK = ( -600 ); 
        /**
         * Mouse and key ids count down one at a time from -600, so DBLCLICK is -601 and MOUSEUP,
         * seven steps on, is -607. These small negatives sit far above the 0x80010000 block, so
         * the two negative ranges do not overlap.
         */
        private static final int 	DISPID_DBLCLICK = ( DISPID_CLICK - 1 );
        private static final int 	DISPID_KEYDOWN = ( DISPID_CLICK - 2 );
        private static final int 	DISPID_KEYPRESS = ( DISPID_CLICK - 3 );
        private static final int 	DISPID_KEYUP = ( DISPID_CLICK - 4 );
        private static final int 	DISPID_MOUSEDOWN = ( DISPID_CLICK - 5 );
        private static final int 	DISPID_MOUSEMOVE = ( DISPID_CLICK - 6 );
        private static final int 	DISPID_MOUSEUP = ( DISPID_CLICK - 7 );
        
        /* Dispids for normal events */
        
	
	private static final int		DISPID_NORMAL_FIRST = 1000;
	/**
	 * Positive ids start at DISPID_NORMAL_FIRST. ONABORT takes offset 0, so its value is 1000, the
	 * 0x000003e8 literal that the image and input ONABORT fields use later.
	 */
	private static final int		DISPID_ONABORT = DISPID_NORMAL_FIRST + 0x0;
	private static final int		DISPID_ONCHANGE = DISPID_NORMAL_FIRST + 0x1;
	private static final int		DISPID_ONERROR = DISPID_NORMAL_FIRST + 0x2;
	private static final int		DISPID_ONLOAD = DISPID_NORMAL_FIRST + 0x3;
	/**
	 * Offsets 0x4 and 0x5 are skipped here, so ONSELECT is 1006 (0x3ee). The text container and
	 * input text ONSELECT literals repeat this value, and ONSUBMIT follows at 1007 (0x3ef).
	 */
	private static final int		DISPID_ONSELECT = DISPID_NORMAL_FIRST + 0x6;
	private static final int		DISPID_ONSUBMIT = DISPID_NORMAL_FIRST + 0x7;
	private static final int		DISPID_ONUNLOAD = DISPID_NORMAL_FIRST + 0x8;
	private static final int		DISPID_ONBOUNCE = DISPID_NORMAL_FIRST + 0x9;
	private static final int		DISPID_ONFINISH = DISPID_NORMAL_FIRST + 0xa;
	private static final int		DISPID_ONSTART = DISPID_NORMAL_FIRST + 0xb;
	/**
	 * Offset 0xc is skipped, putting ONLAYOUT at 1013. ONSCROLL, ONRESET and ONRESIZE then follow
	 * at 1014, 1015 and 1016 (0x3f6, 0x3f7, 0x3f8).
	 */
	private static final int		DISPID_ONLAYOUT = DISPID_NORMAL_FIRST + 0xd;
	private static final int		DISPID_ONSCROLL = DISPID_NORMAL_FIRST + 0xe;
	private static final int		DISPID_ONRESET = DISPID_NORMAL_FIRST + 0xf;
	private static final int		DISPID_ONRESIZE = DISPID_NORMAL_FIRST + 0x10;
	/**
	 * 1017 (0x3f9), the value the window groups spell as a hex literal for ONBEFOREUNLOAD.
	 */
	private static final int		DISPID_ONBEFOREUNLOAD = DISPID_NORMAL_FIRST + 0x11;
	private static final int		DISPID_ONCHANGEFOCUS = DISPID_NORMAL_FIRST + 0x12;
	private static final int		DISPID_ONCHANGEBLUR = DISPID_NORMAL_FIRST + 0x13;
	/**
	 * Offset 0x14 is skipped, so ONPERSISTSAVE is 1021 and ONPERSISTLOAD 1022.
	 */
	private static final int		DISPID_ONPERSISTSAVE = DISPID_NORMAL_FIRST + 0x15;
	private static final int		DISPID_ONPERSISTLOAD = DISPID_NORMAL_FIRST + 0x16;
	/**
	 * 1000 + 0x17 = 1023, equal to 0x3ff. The element and document groups write ONCONTEXTMENU as
	 * that literal rather than referencing this constant.
	 */
	private static final int		DISPID_ONCONTEXTMENU = DISPID_NORMAL_FIRST + 0x17;
	/**
	 * BEFOREPRINT and AFTERPRINT are 1024 and 1025 (0x400, 0x401), repeated as literals in both
	 * window groups. ONSTOP follows at 1026 (0x402).
	 */
	private static final int		DISPID_ONBEFOREPRINT = DISPID_NORMAL_FIRST + 0x18;
	private static final int		DISPID_ONAFTERPRINT = DISPID_NORMAL_FIRST + 0x19;
	private static final int		DISPID_ONSTOP = DISPID_NORMAL_FIRST + 0x1a;
	private static final int		DISPID_ONBEFOREEDITFOCUS = DISPID_NORMAL_FIRST + 0x1b;
	private static final int		DISPID_ONMOUSEHOVER = DISPID_NORMAL_FIRST + 0x1c;
	/**
	 * ONCONTENTREADY, 1029, is read only by its EVMETH pair. The next two, 1030 and 1031, reappear
	 * as decimal literals in the HTMLElementEvents2 group.
	 */
	private static final int		DISPID_ONCONTENTREADY = DISPID_NORMAL_FIRST + 0x1d;
	private static final int		DISPID_ONLAYOUTCOMPLETE = DISPID_NORMAL_FIRST + 0x1e;
	private static final int		DISPID_ONPAGE = DISPID_NORMAL_FIRST + 0x1f;
	private static final int		DISPID_ONLINKEDOVERFLOW = DISPID_NORMAL_FIRST + 0x20;
	/**
	 * 1000 + 0x21 = 1033. Every ONMOUSEWHEEL field in the element and document groups is the
	 * literal 1033, not a reference to this constant.
	 */
	private static final int		DISPID_ONMOUSEWHEEL = DISPID_NORMAL_FIRST + 0x21;
	/**
	 * 1034 (0x40A). HTMLElementEvents writes it in that hex form, while the element2 and document
	 * groups write it as decimal 1034.
	 */
	private static final int		DISPID_ONBEFOREDEACTIVATE = DISPID_NORMAL_FIRST + 0x22;
	private static final int		DISPID_ONMOVE = DISPID_NORMAL_FIRST + 0x23;
	private static final int		DISPID_ONCONTROLSELECT = DISPID_NORMAL_FIRST + 0x24;
	private static final int		DISPID_ONSELECTIONCHANGE = DISPID_NORMAL_FIRST + 0x25;
	private static final int		DISPID_ONMOVESTART = DISPID_NORMAL_FIRST + 0x26;
	private static final int		DISPID_ONMOVEEND = DISPID_NORMAL_FIRST + 0x27;
	private static final int		DISPID_ONRESIZESTART = DISPID_NORMAL_FIRST + 0x28;
	private static final int		DISPID_ONRESIZEEND = DISPID_NORMAL_FIRST + 0x29;
	/**
	 * Offsets 0x2a to 0x31 give 1042 through 1049, with ONMULTILAYOUTCLEANUP taking 1046 in the
	 * middle. The literal groups list no 1046, so they go from ONDEACTIVATE 1045 straight to
	 * ONBEFOREACTIVATE 1047.
	 */
	private static final int		DISPID_ONMOUSEENTER = DISPID_NORMAL_FIRST + 0x2a;
	private static final int		DISPID_ONMOUSELEAVE = DISPID_NORMAL_FIRST + 0x2b;
	private static final int		DISPID_ONACTIVATE = DISPID_NORMAL_FIRST + 0x2c;
	private static final int		DISPID_ONDEACTIVATE = DISPID_NORMAL_FIRST + 0x2d;
	private static final int		DISPID_ONMULTILAYOUTCLEANUP = DISPID_NORMAL_FIRST + 0x2e;
	private static final int		DISPID_ONBEFOREACTIVATE = DISPID_NORMAL_FIRST + 0x2f;
	private static final int		DISPID_ONFOCUSIN = DISPID_NORMAL_FIRST + 0x30;
	/**
	 * Highest positive id: 1000 + 0x31 = 1049.
	 */
	private static final int		DISPID_ONFOCUSOUT = DISPID_NORMAL_FIRST + 0x31;

	
	/**
	 * Not derived from DISPID_CLICK, though it equals DISPID_CLICK - 9. The value -608, between it
	 * and MOUSEUP (-607), is not assigned here. The EVMETH, element and document
	 * ONREADYSTATECHANGE fields resolve to -609.
	 */
	private static final int		DISPID_READYSTATECHANGE  = ( -609 );
	
	/* DISPID_EVPROPS_GLOBAL */
	
	public static final int		DISPID_EVPROP_ONMOUSEOVER = DISPID_EVENTS + 0x0;
	/**
	 * Each DISPID_EVPROP_ field is DISPID_EVENTS plus a running offset, and the DISPID_EVMETH_
	 * field after it takes its value from one of the three private runs. Here 0x80011770 pairs
	 * with 0x80010008, the same value as STDDISPID_XOBJ_ONMOUSEOVER.
	 */
	public static final int		DISPID_EVMETH_ONMOUSEOVER = DISPID_XOBJ_BASE + 0x8;
	public static final int		DISPID_EVPROP_ONMOUSEOUT = DISPID_EVENTS + 0x1;
	public static final int		DISPID_EVMETH_ONMOUSEOUT = DISPID_XOBJ_BASE + 0x9;
	public static final int		DISPID_EVPROP_ONMOUSEDOWN = DISPID_EVENTS + 0x2;
	/**
	 * Key and mouse pairs link the EVENTS block to the run counting down from -600:
	 * EVPROP_ONMOUSEDOWN is 0x80011772 and its EVMETH partner is -605.
	 */
	public static final int		DISPID_EVMETH_ONMOUSEDOWN = DISPID_MOUSEDOWN;
	public static final int		DISPID_EVPROP_ONMOUSEUP = DISPID_EVENTS + 0x3;
	public static final int		DISPID_EVMETH_ONMOUSEUP = DISPID_MOUSEUP;
	public static final int		DISPID_EVPROP_ONMOUSEMOVE = DISPID_EVENTS + 0x4;
	public static final int		DISPID_EVMETH_ONMOUSEMOVE = DISPID_MOUSEMOVE;
	public static final int		DISPID_EVPROP_ONKEYDOWN = DISPID_EVENTS + 0x5;
	public static final int		DISPID_EVMETH_ONKEYDOWN = DISPID_KEYDOWN;
	public static final int		DISPID_EVPROP_ONKEYUP = DISPID_EVENTS + 0x6;
	public static final int		DISPID_EVMETH_ONKEYUP = DISPID_KEYUP;
	public static final int		DISPID_EVPROP_ONKEYPRESS = DISPID_EVENTS + 0x7;
	public static final int		DISPID_EVMETH_ONKEYPRESS = DISPID_KEYPRESS;
	public static final int		DISPID_EVPROP_ONCLICK = DISPID_EVENTS + 0x8;
	/**
	 * EVPROP_ONCLICK at offset 8 is 0x80011778, paired with -600, the start of the descending run.
	 */
	public static final int		DISPID_EVMETH_ONCLICK = DISPID_CLICK;
	public static final int		DISPID_EVPROP_ONDBLCLICK = DISPID_EVENTS + 0x9;
	public static final int		DISPID_EVMETH_ONDBLCLICK = DISPID_DBLCLICK;
	public static final int		DISPID_EVPROP_ONSELECT = DISPID_EVENTS + 0xa;
	/**
	 * Pairs can draw from the positive run too: EVPROP_ONSELECT is 0x8001177A and EVMETH_ONSELECT
	 * is 1006.
	 */
	public static final int		DISPID_EVMETH_ONSELECT = DISPID_ONSELECT;
	public static final int		DISPID_EVPROP_ONSUBMIT = DISPID_EVENTS + 0xb;
	public static final int		DISPID_EVMETH_ONSUBMIT = DISPID_ONSUBMIT;
	public static final int		DISPID_EVPROP_ONRESET = DISPID_EVENTS + 0xc;
	public static final int		DISPID_EVMETH_ONRESET = DISPID_ONRESET;
	public static final int		DISPID_EVPROP_ONHELP = DISPID_EVENTS + 0xd;
	public static final int		DISPID_EVMETH_ONHELP = STDDISPID_XOBJ_ONHELP;
	public static final int		DISPID_EVPROP_ONFOCUS = DISPID_EVENTS + 0xe;
	public static final int		DISPID_EVMETH_ONFOCUS = STDDISPID_XOBJ_ONFOCUS;
	public static final int		DISPID_EVPROP_ONBLUR = DISPID_EVENTS + 0xf;
	/**
	 * Offset 0xf ends the group headed DISPID_EVPROPS_GLOBAL. The next group resumes at 0x12, so
	 * offsets 0x10 and 0x11 have no field.
	 */
	public static final int		DISPID_EVMETH_ONBLUR = STDDISPID_XOBJ_ONBLUR;
	
	/* DISPID_EVPROPS_ROWSET */
	
	public static final int		DISPID_EVPROP_ONROWEXIT = DISPID_EVENTS + 0x12;
	/**
	 * ONROWEXIT's property id is DISPID_EVENTS + 0x12 = 0x80011782, while its partner 0x80010006
	 * comes from the XOBJ run.
	 */
	public static final int		DISPID_EVMETH_ONROWEXIT = STDDISPID_XOBJ_ONROWEXIT;
	public static final int		DISPID_EVPROP_ONROWENTER = DISPID_EVENTS + 0x13;
	public static final int		DISPID_EVMETH_ONROWENTER = STDDISPID_XOBJ_ONROWENTER;
	public static final int		DISPID_EVPROP_ONBOUNCE = DISPID_EVENTS + 0x14;
	public static final int		DISPID_EVMETH_ONBOUNCE = DISPID_ONBOUNCE;
	public static final int		DISPID_EVPROP_ONBEFOREUPDATE = DISPID_EVENTS + 0x15;
	public static final int		DISPID_EVMETH_ONBEFOREUPDATE = STDDISPID_XOBJ_BEFOREUPDATE;
	public static final int		DISPID_EVPROP_ONAFTERUPDATE = DISPID_EVENTS + 0x16;
	public static final int		DISPID_EVMETH_ONAFTERUPDATE = STDDISPID_XOBJ_AFTERUPDATE;
	public static final int		DISPID_EVPROP_ONBEFOREDRAGOVER = DISPID_EVENTS + 0x17;
	public static final int		DISPID_EVPROP_ONBEFOREDROPORPASTE = DISPID_EVENTS + 0x18;
	public static final int		DISPID_EVPROP_ONREADYSTATECHANGE = DISPID_EVENTS + 0x19;
	/**
	 * The property id is 0x80011789 (offset 0x19), yet the partner is -609 from outside both the
	 * XOBJ block and the -600 run. The two values of a pair need not come from the same run.
	 */
	public static final int		DISPID_EVMETH_ONREADYSTATECHANGE = DISPID_READYSTATECHANGE;
	public static final int		DISPID_EVPROP_ONFINISH = DISPID_EVENTS + 0x1a;
	public static final int		DISPID_EVMETH_ONFINISH = DISPID_ONFINISH;
	public static final int		DISPID_EVPROP_ONSTART = DISPID_EVENTS + 0x1b;
	public static final int		DISPID_EVMETH_ONSTART = DISPID_ONSTART;
	public static final int		DISPID_EVPROP_ONABORT = DISPID_EVENTS + 0x1c;
	public static final int		DISPID_EVMETH_ONABORT = DISPID_ONABORT;
	public static final int		DISPID_EVPROP_ONERROR = DISPID_EVENTS + 0x1d;
	public static final int		DISPID_EVMETH_ONERROR = DISPID_ONERROR;
	public static final int		DISPID_EVPROP_ONCHANGE = DISPID_EVENTS + 0x1e;
	public static final int		DISPID_EVMETH_ONCHANGE = DISPID_ONCHANGE;
	public static final int		DISPID_EVPROP_ONSCROLL = DISPID_EVENTS + 0x1f;
	public static final int		DISPID_EVMETH_ONSCROLL = DISPID_ONSCROLL;
	public static final int		DISPID_EVPROP_ONLOAD = DISPID_EVENTS + 0x20;
	/**
	 * Load pair as a traced example: 0x80011770 + 0x20 = 0x80011790 for the property, and 1000 +
	 * 0x3 = 1003 (0x3eb) for the partner. Every ONLOAD literal below repeats 0x3eb.
	 */
	public static final int		DISPID_EVMETH_ONLOAD = DISPID_ONLOAD;
	public static final int		DISPID_EVPROP_ONUNLOAD = DISPID_EVENTS + 0x21;
	public static final int		DISPID_EVMETH_ONUNLOAD = DISPID_ONUNLOAD;
	public static final int		DISPID_EVPROP_ONLAYOUT = DISPID_EVENTS + 0x22;
	public static final int		DISPID_EVMETH_ONLAYOUT = DISPID_ONLAYOUT;
	public static final int		DISPID_EVPROP_ONDRAGSTART = DISPID_EVENTS + 0x23;
	public static final int		DISPID_EVMETH_ONDRAGSTART = STDDISPID_XOBJ_ONDRAGSTART;
	public static final int		DISPID_EVPROP_ONRESIZE = DISPID_EVENTS + 0x24;
	public static final int		DISPID_EVMETH_ONRESIZE = DISPID_ONRESIZE;
	public static final int		DISPID_EVPROP_ONSELECTSTART = DISPID_EVENTS + 0x25;
	public static final int		DISPID_EVMETH_ONSELECTSTART = STDDISPID_XOBJ_ONSELECTSTART;
	public static final int		DISPID_EVPROP_ONERRORUPDATE = DISPID_EVENTS + 0x26;
	public static final int		DISPID_EVMETH_ONERRORUPDATE = STDDISPID_XOBJ_ERRORUPDATE;
	public static final int		DISPID_EVPROP_ONBEFOREUNLOAD = DISPID_EVENTS + 0x27;
	public static final int		DISPID_EVMETH_ONBEFOREUNLOAD = DISPID_ONBEFOREUNLOAD;
	public static final int		DISPID_EVPROP_ONDATASETCHANGED = DISPID_EVENTS + 0x28;
	/**
	 * The data binding pairs, offsets 0x28 to 0x2a, map to the consecutive XOBJ ids 0x8001000E to
	 * 0x80010010.
	 */
	public static final int		DISPID_EVMETH_ONDATASETCHANGED = STDDISPID_XOBJ_ONDATASETCHANGED;
	public static final int		DISPID_EVPROP_ONDATAAVAILABLE = DISPID_EVENTS + 0x29;
	public static final int		DISPID_EVMETH_ONDATAAVAILABLE = STDDISPID_XOBJ_ONDATAAVAILABLE;
	public static final int		DISPID_EVPROP_ONDATASETCOMPLETE = DISPID_EVENTS + 0x2a;
	public static final int		DISPID_EVMETH_ONDATASETCOMPLETE = STDDISPID_XOBJ_ONDATASETCOMPLETE;
	public static final int		DISPID_EVPROP_ONFILTER = DISPID_EVENTS + 0x2b;
	public static final int		DISPID_EVMETH_ONFILTER = STDDISPID_XOBJ_ONFILTER;
	public static final int		DISPID_EVPROP_ONCHANGEFOCUS = DISPID_EVENTS + 0x2c;
	/**
	 * ONCHANGEFOCUS and ONCHANGEBLUR pair with 1018 and 1019, which no per-interface group below
	 * refers to.
	 */
	public static final int		DISPID_EVMETH_ONCHANGEFOCUS = DISPID_ONCHANGEFOCUS;
	public static final int		DISPID_EVPROP_ONCHANGEBLUR = DISPID_EVENTS + 0x2d;
	public static final int		DISPID_EVMETH_ONCHANGEBLUR = DISPID_ONCHANGEBLUR;
	public static final int		DISPID_EVPROP_ONLOSECAPTURE = DISPID_EVENTS + 0x2e;
	public static final int		DISPID_EVMETH_ONLOSECAPTURE = STDDISPID_XOBJ_ONLOSECAPTURE;
	public static final int		DISPID_EVPROP_ONPROPERTYCHANGE = DISPID_EVENTS + 0x2f;
	public static final int		DISPID_EVMETH_ONPROPERTYCHANGE = STDDISPID_XOBJ_ONPROPERTYCHANGE;
	public static final int		DISPID_EVPROP_ONPERSISTSAVE = DISPID_EVENTS + 0x30;
	/**
	 * Partner ids jump between runs while offsets keep rising, e.g. 0x800117A0 (offset 0x30) pairs
	 * with 1021 for ONPERSISTSAVE.
	 */
	public static final int		DISPID_EVMETH_ONPERSISTSAVE = DISPID_ONPERSISTSAVE;
	public static final int		DISPID_EVPROP_ONDRAG = DISPID_EVENTS + 0x31;
	public static final int		DISPID_EVMETH_ONDRAG = STDDISPID_XOBJ_ONDRAG;
	public static final int		DISPID_EVPROP_ONDRAGEND = DISPID_EVENTS + 0x32;
	public static final int		DISPID_EVMETH_ONDRAGEND = STDDISPID_XOBJ_ONDRAGEND;
	public static final int		DISPID_EVPROP_ONDRAGENTER = DISPID_EVENTS + 0x33;
	public static final int		DISPID_EVMETH_ONDRAGENTER = STDDISPID_XOBJ_ONDRAGENTER;
	public static final int		DISPID_EVPROP_ONDRAGOVER = DISPID_EVENTS + 0x34;
	public static final int		DISPID_EVMETH_ONDRAGOVER = STDDISPID_XOBJ_ONDRAGOVER;
	public static final int		DISPID_EVPROP_ONDRAGLEAVE = DISPID_EVENTS + 0x35;
	public static final int		DISPID_EVMETH_ONDRAGLEAVE = STDDISPID_XOBJ_ONDRAGLEAVE;
	public static final int		DISPID_EVPROP_ONDROP = DISPID_EVENTS + 0x36;
	public static final int		DISPID_EVMETH_ONDROP = STDDISPID_XOBJ_ONDROP;
	public static final int		DISPID_EVPROP_ONCUT = DISPID_EVENTS + 0x37;
	public static final int		DISPID_EVMETH_ONCUT = STDDISPID_XOBJ_ONCUT;
	public static final int		DISPID_EVPROP_ONCOPY = DISPID_EVENTS + 0x38;
	public static final int		DISPID_EVMETH_ONCOPY = STDDISPID_XOBJ_ONCOPY;
	public static final int		DISPID_EVPROP_ONPASTE = DISPID_EVENTS + 0x39;
	public static final int		DISPID_EVMETH_ONPASTE = STDDISPID_XOBJ_ONPASTE;
	public static final int		DISPID_EVPROP_ONBEFORECUT = DISPID_EVENTS + 0x3a;
	public static final int		DISPID_EVMETH_ONBEFORECUT = STDDISPID_XOBJ_ONBEFORECUT;
	public static final int		DISPID_EVPROP_ONBEFORECOPY = DISPID_EVENTS + 0x3b;
	public static final int		DISPID_EVMETH_ONBEFORECOPY = STDDISPID_XOBJ_ONBEFORECOPY;
	public static final int		DISPID_EVPROP_ONBEFOREPASTE = DISPID_EVENTS + 0x3c;
	public static final int		DISPID_EVMETH_ONBEFOREPASTE = STDDISPID_XOBJ_ONBEFOREPASTE;
	public static final int		DISPID_EVPROP_ONPERSISTLOAD = DISPID_EVENTS + 0x3d;
	/**
	 * ONPERSISTLOAD takes offset 0x3d, far from ONPERSISTSAVE at 0x30, though their partners 1021
	 * and 1022 are adjacent. Offsets and partners are numbered independently.
	 */
	public static final int		DISPID_EVMETH_ONPERSISTLOAD = DISPID_ONPERSISTLOAD;
	public static final int		DISPID_EVPROP_ONROWSDELETE = DISPID_EVENTS + 0x3e;
	public static final int		DISPID_EVMETH_ONROWSDELETE = STDDISPID_XOBJ_ONROWSDELETE;
	public static final int		DISPID_EVPROP_ONROWSINSERTED = DISPID_EVENTS + 0x3f;
	public static final int		DISPID_EVMETH_ONROWSINSERTED = STDDISPID_XOBJ_ONROWSINSERTED;
	public static final int		DISPID_EVPROP_ONCELLCHANGE = DISPID_EVENTS + 0x40;
	public static final int		DISPID_EVMETH_ONCELLCHANGE = STDDISPID_XOBJ_ONCELLCHANGE;
	public static final int		DISPID_EVPROP_ONCONTEXTMENU = DISPID_EVENTS + 0x41;
	/**
	 * 0x800117B1 pairs with 1023, the same number the element and document ONCONTEXTMENU literals
	 * use.
	 */
	public static final int		DISPID_EVMETH_ONCONTEXTMENU = DISPID_ONCONTEXTMENU;
	public static final int		DISPID_EVPROP_ONBEFOREPRINT = DISPID_EVENTS + 0x42;
	public static final int		DISPID_EVMETH_ONBEFOREPRINT = DISPID_ONBEFOREPRINT;
	public static final int		DISPID_EVPROP_ONAFTERPRINT = DISPID_EVENTS + 0x43;
	public static final int		DISPID_EVMETH_ONAFTERPRINT = DISPID_ONAFTERPRINT;
	public static final int		DISPID_EVPROP_ONSTOP = DISPID_EVENTS + 0x44;
	/**
	 * ONSTOP pairs 0x800117B4 with 1026 (0x402), matching both document ONSTOP literals.
	 */
	public static final int		DISPID_EVMETH_ONSTOP = DISPID_ONSTOP;
	public static final int		DISPID_EVPROP_ONBEFOREEDITFOCUS = DISPID_EVENTS + 0x45;
	public static final int		DISPID_EVMETH_ONBEFOREEDITFOCUS = DISPID_ONBEFOREEDITFOCUS;
	public static final int		DISPID_EVPROP_ONATTACHEVENT = DISPID_EVENTS + 0x46;
	public static final int		DISPID_EVPROP_ONMOUSEHOVER = DISPID_EVENTS + 0x47;
	/**
	 * ONMOUSEHOVER pairs 0x800117B7 (offset 0x47) with 1028 (offset 0x1c).
	 */
	public static final int		DISPID_EVMETH_ONMOUSEHOVER = DISPID_ONMOUSEHOVER;
	public static final int		DISPID_EVPROP_ONCONTENTREADY = DISPID_EVENTS + 0x48;
	public static final int		DISPID_EVMETH_ONCONTENTREADY = DISPID_ONCONTENTREADY;
	public static final int		DISPID_EVPROP_ONLAYOUTCOMPLETE = DISPID_EVENTS + 0x49;
	public static final int		DISPID_EVMETH_ONLAYOUTCOMPLETE = DISPID_ONLAYOUTCOMPLETE;
	public static final int		DISPID_EVPROP_ONPAGE = DISPID_EVENTS + 0x4a;
	public static final int		DISPID_EVMETH_ONPAGE = DISPID_ONPAGE;
	public static final int		DISPID_EVPROP_ONLINKEDOVERFLOW = DISPID_EVENTS + 0x4b;
	public static final int		DISPID_EVMETH_ONLINKEDOVERFLOW = DISPID_ONLINKEDOVERFLOW;
	public static final int		DISPID_EVPROP_ONMOUSEWHEEL = DISPID_EVENTS + 0x4c;
	public static final int		DISPID_EVMETH_ONMOUSEWHEEL = DISPID_ONMOUSEWHEEL;
	public static final int		DISPID_EVPROP_ONBEFOREDEACTIVATE = DISPID_EVENTS + 0x4d;
	public static final int		DISPID_EVMETH_ONBEFOREDEACTIVATE = DISPID_ONBEFOREDEACTIVATE;
	public static final int		DISPID_EVPROP_ONMOVE = DISPID_EVENTS + 0x4e;
	public static final int		DISPID_EVMETH_ONMOVE = DISPID_ONMOVE;
	public static final int		DISPID_EVPROP_ONCONTROLSELECT = DISPID_EVENTS + 0x4f;
	public static final int		DISPID_EVMETH_ONCONTROLSELECT = DISPID_ONCONTROLSELECT;
	public static final int		DISPID_EVPROP_ONSELECTIONCHANGE = DISPID_EVENTS + 0x50;
	/**
	 * 0x800117C0 pairs with 1037 (offset 0x25), the value the document groups give
	 * ONSELECTIONCHANGE.
	 */
	public static final int		DISPID_EVMETH_ONSELECTIONCHANGE = DISPID_ONSELECTIONCHANGE;
	public static final int		DISPID_EVPROP_ONMOVESTART = DISPID_EVENTS + 0x51;
	public static final int		DISPID_EVMETH_ONMOVESTART = DISPID_ONMOVESTART;
	public static final int		DISPID_EVPROP_ONMOVEEND = DISPID_EVENTS + 0x52;
	public static final int		DISPID_EVMETH_ONMOVEEND = DISPID_ONMOVEEND;
	public static final int		DISPID_EVPROP_ONRESIZESTART = DISPID_EVENTS + 0x53;
	public static final int		DISPID_EVMETH_ONRESIZESTART = DISPID_ONRESIZESTART;
	public static final int		DISPID_EVPROP_ONRESIZEEND = DISPID_EVENTS + 0x54;
	public static final int		DISPID_EVMETH_ONRESIZEEND = DISPID_ONRESIZEEND;
	public static final int		DISPID_EVPROP_ONMOUSEENTER = DISPID_EVENTS + 0x55;
	public static final int		DISPID_EVMETH_ONMOUSEENTER = DISPID_ONMOUSEENTER;
	public static final int		DISPID_EVPROP_ONMOUSELEAVE = DISPID_EVENTS + 0x56;
	public static final int		DISPID_EVMETH_ONMOUSELEAVE = DISPID_ONMOUSELEAVE;
	public static final int		DISPID_EVPROP_ONACTIVATE = DISPID_EVENTS + 0x57;
	public static final int		DISPID_EVMETH_ONACTIVATE = DISPID_ONACTIVATE;
	public static final int		DISPID_EVPROP_ONDEACTIVATE = DISPID_EVENTS + 0x58;
	public static final int		DISPID_EVMETH_ONDEACTIVATE = DISPID_ONDEACTIVATE;
	public static final int		DISPID_EVPROP_ONMULTILAYOUTCLEANUP = DISPID_EVENTS + 0x59;
	/**
	 * ONMULTILAYOUTCLEANUP pairs 0x800117C9 with 1046, a value none of the per-interface groups
	 * use.
	 */
	public static final int		DISPID_EVMETH_ONMULTILAYOUTCLEANUP = DISPID_ONMULTILAYOUTCLEANUP;
	public static final int		DISPID_EVPROP_ONBEFOREACTIVATE = DISPID_EVENTS + 0x5a;
	public static final int		DISPID_EVMETH_ONBEFOREACTIVATE = DISPID_ONBEFOREACTIVATE;
	public static final int		DISPID_EVPROP_ONFOCUSIN = DISPID_EVENTS + 0x5b;
	public static final int		DISPID_EVMETH_ONFOCUSIN = DISPID_ONFOCUSIN;
	public static final int		DISPID_EVPROP_ONFOCUSOUT = DISPID_EVENTS + 0x5c;
	/**
	 * Final pair: 0x80011770 + 0x5c = 0x800117CC, paired with 1049.
	 */
	public static final int		DISPID_EVMETH_ONFOCUSOUT = DISPID_ONFOCUSOUT;


	/* g_uuidTypeInfoHTMLElementEvents2 */
	public static final int 	DISPID_HTMLELEMENTEVENTS2_ONHELP = STDDISPID_XOBJ_ONHELP;
	
	/**
	 * From here each group re-exports ids under one event interface's name, and values are shared
	 * across groups. An id alone, such as -600 for ONCLICK in both the element and document
	 * groups, does not say which interface raised it. Code receiving ids from several of these
	 * interfaces needs to know which one an id came from.
	 */
	public static final int 	DISPID_HTMLELEMENTEVENTS2_ONCLICK = DISPID_CLICK;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDBLCLICK = DISPID_DBLCLICK;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONKEYPRESS = DISPID_KEYPRESS;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONKEYDOWN = DISPID_KEYDOWN;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONKEYUP = DISPID_KEYUP;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOUSEOUT = STDDISPID_XOBJ_ONMOUSEOUT;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOUSEOVER = STDDISPID_XOBJ_ONMOUSEOVER;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOUSEMOVE = DISPID_MOUSEMOVE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOUSEDOWN = DISPID_MOUSEDOWN;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOUSEUP = DISPID_MOUSEUP;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONSELECTSTART = STDDISPID_XOBJ_ONSELECTSTART;
	/**
	 * ONFILTERCHANGE resolves to STDDISPID_XOBJ_ONFILTER, 0x80010011.
	 */
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONFILTERCHANGE = STDDISPID_XOBJ_ONFILTER;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDRAGSTART = STDDISPID_XOBJ_ONDRAGSTART;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONBEFOREUPDATE = STDDISPID_XOBJ_BEFOREUPDATE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONAFTERUPDATE = STDDISPID_XOBJ_AFTERUPDATE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONERRORUPDATE = STDDISPID_XOBJ_ERRORUPDATE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONROWEXIT = STDDISPID_XOBJ_ONROWEXIT;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONROWENTER = STDDISPID_XOBJ_ONROWENTER;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDATASETCHANGED = STDDISPID_XOBJ_ONDATASETCHANGED;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDATAAVAILABLE = STDDISPID_XOBJ_ONDATAAVAILABLE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDATASETCOMPLETE = STDDISPID_XOBJ_ONDATASETCOMPLETE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONLOSECAPTURE = STDDISPID_XOBJ_ONLOSECAPTURE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONPROPERTYCHANGE = STDDISPID_XOBJ_ONPROPERTYCHANGE;
	/**
	 * ONSCROLL and ONRESIZE reuse the positive run, 1014 and 1016. Mouse and key ids come from the
	 * -600 run and the rest from the 0x80010000 block, so one interface mixes all three ranges.
	 */
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONSCROLL = DISPID_ONSCROLL;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONFOCUS = STDDISPID_XOBJ_ONFOCUS;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONBLUR = STDDISPID_XOBJ_ONBLUR;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONRESIZE = DISPID_ONRESIZE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDRAG = STDDISPID_XOBJ_ONDRAG;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDRAGEND = STDDISPID_XOBJ_ONDRAGEND;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDRAGENTER = STDDISPID_XOBJ_ONDRAGENTER;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDRAGOVER = STDDISPID_XOBJ_ONDRAGOVER;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDRAGLEAVE = STDDISPID_XOBJ_ONDRAGLEAVE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDROP = STDDISPID_XOBJ_ONDROP;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONBEFORECUT = STDDISPID_XOBJ_ONBEFORECUT;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONCUT = STDDISPID_XOBJ_ONCUT;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONBEFORECOPY = STDDISPID_XOBJ_ONBEFORECOPY;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONCOPY = STDDISPID_XOBJ_ONCOPY;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONBEFOREPASTE = STDDISPID_XOBJ_ONBEFOREPASTE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONPASTE = STDDISPID_XOBJ_ONPASTE;
	/**
	 * 1023 equals DISPID_NORMAL_FIRST + 0x17, the same value as the private DISPID_ONCONTEXTMENU,
	 * though written as a literal.
	 */
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONCONTEXTMENU = 1023;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONROWSDELETE = STDDISPID_XOBJ_ONROWSDELETE;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONROWSINSERTED = STDDISPID_XOBJ_ONROWSINSERTED;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONCELLCHANGE = STDDISPID_XOBJ_ONCELLCHANGE;
	/**
	 * -609, the shared ready-state id from the private constant above.
	 */
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONREADYSTATECHANGE = DISPID_READYSTATECHANGE;
	/**
	 * 1030 and 1031 match DISPID_ONLAYOUTCOMPLETE and DISPID_ONPAGE, offsets 0x1e and 0x1f.
	 */
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONLAYOUTCOMPLETE = 1030;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONPAGE = 1031;
	/**
	 * 1042 through 1049 match offsets 0x2a to 0x31 of the positive run. The order of these fields
	 * does not follow the numbering, e.g. 1034 and 1035 come after 1049.
	 */
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOUSEENTER = 1042;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOUSELEAVE = 1043;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONACTIVATE = 1044;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONDEACTIVATE = 1045;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONBEFOREDEACTIVATE = 1034;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONBEFOREACTIVATE = 1047;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONFOCUSIN = 1048;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONFOCUSOUT = 1049;
	/**
	 * 1035, 1036 and 1038 to 1041 follow offsets 0x23, 0x24 and 0x26 to 0x29 of the positive run.
	 */
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOVE = 1035;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONCONTROLSELECT = 1036;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOVESTART = 1038;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOVEEND = 1039;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONRESIZESTART = 1040;
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONRESIZEEND = 1041;
	/**
	 * 1033, the same literal every element and document ONMOUSEWHEEL field uses.
	 */
	public static final int         DISPID_HTMLELEMENTEVENTS2_ONMOUSEWHEEL = 1033;
	
	/* g_uuidTypeInfoHTMLElementEvents */
	public static final int           DISPID_HTMLELEMENTEVENTS_ONHELP = STDDISPID_XOBJ_ONHELP;
	
	/**
	 * Every name this group shares with HTMLElementEvents2 carries the same value here, starting
	 * with ONCLICK at -600, even where one group uses a reference and the other a literal.
	 */
	public static final int           DISPID_HTMLELEMENTEVENTS_ONCLICK = DISPID_CLICK;
	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDBLCLICK = DISPID_DBLCLICK;
	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONKEYPRESS = DISPID_KEYPRESS;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONKEYDOWN = DISPID_KEYDOWN;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONKEYUP = DISPID_KEYUP;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONMOUSEOUT = STDDISPID_XOBJ_ONMOUSEOUT;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONMOUSEOVER = STDDISPID_XOBJ_ONMOUSEOVER;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONMOUSEMOVE = DISPID_MOUSEMOVE;	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONMOUSEDOWN = DISPID_MOUSEDOWN;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONMOUSEUP = DISPID_MOUSEUP;
	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONSELECTSTART = STDDISPID_XOBJ_ONSELECTSTART;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONFILTERCHANGE = STDDISPID_XOBJ_ONFILTER;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDRAGSTART = STDDISPID_XOBJ_ONDRAGSTART;
	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONBEFOREUPDATE = STDDISPID_XOBJ_BEFOREUPDATE;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONAFTERUPDATE = STDDISPID_XOBJ_AFTERUPDATE;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONERRORUPDATE = STDDISPID_XOBJ_ERRORUPDATE;
	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONROWEXIT = STDDISPID_XOBJ_ONROWEXIT;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONROWENTER = STDDISPID_XOBJ_ONROWENTER;
	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDATASETCHANGED = STDDISPID_XOBJ_ONDATASETCHANGED;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDATAAVAILABLE = STDDISPID_XOBJ_ONDATAAVAILABLE;	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDATASETCOMPLETE = STDDISPID_XOBJ_ONDATASETCOMPLETE;
	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONLOSECAPTURE = STDDISPID_XOBJ_ONLOSECAPTURE;

	public static final int           DISPID_HTMLELEMENTEVENTS_ONPROPERTYCHANGE =   STDDISPID_XOBJ_ONPROPERTYCHANGE;
	/**
	 * 0x3F6 is 1014, the same number HTMLElementEvents2 takes from DISPID_ONSCROLL.
	 */
	public static final int           DISPID_HTMLELEMENTEVENTS_ONSCROLL =   0X000003F6;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONFOCUS =   STDDISPID_XOBJ_ONFOCUS;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONBLUR =   STDDISPID_XOBJ_ONBLUR;
	/**
	 * 0x3F8 is 1016, the value of DISPID_ONRESIZE.
	 */
	public static final int           DISPID_HTMLELEMENTEVENTS_ONRESIZE =   0X000003F8;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDRAG =   STDDISPID_XOBJ_ONDRAG;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDRAGEND =   STDDISPID_XOBJ_ONDRAGEND;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDRAGENTER =   STDDISPID_XOBJ_ONDRAGENTER;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDRAGOVER =   STDDISPID_XOBJ_ONDRAGOVER;
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDRAGLEAVE =   STDDISPID_XOBJ_ONDRAGLEAVE;	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONDROP =   STDDISPID_XOBJ_ONDROP;	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONBEFORECUT =   STDDISPID_XOBJ_ONBEFORECUT;		
	public static final int           DISPID_HTMLELEMENTEVENTS_ONCUT =   STDDISPID_XOBJ_ONCUT;	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONBEFORECOPY =   STDDISPID_XOBJ_ONBEFORECOPY;	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONCOPY =   STDDISPID_XOBJ_ONCOPY;	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONBEFOREPASTE =   STDDISPID_XOBJ_ONBEFOREPASTE;	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONPASTE =   STDDISPID_XOBJ_ONPASTE;	

	/**
	 * 0x3FF is 1023, matching the decimal literal in HTMLElementEvents2.
	 */
	public static final int           DISPID_HTMLELEMENTEVENTS_ONCONTEXTMENU =   0X000003FF;	
	public static final int           DISPID_HTMLELEMENTEVENTS_ONROWSDELETE =    STDDISPID_XOBJ_ONROWSDELETE;			
	public static final int           DISPID_HTMLELEMENTEVENTS_ONROWSINSERTED =    STDDISPID_XOBJ_ONROWSINSERTED;				
	public static final int           DISPID_HTMLELEMENTEVENTS_ONCELLCHANGE =    STDDISPID_XOBJ_ONCELLCHANGE;				
	public static final int           DISPID_HTMLELEMENTEVENTS_ONREADYSTATECHANGE =    DISPID_READYSTATECHANGE;		
	/**
	 * 0x403 is 1027 (offset 0x1b), the same as DISPID_ONBEFOREEDITFOCUS and the value the document
	 * groups use.
	 */
	public static final int           DISPID_HTMLELEMENTEVENTS_ONBEFOREEDITFOCUS =    0X00000403;		
	/**
	 * 0x406 and the 0x407 that follows are 1030 and 1031.
	 */
	public static final int           DISPID_HTMLELEMENTEVENTS_ONLAYOUTCOMPLETE =    0X00000406;			
	public static final int           DISPID_HTMLELEMENTEVENTS_ONPAGE =    0X00000407;				
	/**
	 * 0x40A is 1034, and the 0x417 that follows is 1047, the decimal values HTMLElementEvents2
	 * uses.
	 */
	public static final int           DISPID_HTMLELEMENTEVENTS_ONBEFOREDEACTIVATE =    0X0000040A;				
	public static final int           DISPID_HTMLELEMENTEVENTS_ONBEFOREACTIVATE =    0X00000417;				

	
	/**
	 * These decimal values repeat the HTMLElementEvents2 ones name for name. A change to either
	 * group leaves the other untouched.
	 */
	public static final int DISPID_HTMLELEMENTEVENTS_ONMOVE = 1035;
	public static final int DISPID_HTMLELEMENTEVENTS_ONCONTROLSELECT = 1036;
	public static final int DISPID_HTMLELEMENTEVENTS_ONMOVESTART = 1038;
	public static final int DISPID_HTMLELEMENTEVENTS_ONMOVEEND = 1039;
	public static final int DISPID_HTMLELEMENTEVENTS_ONRESIZESTART = 1040;
	public static final int DISPID_HTMLELEMENTEVENTS_ONRESIZEEND = 1041;
	public static final int DISPID_HTMLELEMENTEVENTS_ONMOUSEENTER = 1042;
	public static final int DISPID_HTMLELEMENTEVENTS_ONMOUSELEAVE = 1043;
	public static final int DISPID_HTMLELEMENTEVENTS_ONMOUSEWHEEL = 1033;
	public static final int DISPID_HTMLELEMENTEVENTS_ONACTIVATE = 1044;
	public static final int DISPID_HTMLELEMENTEVENTS_ONDEACTIVATE = 1045;
	public static final int DISPID_HTMLELEMENTEVENTS_ONFOCUSIN = 1048;
	public static final int DISPID_HTMLELEMENTEVENTS_ONFOCUSOUT = 1049;	

	/* g_uuidTypeInfoHTMLFormElementEvents2 */
	/* g_uuidTypeInfoHTMLFormElementEvents */
	public static final int           DISPID_HTMLFORMELEMENTEVENTS2_ONSUBMIT = 0x000003ef;
	/**
	 * 0x3ef is 1007 (ONSUBMIT, offset 7) and 0x3f7 is 1015 (ONRESET, offset 0xf). The non-2 form
	 * fields repeat both values.
	 */
	public static final int           DISPID_HTMLFORMELEMENTEVENTS2_ONRESET = 0x000003f7;
	public static final int           DISPID_HTMLFORMELEMENTEVENTS_ONSUBMIT = 0x000003ef;
	public static final int           DISPID_HTMLFORMELEMENTEVENTS_ONRESET = 0x000003f7;
	
	/* g_uuidTypeInfoHTMLTextContainerEvents2 */
	/* g_uuidTypeInfoHTMLTextContainerEvents */
	public static final int           DISPID_HTMLTEXTCONTAINEREVENTS2_ONCHANGE = 0x000003e9;
	/**
	 * 0x3e9 is 1001 and 0x3ee is 1006, the positive-run values of ONCHANGE and ONSELECT.
	 */
	public static final int           DISPID_HTMLTEXTCONTAINEREVENTS2_ONSELECT = 0x000003ee;
	public static final int           DISPID_HTMLTEXTCONTAINEREVENTS_ONCHANGE = 0x000003e9;
	public static final int           DISPID_HTMLTEXTCONTAINEREVENTS_ONSELECT = 0x000003ee;
	
	/* g_uuidTypeInfoHTMLImgEvents2 */
	/* g_uuidTypeInfoHTMLImgEvents */
	public static final int           DISPID_HTMLIMGEVENTS2_ONLOAD = 0x000003eb;
	/**
	 * 0x3eb, 0x3ea and 0x3e8 are 1003, 1002 and 1000, the ONLOAD, ONERROR and ONABORT of the
	 * positive run. These literals recur in the input, window, script, frame site, style and link
	 * groups, so such an id does not say which element raised it.
	 */
	public static final int           DISPID_HTMLIMGEVENTS2_ONERROR = 0x000003ea;
	public static final int           DISPID_HTMLIMGEVENTS2_ONABORT = 0x000003e8;
	public static final int           DISPID_HTMLIMGEVENTS_ONLOAD = 0x000003eb;
	public static final int           DISPID_HTMLIMGEVENTS_ONERROR = 0x000003ea;
	public static final int           DISPID_HTMLIMGEVENTS_ONABORT = 0x000003e8;
	
	/* g_uuidTypeInfoHTMLSelectElementEvents2 */
	/* g_uuidTypeInfoHTMLSelectElementEvents */
	public static final int           DISPID_HTMLSELECTELEMENTEVENTS2_ONCHANGE = 0x000003e9;
	/**
	 * The same 1001 as the text container ONCHANGE.
	 */
	public static final int           DISPID_HTMLSELECTELEMENTEVENTS_ONCHANGE = 0x000003e9;
	
	/* g_uuidTypeInfoHTMLInputTextElementEvents2 */
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS2_ONCHANGE = 0x000003e9;
	/**
	 * The input text groups carry both the text container values (1001, 1006) and the image values
	 * (1003, 1002, 1000).
	 */
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS2_ONSELECT = 0x000003ee;
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS2_ONLOAD = 0x000003eb;
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS2_ONERROR = 0x000003ea;
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS2_ONABORT = 0x000003e8;
	
	/* g_uuidTypeInfoHTMLInputImageEvents2 */
	public static final int           DISPID_HTMLINPUTIMAGEEVENTS2_ONLOAD = 0x000003eb;
	/**
	 * The input image groups repeat the image values 1002 and 1000 along with ONLOAD 1003.
	 */
	public static final int           DISPID_HTMLINPUTIMAGEEVENTS2_ONERROR = 0x000003ea;
	public static final int           DISPID_HTMLINPUTIMAGEEVENTS2_ONABORT = 0x000003e8;
	/* g_uuidTypeInfoHTMLInputTextElementEvents */
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS_ONCHANGE = 0x000003e9;
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS_ONSELECT = 0x000003ee;
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS_ONLOAD = 0x000003eb;
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS_ONERROR = 0x000003ea;
	public static final int           DISPID_HTMLINPUTTEXTELEMENTEVENTS_ONABORT = 0x000003e8;
	
	/* g_uuidTypeInfoHTMLInputImageEvents */
	public static final int           DISPID_HTMLINPUTIMAGEEVENTS_ONLOAD = 0x000003eb;
	public static final int           DISPID_HTMLINPUTIMAGEEVENTS_ONERROR = 0x000003ea;
	public static final int           DISPID_HTMLINPUTIMAGEEVENTS_ONABORT = 0x000003e8;
	
	/* g_uuidTypeInfoHTMLMarqueeElementEvents2 */
	/* g_uuidTypeInfoHTMLMarqueeElementEvents */
	public static final int           DISPID_HTMLMARQUEEELEMENTEVENTS2_ONBOUNCE = 0x000003f1;
	/**
	 * 0x3f1, 0x3f2 and 0x3f3 are 1009, 1010 and 1011, offsets 9 to 0xb of the positive run. Both
	 * marquee groups use them.
	 */
	public static final int           DISPID_HTMLMARQUEEELEMENTEVENTS2_ONFINISH = 0x000003f2;
	public static final int           DISPID_HTMLMARQUEEELEMENTEVENTS2_ONSTART = 0x000003f3;
	public static final int           DISPID_HTMLMARQUEEELEMENTEVENTS_ONBOUNCE = 0x000003f1;
	public static final int           DISPID_HTMLMARQUEEELEMENTEVENTS_ONFINISH = 0x000003f2;
	public static final int           DISPID_HTMLMARQUEEELEMENTEVENTS_ONSTART = 0x000003f3;
	
	/* g_uuidTypeInfoHTMLWindowEvents2 */
	
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONLOAD = 0x000003eb;
	/**
	 * Window ids mix ranges: ONUNLOAD 0x3f0 (1008) and the other hex literals are positive-run
	 * values. ONHELP, ONFOCUS and ONBLUR reuse the 0x80010000 block.
	 */
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONUNLOAD = 0x000003f0;
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONHELP = STDDISPID_XOBJ_ONHELP;
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONFOCUS = STDDISPID_XOBJ_ONFOCUS;
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONBLUR = STDDISPID_XOBJ_ONBLUR;
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONERROR = 0x000003ea;
	/**
	 * 0x3f8 and the 0x3f6 that follows are 1016 and 1014, the same ONRESIZE and ONSCROLL values as
	 * the element groups.
	 */
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONRESIZE = 0x000003f8;
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONSCROLL = 0x000003f6;
	/**
	 * 0x3f9 is 1017. The 0x400 and 0x401 that follow are 1024 and 1025.
	 */
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONBEFOREUNLOAD = 0x000003f9;
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONBEFOREPRINT = 0x00000400;
	public static final int           DISPID_HTMLWINDOWEVENTS2_ONAFTERPRINT = 0x00000401;
	
	/* g_uuidTypeInfoHTMLWindowEvents */
	public static final int           DISPID_HTMLWINDOWEVENTS_ONLOAD = 0x000003eb;
	/**
	 * Every value in this group equals its HTMLWindowEvents2 counterpart.
	 */
	public static final int           DISPID_HTMLWINDOWEVENTS_ONUNLOAD = 0x000003f0;
	public static final int           DISPID_HTMLWINDOWEVENTS_ONHELP = STDDISPID_XOBJ_ONHELP;
	public static final int           DISPID_HTMLWINDOWEVENTS_ONFOCUS = STDDISPID_XOBJ_ONFOCUS;
	public static final int           DISPID_HTMLWINDOWEVENTS_ONBLUR = STDDISPID_XOBJ_ONBLUR;
	public static final int           DISPID_HTMLWINDOWEVENTS_ONERROR = 0x000003ea;
	public static final int           DISPID_HTMLWINDOWEVENTS_ONRESIZE = 0x000003f8;
	public static final int           DISPID_HTMLWINDOWEVENTS_ONSCROLL = 0x000003f6;
	public static final int           DISPID_HTMLWINDOWEVENTS_ONBEFOREUNLOAD = 0x000003f9;
	public static final int           DISPID_HTMLWINDOWEVENTS_ONBEFOREPRINT = 0x00000400;
	public static final int           DISPID_HTMLWINDOWEVENTS_ONAFTERPRINT = 0x00000401;
	
	/* g_uuidTypeInfoHTMLDocumentEvents2 */
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONHELP = STDDISPID_XOBJ_ONHELP;
	/**
	 * Document mouse and key ids come from the descending -600 run and match the element groups,
	 * e.g. ONDBLCLICK is -601.
	 */
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONCLICK = DISPID_CLICK;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONDBLCLICK = DISPID_DBLCLICK;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONKEYDOWN = DISPID_KEYDOWN;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONKEYUP = DISPID_KEYUP;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONKEYPRESS = DISPID_KEYPRESS;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONMOUSEDOWN = DISPID_MOUSEDOWN;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONMOUSEMOVE = DISPID_MOUSEMOVE;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONMOUSEUP = DISPID_MOUSEUP;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONMOUSEOUT = STDDISPID_XOBJ_ONMOUSEOUT;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONMOUSEOVER = STDDISPID_XOBJ_ONMOUSEOVER;
	/**
	 * -609, shared with the element groups' ONREADYSTATECHANGE.
	 */
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONREADYSTATECHANGE = DISPID_READYSTATECHANGE;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONBEFOREUPDATE = STDDISPID_XOBJ_BEFOREUPDATE;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONAFTERUPDATE = STDDISPID_XOBJ_AFTERUPDATE;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONROWEXIT = STDDISPID_XOBJ_ONROWEXIT;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONROWENTER = STDDISPID_XOBJ_ONROWENTER;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONDRAGSTART = STDDISPID_XOBJ_ONDRAGSTART;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONSELECTSTART = STDDISPID_XOBJ_ONSELECTSTART;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONERRORUPDATE = STDDISPID_XOBJ_ERRORUPDATE;
	/**
	 * 0x3ff is 1023, and the 0x402 that follows is 1026.
	 */
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONCONTEXTMENU = 0x000003ff;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONSTOP = 0x00000402;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONROWSDELETE = STDDISPID_XOBJ_ONROWSDELETE;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONROWSINSERTED = STDDISPID_XOBJ_ONROWSINSERTED;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONCELLCHANGE = STDDISPID_XOBJ_ONCELLCHANGE;
	
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONPROPERTYCHANGE = STDDISPID_XOBJ_ONPROPERTYCHANGE;
	
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONDATASETCHANGED = STDDISPID_XOBJ_ONDATASETCHANGED;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONDATAAVAILABLE = STDDISPID_XOBJ_ONDATAAVAILABLE;
	public static final int           DISPID_HTMLDOCUMENTEVENTS2_ONDATASETCOMPLETE = STDDISPID_XOBJ_ONDATASETCOMPLETE;
	/**
	 * Decimal 1027 here, while the non-2 document group writes the same value as 0x403.
	 */
	public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONBEFOREEDITFOCUS = 1027;
	  /**
	   * 1037 is offset 0x25 of the positive run. The other decimals here match the element groups:
	   * 1036, 1033, 1048, 1049, 1044, 1045, 1047 and 1034.
	   */
	  public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONSELECTIONCHANGE = 1037;
	  public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONCONTROLSELECT = 1036;
	  public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONMOUSEWHEEL = 1033;
	  public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONFOCUSIN = 1048;
	  public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONFOCUSOUT = 1049;
	  public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONACTIVATE = 1044;
	  public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONDEACTIVATE = 1045;
	  public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONBEFOREACTIVATE = 1047;
	  public static final int         DISPID_HTMLDOCUMENTEVENTS2_ONBEFOREDEACTIVATE = 1034;
	
	/* g_uuidTypeInfoHTMLDocumentEvents */
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONHELP = STDDISPID_XOBJ_ONHELP;
        /**
         * Each field repeats the value of its HTMLDocumentEvents2 counterpart.
         */
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONCLICK = DISPID_CLICK;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONDBLCLICK = DISPID_DBLCLICK;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONKEYDOWN = DISPID_KEYDOWN;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONKEYUP = DISPID_KEYUP;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONKEYPRESS = DISPID_KEYPRESS;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONMOUSEDOWN = DISPID_MOUSEDOWN;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONMOUSEMOVE = DISPID_MOUSEMOVE;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONMOUSEUP = DISPID_MOUSEUP;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONMOUSEOUT = STDDISPID_XOBJ_ONMOUSEOUT;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONMOUSEOVER = STDDISPID_XOBJ_ONMOUSEOVER;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONREADYSTATECHANGE = DISPID_READYSTATECHANGE;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONBEFOREUPDATE = STDDISPID_XOBJ_BEFOREUPDATE;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONAFTERUPDATE = STDDISPID_XOBJ_AFTERUPDATE;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONROWEXIT = STDDISPID_XOBJ_ONROWEXIT;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONROWENTER = STDDISPID_XOBJ_ONROWENTER;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONDRAGSTART = STDDISPID_XOBJ_ONDRAGSTART;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONSELECTSTART = STDDISPID_XOBJ_ONSELECTSTART;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONERRORUPDATE = STDDISPID_XOBJ_ERRORUPDATE;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONCONTEXTMENU = 0x000003ff;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONSTOP = 0x00000402;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONROWSDELETE = STDDISPID_XOBJ_ONROWSDELETE;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONROWSINSERTED = STDDISPID_XOBJ_ONROWSINSERTED;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONCELLCHANGE = STDDISPID_XOBJ_ONCELLCHANGE;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONPROPERTYCHANGE = STDDISPID_XOBJ_ONPROPERTYCHANGE;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONDATASETCHANGED = STDDISPID_XOBJ_ONDATASETCHANGED;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONDATAAVAILABLE = STDDISPID_XOBJ_ONDATAAVAILABLE;
        public static final int           DISPID_HTMLDOCUMENTEVENTS_ONDATASETCOMPLETE = STDDISPID_XOBJ_ONDATASETCOMPLETE;
        /**
         * 0x403 is 1027.
         */
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONBEFOREEDITFOCUS = 0x00000403;
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONSELECTIONCHANGE = 1037;
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONCONTROLSELECT = 1036;
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONMOUSEWHEEL = 1033;
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONFOCUSIN = 1048;
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONFOCUSOUT = 1049;
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONACTIVATE = 1044;
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONDEACTIVATE = 1045;
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONBEFOREACTIVATE = 1047;
        public static final int         DISPID_HTMLDOCUMENTEVENTS_ONBEFOREDEACTIVATE = 1034;        
	
	/* g_uuidTypeInfoHTMLScriptEvents2 */
	/* g_uuidTypeInfoHTMLScriptEvents */
	public static final int           DISPID_HTMLSCRIPTEVENTS2_ONERROR = 0x000003ea;
	/**
	 * 0x3ea is 1002, the same ONERROR id as the image, window, style and link groups.
	 */
	public static final int           DISPID_HTMLSCRIPTEVENTS_ONERROR = 0x000003ea;
	
	/* g_uuidTypeInfoHTMLObjectElementEvents2 */
	/* g_uuidTypeInfoHTMLObjectElementEvents */
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONBEFOREUPDATE = STDDISPID_XOBJ_BEFOREUPDATE;
	/**
	 * Object element ids reuse the data binding and row ids of the 0x80010000 block, so
	 * ONBEFOREUPDATE here is 0x80010004 as in the other groups.
	 */
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONAFTERUPDATE = STDDISPID_XOBJ_AFTERUPDATE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONERRORUPDATE = STDDISPID_XOBJ_ERRORUPDATE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONROWEXIT = STDDISPID_XOBJ_ONROWEXIT;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONROWENTER = STDDISPID_XOBJ_ONROWENTER;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONDATASETCHANGED = STDDISPID_XOBJ_ONDATASETCHANGED;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONDATAAVAILABLE = STDDISPID_XOBJ_ONDATAAVAILABLE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONDATASETCOMPLETE = STDDISPID_XOBJ_ONDATASETCOMPLETE;
	/**
	 * A hex literal with the top bit set is a negative int in Java. 0x80010013 is -2147418093, 19
	 * above DISPID_XOBJ_BASE, written directly instead of as a sum.
	 */
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONERROR = 0x80010013;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONROWSDELETE = STDDISPID_XOBJ_ONROWSDELETE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONROWSINSERTED = STDDISPID_XOBJ_ONROWSINSERTED;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONCELLCHANGE = STDDISPID_XOBJ_ONCELLCHANGE;
	/**
	 * 0x80010014, or -2147418092 as an int, one above the ONERROR literal.
	 */
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS2_ONREADYSTATECHANGE = 0x80010014;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONBEFOREUPDATE = STDDISPID_XOBJ_BEFOREUPDATE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONAFTERUPDATE = STDDISPID_XOBJ_AFTERUPDATE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONERRORUPDATE = STDDISPID_XOBJ_ERRORUPDATE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONROWEXIT = STDDISPID_XOBJ_ONROWEXIT;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONROWENTER = STDDISPID_XOBJ_ONROWENTER;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONDATASETCHANGED = STDDISPID_XOBJ_ONDATASETCHANGED;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONDATAAVAILABLE = STDDISPID_XOBJ_ONDATAAVAILABLE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONDATASETCOMPLETE = STDDISPID_XOBJ_ONDATASETCOMPLETE;
	/**
	 * The same literal as the Events2 ONERROR, -2147418093.
	 */
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONERROR = 0x80010013;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONROWSDELETE = STDDISPID_XOBJ_ONROWSDELETE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONROWSINSERTED = STDDISPID_XOBJ_ONROWSINSERTED;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONCELLCHANGE = STDDISPID_XOBJ_ONCELLCHANGE;
	public static final int           DISPID_HTMLOBJECTELEMENTEVENTS_ONREADYSTATECHANGE = 0x80010014;

	 /* g_uuidTypeInfoHTMLFrameSiteEvents2 */
	 /* g_uuidTypeInfoHTMLFrameSiteEvents */
	public static final int           DISPID_HTMLFRAMESITEEVENTS2_ONLOAD = 0x000003eb;
	/**
	 * 0x3eb is 1003, the ONLOAD value shared with the window and image groups.
	 */
	public static final int           DISPID_HTMLFRAMESITEEVENTS_ONLOAD = 0x000003eb;          

    /* g_uuidTypeInfoHTMLStyleElementEvents2 */
    /* g_uuidTypeInfoHTMLStyleElementEvents */
	 public static final int           DISPID_HTMLSTYLEELEMENTEVENTS2_ONLOAD = 0x000003eb;
	 /**
	  * The style groups use the ONLOAD and ONERROR values 1003 and 1002 (0x3eb, 0x3ea).
	  */
	 public static final int           DISPID_HTMLSTYLEELEMENTEVENTS2_ONERROR = 0x000003ea;
	 public static final int           DISPID_HTMLSTYLEELEMENTEVENTS_ONLOAD = 0x000003eb;
	 public static final int           DISPID_HTMLSTYLEELEMENTEVENTS_ONERROR = 0x000003ea;     
	    
    /* g_uuidTypeInfoHTMLLinkElementEvents2 */
    /* g_uuidTypeInfoHTMLLinkElementEvents */
	 public static final int           DISPID_HTMLLINKELEMENTEVENTS2_ONLOAD = 0x000003eb;
	 /**
	  * The same 1003 and 1002 as the style element groups.
	  */
	 public static final int           DISPID_HTMLLINKELEMENTEVENTS2_ONERROR = 0x000003ea;
	 public static final int           DISPID_HTMLLINKELEMENTEVENTS_ONLOAD = 0x000003eb;
	 public static final int           DISPID_HTMLLINKELEMENTEVENTS_ONERROR = 0x000003ea;

}
