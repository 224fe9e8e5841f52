/*
 * Runs VdbProfileCheck inside the assembled workbench once for each check name and asserts on the
 * CHECK lines it prints. Each test writes a debugger description chosen by the check name into its
 * temporary directory as app.vdb. It then searches the printed output for the expected results.
 * Headless profiling is checked through the vlog file and debugging through node frames. The
 * OpenCL tests check launch termination and resent target selects, and the view tests check the
 * Profile view's rows and statistics.
 */
package com.zalrato.vdt.dsf.vdb;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.dsf.vdb.check.VdbProfileCheck;
import com.zalrato.vdt.runtime.Workbench;

/**
 * A profile launch of an OpenVX application against the VDB debugger stand-in, in the assembled
 * workbench: VdbProfileCheck is packed into a bundle and started as an application. The program is
 * a small description of a two-node graph; the profiler's node rows and totals come from it.
 */
public class VdbProfileTest {

	/**
	 * Two OpenVX nodes whose cycles (1200 + 300 = 1500) and read bandwidths (4096 + 2048 = 6144)
	 * give the totals the statistics checks expect.
	 */
	private static final String PROGRAM = String.join("\n",
			"# vdb description of a two-layer network",
			"framework openvx",
			"target type=VIP8000 freq_in_mhz=800 tpc=2 cm=4 l2_cache=524288",
			"node id=1 name=conv1 type=CONVOLUTION layer_id=0 uid=0 operation=0 hardware=NNE cycle=1200 rdbw=4096 wtbw=2048 kernel_rdbw=1024 in_image_rdbw=3072",
			"node id=2 name=relu1 type=RELU layer_id=1 uid=1 operation=1 hardware=TP cycle=300 rdbw=2048 wtbw=1024 in_image_rdbw=2048",
			"");

	/**
	 * Two OpenCL kernels whose instruction counts add up to 1500 + 2500 = 4000, the total the
	 * oclview check expects.
	 */
	private static final String OPENCL = String.join("\n",
			"# vdb description of two OpenCL kernels",
			"framework opencl",
			"target type=VIP8000 freq_in_mhz=800",
			"node id=1 name=vadd type=KERNEL context=1 instruction=1500 hardware=SH",
			"node id=2 name=vmul type=KERNEL context=1 instruction=2500 hardware=SH",
			"");

	// no kernel to debug: the debugger refuses to select the target
	private static final String REFUSED = "# vdb description of no program\nframework opencl\n";

	private static String run(Path dir, String check) throws Exception {
		// 'oclrefused' is tested first because it also starts with 'ocl'; every other ocl check
		// gets OPENCL, and all remaining checks get PROGRAM.
		Path program = Files.writeString(dir.resolve("app.vdb"), check.equals("oclrefused") ? REFUSED : check.startsWith("ocl") ? OPENCL : PROGRAM);
		// The comma-separated bundle names are passed along with the check class. The program
		// path, the vlog path and the check name become the check's args[0] to args[2].
		return Workbench.check(dir, VdbProfileCheck.class, "org.eclipse.debug.core,org.eclipse.debug.ui,org.eclipse.jface,"
				+ "org.eclipse.swt,org.eclipse.cdt.core,org.eclipse.cdt.dsf.gdb,com.zalrato.vdt.dsf.vdb,com.zalrato.vdt.dsf.vdb.ui", program.toString(),
				dir.resolve("profile.vlog").toString(), check).output;
	}

	@Test
	void headlessProfileWritesTheNodeTableAndTotalsToTheVlogFile(@TempDir Path dir) throws Exception {
		String output = run(dir, "headless");
		// Only the output from the CHECK vlog: marker onwards is searched, so earlier output
		// cannot satisfy the row checks.
		String vlog = output.substring(output.indexOf("CHECK vlog:"));
		// One tab-separated row per node, carrying conv1's cycle count 1200, its hardware NNE and
		// its four bandwidths in the order of the description.
		assertTrue(vlog.contains("conv1\t0\t1\t0\t0\t1200\tNNE\t4096\t2048\t1024\t3072"), output);
		// relu1 has no kernel_rdbw in the description, so that column is 0.
		assertTrue(vlog.contains("relu1\t1\t2\t1\t0\t300\tTP\t2048\t1024\t0\t2048"), output);
		// The totals count both nodes and add their cycles: 1200 + 300 = 1500.
		assertTrue(vlog.contains("2  nodes") && vlog.contains("1500  clock cycles"), output);
	}

	@Test
	void debugLaunchStopsAtMainShowsTheNodeFrameAndResumesToTheEnd(@TempDir Path dir) throws Exception {
		String output = run(dir, "debug");
		// The debug launch stops before node 1 and prints its frame address; stepping over that
		// node stops before node 2 at another address.
		assertTrue(output.contains("CHECK frame: 0x100000"), output);
		assertTrue(output.contains("CHECK frame after step over: 0x200000"), output);
		// Resuming from node 2 must run the graph to its exited event within the 30 s the check
		// waits.
		assertTrue(output.contains("CHECK graph after resume: ended"), output);
	}

	@Test
	void openclDebugLaunchesEndByThemselvesWithTheProgram(@TempDir Path dir) throws Exception {
		String output = run(dir, "ocldebug");
		// Each OpenCL debug launch is resumed wherever it stops, and each must then terminate by
		// itself.
		assertTrue(output.contains("CHECK opencl launch: terminated"), output);
		assertTrue(output.contains("CHECK opencl.gpu launch: terminated"), output);
	}

	@Test
	void openclGpuLaunchSendsARefusedTargetSelectAgainAfterASecond(@TempDir Path dir) throws Exception {
		String output = run(dir, "oclrefused");
		// The count is printed after the check's 2-second wait, and at most 3 resent selects are
		// accepted.
		Matcher sent = Pattern.compile("CHECK target-select sent again: (\\d+)").matcher(output);
		assertTrue(sent.find() && Integer.parseInt(sent.group(1)) <= 3, output);
	}

	@Test
	void profileLaunchFillsTheProfileView(@TempDir Path dir) throws Exception {
		String output = run(dir, "view");
		assertTrue(output.contains("CHECK launch: VdbLaunch"), output);
		// Each row's cells print as [column=value], so conv1 and relu1 are matched by layer,
		// cycle, hardware and read bandwidth.
		assertTrue(output.contains("conv1] [LayerId=0]") && output.contains("[Cycle=1200] [Hardware=NNE] [Read BW=4096]"), output);
		assertTrue(output.contains("relu1] [LayerId=1]") && output.contains("[Cycle=300] [Hardware=TP]"), output);
		String stats = output.substring(output.indexOf("CHECK stats:"));
		// Read bandwidth totals 4096 + 2048 = 6144.
		assertTrue(stats.contains("2  nodes") && stats.contains("1500  clock cycles") && stats.contains("6144  read band width"), output);
	}

	@Test
	void openclProfileLaunchFillsTheProfileViewOpenBeforeIt(@TempDir Path dir) throws Exception {
		String output = run(dir, "oclview");
		// The OpenCL rows show each kernel's id as its LayerId along with its instruction count,
		// even though the view was opened before the launch.
		assertTrue(output.contains("[Node=vadd] [LayerId=1]") && output.contains("[Instruction=1500]"), output);
		assertTrue(output.contains("[Node=vmul] [LayerId=2]") && output.contains("[Instruction=2500]"), output);
		assertTrue(output.contains("4000  Shader instructions executed"), output);
	}
}
