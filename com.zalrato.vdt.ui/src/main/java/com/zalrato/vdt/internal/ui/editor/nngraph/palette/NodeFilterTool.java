/*
 * Palette tool that runs a node-filtering workflow on the active NNJsonGraphEditor as soon as it
 * is constructed. It opens NodeFilterDialog, then either evaluates the user's condition against
 * metrics already in each node's tooltip, or, when comparison folders were chosen, runs a
 * background job that compares tensors per layer, fills the three result maps and calls refresh on
 * the UI thread. A condition is a JavaScript expression whose quoted metric names are replaced by
 * values; nodes where it yields true get a thick red border. A later click only returns the domain
 * to its default tool.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.internal.core.dom.NNASTTranslationUnit;
import com.zalrato.vdt.internal.ui.actions.TensorCompareOperation;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.RoundlineBorder;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNCompoundNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNSimpleNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNSimpleNodePart;
import com.zalrato.vdt.ui.VDTUIPlugin;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.tools.TargetingTool;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

/**
 * Node Filter Tool
 */
public class NodeFilterTool extends TargetingTool {

	// Node information
	private List<NNSimpleNode> simpleNodeList;
	/**
	 * Edit parts of the graph, indexed in step with simpleNodeList: the constructor pairs the i-th
	 * part with the i-th child of the first compound node.
	 */
	private List<NNSimpleNodePart> nodePartList;

	protected static final int ROUND = 15;

	private static final Color BORDER_COLOR1 = new Color(null, 75, 75, 75);

	private static final Color BORDER_COLOR2 = new Color(null, 255, 0, 0);

	private ScriptEngine fScriptEngine;

	// Comparison node information
	private HashMap<String, HashMap<String, String>> compareResults = new HashMap<String, HashMap<String, String>>();
	/**
	 * Keyed by layer name: compareResults holds the checked metrics, or the raw result when it had
	 * fewer than two entries; extraResults holds the formatted tooltip text; toolTipValues holds
	 * values in toolTipKey order.
	 */
	private HashMap<String, String> extraResults = new HashMap<String, String>();
	private HashMap<String, ArrayList<String>> toolTipValues = new HashMap<String, ArrayList<String>>();
	/**
	 * Index 0 stands for the node uid; the remaining names are looked up in each comparison
	 * result.
	 */
	private List<String> toolTipKey = ConditionExpressionUtils.toolTipContnts;

	private NodeFilterDialog filterDialog;
	
	private Job tensorCompareJob;

	private String conditionStr;

	private RoundlineBorder roundlineBorder1;

	private RoundlineBorder roundlineBorder2;

	private FigureCanvas modelCanvas;

