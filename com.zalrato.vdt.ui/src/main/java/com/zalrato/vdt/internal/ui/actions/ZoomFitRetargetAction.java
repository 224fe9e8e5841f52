/*
 * Toolbar and menu entry labelled Zoom Fit; RetargetAction forwards it to the handler the active
 * part registers for the Zoom Fit id.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;

import org.eclipse.ui.actions.RetargetAction;

/**
 * The Zoom fit retarget action
 *
 */
public class ZoomFitRetargetAction extends RetargetAction {

	/**
	 * The default constructor
	 */
	public ZoomFitRetargetAction(){
		super("Zoom Fit", "Zoom Fit");
		setText("Zoom Fit");
		setId("Zoom Fit");
		setToolTipText("Zoom Fit");
		setImageDescriptor(GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_FIT_0));
	    setActionDefinitionId("Zoom Fit");
	}

}
