/*
 * Opens a neural-network model file in a graph editor, optionally asking the user first for input
 * shapes and output IDs in a modal dialog. open() reads the customization preference and points
 * VDTInfoMonitor at an "NN Graph" console. It takes the editor input from the Project Explorer
 * selection or else the path, builds the model through NNDOM, then opens either the JSON or the
 * generic graph editor. The dialog parses its text into the launcher's inputShape, inputValue,
 * startID and outputIDs fields, which getNNGraphModel passes to NNDOM. It also records each
 * model's choices in a capped settings log keyed by project and model name.
 */
package com.zalrato.vdt.ui.editor.nngraph;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.NNDOM;
import com.zalrato.vdt.core.nnconverter.NNModelCompiler;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphRenderer;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.ui.VDTUIPlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.eclipse.cdt.core.ConsoleOutputStream;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.core.internal.filesystem.local.LocalFile;
import org.eclipse.core.internal.resources.File;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorLauncher;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IOConsoleOutputStream;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.FileEditorInput;

@SuppressWarnings("deprecation")
public class NNGraphEditorLauncher implements IEditorLauncher{
	/**
	 * Project of the workspace file selected in Project Explorer; stays null when only a path is
	 * known, and settings log entries then use an empty project name.
	 */
	private IProject fProject = null;
	Text fText = null;
	String fModelName;          // input model file name with extension
	IFile fFile;
	public static final String INPUT_SHAPE = "inputShape";
	public static final String SPECIFY_INPUT_SHAPE = "specifyInputShape";
	public static final String OUTPUT_ID = "outputIDs";
	public static final String SPECIFY_OUTPUT_ID = "specifyOutputIDs";
	public static final String SHOW_ORIGINAL = "ShowOriginal";
	public static final String SETTINGS_LOG = "settings_log";
	/**
	 * Joins the fields of one settings log entry: project, model name, useDialog, showOriginal,
	 * specifyInputShape, shape text, then, only for models with an output ID row, specifyOutputIds
	 * and output ID text. String.split treats it as a regex, which here matches the two characters
	 * literally.
	 */
	public static final String ATT_SP = "@@";
	/**
	 * combinationSettingLog keeps at most this many older entries and then appends the current
	 * one, so a saved log holds at most MAX_LOG + 1 entries.
	 */
	private static final int MAX_LOG = 50;

	/**
	 * Maps each input name to its dimensions; a single unnamed input is stored under the empty
	 * name. Filled by parseOptions and handed to NNDOM on every load.
	 */
	private Map<String, int[]> inputShape = new HashMap<String, int[]>();
	/**
	 * Stays null until the dialog is accepted with the input shape box checked; then it holds
	 * bytes read or converted from a P or V value source, per input name.
	 */
	private HashMap<String, byte[]> inputValue;
	private String startID = "";
	private String[] outputIDs = new String[0];

	private VDTInfoMonitor fInfoMonitor;
	/**
	 * "always" shows the dialog before loading; "prompt" shows it only when loading fails because
	 * the input shape is unset; any other stored value never shows it.
	 */
	private String showModelCustomi = "prompt";
	/**
	 * Set when the user cancels the dialog; open() checks it after both places the dialog can
	 * appear and returns without opening an editor.
	 */
	private boolean cancelOpen = false;
	private IEditorInput fEditorInput;
	/**
	 * Set only by okPressed; if still false when loading ends, saveWhetherUseDialog rewrites this
	 * model's log entry to record that the dialog was not used.
	 */
	private boolean useDialog = false;
	private IOConsoleOutputStream consoleOutputStream;
	private IOConsoleOutputStream consoleErrStream;
	private IDialogSettings settings;

	public static final String CONSOLEID = "NN Graph"; //$NON-NLS-1$

