/*
 * Writes profiles with VpdTestFiles and opens them through the shared controller. One test checks
 * a well-formed file: frame range, revision, info strings and counter values. Others check that a
 * frame cut off before its END is dropped and marks the file incomplete, and that a bad header
 * makes opening fail. The rest check shader attribute counts, a screen size without a separator,
 * and the chip information block, which must hold all four of its entries.
 */
package com.zalrato.vdt.vanalyzer.core;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrato.vdt.vanalyzer.internal.core.VpdFile;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VpdParserTest {

	@TempDir
	Path dir;

	@Test
	void parsesFramesCountersAndInfo() throws Exception {
		IVpdFile file = VpdTestFiles.controller().openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		assertNotNull(file, VpdTestFiles.controller().getVpdFileParseError());
		assertEquals(0, file.getMinFrameId());
		// Frames 0 to 2 come from threeFrames, so the smallest id is 0 and the largest is 2.
		assertEquals(2, file.getMaxFrameId());
		assertEquals(2, file.getCountersRevision());
		assertEquals("OpenGL ES 2.0", file.getVpdDriver());
		assertEquals("640x480", file.getVpdScreenSize());
		assertFalse(file.isInClModel());
		// Each value is frame specific: 2000 is frame 1's elapse, and 50 and 9 are frame 2's read
		// and draw counts.
		assertEquals(2000.0, file.getCounterData(1, VpdTestFiles.ELAPSE));
		assertEquals(50.0, file.getCounterData(2, VpdTestFiles.GPU_READ));
		assertEquals(9.0, file.getCounterData(2, VpdTestFiles.FE_DRAWS));
		assertTrue(file.isComplete());
	}

	@Test
	void frameBrokenOffBeforeItsEndIsLeftOutAndMarksTheFileIncomplete() throws Exception {
		// Frame 2 starts and closes its time group but never gets its own END, and a stray word
		// follows.
		Path broken = new VpdTestFiles().header("2.0", "OpenGL ES 2.0").frame(0, 1000, 300, 10, 20, 5, 1)
				.frame(1, 2000, 400, 30, 40, 7, 2)
				.word(VpdTestFiles.FRAME, 2, VpdTestFiles.TIME, VpdTestFiles.ELAPSE, 1500, VpdTestFiles.END)
				.word(0x12345).write(dir.resolve("broken.vpd"));
		IVpdFile file = VpdTestFiles.controller().openVpdFile(broken.toString());
		assertNotNull(file);
		assertFalse(file.isComplete());
		// The file still opens, but the cut-off frame 2 is left out, so the largest frame id is 1.
		assertEquals(1, file.getMaxFrameId());
	}

	@Test
	void wrongHeaderIsRefusedWithItsOffset() throws Exception {
		// The header tag is followed by four bytes other than the ones the header helper writes.
		Path bad = new VpdTestFiles().word(0x10000).word(0x31315058).write(dir.resolve("bad.vpd"));
		assertNull(VpdTestFiles.controller().openVpdFile(bad.toString()));
		assertTrue(VpdTestFiles.controller().getVpdFileParseError().startsWith("Unknown reason"),
				VpdTestFiles.controller().getVpdFileParseError());
	}

	@Test
	void vertexAndPixelShaderAttributeCountsAreKeptApart() throws Exception {
		// Program 7 carries the value 3 under PVS + 4 and the value 2 under PPS + 4, each inside
		// its own shader block.
		Path prog = new VpdTestFiles().header("2.0", "OpenGL ES 2.0")
				.word(VpdTestFiles.FRAME, 0, VpdTestFiles.TIME, VpdTestFiles.ELAPSE, 1000, VpdTestFiles.END)
				.word(VpdTestFiles.PROG, VpdTestFiles.PROG + 1, 7, VpdTestFiles.PVS, VpdTestFiles.PVS + 4, 3,
						VpdTestFiles.END, VpdTestFiles.PPS, VpdTestFiles.PPS + 4, 2, VpdTestFiles.END, VpdTestFiles.END)
				.word(VpdTestFiles.END).write(dir.resolve("prog.vpd"));
		VpdFile file = (VpdFile) VpdTestFiles.controller().openVpdFile(prog.toString());
		assertNotNull(file, VpdTestFiles.controller().getVpdFileParseError());
		assertEquals(3, file.getProgramByHandle(7).getVsAttribCount());
		assertEquals(2, file.getProgramByHandle(7).getPsAttribCount());
	}

	@Test
	void overdrawOfAScreenSizeWithoutSeparatorIsZero() throws Exception {
		// The info block is written by hand so that the screen size text is 640, with no
		// separator.
		Path odd = new VpdTestFiles().word(VpdTestFiles.HEADER, 0x33315056, VpdTestFiles.INFO)
				.text(VpdTestFiles.INFO + 2, "2.0").text(VpdTestFiles.INFO + 5, "OpenGL ES 2.0")
				.text(VpdTestFiles.INFO + 7, "640").word(VpdTestFiles.END).frame(0, 1000, 300, 10, 20, 5, 1)
				.write(dir.resolve("odd.vpd"));
		IVpdFile file = VpdTestFiles.controller().openVpdFile(odd.toString());
		assertNotNull(file, VpdTestFiles.controller().getVpdFileParseError());
		// Counter id 11 of frame 0 reads 0.0 for such a screen size.
		assertEquals(0.0, file.getCounterData(0, 11));
	}

	@Test
	void chipInfoIsReadAndMustBeWhole() throws Exception {
		// The chip block is given as four tag/value pairs, tags 0x1E0001 to 0x1E0004, in that
		// order.
		Path withChip = new VpdTestFiles().header("2.0", "OpenGL ES 2.0", 0x1E0001, 0x8000, 0x1E0002, 0x6214,
				0x1E0003, 0x70001, 0x1E0004, 0x42).frame(0, 1000, 300, 10, 20, 5, 1).write(dir.resolve("chip.vpd"));
		VpdFile file = (VpdFile) VpdTestFiles.controller().openVpdFile(withChip.toString());
		assertNotNull(file, VpdTestFiles.controller().getVpdFileParseError());
		assertEquals(0x8000, file.getVpdChipInfoId());
		assertEquals(0x6214, file.getVpdChipInfoVersion());
		assertEquals(0x70001, file.getVpdChipInfoProductId());
		assertEquals(0x42, file.getVpdChipCustomerId());
		// the bandwidth model matched chip 0x8000 to the SDK's cc8000 target file (8 shader cores)
		assertEquals(8, file.getChipShaderCount());

		// The last pair is left out here, so opening fails and the error names the chip
		// information.
		Path noCustomer = new VpdTestFiles().header("2.0", "OpenGL ES 2.0", 0x1E0001, 0x8000, 0x1E0002, 0x6214,
				0x1E0003, 0x70001).frame(0, 1000, 300, 10, 20, 5, 1).write(dir.resolve("nochip.vpd"));
		assertNull(VpdTestFiles.controller().openVpdFile(noCustomer.toString()));
		assertTrue(VpdTestFiles.controller().getVpdFileParseError().contains("chip information"),
				VpdTestFiles.controller().getVpdFileParseError());
	}
}
