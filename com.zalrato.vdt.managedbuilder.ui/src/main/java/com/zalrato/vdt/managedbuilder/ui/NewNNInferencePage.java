/*
 * Collects the model-conversion options of a new-project wizard and hands them on as a string map.
 * These options cover the target, the code-generation check boxes, quantization with its options
 * and a representation dataset file, the input shape and the output IDs. The constructor loads
 * every choice from the plugin's dialog settings into fields, and createControl builds widgets
 * seeded from those fields. Each widget listener copies its state back into its field and usually
 * calls updateControls, which enforces the dependencies between options, validates the dataset
 * path and input shape, and sets page completeness. getPageData publishes the fields and stores
 * them back into the dialog settings, while updateControls and getTargetType use widgets and so
 * must only run after createControl.
 */
package com.zalrato.vdt.managedbuilder.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

/**
 * All option state is held in the fields below rather than read from the widgets, so getPageData,
 * the IWizardDataPage contract, works from fields alone.
 */
@SuppressWarnings("restriction")
public class NewNNInferencePage extends WizardPage implements IWizardDataPage {
    /**
     * Each key names one option both in the map returned by getPageData and in the persisted
     * dialog settings, so renaming a key also changes what earlier sessions restore.
     */
    public static final String    PRIVATE_API              = "privateAPI";
    public static final String    REFERENCE_MAIN           = "referenceMain";
    public static final String    USER_FILES               = "userFiles";
    public static final String    BINARY_GRAPH             = "binaryGraph";
    public static final String    CONVERT_DATA             = "convertData";
    public static final String    TARGET_ID                = "targetId";
    public static final String    INPUT_SHAPE              = "inputShape";
    public static final String    OUTPUT_ID              = "outputIDs";
    /**
     * Used when no target has been stored; the constructor still replaces it if the targets
     * manager does not list it.
     */
    public static final String    DEFAULT_TARGET_ID        = "VIP8000ULF_PID0X21";
    public static final String    QUANTIZE_MODEL           = "quantizeModel";
    public static final String    QUANTIZE_DATA            = "quantizeData";
    public static final String    REPRESENTATION_DATA      = "represData";
    public static final String    QUANTIZE_OPT_EQUALIZE    = "equalize";
    public static final String    QUANTIZE_OPT_MULTIEQUALIZE    = "multiEqualize";
    public static final String    QUANTIZE_OPT_AVGCLIP  = "averageClip";
    public static final String    QUANTIZE_OPT_PERCHANNEL  = "perChannel";
    public static final String    FUSE_CONCAT              = "fuseConcat";
    public static final String    MODEL_DATA_FILE               = "dataFile";
    public static final String    MODEL_FILE           = "modelFile";
    public static final String COPYRIGHT                = "copyright";
    public static final String AUTHOR                   = "author";    
    private Label                 targetLabel;
    private Combo                 targetCombo;
    private Button                convertDataButton;
    private Button                binaryGraphButton;
    /**
     * When set through setNextPage, overrides the wizard's default page order.
     */
    private IWizardPage           next;
    private Button                referenceMainButton;
    private IDialogSettings       settings;
    private Button                privateAPIButton;
    private Label                 inputShapeLabel;
    private Text                  inputShapeText;
    private Label                 outputIdLabel;
    private Text                  outputIdText;
    private Button                fuseConcatButton;
    private Button 							  quantOptEqualizeButton;
    private Button 							  quantOptMultiEqualizeButton;
    private Button 							  quantOptAvgClipButton;
    private Button 							  quantOptPerChannelButton;
    /**
     * Boxed Booleans so getPageData can call toString on them; every initializer here is
     * overwritten by the constructor.
     */
    private Boolean               isConvertDataSelected    = false;
    private Boolean               isBinaryGraphSelected    = true;
    private Boolean               isReferenceMainSelected  = true;
    private Boolean               isUserFilesSelected  = true;
    private Boolean               isPrivateAPISelected     = true;
    private Boolean               isFuseConcatSelected     = true;
    private Boolean               isQuantizeModelSelected  = false;
    private Boolean               isQuantOptEqualizeSelected  = false;
    private Boolean               isQuantOptMultiEqualizeSelected  = false;
    private Boolean               isQuantOptAvgClipSelected  = false;
    private Boolean               isQuantOptPerChannelSelected  = false;
    /**
     * Dataset path as typed, possibly beginning with an environment variable reference; this raw
     * form is what gets persisted.
     */
    private String                represtData              = "";
    /**
     * Result of convertToAbsolutePath on represtData; this resolved form is what the wizard
     * receives.
     */
    private String                represtDataAbsPath              = "";
    private Label                 represtDataLabel;
    private String                targetId;
    /**
     * Initial values are replaced by the constructor, which falls back to an empty string when
     * nothing is stored.
     */
    private String                inputShape              = "224:224:3";
    private String                outputId              = "softmax";
    /**
     * A single map instance, refilled and returned by every getPageData call.
     */
    private HashMap<String, String> data;
    private TargetsManager        tm;
    private Button                userFilesButton;
    private Button                quantizeButton;
    private Text                  represtDataText;
    private Button                quantizeDataBrowseButton;

