/*
 * Tests the comparison of tensor dumps: prepareTensorFiles checks a reference folder and a dump
 * folder, tensorCompare pairs one layer's files from both, and fileCompare compares two files that
 * hold one value per line. Each comparison returns a list of maps keyed by the labels shown. The
 * first map holds the similarity and error ratio, or an error. The second holds the ranges and the
 * largest difference. The threshold is passed as a string.
 */
package com.zalrato.vdt.internal.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TensorCompareOperationTest {

	@TempDir
	Path dir;

	/**
	 * Writes one value per line into a file under a folder of the temp directory, creating the
	 * folder; the same name can be used in two folders to pair files.
	 */
	private File write(String folder, String name, String... lines) throws IOException {
		Path f = dir.resolve(folder).resolve(name);
		Files.createDirectories(f.getParent());
		Files.write(f, List.of(lines));
		return f.toFile();
	}

	/** Two layers dumped by both runs, one of each naming scheme: the similarity of each layer. */
	@Test
	void comparesEachLayerOfTwoDumpFolders() throws IOException {
		write("ref", "conv_1_out0_a.tensor", "3", "4");
		write("ref", "relu_2_out0_b.tensor", "1", "0", "0");
		// The dump's conv_1 output is named in the other scheme; the test expects it to pair with
		// conv_1_out0_a.tensor and give a similarity of 1 for equal values.
		write("dump", "gpuID_0_tensorName_uid_1_x_out_0_y_NodeID_1.txt", "3", "4");
		write("dump", "relu_2_out0_c.tensor", "0", "1", "0");
		// Named in neither scheme; its presence must not stop the folders from being prepared.
		write("dump", "notes.txt", "not a dump");
		String ref = dir.resolve("ref").toString();
		String dump = dir.resolve("dump").toString();

		TensorCompareOperation op = new TensorCompareOperation();
		assertTrue(op.prepareTensorFiles(ref, dump));

		LinkedHashMap<String, String> conv = op.tensorCompare("conv_1", ref, dump, "0.1").get(0);
		assertEquals("1.000000", conv.get("Cosine Similarity"));
		assertEquals("0.00%", conv.get("Compare Error Ratio"));

		// 1,0,0 against 0,1,0 has a dot product of 0, so the similarity is 0; two of the three
		// values differ by 1, more than 0.1, giving 66.67%.
		LinkedHashMap<String, String> relu = op.tensorCompare("relu_2", ref, dump, "0.1").get(0);
		assertEquals("0.000000", relu.get("Cosine Similarity"));
		assertEquals("66.67%", relu.get("Compare Error Ratio"));

		// A layer that neither folder dumped gives null rather than an empty list.
		assertNull(op.tensorCompare("pool_3", ref, dump, "0.1"));
	}

	@Test
	void reportsTheRangesOfBothFiles() throws IOException {
		File ref = write("r", "a", "2", "5", "3");
		File cmp = write("c", "a", "-1", "4", "1.5");
		LinkedHashMap<String, String> minMax = new TensorCompareOperation().fileCompare(ref, cmp, "0.5").get(1);
		assertEquals("2.000000", minMax.get("Reference_Min"));
		assertEquals("5.000000", minMax.get("Reference_Max"));
		assertEquals("-1.000000", minMax.get("DumpResult_Min"));
		assertEquals("4.000000", minMax.get("DumpResult_Max"));
	}

	/** Both files peak at 5, but their values differ by up to 3. */
	@Test
	void reportsTheLargestDifferenceOfTwoValues() throws IOException {
		File ref = write("r", "d", "2", "5", "3");
		File cmp = write("c", "d", "5", "2", "3");
		assertEquals("3.000000", new TensorCompareOperation().fileCompare(ref, cmp, "0.5").get(1).get("Max_Absolute_Error"));
	}

	/** A dump of zeros has no direction, so it has no similarity with the reference. */
	@Test
	void comparesADumpOfZeros() throws IOException {
		// Both dump values differ from the reference by more than 0.5, so the ratio is 100%.
		LinkedHashMap<String, String> result = new TensorCompareOperation()
				.fileCompare(write("r", "z", "1", "2"), write("c", "z", "0", "0"), "0.5").get(0);
		assertEquals("NaN", result.get("Cosine Similarity"));
		assertEquals("100.00%", result.get("Compare Error Ratio"));
	}

	/** A layer both folders dumped, but each a different output of it. */
	@Test
	void findsNothingToCompareWithoutASharedOutput() throws IOException {
		write("ref", "conv_4_out0_a.tensor", "1");
		write("dump", "conv_4_out1_a.tensor", "1");
		TensorCompareOperation op = new TensorCompareOperation();
		assertTrue(op.prepareTensorFiles(dir.resolve("ref").toString(), dir.resolve("dump").toString()));
		// Preparation succeeds, but output 1 has no partner among the reference's output 0, so no
		// pair is found.
		assertNull(op.tensorCompare("conv_4", dir.resolve("ref").toString(), dir.resolve("dump").toString(), "0.1"));
	}

	@Test
	void rejectsFilesThatDoNotMatch() throws IOException {
		TensorCompareOperation op = new TensorCompareOperation();
		// Two values against one gives "Miss Match", and a line that is not a number gives
		// "Invalid Data"; both are stored under the key "Error: ".
		assertEquals("Miss Match", op.fileCompare(write("r", "x", "1", "2"), write("c", "x", "1"), "0.1").get(0).get("Error: "));
		assertEquals("Invalid Data", op.fileCompare(write("r", "y", "1", "nan?"), write("c", "y", "1", "2"), "0.1").get(0).get("Error: "));
		// A folder that does not exist makes preparation fail.
		assertFalse(op.prepareTensorFiles(dir.resolve("r").toString(), dir.resolve("missing").toString()));
	}
}