	/**
	 * Order matters: the console and counter are set before loading so NNDOM reports go to the "NN
	 * Graph" console, and the editor input and name are settled before the dialog, because the
	 * dialog filters by fModelName and keys its log entry by project and name.
	 */
	@Override
	public void open(IPath path){
		showModelCustomi = VDTUIPlugin.getDefault().getPreferenceStore().getString("com.zalrato.vdt.ui.perspective.nnGraph.open_modelcustomization");
		if(showModelCustomi == null || showModelCustomi.isEmpty()){
			showModelCustomi = "prompt";
		}
		// Default input built from the filesystem path; replaced below when the Project Explorer
		// selection is the workspace file at path.
		LocalFile file = new LocalFile(path.toFile());
		fEditorInput = new FileStoreEditorInput(file);
		fModelName = file.getName();
		fInfoMonitor = VDTInfoMonitor.getInstance();
		fInfoMonitor.setConsole(getConsole());
		fInfoMonitor.ResetCounter();
		// The selection, not the path, decides the name, project and input when it is the workspace
		// File at path; the model itself is still loaded from path.
		ISelection ss = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getSelection("org.eclipse.ui.navigator.ProjectExplorer");
		if (ss instanceof TreeSelection){
			Object fs = ((TreeSelection)ss).getFirstElement();
			if (fs instanceof File && path.equals(((File)fs).getLocation())) {
				fModelName = ((File)fs).getName();
				fProject = ((File)fs).getProject();
				fEditorInput = new FileEditorInput((File) fs);
			}
		}

		if(showModelCustomi.equals("always")){
			cancelOpen = !customizeModel();
			if(cancelOpen){
				return;
			}
		}
		// Loads with the current options; in "prompt" mode this may show the dialog and set
		// cancelOpen.
		getNNGraphModel(path);
		if(cancelOpen){
			return;
		}
		if(!useDialog){
			saveWhetherUseDialog();
		}
		// Loading is finished, so the two streams getConsole opened for this launch are closed;
		// each open() call creates new ones.
		try {
			if(consoleOutputStream != null){
				consoleOutputStream.close();
			}
			if(consoleErrStream != null){
				consoleErrStream.close();
			}
		} catch (IOException e ) {
			e.printStackTrace();
		}

		try {
			// The editor is picked by extension of fModelName: ".json" goes to the JSON graph
			// editor, every other model to the generic one.
			if(fModelName.endsWith(".json")){
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.openEditor(fEditorInput, "com.zalrato.vdt.ui.editor.NNJsonGraphEditor");
			}else{
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.openEditor(fEditorInput, "com.zalrato.vdt.ui.editor.NNGraphEditor");
			}
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the console named CONSOLEID or creates and registers one, then opens two new streams
	 * on it, errors in red. It returns a CDT IConsole adapter whose output and info streams both
	 * write to consoleOutputStream and whose error stream writes to consoleErrStream. The adapters
	 * read those fields on every write, so they follow the streams from the latest call.
	 */
	private IConsole getConsole() {
		boolean exists = false;
		MessageConsole nnconsole = null;
		org.eclipse.ui.console.IConsole[] existing = ConsolePlugin.getDefault().getConsoleManager().getConsoles();
        for(int i = 0; i < existing.length; i++)
           if(CONSOLEID.equals(existing[i].getName())) {
        	   nnconsole = (MessageConsole)existing[i];
        	   exists = true;
        	   break;
           }

        //no console found, so create a new one to be shown
        if(!exists) {
           nnconsole = new MessageConsole(CONSOLEID, null);
           ConsolePlugin.getDefault().getConsoleManager().addConsoles(new org.eclipse.ui.console.IConsole[]{nnconsole});
        }

        consoleOutputStream = nnconsole.newOutputStream();
        consoleErrStream = nnconsole.newOutputStream();
        consoleErrStream.setColor(Display.getDefault().getSystemColor(SWT.COLOR_RED));

		IConsole outputCompositeStream = new IConsole() {
			private ConsoleOutputStream consoleStream = new ConsoleOutputStream() {

				@Override
				public void write(byte[] b) throws IOException {
					consoleOutputStream.write(b);
				}

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					consoleOutputStream.write(b, off, len);
				}

				@Override
				public void write(int b) throws IOException {
					consoleOutputStream.write(b);
				}
			};

			private ConsoleOutputStream consoleEStream = new ConsoleOutputStream() {

				@Override
				public void write(byte[] b) throws IOException {
					consoleErrStream.write(b);
				}

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					consoleErrStream.write(b, off, len);
				}

				@Override
				public void write(int b) throws IOException {
					consoleErrStream.write(b);
				}
			};

			@Override
			public void start(IProject project) {
			}

			@Override
			public ConsoleOutputStream getOutputStream() {
				return consoleStream;
			}

			@Override
			public ConsoleOutputStream getInfoStream() {
				//reuse outputstream for info
				return consoleStream;
			}

			@Override
			public ConsoleOutputStream getErrorStream() {
				return consoleEStream;
			}
		};

		return outputCompositeStream;
	}

