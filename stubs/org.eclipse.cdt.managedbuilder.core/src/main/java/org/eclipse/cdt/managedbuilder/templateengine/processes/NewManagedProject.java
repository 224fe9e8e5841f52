/* Stand-in for Eclipse CDT managed build (template process), written from this project's callers. */
package org.eclipse.cdt.managedbuilder.templateengine.processes;

import java.util.List;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.cdt.core.templateengine.process.ProcessArgument;
import org.eclipse.cdt.core.templateengine.process.ProcessFailureException;
import org.eclipse.cdt.core.templateengine.process.ProcessRunner;
import org.eclipse.cdt.core.templateengine.process.processes.Messages;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.templateengine.ProjectCreatedActions;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Template process (name, location): creates the managed project from the configurations the
 * wizard chose, or from all configurations of the template's project type.
 */
public class NewManagedProject extends ProcessRunner {

	@Override
	public void process(TemplateCore template, ProcessArgument[] args, String processId, IProgressMonitor monitor)
			throws ProcessFailureException {
		// This stub reads only the name and location arguments, whereas CDT's process also takes
		// an artifact extension and a flag for a C-only project.
		String projectName = args[0].getSimpleValue();
		String location = args[1].getSimpleValue();
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		if (project.exists())
			return;
		List<?> configs = template.getTemplateInfo().getConfigurations();
		IConfiguration[] cfgs;
		if (configs != null && !configs.isEmpty()) {
			cfgs = configs.toArray(new IConfiguration[configs.size()]);
		} else {
			IProjectType type = ManagedBuildManager.getProjectType(template.getTemplateInfo().getProjectType());
			cfgs = type != null ? type.getConfigurations() : new IConfiguration[0];
		}
		if (cfgs.length == 0)
			throw new ProcessFailureException(Messages.getString("NewManagedProject.4") + projectName); //$NON-NLS-1$
		ProjectCreatedActions pca = new ProjectCreatedActions();
		pca.setProject(project);
		pca.setProjectLocation(location == null || location.trim().isEmpty() ? null : Path.fromPortableString(location));
		pca.setConfigs(cfgs);
		try {
			pca.createProject(monitor, "org.eclipse.cdt.core.fastIndexer", true).setValid(true); //$NON-NLS-1$
			ManagedBuildManager.saveBuildInfo(project, true);
		} catch (CoreException | BuildException e) {
			throw new ProcessFailureException(Messages.getString("NewManagedProject.3") + e.getMessage(), e); //$NON-NLS-1$
		}
	}
}
