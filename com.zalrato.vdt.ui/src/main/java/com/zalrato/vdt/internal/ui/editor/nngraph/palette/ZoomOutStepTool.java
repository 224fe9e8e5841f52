/*
 * Zooms out one step each time the mouse is released, around the release point. The up and down
 * arrow keys zoom in and out just as in the zoom-in tool. The tool stays active until another tool
 * is chosen, because it never loads the default tool.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.tools.TargetingTool;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;

public class ZoomOutStepTool extends TargetingTool {

    public ZoomOutStepTool() {
        setDefaultCursor(GraphicalEditorImageRegistry.createCursor(
                GraphicalEditorImageRegistry.ZOOM_OUT_STEP_MASK,
                GraphicalEditorImageRegistry.ZOOM_OUT_STEP));
        setDisabledCursor(GraphicalEditorImageRegistry.createCursor(
                GraphicalEditorImageRegistry.ZOOM_OUT_STEP_MASK,
                GraphicalEditorImageRegistry.ZOOM_OUT_STEP));
    }

    /**
     * Does nothing when the viewer has no zoom manager stored under the ZoomManager class-string
     * property.
     */
    public void mouseUp(MouseEvent e, EditPartViewer viewer) {
        NNZoomManager zoomManager = (NNZoomManager) viewer.getProperty(ZoomManager.class.toString());
        if (zoomManager != null) {
            zoomManager.zoomOut(new Point(e.x, e.y));
        }
    }

    @Override
    protected String getCommandName() {
        return "Zoom";
    }

    public void keyDown(KeyEvent e, EditPartViewer viewer) {
        // Up zooms in and down zooms out here as well, so the arrow keys behave the same in both
        // step tools.
        if (e.keyCode == SWT.ARROW_UP) {
            NNZoomManager zoomManager = (NNZoomManager) viewer.getProperty(ZoomManager.class.toString());
            if (zoomManager != null) {
                zoomManager.zoomIn();
            }

        } else if (e.keyCode == SWT.ARROW_DOWN) {
            NNZoomManager zoomManager = (NNZoomManager) viewer.getProperty(ZoomManager.class.toString());
            if (zoomManager != null) {
                zoomManager.zoomOut();
            }
        }
    }

}
