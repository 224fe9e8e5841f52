/*
 * Presents a two-tab license dialog. The Install tab collects a license file path and enables OK
 * only when that path exists. Pressing OK hands the resolved file and an overwrite prompt to
 * InstallLicenseOperation. The Query tab lists the compile targets from TargetsManager, each with
 * the latest non-trial end date found among the loaded license features; its button reloads
 * LicenseManager and refreshes that list. Tab switches, key releases, focus loss and browse
 * selections all go through validate() or verify(), which set the title-area message. Clicks on
 * the two buttons reach handleEvent because the dialog registers itself as their SWT.Selection
 * listener.
 */
package com.zalrato.vdt.internal.ui;

import com.zalrato.vdt.base.LicenseManager;
import com.zalrato.vdt.internal.ui.actions.InstallLicenseOperation;
import com.zalrato.vdt.ui.VDTImageRegistry;
import com.zalrato.vdt.ui.VDTUIPlugin;
import com.xformation.lmx.LmxFeatureInfo;
import com.xformation.lmx.LmxLicenseInfo;
import com.xformation.lmx.LmxLicenseType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.progress.UIJob;

/**
 * Acts as its own SWT Listener, and handleEvent tells the browse and query buttons apart by
 * comparing event.widget.
 */
public class InstallLicenseDialog extends TitleAreaDialog implements Listener {
    /**
     * The dialog settings section identifier.
     */
    protected String INSTALL_LICENSE_DIALOG_SETTINGS = "installLicense"; //$NON-NLS-1$
    
    // Constant identifiers for dialog settings
    private static final String STORE_SOURCE_NAMES_ID = "InstallLicenseDialog.STORE_LICENSE_LOCATION_ID"; //$NON-NLS-1$
    
    /**
     * Text shown on the first tab; verify treats selection index 0 as this tab.
     */
    private static final String LICENSE_TAB_NAME = "Install"; //$NON-NLS-1$
    private static final String LICENSE_TAB_LABEL = "Install License"; //$NON-NLS-1$
    /**
     * Shown by validate when the path field is empty.
     */
    private static final String LICENSE_TAB_MESSAGE1 = "Please specify a license file to install."; //$NON-NLS-1$
    /**
     * Shown by validate when the typed path does not exist on disk.
     */
    private static final String LICENSE_TAB_MESSAGE2 = "License file not exist."; //$NON-NLS-1$
    
    private static final String TARGET_TAB_NAME = "Query"; //$NON-NLS-1$
    private static final String TARGET_TAB_LABEL = "Query Targets"; //$NON-NLS-1$
    /**
     * Set as the message whenever the Query tab is selected; that tab has no validation.
     */
    private static final String TARGET_TAB_MESSAGE = "Query targets from installed license."; //$NON-NLS-1$
    
    /**
     * Laid out again on every tab switch so the newly shown tab content is sized.
     */
    private Composite fWorkArea;
    private CTabFolder fTabFolder;
    private Composite fTopComposite;
    private Composite fContentComposite;
    
    /**
     * Holds the only copy of the license path; validate, saveWidgetValues, getSourceFile and the
     * browse handler all read it from here.
     */
    private Text fLicenseLocField;
    private Button fsourceBrowseButton;

    private Text fTargetLocField;
    private Button fQueryTargetButton;
     
    public InstallLicenseDialog(Shell parentShell) {
        super(parentShell);
        // Adds SWT.RESIZE to the inherited style so the user can resize the dialog.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }
    
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("License"); //$NON-NLS-1$
    }
    
    protected Control createContents(Composite parent) {
        // super.createContents builds both the dialog area and the button bar, so the OK button
        // already exists when updateWidgetEnablements below enables or disables it.
        Control c = super.createContents(parent);
        // Provide default help
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.ui.install_license"); //$NON-NLS-1$
        // Sets the initial OK state from the path field, which starts empty, so OK starts
        // disabled.
        updateWidgetEnablements();
        return c;
    }
    
