/*
 * Implements the CDT build console interface by sending all output to a UTF-8 file named at
 * construction, or to System.out when that file cannot be opened. The output, info and error
 * streams all write through one shared BufferedWriter, so their text lands interleaved in the same
 * file. start does nothing, so the streams are usable right after construction.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.eclipse.cdt.core.ConsoleOutputStream;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class FileBuildConsole implements IConsole
{
	final ConsoleOutputStream out;
	final ConsoleOutputStream err;
	/**
	 * Stays null when opening the file failed, which switches both streams to System.out.
	 */
	BufferedWriter outWriter;
	boolean outClosed;
	boolean errClosed;

	/**
	 * Flushes the shared writer, and closes it once both streams have been closed.
	 */
	private synchronized void closeStream(boolean isOut) throws IOException
	{
		if (isOut) outClosed = true; else errClosed = true;
		if (outWriter == null) return;
		if (outClosed && errClosed) outWriter.close(); else outWriter.flush();
	}

	public FileBuildConsole(final String fileName)
	{
		try {
			// Passing false truncates any existing file rather than appending to it.
			outWriter = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(fileName,false), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			outWriter = null;
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			outWriter = null;
			e.printStackTrace();
		}

		out = new ConsoleOutputStream(){
			@Override
			public synchronized void flush() throws IOException
			{
				if(outWriter != null) outWriter.flush();
			}

			@Override
			public void close() throws IOException
			{
				closeStream(true);
			}

			@Override
			public synchronized void write(byte[] b, int off, int len) throws IOException
			{
				if(outWriter != null)
				{
					// The len bytes of b starting at off are decoded as UTF-8; with 10 bytes,
					// off 2 and len 3, bytes 2 to 4 are written.
					outWriter.write(new String(b, off, len, "UTF-8"));
				}
				else
				{
					System.out.write(b, off, len);
				}
			}

			@Override
			public synchronized void write(int b) throws IOException
			{
				if(outWriter != null)
				{
					outWriter.write(b);
				}
				else
				{
					System.out.write(b);
				}
			}
		};

		// Identical to out, including the fallback to System.out rather than System.err.
		err = new ConsoleOutputStream(){

			@Override
			public synchronized void flush() throws IOException
			{
				if(outWriter != null) outWriter.flush();
			}

			@Override
			public void close() throws IOException
			{
				closeStream(false);
			}

			@Override
			public synchronized void write(byte[] b, int off, int len) throws IOException
			{
				if(outWriter != null)
				{
					outWriter.write(new String(b, off, len, "UTF-8"));
				}
				else
				{
					System.out.write(b, off, len);
				}
			}

			@Override
			public synchronized void write(int b) throws IOException
			{
				if(outWriter != null)
				{
					outWriter.write(b);
				}
				else
				{
					System.out.write(b);
				}
			}
		};
	}

	@Override
	public void start(IProject project)
	{
	}

	@Override
	public ConsoleOutputStream getOutputStream() throws CoreException
	{
		return out;
	}

	@Override
	public ConsoleOutputStream getInfoStream() throws CoreException
	{
		return out;
	}

	@Override
	public ConsoleOutputStream getErrorStream() throws CoreException
	{
		return err;
	}
}
