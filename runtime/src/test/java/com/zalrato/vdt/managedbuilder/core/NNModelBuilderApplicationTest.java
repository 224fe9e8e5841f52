/*
 * Runs the model-builder application in its own launcher process through Workbench.application.
 * Each run is judged only by its exit code, its printed output and the files it leaves behind.
 * Each run has its own temporary workspace, so neither sees the other's project.
 */
package com.zalrato.vdt.managedbuilder.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.runtime.Workbench;

/**
 * The headless "new inference project from a model" application, run as a user runs it: it makes
 * the managed project with its natures, configurations and libraries, copies the model in, and
 * the model compiler then refuses without a licence.
 */
public class NNModelBuilderApplicationTest {

	@Test
	public void makesTheProjectUpToTheLicenceGate(@TempDir Path dir) throws Exception {
		Path model = Files.writeString(dir.resolve("tiny.json"), "{\"layers\": []}\n");
		Path ws = Files.createDirectories(dir.resolve("ws"));
		Workbench.Run run = Workbench.application(ws, "com.zalrato.vdt.managedbuilder.core.NNModelBuilder", "-mbuild",
				"tiny", "-model", model.toString(), "-author", "me");
		Path project = ws.resolve("tiny");
		// Exit code 1 is expected even though the project gets made, because the run ends at the
		// licence gate. The output is attached to each assertion so a failure shows what the
		// application printed.
		assertEquals(1, run.exitCode, run.output);
		assertEquals(Files.readString(model), Files.readString(project.resolve("src/tiny.json")), run.output);
		String description = Files.readString(project.resolve(".project"));
		for (String nature : new String[] { "org.eclipse.cdt.core.cnature", "com.zalrato.vdt.core.vdtnature",
				"com.zalrato.vdt.core.ovxnature" })
			assertTrue(description.contains("<nature>" + nature + "</nature>"), description);
		Properties build = new Properties();
		try (Reader in = Files.newBufferedReader(project.resolve(".settings/org.eclipse.cdt.managedbuilder.core.prefs"))) {
			build.load(in);
		}
		assertEquals("cdt.managedbuild.target.gnu.linux.openvx.exe", build.getProperty("projectType"));
		// Configuration ids are comma-separated. Each configuration's parent id, minus the shared
		// prefix, gives the segment inside the libraries key: a parent ending in ".X" is checked
		// under "cdt.managedbuild.X.gnu.linux.openvx.c.link.option.libs", whose value lists one
		// library per line.
		String[] configurations = build.getProperty("configurations").split(",");
		assertEquals(2, configurations.length, build.toString());
		for (String cfg : configurations) {
			String type = build.getProperty(cfg + ".parent").replace("cdt.managedbuild.config.gnu.linux.openvx.exe.", "");
			assertEquals("OpenVX\nvsivxext\nvsivxquant\njpeg\nm",
					build.getProperty(cfg + ".option.cdt.managedbuild." + type + ".gnu.linux.openvx.c.link.option.libs"));
		}
		// nothing is generated behind the licence gate
		assertFalse(Files.exists(project.resolve("src/vxc_nn_tiny.c")));
	}

	@Test
	public void refusesAnUnknownTargetWithTheUsage(@TempDir Path dir) throws Exception {
		Workbench.Run run = Workbench.application(Files.createDirectories(dir.resolve("ws")),
				"com.zalrato.vdt.managedbuilder.core.NNModelBuilder", "-mbuild", "p", "-model", "m.json", "-target", "NOSUCH");
		assertEquals(1, run.exitCode, run.output);
		// An unknown target must give exit code 1 and the usage text, with no exception in the
		// output.
		assertTrue(run.output.contains("Usage: -mbuild"), run.output);
		assertFalse(run.output.contains("Exception"), run.output);
	}
}
