/*
 * A wizard whose type (view, create or edit) chooses the window title, the page texts and whether
 * the second, edit page is added. It owns one TargetUISettings object that both pages read and
 * update through getSettings, so the selection made on the first page carries over to the edit
 * page. Finishing is blocked only when the edit page reports that it is incomplete; finishing the
 * create wizard adds the edited target to TargetsManager's user targets.
 */
package com.zalrato.vdt.ui.wizards;

import java.io.IOException;

import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class TargetSettingsWizard extends Wizard implements INewWizard {

	public static final int TARGET_WIZARD_TYPE_VIEW = 0;
	public static final int TARGET_WIZARD_TYPE_CREATE = 1;
	public static final int TARGET_WIZARD_TYPE_EDIT = 2;
	
	private TargetUISettings UISettings;
	
	private TargetSelectViewSettingsWizardPage fSelectPage;
	private TargetEditSettingsWizardPage fEditPage;
	
	private int type=TARGET_WIZARD_TYPE_CREATE;
	private boolean allEditable=false;
	
	/**
	 * Any type other than create or edit gets the view title through the default branch.
	 */
	public TargetSettingsWizard(int wt)
	{
		type=wt;
		setDialogSettings(CUIPlugin.getDefault().getDialogSettings());
		
		String title="";
		switch(type)
		{
		default:
			title=TargetUIMessages.getString("TargetSetting.Wizard.View.Title");
			break;
		case TARGET_WIZARD_TYPE_CREATE:
			title=TargetUIMessages.getString("TargetSetting.Wizard.Create.Title");
			break;
		case TARGET_WIZARD_TYPE_EDIT:
			title=TargetUIMessages.getString("TargetSetting.Wizard.Edit.Title");
			break;
		}
		
		setWindowTitle(title);
		setForcePreviousAndNextButtons(true);
		
		// A new settings object starts with init and changed already true; the empty flag is set
		// here to match the empty radio, which starts out selected.
		UISettings=new TargetUISettings();
		UISettings.setEmpty(true);
	}
	
	/**
	 * The no-argument form opens in create mode.
	 */
	public TargetSettingsWizard()
	{
		this(TARGET_WIZARD_TYPE_CREATE);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	public TargetUISettings getSettings()
	{
		return UISettings;
	}
	
	/**
	 * The pages call getSettings on every use, so a replacement object set here is picked up on
	 * their next event.
	 */
	public void setSettings(TargetUISettings UISettings)
	{
		this.UISettings=UISettings;
	}
	
	@Override
	public void addPages() {
		
		String p1titles="";
		String p1descs="";
		String p2titles="";
		String p2descs="";
		
		switch(type)
		{
		case TARGET_WIZARD_TYPE_VIEW:
			p1titles=TargetUIMessages.getString("TargetSetting.View.Page1.Title");
			p1descs=TargetUIMessages.getString("TargetSetting.View.Page1.Desc");
			
			p2titles=TargetUIMessages.getString("TargetSetting.View.Page2.Title");
			p2descs=TargetUIMessages.getString("TargetSetting.View.Page2.Desc");
			break;
		// The default branch covers create mode and any unknown type value.
		default:
			p1titles=TargetUIMessages.getString("TargetSetting.Create.Page1.Title");
			p1descs=TargetUIMessages.getString("TargetSetting.Create.Page1.Desc");
			
			p2titles=TargetUIMessages.getString("TargetSetting.Create.Page2.Title");
			p2descs=TargetUIMessages.getString("TargetSetting.Create.Page2.Desc");
			break;
		case TARGET_WIZARD_TYPE_EDIT:
			p1titles=TargetUIMessages.getString("TargetSetting.Edit.Page1.Title");
			p1descs=TargetUIMessages.getString("TargetSetting.Edit.Page1.Desc");
			
			p2titles=TargetUIMessages.getString("TargetSetting.Edit.Page2.Title");
			p2descs=TargetUIMessages.getString("TargetSetting.Edit.Page2.Desc");
			break;
		}
		
		fSelectPage=new TargetSelectViewSettingsWizardPage(p1titles,type);
		fSelectPage.setTitle(p1titles);
		fSelectPage.setDescription(p1descs);
		this.addPage(fSelectPage);
	
		// In view mode fEditPage stays null, so performFinish guards on the same type check before
		// using it.
		if(type!=TARGET_WIZARD_TYPE_VIEW)
		{
			fEditPage=new TargetEditSettingsWizardPage(p2titles,type);
			fEditPage.setTitle(p2titles);
			fEditPage.setDescription(p2descs);
			this.addPage(fEditPage);
		}
	}

	@Override
	public boolean performFinish() {
		
		if(type!=TARGET_WIZARD_TYPE_VIEW)
		{
			if(!fEditPage.isPageComplete())
			{
				// When the edit page is incomplete, its error message, or an empty line if it has
				// none, goes to standard output, and returning false keeps the dialog open.
				System.out.println(fEditPage.getErrorMessage()==null?"":fEditPage.getErrorMessage());
				return false;
			}
		}
		// The created target becomes a user target.
		if(type==TARGET_WIZARD_TYPE_CREATE)
		{
			try
			{
				TargetsManager.getInstance().addCustomTarget(UISettings.getId(), UISettings.getTarget());
			}
			catch(IOException e)
			{
				fEditPage.setErrorMessage(e.getMessage());
				return false;
			}
		}

		return true;
	}
	
	public boolean isAllEditable()
	{
		return allEditable;
	}
}
