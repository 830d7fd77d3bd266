package org.eclipse.swt.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A download that the control hands to the browser's FileDownloadListeners, with its progress
 * dialog and its result; the same through the out-of-process host, its progress as the bytes
 * arrive and its Cancel; then the rules: the path checks, the rename of an existing file, the
 * refusal of an identical download while one runs, and Cancel. Files come from a server on
 * 127.0.0.1; the dialogs are answered as a user would.
 */
public class FileDownloadTest extends BrowserTestSupport {
	/** The files served, by name; other names answer 404. */
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** The URLs that the listener heard, and the texts of the message boxes answered. */
	final List<String> urls = new ArrayList<String>(), messages = new ArrayList<String>();
	/** How many times each file was asked for. */
	final Map<String, Integer> fetched = new ConcurrentHashMap<String, Integer>();
	HttpServer server;
	/**
	 * Read on every tick; false stops the timer from rescheduling itself.
	 */
	private boolean answering = true;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/files/", exchange -> {
			// Strips the 7 characters of "/files/", so "/files/f.bin" gives "f.bin".
			String name = exchange.getRequestURI().getPath().substring(7);
			// merge starts a name's count at 1 and adds 1 on each later request.
			fetched.merge(name, 1, Integer::sum);
			byte[] body = files.get(name);
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			exchange.getResponseHeaders().add("Content-Disposition", "attachment");
			// A length of -1 tells HttpServer that there is no body, for the 404; a 200 sends the
			// exact byte count.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.setExecutor(exchange -> new Thread(exchange).start()); // a transfer read slowly holds no other
		server.start();
		// The first tick is scheduled once the display exists, and each tick then schedules the
		// next.
		display.timerExec(50, this::answerMessageBoxes);
	}

	@After
	public void stopServing() {
		answering = false;
		server.stop(0);
	}

	/** Presses OK on each message box shown (a native dialog), noting its text. */
	private void answerMessageBoxes() {
		if (!answering) return;
		// The list is walked and then freed with g_list_free; the windows themselves are not
		// freed.
		long list = GTK.gtk_window_list_toplevels();
		for (long item = list; item != 0; item = OS.g_list_next(item)) {
			long dialog = OS.g_list_data(item);
			// Only message dialogs are answered, so the progress dialog and other windows are left
			// alone.
			if (!"GtkMessageDialog".equals(Converter.cCharPtrToJavaString(OS.G_OBJECT_TYPE_NAME(dialog), false))) continue;
			long[] text = new long[1];
			// g_object_get writes the property's string pointer into text[0]; the trailing 0 ends
			// its property list.
			OS.g_object_get(dialog, Converter.javaStringToCString("secondary-text"), text, 0);
			messages.add(Converter.cCharPtrToJavaString(text[0], true));
			// Emitting "response" with OK acts as a user pressing OK.
			OS.g_signal_emit_by_name(dialog, OS.response, GTK.GTK_RESPONSE_OK);
		}
		OS.g_list_free(list);
		display.timerExec(50, this::answerMessageBoxes);
	}

	String url(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
	}

	/** A file of this size with varied bytes, served under the name. */
	byte[] serve(String name, int size) {
		byte[] body = new byte[size];
		// Varied bytes make a misplaced chunk show up in the comparison. For example, i = 1 gives
		// 31, and i = 251 gives 7782, which the byte cast turns into 102.
		for (int i = 0; i < size; i++) body[i] = (byte) (i * 31 + i / 251);
		files.put(name, body);
		return body;
	}

	/** The listener gives every download this path. */
	void listen(String path, boolean overwrite) {
		browser.addFileDownloadListener(e -> {
			urls.add(e.getUrl());
			// Every download gets the same path; the overwrite flag decides whether an existing
			// file is replaced or the download is renamed.
			e.setPath(path);
			e.setAllowDownloadOverwrite(overwrite);
		});
	}

	/** The progress dialog, once it shows. */
	Shell progressDialog() {
		Shell[] found = new Shell[1];
		runUntil(() -> {
			for (Shell s : display.getShells()) {
				// Looks for a visible shell with the download title; if several match, the last
				// one found wins.
				if (DOMBrowserNLS.FileDownload_Title.equals(s.getText()) && s.isVisible()) found[0] = s;
			}
			return found[0] != null;
		});
		return found[0];
	}

	static <T extends Control> List<T> children(Shell shell, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Control c : shell.getChildren()) if (type.isInstance(c)) list.add(type.cast(c));
		return list;
	}

	/** What a label shows in full: its tooltip when the text is cut. */
	static String shown(Label label) {
		return label.getToolTipText() != null ? label.getToolTipText() : label.getText();
	}

	/** Downloads f.bin to the target and returns the progress dialog, after checking what it shows. */
	private Shell startDownload(File target) {
		listen(target.getPath(), false);
		browser.setUrl(url("f.bin"));
		Shell dialog = progressDialog();
		assertEquals(Arrays.asList(url("f.bin")), urls);
		List<Label> labels = children(dialog, Label.class);
		// The first label shows the URL after its prefix, and the second shows the target path
		// after its prefix.
		assertEquals(DOMBrowserNLS.FileDownload_URL + url("f.bin"), shown(labels.get(0)));
		assertEquals(DOMBrowserNLS.FileDownload_TO + target.getPath(), shown(labels.get(1)));
		return dialog;
	}

	@Test
	public void downloadWithProgressThenCompletedOrFailed() throws Exception {
		byte[] body = serve("f.bin", 96 * 1024);
		File target = new File(folder.getRoot(), "f.bin");
		Shell dialog = startDownload(target);
		assertEquals(DOMBrowserNLS.FileDownload_CANCEL, children(dialog, Button.class).get(0).getText());
		ProgressBar bar = children(dialog, ProgressBar.class).get(0);
		// Waits for some progress first, so the bar is seen moving before completion.
		runUntil(() -> bar.getSelection() > 0);
		runUntil(() -> !messages.isEmpty());
		assertEquals(Arrays.asList(DOMBrowserNLS.FileDownload_Completed), messages);
		// By the time the Completed box is answered, the progress dialog is already gone.
		assertTrue(dialog.isDisposed());
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));

		// gone.bin is not among the served files, so the server answers 404 and the download ends
		// with the Failed message.
		browser.setUrl(url("gone.bin"));
		runUntil(() -> messages.size() == 2);
		assertEquals(DOMBrowserNLS.FileDownload_Failed, messages.get(1));
	}

	@Test
	public void downloadsStartedBackToBackKeepTheirOwnUrlAndPath() throws Exception {
		byte[] e = serve("e.bin", 2048), f = serve("f.bin", 4096);
		File root = folder.getRoot();
		// Each path is named after the last segment of its URL, so e.bin and f.bin land in
		// separate files.
		browser.addFileDownloadListener(event -> event.setPath(new File(root, event.getUrl().substring(event.getUrl().lastIndexOf('/') + 1)).getPath()));
		browser.setUrl(url("e.bin"));
		// Started with no wait between them; each download must keep its own URL and path.
		browser.setUrl(url("f.bin"));
		runUntil(() -> messages.size() == 2);
		assertEquals(Arrays.asList(DOMBrowserNLS.FileDownload_Completed, DOMBrowserNLS.FileDownload_Completed), messages);
		// each URL once by the visit that found the attachment, once by its download
		assertEquals(Map.of("e.bin", 2, "f.bin", 2), fetched);
		assertArrayEquals(e, Files.readAllBytes(new File(root, "e.bin").toPath()));
		assertArrayEquals(f, Files.readAllBytes(new File(root, "f.bin").toPath()));
	}

	@Test
	public void downloadOutOfProcess() throws Exception {
		EclipseRuntime.start();
		browser = new WebDOMBrowser("IEOOP", shell, SWT.NONE);
		browser.enableIEOOPDownloadControl();
		byte[] body = serve("f.bin", 96 * 1024);
		File target = new File(folder.getRoot(), "f.bin");
		Shell dialog = startDownload(target);
		runUntil(() -> !messages.isEmpty());
		assertEquals(Arrays.asList(DOMBrowserNLS.FileDownload_Completed), messages);
		assertTrue(dialog.isDisposed());
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));
		// the closed dialog's last word to the host is still queued: let it go before the browser
		boolean[] sent = new boolean[1];
		// asyncExec runs runnables in order, so once this flag is set everything queued before it
		// has run.
		display.asyncExec(() -> sent[0] = true);
		runUntil(() -> sent[0]);
	}

	@Test
	public void outOfProcessRefusalLeavesNoDownloadRunning() throws Exception {
		EclipseRuntime.start();
		browser = new WebDOMBrowser("IEOOP", shell, SWT.NONE);
		browser.enableIEOOPDownloadControl();
		byte[] body = serve("f.bin", 4096);
		// This local folder shadows the TemporaryFolder field, reached here as this.folder.
		File folder = new File(this.folder.getRoot(), "later");
		File target = new File(folder, "f.bin");
		listen(target.getPath(), false);
		browser.setUrl(url("f.bin"));
		runUntil(() -> urls.size() == 1);
		// The first download was heard while the folder did not exist. After mkdir, the second one
		// completes, and only one Completed message appears.
		assertTrue(folder.mkdir());
		browser.setUrl(url("f.bin"));
		runUntil(() -> !messages.isEmpty());
		assertEquals(Arrays.asList(DOMBrowserNLS.FileDownload_Completed), messages);
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));
		boolean[] sent = new boolean[1];
		display.asyncExec(() -> sent[0] = true);
		runUntil(() -> sent[0]);
	}

	@Test
	public void outOfProcessProgressAsTheBytesArriveThenCancelStopsTheHostsTransfer() throws Exception {
		// the server holds the file's end until the user has pressed Cancel: the dialog shows the half that came
		CountDownLatch cancelled = new CountDownLatch(1), sent = new CountDownLatch(1);
		server.createContext("/held/", exchange -> {
			exchange.getResponseHeaders().add("Content-Disposition", "attachment");
			// Announces 2048 bytes but sends only 1024 until cancelled counts down, so progress
			// stops at 1024 of 2048, which is 50.
			exchange.sendResponseHeaders(200, 2048);
			exchange.getResponseBody().write(new byte[1024]);
			exchange.getResponseBody().flush();
			try {
				// Waits at most 10 s, so the handler still finishes if Cancel never comes.
				cancelled.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.getResponseBody().write(new byte[1024]);
			exchange.close();
			sent.countDown();
		});
		EclipseRuntime.start();
		browser = new WebDOMBrowser("IEOOP", shell, SWT.NONE);
		browser.enableIEOOPDownloadControl();
		File target = new File(folder.getRoot(), "held.bin");
		listen(target.getPath(), false);
		browser.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/held/held.bin");
		Shell dialog = progressDialog();
		ProgressBar bar = children(dialog, ProgressBar.class).get(0);
		runUntil(() -> bar.getSelection() > 0);
		assertEquals(50, bar.getSelection());
		// Fires the Cancel button's Selection listeners directly, as a click would.
		children(dialog, Button.class).get(0).notifyListeners(SWT.Selection, new Event());
		assertTrue(dialog.isDisposed());
		boolean[] told = new boolean[1];
		// As above, this flushes what the closing dialog queued for the host before the server is
		// released.
		display.asyncExec(() -> told[0] = true);
		runUntil(() -> told[0]);
		// Only now does the server send the rest; the sent latch then confirms that the exchange
		// closed.
		cancelled.countDown();
		assertTrue(sent.await(10, TimeUnit.SECONDS));
		// Waits until no thread named "out-of-process download…" remains, so the transfer has
		// ended before the file is checked.
		runUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("out-of-process download")));
		// After Cancel, nothing is written to the target and no message box appears.
		assertFalse(target.exists());
		assertEquals(Arrays.asList(), messages);
	}

	@Test
	public void pathsRefusedWithTheirMessages() throws Exception {
		serve("f.bin", 1024);
		List<String> logged = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				// Only SEVERE records are kept, because the path refusals are logged at that
				// level.
				if (record.getLevel() == Level.SEVERE) logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger.getLogger("org.eclipse.swt.browser").addHandler(handler);
		try {
			File missing = new File(folder.getRoot(), "missing");
			File readOnly = folder.newFolder("readonly");
			readOnly.setWritable(false);
			if (readOnly.canWrite()) readOnly = new File("/proc/sys"); // a superuser writes anywhere else
			Assume.assumeFalse(readOnly.canWrite());
			// Three refusals, in order: no path, a path whose folder does not exist, and a folder
			// without write access.
			String[] paths = { null, new File(missing, "f.bin").getPath(), new File(readOnly, "f.bin").getPath() };
			for (String path : paths) {
				// Each listener captures its iteration's path and is removed after its log line,
				// so each navigation hears only one path.
				FileDownloadListener listener = e -> e.setPath(path);
				browser.addFileDownloadListener(listener);
				browser.setUrl(url("f.bin"));
				// Waits for the log count to reach this path's position plus one; for example, the
				// missing folder at index 1 waits for 2. indexOf also finds the null at index 0.
				runUntil(() -> logged.size() == Arrays.asList(paths).indexOf(path) + 1);
				browser.removeFileDownloadListener(listener);
			}
			assertEquals(Arrays.asList(DOMBrowserNLS.Error_No_Download_Path,
					NLS.bind(DOMBrowserNLS.Error_DownloadPath_Not_Exist, missing.getPath()),
					NLS.bind(DOMBrowserNLS.Error_DownloadPath_No_Write_Access, readOnly.getPath())), logged);
			// The refusals create neither the missing folder nor a file in the read-only one.
			assertFalse(missing.exists());
			assertFalse(new File(readOnly, "f.bin").exists());
		} finally {
			Logger.getLogger("org.eclipse.swt.browser").removeHandler(handler);
		}
	}

	@Test
	public void existingFileRenamedUnlessOverwrite() throws Exception {
		byte[] body = serve("f.bin", 4096);
		File target = new File(folder.getRoot(), "f.bin");
		// Three bytes are put there first, and the first download must leave them untouched.
		Files.write(target.toPath(), new byte[] { 1, 2, 3 });
		listen(target.getPath(), false);
		browser.setUrl(url("f.bin"));
		runUntil(() -> messages.size() == 1);
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(target.toPath()));
		// The downloaded copy gets a name such as f.<digits>.bin beside the original, and there
		// must be exactly one such file.
		File[] renamed = folder.getRoot().listFiles((dir, name) -> name.matches("f\\.\\d+\\.bin"));
		assertEquals(1, renamed.length);
		assertArrayEquals(body, Files.readAllBytes(renamed[0].toPath()));

		// Removes the first listener so that only the overwriting one sets the path.
		browser.removeFileDownloadListener(browser.getFileDownloadListeners()[0]);
		listen(target.getPath(), true);
		browser.setUrl(url("f.bin"));
		runUntil(() -> messages.size() == 2);
		assertEquals(Arrays.asList(DOMBrowserNLS.FileDownload_Completed, DOMBrowserNLS.FileDownload_Completed), messages);
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void identicalDownloadRefusedWhileOneRunsAndCancelAborts() throws Exception {
		// Large enough that the first download is still running when the second one starts.
		serve("f.bin", 4 * 1024 * 1024);
		File target = new File(folder.getRoot(), "f.bin");
		listen(target.getPath(), false);
		browser.setUrl(url("f.bin"));
		Shell dialog = progressDialog();
		// Same URL and path while the first download runs: the listener still hears it, so there
		// are two URLs, but the download is refused with SameDownloadInProcess.
		browser.setUrl(url("f.bin"));
		runUntil(() -> messages.size() == 1);
		assertEquals(DOMBrowserNLS.FileDownload_SameDownloadInProcess, messages.get(0));
		assertEquals(2, urls.size());

		children(dialog, Button.class).get(0).notifyListeners(SWT.Selection, new Event());
		assertTrue(dialog.isDisposed());
		// once aborted, the same download may start again: here a small file that completes
		byte[] body = serve("f.bin", 2048);
		long cancelled = System.currentTimeMillis();
		// Retries while the refusal comes back, because the aborted transfer may take a moment to
		// end, and stops at the first other message.
		do {
			int answered = messages.size();
			browser.setUrl(url("f.bin"));
			runUntil(() -> messages.size() > answered);
		} while (messages.get(messages.size() - 1).equals(DOMBrowserNLS.FileDownload_SameDownloadInProcess));
		// The retries must end within 10 s of the Cancel.
		assertTrue("the first ran on", System.currentTimeMillis() - cancelled < 10000); // in all it takes 50 s
		assertEquals(DOMBrowserNLS.FileDownload_Completed, messages.get(messages.size() - 1));
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));
	}
}
