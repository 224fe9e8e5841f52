/*
 * Zooms in one step each time the mouse is released, centred on the release point. While it is
 * active the up and down arrow keys also zoom in and out one step. It does not restore the default
 * tool, so it stays active across clicks.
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

public class ZoomInStepTool extends TargetingTool {

    public ZoomInStepTool() {
        setDefaultCursor(GraphicalEditorImageRegistry.createCursor(
                GraphicalEditorImageRegistry.ZOOM_IN_STEP_MASK,
                GraphicalEditorImageRegistry.ZOOM_IN_STEP));
        setDisabledCursor(GraphicalEditorImageRegistry.createCursor(
                GraphicalEditorImageRegistry.ZOOM_IN_STEP_MASK,
                GraphicalEditorImageRegistry.ZOOM_IN_STEP));
    }

    @Override
    protected String getCommandName() {
        return "Zoom";
    }

    /**
     * The zoom manager is read from a viewer property on each event, and nothing happens if it is
     * absent.
     */
    public void mouseUp(MouseEvent e, EditPartViewer viewer) {
        NNZoomManager zoomManager = (NNZoomManager) viewer.getProperty(ZoomManager.class.toString());
        if (zoomManager != null) {
            // Passing the release point lets the zoom manager keep the clicked location in place.
            zoomManager.zoomIn(new Point(e.x, e.y));
        }
    }

    public void keyDown(KeyEvent e, EditPartViewer viewer) {
        // Keys other than up and down arrow are ignored; the arrow zooms use no anchor point.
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
