/*
 * Highlights graph nodes whose values satisfy a condition the user types. run opens
 * NodeFilterDialog. With a condition and no folders, it reads each node's values back from its
 * tooltip text, puts them in place of the quoted key names in the condition, and evaluates the
 * result as JavaScript; matching nodes get a thick red border and the canvas scrolls toward them.
 * With folders chosen, it instead schedules a job that calls getCompareResults to compare tensors
 * and cache per-layer results. It then posts refresh to the UI thread, which writes those results
 * onto the figures and applies the condition to the cached values. The caches persist across runs
 * of the same action.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.internal.core.dom.NNASTTranslationUnit;
import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.RoundlineBorder;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNCompoundNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNSimpleNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.ConditionExpressionUtils;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NodeFilterDialog;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNSimpleNodePart;
import com.zalrato.vdt.ui.VDTUIPlugin;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Label;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class NodeFilterAction extends Action {
	
    /**
     * list of NNSimpleNode
     */
	private List<NNSimpleNode> simpleNodeList;
	
    /**
     * list of node parts
     */
	private List<NNSimpleNodePart> nodePartList;
	
	/**
	 * the corner radius of RoundlineBorder
	 */
	protected static final int ROUND = 15;
	
    /**
     * text of Condition 
     */
	private String conditionStr;
	
    /**
     * default border of the nodes
     */
	private RoundlineBorder roundlineBorder1;
	
    /**
     * border of the nodes matching the condition
     */
	private RoundlineBorder roundlineBorder2;
	
    /**
     * engine evaluating the filter condition
     */
    private ScriptEngine fScriptEngine;
    
    /**
     * Node filter Dialog
     */
	private NodeFilterDialog filterDialog;;
	
    /**
     * CompareJob
     */
	private Job tensorCompareJob;
	
    /**
     * cache Result
     */
	private HashMap<String,HashMap<String,String>> compareResults = new HashMap<String,HashMap<String,String>>();
	
    /**
     * tooltip text per layer
     */
	private HashMap<String, String> extraResults = new HashMap<String,String>();
	
    /**
     * values of the tooltip keys per layer
     */
	private HashMap<String, ArrayList<String>> toolTipValues = new HashMap<String,ArrayList<String>>();
	
    /**
     *  keys usable in the condition
     */
	private List<String> toolTipKey = ConditionExpressionUtils.toolTipContnts;

	/**
	 * Set by run and read again by refresh, which scrolls it to bring matching nodes into view.
	 */
	private FigureCanvas modelCanvas;
	
	/**
	 * The part is ignored; the label, id and image are set only when init is called.
	 */
	public NodeFilterAction(IWorkbenchPart part) {
		setEnabled(true);
	}
	
	protected void init() {
		setText("Node Filter");
		setId("Node Filter");
		setToolTipText("Node Filter");
		setImageDescriptor(GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.NODE_FILTER_0));
		setActionDefinitionId("Node Filter");
	}
	
	@SuppressWarnings("unchecked")
    public void run() {
 
		// Everything below depends on the active part; if it is not an NNJsonGraphEditor, only the
		// dialog and script engine get created.
		IWorkbenchPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
		filterDialog = new NodeFilterDialog(VDTUIPlugin.getShell(), "Node Filter");	
		ScriptEngineManager manager = new ScriptEngineManager();
		fScriptEngine = manager.getEngineByName("JavaScript");

		if (editorPart instanceof NNJsonGraphEditor) {
			NNGraphModelPart modelPart = ((NNJsonGraphEditor)editorPart).getModelPart();
			modelCanvas = (FigureCanvas) modelPart.getViewer().getControl();
			final int targetHinht = modelCanvas.getBounds().height;
			ScrollBar verticalBar = modelCanvas.getVerticalBar();
			nodePartList = modelPart.getChildren();
			NNGraphicalModel model = (NNGraphicalModel)modelPart.getModel();
			simpleNodeList = ((NNCompoundNode)model.getChildren().get(0)).getChildren();
			// A single figure with non-empty content is enough to mark the dialog as compared,
			// hence the break.
			for(int i = 0 ; i < nodePartList.size() ; i++){
				SimpleNNNodeFigure figure = (SimpleNNNodeFigure)nodePartList.get(i).getFigure();
				Object objValue = figure.getContent();
				if (null != objValue && !objValue.equals("")) {
					filterDialog.isCompared(true);
					break;
				}
			}

			File filePath = ((NNASTTranslationUnit)model.getData()).getFilePath();
			filterDialog.setModelPath(filePath);
			// An option of 0 is treated below as confirmation; any other return code leaves the
			// graph untouched.
			int option = filterDialog.open();
			conditionStr = filterDialog.getConditionText();
			final List<String> directoryList = filterDialog.getFolderList();
			final List<String> checkList = filterDialog.getCheckButtonList();
			// Borders are built on the first run and reused: grey width 1 resets each node and red
			// width 3 marks a match.
			if (roundlineBorder1 == null) {
				roundlineBorder1 = new RoundlineBorder(new Color(null, 75, 75, 75), ROUND);
				roundlineBorder1.setWidth(1);
				roundlineBorder2 = new RoundlineBorder(new Color(null, 255, 0, 0), ROUND);
				roundlineBorder2.setWidth(3);
			}
	
			// With a condition but no folders, the condition is applied at once to the values
			// already in the tooltips, with no new comparison.
			if (option == 0 && null != conditionStr && directoryList.size() == 0) {
				for (int i = 0; i < nodePartList.size(); i++) {
					SimpleNNNodeFigure figure = (SimpleNNNodeFigure)nodePartList.get(i).getFigure();
					figure.setBorder(roundlineBorder1);
					// Index i into simpleNodeList must correspond to the node part at i.
					INNASTFunctionCall node = (INNASTFunctionCall) simpleNodeList.get(i).getData();
					String layerName = node.getLayerName();
					// lastIndexOf returns -1 when there is no underscore, so the whole name is
					// kept; for conv_12 the value is 12.
					String fields = layerName.substring(layerName.lastIndexOf("_") +  1);
					List<String> Keys = new ArrayList<String>();
					Keys.add("Node Uid");
					
					List<String> values = new ArrayList<String>();
					values.add(fields);
					
					String conditionText = filterDialog.getConditionText();
					Object objValue = figure.getContent();
					// Only a figure whose content is null or non-empty and that has a tooltip gets
					// the seven compare keys; otherwise the condition can use only "Node Uid".
					if ((null == objValue || !objValue.equals("")) && figure.getToolTip() != null) {		
							Keys.add("Cosine Similarity");
							Keys.add("Compare Error Ratio");
							Keys.add("Reference Minimum Value");
							Keys.add("Dump Result Minimum Value");
							Keys.add("Reference Maximum Value");
							Keys.add("Dump Result Maximum Value");
							Keys.add("Maximum Absolute Error");
							
							// values are read back from the "key: value" lines of the tooltip
							String toolTip = ((Label) figure.getToolTip()).getText();
							// Removing spaces turns a line such as " Cosine Similarity: 0.98" into
							// "CosineSimilarity:0.98", so the text after the last colon is just
							// 0.98.
							toolTip = toolTip.replace(" ","");
							String[] datas = toolTip.split("\n");
							for (int j = 0; j < datas.length; j++) {
								String tmp = datas[j];
								int index = tmp.lastIndexOf(":");
								String subtmp;
								// The ratio line still ends in its unit, so its last character is
								// dropped; a line ending in 1.5% gives 1.5.
								if(tmp.contains("CompareErrorRatio")){
									subtmp = tmp.substring(index + 1,tmp.length() - 1);
								}else{
									subtmp = tmp.substring(index + 1);
								}
								values.add(subtmp);
							}				
						}
						// Keys and values pair by position, so the tooltip lines must come in the
						// same order as the keys; for example, "Cosine Similarity" < 0.99 becomes
						// 0.98 < 0.99.
						for (int j = 0; j < Keys.size(); j++) {			
							conditionText = conditionText.replace("\"" + Keys.get(j) + "\"", values.get(j));
						}
						
						try {
							// Only a result that is a Boolean true marks the node.
							Object object = fScriptEngine.eval(conditionText);
							if ((object != null && (Boolean)object)) {
								figure.setBorder(roundlineBorder2);
								int currentY = figure.getLocation().y;							
								if (verticalBar.isVisible()) {
									// Scrolls so the node's y sits at the middle of the canvas;
									// with y 900 and height 500 that is 650.
									modelCanvas.scrollToY(currentY - targetHinht / 2);
								}
								
						}
					} catch (Exception e) {

						// An evaluation failure leaves this node unmarked and the loop goes on with
						// the next node.
						e.printStackTrace();
						continue;
					}
				}	
				return;

			}
			
	
	     // With folders chosen, a fresh comparison runs in a background job, and the condition is
	     // applied once its results are in.
	     if(option == 0  && directoryList.size() != 0){
				tensorCompareJob = new Job("Comparing Tensors") {
		       		@Override
		    		protected IStatus run(final IProgressMonitor monitor) {
		    			// Total work is the node count plus 10; getCompareResults reports 5 for
		    			// preparation and 1 per node.
		    			monitor.beginTask("Comparing Tensors", simpleNodeList.size() + 10);
		    			// False means the user cancelled, so no refresh is posted.
		    			if (getCompareResults(directoryList,checkList,monitor) == false) {
		    				monitor.setCanceled(true);
		    				return Status.CANCEL_STATUS;
		    			}
		    			monitor.setTaskName("Refreshing Graph");
		        		// Figures must be changed on the UI thread, so refresh is posted to the
		        		// display instead of being called from the job thread.
		        		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
		            		@Override
				    		public void run() {
		            			refresh();
		    					monitor.done();
		    					done(Status.OK_STATUS);
		            		}		            		
		        		});	    			
		    			return Job.ASYNC_FINISH;			
		    		}
		   	    };
		    	tensorCompareJob.setUser(true);
		    	tensorCompareJob.schedule();
				// Called right after scheduling, before the job has finished.
				filterDialog.isCompared(true);  	
	     }
		}
	}	

	/**
	 * Writes the cached results onto every figure and then re-tests conditionStr against
	 * toolTipValues to mark matches. Each node is found through its own part's model and looked up
	 * by layer name, so nothing here relies on index pairing with simpleNodeList.
	 */
	public void refresh() {
       
		for (int i = 0; i < nodePartList.size(); i++) {	
			NNSimpleNodePart simpleNodePart = nodePartList.get(i);
			SimpleNNNodeFigure simpleNodeFigure = (SimpleNNNodeFigure)simpleNodePart.getFigure();
			simpleNodeFigure.setBorder(roundlineBorder1);
			NNSimpleNode simpleNode = (NNSimpleNode)simpleNodePart.getModel();		
			INNASTFunctionCall funciotnNode = (INNASTFunctionCall) simpleNode.getData();
	
			// A layer with no stored result gets an empty string, which the else branch shows as
			// empty text.
			Object result = compareResults.get(funciotnNode.getLayerName());
				if (null == result) {
					result = "";
				}
			simpleNodeFigure.setJsonName(funciotnNode.getName());
	
			if (result instanceof HashMap<?, ?>) {
				
				HashMap<String, String> content = (HashMap<String,String>)result;
				simpleNodeFigure.setText(content);
				
				String extraResult = extraResults.get(funciotnNode.getLayerName());
				if (extraResult != null && !extraResult.equals("")) {
					// Drops the final newline so the tooltip does not end with a blank line.
					extraResult = extraResult.substring(0, extraResult.lastIndexOf("\n"));
					simpleNodeFigure.setToolTip(new Label(extraResult));
				}else{
					simpleNodeFigure.setToolTip(null);
				}		
				List<String> values = toolTipValues.get(funciotnNode.getLayerName());
				String text = conditionStr;
				// An empty condition, or a layer with no stored values, keeps the node's text and
				// tooltip but skips the match test.
				if (text.equals("") || values == null) {
					continue;
				}
				for (int j = 0; j < toolTipKey.size() ; j++) {
					// toolTipKey and the stored values pair by position, and index 0 is the layer
					// suffix.
					text = text.replace("\"" + toolTipKey.get(j) + "\"", values.get(j));
				}
				Object objResult;
				try {
					objResult = fScriptEngine.eval(text);
					if (objResult != null && (boolean)objResult) {
						simpleNodeFigure.setBorder(roundlineBorder2);
						int currentY = simpleNodeFigure.getLocation().y;
						final int targetHeight = modelCanvas.getBounds().height;
						if(modelCanvas.getVerticalBar().isVisible()){
							modelCanvas.scrollToY(currentY - targetHeight / 2);
						}	
					}
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}				
			} else {
				simpleNodeFigure.setText((String)result);
			}
		}
	}

	/**
	 * Compares tensors for every layer and fills compareResults, extraResults and toolTipValues,
	 * returning false only on cancellation. Anything other than exactly three folders returns true
	 * with no work done, so refresh still runs on whatever is already cached.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public boolean getCompareResults(List<String> directoryList, List<String> checkList,IProgressMonitor monitor) {
		TensorCompareOperation tco = new TensorCompareOperation();
		if (directoryList == null || directoryList.size() != 3) return true;

		LinkedHashMap<String, String> values = null;
		HashMap<String, String> extraInfo = null;
		StringBuffer strInfo = null;
			
		// The three folders are used in order as source, golden and target.
		String srcdb = directoryList.get(0);
		String golden = directoryList.get(1);
		String target = directoryList.get(2);

		monitor.setTaskName("Preparing");
		tco.prepareTensorFiles(srcdb, golden);
		if(monitor.isCanceled()){
			return false;
		}
		monitor.worked(5);
		
		monitor.setTaskName("Comparing");
		for (int i = 0; i < simpleNodeList.size(); i++) {		
			NNSimpleNode node = simpleNodeList.get(i);
			INNASTFunctionCall functionNode = (INNASTFunctionCall) node.getData();
			String layerName = functionNode.getLayerName();
			String fields = layerName.substring(layerName.lastIndexOf("_") + 1);

			// Element 0 of the returned list is taken as the value map and element 1 as extra
			// info; a null list leaves the layer with no entry in any cache.
			List lists = tco.tensorCompare(layerName, srcdb, golden, target);

			if(lists != null){
				values = (LinkedHashMap<String, String>) lists.get(0);
				extraInfo = (HashMap<String, String>) lists.get(1);
				strInfo = new StringBuffer();
				LinkedHashMap<String,String>rslist = new LinkedHashMap<String,String>();

				if(values != null){
					// Only a two-entry result with extra info is merged and cached in full; a
					// result with fewer than two entries is stored as is, and larger ones are
					// skipped.
					if(values.size() == 2 && extraInfo.size() != 0){
						values.putAll(extraInfo);

							if(checkList.size() != 0){
							
								// rslist follows checkList order; a checked key that is missing
								// from the result maps to null.
								for(int kk = 0 ; kk < checkList.size() ; kk++){
									String key = checkList.get(kk);
									String str1 = values.get(checkList.get(kk));
									rslist.put(key, str1);
								}
							}
							
						compareResults.put(layerName, rslist);

						for(String key :values.keySet()){
							// The key and its colon are left-aligned in 26 columns so that the
							// values line up in the tooltip.
							strInfo.append(" " + String.format("%-26s",key + ":"));
							strInfo.append(values.get(key) + " " + "");
							strInfo.append("\n");
						}
						extraResults.put(layerName,strInfo.toString());

						ArrayList<String> valueResults = new ArrayList<String>();
						valueResults.add(fields);
					
						// Starts at 1 because index 0 of toolTipKey pairs with the layer suffix
						// added above.
						for(int j = 1 ; j < toolTipKey.size() ; j++ ){
							String value = values.get(toolTipKey.get(j));
	
							if (toolTipKey.get(j).equals("Compare Error Ratio")) {
								// Cuts at the last percent sign so the ratio can act as a number
								// in the condition; 1.5% becomes 1.5.
								value = value.substring(0, value.lastIndexOf("%"));		
							}
							valueResults.add(value);
						}
						toolTipValues.put(layerName, valueResults);
					}else if(values.size() < 2){
						compareResults.put(layerName, values);
						extraResults.remove(layerName);
						toolTipValues.remove(layerName);
					}
				}

			}	
			// Checked after each layer, so a cancel stops the loop and no refresh follows.
			if(monitor.isCanceled()){
				return false;
			}
			monitor.worked(1);
		}
	
		return true;
	}	
}
