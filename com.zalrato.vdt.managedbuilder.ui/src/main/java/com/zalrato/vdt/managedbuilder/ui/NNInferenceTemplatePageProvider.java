/*
 * Supplies the page shown after the NN inference project template is chosen: a new
 * NewNNInferencePage on each call to createAdditionalPages.
 */
package com.zalrato.vdt.managedbuilder.ui;

import org.eclipse.cdt.ui.templateengine.IPagesAfterTemplateSelectionProvider;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

public class NNInferenceTemplatePageProvider implements IPagesAfterTemplateSelectionProvider {
	private IWizardDataPage[] pages;

	public IWizardDataPage[] createAdditionalPages(IWorkbenchWizard wizard, IWorkbench workbench,
			IStructuredSelection selection) {
		pages = new IWizardDataPage[] { new NewNNInferencePage() };
		return pages;
	}

	public IWizardDataPage[] getCreatedPages(IWorkbenchWizard wizard) {
		return pages;
	}
}
