package com.zalrato.vdt.vanalyzer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.runtime.Workbench;
import com.zalrato.vdt.vanalyzer.check.VAnalyzerUiCheck;

/**
 * Opening a VPD file in the workbench: VAnalyzerUiCheck, packed into a bundle next to the
 * runtime's ones, opens the three-frame profile with the .vpd object action and prints what each
 * analyzer view then shows.
 */
public class VAnalyzerUiTest {

	private static String output;

	@BeforeAll
	static void openProfile(@TempDir Path dir) throws Exception {
		Path vpd = dir.resolve("three-frames.vpd");
		try (InputStream in = VAnalyzerUiTest.class.getResourceAsStream("three-frames.vpd")) {
			Files.copy(in, vpd);
		}
		Path eclipse = Path.of(System.getProperty("vdt.eclipse"));
		Path bundle = dir.resolve("com.zalrato.vdt.vanalyzer.check_1.0.0.jar");
		Path classes = Path.of(VAnalyzerUiCheck.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Manifest manifest = new Manifest();
		Attributes main = manifest.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		main.putValue("Bundle-SymbolicName", "com.zalrato.vdt.vanalyzer.check;singleton:=true");
		main.putValue("Bundle-Version", "1.0.0");
		main.putValue("Require-Bundle", "org.eclipse.core.runtime,org.eclipse.core.resources,org.eclipse.ui,"
				+ "org.eclipse.e4.ui.model.workbench,com.zalrato.vdt.vanalyzer.core,com.zalrato.vdt.vanalyzer.ui");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(bundle), manifest);
				Stream<Path> files = Files.walk(classes.resolve("com/zalrato/vdt/vanalyzer/check"))) {
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				out.putNextEntry(new JarEntry(classes.relativize(f).toString().replace(File.separatorChar, '/')));
				((OutputStream) out).write(Files.readAllBytes(f));
			}
			out.putNextEntry(new JarEntry("plugin.xml"));
			((OutputStream) out).write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?eclipse version=\"3.4\"?>\n<plugin>"
					+ "<extension id=\"app\" point=\"org.eclipse.core.runtime.applications\"><application><run class=\""
					+ VAnalyzerUiCheck.class.getName() + "\"/></application></extension></plugin>\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		Path copy = dir.resolve("eclipse");
		Files.createDirectories(copy.resolve("configuration"));
		Files.createSymbolicLink(copy.resolve("plugins"), eclipse.resolve("plugins"));
		List<String> ini = Files.readAllLines(eclipse.resolve("configuration/config.ini"));
		ini.replaceAll(line -> line.startsWith("osgi.bundles=") ? line + ",reference:file:" + bundle : line);
		Files.write(copy.resolve("configuration/config.ini"), ini);
		System.setProperty("vdt.eclipse", copy.toString());
		try {
			output = Workbench.application(Files.createDirectories(dir.resolve("ws")),
					"com.zalrato.vdt.vanalyzer.check.app", vpd.toString(),
					System.getProperty("vanalyzer.picture", dir.resolve("workbench.png").toString())).output;
		} finally {
			System.setProperty("vdt.eclipse", eclipse.toString());
		}
	}

	private static void assertView(String id, String... texts) {
		String line = output.lines().filter(l -> l.startsWith("VIEW com.zalrato.vdt.vanalyzer.ui." + id + ": "))
				.findFirst().orElse("");
		for (String text : texts)
			assertTrue(("|" + line.substring(line.indexOf(": ") + 2) + "|").contains("|" + text + "|"),
					id + " lacks " + text + "\n" + output);
	}

	@Test
	public void theAnalyzerPerspectiveOpens() {
		assertTrue(output.contains("PERSPECTIVE com.zalrato.vdt.ui.perspective.vanalyzer\n"), output);
	}

	@Test
	public void everyViewFillsFromTheProfile() {
		assertView("view.chart", "Frame Rate", "Driver Utilization");
		assertView("sysInfo", "OpenGL ES 2.0", "640x480", "3");
		assertView("summary", "Driver Utilization:", "30%");
		assertView("details", "Overall", "Hardware Counters");
		assertView("program", "Program0", "VS", "PS", "Instruction Count");
		assertView("slowFrames", "1,000", "500", "667");
		assertView("function", "CLEAR", "1");
	}
}
