package com.zalrato.vdt.vshader;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.runtime.Workbench;
import com.zalrato.vdt.vshader.check.VShaderUiCheck;

/**
 * The shader preview as a user reaches it in the assembled workbench: VShaderUiCheck is packed
 * into a bundle added to the runtime's ones and started as an application that runs the checks.
 */
public class VShaderUiTest {

	private static String output;

	@BeforeAll
	static void runChecks(@TempDir Path dir) throws Exception {
		Path eclipse = Path.of(System.getProperty("vdt.eclipse"));
		Path bundle = dir.resolve("com.zalrato.vdt.vshader.check_1.0.0.jar");
		Manifest manifest = new Manifest();
		Attributes main = manifest.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		main.putValue("Bundle-SymbolicName", "com.zalrato.vdt.vshader.check;singleton:=true");
		main.putValue("Bundle-Version", "1.0.0");
		main.putValue("Require-Bundle", "org.eclipse.core.runtime,org.eclipse.core.resources,org.eclipse.ui,"
				+ "com.zalrato.vdt.vshader.core,com.zalrato.vdt.vshader.ui");
		Path classes = Path.of(VShaderUiCheck.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String pkg = VShaderUiCheck.class.getPackageName().replace('.', '/');
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(bundle), manifest);
				DirectoryStream<Path> files = Files.newDirectoryStream(classes.resolve(pkg))) {
			for (Path f : files) {
				out.putNextEntry(new JarEntry(pkg + "/" + f.getFileName()));
				out.write(Files.readAllBytes(f));
			}
			out.putNextEntry(new JarEntry("plugin.xml"));
			out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?eclipse version=\"3.4\"?>\n<plugin><extension id=\"app\" "
					+ "point=\"org.eclipse.core.runtime.applications\"><application><run class=\""
					+ VShaderUiCheck.class.getName() + "\"/></application></extension></plugin>\n").getBytes(StandardCharsets.UTF_8));
		}
		Path copy = dir.resolve("eclipse");
		Files.createDirectories(copy.resolve("configuration"));
		Files.createSymbolicLink(copy.resolve("plugins"), eclipse.resolve("plugins"));
		List<String> ini = Files.readAllLines(eclipse.resolve("configuration/config.ini"));
		ini.replaceAll(line -> line.startsWith("osgi.bundles=") ? line + ",reference:file:" + bundle : line);
		Files.write(copy.resolve("configuration/config.ini"), ini);
		System.setProperty("vdt.eclipse", copy.toString());
		try {
			output = Workbench.application(Files.createDirectories(dir.resolve("ws")), "com.zalrato.vdt.vshader.check.app",
					"preview-settings", "preview-view", "preview-dock").output;
		} finally {
			System.setProperty("vdt.eclipse", eclipse.toString());
		}
	}

	private static void assertCheck(String expected) {
		assertTrue(output.contains("CHECK " + expected + "\n"), output);
	}

	@Test
	public void previewSettingsAreSavedToTheProjectAndReadBack() {
		assertCheck("preview-settings: com.zalrato.vdt.ui.perspective.vshader shaders true Ann Cube a.vert a.frag POSITION "
				+ "mat4 true Modelview Projection 8");
	}

	@Test
	public void previewUndocksAndDocksOnDoubleClickAndKeepsDrawing() {
		assertCheck("preview-dock: false RGB {255, 0, 0} true RGB {255, 0, 0}");
	}

	@Test
	public void previewDrawsTheMeshThroughTheGlBridge() {
		assertCheck("preview-view: true RGB {255, 0, 0} RGB {0, 0, 0} RGB {128, 128, 128} RGB {255, 0, 0}");
	}
}
