/*
 * Wizard page that lets the user pick a folder and scans it recursively for SDK archives. An
 * archive qualifies when its file name has three dot-separated parts and a platform part that
 * matches the running OS. Matches are listed as checkable entries, and finishing unpacks each
 * checked archive into a per-module folder under a home directory taken from an environment
 * variable. Typing, Enter, focus loss, Browse and Refresh all lead to updateSDKList, which rescans
 * in a forked progress runnable and replaces sdkArchiveFiles, the array the viewer's content
 * provider reads. Every change then runs updateWidgetEnablements, which chains the source,
 * destination-accessibility and license checks to set messages and page completion. finish runs
 * one import per checked archive inside a workspace operation and shows the first error or warning
 * it reports in a dialog.
 */
package com.zalrato.vdt.ui.wizards;

import com.zalrato.vdt.base.LicenseManager;
import com.zalrato.vdt.internal.ui.actions.ImportSDKOperation;
import com.zalrato.vdt.ui.VDTImageRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.WizardResourceImportPage;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.internal.wizards.datatransfer.ArchiveFileManipulations;
import org.eclipse.ui.internal.wizards.datatransfer.DataTransferMessages;
import org.eclipse.ui.internal.wizards.datatransfer.ILeveledImportStructureProvider;
import org.eclipse.ui.internal.wizards.datatransfer.TarException;
import org.eclipse.ui.internal.wizards.datatransfer.TarFile;
import org.eclipse.ui.internal.wizards.datatransfer.TarLeveledStructureProvider;
import org.eclipse.ui.internal.wizards.datatransfer.ZipLeveledStructureProvider;

/**
 * Suppresses access warnings for the internal IDE and data-transfer classes imported above, which
 * the archive handling and messages depend on.
 */
@SuppressWarnings("restriction")
public class ImportSDKWizardPage extends WizardResourceImportPage {
	/**
	 * Editable combo holding the source folder; its items are the folder history restored from and
	 * saved to the dialog settings.
	 */
	protected Combo sourceNameField;
	/**
	 * Flat checkbox list of the archives found in the last scan; its checked elements are File
	 * objects and drive every validation and the import.
	 */
	protected CheckboxTreeViewer sdkList;
	protected Button sourceBrowseButton;
	// select all/Deselect all buttons
	protected Button selectAllButton;
	protected Button deselectAllButton;
	protected Button refreshButton;
	/**
	 * Its state is mirrored into fOverWriteWithoutWarn by a selection listener and persisted by
	 * saveWidgetValues.
	 */
	protected Button overwriteExistingSDKCheckbox;
	
	/**
	 * Results of the latest scan; it is replaced, never mutated, and starts empty so the content
	 * provider always has a non-null array.
	 */
	private File[] sdkArchiveFiles = new File[0];
	
	/**
	 * Passed to each import operation as its overwrite setting; set from the checkbox and from the
	 * restored settings.
	 */
	private boolean fOverWriteWithoutWarn = false;
	/**
	 * Cached outcome of the source and destination checks, computed in updateWidgetEnablements and
	 * read by page completion and by the license-page decision.
	 */
	private boolean validSource = false;

	/**
	 * Set by any key press in the combo, so that losing focus rescans only when the text was typed
	 * since the last update.
	 */
	private boolean entryChanged = false;
	
	private static final String STORE_SOURCE_NAMES_ID = "ImportSDKWizardPage.STORE_SOURCE_NAMES_ID"; //$NON-NLS-1$
	private static final String STORE_OVERWRITE_EXISTING_RESOURCES_ID = "ImportSDKWizardPage.STORE_OVERWRITE_EXISTING_RESOURCES_ID"; //$NON-NLS-1$
	
	/**
	 * Extension of cmodel archives; these three extensions are the only ones validateSourceFile
	 * accepts, and getModuleName maps each one to a destination module.
	 */
	private final static String CMODEL_EXT = ".vcmd";
	private final static String VSIM_EXT = ".vsim";
	private final static String SYSTEMC_EXT = ".vscmd";
	
	/**
	 * Static, so every instance of this page in the JVM shares the last scanned folder; Browse
	 * uses it as the start path when the combo is empty.
	 */
	private static String previouslySearchedDirectory = null;

	protected ImportSDKWizardPage() {
		super(MiscImportMessages.ImportSDKWizardPage_Title, new StructuredSelection());
		setTitle(MiscImportMessages.ImportSDKWizardPage_Title);
		setMessage(MiscImportMessages.ImportSDKWizardPage_Message);
	}

	@Override
	public void createControl(Composite parent) {
		// Attaches the page's context help ID to the wizard shell.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getShell(), "com.zalrato.vdt.ui.wizard_import_cmodel"); //$NON-NLS-1$

		initializeDialogUnits(parent);

		Composite workArea = new Composite(parent, SWT.NONE);
		workArea.setLayout(new GridLayout());
		workArea.setLayoutData(new GridData(GridData.FILL_BOTH
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));
		workArea.setFont(parent.getFont());

		// The groups must exist before restoreWidgetValues, which fills the combo and sets the
		// checkbox.
		createRootDirectoryGroup(workArea);

		createSDKsListArea(workArea);

		createOptionsGroup(workArea);

		restoreWidgetValues();

		setControl(workArea);

		// The page starts incomplete; completion is set only once a scan and the validations
		// succeed.
		setPageComplete(false);

	}

