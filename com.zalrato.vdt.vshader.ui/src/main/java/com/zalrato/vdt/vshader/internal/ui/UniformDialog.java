/*
 * Provides a dialog for editing one shader uniform: its name, a type and element count, and either
 * a predefined source or a user-defined list of numbers, all stored in the shared settingsData
 * map. createContents builds the widgets through createDialogArea and then copies the map into
 * them with updateUniformEditor. Every edit and radio change calls validate, which sets the dialog
 * message and enables OK only when the input is acceptable. When OK is pressed, buttonPressed
 * writes the widget values back into the map, first normalising the user-defined numbers through
 * convertUserDefData.
 */
package com.zalrato.vdt.vshader.internal.ui;

import com.zalrato.vdt.vshader.core.settings.ICellEditorConstants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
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

public class UniformDialog extends SettingsDialog {

    private Text fNameText;
    private Combo fTypeCombo;
    private Text fCountText;
    private Button fUserDefButton;
    private Text fUserDefText;
    private Button fPreDefButton;
    private Combo fPreDefCombo;
    /**
     * Starts at 200 and is replaced in createDialogArea by the widest predefined combo label,
     * which then becomes the width hint of the user-defined text box.
     */
    private int fMaxTextWidth = 200;
    /**
     * Formats each float with exactly six fractional digits, so 2.5 becomes 2.500000.
     */
    private DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
    private Composite fComposite;
    /**
     * The default dialog message, shown again by validate whenever the input becomes valid.
     */
    private String initMsg;

    public UniformDialog(Shell parentShell, Map<String, Object> settingsData) {
        super(parentShell, settingsData);
        this.initMsg = "Configure Uniform";
    }

    /**
     * Rejects only a null map; an empty map is accepted, and updateUniformEditor then leaves the
     * widgets unfilled.
     */
    @Override
    protected boolean validSettings(Map<String, Object> settingsData) {
        if (settingsData == null) {
            return false;
        }
        return true;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Uniform Editor");
    }

    /**
     * Keys here must match the keys read by updateUniformEditor and written by buttonPressed.
     * Defaults select the first type entry, a count of 1 and user-defined mode, and also serve as
     * fallbacks when stored combo values are not in their lists.
     */
    @Override
    protected Map<String, Object> getDefautlSettings() {
        Map<String, Object> newSettingsData = new HashMap<String, Object>();
        newSettingsData.put("Name","");
        newSettingsData.put("Type",ICellEditorConstants.UNIFORM_TYPE_COMBO_VALUE[0]);
        newSettingsData.put("Count", 1);
        newSettingsData.put("User_Defined", true);
        newSettingsData.put("user_defined_value", "");
        newSettingsData.put("Predefined", false);
        newSettingsData.put("predefined_value", "Modelview");
        return newSettingsData;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Button id 0 is the JFace OK id, so widget values are copied into settingsData only on OK
        // and before super closes the dialog, letting the caller read them afterwards.
        if (buttonId == 0) {
            settingsData.put("Name", fNameText.getText());
            settingsData.put("Type", fTypeCombo.getText());
            if (isValidCount(fCountText.getText())) {
                settingsData.put("Count", Integer.valueOf(fCountText.getText()));
            } else if (!settingsData.containsKey("Count")) {
                settingsData.put("Count", getDefautlSettings().get("Count"));
            }
            settingsData.put("User_Defined", fUserDefButton.getSelection());
            settingsData.put("user_defined_value", fUserDefButton.getSelection()
                    ? convertUserDefData(fUserDefText.getText()) : fUserDefText.getText());
            settingsData.put("Predefined", fPreDefButton.getSelection());
            settingsData.put("predefined_value", fPreDefCombo.getText());
        }
        super.buttonPressed(buttonId);
    }

    @Override
    protected Control createContents(Composite parent) {
        // super.createContents builds both the dialog area and the button bar, so the fill and
        // validate must come after it: validate calls getButton for OK, which exists only once the
        // button bar has been created.
        Control contents = super.createContents(parent);
        updateUniformEditor();
        validate();
        return contents;
    }

