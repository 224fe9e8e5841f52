/*
 * Builds small profiles with VpdTestFiles and checks what an opened file offers. It checks the
 * frame tree's top-level items and their children, which the test reads only after revealing each
 * item. It also checks the program tree built from repeated program records, and the rows of the
 * default CSV export for one frame.
 */
package com.zalrato.vdt.vanalyzer.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FrameDataExportTest {

	@TempDir
	Path dir;

	@Test
	void frameTreeListsSummaryAndHardwareGroups() throws Exception {
		IVpdFile file = VpdTestFiles.controller().openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		List<String> top = new ArrayList<String>();
		IFrameTreeModel.IFrameTreeItem hardware = null;
		for (IFrameTreeModel.IFrameTreeItem item : file.getFrameTreeModel().getItems()) {
			top.add(((FrameDataItem) item.getData()).getName());
			if ("Hardware Counters".equals(((FrameDataItem) item.getData()).getName()))
				hardware = item;
		}
		assertEquals("Overall", top.get(0));
		assertTrue(top.contains("Shader Processing"), top.toString());
		assertNotNull(hardware);
		// Children are read only after setRevealed, so the test depends on revealing to fill them.
		hardware.setRevealed();
		IFrameTreeModel.IFrameTreeItem gpu = hardware.getItems()[0];
		assertEquals("Overall GPU Counters", ((FrameDataItem) gpu.getData()).getName());
		gpu.setRevealed();
		FrameDataItem read = (FrameDataItem) gpu.getItems()[0].getData();
		assertEquals("Total read 64 bytes per frame", read.getName());
		// The full path joins the ancestor names, each preceded by a colon.
		assertEquals(":Hardware Counters:Overall GPU Counters", read.getFullPath());
		assertEquals(VpdTestFiles.GPU_READ, read.getId());
	}

	@Test
	void programTreeShowsProgramsAfterARepeatedOne() throws Exception {
		int prog = VpdTestFiles.PROG, end = VpdTestFiles.END;
		// Three program records follow the frame start, with handles 7, 7 and 8, each closed by
		// END. The last END closes the frame.
		Path programs = new VpdTestFiles().header("2.0", "OpenGL ES 2.0").word(VpdTestFiles.FRAME, 0)
				.word(prog, prog + 1, 7, end, prog, prog + 1, 7, end, prog, prog + 1, 8, end, end)
				.write(dir.resolve("programs.vpd"));
		IVpdFile file = VpdTestFiles.controller().openVpdFile(programs.toString());
		// Two items are expected because handle 7 appears twice but the tree holds one item per
		// handle.
		assertEquals(2, file.getProgramTreeModel().getItems().length);
	}

	@Test
	void defaultExportWritesOneRowPerCounter() throws Exception {
		IVpdFile file = VpdTestFiles.controller().openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		StringBuffer sb = new StringBuffer();
		// Frame 1 has an elapse of 2000 microseconds, so its frame rate is 1,000,000 / 2000 = 500.
		file.getFrameDataWithTypeFormat(1, ICounterConstants.EXPORT_TYPE_DEFUALT, sb);
		String csv = sb.toString();
		// Rows are an empty first column, the module, the counter and the value with six decimals.
		// The Elapse row follows Overall with an empty module column.
		assertTrue(csv.startsWith(",Overall,Frame rate (frames/sec),500.000000\n"), csv);
		assertTrue(csv.contains(",,Elapse time (microsec),2000.000000\n"), csv);
		assertTrue(csv.contains(",Overall GPU Counters,Total read 64 bytes per frame,30.000000\n"), csv);
		assertTrue(csv.contains(",FE Module,Draw count,7.000000\n"), csv);
	}
}
