/*
 * Feeds MI answer text through MIParser into each VDB result-info class and checks what those
 * classes expose: graph and context trees, profile node counters, profile totals, target figures,
 * the framework of a target selection and mixed disassembly. Each test parses its own answer with
 * mi, so the tests share no state and may run in any order. Error answers are checked to give null
 * or a fallback value instead of parsed content.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zalrato.vdt.dsf.vdb.internal.VDBTargetInfo;

import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIParser;
import org.junit.jupiter.api.Test;

/**
 * The result parsers of the VDB commands, on the MI text the debugger answers.
 */
public class VMIResultParsersTest {

	/**
	 * A new MIParser is made for each call; the leading digits of each text are the MI token and
	 * the word after the caret is the result class.
	 */
	private static MIOutput mi(String text) {
		return new MIParser().parse(text);
	}

	@Test
	void graphInfoGivesTheGraphWithItsNodesAndAddress() {
		// The address text carries a doubled 0x prefix, and the assertion below expects it to be
		// read as 0x100000.
		VMIGraphInfoInfo info = new VMIGraphInfoInfo(mi("5^done,graphid=\"0\",graph={addr=\"0x0x100000\",nodes=["
				+ "{id=\"1\",type=\"CONVOLUTION\",name=\"conv1\",status=\"idle\",insnlimit=\"0\",children=\"0\"},"
				+ "{id=\"2\",type=\"GROUP\",name=\"sub\",status=\"active\",insnlimit=\"0\",children=\"3\"}]}"));

		VMIGraph graph = info.getGraph();
		assertEquals("0", info.getGraphId());
		assertEquals(0x100000L, graph.getAddr());
		assertEquals(2, graph.getNodes().length);
		assertEquals("conv1", graph.getNodes()[0].getName());
		assertEquals("CONVOLUTION", graph.getNodes()[0].getType());
		// children arrives as the string "3" and is expected back as the number 3.
		assertEquals(3, graph.getNodes()[1].getChildren());
		assertEquals("active", graph.getNodes()[1].getStatus());
	}

	@Test
	void anErrorAnswerGivesNoGraphAndNoProfileNodes() {
		// An ^error answer gives null from each getter, so callers must test for null before
		// walking the result.
		assertNull(new VMIGraphInfoInfo(mi("5^error,msg=\"no graph\"")).getGraph());
		assertNull(new VMIProfileNodeInfo(mi("6^error,msg=\"not profiling\"")).getNodeDescriptors());
		assertNull(new VMIProfileStatsInfo(mi("7^error,msg=\"not profiling\"")).getStatsDescriptor());
	}

	@Test
	void contextInfoGivesEachContextWithNodesThatKnowTheirContext() {
		VMIContextInfoInfo info = new VMIContextInfoInfo(mi("3^done,contexts=[{id=\"1\",nodes=[{id=\"4\",name=\"k1\",status=\"idle\"},"
				+ "{id=\"5\",name=\"k2\",status=\"idle\"}]},{id=\"2\",nodes=[]}]"));

		VMIContext[] contexts = info.getContexts();
		assertEquals(2, contexts.length);
		assertEquals("1", contexts[0].getId());
		assertEquals("k2", contexts[0].getNodes()[1].getName());
		// assertSame shows that each node holds the very context object it was listed under, not
		// an equal copy.
		assertSame(contexts[0], contexts[0].getNodes()[1].getOCLContext());
		// An empty nodes list gives an empty array, not null.
		assertEquals(0, contexts[1].getNodes().length);
	}

	@Test
	void profileNodeNumbersFillTheCountersByPosition() {
		// The key operaton_id is spelled as the answer spells it and feeds getOid; numbers is a
		// colon-separated list with a trailing colon, read by position.
		VMIProfileNodeInfo info = new VMIProfileNodeInfo(mi("9^done,graphid=\"7\",nodes=["
				+ "{id=\"1\",layer_id=\"0\",uid=\"3\",operaton_id=\"2\",name=\"conv1\",hardware=\"NNE\",numbers=\"10:1200:4096:2048:1024:3072:\"},"
				+ "{id=\"2\",layer_id=\"1\",uid=\"-1\",operaton_id=\"0\",name=\"shader\",hardware=\"SHD\",numbers=\"100:5:0.5:\"}]"));

		VMIProfileNodeDescriptor[] nodes = info.getNodeDescriptors();
		assertEquals("7", info.getGraphId());
		// The graph id from the top of the answer is copied onto every node.
		assertEquals("7", nodes[0].getGraphId());
		assertEquals("2", nodes[0].getOid());
		// For this node the six positions give, in order, instruction 10, cycle 1200, read 4096,
		// write 2048, kernel read 1024 and in-image read 3072.
		assertEquals(10, nodes[0].getInstruction());
		assertEquals(1200, nodes[0].getCycle());
		assertEquals(4096, nodes[0].getNNReadBW());
		assertEquals(2048, nodes[0].getNNWriteBW());
		assertEquals(1024, nodes[0].getNNKernelReadBW());
		assertEquals(3072, nodes[0].getNNInImageReadBW());
		// the short form of other hardware: instruction, MAC count, MAC utilization
		assertEquals(100, nodes[1].getInstruction());
		assertEquals(5, nodes[1].getMacCount());
		// The third field of the short form may be fractional: "0.5" comes back as the double 0.5.
		assertEquals(0.5, nodes[1].getMacU());
	}