    @Override
    protected Point getInitialSize() {
        // Passing -1 (SWT.DEFAULT) for both dimensions sizes the shell to the preferred size of
        // its content instead of a fixed size.
        return getShell().computeSize(-1, -1, true);
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        setTitle("Uniform");
        setMessage(this.initMsg);
        Composite composite = (Composite) super.createDialogArea(parent);
        fComposite = new Composite(composite, SWT.NONE);
        GridLayout compLayout = new GridLayout();
        compLayout.marginHeight = 15;
        compLayout.marginWidth = 30;
        fComposite.setLayout(compLayout);
        fComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Measured before the user-defined text box is created, because createAttributeDefined
        // uses this width as its width hint.
        fMaxTextWidth = computeMaxTextWidth(fComposite, ICellEditorConstants.UNIFORM_PREDEFINED_COMBO_VALUE);
        createAttributeVariable(fComposite);
        createAttributeDefined(fComposite);
        return composite;
    }

    /**
     * Builds a two-column row: the left cell holds the Name label and text, and the right cell
     * holds two small composites for the Type combo and the Count text. All three inputs report
     * edits to textModifyListener, so validation runs on every keystroke or selection.
     */
    private void createAttributeVariable(Composite composite) {
        Composite cComposite = new Composite(composite, SWT.NONE);
        GridLayout cLayout = new GridLayout(2, false);
        cLayout.verticalSpacing = 5;
        cLayout.marginWidth = 0;
        cLayout.horizontalSpacing = 15;
        cComposite.setLayout(cLayout);
        cComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        GridLayout cLayout_col = new GridLayout(2, false);
        cLayout_col.marginWidth = 0;
        Composite cComposite_1 = new Composite(cComposite, SWT.NONE);
        cComposite_1.setLayout(cLayout_col);
        cComposite_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        new Label(cComposite_1, SWT.LEFT).setText("Name");

        fNameText = new Text(cComposite_1, SWT.SINGLE | SWT.BORDER);
        GridData textData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        textData.widthHint = 120;
        fNameText.setLayoutData((textData));
        fNameText.addModifyListener(textModifyListener);

        Composite cComposite_type = new Composite(cComposite, SWT.NONE);
        cComposite_type.setLayout(cLayout_col);
        cComposite_type.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        GridLayout cLayout_type = new GridLayout(2, false);
        cLayout_type.marginWidth = 0;
        cLayout_type.marginHeight = 0;

        Composite cComposite_type_t = new Composite(cComposite_type, SWT.NONE);
        cComposite_type_t.setLayout(cLayout_type);
        cComposite_type_t.setLayoutData(new GridData(SWT.FILL));
        new Label(cComposite_type_t, SWT.LEFT).setText("Type");
        fTypeCombo = new Combo(cComposite_type_t,SWT.DROP_DOWN | SWT.READ_ONLY);
        fTypeCombo.setItems(ICellEditorConstants.UNIFORM_TYPE_COMBO_VALUE);
        fTypeCombo.addModifyListener(textModifyListener);

        Composite cComposite_type_c = new Composite(cComposite_type, SWT.NONE);
        cComposite_type_c.setLayout(cLayout_type);
        cComposite_type_c.setLayoutData(new GridData(SWT.FILL));
        new Label(cComposite_type_c, SWT.LEFT).setText("Count");
        GridData cData_count = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        // The Count field is given the Type combo's preferred width so both fields line up at the
        // same size.
        cData_count.widthHint = fTypeCombo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        fCountText = new Text(cComposite_type_c,SWT.SINGLE|SWT.BORDER);
        fCountText.setLayoutData(cData_count);
        fCountText.addModifyListener(textModifyListener);
    }

