/*
 * Workbench preference page for general Graphics Tools settings. init binds it to the core
 * plugin's preference store and sets its description text, and the page adds no widgets of its
 * own.
 */
package com.zalrato.vdt.graphics.ui.preference;

import com.zalrato.vdt.graphics.core.GraphicsCorePlugin;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class GraphicsToolsPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{
	public static final String GraphicsTools_PreferencePage_description = "General settings for Graphics Tools";
	
	public GraphicsToolsPreferencePage()
	{
		super();
	}

	/**
	 * @param title
	 */
	public GraphicsToolsPreferencePage(String title)
	{
		super(title);
	}

	/**
	 * @param title
	 * @param image
	 */
	public GraphicsToolsPreferencePage(String title, ImageDescriptor image)
	{
		super(title, image);
	} 

	@Override
	public void init(IWorkbench workbench)
	{
		// The store is bound in init, before the contents are built, so the page reads and writes
		// the same core plugin store that SPIRVPreferencePage uses.
		setPreferenceStore(GraphicsCorePlugin.getDefault().getPreferenceStore());
		setDescription(GraphicsTools_PreferencePage_description);
	}
	
	@Override
	protected Control createContents(Composite parent)
	{
		// No body control is returned, so the page adds nothing below its description.
		return null;
	}	
}
