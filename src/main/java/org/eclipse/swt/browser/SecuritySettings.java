/*
 * Holds browser security preferences in memory: per-action policy values in a hashtable keyed by
 * URLACTION id, plus popup, script-error and zone fields. The getAllow/setAllow pairs translate
 * between the coarse ALLOW, DISALLOW and DEFAULT values and the per-id URLPOLICY values. A setter
 * writes a whole range of ids, while a getter reads one id that stands for that range. An id with
 * nothing stored reads back as -1, which leaves the browser's own default in place. Ids and policy
 * values are stored without any range checks.
 */
package org.eclipse.swt.browser;

import java.util.Hashtable;

/**
 * Security settings for the browser, kept as a map from URL action ids
 * to policy values.
 */

public class SecuritySettings {
	public static final int JAVA_DISABLE = 0x00000000;
	public static final int JAVA_HIGH_SAFETY = 0x00000001;
	public static final int JAVA_MEDIUM_SAFETY = 0x00000002;
	public static final int JAVA_LOW_SAFETY = 0x00000003;
	public static final int JAVA_USER_DEFINED = 0x00000080;
	/*
	 * Default settings leave the internal browser's own default in effect.
	 */
	public static final int DEFAULT = -1;
	/**
	 * DISALLOW and ALLOW are the coarse values taken and returned by the script and plugin
	 * accessors. DISALLOW is 0, the same number as URLPOLICY_ALLOW, which is why the getters map a
	 * stored 0 to ALLOW.
	 */
	public static final int DISALLOW = 0x00000000;
	public final static int ALLOW = 1;
	public final static int FEATURE_ZONE_ELEVATION = 1;
	public final static int FEATURE_MIME_HANDLING = 2;
	public final static int FEATURE_MIME_SNIFFING = 3;
	public final static int FEATURE_WEBOC_POPUPMANAGEMENT = 5;
	public final static int FEATURE_LOCALMACHINE_LOCKDOWN = 8;
	public final static int FEATURE_SECURITYBAND = 9;
	public final static int FEATURE_RESTRICT_FILEDOWNLOAD = 12;
	public final static int FEATURE_BLOCK_INPUT_PROMPTS = 27;
	/**
	 * Each URLACTION group is a block of ids bounded by _MIN and _MAX. _CURR_MAX is the highest
	 * named id in its block, and the setter loops below use it as an exclusive upper bound.
	 */
	public final static int URLACTION_DOWNLOAD_MIN = 0x00001000;
	public final static int URLACTION_DOWNLOAD_SIGNED_ACTIVEX = 0x00001001;
	public final static int URLACTION_DOWNLOAD_UNSIGNED_ACTIVEX = 0x00001004;
	public final static int URLACTION_DOWNLOAD_CURR_MAX = 0x00001004;
	public final static int URLACTION_DOWNLOAD_MAX = 0x000011FF;
	public final static int URLACTION_ACTIVEX_MIN = 0x00001200;
	public final static int URLACTION_ACTIVEX_RUN = 0x00001200;
	public final static int URLACTION_ACTIVEX_OVERRIDE_OBJECT_SAFETY = 0x00001201;
	public final static int URLACTION_ACTIVEX_OVERRIDE_DATA_SAFETY = 0x00001202;
	public final static int URLACTION_ACTIVEX_OVERRIDE_SCRIPT_SAFETY = 0x00001203;
	public final static int URLACTION_SCRIPT_OVERRIDE_SAFETY = 0x00001401;
	public final static int URLACTION_ACTIVEX_CONFIRM_NOOBJECTSAFETY = 0x00001204;
	public final static int URLACTION_ACTIVEX_TREATASUNTRUSTED = 0x00001205;
	public final static int URLACTION_ACTIVEX_NO_WEBOC_SCRIPT = 0x00001206;
	public final static int URLACTION_ACTIVEX_OVERRIDE_REPURPOSEDETECTION = 0x00001207;
	public final static int URLACTION_ACTIVEX_OVERRIDE_OPTIN = 0x00001208;
	public final static int URLACTION_ACTIVEX_SCRIPTLET_RUN = 0x00001209;
	public final static int URLACTION_ACTIVEX_DYNSRC_VIDEO_AND_ANIMATION = 0x0000120A;
	public final static int URLACTION_ACTIVEX_OVERRIDE_DOMAINLIST = 0x0000120B;
	public final static int URLACTION_ACTIVEX_CURR_MAX = 0x0000120B;
	public final static int URLACTION_ACTIVEX_MAX = 0x000013FF;
	public final static int URLACTION_SCRIPT_MIN = 0x00001400;
	public final static int URLACTION_SCRIPT_RUN = 0x00001400;
	public final static int URLACTION_SCRIPT_JAVA_USE = 0x00001402;
	public final static int URLACTION_SCRIPT_SAFE_ACTIVEX = 0x00001405;
	public final static int URLACTION_CROSS_DOMAIN_DATA = 0x00001406;
	public final static int URLACTION_SCRIPT_PASTE = 0x00001407;
	public final static int URLACTION_ALLOW_XDOMAIN_SUBFRAME_RESIZE = 0x00001408;
	public final static int URLACTION_SCRIPT_XSSFILTER = 0x00001409;
	public final static int URLACTION_SCRIPT_CURR_MAX = 0x00001409;
	public final static int URLACTION_SCRIPT_MAX = 0x000015FF;
	public final static int URLACTION_HTML_MIN = 0x00001600;
	public final static int URLACTION_HTML_SUBMIT_FORMS = 0x00001601;
	public final static int URLACTION_HTML_SUBMIT_FORMS_FROM = 0x00001602;
	public final static int URLACTION_HTML_SUBMIT_FORMS_TO = 0x00001603;
	public final static int URLACTION_HTML_FONT_DOWNLOAD = 0x00001604;
	public final static int URLACTION_HTML_JAVA_RUN = 0x00001605;
	public final static int URLACTION_HTML_USERDATA_SAVE = 0x00001606;
	public final static int URLACTION_HTML_SUBFRAME_NAVIGATE = 0x00001607;
	public final static int URLACTION_HTML_META_REFRESH = 0x00001608;
	public final static int URLACTION_HTML_MIXED_CONTENT = 0x00001609;
	public final static int URLACTION_HTML_MAX = 0x000017FF;
	public final static int URLACTION_SHELL_MIN = 0x00001800;
	public final static int URLACTION_SHELL_INSTALL_DTITEMS = 0x00001800;
	public final static int URLACTION_SHELL_MOVE_OR_COPY = 0x00001802;
	public final static int URLACTION_SHELL_FILE_DOWNLOAD = 0x00001803;
	public final static int URLACTION_SHELL_VERB = 0x00001804;
	public final static int URLACTION_SHELL_WEBVIEW_VERB = 0x00001805;
	public final static int URLACTION_SHELL_CURR_MAX = 0x00001805;
	public final static int URLACTION_SHELL_MAX = 0x000019FF;
	public final static int URLACTION_NETWORK_MIN = 0x00001A00;
	public final static int URLACTION_CREDENTIALS_USE = 0x00001A00;
	public final static int URLPOLICY_CREDENTIALS_SILENT_LOGON_OK = 0x00000000;
	public final static int URLPOLICY_CREDENTIALS_MUST_PROMPT_USER = 0x00010000;
	public final static int URLPOLICY_CREDENTIALS_CONDITIONAL_PROMPT = 0x00020000;
	public final static int URLPOLICY_CREDENTIALS_ANONYMOUS_ONLY = 0x00030000;
	public final static int URLACTION_AUTHENTICATE_CLIENT = 0x00001A01;
	public final static int URLPOLICY_AUTHENTICATE_CLEARTEXT_OK = 0x00000000;
	public final static int URLPOLICY_AUTHENTICATE_CHALLENGE_RESPONSE = 0x00010000;
	public final static int URLPOLICY_AUTHENTICATE_MUTUAL_ONLY = 0x00030000;
	public final static int URLACTION_COOKIES = 0x00001A02;
	public final static int URLACTION_COOKIES_SESSION = 0x00001A03;
	public final static int URLACTION_CLIENT_CERT_PROMPT = 0x00001A04;
	public final static int URLACTION_COOKIES_THIRD_PARTY = 0x00001A05;
	public final static int URLACTION_COOKIES_SESSION_THIRD_PARTY = 0x00001A06;
	public final static int URLACTION_COOKIES_ENABLED = 0x00001A10;
	public final static int URLACTION_NETWORK_CURR_MAX = 0x00001A10;
	public final static int URLACTION_NETWORK_MAX = 0x00001BFF;
	public final static int URLACTION_JAVA_PERMISSIONS = 0x00001C00;
	public final static int URLPOLICY_JAVA_PROHIBIT = 0x00000000;
	public final static int URLPOLICY_JAVA_HIGH = 0x00010000;
	public final static int URLPOLICY_JAVA_MEDIUM = 0x00020000;
	public final static int URLPOLICY_JAVA_CUSTOM = 0x00800000;
	public final static int URLACTION_JAVA_CURR_MAX = 0x00001C00;
	/**
	 * ZONE_* values are what setZone and getZone carry; ZONE_DEFAULT equals the initial -1 of the
	 * zone field.
	 */
	public final static int ZONE_DEFAULT = -1;
	public final static int ZONE_LOCAL = 0;
	public final static int ZONE_INTRANET = 1;
	public final static int ZONE_TRUSTED = 2;
	public final static int ZONE_INTERNET = 3;
	public final static int ZONE_RESTRICTED = 4;
	public final static int URLACTION_INFODELIVERY_MIN = 0x00001D00;
	public final static int URLACTION_INFODELIVERY_NO_ADDING_CHANNELS = 0x00001D00;
	public final static int URLACTION_INFODELIVERY_NO_EDITING_CHANNELS = 0x00001D01;
	public final static int URLACTION_INFODELIVERY_NO_REMOVING_CHANNELS = 0x00001D02;
	public final static int URLACTION_INFODELIVERY_NO_ADDING_SUBSCRIPTIONS = 0x00001D03;
	public final static int URLACTION_INFODELIVERY_NO_EDITING_SUBSCRIPTIONS = 0x00001D04;
	public final static int URLACTION_INFODELIVERY_NO_REMOVING_SUBSCRIPTIONS = 0x00001D05;
	public final static int URLACTION_INFODELIVERY_NO_CHANNEL_LOGGING = 0x00001D06;
	public final static int URLACTION_INFODELIVERY_CURR_MAX = 0x00001D06;
	public final static int URLACTION_INFODELIVERY_MAX = 0x00001DFF;
	public final static int URLACTION_CHANNEL_SOFTDIST_MIN = 0x00001E00;
	public final static int URLACTION_CHANNEL_SOFTDIST_PERMISSIONS = 0x00001E05;
	public final static int URLPOLICY_CHANNEL_SOFTDIST_PROHIBIT = 0x00010000;
	public final static int URLPOLICY_CHANNEL_SOFTDIST_PRECACHE = 0x00020000;
	public final static int URLPOLICY_CHANNEL_SOFTDIST_AUTOINSTALL = 0x00030000;
	public final static int URLACTION_CHANNEL_SOFTDIST_MAX = 0x00001EFF;
	/**
	 * QUERY and the notify/log values are separate bits (0x01, 0x10, 0x20, 0x40, 0x80), so they
	 * can be OR-ed onto a base policy of URLPOLICY_ALLOW (0) or URLPOLICY_DISALLOW (3).
	 */
	public final static int URLPOLICY_QUERY = 0x00000001;
	public final static int URLPOLICY_NOTIFY_ON_ALLOW = 0x00000010;
	public final static int URLPOLICY_NOTIFY_ON_DISALLOW = 0x00000020;
	public final static int URLPOLICY_LOG_ON_ALLOW = 0x00000040;
	public final static int URLPOLICY_LOG_ON_DISALLOW = 0x00000080;
	public final static int URLPOLICY_ALLOW = 0x00000000;
	public final static int URLPOLICY_DISALLOW = 0x00000003;

