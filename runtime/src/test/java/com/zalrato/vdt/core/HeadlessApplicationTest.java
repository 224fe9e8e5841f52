package com.zalrato.vdt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.runtime.Workbench;

/**
 * The graph-binary application (com.zalrato.vdt.core.HeadlessApplication), run as a user runs it:
 * it refuses a program that is no executable, and launches an ELF executable under the VDB
 * debugger stand-in on this machine, which writes the verified graph to the -output file.
 */
public class HeadlessApplicationTest {
	private static final String APPLICATION = "com.zalrato.vdt.core.HeadlessApplication";

	/** The 64-byte header of a 64-bit little-endian ELF executable. */
	private static byte[] elfExecutable() {
		ByteBuffer header = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
		header.put(new byte[] { 0x7f, 'E', 'L', 'F', 2, 1, 1, 0 });
		header.position(16);
		header.putShort((short) 2); // ET_EXEC
		header.putShort((short) 0x3e);
		header.putInt(1);
		return header.array();
	}

	@Test
	void refusesAProgramThatIsNoExecutable(@TempDir Path dir) throws Exception {
		Path program = Files.writeString(dir.resolve("notes.txt"), "not a program\n");
		Workbench.Run run = Workbench.application(Files.createDirectories(dir.resolve("ws")), APPLICATION, "-prog",
				program.toString(), "-vcfg", "VIP8000ULF_PID0X21", "-output", dir.resolve("net.gb").toString());
		assertTrue(run.output.contains("Error executing application."), run.output);
		assertFalse(Files.exists(dir.resolve("net.gb")));
	}

	@Test
	void endsWithAnErrorExitCodeWhenAnArgumentIsMissing(@TempDir Path dir) throws Exception {
		Workbench.Run run = Workbench.application(Files.createDirectories(dir.resolve("ws")), APPLICATION, "-prog",
				dir.resolve("app").toString(), "-output", dir.resolve("net.gb").toString());
		assertTrue(run.output.contains("'-vcfg' is not specified."), run.output);
		assertEquals(1, run.exitCode, run.output);
	}

	@Test
	void launchesAnElfExecutableAndWritesTheGraphBinary(@TempDir Path dir) throws Exception {
		Path program = dir.resolve("app");
		Files.write(program, elfExecutable());
		// the debugger stand-in reads what the program computes from a description beside it
		Files.writeString(dir.resolve("app.vdb"), "# vdb description\nframework openvx\n"
				+ "node id=1 name=conv1 type=CONVOLUTION layer_id=0 uid=0 operation=0 hardware=NNE cycle=100\n");
		Path output = dir.resolve("net.gb");
		Workbench.Run run = Workbench.application(Files.createDirectories(dir.resolve("ws")), APPLICATION, "-prog",
				program.toString(), "-vcfg", "VIP8000ULF_PID0X21", "-output", output.toString(), "-wd", dir.toString());
		assertFalse(run.output.contains("Error executing application."), run.output);
		assertFalse(run.output.contains("Invalid application type."), run.output);
		assertTrue(Files.exists(output), run.output);
		assertEquals("node id=1 name=conv1 type=CONVOLUTION layer_id=0 uid=0 operation=0 hardware=NNE cycle=100",
				Files.readAllLines(output).get(2));
	}
}
