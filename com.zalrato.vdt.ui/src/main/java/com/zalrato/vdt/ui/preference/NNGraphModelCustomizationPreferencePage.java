/*
 * Preference page where the user chooses whether model customization opens: prompt, always or
 * never. It builds the same layout as the perspective page: a wrapping description, a one-pixel
 * spacer and a three-column radio group in its own composite. The radio group is bound to
 * PREF_OPEN_MODEL_CUSTOMIZATION in the plugin preference store that init sets. The editor is
 * loaded when created, written back by performOk and reset to its default by performDefaults, so
 * createContents must run before either of those.
 */
package com.zalrato.vdt.ui.preference;

import com.zalrato.vdt.ui.VDTUIPlugin;
import com.zalrato.vdt.ui.perspective.INNGraphPreferenceConstants;
import com.zalrato.vdt.ui.perspective.NNGraphPreferencesMessages;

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

public class NNGraphModelCustomizationPreferencePage extends PreferencePage implements IWorkbenchPreferencePage{
    /**
     * Created in createContents and null before that.
     */
    private RadioGroupFieldEditor fShowNNGraph;    
    /**
     * True only while initializeControls loads the stored value.
     */
    private boolean fInitializing = false;
    
    public NNGraphModelCustomizationPreferencePage()
    {
        super();
    }

    public NNGraphModelCustomizationPreferencePage(String title)
    {
        super(title);
    }

    public NNGraphModelCustomizationPreferencePage(String title, ImageDescriptor image)
    {
        super(title, image);
    }

    /**
     * Adds an empty label that spans all columns of a GridLayout parent. The colSpan argument is
     * used as the height hint, so passing 1 yields a one-pixel gap.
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
     * The width hint gives the label a preferred width to wrap within, while FILL_HORIZONTAL still
     * lets it stretch to the available space.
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
     * The child composite gets its own grid, so the radio group's columns do not depend on the
     * parent's layout; hspan 2 makes it span two parent columns.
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
        
        createWrapLabel(comp, NNGraphPreferencesMessages.PerspectivePreferencePage_inputShape_0, 2, 300);
        createVerticalSpacer(comp, 1);
        
        // Prompt comes first here, unlike on the perspective page. The order affects only display,
        // since each button stores its paired value. With 3 columns the choices sit on one row,
        // and true wraps them in a titled group.
        fShowNNGraph = new RadioGroupFieldEditor(
            INNGraphPreferenceConstants.PREF_OPEN_MODEL_CUSTOMIZATION,
            NNGraphPreferencesMessages.PerspectivePreferencePage_inputShape_switch,
            3, new String[][]{
                { NNGraphPreferencesMessages.PerspectivePreferencePage_inputShape_prompt, INNGraphPreferenceConstants.PSPM_PROMPT },
                { NNGraphPreferencesMessages.PerspectivePreferencePage_inputShape_always, INNGraphPreferenceConstants.PSPM_ALWAYS },
                { NNGraphPreferencesMessages.PerspectivePreferencePage_inputShape_never, INNGraphPreferenceConstants.PSPM_NEVER } },
            createComposite(comp, 1, 2, GridData.FILL_HORIZONTAL), true);
    
        fShowNNGraph.setPreferenceName(INNGraphPreferenceConstants.PREF_OPEN_MODEL_CUSTOMIZATION);
        // The store must be set before load, which reads the current value from it.
        fShowNNGraph.setPreferenceStore(getPreferenceStore());
        initializeControls();
        
        Dialog.applyDialogFont(parent);
        return null;
    }    
    
    protected void initializeControls()
    {
        fInitializing = true;
        // Selects the button whose paired value matches the value stored under the key.
        fShowNNGraph.load();              
        fInitializing = false;
    }

    @Override
    protected void performDefaults()
    {
        // Shows the default without writing it; the next performOk then resets the key to its
        // default in the store.
        fShowNNGraph.loadDefault();
        super.performDefaults();
    }
    
    @Override
    public void init(IWorkbench workbench)
    {   setPreferenceStore(VDTUIPlugin.getDefault().getPreferenceStore());
    }

    @Override
    public boolean performOk()
    {   
        // Saves the selected choice to the store before the base class finishes OK.
        fShowNNGraph.store();
        return super.performOk();
    }
}
