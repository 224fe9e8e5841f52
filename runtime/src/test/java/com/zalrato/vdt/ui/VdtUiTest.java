package com.zalrato.vdt.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.runtime.Workbench;
import com.zalrato.vdt.ui.check.VdtUiCheck;

/**
 * Register NN Hooker on the files of a C project and the OpenVX 1.0 kernel template in the assembled
 * workbench: VdtUiCheck is packed into a bundle beside the runtime's ones and started as an application.
 */
public class VdtUiTest {
	private static String output;

	@BeforeAll
	static void runChecks(@TempDir Path dir) throws Exception {
		output = Workbench.check(dir, VdtUiCheck.class, "org.eclipse.core.resources,org.eclipse.ui.ide,"
				+ "org.eclipse.jface,org.eclipse.cdt.core,org.eclipse.cdt.managedbuilder.core,com.zalrato.vdt.core,com.zalrato.vdt.ui", "hooker", "kernel-v0").output;
	}

	@Test
	public void registerNNHookerRegistersTheFunctionsOfACFile() {
		assertTrue(output.contains("CHECK hooker: hook.c true: int hookCount(int n)\n{\n\treturn n + 1;\n}\n"), output);
	}

	@Test
	public void kernelV0TemplateShowsItsPageAndStopsAtTheLicenceGate() {
		assertTrue(output.contains("CHECK kernel-v0: handler cdt.managedbuild.target.gnu.linux.openvx.exe | "
				+ "VIPKernelV0WizardArgsPage false Please add at least one kernel argument | "
				+ "false License for feature OPENVX_CODE_GENERATOR could not be checked out"), output);
		assertTrue(output.contains(" | finish false false | template 0 4 false\n"), output);
	}
}
