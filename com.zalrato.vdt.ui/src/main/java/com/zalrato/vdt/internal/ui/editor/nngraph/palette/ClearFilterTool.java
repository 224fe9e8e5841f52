/*
 * A one-shot palette tool that, when built while an NNJsonGraphEditor is active, gives every node
 * figure the same plain border: a gray (75, 75, 75) RoundlineBorder of width 1 with a corner value
 * of ROUND. The nodes are taken from the model part's children at construction time. A mouse press
 * runs the normal targeting handling and then returns to the default tool.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.internal.ui.editor.nngraph.figures.RoundlineBorder;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNSimpleNodePart;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.tools.TargetingTool;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class ClearFilterTool extends TargetingTool {
	private List<NNSimpleNodePart> nodePartList;
	/**
	 * Corner value handed to RoundlineBorder for every reset border.
	 */
	protected static final int ROUND = 15;
	private static final Color BORDER_COLOR = new Color(null, 75, 75, 75);
	
	public ClearFilterTool() {
		IWorkbenchPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
		if(editor instanceof NNJsonGraphEditor) {
			NNJsonGraphEditor nnGraphEditor = (NNJsonGraphEditor)editor;
			NNGraphModelPart modelpart = nnGraphEditor.getModelPart();		
			nodePartList = modelpart.getChildren();		
			refresh();
		}
	}
	
	public void refresh() {
		// A single border instance is built per refresh and assigned to every figure, so all nodes
		// end up sharing this one object.
		RoundlineBorder border = new RoundlineBorder(BORDER_COLOR, ROUND);
		border.setWidth(1);
		
    	for(int i = 0; i < nodePartList.size(); i++) {
    		SimpleNNNodeFigure figure = (SimpleNNNodeFigure)nodePartList.get(i).getFigure();
    		figure.setBorder(border);
    	}
	}
	
	protected String getCommandName() {
		return "Node_Filter";
	}
	
	public void mouseDown(MouseEvent e, EditPartViewer viewer) {
		super.mouseDown(e, viewer);
		//one time click, no re-persist action
		getDomain().loadDefaultTool();
	}
}
