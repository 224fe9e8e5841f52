/*
 * Runs every preview check once in a fresh workbench before any test, then each test looks in the
 * shared output for the exact CHECK line its check prints. Workbench.check gets a temporary
 * folder, the check class, the bundles it needs as one comma-separated string, and the check
 * names; preview-settings creates the project the later checks use, so it is listed first.
 */
package com.zalrato.vdt.vshader;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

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

	/**
	 * Output of the whole check run, shared by every test and set once in runChecks.
	 */
	private static String output;

	@BeforeAll
	static void runChecks(@TempDir Path dir) throws Exception {
		output = Workbench.check(dir, VShaderUiCheck.class, "org.eclipse.core.resources,com.zalrato.vdt.vshader.core,"
				+ "com.zalrato.vdt.vshader.ui", "preview-settings", "preview-view", "preview-dock", "preview-edits",
				"preview-slots", "preview-depth").output;
	}

	private static void assertCheck(String expected) {
		// The trailing newline makes the match cover the whole result, so a result that only
		// begins with the expected text fails; the full output is the failure message.
		assertTrue(output.contains("CHECK " + expected + "\n"), output);
	}

	@Test
	public void previewSettingsAreSavedToTheProjectAndReadBack() {
		// Perspective id, the project shown in the combo, whether .sproject exists, then the
		// values read back, ending with the count of texture settings.
		assertCheck("preview-settings: com.zalrato.vdt.ui.perspective.vshader shaders true Ann Cube a.vert a.frag POSITION "
				+ "mat4 true Modelview Projection 8");
	}

	@Test
	public void previewUndocksAndDocksOnDoubleClickAndKeepsDrawing() {
		// Two double-clicks: off the main window (false), then back on it (true), drawing red each
		// time.
		assertCheck("preview-dock: false RGB {255, 0, 0} true RGB {255, 0, 0}");
	}

	@Test
	public void previewFollowsAChosenShaderAnEditedUniformAndAnEditedShaderFile() {
		assertCheck("preview-edits: RGB {0, 255, 0} RGB {0, 0, 255} RGB {255, 255, 0}");
	}

	@Test
	public void previewKeepsTheOtherAttributesAndTexturesWhenOneIsAdded() {
		assertCheck("preview-slots: RGB {255, 255, 0} RGB {255, 255, 255}");
	}

	@Test
	public void previewDrawsWithoutDepthTestingWhenItIsTurnedOff() {
		assertCheck("preview-depth: RGB {0, 0, 0} RGB {255, 255, 255}");
	}

	@Test
	public void previewDrawsTheMeshThroughTheGlBridge() {
		// Frame has width, red mesh at the centre, black corner, grey logo, and red again after
		// being covered.
		assertCheck("preview-view: true RGB {255, 0, 0} RGB {0, 0, 0} RGB {128, 128, 128} RGB {255, 0, 0}");
	}
}
