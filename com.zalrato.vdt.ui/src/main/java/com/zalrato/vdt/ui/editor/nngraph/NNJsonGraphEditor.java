/*
 * Opens a neural-network model file as a read-only, zoomable graph in a graphical editor with a
 * palette. During init the file is resolved from either a workspace or an external input, and
 * getNNGraphModel builds the model. That method first reads saved dialog settings through
 * parseOptions, which sets the input shapes, input values, start node and output IDs. It then
 * parses the file with NNDOM and renders it through NNGraphRenderer. If no model was built,
 * createGraphicalViewer shows an error text instead of a viewer; otherwise zoom, region-zoom,
 * compare and filter actions are wired to the viewer, and parse messages go to a shared console.
 */
package com.zalrato.vdt.ui.editor.nngraph;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNDOM;
import com.zalrato.vdt.core.nnconverter.NNModelCompiler;
import com.zalrato.vdt.internal.ui.actions.ClearCompareAction;
import com.zalrato.vdt.internal.ui.actions.ClearFilterAction;
import com.zalrato.vdt.internal.ui.actions.NodeFilterAction;
import com.zalrato.vdt.internal.ui.actions.TensorCompareAction;
import com.zalrato.vdt.internal.ui.actions.ZoomFitAction;
import com.zalrato.vdt.internal.ui.actions.ZoomInRegionAction;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphRenderer;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNModelElementEditPartFactory;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NNJsonGraphEditorPaletteFactory;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NNMouseWheelZoomHandler;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NNZoomManager;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNNodePart;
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
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPartViewer;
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
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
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

public class NNJsonGraphEditor extends GraphicalEditorWithPalette
{

    /**
     * Rendered graph built during init; it stays null when the input is neither a workspace file
     * nor an existing external file, and createGraphicalViewer then shows only the text part.
     */
    private NNGraphicalModel fModel;
    private PaletteRoot      fPaletteRoot;
    private KeyHandler       fSharedKeyHandler;
    /**
     * Null for files outside the workspace; parseOptions then matches saved entries against an
     * empty project name.
     */
    private IProject         fProject;

    
    /**
     * Only created by createTextPart, so it stays null whenever a model was built.
     */
    Text fText = null;
    /**
     * File name used as the editor title, as the key for matching saved settings entries, and in
     * the parse-failure text.
     */
    String fModelName;

   
    /**
     * Shapes keyed by input name, filled by parseOptions and passed to the parser only when
     * useSettings is true; the map is never cleared, so names from earlier calls stay in it.
     */
    private Map<String, int[]> inputShape = new HashMap<String, int[]>();
    /**
     * Set by parseOptions to the name of the last input it parsed, or to an empty name for a
     * single unnamed shape.
     */
    private String startID = "";
    /**
     * Split from the saved output list; it keeps its previous value when the matching entry does
     * not enable outputs.
     */
    private String[] outputIDs = new String[0];
    
    private VDTInfoMonitor fInfoMonitor;
    
    /**
     * Read from the third field of the matching saved entry and left unchanged when no entry
     * matches.
     */
    private boolean useSettings = false;
    /**
     * Holds the inverse of the fourth saved field: "true" there gives false here.
     */
    private boolean fNormalize;
    /**
     * Created fresh by parseOptions only when the saved entry marks its configuration as changed,
     * so it may still be null when useSettings is true.
     */
    private HashMap<String, byte[]> inputValue;
    
    /**
     * Both streams are recreated by every getConsole call and closed at the end of
     * getNNGraphModel.
     */
    private IOConsoleOutputStream consoleOutputStream;
    private IOConsoleOutputStream consoleErrStream;

    /**
     * Control-relative pixel positions recorded on mouse down and mouse up, which together span
     * the zoom region.
     */
    private Point startPoint;
    private Point endPoint;

    /**
     * Toggle action created in createActions and read by the viewer's mouse listener; it must
     * exist before the first mouse-up event.
     */
    private IAction regionAction;

