/*
 * Retarget entry for region zoom: created with a null id and text, it takes its Zoom Region id and
 * label from the setters and forwards to the handler the active part registers under that id.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;

import org.eclipse.ui.actions.RetargetAction;

/**
 * The action to zoom into the region
 *
 */
public class ZoomInRegionRetargetAction extends RetargetAction {

	/**
	 * Default constructor
	 */
	public ZoomInRegionRetargetAction() {
		super(null, null);
		setText("Region Zoom");
		setId("Zoom Region");
		setToolTipText("Zoom Region");
		setImageDescriptor(GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_REGION_0));
	    setActionDefinitionId("Zoom Region");
	}
	
}
