/*
 * Zoom manager for the graph viewer that scales by a percentage of the current zoom rather than
 * stepping through a level table, and keeps a chosen screen point fixed while zooming. The zoomIn
 * and zoomOut variants feed setZoom(double, Point), which clamps to the range given by the zoom
 * levels and calls primSetZoom to move the view. zoomFit and zoomTo compute a fitting scale from
 * the viewport bounds and go through primSetZoomPoint.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.draw2d.ScalableFigure;
import org.eclipse.draw2d.ScalableFreeformLayeredPane;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.editparts.ZoomManager;

public class NNZoomManager extends ZoomManager {

	/**
	 * Each step is 5% of the current zoom, so zoomIn with step 2 takes 1.0 to 1.1, and zoomOut
	 * with step 2 then gives 0.99, not 1.0.
	 */
	public static final double ZOOM_STEP = 0.05d;

	
	/**
	 * Only the first and last entries matter for clamping, giving a zoom range of 0.0005 to 100.
	 */
	private double[] zoomLevels = new double[]{0.0005d,1,100};

	public NNZoomManager(ScalableFigure scalableFigure, Viewport viewport) {
		super(scalableFigure, viewport);
		setZoomLevels(zoomLevels);
	}

	@Deprecated
	public NNZoomManager(ScalableFreeformLayeredPane scalableFreeformRootEditPart, Viewport viewport) {
		super(scalableFreeformRootEditPart, viewport);
		setZoomLevels(zoomLevels);
	}
	
	public void zoomOut() {
		double nextLevel = getZoom() - getZoom() * ZOOM_STEP * 2;
		setZoom(nextLevel);
	}

	public void zoomOut(Point position) {
		double nextLevel = getZoom() - getZoom() * ZOOM_STEP * 2;
		setZoom(nextLevel, position);
	}
	
	public void zoomOut(Point position,int step) {
		double nextLevel = getZoom() - getZoom() * ZOOM_STEP * step;
		setZoom(nextLevel, position);
	}

	public void zoomIn() {
		double nextLevel = getZoom() + getZoom() * ZOOM_STEP * 2;
		setZoom(nextLevel);
	}

	public void zoomIn(Point position) {
		double nextLevel = getZoom() + getZoom() * ZOOM_STEP * 2;
		setZoom(nextLevel, position);
	}
	
	public void zoomIn(Point position,int step) {
		double nextLevel = getZoom() + getZoom() * ZOOM_STEP * step;
		setZoom(nextLevel, position);
	}
	

	
	public void zoomFit(Rectangle rect){
			zoomFit(rect,0,0);
	}
	
	public void zoomFit(Rectangle rect,int horizontalMargin,int verticalMargin) {
		Rectangle boundingBox = rect.getCopy();
		
		Rectangle zoomAreaSize = getViewport().getBounds();

		double verticalZoom = ((double)(zoomAreaSize.height+horizontalMargin))/(boundingBox.height);
		double horizontalZoom = ((double)(zoomAreaSize.width+verticalMargin))/(boundingBox.width);
		// The smaller ratio is taken so the whole rectangle fits in both directions.
		double newZoom = horizontalZoom > verticalZoom ? verticalZoom : horizontalZoom;
		// Zoom changes only when shrinking or when growing by more than 1%, so a fit of 1.005 from
		// a current zoom of 1.0 is ignored.
		if(newZoom/getZoom()-1>0.01 || newZoom/getZoom()-1<0){
			primSetZoomPoint(newZoom,new Point(0,0));
		}
	}
	
	public void zoomTo(Rectangle rect, int margin) {
		
		Rectangle zoomAreaSize = getViewport().getBounds();
		Rectangle zoomClientArea = getViewport().getClientArea();
		
		double verticalZoom = ((double)zoomAreaSize.height)/(rect.height);
		double horizontalZoom = ((double)zoomAreaSize.width)/(rect.width);
		double newZoom = horizontalZoom > verticalZoom ? verticalZoom : horizontalZoom;
		// newZoom is a ratio of viewport to rectangle here, so it is multiplied by the current
		// zoom.
		primSetZoomPoint(getZoom()*newZoom,new Point(rect.x-margin*getZoom(),rect.y));
	}
	
	public void setZoom(double newZoom, final Point position) {
		double z = newZoom;
		z = Math.min(getMaxZoom(), z);
		z = Math.max(getMinZoom(), z);
		
		if (getZoom() != z) {
			primSetZoom(z, position);
		}
	}
	
	/**
	 * Keeps the logical point under the given screen point in place: with the view at (100,0),
	 * point (50,50) and zoom going from 1 to 2, the anchor (150,50) scales to (300,100) and the
	 * view moves to (250,50).
	 */
	protected void primSetZoom(double newZoom, Point point) {
		Point logicalAnchor = getViewport().getViewLocation().getTranslated(point);
		double oldZoom = getZoom();
		setZoom(newZoom);
		logicalAnchor.scale(newZoom / oldZoom);
		logicalAnchor.x -= point.x;
		logicalAnchor.y -= point.y;
		setViewLocation(logicalAnchor);
	}
	
	protected void primSetZoomPoint(double newZoom,Point position){
		double z = newZoom;
		z = Math.min(getMaxZoom(), z);
		z = Math.max(getMinZoom(), z);
		
		if (getZoom() == z) {
			return;
		}
		
		Point logicalAnchor = getViewport().getViewLocation().getTranslated(position);
		double oldZoom = getZoom();
		setZoom(z);
		// Unlike primSetZoom, the position is not subtracted back afterwards, so only a (0,0)
		// position keeps the view's top-left corner aligned; coordinates are truncated to int.
		logicalAnchor.x = (int) (logicalAnchor.x * (z/oldZoom));
		logicalAnchor.y = (int) (logicalAnchor.y * (z/oldZoom));
		
		setViewLocation(logicalAnchor);
	}
	
}
