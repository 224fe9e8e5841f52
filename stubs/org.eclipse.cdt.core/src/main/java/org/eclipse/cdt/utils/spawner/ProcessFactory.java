/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.utils.spawner;

import java.io.File;
import java.io.IOException;

/**
 * Starts operating system processes.
 */
public class ProcessFactory {
	private static final ProcessFactory instance = new ProcessFactory();

	public static ProcessFactory getFactory() {
		return instance;
	}

	/**
	 * Every overload here goes straight to Runtime.exec; CDT's factory uses its native Spawner
	 * when that library loads.
	 */
	public Process exec(String cmd) throws IOException {
		return Runtime.getRuntime().exec(cmd);
	}

	public Process exec(String[] cmdarray) throws IOException {
		return Runtime.getRuntime().exec(cmdarray);
	}

	public Process exec(String[] cmdarray, String[] envp) throws IOException {
		return Runtime.getRuntime().exec(cmdarray, envp);
	}

	public Process exec(String cmd, String[] envp) throws IOException {
		return Runtime.getRuntime().exec(cmd, envp);
	}

	public Process exec(String cmd, String[] envp, File dir) throws IOException {
		return Runtime.getRuntime().exec(cmd, envp, dir);
	}

	public Process exec(String[] cmdarray, String[] envp, File dir) throws IOException {
		return Runtime.getRuntime().exec(cmdarray, envp, dir);
	}
}
