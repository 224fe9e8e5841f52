/*
 * Backs a wizard page where the user builds an ordered list of kernel arguments and then turns
 * that list into source-code snippets. The constructor loads a static lookup of parameter types
 * from paraTable, and createControl builds a table viewer and a column of buttons. The button and
 * double-click handlers edit the shared arguments list and then call tv.setInput to redraw it.
 * Append and Remove also run validatePage, which needs at least one argument and a license
 * checkout before the page counts as complete. The getter methods each walk arguments in list
 * order to produce one comma- or newline-joined string.
 */
package com.zalrato.vdt.ui.wizards;

import com.zalrato.vdt.base.LicenseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.managedbuilder.ui.wizards.MBSWizardHandler;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;

public class VIPKernelV1WizardArgsPage extends WizardPage implements IWizardDataPage {

	private Table table;

	/**
	 * One row of the parameter table: column 0 becomes appType, columns 2 to 7 fill the remaining
	 * fields, and column 1 is used only to build the map key.
	 */
	private class paraInfo
	{
		String appType;
		String type;
		String desc;
		String input_validator;
		String output_validator;
		String validatorType;
		String attrType;
		
		public paraInfo(String atype,String type,String desc,String input_validator,String output_validator,String validatorType,String attr ){
			this.appType = atype;
			this.type = type;
			this.desc = desc;
			this.input_validator = input_validator;
			this.output_validator = output_validator;
			this.validatorType = validatorType;
			this.attrType = attr;
		}
	}
	
	/**
	 * Display order and ID order are kept equal: Up and Down re-sort by ID, and Remove renumbers,
	 * so the table's selection index can be used directly as a list index.
	 */
	ArrayList<Argument> arguments = null;
	
	/**
	 * Static, so the map is shared by every page instance; each constructor call puts the same
	 * keys again and overwrites the earlier entries.
	 */
	private static HashMap<String ,paraInfo> paraTableMap = new HashMap<String ,paraInfo>();
	private ArrayList<String >typeList = new ArrayList<String>();

	private static final String[][] paraTable;