	/**
	 * Use the dialog store to restore widget values to the values that they
	 * held last time this wizard was used to completion
	 */
	@SuppressWarnings("deprecation")
	protected void restoreWidgetValues() {
		// The overwrite flag is restored only when a source history exists, because the method
		// returns early when that array is absent.
		IDialogSettings settings = getDialogSettings();
		if (settings != null) {
			String[] sourceNames = settings.getArray(STORE_SOURCE_NAMES_ID);
			if (sourceNames == null) {
				// Nothing found in store so get out
				return;
			}

			for (int i = 0; i < sourceNames.length; i++)
				sourceNameField.add(sourceNames[i]);

			fOverWriteWithoutWarn = settings
					.getBoolean(STORE_OVERWRITE_EXISTING_RESOURCES_ID);
			overwriteExistingSDKCheckbox.setSelection(fOverWriteWithoutWarn);
			// Revalidates with the restored flag; the combo text itself stays empty, so this
			// normally reports the no-directory message.
			updateWidgetEnablements();
		}
	}
	
	
	/**
	 * @see DialogPage#getImage()
	 */
	@Override
	public Image getImage() {
		return VDTImageRegistry.getImage(VDTImageRegistry.CMODE_WIZARD);
	}
	

	@Override
	protected void createSourceGroup(Composite parent) {
		// Empty implementation to prevent base class from creating source entry
		// fields
	}

	/**
	 * Ask the user whether an existing SDK should be overwritten.
	 */
	@Override
	public String queryOverwrite(String pathString) {
		// Can be called from the import operation's worker thread, so the dialog is created here
		// but opened on the UI thread with syncExec.
		String question = NLS.bind(MiscImportMessages.ImportSDKWizardPage_Overwrite_Message, pathString);
		final MessageDialog dialog = new MessageDialog(getContainer().getShell(), IDEWorkbenchMessages.Question,
				null, question, MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL,
						IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL }, 0) {
			@Override
			protected int getShellStyle() {
				return super.getShellStyle() | SWT.SHEET;
			}
		};
		// Maps the button index to the answer string: Yes (0) gives ALL, No (1) gives NOALL,
		// Cancel (2) gives CANCEL.
		String[] response = new String[] { "ALL", "NOALL", "CANCEL" };

