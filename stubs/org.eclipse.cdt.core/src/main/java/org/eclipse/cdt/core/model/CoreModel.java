/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.model;

import org.eclipse.cdt.core.CProjectNature;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.internal.core.model.CModel;
import org.eclipse.cdt.internal.core.model.CProject;
import org.eclipse.cdt.internal.core.settings.model.CProjectDescriptionManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Entry to the C model and to the projects' configuration descriptions.
 */
public class CoreModel {
	private static final CoreModel cmodel = new CoreModel();

	public static CoreModel getDefault() {
		return cmodel;
	}

	public ICModel getCModel() {
		return new CModel(ResourcesPlugin.getWorkspace().getRoot());
	}

	/** The C project of the project, or null when it is not an open C project. */
	public ICProject create(IProject project) {
		if (project == null)
			return null;
		try {
			if (!project.isOpen() || !project.hasNature(CProjectNature.C_NATURE_ID))
				return null;
		} catch (CoreException e) {
			return null;
		}
		return new CProject(getCModel(), project);
	}

	/** The stored description of the project, or null when it has none. */
	public ICProjectDescription getProjectDescription(IProject project) {
		return getProjectDescription(project, true);
	}

	/**
	 * The stored description of the project, or null when it has none.
	 *
	 * @param write whether the caller means to change it
	 */
	public ICProjectDescription getProjectDescription(IProject project, boolean write) {
		return CProjectDescriptionManager.getInstance().getProjectDescription(project);
	}

	/**
	 * A new, empty description for the project; it is stored only by setProjectDescription.
	 */
	public ICProjectDescription createProjectDescription(IProject project, boolean loadIfExists) throws CoreException {
		if (loadIfExists) {
			ICProjectDescription des = getProjectDescription(project);
			if (des != null)
				return des;
		}
		return CProjectDescriptionManager.getInstance().createProjectDescription(project);
	}

	public void setProjectDescription(IProject project, ICProjectDescription des) throws CoreException {
		CProjectDescriptionManager.getInstance().setProjectDescription(project, des);
	}
}
