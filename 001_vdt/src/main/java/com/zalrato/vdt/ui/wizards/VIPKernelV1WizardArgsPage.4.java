/*
 * Collects the ordered list of kernel arguments for a new VIP kernel project and turns them into
 * text values for code templates. Each argument keeps a display type name, and the type's details
 * (validator templates, types, description) are looked up in a static map keyed by that name.
 * EditV1ArgDialog edits one argument and enables OK only when the name, the direction and the type
 * are all valid. getPageData reads the project name from the wizard's main page, fills the data
 * map, and returns it only if a license checkout succeeds.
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

public class VIPKernelV1WizardArgsPage extends WizardPage implements IWizardDataPage {
	
	// Argument object for Table
	private class Argument {
		/**
		 * The id is shown in the first table column and is the first format argument of the
		 * validator templates; up never takes it below zero, while down has no upper bound.
		 */
		private int id;
		/**
		 * Display type name, used as the key into paraTableMap; every derived getter below looks
		 * it up there, so a type missing from the map makes those getters throw
		 * NullPointerException.
		 */
		private String type;
		private String name;
		private String direction;
		
		public Argument(int id, String type, String name, String direction) {
			this.id = id;
			this.type = type;
			this.name = name;
			this.direction = direction;
		}
		
		public void up() {
			if (id > 0)
				id --;
		}
		
		public void down() {
			id ++;
		}
		
		public int getID() {
			return this.id;
		}
		
		public String getDisplayType() {
			return this.type;
		}
		
		public String getType() {
			return paraTableMap.get(this.type).type;
		}
		
		public String getName() {
			return this.name;
		}
		
		public String getDirction() {
			return this.direction;
		}
		
		public String getValidatorType() {
			return paraTableMap.get(this.type).validatorType;
		}
		
		public String getInputValidatorCode() {
			return paraTableMap.get(this.type).input_validator;
		}
		
		public String getOutputValidatorCode() {
			return paraTableMap.get(this.type).output_validator;
		}
		
		public String getDescription() {
			return paraTableMap.get(this.type).desc;
		}
		
		public String getAppType() {
			return paraTableMap.get(this.type).appType;
		}
		
		public String getAttrType() {
			return paraTableMap.get(this.type).attrType;
		}

		public void setType(String t) {
			this.type = t;
		}
		
		public void setName(String n) {
			this.name = n;
		}
		
		public void setDirection(String d) {
			this.direction = d;
		}
	}
	
	
	ArrayList<Argument> arguments = null;
	/**
	 * Static, so every page instance shares it; the value's validator templates decide which
	 * directions an argument of that type may take.
	 */
	private static HashMap<String, paraInfo> paraTableMap = new HashMap<String, paraInfo>(); // <DisplayName, paraInfo>
	
	/**
	 * Display names offered in the dialog's type combo, in this order, before resetDropList
	 * filters them.
	 */
	private ArrayList<String> typeList = new ArrayList<String>();

	// label provider for the arguments table
	private class ArgumentsLabelProvider extends LabelProvider implements ITableLabelProvider,
			IFontProvider, ITableFontProvider, IColorProvider {

		public ArgumentsLabelProvider(boolean flag) { }

		@Override
		public Image getImage(Object element) {
			return null;
		}

		@Override
		public String getText(Object element) {
			return getColumnText(element, 0);
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Columns map to id, display type, name and direction; any other index gives an empty
		 * string.
		 */
		@Override
		public String getColumnText(Object element, int columnIndex) {
			Argument a = (Argument) element;
			switch (columnIndex) {
			case 0:
				return String.valueOf(a.getID());
			case 1:
				return a.getDisplayType();
			case 2:
				return a.getName();
			case 3:
				return a.getDirction();
			}
			return "";
		}

		@Override
		public Color getForeground(Object element) {
			return null;
		}

		@Override
		public Font getFont(Object element, int columnIndex) {
			return null;
		}

		@Override
		public Color getBackground(Object element) {
			return null;
		}

		@Override
		public Font getFont(Object element) {
			return null;
		}
	}	
	

	// data model
	private Map<String, String> data;
	private LicenseManager lm = null;

	/**
	 * Joins one validator snippet per argument in list order, prefixing every snippet after the
	 * first with tabs and "else ". For example, with A as Input and B as Output the result is A's
	 * formatted input template, then "\t\telse ", then B's formatted output template. Each
	 * template receives the id, validator type and attribute type, in that order.
	 */
	public String getValidatorCode() {
		String s = "";
		
		Argument a = null;
		for(int i = 0; i < arguments.size(); i ++) {
			a = arguments.get(i);
			String direction = a.getDirction();
			if (s.length() > 0)	
				s += "\t\telse ";
			// Only the exact text "Input" selects the input template; any other direction,
			// including an empty one, uses the output template.
			if ("Input".equals(direction))
				s += String.format(a.getInputValidatorCode(), a.getID(), a.getValidatorType(), a.getAttrType());
			else
				s += String.format(a.getOutputValidatorCode(), a.getID(), a.getValidatorType(), a.getAttrType());
		}
		
		return s;
	}

	/**
	 * Values are put into data before the license check runs, so data holds them even when null is
	 * returned.
	 */
	public Map<String, String> getPageData() {
		CDTMainWizardPage head = (CDTMainWizardPage) getWizard().getPage("!CProjectWizard!");
		
		data.put("kernelArgs", getKernelArgs());
		data.put("kernelName", head.getProjectName());
		data.put("pramDesc", getParamDescription());		
		data.put("appSetParam", getAppSetParam());
		data.put("appArgs", getAppArgs());
		data.put("Validator", getValidatorCode());
		// The project name is stored three ways, so "Blur" gives "Blur", "BLUR" and "blur".
		data.put("kernelNameUpper", head.getProjectName().toUpperCase());
		data.put("kernelNameLower", head.getProjectName().toLowerCase());
		data.put("appArgsNoType", getAppArgsNoType());
		data.put("argsCount", getArgsCount());
		
		// check license
		int checkoutFlag = lm.checkOutLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature(), false);
		// A nonzero checkout result stops the page with null; on success the license is checked
		// back in at once, so it is held only for this check.
		if( checkoutFlag != 0 ) {
			return null;
		}
		lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());
		return data;
	}

	public void setNextPage(IWizardPage page) { }
	
	public boolean isPageComplete() {
		return validatePage();
	}
	
	public String getDescription() {
		return "Setting Arguments for VIP Kernel";
	}
	
	public String getTitle() {
		return "Arguments Settings";
	}
	
	
	/**
	 * Modal editor for one argument; after OK the caller reads the chosen values through
	 * getArgType, getArgName and getArgDirection.
	 */
	private class EditV1ArgDialog extends Dialog {
		
		/**
		 * Index of the edited argument in arguments, so validateDialog can skip it when it looks
		 * for duplicate names.
		 */
		private int id;
		private CCCombo type;
		private Text name;
		private Button inputRB;
		private Button outputRB;
		
		
		/**
		 * Hold the initial type and name, and the entered ones once OK is pressed; direction
		 * instead changes as soon as a radio button is clicked.
		 */
		private String t,n;
		private String direction = "";

		public EditV1ArgDialog(Shell parentShell, int id, String t, String n, String direction) {
			super(parentShell);
			setShellStyle(getShellStyle() | SWT.RESIZE);
			this.t = t;
			this.n = n;
			this.direction = direction;
			this.id = id;
		}

		@Override
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			newShell.setText("Set parameter info");
		}
		
		public String getArgType() {
			return this.t;
		}
		
		public String getArgName() {
			return this.n;
		}
		
		public String getArgDirection() {
			return this.direction;
		}
		
		/**
		 * Case-insensitive substring filter: "ar" keeps "MyArray" and "Scalar", while an empty
		 * filter restores the full list.
		 */
		private void resetDropList(String preFix) {
			type.removeAll();
			for(String s : typeList) {
				// add only the types containing the filter text
				if (preFix.length() == 0 || (s.toLowerCase().contains(preFix.toLowerCase()))) {
					type.add(s);
				}	
			}
		}
		
		@Override
		protected Control createDialogArea(Composite parent) { 
			Composite composite= (Composite) super.createDialogArea(parent);
			composite.setLayout(new GridLayout(2, false));
			
			// Type Selection
			ControlFactory.createLabel(composite, "Type:");
			type = new CCCombo(composite, SWT.BORDER|SWT.READ_ONLY|SWT.SINGLE);
			type.setFont(parent.getFont());
			GridData gd = new GridData(GridData.FILL_HORIZONTAL) ;

			type.setLayoutData(gd);
			type.setVisibleItemCount(10);
			
			resetDropList("");
			
			
			// Selects the current type only when it is in the list, and does so before the modify
			// listener is added, so no validation runs before the OK button exists.
			int idx = type.indexOf(this.t);
			if (idx >= 0)
				type.select(idx);
			
			type.setEditable(true);		// use editable style, to update the cell.
			// handle when changed
			type.addModifyListener(new ModifyListener() {
				
				@Override
				public void modifyText(ModifyEvent e) {
					// updateControl runs first because it may clear a radio selection that
					// validateDialog then checks.
					updateControl(type.getText());
					validateDialog();
				}
			});
			
			type.addKeyListener(new KeyListener() {
				
				@Override
				public void keyReleased(KeyEvent e) {
					// for the modify Event, CCCombo will change the text after it generate a modifyEvent.
					// so here should be process this Event again.
					if (Character.isDigit(e.character) || 
							Character.isLetter(e.character) || 
							e.character == '(' ||
							e.character == ')' ||
							e.character == '_' ||
							e.character == ' ' || // allow SPACE to add
							e.character == '*'||
							e.keyCode == SWT.DEL ||
							e.keyCode == SWT.BS) {
						// Other keys, such as arrows or Enter, do not refilter the list, so moving
						// through the drop-down keeps it as shown.
						resetDropList(type.getText().trim());
						type.dropDown(true);
					}
				}
				
				@Override
				public void keyPressed(KeyEvent e) { }
			});
			
			
			// Variable Name
			ControlFactory.createLabel(composite, "Name:");
			name = ControlFactory.createTextField(composite, SWT.LEFT);
			// Setting the text before the listener is added keeps validateDialog from running
			// before the buttons are created.
			name.setText(this.n);
			name.addListener(SWT.Modify, new Listener(){
				@Override
				public void handleEvent(Event event) {
					validateDialog();
				}
			});	
			
			
			// Direction Radio Button area
			
			SelectionAdapter radioSelectionListener = new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The direction becomes empty when neither radio button is selected, and
					// validation then fails.
					direction = "";
					if (inputRB.getSelection())
						direction = "Input";
					else if (outputRB.getSelection())
						direction = "Output";
					
					validateDialog();
				}
			};
			
			Group group = ControlFactory.createGroup(composite, "Direction", 2);
			gd = new GridData(GridData.FILL_HORIZONTAL) ;
			gd.horizontalSpan = 2;
			group.setLayoutData(gd);
			inputRB = ControlFactory.createRadioButton(group, "Input", null, radioSelectionListener);
			// Preselects the radio button that matches the initial direction; an empty direction
			// leaves both cleared.
			inputRB.setSelection(this.direction.equals("Input") ? true : false);
			
			outputRB = ControlFactory.createRadioButton(group, "Output", null, radioSelectionListener);
			outputRB.setSelection(this.direction.equals("Output") ? true : false);
			
			// Applies the initial type's direction limits now that both radio buttons exist.
			updateControl(type.getText());
			return composite;
		}
		@Override
		public void create() {
			// Validation must follow super.create, because the OK button exists only then; a new
			// argument with an empty name starts with OK disabled.
			super.create();
			applyDialogFont(buttonBar);
			validateDialog();

		}
		
		/**
		 * An unknown type leaves the radio buttons as they are; a type with a null template for a
		 * direction disables that button and clears its selection.
		 */
		protected void updateControl(String paramType) {
			if (paraTableMap.containsKey(paramType)) {
				paraInfo p = paraTableMap.get(paramType);
				
				if (p.output_validator != null)
					outputRB.setEnabled(true);
				else {
					outputRB.setSelection(false);
					outputRB.setEnabled(false);
				}
					
				if (p.input_validator != null)
					inputRB.setEnabled(true);
				else {
					inputRB.setSelection(false);
					inputRB.setEnabled(false);
				}
			}
		}

		/**
		 * OK is enabled only if the trimmed name is an identifier not used by another argument, a
		 * direction is selected, and the trimmed type is an exact key of paraTableMap.
		 */
		protected boolean validateDialog() {
			boolean ok = true;
			
			String argName = name.getText().trim();
			// For example, "_tmp1" and "src" pass, while "1tmp" and "a-b" fail.
			if (argName.length() == 0 || (!Pattern.matches("^[_a-zA-Z][_a-zA-Z0-9]*$", argName))) {
				ok = false;
			}
			if (ok) {
				boolean nameValid = true;
				for(int i = 0; i < arguments.size(); i ++) {
					// Compares list positions, not Argument ids.
					if (id != i) {	// avoid compare with itself.
						Argument a = arguments.get(i);
						if (a.getName().equals(argName)) {
							nameValid = false;
							break;
						}
					}
				}
				ok = ok & nameValid;
			}
			

			// Non-short-circuit operators; both radio buttons are read on every call.
			ok = ok & (inputRB.getSelection() | outputRB.getSelection());
			
			if (ok) {
				String argType = type.getText().trim();
				boolean cond = false;
				
				if (paraTableMap.containsKey(argType))
					cond = true;
				
				ok = ok & cond;
			}
			
			
			getButton(IDialogConstants.OK_ID).setEnabled(ok);
			return ok;
		}
		
		@Override
		protected void okPressed() {
			// The type is stored untrimmed while the name is trimmed; the direction was already
			// stored by the radio listener.
			t = type.getText();
			n = name.getText().trim();
			super.okPressed();
		}

	}
	
	/**
	 * A null input_validator or output_validator means arguments of this type cannot take that
	 * direction, as updateControl enforces.
	 */
	private class paraInfo {
		String appType;
		String type;
		String desc;
		String input_validator;
		String output_validator;
		String validatorType;
		String attrType;
		
		public paraInfo(String appType, String type, String desc, String input_validator, String output_validator, String validatorType, String attrType) {
			this.appType = appType;
			this.type = type;
			this.desc = desc;
			this.input_validator = input_validator;
			this.output_validator = output_validator;
			this.validatorType = validatorType;
			this.attrType = attrType;
		}
	}
}
