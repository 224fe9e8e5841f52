package com.zalrato.vdt.graphics.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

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
		output = Workbench.check(dir, GraphicsUiCheck.class, "org.eclipse.core.resources,org.eclipse.jface.text,"
				+ "org.eclipse.ui.ide,org.eclipse.ui.workbench.texteditor,com.zalrato.vdt.graphics.core,com.zalrato.vdt.graphics.ui",
				"vulkan-nature", "texture-viewer", "spirv-editor", "texture-conversion", "texture-browser").output;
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
	public void spirvEditorShowsTheDisassemblyWithThePreferredIdsOrTheToolsError() {
		assertCheck("spirv-editor: com.zalrato.vdt.graphics.ui.editor.spirv kernel.spas true true "
				+ "com.zalrato.vdt.graphics.ui.editor.spirv kernel.spas true false true");
	}

	@Test
	public void textureBrowserKeepsAThumbnailForEveryListedFile() {
		assertCheck("texture-browser: 3 3");
	}

	@Test
	public void textureConversionBuildsOneCommandLinePerFile() {
		assertCheck("texture-conversion: true [vtexturetools -c dxt1 -s fast -src P/a.png -dest P/out/a.dds] "
				+ "true [vtexturetools -c dxt1 -s fast -src P/b.png -dest P/out/b.dds]");
	}
}
