/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The C++ project nature; a C++ project is a C project too.
 */
public class CCProjectNature extends CProjectNature {
	public static final String CC_NATURE_ID = CCorePlugin.PLUGIN_ID + ".ccnature"; //$NON-NLS-1$

	public static void addCCNature(IProject project, IProgressMonitor mon) throws CoreException {
		addCNature(project, mon);
		addNature(project, CC_NATURE_ID, mon);
	}
}
