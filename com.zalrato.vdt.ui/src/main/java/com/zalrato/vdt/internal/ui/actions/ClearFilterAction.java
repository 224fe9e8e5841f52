/*
 * Resets the border of every node in the active graph editor. run stores the model part's children
 * in nodePartList and then calls refresh. refresh gives each node figure the same rounded grey
 * border, so any highlight that was applied to a node is removed.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.RoundlineBorder;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNSimpleNodePart;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class ClearFilterAction extends Action {
	/**
	 * Set by run; refresh dereferences it, so refresh must not be called before run.
	 */
	private List<NNSimpleNodePart> nodePartList;

	private Color borderColor;

	public ClearFilterAction(IWorkbenchPart part) {
		setEnabled(true);
	}

	protected void init() {
		setText("Clear Filter");
		setId("Clear Filter");
		setToolTipText("Clear Filter");
		setImageDescriptor(GraphicalEditorImageRegistry
				.getImageDescriptor(GraphicalEditorImageRegistry.CLEAR_FILTER_0));
		setActionDefinitionId("Clear Filter");
	}

	@Override
	public void run() {
		IWorkbenchPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();

		if (part instanceof NNJsonGraphEditor) {
			// The list is refetched on every run, so nodes added since the last run are included.
			nodePartList = ((NNJsonGraphEditor) part).getModelPart().getChildren();
			refresh();
		}
	}

	/**
	 * Corner radius passed to RoundlineBorder for the default node outline.
	 */
	protected static final int ROUND = 15;
	public void refresh() {
		// One border object is shared by all figures, with RGB 75,75,75 and a width of 1 pixel.
		if (borderColor == null) {
			borderColor = new Color(null, 75, 75, 75);
		}
		RoundlineBorder rdBoard = new RoundlineBorder(borderColor, ROUND);
		rdBoard.setWidth(1);
		for (int i = 0; i < nodePartList.size(); i++) {
			SimpleNNNodeFigure tempNode = (SimpleNNNodeFigure) nodePartList.get(i).getFigure();
			tempNode.setBorder(rdBoard);
		}
	}

}
