/*
 * Shows a dialog that collects an application path, its run arguments, a target and an output
 * file, then keeps a history of up to MAX past runs. The constructor loads that history from
 * numbered child sections of the plug-in's dialog settings, and createDialogArea builds four rows
 * whose listeners call validate() on each change. validate() sets the error message and enables OK
 * only when the application, target and output checks all pass. okPressed() confirms any
 * overwrite, then saveSetting() builds fCurrentconfig, moves it to the front of the history and
 * writes the history back. The public getters read fCurrentconfig, so they only work after OK.
 */
package com.zalrato.vdt.ui;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.utils.coff.PE;
import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class GraphBinaryDialog extends TitleAreaDialog {

	/**
	 * Name of the settings section; it holds child sections "0" to "MAX-1", each storing one
	 * configuration under keys that are the label constants below.
	 */
	private static final String DIALOG_SETTINGS = "GraphBinary";
	private IDialogSettings fSettings;
	/**
	 * Caps both the number of child settings sections and the entries offered in the application
	 * combo.
	 */
	private static final int MAX = 10;

	/**
	 * Past configurations, newest first once saveSetting() has run; combo item i in fExe is
	 * fHistory.get(i).
	 */
	private Vector<GraphBinaryConfiguration> fHistory = new Vector<GraphBinaryConfiguration>();

	private Combo fExe;
	private Text fArgs;
	private Combo fTargetCombo;
	private Text fOutput;

	/**
	 * Set only by saveSetting(), so it stays null until OK has been pressed.
	 */
	private GraphBinaryConfiguration fCurrentconfig;
	private static final  String OUTBG_LABEL ="Output file name:";

	private static final String TARGET_LABEL = "Target:";
	private static final String EXECUTABLE_LABEL ="Application (Working directory will be the dirctory where the application located)";
	private static final String ARGRUMENTS_LABEL = "Application running arguments:";

	/**
	 * One run's four values, kept in fHistory and written to one numbered settings section.
	 */
	private class GraphBinaryConfiguration{
		private String target;
		private String executable;
		private String outBG;
		private String arguments;
		
		public GraphBinaryConfiguration(String target, String executable, String outBG, String arguments) {
			super();
			this.target = target;
			this.executable = executable;
			this.outBG = outBG;
			this.arguments = arguments;
		}
		
		public String getTarget() {
			return target;
		}


		public String getExecutable() {
			return executable;
		}


		public String getOutBG(){
			return outBG;
		}

		public String getArguments() {
			return arguments;
		}
	}


	/**
	 * On first use this creates the section with MAX empty children and returns with an empty
	 * history; otherwise it reads each child "0", "1", ... in order.
	 */
	public GraphBinaryDialog(Shell parentShell) {
		super(parentShell);
		IDialogSettings vndrSetting = VDTUIPlugin.getDefault().getDialogSettings();

		fSettings = vndrSetting.getSection(DIALOG_SETTINGS);
		if (fSettings == null) {

			fSettings = new DialogSettings(DIALOG_SETTINGS);
			vndrSetting.addSection(fSettings);

			// Pre-creating every child lets saveSetting() call getSection(String.valueOf(i)) for i
			// below MAX without creating sections itself.
			for (int i=0; i<MAX; i++){
				fSettings.addNewSection(String.valueOf(i));
			}
			return;
		}

		for(int i=0; i<fSettings.getSections().length; i++){
			IDialogSettings ds = fSettings.getSection(String.valueOf(i));

			// Children that never had a configuration written have no executable key, so they add
			// nothing to the history.
			if (ds.get(EXECUTABLE_LABEL) != null){
				fHistory.add(
						new GraphBinaryConfiguration(
								ds.get(TARGET_LABEL),
								ds.get(EXECUTABLE_LABEL),
								ds.get(OUTBG_LABEL),
								ds.get(ARGRUMENTS_LABEL)
								));
			}
		}
	}

	protected Control createDialogArea(Composite parent) {

		getShell().setText("Binary Graph");
		setTitle("Generate Binary Graph");
		Composite comp = (Composite)super.createDialogArea(parent);

		createExeBrowseRow(comp);
		createArgsRow(comp);

		createTargetSelectRow(comp);
		createOutputRow(comp);

		return comp;
	}
 
	/**
	 * The OK button exists only after super.createContents has built the button bar, so the first
	 * validate() call, which enables or disables it, must come after that.
	 */
	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);

		validate();

		return control;
	}

	private void createArgsRow(Composite parent){
		final Composite argsComp = new Composite(parent, SWT.NONE);
		final GridLayout argsLayout = new GridLayout(2, false);
		argsLayout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		argsLayout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		argsLayout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		argsLayout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);

		argsComp.setLayout(argsLayout);

		argsComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		argsComp.setFont(parent.getFont());

		final Label commandLabel = new Label(argsComp, SWT.NONE);
		commandLabel.setText(ARGRUMENTS_LABEL);

		// The span of 2 puts the argument field on its own row beneath the label.
		fArgs= ControlFactory.createTextField(argsComp);
		GridData data = (GridData)fArgs.getLayoutData();
		data.horizontalSpan = 2;
		fArgs.setLayoutData(data);
	}

	private void createOutputRow(Composite parent) {


		final Composite wdComp = new Composite(parent, SWT.NONE);
		final GridLayout wdLayout = new GridLayout(2, false);
		wdLayout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		wdLayout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		wdLayout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		wdLayout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);

		wdComp.setLayout(wdLayout);

		wdComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		wdComp.setFont(parent.getFont());

		final Label wdLabel = new Label(wdComp, SWT.NONE);
		wdLabel.setText(OUTBG_LABEL);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		wdLabel.setLayoutData(data);

		fOutput = ControlFactory.createTextField(wdComp);
		// Width hint of 500 pixels with the default height (-1).
		fOutput.setLayoutData(new GridData(500, -1));
		// Re-checks the whole dialog on every keystroke, so the error text and OK state follow the
		// output path as it is typed.
		fOutput.addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent arg0) {
				validate();
			}
		});
		
		Button browse = new Button(wdComp, SWT.PUSH);
		browse.setText("Browse...");
		setButtonLayoutData(browse);
		data = (GridData)browse.getLayoutData();
		data.horizontalAlignment = SWT.TOP;
		browse.setLayoutData(data);
		browse.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				FileDialog d = new FileDialog(getShell(), SWT.SHEET);
				d.setText("Select an output file");
				d.setFilterExtensions(new String[]{"*"});
				String string = d.open();

				if (string == null){
					return;
				}

				// The chosen path goes through TextProcessor.process and is trimmed before it is
				// shown; setting the text fires the modify listener above.
				fOutput.setText(TextProcessor.process(string).trim());				
			}

		});
		
	}

	private void createTargetSelectRow(Composite parent) {

		final Composite targetComp = new Composite(parent, SWT.NONE);
		final GridLayout targetLayout = new GridLayout(2, false);
		targetLayout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		targetLayout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		targetLayout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		targetLayout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);

		targetComp.setLayout(targetLayout);

		targetComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		targetComp.setFont(parent.getFont());

		final Label targetLabel = new Label(targetComp, SWT.NONE);
		targetLabel.setText(TARGET_LABEL);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		targetLabel.setLayoutData(data);
		
		// Read-only combo filled from TargetsManager's getVXNNDebugTargets(), with "VIP8000_ULF"
		// passed as the item to select initially; if that list is empty, validate() reports the
		// no-target message.
		fTargetCombo =  ControlFactory.createSelectCombo(targetComp,  TargetsManager.getInstance().getVXNNDebugTargets(),
		                "VIP8000_ULF", SWT.DROP_DOWN | SWT.READ_ONLY);
		data = (GridData)fTargetCombo.getLayoutData();
		data.horizontalSpan = 2;
		fTargetCombo.setLayoutData(data);

	}

	private void createExeBrowseRow(Composite parent) {

		final Composite executableComp = new Composite(parent, SWT.NONE);
		final GridLayout executableLayout = new GridLayout(2, false);
		executableLayout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		executableLayout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		executableLayout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		executableLayout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);

		executableComp.setLayout(executableLayout);

		executableComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		executableComp.setFont(parent.getFont());

		final Label commandLabel = new Label(executableComp, SWT.NONE);
		commandLabel.setText(EXECUTABLE_LABEL);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		commandLabel.setLayoutData(data);

		// Editable combo, so a path can be typed as well as picked from history; without READ_ONLY
		// its text can differ from every item.
		fExe = new Combo(executableComp, SWT.SINGLE | SWT.BORDER | SWT.LEFT);
		fExe.setFocus();
		fExe.setLayoutData(new GridData(515, -1));

		// Items are added in history order so that a selection index maps straight back to
		// fHistory.
		for(int i=0; i< MAX && i < fHistory.size(); i++){
			GraphBinaryConfiguration config = fHistory.get(i);
			fExe.add(config.getExecutable());
		}

		fExe.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetSelected(SelectionEvent arg0) {

				// Relies on combo items matching fHistory index for index; the selected entry
				// fills all four fields.
				GraphBinaryConfiguration config = fHistory.get(fExe.getSelectionIndex());

				fExe.setText(config.getExecutable());
				fArgs.setText(config.getArguments());
				
				// Selects the stored target only if it is still one of the combo items; otherwise
				// the current target selection is left as it is.
				for(int i=0; i<fTargetCombo.getItemCount(); i++){
					if (fTargetCombo.getItem(i).equals(config.getTarget())){
						fTargetCombo.select(i);
						break;
					}
				}

				fOutput.setText(config.getOutBG());
				validate();

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
				
			}

		});

		fExe.addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent arg0) {
				
				// When the typed path is a valid binary, its parent directory plus a separator is
				// proposed as the output, e.g. /work/app gives /work/ followed by the separator.
				if (validateExe()) {
					IPath path = new org.eclipse.core.runtime.Path(fExe.getText()).removeLastSegments(1);
					
					if (path.toFile().isDirectory() && path.toFile().exists()) {
						// Only fills an empty output field, so a path the user already entered is
						// never replaced; the proposed value ends in a separator and fails
						// validateOutput() until a file name is added.
						if ("".equals(fOutput.getText().trim())) { 
							fOutput.setText(path.toOSString() + File.separator);
						}
					}
				}
				
				validate();
			}
		});
		
		Button browse = new Button(executableComp, SWT.PUSH);
		browse.setText("Browse...");
		setButtonLayoutData(browse);
		data = (GridData)browse.getLayoutData();
		data.horizontalAlignment = SWT.TOP;
		browse.setLayoutData(data);
		browse.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				FileDialog d = new FileDialog(getShell(), SWT.SHEET);
				d.setText("Select an application");
				d.setFilterExtensions(new String[]{"*"});
				String string = d.open();

				if (string == null){
					return;
				}

				fExe.setText(TextProcessor.process(string).trim());
			}

		});

	}

	// Application valid? is ELF or PE
	private boolean validateExe() {

		// Fails at once for a missing path or a directory before any header is read.
		File exe = new File(fExe.getText().trim());
		boolean validate = false;
		if (!exe.isFile() || !exe.exists())
			return validate;

		try {

			// The OS name picks the format: names containing "win" use the PE reader, those
			// containing "nix" or "nux" use the ELF reader, and any other OS leaves the result
			// false.
			String os = System.getProperty("os.name").toLowerCase();

			if (os.indexOf("win")>=0) {
				PE pe = new PE(exe.toString());

				try {
					// 1: executable
					if (pe.getAttribute().getType() == 1)
						validate = true;
				} finally {
					pe.dispose();
				}

			} else if (os.indexOf("nix")>=0 || os.indexOf("nux")>=0) {
				org.eclipse.cdt.utils.elf.Elf.Attribute attr = org.eclipse.cdt.utils.elf.Elf.getAttributes(exe.toString());

				// 1: executable, 2: shared library
				if (attr.getType() == 1 || attr.getType() == 2)
					validate = true;
			}

		} catch (Exception e) {
			// Any read error, such as a file that is not in the expected format, counts as an
			// invalid application.
			validate = false;
		}
		return validate;
	}

	/**
	 * Accepts a path that does not end in a separator and whose parent directory exists, e.g.
	 * /tmp/out.bin is accepted when /tmp exists, while /tmp/ ending in a separator is rejected;
	 * the file itself need not exist.
	 */
	private boolean validateOutput() {
		
		String path = fOutput.getText().trim();
		
		if (!path.endsWith(File.separator)) {
			File output = new File(path);
			IPath ipath = new org.eclipse.core.runtime.Path(output.getPath());
			
			File pathDir = ipath.removeLastSegments(1).toFile();
			
			if (pathDir.exists()) {
				return true;
			} else {
				return false;
			}
			
		} else {
			return false;
		}
	}
	
	private boolean validateTarget() {

		if (fTargetCombo.getText().trim().length() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Checks run in a fixed order and each failure overwrites the message, so the last failing
	 * check wins: with a bad application and a bad output only "Invalid output path or file" is
	 * shown.
	 */
	private void validate(){

		String message = null;

		if (!validateExe()){
			message = "Invalid application";
		}
		
		if (!validateTarget()){
			if(fTargetCombo.getItemCount() == 0) {
				message = "No licensed target!";
			}else {
				message = "Invalid Target";
			}
			
		}
		
		if (!validateOutput()){
			message = "Invalid output path or file";
		}

		setErrorMessage(message);
	
		// The checks run again here; OK is enabled only when all three pass, regardless of which
		// message was shown.
		this.getButton(Dialog.OK).setEnabled(validateExe() && validateOutput() && validateTarget());

	}

	/**
	 * An existing output file needs confirmation; Cancel returns and leaves the dialog open with
	 * nothing saved.
	 */
	protected void okPressed() {

		
		if (new File(fOutput.getText().trim()).exists()) {
			
			MessageBox msgBox = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
			msgBox.setText("Confirmation");
			msgBox.setMessage("Output file exist, overwrite it?");
		
			if (msgBox.open() == SWT.CANCEL)
				return;
			
			// After confirmation the existing output file is removed before the dialog closes.
			new File(fOutput.getText().trim()).delete();
		}

		
		// Must run before super.okPressed() so that fCurrentconfig is set when the caller reads
		// the getters after the dialog closes.
		saveSetting();

		super.okPressed();
	}

	/**
	 * Builds the current configuration from the trimmed field values, removes any history entry
	 * for the same executable, puts the new one first and writes the history to the numbered
	 * sections.
	 */
	private void saveSetting(){


		fCurrentconfig = new GraphBinaryConfiguration(
				fTargetCombo.getText().trim(), fExe.getText().trim(), fOutput.getText().trim(), fArgs.getText().trim());


		Iterator<GraphBinaryConfiguration> it = fHistory.iterator();
		GraphBinaryConfiguration dup = null;
		while( it.hasNext()){
			GraphBinaryConfiguration config = it.next();

			// Entries are matched by executable path only, so rerunning an application replaces
			// its earlier arguments, target and output.
			if (config.getExecutable().equals(fCurrentconfig.getExecutable())){
				dup = config;
			}
		}

		if (dup != null){
			fHistory.remove(dup);
		}

		// Newest first: index 0 is written to section "0" and shown first in the combo next time.
		fHistory.add(0, fCurrentconfig);


		// Only the first MAX entries are written; with ten saved entries and a new executable, the
		// eleventh falls out of the settings.
		for(int i=0; i<MAX && i < fHistory.size(); i++){
			GraphBinaryConfiguration config = fHistory.get(i);
			IDialogSettings section = fSettings.getSection(String.valueOf(i));

			section.put(TARGET_LABEL,config.getTarget());
			section.put(EXECUTABLE_LABEL,config.getExecutable());
			section.put(OUTBG_LABEL, config.getOutBG());
			section.put(ARGRUMENTS_LABEL, config.getArguments());
		}

	}

	/**
	 * These getters read fCurrentconfig and need OK to have been pressed first.
	 */
	public String getExecutable(){
		return fCurrentconfig.getExecutable();
	}


	public String getTarget(){
		return fCurrentconfig.getTarget();
	}

	public String getOutBG() {
		return fCurrentconfig.getOutBG();	
	}
	
	public String getArgs() {
		return fCurrentconfig.getArguments();
	}
	
	/**
	 * Parent directory of the executable's absolute path, e.g. /work/bin/app gives /work/bin.
	 */
	public String getWD(){
		File file = new File(getExecutable());
		return new org.eclipse.core.runtime.Path(file.getAbsolutePath()).removeLastSegments(1).toOSString();
	}

}
