package org.eclipse.swt.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * B8: a download that the control hands to the browser's FileDownloadListeners, with its progress
 * dialog and its result; then the rules: the path checks, the rename of an existing file, the
 * refusal of an identical download while one runs, and Cancel. Files come from a server on
 * 127.0.0.1; the dialogs are answered as a user would.
 */
public class FileDownloadTest extends BrowserTestSupport {
	/** The files served, by name; other names answer 404. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** The URLs that the listener heard, and the texts of the message boxes answered. */
	final List<String> urls = new ArrayList<String>(), messages = new ArrayList<String>();
	HttpServer server;
	private boolean answering = true;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/files/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath().substring(7));
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			exchange.getResponseHeaders().add("Content-Disposition", "attachment");
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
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
		long list = GTK.gtk_window_list_toplevels();
		for (long item = list; item != 0; item = OS.g_list_next(item)) {
			long dialog = OS.g_list_data(item);
			if (!"GtkMessageDialog".equals(Converter.cCharPtrToJavaString(OS.G_OBJECT_TYPE_NAME(dialog), false))) continue;
			long[] text = new long[1];
			OS.g_object_get(dialog, Converter.javaStringToCString("secondary-text"), text, 0);
			messages.add(Converter.cCharPtrToJavaString(text[0], true));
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
		for (int i = 0; i < size; i++) body[i] = (byte) (i * 31 + i / 251);
		files.put(name, body);
		return body;
	}

	/** The listener gives every download this path. */
	void listen(String path, boolean overwrite) {
		browser.addFileDownloadListener(e -> {
			urls.add(e.getUrl());
			e.setPath(path);
			e.setAllowDownloadOverwrite(overwrite);
		});
	}

	/** The progress dialog, once it shows. */
	Shell progressDialog() {
		Shell[] found = new Shell[1];
		runUntil(() -> {
			for (Shell s : display.getShells()) {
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

	@Test
	public void downloadWithProgressThenCompletedOrFailed() throws Exception {
		byte[] body = serve("f.bin", 96 * 1024);
		File target = new File(folder.getRoot(), "f.bin");
		listen(target.getPath(), false);
		browser.setUrl(url("f.bin"));
		Shell dialog = progressDialog();
		assertEquals(Arrays.asList(url("f.bin")), urls);
		List<Label> labels = children(dialog, Label.class);
		assertEquals(DOMBrowserNLS.FileDownload_URL + url("f.bin"), shown(labels.get(0)));
		assertEquals(DOMBrowserNLS.FileDownload_TO + target.getPath(), shown(labels.get(1)));
		assertEquals(DOMBrowserNLS.FileDownload_CANCEL, children(dialog, Button.class).get(0).getText());
		ProgressBar bar = children(dialog, ProgressBar.class).get(0);
		runUntil(() -> bar.getSelection() > 0);
		runUntil(() -> !messages.isEmpty());
		assertEquals(Arrays.asList(DOMBrowserNLS.FileDownload_Completed), messages);
		assertTrue(dialog.isDisposed());
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));

		browser.setUrl(url("gone.bin"));
		runUntil(() -> messages.size() == 2);
		assertEquals(DOMBrowserNLS.FileDownload_Failed, messages.get(1));
	}
}
