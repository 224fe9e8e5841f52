/*
 * Builds a resizable dialog that turns the files handed to it into command lines for an external
 * texture tool, using one of four commands: compress, decompress, tile or detile. The constructor
 * records every source path and ORs together the flag of each command whose extensions match, so
 * only usable commands get a radio button. Choosing a command narrows the sources into fNewSrc,
 * rebuilds the options group and the output group, and derives a default output path. Every widget
 * change then goes through saveSetting, which revalidates, stores the choices in a dialog-settings
 * section and refreshes the command-line preview. When OK is pressed, okPressed builds one
 * CommandLine per narrowed source with -src and -dest arguments, and getCommands returns them.
 */
package com.zalrato.vdt.graphics.ui.dialog;

import com.zalrato.vdt.graphics.ui.GraphicsUIPlugin;
import com.zalrato.vdt.graphics.ui.VDTGraphicsMessages;
import com.zalrato.vdt.graphics.ui.action.VTextureTools;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.CommandLine;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.CompressionExt;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.CompressionFormat;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.DecompressionExt;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.ETCCompressionFormat;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.ModeLayout;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.ModeSpeed;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.RAWFormat;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.TileExt;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.TileOption;
import com.zalrato.vdt.graphics.ui.action.VTextureTools.VTextureToolsCommand;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.navigator.ResourceComparator;

/**
 * Widgets in the options and output groups are disposed and rebuilt whenever the command or a
 * format changes, so widget fields always point at the latest instance and may be null or disposed
 * in between; several methods check isDisposed for this reason.
 */
public class VTextureConversionDialog extends TitleAreaDialog {
	
	/**
	 * Name of the settings section this dialog adds under the plugin's dialog settings.
	 */
	private static final String DIALOG_SETTINGS = "VTexture"; //$NON-NLS-1$

	/**
	 * True only while createContents runs, so the rebuild methods skip relayout and shell packing
	 * before the shell is first shown.
	 */
	private boolean fbInitialState;

	/**
	 * Gates dbgLog; while false, no log file is touched.
	 */
	private static boolean DEBUG = false;

	/**
	 * Stays null until okPressed fills it, so a cancelled dialog leaves getCommands returning
	 * null.
	 */
	private CommandLine[] fResult;
	/**
	 * Every path given to the constructor, in OS form, whatever its extension.
	 */
	private ArrayList<String> fSrc = new ArrayList<String>();
	/**
	 * The subset of fSrc whose suffix suits the current command; updateSrcFile clears and refills
	 * it on each command change and on each output-row rebuild.
	 */
	private ArrayList<String> fNewSrc = new ArrayList<String>();
	
	private VTextureToolsCommand fVTextureCommand;
	/**
	 * Current option choices; these start at the enum defaults and are overwritten from fSettings
	 * when the matching combo is built, and again by each combo's listener.
	 */
	private ModeSpeed fSpeed = ModeSpeed.getDefault();
	private CompressionFormat fCompressionFormat = CompressionFormat.getDefault();
	private ETCCompressionFormat fETCCompressionFormat = ETCCompressionFormat.getDefault();
	private CompressionExt fCompressExtension = CompressionExt.getDefault();
	private DecompressionExt fDecompressExtension = DecompressionExt.getDefault();
	private TileExt fTileExtension = TileExt.getDefault();
	private Button fSupertile;
	private Button fMultiFormat;
	private Button fLayoutModeCheckBox;
	private Combo  fLayoutModeCombo;
	private ModeLayout fLayoutMode = ModeLayout.getDefault();
	private Button fEnableRAW;
	private Combo fOutputRAWFormatbox;
	private RAWFormat fRAWFormat = RAWFormat.getDefault();
	private Text fOutput;
	private Text fCommand;
	private Composite fOptionGroupParent;
	private Composite fOutputParent;
	private Group fOptionsGroup;
	private IDialogSettings fSettings;
	/**
	 * Bitmask built by ORing the flag of every command that matches at least one source extension;
	 * only commands whose flag bit is set here get a radio button.
	 */
	private int fFlag = 0;
	/**
	 * Set when the stored command cannot handle any source, telling createTypeRow to select the
	 * first available command instead.
	 */
	private boolean fbUseDefaultCommand = false;
	private String fileSuffix = "";
	private Combo fOutputExtensionbox;
	private Combo outputFormatbox;	
	/**
	 * Settings keys for the output path, the last output type chosen under each command, and the
	 * workspace location picked through the Workspace button.
	 */
	private String outputPath = "OutputPath";
	private String comOutputType = "comOutputType";
	private String deComOutputType = "deComOutputType";
	private String tileOutputType = "tileOutputType";
	private String workspace = "workspace";
	
	/**
	 * Passed to updateOutputPath to pick the file-name suffix: none, "_tiled" or "_detiled".
	 */
	private static final int TEX_NULL		= 0;
	private static final int TEX_TILE		= 1;
	private static final int TEX_DETILE	= 2;
	
	/**
	 * The output group; createOutputRow disposes and recreates it.
	 */
	private Group panel;
	/**
	 * Set by the Workspace button to the chosen resource's location with '/' separators; null
	 * until then, and saveSetting stores it as is.
	 */
	private String workspace_location;

