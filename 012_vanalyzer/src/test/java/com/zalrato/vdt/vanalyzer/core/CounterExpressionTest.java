package com.zalrato.vdt.vanalyzer.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CounterExpressionTest {

	@TempDir
	Path dir;

	@Test
	void expressionsOverKnownCountersValidate() throws Exception {
		VpdTestFiles.controller().openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		CounterExpressionValidator validator = new CounterExpressionValidator();
		ExpressionDataItem sum = new ExpressionDataItem(
				"\"Total read 64 bytes per frame:Overall GPU Counters\" + \"Total write 64 bytes per frame:Overall GPU Counters\"");
		assertTrue(validator.validate(sum));
		assertEquals(2, validator.getExpItemMap(sum).size());
		assertEquals(VpdTestFiles.GPU_WRITE,
				validator.getExpItemMap(sum).get("Total write 64 bytes per frame:Overall GPU Counters").getId());

		assertFalse(validator.validate(new ExpressionDataItem("\"No such counter:Overall GPU Counters\" + 1")));
		assertFalse(validator.validate(new ExpressionDataItem("\"Draw count:FE Module\" * ")));
	}
}
