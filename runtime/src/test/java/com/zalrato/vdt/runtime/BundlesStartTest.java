/*
 * Boots the Equinox framework inside the test JVM from the installed config.ini. It then starts
 * each installed bundle named in project-bundles.txt. Start failures are collected instead of
 * thrown, so one run reports every broken bundle. Finally the sorted names that started must equal
 * the sorted expected list.
 */
package com.zalrato.vdt.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

/**
 * Starts the assembled runtime (the OSGi framework with the platform, the project's and the
 * stand-in bundles, no application, no display) and starts every bundle the project built (a
 * fragment must be resolved, that is attached to its host).
 */
public class BundlesStartTest {

	@Test
	public void everyProjectBundleResolvesAndStarts() throws Exception {
		Path eclipse = Path.of(System.getProperty("vdt.eclipse"));
		List<String> expected = Files.readAllLines(eclipse.resolve("project-bundles.txt"));
		// Blank lines are dropped. The socket bundle must be listed, so that an empty or wrong
		// list cannot pass by matching an empty start list.
		expected.removeIf(String::isBlank);
		assertTrue(expected.contains("com.zalrato.vdt.socket"), expected.toString());

		Map<String, String> props = new HashMap<>();
		for (Map.Entry<Object, Object> e : load(eclipse.resolve("configuration/config.ini")).entrySet()) {
			props.put((String) e.getKey(), (String) e.getValue());
		}
		// Fresh configuration and instance areas keep out state from earlier runs. ignoreApp skips
		// launching an application, and noShutdown keeps the framework running after startup
		// returns.
		props.put("osgi.configuration.area", Files.createTempDirectory("vdt-osgi").toUri().toString());
		props.put("eclipse.ignoreApp", "true");
		props.put("osgi.noShutdown", "true");
		props.put("osgi.instance.area", Files.createTempDirectory("vdt-ws").toUri().toString());
		EclipseStarter.setInitialProperties(props);
		BundleContext context = EclipseStarter.startup(new String[0], null);
		try {
			List<String> failures = new ArrayList<>();
			List<String> started = new ArrayList<>();
			for (Bundle bundle : context.getBundles()) {
				if (!expected.contains(bundle.getSymbolicName())) {
					continue;
				}
				try {
					// A fragment cannot be started, so it only has to be RESOLVED to count as
					// started.
					if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
						bundle.start();
					} else if (bundle.getState() != Bundle.RESOLVED) {
						throw new BundleException("fragment not attached");
					}
					started.add(bundle.getSymbolicName());
				} catch (BundleException e) {
					failures.add(bundle.getSymbolicName() + ": " + e.getMessage());
				}
			}
			assertEquals(List.of(), failures);
			started.sort(null);
			expected.sort(null);
			// The sorted comparison also catches listed bundles that were never installed, since
			// those never reach started.
			assertEquals(expected, started);
		} finally {
			EclipseStarter.shutdown();
		}
	}

	private static Properties load(Path file) throws IOException {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file.toFile())) {
			properties.load(in);
		}
		return properties;
	}
}