    /**
     *  Constructor
     */
    public NNJsonGraphEditor()
    {
        super();
        // The base graphical editor needs an edit domain before its viewers are created, so it is
        // set in the constructor.
        setEditDomain(new DefaultEditDomain(this));
    }

    /**
     * Builds the model here, before any control exists, so that createGraphicalViewer can choose
     * between the graph and the error text.
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
        super.init(site, input);
        if(input instanceof IFileEditorInput)
        {
            IFile file = ((IFileEditorInput)input).getFile();
            fModelName = file.getName();
            fProject = file.getProject();

            // Only a file that exists in a project is parsed; getLocation supplies its filesystem
            // path.
            if(fProject != null && file != null && file.exists())
            {
                fModel = getNNGraphModel(file.getLocation());
            }
            setTitle(file.getName());
        }
        else if(input instanceof FileStoreEditorInput)
        {
            fModelName = ((FileStoreEditorInput)input).getName();
            fProject = null;

            if(((FileStoreEditorInput)input).exists())
            {
                // External files are located through the path part of the input's URI.
                fModel = getNNGraphModel(new Path(((FileStoreEditorInput)input).getURI().getPath()));
            }
            setTitle(fModelName);
        }
        // Runs on every open, after parsing, so console output from the parse is already present
        // when the perspective changes.
        SwitchPerspective();
    }

    /**
     * Switches the active page to the graph perspective when it shows a different perspective and
     * the user's preference allows it; nothing happens when there is no active window or page.
     */
    private void SwitchPerspective()
    {
        IPerspectiveRegistry reg = PlatformUI.getWorkbench().getPerspectiveRegistry();
        if(PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null
                && PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage() != null
                && !"com.zalrato.vdt.ui.perspective.nnGraph".equals(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective()
                        .getId()))
        {
            if(confirmSwitchPerspective())
            {
                IPerspectiveDescriptor newPersp = reg.findPerspectiveWithId("com.zalrato.vdt.ui.perspective.nnGraph");
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPerspective(newPersp);
            }
        }
    }

    private boolean confirmSwitchPerspective()
    {
        IPreferenceStore store = VDTUIPlugin.getDefault().getPreferenceStore();
        // The stored value is one of the MessageDialogWithToggle constants ALWAYS, NEVER or
        // PROMPT.
        String switchPreference = store.getString("com.zalrato.vdt.ui.perspective.nnGraph.switch_to_perspective");

        if(switchPreference == null || switchPreference.isEmpty())
        {
            // A missing or empty preference counts as ALWAYS, so by default the editor switches
            // without asking.
            switchPreference = MessageDialogWithToggle.ALWAYS;
        }

        if(MessageDialogWithToggle.PROMPT.equals(switchPreference))
        {
            // The dialog is given the store and its own key; the switch preference itself is
            // written explicitly below.
            MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    "Open Associated Perspective?",
                    "This kind of file is associated with the NN Gragh perspective.  Do you want to open this perspective now?",
                    null,false, store,"SWITCH_PERSPECTIVE_ON_OPENING_NN_GRAPH");

            boolean yespressed = dialog.getReturnCode() == IDialogConstants.YES_ID;

            // A remembered answer becomes ALWAYS for yes and NEVER for no, so later opens skip the
            // prompt.
            if(dialog.getToggleState())
            {
                if(yespressed)
                {
                    store.setValue("com.zalrato.vdt.ui.perspective.nnGraph.switch_to_perspective", MessageDialogWithToggle.ALWAYS);
                }
                else
                {
                    store.setValue("com.zalrato.vdt.ui.perspective.nnGraph.switch_to_perspective", MessageDialogWithToggle.NEVER);
                }
            }

            if(yespressed)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else if(MessageDialogWithToggle.ALWAYS.equals(switchPreference))
        {
            return true;
        }
        // NEVER, or any unknown stored value, keeps the current perspective.
        return false;
    }