	/**
	 * Untyped map from boxed Integer id to boxed Integer policy, so get() has to cast entries back
	 * to Integer.
	 */
	private Hashtable settings = new Hashtable();
	/**
	 * Popups start allowed until setEnablePopups is called.
	 */
	private int enablePopups = ALLOW;
	private boolean showScriptErrors = true;
	/**
	 * -1 is ZONE_DEFAULT, so a fresh instance reports the default zone.
	 */
	private int zone = -1;

	public int getAllowScript() {
		int setting = -2;
		switch (get(URLACTION_SCRIPT_RUN)) {
		case -1:
			setting = -1;
			break;
		case DISALLOW:
			setting = ALLOW;
			break;
		default:
			setting = DISALLOW;
			break;
		}
		return setting;
	}

	/**
	 * DEFAULT removes ids 0x1400 up to but not including 0x1409, i.e. 0x1400 through 0x1408, so
	 * get() returns -1 for them and getAllowScript reports -1.
	 */
	public void setAllowScript(int value) {
		if (value == DEFAULT) {
			for (int i = URLACTION_SCRIPT_MIN; i < URLACTION_SCRIPT_CURR_MAX; i++) {
				reset(i);
			}
			return;
		}
		// Writes the same nine ids, including ones with no named constant such as 0x1403. ALLOW
		// stores URLPOLICY_ALLOW (0); every other value, not only DISALLOW, stores
		// URLPOLICY_DISALLOW (3), so setAllowScript(7) blocks scripts.
		for (int i = URLACTION_SCRIPT_MIN; i < URLACTION_SCRIPT_CURR_MAX; i++) {
			switch (value) {
			case ALLOW:
				set(i, URLPOLICY_ALLOW);
				break;
			default:
				set(i, URLPOLICY_DISALLOW);
				break;
			}
		}
	}

