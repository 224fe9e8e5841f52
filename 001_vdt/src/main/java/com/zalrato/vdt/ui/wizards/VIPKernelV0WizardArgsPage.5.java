/*
 * Wizard page that collects a list of kernel arguments (type, name and direction) and turns them
 * into strings for a code-generation template. Each Argument keeps a display type that is used as
 * a key into the shared paraTableMap, which supplies the generated type, description, validator
 * code templates and attribute type. An edit dialog lets the user pick a type from typeList with
 * live filtering, enter a name and choose Input or Output, and it enables OK only when all three
 * are valid. A table label provider shows each argument as id, type, name and direction columns.
 * getPageData fills the data map from the arguments and returns it only when a license feature can
 * be checked out.
 */
package com.zalrato.vdt.ui.wizards;

import com.zalrato.vdt.base.LicenseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class VIPKernelV0WizardArgsPage extends WizardPage implements IWizardDataPage
{
    /**
     * Ordered argument list; the edit dialog compares an argument's id with its index in this
     * list, so ids are expected to match list positions.
     */
    ArrayList<Argument> arguments = null;
    /**
     * Static, so every page instance and every Argument reads the same type table; its keys are
     * the display type names a user may choose.
     */
    private static HashMap<String, paraInfo> paraTableMap = new HashMap<String, paraInfo>();
    /**
     * Type names offered in the dialog's drop-down, in this order; any filtering keeps the order.
     */
    private ArrayList<String> typeList = new ArrayList<String>();
    /**
     * Template variables filled by getPageData; the same map is returned, so repeated calls
     * overwrite earlier entries.
     */
    private Map<String, String> data;
	private LicenseManager lm = null;

    /**
     * Concatenates the validator snippets of all arguments whose direction equals the given string
     * exactly, joining them with an else so the result forms one if/else-if chain. Each snippet is
     * a format string filled with the argument id, validator type and attribute type. For example,
     * two Input arguments give "A" + "    else " + "B", and no matching argument gives an empty
     * string.
     */
    public String getValidatorCode(String direction) {
        int index;
        String buf = "";

        for (index = 0; index < arguments.size(); index++) {
            Argument arg = arguments.get(index);

            if (arg.getDirction().equals(direction)) {
                // The separator is added only between snippets, never before the first one.
                if (buf.length() > 0)
                    buf += "    else ";
                // "Input" selects the input template; any other direction string falls through to
                // the output template.
                if (direction.equals("Input"))
                    buf += String.format(arg.getInputValidatorCode(), arg.getID(), arg.getValidatorType(), arg.getAttrType());
                else
                    buf += String.format(arg.getOutputValidatorCode(), arg.getID(), arg.getValidatorType(), arg.getAttrType());
            }
        }
        return buf;
    }

    public Map<String, String> getPageData()
    {
        // The main page is found by its page name and supplies the project name, which is used as
        // the kernel name.
        CDTMainWizardPage mainPage = (CDTMainWizardPage)getWizard().getPage("!CProjectWizard!");

        data.put("kernelArgs", getKernelArgs());
		data.put("kernelName", mainPage.getProjectName());
        data.put("pramDesc", getParamDescription());
		data.put("appSetParam", getAppSetParam());
        data.put("appArgs", getAppArgs());
        data.put("inputValidator", getValidatorCode("Input"));
        data.put("outputValidator", getValidatorCode("Output"));
		data.put("kernelNameUpper",  mainPage.getProjectName().toUpperCase());
        data.put("appArgsNoType", getAppArgsNoType());
        data.put("argsCount", getArgsCount());

		 // A non-zero result from the checkout is treated as failure and yields null instead of
		 // data; on success the feature is checked back in at once, so the license is held only
		 // while this check runs.
		 if(lm.checkOutLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature(), false) != 0) {
			return null;
		 }else{
			lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());
			return data;
		 }
    }

    /**
     * Ignores the page the wizard passes in, so setting the next page has no effect on this page.
     */
    @Override
    public void setNextPage(IWizardPage page) { }

    @Override
    public boolean isPageComplete() {
        return validatePage();
    }

    @Override
    public String getDescription() {
        return "Setting Arguments for VIP Kernel";
    }

    @Override
    public String getTitle() {
        return "Arguments Settings";
    }

    /**
     * One row of the type table: the type used in application code, the generated type, a
     * description, input and output validator format strings, the validator type and the attribute
     * type.
     */
    private class paraInfo {
        String appType;
        String type;
        String desc;
        String input_validator;
        String output_validator;
        String validator;
        String attrType;

        public paraInfo(String app_type, String type, String desc, String input_validator, String output_validator, String validator, String attrType) {
            this.appType = app_type;
            this.type = type;
            this.desc = desc;
            this.input_validator = input_validator;
            this.output_validator = output_validator;
            this.validator = validator;
            this.attrType = attrType;
        }
    }

