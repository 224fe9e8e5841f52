/*
 * Eclipse GEF editor with a palette that opens an NN model file and shows it as a graph. init
 * takes the file path and project from the editor input and calls getNNGraphModel. That method
 * reads the "settings_log" array from the plugin dialog settings and runs parseOptions, which
 * stores the matching entry in fields (useSettings, fNormalize, inputShape, inputValue, startID,
 * outputIDs). It then parses the file with NNDOM, using those fields or defaults, and renders the
 * AST into an NNGraphicalModel; errors go to a console named "NN Graph". init must run before
 * createGraphicalViewer, because a null fModel makes it show a read-only error message instead of
 * the GEF viewer.
 */
package com.zalrato.vdt.ui.editor.nngraph;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNDOM;
import com.zalrato.vdt.core.nnconverter.NNModelCompiler;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphRenderer;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNModelElementEditPartFactory;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NNGraphEditorPaletteFactory;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NNMouseWheelZoomHandler;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNScalableFreeformRootEditPart;
import com.zalrato.vdt.ui.VDTUIPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.eclipse.cdt.core.ConsoleOutputStream;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.parts.GraphicalEditorWithPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IOConsoleOutputStream;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.ide.FileStoreEditorInput;

/**
 * The editor part for NN Model File
 */
public class NNGraphEditor extends GraphicalEditorWithPalette {
    /**
     * Rendered graph model. It stays null when the input is neither a workspace file nor a file
     * store input, or when the file does not exist. Its null state decides between the graph
     * viewer and the error text, and its zoom is applied in loadProperties.
     */
    private NNGraphicalModel fModel;
    /**
     * Built by the palette factory on the first getPaletteRoot call and reused after that.
     */
    private PaletteRoot fPaletteRoot;
    private KeyHandler fSharedKeyHandler;
    /**
     * Project of a workspace file. It is null for external files; parseOptions then matches
     * settings entries whose project field is empty.
     */
    private IProject fProject;
    /**
     * Read-only message widget; created only when there is no model to draw.
     */
    Text fText = null;
    /**
     * File name used as the editor title, as the second field a settings entry must match, and in
     * the failure message.
     */
    String fModelName;
    /**
     * Input name mapped to its dimensions, filled by parseOptions; NNDOM receives it only when
     * useSettings is true. A name given twice in one option string is rejected.
     */
    private Map<String, int[]> inputShape = new HashMap<>();
    /**
     * Set by parseOptions to the name of the last input it reads; it is empty when the input
     * string starts with a number.
     */
    private String startID = "";// NOPMD
    /**
     * Output names from the settings entry, split on ';'; empty unless the entry marks outputs as
     * specified.
     */
    private String[] outputIDs = new String[0];// NOPMD
    /**
     * Shared monitor that carries parse and option errors to the console. getNNGraphModel attaches
     * the console before parseOptions runs, because parseOptions reports through this monitor.
     */
    private VDTInfoMonitor fInfoMonitor;
    /**
     * Set from the third field of the matching settings entry; when false, the model is parsed
     * with empty defaults and normalization on.
     */
    private boolean useSettings = false;
    /**
     * Inverted from the fourth field of the settings entry: "true" there turns normalization off.
     */
    private boolean fNormalize;
    /**
     * Raw bytes per input name. parseOptions creates a new map whenever input values are marked as
     * specified, but fills it only in the multi-part branch; otherwise it stays null.
     */
    private HashMap<String, byte[]> inputValue;// NOPMD
    /**
     * Both console streams are opened by getConsole and closed at the end of getNNGraphModel, so
     * each model load uses its own pair.
     */
    private IOConsoleOutputStream consoleOutputStream;// NOPMD
    private IOConsoleOutputStream consoleErrStream;// NOPMD