	/**
	 * Same mapping as getAllowScript, with URLACTION_ACTIVEX_RUN as the id that stands for the
	 * plugin range.
	 */
	public int getAllowPlugins() {
		int setting = -2;
		switch (get(URLACTION_ACTIVEX_RUN)) {
		case -1:
			setting = -1;
			break;
		case DISALLOW:
			setting = ALLOW;
			break;
		default:
			setting = DISALLOW;
			break;
		}
		return setting;
	}

	/**
	 * Covers ids 0x1200 through 0x120A, eleven ids, because 0x120B is the exclusive bound.
	 * DEFAULT, ALLOW and all other values are handled as in setAllowScript.
	 */
	public void setAllowPlugins(int value) {
		if (value == DEFAULT) {
			for (int i = URLACTION_ACTIVEX_MIN; i < URLACTION_ACTIVEX_CURR_MAX; i++) {
				reset(i);
			}
			return;
		}
		for (int i = URLACTION_ACTIVEX_MIN; i < URLACTION_ACTIVEX_CURR_MAX; i++) {
			switch (value) {
			case ALLOW:
				set(i, URLPOLICY_ALLOW);
				break;
			default:
				set(i, URLPOLICY_DISALLOW);
				break;
			}
		}
	}

	/*
	 * Default is to turn on popups.
	 */
	public void setEnablePopups(int value) {
		// Stored exactly as given; any int is accepted.
		enablePopups = value;
	}

