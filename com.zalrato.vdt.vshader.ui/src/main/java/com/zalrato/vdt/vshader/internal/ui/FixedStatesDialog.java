/*
 * Edits the fixed pipeline state held in the inherited settingsData map as four nested maps,
 * Viewport, Scissor, Color and Depth, each keyed by field name. createDialogArea lays out one
 * group per map, with text fields, check boxes and a depth-function combo. createContents then
 * copies the map into the widgets through updateFixedStateEditor and runs validate. Every text
 * field shares one modify listener that reruns validate, which checks the fields in a fixed order
 * and disables OK at the first bad one. On OK, buttonPressed parses the texts and replaces all
 * four nested maps with new, typed ones.
 */
package com.zalrato.vdt.vshader.internal.ui;

import com.zalrato.vdt.vshader.core.settings.ICellEditorConstants;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FixedStatesDialog extends SettingsDialog {

    // widgets
    private Text fViewXText;
    private Text fViewYText;
    private Text fViewWText;
    private Text fViewHText;

    private Button fScissorEnableButton;
    private Text fScissorXText;
    private Text fScissorYText;
    private Text fScissorWText;
    private Text fScissorHText;

    /**
     * Indexed R, G, B, A from 0 to 3. buttonPressed, updateFixedStateEditor and validate all rely
     * on that order.
     */
    private Button[] fMaskButton;
    private Text[] fClearText;

    private Button fDepthEnableButton;
    private Button fMaskEnableButton;
    private Text fClearValueText;
    private Combo fFunctionCombo;

    /**
     * Shows clear values with exactly six decimals, so 1.0 becomes 1.000000. The text therefore
     * always contains the point that isValidFloat requires.
     */
    private DecimalFormat df = new DecimalFormat("0.000000",
            DecimalFormatSymbols.getInstance(Locale.ROOT));
    private DecimalFormat dfInteger = new DecimalFormat("#");

    private String initMsg = "Configure Color, Scissor, Depth, Viewport";

    public FixedStatesDialog(Shell parentShell, Map<String, Object> settings) {
        super(parentShell, settings);

        dfInteger.setRoundingMode(RoundingMode.DOWN);
    }

    /**
     * Accepts any non-null map. The nested maps are not inspected here, although
     * updateFixedStateEditor later reads them without null checks.
     */
    @Override
    protected boolean validSettings(Map<String, Object> settings) {
        if (settings == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Fixed State Editor");
    }

    /**
     * Builds a new map with four nested maps on each call. updateFixedStateEditor reads the Depth
     * function from it as the fallback for an unknown stored function.
     */
    @Override
    protected Map<String, Object> getDefautlSettings() {
        Map<String, Object> settingsData = new HashMap<String, Object>();
        Map<String, String> viewportProp = new HashMap<String, String>();

        viewportProp.put("x", Integer.toString(0));
        viewportProp.put("y", Integer.toString(0));
        viewportProp.put("width", Integer.toString(-1));
        viewportProp.put("height", Integer.toString(-1));
        settingsData.put("Viewport", viewportProp);

        Map<String, Object> scissorProp = new HashMap<String, Object>();
        scissorProp.put("enable", Boolean.toString(false));
        scissorProp.put("x", Integer.toString(0));
        scissorProp.put("y", Integer.toString(0));
        scissorProp.put("width", Integer.toString(-1));
        scissorProp.put("height", Integer.toString(-1));
        settingsData.put("Scissor", scissorProp);

        Map<String, Object> colorProp = new HashMap<String, Object>();
        colorProp.put("write_mask_R", Boolean.toString(true));
        colorProp.put("write_mask_G", Boolean.toString(true));
        colorProp.put("write_mask_B", Boolean.toString(true));
        colorProp.put("write_mask_A", Boolean.toString(true));
        colorProp.put("clear_value_R", Double.toString(0.0));
        colorProp.put("clear_value_G", Double.toString(0.0));
        colorProp.put("clear_value_B", Double.toString(0.0));
        colorProp.put("clear_value_A", Double.toString(1.0));
        settingsData.put("Color", colorProp);

        Map<String, Object> depthProp = new HashMap<String, Object>();
        depthProp.put("enable", Boolean.toString(true));
        depthProp.put("write_mask", Boolean.toString(true));
        depthProp.put("clear_value", Double.toString(1.0d));
        depthProp.put("function", "GL_LESS");
        settingsData.put("Depth", depthProp);

        return settingsData;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Runs only for OK, which validate enables only when every text field passes. Without that
        // check, Integer.valueOf would throw on text such as 1.5 in an integer field. Each section
        // is rebuilt as a new map of Integer, Boolean and Float objects that replaces the previous
        // nested map entirely. This must happen before super.buttonPressed, since JFace then
        // closes the dialog and disposes the widgets.
        if (buttonId == IDialogConstants.OK_ID) {
            Map<String, Object> viewportProp = new HashMap<String, Object>();

            viewportProp
                    .put("x", Integer.valueOf(fViewXText.getText()));
            viewportProp
                    .put("y", Integer.valueOf(fViewYText.getText()));
            viewportProp.put("width", Integer.valueOf(fViewWText
                    .getText()));
            viewportProp.put("height", Integer.valueOf(fViewHText
                    .getText()));

            settingsData.put("Viewport", viewportProp);

            Map<String, Object> scissorProp = new HashMap<String, Object>();
            // Check-box states are stored as Boolean objects, the type updateFixedStateEditor
            // casts them back to.
            scissorProp.put("enable", fScissorEnableButton.getSelection());
            scissorProp
                    .put("x", Integer.valueOf(fScissorXText.getText()));
            scissorProp.put("y", Integer.valueOf(fScissorYText
                    .getText()));
            scissorProp.put("width", Integer.valueOf(fScissorWText
                    .getText()));
            scissorProp.put("height", Integer.valueOf(fScissorHText
                    .getText()));

            settingsData.put("Scissor", scissorProp);

            Map<String, Object> colorProp = new HashMap<String, Object>();
            colorProp.put("write_mask_R", fMaskButton[0].getSelection());
            colorProp.put("write_mask_G", fMaskButton[1].getSelection());
            colorProp.put("write_mask_B", fMaskButton[2].getSelection());
            colorProp.put("write_mask_A", fMaskButton[3].getSelection());
            // A validated text parses directly to a Float. For example, -0.5 becomes -0.5f and the
            // display text 1.000000 becomes 1.0f.
            colorProp.put(
                    "clear_value_R",
                    Float.valueOf(fClearText[0].getText()));
            colorProp.put(
                    "clear_value_G",
                    Float.valueOf(fClearText[1].getText()));
            colorProp.put(
                    "clear_value_B",
                    Float.valueOf(fClearText[2].getText()));
            colorProp.put(
                    "clear_value_A",
                    Float.valueOf(fClearText[3].getText()));

            settingsData.put("Color", colorProp);

            Map<String, Object> depthProp = new HashMap<String, Object>();
            depthProp.put("enable", fDepthEnableButton.getSelection());
            depthProp.put("write_mask", fMaskEnableButton.getSelection());
            depthProp.put("clear_value", Float.valueOf(fClearValueText
                    .getText()));
            depthProp.put("function", fFunctionCombo.getText());

            settingsData.put("Depth", depthProp);
        }
        super.buttonPressed(buttonId);
    }

    @Override
    protected Control createContents(Composite parent) {
        // Values are loaded only after the superclass has built the button bar, because each
        // setText fires textModifyListener and validate needs the OK button from getButton. The
        // explicit validate handles an empty settings map: every field stays empty, isValidInteger
        // rejects the empty viewport x, and OK is disabled.
        Control contents = super.createContents(parent);
        updateFixedStateEditor();
        validate();
        return contents;
    }

    @Override
    protected Point getInitialSize() {
        return getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        setTitle("Fixed State");
        setMessage(initMsg);

        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);

        // Two columns of groups in creation order, so Color and Scissor share the first row and
        // Depth and Viewport the second. Margins and vertical spacing are in dialog units so they
        // scale with the font.
        GridLayout layout = new GridLayout(2, false);
        layout.marginHeight = convertVerticalDLUsToPixels(7);
        layout.marginWidth = convertHorizontalDLUsToPixels(7);
        layout.verticalSpacing = convertVerticalDLUsToPixels(4);
        layout.horizontalSpacing = 20;
        container.setLayout(layout);

        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false,
                1, 1);
        gridData.widthHint = 100;

        // One two-column layout serves every group, placing each label beside its field.
        GridLayout groupLayout = new GridLayout(2, false);
        groupLayout.horizontalSpacing = 20;

        Group colorGroup = new Group(container, SWT.NONE);
        colorGroup.setText("Color");
        colorGroup.setLayout(groupLayout);
        colorGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,
                1, 1));

        // The four mask check boxes each take one group column, so they wrap into two rows: R and
        // G, then B and A.
        fMaskButton = new Button[4];
        String[] maskTitle = { "write mask R", "write mask G", "write mask B",
                "write mask A" };
        fClearText = new Text[4];

        for (int i = 0; i < fMaskButton.length; i++) {
            fMaskButton[i] = new Button(colorGroup, SWT.CHECK);
            fMaskButton[i].setText(maskTitle[i]);
            fMaskButton[i].setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                    true, false, 1, 1));
        }

        // Spans both group columns so the four clear-value label and text pairs sit below the mask
        // check boxes in a grid of their own.
        Composite clearColorComp = new Composite(colorGroup, SWT.NONE);
        GridLayout clearColorLayout = new GridLayout(2, false);
        clearColorLayout.marginWidth = 0;
        clearColorLayout.horizontalSpacing = 10;
        clearColorComp.setLayout(clearColorLayout);
        clearColorComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false, 2, 1));

        Label[] clearLabel = new Label[4];
        String[] clearLabelTitle = { "clear value R", "clear value G",
                "clear value B", "clear value A" };
        fClearText = new Text[4];

        for (int i = 0; i < fClearText.length; i++) {
            clearLabel[i] = new Label(clearColorComp, SWT.LEFT);
            clearLabel[i].setText(clearLabelTitle[i]);
            fClearText[i] = new Text(clearColorComp, SWT.BORDER | SWT.SINGLE);
            fClearText[i].setLayoutData(copyGridData(gridData));
            fClearText[i].addModifyListener(textModifyListener);
        }

        Group scissorGroup = new Group(container, SWT.NONE);
        scissorGroup.setText("Scissor");
        scissorGroup.setLayout(groupLayout);
        scissorGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
                1, 1));
        // Spans both columns so the x, y, width and height pairs start on the next row.
        fScissorEnableButton = new Button(scissorGroup, SWT.CHECK);
        fScissorEnableButton.setText("enable");
        fScissorEnableButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                true, false, 2, 1));

        Label label = new Label(scissorGroup, SWT.LEFT);
        label.setText("x");
        fScissorXText = new Text(scissorGroup, SWT.BORDER | SWT.SINGLE);
        fScissorXText.setLayoutData(copyGridData(gridData));
        fScissorXText.addModifyListener(textModifyListener);

        label = new Label(scissorGroup, SWT.LEFT);
        label.setText("y");
        fScissorYText = new Text(scissorGroup, SWT.BORDER | SWT.SINGLE);
        fScissorYText.setLayoutData(copyGridData(gridData));
        fScissorYText.addModifyListener(textModifyListener);

        label = new Label(scissorGroup, SWT.LEFT);
        label.setText("width");
        fScissorWText = new Text(scissorGroup, SWT.BORDER | SWT.SINGLE);
        fScissorWText.setLayoutData(copyGridData(gridData));
        fScissorWText.addModifyListener(textModifyListener);

        label = new Label(scissorGroup, SWT.LEFT);
        label.setText("height");
        fScissorHText = new Text(scissorGroup, SWT.BORDER | SWT.SINGLE);
        fScissorHText.setLayoutData(copyGridData(gridData));
        fScissorHText.addModifyListener(textModifyListener);

        Group depthGroup = new Group(container, SWT.NONE);
        depthGroup.setText("Depth");
        depthGroup.setLayout(groupLayout);
        depthGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,
                1, 1));

        fDepthEnableButton = new Button(depthGroup, SWT.CHECK);
        fDepthEnableButton.setText("enable");
        fDepthEnableButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                true, false, 2, 1));

        fMaskEnableButton = new Button(depthGroup, SWT.CHECK);
        fMaskEnableButton.setText("write mask");
        fMaskEnableButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                true, false, 2, 1));

        label = new Label(depthGroup, SWT.LEFT);
        label.setText("clear value");
        fClearValueText = new Text(depthGroup, SWT.BORDER | SWT.SINGLE);
        fClearValueText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                true, 1, 1));
        fClearValueText.addModifyListener(textModifyListener);

        label = new Label(depthGroup, SWT.LEFT);
        label.setText("function");
        // Has no listener: any entry of the read-only combo is valid, so validate never checks it,
        // and the same holds for the check boxes.
        fFunctionCombo = new Combo(depthGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
        fFunctionCombo.setItems(ICellEditorConstants.FIXED_STATE_FUNCTION_COMBO_VALUE);
        fFunctionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
        		false, 1, 1));
        

        Group viewportGroup = new Group(container, SWT.NONE);
        viewportGroup.setText("Viewport");
        viewportGroup.setLayout(groupLayout);
        viewportGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
                false, 1, 1));

        label = new Label(viewportGroup, SWT.LEFT);
        label.setText("x");
        fViewXText = new Text(viewportGroup, SWT.BORDER | SWT.SINGLE);
        fViewXText.setLayoutData(copyGridData(gridData));
        fViewXText.addModifyListener(textModifyListener);
        
        label = new Label(viewportGroup, SWT.LEFT);
        label.setText("y");
        fViewYText = new Text(viewportGroup, SWT.BORDER | SWT.SINGLE);
        fViewYText.setLayoutData(copyGridData(gridData));
        fViewYText.addModifyListener(textModifyListener);

        label = new Label(viewportGroup, SWT.LEFT);
        label.setText("width");
        fViewWText = new Text(viewportGroup, SWT.BORDER | SWT.SINGLE);
        fViewWText.setLayoutData(copyGridData(gridData));
        fViewWText.addModifyListener(textModifyListener);

        label = new Label(viewportGroup, SWT.LEFT);
        label.setText("height");
        fViewHText = new Text(viewportGroup, SWT.BORDER | SWT.SINGLE);
        fViewHText.setLayoutData(copyGridData(gridData));
        fViewHText.addModifyListener(textModifyListener);

        return area;
    }

    /**
     * Returns early on a null or empty map. Otherwise it expects all four nested maps with every
     * key present. Enable and mask entries must be Boolean objects, and clear values must be
     * numbers DecimalFormat can format. Integer fields are shown through toString, and each
     * setText call triggers validate.
     */
    private void updateFixedStateEditor() {
        if (settingsData == null || settingsData.isEmpty()) {
            return;
        }
        
        // Unchecked cast: the Viewport entry must be a Map, the form buttonPressed stores.
        Map<String, Object> viewportProp = (Map<String, Object>) settingsData
                .get("Viewport");
        fViewXText.setText(viewportProp.get("x").toString());
        fViewYText.setText(viewportProp.get("y").toString());
        fViewWText.setText(viewportProp.get("width").toString());
        fViewHText.setText(viewportProp.get("height").toString());

        Map<String, Object> scissorProp = (Map<String, Object>) settingsData
                .get("Scissor");
        fScissorEnableButton.setSelection((Boolean) scissorProp.get("enable"));
        fScissorXText.setText(scissorProp.get("x").toString());
        fScissorYText.setText(scissorProp.get("y").toString());
        fScissorWText.setText(scissorProp.get("width").toString());
        fScissorHText.setText(scissorProp.get("height").toString());

        Map<String, Object> colorProp = (Map<String, Object>) settingsData
                .get("Color");
        fMaskButton[0].setSelection((Boolean) colorProp.get("write_mask_R"));
        fMaskButton[1].setSelection((Boolean) colorProp.get("write_mask_G"));
        fMaskButton[2].setSelection((Boolean) colorProp.get("write_mask_B"));
        fMaskButton[3].setSelection((Boolean) colorProp.get("write_mask_A"));
        // A stored clear value of 0.0f appears as 0.000000, which passes isValidFloat again
        // without editing.
        fClearText[0].setText(df.format(colorProp.get("clear_value_R")));
        fClearText[1].setText(df.format(colorProp.get("clear_value_G")));
        fClearText[2].setText(df.format(colorProp.get("clear_value_B")));
        fClearText[3].setText(df.format(colorProp.get("clear_value_A")));

        Map<String, Object> depthProp = (Map<String, Object>) settingsData
                .get("Depth");
        final List<String> depthFuncItems = Arrays
                .asList(ICellEditorConstants.FIXED_STATE_FUNCTION_COMBO_VALUE);

        fDepthEnableButton.setSelection((Boolean) depthProp.get("enable"));
        fMaskEnableButton.setSelection((Boolean) depthProp.get("write_mask"));
        fClearValueText.setText(df.format(depthProp.get("clear_value")));
        // A missing or unlisted depth function falls back to the default GL_LESS, which is then
        // selected by its index in the combo list.
        if (isValidComboItem("function", depthProp, depthFuncItems)) {
            String function = (String) depthProp.get("function");
            fFunctionCombo.select(depthFuncItems.indexOf(function));
        } else {
            String function = (String) ((Map<String, Object>) getDefautlSettings()
                    .get("Depth")).get("function");
            fFunctionCombo.select(depthFuncItems.indexOf(function));
        }
    }

    private static GridData copyGridData(GridData template) {
        GridData data = new GridData(template.horizontalAlignment,
                template.verticalAlignment, template.grabExcessHorizontalSpace,
                template.grabExcessVerticalSpace, template.horizontalSpan,
                template.verticalSpan);
        data.widthHint = template.widthHint;
        return data;
    }

    /**
     * True only when the key maps to a non-null value listed in options. Unlike the
     * AttributeDialog version, it looks in the given nested map rather than in settingsData.
     */
    private boolean isValidComboItem(String input, Map<String, Object> map, List<String> options) {
        if (map.get(input) != null) {
            if (options.contains((String) map.get(input))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pattern admits an optional sign followed by digits only, so 12 and -3 pass while 1.0,
     * 0x10 and the empty string fail. Integer.valueOf then rejects digit strings that overflow an
     * int, such as 99999999999, which the pattern alone lets through. As a result, buttonPressed
     * can parse any text accepted here.
     */
    private boolean isValidInteger(String string) {
        Pattern pattern = Pattern.compile("^[+-]?[0-9]+$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);
        if (matcher.matches()) {
            try {
                Integer.valueOf(string);
            } catch (Exception e) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Requires a decimal point followed by at least one digit. For example, 0.5, -.5 and 1.000000
     * match, but 1, 1. and 1e3 do not. There is no range check, so a colour clear value of 2.5 is
     * accepted.
     */
    private boolean isValidFloat(String string) {
        Pattern pattern = Pattern.compile("^[+-]?[0-9]*\\.[0-9]+$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    /**
     * One listener instance shared by every text field. As an instance field it is initialised
     * during construction, so it exists before createDialogArea attaches it.
     */
    private ModifyListener textModifyListener = new ModifyListener() {
        @Override
        public void modifyText(ModifyEvent event) {
            validate();
        }
    };

    /**
     * Checks the fields in a fixed order: viewport x, y, width and height, then scissor, then
     * colour clears R to A, then depth clear. It stops at the first failure, so only one message
     * shows at a time. For example, with both viewport x and scissor y bad, only the viewport x
     * message appears until x is corrected.
     */
    private void validate() {

        String errorMessage = null;
        boolean valid = true;

        if (!isValidInteger(fViewXText.getText())) {
            errorMessage = "Illegal integer in viewport x";
            valid = false;
        } else if (!isValidInteger(fViewYText.getText())) {
            errorMessage = "Illegal integer in viewport y";
            valid = false;
        } else if (!isValidInteger(fViewWText.getText())) {
            errorMessage = "Illegal integer in viewport width";
            valid = false;
        } else if (!isValidInteger(fViewHText.getText())) {
            errorMessage = "Illegal integer in viewport height";
            valid = false;
        } else if (!isValidInteger(fScissorXText.getText())) {
            errorMessage = "Illegal integer in scissor x";
            valid = false;
        } else if (!isValidInteger(fScissorYText.getText())) {
            errorMessage = "Illegal integer in scissor y";
            valid = false;
        } else if (!isValidInteger(fScissorWText.getText())) {
            errorMessage = "Illegal integer in scissor width";
            valid = false;
        } else if (!isValidInteger(fScissorHText.getText())) {
            errorMessage = "Illegal integer in scissor height";
            valid = false;
        } else if (!isValidFloat(fClearText[0].getText())) {
            errorMessage = "Illegal float in color clear R";
            valid = false;
        } else if (!isValidFloat(fClearText[1].getText())) {
            errorMessage = "Illegal float in color clear G";
            valid = false;
        } else if (!isValidFloat(fClearText[2].getText())) {
            errorMessage = "Illegal float in color clear B";
            valid = false;
        } else if (!isValidFloat(fClearText[3].getText())) {
            errorMessage = "Illegal float in color clear A";
            valid = false;
        } else if (!isValidFloat(fClearValueText.getText())) {
            errorMessage = "Illegal float in depth clear";
            valid = false;
        }

        if (valid) {
            setMessage(initMsg);
        } else {
            setMessage(errorMessage, IMessageProvider.WARNING);
        }

        // OK is enabled exactly when every text field passes, which is the precondition
        // buttonPressed relies on when it parses the texts.
        getButton(IDialogConstants.OK_ID).setEnabled(valid);
    }
}