    /**
     * Both radio buttons share the Group as parent, so SWT keeps them mutually exclusive. The
     * user-defined text box is three lines high and as wide as the longest predefined label.
     */
    private void createAttributeDefined(Composite composite) {
        Group defineGroup = new Group(composite, SWT.NONE);
        GridLayout gLayout = new GridLayout(2, false);
        defineGroup.setLayout(gLayout);
        defineGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        fPreDefButton = new Button(defineGroup, SWT.RADIO);
        fPreDefButton.setText("Predefined");
        GridData radio1Data = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 1);
        fPreDefButton.setLayoutData(radio1Data);
        fPreDefCombo = new Combo(defineGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
        fPreDefCombo.setItems(ICellEditorConstants.UNIFORM_PREDEFINED_COMBO_VALUE);
        fPreDefCombo.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1));

        fUserDefButton = new Button(defineGroup, SWT.RADIO);
        fUserDefButton.setText("User Defined");
        GridData radio2Data = new GridData(SWT.FILL, SWT.BEGINNING, false, false, 1, 1);
        fUserDefButton.setLayoutData(radio2Data);
        fUserDefText = new Text(defineGroup, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        GridData tData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        tData.heightHint = fUserDefText.getLineHeight()*3;
        tData.widthHint = fMaxTextWidth;
        fUserDefText.setLayoutData(tData);
        fUserDefText.addModifyListener(textModifyListener);

        SelectionListener selectionListener = new SelectionListener(){
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Enabling must be updated before validate, because validate checks the
                // user-defined radio state to decide whether count and data are checked.
                updateComponentState();
                validate();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {}
        };
        fUserDefButton.addSelectionListener(selectionListener);
        fPreDefButton.addSelectionListener(selectionListener);
    }

    /**
     * Runs once after the widgets exist. Combo values that are missing or absent from their item
     * lists fall back to the default entry's index. Setting text fires the modify listeners, so
     * validate already runs during this fill. It finishes with updateComponentState so that
     * exactly one radio is selected.
     */
    private void updateUniformEditor() {
        if (settingsData != null && !settingsData.isEmpty()) {
            fNameText.setText((String) settingsData.get("Name"));

            List<String> typeList = Arrays.asList(ICellEditorConstants.UNIFORM_TYPE_COMBO_VALUE);
            if(isValidComboItem("Type", typeList))  {
                String valueStr = (String) settingsData.get("Type");
                fTypeCombo.select(typeList.indexOf(valueStr));
            } else {
                String defaultSettings = (String) getDefautlSettings().get("Type");
                fTypeCombo.select(typeList.indexOf(defaultSettings));
            }

            // toString lets Count be stored either as the Integer written by buttonPressed or as
            // text.
            fCountText.setText(settingsData.get("Count").toString().trim());
            fUserDefButton.setSelection((Boolean) settingsData.get("User_Defined"));

            if(settingsData.get("user_defined_value") != null) {
                String valueStr= (String) settingsData.get("user_defined_value");
                fUserDefText.setText(valueStr);
            } else {
                fUserDefText.setText((String) getDefautlSettings().get("user_defined_value"));
            }

            fPreDefButton.setSelection((Boolean) settingsData.get("Predefined"));
            List<String> preDefList = Arrays.asList(ICellEditorConstants.UNIFORM_PREDEFINED_COMBO_VALUE);
            if(isValidComboItem("predefined_value", preDefList)){
                String valueStr = (String) settingsData.get("predefined_value");
                fPreDefCombo.select(preDefList.indexOf(valueStr));
            } else {
                String defaultSettings = (String) getDefautlSettings().get("predefined_value");
                fPreDefCombo.select(preDefList.indexOf(defaultSettings));
            }
            updateComponentState();
        }
    }

    private void updateComponentState() {
        // Exactly one of the two radio buttons must be selected; otherwise fall back to the defaults
        if (!(fUserDefButton.getSelection() ^ fPreDefButton.getSelection())) {
            fUserDefButton.setSelection((Boolean) getDefautlSettings().get("User_Defined"));
            fPreDefButton.setSelection((Boolean) getDefautlSettings().get("Predefined"));
        }

        // User-defined mode enables the type, count and value inputs and disables the predefined
        // combo; predefined mode does the opposite.
        if (fUserDefButton.getSelection()) {
            fTypeCombo.setEnabled(true);
            fCountText.setEnabled(true);
            fUserDefText.setEnabled(true);
            fPreDefCombo.setEnabled(false);
        } else if (fPreDefButton.getSelection()) {
            fTypeCombo.setEnabled(false);
            fCountText.setEnabled(false);
            fUserDefText.setEnabled(false);
            fPreDefCombo.setEnabled(true);
        }
    }


    /**
     * Returns true only when the key has a non-null value present in the given combo list; for
     * example, a Type not among the combo items returns false.
     */
    private boolean isValidComboItem(String propertyValue,List<String> comboList) {
        if(settingsData.get(propertyValue)!= null && comboList.contains((String)settingsData.get(propertyValue))) {
            return true;
        }
        return false;
    }

    /**
     * Accepts an identifier that starts with a letter or underscore followed by letters, digits or
     * underscores; "_a1" passes, while "1a" and "" fail.
     */
    private boolean isValidName(String name) {
        return Pattern.compile("^[_A-Za-z][_0-9A-Za-z]*$", Pattern.CASE_INSENSITIVE)
                .matcher(name).matches();
    }

    /**
     * Accepts comma-separated signed decimals with optional spaces, where a fraction needs digits
     * after the point: " 1, -2.5 " passes but "1." and "1,,2" fail.
     */
    private boolean isValidUserDefFloatData(String data) {
        return Pattern.compile("^\\s*([+-]?[0-9]+(\\.[0-9]+)?\\s*,\\s*)*[+-]?[0-9]+(\\.[0-9]+)?\\s*$")
                .matcher(data).matches();
    }

    /**
     * The pattern checks the comma-separated integer shape; after whitespace is stripped, each
     * piece must also parse as an int, so a value out of int range such as 99999999999 is rejected
     * even though it matches.
     */
    private boolean isValidUserDefIntData(String data) {
        if (Pattern.compile("^\\s*([+-]?[0-9]+\\s*,\\s*)*[+-]?[0-9]+\\s*$").matcher(data).matches()) {
            String UserDefData = data.replaceAll("\\s*", "");
            String[] userdef = UserDefData.split(",");
            for(int i = 0; i < userdef.length; i++) {
                if(!isInteger(userdef[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Any parse failure, including overflow or an empty string, yields false.
     */
    private boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Whitespace is removed before splitting so that the piece count equals the number of values
     * entered. Count is checked first because computeDataCount parses the count text. For example,
     * type mat2 with count 3 expects 12 values.
     */
    private boolean isValidUserDefDataNum(String data) {
        String userData = data.replaceAll("\\s*", "");
        String[] uData = userData.split(",");
        if (isValidCount(fCountText.getText())){
            if (uData.length == computeDataCount(fTypeCombo.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first four entries of the type list are treated as integer types; every other
     * entry, including matrix types, is validated and formatted as float.
     */
    private String getDataType() {
        String dataType = null;
        if (fTypeCombo.getText().equals(ICellEditorConstants.UNIFORM_TYPE_COMBO_VALUE[0])
                || fTypeCombo.getText().equals(ICellEditorConstants.UNIFORM_TYPE_COMBO_VALUE[1])
                || fTypeCombo.getText().equals(ICellEditorConstants.UNIFORM_TYPE_COMBO_VALUE[2])
                || fTypeCombo.getText().equals(ICellEditorConstants.UNIFORM_TYPE_COMBO_VALUE[3])){
            dataType = "int" ;
        } else {
            dataType = "float" ;
        }
        return dataType;

    }
    /**
     * Requires digits with a non-zero first digit that also parse as an int, so 0, 007, -1 and
     * 3000000000 all fail.
     */
    private boolean isValidCount(String data) {
        if (Pattern.compile("^+?[1-9][0-9]*$").matcher(data).matches() && isInteger(data)) {
            return true;
        }
        return false;
    }

    /**
     * Multiplies the per-element size of the type by the count text; for example, float3 with
     * count 4 gives 12 and mat3 with count 2 gives 18. An unrecognised type name counts as 1 per
     * element. The caller must ensure the count text is a valid integer.
     */
    private int computeDataCount(String dataType) {
        int numPerElem = 1, dataCount = 1;
        if(dataType.equals("int") || dataType.equals("float")) {
            numPerElem = 1;
        } else if(dataType.equals("int2") || dataType.equals("float2")) {
            numPerElem = 2;
        } else if(dataType.equals("int3") || dataType.equals("float3")) {
            numPerElem = 3;
        } else if(dataType.equals("int4") || dataType.equals("float4") || dataType.equals("mat2")) {
            numPerElem = 4;
        } else if(dataType.equals("mat3")) {
            numPerElem = 9;
        } else if(dataType.equals("mat4")) {
            numPerElem = 16;
        }
        dataCount = numPerElem * Integer.parseInt(fCountText.getText());
        return dataCount;
    }

    /**
     * Splits the trimmed text both as typed and with whitespace removed; when both give the same
     * number of pieces, each bare value is reformatted and substituted back into its original
     * piece, so spacing is kept. For example, "1 , 2.5" with a float type becomes "1.000000 ,
     * 2.500000".
     */
    private String convertUserDefData(String data) {
        if (data.isEmpty())
            return data;
        String noPaddingStr = data.trim();
        String[] userdef = noPaddingStr.split(",");
        String datas = noPaddingStr.replaceAll("\\s*", "");
        String[] userdef_1 = datas.split(",");
        if(userdef.length != 0 && userdef_1.length != 0 &&(userdef.length == userdef_1.length)){
            String tmpStr = "";
            String resStr="";
            String str = getDataType();
            if(str.equals("float")) {
                for(int i = 0; i < userdef_1.length; i++)   {
                    tmpStr = df.format(Double.parseDouble(userdef_1[i]));
                    resStr += userdef[i].replace(userdef_1[i], tmpStr) + ",";
                }
                return resStr.substring(0, resStr.length()-1);
            } else if(str.equals("int")) {
                for(int i = 0; i < userdef_1.length; i++)   {
                    // Integer.valueOf drops a leading plus sign or zeros, so "+07" is rewritten as
                    // "7".
                    tmpStr = Integer.valueOf(userdef_1[i]).toString();
                    resStr += userdef[i].replace(userdef_1[i], tmpStr) + ",";
                }
                return resStr.substring(0, resStr.length()-1);
            } else {
                return noPaddingStr;
            }
        } else {
            return noPaddingStr;
        }
    }

    /**
     * Shared by every text field and combo so that any edit triggers validation.
     */
    private ModifyListener textModifyListener = new ModifyListener(){
        @Override
        public void modifyText(ModifyEvent event){
            validate();
        }
    };

    /**
     * The name is checked first, and its error message depends on whether the name is empty,
     * starts with a digit, or contains another character. Count and data are checked only when the
     * name is valid and user-defined mode is on; predefined mode needs only a valid name. The
     * dialog shows the first error found as a warning and disables OK.
     */
    private void validate(){
        boolean valid = true;
        String errMsg = null;
        if(!isValidName(fNameText.getText())) {
            valid = false;
            if (fNameText.getText().isEmpty()) {
                errMsg = "Name must be specified";
            } else {
                if (fNameText.getText().charAt(0) >= '0' && fNameText.getText().charAt(0) <= '9') {
                    errMsg = "Cannot start with numbers in Name";
                } else {
                    errMsg = "Only numbers,letters & underscores are allowed in Name";
                }
            }
        } else {
            if (fUserDefButton.getSelection()){
                if (isValidCount(fCountText.getText())){
                    String dataType = getDataType();
                    // Safe to compute here because isValidCount has already confirmed that the
                    // count text parses.
                    int count = computeDataCount(fTypeCombo.getText());
                    if (dataType.equals("int")){
                        if (!isValidUserDefIntData(fUserDefText.getText()) || !isValidUserDefDataNum(fUserDefText.getText())){
                            valid = false;
                            errMsg = "Please input " + count +" integers in User Defined, like 1, 2, ... 6";
                        }
                    } else if (dataType.equals("float")){
                        if (!isValidUserDefFloatData(fUserDefText.getText()) || !isValidUserDefDataNum(fUserDefText.getText())){
                            valid = false;
                            errMsg = "Please input " + count + " numbers in User Defined, like 1, 2, ... 6 or 1.0, 2.0, ... 6.0"
                                    ;
                        }
                    }
                } else {
                    valid = false;
                    errMsg = "Please input a non-zero positive integer in Count";
                }
            }
        }
        if (valid) {
            setMessage(this.initMsg);
        } else {
            setMessage(errMsg, IMessageProvider.WARNING);
        }
        Button okButton = getButton(IDialogConstants.OK_ID);
        okButton.setEnabled(valid);
    }

    /**
     * Returns the widest rendered width among the given strings, or 0 for an empty array.
     */
    public int computeMaxTextWidth(Composite composite, String[] strArrays) {
        List<String> strList = Arrays.asList(strArrays);
        int maxWidth = 0;
        for (String string : strList) {
            int tmpWidth = computeStringWidth(string, composite);
            if (maxWidth < tmpWidth) {
                maxWidth = tmpWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Sums the per-character advance widths for each newline-separated line and keeps the widest
     * line. The GC is created on the composite for its font and disposed before returning.
     */
    public int computeStringWidth(String string, Composite composite) {
        String[] strArray = string.split("\n");
        GC gc = new GC(composite);
        int maxWidth = 0;
        for (String strString : strArray) {
            int tmpWidth = 0;
            for (int i = 0; i < strString.length(); i++) {
                tmpWidth += gc.getAdvanceWidth(strString.charAt(i));
            }
            if (maxWidth < tmpWidth) {
                maxWidth = tmpWidth;
            }
        }
        gc.dispose();
        return maxWidth;
    }
}