    /**
     * Restores every option from the plugin's dialog settings and settles on a target that the
     * targets manager actually offers.
     */
    public NewNNInferencePage() {
        super("NewNNInferencePage");
        setTitle("Conversion Settings");
        setDescription("Model conversion settings of a project");
        data = new HashMap<String, String>();
        tm = TargetsManager.getInstance();
        settings = ManagedBuilderUIPlugin.getDefault().getDialogSettings();
        // IDialogSettings.getBoolean yields false for a missing key, so these two start unchecked
        // on a first run regardless of the field initializers.
        isConvertDataSelected = settings.getBoolean(CONVERT_DATA);
        isBinaryGraphSelected = settings.getBoolean(BINARY_GRAPH);
        // The remaining options test for a stored value first, so a first run gets the default
        // written after the colon.
        isPrivateAPISelected = settings.get(PRIVATE_API) != null ? settings.getBoolean(PRIVATE_API):true;
        isFuseConcatSelected = settings.get(FUSE_CONCAT) != null ? settings.getBoolean(FUSE_CONCAT):true;
        isReferenceMainSelected = settings.get(REFERENCE_MAIN) != null ? settings.getBoolean(REFERENCE_MAIN):true;
        isUserFilesSelected = settings.get(USER_FILES) != null ? settings.getBoolean(USER_FILES):true;
        isQuantizeModelSelected = settings.get(QUANTIZE_MODEL) != null ? settings.getBoolean(QUANTIZE_MODEL):false;
        // A missing dataset path becomes empty, which updateControls reports as an error only
        // while quantization is on.
        represtData = settings.get(REPRESENTATION_DATA) != null ? settings.get(REPRESENTATION_DATA):"";
        isQuantOptEqualizeSelected = settings.get(QUANTIZE_OPT_EQUALIZE) != null ? settings.getBoolean(QUANTIZE_OPT_EQUALIZE):false;
        isQuantOptMultiEqualizeSelected = settings.get(QUANTIZE_OPT_MULTIEQUALIZE) != null ? settings.getBoolean(QUANTIZE_OPT_MULTIEQUALIZE):false;
        isQuantOptAvgClipSelected = settings.get(QUANTIZE_OPT_AVGCLIP) != null ? settings.getBoolean(QUANTIZE_OPT_AVGCLIP):false;
        isQuantOptPerChannelSelected = settings.get(QUANTIZE_OPT_PERCHANNEL) != null ? settings.getBoolean(QUANTIZE_OPT_PERCHANNEL):false;
        targetId = settings.get(TARGET_ID) == null ? DEFAULT_TARGET_ID:settings.get(TARGET_ID);
        // A stored target that is no longer in the debug target list is replaced. With stored X
        // and list [A, B], targetId becomes A; with an empty list it becomes an empty string.
        String[] vxnnDebugTargets = tm.getVXNNDebugTargets();
        boolean vxnnTargetValid = false;
        for (String s : vxnnDebugTargets) {
            if (targetId.equals(s)) {
                vxnnTargetValid = true;
                break;
            }
        }
        if (vxnnTargetValid == false) {
            if (vxnnDebugTargets.length > 0) {
                targetId = vxnnDebugTargets[0];
            } else {
                targetId = "";
            }
        }

        // An empty input shape passes verifyInputShape, so a first run starts with a valid shape;
        // output IDs are never validated.
        inputShape = settings.get(INPUT_SHAPE);
        if(inputShape == null)
        	inputShape = "";
        outputId = settings.get(OUTPUT_ID);
        if(outputId == null)
        	outputId = "";
    }

    /**
     * Builds a six-column grid where every row's spans add up to six, seeds each widget from its
     * field and wires the listeners. Some listeners use widgets created further down, such as the
     * dataset controls used by the quantize listener. This works only because listeners run after
     * this method returns, and the final updateControls call likewise needs every widget to exist.
     */
    @Override
    public void createControl(Composite parent) {

        Composite topLevel = new Composite(parent, SWT.NONE);
        topLevel.setLayout(new GridLayout());
        setControl(topLevel);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.zalrato.vdt.managedbuilder.ui.wizard_new_nn_inference");

        Composite c = new Composite(topLevel, SWT.NONE);
        c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout layout = new GridLayout();
        layout.numColumns = 6;
        c.setLayout(layout);

        // Nested composite with zero margin so the target row lines up with the check boxes below;
        // its layout object is reused for the quantization group.
        Composite targetG = new Composite(c, SWT.NONE);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 6;
        targetG.setLayoutData(gridData);
        GridLayout layout1 = new GridLayout();
        layout1.numColumns = 6;
        layout1.marginWidth = 0;
        targetG.setLayout(layout1);

        targetLabel = new Label(targetG, SWT.NONE);
        GridData targetLabelGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        targetLabelGD.horizontalSpan = 1;
        targetLabel.setLayoutData(targetLabelGD);
        targetLabel.setText("Target");
        // Read-only, so the target can only be one of the listed debug targets.
        targetCombo = new Combo(targetG, SWT.READ_ONLY);
        String[] vxnnDebugTargets = tm.getVXNNDebugTargets();
        for (String s : vxnnDebugTargets) {
            targetCombo.add(s);
        }
        targetCombo.setText(targetId); // must be called after add()
        GridData targetComboGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        targetComboGD.horizontalSpan = 2;
        targetCombo.setLayoutData(targetComboGD);
        // Both plain and default selection copy the combo text into targetId and revalidate, since
        // the GPU check in updateControls depends on the target.
        targetCombo.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                targetId = targetCombo.getText();
                updateControls();

            }

