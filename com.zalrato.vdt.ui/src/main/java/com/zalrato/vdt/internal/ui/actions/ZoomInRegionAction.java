/*
 * Check-box action for region zoom, tied to a workbench part; running it only marks it checked.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;

import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPart;

/**
 * The zoom in region action
 *
 */
public class ZoomInRegionAction extends WorkbenchPartAction {

	private String ID = "Zoom Region";

	/**
	 * The constructor
	 * @param part
	 */
	public ZoomInRegionAction(IWorkbenchPart part) {
		super(part, IAction.AS_CHECK_BOX);
		setId(ID);
	}

	@Override
	protected void init() {
		setText("Region Zoom");
		setId("Zoom Region");
		setToolTipText("Region Zoom");		
		setImageDescriptor(GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_REGION_0));
		setActionDefinitionId("Zoom Region");
	}

	@Override
	public void run() {
		// Sets rather than toggles, so repeated runs leave it checked and nothing here clears it.
		this.setChecked(true);
	}

	/**
	 * Always enabled, whatever the part's state.
	 */
	protected boolean calculateEnabled() {
		return true;
	}
}