	@SuppressWarnings("restriction")
	private void saveWhetherUseDialog(){

		IDialogSettings settings = VDTUIPlugin.getDefault().getDialogSettings();
		if(settings.getArray(SETTINGS_LOG) == null){
			return;
		}
		String[] logArray = settings.getArray(SETTINGS_LOG);

		List<String> listLogAry = new ArrayList<String>();
		for(int i = 0; i < logArray.length; i++){
			String[] strings = logArray[i].split(ATT_SP);
			String inputAttr = fProject == null ? "" : fProject.getName();
			if(strings[0].equals(inputAttr) && strings[1].equals(fModelName)){
				strings[2] = "false";
				String ss = "";
				for(String s : strings){
					ss += s + ATT_SP;
				}
				// Rejoining appends ATT_SP after every field, so its two trailing characters are
				// cut off.
				logArray[i] = ss.substring(0, ss.length() - 2);
				break;
			}
		}

		settings.put(SETTINGS_LOG, logArray);
	}

	/**
	 * Builds the translation unit and renders it. When the failure message is exactly the unset
	 * input shape error and the mode is "prompt", it shows the dialog and retries once with the
	 * new options. A second failure, or any other exception, is reported through fInfoMonitor and whatever the
	 * renderer holds is returned. It returns null only when that dialog is cancelled.
	 */
	public NNGraphicalModel getNNGraphModel(IPath path){

		NNGraphRenderer renderer = new NNGraphRenderer();
		NNDOM nndom = new NNDOM(fInfoMonitor);

		java.io.File modelFile = path.toFile();
		try {
			nndom.getTranslationUnit(
				modelFile,
				this.inputShape,
				this.inputValue,
				this.startID,
				this.outputIDs,
				true).accept(renderer);
		} catch (Exception e) {
			if("NN error: the input shape of the model is not set".equals(e.getMessage()) && showModelCustomi.equals("prompt")){
				cancelOpen = !customizeModel();
				if(cancelOpen)
					return null;
				try {
					nndom.getTranslationUnit(
						modelFile,
						this.inputShape,
						this.inputValue,
						this.startID,
						this.outputIDs,
						true).accept(renderer);
				} catch (Exception e1) {
					fInfoMonitor.printError("%s\n", e1.toString());
				}
			}else{
				fInfoMonitor.printError("%s\n", e.toString());
			}
		}

		return renderer.getRenderedModel();
	}

	/**
	 * Loads the dialog settings into the field first, because createCom and okPressed read and
	 * write them; returns false when the dialog is cancelled.
	 */
	private boolean customizeModel(){
		settings = VDTUIPlugin.getDefault().getDialogSettings();

		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		ModelCustomizationDialog md = new ModelCustomizationDialog(window.getShell());

		if(md.open() == Window.CANCEL)
			return false;
		return true;
	}

	/**
	 * Dialog whose checkboxes and text fields start from this model's log entry, or else the last
	 * global values. On OK it parses them into the launcher's fields and saves them back.
	 */
	private class ModelCustomizationDialog extends TitleAreaDialog{

		private Button outputIdsBu;
		private Button inputShapeBu;
		private Text inputShapeText;
		private Text outputIdsText;
		private Button showOriginalButt;

		public ModelCustomizationDialog(Shell shell){
			super(shell);
			this.setShellStyle(getShellStyle() | SWT.RESIZE);
		}

		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			PlatformUI.getWorkbench().getHelpSystem().setHelp(shell,
					"com.zalrato.vdt.ui.model_customization_dialog");
		}

		protected Control createDialogArea(Composite parent){
			getShell().setText("Model Customization");
			setTitle("Specify the input shape and output IDs of the model.");

			Composite composite = (Composite) super.createDialogArea(parent);
			createCom(composite);
			PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.ui.model_customization_dialog");
			return composite;
		}

