/*
 * Edits one attribute entry held in the inherited settingsData map under the keys Name, Stream and
 * Type. createDialogArea builds a name field, a read-only stream combo and a disabled type field.
 * createContents then loads the map into them and runs validate, which enables OK only for a
 * well-formed name. The type is never typed in: updateType derives it from the stream, both on
 * load and on every selection. On OK, buttonPressed copies the three widget values back into
 * settingsData.
 */
package com.zalrato.vdt.vshader.internal.ui;

import com.zalrato.vdt.vshader.core.settings.ICellEditorConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AttributeDialog extends SettingsDialog {

    private Combo fStreamCombo;
    private Text fTypeText;
    private Text fNameText;

    private String initMsg = "Configure Name, Stream, Type";

    public AttributeDialog(Shell parentShell, Map<String, Object> settings) {
        super(parentShell, settings);
    }

    /**
     * Accepts any non-null map. Missing or unknown values inside it are handled later, when
     * updateAttributeEditor falls back to defaults.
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
        shell.setText("Attribute Editor");
    }

    /**
     * Builds a fresh map on each call. The empty Name means a dialog loaded from these defaults
     * opens with OK disabled until a name is entered.
     */
    @Override
    protected Map<String, Object> getDefautlSettings() {
        Map<String, Object> settingsData = new HashMap<String, Object>();
        settingsData.put("Stream", "POSITION");
        settingsData.put("Type", "float3");
        settingsData.put("Name", "");

        return settingsData;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Copies the widgets into settingsData before the superclass handles the press, because
        // for OK the JFace dialog then closes and disposes them. Cancel leaves the map untouched.
        if (buttonId == IDialogConstants.OK_ID) {
            settingsData.put("Stream", fStreamCombo.getText());
            settingsData.put("Type", fTypeText.getText());
            settingsData.put("Name", fNameText.getText());
        }
        super.buttonPressed(buttonId);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // create OK and Cancel buttons
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
                true);
        createButton(parent, IDialogConstants.CANCEL_ID,
                IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected Control createContents(Composite parent) {
        // The superclass creates the dialog area and the button bar here, so validate can only
        // reach the OK button through getButton after this call. The explicit validate covers an
        // empty settings map: updateAttributeEditor returns before setting any text, so no modify
        // event would disable OK.
        Control contents = super.createContents(parent);
        updateAttributeEditor();
        validate();
        return contents;
    }

    @Override
    protected Point getInitialSize() {
        // Sizes the shell to the preferred size of its contents.
        return getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        setTitle("Attribute");
        setMessage(initMsg);
        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);

        GridLayout layout = new GridLayout(2, false);
        layout.marginHeight = 15;
        layout.marginWidth = 30;
        layout.verticalSpacing = 10;
        layout.horizontalSpacing = 10;
        container.setLayout(layout);

        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true,
                false, 1, 1);
        gridData.widthHint = 180;

        Label label = new Label(container, SWT.LEFT);
        label.setText("Name");
        fNameText = new Text(container, SWT.BORDER | SWT.SINGLE);
        fNameText.setLayoutData(gridData);

        // Revalidates on every keystroke, so the message and the OK button follow the name as it
        // is typed.
        fNameText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent event) {
                validate();
            }
        });

        label = new Label(container, SWT.LEFT);
        label.setText("Stream");
        fStreamCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
        fStreamCombo.setItems(ICellEditorConstants.ATTRIBUTE_STREAM_COMBO_VALUE);
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gridData.widthHint = 180;
        fStreamCombo.setLayoutData(gridData);

        label = new Label(container, SWT.LEFT);
        label.setText("Type");
        // Read-only and disabled because updateType derives its value from the stream.
        fTypeText = new Text(container, SWT.BORDER | SWT.SINGLE
                | SWT.READ_ONLY);
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gridData.widthHint = 180;
        fTypeText.setLayoutData(gridData);
        fTypeText.setEnabled(false);

        fStreamCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                updateType();
            }
        });

        return area;
    }

    /**
     * On a null or empty map it returns early and leaves the widgets blank. A stream that is
     * missing or not in the combo list is replaced by the default POSITION. A null name is
     * replaced by the empty default. updateType runs last, so the type matches whichever stream
     * ended up selected.
     */
    private void updateAttributeEditor() {
        if (settingsData == null || settingsData.isEmpty()) {
            return;
        }

        final List<String> streamComboItems = Arrays
                .asList(ICellEditorConstants.ATTRIBUTE_STREAM_COMBO_VALUE);
        if (isValidComboItem("Stream", streamComboItems)) {
            String stream = (String) settingsData.get("Stream");
            fStreamCombo.select(streamComboItems.indexOf(stream));
        } else {
            String stream = (String) getDefautlSettings().get("Stream");
            fStreamCombo.select(streamComboItems.indexOf(stream));
        }
        if (settingsData.get("Name") != null) {
            fNameText.setText((String) settingsData.get("Name"));
        } else {
            fNameText.setText((String) getDefautlSettings().get("Name"));
        }
        updateType();
    }

    /**
     * Maps TEXCOORD to float2 and every other stream to float3. A stored Type value is always
     * overwritten on load.
     */
    private void updateType() {
        if (fStreamCombo.getText().equals("TEXCOORD")) {
            fTypeText.setText("float2");
        } else {
            fTypeText.setText("float3");
        }
    }

    /**
     * Requires a letter or underscore followed by letters, digits or underscores. For example,
     * _pos1 matches, while 1pos, my-pos and the empty string do not.
     */
    private boolean isValideName(String name) {
        Pattern pattern = Pattern.compile("^[_A-Za-z][_0-9A-Za-z]*$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    protected boolean isValidComboItem(String input, List<String> options) {
        if (settingsData.get(input) != null) {
            if (options.contains((String) settingsData.get(input))) {
                return true;
            }
        }
        return false;
    }

    private void validate() {

        String errorMessage = null;
        boolean valid = true;

        // Picks one message by cause. Empty text gets the first message, 1pos gives Cannot start
        // with numbers, and my-pos gives the last one.
        if (!isValideName(fNameText.getText())) {
            if (fNameText.getText().isEmpty()) {
                errorMessage = "Name must be specified";
            } else if (fNameText.getText().charAt(0) >= '0'
                    && fNameText.getText().charAt(0) <= '9') {
                errorMessage = "Cannot start with numbers";
            } else {
                errorMessage = "Only numbers, letters & underscores are allowed";
            }

            valid = false;
        }

        if (valid) {
            setMessage(initMsg);
        } else {
            setMessage(errorMessage, IMessageProvider.WARNING);
        }

        getButton(IDialogConstants.OK_ID).setEnabled(valid);
    }
}
