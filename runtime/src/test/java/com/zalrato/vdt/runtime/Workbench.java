package com.zalrato.vdt.runtime;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the assembled runtime as the start script does: the launcher with a fresh configuration
 * area, the given workspace, and an application with its arguments.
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
		Path eclipse = Path.of(System.getProperty("vdt.eclipse"));
		Path configuration = Files.createTempDirectory("vdt-config");
		Files.copy(eclipse.resolve("configuration/config.ini"), configuration.resolve("config.ini"));
		File launcher = Files.list(eclipse.resolve("plugins"))
				.filter(p -> p.getFileName().toString().startsWith("org.eclipse.equinox.launcher_")).findFirst().get().toFile();
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Xmx1g", "-jar", launcher.getPath(), "-configuration", configuration.toUri().toString(), "-data",
				workspace.toString(), "-consoleLog", "-nosplash", "-application", application));
		command.addAll(Arrays.asList(args));
		Path log = Files.createTempFile("vdt-run", ".log");
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		if (!process.waitFor(5, TimeUnit.MINUTES)) {
			process.destroyForcibly();
		}
		return new Run(process.exitValue(), Files.readString(log, StandardCharsets.UTF_8));
	}
}
