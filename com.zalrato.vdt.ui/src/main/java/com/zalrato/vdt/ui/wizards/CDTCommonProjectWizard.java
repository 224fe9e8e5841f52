/*
 * Base of the new C/C++ project wizards: on finish it creates and opens the project named on the
 * main page (through the handler of the chosen project type when it has one, else with those of
 * the wizard's natures the workspace knows), and then lets the subclass
 * continue the creation (adding its own nature) under continueCreationMonitor. When the project
 * type chosen on the main page is a template, its own pages and then its page provider's pages
 * follow the main page and their data go to the template's value store.
 */
package com.zalrato.vdt.ui.wizards;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.cdt.ui.templateengine.IPagesAfterTemplateSelectionProvider;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.cdt.ui.templateengine.Template;
import org.eclipse.cdt.ui.templateengine.TemplateEngineUI;
import org.eclipse.cdt.ui.wizards.EntryDescriptor;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public abstract class CDTCommonProjectWizard extends BasicNewResourceWizard {

	private static final String PREFIX = "CProjectWizard"; //$NON-NLS-1$

	public CDTMainWizardPage fMainPage;

	/**
	 * The monitor of the running project creation while continueCreation runs; null otherwise.
	 */
	protected IProgressMonitor continueCreationMonitor;

	private String wizardTitle;
	private String wizardDescription;
	private IProject newProject;
	private Template template;
	private IWizardDataPage[] templatePages = new IWizardDataPage[0];

	public CDTCommonProjectWizard(String title, String desc) {
		super();
		wizardTitle = title;
		wizardDescription = desc;
		setWindowTitle(title);
		setNeedsProgressMonitor(true);
	}

	@Override
	public void addPages() {
		fMainPage = new CDTMainWizardPage(CUIPlugin.getResourceString(PREFIX));
		fMainPage.setTitle(wizardTitle);
		fMainPage.setDescription(wizardDescription);
		addPage(fMainPage);
	}

	/**
	 * The natures the new project gets.
	 */
	public abstract String[] getNatures();

	/**
	 * The content types of the sources of the new project.
	 */
	public abstract String[] getContentTypeIDs();

	/**
	 * Called after the project is created and open, with continueCreationMonitor set.
	 */
	protected IProject continueCreation(IProject prj) {
		return prj;
	}

	public IProject getProject() {
		return newProject;
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		if (page == fMainPage) {
			EntryDescriptor entry = fMainPage.getSelectedEntry();
			Template selected = entry == null ? null : findTemplate(entry.getId());
			if (selected != template) {
				template = selected;
				templatePages = createTemplatePages(selected);
			}
			if (templatePages.length > 0)
				return templatePages[0];
		}
		IWizardPage next = super.getNextPage(page);
		return isStaleTemplatePage(next) ? null : next;
	}

	@Override
	public boolean canFinish() {
		for (IWizardPage p : getPages()) {
			if (!p.isPageComplete() && !isStaleTemplatePage(p))
				return false;
		}
		return true;
	}

	private boolean isStaleTemplatePage(IWizardPage p) {
		return p instanceof IWizardDataPage && !Arrays.asList(templatePages).contains(p);
	}

	private static Template findTemplate(String id) {
		for (Template t : TemplateEngineUI.getDefault().getTemplates()) {
			if (t.getTemplateId().equals(id))
				return t;
		}
		return null;
	}

	private IWizardDataPage[] createTemplatePages(Template t) {
		try {
			IPagesAfterTemplateSelectionProvider provider = t == null ? null : t.getPagesAfterTemplateSelectionProvider();
			IWizardDataPage[] pages = provider == null ? null : provider.createAdditionalPages(this, getWorkbench(), getSelection());
			List<IWizardDataPage> all = new ArrayList<IWizardDataPage>();
			if (t != null)
				all.addAll(Arrays.asList(t.getUIPages()));
			if (pages != null)
				all.addAll(Arrays.asList(pages));
			for (IWizardDataPage p : all)
				addPage(p);
			return all.toArray(new IWizardDataPage[all.size()]);
		} catch (CoreException e) {
			fMainPage.setErrorMessage(e.getMessage());
			return new IWizardDataPage[0];
		}
	}

	@Override
	public boolean performFinish() {
		EntryDescriptor entry = fMainPage.getSelectedEntry();
		if (template != null && (entry == null || !template.getTemplateId().equals(entry.getId()))) {
			template = null;
			templatePages = new IWizardDataPage[0];
		}
		for (IWizardDataPage page : templatePages) {
			java.util.Map<String, String> data = page.getPageData();
			if (data == null)
				return false;
			template.getValueStore().putAll(data);
		}
		final IProject project = fMainPage.getProjectHandle();
		final IProjectDescription description = createDescription(project);
		final IPath location = fMainPage.useDefaults() ? null : fMainPage.getLocationPath();
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			@Override
			protected void execute(IProgressMonitor monitor) throws CoreException {
				SubMonitor sub = SubMonitor.convert(monitor, 3);
				if (fMainPage.h_selected != null)
					fMainPage.h_selected.createProject(project, location, template, sub.split(1));
				else
					project.create(description, sub.split(1));
				project.open(sub.split(1));
				continueCreationMonitor = sub.split(1);
				try {
					newProject = continueCreation(project);
				} finally {
					continueCreationMonitor = null;
				}
			}
		};
		try {
			getContainer().run(true, true, op);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof CoreException)
				ErrorDialog.openError(getShell(), getWindowTitle(), null, ((CoreException) t).getStatus());
			else {
				CUIPlugin.log(t);
				MessageDialog.openError(getShell(), getWindowTitle(), t.toString());
			}
			return false;
		}
		selectAndReveal(newProject);
		return true;
	}

	private IProjectDescription createDescription(IProject project) {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProjectDescription description = workspace.newProjectDescription(project.getName());
		if (!fMainPage.useDefaults())
			description.setLocationURI(fMainPage.getLocationURI());
		List<String> natures = new ArrayList<String>();
		for (String nature : getNatures()) {
			if (workspace.getNatureDescriptor(nature) != null)
				natures.add(nature);
		}
		description.setNatureIds(natures.toArray(new String[natures.size()]));
		return description;
	}
}
