package fakehost;

import org.htmlunit.History;

/**
 * Stand-in for the web control's travel log: IServiceProvider.QueryService on the control gives
 * the travel log cursor (ITravelLogStg) over the top window's visit list (HtmlUnit's history), and
 * its entries (ITravelLogEntry) with the URL and the title of each visit. TravelTo travels in the
 * control, so that the control's events follow.
 */
final class TravelLog {
	static final String IServiceProvider = "{6D5140C1-7436-11CE-8034-00AA006009FA}";
	static final String ITravelLogStg = "{7EBFDD80-AD18-11D3-A4C5-00C04F72D6B8}", ITravelLogEntry = "{7EBFDD87-AD18-11D3-A4C5-00C04F72D6B8}";
	static final int TLEF_RELATIVE_INCLUDE_CURRENT = 0x1, TLEF_RELATIVE_BACK = 0x10, TLEF_RELATIVE_FORE = 0x20;

	static final Com.Type LOG = new Com.Type("travel log", null).iid(ITravelLogStg);
	static final Com.Type ENTRY = new Com.Type("travel log entry", null).iid(ITravelLogEntry);

	/** The travel log of a control. */
	private record Log(WebControl control) {
		History history() {
			return control.client.getCurrentWindow().getHistory();
		}
	}

	/** An entry: a visit's place in the list, its URL and title. */
	private record Entry(int index, String url, String title) {
	}

	private TravelLog() {
	}

	static void register() {
		WebControl.TYPE.iid(IServiceProvider).on(IServiceProvider, 3, c -> {
			// QueryService here offers only the travel log; the real control offers other services
			// too.
			if (!Data.readGUID(c.ptr(0)).equals(ITravelLogStg)) return Com.E_NOINTERFACE;
			long p = Com.ptr(LOG, new Log(c.self()), Data.readGUID(c.ptr(1)));
			c.out(2, p);
			return p == 0 ? Com.E_NOINTERFACE : Com.S_OK;
		});
		// Only TravelTo, GetCount and GetRelativeEntry of ITravelLogStg have handlers here;
		// CreateEntry, EnumEntries, FindEntries and RemoveEntry, which the real cursor offers,
		// have none.
		LOG.on(ITravelLogStg, 7, c -> {
			History h = c.<Log>self().history();
			int flags = c.i(0), back = h.getIndex(), fore = h.getLength() - 1 - h.getIndex();
			return c.out(1, ((flags & TLEF_RELATIVE_BACK) != 0 ? back : 0) + ((flags & TLEF_RELATIVE_FORE) != 0 ? fore : 0)
					+ ((flags & TLEF_RELATIVE_INCLUDE_CURRENT) != 0 ? 1 : 0));
		});
		LOG.on(ITravelLogStg, 9, c -> {
			// An offset past either end of the list has no entry.
			Log log = c.self();
			int i = log.history().getIndex() + c.i(0);
			if (i < 0 || i >= log.history().getLength()) {
				c.out(1, 0);
				return Com.E_FAIL;
			}
			String url = log.history().getUrl(i).toExternalForm();
			return c.outObject(1, ENTRY, new Entry(i, url, log.control().titles.getOrDefault(url, url)), ITravelLogEntry);
		});
		LOG.on(ITravelLogStg, 4, c -> {
			Log log = c.self();
			Entry e = (Entry) c.target(0);
			if (e == null || e.index() >= log.history().getLength()) return Com.E_INVALIDARG;
			log.control().travel(e.index() - log.history().getIndex());
			return Com.S_OK;
		});
		ENTRY.on(ITravelLogEntry, 3, c -> c.out(0, string(c.<Entry>self().title())));
		ENTRY.on(ITravelLogEntry, 4, c -> c.out(0, string(c.<Entry>self().url())));
	}

	/** A new NUL-terminated wide string, which the caller frees with CoTaskMemFree. */
	private static long string(String s) {
		long p = Memory.alloc(2 * s.length() + 2);
		Memory.fromArray(p, s.toCharArray(), 2 * s.length());
		return p;
	}
}
