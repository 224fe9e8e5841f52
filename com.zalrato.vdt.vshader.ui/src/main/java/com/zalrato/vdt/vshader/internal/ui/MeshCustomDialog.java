/*
 * Lets the user name a mesh file by typing it, picking it from the workspace or file system, or
 * inserting a string variable expression. OK is enabled only while the text resolves to an
 * existing .mesh or .3ds file. The constructor receives the current mesh, and createContents
 * pre-fills the field unless that mesh is one of the built-in names. Every text change runs
 * validate, which expands ${name:path} and ${name}path forms through the string variable manager
 * before checking the disk. On OK the text is copied into meshFileName, which getCustomMeshFile
 * returns after the dialog closes.
 */
package com.zalrato.vdt.vshader.internal.ui;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.variables.IDynamicVariable;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.ui.StringVariableSelectionDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.navigator.ResourceComparator;

public class MeshCustomDialog extends TitleAreaDialog {
	private Text fCustomMeshFile;

	private Button fWorkspaceButton;

	private Button fFileSystemButton;

	private Button fVariablesButton;

	/**
	 * Holds the mesh passed in and, after OK, the field's text exactly as typed: untrimmed, with
	 * any variables unresolved. Cancelling keeps the initial value.
	 */
	private String meshFileName = null;

	/**
	 * Prompt for the title area; validate puts it back whenever the input becomes valid, replacing
	 * any warning.
	 */
	private String initMsg;
	
	/**
	 * Names that count as built-in meshes rather than files. Matching is exact and case-sensitive.
	 */
	private String[] builtInMesh;

	private WidgetListener fListener = new WidgetListener();

	/**
	 * A single instance serves the text field's modify events and all three buttons, which are
	 * told apart by comparing the event source with the button fields.
	 */
	private class WidgetListener extends SelectionAdapter implements
			ModifyListener {

		public void modifyText(ModifyEvent e) {
			validate();
		}

		public void widgetSelected(SelectionEvent e) {
			Object source = e.getSource();
			if (source == fWorkspaceButton) {
				handleWorkspaceDirBrowseButtonSelected();
			} else if (source == fFileSystemButton) {
				handleFileSystemBrowseButtonSelected();
			} else if (source == fVariablesButton) {
				handleVariablesButtonSelected();
			}
		}

	}

	public MeshCustomDialog(Shell shell, String mesh) {
		super(shell);	
		builtInMesh = new String[] {"Conic", "Cube", "Klein", "Plane", "Sphere",
				"Teapot", "Torus", "Trefoil", "none"};
		meshFileName = mesh;
		initMsg = "Select/Input a mesh file";
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Custom Mesh");
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// Read before super.buttonPressed closes the dialog, because the Text widget is
			// disposed once the dialog closes.
			meshFileName = fCustomMeshFile.getText();
		}
		super.buttonPressed(buttonId);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	protected Control createContents(Composite parent) {
		Control c = super.createContents(parent);
		// A null or built-in mesh such as "Cube" or "none" is not a file path, so the field starts
		// empty.
		if (meshFileName != null && !isBuiltInMesh(meshFileName)) {
			fCustomMeshFile.setText(meshFileName);
		}
		// super.createContents has already built the button bar, so the OK button exists here.
		// Setting the text above already triggered validate; this call covers an empty field,
		// which starts with OK disabled and the "File must be specified" warning.
		validate();
		return c;
	}

	protected Point getInitialSize() {
		return getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
	}

	protected boolean isResizable() {
		return true;
	}

