/*
 * Sets up a wizard for a new C project with Vulkan support, built like the C++ variant but with C
 * strings. continueCreation adds one nature through VulkanProjectNature.addCNature. getNatures
 * reports the Vulkan and C nature IDs. getContentTypeIDs reports C source, C header and glSource
 * content types.
 */
package com.zalrato.vdt.graphics.ui.wizards;

import com.zalrato.vdt.graphics.core.VulkanProjectNature;
import com.zalrato.vdt.ui.wizards.CDTCommonProjectWizard;
import com.zalrato.vdt.ui.wizards.CDTMainWizardPage;
import com.zalrato.vdt.ui.wizards.WizardUIMessages;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.CProjectNature;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.INewWizard;

public class VKCProjectWizard extends CDTCommonProjectWizard
        implements INewWizard {
    private static final String PREFIX = "CProjectWizard";
    
	public VKCProjectWizard( )
    {
		super(WizardUIMessages.getString("NewVulkanProjectWizard.C.Title"), WizardUIMessages.getString("NewVulkanProjectWizard.C.Desc"));
    }
	
	@Override
	protected IProject continueCreation( IProject project )
    {
        // Falls back to a NullProgressMonitor so that beginTask and done can be called without a
        // null check.
        if (continueCreationMonitor == null)
        {
            continueCreationMonitor = new NullProgressMonitor();
        }
        try
        {
            continueCreationMonitor.beginTask(WizardUIMessages.getString("VulkanProjectWizard.C.AddNature"), 1);
            // Only one nature step runs here, so the single unit given to beginTask goes whole to
            // this SubProgressMonitor.
            VulkanProjectNature.addCNature(project, new SubProgressMonitor(continueCreationMonitor, 1));
        }
        catch (CoreException ex)
        {
            CUIPlugin.log(ex);
        }
        finally
        {
            // The finally block closes the task even when addCNature throws.
            continueCreationMonitor.done();
        }
        return project;
    }

    public String[] getNatures()
    {
        // Two IDs only: the Vulkan nature and the C nature, with no C++ nature.
        return new String[] {"com.zalrato.vdt.graphics.core.vulkannature", CProjectNature.C_NATURE_ID};
    }

    @Override
    public String[] getContentTypeIDs()
    {
        // The glSource entry is given as a literal ID string, unlike the two CCorePlugin constants
        // before it.
        return new String[]{CCorePlugin.CONTENT_TYPE_CSOURCE, CCorePlugin.CONTENT_TYPE_CHEADER,
                "org.eclipse.cdt.core.glSource"};
    }
	

    @Override
    public void addPages() {
            // Builds the only wizard page; its title and description use the same C keys as the
            // constructor.
            fMainPage = new CDTMainWizardPage(CUIPlugin.getResourceString(PREFIX));
            fMainPage.setTitle(WizardUIMessages.getString("NewVulkanProjectWizard.C.Title"));
            fMainPage.setDescription(WizardUIMessages.getString("NewVulkanProjectWizard.C.Desc"));
            addPage(fMainPage);
    }
}
