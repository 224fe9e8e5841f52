/*
 * Fits the whole graph into the visible area with one mouse release and then switches back to the
 * default tool. The NNZoomManager is fetched from a viewer property keyed by ZoomManager's class
 * string. The graph size comes from the contents edit part. The size of each visible scrollbar is
 * passed as a hint so the fit can leave room for it.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNNodePart;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.tools.TargetingTool;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;

public class ZoomFitTool extends TargetingTool {

    public ZoomFitTool() {
        setDefaultCursor(GraphicalEditorImageRegistry.createCursor(
                GraphicalEditorImageRegistry.ZOOM_FIT_MASK,
                GraphicalEditorImageRegistry.ZOOM_FIT));
        setDisabledCursor(GraphicalEditorImageRegistry.createCursor(
                GraphicalEditorImageRegistry.ZOOM_FIT_MASK,
                GraphicalEditorImageRegistry.ZOOM_FIT));
    }

    @Override
    protected String getCommandName() {
        return "Zoom";
    }

    /**
     * Has no null check, so it needs a zoom manager stored under that property and an NNNodePart
     * as the root contents.
     */
    public void mouseUp(MouseEvent e, EditPartViewer viewer) {
        NNZoomManager zoomManager = (NNZoomManager) viewer
                .getProperty(ZoomManager.class.toString());
        NNNodePart rootEditPart = (NNNodePart) ((ScalableFreeformRootEditPart) viewer
                .getRootEditPart()).getContents();
        int widthHint = 0;
        int heightHint = 0;
        final ScrollBar horizontal = ((Composite) viewer.getControl())
                .getHorizontalBar();
        if ((horizontal != null) && horizontal.isVisible()) {
            // A visible horizontal bar takes height, so its height becomes heightHint; the
            // vertical bar's width likewise becomes widthHint; hidden bars leave the hints at 0.
            heightHint = horizontal.getSize().y;
        }

        final ScrollBar vertical = ((Composite) viewer.getControl())
                .getVerticalBar();
        if ((vertical != null) && vertical.isVisible()) {
            widthHint = vertical.getSize().x;
        }
        // Hints are passed height first, then width; the rectangle starts at 0,0 and spans the
        // contents' full width and height.
        zoomManager.zoomFit(new Rectangle(0, 0, rootEditPart.getWidth(),
                rootEditPart.getHeight()), heightHint, widthHint);
        getDomain().loadDefaultTool();
    }

}
