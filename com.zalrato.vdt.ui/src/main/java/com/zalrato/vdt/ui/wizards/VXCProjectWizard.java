/*
 * New-project wizard for C projects carrying the OpenVX nature. It mirrors the C++ wizard but adds
 * no C++ nature. continueCreation adds natures through OVXProjectNature only. getNatures lists the
 * OpenVX and CDT C natures, and getContentTypeIDs lists the C source, header, vx and cl types.
 */
package com.zalrato.vdt.ui.wizards;

import com.zalrato.vdt.core.OVXProjectNature;

import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.INewWizard;

@SuppressWarnings("restriction")
public class VXCProjectWizard extends CDTCommonProjectWizard implements INewWizard
{
  private static final String PREFIX = "CProjectWizard";

  /**
   * The constructor.
   */
  public VXCProjectWizard()
  {
    super(WizardUIMessages.getString("NewOpenVXProjectWizard.C.Title"),
        WizardUIMessages.getString("NewOpenVXProjectWizard.C.Desc"));
  }

  @Override
  protected IProject continueCreation( IProject prj )
  {
    // The inherited monitor may be unset, so a NullProgressMonitor stands in and the calls below
    // need no null checks.
    if (continueCreationMonitor == null)
    {
      continueCreationMonitor = new NullProgressMonitor();
    }
    try
    {
      continueCreationMonitor.beginTask(
          WizardUIMessages.getString("OpenVXProjectWizard.C.AddNature"), 1);
      // This single call runs under a one-unit sub-monitor, matching the one unit the task
      // declares.
      OVXProjectNature.addCNature(prj, new SubProgressMonitor(
          continueCreationMonitor, 1));
    }
    catch (CoreException ce)
    {
      CUIPlugin.log(ce);
    }
    finally
    {
      // done runs whether or not the nature call failed.
      continueCreationMonitor.done();
    }
    return prj;
  }

  @Override
  public String[] getNatures()
  {
    return new String[] { "com.zalrato.vdt.core.ovxnature", "org.eclipse.cdt.core.cnature" };
  }

  @Override
  public String[] getContentTypeIDs()
  {
    return new String[] { "org.eclipse.cdt.core.cSource", "org.eclipse.cdt.core.cHeader", "org.eclipse.cdt.core.vxSource", "org.eclipse.cdt.core.clSource" };
  }

  @Override
  public void addPages()
  {
    // The page name is read from the CDT UI plugin's resource strings under the "CProjectWizard"
    // key. The title and description below come from the C entries of WizardUIMessages.
    fMainPage = new CDTMainWizardPage(CUIPlugin.getResourceString(PREFIX));
    fMainPage.setTitle(WizardUIMessages.getString("NewOpenVXProjectWizard.C.Title"));
    fMainPage.setDescription(WizardUIMessages.getString("NewOpenVXProjectWizard.C.Desc"));
    addPage(fMainPage);
  }

}
