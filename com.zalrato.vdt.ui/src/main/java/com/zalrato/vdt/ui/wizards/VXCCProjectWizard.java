/*
 * New-project wizard for C++ projects carrying the OpenVX nature. addPages installs a single main
 * page whose title and description come from WizardUIMessages. getNatures and getContentTypeIDs
 * declare the project natures and the C++, vx and cl source types. continueCreation, an override
 * of the common project wizard, adds natures to the given project through OVXProjectNature and
 * CCProjectNature.
 */
package com.zalrato.vdt.ui.wizards;

import com.zalrato.vdt.core.OVXProjectNature;

import org.eclipse.cdt.core.CCProjectNature;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.INewWizard;

@SuppressWarnings("restriction")
public class VXCCProjectWizard extends CDTCommonProjectWizard implements INewWizard
{
  private static final String PREFIX = "CProjectWizard";

  /**
   * The constructor.
   */
  public VXCCProjectWizard()
  {

    super(WizardUIMessages.getString("NewOpenVXProjectWizard.CPP.Title"),
        WizardUIMessages.getString("NewOpenVXProjectWizard.CPP.Desc"));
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
          WizardUIMessages.getString("OpenVXProjectWizard.CPP.AddNature"), 2);
      // The OVXProjectNature call runs first and the CDT C++ nature is added after it, each under
      // its own sub-monitor of one unit.
      OVXProjectNature.addCNature(prj, new SubProgressMonitor(
          continueCreationMonitor, 1));
      CCProjectNature.addCCNature(prj, new SubProgressMonitor(
          continueCreationMonitor, 1));
    }
    catch (CoreException ce)
    {
      CUIPlugin.log(ce);
    }
    finally
    {
      // done runs whether or not a nature call failed.
      continueCreationMonitor.done();
    }
    return prj;
  }

  @Override
  public String[] getNatures()
  {
    // Three nature ids: the OpenVX nature plus the CDT C and C++ natures.
    return new String[] { "com.zalrato.vdt.core.ovxnature", "org.eclipse.cdt.core.cnature", "org.eclipse.cdt.core.ccnature" };
  }

  @Override
  public String[] getContentTypeIDs()
  {
    return new String[] { "org.eclipse.cdt.core.cxxSource", "org.eclipse.cdt.core.cxxHeader", "org.eclipse.cdt.core.vxSource", "org.eclipse.cdt.core.clSource" };
  }

  @Override
  public void addPages()
  {
    // The page name is read from the CDT UI plugin's resource strings under the "CProjectWizard"
    // key. The title and description below are set separately.
    fMainPage = new CDTMainWizardPage(CUIPlugin.getResourceString(PREFIX));
    fMainPage.setTitle(WizardUIMessages.getString("NewOpenVXProjectWizard.CPP.Title"));
    fMainPage.setDescription(WizardUIMessages.getString("NewOpenVXProjectWizard.CPP.Desc"));
    addPage(fMainPage);
  }
}