    @Override
    protected void createGraphicalViewer(Composite parent)
    {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.ui.nn_graph_view");

        // Without a model no graphical viewer is created, so code that reads getGraphicalViewer
        // afterwards must cope with its absence.
        if(fModel == null)
        {
            createTextPart(parent);
        }
        else
        {
            super.createGraphicalViewer(parent);

            // Runs the model part's first layout on the first paint; once isfirstlayout reports
            // false, the listener removes itself so later paints do no extra work.
            getGraphicalViewer().getControl().addPaintListener(new PaintListener()
            {

                @Override
                public void paintControl(PaintEvent e)
                {
                    NNGraphModelPart mp = (NNGraphModelPart)getGraphicalViewer().getContents();
                    if(mp.isfirstlayout())
                    {
                        mp.firstLayout();
                    }
                    else
                    {
                        getGraphicalViewer().getControl().removePaintListener(this);
                    }
                }
            });
            
            getGraphicalViewer().getControl().addMouseListener(new MouseListener() {

                @Override
                public void mouseUp(MouseEvent e)
                {
                    int x1 = e.x;
                    int y1 = e.y;
                    endPoint = new Point(x1,y1);
                    // Region zoom happens only while the toggle is checked and the drag left more
                    // than one element selected; otherwise the mouse-up event only records
                    // endPoint.
                    if(regionAction.isChecked()){
                        EditPartViewer gv = getGraphicalViewer();
                        if(( (IStructuredSelection) gv.getSelection() ).size() <= 1){
                            return;
                        }
                        ScalableFreeformRootEditPart sffrEditPart = (ScalableFreeformRootEditPart)gv.getRootEditPart();
                        NNNodePart currentfigure = (NNNodePart) sffrEditPart.getContents();
                        // Built from the two corner points of the drag; a drag from (10,20) to
                        // (110,70) gives a region of about 100 by 50 pixels.
                        Rectangle newRectangle = new Rectangle(startPoint, endPoint);
                        // A region under 2 pixels in either direction is ignored, and the toggle
                        // stays checked for another try.
                        if(newRectangle.height < 2|| newRectangle.width <2){
                            // region too small to zoom into
                            return;
                        }else{
                            NNZoomManager zm = (NNZoomManager) gv.getProperty(ZoomManager.class.toString());
                            // The left margin of the contents figure is passed so the zoom manager
                            // can offset the region; the toggle is then cleared, so each
                            // activation zooms once.
                            zm.zoomTo(newRectangle, currentfigure.getLeftMargin());
                            regionAction.setChecked(false);

                        }
                        
                    }
                }

                @Override
                public void mouseDoubleClick(MouseEvent e)
                {
                }

                @Override
                public void mouseDown(MouseEvent e)
                {
                    int x1 = e.x;
                    int y1 = e.y;
                    startPoint = new Point(x1,y1);
                }
            });
        }
    }

    @Override
    public void setFocus()
    {
        // Exceptions are swallowed, which also covers the editor showing only the error text,
        // where no graphical viewer exists.
        try
        {
            Control cv = getGraphicalViewer().getControl();
            if(cv != null)
            {
                cv.setFocus();
            }
        }
        catch(Exception e)
        {
        }
    }

