/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.templateengine.process;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Helpers of the template processes.
 */
public class ProcessHelper {
	/** Creates the folder in the project together with any missing parent folders. */
	public static void mkdirs(IProject projectHandle, IFolder folder) throws CoreException {
		if (folder == null || folder.exists())
			return;
		if (folder.getParent() instanceof IFolder)
			mkdirs(projectHandle, (IFolder) folder.getParent());
		folder.create(true, true, null);
	}
}
