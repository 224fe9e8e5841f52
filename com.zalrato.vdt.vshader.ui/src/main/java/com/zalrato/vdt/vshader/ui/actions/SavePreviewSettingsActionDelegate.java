/*
 * A toolbar action for the preview settings view that saves the shared preview settings into the
 * project shown by the view. run reads that project from the view. It writes the settings from
 * VShaderPlugin through XmlGlProjectSettingsStorage and then fires event type 1 on the settings,
 * so that listeners react to the save.
 */
package com.zalrato.vdt.vshader.ui.actions;

import com.zalrato.vdt.vshader.core.VShaderEvent;
import com.zalrato.vdt.vshader.core.VShaderPlugin;
import com.zalrato.vdt.vshader.core.VShaderPreviewSettings;
import com.zalrato.vdt.vshader.core.settings.VShaderImageRegistry;
import com.zalrato.vdt.vshader.core.settings.XmlGlProjectSettingsStorage;
import com.zalrato.vdt.vshader.ui.views.VShaderPreviewSettingsView;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IViewPart;

public class SavePreviewSettingsActionDelegate extends Action
{
    private VShaderPreviewSettingsView fView;

    public SavePreviewSettingsActionDelegate(IViewPart view)
    {
        // The cast means this action only works with a VShaderPreviewSettingsView.
        fView = (VShaderPreviewSettingsView) view;
        this.setText("Save");
        this.setToolTipText("Save preview settings");
        this.setImageDescriptor(VShaderImageRegistry.getImageDescriptor(
                VShaderImageRegistry.PREVIEW_SETTINGS_SAVE_ENABLED));
        this.setDisabledImageDescriptor(VShaderImageRegistry.getImageDescriptor(
                VShaderImageRegistry.PREVIEW_SETTINGS_SAVE_DISABLED));
    }
    
    @Override
    public void run()
    {
        IProject _proj = fView.getPreviewProject();
        // With no project, or a deleted one, the save is skipped silently.
        if (_proj == null || !_proj.exists())
        {
            return;
        }

        VShaderPreviewSettings pPS = VShaderPlugin.getDefault().getPreviewSettings();

        XmlGlProjectSettingsStorage pStore = new XmlGlProjectSettingsStorage();
        pStore.saveGLProjectPreviewSettings(_proj, pPS);
        // The event is fired after the save, so listeners see it only after
        // saveGLProjectPreviewSettings has returned.
        pPS.fireEvent(new VShaderEvent(_proj.getName(), VShaderEvent.INITIALIZE));
    }
    
    
}