    /**
     * constructor
     */
    public NNGraphEditor() {
        super();
        // GEF editors need an edit domain before their viewers are created; this one supplies the
        // command stack and the active tool.
        setEditDomain(new DefaultEditDomain(this));
    }

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        // The base class stores the site and input first, which setTitle and later viewer creation
        // depend on.
        super.init(site, input);

        if (input instanceof IFileEditorInput) {
            IFile file = ((IFileEditorInput) input).getFile();

            fModelName = file.getName();
            fProject = file.getProject();
            // The model is loaded only for a file that exists in a project; otherwise fModel stays
            // null and the editor shows the error text.
            if ((fProject != null) && (file != null) && file.exists()) {
                fModel = getNNGraphModel(file.getLocation());
            }

            setTitle(file.getName());
        } else if (input instanceof FileStoreEditorInput) {
            // Files outside the workspace have no project, so fProject is cleared and the settings
            // lookup compares against an empty project name.
            fModelName = ((FileStoreEditorInput) input).getName();

            fProject = null;
            if (((FileStoreEditorInput) input).exists()) {
                // The URI path is wrapped as an IPath so both kinds of input reach getNNGraphModel
                // the same way.
                fModel = getNNGraphModel(new Path(((FileStoreEditorInput) input).getURI().getPath()));
            }
            setTitle(fModelName);
        }

