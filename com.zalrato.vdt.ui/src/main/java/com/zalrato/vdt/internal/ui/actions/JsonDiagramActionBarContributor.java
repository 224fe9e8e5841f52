/*
 * Builds the graph editor's toolbar. buildActions registers the retarget actions, and
 * contributeToToolBar fetches them back from the action registry by id. The items appear in three
 * groups separated by separators: zoom (region, fit, zoom combo, in, out), tensor compare and
 * clear compare, then node filter and clear filter. Each string id used in contributeToToolBar has
 * to equal the id given by the matching retarget action.
 */
package com.zalrato.vdt.internal.ui.actions;

import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.ZoomComboContributionItem;
import org.eclipse.gef.ui.actions.ZoomInRetargetAction;
import org.eclipse.gef.ui.actions.ZoomOutRetargetAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;

public class JsonDiagramActionBarContributor extends ActionBarContributor {

	@Override
	protected void buildActions() {
		// Registration must happen here, before contributeToToolBar runs, so the registry lookups
		// below find these actions.
		addRetargetAction(new ZoomInRegionRetargetAction());
		addRetargetAction(new ZoomFitRetargetAction());
		addRetargetAction(new ZoomInRetargetAction());
		addRetargetAction(new ZoomOutRetargetAction());
		addRetargetAction(new TensorCompareRetargetAction());
		addRetargetAction(new ClearCompareRetargetAction());
		addRetargetAction(new NodeFilterRetargetAction());
		addRetargetAction(new ClearFilterRetargetAction());

	}

	@Override
	protected void declareGlobalActionKeys() {

	}

	@Override
	public void contributeToToolBar(IToolBarManager toolBar) {
		// The superclass entries come first, and the editor-specific groups follow after a
		// separator.
		super.contributeToToolBar(toolBar);
		toolBar.add(new Separator());
		toolBar.add(getActionRegistry().getAction("Zoom Region"));
		toolBar.add(getActionRegistry().getAction("Zoom Fit"));
		
		// The zoom combo is tied to the page, so it follows the zoom manager of the active editor.
		toolBar.add(new ZoomComboContributionItem(getPage()));
		toolBar.add(getActionRegistry().getAction(GEFActionConstants.ZOOM_IN));
		toolBar.add(getActionRegistry().getAction(GEFActionConstants.ZOOM_OUT));
		
		toolBar.add(new Separator());
		toolBar.add(getActionRegistry().getAction("Tensor Compare"));
		toolBar.add(getActionRegistry().getAction("Clear Compare"));

		toolBar.add(new Separator());
		toolBar.add(getActionRegistry().getAction("Node Filter"));
		toolBar.add(getActionRegistry().getAction("Clear Filter"));

	}

}
