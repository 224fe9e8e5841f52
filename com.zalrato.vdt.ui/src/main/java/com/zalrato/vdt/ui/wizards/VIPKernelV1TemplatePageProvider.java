/*
 * Supplies the extra page shown after a CDT template is chosen. Each call to createAdditionalPages
 * builds a new VIPKernelV1WizardArgsPage named "Args". getCreatedPages keeps no reference to that
 * page and returns null.
 */
package com.zalrato.vdt.ui.wizards;

import org.eclipse.cdt.ui.templateengine.IPagesAfterTemplateSelectionProvider;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

@SuppressWarnings("restriction")
public class VIPKernelV1TemplatePageProvider implements IPagesAfterTemplateSelectionProvider
{
  public VIPKernelV1TemplatePageProvider()
  {
  }

  public IWizardDataPage[] createAdditionalPages(IWorkbenchWizard wizard, IWorkbench workbench,
      IStructuredSelection selection)
  {
    IWizardDataPage page1 = new VIPKernelV1WizardArgsPage("Args");
    // The returned array holds exactly one page.
    return new IWizardDataPage[]{page1};
  }

  public IWizardDataPage[] getCreatedPages(IWorkbenchWizard iw)
  {
    return null;
  }
}
