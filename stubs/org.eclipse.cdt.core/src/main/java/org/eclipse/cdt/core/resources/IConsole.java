/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.resources;

import org.eclipse.cdt.core.ConsoleOutputStream;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * A console with an output, an info and an error stream.
 */
public interface IConsole {
	void start(IProject project);

	ConsoleOutputStream getOutputStream() throws CoreException;

	ConsoleOutputStream getInfoStream() throws CoreException;

	ConsoleOutputStream getErrorStream() throws CoreException;
}