	public int getEnablePopups() {
		return enablePopups;
	}

	public boolean getShowScriptErrors() {
		return showScriptErrors;
	}

	public void setShowScriptErrors(boolean enabled) {
		showScriptErrors = enabled;
	}

	/*
	 * Sets the policy value for a single setting id, such as
	 * URLACTION_SCRIPT_RUN.
	 */
	public void set(int prefid, int policy) {
		// Fresh boxes still find earlier entries because Hashtable compares keys with equals.
		// Setting the same id again replaces its policy.
		settings.put(new Integer(prefid), new Integer(policy));
	}

	public void reset(int prefid) {
		// Removing an id that was never set leaves the table unchanged.
		settings.remove(new Integer(prefid));
	}

	/*
	 * If the return value is -1 then assume the default at this point
	 * and continue if in the context of walking several preferences.
	 * Return the actual policy here.
	 */
	public int get(int prefid) {
		// A missing id yields -1. set() accepts any int, so a stored -1 reads back the same as an
		// unset id.
		Integer pref = (Integer) settings.get(new Integer(prefid));
		return pref == null ? -1 : pref.intValue();
	}

	/*
	 * -1 or ZONE_DEFAULT indicates the default zone; any other value
	 * is a specific zone.
	 */
	public void setZone(int value) {
		// Stored without validation; values outside the ZONE_* constants are kept as they are.
		zone = value;
	}

	public int getZone() {
		return zone;
	}
}
