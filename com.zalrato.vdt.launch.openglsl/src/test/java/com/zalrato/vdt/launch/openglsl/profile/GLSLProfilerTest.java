/*
 * Feeds compiler output lines to the shared GLSLProfiler and checks the listing and the statistics
 * it builds from them. Both tests use the one instance from getInstance, and each reads the
 * results right after its own setData.
 */
package com.zalrato.vdt.launch.openglsl.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The compiler listing the static profile shows: instruction lines numbered by code block and
 * counted per mnemonic, or the compiler's error when there is no instruction.
 */
public class GLSLProfilerTest {

	private final GLSLProfiler profiler = GLSLProfiler.getInstance();

	@Test
	void listingIsNumberedAndCounted() {
		// Each [code] line starts a new block number; the bracketed prefix is dropped and the note
		// line left out, giving blocks 0000 and 0001.
		int ret = profiler.setData(new ArrayList<String>(List.of("[code]", "[  3]   0: mov.f r0, r1", "[  4]   1: add r0, r0, r1",
				"note: not an instruction", "[code]", "0: mov r2, r0", "1: ret")));

		assertEquals(0, ret);
		assertEquals("0000 0: mov.f r0, r1\n0000 1: add r0, r0, r1\n0001 0: mov r2, r0\n0001 1: ret\n", profiler.getCodes());
		String stats = profiler.getStats();
		assertTrue(stats.startsWith("\tStatistics\nTotal instructions: 4\n"), stats);
		// mov and mov.f are counted apart; each of the four mnemonics appears once, and 1 of 4 is
		// 25.00%.
		assertTrue(stats.contains("mov   : 1 of 4 ( 25.00% )\n"), stats);
		assertTrue(stats.contains("mov.f : 1 of 4 ( 25.00% )\n"), stats);
	}

	@Test
	void compilerErrorIsShownWhenNothingCompiled() {
		int ret = profiler.setData(new ArrayList<String>(List.of("shader.frag(3) : error : syntax error", "done")));

		// With no instruction line, setData returns -1 and getCodes gives the error line without
		// the trailing "done".
		assertEquals(-1, ret);
		assertEquals("shader.frag(3) : error : syntax error", profiler.getCodes());
		assertEquals("\tStatistics\nNo valid statistics information.\n", profiler.getStats());
	}
}
