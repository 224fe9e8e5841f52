/*
 * Zoomable root edit part that replaces the default zoom manager with an NNZoomManager built over
 * the scaled layers and the root viewport. The manager is published as a viewer property on
 * registration, and the root accepts only selection and "Zoom" requests as their target.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NNZoomManager;

import org.eclipse.draw2d.ScalableFigure;
import org.eclipse.draw2d.Viewport;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;

/**
 * A zoomable root edit part that uses an NNZoomManager.
 */
public class NNScalableFreeformRootEditPart extends ScalableFreeformRootEditPart {
	
	private NNZoomManager fZoomManager;

	public NNScalableFreeformRootEditPart() {
		// Built in the constructor, so getFigure creates the root viewport figure at construction
		// time.
		fZoomManager= new NNZoomManager(
				(ScalableFigure)(Object)getScaledLayers(),(Viewport)getFigure());
	}
	
	@Override
	public NNZoomManager getZoomManager() {
		return fZoomManager;
	}
	
	@Override
	protected void register() {
		super.register();
		// The key is the class's toString, "class " plus the qualified name, so anything reading
		// the property must build the same key.
		getViewer().setProperty(NNZoomManager.class.toString(), getZoomManager());
	}
	
	@Override
	public EditPart getTargetEditPart(Request request) {
		// Selection and "Zoom" requests target the root only if it is selectable; every other
		// request finds no target here.
		if (RequestConstants.REQ_SELECTION == request.getType() ||
        		"Zoom" == request.getType()) {
            return isSelectable() ? this : null;
        } else {
            return null;
        }
	}
}
