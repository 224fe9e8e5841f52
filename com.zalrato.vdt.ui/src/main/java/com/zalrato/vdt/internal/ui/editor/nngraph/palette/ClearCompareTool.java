/*
 * A one-shot palette tool that, when built while an NNJsonGraphEditor is the active workbench
 * part, installs an NNEventDispatcher with a tooltip duration of 0 on the graph canvas and then
 * blanks the text of every node figure. The node list is taken once, from the model part's
 * children at construction, so refresh acts only on the nodes that existed then. A mouse press
 * runs the normal targeting handling and then hands control back to the domain's default tool.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNSimpleNodePart;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.tools.TargetingTool;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class ClearCompareTool extends TargetingTool {
	private List<NNSimpleNodePart> nodePartList;
	
	public ClearCompareTool() {
		IWorkbenchPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
		if(editor instanceof NNJsonGraphEditor) {
			NNJsonGraphEditor nnGraphEditor = (NNJsonGraphEditor)editor;
			NNGraphModelPart modelpart = nnGraphEditor.getModelPart();
			((FigureCanvas)modelpart.getViewer().getControl()).getLightweightSystem().setEventDispatcher(new NNEventDispatcher(0l, modelpart.getViewer().getEditDomain(), (GraphicalViewer)modelpart.getViewer()));			
			// Every child of the model part is later cast to SimpleNNNodeFigure in refresh, so all
			// children must use that figure type.
			nodePartList = modelpart.getChildren();		
			refresh();
		}
	}
	
	public void refresh() {
    	for(int i = 0; i < nodePartList.size(); i++) {
    		SimpleNNNodeFigure figure = (SimpleNNNodeFigure)nodePartList.get(i).getFigure();
    		figure.setText("");
    	}
	}
	
	protected String getCommandName() {
		return "Tensor_Compare";
	}
	
	public void mouseDown(MouseEvent e, EditPartViewer viewer) {
		// The superclass handles the press first, and only then is the default tool reloaded,
		// which ends this tool after a single click.
		super.mouseDown(e, viewer);
		//one time click, no re-persist action
		getDomain().loadDefaultTool();
	}

}
