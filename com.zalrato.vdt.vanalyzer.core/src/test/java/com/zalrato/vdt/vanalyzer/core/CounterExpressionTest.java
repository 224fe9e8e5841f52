/*
 * Opens the generated three-frame profile and checks that CounterExpressionValidator refuses an
 * expression naming a counter absent from the file, and one that ends in a dangling operator.
 */
package com.zalrato.vdt.vanalyzer.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CounterExpressionTest {

	@TempDir
	Path dir;

	/** The chart test (com.zalrato.vdt.vanalyzer.ui) evaluates two known counters; here the validator refuses the rest. */
	@Test
	void unknownCountersAndBadSyntaxAreRefused() throws Exception {
		VpdTestFiles.controller().openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		CounterExpressionValidator validator = new CounterExpressionValidator();
		// Counters are written in quotes as "counter name:module name".
		assertFalse(validator.validate(new ExpressionDataItem("\"No such counter:Overall GPU Counters\" + 1")));
		assertFalse(validator.validate(new ExpressionDataItem("\"Draw count:FE Module\" * ")));
	}
}
