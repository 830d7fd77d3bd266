/*
 * Callback that receives each FileDownloadEvent, usable in standard EventListener lists.
 */
package org.eclipse.swt.browser;

import java.util.EventListener;

public interface FileDownloadListener extends EventListener {
    public void handleEvent(FileDownloadEvent event);
}
