package org.eclipse.swt.browser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * Starts Eclipse's runtime in this process as an Eclipse application would: Equinox with the
 * runtime's bundles of the class path, their classes taken from the class path. As a
 * FrameworkUtilHelper (META-INF/services) it names the bundle of such a class.
 */
public class EclipseRuntime implements FrameworkUtilHelper {
	private static final String[] BUNDLES = { "org.eclipse.equinox.common", "org.eclipse.core.jobs", "org.eclipse.equinox.registry",
			"org.eclipse.equinox.preferences", "org.eclipse.core.contenttype", "org.eclipse.equinox.app", "org.osgi.service.prefs",
			"org.eclipse.core.runtime" };
	private static final List<Bundle> installed = new ArrayList<Bundle>();

	/** Starts the runtime with its configuration and instance areas in a folder. */
	public static void start(File folder) throws Exception {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation", "*");
		properties.put("osgi.configuration.area", new File(folder, "configuration").toURI().toString());
		properties.put("osgi.clean", "true");
		List<File> jars = new ArrayList<File>();
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		for (String entry : classPath.split(File.pathSeparator)) {
			File jar = new File(entry).getCanonicalFile();
			// the framework's own manifest is in its jar (its classes may come from elsewhere)
			if (jar.getName().startsWith("org.eclipse.osgi-")) properties.put("osgi.framework", jar.toURI().toString());
			jars.add(jar);
		}
		EclipseStarter.setInitialProperties(properties);
		BundleContext context = EclipseStarter.startup(new String[] { "-data", new File(folder, "workspace").getPath() }, null);
		for (File jar : jars) {
			for (String name : BUNDLES) {
				if (jar.getName().startsWith(name + "-")) installed.add(context.installBundle("reference:" + jar.toURI().toURL()));
			}
		}
		for (Bundle bundle : installed) bundle.start();
	}

	public static void stop() throws Exception {
		EclipseStarter.shutdown();
		installed.clear();
	}

	@Override
	public Optional<Bundle> getBundle(Class<?> type) {
		String entry = type.getName().replace('.', '/') + ".class";
		for (Bundle bundle : installed) {
			if (bundle.getEntry(entry) != null) return Optional.of(bundle);
		}
		return Optional.empty();
	}
}