	private class ArgumentsLabelProvider extends LabelProvider implements ITableLabelProvider, IFontProvider, ITableFontProvider,
			IColorProvider {

		public ArgumentsLabelProvider(boolean labelIsTop) {
		}

		public Image getImage(Object element) {
			return null;
		}

		public String getText(Object element) {
			return getColumnText(element, 0);
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Maps the four viewer columns (No., Type, Name, Direction) to Argument getters; any other
		 * column index shows an empty cell.
		 */
		public String getColumnText(Object element, int columnIndex) {
			Argument arg = (Argument) element;

			switch (columnIndex) {
				case 0: 
					return String.valueOf(arg.getID());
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

		public Color getForeground(Object element) {
			return null;
		}

		public Font getFont(Object element, int columnIndex) {
			return null;
		}

		public Color getBackground(Object element) {
			return null;
		}

		public Font getFont(Object element) {
			return null;
		}
	}

	/**
	 * Ascending by ID; used after Up and Down so that list order follows the IDs those methods
	 * change.
	 */
	Comparator<Argument> comparator = new Comparator<Argument>() {
		public int compare(Argument t1, Argument t2) {
			return (t1.getID() - t2.getID());
		}
	};

	private Map<String, String> data;
	private LicenseManager lm = null;
	private TableViewer tv;

	public VIPKernelV1WizardArgsPage(String pageName) {
		super(pageName);
		arguments =  new ArrayList<Argument>();
		setPageComplete(false);
		initParaInfoTable(paraTable,paraTableMap);
		this.data = new HashMap<String, String>();
		this.lm = LicenseManager.getInstance();
	}
	
	/**
	 * Builds one key per row. If column 1 is empty the key is column 2 alone; otherwise it is
	 * "T(S)", where T is column 2 and S is column 1. Each key is also appended to typeList in row
	 * order.
	 */
	private void initParaInfoTable(String [][] datTable,HashMap<String,paraInfo>paraTable){
		paraInfo info = null;
		for(int i = 0; i<datTable.length;i++){
			info = new paraInfo(datTable[i][0],datTable[i][2],datTable[i][3],datTable[i][4],datTable[i][5],datTable[i][6],datTable[i][7]);
			String k = null;
			
			if(datTable[i][1].length() > 0){
				k = String.format("%s(%s)", datTable[i][2], datTable[i][1]);
			}else{
				k = datTable[i][2];
			}
			paraTable.put(k, info);
			typeList.add(k);
		}
	}

	/**
	 * Skips the wizard's own page order and goes straight to the selected handler's configuration
	 * page; with no handler selected there is no next page.
	 */
	@Override
	public IWizardPage getNextPage() {
		CDTCommonProjectWizard wizard =  (CDTCommonProjectWizard)getWizard();
		MBSWizardHandler handler = (MBSWizardHandler)wizard.fMainPage.h_selected;
		if(handler == null) return null;
		return handler.getConfigPage();
	}

	/**
	 * The table composite is created before createButtons adds its composite, so in the two-column
	 * container the table sits on the left and the buttons on the right.
	 */
	public void createControl(Composite parent) {

		Composite container = ControlFactory.createComposite(parent, 2);
		((GridLayout) container.getLayout()).makeColumnsEqualWidth = false;
		((GridLayout) container.getLayout()).marginWidth = 0;
		Composite comp = ControlFactory.createComposite(container, 1);
		((GridLayout) comp.getLayout()).makeColumnsEqualWidth = false;
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.ui.wizard_new_kernel_project");

		createButtons(container);
		ControlFactory.createLabel(comp, "Kernel arguments list:");
						
		tv = ControlFactory.createTableViewer(comp, 440, 300, 67906,
				new String[] { "No.", "Type", "Name" , "Direction"},
				new int[] { 40,  150,  150, 100});
		table = tv.getTable();

		// content provider
		IStructuredContentProvider cp = new IStructuredContentProvider() {
			public void dispose() {
			}

			public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
			}

			// Any input that is not an ArrayList yields null rather than an empty array.
			public Object[] getElements(Object inputElement) {
				if ((inputElement == null) || !(inputElement instanceof ArrayList)) {
					return null;
				}
				ArrayList  list =  (ArrayList)inputElement;
				return  (Argument[])(list.toArray(new Argument[0]));
			}
		};
		tv.setContentProvider(cp);

		tv.setLabelProvider(new ArgumentsLabelProvider(true));
					
		tv.addDoubleClickListener(new IDoubleClickListener() {

			// Uses the selection index as a position in arguments, which holds because the viewer
			// shows the list in its own order.
			public void doubleClick(DoubleClickEvent event) {
				int index = table.getSelectionIndex();
				
				Argument arg = arguments.get(index);
				
				EditV1ArgDialog dialog = new EditV1ArgDialog(getShell(), index, arg.getDisplayType(), arg.getName(), arg.getDirction());
				if (dialog.open() != Window.OK) {
					return;
				}
				arg.setType(dialog.getArgType());
				arg.setName(dialog.getArgName());	
				arg.setDirection(dialog.getArgDirection());
				tv.setInput(arguments);

			}
		});
		tv.setInput(this.arguments);

		initializeDialogUnits(parent);

		setControl(container);
		Dialog.applyDialogFont(container);
		// validatePage sets an error message when the list is empty; clearing the messages
		// afterwards lets the page first appear without that error while it still stays
		// incomplete.
		setPageComplete(validatePage());
		this.setErrorMessage(null);
		this.setMessage(null);
		
	}
	
	private void createButtons(Composite comp){	
			
		Composite composite = ControlFactory.createComposite(comp, 1);
		final Button appendButton=ControlFactory.createPushButton(composite, "Append"); 

				// The list may hold at most 15 arguments, so the Append button starts disabled if
				// that many are already present.
				if(arguments.size() >= 15){
					appendButton.setEnabled(false);
				}else{
					appendButton.setEnabled(true);
				}
			
				appendButton.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						
						EditV1ArgDialog dialog = new EditV1ArgDialog(getShell(), -1, "", "", "");
						if (dialog.open() != Window.OK) {
							return ;
						}
						
						// The new ID is the list size before the add, so IDs are zero-based: the
						// first argument gets 0 and the third gets 2.
						Argument arg = new Argument(arguments.size(), dialog.getArgType(), dialog.getArgName(), dialog.getArgDirection());
						
						arguments.add(arg);
						if(arguments.size() >= 15){
							appendButton.setEnabled(false);
						}
						boolean valid = validatePage();
						setPageComplete(valid);
						tv.setInput(arguments);
					}
				});		
			
