/*
 * Binds a selected workspace project to the shared preview settings and brings up the preview
 * settings view. The action can be invoked either from a menu contribution or directly, after
 * construction with a project. selectionChanged records the project of the first selected
 * resource. run checks that the project exists and asks confirmSwitchPerspective whether to switch
 * to the VShader perspective. It then pushes the project into the settings held by VShaderPlugin,
 * firing an event only when the project changes, and finally opens and refreshes the settings
 * view.
 */
package com.zalrato.vdt.vshader.ui;

import com.zalrato.vdt.vshader.core.VShaderEvent;
import com.zalrato.vdt.vshader.core.VShaderPlugin;
import com.zalrato.vdt.vshader.core.VShaderPreviewSettings;
import com.zalrato.vdt.vshader.ui.views.VShaderPreviewSettingsView;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class RunAsShaderAction implements IObjectActionDelegate, IWorkbenchWindowActionDelegate
{
    /**
     * Target project; set by the constructor or by selectionChanged, and cleared by dispose.
     */
    private IProject fProject  = null;
    /**
     * Perspective that run switches to when the user or the stored preference allows it.
     */
    private String assoPersId = "com.zalrato.vdt.ui.perspective.vshader";
    /**
     * Settings object fetched from VShaderPlugin; it is shared with the settings view, so changes
     * made here are what that view shows after refresh.
     */
    private VShaderPreviewSettings fPreviewSettings;
    
    public RunAsShaderAction()
    {
        super();
        
        fPreviewSettings = VShaderPlugin.getDefault().getPreviewSettings();
    }

    public RunAsShaderAction(IProject project)
    {
        super();
        fPreviewSettings = VShaderPlugin.getDefault().getPreviewSettings();
        fProject = project;
    }
    
    public void run()
    {
        // A null or deleted project stops the action with an error dialog. The doubled quotes are
        // MessageFormat escaping, so a project named foo gives "The project 'foo' is non
        // existent", and a null project leaves the quotes empty.
        if (fProject == null || !fProject.exists())
        {
            String title = "Run As Shader";
            String message = NLS.bind("The project ''{0}'' is non existent",
                    fProject == null ? "" : fProject.getName());
            MessageDialog.openError(VShaderUIPlugin.getDefault().getShell(), title, message);
            return;
        }
        IPerspectiveRegistry perspectiveRegistry = PlatformUI.getWorkbench().getPerspectiveRegistry();
        //Activate perspective
        String actingPersId = PlatformUI.getWorkbench().getActiveWorkbenchWindow().
                getActivePage().getPerspective().getId();
        
        // Because of short-circuit evaluation, no prompt appears when the active perspective is
        // already the associated one.
        if (!assoPersId.equals(actingPersId) && confirmSwitchPerspective())
        {
          IPerspectiveDescriptor persDesc = perspectiveRegistry.findPerspectiveWithId(assoPersId);
          PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPerspective(persDesc);
        }
          
        try
        {
            // The comparison is by reference, so the project is stored and event type 1 is fired
            // only when the settings hold a different IProject object.
            if (fPreviewSettings.getVshaderProject() != fProject)
            {
                fPreviewSettings.setVShaderProject(fProject);
                fPreviewSettings.fireEvent(new VShaderEvent(fProject.getName(), VShaderEvent.INITIALIZE));
            }
            
            // The view is shown with VIEW_ACTIVATE and refreshed after the settings update, so it
            // displays the newly assigned project.
            IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
            if (page != null)
            {
                IViewPart view = page.showView(VShaderUIPlugin.ID_VIEW_SETTINGS,
                        null, IWorkbenchPage.VIEW_ACTIVATE);
                if (view instanceof VShaderPreviewSettingsView)
                {
                    ((VShaderPreviewSettingsView)view).refresh();
                }
            }   
        }
        catch (PartInitException e)
        {
            // the settings view could not be opened; tell the user
            MessageDialog.openError(VShaderUIPlugin.getDefault().getShell(), "Run As Shader",
                    NLS.bind("The settings view could not be opened: {0}", e.getLocalizedMessage()));
        }   
    }
    
    public void run(IAction action)
    {
        run();
    }
    
    /**
     * Only structured selections are considered. A null first element, or a resource whose project
     * is missing, leaves the previous fProject in place.
     */
    public void selectionChanged(IAction action, ISelection selection)
    {
        /* select resource instead of IFile */
        IResource resSel;
        
        if (selection instanceof IStructuredSelection)
        {
            resSel = (IResource) ((IStructuredSelection) selection).getFirstElement();
            if (resSel != null)
            {
                IProject project = resSel.getProject();
                if (project != null && project.exists())
                {
                    fProject = project;
                }
            }
        }
    }

    public void setActivePart(IAction action, IWorkbenchPart targetPart)
    {
    }
    

    /**
     * Returns whether to switch perspective, based on the stored preference. An empty or missing
     * value counts as "always". "prompt" asks the user; any other value, including "never",
     * returns false.
     */
    private boolean confirmSwitchPerspective()
    {
        IPreferenceStore preferenceStore = VShaderUIPlugin.getDefault().getPreferenceStore();

        String switchMode = preferenceStore.getString(IVShaderUIConstants.PREF_SWITCH_TO_PERSPECTIVE);

        if (switchMode == null || switchMode.isEmpty())
            switchMode = IVShaderUIConstants.PSPM_ALWAYS;

        if (IVShaderUIConstants.PSPM_PROMPT.equals(switchMode))
        {
            String title = "Open Associated Perspective?";
            String message = "This kind of file is associated with the VShader perspective.  Do you want to open this perspective now?";
            MessageDialogWithToggle dialog = 
                    MessageDialogWithToggle.openYesNoQuestion(VShaderUIPlugin.getDefault().getShell(),
                            title, message, null /*dont ask message */, false,
                            preferenceStore,
                            "SWITCH_PERSPECTIVE_ON_CURRENT_PROJECT");

            int type = dialog.getReturnCode();

            /* store preference */
            if (dialog.getToggleState())
            {
                if (type == IDialogConstants.YES_ID)
                    preferenceStore.setValue(IVShaderUIConstants.PREF_SWITCH_TO_PERSPECTIVE, IVShaderUIConstants.PSPM_ALWAYS);
                else
                    preferenceStore.setValue(IVShaderUIConstants.PREF_SWITCH_TO_PERSPECTIVE, IVShaderUIConstants.PSPM_NEVER);
            }

            if (type == IDialogConstants.YES_ID)
                return true;
            else
                return false;
        }
        return IVShaderUIConstants.PSPM_ALWAYS.equals(switchMode);
    }
    
    /**
     * Releases the project reference; RunAsShaderActionHandler calls this after each run.
     */
    public void dispose()
    {
        fProject = null;
    }

    public void init(IWorkbenchWindow window)
    {
    }
}