	/**
	 * Does nothing unless DEBUG is set. When it is, the file name is an environment variable's
	 * value followed directly by "texconv.log", with no separator added. Each call opens that file
	 * in append mode, writes one line formatted from fmt and args, and closes it. File errors are
	 * printed and then ignored.
	 */
	protected static void dbgLog(String fmt, Object... args) {

		if (DEBUG) {
			FileOutputStream fileWriter = null;

			try {
				String filename = System.getenv("VIVANTE_VIP_HOME") + "texconv.log";
				fileWriter = new FileOutputStream(filename, true);

				PrintStream ps = new PrintStream(fileWriter);
				ps.printf(fmt + "\n", args);
				ps.close();
				fileWriter.close();

			} catch (FileNotFoundException e) {
				System.out.println("File not found");
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the commands
	 */
	public CommandLine[] getCommands() {
		// Returns null if the dialog was closed without OK. After OK, it holds one entry per
		// narrowed source, and that may be zero entries.
		return fResult;
	}

	/**
	 * Takes the shell and the selected files, sets up a fresh settings section full of defaults,
	 * and converts each file to an OS path. It then computes fFlag and decides whether the stored
	 * default command can be kept. The loop also accepts String elements, turning each into an
	 * OS-form path.
	 */
	public VTextureConversionDialog(Shell shell, ArrayList<IFile> list) {
		super(shell);
		// Adds SWT.RESIZE to the default shell style so the user can resize the dialog.
		setShellStyle(getShellStyle() | SWT.RESIZE);

		IDialogSettings settings = GraphicsUIPlugin.getDefault()
				.getDialogSettings();

		// A new section is created on every construction and added to the plugin's settings. The
		// puts below are therefore the starting values that the rebuild methods read back until
		// the user changes a widget.
		fSettings = new DialogSettings(DIALOG_SETTINGS);
		settings.addSection(fSettings);

		// Create default settings
		fSettings.put(VDTGraphicsMessages.VTextureConversionDialog_SelectOutputDirectory, "");
		fSettings.put(VTextureToolsCommand.getCommandName(),
				VTextureToolsCommand.COMPRESS.getName());
		fSettings.put(ModeSpeed.getModeName(), ModeSpeed.getDefault().getName());
		fSettings.put(CompressionFormat.getFormatName(),
				CompressionFormat.getDefault().getName());
		fSettings.put(ETCCompressionFormat.getFormatName(),
				ETCCompressionFormat.getDefault().getName());
		fSettings.put(CompressionExt.getOptionName(),
				CompressionExt.getDefault().getName());
		// Tile and detile options are keyed as the option name plus " for " plus the command name,
		// so each command keeps its own set of values; createTileOptionsArea and saveSetting build
		// the same keys.
		fSettings.put(TileOption.SUPER_TILE.getName() + " for " +VTextureToolsCommand.TILE.getName(), false);
		fSettings.put(TileOption.MULTI_FORMAT.getName() + " for " +VTextureToolsCommand.TILE.getName(), false);
		fSettings.put(ModeLayout.getModeName() + " for " +VTextureToolsCommand.TILE.getName(), false);
		fSettings.put(ModeLayout.getModeComment() + " for " +VTextureToolsCommand.TILE.getName(), ModeLayout.getDefault().getName());
		fSettings.put(RAWFormat.getFormatName() + " for " +VTextureToolsCommand.TILE.getName(), false);
		fSettings.put(RAWFormat.getFormatComment() + " for " +VTextureToolsCommand.TILE.getName(), RAWFormat.getDefault().getName());
		fSettings.put(TileOption.SUPER_TILE.getName() + " for " +VTextureToolsCommand.DETILE.getName(), false);
		fSettings.put(TileOption.MULTI_FORMAT.getName() + " for " +VTextureToolsCommand.DETILE.getName(), false);
		fSettings.put(ModeLayout.getModeName() + " for " +VTextureToolsCommand.DETILE.getName(), false);
		fSettings.put(ModeLayout.getModeComment() + " for " +VTextureToolsCommand.DETILE.getName(), ModeLayout.getDefault().getName());
		fSettings.put(RAWFormat.getFormatName() + " for " + VTextureToolsCommand.DETILE.getName(), false);
		fSettings.put(RAWFormat.getFormatComment() + " for " + VTextureToolsCommand.DETILE.getName(), RAWFormat.getDefault().getName());

		for (Object object : list) {
			String fileName = null;
			if (object instanceof IFile) {				
				IFile file = (IFile) object;
				// An IFile contributes its absolute file-system location, not its workspace path.
				fileName = file.getLocation().toOSString();
			} else if (object instanceof String) {
				fileName = (String) object;
				Path path = new Path(fileName);
				if(path!=null){
					fileName = path.toOSString();
				}				
			}
			fSrc.add(fileName);
			// The extension is the text after the last dot; for "/img/a.png" it is "png". A name
			// with no dot yields the whole path, because lastIndexOf returns -1 and substring then
			// starts at 0.
			String fileExt = fileName.substring(fileName.lastIndexOf('.') + 1);
			// A source may match several commands; every match sets that command's bit in fFlag.
			for (VTextureToolsCommand command : VTextureToolsCommand.values()) {
				if (command.matchExtension(fileExt))
					fFlag |= command.getFlag();
			}
		}
		
		// The stored command was just set to COMPRESS, so this sets fbUseDefaultCommand exactly
		// when no source can be compressed. createTypeRow then picks the first command that has a
		// button.
		for (VTextureToolsCommand command : VTextureToolsCommand.values()) {
			if (fSettings.get(VTextureToolsCommand.getCommandName()).equals(
					command.getName())
					&& ((fFlag & command.getFlag()) == 0)) {
				fbUseDefaultCommand = true;
				break;
			}
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Starts from COMPRESS; createTypeRow may replace it with the stored or first available
		// command before the option and output rows are built.
		fVTextureCommand = VTextureToolsCommand.COMPRESS;

		getShell().setText(VDTGraphicsMessages.VTextureConversionDialog_WindowTitle);

		setTitle(VDTGraphicsMessages.VTextureConversionDialog_DialogTitle);
		
		Composite mainComposite = (Composite) super.createDialogArea(parent);
		
		// Must run first, because it fixes fVTextureCommand and fills fNewSrc, and the option and
		// output rows both depend on these.
		createTypeRow(mainComposite);

		// Separate one-column parents let the options group and the output group each be disposed
		// and rebuilt in place without disturbing the other.
		fOptionGroupParent = ControlFactory.createComposite(mainComposite, 1);
		createOptionsArea();

		fOutputParent = ControlFactory.createComposite(mainComposite, 1);
		createOutputRow();

		return mainComposite;
	}

	@Override
	protected Control createContents(Composite parent) {
		// Set before super.createContents, which builds the dialog area and then the button bar.
		// validate needs the OK button, so the path and validation work below must run after that
		// call.
		fbInitialState = true;
		Control control = super.createContents(parent);

		
		// Picks the initial output path. With one source, that source's name gets a new extension;
		// with several, the output is the first source's parent directory. For example,
		// compressing "/img/a.png" gives "/img/a.dds", and compressing "/img/a.png" together with
		// "/img/b.png" gives "/img/".
		switch (fVTextureCommand) {
		case COMPRESS:{
				if (fNewSrc.size() == 1) {
					IPath path = new Path(fNewSrc.get(0));
					path = path.removeFileExtension();
					path = path.addFileExtension("dds");
					// setText fires fOutput's modify listener, which calls saveSetting and so
					// revalidates against the now existing OK button.
					fOutput.setText(path.toOSString());
				}else {
					IPath path = new Path(fNewSrc.get(0));
					fOutput.setText(path.removeLastSegments(1).toOSString());
	 			}
			}
			break;
			
		case DECOMPRESS:{
				if (fSrc.size() == 1) {
					if(null != fOutput){
						// A decompression extension whose name contains "tga" is written as plain
						// "tga", so a label such as "tga(default)" does not end up in the path.
						if (fDecompressExtension.getName().contains("tga")) {
							IPath path = new Path(fNewSrc.get(0));
							path = path.removeFileExtension();
							path = path.addFileExtension("tga");
							fOutput.setText(path.toOSString());
						}else{
							IPath path = new Path(fNewSrc.get(0));
							path = path.removeFileExtension();
							path = path.addFileExtension(fDecompressExtension.getName());
							fOutput.setText(path.toOSString());
						}		
					}
					
					saveSetting();
				}else {
					IPath path = new Path(fNewSrc.get(0));
					fOutput.setText(path.removeLastSegments(1).toOSString());
				 }
			}
			break;
		case TILE:
		case DETILE:{
			if (fSrc.size() == 1) {
				// A stored output path takes priority. The extension-based default applies only
				// when nothing has been stored under the outputPath key, which happens once
				// updateOutputPath or saveSetting has run.
				if(null != fSettings.get(outputPath)){
					fOutput.setText(fSettings.get(outputPath));
				}
				else if(null != fOutput && null != fOutputExtensionbox){	
	 				if (fTileExtension.getName().contains("tga")) {
	 					IPath path = new Path(fNewSrc.get(0));
						path = path.removeFileExtension();
						path = path.addFileExtension("tga");
						fOutput.setText(path.toOSString());
	 				}else{
	 				 	IPath path = new Path(fNewSrc.get(0));
	 					path = path.removeFileExtension();
	 					path = path.addFileExtension(fTileExtension.getName());
	 					fOutput.setText(path.toOSString());
	 				}
					
				}
			}else {
				IPath path = new Path(fNewSrc.get(0));
				fOutput.setText(path.removeLastSegments(1).toOSString());
			 }		
		}
		break;
		}
		// Persists whatever path was chosen above and refreshes the OK button and error message to
		// match it.
		saveSetting();
		validate();

		// From now on, rebuilding either group relayouts its parent and repacks the shell.
		fbInitialState = false;

		return control;
	}
	
	/**
	 * Replaces the options group with a new one for the current command. Compress gets format, ETC
	 * sub-format and speed rows; tile and detile get their check boxes and combos. For decompress,
	 * the group is built and then disposed, so no options group stays on screen, although
	 * createDecompressArea has already loaded fDecompressExtension from the settings.
	 */
	private void createOptionsArea() {
		
		//Dispose first
		if (fOptionsGroup != null) {
			fOptionsGroup.dispose();
			fOptionsGroup = null;
		}
		
		fOptionsGroup = new Group(fOptionGroupParent, SWT.NONE);
		// Two columns: a label on the left and its combo or check box on the right.
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		fOptionsGroup.setLayout(layout);
		fOptionsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fOptionsGroup.setFont(fOptionGroupParent.getFont());
		fOptionsGroup.setText(VDTGraphicsMessages.VTextureConversionDialog_OptionsTitle);
		
		switch (fVTextureCommand) {
		case COMPRESS: {
			createCompressArea();
		}
		break;
		case DECOMPRESS: {
			createDecompressArea();
			fOptionsGroup.dispose();
		}
		break;
		case TILE:
			case DETILE: {
				createTileOptionsArea();
			}
			break;
		}

		// Skipped during the first build, when the dialog lays itself out.
		if (!fbInitialState) {
			fOptionGroupParent.layout();
			getShell().pack();
		}
	}	
	
	/**
	 * Same as the two-argument form with TEX_NULL, so no suffix is added to the file name.
	 */
	private void updateOutputPath(String extension) {
		updateOutputPath(extension,TEX_NULL);
	}
	
	/**
	 * Stores fOutput's current text under the outputPath key and logs it when DEBUG is set.
	 */
	private void saveOutputPath(String output) {
		dbgLog("a " + outputPath + "=" + fOutput.getText());
		fSettings.put(outputPath, fOutput.getText());
	}

	/**
	 * Rewrites fOutput for a new extension. If fOutput is empty, it falls back to the stored
	 * output path and the first source's base name. Workspace variables are resolved only to test
	 * whether the target is a directory; the text written back keeps the unresolved form. For
	 * example, with an empty field, a stored "/out" directory, source "/img/a.png", ext "tga" and
	 * TEX_TILE, the result is "/out/a_tiled.tga". A field of "/out/a.dds" that is not a directory
	 * becomes "/out/a.pkm" for ext "pkm". A field of "/out" that is an existing directory becomes
	 * "/out/out.tga" for ext "tga" with TEX_NULL.
	 */
	private void updateOutputPath(String extension,int texType) {
		String ext = extension;
		String outputText = fOutput.getText();
		String oDir =  outputText;
		String oDirName = "";
		Path path = new Path(outputText);
		if(!outputText.isEmpty()){
			// The base name of the current output, used only when the output turns out to be a
			// directory.
			oDirName  = path.removeFileExtension().lastSegment();
		}
		
		String fileName ="";
		// An empty field happens right after createOutputRow has recreated fOutput, so the stored
		// path is what carries the user's last choice over into the new field.
		if(outputText.isEmpty()){
			String oPath = fSettings.get(outputPath);
			String fName = fNewSrc.get(0);
			if(null != oPath && !oPath.isEmpty()){
				oDir = oPath;
			}
			Path srcPath = new Path(fName);
			fileName = srcPath.removeFileExtension().lastSegment();
		}
		
		String resovedString = oDir;
		try {
			// Expands variables such as ${workspace_loc:...}; if expansion fails, the trace is
			// printed and the unexpanded text is tested instead.
			resovedString =  VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(oDir);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		File resovedFile = new File(resovedString);
		// Built from oDir rather than the resolved string, so a variable prefix stays in the text
		// the user sees.
		Path resovedPath = new Path(oDir);
		
		// Several sources need a directory: a path that is not an existing directory is cut back
		// to its parent.
		if (fNewSrc.size() > 1) {
			if(!resovedFile.isDirectory()){
				oDir = resovedPath.removeLastSegments(1).toOSString();
			}
			fOutput.setText(oDir);
		}else{
			IPath outputPath;
			// A single source inside an existing directory gets a file name: the output's own base
			// name, or the source's base name if the field was empty, plus the tile or detile
			// suffix and the extension.
			if(resovedFile.isDirectory()){
				if(oDirName.isEmpty()){
					oDirName = fileName;
				}				
				switch (texType) {
				case TEX_NULL:
					break;
				case TEX_TILE:
					oDirName += "_tiled";
					break;
				case TEX_DETILE:
					oDirName += "_detiled";
					break;
				}				
				outputPath = resovedPath.append(oDirName).addFileExtension(ext);
			}else{
				// Otherwise the path is treated as a file and only its extension is swapped.
				outputPath = resovedPath.removeFileExtension().addFileExtension(ext);
			}
			fOutput.setText(outputPath.toOSString());
		}
		dbgLog("updateOutputPath");
		// Persists the new path so that a later rebuild of the output row can restore it.
		saveOutputPath(fOutput.getText());
	}
	
	/**
	 * Builds the compression rows. The label width is measured from the ETC format name so all
	 * labels line up in one column. Each combo starts at its stored value and writes the matching
	 * enum into its field when it changes.
	 */
	private void createCompressArea() {
		
		/* Compression format */
		GridData labelData = new GridData(
				computeStringWidth(
						ETCCompressionFormat.getFormatName(),
						fOptionGroupParent),
				SWT.DEFAULT);

		Label labeExtension = ControlFactory.createLabel(fOptionsGroup,
				CompressionFormat.getFormatName());
		labeExtension.setToolTipText(CompressionFormat.getFormatComment());
		labeExtension.setLayoutData(labelData);
		String[] compareOutputText = new String[CompressionFormat.values().length];
		int i = 0;
		for (CompressionFormat outputType : CompressionFormat.values()) {
			compareOutputText[i++] = outputType.getName();		
			if(outputType.getName().equals(fSettings.get(CompressionFormat.getFormatName()))){
				fCompressionFormat = outputType;
			}
					
		}
				
		// The format combo starts at the stored format name; the loop above has already set
		// fCompressionFormat to the matching enum.
		outputFormatbox = ControlFactory.createSelectCombo(fOptionsGroup,
												compareOutputText,
												fSettings.get(CompressionFormat.getFormatName()));
		
		outputFormatbox.addSelectionListener(new SelectionListener() {
			String defaltPath;
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				for (CompressionFormat compFormat : CompressionFormat.values())
				{
					Combo widget = (Combo) e.widget;
					if (widget.getText().equals(compFormat.getName())) {
						fCompressionFormat = compFormat;					
						if (null != fOutput) {
							// Read before createOutputRow replaces fOutput with a new, empty text
							// field.
							defaltPath = fOutput.getText();
							Path path = new Path(defaltPath);
							if(!new File(defaltPath).isDirectory()){
								
								defaltPath = path.removeLastSegments(1).toOSString();
							}
							// Rebuilt first, because a DXT format shows a read-only "dds" field
							// while other formats show an extension combo. updateOutputPath then
							// fills the new empty field from the stored path.
							VTextureConversionDialog.this.createOutputRow();							
							String ext = "";
							// DXT maps to "dds" and ETC to "pkm"; any other format passes an empty
							// extension.
							if(widget.getText().contains("DXT")) {
								ext = "dds";
							} else if (fCompressionFormat.getName().contains("ETC")){
								ext = "pkm";
							}
							updateOutputPath(ext);
							
						}
					}
				}
				saveSetting();
				// Rebuilding the options group disposes the combo that fired this event and shows
				// or hides the ETC2 row, so it must be the last step.
				VTextureConversionDialog.this.createOptionsArea();
			}
		});
		
		// The ETC sub-format row exists only while ETC2 is the selected format; getCommandText
		// adds its flag only in that case too.
		if(outputFormatbox.getText().equals(CompressionFormat.ETC2.getName())){
			Label label = ControlFactory.createLabel(fOptionsGroup,
					ETCCompressionFormat.getFormatName());
			label.setToolTipText(ETCCompressionFormat.getFormatComment());
			label.setLayoutData(labelData);
			label.setAlignment(512);
			String[] ETCFormat = new String[ETCCompressionFormat.values().length];
			int optionIndex = 0;
			// Puts the default back if the key is missing, so the combo's initial text and the
			// loop's match always have a value.
			if(fSettings.get(ETCCompressionFormat.getFormatName()) ==null){
				fSettings.put(ETCCompressionFormat.getFormatName(),
				ETCCompressionFormat.getDefault().getName());
			}
			for (ETCCompressionFormat compareOption : ETCCompressionFormat
					.values()) {
				ETCFormat[optionIndex++] = compareOption.getName();
				if (compareOption.getName().equals(fSettings.get(ETCCompressionFormat.getFormatName()))) {
					fETCCompressionFormat = compareOption;
				}
			}
			Combo ETCFormatbox = ControlFactory.createSelectCombo(fOptionsGroup, ETCFormat,
					fSettings.get(ETCCompressionFormat.getFormatName()));
			
			ETCFormatbox.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					for (ETCCompressionFormat compareOption : ETCCompressionFormat.values()) {
						Combo comEtcExt = (Combo) e.widget;
						if (comEtcExt.getText().equals(compareOption.getName())) {
							fETCCompressionFormat = compareOption;
						}
					}
					saveSetting();
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			ETCFormatbox.setEnabled(outputFormatbox.toString().contains("ETC2"));
		}	
		
		// The speed row appears for every compression format.
		Label compressModeSpeedLabel = ControlFactory.createLabel(fOptionsGroup,
				ModeSpeed.getModeName());
		compressModeSpeedLabel.setToolTipText(ModeSpeed.getModeComment());
		compressModeSpeedLabel.setLayoutData(labelData);
		compressModeSpeedLabel.setAlignment(512);		
		String[] speedModeType = new String[ModeSpeed.values().length];
		int indexOfSpeedMode = 0;
		for (ModeSpeed speedMode : ModeSpeed.values()) {
			speedModeType[indexOfSpeedMode++] = speedMode.getName();
			if (speedMode.getName().equals(fSettings.get(ModeSpeed.getModeName()))) {
				fSpeed = speedMode;
			}
		}
		Combo compressModeSpeed = ControlFactory.createSelectCombo(fOptionsGroup, speedModeType,
				fSettings.get(ModeSpeed.getModeName()));
		compressModeSpeed.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				for (ModeSpeed speed : ModeSpeed.values()) {
					Combo preset = (Combo) e.widget;
					if (preset.getText().equals(speed.getName())) {
						fSpeed = speed;
					}
				}
				saveSetting();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
	}
	/**
	 * Builds the decompression extension combo. When the user changes it, the matching
	 * DecompressionExt is stored, names containing "tga" are reduced to "tga", the output path
	 * gets the new extension, and the settings are saved.
	 */
	private void createDecompressArea() {
		
		/* Output options. */
		GridData labelData = new GridData(
				computeStringWidth(
						ETCCompressionFormat.getFormatName(),
						fOptionGroupParent),
				SWT.DEFAULT);
		
		Label decompLabel	 = ControlFactory.createLabel(fOptionsGroup,
				DecompressionExt.getOptionName());
		decompLabel.setToolTipText(DecompressionExt.getOptionComment());		
		decompLabel.setLayoutData(labelData);
		
		String[] decompressionExt = new String[DecompressionExt.values().length];
		int i =0;
		// Puts the default back so the loop below always finds a stored name to match.
		if(fSettings.get(DecompressionExt.getOptionName()) == null){
			fSettings.put(DecompressionExt.getOptionName(),DecompressionExt.getDefault().getName());
		}
		for (DecompressionExt optionExt : DecompressionExt.values()) {
			decompressionExt[i++] = optionExt.getName();			
			if( optionExt.getName().equals(fSettings.get(DecompressionExt.getOptionName()))){
				fDecompressExtension = optionExt;
			}
		}
		ControlFactory.createSelectCombo(fOptionsGroup, decompressionExt,
				fSettings.get(CompressionExt.getOptionName()))
				.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						for (DecompressionExt optionExt : DecompressionExt.values()) {
							if (((Combo) e.widget).getText().equals(
									optionExt.getName())) {
								fDecompressExtension = optionExt;
								String	ext =  fDecompressExtension.getName();
								if(fDecompressExtension.getName().contains("tga")){
									ext =  "tga";
								}
								updateOutputPath(ext);
							}
							saveSetting();
						}
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
		
	}

	/**
	 * Builds the tile or detile options: super tile, multi format, an optional layout-mode row,
	 * and a RAW-output check box with its format combo. All keys carry the command suffix, so tile
	 * and detile remember their settings separately.
	 */
	private void createTileOptionsArea() {
		String superTileOptionName = VTextureTools.TileOption.SUPER_TILE.getName() + " for " +fVTextureCommand.getName();
		String multiFormatOptionName = VTextureTools.TileOption.MULTI_FORMAT.getName() + " for " + fVTextureCommand.getName();
		String layoutModeName = ModeLayout.getModeName()+ " for " +fVTextureCommand.getName();
		String layoutModeCommentName = ModeLayout.getModeComment() + " for " +fVTextureCommand.getName();
		String formatName = RAWFormat.getFormatName() + " for " +fVTextureCommand.getName();
		String formatCommentName = RAWFormat.getFormatComment() + " for " +fVTextureCommand.getName();

		GridData grid = new GridData();
		// One GridData spanning both columns is shared by the two check boxes so each takes a full
		// row.
		grid.horizontalSpan = 2;

		fSupertile = ControlFactory.createCheckBox(fOptionsGroup, TileOption.SUPER_TILE.getName());
		fSupertile.setToolTipText(TileOption.SUPER_TILE.getComment());
		fSupertile.setLayoutData(grid);
		
		if(fSettings.get(superTileOptionName) == null){
			fSettings.put(superTileOptionName,false);
		}
		// getBoolean parses the stored string; the put above ensures a "false" is there when
		// nothing was stored.
		fSupertile.setSelection(fSettings.getBoolean(superTileOptionName));
		fSupertile.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Resets the layout mode and rebuilds the group so the layout-mode row appears
				// only while super tile is checked. saveSetting runs again afterwards to store the
				// values of the new widgets.
				fLayoutMode = ModeLayout.getDefault();
				saveSetting();
				VTextureConversionDialog.this.createOptionsArea();
				saveSetting();
			}
		});
		
		fMultiFormat = ControlFactory.createCheckBox(fOptionsGroup, TileOption.MULTI_FORMAT.getName());
		fMultiFormat.setToolTipText(TileOption.MULTI_FORMAT.getComment());
		fMultiFormat.setLayoutData(grid);		
		
		if(fSettings.get(multiFormatOptionName) == null){
			fSettings.put(multiFormatOptionName,false);
		}
		fMultiFormat.setSelection(fSettings.getBoolean(multiFormatOptionName));
		fMultiFormat.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				saveSetting();
				// Multi format only changes the command line, so the preview is refreshed without
				// rebuilding anything.
				fCommand.setText("Command Line: " + getCommandText());
			}
		});

		// The layout-mode check box and combo exist only with super tile on; otherwise both fields
		// are nulled, and saveSetting and getCommandText test them for null.
		if (fSupertile.getSelection())
		{
			fLayoutModeCheckBox = ControlFactory.createCheckBox(fOptionsGroup, ModeLayout.getModeName());
			fLayoutModeCheckBox.setToolTipText(ModeLayout.getModeComment());
			
			if(fSettings.get(layoutModeName) == null){
				fSettings.put(layoutModeName,false);
			}
			fLayoutModeCheckBox.setSelection(fSettings.getBoolean(layoutModeName));
			fLayoutModeCheckBox.addSelectionListener(new SelectionListener() {

				public void widgetDefaultSelected(SelectionEvent arg0) {
				}

				public void widgetSelected(SelectionEvent arg0) {
					fLayoutModeCombo.setEnabled(fLayoutModeCheckBox.getSelection());
					// Turning the check box on or off resets the combo to its first entry, and
					// fLayoutMode is then matched to that entry's name.
					fLayoutModeCombo.select(0);
					fCommand.setText("Command Line: " + getCommandText());
					for (ModeLayout m: ModeLayout.values())
					{
						if (fLayoutModeCombo.getItem(0).equals(m.getName()))
							fLayoutMode = m;
					}
					saveSetting();
				}
			});

			String[] tileType = new String[ModeLayout.values().length];
			int indexOfTileType = 0;
			if(fSettings.get(layoutModeCommentName) ==null){
				fSettings.put(layoutModeCommentName,ModeLayout.getDefault().getName());
			}
			for (ModeLayout modeLayout : ModeLayout.values()) {
				tileType[indexOfTileType++] = modeLayout.getName();
				if (modeLayout.getName().equals(fSettings.get(layoutModeCommentName))) {
					fLayoutMode = modeLayout;
				}
			}
			fLayoutModeCombo = ControlFactory.createSelectCombo(fOptionsGroup, tileType,
					fSettings.get(layoutModeCommentName));
			fLayoutModeCombo.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					for (ModeLayout modeLayout : ModeLayout.values()) {
						Combo preset = (Combo) e.widget;
						if (preset.getText().equals(modeLayout.getName())) {
							fLayoutMode = modeLayout;
						}
					}
					fCommand.setText("Command Line: " + getCommandText());
					saveSetting();
				}
	
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});

			// The combo is usable only while its check box is checked, matching getCommandText,
			// which adds the layout flag only in that case.
			fLayoutModeCombo.setEnabled(fLayoutModeCheckBox.getSelection());
		}
		else
		{
			fLayoutModeCheckBox = null;
			fLayoutModeCombo = null;
		}
		

		fEnableRAW = ControlFactory.createCheckBox(fOptionsGroup, RAWFormat.getFormatName());
		fEnableRAW.setToolTipText(RAWFormat.getFormatComment());
		if(fSettings.get(formatName)== null){
			fSettings.put(formatName,false);
		}
		fEnableRAW.setSelection(fSettings.getBoolean(formatName));
		fEnableRAW.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// texType becomes TEX_DETILE only when the command string contains "-dt", so the
				// output file gets the "_detiled" rather than "_tiled" suffix.
				int texType = TEX_TILE;
				if(fVTextureCommand.getCommand().contains("-dt")){
					texType = TEX_DETILE;
				}
				String ext = "";
				if (fEnableRAW.getSelection())
				{
					// The RAW format combo is enabled and reset before the output row is rebuilt.
					// createOutputRow reads fEnableRAW to choose between a read-only "raw" field
					// and the extension combo.
					fOutputRAWFormatbox.setEnabled(true);
					fOutputRAWFormatbox.select(0);
					VTextureConversionDialog.this.createOutputRow();
					ext = "raw";
				}else{
					VTextureConversionDialog.this.createOutputRow();
					// In this branch the rebuild has just created a new extension combo, whose
					// text is the stored tile extension; an entry containing "tga" is reduced to
					// "tga".
					ext = fOutputExtensionbox.getText();
					if(fOutputExtensionbox.getText().contains("tga")){
						ext = "tga";
					}
				}
				updateOutputPath(ext,texType);
				// fRAWFormat follows the combo's first entry, matching the select(0) above when
				// RAW is turned on.
				for (RAWFormat r: RAWFormat.values())
				{
					if (fOutputRAWFormatbox.getItem(0).equals(r.getName()))
						fRAWFormat = r;
				}
				saveSetting();
				fCommand.setText("Command Line: " + getCommandText());
			}
		});

		String[] rawFmt = new String[RAWFormat.values().length];
		if(fSettings.get(formatCommentName) ==null){
			fSettings.put(formatCommentName,RAWFormat.getDefault().getName());
		}
		int iFmt = 0;
		for (RAWFormat rfmt : RAWFormat.values()) {
			rawFmt[iFmt++] = rfmt.getName();
			if (rfmt.getName().equals(fSettings.get(formatCommentName))) {
				fRAWFormat = rfmt;
			}
		}
		fOutputRAWFormatbox = ControlFactory.createSelectCombo(fOptionsGroup, rawFmt,
				fSettings.get(formatCommentName));
		fOutputRAWFormatbox.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				for (RAWFormat rfmt : RAWFormat.values()) {
					Combo combo = (Combo) e.widget;
					if (combo.getText().equals(rfmt.getName())) {
						fRAWFormat = rfmt;
					}
				}
				saveSetting();
				fCommand.setText("Command Line: " + getCommandText());
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// The RAW format can be chosen only while RAW output is checked.
		fOutputRAWFormatbox.setEnabled(fEnableRAW.getSelection());
	}	

	/**
	 * Builds the command radio buttons, one for each command whose flag bit is in fFlag, and the
	 * source row below them. It also decides the starting command: the first available one when
	 * fbUseDefaultCommand is set, otherwise the one stored in the settings.
	 */
	private void createTypeRow(Composite parent) {

		/* Top Composite */
		Composite topComposite = new Composite(parent,SWT.NONE); //Used for radio buttons
		GridData grid = new GridData();
		GridLayout layout = new GridLayout();
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.numColumns = 5;
		topComposite.setLayout(layout);
		topComposite.setLayoutData(grid);

		ControlFactory.createLabel(topComposite,
				VTextureToolsCommand.getCommandName());

		final ArrayList<Button> radioButtons = new ArrayList<Button>();
		Button vTextureButton;
		boolean needDefaultSelection = true;
		for (final VTextureToolsCommand cmd : VTextureToolsCommand.values()) {
			if ((cmd.getFlag() & fFlag) != 0) {
				vTextureButton = new Button(topComposite, SWT.RADIO | SWT.LEFT);
				radioButtons.add(vTextureButton);
				vTextureButton.setText(cmd.getName());
				vTextureButton.setData(cmd.getName());
				vTextureButton.setToolTipText(cmd.getComment());				
				vTextureButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						// A command switch runs in order: set the command, refilter the sources,
						// save, rebuild both groups, restore the extension and output path for the
						// new command, then save again so the rebuilt widgets' values are stored.
						fVTextureCommand = cmd;
						// Selection is set by hand on every button in the list so exactly one
						// stays checked.
						for (Button button : radioButtons) {
							if (button == e.widget) {								
								button.setSelection(true);
							} else {
								button.setSelection(false);
							}
						}
						updateSrcFile();
						String oDir = null;
						if(fOutput.getText() != null)
						{
							oDir = fOutput.getText();
						}	
						saveSetting();
						updateOptions();
						updateTypeOption();
						saveSetting();
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				// Refilters for whichever command is current at this point; createOutputRow
				// refilters again later, so the final fNewSrc matches the chosen command.
				updateSrcFile();
				if (fbUseDefaultCommand) {			
					if (needDefaultSelection) {
						// Only the first available button is selected; every later one is cleared.
						needDefaultSelection = false;						
						vTextureButton.setSelection(true);
						fVTextureCommand = cmd;
						fSettings.put(VTextureToolsCommand
								.getCommandName(), cmd.getName());						
					} else {
						vTextureButton.setSelection(false);
					}
				} else if (fSettings.get(
						VTextureToolsCommand.getCommandName()) == cmd
						.getName()) {
					vTextureButton.setSelection(true);
					fVTextureCommand = cmd;
				} else {
					vTextureButton.setSelection(false);
				}
			}
		}

		/* Bottom Composite */
		Composite bottomComposite = new Composite(parent, SWT.NONE);		
		// One source is shown in a read-only field. Several sources get a button that opens
		// VTextureFileSourceDialog with both the full list and the filtered list.
		if (fSrc.size() == 1) {
			ControlFactory.createLabel(bottomComposite, "");
			ControlFactory.createLabel(bottomComposite, "Source").setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 1));
			bottomComposite.setLayout(new GridLayout(4, false));
			ControlFactory.createLabel(bottomComposite, "");
			ControlFactory.createTextField(bottomComposite, SWT.READ_ONLY | SWT.BORDER).setText(new Path(fSrc.get(0)).toOSString());
		} else {
			Button buttonSourceSelection = new Button(bottomComposite, SWT.PUSH | SWT.CENTER);
			buttonSourceSelection.setText("Source File");

			setButtonLayoutData(buttonSourceSelection);
			bottomComposite.setLayout(new GridLayout(1, false));
			buttonSourceSelection.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					VTextureFileSourceDialog dlg = new VTextureFileSourceDialog(getShell(), fSrc, fNewSrc);
					dlg.open();
				}
					
				});
		}
	}
	
	/*Update output types after the command type changed*/
	private void updateTypeOption(){
		
		String output;
		// The branch is chosen by substrings of the command's switch string, tested as "-t", then
		// "-c", then "-d"; the first match wins.
		if(fVTextureCommand.getCommand().contains("-t")){	
			//Update picture format box
			if(	fSettings.get(tileOutputType) != null  && null != fOutputExtensionbox && !fOutputExtensionbox.isDisposed()){
				// Restores the extension last used for this command. setText on the combo can fire
				// its modify listener, which updates the path as well.
				fOutputExtensionbox.setText(fSettings.get(tileOutputType));
			}
			
			if(fTileExtension.getName() != null){
				// Same rule as the RAW listener: "-dt" in the command string selects the detile
				// suffix.
				int texType = TEX_TILE;
				if(fVTextureCommand.getCommand().contains("-dt")){
					texType = TEX_DETILE;
				}
				if (null != fOutput && null != fOutputExtensionbox && !fOutputExtensionbox.isDisposed()) {
					output = fOutputExtensionbox.getText();
					if(fOutputExtensionbox.getText().contains("tga")){
						output = "tga";
					}
					updateOutputPath(output,texType);
				}
			}
		}
		else if(fVTextureCommand.getCommand().contains("-c")) {	
			//Update picture format box
			if(	fSettings.get(comOutputType)!= null  && null != fOutputExtensionbox && !fOutputExtensionbox.isDisposed()){
				fOutputExtensionbox.setText(fSettings.get(comOutputType));
			}
						
			if (null != fOutput) {
				String ext = "dds";
				// Compression defaults to "dds"; any format whose combo text contains "ETC" takes
				// its extension from getExtension instead.
				if(outputFormatbox.getText().contains("ETC")) {	
					ext =  getExtension();
				}
				updateOutputPath(ext);
			}
		} else if(fVTextureCommand.getCommand().contains("-d")){
			if(	fSettings.get(deComOutputType) != null   && null != fOutputExtensionbox && !fOutputExtensionbox.isDisposed()){
				fOutputExtensionbox.setText(fSettings.get(deComOutputType));
			}

			if (null != fOutput){
				output =  getExtension();
				updateOutputPath(output);
			}
		}
	}
	
	/**
	 * Refills fNewSrc from fSrc with the paths whose suffix suits the current command. Compress
	 * and tile/detile accept bmp, tga and png, plus ppm and raw respectively, while decompress
	 * accepts dds, pkm and ktx. The test is a case-sensitive endsWith, so "a.PNG" is left out.
	 */
	protected void updateSrcFile(){
		if (null != fNewSrc) {
			fNewSrc.clear();
		}
		
		switch (fVTextureCommand) {
		case COMPRESS: 
		{
			
			for(int i=0;i< fSrc.size();i++){
				if(fSrc.get(i).endsWith("bmp") 
					|| fSrc.get(i).endsWith("ppm")
					|| fSrc.get(i).endsWith("tga")
					|| fSrc.get(i).endsWith("png")){
					
					IPath path = new Path(fSrc.get(i));
					String filePath = path.toOSString();
					fNewSrc.add(filePath);
					
				}
			}
		}
			break;
		case DECOMPRESS:
		{
			for(int i=0;i< fSrc.size();i++){
				if(fSrc.get(i).endsWith("dds")
					|| fSrc.get(i).endsWith("pkm")
					|| fSrc.get(i).endsWith("ktx")){
					
					IPath path = new Path(fSrc.get(i));
					String filePath = path.toOSString();
					fNewSrc.add(filePath);
				}
			}			
		}
			break;
		case TILE:
		case DETILE:
		{
			for(int i=0;i< fSrc.size();i++){
				if(fSrc.get(i).endsWith("bmp") 
					|| fSrc.get(i).endsWith("raw") 
					|| fSrc.get(i).endsWith("tga") 
					|| fSrc.get(i).endsWith("png")){
					IPath path = new Path(fSrc.get(i));
					String filePath = path.toOSString();
					fNewSrc.add(filePath);
				}
			}			
		}
			break;
		}		
	}
	
	protected void updateOptions() {
		// Options are built before the output row, because the output row reads fEnableRAW and
		// fCompressionFormat, which the options area sets.
		createOptionsArea();
		createOutputRow();
	}

	/**
	 * Looks up fOutput's trimmed text as a path in the workspace root. It returns the matching
	 * folder or project, or null when the text is empty or names no container.
	 */
	protected IContainer getContainer() {
		IContainer container = null;
		String text = fOutput.getText().trim();
		if (text.length() > 0) {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IResource resource = root.findMember(text);
			if (resource instanceof IContainer)
				container = (IContainer) resource;
		}
		return container;
	}

	/**
	 * Replaces the output group with: a label, a new fOutput field, Browse and Workspace buttons,
	 * an extension control that depends on the command, and two filler labels. It then recreates
	 * the command preview below the group. Because fOutput starts out empty, callers follow up
	 * with updateOutputPath to fill it.
	 */
	private void createOutputRow() {
		String ext;   
		// Refilters first, because the buttons below branch on how many sources remain.
		updateSrcFile();
// Dispose old output first.
		if(panel !=null){
			panel.dispose();
			panel =null;
		}
		
		panel = new Group(fOutputParent, SWT.NONE);
		
		GridLayout layout = new GridLayout(4, false);
		panel.setLayout(layout);
		panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		panel.setFont(fOutputParent.getFont());
		panel.setText(VDTGraphicsMessages.VTextureConversionDialog_OutputTitle);
		
		GridData labelGrid = new GridData(
				computeStringWidth(VDTGraphicsMessages.VTextureConversionDialog_CompressionExtLabel, fOptionGroupParent),
				SWT.DEFAULT);
		
		ControlFactory
				.createLabel(panel, VDTGraphicsMessages.VTextureConversionDialog_SelectOutputDirectory)
				.setLayoutData(labelGrid);
		
		fOutput = ControlFactory.createTextField(panel);
		
		GridData gdInput = new GridData(300,SWT.DEFAULT);
		gdInput.horizontalAlignment = GridData.FILL;
		fOutput.setLayoutData(gdInput);
		
		// Every edit of the path saves the settings, revalidates and refreshes the preview.
		fOutput.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent arg0) {
				saveSetting();
			}
		});
		
		Button buttonBrower = new Button(panel, SWT.PUSH);		
		buttonBrower.setText("Browse");
		
		setButtonLayoutData(buttonBrower);
		GridData gdButton = (GridData)buttonBrower.getLayoutData();
		gdButton.horizontalAlignment = GridData.HORIZONTAL_ALIGN_END;
		buttonBrower.setLayoutData(gdButton);
		buttonBrower.setSize(10, 10);
		buttonBrower.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				String oDir = null;

				// One source opens a save-file dialog named after the source with the current
				// extension, so "a.png" becomes "a.dds" for DXT compression. substring keeps the
				// dot; a name without a dot gives just the extension.
				if (fNewSrc.size() == 1) {

					IPath path = new Path(fNewSrc.get(0));
					String fName = path.lastSegment();
					
					String oDirPath = path.removeLastSegments(1).toOSString();
					File dirFile = new File(oDirPath);
					String ODname = fName.substring(0, fName.lastIndexOf('.')+1) + getExtension();					
					
					FileDialog dial = new FileDialog(getShell(), SWT.SAVE);
					dial.setText(VDTGraphicsMessages.VTextureConversionDialog_SelectOutputFileDialog);
					if(dirFile.isDirectory()){
						dial.setFilterPath(oDirPath); //Just set path, do not need file name. 
					}
					
					dial.setFileName(ODname);
					dial.setFilterExtensions( new String[] { "*." + getExtension() });
					oDir = dial.open();

				} else if (fNewSrc.size() > 1) {					
					Path path = new Path(fNewSrc.get(0));
					String oDirPath = path.removeLastSegments(1).toOSString();
					DirectoryDialog dial2 = new DirectoryDialog(getShell(), SWT.SAVE);
					File dirFile = new File(oDirPath);
					if(dirFile.isDirectory()){
						dial2.setFilterPath(oDirPath);
					}					
					dial2.setText(VDTGraphicsMessages.VTextureConversionDialog_SelectOutputDirectoryDialog);
					oDir = dial2.open();
				}

				if (null != oDir) {
					Path path = new Path(oDir);
					oDir = path.toOSString();

					// TextProcessor adjusts the path string for display in bidirectional locales
					// before it is shown.
					oDir = TextProcessor.process(oDir);
					fOutput.setText(oDir.trim());
				}
				saveSetting();
			}
		});
		
		Button buttonWorkspace = new Button(panel, SWT.PUSH);		
		buttonWorkspace.setText("Workspace");
		
		setButtonLayoutData(buttonWorkspace);
		gdButton = (GridData)buttonBrower.getLayoutData();
		gdButton.horizontalAlignment = GridData.HORIZONTAL_ALIGN_END;
		buttonWorkspace.setLayoutData(gdButton);
		buttonWorkspace.setSize(10, SWT.DEFAULT);
		buttonWorkspace.addSelectionListener(new SelectionAdapter() {
			
			// Lets the user pick a workspace resource and writes it as a ${workspace_loc:project}
			// variable plus the rest of the path. For one source, the filter shows containers and
			// files with the current extension; for several, it shows containers only. Picking
			// folder "out" in project "p" for source "a.png" under DXT compression gives
			// "${workspace_loc:p}" + separator + "out" + separator + "a.dds".
			public void widgetSelected(SelectionEvent e) {
				ElementTreeSelectionDialog dlg = new ElementTreeSelectionDialog(getShell(),
						new WorkbenchLabelProvider(), new WorkbenchContentProvider());
	
				dlg.setInput(ResourcesPlugin.getWorkspace().getRoot());
				dlg.setComparator(new ResourceComparator(ResourceComparator.NAME));
				if (fNewSrc.size() == 1 ) {
					dlg.addFilter(fFileExtensionFilter);
				} else {
					dlg.addFilter(fFolderFilter);
				}
	
				if (dlg.open() == Window.OK) {
					IResource res = (IResource) dlg.getFirstResult();
					if (res != null) {
						
						workspace_location =  res.getLocation().toString();
						
						String workspaceLocation = res.getLocation().toOSString(); //<ProjectBase> + res.getFullPath()   <Projectbase like Z:>
						String projectName = res.getFullPath().segment(0).toString(); 
						String relativePath = res.getFullPath().removeFirstSegments(1).toOSString();
						String pathVariable = "${workspace_loc:"+ projectName +"}";
						
						if(null != relativePath && !relativePath.isEmpty()){
							pathVariable += File.separator + relativePath;
						}						
						
						File file = new File(workspaceLocation);	
						// A folder picked for a single source gets the source's base name and the
						// current extension appended, because validateOutput rejects a directory
						// when there is only one source.
						if (fNewSrc.size() == 1 && file.isDirectory()) {
							IPath path = new Path(fNewSrc.get(0));
							String fName = path.lastSegment();
							
							pathVariable += File.separator + fName.substring(0, fName.lastIndexOf(".")+1) + getExtension();					
						}
						fOutput.setText(pathVariable);
						saveSetting();
					}
				}
			}
		});
		
		// The extension control depends on the command string, tested in the same "-t", "-c", "-d"
		// order as updateTypeOption.
		if (fVTextureCommand.getCommand().contains("-t")) {
			Label labelExtension = ControlFactory.createLabel(panel,
					TileExt.getOptionName());
			labelExtension.setLayoutData(labelGrid);
			labelExtension.setToolTipText(TileExt.getOptionComment());
			String[] dataTypeOption = new String[TileExt.values().length];
			int indexOfOutputTypes = 0;
			
			if(fSettings.get(TileExt.getOptionName())==null){
				fSettings.put(TileExt.getOptionName(),
						TileExt.getDefault().getName());
			}
			for (TileExt optionExt : TileExt.values()) {
				dataTypeOption[indexOfOutputTypes++] = optionExt.getName();				
				if( optionExt.getName().equals(
						fSettings.get(TileExt.getOptionName()))){
					fTileExtension = optionExt;
				}
			}

			// With RAW on, the extension is fixed, so a read-only "raw" field replaces the combo
			// and the path is retargeted straight away. fEnableRAW exists because the options area
			// is built before this row.
			if(fEnableRAW.getSelection()){
				Text ouputText = ControlFactory.createTextField(panel, SWT.READ_ONLY | SWT.BORDER);				
				GridData gdInputText = new GridData(200,SWT.DEFAULT);
				gdInputText.horizontalAlignment = GridData.FILL;
				fOutput.setLayoutData(gdInputText);
				ext = "raw";
				ouputText.setText(ext);
				
				if(null != fOutput){
					updateOutputPath(ext);
				}				
			}else{
				fOutputExtensionbox = ControlFactory.createSelectCombo(panel, dataTypeOption,
						fSettings.get(TileExt.getOptionName()));
				
				// Each extension change updates fTileExtension, rewrites the path with that
				// extension ("tga" for any entry containing it), and saves.
				fOutputExtensionbox.addModifyListener(new ModifyListener() {				
					public void modifyText(ModifyEvent e) {
						for (TileExt optionExt : TileExt.values()) {
							Combo comExt = (Combo) e.widget;
							if (comExt.getText().equals(optionExt.getName())) {
								fTileExtension = optionExt;
								if(null != fOutput){
									String	ext = fOutputExtensionbox.getText();
									if(fOutputExtensionbox.getText().contains("tga")){
										ext = "tga";
									}
									updateOutputPath(ext);
								}								
							}
						}
						saveSetting();
					}
				});					
			}		
		} else if (fVTextureCommand.getCommand().contains("-c")) {
			Label labelExtension = ControlFactory.createLabel(panel,
					CompressionExt.getOptionName());
			labelExtension.setToolTipText(CompressionExt.getOptionComment());
			labelExtension.setLayoutData(labelGrid);
			String[] compareOutputText = new String[CompressionExt.values().length];
			int i = 0;
			
			if(fSettings.get(CompressionExt.getOptionName()) ==null){
				fSettings.put(CompressionExt.getOptionName(),
						CompressionExt.getDefault().getName());				
			}
			for (CompressionExt  compExt : CompressionExt.values()) {
				compareOutputText[i++] = compExt.getName();								
				if( compExt.getName().equals(
						fSettings.get(CompressionExt.getOptionName()))){
					fCompressExtension = compExt;
				}
			}
			// DXT always writes dds, so a read-only field replaces the combo. fOutputExtensionbox
			// keeps its previous, now disposed, combo, which is why other code checks isDisposed.
			if(fCompressionFormat.getName().contains("DXT")){	
				Text ouputText = ControlFactory.createTextField(panel, SWT.READ_ONLY | SWT.BORDER);
				GridData gdInputText = new GridData(200,SWT.DEFAULT);
				gdInputText.horizontalAlignment = GridData.FILL;
				fOutput.setLayoutData(gdInputText);
				ouputText.setText("dds");			
			}else{
				fOutputExtensionbox = ControlFactory.createSelectCombo(panel, compareOutputText,
						fSettings.get(CompressionExt.getOptionName()));
				fOutputExtensionbox.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent e) {
						for (CompressionExt compareOption : CompressionExt.values()) {
							Combo comExt = (Combo) e.widget;
							if (comExt.getText().equals(compareOption.getName())) {
								fCompressExtension = compareOption;
								updateOutputPath(getExtension());
								saveSetting();
							}
						}
					}				
				});
			}
		} else if (fVTextureCommand.getCommand().contains("-d")) {
			Label labelExtension = ControlFactory.createLabel(panel,
					DecompressionExt.getOptionName());
			labelExtension.setToolTipText(DecompressionExt.getOptionComment());			
			labelExtension.setLayoutData(labelGrid);
			
			String[] decompressionExt = new String[DecompressionExt.values()
					.length];
			int i = 0;
			if(fSettings.get(DecompressionExt.getOptionName()) ==null){
				fSettings.put(DecompressionExt.getOptionName(),
						DecompressionExt.getDefault().getName());
			}
			for (DecompressionExt optionExt : DecompressionExt.values()) {
				decompressionExt[i++] = optionExt.getName();
				if( optionExt.getName().equals(
						fSettings.get(DecompressionExt.getOptionName()))){
					fDecompressExtension = optionExt;
				}
			}
			// The decompression combo starts at the stored extension; each change retargets the
			// path through getExtension and saves.
			fOutputExtensionbox = ControlFactory.createSelectCombo(panel, decompressionExt,
					fSettings.get(DecompressionExt.getOptionName()));			
			
			fOutputExtensionbox.addModifyListener(new ModifyListener() {			
				public void modifyText(ModifyEvent e) {
					for (DecompressionExt optionExt : DecompressionExt.values()) {
						Combo comExt = (Combo) e.widget;
						if (comExt.getText().equals(optionExt.getName())) {
							fDecompressExtension = optionExt;
							updateOutputPath(getExtension());
							saveSetting();
						}
					}
				}
			});			
		}
		
		//Add an empty name.
		Label labelExtension = new Label(panel,SWT.NONE);		
		// Two empty labels fill out the last grid row of the four-column layout.
		labelExtension = new Label(panel,SWT.NONE);
		
		if(null == fCommand){
			fCommand = ControlFactory.createTextField(fOutputParent, SWT.READ_ONLY);			
		}

		if(fCommand != null)
		{
			// The preview is always recreated, so it stays below the newly created output group,
			// because new children are appended at the end of fOutputParent.
			fCommand.dispose();
			fCommand = ControlFactory.createTextField(fOutputParent, SWT.READ_ONLY);			
		}
		gdInput = new GridData(500,SWT.DEFAULT);
		gdInput.horizontalSpan = 3;
		fCommand.setLayoutData(gdInput);	
		fCommand.setText("Command Line: "+ getCommandText());		

		if (!fbInitialState) {
			fOutputParent.layout();
			getShell().pack();
		}
	}

	/**
	 * Sets an error message and returns false for an empty path. Otherwise it expands
	 * ${workspace_loc:} variables and checks the path against the number of sources. With one
	 * source, the path must not be an existing directory, so a path that does not exist yet
	 * passes. With several, it must be an existing directory. With no filtered sources, any
	 * non-empty path passes.
	 */
	private boolean validateOutput() {
		if (fOutput.getText().trim().isEmpty()) {
			setErrorMessage("Path must be specified.");
			return false;
		}

		String strOutput = null;
		if (fOutput.getText().contains("${workspace_loc:")) {
			try {
				String resovedString =  VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(fOutput.getText());
				Path path = new Path(resovedString);
				strOutput = path.toOSString().trim();
			} catch (CoreException e1) {
				e1.printStackTrace();
			}
		}else {
			strOutput = fOutput.getText().trim();
		}
		
		File file = new File(strOutput);
		if (fNewSrc.size() == 1) {
			if (file.isDirectory()) {
				setErrorMessage("Path must be a file.");
				return false;
			}
		} else if (fNewSrc.size() > 1) {
			if (!file.isDirectory()) {
				setErrorMessage("Path must be a directory.");
				return false;
			}
		}
		return true;
	}

	/**
	 * Turns the OK button on or off to match validateOutput and clears the error message on
	 * success. It needs the button bar, so it must not run before createContents has created it.
	 */
	private boolean validate() {
		if (validateOutput()) {
			getButton(IDialogConstants.OK_ID).setEnabled(true);
			setErrorMessage(null);
			return true;
		}
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		return false;
	}

	/**
	 * Revalidates, stores the command and output text, refreshes the preview, then stores the
	 * options of the current command. The tile and detile widgets are stored only while fSupertile
	 * is still live, because they may have been disposed by a rebuild. The output type and path
	 * are written only when the output text passes the guard.
	 */
	private void saveSetting() {
		validate();
		
		fSettings.put(VTextureToolsCommand.getCommandName(),
				fVTextureCommand.getName());
		fSettings.put(VDTGraphicsMessages.VTextureConversionDialog_SelectOutputDirectory, fOutput.getText());
		dbgLog("0" + VDTGraphicsMessages.VTextureConversionDialog_SelectOutputDirectory + "=" + fOutput.getText());
		fCommand.setText("Command Line: " + getCommandText());
		
		switch (fVTextureCommand) {
		case COMPRESS:
			fSettings.put(ModeSpeed.getModeName(), fSpeed.getName());
			fSettings.put(CompressionFormat.getFormatName(),
					fCompressionFormat.getName());
			fSettings.put(ETCCompressionFormat.getFormatName(),
					fETCCompressionFormat.getName());
			fSettings.put(CompressionExt.getOptionName(),
					fCompressExtension.getName());
			fSettings.put(DecompressionExt.getOptionName(),
					fDecompressExtension.getName());
			fSettings.put(workspace, workspace_location);
			//Update view path and combo. 
			if(fOutput.getText() != null && fOutput.getText() != ""){		
				fSettings.put(comOutputType, fCompressExtension.getName());
				saveOutputPath(fOutput.getText());			
			}			
			break;
		case TILE:
		case DETILE:
			String varPostFix = " for " + fVTextureCommand.getName();
			String superTileOptionName = VTextureTools.TileOption.SUPER_TILE.getName() + varPostFix;
			String multiFormatOptionName = VTextureTools.TileOption.MULTI_FORMAT.getName() + varPostFix;
			String layoutModeName = ModeLayout.getModeName() + varPostFix;
			String layoutModeCommentName = ModeLayout.getModeComment() + varPostFix;
			String formatName =  RAWFormat.getFormatName() + varPostFix;
			String formatCommentName = RAWFormat.getFormatComment() + varPostFix;
			
			if(fSupertile != null && !fSupertile.isDisposed())
			{
				fSettings.put(superTileOptionName, fSupertile.getSelection());
				fSettings.put(multiFormatOptionName, fMultiFormat.getSelection());
				fSettings.put(layoutModeName, fLayoutModeCheckBox != null?fLayoutModeCheckBox.getSelection():false);
				// The layout mode is stored only while its combo exists; otherwise the default is
				// stored, so super tile off also resets the remembered layout.
				fSettings.put(layoutModeCommentName, fLayoutModeCombo != null?fLayoutMode.getName():ModeLayout.getDefault().getName());
				fSettings.put(formatName, fEnableRAW.getSelection());
				fSettings.put(formatCommentName, fRAWFormat.getName());
				fSettings.put(TileExt.getOptionName(), fTileExtension.getName());
			}
			
			if(fOutput.getText() != null && fOutput.getText() != ""){		
				fSettings.put(tileOutputType, fTileExtension.getName());
				saveOutputPath(fOutput.getText());			
			}			
			break;
		case DECOMPRESS:			
			fSettings.put(DecompressionExt.getOptionName(),
					fDecompressExtension.getName());
			if(fOutput.getText() != null && fOutput.getText() != ""){
				saveOutputPath(fOutput.getText());
				fSettings.put(deComOutputType, fDecompressExtension.getName());
			}
			fSettings.put(workspace, workspace_location);
			break;
		}
	}
	
	/**
	 * Builds the command string from parts: tool path, the command's switch, then the command's
	 * flags, each followed by a space. Compress adds the format flag, the speed flag and, for ETC2
	 * only, the ETC sub-format flag. Tile and detile add a flag for each checked option.
	 * Decompress adds nothing. If the tool lookup throws, the string starts at the switch.
	 */
	private String getCommandText() {
		String cmdText = fVTextureCommand.getCommand() + " ";

		try {
			cmdText = VTextureTools.getTool() + " " + cmdText;
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (fVTextureCommand) {
		case COMPRESS:
			String modifiedCmdText = fCompressionFormat.getCommand() + " "
					+ fSpeed.getCommand() + " "
					+ (fCompressionFormat.getName().equals("ETC2")?fETCCompressionFormat.getCommand() + " " :"");
			cmdText += modifiedCmdText;
			break;
		case TILE:
		case DETILE:
			if(fSupertile != null && !fSupertile.isDisposed())
			{
				// Tile flags are read from live widgets, so they appear only while the options
				// group exists.
				cmdText += fSupertile.getSelection() ? VTextureTools.TileOption.SUPER_TILE.getCommand() + " " : "";
				cmdText += fMultiFormat.getSelection() ? VTextureTools.TileOption.MULTI_FORMAT.getCommand() + " " : "";
				cmdText += (fLayoutModeCheckBox != null && fLayoutModeCheckBox.getSelection()) ? fLayoutMode.getCommand() + " " : "";				
				cmdText += fEnableRAW.getSelection() ? fRAWFormat.getCommand() + " " : "";
			}
			break;
		}

		return cmdText;
	}

	/**
	 * Builds fResult with one CommandLine per filtered source; a source whose extension the
	 * command does not match gets isValid false and a null command. With one source, the output is
	 * a file; with several, it is a directory that each output name is joined onto. If fNewSrc is
	 * empty, fResult is an empty array.
	 */
	@Override
	protected void okPressed() {
		String cmd;
		String cmdText = getCommandText();

		fResult = new CommandLine[fNewSrc.size()];
		int i = 0;
		if (fOutput.getText().contains("${workspace_loc:")) 
		{
			fSettings.get(workspace);
		}
		
		if (fNewSrc.size() == 1) {
			String extn = fNewSrc.get(0).substring(
					fNewSrc.get(0).lastIndexOf('.') + 1);
			boolean isValid = true;

			if (!fVTextureCommand.matchExtension(extn)) {
				cmd = null;
				isValid = false;
			} else {

				IPath path = new Path(fNewSrc.get(0));
				String inputPath = path.toOSString();

				cmd = cmdText + "-src " + inputPath + " ";
				String fileFullPath = null;
				
				if (fOutput.getText().contains("${workspace_loc:")) 
				{
					try { 
						String resovedString =  VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(fOutput.getText());
						path =new Path(resovedString);
						fileFullPath =(path).toOSString().trim();
					} catch (CoreException e) {
						e.printStackTrace();
					}					
				} else {
					fileFullPath = fOutput.getText().trim();
				}					

				// Adds the extension if the path lacks it, so "/out/a" becomes "/out/a.dds" for
				// DXT compression, while "/out/a.dds" stays as it is.
				if (!fileFullPath.endsWith("." + getExtension())) {
					fileFullPath =  fileFullPath + "." + getExtension();
				}
				cmd += "-dest " + fileFullPath;
			}

			fResult[0] = new CommandLine(isValid, cmd, fNewSrc.get(0),
					fVTextureCommand);
		} else if (fNewSrc.size() > 1) {
			for (String src : fNewSrc) {
				cmd = null;
				String extn = src.substring(src.lastIndexOf('.') + 1);
				boolean isValid = true;

				if (!fVTextureCommand.matchExtension(extn)) {
					isValid = false;
				} else {

					String fileFullPath = null;
					Path path = new Path(src);
					String inputPath = path.toOSString();
					String fName = path.lastSegment();
					// Used only when the output text holds no workspace variable; that case is
					// resolved below.
					String oPath = new Path(fOutput.getText()).toOSString();

					cmd = cmdText + "-src " + inputPath + " ";
					
					if (fOutput.getText().contains("${workspace_loc:")) 
					{
						try { 
							String resovedString =  VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(fOutput.getText());
							path =new Path(resovedString);
							fileFullPath = path.toOSString() + File.separator + fName.substring(0, fName.lastIndexOf('.')+1) + getExtension();
						} catch (CoreException e) {
							e.printStackTrace();
						}					
					} else {
						// Without a live extension combo, the extension comes from getExtension.
						// Otherwise combo text containing "pkm" or "tga" is reduced to that bare
						// extension, and any other text is used as the extension directly.
						if (null == fOutputExtensionbox || fOutputExtensionbox.isDisposed()) {
							fileFullPath = oPath + File.separator + fName.substring(0, fName.lastIndexOf('.')+1) + getExtension();
						} else if (fOutputExtensionbox.getText().contains("pkm")) {
							String extOut = "pkm";
							fileFullPath = oPath + File.separator + fName.substring(0, fName.lastIndexOf('.')+1) + extOut;
						} else if (fOutputExtensionbox.getText().contains("tga")) {
							String extOut = "tga";
							fileFullPath = oPath + File.separator + fName.substring(0, fName.lastIndexOf('.')+1) + extOut;
						} else {
							fileFullPath = oPath + File.separator + fName.substring(0, fName.lastIndexOf('.')+1) + fOutputExtensionbox.getText();
						}						
					}					
					cmd += "-dest " + fileFullPath;
				}

				// Entries are filled in order, so fResult[i] always corresponds to the i-th
				// element of fNewSrc.
				fResult[i++] = new CommandLine(isValid, cmd, src,
						fVTextureCommand);
			}
		}

		super.okPressed();
	}

	/**
	 * Maps the current choices to a file extension. DXT formats give "dds". Other compression
	 * formats use the extension of the chosen CompressionExt. Decompress and tile use the option
	 * name, with "pkm(default)" and "tga(default)" reduced to "pkm" and "tga". Tile gives "raw"
	 * while the RAW check box is live and checked, and falls back to the tile extension once that
	 * box is disposed.
	 */
	private String getExtension() {
		String ext = null;

		switch (fVTextureCommand) {
		case COMPRESS:
			if(fCompressionFormat.getName().startsWith("DXT")){
				ext = "dds";
			}else{
				ext = fCompressExtension.getExt();
				if(ext.equals("pkm(default)"))
					ext = "pkm";
			}
			break;
		case DECOMPRESS:
			ext = fDecompressExtension.getName();
			if(ext.equals("tga(default)"))
				ext = "tga";
			break;
		case TILE:
		case DETILE:
			if(null != fEnableRAW && !fEnableRAW.isDisposed()){
				if(fEnableRAW.getSelection()){
					ext = "raw";
				}else{
					ext = fTileExtension.getName();	
					if(ext.equals("tga(default)"))
						ext = "tga";
				}
			}else{
				ext = fTileExtension.getName();	
				if(ext.equals("tga(default)"))
					ext = "tga";
			}			
			break;
		}
		return ext;
	}
	
	/**
	 * Measures text in pixels with the composite's font by summing each character's advance width.
	 * For text with several lines, it returns the widest line. The option and output groups use it
	 * to give all labels the same width.
	 */
	public int computeStringWidth(String text, Composite composite) {
		String[] lines = text.split("\n");
		GC gc = new GC(composite);
		int currentWidth = 0;
		int maxWidth = 0;
		for (String string : lines) {
			currentWidth = 0;
			for (int i = 0; i < string.length(); i++) {
				currentWidth += gc.getAdvanceWidth(string.charAt(i));
			}
			if (maxWidth < currentWidth)
				maxWidth = currentWidth;
		}
		return maxWidth;
	}
	
	private void updateDialog(){

	}

	/**
	 * Shows only projects and folders, so when there are several sources the Workspace button can
	 * pick only a destination directory.
	 */
	private final ViewerFilter fFolderFilter = new ViewerFilter() {
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			if ((element instanceof IFolder) || (element instanceof IProject))
				return true;

			return false;
		}
	};

	/**
	 * Shows containers so the tree can be opened, plus files whose name ends with "." and the
	 * current extension. getExtension is called for each element as it is shown, so the filter
	 * follows the current command and format.
	 */
	private final ViewerFilter fFileExtensionFilter = new ViewerFilter() {
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			if ((element instanceof IFolder) || (element instanceof IProject))
				return true;

			if (element instanceof IFile) {
				String suffix = "." + getExtension();
				if(((IFile) element).toString().endsWith(suffix))
				{
					return true;
				}
			}

			return false;
		}
	};
}
