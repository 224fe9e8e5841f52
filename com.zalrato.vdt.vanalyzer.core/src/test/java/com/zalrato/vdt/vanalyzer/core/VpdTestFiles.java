package com.zalrato.vdt.vanalyzer.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Writes small VPD profiles in the little-endian layout VpdParser reads: header, general info,
 * then frames of groups and counters, each group closed by VPG_END. The ids are those of the
 * V13 layout (first word 0x10000) with VPNG2 hardware modules, i.e. counters revision 2.
 */
public final class VpdTestFiles {

	public static final int HEADER = 0x10000, INFO = 0x20000, END = 0xFF0000, FRAME = 0x190000;
	public static final int TIME = 0x30000, ELAPSE = TIME + 1, CPU = TIME + 2;
	public static final int HW = 0x90000, ES20 = 0x60000;
	public static final int GPU = 0x320000, GPU_READ = GPU + 1, GPU_WRITE = GPU + 2;
	public static final int FE = 0x330000, FE_DRAWS = FE + 1;
	public static final int PROG = 0x140000, PVS = 0x150000, PPS = 0x160000;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public VpdTestFiles word(int... values) {
		for (int v : values)
			out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array());
		return this;
	}

	public VpdTestFiles text(int tag, String s) {
		byte[] b = s.getBytes(StandardCharsets.US_ASCII);
		word(tag, b.length);
		out.writeBytes(b);
		return this;
	}

	/**
	 * Header and general info, then the chip info block when tag/value pairs are given.
	 */
	public VpdTestFiles header(String version, String driver, int... chipInfoPairs) {
		word(HEADER);
		out.writeBytes("VP13".getBytes(StandardCharsets.US_ASCII));
		word(INFO);
		text(INFO + 2, version);
		text(INFO + 5, driver);
		text(INFO + 3, "Test renderer");
		text(INFO + 7, "640x480");
		word(END);
		if (chipInfoPairs.length > 0)
			word(0x1E0000).word(chipInfoPairs).word(END);
		return this;
	}

	/**
	 * A frame with elapse/driver time, the GPU read/write and FE draw counters in the hardware
	 * group, glClear calls in the ES 2.0 group, and program 7 with its VS and PS instruction
	 * counts.
	 */
	public VpdTestFiles frame(int id, int elapse, int cpu, int read, int write, int draws, int clears) {
		word(FRAME, id);
		word(TIME, ELAPSE, elapse, CPU, cpu, END);
		word(HW, GPU, GPU_READ, read, GPU_WRITE, write, END, FE, FE_DRAWS, draws, END, END);
		word(ES20, VpdConstants.VPC_ES20CLEAR - VpdConstants.VPG_ES20 + ES20, clears, END);
		word(PROG, PROG + 1, 7, PVS, PVS + 1, 12, END, PPS, PPS + 1, 34, END, END);
		return word(END);
	}

	public Path write(Path file) throws IOException {
		Files.write(file, out.toByteArray());
		return file;
	}

	/** Three frames, 0 to 2. */
	public static Path threeFrames(Path dir) throws IOException {
		return new VpdTestFiles().header("2.0", "OpenGL ES 2.0")
				.frame(0, 1000, 300, 10, 20, 5, 1)
				.frame(1, 2000, 400, 30, 40, 7, 2)
				.frame(2, 1500, 350, 50, 60, 9, 3)
				.write(dir.resolve("test.vpd"));
	}

	/** Installs a plug-in instance with a controller, as the activator does on start. */
	public static VAnalyzerController controller() {
		VAnalyzerPlugin plugin = VAnalyzerPlugin.getDefault() != null ? VAnalyzerPlugin.getDefault()
				: new VAnalyzerPlugin();
		if (plugin.fVAnalyzerController == null)
			plugin.fVAnalyzerController = new VAnalyzerController();
		return plugin.fVAnalyzerController;
	}
}
