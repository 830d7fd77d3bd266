package fakehost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.htmlunit.DownloadedContent;
import org.htmlunit.HttpWebConnection;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.attachment.AttachmentHandler;
import org.htmlunit.util.UrlUtils;

/**
 * Stand-in for the host's downloads: the web control hands an attachment to its site's download
 * manager (IServiceProvider.QueryService for IDownloadManager, then Download with a URL moniker);
 * CoGetMalloc's IMalloc; and the file download of comex (URLDownloadToFile with an
 * IBindStatusCallback), which fetches the URL with the page engine's client (the process's cookies,
 * credentials and proxy) into a cache file as the body arrives, calls OnProgress after each read,
 * stops with E_ABORT when OnProgress fails, and moves the whole file to its path.
 */
public final class Downloads {
	static final String ISERVICEPROVIDER = "{6D5140C1-7436-11CE-8034-00AA006009FA}";
	static final String IDOWNLOADMANAGER = "{988934A4-064B-11D3-BB80-00104B35E7F9}";
	static final String IMONIKER = "{0000000F-0000-0000-C000-000000000046}";
	static final String IMALLOC = "{00000002-0000-0000-C000-000000000046}";
	public static final int E_ABORT = 0x80004004, INET_E_DOWNLOAD_FAILURE = 0x800C0008;
	static final int BINDSTATUS_BEGINDOWNLOADDATA = 4, BINDSTATUS_DOWNLOADINGDATA = 5, BINDSTATUS_ENDDOWNLOADDATA = 6;
	/** The most bytes read between two progress reports. */
	static final int CHUNK = 8192;

	/** A URL moniker: its display name is the URL, a string the caller frees. */
	static final Com.Type MONIKER = new Com.Type("URL moniker", null).iid(IMONIKER)
		.on(IMONIKER, 20, c -> c.out(2, wide(c.<String>self())));
	/** The task allocator: Free releases a block of the heap. */
	static final Com.Type MALLOC = new Com.Type("task allocator", null).iid(IMALLOC)
		.on(IMALLOC, 5, c -> Memory.free(c.ptr(0)) || c.ptr(0) == 0 ? Com.S_OK : Com.E_INVALIDARG);
	private static final Object malloc = new Object();

	private static final Logger logger = Logger.getLogger(Downloads.class.getName());

	/** Progress of a transfer: bytes done, bytes in all, a BINDSTATUS; false stops it. */
	interface Progress {
		boolean at(long done, long max, int status);
	}

	/** The web control's attachments: every one is the control's to download. */
	static final class Handler implements AttachmentHandler {
		private static final long serialVersionUID = 1L;
		private final transient WebControl control;

		Handler(WebControl control) {
			this.control = control;
		}

		public boolean handleAttachment(WebResponse response, String fileName) {
			String url = response.getWebRequest().getUrl().toExternalForm();
			if (!control.download(url)) logger.info("no download manager takes " + url);
			return true;
		}

		public void handleAttachment(Page page, String fileName) {
		}
	}

	private Downloads() {
	}

	/** A new NUL-terminated UTF-16 string in the heap. */
	static long wide(String s) {
		long p = Memory.alloc(2 * s.length() + 2);
		Memory.fromArray(p, s.toCharArray(), 2 * s.length());
		return p;
	}

	/** A service of the site (IServiceProvider.QueryService, the IID naming the service too), or 0. */
	static long service(long site, String iid) {
		long provider = site == 0 ? 0 : Com.query(site, ISERVICEPROVIDER);
		if (provider == 0) return 0;
		long id = Data.allocGUID(iid), out = Memory.alloc(8);
		try {
			return Com.call(3, provider, id, id, out) == Com.S_OK ? Memory.getLong(out) : 0;
		} finally {
			Com.release(provider);
			Memory.free(id);
			Memory.free(out);
		}
	}

	/** Hands the URL to the site's download manager (Download, slot 3); true when it took the download. */
	static boolean toDownloadManager(long site, String url) {
		long manager = service(site, IDOWNLOADMANAGER);
		if (manager == 0) return false;
		long moniker = Com.ptr(MONIKER, url, IMONIKER);
		int hr = Com.call(3, manager, moniker, 0L, 0, 0, 0L, 0L, 0L, 0);
		Com.release(moniker);
		Com.release(manager);
		return hr == Com.S_OK;
	}

