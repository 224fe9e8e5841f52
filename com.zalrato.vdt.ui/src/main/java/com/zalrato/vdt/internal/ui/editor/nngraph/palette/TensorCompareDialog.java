/*
 * Builds a title-area dialog that collects a reference folder, a dump-result folder and a numeric
 * tolerance for a tensor comparison, plus a set of checkbox choices for which values to display.
 * createDialogArea builds the widgets through createDialogContents and createDirectoryGroup, then
 * restoreWidgetValues schedules a UI job that refills the fields from dialog settings when the
 * stored model name matches the one given to setModelPath. Every text change, key release and
 * focus loss funnels into updateWidgetEnablements, which runs validate and enables OK only when
 * both paths are existing directories and the tolerance matches NUMBER_PATTERN. On OK the values
 * are saved to settings, and finish copies the texts into folderList and the labels of checked
 * boxes into checkButtonList, which callers read through the getters after open returns.
 * setModelPath must be called before open, because the restore job compares against fModelName and
 * the browse buttons fall back to fModelPath.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.ui.VDTUIPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

/**
 * Callers construct it, call setModelPath, open it, and on an OK return code read getFolderList
 * and getCheckButtonList.
 */
public class TensorCompareDialog extends TitleAreaDialog {

    /**
     * Name of the section inside the plug-in's dialog settings; getDialogSettings creates it on
     * first use. As a non-final instance field, a subclass may point the dialog at another
     * section.
     */
    protected String TENSOR_COMPARE_DIALOG_SETTINGS = "tensorcompare";

    /**
     * Keys inside the settings section, written together by saveWidgetValues and read by
     * restoreWidgetValues; changing any key string makes values stored under the old key
     * unreachable, and restore then does nothing until OK is pressed again.
     */
    private final String STORE_MODEL_NAME_ID = "TensorCompareDialog.STORE_MODEL_LOCATION_ID";
    private final String STORE_REFERENCE_SOURCE_NAMES_ID = "TensorCompareDialog.STORE_REFERENCE_LOCATION_ID";
    private final String STORE_DUMP_RESULT_SOURCE_NAMES_ID = "TensorCompareialog.STORE_DUMP_RESULT_LOCATION_ID";
    private final String STORE_TOLERANCE_SOURCE_NAMES_ID = "TensorCompareDialog.STORE_TOLERANCE_LOCATION_ID";
    /**
     * Top level composite of the dialog area.
     */
    private Composite fTopComposite;

    /** The composite holding the dialog's option groups */
    private Composite fContentComposite;

    /** The Reference text field */
    private Text fReferenceField;

    /** The Dump Result text field */
    private Text fDumpResultField;

    /** The Tolerance text field */
    private Text fToleranceField;

    /** The button for the text field */
    private Button fReferenceBrowseButton;

    /**  The button for the text field */
    private Button fDumpResultBrowseButton;

    /**  Directory last selected for the Reference text field */
    private String fReferenceDirectory;

    /**  Directory last selected for the Dump Result text field */
    private String fDumpResultDirectory;

    /** Cosine Similarity checkbox for value display options */
    private Button fCosSimilarityCheckBu;

    /** Error Ratio checkbox for value display options */
    private Button fErrRatioCheckBu;

    /** Reference Minimum checkbox for value display options */
    private Button fReferenceMinCheckBu;

    /** Dump Result Minimum checkbox for value display options */
    private Button fDumpResultMinCheckBu;

    /** ReferenceMax checkbox for value display options */
    private Button fReferenceMaxCheckBu;

    /** Dump Result Maximum checkbox for value display options */
    private Button fDumpResultMaxCheckBu;

    /** MaxAbsoluteErr checkbox for value display options */
    private Button fMaxAbsoluteErrCheckBu;

    /** store the two paths and the tolerance input by users when click "OK" */
    private List<String> folderList = new ArrayList<String>();

