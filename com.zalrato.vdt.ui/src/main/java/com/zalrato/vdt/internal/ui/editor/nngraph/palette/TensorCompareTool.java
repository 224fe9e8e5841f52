/*
 * Runs a tensor comparison over every layer of the neural-network graph in the active graph editor
 * and writes the results onto the node figures. The constructor does all the work: it takes the
 * node lists from the editor, asks for folders in a dialog and, if confirmed, schedules a
 * background job. The job calls getCompareResults, which fills the two maps keyed by layer name.
 * It then queues refresh on the UI thread, which reads those maps back onto each node's figure.
 * The two maps are written only by the job and read only by refresh, which runs after the job's
 * loop has finished.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.internal.core.dom.NNASTTranslationUnit;
import com.zalrato.vdt.internal.ui.actions.TensorCompareOperation;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNCompoundNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNSimpleNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNSimpleNodePart;
import com.zalrato.vdt.ui.VDTUIPlugin;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Label;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.tools.TargetingTool;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class TensorCompareTool extends TargetingTool {

    /**
     * Layer name to the map of checked metric names and values shown as a node's text; a small
     * result (fewer than two entries) is stored as it is.
     */
    private HashMap<String, HashMap<String, String>> compareResults = new HashMap<String, HashMap<String, String>>();
    /**
     * Layer name to the full multi-line tooltip text built from the merged core and extra results.
     */
    private HashMap<String, String> extraResults = new HashMap<String, String>();
    /**
     * Model nodes, taken as the children of the first child of the graphical model; the job
     * iterates these.
     */
    private List<NNSimpleNode> simpleNodeList;
    /**
     * Edit parts that are children of the graph model part; refresh iterates these, so both lists
     * must name the same layers.
     */
    private List<NNSimpleNodePart> nodePartList;
    private Job tensorCompareJob;

    /**
     * Does nothing unless the active workbench part is an NNJsonGraphEditor; in that case every
     * field stays null and no job is created.
     */
    public TensorCompareTool() {
        IWorkbenchPart activeEditor = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage().getActivePart();
        if (activeEditor instanceof NNJsonGraphEditor) {
            NNJsonGraphEditor nngraphEditor = (NNJsonGraphEditor) activeEditor;
            final NNGraphModelPart editPart = nngraphEditor
                .getModelPart();
            GraphicalViewer viewer2 = (GraphicalViewer) editPart.getViewer();
            FigureCanvas fc = (FigureCanvas) editPart.getViewer().getControl();
            // Installs a custom event dispatcher on the canvas's lightweight system before any
            // comparison starts.
            NNEventDispatcher ed = new NNEventDispatcher(30 * 1000L,
                    editPart.getViewer().getEditDomain(), viewer2);
            fc.getLightweightSystem().setEventDispatcher(ed);

            nodePartList = editPart.getChildren();
            NNGraphicalModel model = (NNGraphicalModel) editPart.getModel();
            // Assumes the graph has a single root compound node at index 0 whose children are the
            // simple nodes.
            NNCompoundNode root = (NNCompoundNode) model.getChildren().get(0);
            simpleNodeList = root.getChildren();
            NNASTTranslationUnit tu = (NNASTTranslationUnit) model.getData();
            File filePath = tu.getFilePath();
            TensorCompareDialog tensorCompareDialog = new TensorCompareDialog(
                    VDTUIPlugin.getShell());
            tensorCompareDialog.setModelPath(filePath);
            // The folder and checkbox lists are read after the dialog closes; a result of 0 is
            // treated as confirmation, and any other result schedules no job.
            int result = tensorCompareDialog.open();
            final List directoryList = tensorCompareDialog.getFolderList();
            final List checkList = tensorCompareDialog.getCheckButtonList();
            if (result == 0) {
                tensorCompareJob = new Job("Comparing Tensors") {
                    @Override
                    protected IStatus run(final IProgressMonitor monitor) {
                        // Total work is node count plus 10: preparing reports 5 units and each
                        // node 1, so 100 nodes count up to 105 of 110.
                        monitor.beginTask("Comparing Tensors",
                                simpleNodeList.size() + 10);
                        boolean getCompareResults = getCompareResults(
                                directoryList, checkList, monitor);
                        // False means the monitor was cancelled partway, so the graph is left
                        // untouched.
                        if (!getCompareResults) {
                            monitor.setCanceled(true);
                            return Status.CANCEL_STATUS;
                        }
                        monitor.setTaskName("Refreshing Graph");
                        // refresh changes draw2d figures, so it must run on the display thread
                        // rather than in the job.
                        PlatformUI.getWorkbench().getDisplay()
                                .asyncExec(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh();
                                        monitor.done();
                                        tensorCompareJob.done(Status.OK_STATUS);
                                    }
                                });
                        return Job.ASYNC_FINISH;
                    }
                };
                // Marks the job as user-started so the platform shows its progress to the user.
                tensorCompareJob.setUser(true);
                tensorCompareJob.schedule();

            }

        }
    }

    /**
     * For each edit part, looks up its layer name in compareResults, sets the figure's name label
     * and then either the metric map or an empty string as its text.
     */
    public void refresh() {
        for (int i = 0; i < nodePartList.size(); i++) {
            final NNSimpleNodePart part = nodePartList.get(i);
            INNASTFunctionCall functionCall = (INNASTFunctionCall) ((NNSimpleNode) (part).getModel())
                    .getData();
            Object result = compareResults.get(functionCall.getLayerName());
            // A layer with no stored result falls to the String branch with "", which clears any
            // earlier text.
            if (result == null) {
                result = "";
            }

            ((SimpleNNNodeFigure) part.getFigure())
                    .setJsonName(functionCall.getName());
            
            if (result instanceof HashMap) {
                ((SimpleNNNodeFigure) part.getFigure())
                        .setText((HashMap<String, String>) result);
                String extraInfo = extraResults.get(functionCall.getLayerName());
                // Drops everything after the last newline, which removes the trailing newline of
                // the tooltip built in getCompareResults.
                if (extraInfo != null && !extraInfo.equals("")) {
                    String tooltip = extraInfo.substring(0,
                            extraInfo.lastIndexOf("\n"));
                    ((SimpleNNNodeFigure) part.getFigure())
                            .setToolTip(new Label(tooltip));
                } else {
                    ((SimpleNNNodeFigure) part.getFigure()).setToolTip(null);
                }
            } else
                ((SimpleNNNodeFigure) part.getFigure())
                        .setText((String) result);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public boolean getCompareResults(List folderList, List checkList,
            final IProgressMonitor monitor) {
        TensorCompareOperation operation = new TensorCompareOperation();
        // With any other folder count nothing is compared and true is returned, so refresh clears
        // every node's text.
        if (folderList != null && folderList.size() == 3) {
            String refDictory = (String) folderList.get(0);
            String testDirectory = (String) folderList.get(1);
            String coeDirectory = (String) folderList.get(2);

            monitor.setTaskName("Preparing");
            // File preparation runs once for both directories before the per-layer loop.
            operation.prepareTensorFiles(refDictory, testDirectory);
            if (monitor.isCanceled())
                return false;
            monitor.worked(5);

            monitor.setTaskName("Comparing");
            for (int i = 0; i < simpleNodeList.size(); i++) {

                INNASTFunctionCall functionCall;
                functionCall = (INNASTFunctionCall) simpleNodeList.get(i)
                        .getData();
                String resultFileName = functionCall.getLayerName();

                List result = null;
                result = operation.tensorCompare(resultFileName, refDictory,
                        testDirectory, coeDirectory);
                LinkedHashMap<String, String> coreResult;
                HashMap<String, String> extraResult;
                if (result != null) {
                    // The operation's result list holds the core map at index 0 and the extra map
                    // at index 1.
                    coreResult = (LinkedHashMap<String, String>) result.get(0);
                    extraResult = (HashMap<String, String>) result.get(1);
                    LinkedHashMap<String, String> compareResult = new LinkedHashMap<String, String>();
                    if (coreResult != null) {
                        // Exactly two core entries plus a non-empty extra map: merge them and keep
                        // only the checked keys. Fewer than two: store the core map unchanged. Any
                        // other shape stores nothing for this layer.
                        if (coreResult.size() == 2 && extraResult.size() != 0) {
                            coreResult.putAll(extraResult);
                            if (checkList.size() != 0) {
                                for (int j = 0; j < checkList.size(); j++) {
                                    // A checked key absent from the merged map is stored with a
                                    // null value.
                                    String tmp = coreResult.get(checkList
                                            .get(j));
                                    compareResult.put(
                                            (String) checkList.get(j), tmp);
                                }
                            }
                            compareResults
                                    .put(resultFileName, compareResult);
                            StringBuffer tooltipText = new StringBuffer();
                            for (String key : coreResult.keySet()) {
                                // Each line is a space, the key and colon padded to 26 characters,
                                // the value, a space and a newline; "max" with "0.1" gives " max:"
                                // plus 22 spaces, then "0.1 ".
                                tooltipText.append(" "
                                        + String.format("%-26s", key + ":"));
                                tooltipText.append(coreResult.get(key) + " ");
                                tooltipText.append("\n");
                            }
                            extraResults.put(resultFileName,
                                    tooltipText.toString());
                        } else if (coreResult.size() < 2)
                            compareResults.put(resultFileName, coreResult);
                    }
                }
                // Cancellation is checked after each layer, so the loop stops within one
                // comparison of the request.
                if (monitor.isCanceled())
                    return false;
                monitor.worked(1);
            }
            return true;

        }
        return true;
    }

    @Override
    protected String getCommandName() {
        return "Tensor_Compare";
    }

    /**
     * Returns to the default tool after one click, so this tool is never left active.
     */
    @Override
    public void mouseDown(MouseEvent e, EditPartViewer viewer) {
        super.mouseDown(e, viewer);
        getDomain().loadDefaultTool();
    }

}