	@Test
	void profileStatsGiveTheTotalsAndMarkUnreadableOnes() {
		// axi_rdbw holds "x", which is not a number.
		VMIProfileStatsDescriptor stats = new VMIProfileStatsInfo(mi("10^done,stats={graph=\"1\",node=\"2\",instruction=\"7\","
				+ "cycle=\"1500\",rdbw=\"6144\",wtbw=\"3072\",axi_rdbw=\"x\",axi_wtbw=\"0\",kernel_rdbw=\"1024\",in_image_rdbw=\"5120\"}"))
				.getStatsDescriptor();

		assertEquals(1, stats.getGraphs());
		assertEquals(2, stats.getNodes());
		assertEquals(7, stats.getInsts());
		assertEquals(1500, stats.getNNCycles());
		assertEquals(6144, stats.getNNReadBW());
		assertEquals(3072, stats.getNNWriteBW());
		// The unreadable "x" comes back as Long.MAX_VALUE, so that value marks a total that could
		// not be read.
		assertEquals(Long.MAX_VALUE, stats.getNNAXIReadBW());
		assertEquals(5120, stats.getNNInImageReadBW());
	}

	@Test
	void targetInfoFiguresReachTheTargetInfoAndMissingOnesKeepTheirDefaults() {
		// VDBTargetInfo is built from the parsed info; the answer carries no core count and no L2
		// bus width.
		VDBTargetInfo target = new VDBTargetInfo(new VMITargetInfoInfo(mi("2^done,target_info={type=\"VIP8000\",freq_in_mhz=\"800\","
				+ "tpc=\"2\",cm=\"4\",l2_cache=\"524288\",vector_prune=\"2\",shader_count=\"3\"}")));

		assertEquals(800, target.getFreq());
		assertEquals(2, target.getTpCores());
		assertEquals(4, target.getConvModules());
		assertEquals(524288, target.getL2Cache());
		assertEquals(2, target.getPruned());
		// Core count 1 and L2 bus width 16 are the values kept when the answer leaves those
		// figures out.
		assertEquals(1, target.getCore_count());
		assertEquals(16, target.getL2BusWidth());
		assertEquals(3, target.getShaderCount());
	}

	@Test
	void targetSelectGivesTheFrameworkOnlyWhenConnected() {
		assertEquals("opencl", new VMITargetSelectInfo(mi("1^connected,framework=\"opencl\"")).getFramework());
		// Any answer other than ^connected gives "unknown" instead of a framework name.
		assertEquals("unknown", new VMITargetSelectInfo(mi("1^error,msg=\"no target\"")).getFramework());
	}

	@Test
	void mixedDisassemblyLinesNameTheirSource() {
		VMIDataDisassembleInfo info = new VMIDataDisassembleInfo(mi("4^done,asm_insns=[src_and_asm_line={line=\"12\",file=\"k.cl\","
				+ "src=\"x = y;\",line_asm_insn=[{address=\"0x100\",func-name=\"k\",offset=\"0\",inst=\"mov r0, r1\"}]}]"));

		// The cast expects each entry of getMIMixedCode to be a VMIMixedInstruction.
		VMIMixedInstruction line = (VMIMixedInstruction) info.getMIMixedCode()[0];
		assertEquals(12, line.getLineNumber());
		assertEquals("k.cl", line.getFileName());
		assertEquals("mov r0, r1", line.getInstructions()[0].getInstruction());
		// With only mixed lines in the answer, the plain assembly list is empty, not null.
		assertArrayEquals(new Object[0], info.getMIAssemblyCode());
	}
}
