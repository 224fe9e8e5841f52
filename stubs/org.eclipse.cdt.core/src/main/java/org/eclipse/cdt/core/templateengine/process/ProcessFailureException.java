/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.templateengine.process;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A template process that could not do its work.
 */
public class ProcessFailureException extends CoreException {
	private static final long serialVersionUID = 1L;
	private static final String PLUGIN_ID = "org.eclipse.cdt.core"; //$NON-NLS-1$

	public ProcessFailureException(String msg) {
		super(new Status(IStatus.ERROR, PLUGIN_ID, msg));
	}

	public ProcessFailureException(String msg, Throwable cause) {
		super(new Status(IStatus.ERROR, PLUGIN_ID, msg, cause));
	}

	public ProcessFailureException(IStatus status) {
		super(status);
	}
}
