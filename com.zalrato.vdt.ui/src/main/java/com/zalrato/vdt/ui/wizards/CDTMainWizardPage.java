/*
 * First page of the C/C++ project wizards: the project's name and location, and the project type,
 * chosen from the types the sources registered at org.eclipse.cdt.ui.CDTWizard offer. The
 * handler of the chosen type (when there is one) supplies the pages that configure that type and
 * creates the project.
 */
package com.zalrato.vdt.ui.wizards;

import java.util.ArrayList;

import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.ui.wizards.MBSWizardHandler;
import org.eclipse.cdt.ui.wizards.CNewWizard;
import org.eclipse.cdt.ui.wizards.EntryDescriptor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

public class CDTMainWizardPage extends WizardNewProjectCreationPage {

	private static final String WIZARDS_EXTENSION_ID = "org.eclipse.cdt.ui.CDTWizard"; //$NON-NLS-1$

	/**
	 * The handler of the selected project type, or null while none is selected or the type has
	 * no handler.
	 */
	public MBSWizardHandler h_selected = null;

	private java.util.List<EntryDescriptor> entries = new ArrayList<EntryDescriptor>();
	private EntryDescriptor selectedEntry;

	public CDTMainWizardPage(String pageName) {
		super(pageName);
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		Composite composite = (Composite) getControl();
		loadEntries();
		if (entries.isEmpty())
			return;
		Group group = new Group(composite, SWT.NONE);
		group.setText("Project type:"); //$NON-NLS-1$
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		final List list = new List(group, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		list.setLayoutData(new GridData(GridData.FILL_BOTH));
		for (EntryDescriptor entry : entries)
			list.add(entry.getName());
		list.addListener(SWT.Selection, e -> {
			int index = list.getSelectionIndex();
			selectedEntry = index < 0 ? null : entries.get(index);
			h_selected = getHandler(selectedEntry);
			getContainer().updateButtons();
		});
	}

	/**
	 * The entry's own handler; for an entry without one, a handler of the managed project type
	 * its parent id names (template entries are filed under their project type), if defined; an
	 * entry filed under CDT's executable artefact type gets the managed executable project type's.
	 */
	private MBSWizardHandler getHandler(EntryDescriptor entry) {
		if (entry == null)
			return null;
		if (entry.getHandler() instanceof MBSWizardHandler)
			return (MBSWizardHandler) entry.getHandler();
		String id = "org.eclipse.cdt.build.core.buildArtefactType.exe".equals(entry.getParentId()) //$NON-NLS-1$
				? "cdt.managedbuild.target.gnu.linux.openvx.exe" : entry.getParentId(); //$NON-NLS-1$
		IProjectType type = id == null ? null : ManagedBuildManager.getProjectType(id);
		return type == null ? null : new MBSWizardHandler(type, getWizard());
	}

	/**
	 * The project types (not their categories) of every registered source.
	 */
	private void loadEntries() {
		if (Platform.getExtensionRegistry() == null)
			return;
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(WIZARDS_EXTENSION_ID)) {
			try {
				CNewWizard source = (CNewWizard) element.createExecutableExtension("class"); //$NON-NLS-1$
				for (EntryDescriptor entry : source.createItems(false, getWizard())) {
					if (!entry.isCategory())
						entries.add(entry);
				}
			} catch (CoreException e) {
				setErrorMessage(e.getMessage());
			}
		}
	}

	/**
	 * The project type selected on the page, or null.
	 */
	public EntryDescriptor getSelectedEntry() {
		return selectedEntry;
	}
}
