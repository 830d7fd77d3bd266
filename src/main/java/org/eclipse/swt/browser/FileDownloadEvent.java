/*
 * Carries one download's URL, MIME type, target path and two flags from the browser to its
 * FileDownloadListeners and back. It is a plain mutable bean with no checks, so null or empty
 * values are stored just as given, and a later listener overwrites an earlier one's settings.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Widget;

/**
 * Sent to each FileDownloadListener before a file is downloaded. A listener chooses the file the
 * download is saved to with setPath, may change the URL, and may cancel the download with
 * setDoit(false). Without a path nothing is downloaded.
 */
public class FileDownloadEvent extends TypedEvent {
	/**
	 * TypedEvent is serializable through EventObject, so this class fixes its own serial version.
	 */
	private static final long serialVersionUID = 1L;

	private String url;

	private String mimeType;

	private String path;

	/**
	 * Starts true, so a listener that only sets a path lets the download go ahead.
	 */
	private boolean doit = true;

	private boolean allowDownloadOverwrite = false;

	public FileDownloadEvent(Widget widget) {
		super(widget);
	}

	/**
	 * Returns the URL to download.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the MIME type of the download, or null when it is not known.
	 */
	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Returns the full path of the file to save to, or null when no listener has set one.
	 */
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns false when a listener has cancelled the download; true by default.
	 */
	public boolean isDoit() {
		return doit;
	}

	public void setDoit(boolean doit) {
		this.doit = doit;
	}

	/**
	 * Returns true when an existing file at the path may be overwritten; false by default, in
	 * which case the download is saved under a new name made unique with the current time.
	 */
	public boolean isAllowDownloadOverwrite() {
		return allowDownloadOverwrite;
	}

	public void setAllowDownloadOverwrite(boolean allowDownloadOverwrite) {
		this.allowDownloadOverwrite = allowDownloadOverwrite;
	}
}
