/* Stand-in for Eclipse CDT managed build UI (MBSWizardHandler), written from this project's callers. */
package org.eclipse.cdt.managedbuilder.ui.wizards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.templateengine.ProjectCreatedActions;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * The new-project wizard's handler of a managed project type: its configuration page lets the
 * user choose the configurations, and createProject makes the project from them, through the
 * chosen template's processes when there is a template.
 */
public class MBSWizardHandler {
	private final IProjectType projectType;
	private final IWizard wizard;
	private ConfigPage configPage;

	public MBSWizardHandler(IProjectType projectType, IWizard wizard) {
		this.projectType = projectType;
		this.wizard = wizard;
	}

	/** The page that lists the project type's configurations, all chosen at first. */
	public IWizardPage getConfigPage() {
		if (configPage == null) {
			configPage = new ConfigPage();
			configPage.setWizard(wizard);
		}
		return configPage;
	}

	/** The configurations chosen on the configuration page; all of them while it is not shown. */
	public IConfiguration[] getSelectedConfigurations() {
		IConfiguration[] all = projectType.getConfigurations();
		if (configPage == null || configPage.table == null || configPage.table.isDisposed())
			return all;
		List<IConfiguration> chosen = new ArrayList<IConfiguration>();
		for (TableItem item : configPage.table.getItems()) {
			if (item.getChecked())
				chosen.add((IConfiguration) item.getData());
		}
		return chosen.toArray(new IConfiguration[chosen.size()]);
	}

	/**
	 * Creates the project from the chosen configurations. With a template, the configurations,
	 * the project name and the location go to the template, whose processes then make the
	 * project; a failed process ends in a CoreException with its status. The project's build info
	 * is saved at the end.
	 */
	public void createProject(IProject project, IPath location, TemplateCore template, IProgressMonitor monitor)
			throws CoreException {
		IConfiguration[] cfgs = getSelectedConfigurations();
		if (template != null) {
			template.getTemplateInfo().setConfigurations(Arrays.asList(cfgs));
			template.getValueStore().put("projectName", project.getName()); //$NON-NLS-1$
			template.getValueStore().put("location", location != null ? location.toPortableString() : ""); //$NON-NLS-1$ //$NON-NLS-2$
			for (IStatus status : template.executeTemplateProcesses(monitor, true)) {
				if (status.getSeverity() == IStatus.ERROR)
					throw new CoreException(status);
			}
			// keeps what the processes set on the project's options
			ManagedBuildManager.saveBuildInfo(project, true);
			return;
		}
		ProjectCreatedActions pca = new ProjectCreatedActions();
		pca.setProject(project);
		pca.setProjectLocation(location);
		pca.setConfigs(cfgs);
		try {
			pca.createProject(monitor, "org.eclipse.cdt.core.fastIndexer", true).setValid(true); //$NON-NLS-1$
		} catch (BuildException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.cdt.managedbuilder.ui", e.getMessage(), e)); //$NON-NLS-1$
		}
		ManagedBuildManager.saveBuildInfo(project, true);
	}

	private class ConfigPage extends WizardPage {
		Table table;

		ConfigPage() {
			super("CDTConfigWizardPage"); //$NON-NLS-1$
			setTitle("Select Configurations"); //$NON-NLS-1$
			setDescription("Select the configurations of the project"); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {
			Composite c = new Composite(parent, SWT.NONE);
			c.setLayout(new GridLayout());
			new Label(c, SWT.NONE).setText("Project type: " + projectType.getName()); //$NON-NLS-1$
			table = new Table(c, SWT.CHECK | SWT.BORDER);
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
			for (IConfiguration cfg : projectType.getConfigurations()) {
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(cfg.getName());
				item.setData(cfg);
				item.setChecked(true);
			}
			table.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setPageComplete(getSelectedConfigurations().length > 0);
				}
			});
			setControl(c);
		}
	}
}
