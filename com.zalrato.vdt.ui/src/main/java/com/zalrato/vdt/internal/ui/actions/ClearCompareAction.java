/*
 * Clears the comparison labels from the active neural-network graph editor. run finds the active
 * editor, puts a new NNEventDispatcher on its canvas, stores the model part's children in
 * nodePartList and calls refresh. refresh then blanks the text of every node figure. refresh reads
 * the list that run fills, so it must come after run.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NNEventDispatcher;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNSimpleNodePart;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class ClearCompareAction extends Action {
	/**
	 * Filled by run from the model part's children; refresh casts each entry's figure to
	 * SimpleNNNodeFigure.
	 */
	private List<NNSimpleNodePart> nodePartList;

	/**
	 * The part argument is not stored; run always acts on whichever part is active when it fires.
	 */
	public ClearCompareAction(IWorkbenchPart part) {
		setEnabled(true);
	}

	protected void init() {
		setText("Clear Compare");
		setId("Clear Compare");
		setToolTipText("Clear Compare");
		setImageDescriptor(GraphicalEditorImageRegistry
				.getImageDescriptor(GraphicalEditorImageRegistry.CLEAR_COMPARE_0));
		setActionDefinitionId("Clear Compare");
	}

	@Override
	public void run() {
		// The target is looked up at run time, so an active part that is not an NNJsonGraphEditor
		// makes run do nothing.
		IWorkbenchPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
		
		if (part instanceof NNJsonGraphEditor) {
			NNGraphModelPart modelPart = ((NNJsonGraphEditor) part).getModelPart();
			
			((FigureCanvas) modelPart.getViewer().getControl()).getLightweightSystem()
					.setEventDispatcher(new NNEventDispatcher(0L, modelPart.getViewer().getEditDomain(),
							((GraphicalViewer) modelPart.getViewer())));

			nodePartList = modelPart.getChildren();
			refresh();
		}

	}

	public void refresh() {
		for (int i = 0; i < nodePartList.size(); i++) {
			SimpleNNNodeFigure tempNode = (SimpleNNNodeFigure) nodePartList.get(i).getFigure();
			// An empty string removes the comparison text shown on the node.
			tempNode.setText("");
		}

	}


}
