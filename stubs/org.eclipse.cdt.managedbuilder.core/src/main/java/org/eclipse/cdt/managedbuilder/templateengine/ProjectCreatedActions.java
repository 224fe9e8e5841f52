/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.templateengine;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Creates a managed project from the given defined configurations: the CDT project, then its
 * build info with a copy of each configuration, bound to the project description.
 */
public class ProjectCreatedActions {
	private IProject project;
	private IPath location;
	private IConfiguration[] configs;

	public void setProject(IProject project) {
		this.project = project;
	}

	public void setProjectLocation(IPath location) {
		this.location = location;
	}

	public void setConfigs(IConfiguration[] configs) {
		this.configs = configs;
	}

	/**
	 * The indexer id and the boolean are ignored in this stub, whereas CDT's own method adds the
	 * C++ nature to the new project when the flag is false.
	 */
	public IManagedBuildInfo createProject(IProgressMonitor monitor, String indexerId, boolean defaults)
			throws CoreException, BuildException {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		if (configs == null || configs.length == 0)
			throw new BuildException("No configuration to create project " + project.getName() + " from"); //$NON-NLS-1$ //$NON-NLS-2$
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProjectDescription description = workspace.newProjectDescription(project.getName());
		if (location != null && !location.equals(workspace.getRoot().getLocation().append(project.getName())))
			description.setLocation(location);
		IProject newProject = CCorePlugin.getDefault().createCDTProject(description, project, monitor);
		if (!newProject.isOpen())
			newProject.open(monitor);

		CoreModel coreModel = CoreModel.getDefault();
		ICProjectDescription des = coreModel.createProjectDescription(newProject, false);
		ManagedBuildInfo info = ManagedBuildManager.createBuildInfo(newProject);
		ManagedProject mProj = new ManagedProject(newProject, configs[0].getProjectType());
		info.setManagedProject(mProj);
		for (IConfiguration cfg : configs) {
			Configuration config = new Configuration(mProj, (Configuration) cfg,
					ManagedBuildManager.calculateChildId(cfg.getId(), null), false, true, false);
			config.setConfigurationDescription(des.createConfiguration(ManagedBuildManager.CFG_DATA_PROVIDER_ID,
					config.getConfigurationData()));
			config.setArtifactName(newProject.getName());
		}
		coreModel.setProjectDescription(newProject, des);
		return info;
	}
}