/* Private class
 * Argument
 */
    private class Argument
    {
        private int id;
        private String type;
        private String name;
        private String direction;

        public Argument(int id, String type, String name, String dirction) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.direction = dirction;
        }

        /**
         * Moves the argument one place earlier; the id never goes below 0.
         */
        public void up() {
            if (id > 0)
                id--;
        }

        /**
         * No upper bound is applied here, so the caller must keep the id within the list.
         */
        public void down() {
            id++;
        }

        public int getID() {
            return id;
        }

        public String getDisplayType() {
            return type;
        }

        /**
         * This and the getters below look up the display type in paraTableMap, so they require the
         * type to be a key there; the edit dialog only enables OK for such keys.
         */
        public String getType() {
            return paraTableMap.get(type).type;
        }

        public String getName() {
            return name;
        }

        public String getDirction() {
            return direction;
        }

        public String getValidatorType() {
            return paraTableMap.get(type).validator;
        }

        public String getInputValidatorCode() {
            return paraTableMap.get(type).input_validator;
        }

        public String getOutputValidatorCode() {
            return paraTableMap.get(type).output_validator;
        }

        public String getDescription() {
            return paraTableMap.get(type).desc;
        }

        public String getAppType() {
            return paraTableMap.get(type).appType;
        }

        public String getAttrType() {
            return paraTableMap.get(type).attrType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setName (String name) {
            this.name = name;
        }

        public void setDirection (String direction) {
            this.direction = direction;
        }
    }

/* Private class
 * EditV0ArgDialog
 */
    private class EditV0ArgDialog extends Dialog
    {
        /**
         * Index of the argument being edited; it is skipped in the duplicate-name check so an
         * argument can keep its own name.
         */
        private int id;
        private CCCombo type;
        private Text name;
        private Button inputRB;
        private Button outputRB;
        /**
         * t, n and direction hold the initial values and, after OK, the values the user entered,
         * which the getters return once the dialog has closed.
         */
        private String t;
        private String n;
        private String direction = "";

        public EditV0ArgDialog(Shell parentShell, int id, String typ, String nam, String dir) {
            super(parentShell);
            setShellStyle(getShellStyle() | SWT.RESIZE);
            t = typ;
            n = nam;
            direction = dir;
            this.id = id;
        }

        @Override
        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setText("Set parameter info");
        }
/*
 * getInfo
 */
        public String getArgType() {
            return t;
        }

        public String getArgName() {
            return n;
        }

        public String getArgDirection() {
            return direction;
        }
/*
 * resetDropList
 */
        private void resetDropList(String filter) {
            type.removeAll();
            for (String typeName : typeList) {
                if ((filter.length() == 0) || (typeName.toLowerCase().contains(filter.toLowerCase()))) {
                    type.add(typeName);
                }
            }
        }