    @Override
    protected void createActions()
    {
        super.createActions();

        // This root part exists only to supply a zoom manager to ZoomFitAction; it is not the root
        // later installed on the viewer by configureGraphicalViewer.
        NNScalableFreeformRootEditPart root = new NNScalableFreeformRootEditPart();
        NNZoomManager zoomManager = root.getZoomManager();

        // action zoom region for NN Workflow Editor
        regionAction = new ZoomInRegionAction(this);
        regionAction.setId("Zoom Region");
        getActionRegistry().registerAction(regionAction);
        // Actions listed as selection actions are updated by the base editor whenever the viewer's
        // selection changes.
        getSelectionActions().add(regionAction.getId());

        // action zoom fit for NN Workflow Editor
        IAction fitAction = new ZoomFitAction(this, zoomManager);
        fitAction.setId("Zoom Fit");
        getActionRegistry().registerAction(fitAction);
        getSelectionActions().add(fitAction.getId());

        IAction tensorCompareAction = new TensorCompareAction(this);
        tensorCompareAction.setId("Tensor Compare");
        getActionRegistry().registerAction(tensorCompareAction);
        getSelectionActions().add(tensorCompareAction.getId());

        IAction clearCompareAction = new ClearCompareAction(this);
        clearCompareAction.setId("Clear Compare");
        getActionRegistry().registerAction(clearCompareAction);
        getSelectionActions().add(clearCompareAction.getId());

        IAction nodefilterAction = new NodeFilterAction(this);
        nodefilterAction.setId("Node Filter");
        getActionRegistry().registerAction(nodefilterAction);
        getSelectionActions().add(nodefilterAction.getId());

        IAction clearFilterAction = new ClearFilterAction(this);
        clearFilterAction.setId("Clear Filter");
        getActionRegistry().registerAction(clearFilterAction);
        getSelectionActions().add(clearFilterAction.getId());

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected void configureGraphicalViewer()
    {
        super.configureGraphicalViewer();

        ScalableFreeformRootEditPart root = new NNScalableFreeformRootEditPart();

        // Fit-all, fit-width and fit-height entries are offered alongside the numeric zoom levels.
        List zoomContributions = new ArrayList(3);
        zoomContributions.add(ZoomManager.FIT_ALL);
        zoomContributions.add(ZoomManager.FIT_WIDTH);
        zoomContributions.add(ZoomManager.FIT_HEIGHT);
        root.getZoomManager().setZoomLevelContributions(zoomContributions);

        // Zoom in and zoom out step through these factors in order, from half size up to five
        // times.
        double[] zoomLevels = new double[] {0.5, 0.75, 1.0, 1.5, 1.75, 2.0, 2.5, 2.75, 3.0, 4.0, 4.5, 5.0};
        root.getZoomManager().setZoomLevels(zoomLevels);

        ZoomInAction zoomIn = new ZoomInAction(root.getZoomManager());
        ZoomOutAction zoomOut = new ZoomOutAction(root.getZoomManager());
        getActionRegistry().registerAction(zoomIn);
        getActionRegistry().registerAction(zoomOut);

        // Registering with the key-binding service lets the zoom commands' keyboard shortcuts
        // reach these actions.
        getSite().getKeyBindingService().registerAction(zoomIn);
        getSite().getKeyBindingService().registerAction(zoomOut);

        // Installing this root publishes its zoom manager as a viewer property, which
        // loadProperties and the mouse-up handler read back.
        getGraphicalViewer().setRootEditPart(root);
        getGraphicalViewer().setEditPartFactory(new NNModelElementEditPartFactory());
        // Keys the viewer's handler does not consume fall through to the shared common handler.
        getGraphicalViewer().setKeyHandler(new GraphicalViewerKeyHandler(getGraphicalViewer()).setParent(getCommonKeyHandler()));
        ContextMenuProvider cmProvider = new WorkflowContextMenuProvider(getGraphicalViewer(), getActionRegistry());
        getGraphicalViewer().setContextMenu(cmProvider);
        getSite().registerContextMenu("com.zalrato.vdt.internal.ui.editor.nngraph.contextmenu", cmProvider, getGraphicalViewer());

        // Must run after the root is installed, since it looks up the zoom manager that the root
        // registered.
        loadProperties();
    }
    
    /**
     * Lets other workbench parts obtain the zoom manager of the root actually installed on the
     * viewer.
     */
    public Object getAdapter(Class adapter)
    {
        if(adapter == ZoomManager.class)
        {
            return ((ScalableFreeformRootEditPart)getGraphicalViewer().getRootEditPart()).getZoomManager();
        }
        return super.getAdapter(adapter);
    }

    /**
     * Loads the properties of the diagram.
     */
    protected void loadProperties()
    {
        ZoomManager manager = (ZoomManager)getGraphicalViewer().getProperty(ZoomManager.class.toString());
        if(manager != null)
        {
            // Uses the model's stored zoom, or 1.0 when no model exists.
            manager.setZoom((fModel == null) ? 1.0 : fModel.getZoom());
        }
        // SWT.MOD1 is Ctrl on most platforms and Command on macOS, so that modifier plus the mouse
        // wheel zooms instead of scrolling.
        getGraphicalViewer().setProperty(MouseWheelHandler.KeyGenerator.getKey(SWT.MOD1), NNMouseWheelZoomHandler.SINGLETON);
    }

    protected void initializeGraphicalViewer()
    {
        // The edit part factory set in configureGraphicalViewer turns this model into the viewer's
        // edit parts.
        getGraphicalViewer().setContents(fModel);
    }

    protected void initializePaletteViewer()
    {
        super.initializePaletteViewer();
    }

    /**
     * Follows the base class's create, configure, hook and initialize order, but with an
     * NNPaletteViewer as the viewer.
     */
    protected void createPaletteViewer(Composite parent)
    {
        PaletteViewer viewer = new NNPaletteViewer();
        setPaletteViewer(viewer);
        viewer.createControl(parent);
        configurePaletteViewer();
        hookPaletteViewer();
        initializePaletteViewer();
    }

    /**
     * Saving does nothing; the editor never writes the model back.
     */
    public void doSave(IProgressMonitor monitor)
    {
    }

    protected PaletteRoot getPaletteRoot()
    {
        // The palette is built once and reused on later calls.
        if(fPaletteRoot == null)
            fPaletteRoot = NNJsonGraphEditorPaletteFactory.createPalette();
        return fPaletteRoot;
    }

    /**
     * Returns whatever the renderer produced, which is also the result when parsing throws, since
     * the error is only reported to the console and stderr.
     */
    public NNGraphicalModel getNNGraphModel(IPath StreamPath)
    {
        IDialogSettings setting = VDTUIPlugin.getDefault().getDialogSettings();
        String log[] = setting.getArray("settings_log");
        if(log == null)
        {
            // An empty array is stored when nothing was saved, so parseOptions always receives a
            // non-null array.
            setting.put("settings_log", new String[] {});
            log = setting.getArray("settings_log");
        }

        NNGraphRenderer renderer = new NNGraphRenderer();

        fInfoMonitor = VDTInfoMonitor.getInstance();

        IConsole console = getConsole();
        fInfoMonitor.setConsole(console);
        // The monitor is a shared instance, so it is bound to this editor's console and its
        // counter is reset before each parse.
        fInfoMonitor.ResetCounter();
        // parse after the monitor is set up, so that option errors can be reported
        parseOptions(log);
        NNDOM fNNDom = new NNDOM(fInfoMonitor);
    
        File StreamFile = StreamPath.toFile();

        // These empty locals shadow the fields; they are used only when no saved settings apply,
        // in which case the parser gets empty shapes and values, no start or output nodes, and the
        // last flag set to true.
        HashMap<String, int[]> inputShape = new HashMap<String, int[]>();
        HashMap<String, byte[]> tmpinputValue = new HashMap<String, byte[]>();
        String start = "";
        String[] outputIDs = new String[0];

        INNASTTranslationUnit ast = null;
        try
        {
            if(useSettings)
            {
                // Saved settings supply the shapes, values, start node, output IDs and normalize
                // flag that parseOptions filled in.
                ast = fNNDom.getTranslationUnit(StreamFile, this.inputShape, this.inputValue, this.startID, this.outputIDs, this.fNormalize);
            }
            else
            {
                ast = fNNDom.getTranslationUnit(StreamFile, inputShape, tmpinputValue, start, outputIDs, true);
            }
            ast.accept(renderer);
        }
        catch(Exception e)
        {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, new Object[] {"incompatible model file\n"});
            System.err.print(e.getMessage());
        }
        
        try
        {
            // The streams opened by getConsole are closed once parsing ends, so later writes
            // through the returned console adapter cannot use them.
            if(consoleOutputStream != null)
                consoleOutputStream.close();
            if(consoleErrStream != null)
                consoleErrStream.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        
        return renderer.getRenderedModel();
    }

    /**
     * @param 
     * settingsLog
     *            saved settings entries, fields separated by "@@"
     * @return boolean status, indicate whether the input settings were parsed successfully
     */
    boolean parseOptions(String settingsLog[])
    {
        String changedConfig = null;
        String analysis = null;
        String outputFlag = null;
        String outputConfig = null;

        ListIterator<String> listIterator = Arrays.asList(settingsLog).listIterator();
        while(listIterator.hasNext())
        {
            String settings[] = listIterator.next().split("@@");
            boolean projectMatch = settings[0].equals(fProject == null ? "" : fProject.getName());
            boolean modelMatch = settings[1].equals(fModelName);

            // Every matching entry is applied in turn, so a later match overrides an earlier one,
            // except that a match with exactly five or seven fields stops the loop at once.
            if(projectMatch && modelMatch)
            {
                useSettings = settings[2].equals("true");
                fNormalize = !settings[3].equals("true");
                changedConfig = settings[4];
                if(settings.length == 5)
                {
                    // With only five fields there is no input spec, so analysis becomes empty and
                    // the loop stops.
                    analysis = "";
                    break;
                }
                
                analysis = settings[5];
                if(settings.length>6)
                {
                    outputFlag = settings[6];
                    if (settings.length == 7)
                    {
                        // With seven fields the output flag is present but the list is not, so the
                        // list becomes empty and the loop stops.
                        outputConfig = "";
                        break;
                    }
                    outputConfig = settings[7];
                }
            }
        }

        if(outputConfig != null && outputFlag != null && outputFlag.equals("true"))
        {
            // Output IDs are separated by semicolons: "a;b" gives ["a","b"].
            outputIDs = outputConfig.trim().split(";");
        }

        // Input specs are applied only when the changed-config field is "true"; specs are
        // separated by semicolons.
        if(analysis != null && changedConfig != null && changedConfig.equals("true"))
        {
            inputValue = new HashMap<String, byte[]>();
            String[] inputs = analysis.trim().split(";");
            byte[] value = null;
            // one input case
            if(inputs.length == 1)
            {
                // A single spec is either a bare shape or a name followed by its dimensions, with
                // parts separated by colons; Integer.decode also accepts hex ("0x10") and
                // leading-zero octal.
                String[] temp = inputs[0].split(":");
                String name = "";
                int[] shape;
                int i = 1;
                int j = 1;

                try
                {
                    // If the first part is numeric, the whole spec is a shape with an empty name:
                    // "1:3:224:224" gives shape [1,3,224,224], with shape[0] set here and the loop
                    // filling indexes 1 to 3.
                    int first = Integer.decode(temp[(j - 1)]);
                    shape = new int[temp.length];
                    shape[0] = first;
                }
                catch(NumberFormatException e)
                {
                    // The first entry is not shape value, it is the
                    // name of the input
                    name = temp[0];
                    // When a name comes first, for example "data:1:3:224", the shape has one slot
                    // fewer and i restarts at 0, giving name "data" and shape [1,3,224].
                    shape = new int[temp.length - 1];
                    i = 0;
                }
                // startID is set before the dimensions are checked, so it keeps this name even
                // when the spec is rejected below.
                startID = name;
                for(; j < temp.length; j++)
                {
                    try
                    {
                        shape[(i++)] = Integer.decode(temp[j]);
                    }
                    catch(NumberFormatException e)
                    {
                        fInfoMonitor.printError(new Object[] {"wrong input shape value %s\n", inputs[0]});
                        return false;
                    }
                }
                // A name with no dimensions, such as "data", stores no shape.
                if(shape.length > 0)
                {
                    inputShape.put(name, shape);
                }
            }
            else
            {
                // more than one input
                for(int i = 0; i < inputs.length; i++)
                {
                    value = null;
                    // check whether the last segment is a value spec instead of a shape value
                    // hexFlag = true means the input carries a value ("P" file or "V" number)
                    StringBuilder sBuilder = new StringBuilder(inputs[i]);
                    // Reversing the spec and splitting on a colon-number-colon run isolates the
                    // text after the last such run: "in1:1:3:224" gives "224", and
                    // "in1:1:3:Pdata.bin" gives "Pdata.bin".
                    String out[] = sBuilder.reverse().toString().split(":\\d+:");
                    int len = out.length;
                    String value1 = new StringBuilder(out[0]).reverse().toString();
                    boolean hexFlag = false;
                    // The trailing text counts as a value spec only when at least one such run was
                    // found and the text is not a number.
                    if (len > 1) {
                        try {
                            Integer.decode(value1);
                        } catch (NumberFormatException e) {
                            hexFlag = true;
                        }
                    }
                    String[] temp = null;
                    if (hexFlag) {
                        String value2 = value1;
                        // Splitting on digits followed by a colon separates an optional leading
                        // token from the value: "t8:V5" gives ["t","V5"], so data is "V5" and
                        // pfile is "t8".
                        String[] value3 = value2.split("\\d+:");
                        String pfile = null;
                        String data = " ";
                        if (value3.length == 1) {
                            data = value3[0];
                            // A value with no leading token must be a file reference starting with
                            // "P".
                            if (!value3[0].startsWith("P")) {
                                return false;
                            }
                        } else if (value3.length == 2) {
                            data = value3[1];
                            pfile = value2.substring(0, value2.indexOf(data) - 1);
                        }

                        // "P" is followed by a file name whose bytes become the value; "V" is
                        // followed by a number converted to bytes using pfile.
                        if (data.startsWith("P")) {
                            String fName = data.substring(1);
                            value = NNModelCompiler.readBytesFromFile(fName, fInfoMonitor);
                        } else if (data.startsWith("V")) {
                            String intValue = data.substring(1);
                            value = NNModelCompiler.numberToByte(intValue, pfile);
                        }
                        // The value text and the colon before it are cut off before the dimensions
                        // are read, so "in1:1:3:Pdata.bin" is treated as "in1:1:3".
                        temp = inputs[i].substring(0, inputs[i].indexOf(value2) - 1).split(":");
                    } else {
                        temp = inputs[i].split(":");
                    }
                    int[] shape = new int[temp.length - 1];
                    int j = 1;

                    // Every input overwrites startID, so after the loop it holds the last input's
                    // name; "a:1:3;b:1:5" gives shapes for a and b and startID "b".
                    startID = temp[0];
                    if(temp[0].isEmpty())
                    {
                        fInfoMonitor.printError(new Object[] {"empty name of the input %s\n", inputs[i]});
                        return false;
                    }

                    for(; j < temp.length; j++)
                    {
                        try
                        {
                            shape[j - 1] = Integer.decode(temp[j]);
                        }
                        catch(NumberFormatException e)
                        {
                            fInfoMonitor.printError(new Object[] {"wrong input shape value %s\n", inputs[i]});
                            return false;
                        }
                    }

                    // A name already in inputShape, from this call or an earlier one, rejects the
                    // spec.
                    if(inputShape.containsKey(temp[0]))
                    {
                        fInfoMonitor.printError(new Object[] {"duplicate input name %s\n", temp[0]});
                        return false;
                    }
                    inputShape.put(temp[0], shape);
                    // A value is stored only for a name that has none yet, keeping the first value
                    // given.
                    if ((!inputValue.containsKey(temp[0]) && value != null)) {
                        inputValue.put(temp[0], value);
                    }
                }
            }
        }

        return true;

    }

    /**
     * Replaces the graph with a read-only, wrapping message in the error text color on a white
     * background, filling the width of a single column.
     */
    private void createTextPart(Composite parent)
    {
        GridLayout layout = new GridLayout();
        GridData gd2 = new GridData();

        layout.numColumns = 1;
        layout.verticalSpacing = 10;
        parent.setLayout(layout);
        parent.setLayoutData(gd2);

        parent.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));

