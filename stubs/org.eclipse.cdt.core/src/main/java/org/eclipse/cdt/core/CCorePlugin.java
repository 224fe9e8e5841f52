/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.resources.ProjectScope;

/**
 * The plug-in of the C/C++ core: C projects, their descriptors and descriptions.
 */
public class CCorePlugin extends Plugin {
	public static final String PLUGIN_ID = "org.eclipse.cdt.core"; //$NON-NLS-1$
	public static final String CONTENT_TYPE_CSOURCE = PLUGIN_ID + ".cSource"; //$NON-NLS-1$
	public static final String CONTENT_TYPE_CHEADER = PLUGIN_ID + ".cHeader"; //$NON-NLS-1$
	public static final String CONTENT_TYPE_CXXSOURCE = PLUGIN_ID + ".cxxSource"; //$NON-NLS-1$
	public static final String CONTENT_TYPE_CXXHEADER = PLUGIN_ID + ".cxxHeader"; //$NON-NLS-1$

	private static CCorePlugin fgCPlugin;

	public CCorePlugin() {
		fgCPlugin = this;
	}

	public static CCorePlugin getDefault() {
		return fgCPlugin;
	}

	public static void log(String message) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, message));
	}

	public static void log(Throwable e) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage() != null ? e.getMessage() : e.toString(), e));
	}

	public static void log(IStatus status) {
		if (fgCPlugin != null && fgCPlugin.getBundle() != null)
			fgCPlugin.getLog().log(status);
		else
			System.err.println(status.getMessage());
	}

	/** True when the project is open and has the given nature. */
	public boolean isSupportedCprojectWithNature(String natureId, IProject project) {
		try {
			return project != null && project.isOpen() && project.hasNature(natureId);
		} catch (CoreException e) {
			return false;
		}
	}

	/**
	 * The project's descriptor, read from its project preferences; null when the project is not a
	 * C project and create is false.
	 */
	public ICDescriptor getCProjectDescription(IProject project, boolean create) throws CoreException {
		if (!project.isOpen())
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "Project is not open: " + project.getName())); //$NON-NLS-1$
		if (!create && !project.hasNature(CProjectNature.C_NATURE_ID))
			return null;
		final IEclipsePreferences prefs = new ProjectScope(project).getNode(PLUGIN_ID);
		return new ICDescriptor() {
			public String getPlatform() {
				return prefs.get("platform", "*"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		};
	}

	/** Creates and opens the project and gives it the C nature. */
	public IProject createCDTProject(IProjectDescription description, IProject projectHandle, IProgressMonitor monitor)
			throws CoreException {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		if (!projectHandle.exists())
			projectHandle.create(description, monitor);
		if (!projectHandle.isOpen())
			projectHandle.open(monitor);
		CProjectNature.addCNature(projectHandle, monitor);
		return projectHandle;
	}

	public ICProjectDescription getProjectDescription(IProject project) {
		return CoreModel.getDefault().getProjectDescription(project);
	}
}