/*
 * createDialogArea
 */
        @Override
        protected Control createDialogArea(Composite parent)
        {
            Composite c = (Composite)super.createDialogArea(parent);
            c.setLayout(new GridLayout(2, false));
            /*
             *  [Type]   Text
             */
            ControlFactory.createLabel(c, "Type:");
            type = new CCCombo(c, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
            type.setFont(parent.getFont());
            GridData gd = new GridData(GridData.FILL_HORIZONTAL);
            type.setLayoutData(gd);
            resetDropList("");
            // Preselects the initial type only if it is still one of the listed names.
            int i = type.indexOf(t);
            if(i >= 0)
                type.select(i);
            // The combo is made editable so that typed text can filter the list.
            type.setEditable(true);
            // Listeners are added after the initial select and setText, so setting up the controls
            // does not trigger validation before the OK button exists.
            type.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) { validateDialog(); }
            });
            type.addKeyListener(new KeyListener() {
                public void keyPressed(KeyEvent e) {
                }

                public void keyReleased(KeyEvent e) {
                    // Only letters, digits and a few type-name characters count as typing, so
                    // navigation keys do not refilter the list.
                    boolean isCh = Character.isDigit(e.character) || Character.isLetter(e.character)
                                || (e.character == '(') || (e.character == ')') || (e.character == '_')
                                || (e.character == ' ') || (e.character == '*');
                    boolean erase = ((e.keyCode == SWT.DEL) || (e.keyCode == SWT.BS));
                    if (isCh || erase) {
                        // Refilters by the trimmed text and opens the list so the matching types
                        // are shown at once.
                        resetDropList(type.getText().trim());
                        type.dropDown(true);
                    }
                }
            } );

            /*
             *  [Name]   Text
             */
            ControlFactory.createLabel(c, "Name:");
            name = ControlFactory.createTextField(c, SWT.LEFT);
            name.setText(n);
            name.addListener(SWT.Modify , new Listener() {
                public void handleEvent(Event event) {
                    validateDialog();
                }
            });
            /*
             *  [Direction]
             */
            SelectionAdapter selectAdapter = new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e)
                {
                    // Direction is recomputed from the radio buttons on each selection, falling
                    // back to an empty string when neither is selected.
                    direction = "";
                    if (inputRB.getSelection())
                        direction = "Input";
                    else if (outputRB.getSelection())
                        direction = "Output";
                    validateDialog();
                }
            };
            Group g;
            g = ControlFactory.createGroup(c, "Direction", 2);
            GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
            gd2.horizontalSpan = 2;
            g.setLayoutData(gd2);
            /*Input*/
            inputRB = ControlFactory.createRadioButton(g, "Input", null, selectAdapter);
            // setSelection does not fire the selection adapter, so direction keeps the value
            // passed to the constructor until the user clicks a button.
            inputRB.setSelection(direction.equals("Input"));
            /*Output*/
            outputRB = ControlFactory.createRadioButton(g, "Output", null, selectAdapter);
            outputRB.setSelection(direction.equals("Output"));

            return c;
        }

        @Override
        public void create()
        {
            // The OK button is created by super.create, so validation runs after it so that OK
            // starts in the correct enabled state.
            super.create();
            applyDialogFont(buttonBar);
            validateDialog();
        }

        /**
         * Enables OK only when the trimmed name is a C-style identifier, no other argument has
         * that name, a direction is selected and the trimmed type is a key in paraTableMap. For
         * example, "2x" fails the pattern and "_x1" passes it.
         */
        protected boolean validateDialog()
        {
            boolean ok = false;
            boolean ok2 = false;
            String nam = name.getText().trim();
/*
 * check argument name
 */
            if (nam.length() == 0)
                ok = false;
            else if (!Pattern.matches("^[_a-zA-Z][_a-zA-Z0-9]*$", nam))
            	ok = false;
            else {
                ok2 = true;
                for (int i = 0; i < arguments.size(); i++) {
                    // Index equal to the edited id is skipped so the argument's current name is
                    // not counted as a duplicate.
                    if (id == i) continue;
                    if (arguments.get(i).getName().equals(nam)) {
                        ok2 = false;
                        break;
                    }
                }
                ok = ok2;
            }
/* check direction */
            ok &= (inputRB.getSelection() | outputRB.getSelection());
/* check type */
            if (ok) {
                String typ = type.getText().trim();
                ok = paraTableMap.containsKey(typ);
            }
            getButton(IDialogConstants.OK_ID).setEnabled(ok);
            return ok;
        }

        @Override
        protected void okPressed()
        {
            // The type is stored as typed; the name is trimmed. Direction needs no copy here
            // because the selection adapter already keeps it up to date.
            t = type.getText();
            n = name.getText().trim();

            super.okPressed();
        }
    }

/* Private class
 * ArgumentsLabelProvider
 */
    private class ArgumentsLabelProvider extends LabelProvider implements ITableLabelProvider,
                                                                                  IFontProvider,
                                                                                  ITableFontProvider,
                                                                                  IColorProvider {
        public ArgumentsLabelProvider(boolean ex) {
        }

        @Override
        public Image getImage(Object element)
        {
            return null;
        }

        @Override
        public String getText(Object element)
        {
            // The single-column text is the id column.
            return getColumnText(element, 0);
        }

        @Override
        public Image getColumnImage(Object element, int columnIndex)
        {
            return null;
        }

        @Override
        public String getColumnText(Object element, int columnIndex)
        {
            // Elements are expected to be Argument objects; columns 0 to 3 show id, display type,
            // name and direction, and any other column shows an empty string.
            Argument arg = (Argument)element;

            switch (columnIndex) {
                case 0:
                    return "" + arg.getID();
                case 1:
                    return arg.getDisplayType();
                case 2:
                    return arg.getName();
                case 3:
                    return arg.getDirction();
                default:
                    return "";
            }
        }

        @Override
        public Color getForeground(Object element)
        {
            return null;
        }

        @Override
        public Font getFont(Object element, int columnIndex)
        {
            return null;
        }

        @Override
        public Color getBackground(Object element)
        {
            return null;
        }

        @Override
        public Font getFont(Object element)
        {
            return null;
        }
    }

}