        fText = new Text(parent, SWT.READ_ONLY | SWT.WRAP);
        GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
        gd1.grabExcessHorizontalSpace = true;
        fText.setLayoutData(gd1);
        fText.setForeground(JFaceColors.getErrorText(fText.getDisplay()));
        fText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        String line1 = "Failed to parse model file " + fModelName + ". It may be caused by the input shape of the model is not set. Check the Console for more information.";
        fText.setText(line1);
    }

    protected KeyHandler getCommonKeyHandler()
    {
        // Created once and shared; it serves as the parent of the viewer's key handler.
        if(fSharedKeyHandler == null)
        {
            fSharedKeyHandler = new KeyHandler();
        }
        return fSharedKeyHandler;
    }

    /**
     * Reuses the console named "NN Graph" if one exists, otherwise creates and registers it, then
     * brings it into view.
     */
    private IConsole getConsole()
    {
        boolean found = false;
        // bind to Console view
        org.eclipse.ui.console.IConsole[] consoles = ConsolePlugin.getDefault().getConsoleManager().getConsoles();
        MessageConsole console = null;
        for(int i = 0; i < consoles.length; i++)
        {
            if("NN Graph".equals(consoles[i].getName()))
            {
                console = (MessageConsole)consoles[i];
                found = true;
                break;
            }
        }
        // if the NN Graph console does not exist, create a new one
        if(!found)
        {
            console = new MessageConsole("NN Graph", null);
            ConsolePlugin.getDefault().getConsoleManager().addConsoles(new org.eclipse.ui.console.IConsole[] {console} );
        }
        ConsolePlugin.getDefault().getConsoleManager().showConsoleView(console);

        // Each call opens two new streams on the same console, with error output shown in red, and
        // replaces the fields that getNNGraphModel later closes.
        consoleOutputStream = console.newOutputStream();
        consoleErrStream = console.newOutputStream();
        consoleErrStream.setColor(Display.getDefault().getSystemColor(SWT.COLOR_RED));
        // Adapts the console to the IConsole interface used by the monitor: output and info both
        // write to the normal stream, and errors write to the red stream.
        IConsole outputConsole = new IConsole()
        {
            private ConsoleOutputStream consoleStream = new ConsoleOutputStream()
            {

                @Override
                public void write(byte[] txt) throws IOException
                {
                    consoleOutputStream.write(txt);
                }

                @Override
                public void write(byte[] txt, int start, int len) throws IOException
                {
                    consoleOutputStream.write(txt, start, len);
                }

                @Override
                public void write(int txt) throws IOException
                {
                    consoleOutputStream.write(txt);
                }
            };
            private ConsoleOutputStream consoleEStream = new ConsoleOutputStream()
            {
                @Override
                public void write(byte[] txt) throws IOException
                {
                    consoleErrStream.write(txt);
                }

                @Override
                public void write(byte[] txt, int start, int len) throws IOException
                {
                    consoleErrStream.write(txt, start, len);
                }

                @Override
                public void write(int txt) throws IOException
                {
                    consoleErrStream.write(txt);
                }
            };

            @Override
            public void start(IProject project)
            {
            }

            @Override
            public ConsoleOutputStream getOutputStream()
            {
                return consoleStream;
            }

            @Override
            public ConsoleOutputStream getInfoStream()
            {
                return consoleStream;
            }

            @Override
            public ConsoleOutputStream getErrorStream()
            {
                return consoleEStream;
            }
        };

        return outputConsole;
    }
    
    public NNGraphModelPart getModelPart(){
        // Casts the viewer contents, so it needs the graphical viewer, which exists only when a
        // model was built.
        return (NNGraphModelPart) getGraphicalViewer().getContents();
    }

}
