/*
 * Preference page of the analyzer: whether opening a VPD file switches to the analyzer
 * perspective always, never, or after asking.
 */
package com.zalrato.vdt.vanalyzer.internal.ui.preference;

import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class VAnalyzerPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Preference key whose stored value is one of the MessageDialogWithToggle strings ALWAYS,
	 * NEVER or PROMPT.
	 */
	public static final String SWITCH_TO_PERSPECTIVE = "com.zalrato.vdt.vanalyzer.ui.switch_to_perspective"; //$NON-NLS-1$

	public VAnalyzerPreferencePage() {
		super(GRID);
	}

	public void init(IWorkbench workbench) {
		setPreferenceStore(VAnalyzerUIPlugin.getDefault().getPreferenceStore());
		// Without a stored value the key reads as ALWAYS, and Restore Defaults on this page also
		// goes back to it.
		getPreferenceStore().setDefault(SWITCH_TO_PERSPECTIVE, MessageDialogWithToggle.ALWAYS);
	}

	@Override
	protected void createFieldEditors() {
		// Three columns put the three choices on one row, and the final true wraps them in a
		// titled group; each pair is a label and the value stored under SWITCH_TO_PERSPECTIVE.
		addField(new RadioGroupFieldEditor(SWITCH_TO_PERSPECTIVE,
				"Open the VAnalyzer perspective when a VPD file is opened", 3, //$NON-NLS-1$
				new String[][] { { "Always", MessageDialogWithToggle.ALWAYS }, //$NON-NLS-1$
						{ "Never", MessageDialogWithToggle.NEVER }, //$NON-NLS-1$
						{ "Prompt", MessageDialogWithToggle.PROMPT } }, //$NON-NLS-1$
				getFieldEditorParent(), true));
	}
}