	@SuppressWarnings("unchecked")
	public NodeFilterTool() {

		// Everything below runs only when the active part is an NNJsonGraphEditor; otherwise the
		// tool keeps empty maps and null node lists.
		IWorkbenchPart editor = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getActivePart();

		filterDialog = new NodeFilterDialog(VDTUIPlugin.getShell(),
				"Node Filter");
		
		ScriptEngineManager factory = new ScriptEngineManager();
		fScriptEngine = factory.getEngineByName("JavaScript");

		if (editor instanceof NNJsonGraphEditor) {

			NNGraphModelPart model = ((NNJsonGraphEditor) editor)
					.getModelPart();
			
			modelCanvas = (FigureCanvas) model.getViewer().getControl();
			// Captured before the dialog opens and used when scrolling to matched nodes in the
			// first branch.
			int oldHeight = modelCanvas.getBounds().height;
			boolean hasVBar = modelCanvas.getVerticalBar().isVisible();
			
			nodePartList = model.getChildren();
			// Get comparison node information
			NNGraphicalModel graphModel = (NNGraphicalModel) (((NNJsonGraphEditor) editor)
					.getModelPart().getModel());
			simpleNodeList = ((NNCompoundNode) (graphModel.getChildren()
					.get(0))).getChildren();

			// A figure with non-empty content means results are already displayed, so the dialog
			// is told comparison was done.
			for (int i = 0; i < nodePartList.size(); i++) {

				Object content = ((SimpleNNNodeFigure) nodePartList.get(i)
						.getFigure()).getContent();
				if (content != null) { // Comparison was already done

					if (!content.equals("")) {
						filterDialog.isCompared(true);
						break;
					}
				}
			}

			Object treeObj = graphModel.getData();
			File filePath = ((NNASTTranslationUnit) treeObj).getFilePath();
			filterDialog.setModelPath(filePath);

			// Open Node Filter dialog
			int returnCode = filterDialog.open();
			conditionStr = filterDialog.getConditionText();
			final List<String> directoryList = filterDialog.getFolderList();
			final List<String> checkList = filterDialog.getCheckButtonList();

			// The grey 1-pixel border resets every node; the red 3-pixel border marks nodes that
			// match.
			roundlineBorder1 = new RoundlineBorder(BORDER_COLOR1,
					ROUND);
			roundlineBorder1.setWidth(1);
			roundlineBorder2 = new RoundlineBorder(
					BORDER_COLOR2, ROUND);
			roundlineBorder2.setWidth(3);

			// No folders chosen: filter using the metrics already present in each figure's
			// tooltip.
			if ((returnCode == Dialog.OK) && (conditionStr != null)
					&& (directoryList.size() == 0)) {

				for (int i = 0; i < nodePartList.size(); i++) {
					SimpleNNNodeFigure nodeFigure = (SimpleNNNodeFigure) nodePartList
							.get(i).getFigure();

					nodeFigure.setBorder(roundlineBorder1);

					String text = ((INNASTFunctionCall) simpleNodeList.get(i)
							.getData()).getLayerName();
					// The uid is the text after the last underscore, e.g. conv_12 gives 12; a name
					// without an underscore is kept whole.
					String uid = text.substring(text.lastIndexOf("_") + 1);
					List<String> compareList = new ArrayList<String>();
					List<String> resultList = new ArrayList<String>();
					compareList.add("Node Uid");
					resultList.add(uid);

					Object content = nodeFigure.getContent();

					// Empty content or no tooltip means no comparison is shown, so only the uid is
					// available for substitution.
					if ((content == null || !content.equals("")) && nodeFigure.getToolTip() != null) {

						compareList.add("Cosine Similarity");
						compareList.add("Compare Error Ratio");
						compareList.add("Reference Minimum Value");
						compareList.add("Dump Result Minimum Value");
						compareList.add("Reference Maximum Value");
						compareList.add("Dump Result Maximum Value");
						compareList.add("Maximum Absolute Error");

						String strErrorRatio = "";
						String strResult = ((Label) nodeFigure.getToolTip())
								.getText();
						// Spaces are removed, so a tooltip line reads like CompareErrorRatio:2.5%
						// and the value after the last colon is kept; for the error ratio the
						// final character is also dropped, giving 2.5. Values are added in line
						// order, which has to match the compareList labels.
						strResult = strResult.replace(" ", "");

						String[] strTemp = strResult.split("\n");
						for (int j = 0; j < strTemp.length; j++) {
							int index = strTemp[j].lastIndexOf(":");

							if (strTemp[j].contains("CompareErrorRatio")) {
								strErrorRatio = strTemp[j].substring(index + 1,
										strTemp[j].length() - 1);
								resultList.add(strErrorRatio);
							} else {
								resultList.add(strTemp[j].substring(index + 1));
							}
						}
					}

					String resultCondition = filterDialog.getConditionText();

					// Each quoted label is replaced by the value at the same index, so a condition
					// comparing the quoted Cosine Similarity with 0.9 becomes 0.98 > 0.9.
					for (int j = 0; j < compareList.size(); j++) {
						resultCondition = resultCondition.replace('"' + compareList.get(j) + '"', resultList.get(j));
					}
					
					try {
						// Any exception, including a non-Boolean result failing the cast, prints a
						// trace and moves on to the next node.
						Object result = fScriptEngine.eval(resultCondition);
						if (result != null && (Boolean) result) {

							nodeFigure.setBorder(roundlineBorder2); // When results of conditional expression is true
							
							// Scrolls so the node's y sits in the middle of the canvas height,
							// e.g. y 2000 and height 800 scroll to 1600; each match scrolls
							// again, so the last match decides the view.
							int y = nodeFigure.getLocation().y;
							if(hasVBar)
								modelCanvas.scrollToY(y - oldHeight / 2);
						}
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
				}
			} else if ((returnCode == Dialog.OK) && (directoryList.size() != 0)) {
				((FigureCanvas) model.getViewer().getControl())
						.getLightweightSystem().setEventDispatcher(
								new NNEventDispatcher(30000l, model.getViewer()
										.getEditDomain(),
										(GraphicalViewer) model.getViewer()));
				
				// Folders chosen: an NNEventDispatcher is installed on the canvas first, then the
				// comparison runs as a user-visible job.
				tensorCompareJob = new Job("Comparing Tensors") {

					@Override
					protected IStatus run(IProgressMonitor monitor) {
						// Total work is the node count plus 10: getCompareResults reports 5 for
						// preparing and 1 per node.
						monitor.beginTask("Comparing Tensors", simpleNodeList.size()+10);
						if(!getCompareResults(directoryList, checkList,monitor)){
							monitor.setCanceled(true);
							return Status.CANCEL_STATUS;
						}
						monitor.setTaskName("Refreshing Graph");
						// refresh touches figures, so it is posted to the display thread; the job
						// finishes asynchronously, once refresh has run.
						PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
							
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
				tensorCompareJob.setUser(true);
				tensorCompareJob.schedule();
				filterDialog.isCompared(true);
			}
		}
	}

	/**
	 * Applies stored comparison results to every node part: a layer with no entry gets empty text,
	 * while a layer with a map gets its metrics as text, the formatted tooltip and the condition
	 * check using toolTipValues. Runs on the UI thread after getCompareResults has filled the
	 * maps.
	 */
	@SuppressWarnings("unchecked")
	public void refresh() {

		HashMap<String, String> result = null;
		for (int i = 0; i < nodePartList.size(); i++) {

			NNSimpleNodePart itemPart = nodePartList.get(i);
			SimpleNNNodeFigure itemFigure = (SimpleNNNodeFigure) itemPart
					.getFigure();
			itemFigure.setBorder(roundlineBorder1);

			INNASTFunctionCall data = (INNASTFunctionCall) ((NNSimpleNode) itemPart
					.getModel()).getData();

			Object obj = compareResults.get(data.getLayerName());
			
			if (obj == null) {
				obj = "";
			}

			itemFigure.setJsonName(data.getName());
			if (obj instanceof HashMap) {
				result = (HashMap<String, String>) obj;
				itemFigure.setText(result);
				String toolTipContent = extraResults.get(data.getLayerName());
				if(toolTipContent !=null && !toolTipContent.equals("")){
					// The extraResults text ends with a newline, so cutting at the last one
					// removes only that trailing newline.
					String toolTipText = toolTipContent.substring(0,
							toolTipContent.lastIndexOf("\n"));

					itemFigure.setToolTip(new Label(toolTipText));
				} else {
					itemFigure.setToolTip(null);
				}

				List<String> toolTipRowValue = toolTipValues.get(data
						.getLayerName());

				String resultCondition = conditionStr;
				// An empty condition shows results without highlighting any node.
				if (!resultCondition.equals("") && toolTipRowValue != null) {
					for (int j = 0; j < toolTipKey.size(); j++) {
						// Values are substituted in toolTipKey order, so the row has to hold one
						// value per key, uid first.
						resultCondition = resultCondition.replace('"' + toolTipKey.get(j) + '"',toolTipRowValue.get(j));
					}

					try {
						Object resultRe = fScriptEngine.eval(resultCondition);
						if (resultRe != null && (Boolean) resultRe) {

							itemFigure.setBorder(roundlineBorder2);
							
							Point point = itemFigure.getLocation();
							// Uses the canvas height at refresh time, unlike the constructor,
							// which used the height from before the dialog opened.
							if(modelCanvas.getVerticalBar().isVisible()){
								modelCanvas.scrollToY(point.y - modelCanvas.getBounds().height / 2);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
				}
			} else {
				itemFigure.setText((String) obj);
			}
		}
	}

	/**
	 * Runs the comparison for each simple node and fills the three result maps; called from the
	 * background job. It needs exactly three folders (reference data, dump result and output) and
	 * returns true without work otherwise; it returns false once the monitor is canceled.
	 */
	@SuppressWarnings("unchecked")
	public boolean getCompareResults(List<String> directoryList,
			List<String> checkList,IProgressMonitor monitor) {
		
		TensorCompareOperation tensorCompareOperation = new TensorCompareOperation();

		if (directoryList != null && directoryList.size() == 3) {

			String referenceData = directoryList.get(0);
			String dumpResult = directoryList.get(1);
			String outputDir = directoryList.get(2);
			monitor.setTaskName("Preparing");
			tensorCompareOperation.prepareTensorFiles(referenceData,
					dumpResult);
			if(monitor.isCanceled()){
				return false;
			}
			monitor.worked(5);
			monitor.setTaskName("Comparing");

			for (int i = 0; i < simpleNodeList.size(); i++) {

				String text = ((INNASTFunctionCall) simpleNodeList.get(i)
						.getData()).getLayerName();
				String uid = text.substring(text.lastIndexOf("_") + 1);

				// Entry 0 is treated as the ordered metric map and entry 1 as extra error metrics;
				// a null list skips the node.
				List<?> compareList = tensorCompareOperation.tensorCompare(text,
						referenceData, dumpResult, outputDir);

				if (compareList != null) {
					LinkedHashMap<String, String> result = (LinkedHashMap<String, String>) compareList
							.get(0);
					
					HashMap<String, String> errorResult = (HashMap<String, String>) compareList
							.get(1);

					HashMap<String, String> normalResult = new LinkedHashMap<String, String>();

					if (result != null) {
						// Exactly two entries plus non-empty error metrics: the merged map yields
						// the checked metrics, the tooltip text and the condition values. Fewer
						// than two entries are stored as they are; other shapes store nothing.
						if (result.size() == 2 && errorResult.size() != 0) {
							result.putAll(errorResult);

							if (checkList.size() != 0) {
								// Checked metrics keep the check-list order; a name missing from
								// the result maps to null.
								for (int j = 0; j < checkList.size(); j++) {
									String value = result.get(checkList
											.get(j));

									normalResult.put(checkList.get(j),
											value);
								}
							}

							compareResults.put(text, normalResult);

							// Add extended results
							StringBuffer sb = new StringBuffer();
							Set<String> set = result.keySet();
							for (String string : set) {
								// Each line is a space, the key and colon padded to 26 characters,
								// the value, a space and a newline.
								sb.append(" "
										+ String.format("%-26s", string
												+ ":"));
								sb.append(result.get(string) + " ");
								sb.append("\n");
							}
							extraResults.put(text, sb.toString());
							

							List<String> list = new ArrayList<String>();
							
							list.add(uid);

							// Starts at 1 because index 0 is the uid added above; the error ratio
							// is cut before its last percent sign, e.g. 2.5% gives 2.5, so it can
							// be compared as a number in the condition.
							for (int j = 1; j < toolTipKey.size(); j++) {
								String value = result.get(toolTipKey.get(j));
								if (toolTipKey.get(j).equals("Compare Error Ratio")) {
									value = value.substring(0, value.lastIndexOf("%"));
								}
								list.add(value);
							}

							toolTipValues.put(text, (ArrayList<String>) list);
						} else if (result.size() < 2) {

							normalResult = result;
							compareResults.put(text, normalResult);
						}
					}
				}
				
				// Cancellation is checked after each node, so the job stops within one comparison.
				if(monitor.isCanceled()){
					return false;
				}
				
				monitor.worked(1);
			}
		} else {
			return true;
		}
		return true;
	}

	protected String getCommandName() {
		return "Node_Filter";
	}

	/**
	 * @see AbstractTool#mouseDown(MouseEvent, EditPartViewer)
	 */
	public void mouseDown(MouseEvent me, EditPartViewer viewer) {
		// After the base handling, the domain switches back to its default tool, since the
		// filtering already happened in the constructor.
		super.mouseDown(me, viewer);

		getDomain().loadDefaultTool();
	}
}
