/* Stand-in for Eclipse CDT's IPagesAfterTemplateSelectionProvider (org.eclipse.cdt.ui.templateengine), written from this project's callers. */
package org.eclipse.cdt.ui.templateengine;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * Supplies the pages a project wizard shows after a template has been chosen.
 */
public interface IPagesAfterTemplateSelectionProvider {

	IWizardDataPage[] createAdditionalPages(IWorkbenchWizard wizard, IWorkbench workbench,
			IStructuredSelection selection);

	IWizardDataPage[] getCreatedPages(IWorkbenchWizard wizard);
}
