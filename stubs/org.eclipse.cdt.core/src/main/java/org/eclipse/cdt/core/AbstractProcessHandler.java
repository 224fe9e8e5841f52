/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core;

import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Pairs a progress monitor with a console for a process run without a user interface;
 * subclasses take the process output one piece at a time.
 */
public abstract class AbstractProcessHandler {
	protected final IProgressMonitor monitor;
	protected final IConsole console;

	public AbstractProcessHandler(IProgressMonitor monitor, IConsole console) {
		this.monitor = monitor;
		this.console = console;
	}

	public IConsole getConsole() {
		return console;
	}

	public IProgressMonitor getMonitor() {
		return monitor;
	}

	/**
	 * @param isStream true when the text is a line of the process's own output
	 */
	public abstract void handleProcessConsole(String content, boolean isStream);
}
