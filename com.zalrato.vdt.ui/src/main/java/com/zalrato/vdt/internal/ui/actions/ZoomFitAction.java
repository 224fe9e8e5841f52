/*
 * Fits the graph of the active NNJsonGraphEditor to its viewport. run takes the editor's viewer,
 * the NNZoomManager stored on it, the size of the root node part and the thickness of any visible
 * scroll bars, and hands them to zoomFit. When another kind of part is active it does nothing.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.palette.NNZoomManager;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNNodePart;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

/**
 * The zoom fit action
 *
 */
public class ZoomFitAction extends Action {
    /**
     * Instantiates an action to zoom to "Fit".
     * 
     * @param zoomManager
     *            the manager
     */
    public ZoomFitAction(IWorkbenchPart part, NNZoomManager zoomManager) {

        // Only label and icon are set here; run looks up the editor and zoom manager afresh from
        // the active page on each call.
        super("Zoom Fit",
                GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_FIT_0));

        setEnabled(true);
    }

    /**
     * Sets label, id, tool tip, icon and command id, all to Zoom Fit.
     */
    protected void init() {
        setText("Zoom Fit");
        setId("Zoom Fit");
        setToolTipText("Zoom Fit");
        setImageDescriptor(GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_FIT_0));
        setActionDefinitionId("Zoom Fit");
    }

    @Override
    public void run() {
    	IWorkbenchPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
        if (activeEditor instanceof NNJsonGraphEditor) {
	        // Getting the viewer from the active editor.
	        EditPartViewer viewer = ((NNJsonGraphEditor) activeEditor).getModelPart().getViewer();
	        // Getting the zoom manager from the viewer.
	        NNZoomManager fZoomManager = (NNZoomManager) viewer.getProperty(ZoomManager.class.toString());
	        
	        ScalableFreeformRootEditPart rootEdit = (ScalableFreeformRootEditPart) viewer.getRootEditPart();
	        NNNodePart root = (NNNodePart) rootEdit.getContents();
	        // The area to fit starts at the origin and spans the root node part's width and
	        // height.
	        Rectangle freeform = new Rectangle(0, 0, root.getWidth(), root.getHeight());
	        int viewHeight = 0;
	        int viewWidth = 0;
	
	        Composite figure = (Composite) viewer.getControl();
	        ScrollBar bar = figure.getHorizontalBar();
	        // Each visible scroll bar's thickness is passed so zoomFit can allow for it, with 0
	        // for a missing or hidden bar; the horizontal bar's height goes in viewHeight and the
	        // vertical bar's width in viewWidth.
	        if (bar != null && bar.isVisible())
	            viewHeight = bar.getSize().y;
	        bar = figure.getVerticalBar();
	        if (bar != null && bar.isVisible())
	            viewWidth = bar.getSize().x;
	
	        fZoomManager.zoomFit(freeform, viewHeight, viewWidth);
        }
    }
}
