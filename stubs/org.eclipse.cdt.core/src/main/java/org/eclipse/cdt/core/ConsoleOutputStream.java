/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that keeps what is written until readBuffer takes it.
 */
public class ConsoleOutputStream extends OutputStream {
	protected ByteArrayOutputStream fBuffer = new ByteArrayOutputStream();

	/** The text written since the last call, which empties the buffer. */
	public synchronized String readBuffer() {
		String text = fBuffer.toString();
		fBuffer.reset();
		return text;
	}

	@Override
	public synchronized void write(int c) throws IOException {
		fBuffer.write(c);
	}

	@Override
	public synchronized void write(byte[] b, int off, int len) throws IOException {
		fBuffer.write(b, off, len);
	}

	public synchronized void write(String msg) throws IOException {
		byte[] b = msg.getBytes();
		write(b, 0, b.length);
	}
}
