/*
 * Preference page with four check boxes for SPIR-V disassembly flags. The constructor binds the
 * core plugin's preference store so the field editors load and save their boolean values there.
 * createFieldEditors places all four editors inside one labelled group.
 */
package com.zalrato.vdt.graphics.ui.preference;

import com.zalrato.vdt.graphics.core.GraphicsCorePlugin;

import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class SPIRVPreferencePage extends FieldEditorPreferencePage
	implements IWorkbenchPreferencePage
{
	public static final String SPIRV_PreferencePage_description = "General settings for SPIR-V";
	public static final String SPIRV_DISASSEMBLE_GROUP_LABEL    = "SPIR-V disassembly options";
	
	private BooleanFieldEditor optNoIndent;
	private BooleanFieldEditor optNoHeader;
	private BooleanFieldEditor optRawId   ;
	private BooleanFieldEditor optOffsets ;
	
	public SPIRVPreferencePage()
	{
		// GRID lays the field editors out in a grid, one editor per row.
		super(GRID);
		setPreferenceStore(GraphicsCorePlugin.getDefault().getPreferenceStore());
		setDescription(SPIRV_PreferencePage_description);
	}
	
	@Override
	protected void createFieldEditors()
	{
		// The editors are parented to this one-column group rather than to the field editor
		// parent, so they appear inside the group box.
		Group optionsGroup = ControlFactory.createGroup(getFieldEditorParent(), SPIRV_DISASSEMBLE_GROUP_LABEL, 1);
		// Each field editor installs its own GridLayout on its parent when it is created, so the
		// group's layout is captured here and restored at the end.
		Layout layout = optionsGroup.getLayout();
		
		// The first argument is the preference key under which the check state is stored; the
		// label is the flag text shown beside the box.
		optNoIndent = new BooleanFieldEditor("spirvDisassemleOptNoIndent", "--no-indent", optionsGroup);
		addField(optNoIndent);
		
		optNoHeader = new BooleanFieldEditor("spirvDisassemleOptNoHeader", "--no-header", optionsGroup);
		addField(optNoHeader);
		
		optRawId    = new BooleanFieldEditor("spirvDisassemleOptRawId"   , "--raw-id"   , optionsGroup);
		addField(optRawId);
		
		optOffsets  = new BooleanFieldEditor("spirvDisassemleOptOffsets" , "--offsets"  , optionsGroup);
		addField(optOffsets);
		
		optionsGroup.setLayout(layout);
	}
	
	@Override
	public void init(IWorkbench workbench)
	{
	}
}