    /** store which checkBox is selected */
    private List<String> checkButtonList = new ArrayList<String>();
    
    /**
     * Folder a browse dialog starts in when its text field is empty; stays null when setModelPath
     * was never called or its file was neither a directory nor a regular file.
     */
    private String fModelPath = null;
    
    /**
     * Compared with the stored model name so restored paths only appear for the same model they
     * were saved with.
     */
    private String fModelName = null;

    /** Matches an optionally negative integer or decimal number. */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");
    //-?表示:匹配0次或者1次负号:?表示匹配最多一次;\d+表示匹配一个多位整数;\d;.表示浮点数的可能小数点\d+

    /**Constructor for TensorCompare dialog
     * @param shell The parent shell */ 
    public TensorCompareDialog(Shell shell) {
        //dialog style
        super(shell);
        // OR-ing SWT.RESIZE into the inherited style lets the user resize the dialog while keeping
        // the default shell flags.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }
    /**
     * For a directory fModelPath is the directory itself; for a file it is the parent, so
     * "/m/net.onnx" gives fModelPath "/m" and fModelName "net.onnx". A path that does not exist
     * takes neither branch and leaves fModelPath unchanged, while fModelName is always set.
     */
    public void setModelPath(File file){
        String filePath = file.getPath();
        fModelName = file.getName();
        if(file.isDirectory()){
            fModelPath = filePath;
        }else if(file.isFile()){
            fModelPath = file.getParent();
        }
       
    }
    /**
     * Returns whether the text is a number.
     *
     * @param str The text to check
     * @return {@code true} if the given text is a number. {@code false} otherwise.
     */
    public static boolean isNumeric(String str) {
        // Null returns false rather than throwing; no trimming happens here, so callers trim
        // first.
        if (null == str || !NUMBER_PATTERN.matcher(str).matches()) {
            return false;
        }
        else {

            return true;
        }
    }

    protected Control createContents(Composite parent) {
        // The superclass builds both the dialog area and the button bar, so the OK button exists
        // only after this call; validating here is what gives OK its correct enabled state when
        // the dialog first appears.
        Control contents = super.createContents(parent);
        // Associates the help context id with the parent so the workbench help system can show
        // help for this dialog.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.ui.tensor_compare");
        updateWidgetEnablements();
        return contents;
    }

    /**
     * Returns the top composite as the dialog area; the separator is added to the parent after it
     * so it sits between the content and the button bar.
     */
    protected Control createDialogArea(Composite parent) {
        // initialize page
        getShell().setText("Tensor Compare");
        setTitle("Tensor Compare");

        fTopComposite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 0;
        fTopComposite.setLayout(layout);
        GridData gridData = new GridData(GridData.FILL_BOTH
                | GridData.VERTICAL_ALIGN_FILL
                | GridData.GRAB_HORIZONTAL);
        fTopComposite.setLayoutData(gridData);
        fTopComposite.setFont(parent.getFont());

        // Creating the contents also triggers restoreWidgetValues, so the text fields must already
        // exist by the time that method runs.
        fContentComposite = createDialogContents(fTopComposite);
        gridData = new GridData(GridData.FILL_BOTH
                | GridData.VERTICAL_ALIGN_FILL
                | GridData.GRAB_HORIZONTAL);
        fContentComposite.setLayoutData(gridData);
        fContentComposite.setFont(parent.getFont());

        // Build the separator line
        Label label = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
        label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        return fTopComposite;
    }

    /**
     * A zero-margin single-column grid that stacks the two option groups vertically.
     */
    private Composite createDialogContents(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 0;
        composite.setLayout(layout);
        GridData gridData = new GridData(GridData.FILL_BOTH
                | GridData.VERTICAL_ALIGN_FILL
                | GridData.GRAB_HORIZONTAL);
        composite.setLayoutData(gridData);
        composite.setFont(composite.getFont());
        createDirectoryGroup(composite);
        // Must follow createDirectoryGroup because the scheduled restore job writes into the text
        // fields created there.
        restoreWidgetValues(); // ensure that page is properly initialized
        return composite;
    }

    /**
     * The first group uses three columns so each row holds a label, a text field and a browse
     * button; the tolerance row has no button and ends after its text field.
     */
    private void createDirectoryGroup(Composite composite) {

        GridData gridData;
        Label label;
        GridLayout layout = new GridLayout();
        layout.numColumns = 3;
        layout.marginTop = 10;
        layout.marginBottom = 10;

        Group dir = new Group(composite, SWT.NONE);
        dir.setLayout(layout);
        dir.setText("Required Options");
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 300;
        dir.setLayoutData(gridData);

        label = new Label(dir, SWT.NONE);
        label.setText("Reference:");
        label.setFont(composite.getFont());
        fReferenceField = new Text(dir, SWT.MULTI | SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        // Only a directory path reruns validation here; any other text just sets a prompt and
        // leaves the OK state alone. Typed edits are also validated by the key listener, so this
        // listener matters mainly for programmatic setText calls from the browse button and the
        // restore job.
        fReferenceField.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                String Reference_dir = fReferenceField.getText();
                File tempFile = new File(Reference_dir);
                if (tempFile.isDirectory()) {
                    updateWidgetEnablements();
                }
                else {
                    setMessage("Please specify a folder!");
                }
            }

        });
        fReferenceField.setLayoutData(gridData);
        fReferenceField.setFont(composite.getFont());
        // Validating on every key release keeps the OK button in step with the text while the user
        // types.
        fReferenceField.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                updateWidgetEnablements();
            }

        });
        // Revalidates when the user tabs away, covering edits such as pasting that produce no key
        // release in this field.
        fReferenceField.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {

            }

            public void focusLost(FocusEvent e) {
                updateWidgetEnablements();
            }

        });

        fReferenceBrowseButton = new Button(dir, SWT.PUSH);
        fReferenceBrowseButton.setText("B&rowse...");
        fReferenceBrowseButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // The current text is kept so the dialog can start there and so re-picking the
                // same folder can be detected below.
                String cur_Reference_Dir = fReferenceField.getText();

                DirectoryDialog fileDialog = new DirectoryDialog(fReferenceField.getShell());
                fileDialog.setText("Select Reference directory");
                if (cur_Reference_Dir != null && cur_Reference_Dir.length() > 0) {
                    fileDialog.setFilterPath(cur_Reference_Dir);
                }
                else {
                    // With an empty field the dialog starts in the model's folder, which may be
                    // null if setModelPath did not resolve one.
                    fileDialog.setFilterPath(fModelPath);
                }
                // open returns null when the user cancels, in which case the field is untouched
                // and only revalidation happens.
                fReferenceDirectory = fileDialog.open();
                if (fReferenceDirectory != null) {
                    File Reference_File = getSourceFile(fReferenceDirectory);
                    // Leaves the field unchanged when the chosen path does not resolve to an
                    // existing directory or equals the current text, skipping a pointless modify
                    // event.
                    if (Reference_File == null || fReferenceDirectory.equals(cur_Reference_Dir)) {
                        return;
                    }
                    setErrorMessage(null);
                    // setText fires the modify listener, which revalidates because the path is a
                    // directory.
                    fReferenceField.setText(fReferenceDirectory);
                }
                updateWidgetEnablements();
            }

        });

        fReferenceBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        fReferenceBrowseButton.setFont(composite.getFont());
        // Applies the dialog's standard button width hint so the browse buttons size like other
        // dialog buttons.
        setButtonLayoutData(fReferenceBrowseButton);

        label = new Label(dir, SWT.NONE);
        label.setText("Dump Result:");
        label.setFont(composite.getFont());
        fDumpResultField = new Text(dir, SWT.MULTI | SWT.BORDER);
        // Same rule as the Reference field: a directory path revalidates, anything else only shows
        // the prompt.
        fDumpResultField.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                String dumpResultText = fDumpResultField.getText();
                File tempFile = new File(dumpResultText);
                if (tempFile.isDirectory()) {
                    updateWidgetEnablements();
                }
                else {
                    setMessage("Please specify a folder!");
                }
            }

        });
        fDumpResultField.setLayoutData(gridData);
        fDumpResultField.setFont(composite.getFont());
        fDumpResultField.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                updateWidgetEnablements();
            }

        });
        fDumpResultField.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {

            }

            public void focusLost(FocusEvent e) {
                updateWidgetEnablements();
            }

        });

        fDumpResultBrowseButton = new Button(dir, SWT.PUSH);
        fDumpResultBrowseButton.setText("B&rowse...");
        // Behaves like the Reference browse button but reads and writes the dump-result field and
        // fDumpResultDirectory.
        fDumpResultBrowseButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                String cur_DumpResult_Dir = fDumpResultField.getText();

                DirectoryDialog fileDialog = new DirectoryDialog(fDumpResultField.getShell());
                fileDialog.setText("Select DumpResult directory");
                if (cur_DumpResult_Dir != null && cur_DumpResult_Dir.length() > 0) {
                    fileDialog.setFilterPath(cur_DumpResult_Dir);
                }
                else {
                    fileDialog.setFilterPath(fModelPath);
                }
                fDumpResultDirectory = fileDialog.open();
                if (fDumpResultDirectory != null) {
                    File DumpResult_File = getSourceFile(fDumpResultDirectory);
                    if (DumpResult_File == null || fDumpResultDirectory.equals(cur_DumpResult_Dir)) {
                        return;
                    }
                    setErrorMessage(null);
                    fDumpResultField.setText(fDumpResultDirectory);
                }
                updateWidgetEnablements();
            }

        });

        fDumpResultBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        fDumpResultBrowseButton.setFont(composite.getFont());
        setButtonLayoutData(fDumpResultBrowseButton);

        label = new Label(dir, SWT.NONE);
        label.setText("Tolerance:");
        label.setFont(composite.getFont());
        fToleranceField = new Text(dir, SWT.BORDER | SWT.SINGLE);
        // The text is trimmed before the number check, so " 0.01 " is accepted while "abc" or ""
        // shows the prompt; the empty-length test cannot change the outcome because an empty
        // string already fails the pattern.
        fToleranceField.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                String toleranceTextTrim = fToleranceField.getText();
                //If the Tolerance field is empty or not a number, prompt
                if (null == toleranceTextTrim
                        || !isNumeric(toleranceTextTrim.trim())
                        || toleranceTextTrim.length() == 0) {
                    setMessage("Please specify the tolerance which is a Number.");
                }
                else {
                    updateWidgetEnablements();
                }
            }

        });
        fToleranceField.setLayoutData(gridData);
        fToleranceField.setFont(composite.getFont());
        // Key release and focus loss revalidate the tolerance just as they do for the two folder
        // fields.
        fToleranceField.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                updateWidgetEnablements();
            }

        });
        fToleranceField.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
            }

            public void focusLost(FocusEvent e) {
                updateWidgetEnablements();
            }

        });

        // layout of value display options
        GridLayout square = new GridLayout();
        square.numColumns = 2;
        square.marginTop = 10;
        square.marginLeft = 75;
        square.marginRight = 100;
        square.horizontalSpacing = 80;

        GridData square_gridData = new GridData(GridData.FILL_HORIZONTAL);
        square_gridData.grabExcessHorizontalSpace = true;
        square_gridData.widthHint = 300;

        // Build value display options ui
        Group check_dir = new Group(composite, SWT.NONE);
        check_dir.setText("Value Display Options");

        check_dir.setLayout(square);
        check_dir.setLayoutData(square_gridData);

        // The button labels are what finish records in checkButtonList, so changing a label's text
        // changes the values callers receive.
        fCosSimilarityCheckBu = new Button(check_dir, SWT.CHECK);
        fCosSimilarityCheckBu.setText("Cosine Similarity");
        fCosSimilarityCheckBu.setToolTipText("Cosine Similarity of two folders");

        // Default cosine similarity is initially on
        fCosSimilarityCheckBu.setSelection(true);

        // Cosine similarity and error ratio start checked; the five min, max and absolute-error
        // boxes start unchecked.
        fErrRatioCheckBu = new Button(check_dir, SWT.CHECK);
        fErrRatioCheckBu.setText("Compare Error Ratio");
        fErrRatioCheckBu.setToolTipText("Tensor Compare Error Ratio of two folders");
        fErrRatioCheckBu.setSelection(true);

        fReferenceMinCheckBu = new Button(check_dir, SWT.CHECK);
        fReferenceMinCheckBu.setText("Reference_Min");
        fReferenceMinCheckBu.setToolTipText("Reference Minimum");

        fDumpResultMinCheckBu = new Button(check_dir, SWT.CHECK);
        fDumpResultMinCheckBu.setText("DumpResult_Min");
        fDumpResultMinCheckBu.setToolTipText("DumpResult Minimum");

        fReferenceMaxCheckBu = new Button(check_dir, SWT.CHECK);
        fReferenceMaxCheckBu.setText("Reference_Max");
        fReferenceMaxCheckBu.setToolTipText("Reference Maximum");

        fDumpResultMaxCheckBu = new Button(check_dir, SWT.CHECK);
        fDumpResultMaxCheckBu.setText("DumpResult_Max");
        fDumpResultMaxCheckBu.setToolTipText("DumpResult Maximum");

        fMaxAbsoluteErrCheckBu = new Button(check_dir, SWT.CHECK);
        fMaxAbsoluteErrCheckBu.setText("Max_Absolute_Error");
        fMaxAbsoluteErrCheckBu.setToolTipText("Max_Absolute_Error of two folders");
    }

    /**
     * Load previously persisted values into the text fields when the model matches
     **/
    protected void restoreWidgetValues() {
        // getDialogSettings never returns null, so this branch always runs.
        final IDialogSettings settings = getDialogSettings();
        if (settings != null) {
            final String modelName = settings.get(STORE_MODEL_NAME_ID);
            final String referenceSourceName = settings.get(STORE_REFERENCE_SOURCE_NAMES_ID);
            final String dumpresultSourceName = settings.get(STORE_DUMP_RESULT_SOURCE_NAMES_ID);
            final String toleranceSourceName = settings.get(STORE_TOLERANCE_SOURCE_NAMES_ID);
            // Restores nothing unless all four keys are present; saveWidgetValues always writes
            // all four, so after the first OK they are.
            if (modelName == null || referenceSourceName == null || dumpresultSourceName == null
                    || toleranceSourceName == null) {
                return;
            }

            // Deferred to a UI job so it runs on the display thread once the dialog has been
            // built, when the OK button exists and updateWidgetEnablements can set its state.
            UIJob job = new UIJob("restore value") {

                public IStatus runInUIThread(IProgressMonitor monitor) {
                    // Fields are filled only when the stored model name equals the current one;
                    // values saved for "a.onnx" stay hidden when the dialog is opened for
                    // "b.onnx".
                    if(fModelName.equals(modelName)){
                        fReferenceField.setText(referenceSourceName);
                        // Placing the caret at the end of the restored text leaves the user ready
                        // to append to the path.
                        fReferenceField.setSelection(referenceSourceName.length());
                        fDumpResultField.setText(dumpresultSourceName);
                        fDumpResultField.setSelection(dumpresultSourceName.length());
                        fToleranceField.setText(toleranceSourceName);
                        fToleranceField.setSelection(toleranceSourceName.length());
                    }
                        
                    updateWidgetEnablements();
                    return Status.OK_STATUS;
                }

            };
            // A system job is not shown in progress views.
            job.setSystem(true);
            job.schedule();

        }
    }

    /**
     * Stores the model name and the current text field values as {@link IDialogSettings}.
     */
    protected void saveWidgetValues() {
        // Store current values in dialog store
        IDialogSettings settings = getDialogSettings();
        if (settings != null) {
            String modelNameString = fModelName;
            String referenceString = fReferenceField.getText();
            String dumpresultString = fDumpResultField.getText();
            String toleranceString = fToleranceField.getText();
            if (modelNameString == null) {
                modelNameString = "";
            }
            settings.put(STORE_MODEL_NAME_ID, modelNameString);
            if (referenceString == null) {
                referenceString = "";
            }
            settings.put(STORE_REFERENCE_SOURCE_NAMES_ID, referenceString);
            if (dumpresultString == null) {
                dumpresultString = "";
            }
            settings.put(STORE_DUMP_RESULT_SOURCE_NAMES_ID, dumpresultString);
            if (toleranceString == null) {
                toleranceString = "";
            }
            settings.put(STORE_TOLERANCE_SOURCE_NAMES_ID, toleranceString);
        }
    }

    /**
     * Fetches the section from the plug-in's dialog settings and creates it on first use, so the
     * null checks in the save and restore methods always pass.
     */
    private IDialogSettings getDialogSettings() {
        IDialogSettings workbenchSettings = VDTUIPlugin.getDefault().getDialogSettings();
        IDialogSettings settings = workbenchSettings.getSection(TENSOR_COMPARE_DIALOG_SETTINGS);
        if (settings == null) {
            settings = workbenchSettings.addNewSection(TENSOR_COMPARE_DIALOG_SETTINGS);
        }
        return settings;

    }

    /**
     * Utility method that returns the OS path string for a directory name string
     * @param dir
     * @return the OS path string
     */

    public static String getSourceFileName(String dir) {
        // The input is trimmed and parsed as an IPath; a device-only path such as "C:" has no
        // segments and gets a trailing separator, so the File built from it names the drive root
        // rather than a drive-relative location.
        IPath path = new Path(dir.trim());
        if ((path.getDevice() != null) && (path.segmentCount() == 0)) {
            path = path.addTrailingSeparator();
        }
        // Converts to the platform's separator style before a File is built from it.
        return path.toOSString();
    }

    /**
     * Returns the directory for the given string, or null if it does not exist
     * or is not a directory.
     *
     * @param dir
     * @return the existing directory, or null.
     */
    public static File getSourceFile(String dir) {
        // Returns null both for a missing path and for a path that names a regular file.
        File srcFile = new File(getSourceFileName(dir));
        if (srcFile.exists() && srcFile.isDirectory()) {
            return srcFile;
        }
        return null;
    }
    
    /**
     * Update enablement of widgets based on the current states of widgets.
     */
    protected void updateWidgetEnablements() {
        // getButton returns null before the button bar is built, hence the checks; on success the
        // prompt is cleared, and on failure the message set by validate stays visible.
        if (validate()) {
            if (getButton(IDialogConstants.OK_ID) != null) {
                getButton(IDialogConstants.OK_ID).setEnabled(true);
            }
            setMessage(null);
        }
        else {
            if (getButton(IDialogConstants.OK_ID) != null) {
                getButton(IDialogConstants.OK_ID).setEnabled(false);
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure decides the message: with all fields
     * filled, a missing reference folder is reported even if the tolerance is "abc". Folder paths
     * are checked untrimmed, while the tolerance is trimmed.
     */
    private boolean validate() {
        String reference = fReferenceField.getText();
        String dumpResult = fDumpResultField.getText();
        String tolerance = fToleranceField.getText();
        // If Reference and dump result and tolerance is empty, prompt
        if (null == reference || reference.isEmpty() || null == dumpResult
                || dumpResult.isEmpty() || null == tolerance || tolerance.isEmpty()) {
            setMessage("Please specify two dump folders and set the tolerance.");
            return false;
        }
        //Determine whether the Reference and dump result is a folder, and confirm the folder exist
        else if (!(new File(reference)).isDirectory() || !((new File(reference)).exists())) {
            setMessage("Reference's path is not a folder or the folder not exist.");
            return false;
        }
        else if (!(new File(dumpResult)).isDirectory() || !((new File(dumpResult)).exists())) {
            setMessage("Dump result's path is not a folder or the folder not exist.");
            return false;
        }
        // If tolerance is not a number, prompt
        else if (!isNumeric(tolerance.trim())) {
            setMessage("Please set the tolerance to a Number.");
            return false;
        }
        // Only the error message is cleared here; the informational prompt is cleared by
        // updateWidgetEnablements.
        setErrorMessage(null);
        return true;
    }

    /**
     * Saving and finish must happen before the superclass closes the dialog, since reading text
     * from disposed widgets would fail afterwards.
     */
    protected void okPressed() {
        saveWidgetValues();
        finish();
        super.okPressed();
    }

    /**
     * Gets the parameter from the dialog
     */
    public void finish() {
        // folderList receives entries in a fixed order: index 0 reference, 1 dump result, 2
        // tolerance, with the tolerance kept as raw, untrimmed text.
        String referenceString = fReferenceField.getText();
        String dumpresultString = fDumpResultField.getText();
        String toleranceString = fToleranceField.getText();

        folderList.add(referenceString);
        folderList.add(dumpresultString);
        folderList.add(toleranceString);

        // store the names of the selected checkboxes
        String cosineSimilarityName = fCosSimilarityCheckBu.getText();
        String errRatioName = fErrRatioCheckBu.getText();
        String referenceMinName = fReferenceMinCheckBu.getText();
        String dumpResultMinName = fDumpResultMinCheckBu.getText();
        String referenceMaxName = fReferenceMaxCheckBu.getText();
        String dumpResultMaxName = fDumpResultMaxCheckBu.getText();
        String maxAbsoluteErrName = fMaxAbsoluteErrCheckBu.getText();
        // Labels are added in widget order, not click order; with the defaults the list is
        // ["Cosine Similarity", "Compare Error Ratio"].
        if (fCosSimilarityCheckBu.getSelection() == true) {
            checkButtonList.add(cosineSimilarityName);
        }
        if (fErrRatioCheckBu.getSelection() == true) {
            checkButtonList.add(errRatioName);
        }
        if (fReferenceMinCheckBu.getSelection() == true) {
            checkButtonList.add(referenceMinName);
        }
        if (fDumpResultMinCheckBu.getSelection() == true) {
            checkButtonList.add(dumpResultMinName);
        }
        if (fReferenceMaxCheckBu.getSelection() == true) {
            checkButtonList.add(referenceMaxName);
        }
        if (fDumpResultMaxCheckBu.getSelection() == true) {
            checkButtonList.add(dumpResultMaxName);
        }
        if (fMaxAbsoluteErrCheckBu.getSelection() == true) {
            checkButtonList.add(maxAbsoluteErrName);
        }
    }

    /**
     * Replaces the field with the given list and returns that same list.
     */
    public List<String> setFolderList(List<String> folderList) {
        this.folderList = folderList;
        return folderList;
    }

    /**
     * Passing the field through the setter reassigns it to itself, so callers receive the dialog's
     * own list object, not a copy.
     */
    public List<String> getFolderList() {
        return setFolderList(this.folderList);
    }

    public List<String> setCheckButtonList(List<String> checkButtonList) {
        this.checkButtonList = checkButtonList;
        return checkButtonList;
    }

    /**
     * Like getFolderList, this returns the dialog's own list object holding the checked labels.
     */
    public List<String> getCheckButtonList() {
        return setCheckButtonList(this.checkButtonList);
    }

}
