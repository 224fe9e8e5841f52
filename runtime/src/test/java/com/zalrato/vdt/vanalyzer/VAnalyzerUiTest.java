/*
 * Runs VAnalyzerUiCheck once on a copy of the three-frame profile and asserts on its shared
 * output: the analyzer perspective, the texts of every analyzer view, and the VAnalyzer menu after
 * a second open.
 */
package com.zalrato.vdt.vanalyzer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.runtime.Workbench;
import com.zalrato.vdt.vanalyzer.check.VAnalyzerUiCheck;

/**
 * Opening a VPD file in the workbench: VAnalyzerUiCheck, packed into a bundle next to the
 * runtime's ones, opens the three-frame profile with the .vpd object action and prints what each
 * analyzer view then shows, then opens it again and prints the VAnalyzer menu.
 */
public class VAnalyzerUiTest {

	/**
	 * Filled once by openProfile before any test runs, then read by every test.
	 */
	private static String output;

	@BeforeAll
	static void openProfile(@TempDir Path dir) throws Exception {
		Path vpd = dir.resolve("three-frames.vpd");
		try (InputStream in = VAnalyzerUiTest.class.getResourceAsStream("three-frames.vpd")) {
			Files.copy(in, vpd);
		}
		// The window picture goes to the path in the vanalyzer.picture system property, or to
		// workbench.png in the temporary folder when that property is unset.
		output = Workbench.check(dir, VAnalyzerUiCheck.class, "org.eclipse.core.resources,org.eclipse.e4.ui.model.workbench,"
				+ "com.zalrato.vdt.vanalyzer.core,com.zalrato.vdt.vanalyzer.ui", vpd.toString(),
				System.getProperty("vanalyzer.picture", dir.resolve("workbench.png").toString())).output;
	}

	/**
	 * Pipes are wrapped around the view's text and around each expected text, so an expected text
	 * must equal one whole field. For example, "3" matches the field "3" but not "30%".
	 */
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
	public void theExportsStayInTheMenuAfterASecondOpen() {
		assertTrue(output.contains("MENU VAnalyzer: Open VPD File...|Export All Frames Data...|Export Current Frame Data...\n"),
				output);
	}

	@Test
	public void everyViewFillsFromTheProfile() {
		assertView("view.chart", "Frame Rate", "Driver Utilization");
		assertView("sysInfo", "OpenGL ES 2.0", "640x480", "3");
		assertView("summary", "Driver Utilization:", "30%");
		assertView("details", "Overall", "Hardware Counters");
		assertView("program", "Program0", "VS", "PS", "Instruction Count");
		// These are the frame rates: 1,000,000 over the elapse times 1000, 2000 and 1500 gives
		// 1,000, 500 and 667 after rounding.
		assertView("slowFrames", "1,000", "500", "667");
		assertView("function", "CLEAR", "1");
	}
}
