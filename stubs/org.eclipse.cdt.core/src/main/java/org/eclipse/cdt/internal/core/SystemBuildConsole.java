/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.eclipse.cdt.core.ConsoleOutputStream;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.resources.IProject;

/**
 * A console on the process's standard streams: output and info go to System.out, errors to
 * System.err, and input comes from System.in.
 */
public class SystemBuildConsole implements IConsole {
	private final ConsoleOutputStream out = new SystemOutputStream(System.out);
	private final ConsoleOutputStream err = new SystemOutputStream(System.err);

	private static class SystemOutputStream extends ConsoleOutputStream {
		private final PrintStream stream;

		SystemOutputStream(PrintStream stream) {
			this.stream = stream;
		}

		@Override
		public synchronized void write(int c) throws IOException {
			stream.write(c);
		}

		@Override
		public synchronized void write(byte[] b, int off, int len) throws IOException {
			stream.write(b, off, len);
		}

		@Override
		public void flush() throws IOException {
			stream.flush();
		}
	}

	public void start(IProject project) {
	}

	public ConsoleOutputStream getOutputStream() {
		return out;
	}

	public ConsoleOutputStream getInfoStream() {
		return out;
	}

	public ConsoleOutputStream getErrorStream() {
		return err;
	}

	public InputStream getInputStream() {
		return System.in;
	}
}