		// Open the dialog on the UI thread
		getControl().getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				dialog.open();
			}
		});

		// A negative return code, as when the dialog is closed without a button, is treated as
		// CANCEL.
		return dialog.getReturnCode() < 0 ? "CANCEL" : response[dialog.getReturnCode()];
	}

	/**
	 * Answer a boolean indicating whether the receivers source specification
	 * widgets currently all contain valid values.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected boolean validateSourceGroup() {
		String text = this.sourceNameField.getText();
		// An empty combo is shown as a plain message rather than an error, and the selection
		// buttons are disabled.
		if (text == null || text.length() == 0) {
			setMessage(MiscImportMessages.ImportSDKWizardPage_NoDirectory_Message);
			setErrorMessage(null);
			enableButtonGroup(false);
			return false;
		}

		File directory = getSourceDirectory();
		// Both a missing directory and a scan that found no archives give the same no-SDK error.
		if (directory == null || sdkArchiveFiles.length == 0) {
			setMessage(null);
			setErrorMessage(MiscImportMessages.ImportSDKWizardPage_NoSDK_Message);
			enableButtonGroup(false);
			return false;
		}

		/* Check the selection of the sdk */
		if (this.sdkList.getCheckedElements().length == 0) {
			setMessage(null);
			setErrorMessage(MiscImportMessages.ImportSDKWizardPage_Empty_Message);
			// Unlike the earlier failures, the selection buttons stay enabled here so the user can
			// use Select All to recover.
			enableButtonGroup(true);
			
			return false;
		}

		enableButtonGroup(true);
		setErrorMessage(null);
		return true;
	}
	
	/**
	 * Flips the enable state of the button group.
	 * 
	 * @param enable
	 */
	protected void enableButtonGroup(boolean enable) {
		// Only Select All and Deselect All are toggled; Refresh stays enabled.
		this.selectAllButton.setEnabled(enable);
		this.deselectAllButton.setEnabled(enable);
	}

	
	/**
	 * Answer a boolean indicating whether the destinations of all checked
	 * SDKs are accessible.
	 */
	@SuppressWarnings("deprecation")
	private boolean validateSDKListGroup() {
		// Each checked archive is mapped to its destination folder, and the distinct names of
		// those that cannot be written are joined into one error.
		Object[] sdks = this.sdkList.getCheckedElements();
		if (sdks == null) {
			setMessage(null);
			setErrorMessage(MiscImportMessages.ImportSDKWizardPage_Empty_Message);
			return false;
		}

		/* Check the accessibility for target sdks */
		ArrayList<String> inaccessibleSDKNames = new ArrayList<String>();
			
		for (Object sdk : sdks) {
			String sdkName = ((File) sdk).getAbsolutePath();
			IPath sdkPath = new Path(sdkName.trim());
			String targetName = getTargetName(sdkPath.toOSString());
			String moduleName = getModuleName(sdkPath.toOSString());
			// Returns null when the home environment variable is unset, and validateSDKAccessible
			// treats null as inaccessible, so every checked SDK is then reported.
			IPath targetPath = getSDKDestinationFullPath(moduleName, targetName);
			
			/* check the write permissions */
			if (!validateSDKAccessible(targetPath)) {
				// All vsimulator archives share one destination folder, so they are reported under
				// the module name and the list contains it only once.
				if(moduleName.equals("vsimulator")) {
					targetName = moduleName;
				}
				if (!inaccessibleSDKNames.contains(targetName)) {
					inaccessibleSDKNames.add(targetName);
				}
			}	
		}
		
		if (inaccessibleSDKNames.size() > 0) {
			String message = String.join(",", inaccessibleSDKNames);
					
			setMessage(null);
			setErrorMessage(NLS.bind(MiscImportMessages.ImportSDKWizardPage_Inaccessible_SDK_Message, message));
			return false;
		}
			
		setErrorMessage(null);
		return true;
	}

	/**
	 * Show a warning for the checked SDKs that have no license.
	 */
	@SuppressWarnings("deprecation")
	protected boolean validateTargetLicense() {
		// A missing license only produces a warning and still returns true, so it never blocks
		// page completion.
		String[] licenseTargetNames = getSelectedSDKNames();
		if (licenseTargetNames == null) {
			setMessage(null);
			setErrorMessage(MiscImportMessages.ImportSDKWizardPage_Empty_Message);
			
			return false;
		}
	
		/* Check the license for target sdks */
		String message;
		ArrayList<String> noLicenseNames = new ArrayList<String>();
		
		for (String name : licenseTargetNames) {
			// Simulator archives are exempt from the license check.
			if(name.endsWith(VSIM_EXT)) {
				continue;
			}
			
			String targetName = getTargetName(name);
			
			// The license key is the upper-cased first name part; for example foo.linux64.vcmd
			// queries FOO.
			if (!LicenseManager.getInstance().queryLicense(targetName.toUpperCase())) {
				if (!noLicenseNames.contains(targetName)) {
					noLicenseNames.add(targetName);
				}
			}	
		}

		if (noLicenseNames.size() > 0) {
			message = String.join(",", noLicenseNames);
					
			setMessage(NLS.bind(MiscImportMessages.ImportSDKWizardPage_NoLicense_Message, message), IMessageProvider.WARNING);
			return true;
		}
		
		setMessage(null);
		setErrorMessage(null);
		return true;
	}

	/**
	 * Answer whether any checked SDK has no license.
	 */
	@SuppressWarnings("deprecation")
	protected boolean validateToShowInstallLicensePage() {
		// The license page is considered only when the source and destination checks passed.
		if (!validSource) {
			return false;
		}

		String[] licenseTargetNames = getSelectedSDKNames();
		
		if(licenseTargetNames == null) {
			return false;
		}
		
		for (String name : licenseTargetNames) {
			if(name.endsWith(VSIM_EXT)) {
				continue;
			}
			
			String targetName = getTargetName(name);
			// Returns true at the first checked non-simulator SDK without a license; later entries
			// are not examined.
			if (!LicenseManager.getInstance().queryLicense(targetName.toUpperCase())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Indicate whether the specified SDK is accessible.
	 * @param sdkPath the destination path of the SDK
	 * @return true if the destination can be written
	 */
	protected boolean validateSDKAccessible(IPath sdkPath) {
		if (sdkPath == null) {
			return false;
		}
		
		/* Check the accessibility for sdk */
		File sdkFile = sdkPath.toFile();
		// A destination that does not exist yet counts as writable, since the import will create
		// it.
		if(!sdkFile.exists()) {
			return true;
		}
		
		// rename workaround
		String os = System.getProperty("os.name").toLowerCase();

		if (os.indexOf("win") >= 0) {
			File renameFile = new File(sdkFile.getAbsolutePath());

			// On Windows the folder is renamed onto its own absolute path; failure returns false,
			// otherwise it is renamed back and writability decides.
			if (!sdkFile.renameTo(renameFile)) {
				return false;
			}
			
			renameFile.renameTo(sdkFile);
			
			return sdkFile.canWrite();
		} else if (os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0 || os.indexOf("aix") >= 0) {
			return validateSDKAccessibleOnUnix(sdkFile);
		}
		
		// Hosts that match neither OS family are not checked and count as accessible.
		return true;
	}
	
	/**
	 * Indicate whether the file is in use
	 * @param sdk
	 * @return false if a process holds a file below the SDK
	 */
	protected boolean validateSDKAccessibleOnUnix(File sdk) {
		// Lists open files beneath the SDK folder with lsof; any output line containing that
		// folder's path means a process still holds it.
		String[] cmd = { "lsof", "+D", sdk.getAbsolutePath() };
		Runtime run = Runtime.getRuntime();
		Process proc = null;
		BufferedReader br = null;
		String line;

		try {
			proc = run.exec(cmd);
			br = new BufferedReader(new InputStreamReader(proc.getInputStream()));

			while ((line = br.readLine()) != null) {
				if (line.contains(sdk.getAbsolutePath())) {
					// Returning from inside the loop still closes the reader and destroys the
					// process through the finally block.
					return false;
				}
			}
			
			try {
				proc.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			// If the command cannot be run, the exception is only printed and the folder counts as
			// accessible.
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			if (proc != null) {
				proc.destroy();
			}
		}
		
		return true;
	}

	/**
	 * Get the file names of the checked SDKs.
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private String[] getSelectedSDKNames() {
		ArrayList<String> licenseNamesArray = new ArrayList<String>();

		Object[] sdks = this.sdkList.getCheckedElements();
		
		for (Object sdk : sdks) {
			String sdkName = ((File) sdk).getAbsolutePath();
			IPath sdkPath = new Path(sdkName.trim());
			// Only the file name is kept, for example foo.linux64.vcmd, since the license and
			// extension checks work on names alone.
			String name = sdkPath.lastSegment();
			if (name == null) {
				name = sdkPath.toOSString();
			}
			
			licenseNamesArray.add(name);
		}
		
		return licenseNamesArray.toArray(new String[licenseNamesArray.size()]);
	}

	/**
	 * Registered as the Selection listener of the Browse button; every event ends in a full
	 * revalidation.
	 */
	public void handleEvent(Event event) {
		Widget source = event.widget;
		if (source == this.sourceBrowseButton) {
			handleSourceBrowseButtonPressed();
		}
		updateWidgetEnablements();
	}
	
	@SuppressWarnings("deprecation")
	protected void updateWidgetEnablements() {
		// The && short-circuits, so the destination check, and its lsof or rename probes, runs
		// only when the source group is valid.
		validSource = validateSourceGroup() && validateSDKListGroup();
		setPageComplete(determinePageCompletion());
	}

	@SuppressWarnings("deprecation")
	protected boolean determinePageCompletion() {
		// validateTargetLicense runs only when validSource is true and returns true unless it
		// receives no names, so completion effectively equals validSource.
		boolean complete = validSource && validateTargetLicense();
		if(complete) {
			setErrorMessage(null);
		}

		return complete;
	}
	
	
	/**
	 * Open an appropriate source browser so that the user can specify a source
	 * to import from
	 */
	protected void handleSourceBrowseButtonPressed() {
		
		String currentSourceString = this.sourceNameField.getText();
		DirectoryDialog dialog = new DirectoryDialog(this.sourceNameField
				.getShell(), SWT.SAVE | SWT.SHEET);
		dialog.setText(MiscImportMessages.ImportSDKWizardPage_Dialog_Text);
		dialog.setMessage(MiscImportMessages.ImportSDKWizardPage_Dialog_Message);
		// The start folder falls back in order: the combo text, then the last scanned folder, then
		// the first history entry.
		String directory = currentSourceString;
		if (directory == null || directory.length() == 0)
			directory = previouslySearchedDirectory;
		if ((directory == null || directory.length() == 0) ) {
			if (this.sourceNameField.getItemCount() > 0) {
				directory = this.sourceNameField.getItem(0);
			}
		}
		
		if (directory != null && directory.length() > 0 && new File(directory).exists()) {
			IPath path = new Path(directory);
			dialog.setFilterPath(path.toOSString());
		}
		
		directory = dialog.open();
		
		if (directory != null) {
			// A choice that is not an existing directory, or that equals the current text, is
			// ignored without a rescan; handleEvent still revalidates afterwards.
			if (getSourceDirectory(directory) == null)
				return;

			if (directory.equals(currentSourceString))
				return;
			else {
				setErrorMessage(null);
				updateSDKList(directory);
			}
		}
	}
	
	protected String importResource(String sourceName, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		ILeveledImportStructureProvider importStructureProvider = null;

		// Tar and zip are told apart by content through ArchiveFileManipulations; anything that is
		// not a tar file is tried as a zip.
		if (ArchiveFileManipulations.isTarFile(sourceName)) {
			// A tar file that fails to open leaves the provider null and yields the parse-failure
			// message, while a bad zip yields the unsupported-archive message.
			if (ensureTarSourceIsValid(sourceName)) {
				TarFile tarFile = getSpecifiedTarSourceFile(sourceName);
				importStructureProvider = new TarLeveledStructureProvider(
						tarFile);
			}
		} else {
			if (ensureZipSourceIsValid(sourceName)) {
				// The archive is opened a second time for the provider, because
				// ensureZipSourceIsValid closes the copy it used for testing.
				ZipFile zipFile = getSpecifiedZipSourceFile(sourceName);
				importStructureProvider = new ZipLeveledStructureProvider(
						zipFile);
			}
			else {
				return NLS.bind(MiscImportMessages.ImportSDKWizardPage_Unsupported_Archive_Message, sourceName);
			}
		}
		
		if(importStructureProvider == null) {
			return NLS.bind(MiscImportMessages.ImportSDKWizardPage_Failed_Parse_Message, sourceName);
		} else {
			// Returns null on success or a prefixed error or warning text that finish parses.
			String errMsg = importSDKResource(sourceName, importStructureProvider, monitor);
			return errMsg;
		}
	}
	
	private String importSDKResource(String sourceName, ILeveledImportStructureProvider provider, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		String errMsg = null;
		String targetName = getTargetName(sourceName);
		String moduleName = getModuleName(sourceName);
		
		List<?> rootFiles = provider.getChildren(provider.getRoot());
		Object importRoot = provider.getRoot();
		
		// Default destination is the module folder plus the lower-cased target name, for example
		// home/cmdtools/cmodel/foo for foo.linux64.vcmd.
		IPath destinationPath = getSDKDestinationFullPath(moduleName, targetName);
		
		// When the archive has exactly one top-level entry, that entry becomes the import root and
		// its children are imported, so the wrapping folder is not recreated.
		if (rootFiles.size() == 1) {
			Object rootFile = rootFiles.get(0);

			String fullPath = provider.getFullPath(rootFile).trim();

			if (fullPath.endsWith("/")) {
				// Removes every slash, so a top-level entry foo/ becomes foo before it is compared
				// with the target name.
				fullPath = fullPath.replaceAll("/", "");
			}

			if (fullPath.equals(targetName)) {
				importRoot = rootFiles.get(0);
				rootFiles = provider.getChildren(rootFiles.get(0));
			} else {
				importRoot = rootFiles.get(0);
				rootFiles = provider.getChildren(rootFiles.get(0));
				// A wrapper folder with another name, such as bar/, moves the destination to
				// home/cmdtools/cmodel/bar, lower-cased by getSDKDestinationFullPath.
				destinationPath = getSDKDestinationFullPath(moduleName, fullPath);
			}
		}

		ImportSDKOperation op = new ImportSDKOperation(destinationPath, importRoot,
					provider, this, rootFiles);
		
		op.setContext(getShell());
		
		initializeOperation(op);

		try {
			op.run(monitor);
		} finally {
			// Closes the archive after the operation has run, also when run throws.
			ArchiveFileManipulations.closeStructureProvider(provider, getShell());
		}
		IStatus status = op.getStatus();
		// Only the first child of a failed multi-status is reported; any severity other than error
		// or warning leaves errMsg null and counts as success.
		if(!status.isOK() && status.getChildren().length > 0) {
			status = status.getChildren()[0];

			String message = status.getMessage();
			String name = targetName;
			
			// Simulator imports are named by module, matching the naming used in the accessibility
			// error.
			if (moduleName.equals("vsimulator")) {
				name = moduleName;
			}
			
			if(status.getSeverity() == IStatus.ERROR) {
				// Built as error prefix, then the per-SDK prefix, then the status message; finish
				// splits this text on colons to get the dialog title and body.
				errMsg = MiscImportMessages.ImportSDKWizardPage_Error_Message
						+ NLS.bind(MiscImportMessages.ImportSDKWizardPage_Importing_SDK_Prefix_Message, name) 
						+ message;
			} else if(status.getSeverity() == IStatus.WARNING) {
				errMsg = MiscImportMessages.ImportSDKWizardPage_Warning_Message
						+ NLS.bind(MiscImportMessages.ImportSDKWizardPage_Importing_SDK_Prefix_Message, name)
						+ message;
			}
		}
		
		return errMsg;
	}
	
	protected void initializeOperation(ImportSDKOperation op) {
		op.setCreateContainerStructure(false);
		// The overwrite choice is read when the operation is set up, so it reflects the checkbox
		// state at finish time.
		op.setOverwriteResources(fOverWriteWithoutWarn);
	}
	
	/**
	 * Create and run an operation for importing from the previously-specified
	 * source to the previously-specified container path.
	 */
	public boolean finish() {
		if(!validateSourceGroup()) {
			return false;
		}
		
		// History and the overwrite option are saved before importing, so they persist even if the
		// import fails.
		saveWidgetValues();

		// Paths are collected on the UI thread before forking, because the viewer cannot be read
		// from the worker thread.
		final String[] selectedSDKPath = getSelectedSDKs();
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			@Override
			protected void execute(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
					try {
						// One unit of work per archive, each handed to its import through a
						// SubProgressMonitor.
						monitor.beginTask("", selectedSDKPath.length);
						if (monitor.isCanceled())
							throw new OperationCanceledException();
						
						for(int i = 0; i < selectedSDKPath.length; i++) {
							String errMsg = importResource(selectedSDKPath[i],
									new SubProgressMonitor(monitor, 1));

							if(errMsg != null) {
								// Any non-null result, including a warning, aborts the remaining
								// archives and reaches the catch below as InterruptedException.
								throw new InterruptedException(errMsg);
							}
						}
					} finally {
						monitor.done();
					}

			}
		};

		try {
			// Forked and cancelable; checked failures come back as the two exceptions handled
			// below.
			getContainer().run(true, true, op);
		} catch (InterruptedException e) {
			String dialogTitle = MiscImportMessages.ImportSDKWizardPage_Error_Dialog_Title;
			String dialogMessage = e.getMessage();
			boolean restartWizard = true;
			int style = MessageDialog.ERROR;
			
			// An empty or missing message closes the handling with false and no dialog.
			if(dialogMessage != null && dialogMessage.length() >= 1) {
				String segments[] = dialogMessage.split(":");
				
				// Only a message that splits into exactly three colon-separated parts is
				// reformatted, with the middle part as the title and the last as the body;
				// otherwise the whole text is shown under the default title.
				if(segments.length == 3) {
					dialogTitle = segments[1];
					
					if(dialogMessage.startsWith(MiscImportMessages.ImportSDKWizardPage_Error_Message)) {
						style = MessageDialog.ERROR;
						restartWizard = true;
					} else if(dialogMessage.startsWith(MiscImportMessages.ImportSDKWizardPage_Warning_Message)) {
						style = MessageDialog.WARNING;
						// Warnings are shown with the warning style, and finish then returns
						// false.
						restartWizard = false;
					} 
					
					dialogMessage = segments[2];
				}
			} else {
				return false;
			}
			
			MessageDialog.open(style, getShell(), dialogTitle, dialogMessage,
				SWT.NONE);
			
			// Returns true after error-style dialogs and false after warnings.
			return restartWizard;
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			String title = MiscImportMessages.ImportSDKWizardPage_Error_Dialog_Title;
			IStatus status = null;
			// A CoreException keeps its own status; other causes are wrapped in an error status
			// that carries the throwable.
			if (t instanceof CoreException) {
				status = ((CoreException) t).getStatus();
			} else {
				// CoreExceptions are collected above, but unexpected runtime
				// exceptions and errors may still occur.
				status = new Status(IStatus.ERROR, IDEWorkbenchPlugin.IDE_WORKBENCH,
						1, title, t);
			}

			ErrorDialog.openError(getShell(), title, null, status);
			
			return false;
		}
		return true;
	}
	
	public String[] getSelectedSDKs() {
		
		String[] sdkPaths = new String[0];
		
		Object[] sdks = this.sdkList.getCheckedElements();
		sdkPaths = new String[sdks.length];
		
		for (int i = 0; i < sdks.length; i++) {
			// Absolute paths in the viewer's checked order, which is the order in which finish
			// imports them.
			sdkPaths[i] = ((File) sdks[i]).getAbsolutePath();
		}
		
		return sdkPaths;
	}
	
	/**
	 * Use the dialog store to save widget values for the next time this
	 * wizard is used
	 */
	@SuppressWarnings("deprecation")
	protected void saveWidgetValues() {
		IDialogSettings settings = getDialogSettings();
		if (settings != null) {
			String[] directoryNames = settings.getArray(STORE_SOURCE_NAMES_ID);
			if (directoryNames == null)
				directoryNames = new String[0];

			// The current folder is merged into the stored history through the inherited
			// addToHistory before it is written back.
			directoryNames = addToHistory(directoryNames,
					getSourceDirectoryName());
			settings.put(STORE_SOURCE_NAMES_ID, directoryNames);
			// Update overwrite
			settings.put(STORE_OVERWRITE_EXISTING_RESOURCES_ID,
					this.overwriteExistingSDKCheckbox.getSelection());
		
		}
	}
	
	private boolean ensureZipSourceIsValid(String archivePath) {
        ZipFile checkedFile = getSpecifiedZipSourceFile(archivePath);
        if (checkedFile == null) {
        	setErrorMessage(DataTransferMessages.ZipImport_badFormat);
            return false;
        }

        // The archive is opened only to prove it is readable; the result is whether closing it
        // succeeded.
        return ArchiveFileManipulations.closeZipFile(checkedFile, getShell());
    }

	private boolean ensureTarSourceIsValid(String archivePath) {
        TarFile checkedFile = getSpecifiedTarSourceFile(archivePath);
        if (checkedFile == null) {
        	setErrorMessage(DataTransferMessages.TarImport_badFormat);
            return false;
        }
        return ArchiveFileManipulations.closeTarFile(checkedFile, getShell());
    }
	
	
	/**
	 * Allow this page to test if its source is valid.
	 * @param sourcePath
	 * @return
	 */
	protected boolean ensureSourceIsValid(String sourcePath) {
		// The archive type is chosen from the combo text, while sourcePath is the file that gets
		// validated.
		if ((ArchiveFileManipulations.isTarFile(sourceNameField.getText()))) {
            return ensureTarSourceIsValid(sourcePath);
        }
        return ensureZipSourceIsValid(sourcePath);
	}
	

    private ZipFile getSpecifiedZipSourceFile(String fileName) {
        // An empty name returns null without trying to open anything; open failures also return
        // null.
        if (fileName.length() == 0) {
			return null;
		}

        try {
            return new ZipFile(fileName);
        } catch (ZipException e) {
        	return null;
        } catch (IOException e) {
			return null;
		}
    }
    
    private TarFile getSpecifiedTarSourceFile(String fileName) {
        if (fileName.length() == 0) {
			return null;
		}

        try {
            return new TarFile(fileName);
        } catch (TarException e) {
        	return null;
        } catch (IOException e) {
			return null;
		}
    }
	
    /**
     * Answer whether the file is a readable SDK archive for this platform.
     */
    private boolean validateSourceFile(String sourceFullPath) {
    	// The extension filter comes first, so files without an SDK extension are rejected without
    	// being opened.
    	if(sourceFullPath.endsWith(CMODEL_EXT) == false && 
    			sourceFullPath.endsWith(VSIM_EXT) == false && 
        			sourceFullPath.endsWith(SYSTEMC_EXT) == false) {
    		return false;
    	}
    	
		IPath sourcePath = new Path(sourceFullPath.trim());
		String name = sourcePath.lastSegment();
		if (name == null) {
			name = sourcePath.toOSString();
		}
		
		/* Split the name of the sdk by "." and the number of result should be 3. */
		String segments[] = name.split("\\.");
    	// The name must split into exactly three parts; foo.linux64.vcmd passes, while
    	// foo.v2.linux64.vcmd has four and is rejected.
    	if (segments.length != 3) {
			return false;
		}
    	
		if(!isSupportedPlatform(name)) {
			return false;
		}
    	
        // The archive must also open as a tar or zip file; it is closed immediately, and an
        // unreadable file is dropped from the list.
        if (ArchiveFileManipulations.isTarFile(sourceFullPath)) {
			TarFile sourceTarFile = getSpecifiedTarSourceFile(sourceFullPath);
			if (sourceTarFile != null) {
				ArchiveFileManipulations
						.closeTarFile(sourceTarFile, getShell());
				return true;
			} 
		} else {
			ZipFile sourceFile = getSpecifiedZipSourceFile(sourceFullPath);
			if (sourceFile != null) {
				ArchiveFileManipulations.closeZipFile(sourceFile, getShell());
				return true;
			}
		}

        return false;
    }

    
	/**
	 * Create the group for creating the root directory
	 */
	protected void createRootDirectoryGroup(Composite parent) {
		Composite sourceContainerGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Three columns: label, combo and Browse button.
		layout.numColumns = 3;
		sourceContainerGroup.setLayout(layout);
		sourceContainerGroup.setFont(parent.getFont());
		sourceContainerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label groupLabel = new Label(sourceContainerGroup, SWT.NONE);
		groupLabel.setText(MiscImportMessages.ImportSDKWizardPage_Source);
		groupLabel.setFont(parent.getFont());

		this.sourceNameField = new Combo(sourceContainerGroup, SWT.BORDER);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		sourceNameField.setLayoutData(data);

		sourceNameField.setFont(parent.getFont());

		sourceNameField.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Picking a history entry from the drop-down rescans straight away.
				updateFromSourceField();
			}
		});

		sourceNameField.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Any key marks the text as edited; Enter rescans immediately and clears the mark
				// so that the next focus loss does not scan again.
				entryChanged = true;
				// On Enter update the list right away
				if (e.character == SWT.CR) {
					entryChanged = false;
					updateFromSourceField();
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Do nothing when a key is released by default
			}
		});

		sourceNameField.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				// Do nothing when getting focus
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Clear the flag to prevent constant update
				if (entryChanged) {
					entryChanged = false;
					// Losing focus rescans only if the text changed since the last scan.
					updateFromSourceField();
				}
			}
		});
		sourceBrowseButton = new Button(sourceContainerGroup, SWT.PUSH);
		sourceBrowseButton.setText(MiscImportMessages.ImportSDKWizardPage_Browse_Text);
		// The page itself is the listener, so presses arrive in handleEvent.
		sourceBrowseButton.addListener(SWT.Selection, this);
		sourceBrowseButton.setLayoutData(new GridData(
				GridData.HORIZONTAL_ALIGN_FILL));
		sourceBrowseButton.setFont(parent.getFont());

		setButtonLayoutData(sourceBrowseButton);
	}

	protected final void createSDKsListArea(Composite parent) {

		Composite selectionGroup = new Composite(parent, SWT.NONE);
		selectionGroup.setLayout(new GridLayout());
		selectionGroup.setFont(parent.getFont());
		selectionGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// create the SDK list label
		Label sourcesLabel = new Label(selectionGroup, SWT.NONE);
		sourcesLabel.setText(MiscImportMessages.ImportSDKWizardPage_SDK_List);
		
		// Created on the outer parent, not on selectionGroup, so the list fills the remaining
		// space beside its buttons.
		Composite listComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		listComposite.setLayout(layout);
		GridData data = new GridData(GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		listComposite.setLayoutData(data);
		sdkList = new CheckboxTreeViewer(listComposite, SWT.BORDER);

		data = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL
				| GridData.FILL_BOTH);
		sdkList.getControl().setLayoutData(data);

		// Flat content: there are no children or parents, and getElements ignores its input and
		// returns the current scan array, so refresh alone shows new results.
		sdkList.setContentProvider(new ITreeContentProvider() {
			@Override
			public void dispose() {
			}

			@Override
			public Object[] getChildren(Object element) {
				return null;
			}

			@Override
			public Object[] getElements(Object element) {
				return sdkArchiveFiles;
			}

			@Override
			public boolean hasChildren(Object element) {
				return false;
			}

			@Override
			public Object getParent(Object element) {
				return null;
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}
		});

		sdkList.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// Shows only the file name, so identical names from different subfolders look the
				// same in the list.
				return ((File) element).getName();
			}
		});

		sdkList.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				 // Each check or uncheck revalidates the whole page.
				 updateWidgetEnablements();
			}
		});
	
		// The input is only a non-null anchor to start the viewer; the content comes from
		// sdkArchiveFiles.
		sdkList.setInput(this);

		createSelectionButtons(listComposite);
	}
	
    /**
     * Create the selection buttons in the listComposite.
     * 
     * @param listComposite
     */
    private void createSelectionButtons(Composite listComposite) {
        Composite buttonsGroup = new Composite(listComposite, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        buttonsGroup.setLayout(layout);
        buttonsGroup.setLayoutData(new GridData(
                GridData.VERTICAL_ALIGN_BEGINNING));

        selectAllButton = new Button(buttonsGroup, SWT.PUSH);
        selectAllButton.setText(MiscImportMessages.ImportSDKWizardPage_SelectAll_Text);
        selectAllButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                sdkList.setAllChecked(true);
                updateWidgetEnablements();
            }
        });
        setButtonLayoutData(selectAllButton);

        deselectAllButton = new Button(buttonsGroup, SWT.PUSH);
        deselectAllButton.setText(MiscImportMessages.ImportSDKWizardPage_DeselectAll_Text);
        deselectAllButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                sdkList.setAllChecked(false);
                updateWidgetEnablements();
            }
        });
        setButtonLayoutData(deselectAllButton);
        
        refreshButton = new Button(buttonsGroup, SWT.PUSH);
        refreshButton.setText(MiscImportMessages.ImportSDKWizardPage_Refresh_Text);
        refreshButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Rescans the folder currently in the combo, picking up archives added or removed
                // on disk.
                updateFromSourceField();
            }
        });
        setButtonLayoutData(refreshButton);
    }
	
	/**
	 * Create the buttons used for selecting the overwrite of sdk options.
	 */
	protected void createOptionsGroup(Composite parent) {
		Composite optionsGroup = new Composite(parent, SWT.NONE);
		optionsGroup.setLayout(new GridLayout());
		optionsGroup.setFont(parent.getFont());
		optionsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		this.overwriteExistingSDKCheckbox = new Button(optionsGroup, SWT.CHECK);
		overwriteExistingSDKCheckbox.setFont(optionsGroup.getFont());
		overwriteExistingSDKCheckbox
				.setText(MiscImportMessages.ImportSDKWizardPage_Overwrite_Text);
		overwriteExistingSDKCheckbox.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only the field is updated; the stored setting changes when saveWidgetValues runs
				// at finish.
				fOverWriteWithoutWarn = overwriteExistingSDKCheckbox.getSelection();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Do nothing on default selection
			}
		});
	}

	private void updateFromSourceField() {
		// Rescan first, then revalidate, so the checks see the new list and its default
		// all-checked state.
		updateSDKList(sourceNameField.getText());
		updateWidgetEnablements();
	}
	
    /**
     * @see WizardResourceImportPage#getFileProvider()
     */
    protected ITreeContentProvider getFileProvider() {
        // This page builds its own archive list, so the inherited file and folder tree providers
        // are not supplied.
        return null;
    }

    /**
     * @see WizardResourceImportPage#getFolderProvider()
     */
    protected ITreeContentProvider getFolderProvider() {
        return null;
    }

	/**
	 * Get the target name of the SDK
	 * @param sdkName
	 * @return
	 */
	private String getTargetName(String sdkName) {
		IPath sdkPath = new Path(sdkName.trim());
		String tmpName = sdkPath.lastSegment();
		if (tmpName == null) {
			tmpName = sdkPath.toOSString();
		}

		String targetName = tmpName;

		/* Split the name of the sdk by "." and the number of result should be 3. */
		String results[] = tmpName.split("\\.");
		// Only a three-part name is shortened to its first part, for example foo.linux64.vcmd
		// gives foo; any other name is returned whole.
		if (results.length == 3) {
			targetName = results[0];
		}

		return targetName;
	}
	
	private boolean isSupportedPlatform(String name) {
		String sdkPath = name;
		/* Split the name of the sdk by "." and the number of result should be 3. */
		String nameSegs[] = sdkPath.split("\\.");
    	if (nameSegs.length != 3) {
			return false;
		}
    	
    	// The middle part names the platform; it must contain win on a Windows host or linux on a
    	// Unix-like host, and every other host accepts nothing.
    	String platform = nameSegs[1];
    	
    	String os = System.getProperty("os.name").toLowerCase();

		if (os.indexOf("win") >= 0 && platform.contains("win")) {
			return true;
		}  else if ((os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0 || os.indexOf("aix") >= 0) && platform.contains("linux")) {
			return true;
		}
		
		return false;
	}
	
	private String getModuleName(String sdkPath) {
		String path = sdkPath.trim();
		
		// cmodel is the default; only the systemc and simulator extensions pick other modules.
		String moduleName = "cmodel";
		
		if (path.endsWith(SYSTEMC_EXT)) {
			moduleName = "systemc";
		} else if (path.endsWith(VSIM_EXT)) {
			moduleName = "vsimulator";
		}
			
		return moduleName;
	}
	
	/**
	 * Update items for the source combo based on the selected path
	 * 
	 * @param path
	 *            the path to add to the list
	 */
	protected void setSourceName(String path) {
		if (path.length() > 0) {
			String[] currentItems = this.sourceNameField.getItems();
			int selectionIndex = -1;
			// Finds the path among the existing items, appends it if absent, and selects it; if an
			// item appears twice, the later index wins.
			for (int i = 0; i < currentItems.length; i++) {
				if (currentItems[i].equals(path)) {
					selectionIndex = i;
				}
			}
			if (selectionIndex < 0) {
				int oldLength = currentItems.length;
				String[] newItems = new String[oldLength + 1];
				System.arraycopy(currentItems, 0, newItems, 0, oldLength);
				newItems[oldLength] = path;
				this.sourceNameField.setItems(newItems);
				selectionIndex = oldLength;
			}
			this.sourceNameField.select(selectionIndex);
		}
	}
	
	/**
	 * Update the sdk viewer from the input directory.
	 */
	protected void updateSDKList(final String sourceName) {
		// A blank name clears the list and leaves the page incomplete without starting a scan.
		if (sourceName == null || sourceName.trim().length() == 0) {
			sdkArchiveFiles = new File[0];
			sdkList.refresh(true);
			setPageComplete(this.sdkArchiveFiles.length > 0);
			return;
		}
		
		setSourceName(sourceName);
		// Remembered before scanning, so Browse starts here next time even if the scan is canceled
		// or fails.
		previouslySearchedDirectory = sourceName;

		try {
			getContainer().run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {
					monitor
							.beginTask(MiscImportMessages.ImportSDKWizardPage_SDK_List_Searching,
									-1);

					File sDirectory = new File(sourceName);
					// Cleared before the walk, so a canceled scan leaves an empty list rather than
					// the previous results.
					sdkArchiveFiles = new File[0];

					// check is directory
					if (sDirectory.isDirectory()) {
						Collection<File> files = new ArrayList<File>();
						// Returns early on cancel and skips monitor.done.
						if (!collectArchivedSDKFiles(files, sDirectory,
								monitor))
							return;

						sdkArchiveFiles = files.toArray(new File[files.size()]);
					}

					monitor.done();
				}

			});
		} catch (InvocationTargetException e1) {
			String title = MiscImportMessages.ImportSDKWizardPage_Error_Dialog_Title;
			ErrorDialog.openError(getShell(), title, null, new Status(IStatus.ERROR,
					IDEWorkbenchPlugin.IDE_WORKBENCH, 1, title, e1.getTargetException()));
		} catch (NullPointerException e) {
			// ignore
		} catch (InterruptedException e) {
		}

		sdkList.refresh(true);
		// Every found archive starts checked, so finishing right after a scan imports all of them.
		sdkList.setAllChecked(true);
		setPageComplete(sdkArchiveFiles.length > 0);
	}
	
	private boolean collectArchivedSDKFiles(Collection<File> result, File directory,
			IProgressMonitor monitor) {
		// The monitor is checked once per directory and again before each entry, so cancel stops
		// the walk soon.
		if (monitor.isCanceled()) {
			return false;
		}

		File[] dirFiles = directory.listFiles();
		// Skip directories that cannot be read
		if (dirFiles == null) {
			// Unreadable directories are skipped and count as success, so the walk continues.
			return true;
		}
		monitor.subTask(directory.getPath());
		SubProgressMonitor subMonitor = new SubProgressMonitor(monitor, -1);
		// Each directory gets its own sub-task with one tick per entry, inside an indeterminate
		// parent task.
		subMonitor.beginTask(directory.getPath(), dirFiles.length);
		int fileCounter = 0;
		while (fileCounter < dirFiles.length) {
			if (monitor.isCanceled()) {
				return false;
			}
			File file = dirFiles[fileCounter];
			fileCounter++;
			subMonitor.worked(1);
			if (dirFiles[fileCounter - 1].isDirectory()) {
				// The recursive result is ignored; a cancel inside a subfolder is still caught by
				// the check at the top of the next loop pass.
				collectArchivedSDKFiles(result, dirFiles[fileCounter - 1], monitor);
			} else if (file.isFile() && validateSourceFile(file.toString())) {
				result.add(file);
			}
		}
		subMonitor.done();
		
		return true;
	}
	
	private File getSourceDirectory(String sourceName) {
		File directory = new File(getSourceDirectoryName(sourceName));
		if (directory.exists() && directory.isDirectory()) {
			return directory;
		}
		
		return null;
	}
	
	protected File getSourceDirectory() {
		return getSourceDirectory(this.sourceNameField.getText());
	}
	
	private String getSourceDirectoryName(String sourceName) {
		IPath result = new Path(sourceName.trim());

		// A bare device such as C: keeps a trailing separator so that it names the drive root; any
		// other path loses its trailing separator.
		if (result.getDevice() != null && result.segmentCount() == 0) {
			result = result.addTrailingSeparator();
		} else {
			result = result.removeTrailingSeparator();
		}

		return result.toOSString();
	}

	private String getSourceDirectoryName() {
		return getSourceDirectoryName(this.sourceNameField.getText());
	}

	private IPath getSDKDestinationFullPath(String moduleName, String targetName) {
		String VIVANTE_VIP_HOME = "";
		
		// Without the home environment variable there is no destination, and the null result marks
		// every checked SDK as inaccessible.
		if(System.getenv("VIVANTE_VIP_HOME") == null) {
			return null;
		} else {
			VIVANTE_VIP_HOME  = System.getenv("VIVANTE_VIP_HOME");
		}
		String os = System.getProperty("os.name").toLowerCase();

		IPath destinationFolder = new Path(VIVANTE_VIP_HOME);
		// Only Windows and Unix-like hosts get a destination: home/cmdtools/module, plus the
		// lower-cased target name for every module except vsimulator.
		if (os.indexOf("win") >= 0 || os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0 || os.indexOf("aix") >= 0) {
			destinationFolder = destinationFolder.append("cmdtools").append(moduleName);

			if(moduleName.equals("vsimulator")) {
				return destinationFolder;
			} else {
				return destinationFolder.append(targetName.trim().toLowerCase());
			}
		}  
		
		return null;
	}
}