		private void createCom(Composite composite) {
			Composite sub = new Composite(composite, SWT.NONE);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			sub.setLayoutData(gridData);
			GridLayout gl = new GridLayout();
			gl.numColumns = 2;
			sub.setLayout(gl);
			// Each checkbox only enables or disables its text field; the text is kept while
			// disabled, but parseOptions reads it only when the box is checked.
			inputShapeBu = ControlFactory.createCheckBox(sub, "Specify the input shape :");
			inputShapeBu.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					inputShapeText.setEnabled(inputShapeBu.getSelection());
				}
			});

			inputShapeText = new Text(sub, SWT.BORDER);
			GridData inputShapeData = new GridData(GridData.FILL_HORIZONTAL);
			inputShapeData.horizontalSpan = 1;
			inputShapeText.setLayoutData(inputShapeData);
			inputShapeText.addVerifyListener(new VerifyListener(){
				@Override
				public void verifyText(VerifyEvent e) {

				}
			});

			// The output ID row exists only for ".pb" and ".export" models; otherwise outputIdsBu
			// and outputIdsText stay null, and every later use checks outputIdsBu first.
			if(fModelName.endsWith(".pb") || fModelName.endsWith(".export")){
				outputIdsBu = ControlFactory.createCheckBox(sub, "Specify the output IDs :");
				outputIdsBu.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						outputIdsText.setEnabled(outputIdsBu.getSelection());
					}
				});

				outputIdsText = new Text(sub, SWT.BORDER);
				GridData outputIdsData = new GridData(GridData.FILL_HORIZONTAL);
				outputIdsData.horizontalSpan = 1;
				outputIdsText.setLayoutData(outputIdsData);
				outputIdsText.addVerifyListener(new VerifyListener(){
					@Override
					public void verifyText(VerifyEvent e) {
						// Accepts letters, digits, '/', '_' and ';' as separator; control
						// characters stay allowed so keys such as backspace and delete keep
						// working.
						if(!Character.isLetterOrDigit(e.character) && !Character.isISOControl(e.character) && e.character != '/' && e.character != '_' && e.character != ';'){
							e.doit = false;
							return;
						}
					}
				});
			}

			showOriginalButt = ControlFactory.createCheckBox(sub, "Show the original model");

			boolean found = false;
			boolean specifyInputShape = false;
			boolean specifyOutputIds = false;
			boolean showOriginal = false;
			String shapeValue = "";
			String outPuValue = "";

			// per-model entry in the settings log takes precedence over the global settings
			if(settings.getArray(SETTINGS_LOG) != null && settings.getArray(SETTINGS_LOG).length > 0){
				List<String> listLogAry = Arrays.asList(settings.getArray(SETTINGS_LOG));
				ListIterator<String> listIterator = listLogAry.listIterator();
				while(listIterator.hasNext()){
					String[] strings = listIterator.next().split(ATT_SP);
					// An entry matches when field 0 equals the project name, or "" with no
					// project, and field 1 equals the model name.
					if(strings[0].equals(fProject == null ? "" : fProject.getName()) && strings[1].equals(fModelName)){
						// Fields 3 to 7 are showOriginal, specifyInputShape, shape text,
						// specifyOutputIds and output ID text; field 2 (useDialog) is not read
						// back here.
						showOriginal = strings[3].equals("true");
						specifyInputShape = strings[4].equals("true");
						// String.split drops trailing empty strings, so an entry with empty shape
						// text has only five fields; these length checks fall back to "".
						shapeValue = (strings.length > 5) ? strings[5] : "";
						if(strings.length > 6){
							specifyOutputIds = strings[6].equals("true");
							outPuValue = (strings.length > 7) ? strings[7] : "";
						}
						found = true;
						break;
					}
				}
			}

			// Without a per-model entry the last values saved from any model are used.
			if(!found){
				if(settings.get(SPECIFY_INPUT_SHAPE) != null && settings.get(SPECIFY_INPUT_SHAPE).equals("true"))
					specifyInputShape = true;
				shapeValue = settings.get(INPUT_SHAPE) != null ? settings.get(INPUT_SHAPE) : "";
				if(settings.get(SPECIFY_OUTPUT_ID) != null && settings.get(SPECIFY_OUTPUT_ID).equals("true"))
					specifyOutputIds = true;
				outPuValue = settings.get(OUTPUT_ID) != null ? settings.get(OUTPUT_ID) : "";
				showOriginal = (settings.get(SHOW_ORIGINAL) == null) ? false : settings.get(SHOW_ORIGINAL).equals("true");
			}

			inputShapeBu.setSelection(specifyInputShape);
			inputShapeText.setEnabled(specifyInputShape);
			inputShapeText.setText(shapeValue);
			if(outputIdsBu != null){
				outputIdsBu.setSelection(specifyOutputIds);
				outputIdsText.setEnabled(specifyOutputIds);
				outputIdsText.setText(outPuValue);
			}

			showOriginalButt.setSelection(showOriginal);
		}

		/**
		 * useDialog must be set before combinationSettingLog, which writes it into the entry.
		 * Global keys are saved first; then any entry for this project and model is removed and a
		 * new one appended at the end, so the oldest entries sit first and are the ones trimmed.
		 */
		@Override
		protected void okPressed() {
			useDialog = true;
			inputShape.clear();
			if(!parseOptions()){
				return;
			}

			settings.put(SHOW_ORIGINAL, showOriginalButt.getSelection() ? "true" : "false");
			settings.put(SPECIFY_INPUT_SHAPE, inputShapeBu.getSelection() ? "true" : "false");
			settings.put(INPUT_SHAPE, inputShapeText.getText());
			if(outputIdsBu != null){
				settings.put(SPECIFY_OUTPUT_ID, outputIdsBu.getSelection() ? "true" : "false");
				settings.put(OUTPUT_ID, outputIdsText.getText());
			}
			if(settings.getArray(SETTINGS_LOG) != null){
				String[] logArray = settings.getArray(SETTINGS_LOG);
				List<String> listLogAry = Arrays.asList(logArray);
				int k = -1;
				for(int i = 0; i < listLogAry.size(); i++){
					String[] strings = listLogAry.get(i).split(ATT_SP);
					String inputAttr = fProject == null ? "" : fProject.getName();
					if(strings[0].equals(inputAttr) && strings[1].equals(fModelName)){
						k = i;
						break;
					}
				}
				if(k != -1){
					// If the removed entry was the only one, the new log holds just the current
					// entry.
					String[] newLogArray = new String[listLogAry.size() - 1];
					int ii = 0;
					if(newLogArray.length < 1){
						String[] paramArray = null;
						String[] results = combinationSettingLog(paramArray);
						settings.put(SETTINGS_LOG, results);
					}else{
						for(int j = 0; j < listLogAry.size(); j++){
							if(k != j)
								newLogArray[ii ++] = listLogAry.get(j);
						}
						String[] results = combinationSettingLog(newLogArray);
						settings.put(SETTINGS_LOG, results);
					}
				}else{
					String[] results = combinationSettingLog(logArray);
					settings.put(SETTINGS_LOG, results);
				}
			}else{
				String[] paramArray = null;
				String[] results = combinationSettingLog(paramArray);
				settings.put(SETTINGS_LOG, results);
			}
			super.okPressed();
		}

		/**
		 * Keeps the last MAX_LOG entries of paramArray, or none when it is null, and appends the
		 * current dialog state. Example: 60 old entries give len = 10, so indices 10 to 59 are
		 * kept and the result has 51 entries.
		 */
		private String[] combinationSettingLog(String[] paramArray){
			List<String> logStringList = new ArrayList<String>();
			if(paramArray != null){
				int len = 0;
				if(paramArray.length > MAX_LOG){
					len = paramArray.length - MAX_LOG;
				}
				for(int i = len; i < paramArray.length; i++){
					String logStrng = paramArray[i];
					logStringList.add(logStrng);
				}
			}

			String finalString = new String((fProject == null ? "" : fProject.getName()) + ATT_SP
					+ fModelName + ATT_SP + (useDialog ? "true" : "false") + ATT_SP + (showOriginalButt.getSelection() ? "true" : "false") + ATT_SP
					+ (inputShapeBu.getSelection() ? "true" : "false") + ATT_SP + inputShapeText.getText());
			if(outputIdsBu != null)
				finalString += (ATT_SP + (outputIdsBu.getSelection() ? "true" : "false") + ATT_SP + outputIdsText.getText());
			logStringList.add(finalString);
			return logStringList.toArray(new String[logStringList.size()]);
		}

		/**
		 * Returns false on malformed shape text after reporting through fInfoMonitor, but fields
		 * already filled stay set. Output IDs are parsed first, so they apply even when the shape
		 * is rejected.
		 */
		private boolean parseOptions() {
			if(outputIdsBu != null && outputIdsBu.getSelection()){
				String temp = outputIdsText.getText().trim();
				// Example: "out1;out2" gives two output IDs.
				outputIDs = temp.split(";");
			}
			if(!inputShapeBu.getSelection()){
				return true;
			}
			inputValue = new HashMap<String, byte[]>();
			byte[] value = null;
			int[] shapeInt;
			String inputshape = inputShapeText.getText().trim();
			String[] inputs = inputshape.split(";");
			// Single input: "data:1:3:224:224" gives name "data" and shape [1,3,224,224];
			// "1:3:224:224" gives name "" and the same shape. Integer.decode also accepts hex such
			// as "0x10".
			if (inputs.length == 1){
				String[] inputNameAndShape = inputs[0].split(":");
				int index = 0;
				int shapeIndex = 0;
				String name;
				try{
					// a leading number means the input has no name
					int first = Integer.decode(inputNameAndShape[index++]);
					name = "";
					shapeInt = new int[inputNameAndShape.length];
					shapeInt[shapeIndex++] = first;
				}catch(NumberFormatException e){
					// The first part is taken as the name; any later part that is not a number
					// fails in the loop below. Empty text lands here with zero dimensions.
					shapeInt = new int[inputNameAndShape.length - 1];
					name = inputNameAndShape[0];
				}
				startID = name;
				while(index < inputNameAndShape.length){
					try{
						shapeInt[shapeIndex++] = Integer.decode(inputNameAndShape[index]);
						index++;
					}catch(NumberFormatException e){
						fInfoMonitor.printError("wrong input shape value %s\n", inputs[0]);
						return false;
					}
				}
				// Empty text gives a zero-length shape, so no entry is stored.
				if(shapeInt.length > 0)
					inputShape.put(name, shapeInt);
			}else{
				// Several inputs separated by ';', each "name:dims", optionally followed by a P or
				// V value source.
				for(int i = 0; i < inputs.length; i++){
					value = null;
					// Reversing the text and splitting on ":\d+:" isolates the tail after the last
					// colon-number-colon. Example: "in1:1:3:P/d/a.bin" reversed splits at ":3:",
					// so piece 0 reversed is "P/d/a.bin". For "in1:1:3:224" the tail is "224",
					// which decodes, so no source is assumed.
					String[] inputNameAndShape = new StringBuilder(inputs[i]).reverse().toString().split(":\\d+:");
					int inputlength = inputNameAndShape.length;
					String lastInput = new StringBuilder(inputNameAndShape[0]).reverse().toString();
					boolean isPorV = false;
					if(inputlength > 1){
						try {
							Integer.decode(lastInput);
						} catch (NumberFormatException e) {
							isPorV = true;
						}
					}
					if(isPorV){
						// trailing part is a value source: P<path> or <scale>:V<values>
						String scale = null;
						String PorV = " ";
						// Splitting on digits followed by ':' separates an optional scale.
						// Example: "0.5:V1,2,3" splits at "5:" into ["0.", "V1,2,3"], so PorV is
						// "V1,2,3" and scale is the text before its colon, "0.5".
						String[] dd = lastInput.split("\\d+:");
						if(dd.length == 1){
							PorV = dd[0];
							// A source without a scale must be the P form; otherwise parsing stops
							// with false and no message.
							if(!dd[0].startsWith("P")){
								return false;
							}
						}else if(dd.length == 2){
							PorV = dd[1];
							int i1 = lastInput.indexOf(PorV);
							i1 = i1 - 1;
							scale = lastInput.substring(0, i1);
						}

						if(PorV.startsWith("P")){
							value = (NNModelCompiler.readBytesFromFile(PorV.substring(1), fInfoMonitor));
						}else if(PorV.startsWith("V")){
							value = (NNModelCompiler.numberToByte(PorV.substring(1), scale));
						}

						// Cuts the source and the colon before it, leaving "name:dims" to split,
						// e.g. "in1:1:3".
						int index = inputs[i].indexOf(lastInput);
						index = index - 1;
						lastInput = inputs[i].substring(0, index);
						inputNameAndShape = lastInput.split(":");
					}else{
						inputNameAndShape = inputs[i].split(":");
					}
					shapeInt = new int[inputNameAndShape.length - 1];

					String name = inputNameAndShape[0];
					startID = name;
					// In the multi-input form every input needs a name.
					if(name.isEmpty()){
						fInfoMonitor.printError("empty name of the input %s\n", inputs[i]);
						return false;
					}
					for(int j = 0; j < inputNameAndShape.length - 1; j++){
						try{
							shapeInt[j] = Integer.decode(inputNameAndShape[j + 1]);
						}catch(NumberFormatException e){
							fInfoMonitor.printError("wrong input shape value %s\n", inputs[i]);
							return false;
						}
					}
					// A name already present in inputShape is rejected as a duplicate.
					if(inputShape.containsKey(name)){
						fInfoMonitor.printError("duplicate input name %s\n", name);
						return false;
					}else{
						inputShape.put(name, shapeInt);
						if(!inputValue.containsKey(name) && value != null)
							inputValue.put(name, value);
					}
				}
			}
			return true;
		}
	}
}
