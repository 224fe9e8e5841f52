/*
 * The import wizard that owns the SDK import page: it unpacks the SDK packages chosen on the page
 * into the VIP home folder when the wizard finishes.
 */
package com.zalrato.vdt.ui.wizards;

import com.zalrato.vdt.ui.VDTUIPlugin;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

public class ImportSDKWizard extends Wizard implements IImportWizard {

	private static final String DIALOG_SETTINGS_SECTION = "ImportSDKWizard"; //$NON-NLS-1$

	private ImportSDKWizardPage mainPage;

	public ImportSDKWizard() {
		IDialogSettings workbenchSettings = VDTUIPlugin.getDefault().getDialogSettings();
		IDialogSettings section = workbenchSettings.getSection(DIALOG_SETTINGS_SECTION);
		if (section == null)
			section = workbenchSettings.addNewSection(DIALOG_SETTINGS_SECTION);
		setDialogSettings(section);
		setNeedsProgressMonitor(true);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle(MiscImportMessages.ImportSDKWizardPage_Title);
	}

	@Override
	public void addPages() {
		mainPage = new ImportSDKWizardPage();
		addPage(mainPage);
	}

	@Override
	public boolean performFinish() {
		return mainPage.finish();
	}
}
