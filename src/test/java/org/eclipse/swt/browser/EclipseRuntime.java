/*
 * Starts the runtime at most once per process, under the class lock. The static context is shared
 * with getBundle, which maps a class to the installed bundle whose entries hold its .class file.
 * Before startup, properties set the parent class loader and boot delegation, keep the
 * configuration in a fresh temporary folder and point the framework at its own jar. After startup,
 * the Eclipse and OSGi-service jars on the class path are installed by reference, and then all of
 * them are started.
 */
package org.eclipse.swt.browser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * Starts Eclipse's runtime (Equinox) in the test's process, as an Eclipse application runs the
 * browser: the Eclipse bundles of the class path are installed by reference and started, with a
 * new instance location. Once per process; FrameworkUtil finds a class's bundle through this
 * class (META-INF/services), since the classes load from the class path.
 */
public class EclipseRuntime implements FrameworkUtilHelper {
	private static BundleContext context;

	/** Starts the runtime once; returns the instance location's folder. */
	public static synchronized File start() throws Exception {
		if (context == null) {
			File dir = Files.createTempDirectory("eclipse").toFile();
			String[] classPath = System.getProperty("java.class.path").split(File.pathSeparator);
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("osgi.parentClassloader", "app");
			properties.put("org.osgi.framework.bootdelegation", "*");
			properties.put("osgi.configuration.area", new File(dir, "configuration").toURI().toString());
			// A clean start discards any state cached in the configuration area.
			properties.put("osgi.clean", "true");
			for (String entry : classPath) {
				// the framework's own manifest: its classes load from an unsigned copy without one
				if (new File(entry).getName().startsWith("org.eclipse.osgi-")) properties.put("osgi.framework", new File(entry).toURI().toString());
			}
			EclipseStarter.setInitialProperties(properties);
			context = EclipseStarter.startup(new String[] { "-data", new File(dir, "workspace").getPath() }, null);
			List<Bundle> bundles = new ArrayList<Bundle>();
			for (String entry : classPath) {
				if (!entry.endsWith(".jar")) continue;
				String name;
				try (JarFile jar = new JarFile(entry)) {
					name = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Bundle-SymbolicName");
				}
				// Skips jars with no symbolic name, the framework and SWT themselves, and any name
				// outside the org.eclipse. and org.osgi.service. prefixes.
				if (name == null || name.startsWith("org.eclipse.osgi") || name.startsWith("org.eclipse.swt")
						|| !(name.startsWith("org.eclipse.") || name.startsWith("org.osgi.service."))) continue;
				// The "reference:" prefix installs from the jar in place; the canonical path gives
				// one URL per jar.
				bundles.add(context.installBundle("reference:" + new File(entry).getCanonicalFile().toURI().toURL()));
			}
			// Every bundle is installed before any is started.
			for (Bundle bundle : bundles) bundle.start();
		}
		// The instance location follows the "-data" argument: the workspace folder inside the
		// temporary directory. Later calls return the same folder without restarting.
		return new File(Platform.getInstanceLocation().getURL().getFile());
	}

	/** The installed bundle that holds the class's file. */
	public Optional<Bundle> getBundle(Class<?> c) {
		BundleContext bundleContext = context;
		if (bundleContext == null) return Optional.empty();
		String path = c.getName().replace('.', '/') + ".class";
		for (Bundle bundle : bundleContext.getBundles()) {
			// Bundle id 0 is the system bundle, which is skipped.
			if (bundle.getBundleId() != 0 && bundle.getEntry(path) != null) return Optional.of(bundle);
		}
		return Optional.empty();
	}
}
