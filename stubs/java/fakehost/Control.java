package fakehost;

import java.util.function.BiConsumer;

import org.eclipse.swt.widgets.Display;

/**
 * An ActiveX control of the stand-in host: it fires its events (a DISPID and the arguments) to the
 * sink of its site, on the display's thread.
 */
public interface Control {
	void setEventSink(Display display, BiConsumer<Integer, Object[]> sink);
}
