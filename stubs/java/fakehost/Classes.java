/*
 * Maps upper-cased CLSIDs or ProgIDs to factories. The static block registers the web control and
 * the out-of-process control the first time Classes is used.
 */
package fakehost;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the host's class registry (CoCreateInstance by CLSID or ProgID) and its
 * process-wide feature controls.
 */
public final class Classes {
	private static final Map<String, Function<String, Long>> factories = new HashMap<>();
	private static final Set<Integer> features = new HashSet<>();

	static {
		WebControl.register();
		OutOfProcessControl.register();
	}

	private Classes() {
	}

	/** Registers a creatable class: the factory makes a new object and answers its pointer for an IID. */
	public static synchronized void register(String clsidOrProgId, Function<String, Long> factory) {
		factories.put(clsidOrProgId.toUpperCase(), factory);
	}

	public static synchronized boolean known(String clsidOrProgId) {
		return factories.containsKey(clsidOrProgId.toUpperCase());
	}

	/** A new object's pointer for the IID, or 0 (no such class, or no such interface). */
	public static long create(String clsidOrProgId, String iid) {
		Function<String, Long> f;
		synchronized (Classes.class) {
			f = factories.get(clsidOrProgId.toUpperCase());
		}
		return f == null ? 0 : f.apply(iid);
	}

	public static synchronized void setFeature(int feature, boolean enabled) {
		if (enabled) features.add(feature);
		else features.remove(feature);
	}

	public static synchronized boolean feature(int feature) {
		return features.contains(feature);
	}
}
