/*
 * Zooms to a rectangle dragged out over the graph. It builds on the selection tool so the drag
 * first works as a marquee selection. On release it zooms to the rectangle from the drag start to
 * the release point, then restores the default tool.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNNodePart;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.MouseEvent;

public class ZoomInRegionTool extends SelectionTool {

    public ZoomInRegionTool() {
        setDefaultCursor(GraphicalEditorImageRegistry.createCursor(
                GraphicalEditorImageRegistry.ZOOM_REGION_MASK,
                GraphicalEditorImageRegistry.ZOOM_REGION));
        setDisabledCursor(GraphicalEditorImageRegistry.createCursor(
                GraphicalEditorImageRegistry.ZOOM_REGION_MASK,
                GraphicalEditorImageRegistry.ZOOM_REGION));
    }

    @Override
    protected String getCommandName() {
        return "Zoom";
    }

    @Override
    public void mouseUp(MouseEvent e, EditPartViewer viewer) {
        // The superclass finishes the selection first, and the selection size read next depends on
        // it.
        super.mouseUp(e, viewer);
        // A drag that selects at most one item is ignored, and the tool stays active.
        if (((IStructuredSelection) viewer.getSelection()).size() <= 1) {
            return;
        }
        NNNodePart rootEditPart = (NNNodePart) ((ScalableFreeformRootEditPart) viewer
                .getRootEditPart()).getContents();
        NNZoomManager zoomManager = (NNZoomManager) viewer
                .getProperty(ZoomManager.class.toString());

        Rectangle rect = new Rectangle(getStartLocation(), new Point(e.x, e.y));

        // Rectangles under 2 pixels in either direction are treated as a click and ignored.
        if (rect.height < 2 || rect.width < 2) {
            return;
        }
        // Zooms using the contents part's left margin, then returns to the default tool.
        zoomManager.zoomTo(rect, rootEditPart.getLeftMargin());
        getDomain().loadDefaultTool();
    }

}
