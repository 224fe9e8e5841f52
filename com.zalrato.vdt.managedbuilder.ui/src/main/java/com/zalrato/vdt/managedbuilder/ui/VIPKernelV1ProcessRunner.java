/*
 * Creates a new managed-build project from a wizard template, but only while a code-generator
 * license feature is checked out. The license is released on every path after a successful
 * checkout. The project is created only when no project with the given name exists yet. Workspace
 * auto-build is switched off before creation and set back to its saved value after the build info
 * is saved, so no build runs on a half-made project.
 */
package com.zalrato.vdt.managedbuilder.ui;

import com.zalrato.vdt.base.LicenseManager;

import java.util.List;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.cdt.core.templateengine.process.ProcessArgument;
import org.eclipse.cdt.core.templateengine.process.ProcessFailureException;
import org.eclipse.cdt.core.templateengine.process.ProcessRunner;
import org.eclipse.cdt.core.templateengine.process.processes.Messages;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.templateengine.ProjectCreatedActions;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

public class VIPKernelV1ProcessRunner extends ProcessRunner {
	
	/**
	 * Saved value of auto-build option to undo changes made in the 
	 * <code>turnOffAutoBuild</code> methods.
	 * 
	 * @see #turnOffAutoBuild(IWorkspace)
	 * @see #restoreAutoBuild(IWorkspace)
	 */
	protected boolean savedAutoBuildingValue;
	/**
	 * The project creation helper, which is given the project handle, location and configurations
	 * before createProject is called.
	 */
	protected ProjectCreatedActions pca = new ProjectCreatedActions();
	
	/**
	 * The build info of the most recently created project. It is marked valid right after
	 * creation.
	 */
	protected IManagedBuildInfo info;

	@Override
	public void process(TemplateCore template, ProcessArgument[] args, String processId, IProgressMonitor monitor)
					throws ProcessFailureException {
		
		LicenseManager lm = LicenseManager.getInstance();
		
    	// A non-zero checkout result ends the process quietly. Nothing was checked out in that
    	// case, so nothing is checked in.
    	if(lm.checkOutLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature(), false) != 0)
    	{
    	    return;
    	}
		
		String projectName = args[0].getSimpleValue();
		String defaultLoc = args[1].getSimpleValue();
		boolean defaults = true;

		IWorkspace workspace = ResourcesPlugin.getWorkspace();

		IProject newProjectHandle = workspace.getRoot().getProject(projectName);

		if (!newProjectHandle.exists()) {
			boolean autoBuildOff = false;
			try {
				workspace = ResourcesPlugin.getWorkspace();		
				turnOffAutoBuild(workspace);				

				autoBuildOff = true;
				IPath locationPath = null;
				// A blank or null location leaves locationPath null. Otherwise the portable path
				// string is used as the project location.
				if ((defaultLoc != null) && !defaultLoc.trim().equals("")) {
					locationPath = Path.fromPortableString(defaultLoc);
				
				}								
				
				List configs = template.getTemplateInfo()
						.getConfigurations();

				// A template that offers no configurations is reported as a failure, naming the
				// project.
				if ((configs == null) || (configs.size() == 0)) {
					throw new ProcessFailureException(Messages
							.getString("NewManagedProject.4")
							+ projectName);
				}
								
				pca.setProject(newProjectHandle);
				pca.setProjectLocation(locationPath);

				IConfiguration[] cfgs = (IConfiguration[]) configs
						.toArray(new IConfiguration[configs.size()]);
				pca.setConfigs(cfgs);

				// Creates the project using the fast indexer id, with defaults always true.
				info = pca
						.createProject(
								monitor,
								"org.eclipse.cdt.core.fastIndexer", defaults); //$NON-NLS-1$
				
				info.setValid(true);

				// save the project
				ManagedBuildManager.saveBuildInfo(newProjectHandle, true);				
				
				restoreAutoBuild(workspace);
				autoBuildOff = false;
			} catch (CoreException ex) {
				throw new ProcessFailureException(
						Messages.getString("NewManagedProject.3") //$NON-NLS-1$
								+ ex.getMessage(), ex); // $NON-NLS-1$
			} catch (BuildException ex) {
				throw new ProcessFailureException(
						Messages.getString("NewManagedProject.3") //$NON-NLS-1$
								+ ex.getMessage(), ex); // $NON-NLS-1$
			} finally {
				// Auto-build is set back to its saved value if creation failed after switching it off.
				if (autoBuildOff) {
					try {
						restoreAutoBuild(workspace);
					} catch (CoreException e) {
						// The original failure is already being reported.
					}
				}
				// This runs whether creation succeeds or throws, so the feature checked out above
				// is always returned.
				lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());							
			}
		}
		else{
			lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());
		}
	}
	
	
	/**
	 * Disables the auto-build option on the workspace. This prevents builds from
	 * running while the project is being created
	 * 
	 * @param workspace
	 *            <code>IWorkspace</code>
	 * @throws CoreException
	 */
	protected final void turnOffAutoBuild(IWorkspace workspace)
			throws CoreException {
		// The description is a copy, so the change takes effect only through setDescription.
		IWorkspaceDescription description = workspace.getDescription();
		savedAutoBuildingValue = description.isAutoBuilding();
		description.setAutoBuilding(false);
		workspace.setDescription(description);
	}

	/**
	 * Enables the auto-build option on the workspace.
	 * <code>turnOffAutoBuild()</code> should have been called before this
	 * method.
	 * 
	 * @param workspace
	 *            <code>IWorkspace</code>
	 * @throws CoreException
	 */
	protected final void restoreAutoBuild(IWorkspace workspace)
			throws CoreException {
		// Puts back the value saved by turnOffAutoBuild. If that method was not called first, the
		// field's default of false is applied.
		IWorkspaceDescription description = workspace.getDescription();
		description.setAutoBuilding(savedAutoBuildingValue);
		workspace.setDescription(description);
	}	

}