	protected Control createDialogArea(Composite parent) {
		setTitle("Customize Mesh");
		setMessage(initMsg);
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setFont(parent.getFont());

		Composite regionComposite = new Composite(composite, SWT.NONE);
		GridLayout regionGridLayout = new GridLayout();
		regionGridLayout.marginHeight = 10;
		regionGridLayout.marginWidth = 20;
		regionComposite.setLayout(regionGridLayout);
		GridData regionGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		regionComposite.setLayoutData(regionGridData);

		Group contentGroup = new Group(regionComposite, SWT.NONE);
		GridLayout contentGridLayout = new GridLayout();
		contentGridLayout.verticalSpacing = 10;
		contentGridLayout.makeColumnsEqualWidth = false;
		contentGroup.setLayout(contentGridLayout);
		GridData centerGridData = new GridData(SWT.FILL, SWT.CENTER, true,
				false);
		contentGroup.setLayoutData(centerGridData);
		contentGroup.setText("Customized Mesh File:");

		fCustomMeshFile = new Text(contentGroup, SWT.SINGLE | SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		fCustomMeshFile.setLayoutData(gridData);
		fCustomMeshFile.addModifyListener(fListener);

		Composite rightComposite = new Composite(contentGroup, SWT.NONE);
		// Four columns: a spacer label that grabs the spare width, then the three buttons, which
		// keeps the buttons right-aligned.
		GridLayout rightGridLayout = new GridLayout(4, false);
		rightGridLayout.marginHeight = 0;
		rightGridLayout.marginWidth = 0;
		rightComposite.setLayout(rightGridLayout);
		GridData rightGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		rightComposite.setLayoutData(rightGridData);
		GridData gridData2 = new GridData(SWT.END, SWT.CENTER, true, false);
		gridData2.widthHint = 100;
		
		Label rightLabel = new Label(rightComposite, SWT.NONE);
		rightLabel.setLayoutData(gridData2);
		
		fWorkspaceButton = new Button(rightComposite, SWT.PUSH);
		fWorkspaceButton.setText("Workspace...");
		fWorkspaceButton.addSelectionListener(fListener);
		
		fFileSystemButton = new Button(rightComposite, SWT.PUSH);
		fFileSystemButton.setText("File System...");
		fFileSystemButton.addSelectionListener(fListener);
		
		fVariablesButton = new Button(rightComposite, SWT.PUSH);
		fVariablesButton.setText("Variables...");
		fVariablesButton.addSelectionListener(fListener);

		return composite;
	}
	
	private boolean isBuiltInMesh(String builtin) {
		// contains compares with equals, so "Cube" is built-in but "cube" is not.
		List<String> buildinList = Arrays.asList(builtInMesh);		
		return buildinList.contains(builtin);
	}

	protected void handleFileSystemBrowseButtonSelected() {
		FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
		fileDialog.setText("Open Mesh");
		// Both patterns share one filter entry, so .3ds and .mesh files are listed together under
		// a single filter name.
		fileDialog.setFilterExtensions(new String[] {"*.3ds; *.mesh"});
		fileDialog.setFilterNames(new String[] {"3DS mesh file(*.3ds); mesh file(*.mesh)"});
		String filename = fileDialog.open();
		// open returns null on cancel, leaving the current text unchanged.
		if (filename != null) {
			fCustomMeshFile.setText(filename);
		}
	}

	protected void handleWorkspaceDirBrowseButtonSelected() {
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(
				getShell(), new WorkbenchLabelProvider(),
				new WorkbenchContentProvider());
		dialog.setTitle("Select a Resource:");
		dialog.setMessage("Select a Mesh File:");
		dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());
		dialog.setComparator(new ResourceComparator(ResourceComparator.NAME));
		if (dialog.open() == ElementTreeSelectionDialog.OK) {
			IResource resource = (IResource) dialog.getFirstResult();
			if (resource != null) {
				// getFullPath is workspace-relative, e.g. /Proj/a.mesh, and the text becomes
				// ${workspace_loc:/Proj/a.mesh}; the resulting modify event makes validate resolve
				// it through getPathFromWorkspaceFormat.
				String location = resource.getFullPath().toOSString();
				IStringVariableManager manager = VariablesPlugin.getDefault()
						.getStringVariableManager();
				String arg = manager.generateVariableExpression("workspace_loc",
						location);
				fCustomMeshFile.setText(arg);
			}
		}
	}

	protected void handleVariablesButtonSelected() {
		StringVariableSelectionDialog dialog = new StringVariableSelectionDialog(
				getShell());
		dialog.open();
		String variable = dialog.getVariableExpression();
		if (variable != null) {
			fCustomMeshFile.setText(variable);
		}
	}

	public String getCustomMeshFile() {
		return meshFileName;
	}

