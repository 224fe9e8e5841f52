/* Stand-in for Eclipse CDT's WorkingDirectoryBlock (org.eclipse.cdt.dsf.gdb.internal.ui.launching), written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.internal.ui.launching;

import java.io.File;

import org.eclipse.cdt.debug.core.ICDTLaunchConfigurationConstants;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * The working directory part of a launch tab: the project's folder by default, or a directory
 * typed by the user (string variables allowed, a relative path names a workspace folder). It is
 * stored in the ATTR_WORKING_DIRECTORY attribute, null meaning the default.
 */
public class WorkingDirectoryBlock extends AbstractLaunchConfigurationTab {

	private Button fUseDefaultButton;

	private Text fDirText;

	/**
	 * The real block also has Workspace, File System and Variables buttons for choosing the
	 * directory; this stub offers only the check box and the text field.
	 */
	@Override
	public void createControl(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText("Working directory:"); //$NON-NLS-1$
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		setControl(group);

		fUseDefaultButton = new Button(group, SWT.CHECK);
		fUseDefaultButton.setText("Use default"); //$NON-NLS-1$
		fUseDefaultButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fDirText.setEnabled(!fUseDefaultButton.getSelection());
				updateLaunchConfigurationDialog();
			}
		});
		fDirText = new Text(group, SWT.SINGLE | SWT.BORDER);
		fDirText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fDirText.addModifyListener(e -> updateLaunchConfigurationDialog());
	}

	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy config) {
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_WORKING_DIRECTORY, (String) null);
	}

	@Override
	public void initializeFrom(ILaunchConfiguration config) {
		String dir = null;
		try {
			dir = config.getAttribute(ICDTLaunchConfigurationConstants.ATTR_WORKING_DIRECTORY, (String) null);
		} catch (CoreException e) {
			setErrorMessage(e.getStatus().getMessage());
		}
		fUseDefaultButton.setSelection(dir == null);
		fDirText.setText(dir == null ? "" : dir); //$NON-NLS-1$
		fDirText.setEnabled(dir != null);
	}

	@Override
	public void performApply(ILaunchConfigurationWorkingCopy config) {
		String dir = fDirText.getText().trim();
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_WORKING_DIRECTORY,
				fUseDefaultButton.getSelection() || dir.isEmpty() ? null : dir);
	}

	@Override
	public boolean isValid(ILaunchConfiguration config) {
		setErrorMessage(null);
		setMessage(null);
		if (fUseDefaultButton == null || fUseDefaultButton.getSelection())
			return true;
		String dir = fDirText.getText().trim();
		if (dir.isEmpty())
			return true;
		try {
			dir = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(dir, false);
		} catch (CoreException e) {
			setErrorMessage(e.getStatus().getMessage());
			return false;
		}
		Path path = new Path(dir);
		boolean exists;
		if (path.isAbsolute()) {
			exists = new File(dir).isDirectory();
		} else {
			IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
			exists = res != null && res.getType() != IResource.FILE && res.exists();
		}
		if (!exists) {
			setErrorMessage("Working directory does not exist"); //$NON-NLS-1$
			return false;
		}
		return true;
	}

	@Override
	public String getName() {
		return "Working Directory"; //$NON-NLS-1$
	}
}
