package com.zalrato.vdt.managedbuilder.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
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

import com.zalrato.vdt.managedbuilder.ui.check.ManagedBuilderUiCheck;
import com.zalrato.vdt.runtime.Workbench;

/**
 * The NN inference page and the project templates in the assembled workbench: ManagedBuilderUiCheck
 * is packed into a bundle beside the runtime's ones and started as an application.
 */
public class ManagedBuilderUiTest {
	private static String output;
	private static Path model;

	@BeforeAll
	static void runChecks(@TempDir Path dir) throws Exception {
		model = Files.writeString(dir.resolve("tiny.json"), "{\"layers\": []}\n");
		Path eclipse = Path.of(System.getProperty("vdt.eclipse"));
		Path bundle = dir.resolve("com.zalrato.vdt.managedbuilder.ui.check_1.0.0.jar");
		Path classes = Path.of(ManagedBuilderUiCheck.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Manifest manifest = new Manifest();
		Attributes main = manifest.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		main.putValue("Bundle-SymbolicName", "com.zalrato.vdt.managedbuilder.ui.check;singleton:=true");
		main.putValue("Bundle-Version", "1.0.0");
		main.putValue("Require-Bundle", "org.eclipse.core.runtime,org.eclipse.core.resources,org.eclipse.ui,"
				+ "org.eclipse.cdt.core,org.eclipse.cdt.managedbuilder.core,com.zalrato.vdt.core,com.zalrato.vdt.managedbuilder.core,"
				+ "com.zalrato.vdt.managedbuilder.ui");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(bundle), manifest);
				Stream<Path> files = Files.walk(classes.resolve("com/zalrato/vdt/managedbuilder/ui/check"))) {
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				out.putNextEntry(new JarEntry(classes.relativize(f).toString().replace(File.separatorChar, '/')));
				((OutputStream) out).write(Files.readAllBytes(f));
			}
			out.putNextEntry(new JarEntry("plugin.xml"));
			out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?eclipse version=\"3.4\"?>\n<plugin>"
					+ "<extension id=\"app\" point=\"org.eclipse.core.runtime.applications\"><application>"
					+ "<run class=\"" + ManagedBuilderUiCheck.class.getName() + "\"/></application></extension></plugin>\n")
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
					"com.zalrato.vdt.managedbuilder.ui.check.app", model.toString(), "nn-page", "nn-template",
					"nn-template-missing-model", "kernel-template", "fragments").output;
		} finally {
			System.setProperty("vdt.eclipse", eclipse.toString());
		}
	}

	private static void assertCheck(String expected) {
		assertTrue(output.contains("CHECK " + expected + "\n"), output);
	}

	@Test
	public void nnInferencePageValidatesItsInputAndGivesItsData() {
		assertCheck("nn-page: true 224:224:3=true 224:x:3=false a:1:3;b:2=true a:1:float32:V0.5;b:2=true "
				+ "a:1:5:float32:V0.5;b:2=false =true | false Empty representation dataset! Please input. | "
				+ "false representation dataset does not exist! Please Check. | true | binaryGraph: referenceMain true false | "
				+ "{averageClip=false, binaryGraph=true, convertData=false, equalize=false, fuseConcat=true, inputShape=, "
				+ "multiEqualize=false, outputIDs=, perChannel=false, privateAPI=true, quantizeModel=false, referenceMain=true, "
				+ "represData=" + model + ", targetId=VIP8000ULF_PID0X21, userFiles=true}");
	}

	@Test
	public void nnTemplateMakesTheProjectAndStopsAtTheLicenceGate() {
		assertCheck("nn-template: 0 0 [org.eclipse.cdt.core.cnature] Debug=[OpenVX, vsivxext, vsivxquant, jpeg, m] "
				+ "Release=[OpenVX, vsivxext, vsivxquant, jpeg, m] true 1");
	}

	@Test
	public void nnTemplateFailsOnAModelItCannotCopy() {
		assertCheck("nn-template-missing-model: 2 4 true false");
	}

	@Test
	public void codeFragmentsAreWhereTheGeneratorReadsThem() {
		assertCheck("fragments: true true");
	}

	@Test
	public void kernelTemplateMakesNoProjectWithoutALicence() {
		assertCheck("kernel-template: 1 0 false");
	}
}
