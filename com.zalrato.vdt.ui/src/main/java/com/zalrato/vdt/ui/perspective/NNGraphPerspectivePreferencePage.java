/*
 * Preference page where the user picks whether to switch to the neural-network graph perspective:
 * always, never or prompt. createContents places a wrapping description label and a spacer
 * directly on the parent, then a three-column radio group inside its own composite. The radio
 * group is bound to PREF_SWITCH_TO_PERSPECTIVE in the plugin preference store that init sets. It
 * is loaded on creation, stored by performOk and reset by performDefaults. The radio group exists
 * only after createContents has run, so the other methods depend on the workbench calling it
 * first.
 */
package com.zalrato.vdt.ui.perspective;

import com.zalrato.vdt.ui.VDTUIPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class NNGraphPerspectivePreferencePage extends PreferencePage implements IWorkbenchPreferencePage{
    private RadioGroupFieldEditor fSwitchNNGraph;    
    /**
     * True only for the duration of the load in initializeControls.
     */
    private boolean fInitializing = false;
    
    public NNGraphPerspectivePreferencePage()
    {
        super();
    }

    public NNGraphPerspectivePreferencePage(String title)
    {
        super(title);
    }

    public NNGraphPerspectivePreferencePage(String title, ImageDescriptor image)
    {
        super(title, image);
    }

    /**
     * Adds an empty label that spans every column of a GridLayout parent. colSpan is used as the
     * height hint in pixels, so the call with 1 adds a one-pixel gap.
     */
    private static void createVerticalSpacer(Composite comp, int colSpan)
    {
        Label label = new Label(comp, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        if (comp.getLayout() instanceof GridLayout)
            gd.horizontalSpan = ((GridLayout) comp.getLayout()).numColumns;
        gd.heightHint = colSpan;
        label.setLayoutData(gd);
    }
    
    /**
     * Creates a wrapping label; the width hint of 300 passed below gives it a preferred width to
     * wrap at, instead of growing to the full length of the text.
     */
    private static Label createWrapLabel(Composite composite, String label, int hspan, int widthHint)
    {
        Label text = new Label(composite, SWT.WRAP);
        text.setFont(composite.getFont());
        text.setText(label);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = hspan;
        gd.widthHint = widthHint;
        text.setLayoutData(gd);
        return text;
    }
    
    /**
     * Makes a child composite with its own grid, so the field editor lays out independently of the
     * parent's columns; hspan 2 makes it span two parent columns.
     */
    private static Composite createComposite(Composite parent, int columns, int hspan, int fill)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        
        composite.setLayout(new GridLayout(columns, false));
        composite.setFont(parent.getFont());
        GridData gd = new GridData(fill);
        gd.horizontalSpan = hspan;
        composite.setLayoutData(gd);

        return composite;
    }
    
    @Override
    protected Control createContents(Composite parent)
    {
        Composite comp = parent;
        
        createWrapLabel(comp, NNGraphPreferencesMessages.PerspectivePreferencePage_0, 2, 300);
        createVerticalSpacer(comp, 1);
        
        // With 3 columns, the three choices sit on one row. Each pair is a label followed by its
        // stored value, and the final true frames the buttons in a group titled with the switch
        // message.
        fSwitchNNGraph = new RadioGroupFieldEditor(
            INNGraphPreferenceConstants.PREF_SWITCH_TO_PERSPECTIVE,
            NNGraphPreferencesMessages.PerspectivePreferencePage_switch,
            3, new String[][]{
                { NNGraphPreferencesMessages.PerspectivePreferencePage_always, INNGraphPreferenceConstants.PSPM_ALWAYS },
                { NNGraphPreferencesMessages.PerspectivePreferencePage_never, INNGraphPreferenceConstants.PSPM_NEVER },
                { NNGraphPreferencesMessages.PerspectivePreferencePage_prompt, INNGraphPreferenceConstants.PSPM_PROMPT } },
            createComposite(comp, 1, 2, GridData.FILL_HORIZONTAL), true);
    
        // Repeats the name given to the constructor. The store must be set before load, which
        // reads from it.
        fSwitchNNGraph.setPreferenceName(INNGraphPreferenceConstants.PREF_SWITCH_TO_PERSPECTIVE);
        // getPreferenceStore returns the store set in init, so init must run before
        // createContents.
        fSwitchNNGraph.setPreferenceStore(getPreferenceStore());
        initializeControls();
        
        Dialog.applyDialogFont(parent);
        return null;
    }
    
    protected void initializeControls()
    {
        fInitializing = true;
        // load reads the value stored under the preference key and selects the button whose paired
        // value matches it.
        fSwitchNNGraph.load();              
        fInitializing = false;
    }

    @Override
    protected void performDefaults()
    {
        // loadDefault shows the default without writing it; a later performOk then resets the
        // stored key to its default.
        fSwitchNNGraph.loadDefault();
        super.performDefaults();
    }
    
    @Override
    public void init(IWorkbench workbench)
    {   setPreferenceStore(VDTUIPlugin.getDefault().getPreferenceStore());
    }

    @Override
    public boolean performOk()
    {   
        // Writes the selected value to the preference store before the base class completes OK.
        fSwitchNNGraph.store();
        return super.performOk();
    }
}
