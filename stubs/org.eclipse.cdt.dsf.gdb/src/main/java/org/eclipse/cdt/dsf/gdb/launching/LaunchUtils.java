/* Stand-in for Eclipse CDT DSF-GDB's launch utilities, written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.launching;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;

public class LaunchUtils {
	private static final String ATTR_PROJECT_NAME = "org.eclipse.cdt.launch.PROJECT_ATTR"; //$NON-NLS-1$

	/** The C project the configuration names, or null. */
	public static ICProject getCProject(ILaunchConfiguration configuration) throws CoreException {
		String projectName = configuration.getAttribute(ATTR_PROJECT_NAME, (String) null);
		if (projectName == null || projectName.trim().isEmpty()) {
			return null;
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName.trim());
		return project.exists() ? CoreModel.getDefault().create(project) : null;
	}
}
