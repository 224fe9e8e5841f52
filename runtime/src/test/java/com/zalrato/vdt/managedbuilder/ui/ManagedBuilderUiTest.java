/*
 * Every check runs in the one launch started by runChecks, and each test only looks for its own
 * line in the captured output. The order of the arguments matters. The model path comes first,
 * because the check application takes it off before running checks. nn-page must come before both
 * nn-template checks, which reuse the page data it records.
 */
package com.zalrato.vdt.managedbuilder.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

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
		output = Workbench.check(dir, ManagedBuilderUiCheck.class, "org.eclipse.core.resources,org.eclipse.cdt.core,"
				+ "org.eclipse.cdt.managedbuilder.core,com.zalrato.vdt.core,com.zalrato.vdt.managedbuilder.core,"
				+ "com.zalrato.vdt.managedbuilder.ui", model.toString(), "nn-page", "nn-template", "nn-template-missing-model",
				"kernel-template", "fragments").output;
	}

	private static void assertCheck(String expected) {
		assertTrue(output.contains("CHECK " + expected + "\n"), output);
	}

	@Test
	public void nnInferencePageValidatesItsInputAndGivesItsData() {
		// The page data ends with represData set to the model path, so the expected text embeds
		// that path.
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
		// Two statuses, the second with severity 4 (IStatus.ERROR) and a message ending in the
		// missing path; the project gets no src folder.
		assertCheck("nn-template-missing-model: 2 4 true false");
	}

	@Test
	public void codeFragmentsAreWhereTheGeneratorReadsThem() {
		assertCheck("fragments: true true true");
	}

	@Test
	public void kernelTemplateMakesNoProjectWithoutALicence() {
		// Two statuses, the first with severity 0 (IStatus.OK), and afterwards no project named
		// "kernel" exists.
		assertCheck("kernel-template: 2 0 false");
	}
}
