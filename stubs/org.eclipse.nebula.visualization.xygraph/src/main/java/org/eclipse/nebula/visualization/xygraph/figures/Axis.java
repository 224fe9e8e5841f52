/* Stand-in for Nebula XYGraph's Axis, written from this project's callers; draws with draw2d. */
package org.eclipse.nebula.visualization.xygraph.figures;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.nebula.visualization.xygraph.linearscale.LinearScale;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * A scale of an XY graph: an x axis is horizontal, a y axis vertical. The axis may carry a title
 * and asks the plot area to draw its major grid.
 */
public class Axis extends LinearScale {

	protected int lineWidth = 1;
	protected IXYGraph xyGraph;
	private String title;
	private boolean showLabel = true;
	private boolean showMajorGrid = false;

	public Axis(String title, boolean yAxis) {
		this.title = title;
		setOrientation(yAxis ? Orientation.VERTICAL : Orientation.HORIZONTAL);
		setForegroundColor(Display.getDefault().getSystemColor(org.eclipse.swt.SWT.COLOR_BLACK));
	}

	public void setXYGraph(IXYGraph xyGraph) {
		this.xyGraph = xyGraph;
	}

	public IXYGraph getXYGraph() {
		return xyGraph;
	}

	public void setTitle(String title) {
		this.title = title;
		revalidate();
		repaint();
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
		getScaleTickLabels().setVisible(showLabel);
		revalidate();
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
		repaint();
	}

	public void setShowMajorGrid(boolean showMajorGrid) {
		this.showMajorGrid = showMajorGrid;
		if (xyGraph != null)
			xyGraph.getPlotArea().repaint();
	}

	public boolean isShowMajorGrid() {
		return showMajorGrid;
	}

	/**
	 * This stub always gives the system gray and has no setter for it, while Nebula's axis keeps a
	 * major grid colour that can be set.
	 */
	public Color getMajorGridColor() {
		return Display.getDefault().getSystemColor(org.eclipse.swt.SWT.COLOR_GRAY);
	}

	private int titleHeight() {
		if (!showLabel || title == null || title.isEmpty() || getFont() == null)
			return 0;
		return FigureUtilities.getTextExtents(title, getFont()).height;
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension size = super.getPreferredSize(wHint, hHint).getCopy();
		if (!showLabel) {
			if (isHorizontal())
				size.height = MAJOR_TICK_LENGTH;
			else
				size.width = MAJOR_TICK_LENGTH;
		}
		if (isHorizontal())
			size.height += titleHeight();
		else
			size.width += titleHeight();
		return size;
	}

	/**
	 * This stub draws a y axis title unrotated at the axis's top left corner, where Nebula turns a
	 * vertical axis's title on its side.
	 */
	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		int height = titleHeight();
		if (height > 0) {
			graphics.setForegroundColor(getForegroundColor());
			Dimension size = FigureUtilities.getTextExtents(title, getFont());
			if (isHorizontal())
				graphics.drawText(title, bounds.x + (bounds.width - size.width) / 2, bounds.bottom() - size.height);
			else
				graphics.drawText(title, bounds.x, bounds.y);
		}
	}
}
