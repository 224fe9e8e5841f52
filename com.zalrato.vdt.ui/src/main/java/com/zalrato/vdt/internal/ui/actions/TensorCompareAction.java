/*
 * Runs a tensor comparison for every layer of the graph in the active NNJsonGraphEditor and writes
 * the results onto the node figures. run installs an event dispatcher on the canvas and asks for
 * folders and checked fields through TensorCompareDialog. It then schedules a background job,
 * which calls getCompareResults to fill the two result caches and posts refresh to the UI thread.
 * refresh copies the cached text and tooltips onto each figure. Both caches are keyed by layer
 * name and persist across runs of the same action.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.internal.core.dom.NNASTTranslationUnit;
import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNCompoundNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNSimpleNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NNEventDispatcher;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.TensorCompareDialog;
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
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class TensorCompareAction extends Action {
	/**
	 * refresh pairs these with nodePartList by index, so both lists must hold the nodes in the
	 * same order.
	 */
	private List<NNSimpleNode> simpleNodeList;
	private List<NNSimpleNodePart> nodePartList;
	private Job tensorCompareJob;
	/**
	 * Keyed by layer name; holds the checked keys with their values, or the raw result when it has
	 * fewer than two entries.
	 */
	private HashMap<String,HashMap<String,String>> compareResults = new HashMap<String,HashMap<String,String>>();
	/**
	 * Full tooltip text per layer, with one padded "key: value" line per entry, each ending in a
	 * newline.
	 */
	private HashMap<String, String> extraResults = new HashMap<String,String>();
	
	/**
	 * The part is ignored; init must be called to set the label, id and image.
	 */
	public TensorCompareAction(IWorkbenchPart part) {
		setEnabled(true);
	}
	
	protected void init() {
		setText("Tensor Compare");
		setId("Tensor Compare");
		setToolTipText("Tensor Compare");
		setImageDescriptor(GraphicalEditorImageRegistry
				.getImageDescriptor(GraphicalEditorImageRegistry.TENSOR_COMPARE_0));
		setActionDefinitionId("Tensor Compare");
	}
	
	protected boolean calculateEnabled() {
		return true;
	}
	
	@SuppressWarnings("unchecked")
    public void run() {
		IWorkbenchPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
		if (editorPart instanceof NNJsonGraphEditor) {
			NNGraphModelPart modelPart = ((NNJsonGraphEditor)editorPart).getModelPart();
			FigureCanvas modelCanvas = (FigureCanvas) modelPart.getViewer().getControl();
			LightweightSystem lws = modelCanvas.getLightweightSystem();
			// Every run replaces the canvas's event dispatcher with a new one.
			NNEventDispatcher eventDispatcher = new NNEventDispatcher(30000L, modelPart.getViewer().getEditDomain(), (GraphicalViewer)modelPart.getViewer());
			lws.setEventDispatcher(eventDispatcher);
			
			nodePartList = modelPart.getChildren();
			NNGraphicalModel model = (NNGraphicalModel)modelPart.getModel();
			simpleNodeList = ((NNCompoundNode)model.getChildren().get(0)).getChildren();			
			File filePath = ((NNASTTranslationUnit)model.getData()).getFilePath();
			//选择对比的数据
			TensorCompareDialog compareDialog = new TensorCompareDialog(VDTUIPlugin.getShell());
			compareDialog.setModelPath(filePath);
			int option = compareDialog.open();
			// Read even when the dialog is not confirmed, but used only when option is 0.
			final List<String> directoryList = compareDialog.getFolderList();
			final List<String> checkList = compareDialog.getCheckButtonList();
			if(option == 0 ){
				tensorCompareJob = new Job("Comparing Tensors") {
		    		@Override
		    		protected IStatus run(final IProgressMonitor monitor) {
		    			// Work is the node count plus 10; 5 are reported for preparation and 1 per
		    			// node.
		    			monitor.beginTask("Comparing Tensors", simpleNodeList.size() + 10);
		    			// False means the user cancelled, and the graph is then not refreshed.
		    			if (getCompareResults(directoryList,checkList,monitor) == false){
		    				monitor.setCanceled(true);
		    				return Status.CANCEL_STATUS;
		    			}
		    			monitor.setTaskName("Refreshing Graph");
			    		// Figure changes must happen on the UI thread, so refresh is posted to the
			    		// display.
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
			}
		}
	}
	/**
	 * Looks results up by layer name but pairs node i with part i; a layer with no result shows
	 * empty text.
	 */
	public void refresh() {
		for (int i = 0; i < simpleNodeList.size(); i++) {
			NNSimpleNode node = simpleNodeList.get(i);
			NNSimpleNodePart simpleNodePart = nodePartList.get(i);
			INNASTFunctionCall functionNode = (INNASTFunctionCall) node.getData();
			Object result = compareResults.get(functionNode.getLayerName());
			if(null == result){
				result = "";
			}
			((SimpleNNNodeFigure)simpleNodePart.getFigure()).setJsonName(functionNode.getName());
				if(result instanceof HashMap<?, ?>){
					HashMap<String, String> content = (HashMap<String,String>)result;
				((SimpleNNNodeFigure)simpleNodePart.getFigure()).setText(content);
				String extraResult = extraResults.get(functionNode.getLayerName());
				if(extraResult != null && !extraResult.equals("")){
					// Strips the final newline so the tooltip ends on its last line.
					extraResult = extraResult.substring(0, extraResult.lastIndexOf("\n"));
					((SimpleNNNodeFigure)simpleNodePart.getFigure()).setToolTip(new Label(extraResult));
				}else{
					((SimpleNNNodeFigure)simpleNodePart.getFigure()).setToolTip(null);
				}
			}else{
				((SimpleNNNodeFigure)simpleNodePart.getFigure()).setText((String)result);
			}
		}
	}
	/**
	 * Compares each layer's tensors and fills compareResults and extraResults, returning false
	 * only on cancellation. Without exactly three folders it returns true having done nothing, so
	 * refresh still runs on the current cache.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public boolean getCompareResults(List<String> directoryList, List<String> checkList,IProgressMonitor monitor) {
		TensorCompareOperation tco = new TensorCompareOperation();
		if (directoryList == null) return true;
		if (directoryList.size() != 3) return true;

		// The folders are used in order as source, golden and target.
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
			String fname = functionNode.getLayerName();
			// The returned list carries the value map at index 0 and extra info at index 1; a null
			// list leaves the layer with no cached result.
			List lists = tco.tensorCompare(fname, srcdb, golden, target);
			if(lists != null){
				LinkedHashMap values = (LinkedHashMap)lists.get(0);
				HashMap extraInfo = (HashMap)lists.get(1);
				LinkedHashMap rslist = new LinkedHashMap();
				if(values != null){
					// Only a two-entry result with extra info is merged and cached in full; fewer
					// than two entries are stored raw, and more are ignored.
					if(values.size() == 2 && extraInfo.size() != 0){
						values.putAll(extraInfo);
						if(checkList.size() != 0){
						
							for(int kk = 0 ; kk < checkList.size() ; kk++){
								String key = checkList.get(kk);
								String str1 = (String)values.get(checkList.get(kk));
								rslist.put(key, str1);
							}
						}
						compareResults.put(fname, rslist);

						StringBuffer strInfo = new StringBuffer();
						for(Object key :values.keySet()){
							// The key and its colon are left-aligned in 26 columns so that the
							// values line up in the tooltip.
							strInfo.append(" " + String.format("%-26s",key + ":"));
							strInfo.append(values.get(key) + " " + "");
							strInfo.append("\n");
						}
						extraResults.put(fname,strInfo.toString());
					}else if(values.size() < 2){
						compareResults.put(fname, values);
						extraResults.remove(fname);
					}
				}
			}

			// Checked after each layer, so cancelling stops the loop and skips refresh.
			if(monitor.isCanceled()){
				return false;
			}
			monitor.worked(1);
		}
		return true;
	}
}
