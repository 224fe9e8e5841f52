package com.zalrato.vdt.graphics.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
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

import com.zalrato.vdt.graphics.ui.check.GraphicsUiCheck;
import com.zalrato.vdt.runtime.Workbench;

/**
 * The graphics tools as a user reaches them in the assembled workbench: GraphicsUiCheck is packed
 * into a bundle next to the runtime's ones and started as an application that opens the workbench,
 * runs the named checks and prints their results.
 */
public class GraphicsUiTest {

	private static String output;

	@BeforeAll
	static void runChecks(@TempDir Path dir) throws Exception {
		Path eclipse = Path.of(System.getProperty("vdt.eclipse"));
		Path bundle = dir.resolve("com.zalrato.vdt.graphics.ui.check_1.0.0.jar");
		packCheckBundle(bundle);
		Path copy = dir.resolve("eclipse");
		Files.createDirectories(copy.resolve("configuration"));
		Files.createSymbolicLink(copy.resolve("plugins"), eclipse.resolve("plugins"));
		List<String> ini = Files.readAllLines(eclipse.resolve("configuration/config.ini"));
		ini.replaceAll(line -> line.startsWith("osgi.bundles=") ? line + ",reference:file:" + bundle : line);
		Files.write(copy.resolve("configuration/config.ini"), ini);
		System.setProperty("vdt.eclipse", copy.toString());
		try {
			Workbench.Run run = Workbench.application(Files.createDirectories(dir.resolve("ws")),
					"com.zalrato.vdt.graphics.ui.check.app", "vulkan-nature", "texture-viewer", "spirv-editor",
					"texture-conversion");
			output = run.output;
		} finally {
			System.setProperty("vdt.eclipse", eclipse.toString());
		}
	}

	private static void packCheckBundle(Path jar) throws Exception {
		Path classes = Path.of(GraphicsUiCheck.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Manifest manifest = new Manifest();
		Attributes main = manifest.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		main.putValue("Bundle-SymbolicName", "com.zalrato.vdt.graphics.ui.check;singleton:=true");
		main.putValue("Bundle-Version", "1.0.0");
		main.putValue("Require-Bundle", "org.eclipse.core.runtime,org.eclipse.core.resources,org.eclipse.jface.text,"
				+ "org.eclipse.ui,org.eclipse.ui.ide,org.eclipse.ui.workbench.texteditor,com.zalrato.vdt.graphics.core,"
				+ "com.zalrato.vdt.graphics.ui");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest);
				Stream<Path> files = Files.walk(classes.resolve("com/zalrato/vdt/graphics/ui/check"))) {
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				add(out, classes.relativize(f).toString().replace(File.separatorChar, '/'), Files.readAllBytes(f));
			}
			add(out, "plugin.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?eclipse version=\"3.4\"?>\n<plugin>"
					+ "<extension id=\"app\" point=\"org.eclipse.core.runtime.applications\"><application>"
					+ "<run class=\"" + GraphicsUiCheck.class.getName() + "\"/></application></extension></plugin>\n")
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void add(JarOutputStream out, String name, byte[] content) throws IOException {
		out.putNextEntry(new JarEntry(name));
		((OutputStream) out).write(content);
		out.closeEntry();
	}

	private static void assertCheck(String expected) {
		assertTrue(output.contains("CHECK " + expected + "\n"), output);
	}

	@Test
	public void vulkanNatureIsAddedFirstOnceAndRemoved() {
		assertCheck("vulkan-nature: [com.zalrato.vdt.graphics.core.vulkannature] true []");
	}

	@Test
	public void textureViewerOpensASmallTga() {
		assertCheck("texture-viewer: com.zalrato.vdt.graphics.ui.editor.texture small.tga 3 x 2 RGB {255, 0, 0} RGB {0, 0, 255}");
	}

	@Test
	public void spirvEditorShowsTheDisassemblyWithThePreferredIds() {
		assertCheck("spirv-editor: com.zalrato.vdt.graphics.ui.editor.spirv kernel.spas true true "
				+ "com.zalrato.vdt.graphics.ui.editor.spirv kernel.spas true false");
	}

	@Test
	public void textureConversionBuildsOneCommandLinePerFile() {
		assertCheck("texture-conversion: true [vtexturetools -c dxt1 -s fast -src P/a.png -dest P/out/a.dds] "
				+ "true [vtexturetools -c dxt1 -s fast -src P/b.png -dest P/out/b.dds]");
	}
}
