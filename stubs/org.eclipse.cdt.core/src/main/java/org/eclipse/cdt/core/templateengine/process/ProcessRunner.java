/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.templateengine.process;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * A kind of template process: does the work a template's process element names.
 */
public abstract class ProcessRunner {
	public abstract void process(TemplateCore template, ProcessArgument[] args, String processId,
			IProgressMonitor monitor) throws ProcessFailureException;

	/** The message text of a process, prefixed with its id and severity. */
	protected String getProcessMessage(String processId, int code, String msg) {
		switch (code) {
		case IStatus.ERROR:
			return processId + ": ERROR: " + msg; //$NON-NLS-1$
		case IStatus.WARNING:
			return processId + ": WARNING: " + msg; //$NON-NLS-1$
		default:
			return processId + ": " + msg; //$NON-NLS-1$
		}
	}
}
