/*
 * Runs the headless frame-data export application as its own workbench process for each test,
 * passing it a VPD profile, and checks the exit code, the console output and the CSV it writes.
 * Most tests copy the bundled three-frame profile into the test's temporary folder. One test
 * patches bytes of that copy, and one uses a separate bandwidth profile. Each run gets a fresh
 * workspace folder under the temporary folder.
 */
package com.zalrato.vdt.vanalyzer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.runtime.Workbench;

/**
 * The headless frame-data export, run as a user runs it, on a three-frame profile kept beside the
 * test (frames 0 to 2, elapse times 1000, 2000 and 1500 microseconds, GPU reads 10, 30, 50).
 */
public class HeadlessExportTest {

	private static final String APP = "com.zalrato.vdt.vanalyzer.ui.exportFrameData";

	/**
	 * Copies the resource kept beside this class into the test folder, so the application gets a
	 * plain file path and each test works on its own copy.
	 */
	private static Path profile(Path dir) throws Exception {
		Path vpd = dir.resolve("three-frames.vpd");
		try (InputStream in = HeadlessExportTest.class.getResourceAsStream("three-frames.vpd")) {
			Files.copy(in, vpd);
		}
		return vpd;
	}

	@Test
	public void exportsTheChosenFramesToCsv(@TempDir Path dir) throws Exception {
		Path vpd = profile(dir);
		Path csv = dir.resolve("out.csv");
		Workbench.Run run = Workbench.application(Files.createDirectories(dir.resolve("ws")), APP, "-vpreport",
				vpd.toString(), "-frame", "1-2", "-output", csv.toString());
		assertEquals(0, run.exitCode, run.output);
		String text = Files.readString(csv);
		// The CSV has its header, then a "Frame #n" line, then one row per counter with an empty
		// first column. Frame 1's rate is 1,000,000 microseconds over its 2000 elapse time, which
		// gives 500.
		assertTrue(text.contains("Frame,Group,Counter,Value\nFrame #1\n,Overall,Frame rate (frames/sec),500.000000\n"), text);
		assertTrue(text.contains(",,Elapse time (microsec),2000.000000\n"), text);
		assertTrue(text.contains("Frame #2\n"), text);
		assertTrue(text.contains(",Overall GPU Counters,Total read 64 bytes per frame,50.000000\n"), text);
		// The range 1-2 must leave frame 0 out entirely.
		assertFalse(text.contains("Frame #0\n"), text);
	}

	/**
	 * A 3.0 profile of chip 0x8000 (the SDK's cc8000 target, 16 bus bytes per cycle), one frame of two
	 * draws with cumulative GPU reads 100, 200, writes 50, 100 and cycles 1000, 2000: the bandwidth
	 * model computes each draw's bytes and AXI utilization.
	 */
	@Test
	public void bandwidthExportRunsTheModel(@TempDir Path dir) throws Exception {
		Path vpd = Files.write(dir.resolve("bandwidth.vpd"),
				HeadlessExportTest.class.getResourceAsStream("bandwidth.vpd").readAllBytes());
		Workbench.Run run = Workbench.application(Files.createDirectories(dir.resolve("ws")), APP, "-vpreport",
				vpd.toString(), "-type", "bdw", "-output", dir.resolve("out.csv").toString());
		assertEquals(0, run.exitCode, run.output);
		// The expected rows are read from out_ide.csv beside the given out.csv path, not from that
		// path itself.
		String text = Files.readString(dir.resolve("out_ide.csv"));
		assertTrue(text.contains("AXI bandwidth Utilization,Read AXI utilization (%),80.000000,40.000000,40.000000\n"), text);
		assertTrue(text.contains("AXI Bandwidth Breakdown,Read bytes,12800.000000,6400.000000,6400.000000\n"), text);
	}

	/** Frame 1 renumbered 5: the range 0 to 5 misses frames 1, 3 and 4, and the export stops. */
	@Test
	public void aFailingExportSaysWhy(@TempDir Path dir) throws Exception {
		// Little-endian order makes getInt read the profile's 32-bit fields as stored. The scan
		// advances one byte at a time while two whole ints still fit, so each offset holding the
		// marker followed by 1 has its second int rewritten to 5.
		ByteBuffer vpd = ByteBuffer.wrap(Files.readAllBytes(profile(dir))).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i + 8 <= vpd.limit(); i++)
			if (vpd.getInt(i) == 0x190000 && vpd.getInt(i + 4) == 1)
				vpd.putInt(i + 4, 5);
		Path gap = Files.write(dir.resolve("gap.vpd"), vpd.array());
		Workbench.Run run = Workbench.application(Files.createDirectories(dir.resolve("ws")), APP, "-vpreport",
				gap.toString(), "-output", dir.resolve("gap.csv").toString());
		// The failing export must exit with 1 and print at least one line that starts with "Error:
		// ".
		assertEquals(1, run.exitCode, run.output);
		assertTrue(run.output.lines().anyMatch(line -> line.startsWith("Error: ")), run.output);
	}

	@Test
	public void infoAndRangeErrorsGoToTheConsole(@TempDir Path dir) throws Exception {
		Path vpd = profile(dir);
		Path ws = Files.createDirectories(dir.resolve("ws"));
		Workbench.Run info = Workbench.application(ws, APP, "-vpreport", vpd.toString(), "-info");
		assertTrue(info.output.contains("GPU Driver: OpenGL ES 2.0\n"), info.output);
		assertTrue(info.output.contains("Frame Range: 0-2\n"), info.output);

		Path csv = dir.resolve("none.csv");
		Workbench.Run outside = Workbench.application(ws, APP, "-vpreport", vpd.toString(), "-frame", "1-5",
				"-output", csv.toString());
		// A range reaching past frame 2 is reported on the console, and no CSV file is created.
		assertTrue(outside.output.contains("Error: the frame range is outside the frames 0 to 2"), outside.output);
		assertFalse(Files.exists(csv));

		// An unknown -type value must fail with exit code 1 even without an -output path.
		Workbench.Run badType = Workbench.application(ws, APP, "-vpreport", vpd.toString(), "-type", "pixel");
		assertEquals(1, badType.exitCode, badType.output);
		assertTrue(badType.output.contains("invalid argument 'pixel'"), badType.output);
	}
}
