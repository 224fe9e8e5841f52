/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.settings.model;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Wraps failures of the settings model into CoreExceptions.
 */
public class ExceptionFactory {
	public static CoreException createCoreException(Throwable e) {
		if (e instanceof CoreException)
			return (CoreException) e;
		String message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
		return new CoreException(new Status(IStatus.ERROR, CCorePlugin.PLUGIN_ID, message, e));
	}
}