	/** CoGetMalloc: the process's task allocator. */
	static int coGetMalloc(long[] ppMalloc) {
		// Each call hands out the stub allocator, and CoGetMalloc's memory-context argument, which
		// the real call rejects with E_INVALIDARG unless it is MEMCTX_TASK, is not taken at all;
		// its Free answers S_OK or E_INVALIDARG, while IMalloc::Free returns nothing.
		ppMalloc[0] = Com.ptr(MALLOC, malloc, IMALLOC);
		return Com.S_OK;
	}

	/** comex's FileDownload: OnProgress (slot 6) of the callback per chunk, with the URL as status text. */
	static int fileDownload(String url, String path, long callback) {
		long text = wide(url);
		try {
			// Only OnProgress is called, and only with the three data statuses; URLDownloadToFile
			// also calls OnStartBinding and OnStopBinding on the callback and reports earlier
			// statuses such as BINDSTATUS_CONNECTING.
			return fetch(url, path, (done, max, status) -> Com.call(6, callback, (int) done, (int) max, status, text) >= 0);
		} finally {
			Memory.free(text);
		}
	}

	/** Fetches the URL into a cache file, reporting progress as the bytes arrive, then moves it to the path; an HRESULT. */
	static int fetch(String url, String path, Progress progress) {
		WebClient client = Internet.newClient();
		File part = null;
		Transfer transfer = null;
		try {
			part = File.createTempFile("download", null);
			client.setWebConnection(transfer = new Transfer(client, part, progress));
			WebResponse response = client.loadWebResponse(new WebRequest(UrlUtils.toUrlUnsafe(url)));
			if (response.getStatusCode() >= 400) return INET_E_DOWNLOAD_FAILURE;
			if (!transfer.report(BINDSTATUS_ENDDOWNLOADDATA)) return E_ABORT;
			Files.move(part.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return Com.S_OK;
		} catch (IOException e) {
			return transfer != null && transfer.stopped ? E_ABORT : INET_E_DOWNLOAD_FAILURE;
		} finally {
			if (part != null) part.delete();
			client.close();
		}
	}

	/**
	 * The page engine's connection for one transfer: a body that comes with success goes into the
	 * cache file as it is read from the network, with a report after each read, and the response
	 * keeps none of it.
	 */
	private static final class Transfer extends HttpWebConnection {
		private final File part;
		private final Progress progress;
		/** The bytes in all (0 when unknown) and those written; whether a report stopped the transfer. */
		private long max, done;
		boolean stopped;

		Transfer(WebClient client, File part, Progress progress) {
			super(client);
			this.part = part;
			this.progress = progress;
		}

		/** Reports the bytes written with a BINDSTATUS; false once a report stops the transfer. */
		boolean report(int status) {
			stopped = !progress.at(done, max, status);
			return !stopped;
		}

		@Override
		protected DownloadedContent downloadResponseBody(HttpResponse response) throws IOException {
			HttpEntity body = response.getEntity();
			if (body == null || response.getStatusLine().getStatusCode() / 100 != 2) return super.downloadResponseBody(response);
			max = Math.max(0, body.getContentLength());
			InputStream in = body.getContent(); // left open: when a report stops it, HtmlUnit's close of the response drops it unread
			try (OutputStream out = new FileOutputStream(part)) {
				if (!report(BINDSTATUS_BEGINDOWNLOADDATA)) throw new IOException("stopped");
				byte[] buffer = new byte[CHUNK];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					if (!report(BINDSTATUS_DOWNLOADINGDATA)) throw new IOException("stopped");
				}
			}
			return downloadContent(null, 0, null); // an empty body: the cache file holds it
		}
	}

	/** The web control's connection: the body of an attachment is left unread, as the download fetches it. */
	static final class Navigation extends HttpWebConnection {
		Navigation(WebClient client) {
			super(client);
		}

		@Override
		protected DownloadedContent downloadResponseBody(HttpResponse response) throws IOException {
			Header disposition = response.getFirstHeader("Content-Disposition");
			if (disposition == null || !disposition.getValue().regionMatches(true, 0, "attachment", 0, 10)) return super.downloadResponseBody(response);
			return downloadContent(null, 0, null); // HtmlUnit's close of the response drops the body unread
		}
	}
}
