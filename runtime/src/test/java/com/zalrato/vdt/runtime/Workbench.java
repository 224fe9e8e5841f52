/*
 * Both entry points end in launch(). It runs the Equinox launcher from the install named by the
 * vdt.eclipse system property in a separate JVM, waits for it, and returns its exit code with
 * everything it printed. check() first builds a bundle jar from the compiled test classes, so the
 * check application is installed beside the runtime's own bundles.
 */
package com.zalrato.vdt.runtime;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

/**
 * Runs the assembled runtime as the start script does: the launcher with a fresh configuration
 * area, the given workspace, and an application with its arguments; or runs a CheckApplication
 * packed into a bundle added to the runtime's ones.
 */
public final class Workbench {

	/** What an application run left: its exit code and everything it printed. */
	public static final class Run {
		public final int exitCode;
		public final String output;

		Run(int exitCode, String output) {
			this.exitCode = exitCode;
			this.output = output;
		}
	}

	private Workbench() {
	}

	public static Run application(Path workspace, String application, String... args) throws Exception {
		return launch(workspace, "", application, args);
	}

	/**
	 * Packs the package of checkApplication (a CheckApplication) and CheckApplication into a bundle
	 * in dir requiring requireBundles, and runs it as application "&lt;package&gt;.app" in the workspace
	 * dir/ws with args.
	 */
	public static Run check(Path dir, Class<? extends CheckApplication> checkApplication, String requireBundles, String... args)
			throws Exception {
		// The package name serves as the symbolic name, the jar name and the application prefix:
		// com.zalrato.vdt.graphics.ui.check gives com.zalrato.vdt.graphics.ui.check_1.0.0.jar and
		// application com.zalrato.vdt.graphics.ui.check.app.
		String id = checkApplication.getPackageName();
		Path bundle = dir.resolve(id + "_1.0.0.jar");
		// The directory the check class was loaded from; jar entry names are made relative to it.
		Path classes = Path.of(checkApplication.getProtectionDomain().getCodeSource().getLocation().toURI());
		Manifest manifest = new Manifest();
		Attributes main = manifest.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		main.putValue("Bundle-SymbolicName", id + ";singleton:=true");
		main.putValue("Bundle-Version", "1.0.0");
		main.putValue("Require-Bundle", "org.eclipse.core.runtime,org.eclipse.ui," + requireBundles);
		// The jar holds every file under the check's package. It also holds the files in the
		// runtime package whose names start with CheckApplication, which brings along its nested
		// classes such as CheckApplication$1.
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(bundle), manifest);
				Stream<Path> files = Stream.concat(Files.walk(classes.resolve(id.replace('.', '/'))),
						Files.list(classes.resolve("com/zalrato/vdt/runtime"))
								.filter(f -> f.getFileName().toString().startsWith(CheckApplication.class.getSimpleName())))) {
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Entry names use '/' whatever the platform's separator is.
				out.putNextEntry(new JarEntry(classes.relativize(f).toString().replace(File.separatorChar, '/')));
				out.write(Files.readAllBytes(f));
			}
			out.putNextEntry(new JarEntry("plugin.xml"));
			out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?eclipse version=\"3.4\"?>\n<plugin>"
					+ "<extension id=\"app\" point=\"org.eclipse.core.runtime.applications\"><application>"
					+ "<run class=\"" + checkApplication.getName() + "\"/></application></extension></plugin>\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		// The leading comma appends the jar to the osgi.bundles list, where the reference: URL
		// uses it in place without copying.
		return launch(Files.createDirectories(dir.resolve("ws")), ",reference:file:" + bundle, id + ".app", args);
	}

	private static Run launch(Path workspace, String bundles, String application, String... args) throws Exception {
		Path eclipse = Path.of(System.getProperty("vdt.eclipse"));
		// Each launch gets a new configuration area with its own copy of config.ini. Only the
		// osgi.bundles line changes, and it stays unchanged when bundles is "".
		Path configuration = Files.createTempDirectory("vdt-config");
		List<String> ini = Files.readAllLines(eclipse.resolve("configuration/config.ini"));
		ini.replaceAll(line -> line.startsWith("osgi.bundles=") ? line + bundles : line);
		Files.write(configuration.resolve("config.ini"), ini);
		File launcher = Files.list(eclipse.resolve("plugins"))
				.filter(p -> p.getFileName().toString().startsWith("org.eclipse.equinox.launcher_")).findFirst().get().toFile();
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Xmx1g", "-jar", launcher.getPath(), "-configuration", configuration.toUri().toString(), "-data",
				workspace.toString(), "-consoleLog", "-nosplash", "-application", application));
		command.addAll(Arrays.asList(args));
		Path log = Files.createTempFile("vdt-run", ".log");
		// Standard error is merged into standard output and both go to a file, so the captured
		// text also holds the log that -consoleLog prints.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		// A run still going after five minutes is killed.
		if (!process.waitFor(5, TimeUnit.MINUTES)) {
			process.destroyForcibly();
		}
		return new Run(process.exitValue(), Files.readString(log, StandardCharsets.UTF_8));
	}
}
