/* Stand-in for Nebula XYGraph's XYGraph, written from this project's callers; draws with draw2d. */
package org.eclipse.nebula.visualization.xygraph.figures;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * A graph with a title on top, the primary y axis on the left, the primary x axis below the plot
 * area and one legend per y axis at the bottom. Auxiliary lines (xLineList, yLineList) are axes
 * drawn as plain lines over the graph: a vertical one spans the plot area's height and ends at the
 * x position of the x axis' lower value, so moving it by n pixels puts it n pixels into the plot.
 */
public class XYGraph extends Figure implements IXYGraph {

	protected final List<Axis> xAxisList = new ArrayList<Axis>();
	protected final List<Axis> yAxisList = new ArrayList<Axis>();
	protected final List<Axis> xLineList = new ArrayList<Axis>();
	protected final List<Axis> yLineList = new ArrayList<Axis>();
	protected Axis primaryXAxis;
	protected Axis primaryYAxis;

	private final PlotArea plotArea;
	private final Label titleLabel = new Label();
	private final Map<Axis, Legend> legendMap = new LinkedHashMap<Axis, Legend>();
	private boolean showLegend = true;
	private boolean transparent = false;

	public XYGraph() {
		titleLabel.setForegroundColor(ColorConstants.black);
		add(titleLabel);
		plotArea = new PlotArea(this);
		add(plotArea);
		primaryYAxis = new Axis("Y-Axis", true);
		addAxis(primaryYAxis);
		primaryXAxis = new Axis("X-Axis", false);
		addAxis(primaryXAxis);
		setBackgroundColor(ColorConstants.white);
	}

	public void addAxis(Axis axis) {
		if (axis.isHorizontal())
			xAxisList.add(axis);
		else
			yAxisList.add(axis);
		add(axis);
		axis.setXYGraph(this);
		revalidate();
	}

	public boolean removeAxis(Axis axis) {
		boolean result = axis.isHorizontal() ? xAxisList.remove(axis) : yAxisList.remove(axis);
		if (axis.getParent() == this)
			remove(axis);
		Legend legend = legendMap.remove(axis);
		if (legend != null && legend.getParent() == this)
			remove(legend);
		revalidate();
		return result;
	}

	public List<Axis> getXAxisList() {
		return xAxisList;
	}

	public Axis getPrimaryXAxis() {
		return primaryXAxis;
	}

	public Axis getPrimaryYAxis() {
		return primaryYAxis;
	}

	public void addTrace(Trace trace) {
		plotArea.addTrace(trace);
		Legend legend = legendMap.get(trace.getYAxis());
		if (legend == null) {
			legend = new Legend(this);
			legendMap.put(trace.getYAxis(), legend);
			legend.setVisible(showLegend);
			add(legend);
		}
		legend.addTrace(trace);
		revalidate();
	}

	public void removeTrace(Trace trace) {
		plotArea.removeTrace(trace);
		Legend legend = legendMap.get(trace.getYAxis());
		if (legend != null)
			legend.removeTrace(trace);
		revalidate();
	}

	public void addAnnotation(Annotation annotation) {
		plotArea.addAnnotation(annotation);
	}

	public void removeAnnotation(Annotation annotation) {
		plotArea.removeAnnotation(annotation);
	}

	public void addLine(Axis axis) {
		if (axis.isHorizontal())
			xLineList.add(axis);
		else
			yLineList.add(axis);
		add(axis);
		axis.setXYGraph(this);
		revalidate();
	}

	public PlotArea getPlotArea() {
		return plotArea;
	}

	public Map<Axis, Legend> getLegendMap() {
		return legendMap;
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
		revalidate();
	}

	public void setTitleColor(Color color) {
		titleLabel.setForegroundColor(color);
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
		for (Legend legend : legendMap.values())
			legend.setVisible(showLegend);
		revalidate();
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
		setOpaque(!transparent);
		repaint();
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		if (!transparent) {
			graphics.setBackgroundColor(getBackgroundColor());
			graphics.fillRectangle(getClientArea());
		}
	}

	@Override
	protected void layout() {
		Rectangle client = getClientArea().getCopy();
		int top = client.y;
		int bottom = client.bottom();
		String title = titleLabel.getText();
		if (title != null && !title.isEmpty()) {
			Dimension size = titleLabel.getPreferredSize();
			titleLabel.setBounds(new Rectangle(client.x, top, client.width, size.height));
			top += size.height;
		} else {
			titleLabel.setBounds(new Rectangle(client.x, top, 0, 0));
		}
		if (showLegend) {
			for (Legend legend : legendMap.values()) {
				Dimension size = legend.getPreferredSize(client.width, -1);
				bottom -= size.height + 2;
				legend.setBounds(new Rectangle(client.x + (client.width - size.width) / 2, bottom, size.width,
						size.height));
			}
		}
		int xAxisHeight = primaryXAxis != null && primaryXAxis.isVisible()
				? primaryXAxis.getPreferredSize(client.width, -1).height : 0;
		int yAxisWidth = primaryYAxis != null && primaryYAxis.isVisible()
				? primaryYAxis.getPreferredSize(-1, bottom - top).width : 0;
		int xMargin = primaryXAxis != null ? primaryXAxis.getMargin() : 0;
		int yMargin = primaryYAxis != null ? primaryYAxis.getMargin() : 0;

		Rectangle plot = new Rectangle(client.x + yAxisWidth + xMargin, top + yMargin,
				Math.max(0, client.width - yAxisWidth - 2 * xMargin),
				Math.max(0, bottom - top - xAxisHeight - yMargin));
		plotArea.setBounds(plot);
		// Every y axis gets the same bounds on the left, and every x axis the same bounds below
		// the plot. Nebula's XYGraph lays several axes side by side and puts secondary-side axes
		// on the opposite side.
		for (Axis axis : yAxisList)
			axis.setBounds(new Rectangle(client.x, plot.y - yMargin, yAxisWidth, plot.height + 2 * yMargin));
		for (Axis axis : xAxisList)
			axis.setBounds(new Rectangle(plot.x - xMargin, plot.bottom(), plot.width + 2 * xMargin, xAxisHeight));

		if (primaryXAxis != null) {
			Rectangle xBounds = primaryXAxis.getBounds();
			for (Axis line : xLineList) {
				Rectangle old = line.getBounds();
				int y = old.width > 0 ? old.y : plot.y;
				line.setBounds(new Rectangle(xBounds.x, y, xBounds.width, xBounds.height));
			}
			int start = primaryXAxis.getValuePosition(primaryXAxis.getRange().getLower(), false) - client.x;
			for (Axis line : yLineList) {
				Rectangle old = line.getBounds();
				int x = old.width > 0 ? old.x : client.x;
				line.setBounds(new Rectangle(x, plot.y, Math.max(start, 0), plot.height + 5));
			}
		}
	}
}
