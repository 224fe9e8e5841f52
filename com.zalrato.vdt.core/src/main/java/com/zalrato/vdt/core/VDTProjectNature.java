/*
 * The project nature with the id below; its static helper adds it to a project's description the
 * way OCLProjectNature adds its own.
 */
package com.zalrato.vdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class VDTProjectNature extends OCLProjectNature {

	public static final String VDT_NATURE_ID = "com.zalrato.vdt.core.vdtnature"; //$NON-NLS-1$

	public static void addCNature(IProject project, IProgressMonitor monitor) throws CoreException {
		addNature(project, VDT_NATURE_ID, monitor);
	}
}