        // switch perspective if needed
        SwitchPerspective();
    }


    /**
     * switch perspective according to the preference setting
     */
    private void SwitchPerspective() {
        IPerspectiveRegistry perspectiveRegistry =
                PlatformUI.getWorkbench().getPerspectiveRegistry();
        // With no active window or page, for example while the workbench is starting, there is no
        // perspective to check, so nothing happens.
        if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() == null
                || PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage() == null) {
            return;
        }

        // The switch is offered only when the current perspective is not already the NN graph one,
        // so confirmSwitchPerspective (and its dialog) runs only in that case.
        if (!"com.zalrato.vdt.ui.perspective.nnGraph"
                .equals(PlatformUI
                        .getWorkbench().getActiveWorkbenchWindow().getActivePage()
                        .getPerspective().getId())
                && confirmSwitchPerspective()) {

            IPerspectiveDescriptor nnGraphPerspective =
                    perspectiveRegistry.findPerspectiveWithId("com.zalrato.vdt.ui.perspective.nnGraph");

            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .setPerspective(nnGraphPerspective);
        }

    }

    /**
     * confirm if switch perspective is okay
     * 
     * @return true if the perspective should be switched
     */
    private boolean confirmSwitchPerspective() {

        IPreferenceStore store = VDTUIPlugin.getDefault().getPreferenceStore();
        String setting = store
                .getString("com.zalrato.vdt.ui.perspective.nnGraph.switch_to_perspective");

        // An unset or empty preference is treated as ALWAYS, so by default the perspective
        // switches without asking.
        if ((setting == null) || setting.isEmpty()) {
            setting = MessageDialogWithToggle.ALWAYS;
        }
        if (MessageDialogWithToggle.PROMPT.equals(setting)) {
            MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(
                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    "Open Associated Perspective?",
                    "This kind of file is associated with the NN Gragh perspective." + "  Do you want to open this perspective now?",
                    null, false, store, "SWITCH_PERSPECTIVE_ON_OPENING_NN_GRAPH");
            int result = dialog.getReturnCode();
            // When the toggle is checked, the answer is saved under the switch_to_perspective key,
            // ALWAYS for Yes and NEVER otherwise. Later openings then take the ALWAYS or the other
            // branch below without a dialog.
            if (dialog.getToggleState()) {
                if (result == IDialogConstants.YES_ID) {
                    store.setValue("com.zalrato.vdt.ui.perspective.nnGraph.switch_to_perspective",
                            MessageDialogWithToggle.ALWAYS);
                } else {
                    store.setValue("com.zalrato.vdt.ui.perspective.nnGraph.switch_to_perspective",
                            MessageDialogWithToggle.NEVER);
                }
            }
            // Any return code other than Yes, including a closed dialog, keeps the current
            // perspective.
            if (result == IDialogConstants.YES_ID) {
                return true;
            }
            return false;

        } else if (MessageDialogWithToggle.ALWAYS.equals(setting)) {

            return true;
        } else {
            // NEVER, or any value that is not PROMPT or ALWAYS, means no switch.
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.ui.parts.GraphicalEditorWithPalette#createGraphicalViewer(org.
     * eclipse.swt.widgets.Composite)
     */
    protected void createGraphicalViewer(Composite parent) {
        // The help context is attached to the parent in both cases, so help works on the error
        // text too.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.ui.nn_graph_view");
        
        // super.createGraphicalViewer also calls configureGraphicalViewer and
        // initializeGraphicalViewer, so these run only when a model exists.
        if (fModel != null) {
            super.createGraphicalViewer(parent);
            // The listener runs firstLayout on each paint while the root part still reports a
            // pending first layout. On the first paint after that it removes itself, so later
            // paints carry no cost.
            getGraphicalViewer().getControl().addPaintListener(new PaintListener() {
                
                @Override
                public void paintControl(PaintEvent e) {
                    // Check and do the first layout after the viewer has been
                    // created, so the model can be perfectly represented in UI
                    NNGraphModelPart root = (NNGraphModelPart) getGraphicalViewer().getContents();
                    if (root.isfirstlayout()) {
                        root.firstLayout();
                    } else {
                        getGraphicalViewer().getControl().removePaintListener(this);
                    }
                }
            });
        } else {
            createTextPart(parent);
        }
    }

    @Override
    public void setFocus() {
        // When no model was loaded, the GEF viewer was never created, so getGraphicalViewer()
        // returns null and the call throws; the empty catch then leaves focus unchanged.
        try {
            Control rtn = getGraphicalViewer().getControl();
            if (rtn != null) {
                rtn.setFocus();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();
        /*
         * setup the root of this editor
         */
        ScalableFreeformRootEditPart rootEditPart = new NNScalableFreeformRootEditPart();
        // These named levels appear in the zoom manager next to its numeric levels, letting the
        // user fit the whole diagram, its width or its height.
        List<String> zoomLevels = new ArrayList<String>(3);
        zoomLevels.add(ZoomManager.FIT_ALL);
        zoomLevels.add(ZoomManager.FIT_WIDTH);
        zoomLevels.add(ZoomManager.FIT_HEIGHT);
        rootEditPart.getZoomManager().setZoomLevelContributions(zoomLevels);
        // Add a zoom in action
        ZoomInAction action = new ZoomInAction(rootEditPart.getZoomManager());
        // set zoom out action
        ZoomOutAction action2 = new ZoomOutAction(rootEditPart.getZoomManager());
        
        // Registering the actions in the action registry makes them available to the context menu
        // provider below, which receives the same registry.
        getActionRegistry().registerAction(action);
        getActionRegistry().registerAction(action2);
        
        // The key binding service gives the zoom actions their keyboard shortcuts while this
        // editor is active.
        getSite().getKeyBindingService().registerAction(action);
        getSite().getKeyBindingService().registerAction(action2);

        // Once set, this root part registers its ZoomManager as a viewer property; loadProperties
        // looks it up under that key.
        getGraphicalViewer().setRootEditPart(rootEditPart);
        
        /*
         * setup edit parts factory
         */
        getGraphicalViewer().setEditPartFactory(new NNModelElementEditPartFactory());
        /*
         * setup key handler
         */
        getGraphicalViewer()
                .setKeyHandler(new GraphicalViewerKeyHandler(getGraphicalViewer()).setParent(getCommonKeyHandler()));
        /*
         * context menu
         */
        WorkflowContextMenuProvider contextMenu =
                new WorkflowContextMenuProvider(getGraphicalViewer(),
                        getActionRegistry());
        getGraphicalViewer().setContextMenu(contextMenu);
        // Registering under a fixed id lets other plugins contribute entries to the editor's
        // context menu.
        getSite().registerContextMenu(INNGraphEditorConstants.WORKFLOW_CONTEXT_MENU, contextMenu,
                getGraphicalViewer());
        // This must come last: it needs the root edit part's zoom manager, set above.
        loadProperties();
    }

    /**
     * applies the model zoom and installs the mouse wheel zoom handler
     */
    protected void loadProperties() {
        // Configure the keyboard and mouse interaction for zooming
        ZoomManager zoomManager = (ZoomManager) getGraphicalViewer().getProperty(
                ZoomManager.class.toString());
        // If no zoom manager is registered, the zoom is left alone; otherwise the model's saved
        // zoom is used, or 1.0 (100%) when there is no model.
        if (zoomManager != null) {
            zoomManager.setZoom(fModel == null ? 1.0d : fModel.getZoom());
        }
        // Holding MOD1 (Ctrl, or Command on macOS) while turning the mouse wheel zooms through the
        // shared handler instead of scrolling.
        getGraphicalViewer().setProperty(MouseWheelHandler.KeyGenerator.getKey(SWT.MOD1),
                NNMouseWheelZoomHandler.SINGLETON);

    }

    @Override
    protected void initializeGraphicalViewer() {
        // Reached only when fModel is non-null, since createGraphicalViewer skips the GEF viewer
        // otherwise; the edit part factory builds the graph from this model.
        getGraphicalViewer().setContents(fModel);

    }

    @Override
    protected void initializePaletteViewer() {
        super.initializePaletteViewer();
    }

    @Override
    protected void createPaletteViewer(Composite parent) {
        // A custom palette viewer replaces the default one, so the base steps are repeated here in
        // the same order: create the control, configure, hook it to the edit domain, then
        // initialize.
        PaletteViewer pviewer = new NNPaletteViewer();
        setPaletteViewer(pviewer);
        getPaletteViewer().createControl(parent);
        // configure the palette
        configurePaletteViewer();
        hookPaletteViewer();
        initializePaletteViewer();

    }

    @Override
    public void doSave(IProgressMonitor monitor) {
    }

    protected PaletteRoot getPaletteRoot() {
        // The base class asks for the palette root when it builds the palette, so the factory runs
        // only once per editor.
        if (fPaletteRoot == null) {
            fPaletteRoot = NNGraphEditorPaletteFactory.createPalette();
        }
        return fPaletteRoot;
    }

    /**
     * @param modelPath NN Model path
     * @return NNGraphicalModel
     */
    public NNGraphicalModel getNNGraphModel(IPath modelPath) {// NOPMD
        IDialogSettings settings = VDTUIPlugin.getDefault().getDialogSettings();
        // Each entry in this array is one saved option string. A missing array is stored as empty,
        // so parseOptions then sees nothing to match and the defaults apply.
        String[] parsedOptions = settings.getArray("settings_log");
        if (parsedOptions == null) {
            settings.put("settings_log", new String[] {});
            parsedOptions = settings.getArray("settings_log");
        }

        // the monitor is needed to report errors while parsing the options
        fInfoMonitor = VDTInfoMonitor.getInstance();
        // getConsole opens new streams and stores them in fields; they are closed at the end of
        // this method.
        IConsole console = getConsole();
        fInfoMonitor.setConsole(console);

        // Its boolean result is not checked here; any fields it set before returning false are
        // still used for the parse below.
        parseOptions(parsedOptions);


        NNGraphRenderer renderer = new NNGraphRenderer();
        // The monitor is a shared instance, so it is reset before each parse.
        fInfoMonitor.ResetCounter();
        NNDOM nndom = new NNDOM(fInfoMonitor);
        
        File f = modelPath.toFile();

        // Defaults when no settings apply: no input shapes or values, an empty start id, no
        // outputs, and normalization on.
        Map<String, int[]> shape_default = new HashMap<String, int[]>();// NOPMD
        HashMap<String, byte[]> vdefault = new HashMap<String, byte[]>();// NOPMD
        String start = "";// NOPMD
        String[] outputs = new String[0];// NOPMD
        try {
            INNASTTranslationUnit ast;
            if (useSettings) {
                ast = nndom.getTranslationUnit(f, inputShape, inputValue, startID, outputIDs, fNormalize);
            } else {
                ast = nndom.getTranslationUnit(f, shape_default, vdefault, start, outputs, true);
            }
            // The renderer visits the AST and builds the graphical model returned below.
            ast.accept(renderer);
        } catch (Exception e) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, INNGraphEditorConstants.INVALID_MODEL_FILE);
            System.err.print(e.getMessage());
        }

        try {
            if (consoleOutputStream != null) {
                consoleOutputStream.close();
            }
            if (consoleErrStream != null) {
                consoleErrStream.close();
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        return renderer.getRenderedModel();
    }

    boolean parseOptions(String[] parsedOptions) {
        String outputSpecified = null; // NOPMD
        String outputStr = null;// NOPMD
        String inputValueSpecified = null;// NOPMD
        String inputValueStr = null;// NOPMD
        // parse the args
        String[] arguments;
        ListIterator<String> arg = Arrays.asList(parsedOptions).listIterator();
        while (arg.hasNext()) {

            arguments = arg.next().split("@@");
            // Entries for another project or model file are skipped. For external files the
            // project field must be empty.
            if (!arguments[0].equals((null == fProject) ? "" : fProject.getName())
                    || !arguments[1].equals(fModelName)) {
                continue;
            }
            useSettings = arguments[2].equals("true");
            fNormalize = !arguments[3].equals("true");
            inputValueSpecified = arguments[4];
            // An entry with five fields has no input string; the scan stops on it.
            if (arguments.length == 5) {
                inputValueStr = "";
                break;
            }
            inputValueStr = arguments[5];
            // With six fields there is no output part; the scan goes on to the next entry with the
            // input fields kept.
            if (arguments.length <= 6) {
                continue;
            }
            outputSpecified = arguments[6];
            if (arguments.length == 7) {
                outputStr = "";
                break;
            }
            outputStr = arguments[7];
        }

        // extract the outputs
        if ((outputStr != null) && (outputSpecified != null) && outputSpecified.equals("true")) {
            // break the output arguments list by ;
            arguments = outputStr.trim().split(";");
            // For example, "o1;o2" becomes {"o1","o2"}. Only the whole string is trimmed, not each
            // name.
            this.outputIDs = arguments;
        }

        // extract the input values
        if ((inputValueStr != null) && (inputValueSpecified != null) && inputValueSpecified.equals("true")) {
            // A new map is made on every call in which input values are marked as specified.
            inputValue = new HashMap<String, byte[]>();
            // break the input value arguments list by ;
            arguments = inputValueStr.trim().split(";");

            // A single part is "name:dims" or only "dims". "in:1:3:224" gives name "in" and shape
            // [1,3,224]. "1:3:224" gives an empty name with the same shape. This branch never
            // reads value bytes.
            if (arguments.length == 1) {
                String argStr = arguments[0];

                String[] argStr_substr = argStr.split(":");
                int pos = 0;
                String value_name = "";// NOPMD
                int endPos = 0;
                int[] value_shape;

                try {
                    // the index is advanced even if the first part is not a number
                    int firstDim = Integer.decode(argStr_substr[endPos++]);
                    value_shape = new int[argStr_substr.length];
                    // The first token was numeric, so it becomes the first dimension and the array
                    // has room for every token.
                    value_shape[pos++] = firstDim;
                } catch (NumberFormatException e) {
                    // The first token is the name, so the shape has one slot fewer; endPos is
                    // already 1, so the loop starts at the first dimension.
                    value_shape = new int[argStr_substr.length - 1];
                    value_name = argStr_substr[0];
                }
                this.startID = value_name;
                while (endPos < argStr_substr.length) {
                    try {
                        value_shape[pos++] = Integer.decode(argStr_substr[endPos]);
                        endPos++;
                    } catch (NumberFormatException e) { // NOPMD
                        fInfoMonitor.printError("wrong input shape value %s\n", arguments[0]);
                        return false;
                    }
                }
                // A lone name such as "in" gives a zero-length shape, which is not stored.
                if (value_shape.length > 0) {
                    inputShape.put(value_name, value_shape);
                }

                return true;
            }
            byte[] value_array = null;
            // Each ';'-separated part is "name:dims" with an optional value source at the end.
            // Reversing the part and splitting on ":digits:" isolates the text after the last
            // numeric dimension. For "in:1:3:P/d/a.bin", delim is "P/d/a.bin"; because it is not a
            // number, castFlag is set. Bytes are then read from "/d/a.bin", and the name and shape
            // come from "in:1:3", giving [1,3].
            for (int pos = 0; pos < arguments.length; pos++) {
                value_array = null;
                String[] delimtor =
                        new StringBuilder(arguments[pos]).reverse().toString().split(":\\d+:"); //$NON-NLS-1$

                int endPos = delimtor.length;

                // Special Handling for multiple inputs and inputs' name including :
                String delim = new StringBuilder(delimtor[0]).reverse().toString();
                boolean castFlag = false;// NOPMD
                // With only one piece there is no ":digits:" boundary, so the part is read as a
                // plain name and dimensions.
                if (endPos > 1) {
                    try {
                        Integer.decode(delim);
                    } catch (NumberFormatException e) {// NOPMD
                        castFlag = true;
                    }
                }

                String[] argStr_array;// NOPMD
                if (castFlag) {
                    delimtor = delim.split("\\d+:"); //$NON-NLS-1$
                    String delimator = null;
                    String input_value = " ";// NOPMD
                    if (delimtor.length == 1) {
                        input_value = delimtor[0];
                        // A single piece that is not a 'P' file reference makes the whole option
                        // string invalid.
                        if (!input_value.startsWith("P")) {// NOPMD
                            return false;
                        }
                    } else if (delimtor.length == 2) {
                        input_value = delimtor[1];
                        // With two pieces, the text before the value, minus its last character, is
                        // passed to numberToByte as its delimiter.
                        delimator = delim.substring(0, delim.indexOf(input_value) - 1);
                    }

                    if (input_value.startsWith("P")) {
                        value_array = NNModelCompiler.readBytesFromFile(input_value.substring(1), fInfoMonitor);// NOPMD

                    } else if (input_value.startsWith("V")) { //$NON-NLS-1$
                        value_array = NNModelCompiler.numberToByte(input_value.substring(1), delimator);
                    }
                    // Everything before the value source, including its leading ':', is cut off,
                    // leaving "name:dims".
                    argStr_array = arguments[pos]
                            .substring(0, arguments[pos].indexOf(delim) - 1).split(":"); //$NON-NLS-1$

                } else {

                    argStr_array = arguments[pos].split(":"); //$NON-NLS-1$
                }

                // Every token after the name must be a dimension, so the shape has one slot fewer
                // than the token count.
                int[] value_shape_temp = new int[argStr_array.length - 1];
                String value_name_temp = argStr_array[0];
                this.startID = value_name_temp;
                // An input without a name cannot be keyed in the maps, so the whole option string
                // is rejected.
                if (value_name_temp.isEmpty()) {
                    fInfoMonitor.printError("empty name of the input %s\n", arguments[pos]);
                    return false;
                }
                // get the shape array
                endPos = 0;
                while (endPos < argStr_array.length - 1) {
                    try {
                        value_shape_temp[endPos] = Integer.decode(argStr_array[endPos + 1]);
                        endPos++;
                    } catch (NumberFormatException e) { // NOPMD
                        fInfoMonitor.printError("wrong input shape value %s\n", arguments[pos]);
                        return false;
                    }
                }

                // A name repeated within the input string is an error and stops parsing, leaving
                // the inputs read before it in place.
                if (!inputShape.containsKey(value_name_temp)) {
                    inputShape.put(value_name_temp, value_shape_temp);
                } else {
                    fInfoMonitor.printError("duplicate input name %s\n", value_name_temp);
                    return false;
                }

                // Bytes are stored only when this part supplied a P or V source and the name has
                // no value yet.
                if (!inputValue.containsKey(value_name_temp) && (value_array != null)) {
                    inputValue.put(value_name_temp, value_array);
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Fallback UI when there is no model: a single white column holding a wrapping, read-only
     * message in the platform's error text color that points the user to the Console.
     */
    private void createTextPart(Composite pparent) {
        GridLayout layout = new GridLayout();
        GridData data = new GridData();
        layout.numColumns = 1;
        layout.verticalSpacing = 10;

        pparent.setLayout(layout);
        pparent.setLayoutData(data);
        Color colorWhite = pparent.getDisplay().getSystemColor(SWT.COLOR_WHITE);
        pparent.setBackground(colorWhite);

        /*
         * the text
         */
        fText = new Text(pparent, SWT.WRAP | SWT.READ_ONLY);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.grabExcessHorizontalSpace = true;
        fText.setLayoutData(data);
        fText.setForeground(JFaceColors.getErrorText(fText.getDisplay()));
       
        fText.setBackground(pparent.getDisplay().getSystemColor(SWT.COLOR_WHITE));

        String text =
                "Failed to parse model file " + fModelName
                        + ". It may be caused by the input shape of the model is not set."
                        + " Check the Console for more information.";

        fText.setText(text);
    }

    /**
     * Created on first use; it is the parent of the viewer's key handler, so any binding added to
     * it also applies in the graph viewer.
     */
    protected KeyHandler getCommonKeyHandler() {
        if (fSharedKeyHandler == null) {
            fSharedKeyHandler = new KeyHandler();
        }
        return fSharedKeyHandler;
    }

    /**
     * Reuses the console named "NN Graph" if one exists, otherwise creates and registers it, then
     * brings it into view. Every call opens two new streams, a normal one and a red error one, and
     * returns an adapter for VDTInfoMonitor. The adapter's output and info streams both write to
     * consoleOutputStream and its error stream writes to consoleErrStream, reading the fields at
     * write time.
     */
    private IConsole getConsole() {

        MessageConsole console = null;
        boolean isExistingConsole = false;
        org.eclipse.ui.console.IConsole[] consoleArray =
                ConsolePlugin.getDefault().getConsoleManager().getConsoles();
        for (int i = 0; i < consoleArray.length; i++) {
            if ("NN Graph".equals(consoleArray[i].getName())) {
                // A console found by this name is assumed to be a MessageConsole.
                console = (MessageConsole) consoleArray[i];
                isExistingConsole = true;
                break;
            }
        }
        if (!isExistingConsole) {
            console = new MessageConsole("NN Graph", null);
            ConsolePlugin.getDefault().getConsoleManager()
                    .addConsoles(new org.eclipse.ui.console.IConsole[] {console});

        }
        ConsolePlugin.getDefault().getConsoleManager().showConsoleView(console);
        consoleOutputStream = console.newOutputStream();// NOPMD
        consoleErrStream = console.newOutputStream();// NOPMD
        // Only the error stream is colored red, so error messages stand out from normal output.
        consoleErrStream.setColor(Display.getDefault().getSystemColor(SWT.COLOR_RED));// NOPMD
        return new IConsole() {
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
                // Output and info share one stream, so both appear in the same default color.
                return consoleStream;
            }

            @Override
            public ConsoleOutputStream getInfoStream() {
                return consoleStream;
            }

            @Override
            public ConsoleOutputStream getErrorStream() {
                return consoleEStream;
            }
        };
    }
}
