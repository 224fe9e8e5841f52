/*
 * Sets up a wizard for a new C++ project with Vulkan support. The constructor and the single main
 * page use the same C++ title and description strings. getNatures and getContentTypeIDs report the
 * nature IDs and the C++ source and header content types. continueCreation calls
 * VulkanProjectNature.addCNature and then CCProjectNature.addCCNature on the project it receives,
 * and returns that same project.
 */
package com.zalrato.vdt.graphics.ui.wizards;

import com.zalrato.vdt.graphics.core.VulkanProjectNature;
import com.zalrato.vdt.ui.wizards.CDTCommonProjectWizard;
import com.zalrato.vdt.ui.wizards.CDTMainWizardPage;
import com.zalrato.vdt.ui.wizards.WizardUIMessages;

import org.eclipse.cdt.core.CCProjectNature;
import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.CProjectNature;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.INewWizard;

public class VKCCProjectWizard extends CDTCommonProjectWizard
        implements INewWizard {
    private static final String PREFIX = "CProjectWizard";
    
	public VKCCProjectWizard( )
    {
		super(WizardUIMessages.getString("NewVulkanProjectWizard.CPP.Title"), WizardUIMessages.getString("NewVulkanProjectWizard.CPP.Desc"));
    }
	
	@Override
	protected IProject continueCreation( IProject project )
    {
        // The shared monitor field may be unset here; a NullProgressMonitor keeps the beginTask
        // and done calls below from failing on null.
        if (continueCreationMonitor == null)
        {
            continueCreationMonitor = new NullProgressMonitor();
        }
        try
        {
            continueCreationMonitor.beginTask(WizardUIMessages.getString("VulkanProjectWizard.CPP.AddNature"), 2);
            // Both nature additions report through their own SubProgressMonitor slices of the
            // shared monitor, in this order.
            VulkanProjectNature.addCNature(project, new SubProgressMonitor(continueCreationMonitor, 1));
			CCProjectNature.addCCNature(project, new SubProgressMonitor(continueCreationMonitor, 1));
        }
        catch (CoreException ex)
        {
            CUIPlugin.log(ex);
        }
        finally
        {
            // Runs whether or not a nature addition throws, so the monitor's task is closed before
            // the project is returned.
            continueCreationMonitor.done();
        }
        return project;
    }

    public String[] getNatures()
    {
        // Lists the Vulkan, C and C++ nature IDs; this wizard differs from the C one only by the
        // third entry.
        return new String[] {"com.zalrato.vdt.graphics.core.vulkannature", CProjectNature.C_NATURE_ID, "org.eclipse.cdt.core.ccnature"};
    }

    @Override
    public String[] getContentTypeIDs()
    {
        // Only C++ source and header types are listed, whereas the C wizard adds a third,
        // glSource, type.
        return new String[]{CCorePlugin.CONTENT_TYPE_CXXSOURCE, CCorePlugin.CONTENT_TYPE_CXXHEADER};
    }
	

    @Override
    public void addPages() {
            // The page name comes from the CProjectWizard resource string, while the title and
            // description reuse the keys the constructor passes to the base class.
            fMainPage = new CDTMainWizardPage(CUIPlugin.getResourceString(PREFIX));
            fMainPage.setTitle(WizardUIMessages.getString("NewVulkanProjectWizard.CPP.Title"));
            fMainPage.setDescription(WizardUIMessages.getString("NewVulkanProjectWizard.CPP.Desc"));
            addPage(fMainPage);
    }
}
