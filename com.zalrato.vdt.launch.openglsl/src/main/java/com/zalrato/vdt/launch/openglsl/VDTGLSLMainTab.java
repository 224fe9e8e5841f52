/*
 * Provides the Main tab of a GLSL launch configuration. It builds controls for choosing a licensed
 * GPU target, a source file inside a C project, program arguments and a working directory, and
 * moves their values to and from the launch configuration. initializeFrom fills the controls from
 * a stored configuration. Each user edit calls updateLaunchConfigurationDialog, which makes the
 * dialog rerun isValid, and performApply writes the controls back, including a debugger ID chosen
 * from the program file's suffix. The target list comes from configuration files under
 * VIVANTE_VIP_HOME filtered by LicenseManager, and the selected target's file name is kept in
 * fTarget between these calls.
 */
package com.zalrato.vdt.launch.openglsl;

import com.zalrato.vdt.base.LicenseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.ICDescriptor;
import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.core.VivCfgUtil;
import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.IBinary;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.debug.core.ICDTLaunchConfigurationConstants;
import org.eclipse.cdt.dsf.gdb.internal.ui.GdbUIPlugin;
import org.eclipse.cdt.dsf.gdb.internal.ui.launching.LaunchImages;
import org.eclipse.cdt.dsf.gdb.internal.ui.launching.WorkingDirectoryBlock;
import org.eclipse.cdt.launch.internal.ui.LaunchUIPlugin;
import org.eclipse.cdt.launch.ui.CAbstractMainTab;
import org.eclipse.cdt.ui.CElementLabelProvider;
import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.StringVariableSelectionDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.TwoPaneElementSelector;

/**
 * Launch configuration tab to specify the Launch configuration settings in CDT
 */

public class VDTGLSLMainTab extends CAbstractMainTab
{

	/**
	 * Identifier of this tab; getId returns the same string.
	 */
	public static final String TAB_ID = "com.zalrato.vdt.launch.openglsl.MainTab";

	// Feature to control what is enabled in this tab
	private final boolean fDontCheckProgram;


	/**
	 * Do not check that program file exists
	 */
	public static final int DONT_CHECK_PROGRAM = 1 << 1;

	/**
	 * Add support for specifying a core file
	 */
	public static final int SPECIFY_CORE_FILE = 1 << 2;

	/**
	 * Each flag is a distinct power of two, so flags can be combined with bitwise OR and passed to
	 * the int constructor.
	 */
	public static final int INCLUDE_BUILD_SETTINGS = 1 << 3;

	// Program argument widgets
	protected Label fPrgmArgumentsLabel;
	/**
	 * Multi-line argument field; performApply normalizes its text with getAttributeValueFrom and
	 * stores it under ATTR_PROGRAM_ARGUMENTS.
	 */
	protected Text fPrgmArgumentsText;
	/**
	 * Opens a string-variable chooser whose expression is appended to fPrgmArgumentsText.
	 */
	protected Button fArgumentVariablesButton;

	// Working directory widgets
	protected WorkingDirectoryBlock fWorkingDirectoryBlock = new WorkingDirectoryBlock();


	/**
	 * Read-only combo of licensed target names in alphabetical order; isValid treats an empty
	 * combo as an invalid configuration.
	 */
	private Combo fTargetCombo;

	/**
	 * Holds the configuration file name of the selected target (a value from the getGPUconfig
	 * map), not the target name shown in the combo. The combo's selection listener sets it, and
	 * performApply writes it to the gpu.target attribute.
	 */
	private String fTarget = null;
	private HashMap<String, String> fConfigs = new HashMap<String, String>();

	/**
	 * Nature ID of the launch configuration type, read in initializeFrom; getCProjects keeps only
	 * projects with this nature.
	 */
	protected String fNature;

	public VDTGLSLMainTab()
	{
		// The default constructor delegates to the flagged constructor with
		// INCLUDE_BUILD_SETTINGS.
		this(INCLUDE_BUILD_SETTINGS);
	}
	
	public VDTGLSLMainTab(int flags) {
            this.fDontCheckProgram = (flags & DONT_CHECK_PROGRAM) != 0;
	}

