/*
 * Collects the ordered list of kernel arguments for a new kernel project in a wizard page, then
 * renders that list as code fragments. The Append, Up, Down, Edit and Remove buttons and a
 * double-click on a row open EditV0ArgDialog and change the shared arguments list. Each change
 * re-feeds the list to the table viewer, and changes to the list's size revalidate the page. The
 * page is complete only when at least one argument exists and the license checkout succeeds. The
 * getter methods then turn the same list, in order, into parameter lists, a count, parameter
 * descriptions and set-parameter calls.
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

public class VIPKernelV0WizardArgsPage extends WizardPage implements IWizardDataPage {
	private Table table;
	private TableViewer tv;
	/**
	 * Shared by the table viewer, the button handlers and the string getters, so the list order is
	 * both the displayed order and the generated order.
	 */
	ArrayList<Argument> arguments = null;
	
	/**
	 * Maps each Argument to the four table columns by index, which must match the order of
	 * columnNames in createControl; other indexes show an empty string.
	 */
	private class ArgumentsLabelProvider extends LabelProvider implements
			ITableLabelProvider, IFontProvider, ITableFontProvider, IColorProvider {
		public ArgumentsLabelProvider(boolean showFuncName) {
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
				break;
			}
			return "";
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
	 * Holds one row of the parameter table, taking columns 0 and 2 to 7, while column 1 only takes
	 * part in building the map key.
	 */
	private class paraInfo {
		String appType;
		String type;
		String desc;
		
		String input_validator;
		String output_validator;
		String validator;
		String attrType;
		
	
		public paraInfo(String appType, String type, String desc, String input_validator, String output_validator, String validator, String attrType) {
			this.appType = appType;
			this.type = type;
			this.desc = desc;
			this.input_validator = input_validator; 
			this.output_validator = output_validator;
			this.validator = validator;
			this.attrType = attrType;
		}
	}
	
	/**
	 * Static, so every page instance writes into the same map; rows with the same key simply
	 * overwrite it, while typeList belongs to each page.
	 */
	private static HashMap<String, paraInfo> paraTableMap = new HashMap<String, paraInfo>();
	private ArrayList<String> typeList = new ArrayList<String>();
	
	/**
	 * A key is the type from column 2, followed by column 1 in parentheses when column 1 is not
	 * empty; for example, a type "vx_image" with qualifier "in" gives "vx_image(in)". Keys are
	 * added to typeList in row order, so duplicates appear there again.
	 */
	private void initParaInfoTable(String[][] paraTable, HashMap<String, paraInfo> table) {
		paraInfo pi = null;
		for (int i = 0; i < paraTable.length; i++) {
			pi = new paraInfo(paraTable[i][0], paraTable[i][2], paraTable[i][3], paraTable[i][4],
					paraTable[i][5], paraTable[i][6], paraTable[i][7]);
			String key = "";
			if (paraTable[i][1].length() > 0) {
				key = String.format("%s(%s)", paraTable[i][2], paraTable[i][1]);
			} else {
				key = paraTable[i][2];
			}
			table.put(key, pi);
			typeList.add(key);
		}
	}

	protected static final int MAX_ARGS_COUNT = 15;

	/**
	 * Skips straight to the configuration page of the handler selected on the wizard's main page,
	 * and returns null, meaning no next page, while no handler is selected.
	 */
	public IWizardPage getNextPage() {
		MBSWizardHandler h_selected = (MBSWizardHandler) ((CDTCommonProjectWizard)getWizard()).fMainPage.h_selected;
		return h_selected == null ? null : h_selected.getConfigPage();
	}

	public VIPKernelV0WizardArgsPage(String pageName) {
		super(pageName);
		arguments = new ArrayList<Argument>();
		// Starts incomplete, because the arguments list is empty until the user appends one.
		setPageComplete(false);
		initParaInfoTable(paraTable, paraTableMap);
		data = new HashMap<String, String>();
		lm = LicenseManager.getInstance();
	}
	
	public void createControl(Composite parent) {
		Composite container = ControlFactory.createComposite(parent, 2);
		GridLayout layout = (GridLayout) container.getLayout();
		layout.makeColumnsEqualWidth = false;
		layout.marginWidth = 0;
		container.setLayout(layout);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.ui.wizard_new_kernel_project");
				
		Composite outlineSelectionComposite = ControlFactory.createComposite(container, 1);
		GridLayout outlineSelectionLayout = (GridLayout) outlineSelectionComposite.getLayout();
		outlineSelectionLayout.makeColumnsEqualWidth = false;
		outlineSelectionComposite.setLayout(outlineSelectionLayout);
		// The buttons are created after the table composite, so the table fills the first column
		// of the two-column grid and the buttons the second.
		createButtons(container);

		ControlFactory.createLabel(outlineSelectionComposite, "Kernel arguments list:");
		String[] columnNames = new String[] { "No.", "Type", "Name", "Direction" };
		int[] columnWidths = new int[] { 40, 150, 150, 100};
		tv = ControlFactory.createTableViewer(outlineSelectionComposite,
				440, 300, 67906, columnNames, columnWidths);
		table = tv.getTable();
		tv.setContentProvider(new IStructuredContentProvider() {
			public Object[] getElements(Object inputElement) {
				// The viewer is always given the arguments list itself; the array is a fresh
				// snapshot on each setInput, which is why every handler calls setInput after
				// changing the list.
				if (inputElement == null || !(inputElement instanceof ArrayList<?>))
					return null;
				return ((ArrayList<?>) inputElement).toArray(new Argument[0]);
			}

			public void dispose() {
			}

			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}
		});
		tv.setLabelProvider(new ArgumentsLabelProvider(true));
		tv.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				int v = table.getSelectionIndex();
				Argument a = arguments.get(v);
				EditV0ArgDialog dlg = new EditV0ArgDialog(getShell(), v,
						a.getDisplayType(),
						a.getName(),
						a.getDirction());
				// JFace returns 0 for OK, so any other result, such as Cancel, leaves the argument
				// unchanged.
				if (dlg.open() != 0) {
					return;
				}
				a.setType(dlg.getArgType());
				a.setName(dlg.getArgName());
				a.setDirection(dlg.getArgDirection());

				tv.setInput(arguments);

			}
		});
		tv.setInput(arguments);

		initializeDialogUnits(parent);
		
		setControl(container);
		Dialog.applyDialogFont(container);
		// Clears the messages after validating, so a new page does not open with the "add at least
		// one argument" error, while still staying incomplete.
		boolean result = validatePage();
		setPageComplete(result);
		setErrorMessage(null);
		setMessage(null);
	}

	private Map<String, String> data;
	private LicenseManager lm = null;
	private void createButtons(Composite container) {
		Composite kernelButtons = ControlFactory.createComposite(container, 1);
		final Button append = ControlFactory.createPushButton(kernelButtons, "Append");
		// The list is empty when the buttons are built, so Append starts enabled; the handlers
		// below keep it disabled once MAX_ARGS_COUNT (15) arguments exist.
		if (arguments.size() >= MAX_ARGS_COUNT) {
			append.setEnabled(false);
		} else {
			append.setEnabled(true);
		}
		append.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				EditV0ArgDialog dlg = new EditV0ArgDialog(getShell(),
						-1, "", "", "");
				if (dlg.open() != 0) {
					return;
				}
				// The new argument's ID is the current list size, so with 3 arguments it gets 3,
				// keeping IDs equal to list positions.
				Argument arg = new Argument(arguments.size(),
						dlg.getArgType(),
						dlg.getArgName(),
						dlg.getArgDirection());
				arguments.add(arg);
				if (arguments.size() >= MAX_ARGS_COUNT) {
					append.setEnabled(false);
				} 
				boolean result = validatePage();
				setPageComplete(result);
				tv.setInput(arguments);
			}
		});

		Button up = ControlFactory.createPushButton(kernelButtons, "Up");
		up.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int v = table.getSelectionIndex();
				// The table is sorted by ID through the comparator, so the selected argument and
				// its upper neighbour must trade IDs by up and down before the sort actually swaps
				// them. Nothing happens for the first row or when nothing is selected.
				if (v > 0) {
					Argument a = arguments.get(v);
					a.up();
					Argument b = arguments.get(v - 1);
					b.down();
					Collections.sort(arguments, comparator);
				}
				tv.setInput(arguments);
			}
		});
		Button down = ControlFactory.createPushButton(kernelButtons, "Down");
		down.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int v = table.getSelectionIndex();
				// Mirrors Up: the last row, or no selection, leaves the list as it is.
				if (v >= 0 && v < arguments.size() - 1) {
					Argument a = arguments.get(v);
					a.down();
					Argument b = arguments.get(v + 1);
					b.up();
					Collections.sort(arguments, comparator);
				}
				tv.setInput(arguments);
			}
		});
		Button edit = ControlFactory.createPushButton(kernelButtons, "Edit");
		edit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int v = table.getSelectionIndex();
				// nothing selected
				if (v < 0) {
					return;
				}
				Argument a = arguments.get(v);
				EditV0ArgDialog dlg = new EditV0ArgDialog(getShell(),
						v, 
						a.getDisplayType(),
						a.getName(),
						a.getDirction());
				if (dlg.open() != 0) {
					return;
				}
				a.setType(dlg.getArgType());
				a.setName(dlg.getArgName());
				a.setDirection(dlg.getArgDirection());

				tv.setInput(arguments);
			}
		});

		Button remove = ControlFactory.createPushButton(kernelButtons, "Remove");
		remove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int v = table.getSelectionIndex();
				// nothing selected
				if (v < 0) {
					return;
				}
				arguments.remove(v);
				// The size can only have dropped, so in practice this re-enables Append.
				if (arguments.size() >= MAX_ARGS_COUNT) {
					append.setEnabled(false);
				} else {
					append.setEnabled(true);
				}
				// renumber the arguments after the removed one
				for (int i = v; i < arguments.size(); i++) {
					Argument a = arguments.get(i);
					a.up();
				}
				// Removing the last argument makes the page incomplete again.
				boolean result = validatePage();
				setPageComplete(result);
				tv.setInput(arguments);

			}
		});
	}
	
	/**
	 * Only the argument count and the license are checked; Edit, Up and Down do not call this
	 * method because they do not change the count.
	 */
	protected boolean validatePage() {
		setErrorMessage(null);
		setMessage(null);
		if (arguments == null || (arguments.size() <= 0)) {
			setErrorMessage("Please add at least one kernel argument");
			return false;
		} else {
			// The feature is only probed: a non-zero result reports the license manager's error,
			// and a successful checkout is checked back in at once.
			int ret = lm.checkOutLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature(), false);
			if(ret != 0) {
				setErrorMessage(lm.getErrorMessage());
				return false;
			}
			lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());
			return true;
		}
	}
	/**
	 * Ordering by ID difference relies on IDs being small non-negative positions, so the
	 * subtraction cannot overflow.
	 */
	Comparator<Argument> comparator = new Comparator<Argument>() {
		public int compare(Argument c1, Argument c2) {
			return c1.getID() - c2.getID();
		}
	};

	/**
	 * Each argument becomes a tab-indented "type name", and entries are joined by a comma and
	 * newline. For example, int a and float b give "\tint a,\n\tfloat b". An empty list gives "".
	 */
	public String getKernelArgs() {
		String allArgs = "";
		for (int i = 0; i < arguments.size(); i++) {
			Argument a = arguments.get(i);
			String argStr = a.getType() + " " + a.getName();
			if (allArgs.length() > 0) {
				allArgs += ",\n";
			}
			allArgs += "\t" + argStr;
		}
		return allArgs;
	}

	/**
	 * Same order as getKernelArgs, but uses the application-side type and joins on one line, for
	 * example "int a, float b".
	 */
	public String getAppArgs() {
		String allArgs = "";
		String argStr;
		for (int i = 0; i < arguments.size(); i++) {
			Argument a = arguments.get(i);
			argStr = a.getAppType() + " " + a.getName();
			if (allArgs.length() > 0) {
				allArgs += ", ";
			}
			allArgs += argStr;
		}
		return allArgs;
	}

	/**
	 * Only the names, for example "a, b", so that a call can match the parameter list built by
	 * getAppArgs.
	 */
	public String getAppArgsNoType() {
		String allArgs = "";
		String argStr;
		for (int i = 0; i < arguments.size(); i++) {
			Argument a = arguments.get(i);
			argStr = a.getName();
			if (allArgs.length() > 0) {
				allArgs += ", ";
			}
			allArgs += argStr;
		}
		return allArgs;
	}

	public String getArgsCount() {
		return String.format("%d", arguments.size());
	}
	
	public String getParamDescription() {
		String allParam = "";
		for (int i = 0; i < arguments.size(); i++) {
			Argument a = arguments.get(i);			
			// The direction is upper-cased under a VX_ prefix, so "input" becomes "VX_INPUT" and
			// "output" becomes "VX_OUTPUT".
			String dir = "VX_" + a.getDirction().toUpperCase();
			if (allParam.length() > 0) {
				allParam += ",\n";
			}
			// Every parameter is marked required, and entries are joined by a comma and newline,
			// as in getKernelArgs.
			allParam += "\t{" + dir + ", " + a.getDescription() + ", VX_PARAMETER_STATE_REQUIRED}";
		}
		return allParam;	
	}
	
	public String getAppSetParam() {
		String allParam = "";
		for (int i = 0; i < arguments.size(); i++) {
			Argument a = arguments.get(i);			
			// One line per argument in list order. The generated index++ assigns indexes 0, 1, 2
			// and so on, and each result is OR-ed into status, so any failing call leaves it
			// non-zero.
			allParam += "                status |= vxSetParameterByIndex(node, index++, (vx_reference)" +a.getName() + ");\n";
		}	
		return allParam;		
	}
}