            public void widgetDefaultSelected(SelectionEvent e) {
                targetId = targetCombo.getText();
                updateControls();
            }
        });

      //binary graph
        binaryGraphButton = new Button(c, SWT.CHECK);
        // Turning this on makes updateControls check and lock the reference main.c box.
        binaryGraphButton.setText("Generate binary graph");
        binaryGraphButton.setSelection(isBinaryGraphSelected);
        binaryGraphButton.setEnabled(true);
        
        GridData convertDataGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        convertDataGD.horizontalSpan = 6;
        binaryGraphButton.setLayoutData(convertDataGD);
        binaryGraphButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isBinaryGraphSelected = binaryGraphButton.getSelection();
                updateControls();
            }
        });

        //high perf api
        privateAPIButton = new Button(c, SWT.CHECK);
        // The user's choice here can be overridden: updateControls clears it for a GPU target, and
        // updateQuantizationControls clears it while per-channel quantization is on.
        privateAPIButton.setText("Use high performance private API");
        privateAPIButton.setSelection(isPrivateAPISelected);
        
        GridData privateAPIGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        privateAPIGD.horizontalSpan = 6;
        privateAPIButton.setLayoutData(privateAPIGD);
        privateAPIButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isPrivateAPISelected = privateAPIButton.getSelection();
                System.err.printf("isPrivateAPISelected: %s", isPrivateAPISelected);
                updateControls();
            }
        });

        //fuse concat
        fuseConcatButton = new Button(c, SWT.CHECK);
        // Only recorded in its field; no validation in updateControls depends on it.
        fuseConcatButton.setText("Fuse concat");
        fuseConcatButton.setSelection(isFuseConcatSelected);
        
        GridData fuseConcatGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        fuseConcatGD.horizontalSpan = 6;
        fuseConcatButton.setLayoutData(fuseConcatGD);
        fuseConcatButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isFuseConcatSelected = fuseConcatButton.getSelection();
                updateControls();
            }
        });
        
        //reference main
        referenceMainButton = new Button(c, SWT.CHECK);
        // Disabled and forced on while binary graph generation is selected, see updateControls.
        referenceMainButton.setText("Generate reference main.c");
        referenceMainButton.setSelection(isReferenceMainSelected);
        
        GridData referenceMainGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        referenceMainGD.horizontalSpan = 6;
        referenceMainButton.setLayoutData(referenceMainGD);
        referenceMainButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isReferenceMainSelected = referenceMainButton.getSelection();
                updateControls();
            }
        });

        //User define
        userFilesButton = new Button(c, SWT.CHECK);
        userFilesButton.setText("Generate files for user defined layers");
        userFilesButton.setSelection(isUserFilesSelected);
        
        GridData userFilesGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        userFilesGD.horizontalSpan = 6;
        userFilesButton.setLayoutData(userFilesGD);
        userFilesButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isUserFilesSelected = userFilesButton.getSelection();
                System.err.printf("isUserFilesSelected: %s", isUserFilesSelected);
                updateControls();
            }
        });

        //quantize
        Composite quantG = new Composite(c, SWT.NONE);
        // Groups the quantize box, its four options and the dataset row so they enable and disable
        // together.
        GridData quantGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        quantGD.horizontalSpan = 6;
        quantG.setLayoutData(quantGD);
        
        // Shares the same GridLayout object as targetG, so a change to layout1 alters both groups.
        quantG.setLayout(layout1);
        
        quantizeButton = new Button(quantG, SWT.CHECK);
        quantizeButton.setText("Quantize float point to uint8");
        GridData quantizeButtonGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        quantizeButtonGD.horizontalSpan = 6;
        quantizeButton.setLayoutData(quantizeButtonGD);
        quantizeButton.setSelection(isQuantizeModelSelected);
        // Checking quantization also checks fuse concat and reference main.c on screen, and it
        // enables the dataset row and option boxes; unchecking greys them out.
        // updateQuantizationControls repeats the same enabling, so both places must stay in step.
        quantizeButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isQuantizeModelSelected = quantizeButton.getSelection();
                if(isQuantizeModelSelected)
                {
                	fuseConcatButton.setSelection(true);
                	isFuseConcatSelected = true;
                	referenceMainButton.setSelection(true);
                	isReferenceMainSelected = true;
                	represtDataLabel.setEnabled(true);
                	represtDataText.setEnabled(true);
                	quantizeDataBrowseButton.setEnabled(true);
                    quantOptEqualizeButton.setEnabled(true);
                    quantOptMultiEqualizeButton.setEnabled(true);
                    quantOptAvgClipButton.setEnabled(true);
                    quantOptPerChannelButton.setEnabled(true);
                } else {
                	represtDataLabel.setEnabled(false);
                	represtDataText.setEnabled(false);
                	quantizeDataBrowseButton.setEnabled(false);
                	quantOptEqualizeButton.setEnabled(false);
                    quantOptMultiEqualizeButton.setEnabled(false);
                    quantOptAvgClipButton.setEnabled(false);
                    quantOptPerChannelButton.setEnabled(false);
                }
                updateControls();
            }
        });

        quantOptEqualizeButton = new Button(quantG, SWT.CHECK);
        quantOptEqualizeButton.setText("Use equalization");
        quantOptEqualizeButton.setSelection(isQuantOptEqualizeSelected);
        
        GridData quantOptEqualizeButtonGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        quantOptEqualizeButtonGD.horizontalSpan = 6;
        quantOptEqualizeButton.setLayoutData(quantOptEqualizeButtonGD);
        // Equalization and multi-equalization exclude each other: selecting one clears the other
        // both on screen and in its field, before updateControls applies the same rule again.
        quantOptEqualizeButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isQuantOptEqualizeSelected = quantOptEqualizeButton.getSelection();
                if(isQuantOptEqualizeSelected)
                {
                	quantOptMultiEqualizeButton.setSelection(false);
                	isQuantOptMultiEqualizeSelected = false;
                }
                updateControls();
            }
        });
        
        quantOptMultiEqualizeButton = new Button(quantG, SWT.CHECK);
        quantOptMultiEqualizeButton.setText("Use multi-equalization");
        quantOptMultiEqualizeButton.setSelection(isQuantOptMultiEqualizeSelected);
        
        GridData quantOptMultiEqualizeButtonGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        quantOptMultiEqualizeButtonGD.horizontalSpan = 6;
        quantOptMultiEqualizeButton.setLayoutData(quantOptMultiEqualizeButtonGD);
        // Mirror of the equalization listener: selecting multi-equalization clears plain
        // equalization.
        quantOptMultiEqualizeButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isQuantOptMultiEqualizeSelected = quantOptMultiEqualizeButton.getSelection();
                if(isQuantOptMultiEqualizeSelected)
                {
                	quantOptEqualizeButton.setSelection(false);
                	isQuantOptEqualizeSelected = false;
                }
                updateControls();
            }
        });
        
        quantOptAvgClipButton = new Button(quantG, SWT.CHECK);
        quantOptAvgClipButton.setText("Use clipping");
        quantOptAvgClipButton.setSelection(isQuantOptAvgClipSelected);
        
        GridData quantOptAvgClipButtonGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        quantOptAvgClipButtonGD.horizontalSpan = 6;
        quantOptAvgClipButton.setLayoutData(quantOptAvgClipButtonGD);
        quantOptAvgClipButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
            	isQuantOptAvgClipSelected = quantOptAvgClipButton.getSelection();
                updateControls();
            }
        });
        
        quantOptPerChannelButton = new Button(quantG, SWT.CHECK);
        quantOptPerChannelButton.setText("Use per-channel");
        quantOptPerChannelButton.setSelection(isQuantOptPerChannelSelected);
        
        GridData quantOptPerChannelButtonGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        quantOptPerChannelButtonGD.horizontalSpan = 6;
        quantOptPerChannelButton.setLayoutData(quantOptPerChannelButtonGD);
        // Per-channel quantization locks the private API box. updateQuantizationControls then also
        // unchecks it while quantization is on, so the lock set here is only the first step.
        quantOptPerChannelButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
            	isQuantOptPerChannelSelected = quantOptPerChannelButton.getSelection();
            	if(isQuantOptPerChannelSelected)
                {
                	privateAPIButton.setEnabled(false);
                }
                else
                {
                	privateAPIButton.setEnabled(true);
                }
                updateControls();
            }
        });
        
        //Quantize data
        represtDataLabel = new Label(quantG, SWT.NONE);
        GridData represtDataLabelGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        represtDataLabelGD.horizontalSpan = 1;
        represtDataLabel.setLayoutData(represtDataLabelGD);
        represtDataLabel.setText("Input representation dataset");
        represtDataLabel.setToolTipText("select a file which specify the locations of the representation data seperated by line break.");
        	
        // Every keystroke updates represtData and revalidates, so the dataset existence check in
        // updateControls runs on each edit.
        represtDataText = new Text(quantG, SWT.BORDER);
        GridData represtDataTextGD = new GridData(GridData.FILL_HORIZONTAL);
        represtDataTextGD.horizontalSpan = 4;
        represtDataText.setLayoutData(represtDataTextGD);
        represtDataText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                represtData = represtDataText.getText();
                updateControls();
            }
        });
        // Setting the text directly here would fire the modify listener, whose updateControls call
        // uses the browse button and input shape controls that are not yet created. Deferring
        // setText to a UI job runs it after createControl has finished building the page.
        UIJob displayJob = new UIJob("setValue") {
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                represtDataText.setText(represtData);
                return Status.OK_STATUS;
            }
        };
        // A system job stays out of the progress views.
        displayJob.setSystem(true);
        displayJob.schedule();
        
        //Quantize data browse button
        quantizeDataBrowseButton = new Button(quantG, SWT.PUSH);
        quantizeDataBrowseButton.setText("Browse...");
        // setButtonLayoutData installs a GridData with the standard button width hint, which is
        // then fetched and adjusted rather than replaced.
        setButtonLayoutData(quantizeDataBrowseButton);
        GridData modelFileButtonGD = (GridData)quantizeDataBrowseButton.getLayoutData();
        modelFileButtonGD.horizontalAlignment = SWT.END;
        quantizeDataBrowseButton.setLayoutData(modelFileButtonGD);
        
        quantizeDataBrowseButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                FileDialog dlg = new FileDialog(getShell(), SWT.SHEET);
                dlg.setText("Select a file representation dataset"); //$NON-NLS-1$
                dlg.setFilterExtensions(new String[] { "*" }); //$NON-NLS-1$
                // A cancelled dialog returns null and leaves the current path untouched.
                String name = dlg.open();
                if (name != null) {
                    // TextProcessor.process prepares the path for bidirectional display; setText
                    // then fires the modify listener, which revalidates the new path.
                    name = TextProcessor.process(name);
                    represtDataText.setText(name.trim());
                    represtData = represtDataText.getText();
                }
            }
        });
        
        //input shape
        inputShapeLabel = new Label(c, SWT.NONE);
        GridData inputShapeLabelGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        inputShapeLabelGD.horizontalSpan = 2;
        inputShapeLabel.setLayoutData(inputShapeLabelGD);
        inputShapeLabel.setText("Input Shape");
        
        inputShapeText = new Text(c, SWT.SINGLE | SWT.H_SCROLL);
        inputShapeText.setText(inputShape);
        GridData inputShapeTextGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        inputShapeTextGD.horizontalSpan = 4;
        inputShapeText.setLayoutData(inputShapeTextGD);
        
        inputShapeText.addVerifyListener(new VerifyListener() {
            @Override
            public void verifyText(VerifyEvent event) {
            }
        });
        // Each edit re-runs verifyInputShape through updateControls; an invalid shape marks the
        // page incomplete without showing an error message.
        inputShapeText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                inputShape = inputShapeText.getText();
                updateControls();
            }
        });
        
        //output ids
        outputIdLabel = new Label(c, SWT.NONE);
        GridData outputIdLabelGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        outputIdLabelGD.horizontalSpan = 2;
        outputIdLabel.setLayoutData(outputIdLabelGD);
        outputIdLabel.setText("Output IDs");
        
        outputIdText = new Text(c, SWT.SINGLE | SWT.H_SCROLL);
        outputIdText.setText(outputId);
        GridData outputIdTextGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        outputIdTextGD.horizontalSpan = 4;
        outputIdText.setLayoutData(outputIdTextGD);
        
        outputIdText.addVerifyListener(new VerifyListener() {
            @Override
            public void verifyText(VerifyEvent event) {
            	if (Character.isLetterOrDigit(event.character) || Character.isISOControl(event.character) || (event.character == '/') || (event.character == '_')) {
                } else {
                }
            }
        });
        // Output IDs are only recorded, never validated, so no updateControls call is needed.
        outputIdText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                outputId = outputIdText.getText();
            }
        });
        // Applies the option dependencies and completeness once every widget exists.
        updateControls();
    }

    /**
     * Reads the combo rather than targetId, so it needs createControl to have run; surrounding
     * spaces are stripped.
     */
    public String getTargetType() {
        return targetCombo.getText().trim();
    }

    public boolean isConvertDataSelected() {
        return isConvertDataSelected;
    }

    /**
     * Resolves represtData into represtDataAbsPath, storing the result in that field rather than
     * returning it. A leading environment variable reference is expanded only in the platform's
     * own syntax: %NAME% on Windows and ${NAME} elsewhere. Any other path is made absolute against
     * the JVM working directory.
     */
    protected void convertToAbsolutePath(String path) {
    	String currentPath;
    	currentPath = path.trim();
    	// Lower-cased so the 'win' test below ignores case.
    	String os = System.getProperty("os.name").toLowerCase();
    	if(os.indexOf("win") >= 0 && currentPath.startsWith("%")) // windows system convert env_variables in a form like: "%VAR_NAME%/other/path/to/files"
    	{
    		// The lazy match stops at the first closing %, so only the leading variable name is
    		// captured.
    		String regex = "^%(.*?)%";
    		Matcher matcher = Pattern.compile(regex).matcher(currentPath);
    		if(matcher.find())
    		{
    			String env_var = System.getenv(matcher.group(1));
    			// Example: with DATA_ROOT=D:\sets, '%DATA_ROOT%/list.txt' becomes
    			// 'D:\sets/list.txt', then made absolute. quoteReplacement stops backslashes and
    			// dollar signs in the value from being read as replaceFirst group syntax. An
    			// undefined variable leaves the path exactly as typed, not made absolute.
    			String replacement = (env_var == null)?"":Matcher.quoteReplacement(env_var);
    			represtDataAbsPath = (env_var == null)? currentPath:new File(currentPath.replaceFirst(regex, replacement)).getAbsolutePath();
    		}
    		else
    		{
    			// A leading % with no closing % keeps the path as typed.
    			represtDataAbsPath = currentPath;
    		}
    	}
    	else if(os.indexOf("win")<0 && currentPath.startsWith("${")) // linux platform convert env_variables in a form like: "${VAR_NAME}"
    	{
    		// Same scheme for ${NAME}: with DATA=/opt/sets, '${DATA}/list.txt' becomes
    		// '/opt/sets/list.txt'.
    		String regex = "^\\$\\{(.*?)\\}";
    		Matcher matcher = Pattern.compile(regex).matcher(currentPath);
    		if(matcher.find())
    		{
    			String env_var = System.getenv(matcher.group(1));
    			String replacement = (env_var == null)?"":Matcher.quoteReplacement(env_var);
    			represtDataAbsPath = (env_var == null)? currentPath:new File(currentPath.replaceFirst(regex, replacement)).getAbsolutePath();
    		}
    		else
    		{
    			represtDataAbsPath = currentPath;
    		}
    	}
    	else
    	{
    		// Plain paths, and the other platform's variable syntax, are resolved against the
    		// working directory, so 'list.txt' becomes list.txt inside that directory.
    		represtDataAbsPath = new File(currentPath).getAbsolutePath();
    	}
    }
    
    
    /**
     * Central refresh run after nearly every change: it enforces option dependencies, then
     * validates and sets page completeness. The target and dataset checks run only while this page
     * is current, and each failing check overwrites the previous message, so the last one wins.
     * Outside that, completeness depends only on the input shape format.
     */
    protected void updateControls() {
        boolean validInputShapeFormat = false;
        boolean isGpuTarget = false;
        // For a GPU target the private API box is disabled and cleared, and the field is re-read
        // from the widget so both agree.
        isGpuTarget = tm.isGPUTarget(targetId);
        privateAPIButton.setEnabled(!isGpuTarget);
        if (isGpuTarget) {
            privateAPIButton.setSelection(false);
            isPrivateAPISelected = privateAPIButton.getSelection();
            System.err.printf("isPrivateAPISelected: %s", isPrivateAPISelected);
        }
        // Binary graph generation forces reference main.c on: while it is checked, that box is
        // checked and locked. Unchecking binary graph unlocks the box but leaves its current
        // selection.
        referenceMainButton.setEnabled(!isBinaryGraphSelected);
        if(isBinaryGraphSelected == true)
        {
        	referenceMainButton.setSelection(true);
       	 	isReferenceMainSelected = referenceMainButton.getSelection();
        }
        
        // Runs before validation so the quantization fields are consistent by the time they are
        // checked below.
        updateQuantizationControls();

        // Computed on every call, whether or not this page is current.
        validInputShapeFormat = verifyInputShape();

        boolean complete = true;
        if(isCurrentPage())
        {
        	// Cleared first so a message from an earlier call disappears once its problem is
        	// fixed.
        	setErrorMessage(null);
        	
        	// The empty-target error is raised only when convert-data is selected, a flag restored
        	// from settings.
        	if (isConvertDataSelected()) {
        		if (targetCombo != null && targetCombo.getText() != null && targetCombo.getText().isEmpty()) {
        			setErrorMessage("Empty target! Please select one.");
        			complete &= false;
        		}
        	} else if (isConvertDataSelected() == false){
        	}
        	if (isQuantizeModelSelected)
        	{
        		// The dataset path must be non-empty and resolve, after variable expansion, to an
        		// existing regular file; a directory fails isFile.
        		if(represtData != null && represtData.length() > 0 ) {
        			// Refreshes represtDataAbsPath, which getPageData publishes.
        			convertToAbsolutePath(represtData);
        			File inFile = new File(represtDataAbsPath);
        			if(!(inFile.isFile() && inFile.exists()))
        			{
        				complete &= false;
            			setErrorMessage("representation dataset does not exist! Please Check.");
        			}
        		}
        		else
        		{
    				complete &= false;
        			setErrorMessage("Empty representation dataset! Please input.");
        		}
        	}
        }
        // An invalid input shape blocks completion even when no error message is shown.
        complete &= validInputShapeFormat;
        setPageComplete(complete);
    }
    
    /**
     * Re-applies the quantization group's enablement and the rules between quantization options
     * from the fields, so restored settings and listener changes end in the same widget state.
     */
    protected void updateQuantizationControls() {
    	if(isQuantizeModelSelected)
        {
    		// Brings the check box in line with a field that is true, for example one restored
    		// from settings.
    		if(quantizeButton.getSelection() == false)
    		{
    			quantizeButton.setSelection(isQuantizeModelSelected);
    		}
        	represtDataLabel.setEnabled(true);
        	represtDataText.setEnabled(true);
        	quantizeDataBrowseButton.setEnabled(true);
            quantOptEqualizeButton.setEnabled(true);
            quantOptMultiEqualizeButton.setEnabled(true);
            quantOptAvgClipButton.setEnabled(true);
            quantOptPerChannelButton.setEnabled(true);
        } else {
        	represtDataLabel.setEnabled(false);
        	represtDataText.setEnabled(false);
        	quantizeDataBrowseButton.setEnabled(false);
        	quantOptEqualizeButton.setEnabled(false);
            quantOptMultiEqualizeButton.setEnabled(false);
            quantOptAvgClipButton.setEnabled(false);
            quantOptPerChannelButton.setEnabled(false);
        }
        
        // Private API is locked for a GPU target and when quantization and per-channel are both on.
        // With both on it is disabled and cleared; turning either off re-enables it, unless the
        // target is a GPU, without checking it again.
        privateAPIButton.setEnabled(!tm.isGPUTarget(targetId) && (!isQuantizeModelSelected || !isQuantOptPerChannelSelected));
        if (isQuantizeModelSelected && isQuantOptPerChannelSelected) {
            privateAPIButton.setSelection(false);
            isPrivateAPISelected = privateAPIButton.getSelection();
        }
        // equalization and multi-equalization exclude each other
        if (isQuantOptEqualizeSelected) {
            // If both were restored as true, this first block clears multi-equalization, so the
            // second block then sees false and equalization wins.
            quantOptMultiEqualizeButton.setSelection(false);
            isQuantOptMultiEqualizeSelected = quantOptMultiEqualizeButton.getSelection();
        }
        if (isQuantOptMultiEqualizeSelected) {
            quantOptEqualizeButton.setSelection(false);
            isQuantOptEqualizeSelected = quantOptEqualizeButton.getSelection();
        }
    }

    /**
     * Checks the input shape text, where an empty string counts as valid. Inputs are separated by
     * ';' and fields by ':'. A single input must be all integers, as in '224:224:3'. With several
     * inputs, each starts with a non-empty name followed by integer dimensions, and it may end
     * with an optional data type and then a P preprocess script path or a V constant.
     */
    protected boolean verifyInputShape() {
        String[] cmbstr = null;
        boolean isValidInputShape = true;
        if (inputShape.isEmpty() == true) return isValidInputShape;
        // Trimmed before splitting, so leading or trailing spaces around the whole text do not
        // break decoding of the outer fields.
        cmbstr = inputShape.trim().split(";");
        // single input: dimensions only
        if (cmbstr.length == 1) {
            String[] str1 = cmbstr[0].split(":");
            try {
                for (int i = 0; i < str1.length; i++) {
                    // Integer.decode accepts signs and hex or octal prefixes, so '0x10' counts as
                    // a dimension; an empty field, as in '224::3', throws and fails.
                    Integer.decode(str1[i]).intValue();
                }
            }
            catch (NumberFormatException e) {
                return false;
            }
        } else {
            // Data types allowed before a P or V suffix; each one ends in digits, which the later
            // split on digits followed by ':' relies on.
            ArrayList<String> datatypeList = new ArrayList<String>(Arrays.asList("int8", "uint8", "int32", "uint32", "int16", "uint16", "float16", "float32", "float64"));
            // verify input shape
            for (int i = 0; i < cmbstr.length; i++) {
                //get 1st number and its position from the end
                String[] strFromEnd = new StringBuilder(cmbstr[i]).reverse().toString().split(":\\d+:");
                //get length of strFromEnd
                int arraySize = strFromEnd.length;
                //flip 1st element back and put it in endAfterShape
                String endAfterShape = new StringBuilder(strFromEnd[0]).reverse().toString();
                // Reversing and splitting on ':digits:' isolates the text after the last number
                // with a colon on each side. For 'c:1:float32:V0.5' the pieces are '5.0V:23taolf'
                // and 'c', so endAfterShape is 'float32:V0.5', which does not decode and is a
                // suffix. For 'in:1:3:224' it is '224', which decodes, so there is no suffix.
                // 'label:1' has no such number, so there is no suffix either.
                boolean hasEndAfterShape = false;
                if (arraySize >1 && !endAfterShape.isEmpty()) {
                    try {
                        Integer.decode(endAfterShape).intValue();
                    }
                    catch (NumberFormatException e) {
                        hasEndAfterShape = true;
                    }
                }
                String[] str1;
                if (hasEndAfterShape) {
                    // The shape part ends one character before the suffix, dropping its separating
                    // colon: 'c:1:float32:V0.5' gives 'c:1'.
                    String subEndAfterShape = cmbstr[i].substring(0, cmbstr[i].indexOf(endAfterShape)-1);
                    str1 = subEndAfterShape.split(":");
                    // Splitting on digits followed by ':' separates an optional data type from the
                    // data. 'float32:V0.5' gives ['float', 'V0.5'], and the full type 'float32' is
                    // then cut back out of endAfterShape. 'P/tmp/pre.py' has no such split and
                    // stays whole.
                    String[] datatypeStr = endAfterShape.split("\\d+:");
                    String datatype = null;
                    String data = " ";
                    // Without a data type only a preprocess script may follow; a V constant needs
                    // a type.
                    if (datatypeStr.length == 1) {
                        data = datatypeStr[0];
                    	if (datatypeStr[0].startsWith("P") == false)
                    		return false;
                    } else if (datatypeStr.length == 2) {
                        data = datatypeStr[1];
                        datatype = endAfterShape.substring(0, endAfterShape.indexOf(data)-1);
                    } else {
                    	return false;
                    }

                    // The type must be one of datatypeList, compared exactly.
                    if (datatype!=null && !datatypeList.contains(datatype)) {
                    	return false;
                    }
                    // The text after P is a script path that must exist on disk; a relative path
                    // is checked against the working directory.
                    if (data.startsWith("P")) {
                        String preprocessScript = data.substring(1);
                        File pscript = new File(preprocessScript);
                        if (!pscript.exists()) {
                        	return false;
                        }
                    } else if (data.startsWith("V")) {
                        String constant = data.substring(1);
                        boolean atomicConstant = false;
                        // A V constant is allowed only for a shape of exactly a name and dimension
                        // 1: 'c:1:float32:V0.5' passes, while 'c:1:5:float32:V0.5' fails.
                        if (str1.length == 2 && (Integer.decode(str1[1]).intValue() == 1))
                        	atomicConstant = true;

                        // The constant must be a plain decimal with an optional minus sign and
                        // fraction: '-2' and '0.5' pass, while '1e3' and '.5' fail.
                        if (!(constant.matches("^-?\\d+(\\.\\d+)?$")) || atomicConstant == false || datatype == null) {
                        	return false;
                        }
                    } else {
                    	return false;
                    }
                } else {
                    //str1 does not contain endAfterShape
                    str1 = cmbstr[i].split(":");
                }

                int i1 = 0;
                // Every multi-input entry needs a non-empty name and at least one dimension. The
                // name itself is not checked; the remaining fields must decode as integers.
                if (str1.length >= 2 && !str1[i1].isEmpty()) {
                    try {
                        for (i1 = 1; i1 < str1.length; i1++) {
                            Integer.decode(str1[i1]).intValue();
                        }
                    } catch (NumberFormatException e) {
                    	return false;
                    }
                } else {
                	return false;
                }
            }
        }

        return isValidInputShape;
    }

	/**
	 * Copies every option field into the shared map for the wizard and writes the same values into
	 * the dialog settings, so the next constructor restores them. Uses only fields, never widgets.
	 */
	public Map<String, String> getPageData() {
        data.put(TARGET_ID, targetId);
        data.put(CONVERT_DATA, isConvertDataSelected.toString());
        data.put(BINARY_GRAPH, isBinaryGraphSelected.toString());
        data.put(REFERENCE_MAIN, isReferenceMainSelected.toString());
        data.put(USER_FILES, isUserFilesSelected.toString());
        data.put(PRIVATE_API, isPrivateAPISelected.toString());
        data.put(FUSE_CONCAT, isFuseConcatSelected.toString());
        data.put(INPUT_SHAPE, inputShape);
        data.put(OUTPUT_ID, outputId);
        data.put(QUANTIZE_MODEL, isQuantizeModelSelected.toString());
        // The wizard gets the resolved absolute path, while the settings keep the raw text, so an
        // environment variable reference is stored as typed and resolved again next time.
        if (isQuantizeModelSelected && represtData != null && represtData.length() > 0)
            convertToAbsolutePath(represtData);
        data.put(REPRESENTATION_DATA, represtDataAbsPath);
        data.put(QUANTIZE_OPT_EQUALIZE, isQuantOptEqualizeSelected.toString());
        data.put(QUANTIZE_OPT_MULTIEQUALIZE, isQuantOptMultiEqualizeSelected.toString());
        data.put(QUANTIZE_OPT_AVGCLIP, isQuantOptAvgClipSelected.toString());
        data.put(QUANTIZE_OPT_PERCHANNEL, isQuantOptPerChannelSelected.toString());
        // The target is saved even if empty; the constructor checks it against the target list
        // again on the next run.
        settings.put(TARGET_ID, targetId);
        settings.put(CONVERT_DATA, isConvertDataSelected.booleanValue());
        settings.put(BINARY_GRAPH, isBinaryGraphSelected.booleanValue());
        settings.put(REFERENCE_MAIN, isReferenceMainSelected.booleanValue());
        settings.put(USER_FILES, isUserFilesSelected.booleanValue());
        settings.put(PRIVATE_API, isPrivateAPISelected.booleanValue());
        settings.put(FUSE_CONCAT, isFuseConcatSelected.booleanValue());
        settings.put(INPUT_SHAPE, inputShape);
        settings.put(OUTPUT_ID, outputId);
        settings.put(QUANTIZE_MODEL, isQuantizeModelSelected.booleanValue());
        settings.put(REPRESENTATION_DATA, represtData);
        settings.put(QUANTIZE_OPT_EQUALIZE, isQuantOptEqualizeSelected.booleanValue());
        settings.put(QUANTIZE_OPT_MULTIEQUALIZE, isQuantOptMultiEqualizeSelected.booleanValue());
        settings.put(QUANTIZE_OPT_AVGCLIP, isQuantOptAvgClipSelected.booleanValue());
        settings.put(QUANTIZE_OPT_PERCHANNEL, isQuantOptPerChannelSelected.booleanValue());
        return this.data;
    }

    /**
     * Lets the wizard put a specific page after this one.
     */
    public void setNextPage(IWizardPage next) {
        this.next = next;
    }

    /**
     * Falls back to the wizard's own page order when no next page was set.
     */
    @Override
    public IWizardPage getNextPage() {
        if (this.next != null)
            return next;
        else
            return super.getNextPage();
    }
}