	/**
	 * The target combo sits above an "Options" group that stacks the program file row, the project
	 * row, the arguments group and the working directory block in one column. setControl comes
	 * first so that getControl can receive the help context right after it.
	 */
	@Override
	public void createControl(Composite parent)	{
        Composite top = new Composite(parent, SWT.NONE);
        setControl(top);

        GdbUIPlugin.getDefault().getWorkbench().getHelpSystem().setHelp(getControl(),
                "org.eclipse.cdt.dsf.gdb.ui.launch_configuration_dialog_dsf_main_tab");
        top.setLayout(new GridLayout());

        createVerticalSpacer(top, 1);

        //create select gpu target combo
        createTargetCombo(top);

        // Create options group

        Group optionsGroup = new Group(top, SWT.SHADOW_ETCHED_IN);
        optionsGroup.setText("Options");
        GridLayout optionsLayout = new GridLayout();
        optionsLayout.marginHeight = 0;
        optionsLayout.marginWidth = 0;
        optionsLayout.numColumns = 1;
        optionsGroup.setLayout(optionsLayout);
        GridData optionsData = new GridData(GridData.FILL_BOTH);
        optionsData.horizontalSpan = 2;
        optionsGroup.setLayoutData(optionsData);

        createExeFileGroup(optionsGroup, 1);

        createProjectGroup(optionsGroup, 1);

        createArgumentComponent(optionsGroup, 1);

        // The working directory block creates its own widgets inside the options group; its
        // validation and messages reach this tab through isValid, getErrorMessage and getMessage.
        fWorkingDirectoryBlock.createControl(optionsGroup);

        GdbUIPlugin.setDialogShell(parent.getShell());
	}
	/**
	 * Builds a map from target name to configuration file name by listing the cfg directory under
	 * VIVANTE_VIP_HOME. The subdirectory is appended by plain concatenation, so the variable's
	 * value must end with a path separator. A file is kept only if VivCfgUtil accepts its name,
	 * TargetsManager maps it to a non-empty target and feature, and LicenseManager grants that
	 * feature. If two files map to the same target, the one listed later replaces the earlier one.
	 */
	private HashMap<String, String> getGPUconfig()
	{
		HashMap<String, String> configs = new HashMap<String, String>();

		String path = System.getenv("VIVANTE_VIP_HOME");
		path = path + "cmdtools/common/cfg/";
		File dir = new File(path);

		String[] children = null;
		if (dir != null) {
			children = dir.list();
		} else {
			return configs;
		}
		// File.list returns null when the directory is missing or unreadable. That gives an empty
		// map, then an empty combo, which isValid rejects.
		if (children == null) {
			return configs;
		} else {
			for (String name : children) {
				if (VivCfgUtil.isValidCfgFile(name)) {
					String target = TargetsManager.getInstance().getTargetFromFile(
							name);
					String feature = TargetsManager.getInstance().getFeatureName(target);
					if (target != null && feature != null && !target.isEmpty() && !feature.isEmpty() && LicenseManager.getInstance().queryLicense(feature)) {
						configs.put(target, name);
					}
				}
			}
		}
		return configs;
	}

	/*
	 * @return an array of C projects.
	 */
	protected ICProject[] getCProjects() throws CModelException   {
		// Keeps C projects that have fNature and whose descriptor platform matches filterPlatform.
		// A "*" on either side matches anything, and names compare case-insensitively, so the
		// filter "Linux" accepts the platform "linux". Projects with no descriptor, or whose
		// descriptor cannot be read, are kept rather than dropped.
		ICProject[] prjs = CoreModel.getDefault().getCModel().getCProjects();
		List<ICProject> rc = new ArrayList<ICProject>(prjs.length);
		for (int i = 0; i < prjs.length; i++) {
			if (CCorePlugin.getDefault().isSupportedCprojectWithNature(fNature, prjs[i].getProject())) {
				try {
					ICDescriptor descriptor = CCorePlugin.getDefault().getCProjectDescription(
							(IProject)prjs[i].getResource(), false);
					if (descriptor != null) {
						String id = descriptor.getPlatform();
						if (filterPlatform.equals("*") || id.equals("*") || filterPlatform.equalsIgnoreCase(id)) {
							rc.add(prjs[i]);
						}
					}
					else {
						rc.add(prjs[i]);
					}
				}
				catch (CoreException e) {
					rc.add(prjs[i]);
				}
			}
		}
		return rc.toArray(new ICProject[rc.size()]);
	}

	// Fills the target combo with the licensed GPU configurations
	private void createTargetCombo(Composite parent) {
		// The map is final so that the selection listener below can translate the chosen target
		// name into its file name.
		final HashMap<String, String> configs = getGPUconfig();
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(2, false));
		
