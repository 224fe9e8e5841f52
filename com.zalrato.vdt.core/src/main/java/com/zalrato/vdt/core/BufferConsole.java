/*
 * Implements a CDT console that keeps output in ConsoleOutputStream buffers instead of showing it.
 * The info stream always aliases the output stream, and the constructor flag decides whether
 * errors share that buffer too.
 */
package com.zalrato.vdt.core;

import org.eclipse.cdt.core.ConsoleOutputStream;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class BufferConsole implements IConsole {
	
	final ConsoleOutputStream out;
	final ConsoleOutputStream err;
	
	public BufferConsole(boolean buffered)
	{
		// When buffered, err is the same object as out, so error and normal text end up in one
		// combined buffer in write order.
		if(buffered)
		{
			out = new ConsoleOutputStream();
			err = out;
		}
		else
		{
			out = new ConsoleOutputStream();
			err = new ConsoleOutputStream();
		}
	}
	
	@Override
	public void start(IProject project) {
		
	}

	@Override
	public ConsoleOutputStream getOutputStream() throws CoreException {
		return out;
	}
	
	public ConsoleOutputStream getInfoStream() throws CoreException {
		return out;
	}
	
	@Override
	public ConsoleOutputStream getErrorStream() throws CoreException{
		return err;
	}

}
