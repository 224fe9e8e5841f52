/*
 * Preference page that sets the plugin's preference store and a description from the message
 * bundle. It creates no controls and declares no field editors, so it contributes no settings of
 * its own.
 */
package com.zalrato.vdt.ui.perspective;

import com.zalrato.vdt.ui.VDTUIPlugin;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class NNGraphPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage,INNGraphPreferenceConstants
{
    /**
     * Constructor
     */
    public NNGraphPreferencePage()
    {
        // GRID lays out field editors in a grid; it takes effect only once editors are added in
        // createFieldEditors.
        super(GRID);    
        setPreferenceStore(VDTUIPlugin.getDefault().getPreferenceStore());
        setDescription(NNGraphPreferencesMessages.NNGraphPreferencePage_0);
    }

    @Override
    public void init(IWorkbench arg0)
    {
    }

    @Override
    protected Control createContents(Composite parent)
    {
        return null;
    }

    @Override
    protected void createFieldEditors()
    {
    }

}