		Label label = ControlFactory.createLabel(comp, "Target:");
		label.setLayoutData(new GridData());
		
		// Sorting makes the combo order independent of HashMap iteration order, and with it the
		// index 0 fallback in setTargetComboDefault.
		String[] targets = configs.keySet().toArray(new String[configs.size()]);
		Arrays.sort(targets);
		// fTarget is passed as the initial selection; it is still null when the control is built
		// before initializeFrom runs.
		fTargetCombo = ControlFactory.createSelectCombo(comp, targets, fTarget, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData combodata = new GridData(GridData.FILL_HORIZONTAL);
		combodata.minimumWidth = 140;
		fTargetCombo.setLayoutData(combodata);

		fTargetCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				return;
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				int idx = fTargetCombo.getSelectionIndex();
				String selected = fTargetCombo.getItem(idx);
				fTarget = configs.get(selected);
				updateLaunchConfigurationDialog();
			}
		});
	}
	/**
	 * Creates the UI component that contains information about the arguments passed to a program.
	 * 
	 * @param parent
	 *            the component's parent - a SWT Composite object.
	 */
	protected void createArgumentComponent(Composite parent, int colSpan)
	{
		// The group, its text field and the Variables button are all created disabled, so the
		// arguments shown here come only from initializeFrom and cannot be edited in this tab.
		Font font = parent.getFont();

		// Create the Program Arguments component
		Group group = new Group(parent, SWT.NONE);
		group.setFont(font);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		group.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = colSpan;
		group.setLayoutData(gd);
		group.setText(LaunchMessages.getString("CArgumentsTab.C/C++_Program_Arguments")); //$NON-NLS-1$

		// The field allows several lines; getAttributeValueFrom later turns CRLF pairs into LF.
		fPrgmArgumentsText = new Text(group, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
		// The field has no label of its own, so screen readers get the group title as its name.
		final Accessible ac = fPrgmArgumentsText.getAccessible();
		ac.addAccessibleListener(new AccessibleAdapter() {
			@Override
			public void getName(AccessibleEvent e) {
				e.result = LaunchMessages.getString("CArgumentsTab.C/C++_Program_Arguments");
			}
		});
		
		group.setEnabled(false);

		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 40;
		data.widthHint = 100;
		fPrgmArgumentsText.setLayoutData(data);
		fPrgmArgumentsText.setFont(font);
		fPrgmArgumentsText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent evt)
			{
				updateLaunchConfigurationDialog();
			}
		});
		fPrgmArgumentsText.setEnabled(false);

		// Create and configure the "Variables" button
		fArgumentVariablesButton = createPushButton(group, LaunchMessages.getString("CArgumentsTab.Variables"), null); //$NON-NLS-1$
		data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		fArgumentVariablesButton.setLayoutData(data);
		fArgumentVariablesButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent evt) {
	        	handleVariablesButtonSelected(fPrgmArgumentsText);
			}
		});
		fArgumentVariablesButton.setEnabled(false);
		// Registers the button text, with mnemonic ampersands removed, as the button's accessible
		// name.
		addControlAccessibleListener(fArgumentVariablesButton, fArgumentVariablesButton.getText());
	}

	/**
	 * Searches and sets the project and binary using the Project Browse.. button.
	 */
	@Override
	protected void handleProjectButtonSelected()
	{




		// A cancelled chooser returns null and leaves both text fields unchanged.
		ICProject cproject = chooseCProject();
		if (cproject == null) {
			return;
		}
		String projectName = cproject.getElementName();
		fProjText.setText(projectName);
		// If the chosen project holds exactly one file with a GLSL_DATA_FILE_EXT extension, its
		// project-relative path becomes the program. With zero or several matches, or a null
		// result, the program field keeps its old value.
		Object[] cppFiles = getDataFiles(cproject);
		if (cppFiles != null && cppFiles.length == 1) {
			fProgText.setText(((IFile)cppFiles[0]).getProjectRelativePath().toOSString());
		}

	}

	/**
	 * Appends a string variable chosen by the user to the given text widget.
	 */
	protected void handleVariablesButtonSelected(Text text)
	{
		// A null expression leaves the text untouched; otherwise the expression is appended at the
		// end of the text, not at the caret.
		String variable = getVariable();
		if (variable != null) {
			text.append(variable);
		}
	}
	
	private String getVariable() {
		StringVariableSelectionDialog dialog= new StringVariableSelectionDialog(getShell());
		dialog.open();
		return dialog.getVariableExpression();
	}

	/**
	 * Reports one fixed string as the accessible name of the control it is attached to.
	 */
	private class ControlAccessibleListener extends AccessibleAdapter {
        private String controlName ;
        ControlAccessibleListener(String name) { controlName = name; }
        @Override
        public void getName(AccessibleEvent e) {
            e.result = controlName;
		}
	}
	
	public void addControlAccessibleListener(Control control, String controlName) {
		//	strip out mnemonic char '&'
		String[] strs = controlName.split("&");
		StringBuffer stripped = new StringBuffer();
		for(int i=0; i < strs.length; i++){
			stripped.append(strs[i]);
		}
		control.getAccessible().addAccessibleListener(new ControlAccessibleListener(stripped.toString()));
	}
	/**
	 * Builds a three-column row: the label spans all columns above a stretching text field,
	 * followed by the Search and Browse buttons. Typing and both buttons end in
	 * updateLaunchConfigurationDialog, so validation reruns whenever fProgText may have changed.
	 */
	@Override
	protected void createExeFileGroup(Composite parent, int colSpan)
	{
		Composite projComp = new Composite(parent, SWT.NONE);
		GridLayout projLayout = new GridLayout();
		projLayout.numColumns = 3;
		projLayout.marginHeight = 0;
		projLayout.marginWidth = 0;
		projComp.setLayout(projLayout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = colSpan;
		projComp.setLayoutData(gd);

		fProgLabel = new Label(projComp, SWT.NONE);
		fProgLabel.setText(LaunchMessages.getString("CMainTab.C/C++_Application")); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = 3;
		fProgLabel.setLayoutData(gd);
		fProgText = new Text(projComp, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		fProgText.setLayoutData(gd);
		fProgText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent evt) {
				updateLaunchConfigurationDialog();
			}
		});

		fSearchButton = createPushButton(projComp, LaunchMessages.getString("CMainTab.Search..."), null); //$NON-NLS-1$
		fSearchButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent evt) {
				handleSearchButtonSelected();
				updateLaunchConfigurationDialog();
			}
		});
		Button browseButton = createPushButton(projComp, LaunchMessages.getString("Launch.common.Browse_2"), null); //$NON-NLS-1$
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent evt) {
				String title = LaunchMessages.getString("CMaintab.Application_Selection");
				String filename = handleBrowseButtonSelected(title);
				// FileDialog.open returns null when the dialog is cancelled, and the field then
				// keeps its value.
				if (filename != null)
					fProgText.setText(filename);
				updateLaunchConfigurationDialog();
			}
		});
	}
	
	/**
	 * Semicolon-separated patterns, used as one filter entry in the file dialog and parsed by
	 * getExtensions into bare extensions for the project search.
	 */
	private static final String GLSL_DATA_FILE_EXT = "*.cl;*.vert;*.frag";
	/**
	 * Opens a native file dialog, with the filter path taken from the project's path when a
	 * project is set and the current program text as the file name. It offers the GLSL patterns
	 * and "*.*" and returns the chosen path, or null on cancel.
	 */
	protected String handleBrowseButtonSelected(String title)
	{

		FileDialog dialog = new FileDialog(getShell(), SWT.NONE);
		dialog.setText(title);
		ICProject cProject = getCProject();

		if (cProject != null) {
			IPath filePath = cProject.getPath().makeAbsolute();
			dialog.setFilterPath(filePath.toOSString());
		}
		dialog.setFileName(fProgText.getText());

		String[] fileArray = new String[2];
		fileArray[0] = GLSL_DATA_FILE_EXT;
		fileArray[1] = "*.*";
		dialog.setFilterExtensions(fileArray);

		String[] filterNames = new String[2];
		filterNames[0] = "Supported Binary";
		filterNames[1] = "All files";

		return dialog.open();
	}
	
	/**
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#initializeFrom(org.eclipse.debug.core.ILaunchConfiguration)
	 */
	@Override
        public void initializeFrom(ILaunchConfiguration config) {
        	// filterPlatform is set first so that later project choosers filter with this
        	// configuration's platform; the two update calls fill fProjText and fProgText.
        	filterPlatform = getPlatform(config);
        	updateProjectFromConfig(config);
        	updateProgramFromConfig(config);
        	try {
    			// A configuration without stored arguments shows an empty field.
    			fPrgmArgumentsText.setText(config.getAttribute(
    					ICDTLaunchConfigurationConstants.ATTR_PROGRAM_ARGUMENTS, "")); //$NON-NLS-1$
    			fWorkingDirectoryBlock.initializeFrom(config);

				// fNature is assigned here, so getCProjects filters by the right nature only after
				// a configuration has been loaded.
				fNature = config.getType().getAttribute("nature");
				
    			// The stored value is a configuration file name. setTargetComboDefault selects the
    			// matching item, and its listener overwrites fTarget with that item's file, so a
    			// stored file with no matching item is replaced by the first target's file.
    			fTarget = config.getAttribute("com.zalrato.vdt.launch.openglsl.gpu.target", "");
    			setTargetComboDefault(fTarget);
    		} catch (CoreException ce) {
    			// A read failure shows the status message as the tab error and logs it; controls
    			// filled before the failure keep their new values.
    			setErrorMessage(LaunchMessages.getFormattedString("Launch.common.Exception_occurred_reading_configuration_EXCEPTION", ce.getStatus().getMessage())); //$NON-NLS-1$ 
    			GdbUIPlugin.log(ce);
    		}
        	
        }
	
	/**
	 * Selects the item whose TargetsManager target file equals config, or item 0 when config is
	 * null, empty or unmatched. For example, with items "a" and "b" and config equal to b's file,
	 * index 1 is selected. SWT's select sends no selection event, so one is fired by hand to run
	 * the listener that updates fTarget. An empty combo returns at once and leaves fTarget as the
	 * caller set it.
	 */
	private void setTargetComboDefault(String config) {
		if (fTargetCombo.getItemCount() <= 0)
			return;
		if (config == null || config.equals(""))
		{
    		fTargetCombo.select(0);
			fTargetCombo.notifyListeners(SWT.Selection, new Event());
    		return;
		} else {
        	for (int i=0; i<fTargetCombo.getItemCount();i++) {
        		if (config.equals(TargetsManager.getInstance().getTargetFile(fTargetCombo.getItem(i)))) {
        			fTargetCombo.select(i);
        			fTargetCombo.notifyListeners(SWT.Selection, new Event());
        			return;
        		}
        	}
        	//no matching gpu configuration, fall back to the first one
    		fTargetCombo.select(0);
			fTargetCombo.notifyListeners(SWT.Selection, new Event());
        	return;
		}
	}
	/**
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#performApply(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
	 */
	@Override
	public void performApply(ILaunchConfigurationWorkingCopy config)
	{
		// The base class writes first, so the attributes set below replace any it wrote under the
		// same keys.
		super.performApply(config);

		ICProject cproject = getCProject();
        // The configuration is mapped to the project only when that project exists; otherwise the
        // mapping is cleared.
        if (cproject != null && cproject.exists()) {
            config.setMappedResources(new IResource[] { cproject.getProject() });
        } else {
            config.setMappedResources(null);
        }

		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROJECT_NAME, fProjText.getText());
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROGRAM_NAME, fProgText.getText());

		// An empty or whitespace-only field yields null, which removes the attribute instead of
		// storing an empty string.
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROGRAM_ARGUMENTS,
				getAttributeValueFrom(fPrgmArgumentsText));

		// The debugger ID comes from the program file's suffix: a suffix in
		// VCOMPILER_TEMP_IN_FILES_EXT gives "vcompiler", otherwise one in
		// VCCOMPILER_TEMP_IN_FILES_EXT gives "vcCompiler", otherwise the attribute is removed. The
		// first list is checked first, so a name matching both gets "vcompiler". The match is a
		// case-sensitive endsWith on the raw text.
		boolean vcompiler = false;
		boolean vccompiler = false;
		String file = fProgText.getText();
		for (int i=0; i<IGLSLLaunchConfigurationConstants.VCOMPILER_TEMP_IN_FILES_EXT.length; i++) {
			if (file.endsWith(IGLSLLaunchConfigurationConstants.VCOMPILER_TEMP_IN_FILES_EXT[i])) {
				vcompiler = true;
				break;
			}
		}
		if (vcompiler == true) {
			config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_ID, "vcompiler");
		} else {
			for (int i=0; i<IGLSLLaunchConfigurationConstants.VCCOMPILER_TEMP_IN_FILES_EXT.length; i++) {
				if (file.endsWith(IGLSLLaunchConfigurationConstants.VCCOMPILER_TEMP_IN_FILES_EXT[i])) {
					vccompiler = true;
					break;
				}
			}
			if (vccompiler == true)
			config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_ID, "vcCompiler");
			else
			config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_ID, (String) null);
		}

        // Stores the target's configuration file name under the same key that initializeFrom
        // reads.
        config.setAttribute("com.zalrato.vdt.launch.openglsl.gpu.target", fTarget);

		// Build config
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_BUILD_BEFORE_LAUNCH_ATTR,
                ICDTLaunchConfigurationConstants.BUILD_BEFORE_LAUNCH_DISABLED);

		// The working directory block writes its own attribute last.
		fWorkingDirectoryBlock.performApply(config);

	}

	protected String getAttributeValueFrom(Text text)
	{
		// Trims the text and converts Windows line endings, so "  -a\r\n-b " becomes "-a\n-b"; a
		// lone "\r" is kept.
		String programArgumentAttributeValue = text.getText().trim().replaceAll("\r\n", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		if (programArgumentAttributeValue.length() > 0)
			return programArgumentAttributeValue;
		// Returns null rather than an empty string so that setAttribute removes the attribute.
		return null;
	}

	/**
	 * Searches and sets the binary using the Search button.
	 */
	protected void handleSearchButtonSelected()
	{
		// Without a project there is nothing to search, so an information dialog explains this and
		// the method returns.
		if (getCProject() == null) {
			MessageDialog.openInformation(getShell(), LaunchMessages
                    .getString("CMainTab.Project_required"), LaunchMessages //$NON-NLS-1$
                    .getString("CMainTab.Enter_project_before_searching_for_program")); //$NON-NLS-1$
            return;
        }
        // The upper list shows bare file names. The run icon appears only for executable binaries
        // among C elements; every other element gets the default image.
        CElementLabelProvider labelProvider = new CElementLabelProvider() {
        	@Override
			public String getText(Object element) {
        		if (element instanceof IFile) {
					return ((IFile)element).getName();
        		}
        		return super.getText(element);
        	}
        	@Override
			public Image getImage(Object element) 
        	{
        		if (!(element instanceof ICElement))
        			return super.getImage(element);
        		ICElement celement = (ICElement)element; 
        		if (celement.getElementType() == ICElement.C_BINARY) {
        			IBinary binary = (IBinary)celement;
					if (binary.isExecutable()) {
						return DebugUITools.getImage(IDebugUIConstants.IMG_ACT_RUN);
					}
        		} 
        	    return super.getImage(element);
        	}
        } ;

        // The lower list qualifies each file with its project-relative path, so files with the
        // same name in different folders can be told apart.
        CElementLabelProvider elementProvider = new CElementLabelProvider () {
        	@Override
			public String getText(Object element) {
        		if (element instanceof IFile) {
					return ((IFile)element).getProjectRelativePath().toString();
        		}
        		return super.getText(element);
        	}
        };
        
        TwoPaneElementSelector dialog = new TwoPaneElementSelector(getShell(), labelProvider, elementProvider);
		// getDataFiles returns null when the project does not exist or the search failed.
		Object[] elements = getDataFiles(getCProject());
		dialog.setElements(elements);
		dialog.setMessage(LaunchMessages.getString("CMainTab.Choose_program_to_run")); //$NON-NLS-1$
		dialog.setTitle(LaunchMessages.getString("CMainTab.Program_Selection")); //$NON-NLS-1$
		dialog.setUpperListLabel(LaunchMessages.getString("Launch.common.BinariesColon")); //$NON-NLS-1$
		dialog.setLowerListLabel(LaunchMessages.getString("Launch.common.QualifierColon")); //$NON-NLS-1$
		dialog.setMultipleSelection(false);
		if (dialog.open() == Window.OK) {
			IFile file =(IFile)dialog.getFirstResult();
			// The program is stored as a project-relative path, the form that isValid resolves
			// with project.getFile.
			fProgText.setText(file.getProjectRelativePath().toString());
		}
	}

	protected Object[] getDataFiles(final ICProject cproject) {
		// Callers must handle null, returned here for a missing or nonexistent project.
		if (cproject == null || !cproject.exists()) {
			return null;
		}
		Display display;
		// Falls back to the plugin shell's display when the tab has no shell yet, for example
		// before its control exists.
		if (getShell() == null) {
			display = LaunchUIPlugin.getShell().getDisplay();
		} else {
			display = getShell().getDisplay();
		}
		// A one-element array lets the Runnable hand its result out, because locals captured by an
		// anonymous class must be final.
		final Object[] ret = new Object[1];
		// BusyIndicator runs the walk synchronously on the calling thread under a busy cursor. If
		// it throws CModelException, an error dialog appears and ret[0] stays null.
		BusyIndicator.showWhile(display, new Runnable() {
			@Override
			public void run() {
				try {
					ret[0] = getAllDataFiles(cproject, GLSL_DATA_FILE_EXT);
				} catch (CModelException e) {
					LaunchUIPlugin.errorDialog("Launch UI internal error", e);
				}
			}
		});
		return (Object[]) ret[0];
	}

 	/**
 	 * Turns "*.cl;*.vert;*.frag" into {"cl", "vert", "frag"}. Each piece is trimmed and kept only
 	 * if it starts with "*." and has at least one more character, so "*." and "cl" are dropped and
 	 * "*.*" yields the literal "*".
 	 */
 	private String[] getExtensions(String extensions) {
 		ArrayList<String> retStr = new ArrayList<String>();
 		String[] exts = extensions.split(";");
  		for(String ext:exts)
  		{
  			ext = ext.trim();
  			if (ext.startsWith("*.") && ext.length() > 2){
  				retStr.add(ext.substring(2));
  			}
  		}
  		return retStr.toArray(new String[retStr.size()]);
  	}
 	/**
 	 * Exact, case-sensitive comparison. A null ext, which is what a file without an extension
 	 * gives, matches nothing because equals(null) is false.
 	 */
 	private boolean matchExt(String ext, String[] Extensions)
 	{
 		for(String str : Extensions)
 		{
 			if (str.equals(ext)) {
 				return true;
 			}
 		}
 		return false;
 	}
 	/**
 	 * Collects every file in the project whose extension is in the parsed list, in the order the
 	 * resource walk visits them.
 	 */
 	protected Object[] getAllDataFiles(ICProject cproject, String extensions) throws CModelException {
 		ArrayList<Object> result = new ArrayList<Object>();
 		IProject project = cproject.getProject();
 		String[] Extensions = getExtensions(extensions);
 		getGLSLFiles(project, Extensions, result);
 		return result.toArray(new Object[result.size()]);
 	}
 	/**
 	 * Depth-first walk that expands only projects and folders and tests files against Extensions.
 	 * Any other resource yields no children and adds nothing. If listing a container fails, the
 	 * stack trace is printed and that subtree is skipped, while files already found elsewhere are
 	 * kept.
 	 */
 	void getGLSLFiles(IResource parent, String[] Extensions, ArrayList<Object> result) {

 	    IResource [] children = new IResource[0];
 	    if (parent instanceof IContainer) {

 	        try {
 	            if (parent instanceof IProject)
 	                children = ((IProject)parent).members();
 	            else if (parent instanceof IFolder)
 	                children = ((IFolder)parent).members();
 	            else
 	                return;

 	        }
 	        catch (CoreException e) {
 	            e.printStackTrace();
 	            return;
 	        }

 	        for (IResource res :children) {
 	            if (res instanceof IFile) {
 	                IFile file = (IFile)res;
 	                String ext = file.getFileExtension();
 	                if (matchExt(ext,Extensions))
 	                	result.add(file);
 	            }
 	            else
 	                getGLSLFiles(res,Extensions,result);
 	        }
 	    }

 	}
	
	/**
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#isValid(org.eclipse.debug.core.ILaunchConfiguration)
	 */ 
	 @Override
	 public boolean isValid(ILaunchConfiguration config) {
		// Clears earlier messages so that a configuration that is now valid shows no stale error.
		setErrorMessage(null);
		setMessage(null);

		// An empty target list means no licensed configuration file was found, and this blocks the
		// launch.
		if (fTargetCombo.getItemCount() == 0) {
			this.setErrorMessage("No valid target!");
			this.setMessage(null);
			return false;
		}
		// The project and program checks run only when fDontCheckProgram is false.
		if (!fDontCheckProgram) {
			// program
		        String programName = fProgText.getText().trim();
        		String cName = fProjText.getText().trim();
        		if (cName.length() == 0) {
                setErrorMessage(LaunchMessages.getString("CMainTab.Project_not_specified")); //$NON-NLS-1$
				return false;
			}
			// Project existence and open state are checked before the program name, so the message
			// shown is always the first rule that fails.
			if (!ResourcesPlugin.getWorkspace().getRoot().getProject(cName).exists()) {
				setErrorMessage(LaunchMessages
                        .getString("Launch.common.Project_does_not_exist"));
                return false;
            }
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(cName);
			if (!project.isOpen()) {
                setErrorMessage(LaunchMessages.getString("CMainTab.Project_must_be_opened")); //$NON-NLS-1$
				return false;
			}
			if (programName.length() == 0) {
                setErrorMessage(LaunchMessages.getString("CMainTab.Program_not_specified")); //$NON-NLS-1$
				return false;
			}
			// "." and ".." name directories, not files, so they are reported as a missing program.
			if (programName.equals(".") || programName.equals("..")) {//$NON-NLS-1$ //$NON-NLS-2$
                setErrorMessage(LaunchMessages.getString("CMainTab.Program_does_not_exist")); //$NON-NLS-1$
				return false;
			} 
			// An absolute path is checked on the file system; a relative one such as
			// "shaders/a.frag" is resolved inside the project.
			IPath locationPath = new Path(programName);
			if (locationPath.isAbsolute()) {
				if (!locationPath.toFile().exists()) {
                    setErrorMessage(LaunchMessages.getString("CMainTab.Program_does_not_exist")); //$NON-NLS-1$
					return false;
				}
			} else {
				//project relative path
				IFile file = project.getFile(programName);
				if (!file.exists()) {
                    setErrorMessage(LaunchMessages.getString("CMainTab.Program_does_not_exist")); //$NON-NLS-1$
					return false;
				}
			}
		}
		// The working directory is checked last; its error text reaches the dialog through
		// getErrorMessage.
		if (!fWorkingDirectoryBlock.isValid(config)) {
			return false;
		}

	
		return true;
	}

	/**
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
	 */
	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy config) {
		// Clears the project, build configuration and core file before trying to derive a project
		// from the current context.
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROJECT_NAME, ""); //$NON-NLS-1$
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROJECT_BUILD_CONFIG_ID_ATTR, ""); //$NON-NLS-1$
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_COREFILE_PATH, ""); //$NON-NLS-1$
		ICElement cElement = null;
		String platform = getPlatform(config);
		// If a C element is found for the platform, it initializes the project and program name;
		// otherwise the resource mapping is cleared.
		cElement = getContext(config, platform);
		if (cElement != null) {
            initializeCProject(cElement, config);
            initializeProgramName(cElement, config);
		} else {
			config.setMappedResources(null);
		}
		config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROGRAM_ARGUMENTS, (String) null);
		fWorkingDirectoryBlock.setDefaults(config);

        // Default debugger ID; performApply later replaces it based on the program's suffix.
        config.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_ID, "vcompiler");

        //default compiler environment variable
        config.setAttribute("com.zalrato.vdt.launch.openglsl.env.var", "VC_OPTION");
        config.setAttribute("com.zalrato.vdt.launch.openglsl.env.value", "-DUMP:CG");
	}

	/**
	 * Left empty so that setDefaults assigns no program name.
	 */
	protected void initializeProgramName(ICElement cElement, ILaunchConfigurationWorkingCopy config) 
	{
		//the program name is left empty by default
	}

	/*
	 * @see ILaunchConfigurationTab#getId()
	 */
	@Override
	public String getId() {
		return "com.zalrato.vdt.launch.openglsl.MainTab"; //$NON-NLS-1$
    }

    @Override
    public String getErrorMessage() {
        // The tab's own error takes precedence; the working directory block's error shows only
        // when the tab has none.
        String superMsg = super.getErrorMessage();
        if (superMsg == null) {
            return fWorkingDirectoryBlock.getErrorMessage();
        }
        return superMsg;
    }

    @Override
    public String getMessage() {
        // Same precedence as getErrorMessage, applied to informational messages.
        String superMsg = super.getMessage();
        if (superMsg == null) {
            return fWorkingDirectoryBlock.getMessage();
        }
        return superMsg;
    }

    @Override
    public void setLaunchConfigurationDialog(ILaunchConfigurationDialog dialog) {
        super.setLaunchConfigurationDialog(dialog);
        // The block needs the dialog so it can request updates on its own.
        fWorkingDirectoryBlock.setLaunchConfigurationDialog(dialog);
    }

	/*
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#getName()
	 */
	@Override
	public String getName() {
		return LaunchMessages.getString("CMainTab.Main"); //$NON-NLS-1$
	}

	/*
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#getImage()
	 */
	@Override
	public Image getImage()  {
		return LaunchImages.get(LaunchImages.IMG_VIEW_MAIN_TAB);
	}
}