    protected Control createDialogArea(Composite parent) {
        fWorkArea = new Composite(parent, SWT.RESIZE);
        fWorkArea.setLayout(new GridLayout(1, false));
        fWorkArea.setLayoutData(new GridData(GridData.FILL_BOTH));
    
        // The folder must exist before either tab is added; the Install tab is built first so that
        // it gets index 0, which verify relies on.
        createTabFolder(fWorkArea);
        
        // Build the install and query tabs
        createLicenseDialogArea(fTabFolder);
        createTargetDialogArea(fTabFolder);
       
        // Make default selection
        fTabFolder.setSelection(0);
        
        return fWorkArea;
    }
    
    private void createTabFolder(Composite workArea) {
        // Guard so that a second call reuses the existing folder instead of building another one.
        if (fTabFolder == null) {
            ColorRegistry cr = JFaceResources.getColorRegistry();
            Color selectColor1 = cr.get("org.eclipse.ui.workbench.ACTIVE_TAB_BG_START"); //$NON-NLS-1$
            Color selectColor2 = cr.get("org.eclipse.ui.workbench.ACTIVE_TAB_BG_END"); //$NON-NLS-1$
            
            fTabFolder = new CTabFolder(workArea, 9437184); 
            // Fills the selected tab with a gradient from the start colour to the end colour over
            // 100 percent of its height (vertical = true).
            fTabFolder.setSelectionBackground(
                    new Color[] { selectColor1, selectColor2 }, new int[] {100 }, true);
            fTabFolder.setSelectionForeground(cr.get("org.eclipse.ui.workbench.ACTIVE_TAB_TEXT_COLOR")); //$NON-NLS-1$
            // Follows the workbench preference for traditional-style tabs.
            fTabFolder.setSimple(PlatformUI.getPreferenceStore().getBoolean("SHOW_TRADITIONAL_STYLE_TABS")); //$NON-NLS-1$
            fTabFolder.setBorderVisible(true);
            GridData gd = new GridData(GridData.FILL_BOTH);
            gd.horizontalSpan = 3;
            fTabFolder.setLayoutData(gd);
            fTabFolder.setFont(workArea.getFont());
            
            fTabFolder.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // Lays out again because the two tabs have different content sizes, then
                    // verify updates the title and message for the new tab.
                    fWorkArea.layout();
                    verify();
                }
            });
        }
    }
    
    /**
     * Runs once after the contents are built and before the dialog is shown, so the first title
     * and message are set before the user sees the dialog.
     */
    protected void initializeBounds() {
        super.initializeBounds();
        verify();
    }
    
    /**
     * Index 0 is the Install tab. Only its message is refreshed here; the return value of validate
     * is ignored, so the OK button state is not changed by a tab switch.
     */
    private void verify() {
        if( fTabFolder.getSelectionIndex() == 0 ) {
            setTitle(LICENSE_TAB_LABEL);
            validate();
        } else {
            setTitle(TARGET_TAB_LABEL);
            setMessage(TARGET_TAB_MESSAGE);
        }
    }
    
    protected void createTargetDialogArea(CTabFolder tabFolder) {
        CTabItem targetTab = new CTabItem(tabFolder, SWT.BORDER);
        targetTab.setText(TARGET_TAB_NAME);
        GridLayout topLayout = new GridLayout();
        topLayout.marginTop = 7;
        topLayout.marginBottom = 10;
        topLayout.marginLeft = 10;
        topLayout.marginRight = 10;
        
        Composite topComp = new Composite(tabFolder, SWT.NONE);
        topComp.setFont(tabFolder.getFont());
        topComp.setLayout(topLayout);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 600;
        topComp.setLayoutData(gd);
        
        Label defaultsFromLabel = new Label(topComp, SWT.NONE);
        defaultsFromLabel.setText("Targets: "); //$NON-NLS-1$
        defaultsFromLabel.setFont(topComp.getFont());
        defaultsFromLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        
        // Read-only multi-line display; showTargets fills it at once, so the target list appears
        // when the dialog opens.
        fTargetLocField = new Text(topComp, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
        GridData data = new GridData(GridData.FILL_BOTH);
        data.heightHint = 120; 
        fTargetLocField.setLayoutData(data);
        showTargets();
        
        fQueryTargetButton = new Button(topComp, SWT.PUSH);
        fQueryTargetButton.setText("Query license...");
        // Clicks are delivered to handleEvent, which calls handleQueryTargetButtonPressed.
        fQueryTargetButton.addListener(SWT.Selection, this);
        fQueryTargetButton.setFont(topComp.getFont());
        fQueryTargetButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        
        targetTab.setControl(topComp);
    }
    
    /**
     * Returns whatever queryCompileTargets yields, which may be null; showTargets then shows an
     * empty list.
     */
    private String[] getAllTargets() {
        IStatus status = null;
        String[] target_list = null;
        
        target_list = TargetsManager.getInstance().queryCompileTargets();
        if(target_list == null) {
            return target_list;
        } else {
            return target_list;
        }
    }
    
    /**
     * Rebuilds the target text from scratch. For each target it scans every feature of every
     * loaded license with a matching name and keeps one end date.
     */
    private void showTargets() {
        StringBuilder sb = new StringBuilder();
        // Clears the field first, so stale text is removed even when no targets come back.
        fTargetLocField.setText(sb.toString());
        
        String[] targets = getAllTargets();
        if(targets != null) {
            List<LmxLicenseInfo> licenses = LicenseManager.getInstance().getLicenseInfos();
            for(String target : targets) {
                // Keep only the latest end date of the non-trial licenses for this target
                List<String> endDates = new ArrayList<String>();
                for(LmxLicenseInfo licenseInfo : licenses) {
                    // The double cast through a raw List lets getFeatures() be iterated as
                    // LmxFeatureInfo without a compile-time type check.
                    List<LmxFeatureInfo> features = (List<LmxFeatureInfo>) (List) licenseInfo.getFeatures();
                    for(LmxFeatureInfo feature : features) {
                        if(feature.getFeatureName().equals(target)) {
                            // Trial features are ignored, so only non-trial end dates compete.
                            if(feature.getLicenseType() != LmxLicenseType.LMX_TYPE_TRIAL) {
                                endDates.add(feature.getEndDate());
                                // endDates never holds more than two entries. When a second one
                                // arrives, the lexicographically smaller string is removed. For
                                // example, with "B" held and "A" added, the compareTo result is
                                // positive, so index 1 ("A") is removed. On a tie the newer entry
                                // is dropped.
                                if(endDates.size() == 2) {
                                    int index = (endDates.get(0).compareTo(endDates.get(1))) >= 0 ? 1 : 0;
                                    endDates.remove(index);
                                }
                            }
                        }
                    }
                }
                // Each target produces its name, an End= line and a blank line.
                sb.append(target + "\n");
                sb.append("End=" + endDates.get(0) + "\n\n");
            }
            // Removes the final "\n\n" so the text does not end with a blank line; the check skips
            // this when no target was appended.
            if(sb.length() > 2)
                sb.setLength(sb.length() - 2);
        }
        fTargetLocField.setText(sb.toString());
    }
    
    protected void createLicenseDialogArea(CTabFolder tabFolder) {
        // The title image belongs to the whole dialog's title area, so it stays the same on both
        // tabs.
        setTitleImage(VDTImageRegistry.getImage(VDTImageRegistry.INSTALL_LICENSE_WIZARD));
        
        CTabItem licenseTab = new CTabItem(tabFolder, SWT.BORDER);
        licenseTab.setText(LICENSE_TAB_NAME);
        
        fTopComposite = new Composite(tabFolder, SWT.NULL);
        GridLayout topLayout = new GridLayout();
        topLayout.marginHeight = 0;
        topLayout.marginWidth = 0;
        topLayout.verticalSpacing = 0;
        topLayout.horizontalSpacing = 0;
        fTopComposite.setLayout(topLayout);
        GridData gd = new GridData(GridData.FILL_BOTH);
        fTopComposite.setLayoutData(gd);
        fTopComposite.setFont(tabFolder.getFont());
        
        fContentComposite = createDialogContents(fTopComposite);
        fContentComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        fContentComposite.setFont(tabFolder.getFont());
        // Build the separator line
        Label separator = new Label(tabFolder, SWT.SEPARATOR | SWT.HORIZONTAL);
        separator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        // The tab displays fTopComposite, which wraps the content built by createDialogContents.
        licenseTab.setControl(fTopComposite);
    }

    /**
     * Wraps the license group in a margin-free, spacing-free container that fills the tab.
     */
    private Composite createDialogContents(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        GridLayout topLayout = new GridLayout();
        topLayout.marginHeight = 0;
        topLayout.marginWidth = 0;
        topLayout.verticalSpacing = 0;
        topLayout.horizontalSpacing = 0;
        container.setLayout(topLayout);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        container.setFont(container.getFont());
        
        createLicenseGroup(container);
        
        return container;
    }
    
    /**
     * Three-column grid: label, path field, Browse button.
     */
    private void createLicenseGroup(Composite parentComposite) {
        Composite parent = new Composite(parentComposite, SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.numColumns = 3;
        layout.marginTop = 15;
        parent.setLayout(layout);
        parent.setFont(parentComposite.getFont());
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 250;
        parent.setLayoutData(gd);
        
        Label label = new Label(parent, SWT.NONE);
        label.setText("License file:"); //$NON-NLS-1$
        label.setFont(parentComposite.getFont());
        
        fLicenseLocField = new Text(parent, SWT.MULTI | SWT.BORDER);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        fLicenseLocField.setLayoutData(gd);
        fLicenseLocField.setFont(parentComposite.getFont());
        // Validates on key release rather than key press, so the field text already includes the
        // typed character.
        fLicenseLocField.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
            }
            public void keyReleased(KeyEvent e) {
                updateWidgetEnablements();
            }
        }); 
        // Validates again when the field loses focus, which catches edits made without a key
        // release, such as pasting with the mouse.
        fLicenseLocField.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }
            public void focusLost(FocusEvent e) {
                updateWidgetEnablements();
            }
        });

        fsourceBrowseButton = new Button(parent, SWT.PUSH);
        // The ampersand makes R the mnemonic key for this button.
        fsourceBrowseButton.setText("B&rowse..."); //$NON-NLS-1$
        fsourceBrowseButton.addListener(SWT.Selection, this);
        fsourceBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        fsourceBrowseButton.setFont(parentComposite.getFont());
        // Replaces the layout data set just above with the dialog's standard button layout data,
        // which sets a width hint for the button.
        setButtonLayoutData(fsourceBrowseButton);
    }
    
    /**
     * Scan for any saved values for widgets in this dialog
     */
    protected void restoreWidgetValues() {
        // Restores the remembered path, if one is stored; with no stored path the field is left
        // unchanged.
        IDialogSettings settings = getDialogSettings();
        if (settings != null) {
            String sourceName = settings.get(STORE_SOURCE_NAMES_ID);
            if(null == sourceName)
                return;
            // The update is deferred to a UIJob so it runs on the UI thread after scheduling; the
            // job then sets the text and re-validates.
            UIJob job = new UIJob("restore value") { //$NON-NLS-1$
                @Override
                public IStatus runInUIThread(IProgressMonitor monitor) {
                    fLicenseLocField.setText(sourceName);
                    // Places the caret after the last character of the restored path.
                    fLicenseLocField.setSelection(sourceName.length());
                    updateWidgetEnablements();
                    return Status.OK_STATUS;
                }
            };
            // A system job, so it is kept out of the normal progress views.
            job.setSystem(true);
            job.schedule();
        }
    }
    
    /**
     * Stores the values of the controls in a dialog settings object for future instantiations of the
     * dialog
     */
    protected void saveWidgetValues() {
        IDialogSettings settings = getDialogSettings();
        if (settings != null) {
            // A null text is stored as an empty string, so the settings entry is always a string.
            String licenseName = fLicenseLocField.getText();
            if (licenseName == null)
                licenseName = ""; //$NON-NLS-1$
            settings.put(STORE_SOURCE_NAMES_ID, licenseName);
        }
    }
    
    /**
     * Returns the dialog settings object used to share state between several install license dialogs.
     *
     * @return the dialog settings to be used
     */
    private IDialogSettings getDialogSettings() {
        // Looks up the section in the plugin-wide settings and creates it if absent, so every
        // instance of this dialog reads and writes the same section.
        IDialogSettings settings = VDTUIPlugin.getDefault().getDialogSettings();
        IDialogSettings section = settings.getSection(INSTALL_LICENSE_DIALOG_SETTINGS);
        if (section == null) {
            section = settings.addNewSection(INSTALL_LICENSE_DIALOG_SETTINGS);
        }
        return section;
    }
    
    public void handleEvent(Event event) {
        if (event.widget == fsourceBrowseButton) {
            handleSourceBrowseButtonPressed();
            // setText from the browse handler does not fire the key or focus listeners, so
            // validation is run here explicitly.
            updateWidgetEnablements();
        }
        
        if (event.widget == fQueryTargetButton) {
            handleQueryTargetButtonPressed();
        }
    }
    
    /**
     * Reloads LicenseManager first, so that updateTargets and the getLicenseInfos call in
     * showTargets work from the freshly reloaded licenses; the list is then redrawn.
     */
    protected void handleQueryTargetButtonPressed() {
        InstallLicenseOperation operation = new InstallLicenseOperation();
        LicenseManager.getInstance().reload();
        operation.updateTargets();
        showTargets();
    }
    
    
    /**
     * Open a file browser so that the user can specify the license file to install
     */
    protected void handleSourceBrowseButtonPressed() {
        String currentSourcePath = fLicenseLocField.getText();
        // Opens a file picker as a sheet on the field's shell, starting from the current field
        // text normalized by getSourceFileName.
        FileDialog dialog = new FileDialog(fLicenseLocField.getShell(), SWT.OPEN | SWT.SHEET);
        dialog.setText("Select license");
        // *.lic is listed first, so it is the initially active filter; *.* allows any file.
        dialog.setFilterExtensions(new String[] {"*.lic", "*.*"});
        dialog.setFilterPath(getSourceFileName(currentSourcePath));
        String selectedFile =  dialog.open();
        
        if( selectedFile != null ) {
            // A choice that is not an existing regular file is dropped without any message.
            if(getSourceFile(selectedFile) == null)  
                return;
            // Reselecting the same path changes nothing; a different path clears the message and
            // replaces the field text.
            if( !selectedFile.equals(currentSourcePath) ) {
                setMessage(null);
                setSourceName(selectedFile);
            }
        }
    }
    
    /**
     * Use the passed value as the new source path
     * 
     * @param path
     *            the license file path
     */
    protected void setSourceName(String path) {
        // An empty path is ignored, so the field keeps its previous text.
        if (path.length() > 0) {
            fLicenseLocField.setText(path);
        }
    }
    
    /**
     * Trims the name and converts it to OS separators. A bare device with no segments gets a
     * trailing separator, so "C:" becomes "C:\" on Windows.
     */
    private String getSourceFileName(String name) {
        IPath filterPath = new Path(name.trim());
        if (filterPath.getDevice() != null && filterPath.segmentCount() == 0) {
            filterPath = filterPath.addTrailingSeparator();
        }
        return filterPath.toOSString();
    }
    
    /**
     * Answer the named path as a File if it exists and is a regular file
     * 
     * @return File, or null
     */
    private File getSourceFile(String name) {
        // Requires both exists and isFile, so a directory or a missing path gives null.
        File sourceFile = new File(getSourceFileName(name));
        if( sourceFile.exists() && sourceFile.isFile() )
            return sourceFile;
        else
            return null;
    }
    
    /**
     * Applies the result of validate to the OK button. The null checks cover calls made before the
     * button bar exists.
     */
    protected void updateWidgetEnablements() {
        boolean pageComplete = validate();

        if (pageComplete) {
            if (getButton(IDialogConstants.OK_ID) != null)
                getButton(IDialogConstants.OK_ID).setEnabled(true);
            setMessage(null);
        } else {
            if (getButton(IDialogConstants.OK_ID) != null)
                getButton(IDialogConstants.OK_ID).setEnabled(false);
        }
    }

    /**
     * Checks the raw field text with File.exists. It returns true, and clears the message, only
     * when the text is non-empty and names something that exists.
     */
    private boolean validate() {
        String licenseName = fLicenseLocField.getText();
        if( null == licenseName || licenseName.isEmpty() ) {
            setMessage(LICENSE_TAB_MESSAGE1);
            return false;
        } else {
            if(!new File(licenseName).exists()) {
                setMessage(LICENSE_TAB_MESSAGE2);
                return false;
            } else {
                setMessage(null);
                return true;
            }
        }
    }
    
    protected void okPressed() {
        // Installs before super.okPressed closes the dialog, so getShell() is still available as
        // the parent for any overwrite question.
        finish();
        super.okPressed();
    }
    
    /**
     * Supplies the overwrite answer to InstallLicenseOperation by asking the user a Yes/No
     * question.
     */
    private class LicenseOverwriteQuery implements IOverwriteQuery {
        public String queryOverwrite(String pathString) {
            Path path = new Path(pathString);
            
            String question;
            // A path with an extension and at least two segments is shown by its last segment
            // only, so "/a/b.lic" asks "Overwrite license file 'b.lic'?"; otherwise the whole path
            // is shown. The doubled quotes in the pattern produce single quotes after NLS.bind.
            if ((path.getFileExtension() != null) && (path.segmentCount() >= 2)) {
                question = NLS.bind("Overwrite license file ''{0}''?", path.lastSegment());
            } else {
                question = NLS.bind("''{0}'' already exists.  Would you like to overwrite it?", pathString);
            }
            
            final MessageDialog dialog = new MessageDialog(getShell(), "Question", null, question, MessageDialog.QUESTION,
                    new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0) {
                protected int getShellStyle() {
                    return super.getShellStyle() | SWT.SHEET;
                }
            };
            
            // Maps button indexes to answers: 0 gives YES and 1 gives NO.
            final String[] response = new String[] { "YES", "NO" };
            // syncExec opens the dialog on the UI thread and blocks until it is closed, even when
            // the query is called from another thread.
            getShell().getDisplay().syncExec(new Runnable() {
                public void run() {
                    dialog.open();
                }
            });
            
            // A negative return code, as when the dialog is closed without pressing a button, is
            // answered with CANCEL.
            return dialog.getReturnCode() < 0 ? "CANCEL" : response[dialog.getReturnCode()];
        }
    }
    
    /**
     * Install the selected license file.
     */
    private void finish() {
        // The install runs with the path resolved by getSourceFile(), which trims the text and
        // requires a regular file.
        LicenseOverwriteQuery overwriteQuery = new LicenseOverwriteQuery();
        
        File sourceFile = getSourceFile();
        
        InstallLicenseOperation operation = null;
        operation = new InstallLicenseOperation(sourceFile, overwriteQuery);
        
        operation.execute();
    }

    /**
     * Returns null when the field does not name an existing regular file.
     */
    protected File getSourceFile() {
        File sourceFile = getSourceFile(fLicenseLocField.getText());
        return sourceFile;
    }


}