	private boolean isValidFileFromFileSystem(String filename) {
		// The case-sensitive extension test runs before any disk access, so "a.MESH" is rejected
		// at once.
		if (!(filename.endsWith(".mesh") || filename.endsWith(".3ds"))) {
			return false;
		}
		Path prog = new Path(filename);
		// exists also holds for a directory whose name ends in .mesh or .3ds.
		if (prog.isValidPath(filename) && (new File(filename)).exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the absolute path of a workspace relative path resolving any
	 * variables.
	 * 
	 * @param pathString
	 *            workspace relative path
	 * @return absolute file system path or <code>null</code> if unable to
	 *         resolve any variables
	 */
	private String getPathFromWorkspaceFormat(String pathString) {

		// ${variable:<path>}
		Pattern pat = Pattern.compile("^\\$\\{([A-Za-z_]\\w*):(.*)\\}$",
				Pattern.CASE_INSENSITIVE);

		Matcher m = pat.matcher(pathString);
		if (m.matches()) {
			// group(1) = variable name
			// group(2) = argument of the variable
			String variable = m.group(1);
			String path = m.group(2);
			String value = null;
			try {
				// For ${workspace_loc:/Proj/a.mesh}, group(1) is workspace_loc and group(2) is
				// /Proj/a.mesh. The variable is evaluated with group(2) as its argument; if it
				// yields /ws/Proj/a.mesh, the result is the OS form of that path.
				IDynamicVariable dynamicVariable = VariablesPlugin.getDefault()
						.getStringVariableManager().getDynamicVariable(variable);
				if (dynamicVariable == null) {
					return null;
				}
				value = dynamicVariable.getValue(path);
				path = value;
				return new Path(path).toOSString();
			} catch (CoreException e) {
				// A null result sends validate on to the next format and finally to the raw text,
				// which then fails the file check.
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the absolute path of a variable path.
	 * 
	 * @param pathString
	 *            variable path
	 * @return absolute file system path or <code>null</code> if unable to
	 *         resolve any variables
	 */
	private String getPathFromVariableFormat(String pathString) {

		// ${variable}
		Pattern pat = Pattern.compile("^\\$\\{([A-Za-z_]\\w*)}(.*)?$",
				Pattern.CASE_INSENSITIVE);

		// The trailing part is optional: ${workspace_loc}/Proj/a.mesh gives group(2) /Proj/a.mesh,
		// and ${name} alone gives an empty group(2). A ':' after the name cannot match, because
		// the name allows only word characters.
		Matcher m = pat.matcher(pathString);
		if (m.matches()) {
			// group(1) = variable name
			// group(2) = path appended to the variable value
			String variable = m.group(1);
			String path = m.group(2);
			String value = null;
			try {
				IDynamicVariable dynamicVariable = VariablesPlugin.getDefault()
						.getStringVariableManager().getDynamicVariable(variable);
				if (dynamicVariable == null) {
					return null;
				}
				value = dynamicVariable.getValue(null);
				path = value.concat(path);
				return new Path(path).toOSString();
			} catch (CoreException e) {
				return null;
			}
		}
		return null;
	}

	public void validate() {
		String message = null;
		String resolvedPath = null;
		boolean isValid = false;
		// The input is trimmed, so surrounding spaces do not block validation. Resolution is tried
		// in order: ${name:path}, then ${name}path, then the text as typed.
		String extendStr = fCustomMeshFile.getText().trim();
		if (extendStr != null && !extendStr.isEmpty()) {
			resolvedPath = getPathFromWorkspaceFormat(extendStr);
			if (resolvedPath == null) {
				resolvedPath = getPathFromVariableFormat(extendStr);
				if (resolvedPath == null) {
					resolvedPath = extendStr;
				}
			}
			if (resolvedPath != null) {
				isValid = isValidFileFromFileSystem(resolvedPath);
				if (!isValid)
					message = "Invalid File:  " + resolvedPath;
			}
		} else {
			message = "File must be specified";
		}

		// When the input is invalid, the warning shows either the empty-field message or the
		// resolved path that failed, e.g. "Invalid File:  /ws/Proj/missing.mesh".
		if (isValid)
			setMessage(initMsg);
		else
			setMessage(message, IMessageProvider.WARNING);
		Button okButton = getButton(IDialogConstants.OK_ID);
		okButton.setEnabled(isValid);
	}
}