				ControlFactory.createPushButton(composite, "Up").addSelectionListener(new SelectionAdapter() {
					
					public void widgetSelected(SelectionEvent e) {
						int index = table.getSelectionIndex();
						
						// Only a row below the first can move up. After up() and down() change the
						// two IDs, the sort puts the rows in their new order; with no selection
						// (-1) the list is only redrawn.
						if(index > 0){
							arguments.get(index).up();
							arguments.get(index-1).down();	
							Collections.sort(arguments,comparator);
						}

						tv.setInput(arguments);
					}
				});		
				ControlFactory.createPushButton(composite, "Down").addSelectionListener(new SelectionAdapter() {
					
					public void widgetSelected(SelectionEvent e) {
						int index = table.getSelectionIndex();
						
						// Valid only from the first row through the second-to-last, so the row
						// below always exists.
						if(index >= 0 && index < (arguments.size()-1)){
							arguments.get(index).down();
							arguments.get(index+1).up();
							
							Collections.sort(arguments,comparator);
						}
	
						tv.setInput(arguments);
					}
				});		
				ControlFactory.createPushButton(composite, "Edit").addSelectionListener(new SelectionAdapter() {
					
					public void widgetSelected(SelectionEvent e) {
						
						int index = table.getSelectionIndex();
						if(index < 0){
							return ;
						}
						
						Argument arg = arguments.get(index);
						
						
						EditV1ArgDialog dialog = new EditV1ArgDialog(getShell(), index, arg.getDisplayType(), arg.getName(), arg.getDirction());
						if (dialog.open() != Window.OK) {
							return ;
						}
						
						arg.setType(dialog.getArgType());
						arg.setName(dialog.getArgName());	
						arg.setDirection(dialog.getArgDirection());
						tv.setInput(arguments);

					}
				});		
				ControlFactory.createPushButton(composite, "Remove").addSelectionListener(new SelectionAdapter() {
					
					public void widgetSelected(SelectionEvent e) {

						int index = table.getSelectionIndex();
						if(index < 0){
							return ;
						}
				
						// The Append limit is checked again here, so removing a row from a full
						// list enables Append again.
						arguments.remove(index);
						
				
						if(arguments.size() >= 15){
							appendButton.setEnabled(false);
						}else{
							appendButton.setEnabled(true);
						}
						
						// renumber the arguments after the removed one
						for (int i=index;i<arguments.size();i++){
							arguments.get(i).up();
						}
		
						boolean valid = validatePage();
						setPageComplete(valid);
						tv.setInput(arguments);
					}
				});		

		}

	/**
	 * License check: a nonzero return from checkOutLicense fails the page and shows the manager's
	 * error. On success the license is checked in again straight away, so each validation only
	 * tests whether it is available.
	 */
	protected boolean validatePage() {
		this.setErrorMessage(null);
		this.setMessage(null);
		
		if((this.arguments != null) && this.arguments.size() > 0){
			int ret = lm.checkOutLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature(), false);
			if(ret != 0){
				this.setErrorMessage(lm.getErrorMessage());
				return false;
			}
			lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());
			return true;
		}
		
		this.setErrorMessage("Please add at least one kernel argument");
		return false;
	}
	
	/**
	 * Uses getType, not the display type, and puts a tab before each entry; for arguments "int a"
	 * and "float b" the result is "\tint a,\n\tfloat b".
	 */
	public String getKernelArgs(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = arg.getType()+" "+arg.getName();
			if(result.length()>0){
				result +=",\n";
			}
			result +="\t"+cur;
		}
		
		return result;
	}

	/**
	 * Same join as getKernelArgs but with getAppType, ", " as separator and no tab or newline; an
	 * empty list gives "".
	 */
	public String getAppArgs(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = arg.getAppType()+" "+arg.getName();

			if(result.length()>0){
				result +=", ";
			}
			result += cur;
		}
		return result;
	}	

	public String getAppArgsNoType(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = arg.getName();

			if(result.length()>0){
				result +=", ";
			}
			result += cur;
		}
		return result;
	}	
	
	/**
	 * Count as a decimal string, e.g. "3" for three arguments.
	 */
	public String getArgsCount(){
		return String.format("%d",arguments.size());
	}
	
	/**
	 * Each entry is "\t{VX_<DIRECTION>, description, VX_PARAMETER_STATE_REQUIRED}", with the
	 * direction upper-cased; a direction of "input" gives VX_INPUT. Entries are joined by ",\n".
	 */
	public String getParamDescription(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = "VX_"+arg.getDirction().toUpperCase();
			
			if(result.length()>0){
				result +=",\n";
			}
			result +="\t{"+cur+", "+ arg.getDescription()+", VX_PARAMETER_STATE_REQUIRED"+"}";
		}		
		return result;
	}
	
	/**
	 * Gives one fixed-indent line per argument, in list order. Each line post-increments an index
	 * variable, so the surrounding generated code must declare index and set it to the first
	 * parameter slot before these lines.
	 */
	public String getAppSetParam(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = arg.getName();
			
			result +="                status |= vxSetParameterByIndex(node, index++, (vx_reference)"+cur+");\n";
		}		
		return result;	
	}
}
