/* Stand-in for Eclipse CDT's CAbstractMainTab (org.eclipse.cdt.launch.ui), written from this project's callers. */
package org.eclipse.cdt.launch.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.debug.core.ICDTLaunchConfigurationConstants;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Base of the C/C++ main launch tabs: the project and program fields, choosing a C project, and
 * finding the project a new configuration starts from.
 */
public abstract class CAbstractMainTab extends AbstractLaunchConfigurationTab {

	protected String filterPlatform = "*"; //$NON-NLS-1$

	protected Label fProjLabel;
	protected Text fProjText;
	protected Button fProjButton;

	protected Label fProgLabel;
	protected Text fProgText;
	protected Button fSearchButton;

	protected abstract void createExeFileGroup(Composite parent, int colSpan);

	protected abstract void handleProjectButtonSelected();

	protected void createProjectGroup(Composite parent, int colSpan) {
		Composite projComp = new Composite(parent, SWT.NONE);
		GridLayout projLayout = new GridLayout(2, false);
		projLayout.marginHeight = 0;
		projLayout.marginWidth = 0;
		projComp.setLayout(projLayout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = colSpan;
		projComp.setLayoutData(gd);

		fProjLabel = new Label(projComp, SWT.NONE);
		fProjLabel.setText("&Project:"); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = 2;
		fProjLabel.setLayoutData(gd);

		fProjText = new Text(projComp, SWT.SINGLE | SWT.BORDER);
		fProjText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fProjText.addModifyListener(e -> updateLaunchConfigurationDialog());

		fProjButton = createPushButton(projComp, "&Browse...", null); //$NON-NLS-1$
		fProjButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleProjectButtonSelected();
				updateLaunchConfigurationDialog();
			}
		});
	}

	/**
	 * This stub ignores the configuration and always returns the running OS, while CDT reads the
	 * configuration's platform attribute and uses the OS only as its default.
	 */
	protected String getPlatform(ILaunchConfiguration config) {
		return Platform.getOS();
	}

	protected void updateProjectFromConfig(ILaunchConfiguration config) {
		String projectName = ""; //$NON-NLS-1$
		try {
			projectName = config.getAttribute(ICDTLaunchConfigurationConstants.ATTR_PROJECT_NAME, ""); //$NON-NLS-1$
		} catch (CoreException e) {
			setErrorMessage(e.getStatus().getMessage());
		}
		fProjText.setText(projectName);
	}

	protected void updateProgramFromConfig(ILaunchConfiguration config) {
		String programName = ""; //$NON-NLS-1$
		try {
			programName = config.getAttribute(ICDTLaunchConfigurationConstants.ATTR_PROGRAM_NAME, ""); //$NON-NLS-1$
		} catch (CoreException e) {
			setErrorMessage(e.getStatus().getMessage());
		}
		fProgText.setText(programName);
	}

	/**
	 * The open C projects of the workspace.
	 */
	protected ICProject[] getCProjects() throws CModelException {
		List<ICProject> open = new ArrayList<ICProject>();
		for (ICProject p : CoreModel.getDefault().getCModel().getCProjects()) {
			if (p.getProject().isOpen())
				open.add(p);
		}
		return open.toArray(new ICProject[open.size()]);
	}

	/**
	 * Lets the user pick one of getCProjects; null when cancelled or there is none.
	 */
	protected ICProject chooseCProject() {
		try {
			ICProject[] projects = getCProjects();
			ElementListSelectionDialog dialog = new ElementListSelectionDialog(getShell(), new LabelProvider() {
				@Override
				public String getText(Object element) {
					return ((ICElement) element).getElementName();
				}
			});
			dialog.setTitle("Project Selection"); //$NON-NLS-1$
			dialog.setMessage("Choose a &project to constrain the search for a program:"); //$NON-NLS-1$
			dialog.setElements(projects);
			ICProject current = getCProject();
			if (current != null)
				dialog.setInitialSelections(new Object[] { current });
			if (dialog.open() == Window.OK)
				return (ICProject) dialog.getFirstResult();
		} catch (CModelException e) {
			setErrorMessage(e.getStatus().getMessage());
		}
		return null;
	}

	/**
	 * The C project named in the project field, or null when the field names no project.
	 */
	protected ICProject getCProject() {
		String projectName = fProjText.getText().trim();
		if (projectName.isEmpty())
			return null;
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		return project.exists() ? CoreModel.getDefault().create(project) : null;
	}

	/**
	 * The C project a new configuration starts from: the one named in the configuration, else the
	 * project of the resource selected in the active page.
	 */
	protected ICElement getContext(ILaunchConfiguration config, String platform) {
		// Unlike CDT's version, this stub never reads the platform argument, so it does not drop a
		// project whose platform differs.
		String projectName = null;
		try {
			projectName = config.getAttribute(ICDTLaunchConfigurationConstants.ATTR_PROJECT_NAME, (String) null);
		} catch (CoreException e) {
		}
		IProject project = null;
		if (projectName != null && !projectName.isEmpty()) {
			project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		} else {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage page = window == null ? null : window.getActivePage();
			ISelection selection = page == null ? null : page.getSelection();
			if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
				IResource resource = Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IResource.class);
				if (resource != null)
					project = resource.getProject();
			}
		}
		if (project == null || !project.isOpen())
			return null;
		return CoreModel.getDefault().create(project);
	}

	protected void initializeCProject(ICElement cElement, ILaunchConfigurationWorkingCopy config) {
		ICProject cProject = cElement.getCProject();
		if (cProject != null && cProject.exists()) {
			config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROJECT_NAME, cProject.getElementName());
			config.setMappedResources(new IResource[] { cProject.getProject() });
		}
	}

	@Override
	public void performApply(ILaunchConfigurationWorkingCopy config) {
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROJECT_NAME, fProjText.getText());
	}
}
